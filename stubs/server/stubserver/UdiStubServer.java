// Replacement for the university's web services, for tests and the start command: a small local HTTP server that
// answers the WCF service (wsMovil.svc) and the backend (app.service/api) from the data files stubs/udi-data*.json:
// the users in udi-data.json, each area's data in udi-data-<area>.json, whose endpoints its <Area>Endpoints class adds.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class UdiStubServer {
    static final String WCF_PATH = "/wsActiveRestfull/wsMovil.svc/";
    static final String BACKEND_PATH = "/app.service/api/";
    static final String IMG_PATH = "/img/";
    /** Application key of the login call (LoginPOJO.lsKapp). */
    static final String KAPP = "AudiA2018";
    static final String BAD_LOGIN = "Usuario o contrase\u00f1a incorrectos.";

    /** One endpoint: returns the Values (WCF) or Data (backend) of a success, or throws Refusal. */
    interface Handler {
        JsonElement handle(Request req) throws Refusal;
    }

    /** A refusal: answered with code "1" and this message. */
    static class Refusal extends Exception {
        Refusal(String message) {
            super(message);
        }
    }

    /** The query keys (key1..key5) and the JSON body (null when empty) of a call. */
    static class Request {
        final Map<String, String> query;
        final JsonElement body;

        Request(Map<String, String> query, JsonElement body) {
            this.query = query;
            this.body = body;
        }

        String key(int n) {
            return query.get("key" + n);
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    final Map<String, Handler> wcf = new HashMap<>();
    final Map<String, Handler> backend = new HashMap<>();
    /** Files served as they are, by path (an area's downloads). */
    final Map<String, byte[]> files = new HashMap<>();
    final JsonObject data;
    private HttpServer server;
    private String base;

    private UdiStubServer(JsonObject data) {
        this.data = data;
        // WCF service, by endpoint name
        wcf.put("DB_LoginUsuario", this::login);
        // Backend, by path under app.service/api/
        backend.put("gestion-udi/portada", this::portada);
        EstudianteEndpoints.register(this);
        DocenteEndpoints.register(this);
        PublicoEndpoints.register(this);
    }

    public static UdiStubServer start() throws IOException {
        JsonObject data = read("stubs/udi-data.json");
        for (String area : new String[]{"estudiante", "docente", "publico"}) {
            data.add(area, read("stubs/udi-data-" + area + ".json"));
        }
        UdiStubServer stub = new UdiStubServer(data);
        stub.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        stub.server.createContext("/", stub::serve);
        stub.server.start();
        stub.base = "http://127.0.0.1:" + stub.server.getAddress().getPort();
        return stub;
    }

    private static JsonObject read(String file) throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, JsonObject.class);
        }
    }

    public String wcfUrl() {
        return base + WCF_PATH;
    }

    public String backendUrl() {
        return base + BACKEND_PATH;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        UdiStubServer stub = start();
        System.out.println("WCF:     " + stub.wcfUrl());
        System.out.println("Backend: " + stub.backendUrl());
    }

    // ---------------------------------------------------------------- endpoints

    /** DB_LoginUsuario: key1 login, key2 password, key3 application key. Values = the user's UsuarioJSON. */
    private JsonElement login(Request req) throws Refusal {
        if (!KAPP.equals(req.key(3))) {
            throw new Refusal("Aplicaci\u00f3n no autorizada.");
        }
        return checkUser(req);
    }

    /** gestion-udi/portada: the home screen slider. */
    private JsonElement portada(Request req) {
        return data.getAsJsonObject("publico").get("portada");
    }

    // ---------------------------------------------------------------- helpers

    /** The user whose login is key1 and password key2, or a refusal. */
    JsonObject checkUser(Request req) throws Refusal {
        for (JsonElement e : data.getAsJsonArray("usuarios")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("Login").getAsString().equals(req.key(1))) {
                if (user.get("Pass").getAsString().equals(req.key(2))) {
                    return user;
                }
                break;
            }
        }
        throw new Refusal(BAD_LOGIN);
    }

    static JsonObject wcfEnvelope(String code, String message, JsonElement values) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("Message", message);
        o.add("Values", values);
        return o;
    }

    static JsonObject backendEnvelope(String code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("Codigo", code);
        o.addProperty("Mensaje", message);
        o.add("Data", data);
        o.add("FechaHora", new JsonPrimitive(LocalDateTime.now().withNano(0).toString()));
        return o;
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Handler h = path.startsWith(WCF_PATH) ? wcf.get(path.substring(WCF_PATH.length()))
                    : path.startsWith(BACKEND_PATH) ? backend.get(path.substring(BACKEND_PATH.length())) : null;
            if (h != null) {
                String code = "0";
                String message = "OK";
                JsonElement value = null;
                try {
                    value = h.handle(request(ex));
                } catch (Refusal r) {
                    code = "1";
                    message = r.getMessage();
                }
                sendJson(ex, path.startsWith(WCF_PATH) ? wcfEnvelope(code, message, value) : backendEnvelope(code, message, value));
            } else if (path.startsWith(IMG_PATH) && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path.substring(IMG_PATH.length())));
            } else if (files.containsKey(path)) {
                send(ex, 200, "application/octet-stream", files.get(path));
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Request request(HttpExchange ex) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        JsonElement body = text.trim().isEmpty() ? null : gson.fromJson(text, JsonElement.class);
        return new Request(query, body);
    }

    /** Writes the envelope, with every "{base}" in the data replaced by this server's address. */
    private void sendJson(HttpExchange ex, JsonObject answer) throws IOException {
        String json = gson.toJson(answer).replace("{base}", base);
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A small PNG: a white circle on a background whose colour depends on the name. */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.7f));
        g.fillRect(0, 0, 320, 160);
        g.setColor(Color.WHITE);
        g.fillOval(110, 30, 100, 100);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
