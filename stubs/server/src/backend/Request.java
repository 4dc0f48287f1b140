// Backend replacement (tests only; the vendor's backend can't be had): one request as the routes see it.
package backend;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.zalnolix.hq.http.ZalnolixHttp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** One request to the backend replacement: query string and urlencoded form fields merged into params. */
public class Request {
    public final String path;
    public final String method;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Headers headers;
    public final byte[] body;

    Request(HttpExchange ex) throws IOException {
        path = ex.getRequestURI().getPath();
        method = ex.getRequestMethod();
        headers = ex.getRequestHeaders();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        body = out.toByteArray();
        parse(ex.getRequestURI().getRawQuery());
        String type = headers.getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void parse(String query) throws UnsupportedEncodingException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            params.put(URLDecoder.decode(name, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** A parameter, or "" when it was not sent. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    /** The account whose valid ST came in the ST header, or null: routes then answer Response.expired(). */
    public Account user() {
        return Store.user(header(ZalnolixHttp.ST_HEADER));
    }
}
