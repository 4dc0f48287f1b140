// Backend replacement (tests only; the vendor's backend can't be had): the categories and goods it serves, from data/backend/catalog.json.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

/**
 * Categories and goods from the data file backend/catalog.json. Each goods of a category is issued in "terms"
 * periods (one Goods each, its id the ipoId): the last one's draw (ballotTime) is tomorrow, the earlier ones' are past.
 */
public class Catalog {
    private static final long DAY = 24L * 3600 * 1000;

    public static class Category {
        public String id;
        public String name;
    }

    public static class Goods {
        public String id;
        public String goodsId;
        public String goodsNo;
        public String categoryId;
        public String name;
        public String properties;
        /** "国内" or "全球购" (cross-border). */
        public String channelType;
        public boolean canTrade;
        public int termNum;
        public int publishNum;
        public double price;
        public double marketPrice;
        public double ballotRatio;
        /** Times in ms: subscription opens, the draw, delivery. */
        public long ipoTime;
        public long ballotTime;
        public long deliveryDate;
        public List<String> images = new ArrayList<>();

        /** Subscription still open (the draw is to come). */
        public boolean open() {
            return System.currentTimeMillis() < ballotTime;
        }
    }

    private final List<Category> categories = new ArrayList<>();
    private final List<Goods> goods = new ArrayList<>();

    Catalog(Backend backend) {
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        noon.set(Calendar.SECOND, 0);
        noon.set(Calendar.MILLISECOND, 0);
        JsonObject file;
        try (Reader in = new InputStreamReader(Catalog.class.getResourceAsStream("/backend/catalog.json"), StandardCharsets.UTF_8)) {
            file = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("backend/catalog.json", e);
        }
        for (JsonElement c : file.getAsJsonArray("categories")) {
            JsonObject cat = c.getAsJsonObject();
            Category category = new Category();
            category.id = cat.get("id").getAsString();
            category.name = cat.get("name").getAsString();
            categories.add(category);
            int terms = cat.get("terms").getAsInt();
            int index = 0;
            for (JsonElement t : cat.getAsJsonArray("goods")) {
                JsonObject template = t.getAsJsonObject();
                index++;
                for (int term = 1; term <= terms; term++) {
                    Goods g = new Goods();
                    g.id = String.valueOf(goods.size() + 1);
                    g.goodsId = category.id + String.format("%02d", index);
                    g.goodsNo = "HQ" + g.goodsId;
                    g.categoryId = category.id;
                    g.name = template.get("name").getAsString();
                    g.properties = template.get("props").getAsString();
                    g.channelType = template.has("ch") ? template.get("ch").getAsString() : "国内";
                    g.canTrade = !template.has("trade") || template.get("trade").getAsBoolean();
                    g.termNum = term;
                    g.publishNum = template.get("publish").getAsInt();
                    g.price = template.get("price").getAsDouble();
                    g.marketPrice = Math.round(g.price * 1.2);
                    g.ballotRatio = cat.get("ratio").getAsDouble();
                    g.ballotTime = noon.getTimeInMillis() + (2 * (term - terms) + 1) * DAY;
                    g.ipoTime = g.ballotTime - 2 * DAY;
                    g.deliveryDate = g.ballotTime + 10 * DAY;
                    for (int i = 1; i <= 3; i++) {
                        g.images.add(backend.url("/images/" + g.goodsNo + "-" + i + ".png"));
                    }
                    goods.add(g);
                }
            }
        }
    }

    public List<Category> categories() {
        return categories;
    }

    public Goods find(String ipoId) {
        for (Goods g : goods) {
            if (g.id.equals(ipoId)) {
                return g;
            }
        }
        return null;
    }

    /**
     * The goods of a category (null, "" or "0": all) whose name or properties hold the search text (null or "":
     * any), sorted by order "price" or "ballotTime" (else by id), descending when sort is "desc".
     */
    public List<Goods> goods(String categoryId, String search, String order, String sort) {
        List<Goods> found = new ArrayList<>();
        boolean all = categoryId == null || categoryId.isEmpty() || "0".equals(categoryId);
        for (Goods g : goods) {
            if ((all || g.categoryId.equals(categoryId))
                    && (search == null || (g.name + " " + g.properties).contains(search))) {
                found.add(g);
            }
        }
        Comparator<Goods> by = "price".equals(order) ? Comparator.comparingDouble(g -> g.price)
                : "ballotTime".equals(order) ? Comparator.comparingLong(g -> g.ballotTime)
                : Comparator.comparingInt(g -> Integer.parseInt(g.id));
        found.sort("desc".equals(sort) ? by.reversed() : by);
        return found;
    }
}
