// Backend replacement (tests only; the vendor's backend can't be had): holdings, stock-up, records and draws.
package backend;

import static backend.Response.cents;
import static backend.Response.format;
import static backend.Response.map;
import static backend.Response.money;
import static backend.Response.page;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The 货权 tab: the user's holdings (shares won by draws, less those put up for sale), the stock-up (备货) of a
 * holding, the subscription records and the lots still to be drawn. Draws are settled here: once a period's
 * ballotTime has passed, a subscription wins round(amount × ballotRatio) shares.
 */
public final class HqRoutes {

    private HqRoutes() {
    }

    public static void register(Backend backend) {
        Catalog catalog = backend.catalog();
        backend.route("/v2/account/account-list", req -> {
            Account user = req.user();
            if (user == null) {
                return Response.expired();
            }
            draw(user, catalog);
            List<Object> rows = new ArrayList<>();
            double highestIncome = 0;
            long now = System.currentTimeMillis();
            for (String ipoId : ipoIds(user)) {
                Catalog.Goods g = catalog.find(ipoId);
                int available = available(user, ipoId);
                if (g == null || available <= 0 || g.deliveryDate <= now) {
                    continue;
                }
                double price = price(user, g);
                highestIncome += available * (bounds(g)[1] - (g.canTrade ? price : 0));
                rows.add(map("ipoId", g.id, "goodsNo", g.goodsNo, "goodsImg", g.images.get(0), "goodsName", g.name,
                        "properties", g.properties, "channel_type", g.channelType, "canTrade", g.canTrade,
                        "available", String.valueOf(available), "subscriptionPrice", money(price),
                        "deliveryDate", format("yyyy-MM-dd", g.deliveryDate), "surplusSecond", (g.deliveryDate - now) / 1000));
            }
            return Response.ok(map("page", page(rows, req), "highestIncome", money(highestIncome)));
        });
        backend.route("/v2/account/userAccountGoods", req -> {
            Account user = req.user();
            if (user == null) {
                return Response.expired();
            }
            draw(user, catalog);
            Catalog.Goods g = catalog.find(req.param("ipoId"));
            int available = g == null ? 0 : available(user, g.id);
            if (available <= 0) {
                return Response.fail("该货权暂无可备货数量");
            }
            double price = price(user, g);
            double[] bounds = bounds(g);
            boolean global = "全球购".equals(g.channelType);
            return Response.ok(map(
                    "accountGoods", map("ipoId", g.id, "goodsNo", g.goodsNo, "goodsImg", g.images.get(0),
                            "goodsName", g.name, "properties", g.properties, "channel_type", g.channelType,
                            "canTrade", g.canTrade, "available", String.valueOf(available),
                            "subscriptionPrice", money(price), "memberPrice", money(price),
                            "deliveryDate", format("yyyy-MM-dd", g.deliveryDate)),
                    "pricetips", map("ipo_id", g.id, "goods_name", g.name, "lowest", money(bounds[0]),
                            "highest", money(bounds[1]), "can_trade", g.canTrade, "is_global", global,
                            "member_price", money(price), "market_price", money(g.marketPrice),
                            "area_profitprice", profit(g.canTrade, available, bounds[0], bounds[1], price))));
        });
        backend.route("/v2/account/get-area-profitprice", req -> {
            if (req.user() == null) {
                return Response.expired();
            }
            try {
                return Response.ok(map("area_profitprice", profit(Boolean.parseBoolean(req.param("can_trade")),
                        Integer.parseInt(req.param("count")), Double.parseDouble(req.param("lowest_price")),
                        Double.parseDouble(req.param("highest_price")), Double.parseDouble(req.param("price")))));
            } catch (NumberFormatException e) {
                return Response.fail("价格有误");
            }
        });
        backend.route("/v2/stockpile/add-stockpile-v2", req -> {
            Account user = req.user();
            if (user == null) {
                return Response.expired();
            }
            draw(user, catalog);
            Catalog.Goods g = catalog.find(req.param("ipoId"));
            int amount;
            double lowest;
            double highest;
            try {
                amount = Integer.parseInt(req.param("amount"));
                lowest = Double.parseDouble(req.param("lowest"));
                highest = Double.parseDouble(req.param("highest"));
            } catch (NumberFormatException e) {
                return Response.fail("备货信息有误");
            }
            if (g == null || amount <= 0 || amount > available(user, g.id)) {
                return Response.fail("可备货数量不足");
            }
            Response refused = refuseBid(g, lowest, highest);
            if (refused != null) {
                return refused;
            }
            Account.Stockpile stockpile = new Account.Stockpile();
            stockpile.id = String.valueOf(user.stockpiles.size() + 1);
            stockpile.ipoId = g.id;
            stockpile.amount = amount;
            stockpile.lowest = lowest;
            stockpile.highest = highest;
            stockpile.cost = g.canTrade ? price(user, g) : 0;
            stockpile.createTime = System.currentTimeMillis();
            user.stockpiles.add(stockpile);
            return Response.ok(map("stockpileRecId", stockpile.id));
        });
        // isDraw "1": drawn subscriptions only; else all of them, newest first.
        backend.route("/v2/subscription/rec-list", req -> subscriptions(req, catalog, false));
        // isDraw "1": drawn lots; else the lots still to be drawn; by draw time.
        backend.route("/v2/subscription/drew-lots", req -> subscriptions(req, catalog, true));
    }

