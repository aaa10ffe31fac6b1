// Catalog part of the stand-in for the shop server that can't be had: Product.ashx,
// Business.ashx, Adv.ashx, SystemMsg.ashx, YiXianYiPin.ashx and ShengShiQu.ashx.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static shopserver.ShopServer.IMG;
import static shopserver.ShopServer.arr;
import static shopserver.ShopServer.err;
import static shopserver.ShopServer.o;
import static shopserver.ShopServer.page;

class Catalog {
    private final ShopServer s;
    private final Data d;

    Catalog(ShopServer s) {
        this.s = s;
        d = s.d;
    }

    Object handle(String name, String flag, ShopServer.Req r) {
        Data.User u = s.user(r);
        Data.Product p = d.product(r.s("proid"));
        switch (name.replace(".ashx", ":") + flag) {
            case "product:indexProduct":
                return list(page(select("0", r.s("pcid"), ""), r, 12), this::brief);
            case "product:typeproduct":
                return list(page(select(r.s("type"), r.s("pcid"), ""), r, 12), this::brief);
            case "product:fjProduct":
                return list(page(select(r.s("type"), r.s("pcid"), r.s("keyword") + r.s("rsKey")), r, 12), this::brief);
            case "product:getprobybid":
                List<Data.Product> own = select(r.s("category"), "0", r.s("txtss")).stream()
                        .filter(x -> x.bid == r.i("bid", 0)).collect(Collectors.toList());
                if (r.s("type").equals("1")) own.sort(Comparator.comparing(x -> -x.pid));
                return list(page(own, r, 6), this::brief);
            case "product:indexProSale":
            case "product:moreProSale":
                return list(page(select("0", r.s("pcid"), "").stream().filter(x -> x.sale != null)
                        .collect(Collectors.toList()), r, 12), this::sale);
            case "product:Search":
                return search(r);
            case "product:getpromsg":
                return p == null ? err("商品不存在或已下架") : details(p, u);
            case "product:getproxqmsg":
                return p == null ? err("商品不存在或已下架") : o("state", 1, "picUrl", pic(p), "pname", p.pname,
                        "address", address(d.store(p.bid)), "ibuys", p.buys, "strXQJS",
                        "<p>" + p.pname + "</p><p>" + d.store(p.bid).demo + "</p><img src=\"" + pic(p) + "\"/>",
                        "strGGCS", "<table><tr><td>重量</td><td>" + p.weight + "</td></tr><tr><td>包装</td><td>" + p.pack
                                + "</td></tr><tr><td>产地</td><td>" + d.place(d.store(p.bid).area) + "</td></tr></table>");
            case "product:youlove":
                return o("Msg", p == null ? "" : arr(d.products.stream().filter(x -> x != p)
                        .sorted(Comparator.comparing(x -> !x.type.equals(p.type))).limit(6)
                        .map(this::brief).collect(Collectors.toList())));
            case "product:Collection":
            case "product:qxCollection":
                return collect(u, u == null ? null : u.favp, d.product(r.s("productid")) == null ? -1 : r.i("productid", 0),
                        flag.equals("Collection"), "state", "商品");
            case "product:getprobyjson":
                return cart(r.body.getAsJsonArray("products"));
            case "business:indexbusiness":
                return list(page(d.stores.stream().filter(b -> in(r.s("pcid"), b)).collect(Collectors.toList()), r, 10), this::shop);
            case "business:showshopmsg":
                return shopDetails(d.store(r.i("bid", 0)), u);
            case "business:CollectionShop":
            case "business:qxCollectionShop":
                return collect(u, u == null ? null : u.favs, d.store(r.i("storeid", 0)) == null ? -1 : r.i("storeid", 0),
                        flag.equals("CollectionShop"), flag.equals("CollectionShop") ? "status" : "state", "店铺");
            case "business:showprotypebyshop":
                List<JsonObject> kinds = d.products.stream().filter(x -> x.bid == r.i("bid", 0)).map(x -> x.type).distinct()
                        .map(t -> o("tid", t, "tname", d.typeName(t))).collect(Collectors.toList());
                return kinds.isEmpty() ? err("暂无分类") : o("state", 1, "message", arr(kinds));
            case "adv:onelunbo":
            case "adv:onehuodong":
                List<JsonObject> ads = new ArrayList<>();
                for (int i = 0; i < d.banners.length; i++) {
                    if (d.banners[i][0].equals(flag)) ads.add(o("apicurl", IMG + "adv/" + i + ".png", "alinkurl", d.banners[i][1]));
                }
                return o("Status", 1, "Msg", arr(ads));
            case "systemmsg:gettypenew":
            case "systemmsg:gettype":
                List<JsonObject> types = new ArrayList<>();
                for (String[] t : d.types) {
                    if (flag.equals("gettypenew") || !select(t[0], "0", "").isEmpty()) {
                        types.add(o("CId", t[0], "CName", t[1], "CPic", IMG + "c/" + t[0] + ".png"));
                    }
                }
                return o("status", 1, "message", arr(types));
            case "yixianyipin:show_shop":
                String place = r.s("I_Cid").isEmpty() || r.s("I_Cid").equals("0") ? r.s("I_Pid") : r.s("I_Cid");
                return message(page(counties(place), r, 10));
            case "yixianyipin:show_shop_hot":
                List<JsonObject> hot = counties("");
                hot.sort(Comparator.comparing(x -> -x.get("buys").getAsInt()));
                return message(page(ranked(hot), r, 10));
            case "yixianyipin:show_business":
                return message(page(d.stores.stream().filter(b -> b.area.equals(r.s("aid"))).map(this::shop)
                        .collect(Collectors.toList()), r, 10));
            case "yixianyipin:show_business_hot":
                return message(page(ranked(d.stores.stream().map(this::shop)
                        .sorted(Comparator.comparing(x -> -x.get("b_buys").getAsInt())).collect(Collectors.toList())), r, 10));
            case "shengshiqu:sheng":
                return regions("", 2, "pid", "pname");
            case "shengshiqu:shi":
                return regions(r.s("ProviceID"), 4, "cid", "cname");
            case "shengshiqu:qu":
                return regions(r.s("CityID"), 6, "aid", "aname");
            default:
                return err("未知的flag：" + flag);
        }
    }

