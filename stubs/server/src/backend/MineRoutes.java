// Backend replacement (tests only; the vendor's backend can't be had): the mine tab, messages, bills, holdings, prices and vouchers.
package backend;

import static backend.Response.format;
import static backend.Response.map;
import static backend.Response.money;
import static backend.Response.page;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The 我的 tab: the user's stockpiles (备货, HqRoutes) with their details, statistics and sale price changes, the
 * messages and bills the user's own actions left, the user centre, and the 货权券 exchanged with chances.
 */
public final class MineRoutes {
    private static final String[] AUTH = {"未认证", "已认证", "审核中", "认证失败", "已过期"};

    private MineRoutes() {
    }

    public static void register(Backend backend) {
        Catalog catalog = backend.catalog();
        String shareUrl = backend.url("/share/");
        backend.route("/v2/account/stockpile-list", req -> {
            Account user = req.user();
            if (user == null) {
                return Response.expired();
            }
            List<Object> rows = new ArrayList<>();
            for (Account.Stockpile p : user.stockpiles) {
                rows.add(0, stockpile(p, catalog.find(p.ipoId)));
            }
            return Response.ok(map("shareURL", shareUrl, "page", page(rows, req)));
        });
        backend.route("/v2/stockpile/userStockpileRec", req -> {
            Account user = req.user();
            if (user == null) {
                return Response.expired();
            }
            Account.Stockpile p = find(user, req.param("stockpileRecId"));
            if (p == null) {
                return Response.fail("备货记录不存在");
            }
            Catalog.Goods g = catalog.find(p.ipoId);
            List<Object> rows = new ArrayList<>();
            rows.add(Arrays.asList(map("key", "合同单号", "value", g.goodsNo), map("key", "备货数量", "value", p.amount + "件"),
                    map("key", "认购价格", "value", money(p.cost))));
            rows.add(Arrays.asList(map("key", "出售价格", "value", money(p.lowest) + "~" + money(p.highest)),
                    map("key", "预计收益", "value", profit(p)), map("key", "交割日期", "value", day(g.deliveryDate))));
            return Response.ok(map("shareURL", shareUrl, "pageTitle", "囤货详情", "data", stockpile(p, g),
                    "pricetips", tips(g, p.cost), "pageArray", rows));
        });
        backend.route("/v2/account/get-tips-price", req -> {
            if (req.user() == null) {
                return Response.expired();
            }
            Catalog.Goods g = catalog.find(req.param("futuresCode"));
            return g == null ? Response.fail("商品不存在") : Response.ok(tips(g, g.price));
        });
        backend.route("/v2/stockpile/change_bid", req -> {
            Account user = req.user();
            if (user == null) {
                return Response.expired();
            }
            Account.Stockpile p = find(user, req.param("stockpileRecId"));
            double lowest;
            double highest;
            try {
                lowest = Double.parseDouble(req.param("lowest"));
                highest = Double.parseDouble(req.param("highest"));
            } catch (NumberFormatException e) {
                return Response.fail("价格有误");
            }
            if (p == null) {
                return Response.fail("备货记录不存在");
            }
            Response refused = HqRoutes.refuseBid(catalog.find(p.ipoId), lowest, highest);
            if (refused != null) {
                return refused;
            }
            p.lowest = lowest;
            p.highest = highest;
            return Response.ok(null);
        });
        backend.route("/v2/account/statistics", req -> {
            Account user = req.user();
            if (user == null) {
                return Response.expired();
            }
            return Response.ok(statistics(user, catalog, backend.url("/explain/statistics")));
        });
        backend.route("/explain/statistics", req -> new Response(200, "text/html; charset=utf-8",
                ("<html><body><h3>库存统计说明</h3><p>待下单：持有但未备货的货权；待出售：已备货、等待售出的货权；"
                        + "已变现：已售出的货权。收益按出售价区间减去认购成本计算，货权券兑换的货权成本为0。</p></body></html>")
                        .getBytes(StandardCharsets.UTF_8)));
        backend.route("/v2/account/getAppMsgList", req -> {
            Account user = req.user();
            if (user == null) {
                return Response.expired();
            }
            int unread = user.unreadCount();
            List<Object> rows = new ArrayList<>();
            for (Account.Message m : user.messages) {
                String type = "1".equals(m.type) ? "资金变动" : "系统消息";
                rows.add(0, map("id", m.id, "msgType", m.type, "msgTypeStr", type, "msgTitle", m.title,
                        "msgContent", m.content, "sendDate", m.sendDate, "sendDateStr", time(m.sendDate),
                        "imageUrl", backend.url("/images/msg" + m.type + ".png"), "relatedId", "0"));
                m.read = true;
            }
            Map<String, Object> page = page(rows, req);
            page.put("unreadCount", String.valueOf(unread));
            return Response.ok(page);
        });
        backend.route("/v2/account/getRecordList", MineRoutes::bills);
        backend.route("/v2/userCenter", req -> {
            Account user = req.user();
            if (user == null) {
                return Response.expired();
            }
            int status = Integer.parseInt(user.authStatus());
            int bound = user.payAccount.isEmpty() ? 0 : 1;
            String name = user.certification.getOrDefault("realName", "");
            return Response.ok(map("realAuthStatus", AUTH[status], "status", status, "bindStatus", bound,
                    "payBindStatus", String.valueOf(bound),
                    "list", map("nickName", user.nickname == null ? user.phone : user.nickname, "phone", user.phone,
                            "photo", user.img),
                    "userPayDTO", map("createdDate", user.payBoundAt, "createdDateStr", time(user.payBoundAt),
                            "payAccount", user.payAccount, "fullAccount", user.payAccount, "payRealName", name,
                            "fullName", name, "updatedDateStr", "")));
        });
        backend.route("/v2/account/getCouponList", req -> {
            Account user = req.user();
            if (user == null) {
                return Response.expired();
            }
            List<Object> usable = new ArrayList<>();
            List<Object> others = new ArrayList<>();
            for (Account.Voucher v : user.vouchers) {
                String status = status(v);
                Catalog.Goods g = catalog.find(v.ipoId);
                ("1".equals(status) ? usable : others).add(0, map("id", v.id, "couponId", v.id, "status", status,
                        "statusStr", "1".equals(status) ? "可使用" : "2".equals(status) ? "已兑换" : "已过期",
                        "goodsName", g.name + " " + g.properties, "goodsImg", g.images.get(0), "needNum", 1,
                        "chance", v.chance, "beginTimeStr", day(v.beginTime), "invalidTime", day(v.invalidTime),
                        "invalidTimeStr", "有效期至 " + day(v.invalidTime), "receiveTime", day(v.beginTime)));
            }
            usable.addAll(others);
            return Response.ok(page(usable, req));
        });
        backend.route("/v2/account/getExchangeNotice", req -> {
            Account user = req.user();
            if (user == null) {
                return Response.expired();
            }
            Account.Voucher v = voucher(user, req.param("couponId"));
            return v == null ? Response.fail("货权券不存在")
                    : Response.ok(map("consumeChance", v.chance, "surplusChance", user.chances));
        });
        backend.route("/v2/account/getCuoponDetail", req -> {
            Account user = req.user();
            if (user == null) {
                return Response.expired();
            }
            Account.Voucher v = voucher(user, req.param("couponId"));
            if (v == null) {
                return Response.fail("货权券不存在");
            }
            Catalog.Goods g = catalog.find(v.ipoId);
            return Response.ok(map("goodsName", g.name + " " + g.properties, "goodsImg", g.images.get(0),
                    "chance", String.valueOf(v.chance), "invalidTime", day(v.invalidTime)));
        });
        backend.route("/v2/account/exchangeCuopon", req -> {
            Account user = req.user();
            if (user == null) {
                return Response.expired();
            }
            Account.Voucher v = voucher(user, req.param("couponId"));
            if (v == null || !"1".equals(status(v))) {
                return Response.fail("货权券不可用");
            }
            if (user.chances < v.chance) {
                return Response.fail("机会数不足");
            }
            user.chances -= v.chance;
            v.status = "2";
            Account.Subscription s = new Account.Subscription();
            s.id = String.valueOf(user.subscriptions.size() + 1);
            s.ipoId = v.ipoId;
            s.amount = 1;
            s.won = 1;
            s.createTime = System.currentTimeMillis();
            user.subscriptions.add(s);
            return Response.ok(map("ipoId", v.ipoId, "msg", "success"));
        });
    }

