// Backend replacement (tests only; the vendor's backend can't be had): the server: a JDK HttpServer on loopback that routes on the request path.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * The backend replacement (tests only): one JDK HttpServer on 127.0.0.1 and a free port, routing on the request
 * path. Handlers run one at a time while holding the Store lock, so they may read and change Store and Account
 * state freely. Each app module adds its routes in one XxxRoutes.register(Backend) class, called below.
 */
public class Backend {

    public interface Handler {
        Response handle(Request req) throws Exception;
    }

    private static Backend instance;

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Handler> prefixes = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final Catalog catalog;

    public static synchronized Backend start() {
        if (instance == null) {
            instance = new Backend();
        }
        return instance;
    }

    private Backend() {
        System.setProperty("java.awt.headless", "true");
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::serve);
        routePrefix("/images/", req -> Response.bytes("image/png", png(req.path.substring(8), 160, 160)));
        catalog = new Catalog(this);
        PassportRoutes.register(this);
        MineRoutes.register(this);
        DetailsRoutes.register(this);
        HqRoutes.register(this);
        AssetRoutes.register(this);
        WebRoutes.register(this);
        UserRoutes.register(this);
        HomeRoutes.register(this);
        CenterRoutes.register(this);
        // Started from a daemon thread, the server's own threads are daemons and never keep the JVM alive.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public String hostPort() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** An absolute URL on this server, e.g. for the images and pages it serves. */
    public String url(String path) {
        return "http://" + hostPort() + path;
    }

    public Catalog catalog() {
        return catalog;
    }

    public void route(String path, Handler h) {
        routes.put(path, h);
    }

    public void routePrefix(String prefix, Handler h) {
        prefixes.put(prefix, h);
    }

    private Handler find(String path) {
        String best = null;
        for (String p : prefixes.keySet()) {
            if (path.startsWith(p) && (best == null || p.length() > best.length())) {
                best = p;
            }
        }
        Handler h = routes.get(path);
        return h != null || best == null ? h : prefixes.get(best);
    }

    private void serve(HttpExchange ex) throws IOException {
        Response res;
        try {
            Request req = new Request(ex);
            Handler h = find(req.path);
            synchronized (Store.class) {
                res = h == null ? Response.text(404, "") : h.handle(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            res = Response.text(500, String.valueOf(e));
        }
        String shown = res.type.startsWith("image") ? res.body.length + " bytes"
                : new String(res.body, StandardCharsets.UTF_8);
        System.out.println("[backend] " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> "
                + res.status + " " + (shown.length() > 120 ? shown.substring(0, 120) + "…" : shown));
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
        ex.getResponseBody().write(res.body);
        ex.close();
    }

    /** A solid PNG whose colour follows from the name, so different names give different colours. */
    public static byte[] png(String name, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int rgb = java.awt.Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
