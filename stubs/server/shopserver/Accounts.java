// Accounts part of the stand-in for the shop server that can't be had: Login.ashx,
// SendAuthCode.ashx, showmember.aspx, Member.ashx (messages, sign-in red packets, collections,
// wallet) and bank.ashx.
package shopserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static shopserver.ShopServer.IMG;
import static shopserver.ShopServer.arr;
import static shopserver.ShopServer.err;
import static shopserver.ShopServer.o;
import static shopserver.ShopServer.page;

class Accounts {
    private final ShopServer s;
    private final Data d;

    Accounts(ShopServer s) {
        this.s = s;
        d = s.d;
    }

    Object handle(String name, String flag, ShopServer.Req r) {
        Data.User u = s.user(r);
        String phone = r.s("loginname");
        switch (name.replaceAll("\\.as.x", ":") + flag) {
            case "login:Login":
                u = d.byPhone(phone);
                for (Data.User x : d.users) if (x.uname.equals(phone)) u = x;
                return u == null || u.pwd.isEmpty() || !u.pwd.equals(r.s("loginpwd")) ? o("status", "0", "msg", "用户名或密码错误")
                        : login(u, "登录成功");
            case "login:LoginPhone":
                return s.useCode(phone, r.s("authcode")) ? login(orNew(phone, phone), "登录成功") : o("status", "0", "msg", "验证码错误");
            case "login:Register":
                String uname = r.s("uname");
                String why = d.byPhone(phone) != null ? "该手机号已注册" : d.users.stream().anyMatch(x -> x.uname.equals(uname))
                        ? "用户名已存在" : !s.useCode(phone, r.s("authcode")) ? "验证码错误" : null;
                if (why != null) return o("status", "0", "msg", why);
                u = orNew(phone, uname);
                u.pwd = r.s("loginpwd");
                return login(u, "注册成功");
            case "login:ForgetPwd":
                u = d.byPhone(phone);
                if (u == null) return o("state", "0", "message", "该手机号未注册");
                if (!s.useCode(phone, r.s("authcode"))) return o("state", "0", "message", "验证码错误");
                u.pwd = r.s("loginpwd");
                return o("state", "1", "message", "密码已重置，请重新登录");
            case "login:UpdatePwd":
                if (u == null) return o("status", "0", "msg", "请先登录");
                if (!u.phone.equals(r.s("MobilePhone")) || !s.useCode(u.phone, r.s("authcode"))) return o("status", "0", "msg", "验证码错误");
                u.pwd = r.s("newpwd");
                return o("status", "1", "msg", "密码修改成功");
            case "login:QQLogin":
            case "login:GetUserMsg_WXlogin":
            case "login:Alipay_Login":
                String key = flag + ":" + r.s("openid") + r.s("auth_code");
                if (key.endsWith(":")) return o("status", "0", "msg", "授权失败");
                for (Data.User x : d.users) if (x.social.contains(key)) return login(x, "登录成功");
                phone = r.s("phoneNo");
                if (phone.isEmpty()) return o("status", "4", "msg", "请绑定手机号");
                if (!s.useCode(phone, r.s("NoteAuthCode"))) return o("status", "0", "msg", "验证码错误");
                u = orNew(phone, r.s("screen_name").isEmpty() ? phone : r.s("screen_name"));
                u.social.add(key);
                return login(u, "登录成功");
            case "login:update_jg_msg":
                if (u == null) return o("status", "0", "msg", "用户不存在");
                u.device = r.s("type");
                return o("status", "1", "msg", "更新成功");
            case "sendauthcode:MobilePhone":
                phone = r.s("MobilePhone");
                if (!phone.matches("1\\d{10}")) return o("state", "0", "message", "手机号码格式不正确");
                if (r.s("Type").equals("1") && d.byPhone(phone) != null) return o("state", "0", "message", "该手机号已注册");
                s.codes.put(phone, String.format("%06d", s.random.nextInt(1000000)));
                return o("state", "1", "message", "验证码已发送");
            case "member:intetralshuom":
                return d.rules;
            case "bank:allbank":
                return o("status", 1, "message", arr(d.banks.stream().map(b -> o("bid", b.bid, "bname", b.bname)).collect(Collectors.toList())));
            case "showmember:":
                return u == null ? o("state", 9, "message", "登录已失效，请重新登录") : profile(u);
            default:
                return !name.equals("member.ashx") ? err("未知的flag：" + flag) : u == null ? err("请先登录") : member(u, flag, r);
        }
    }

