// Stand-in for all of the app's servers (API, CDN, log centre and the other hosts): one HTTP server on 127.0.0.1.
package com.ralrarix.motorfans.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server routes by path alone (requests of every host reach it through the app's
 * ServerRedirectInterceptor), plus the {@code action} query of the {@code *.do} controllers.
 * Routes come from the classes of this package whose names end in "Handlers": each has a
 * {@code static void register(MotorServer)}. API routes ({@link #api}) check the app's sign;
 * routes of other hosts ({@link #open}) do not. A GET that no route takes is answered with the
 * file of the same path under {@code stubs/server/data} (the CDN).
 */
public class MotorServer {
    /** The system property that points the app's OkHttp clients at this server. */
    public static final String PROPERTY = "motorfans.server";

    public interface Handler {
        Reply handle(Req req) throws Exception;
    }

    private static MotorServer current;

    private final List<Object[]> routes = new ArrayList<>();
    private final Store store;
    private final File data;
    private HttpServer http;
    private ExecutorService executor;
    private String base;

    private MotorServer(File data) {
        this.data = data;
        this.store = new Store();
    }

    /** Starts a server with a new store on a free port, sets {@link #PROPERTY}, returns the base URL. */
    public static synchronized String start() throws IOException {
        stop();
        MotorServer s = new MotorServer(new File("stubs/server/data"));
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        s.base = "http://127.0.0.1:" + s.http.getAddress().getPort();
        s.store.load(new File(s.data, "seed"), s.base);
        s.registerHandlers();
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "motor-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.createContext("/", s::serve);
        s.http.start();
        current = s;
        System.setProperty(PROPERTY, s.base);
        return s.base;
    }

    public static synchronized void stop() {
        if (current == null) return;
        current.http.stop(0);
        current.executor.shutdownNow();
        current = null;
        System.clearProperty(PROPERTY);
    }

    /** The running server's store, for tests that put data in or look at what the app sent. */
    public static Store store() {
        return current.store;
    }

    /** The running server's address for a path, e.g. url("/oss/img/banner.png"). */
    public static String url(String path) {
        return current.base + path;
    }

    /** A route of the app's API: the request must carry a right sign. */
    public void api(String route, Handler h) {
        routes.add(new Object[]{route, h, true});
    }

    /** A route of another host (log centre, activity service, AMap, WeChat): no sign. */
    public void open(String route, Handler h) {
        routes.add(new Object[]{route, h, false});
    }

    private void registerHandlers() {
        File[] files;
        try {
            files = new File(MotorServer.class.getResource("MotorServer.class").toURI()).getParentFile().listFiles();
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        for (File f : files) {
            String name = f.getName();
            if (!name.endsWith("Handlers.class")) continue;
            try {
                Class<?> c = Class.forName(MotorServer.class.getPackage().getName() + "."
                        + name.substring(0, name.length() - 6), true, MotorServer.class.getClassLoader());
                Method register = c.getMethod("register", MotorServer.class);
                register.invoke(null, this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot register " + name, e);
            }
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = new Req(ex, store);
            reply = dispatch(req);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(-1, String.valueOf(e));
        }
        byte[] bytes = reply.body;
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply dispatch(Req req) throws Exception {
        String action = req.query.get("action");
        for (Object[] r : routes) {
            String route = (String) r[0];
            int q = route.indexOf("?action=");
            String path = q < 0 ? route : route.substring(0, q);
            if (q >= 0 && !route.substring(q + 8).equals(action)) continue;
            if (!req.matches(path)) continue;
            if ((Boolean) r[2] && !Sign.check(req)) return Reply.error(1001, "签名错误");
            synchronized (store) {
                try {
                    return ((Handler) r[1]).handle(req);
                } catch (Reply thrown) {
                    return thrown;
                }
            }
        }
        File file = new File(data, URLDecoder.decode(req.path, "UTF-8"));
        if ("GET".equals(req.method) && file.isFile()
                && file.getCanonicalPath().startsWith(data.getCanonicalPath() + File.separator)) {
            return Reply.file(Files.readAllBytes(file.toPath()), file.getName(), base);
        }
        System.err.println("[motor-server] no handler: " + req.method + " " + req.path
                + (action == null ? "" : "?action=" + action));
        Reply reply = Reply.error(-1, "no such path: " + req.path);
        reply.status = 404;
        return reply;
    }
}
