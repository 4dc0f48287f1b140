// Backend replacement (tests only; the vendor's backend can't be had): goods details, reviews, quantities and subscription payment.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static backend.Response.format;
import static backend.Response.map;
import static backend.Response.money;

/**
 * Goods details (one IPO period), its reviews, the order page and the subscription (认购) paid from 余额.
 * Reviews are generated per goods (goodsId): a fixed number and content that follow from the id.
 */
public final class DetailsRoutes {
    private static final long DAY = 24L * 3600 * 1000;
    private static final List<String> AMOUNTS = Arrays.asList("1", "2", "5", "10", "20", "50", "100");
    private static final int[] SCORES = {5, 4, 5, 3, 5, 1, 4};
    private static final String[] TEXTS = {"很差，和描述不符", "一般", "一般，还可以", "还不错", "质量很好，和描述一致"};

    private DetailsRoutes() {
    }

    public static void register(Backend backend) {
        Catalog catalog = backend.catalog();
        backend.route("/v2/goods-ipo/ipo-detail", req -> {
            Catalog.Goods g = catalog.find(req.param("ipoId"));
            if (g == null) {
                return Response.fail("货权不存在");
            }
            String latest = null;
            for (Catalog.Goods other : catalog.goods(g.categoryId, null, "", "")) {
                if (other.goodsId.equals(g.goodsId) && other.open()) {
                    latest = other.id;
                }
            }
            List<Object> covers = new ArrayList<>();
            for (String image : g.images) {
                covers.add(map("id", String.valueOf(covers.size() + 1), "imageUrl", image, "goodsId", g.goodsId));
            }
            Map<String, Object> ipo = map("id", g.id, "goodsId", g.goodsId, "goodsNo", g.goodsNo, "goodsName", g.name,
                    "properties", g.properties, "channel_type", g.channelType, "goodsImg", g.images.get(0),
                    "drawStatus", g.open() ? "0" : "1", "version", "1",
                    "publishNum", String.valueOf(g.publishNum), "subscriptionPrice", money(g.price),
                    "ballotRatio", String.valueOf(g.ballotRatio),
                    "ballotRatioStr", String.format("%.0f%%", g.ballotRatio * 100),
                    "ballotTime", String.valueOf(g.ballotTime), "deliveryDate", String.valueOf(g.deliveryDate));
            dates(ipo, g);
            return Response.ok(map("ipo", ipo,
                    "goods_imgs", map("success", true, "msg", "", "data", map("coveImg", covers, "detailImg", new ArrayList<>())),
                    "canSub", !g.open() && latest != null, "canSubId", latest,
                    "url_stockpile", backend.url("/subscription-notice"), "url_imagedetail", backend.url("/h5/imagedetail")));
        });
        // the first review(s) on the details page come wrapped in their own {success, resultCode, data}
        backend.route("/v2/goods-ipo/goods-evaluationlistinfo", req -> Response.ok(
                map("success", true, "resultCode", "0", "data", reviews(backend, req, false))));
        backend.route("/v2/goods-ipo/goods-evaluations", req -> Response.ok(reviews(backend, req, "true".equals(req.param("isHaveTitle")))));
        backend.route("/v2/info/subscription/amounts", req -> Response.ok(map("subscription_amounts", AMOUNTS)));
        backend.route("/v2/goods-ipo/ipo", req -> {
            Account user = req.user();
            if (user == null) {
                return Response.expired();
            }
            Catalog.Goods g = catalog.find(req.param("ipoId"));
            if (g == null) {
                return Response.fail("货权不存在");
            }
            Map<String, Object> ipo = map("id", Integer.parseInt(g.id), "goodsNo", g.goodsNo, "goodsName", g.name,
                    "properties", g.properties, "channel_type", g.channelType, "goodsImg", g.images.get(0),
                    "canTrade", g.canTrade, "publishNum", g.publishNum, "subscriptionPrice", g.price,
                    "ballotRatio", g.ballotRatio, "version", 1,
                    "ballotTime", String.valueOf(g.ballotTime), "deliveryDate", String.valueOf(g.deliveryDate));
            dates(ipo, g);
            return Response.ok(map("data", map("ipo", ipo), "userCac", map(
                    "personalAmount", money(user.income),
                    "subscriptionAmount", money(user.balance))));
        });
        backend.route("/v2/subscription", req -> {
            Account user = req.user();
            if (user == null) {
                return Response.expired();
            }
            Catalog.Goods g = catalog.find(req.param("ipoId"));
            if (g == null) {
                return Response.fail("货权不存在");
            }
            if (!g.open()) {
                return Response.fail("本期认购已结束");
            }
            int amount = req.param("amount").matches("[1-9][0-9]{0,5}") ? Integer.parseInt(req.param("amount")) : 0;
            if (amount == 0) {
                return Response.fail("认购数量有误");
            }
            double paid = amount * g.price;
            if (paid > user.balance + 1e-6) {
                return Response.fail(String.format("余额不足，本次需支付%.2f元，账户余额%.2f元", paid, user.balance));
            }
            Account.Bill bill = user.addBill("002", "认购" + g.name, -paid);
            Account.Subscription sub = new Account.Subscription();
            sub.id = String.valueOf(user.subscriptions.size() + 1);
            sub.ipoId = g.id;
            sub.amount = amount;
            sub.price = g.price;
            sub.paid = paid;
            sub.createTime = bill.createTime;
            user.subscriptions.add(sub);
            String money = money(paid);
            return Response.ok(map(
                    "paymentDetails", map("info", Arrays.asList(map("account_code", "002", "account_name", "余额", "amount", money))),
                    "ipoDto", map("canSubId", g.id, "ipo", map("channel_type", g.channelType, "goodsName", g.name, "goodsImg", g.images.get(0))),
                    "userCac", map("subscriptionAmount", money(user.balance),
                            "personalAmount", money(user.income),
                            "totalAmount", money(user.balance + user.income),
                            "shoppingTicketNum", "0", "shoppingTicketAmount", "0"),
                    "accountStockpilesDto", map("goods_name", g.name, "goodsImg", g.images.get(0), "channel_type", g.channelType),
                    "createTimeStr", format("yyyy-MM-dd HH:mm:ss", sub.createTime)));
        });
        backend.routePrefix("/h5/imagedetail/", req -> {
            StringBuilder page = new StringBuilder();
            for (Catalog.Goods g : catalog.goods(null, null, "", "")) {
                if (page.length() == 0 && g.goodsNo.equals(req.path.substring("/h5/imagedetail/".length()))) {
                    page.append("<h3>").append(g.name).append(' ').append(g.properties).append("</h3>");
                    for (String image : g.images) {
                        page.append("<img width=\"100%\" src=\"").append(image).append("\"/>");
                    }
                }
            }
            return page.length() == 0 ? Response.text(404, "") : html(page.toString());
        });
    }