    private JsonObject member(Data.User u, String flag, ShopServer.Req r) {
        List<Data.Msg> msgs = d.messages.stream().filter(m -> m.uid == u.uid).collect(Collectors.toList());
        Collections.reverse(msgs);
        boolean today = u.signDay.equals(LocalDate.now().toString());
        switch (flag) {
            case "mymessage_PageOne":
                List<JsonObject> out = new ArrayList<>();
                if (r.s("type").equals("0")) {
                    for (String[] t : d.msgtypes) {
                        List<Data.Msg> of = msgs.stream().filter(m -> m.typeId.equals(t[0])).collect(Collectors.toList());
                        out.add(o("typeId", t[0], "name", t[1], "show_msg", of.isEmpty() ? "暂无消息" : of.get(0).mtitle,
                                "picUrl", IMG + "m/" + t[0] + ".png", "bViewCnt", of.stream().filter(m -> m.bview.equals("0")).count()));
                    }
                } else {
                    page(msgs.stream().filter(m -> m.typeId.equals(r.s("typeId"))).collect(Collectors.toList()), r, 6).forEach(m ->
                            out.add(o("mid", String.valueOf(m.mid), "gotype", m.gotype, "bview", m.bview, "mtitle", m.mtitle,
                                    "mtime", m.mtime, "mcontent", m.mcontent)));
                }
                return o("status", out.isEmpty() ? "0" : "1", "message", arr(out));
            case "mymessage":
                List<Data.Msg> hit = msgs.stream().filter(m -> r.s("mid").equals("0") || r.s("mid").equals(String.valueOf(m.mid)))
                        .collect(Collectors.toList());
                if (hit.isEmpty()) return o("status", "0", "message", "消息不存在");
                if (r.s("type").equals("3")) d.messages.removeAll(hit);
                else hit.forEach(m -> m.bview = "1");
                return o("status", "1", "message", r.s("type").equals("3") ? "删除成功" : "已读");
            case "isqd":
                return o("state", today ? 2 : 1, "message", today ? "今天已领取" : "今天还未领取", "num", today ? u.signNum : 0);
            case "qiandao":
                if (today) return o("state", 0, "message", "今天已经领过惠红包了");
                u.signDay = LocalDate.now().toString();
                u.signNum = 1 + (u.uid + LocalDate.now().getDayOfYear()) % 5;
                s.orders.redPacket(u, "签到红包", u.signNum);
                return o("state", 1, "message", "恭喜获得" + u.signNum + "元惠红包", "num", u.signNum);
            case "myintetrallist":
                List<JsonObject> recs = new ArrayList<>(u.records);
                Collections.reverse(recs);
                recs = page(recs, r, 10);
                return recs.isEmpty() ? o("status", "0", "message", "") : o("status", "1", "message", arr(recs));
            case "myorders_list":
                List<JsonObject> trades = new ArrayList<>(u.trades);
                Collections.reverse(trades);
                trades = page(trades, r, 10);
                return o("status", trades.isEmpty() ? 0 : 1, "message", arr(trades));
            case "myconllection":
                List<JsonObject> fav = new ArrayList<>();
                for (int id : r.s("type").equals("2") ? u.favs : u.favp) {
                    fav.add(0, r.s("type").equals("2") ? s.catalog.shop(d.store(id)) : s.catalog.brief(d.product(String.valueOf(id))));
                }
                fav = page(fav, r, 12);
                return o("status", fav.isEmpty() ? 0 : 1, "message", arr(fav));
            case "upphone":
                String np = r.s("MobilePhone");
                if (d.byPhone(np) != null) return o("status", "0", "msg", "该手机号已被使用");
                if (!s.useCode(np, r.s("authcode"))) return o("status", "0", "msg", "验证码错误");
                u.phone = np;
                return o("status", "1", "msg", "手机号已更换");
            case "mywallet":
                List<JsonObject> cards = new ArrayList<>();
                for (Data.Card c : d.cards) {
                    Data.Bank b = d.banks.stream().filter(x -> x.bid == c.bank).findFirst().orElse(null);
                    if (c.uid == u.uid && b != null) cards.add(o("cardid", c.cardid, "bankname", b.bname, "bankcolor", b.color,
                            "banklogo", IMG + "bank/" + b.bid + ".png", "cardtype", c.cardtype, "cardno", c.cardno.substring(c.cardno.length() - 4)));
                }
                String refunds = ShopServer.yuan(d.orders.stream().filter(o -> o.uid == u.uid).flatMap(o -> o.subs.stream())
                        .filter(x -> !x.refund.isEmpty()).mapToLong(x -> x.goods() + x.freight - x.jf).sum());
                return o("status", 1, "allmoney", refunds, "promotingprofit", "0.00", "moneyincash", "0.00", "cashincash", "0.00",
                        "refunds", refunds, "message", arr(cards));
            case "bind_card":
                String no = r.s("cardno");
                String bad = d.banks.stream().noneMatch(b -> b.bid == r.i("bankid", 0)) ? "请选择银行" : !no.matches("\\d{12,19}")
                        ? "卡号格式不正确" : d.cards.stream().anyMatch(c -> c.cardno.equals(no)) ? "该卡已绑定" : null;
                if (bad != null) return o("status", 0, "message", bad);
                Data.Card c = new Data.Card();
                c.cardid = String.valueOf(++d.ids);
                c.uid = u.uid;
                c.bank = r.i("bankid", 0);
                c.cardno = no;
                c.cardtype = "储蓄卡";
                d.cards.add(c);
                return o("status", 1, "message", "绑定成功");
            case "del_bind_card":
                boolean gone = d.cards.removeIf(x -> x.uid == u.uid && x.cardid.equals(r.s("cardid")));
                return o("status", gone ? 1 : 0, "message", gone ? "解绑成功" : "银行卡不存在");
            default:
                return err("未知的flag：" + flag);
        }
    }

