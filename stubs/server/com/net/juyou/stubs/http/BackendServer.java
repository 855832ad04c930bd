// Replacement HTTP backend (stubs/server): the app's backend can't be had; see the class comment.
package com.net.juyou.stubs.http;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

/**
 * Working replacement of the app's HTTP backend, on an in-memory Store.
 *
 * Wire format (shared with the app's classroot.interface2.OkHttp): POST {servlet}?{group}={..}&{op}={..}
 * with a UTF-8 form body param0..paramN (the caller's String[] in order). The op is the value of p1, b
 * or mode2 (servlets xl, say_day, memberA01165, memberB01165, memberC01165, member, pay). List replies
 * are top-level JSON arrays of flat objects keyed like the app's bean fields; paged replies are
 * {current, pageNo, totlePage, list}. Uploads: POST multipart to /uiface/HUploadFileServlet_photo
 * (field "file") answer {"imgurl": name}; GET /img/imgheadpic/NAME (and /img/imageUpload/NAME,
 * /img/NAME) serve the stored bytes, and the QR card images qr_{user id}.png / qr_g{group id}.png (QrCodes). /html/ah_H5?...&p1=helpCenter|serviceAgreement serve plain pages.
 *
 * Start: java ... com.net.juyou.stubs.http.BackendServer [port]   (default 8090, bound to 127.0.0.1)
 */
public class BackendServer {
    interface Op { Object run(Req r) throws Exception; }

    /** One request: its positional params (missing ones read as ""). */
    static final class Req {
        final List<String> p;
        final String base; // http://host:port the app reached, for the full image URLs some replies carry
        final Map<String, String> query; // the URL's own parameters (the VOD API's GET requests carry all there)
        Req(List<String> p, String base, Map<String, String> query) { this.p = p; this.base = base; this.query = query; }
        String p(int i) { return i < p.size() ? p.get(i) : ""; }
        int size() { return p.size(); }
    }

    final Store store = new Store();
    final Map<String, Op> ops = new HashMap<>();
    HttpServer http;

    BackendServer() {
        UserOps.register(this);
        GroupOps.register(this);
        WalletOps.register(this);
        MomentOps.register(this);
        VodOps.register(this);
        GroupLink.attach(store);
    }

    void op(String servlet, String name, Op op) { ops.put(servlet + "/" + name, op); }

    /** Servers started in this process, by bound port. */
    static final Map<Integer, BackendServer> RUNNING = new java.util.concurrent.ConcurrentHashMap<>();

    /** Starts a server on 127.0.0.1:port (0 = a free port) and returns the bound port. */
    public static int start(int port) throws IOException {
        BackendServer s = new BackendServer();
        int bound = s.listen(port);
        RUNNING.put(bound, s);
        return bound;
    }

    /** Test-only: puts money into an account (the store has no paid way in; recharges stay unpaid). */
    public static void creditForTest(int port, String uid, String yuan) {
        BackendServer s = RUNNING.get(port);
        synchronized (s.store) { s.store.accounts.get(uid).cents += Store.cents(yuan); }
    }

    /** Stops the server started on that port. */
    public static void stop(int port) {
        BackendServer s = RUNNING.remove(port);
        if (s != null) s.http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("backend listening on http://127.0.0.1:" + port);
    }

    int listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return http.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("^/+", "");
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            if (path.equals("uiface/HUploadFileServlet_photo")) {
                reply(ex, 200, "application/json", upload(ex, query.get("VideoId")));
            } else if (path.startsWith("img/") || path.startsWith("apks/") || path.startsWith("voice/")) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                byte[] data;
                synchronized (store) { data = store.files.containsKey(name) ? store.files.get(name) : QrCodes.file(store, name); }
                if (data == null) reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else reply(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", data);
            } else if (path.equals("validateAndCacheCardInfo.json")) { // the card-BIN lookup's stand-in
                reply(ex, 200, "application/json", Json.write(WalletOps.cardBin(query.getOrDefault("cardNo", ""))).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("html/")) {
                reply(ex, 200, "text/html; charset=utf-8", page(query.getOrDefault("p1", "")).getBytes(StandardCharsets.UTF_8));
            } else {
                String name = query.containsKey("p1") ? query.get("p1") : query.containsKey("b") ? query.get("b") : query.containsKey("mode2") ? query.get("mode2") : query.get("Action");
                Op op = ops.get(path + "/" + name);
                if (op == null) {
                    reply(ex, 404, "text/plain", ("no op " + path + "/" + name).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Map<String, String> body = form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                List<String> params = new ArrayList<>();
                for (int i = 0; body.containsKey("param" + i); i++) params.add(body.get("param" + i));
                Object out;
                synchronized (store) { out = op.run(new Req(params, "http://" + ex.getRequestHeaders().getFirst("Host"), query)); }
                String text = out instanceof String ? (String) out : Json.write(out);
                reply(ex, 200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String page(String which) {
        String title = "serviceAgreement".equals(which) ? "服务协议" : "帮助中心";
        String text = "serviceAgreement".equals(which)
                ? "使用本应用即表示您同意遵守本服务协议。请勿发布违法信息，妥善保管账号和密码。"
                : "常见问题：忘记密码可在登录页通过短信验证码找回；红包未领取的金额会退回发送者。";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
    }

    /**
     * multipart/form-data: stores the "file" part under a fresh name (a VOD upload address names its
     * video id: then under that id) and answers {"imgurl": name}.
     */
    private byte[] upload(HttpExchange ex, String videoId) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        String result = "0";
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b >= 0) {
            byte[] boundary = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
            String raw = new String(body, StandardCharsets.ISO_8859_1);
            String sep = new String(boundary, StandardCharsets.ISO_8859_1);
            for (String part : raw.split(java.util.regex.Pattern.quote(sep))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0 || !part.substring(0, head).contains("name=\"file\"")) continue;
                String headers = part.substring(0, head);
                String content = part.substring(head + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                String ext = "jpg";
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"[^\"]*\\.(\\w+)\"").matcher(headers);
                if (m.find()) ext = m.group(1).toLowerCase(Locale.ROOT);
                synchronized (store) {
                    result = (videoId != null ? videoId : "up" + System.currentTimeMillis() + "_" + store.seq()) + "." + ext;
                    store.files.put(result, content.getBytes(StandardCharsets.ISO_8859_1));
                }
            }
        }
        return Json.write(Json.obj("imgurl", result)).getBytes(StandardCharsets.UTF_8);
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            try {
                m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) { throw new IllegalStateException(e); }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(data); }
    }
}
