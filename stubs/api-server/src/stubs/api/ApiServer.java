// Stand-in for the app's REST server (base .../api/service/, the calls of app.api.ApiInterface): the plumbing.
// JDK HttpServer on 127.0.0.1, JSON by Gson, multipart parsed here; the calls themselves are in Routes.
// GET files/<path> serves the images that it holds (data/files and the uploaded image parts).
package stubs.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {
    static final String PREFIX = "/api/service/";
    private static final Gson GSON = new Gson();
    private static final Pattern HEADER = Pattern.compile("(name|filename)=\"([^\"]*)\"");

    private final HttpServer http;
    private final Routes routes = new Routes();

    private ApiServer(HttpServer http) {
        this.http = http;
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free port) over a fresh copy of its data. */
    public static ApiServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ApiServer server = new ApiServer(http);
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in listening at " + server.baseUrl() + " (users in stubs/api-server/data/users.json)");
    }

    /** The base URL for the system property api.base.url; ends with "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        http.stop(0);
    }

    /** The stored data acquisition records (server JSON shape: id, user_id, pourashava_id, ..., files, recommend). */
    public List<JsonObject> acquisitions() {
        synchronized (routes) { return new ArrayList<>(routes.acquisitions); }
    }

    /** The certificates stored by insert (their text parts, id and files) and changed by update. */
    public List<JsonObject> certificates() {
        synchronized (routes) { return new ArrayList<>(routes.certificates); }
    }

    /** Part names of the last multipart request, in the order sent. */
    public List<String> lastParts() {
        synchronized (routes) { return new ArrayList<>(routes.lastParts); }
    }

    /** Makes the user with this email the logged-in one, as a successful login does (for tests that store the session themselves). */
    public void session(String email) {
        synchronized (routes) { routes.session = routes.userByEmail(email); }
    }

    /** A JSON data file from the class path (stubs/api-server/data is a test resource dir with target path api-server). */
    static JsonObject load(String name) {
        return JsonParser.parseString(new String(bytes(name), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A data file's bytes from the class path. */
    static byte[] bytes(String name) {
        try (InputStream in = ApiServer.class.getResourceAsStream("/api-server/" + name)) {
            if (in == null) throw new IllegalStateException("api-server/" + name + " is not on the class path");
            return in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (ex.getRequestMethod().equals("GET") && path.startsWith(PREFIX + "files/")) {
            serveFile(ex, path.substring((PREFIX + "files/").length()));
            return;
        }
        int status = 200;
        JsonObject reply = new JsonObject();
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            Routes.Req req = new Routes.Req();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (!path.startsWith(PREFIX)) throw new Routes.Fail(404, "Not found");
            if (type != null && type.startsWith("multipart/")) {
                req.parts = multipart(body, type);
            } else if (body.length > 0) {
                req.json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            }
            JsonElement data;
            synchronized (routes) {
                if (req.parts != null) routes.lastParts = new ArrayList<>(req.parts.keySet());
                data = routes.call(ex.getRequestMethod(), path.substring(PREFIX.length()), req);
            }
            reply.addProperty("success", true);
            reply.addProperty("message", req.message);
            reply.add("data", data);
        } catch (Routes.Fail f) {
            status = f.status;
            reply.addProperty("success", false);
            reply.addProperty("message", f.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            reply.addProperty("success", false);
            reply.addProperty("message", "Bad request: " + e.getMessage());
        }
        try {
            byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, out.length);
            ex.getResponseBody().write(out);
        } finally {
            ex.close();
        }
    }

    /** GET files/<path>: a file that the stand-in holds, with its content type, or 404. */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] file;
        synchronized (routes) { file = routes.files.get(name); }
        try {
            if (file == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            String type = URLConnection.guessContentTypeFromName(name);
            ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
            ex.sendResponseHeaders(200, file.length);
            ex.getResponseBody().write(file);
        } finally {
            ex.close();
        }
    }

    /** multipart/form-data: part name -> Part, in the order sent. */
    static Map<String, Routes.Part> multipart(byte[] body, String contentType) {
        String boundary = contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        Map<String, Routes.Part> parts = new LinkedHashMap<>();
        for (String chunk : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int split = chunk.indexOf("\r\n\r\n");
            if (split < 0 || chunk.startsWith("--")) continue;
            String name = null, filename = null;
            Matcher m = HEADER.matcher(chunk.substring(0, split));
            while (m.find()) {
                if (m.group(1).equals("name")) name = m.group(2); else filename = m.group(2);
            }
            String content = chunk.substring(split + 4, Math.max(split + 4, chunk.length() - 2));
            if (name != null) parts.put(name, new Routes.Part(filename, content.getBytes(StandardCharsets.ISO_8859_1)));
        }
        return parts;
    }
}