    private JsonObject login(Data.User u, String msg) {
        return o("status", "1", "msg", msg, "uname", u.uname, "uid", String.valueOf(u.uid), "usafe", u.pwd.isEmpty() ? "0" : "1",
                "uflag", u.uflag);
    }

    /** The user with this phone, or a new one signed up with it. */
    private Data.User orNew(String phone, String name) {
        Data.User u = d.byPhone(phone);
        if (u != null) return u;
        u = new Data.User();
        u.uid = d.users.stream().mapToInt(x -> x.uid).max().orElse(1000) + 1;
        u.uname = name;
        u.phone = phone;
        u.pwd = "";
        u.uflag = "u" + u.uid + Integer.toString(s.random.nextInt(1 << 20), 36);
        u.ncname = name;
        u.urealname = u.ubirthday = u.uEmail = u.uaddress = "";
        u.dlno = "DL" + u.uid;
        d.users.add(u);
        d.message(u, "1", "欢迎注册", "欢迎来到商城，祝您购物愉快。", "");
        return u;
    }

    private JsonObject profile(Data.User u) {
        return o("state", 1, "message", "", "uid", u.uid, "uname", u.uname, "ncname", u.ncname, "urealname", u.urealname,
                "usex", u.usex, "ubirthday", u.ubirthday, "uEmail", u.uEmail, "umobphone", u.phone, "utelphone", "",
                "upicurl", IMG + "u/" + u.uid + ".png", "dlno", u.dlno, "uIntegral", u.uIntegral, "uFreezeIntegral", 0,
                "upid", u.upid, "upName", d.regionNames.getOrDefault(String.valueOf(u.upid), ""),
                "ucid", u.ucid, "ucName", d.regionNames.getOrDefault(String.valueOf(u.ucid), ""),
                "uaid", u.uaid, "uaName", d.regionNames.getOrDefault(String.valueOf(u.uaid), ""),
                "uaddress", u.uaddress, "myshopmsg", "");
    }
}
