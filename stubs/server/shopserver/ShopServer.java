// Stand-in for the shop server that the app calls and that can't be had: a small working
// replacement on the JDK HTTP server. The JVM proxy properties point every plain-HTTP request at
// it, so it takes requests in proxy form for any host and dispatches on the last path segment
// (Product.ashx, Login.ashx, showmember.aspx, ...). Its data comes from /shopserver/data.json;
// every answer is computed from the request and the state kept here.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class ShopServer {
    static final Gson GSON = new Gson();
    static final String IMG = "http://img.shop.example/";
    static final String WEB = "http://app.shop.example/api/app/";

    final Data d = GSON.fromJson(new InputStreamReader(ShopServer.class.getResourceAsStream("/shopserver/data.json"),
            StandardCharsets.UTF_8), Data.class);
    final Map<String, String> codes = new HashMap<>();
    final Random random = new Random();
    final Accounts accounts = new Accounts(this);
    final Catalog catalog = new Catalog(this);
    final Orders orders = new Orders(this);
    private final HttpServer server;
    private final ExecutorService pool = Executors.newSingleThreadExecutor();
    /** While set, every answer is an error page (status 500, HTML), as a failing server gives. */
    public volatile boolean failing;

    private ShopServer(int port) throws IOException {
        d.init();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(pool);
        server.start();
    }

    public static ShopServer start() throws IOException {
        return new ShopServer(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    /** The last SMS code issued to a phone and not yet used, or null. */
    public synchronized String authCode(String phone) {
        return codes.get(phone);
    }

    /** The pay service's notice that an order was paid (only a test's own call sets paid). */
    public synchronized boolean pay(String orderNumber) {
        return orders.pay(orderNumber);
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        ShopServer s = new ShopServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.port());
    }

    /** One request: its query, form or JSON fields (as strings) and the JSON body. */
    static class Req {
        final Map<String, String> q = new HashMap<>();
        JsonObject body = new JsonObject();

        String s(String k) {
            String v = q.get(k);
            return v == null ? "" : v;
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        void form(String text) throws IOException {
            for (String part : text.split("&")) {
                int eq = part.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), "UTF-8");
                if (!k.isEmpty()) q.put(k, eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        Object out;
        try {
            Req r = new Req();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) r.form(query);
            String text = new String(readAll(ex), StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                r.body = JsonParser.parseString(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) r.q.put(e.getKey(), e.getValue().getAsString());
                }
            } else if (!text.isEmpty()) {
                r.form(text);
            }
            String path = ex.getRequestURI().getPath();
            String name = path == null ? "" : path.substring(path.lastIndexOf('/') + 1).toLowerCase();
            if (failing) {
                code = 500;
                out = "<html><body>500 Internal Server Error</body></html>";
            } else synchronized (this) {
                out = route(name, r);
            }
            if (out == null) {
                code = 404;
                out = err("未知接口：" + name);
            }
        } catch (Exception e) {
            code = 500;
            out = err("服务器错误：" + e);
        }
        byte[] bytes = out instanceof byte[] ? (byte[]) out : out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "image/png"
                : out instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Object route(String name, Req r) throws IOException {
        String flag = r.s("flag");
        switch (name) {
            case "login.ashx":
            case "sendauthcode.ashx":
            case "showmember.aspx":
            case "member.ashx":
            case "bank.ashx":
                return accounts.handle(name, flag, r);
            case "product.ashx":
            case "business.ashx":
            case "adv.ashx":
            case "systemmsg.ashx":
            case "yixianyipin.ashx":
            case "shengshiqu.ashx":
                return catalog.handle(name, flag, r);
            case "ordermsg.ashx":
            case "getpaykey.ashx":
            case "yb.aspx":
            case "wuliu.aspx":
                return orders.handle(name, flag, r);
            default:
                return name.matches(".*\\.(png|jpg|jpeg|gif)") ? image(name) : null;
        }
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) bytes.write(buf, 0, n);
        return bytes.toByteArray();
    }

    /** A plain one-colour picture for every image URL that the data hands out. */
    private static byte[] image(String name) throws IOException {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.35f, 0.9f);
        for (int i = 0; i < 64; i++) img.setRGB(i % 8, i / 8, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- helpers shared by the handlers

    /** A JSON object from alternating keys and values. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonArray arr(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    /** The reply for anything refused: every status spelling the screens read, set to 0. */
    static JsonObject err(String message) {
        return o("status", "0", "Status", "0", "state", "0", "message", message, "msg", message, "Msg", message);
    }

    /** One page of a list, by the page and page size the caller sends. */
    static <T> List<T> page(List<T> all, Req r, int size) {
        size = r.i("pageSize", r.i("pagesize", size));
        int from = Math.min(all.size(), (Math.max(1, r.i("page", 1)) - 1) * Math.max(1, size));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(1, size))));
    }

    static long cents(String yuan) {
        return Math.round(Double.parseDouble(yuan) * 100);
    }

    static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, Math.abs(cents % 100));
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** The user a request names (pid, else uid), if its login token (uflag, when sent) matches. */
    Data.User user(Req r) {
        Data.User u = d.user(r.s("pid").isEmpty() ? r.s("uid") : r.s("pid"));
        return u == null || r.q.containsKey("uflag") && !u.uflag.equals(r.s("uflag")) ? null : u;
    }

    /** Uses up a phone's SMS code if it matches. */
    boolean useCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }
}
