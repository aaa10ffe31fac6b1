// Data and state of the stand-in for the shop server that can't be had: loaded from
// /shopserver/data.json, then changed by the requests (collections, orders, addresses, ...).
package shopserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Data {
    List<User> users;
    List<Addr> addresses;
    String[][] regions, types, banners, msgtypes;
    List<String> reasons;
    List<Store> stores;
    List<Product> products;
    List<Msg> messages;
    List<Bank> banks;
    List<Card> cards;
    JsonObject rules;
    final List<Order> orders = new ArrayList<>();
    final Map<String, String> regionNames = new LinkedHashMap<>();
    int ids = 1000;

    void init() {
        for (String[] r : regions) regionNames.put(r[0], r[1]);
        for (Msg m : messages) m.mid = ++ids;
    }

    static class User {
        int uid, usex, uIntegral, upid, ucid, uaid;
        String uname, phone, pwd, uflag, ncname, urealname, ubirthday, uEmail, dlno, uaddress, device = "";
        String signDay = "";
        int signNum;
        List<Integer> favp = new ArrayList<>(), favs = new ArrayList<>();
        List<String> social = new ArrayList<>();
        List<JsonObject> records = new ArrayList<>(), trades = new ArrayList<>();
    }

    static class Addr {
        int aid, uid, isdfadd;
        String aname, aphone, aid3, street, label;
    }

    static class Store {
        int bid, yf;
        String bname, area, street, phone, gradeType, grade, demo;
    }

    static class Product {
        int pid, bid, stock, point, buys, sold, buymax, comments;
        String type, pname, price, mprice, baoyou, weight, pack, sale;
    }

    static class Msg {
        int mid, uid;
        String typeId, mtitle, mcontent, gotype, mtime, bview = "0";
    }

    static class Bank {
        int bid;
        String bname, color;
    }

    static class Card {
        int uid, bank;
        String cardid, cardno, cardtype;
    }

    /** One order as submitted: one sub-order per store. */
    static class Order {
        int id, uid, ps;
        String number, time, addr;
        long jf;
        boolean paid, cancelled;
        List<Sub> subs = new ArrayList<>();

        long total() {
            long t = -jf;
            for (Sub s : subs) t += s.goods() + s.freight;
            return t;
        }
    }

    /** A store's part of an order. state: 1 unpaid, 6 sent (to receive), 7 received, 0 cancelled. */
    static class Sub {
        int id, bid;
        String number, state = "1", refund = "", wuliu = "";
        long freight, jf;
        List<Line> lines = new ArrayList<>();
        Order order;

        long goods() {
            long t = 0;
            for (Line l : lines) t += l.price * l.count;
            return t;
        }
    }

    static class Line {
        int id, pid, count;
        long price;
        String comment = "0";
    }

    User user(String uid) {
        for (User u : users) if (String.valueOf(u.uid).equals(uid)) return u;
        return null;
    }

    User byPhone(String phone) {
        for (User u : users) if (u.phone.equals(phone)) return u;
        return null;
    }

    Store store(int bid) {
        for (Store s : stores) if (s.bid == bid) return s;
        return null;
    }

    Product product(String pid) {
        for (Product p : products) if (String.valueOf(p.pid).equals(pid)) return p;
        return null;
    }

    String typeName(String id) {
        for (String[] t : types) if (t[0].equals(id)) return t[1];
        return "";
    }

    /** The region's names from province down, e.g. "四川省成都市武侯区". */
    String place(String area) {
        StringBuilder b = new StringBuilder();
        for (int n = 2; n <= area.length(); n += 2) b.append(regionNames.getOrDefault(area.substring(0, n), ""));
        return b.toString();
    }

    void message(User u, String type, String title, String content, String go) {
        Msg m = new Msg();
        m.mid = ++ids;
        m.uid = u.uid;
        m.typeId = type;
        m.mtitle = title;
        m.mcontent = content;
        m.gotype = go;
        m.mtime = ShopServer.now("yyyy/MM/dd HH:mm:ss");
        messages.add(m);
    }
}