    /** Bills of one account type, newest first, 20 a page; the cursor is the month (yyyy-MM) and the offset in it. */
    private static Response bills(Request req) {
        Account user = req.user();
        if (user == null) {
            return Response.expired();
        }
        List<Account.Bill> all = new ArrayList<>();
        for (Account.Bill b : user.bills) {
            if (b.accountType.equals(req.param("accountType"))) {
                all.add(0, b);
            }
        }
        int limit = req.param("limit").isEmpty() ? 20 : Integer.parseInt(req.param("limit"));
        int offset = req.param("offset").isEmpty() ? 0 : Integer.parseInt(req.param("offset"));
        int start = req.param("month").isEmpty() ? 0 : monthStart(all, req.param("month")) + offset;
        List<Object> rows = new ArrayList<>();
        for (Account.Bill b : all.subList(Math.min(start, all.size()), Math.min(start + limit, all.size()))) {
            rows.add(map("id", b.id, "code", "B" + format("yyyyMMdd", b.createTime) + b.id,
                    "title", b.title, "accountType", String.valueOf(Integer.parseInt(b.accountType)),
                    "change", b.change, "changeAmount", b.change, "changeAmountStr", money(b.change),
                    "preAmount", money(b.preAmount), "amount", money(b.amount), "createTime", b.createTime,
                    "formatedCreateTime", time(b.createTime)));
        }
        int next = Math.min(start + limit, all.size());
        String month = next < all.size() ? month(all.get(next)) : next > 0 ? month(all.get(next - 1)) : req.param("month");
        int nextOffset = next - Math.min(monthStart(all, month), next);
        return Response.ok(map("month", month, "offset", String.valueOf(nextOffset),
                "page", map("list", rows, "total", String.valueOf(all.size()), "limit", limit, "offset", String.valueOf(start),
                        "pageCount", String.valueOf((all.size() + limit - 1) / limit))));
    }

