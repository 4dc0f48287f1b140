// Backend replacement (tests only; the vendor's backend can't be had): the BaseProtocol JSON, text and bytes the routes answer.
package backend;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** An answer of the backend replacement: mostly the app's BaseProtocol JSON {success, code, msg, data}. */
public class Response {
    private static final Gson GSON = new Gson();

    public final int status;
    public final String type;
    public final byte[] body;

    public Response(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    public static Response json(boolean success, String code, String msg, Object data) {
        Map<String, Object> protocol = map("success", success, "code", code, "msg", msg, "data", data);
        return new Response(200, "application/json; charset=utf-8", GSON.toJson(protocol).getBytes(StandardCharsets.UTF_8));
    }

    public static Response ok(Object data) {
        return json(true, "0", "成功", data);
    }

    public static Response fail(String msg) {
        return fail("1", msg);
    }

    public static Response fail(String code, String msg) {
        return json(false, code, msg, null);
    }

    /** A user's own data asked without a valid ST: the app then trades its TGT for an ST and asks again. */
    public static Response expired() {
        return fail("023", "ST失效");
    }

    public static Response text(int status, String text) {
        return new Response(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Response bytes(String type, byte[] body) {
        return new Response(200, type, body);
    }

    /** A JSON object from name, value pairs, kept in order. */
    public static Map<String, Object> map(Object... nameValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < nameValues.length; i += 2) {
            m.put((String) nameValues[i], nameValues[i + 1]);
        }
        return m;
    }

    /** One page of rows (offset, limit: 20 when not sent), with the total and the page count. */
    public static Map<String, Object> page(List<Object> all, Request req) {
        int offset = req.param("offset").isEmpty() ? 0 : Integer.parseInt(req.param("offset"));
        int limit = req.param("limit").isEmpty() ? 20 : Integer.parseInt(req.param("limit"));
        List<Object> rows = all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size()));
        return map("total", all.size(), "pageNo", String.valueOf(offset / limit + 1),
                "totalPages", String.valueOf((all.size() + limit - 1) / limit), "rows", new ArrayList<>(rows));
    }

    /** A sum in yuan as the app shows it, two decimals. */
    public static String money(double yuan) {
        return String.format("%.2f", yuan);
    }

    /** A sum in whole cents, for comparing sums. */
    public static long cents(double yuan) {
        return Math.round(yuan * 100);
    }

    public static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }
}