    private static void dates(Map<String, Object> ipo, Catalog.Goods g) {
        ipo.put("ballotDateStr", format("yyyy-MM-dd HH:mm", g.ballotTime));
        ipo.put("ballotDateStrMD", format("MM月dd日 HH:mm", g.ballotTime));
        ipo.put("deliveryDateStr", format("yyyy-MM-dd", g.deliveryDate));
        ipo.put("deliveryDateStrMD", format("MM月dd日", g.deliveryDate));
    }

    /**
     * A page (offset, limit) of the goods' reviews, newest first; with the good/normal/bad counts and shares when
     * asked. A goods has (goodsId × 7) mod 26 reviews.
     */
    private static Map<String, Object> reviews(Backend backend, Request req, boolean withTitle) {
        String goodsId = req.param("goodsId");
        int count = goodsId.matches("[0-9]{1,6}") ? Integer.parseInt(goodsId) * 7 % 26 : 0;
        int offset = req.param("offset").matches("[0-9]{1,6}") ? Integer.parseInt(req.param("offset")) : 0;
        int limit = req.param("limit").matches("[0-9]{1,3}") ? Integer.parseInt(req.param("limit")) : 20;
        List<Object> list = new ArrayList<>();
        int[] byKind = new int[3];
        for (int i = 1; i <= count; i++) {
            int score = SCORES[i % SCORES.length];
            byKind[score >= 4 ? 0 : score >= 2 ? 1 : 2]++;
            if (i <= offset || i > offset + limit) {
                continue;
            }
            List<Object> images = new ArrayList<>();
            for (int k = 1; i % 3 == 1 && k <= 2; k++) {
                images.add(map("image", backend.url("/images/review-" + goodsId + "-" + i + "-" + k + ".png")));
            }
            long created = System.currentTimeMillis() - i * DAY;
            list.add(map("id", goodsId + "-" + i, "goodsId", goodsId, "userName", "买家" + (1000 + i),
                    "userPhoto", backend.url("/images/user-" + i + ".png"), "scoringGrades", score,
                    "experiences", TEXTS[score - 1], "helpfulnessNum", i % 6, "helplessNum", 0,
                    "createdDate", created, "createdDateStr", format("yyyy-MM-dd", created),
                    "propRelStrs", Arrays.asList(map("proName", "规格", "proValue", "标准")), "images", images));
        }
        Map<String, Object> data = map("total", count, "list", list);
        if (withTitle) {
            double all = Math.max(count, 1);
            data.put("dataTitle", map("success", true, "haoping", String.valueOf(byKind[0]),
                    "zhongping", String.valueOf(byKind[1]), "chaping", String.valueOf(byKind[2]),
                    "haopingPct", byKind[0] * 100 / all, "zhongpingPct", byKind[1] * 100 / all,
                    "chapingPct", byKind[2] * 100 / all, "satisfactionPct", String.format("%.0f", byKind[0] * 100 / all),
                    "helpfulnessNum", "0", "helplessNum", "0"));
        }
        return data;
    }

    private static Response html(String body) {
        return new Response(200, "text/html; charset=utf-8",
                ("<html><head><meta charset=\"utf-8\"/></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }
}