    private static int monthStart(List<Account.Bill> all, String month) {
        for (int i = 0; i < all.size(); i++) {
            if (month(all.get(i)).equals(month)) {
                return i;
            }
        }
        return all.size();
    }

    private static String month(Account.Bill b) {
        return format("yyyy-MM", b.createTime);
    }

    private static Map<String, Object> stockpile(Account.Stockpile p, Catalog.Goods g) {
        return map("stockpile_rec_id", p.id, "futures_code", g.id, "futures_id", g.id, "term_id", String.valueOf(g.termNum),
                "goods_no", g.goodsNo, "share_code", g.goodsNo, "goods_name", g.name, "properties", g.properties,
                "goodsImg", g.images.get(0), "channel_type", g.channelType, "can_trade", String.valueOf(g.canTrade),
                "stockpileAmount", String.valueOf(p.amount), "lockedAmount", String.valueOf(p.amount), "selledAmount", "0",
                "price", money(p.cost), "lowest_price", money(p.lowest), "highest_price", money(p.highest),
                "profit", profit(p), "area_profitprice", profit(p), "deliveryDate", day(g.deliveryDate),
                "holderType", "个人", "holder", "", "trade_price", "0", "futures_price", money(g.price),
                "version", String.valueOf(p.createTime));
    }

    private static Map<String, Object> tips(Catalog.Goods g, double memberPrice) {
        double[] bounds = HqRoutes.bounds(g);
        return map("goods_name", g.name, "ipo_id", g.id, "lowest", money(bounds[0]), "highest", money(bounds[1]),
                "member_price", money(memberPrice), "tips_price", money(g.price), "guide_price", money(g.price),
                "market_price", money(g.marketPrice), "futures_price", money(g.price), "tax", "0",
                "is_global", String.valueOf(!"国内".equals(g.channelType)), "can_trade", String.valueOf(g.canTrade));
    }

    /** The income of a stockpile sold within its price range, less what its shares cost. */
    private static String profit(Account.Stockpile p) {
        return HqRoutes.profit(true, p.amount, p.lowest, p.highest, p.cost);
    }

    private static Map<String, Object> statistics(Account user, Catalog catalog, String explain) {
        HqRoutes.draw(user, catalog);
        int lock = 0;
        double lockCost = 0;
        double lockLow = 0;
        double lockHigh = 0;
        List<String> seen = new ArrayList<>();
        for (Account.Subscription s : user.subscriptions) {
            if (!seen.contains(s.ipoId)) {
                seen.add(s.ipoId);
                int n = HqRoutes.available(user, s.ipoId);
                double[] bounds = HqRoutes.bounds(catalog.find(s.ipoId));
                lock += n;
                lockCost += n * s.price;
                lockLow += n * (bounds[0] - s.price);
                lockHigh += n * (bounds[1] - s.price);
            }
        }
        int hold = 0;
        double holdCost = 0;
        double holdLow = 0;
        double holdHigh = 0;
        for (Account.Stockpile p : user.stockpiles) {
            hold += p.amount;
            holdCost += p.amount * p.cost;
            holdLow += p.amount * (p.lowest - p.cost);
            holdHigh += p.amount * (p.highest - p.cost);
        }
        return map("stockpileAllAmount", String.valueOf(lock + hold), "stockpileLockAmount", String.valueOf(lock),
                "stockpileSoldAmount", "0", "stockpileHoldAmount", String.valueOf(hold),
                "stockpileAllPrice", money(lockCost + holdCost), "stockpileLockPrice", money(lockCost),
                "stockpileSoldPrice", money(0), "stockpileHoldPrice", money(holdCost),
                "stockpileAllLowestIncome", money(lockLow + holdLow), "stockpileAllHighestIncome", money(lockHigh + holdHigh),
                "soldStockpileIncome", money(0), "stockpileLockIncome", money(lockLow) + "~" + money(lockHigh),
                "stockpileHoldLowestPrice", money(holdLow), "stockpileHoldHighestPrice", money(holdHigh),
                "explain_url", explain);
    }

    private static Account.Stockpile find(Account user, String id) {
        for (Account.Stockpile p : user.stockpiles) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    private static Account.Voucher voucher(Account user, String id) {
        for (Account.Voucher v : user.vouchers) {
            if (v.id.equals(id)) {
                return v;
            }
        }
        return null;
    }

    /** "1" usable, "2" exchanged, "3" past its validity. */
    private static String status(Account.Voucher v) {
        return "1".equals(v.status) && v.invalidTime < System.currentTimeMillis() ? "3" : v.status;
    }

    private static String day(long time) {
        return format("yyyy-MM-dd", time);
    }

    private static String time(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }
}