    String pic(Data.Product p) {
        return IMG + "p/" + p.pid + ".png";
    }

    String address(Data.Store b) {
        return d.place(b.area) + b.street;
    }

    /** Products of a type ("0" or "" = all), in a region, whose or whose store's name has the word. */
    List<Data.Product> select(String type, String place, String word) {
        String w = word.equals("0") ? "" : word.trim();
        return d.products.stream().filter(p -> (type.isEmpty() || type.equals("0") || type.equals(p.type))
                && in(place, d.store(p.bid)) && (p.pname.contains(w) || d.store(p.bid).bname.contains(w)))
                .collect(Collectors.toList());
    }

    boolean in(String place, Data.Store b) {
        return place.isEmpty() || place.equals("0") || place.equals("null") || b.area.startsWith(place);
    }

    <T> JsonObject list(List<T> items, java.util.function.Function<T, JsonObject> f) {
        return o("Status", items.isEmpty() ? 0 : 1, "Msg", arr(items.stream().map(f).collect(Collectors.toList())));
    }

    JsonObject message(List<JsonObject> items) {
        return o("status", items.isEmpty() ? "0" : "1", "message", arr(items));
    }

    JsonObject brief(Data.Product p) {
        return o("pid", p.pid, "pname", p.pname, "shopprice", p.price, "SCprice", p.mprice, "picurl", pic(p),
                "proShowSign", "1".equals(p.baoyou) ? "包邮" : "", "isbaoyou", p.baoyou, "usintegral", p.point,
                "bid", p.bid, "istock", p.stock);
    }