    private static Response subscriptions(Request req, Catalog catalog, boolean lots) {
        Account user = req.user();
        if (user == null) {
            return Response.expired();
        }
        draw(user, catalog);
        boolean drawn = "1".equals(req.param("isDraw"));
        List<Account.Subscription> found = new ArrayList<>();
        for (Account.Subscription s : user.subscriptions) {
            Catalog.Goods g = catalog.find(s.ipoId);
            if (g != null && (g.name + " " + g.properties).contains(req.param("search"))
                    && (drawn ? s.won >= 0 : !lots || s.won < 0)) {
                found.add(0, s);
            }
        }
        if (lots) {
            found.sort(Comparator.comparingLong(s -> catalog.find(s.ipoId).ballotTime));
        }
        List<Object> rows = new ArrayList<>();
        for (Account.Subscription s : found) {
            Catalog.Goods g = catalog.find(s.ipoId);
            rows.add(map("id", s.id, "ipo_id", g.id, "goods_no", g.goodsNo, "goods_img", g.images.get(0),
                    "goods_name", g.name, "properties", g.properties, "channel_type", g.channelType,
                    "can_trade", g.canTrade, "subscriptionPrice", money(s.price), "num", String.valueOf(s.amount),
                    "ballot_num", String.valueOf(Math.max(s.won, 0)), "draw_status", s.won < 0 ? "0" : "1",
                    "termNum", String.valueOf(g.termNum), "ballotTimeStr", format("yyyy-MM-dd HH:mm", g.ballotTime),
                    "crtTimeStr", format("yyyy-MM-dd HH:mm", s.createTime),
                    "deliveryDate", format("yyyy-MM-dd", g.deliveryDate)));
        }
        return Response.ok(page(rows, req));
    }

    /** Settles the draw of each subscription whose period's ballotTime has passed. */
    public static void draw(Account user, Catalog catalog) {
        for (Account.Subscription s : user.subscriptions) {
            Catalog.Goods g = catalog.find(s.ipoId);
            if (s.won < 0 && g != null && !g.open()) {
                s.won = (int) Math.round(s.amount * g.ballotRatio);
            }
        }
    }

    /** Shares of a period the user holds: won by draws, less those put up for sale. */
    public static int available(Account user, String ipoId) {
        int n = 0;
        for (Account.Subscription s : user.subscriptions) {
            n += s.ipoId.equals(ipoId) && s.won > 0 ? s.won : 0;
        }
        for (Account.Stockpile p : user.stockpiles) {
            n -= p.ipoId.equals(ipoId) ? p.amount : 0;
        }
        return n;
    }

    /** The sale price range of one share: 全球购 one fixed price, the subscription price ×120%; else price to ×150%. */
    public static double[] bounds(Catalog.Goods g) {
        double fixed = Math.round(g.price * 120) / 100.0;
        return "全球购".equals(g.channelType) ? new double[]{fixed, fixed}
                : new double[]{g.price, Math.round(g.price * 150) / 100.0};
    }

    /** A sale price range out of order or out of the goods' bounds is refused; null when it is fine. */
    static Response refuseBid(Catalog.Goods g, double lowest, double highest) {
        double[] bounds = bounds(g);
        if (cents(lowest) > cents(highest)) {
            return Response.fail("最低价不得高于最高价");
        }
        if (cents(lowest) < cents(bounds[0]) || cents(highest) > cents(bounds[1])) {
            return Response.fail("出价须在" + money(bounds[0]) + "至" + money(bounds[1]) + "元之间");
        }
        return null;
    }

    /** The profit of count shares sold between lowest and highest (a voucher's shares cost nothing). */
    static String profit(boolean canTrade, int count, double lowest, double highest, double price) {
        double cost = canTrade ? price : 0;
        String low = money(count * (lowest - cost));
        String high = money(count * (highest - cost));
        return low.equals(high) ? low : low + "~" + high;
    }

    private static List<String> ipoIds(Account user) {
        List<String> ids = new ArrayList<>();
        for (Account.Subscription s : user.subscriptions) {
            if (!ids.contains(s.ipoId)) {
                ids.add(s.ipoId);
            }
        }
        return ids;
    }

    /** The price paid per share of the period, from its first subscription. */
    private static double price(Account user, Catalog.Goods g) {
        for (Account.Subscription s : user.subscriptions) {
            if (s.ipoId.equals(g.id)) {
                return s.price;
            }
        }
        return g.price;
    }
}
