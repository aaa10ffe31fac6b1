// Orders part of the stand-in for the shop server that can't be had: OrderMsg.ashx (addresses,
// order preview and submit, order lists by state, cancel, receipt, reviews, refunds) and
// GetPayKey.ashx, plus the bank-card pay page and the logistics page they link to.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static shopserver.ShopServer.IMG;
import static shopserver.ShopServer.WEB;
import static shopserver.ShopServer.arr;
import static shopserver.ShopServer.err;
import static shopserver.ShopServer.now;
import static shopserver.ShopServer.o;
import static shopserver.ShopServer.page;
import static shopserver.ShopServer.yuan;

class Orders {
    private final ShopServer s;
    private final Data d;

    Orders(ShopServer s) {
        this.s = s;
        d = s.d;
    }

    Object handle(String name, String flag, ShopServer.Req r) {
        Data.User u = s.user(r);
        Data.Order order = find(u, r.s("ordernumber"), r.i("orderId", r.i("oid", 0)));
        Data.Sub sub = sub(u, r.i("ordersId", 0));
        Data.Addr a = addr(u, r.i("rid", 0));
        switch (name.replaceAll("\\.as.x", ":") + flag) {
            case "ordermsg:showdefaultadd":
                a = u == null ? null : d.addresses.stream().filter(x -> x.uid == u.uid && x.isdfadd == 1).findFirst().orElse(null);
                return a == null ? o("status", 0, "msg", "暂无默认地址", "id", 0)
                        : o("status", 1, "msg", a.aname + "/" + a.aphone + "/" + d.place(a.aid3) + a.street, "id", a.aid);
            case "ordermsg:showaddress":
                if (u == null) return o("status", "0", "msg", new JsonArray());
                List<JsonObject> list = d.addresses.stream().filter(x -> x.uid == u.uid).sorted((x, y) -> y.isdfadd - x.isdfadd)
                        .map(this::address).collect(Collectors.toList());
                return o("status", list.isEmpty() ? "0" : "1", "msg", arr(list));
            case "ordermsg:addaddress":
            case "ordermsg:upaddress":
                if (u == null) return err("请先登录");
                if (flag.equals("upaddress") && a == null) return err("地址不存在");
                if (a == null) {
                    a = new Data.Addr();
                    a.aid = ++d.ids;
                    a.uid = u.uid;
                    d.addresses.add(a);
                }
                a.aname = r.s("aname");
                a.aphone = r.s("aphone");
                a.aid3 = r.s("address_Aid");
                a.street = r.s("address_Street");
                a.label = r.s("address_label");
                a.isdfadd = r.s("isdfadd").equals("1") || d.addresses.stream().noneMatch(x -> x.uid == u.uid && x.isdfadd == 1) ? 1 : 0;
                for (Data.Addr x : d.addresses) if (x != a && x.uid == u.uid && a.isdfadd == 1) x.isdfadd = 0;
                return o("status", "1", "msg", "地址已保存", "id", a.aid);
            case "ordermsg:deladdress":
                if (a == null) return err("地址不存在");
                d.addresses.remove(a);
                if (a.isdfadd == 1) d.addresses.stream().filter(x -> x.uid == u.uid).findFirst().ifPresent(x -> x.isdfadd = 1);
                return o("status", 1, "msg", "地址删除成功", "message", "地址删除成功");
            case "ordermsg:order_show":
                return show(u, r.body.getAsJsonArray("products"));
            case "ordermsg:order_submit":
                return submit(u, r);
            case "ordermsg:myorder":
                if (u == null) return err("请先登录");
                List<JsonObject> big = page(mine(u).stream().filter(o -> !o.cancelled && o.paid == r.s("type").equals("7"))
                        .collect(Collectors.toList()), r, 12).stream().map(this::big).collect(Collectors.toList());
                return o("Status", big.isEmpty() ? "0" : "1", "Msg", big.isEmpty() ? (Object) "暂无订单" : arr(big));
            case "ordermsg:myorder_two":
                if (u == null) return err("请先登录");
                String state = r.s("type").equals("5") ? "6" : "7";
                List<JsonObject> subs = page(mine(u).stream().flatMap(o -> o.subs.stream())
                        .filter(x -> x.state.equals(state) && x.refund.isEmpty()).collect(Collectors.toList()), r, 12)
                        .stream().map(this::sub).collect(Collectors.toList());
                return o("Status", subs.isEmpty() ? "0" : "1", "Msg", subs.isEmpty() ? (Object) "暂无订单" : arr(subs));
            case "ordermsg:orderCancel":
                if (order == null || order.paid || order.cancelled) return o("state", "0", "message", "该订单不能取消");
                order.cancelled = true;
                for (Data.Sub x : order.subs) {
                    x.state = "0";
                    x.lines.forEach(l -> d.product(String.valueOf(l.pid)).stock += l.count);
                }
                redPacket(d.user(String.valueOf(order.uid)), "订单取消退回", order.jf / 100);
                return o("state", "1", "message", "订单已取消");
            case "ordermsg:refund_reason":
                return o("status", "1", "message", "", "msg", arr(d.reasons.stream().map(x -> o("tName", x)).collect(Collectors.toList())));
            case "ordermsg:applyRefund":
                Data.Sub one = sub(u, r.i("orderId", 0));
                Data.Order of = find(u, r.s("orderNumber"), r.i("orderId", 0));
                List<Data.Sub> asked = one != null ? List.of(one) : of != null ? of.subs : new ArrayList<>();
                List<Data.Sub> ok = asked.stream().filter(x -> x.order.paid && x.refund.isEmpty()).collect(Collectors.toList());
                if (ok.isEmpty()) return o("state", "0", "message", "该订单不能申请退款");
                ok.forEach(x -> x.refund = "待审核");
                d.message(u, "2", "退款申请已提交", "订单" + ok.get(0).order.number + "的退款申请已提交，原因：" + r.s("reason") + "。", "");
                return o("state", "1", "message", "退款申请已提交，等待商家审核");
            case "ordermsg:orderOK":
                if (sub == null || !sub.state.equals("6")) return o("state", "0", "message", "该订单不能确认收货");
                sub.state = "7";
                return o("state", "1", "message", "确认收货成功");
            case "ordermsg:go_comment_new":
                return comment(d.user(r.s("pid")), r);
            case "ordermsg:getpaynumberbyoid":
                if (order == null || order.paid || order.cancelled) return err("订单不存在或已支付");
                String nonce = Integer.toHexString(s.random.nextInt());
                // The prepay id here is built from the current time and the order id, and the sign
                // is the upper-case hex of String.hashCode over number, nonce and total. WeChat
                // Pay instead issues prepayid from its unified-order call, and expects a sign
                // computed over the sorted request fields with the merchant key, so WeChat would
                // not accept these values for a real payment.
                return o("status", "1", "appid", "wx_shop_app", "partnerid", "1900000001", "prepayid", "wx" + now("yyyyMMddHHmmss") + order.id,
                        "noncestr", nonce, "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay",
                        "sign", Integer.toHexString((order.number + nonce + order.total()).hashCode()).toUpperCase());
            case "getpaykey:getsignalipay":
                if (order == null || order.paid || order.cancelled) return o("status", "0", "message", "订单不存在或已支付");
                // The order string here has no sign or sign_type, and its biz_content is sent raw
                // rather than URL-encoded. Alipay's app payment expects a server-signed, encoded
                // order string.
                return o("status", "1", "message", "app_id=YOUR_ALIPAY_APP_ID&biz_content={\"out_trade_no\":\"" + order.number
                        + "\",\"total_amount\":\"" + yuan(order.total()) + "\",\"subject\":\"订单" + order.number
                        + "\"}&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + now("yyyy-MM-dd HH:mm:ss"));
            case "getpaykey:goYBPay":
                if (order == null || order.paid || order.cancelled) return o("status", "0", "message", "订单不存在或已支付");
                return o("status", "1", "message", WEB + "yb.aspx?ordernumber=" + order.number);
            case "yb:":
                order = find(null, r.s("ordernumber"), 0);
                return order == null ? null : "<html><body><h3>银行卡支付</h3><p>订单号：" + order.number + "</p><p>应付：¥"
                        + yuan(order.total()) + "</p><p>" + (order.paid ? "已支付" : "待支付") + "</p></body></html>";
            case "wuliu:":
                sub = sub(null, r.i("ordersid", 0));
                return sub == null ? null : "<html><body><h3>物流信息</h3><p>订单号：" + sub.number + "</p><p>发货地："
                        + d.place(d.store(sub.bid).area) + "</p><p>收货地址：" + sub.order.addr + "</p><p>"
                        + (sub.state.equals("7") ? "已签收" : "运输中") + "</p></body></html>";
            default:
                return err("未知的flag：" + flag);
        }
    }

    /** The order by number or id; of this user unless user is null. */
    Data.Order find(Data.User u, String number, int id) {
        for (Data.Order o : d.orders) {
            if ((u == null || o.uid == u.uid) && (o.number.equals(number) || o.id == id)) return o;
        }
        return null;
    }

    Data.Sub sub(Data.User u, int id) {
        for (Data.Order o : d.orders) {
            for (Data.Sub x : o.subs) if (x.id == id && (u == null || o.uid == u.uid)) return x;
        }
        return null;
    }

    Data.Addr addr(Data.User u, int aid) {
        for (Data.Addr a : d.addresses) if (u != null && a.uid == u.uid && a.aid == aid) return a;
        return null;
    }

    private List<Data.Order> mine(Data.User u) {
        List<Data.Order> out = d.orders.stream().filter(o -> o.uid == u.uid).collect(Collectors.toList());
        Collections.reverse(out);
        return out;
    }

    /** The pay service's notice: the order is paid, so its stores send it. */
    boolean pay(String number) {
        Data.Order o = find(null, number, -1);
        if (o == null || o.paid || o.cancelled) return false;
        o.paid = true;
        Data.User u = d.user(String.valueOf(o.uid));
        for (Data.Sub x : o.subs) {
            x.state = "6";
            x.wuliu = WEB + "wuliu.aspx?ordersid=" + x.id;
            x.lines.forEach(l -> d.product(String.valueOf(l.pid)).buys += l.count);
        }
        u.trades.add(o("amt", yuan(o.total()), "n_status", "支付成功", "ordernumber", o.number,
                "tradetime", now("yyyy-MM-dd HH:mm:ss"), "txtime", ""));
        d.message(u, "2", "订单已发货", "订单" + o.number + "已支付，商家已发货。", "");
        return true;
    }

    void redPacket(Data.User u, String why, long amount) {
        if (u == null || amount == 0) return;
        u.uIntegral += amount;
        u.records.add(o("i_type", why, "i_time", now("yyyy-MM-dd HH:mm:ss"), "i_integral", amount));
    }

    /** Groups the lines (pid, count) by store, priced now; freight per store unless all lines ship free. */
    private List<Data.Sub> build(List<int[]> items) {
        Map<Integer, Data.Sub> by = new LinkedHashMap<>();
        for (int[] it : items) {
            Data.Product p = d.product(String.valueOf(it[0]));
            if (p == null) continue;
            Data.Sub x = by.computeIfAbsent(p.bid, k -> new Data.Sub());
            x.bid = p.bid;
            Data.Line l = new Data.Line();
            l.pid = p.pid;
            l.count = it[1];
            l.price = ShopServer.cents(p.price);
            x.lines.add(l);
            if (!"1".equals(p.baoyou)) x.freight = d.store(p.bid).yf * 100L;
        }
        return new ArrayList<>(by.values());
    }

    private long usable(Data.Sub x) {
        return x.lines.stream().mapToLong(l -> (long) d.product(String.valueOf(l.pid)).point * l.count).sum();
    }

    private JsonObject show(Data.User u, JsonArray products) {
        if (u == null) return err("请先登录");
        List<int[]> items = new ArrayList<>();
        for (JsonElement e : products == null ? new JsonArray() : products) {
            items.add(new int[]{e.getAsJsonObject().get("pid").getAsInt(), e.getAsJsonObject().get("count").getAsInt()});
        }
        List<Data.Sub> subs = build(items);
        if (subs.isEmpty()) return err("请选择商品");
        long all = 0, use = 0;
        List<JsonObject> stores = new ArrayList<>();
        for (Data.Sub x : subs) {
            all += x.goods() + x.freight;
            use += usable(x);
            stores.add(o("bid", x.bid, "bName", d.store(x.bid).bname, "dmYF", x.freight / 100.0, "proMsg",
                    arr(x.lines.stream().map(l -> o("pid", l.pid, "bid", x.bid, "proName", d.product(String.valueOf(l.pid)).pname,
                            "proPrice", l.price / 100.0, "point", d.product(String.valueOf(l.pid)).point, "count", l.count,
                            "picUrl", IMG + "p/" + l.pid + ".png")).collect(Collectors.toList()))));
        }
        return o("status", 1, "useIntergal", use, "myIntergal", u.uIntegral, "allAmt", all / 100.0, "message", arr(stores));
    }

    private JsonObject submit(Data.User u, ShopServer.Req r) {
        if (u == null) return err("请先登录");
        List<int[]> items = new ArrayList<>();
        for (JsonElement e : r.body.has("cart_items") ? r.body.getAsJsonArray("cart_items") : new JsonArray()) {
            JsonObject it = e.getAsJsonObject();
            Data.Product p = d.product(it.get("id").getAsString());
            int count = it.get("quantity").getAsInt();
            if (p == null) return err("商品已下架");
            if (count > p.stock) return err("库存不足：" + p.pname);
            if (p.buymax > 0 && count > p.buymax) return err("每人限购" + p.buymax + "件：" + p.pname);
            items.add(new int[]{p.pid, count});
        }
        List<Data.Sub> subs = build(items);
        if (subs.isEmpty()) return err("请选择商品");
        int ps = r.i("ps", 1);
        Data.Addr a = addr(u, r.i("addr", 0));
        if (ps != 13 && a == null) return err("请选择收货地址");
        Data.Order o = new Data.Order();
        o.id = ++d.ids;
        o.uid = u.uid;
        o.ps = ps;
        o.number = "B" + now("yyyyMMdd") + o.id;
        o.time = now("yyyy-MM-dd HH:mm:ss");
        o.addr = ps == 13 ? "到店自提 " + r.s("psts") : a.aname + " " + a.aphone + " " + d.place(a.aid3) + a.street;
        long left = "1".equals(r.s("chazipay")) ? Math.max(0, Math.min(r.i("status_chazi", 0), u.uIntegral)) * 100L : 0;
        for (Data.Sub x : subs) {
            x.id = ++d.ids;
            x.number = "S" + now("yyyyMMdd") + x.id;
            x.order = o;
            if (ps == 13) x.freight = 0;
            x.jf = Math.min(left, usable(x) * 100);
            left -= x.jf;
            o.jf += x.jf;
            for (Data.Line l : x.lines) {
                l.id = ++d.ids;
                d.product(String.valueOf(l.pid)).stock -= l.count;
            }
            o.subs.add(x);
        }
        d.orders.add(o);
        redPacket(u, "订单抵扣", -o.jf / 100);
        d.message(u, "2", "订单已提交", "订单" + o.number + "已提交，应付¥" + yuan(o.total()) + "。", "");
        if (o.total() <= 0) pay(o.number);
        return o("status", 1, "msg", "下单成功", "orderprice", Double.toString(o.total() / 100.0), "ordernumber", o.number,
                "orderid", o.id);
    }

    private JsonObject address(Data.Addr a) {
        String p = a.aid3.length() >= 2 ? a.aid3.substring(0, 2) : "", c = a.aid3.length() >= 4 ? a.aid3.substring(0, 4) : "";
        return o("aid", String.valueOf(a.aid), "aname", a.aname, "aphone", a.aphone, "address", d.place(a.aid3) + a.street,
                "address_Pid", p, "address_PName", d.regionNames.getOrDefault(p, ""), "address_Cid", c,
                "address_CName", d.regionNames.getOrDefault(c, ""), "address_Aid", a.aid3,
                "address_AName", d.regionNames.getOrDefault(a.aid3, ""), "address_Street", a.street, "post_code", "",
                "isdfadd", String.valueOf(a.isdfadd), "address_label", a.label);
    }

    private JsonObject big(Data.Order o) {
        return o("OrderId", o.id, "OrderNumber", o.number, "OrderPirce", yuan(o.total()), "PsAddress", o.addr,
                "OrderState", String.valueOf(o.subs.stream().flatMap(x -> x.lines.stream()).mapToInt(l -> l.count).sum()),
                "OrderPayInt", yuan(o.jf), "OrderTime", o.time, "OrdersMsg", arr(o.subs.stream().map(this::sub).collect(Collectors.toList())));
    }

    private JsonObject sub(Data.Sub x) {
        return o("OrderId", x.order.id, "OrderNumber", x.order.number, "OrdersId", x.id, "OrdersNumber", x.number,
                "OrdersAddress", x.order.addr, "OrdersBusinessName", d.store(x.bid).bname,
                "OrdersMoney", yuan(x.goods() + x.freight - x.jf), "OrdersJFPay", yuan(x.jf), "OrdersState", x.state,
                "OrderReturn", x.order.paid && x.refund.isEmpty() ? "1" : "0",
                "OrderReturnStatus", !x.refund.isEmpty() ? x.refund : x.order.paid ? "申请退款" : "",
                "OrdersWuLiu", x.wuliu, "OrdersProducts", arr(x.lines.stream().map(l -> o("DetailsId", l.id, "ProductId", l.pid,
                        "ProductName", d.product(String.valueOf(l.pid)).pname, "ProductPic", IMG + "p/" + l.pid + ".png",
                        "ProductPrice", yuan(l.price), "ProductCount", l.count, "ProductComment", l.comment)).collect(Collectors.toList())));
    }

    private JsonObject comment(Data.User u, ShopServer.Req r) {
        Data.Sub x = u == null ? null : sub(u, r.i("ordersId", 0));
        if (x == null) return o("status", "0", "message", "订单不存在");
        if (!x.state.equals("7")) return o("status", "0", "message", "确认收货后才能评价");
        int n = 0;
        for (JsonElement e : r.body.has("Porducts") ? r.body.getAsJsonArray("Porducts") : new JsonArray()) {
            for (Data.Line l : x.lines) {
                if (l.comment.equals("0") && e.getAsJsonObject().get("detailsId").getAsInt() == l.id) {
                    l.comment = "1";
                    d.product(String.valueOf(l.pid)).comments++;
                    n++;
                }
            }
        }
        return n == 0 ? o("status", "0", "message", "没有可评价的商品") : o("status", "1", "message", "评价成功");
    }
}