    JsonObject sale(Data.Product p) {
        JsonObject o = brief(p);
        o.addProperty("promotionPrice", p.sale);
        o.addProperty("PPromotionName", p.pname + "限时特卖");
        o.addProperty("PPromotionTime", ShopServer.now("yyyy/MM/dd") + " 23:59:59");
        o.addProperty("I_PLockStock", String.valueOf(p.sold));
        o.addProperty("I_PStock", String.valueOf(p.sold + p.stock));
        return o;
    }

    JsonObject shop(Data.Store b) {
        List<Data.Product> own = d.products.stream().filter(p -> p.bid == b.bid).collect(Collectors.toList());
        return o("bid", b.bid, "bname", b.bname, "blogopic", IMG + "b/" + b.bid + ".png", "bpicmain", IMG + "b/" + b.bid + "m.png",
                "b_gradeType", b.gradeType, "b_Grade", b.grade, "baddress", address(b), "bts", b.demo,
                "plcnt", own.stream().mapToInt(p -> p.comments).sum(), "b_buys", own.stream().mapToInt(p -> p.buys).sum(),
                "pros", arr(own.stream().limit(3).map(p -> o("picurl", pic(p))).collect(Collectors.toList())));
    }

    private JsonObject search(ShopServer.Req r) {
        String w = r.s("keyword").trim();
        List<JsonObject> products = page(select("0", "0", w), r, 12).stream().map(p -> {
            JsonObject o = brief(p);
            o.addProperty("icommentcnt", p.comments);
            o.addProperty("baddress", address(d.store(p.bid)));
            o.addProperty("iwxts", "1".equals(p.baoyou) ? "包邮" : "");
            return o;
        }).collect(Collectors.toList());
        List<JsonObject> shops = page(d.stores.stream().filter(b -> !w.isEmpty() && (b.bname.contains(w)
                || d.products.stream().anyMatch(p -> p.bid == b.bid && p.pname.contains(w)))).collect(Collectors.toList()), r, 12)
                .stream().map(this::shop).collect(Collectors.toList());
        return o("Status", products.isEmpty() && shops.isEmpty() ? "0" : "1", "cpmsg", arr(products), "sjmsg", arr(shops));
    }

    private JsonObject details(Data.Product p, Data.User u) {
        Data.Store b = d.store(p.bid);
        return o("state", 1, "message", "", "pid", p.pid, "pname", p.pname,
                "picurl", pic(p) + ";" + IMG + "p/" + p.pid + "b.png;" + IMG + "p/" + p.pid + "c.png",
                "shopprice", p.price, "SCprice", p.mprice, "pweight", p.weight, "ppaoz", p.pack, "istock", p.stock,
                "usintegral", p.point, "pkfphone", b.phone, "issc", u != null && u.favp.contains(p.pid) ? 1 : 0,
                "buymax", p.buymax, "pstorename", b.bname, "ptype", d.typeName(p.type), "ibid", b.bid,
                "fxUrl", "http://app.shop.example/wap/product.aspx?pid=" + p.pid);
    }

