// Backend replacement (tests only; the vendor's backend can't be had): categories, goods lists, search and the notice.
package backend;

import static backend.Response.map;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Home tab and search: categories, the goods list (search, sort, paging), the system notice, hot search words. */
public final class HomeRoutes {
    private static final int HOT_WORDS = 8;
    /** How often each search word that found goods was sent to find-ipos. */
    private static final Map<String, Integer> searches = new LinkedHashMap<>();

    private HomeRoutes() {
    }

    public static void register(Backend backend) {
        Catalog catalog = backend.catalog();
        backend.route("/v2/category/top-level", req -> {
            List<Object> rows = new ArrayList<>();
            for (Catalog.Category c : catalog.categories()) {
                rows.add(map("categoryId", c.id, "categoryName", c.name, "parentId", "0", "categoryLevel", "1",
                        "order", String.valueOf(rows.size() + 1)));
            }
            return Response.ok(map("total", String.valueOf(rows.size()), "pageNo", "1", "totalPages", "1", "rows", rows));
        });
        backend.route("/v2/goods-ipo/find-ipos", req -> {
            String search = req.param("search");
            List<Catalog.Goods> found = catalog.goods(req.param("categoryId"), search, req.param("order"), req.param("sort"));
            if (!search.isEmpty() && !found.isEmpty()) {
                searches.merge(search, 1, Integer::sum);
            }
            int offset = Math.max(0, Integer.parseInt(req.param("offset").isEmpty() ? "0" : req.param("offset")));
            int limit = Integer.parseInt(req.param("limit").isEmpty() ? "20" : req.param("limit"));
            List<Object> rows = new ArrayList<>();
            for (Catalog.Goods g : found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size()))) {
                rows.add(row(g));
            }
            int pages = (found.size() + limit - 1) / limit;
            return Response.ok(map("pageNo", String.valueOf(offset / limit + 1), "total", found.size(),
                    "totalPages", String.valueOf(pages), "rows", rows));
        });
        backend.route("/v2/info/getSystemNotice", req -> {
            int open = 0;
            for (Catalog.Goods g : catalog.goods("0", "", "", "")) {
                open += g.open() ? 1 : 0;
            }
            return Response.ok(map("system_notice", "欢迎来到货权认购平台！当前共有" + open
                    + "件货权开放认购，抽签结果于抽签日12:00公布，中签后请留意到货时间。"));
        });
        backend.route("/v2/search/getHotSearchKeyWord", req -> {
            List<String> words = new ArrayList<>();
            searches.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue())
                    .limit(HOT_WORDS).forEach(e -> words.add(e.getKey()));
            for (Catalog.Goods g : catalog.goods("0", "", "", "")) {
                if (words.size() < HOT_WORDS && !words.contains(g.name)) {
                    words.add(g.name);
                }
            }
            return Response.ok(map("list", words));
        });
    }

    /** One goods row as the app's HomeGoosListIemBean reads it. */
    static Map<String, Object> row(Catalog.Goods g) {
        return map("id", g.id, "goodsId", g.goodsId, "goodsNo", g.goodsNo, "goodsName", g.name,
                "goodsImg", g.images.get(0), "properties", g.properties, "channel_type", g.channelType,
                "canTrade", g.canTrade, "termNum", String.valueOf(g.termNum),
                "publishNum", String.valueOf(g.publishNum),
                "subscriptionPrice", String.format(Locale.US, "%.2f", g.price),
                "ballotRatioStr", Math.round(g.ballotRatio * 100) + "%",
                "ballotTime", String.valueOf(g.ballotTime),
                "ballotDateStrMD", new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(g.ballotTime),
                "drawStatus", g.open() ? 0 : 1);
    }
}
