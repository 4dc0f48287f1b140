// Backend replacement (tests only; the vendor's backend can't be had): tickets, service tickets and the logged-in user.
package backend;

import static backend.Response.map;
import static backend.Response.money;

/** Passport (CAS tickets) and the logged-in user's own summary: login info and unread message count. */
public final class PassportRoutes {
    private static final long DAY = 24L * 3600 * 1000;

    private PassportRoutes() {
    }

    public static void register(Backend backend) {
        backend.route("/m1/tickets", req -> {
            String tgt = Store.login(req.param("username"), req.param("password"));
            return tgt == null ? Response.fail("用户名或密码错误") : Response.ok(map("tgt", tgt));
        });
        backend.routePrefix("/m1/tickets/", req -> {
            String tgt = req.path.substring("/m1/tickets/".length());
            String st = req.param("service").isEmpty() ? null : Store.serviceTicket(tgt);
            return st == null ? Response.text(400, "") : Response.text(200, st);
        });
        backend.route("/v2/loginMyInfo", PassportRoutes::myInfo);
        backend.route("/v2/account/getUnreadMsgCount", req -> {
            Account user = req.user();
            if (user == null) {
                return Response.expired();
            }
            return Response.ok(map("total", String.valueOf(user.messages.size()),
                    "unreadCount", String.valueOf(user.unreadCount())));
        });
    }

    private static Response myInfo(Request req) {
        Account user = req.user();
        if (user == null) {
            return Response.expired();
        }
        long left = user.vipUntil - System.currentTimeMillis();
        boolean vip = left > 0;
        return Response.ok(map("userName", user.nickname == null ? user.phone : user.nickname,
                "img", user.img,
                "levelNum", user.levelNum,
                "isVip", String.valueOf(vip),
                "dateGap", vip ? (int) ((left + DAY - 1) / DAY) : 0,
                "level", vip ? "VIP" + user.levelNum : "普通会员",
                "userCac", map("subscriptionAmount", money(user.balance),
                        "personalAmount", money(user.income),
                        "totalAmount", user.balance + user.income,
                        "shoppingTicketNum", 0,
                        "shoppingTicketAmount", 0)));
    }
}