    private JsonObject shopDetails(Data.Store b, Data.User u) {
        if (b == null) return err("店铺不存在");
        JsonObject o = shop(b);
        String pics = IMG + "b/" + b.bid + "a.png;" + IMG + "b/" + b.bid + "b.png";
        long fans = d.users.stream().filter(x -> x.favs.contains(b.bid)).count();
        String score = String.valueOf(4 + Integer.parseInt(b.grade) / 5.0);
        JsonArray slides = new JsonArray();
        d.products.stream().filter(p -> p.bid == b.bid).limit(2).forEach(p ->
                slides.add(o("ps_id", String.valueOf(slides.size() + 1), "i_Id", String.valueOf(b.bid), "ps_pic", pic(p),
                        "ps_link", "p-" + p.pid)));
        for (Map.Entry<String, JsonElement> e : o("state", "1", "message", "", "blogo", IMG + "b/" + b.bid + ".png",
                "bdemo", b.demo, "btilpic", IMG + "b/" + b.bid + "t.png", "blbpic", pics, "bscnt", String.valueOf(fans),
                "strGydp", "<h3>" + b.bname + "</h3><p>" + b.demo + "</p>", "strGwxz", "<p>下单后48小时内发货，支持7天无理由退货。</p>",
                "strLxwm", "<p>电话：" + b.phone + "</p><p>地址：" + address(b) + "</p>",
                "IsSC", u != null && u.favs.contains(b.bid) ? "1" : "0", "fxUrl", "http://app.shop.example/wap/shop.aspx?bid=" + b.bid,
                "pkfphone", b.phone, "b_sppf", score, "b_fwpf", score, "b_sxpf", score, "blbpic_new", slides).entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    /** Adds or removes a product or store in a user's collection. */
    private JsonObject collect(Data.User u, List<Integer> favs, int id, boolean add, String key, String what) {
        String m = u == null ? "请先登录" : id < 0 ? what + "不存在" : add == favs.contains(id) ? (add ? "已收藏过该" : "未收藏该") + what
                : add ? "收藏成功" : "取消收藏成功";
        boolean ok = m.endsWith("成功");
        if (ok && add) favs.add(id);
        if (ok && !add) favs.remove(Integer.valueOf(id));
        return o(key, ok ? 1 : 0, "message", m);
    }

    /** The cart's lines priced now, in the order asked. */
    private JsonObject cart(JsonArray lines) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : lines == null ? new JsonArray() : lines) {
            JsonObject l = e.getAsJsonObject();
            Data.Product p = d.product(l.get("pid").getAsString());
            int count = l.has("count") ? l.get("count").getAsInt() : 1;
            String zf = l.has("strZF") ? l.get("strZF").getAsString() : "";
            out.add(p == null ? o("bid", 0, "boolean", false, "picurl", "", "pid", l.get("pid").getAsInt(), "pname", "商品已下架",
                    "pnum", count, "proIntegral", 0, "pstorename", "", "shopprice", "0.00", "istock", 0, "buymax", 0, "strZF", zf)
                    : o("bid", p.bid, "boolean", false, "picurl", pic(p), "pid", p.pid, "pname", p.pname, "pnum", count,
                    "proIntegral", p.point, "pstorename", d.store(p.bid).bname, "shopprice", p.price, "istock", p.stock,
                    "buymax", p.buymax, "strZF", zf));
        }
        return o("message", out.isEmpty() ? "" : arr(out));
    }

    /** The counties in a region that have stores, each with its products (一县一品). */
    private List<JsonObject> counties(String place) {
        Map<String, List<Data.Product>> by = new LinkedHashMap<>();
        d.stores.stream().filter(b -> in(place, b)).sorted(Comparator.comparing(b -> b.area)).forEach(b ->
                by.computeIfAbsent(b.area, k -> new ArrayList<>()).addAll(select("0", b.area, "").stream()
                        .filter(p -> p.bid == b.bid).collect(Collectors.toList())));
        List<JsonObject> out = new ArrayList<>();
        by.forEach((area, ps) -> {
            if (ps.isEmpty()) return;
            String county = d.regionNames.get(area);
            out.add(o("aid", area, "aName", county, "picMsgJs", "<p>" + county + "特产：" + ps.stream().map(p -> p.pname)
                            .collect(Collectors.joining("、")) + "</p>", "picProUrl", pic(ps.get(0)), "picProName", ps.get(0).pname,
                    "pCnt", d.stores.stream().filter(b -> b.area.equals(area)).count(), "buys", ps.stream().mapToInt(p -> p.buys).sum()));
        });
        return out;
    }

    private List<JsonObject> ranked(List<JsonObject> items) {
        for (int i = 0; i < items.size(); i++) items.get(i).addProperty("id", String.valueOf(i + 1));
        return items;
    }

    /** A region's children, after the "请选择" entry every list starts with. */
    private JsonObject regions(String parent, int len, String id, String name) {
        List<JsonObject> out = new ArrayList<>();
        out.add(o(id, "0", name, "请选择"));
        d.regionNames.forEach((k, v) -> {
            if (k.length() == len && parent.length() == len - 2 && k.startsWith(parent)) out.add(o(id, k, name, v));
        });
        return o("msg", arr(out));
    }
}
