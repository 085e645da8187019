// Replacement for the university's web services: the publico area's endpoints, answered from
// stubs/udi-data-publico.json (see UdiStubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;

class PublicoEndpoints {
    /** State and description of a case just sent to the suggestion box. */
    static final int SIN_ATENDER = 5;
    static final String SIN_ATENDER_TEXTO = "Sin atender";

    private final UdiStubServer s;
    private final JsonObject data;

    private PublicoEndpoints(UdiStubServer s) {
        this.s = s;
        this.data = s.data.getAsJsonObject("publico");
    }

    static void register(UdiStubServer s) {
        PublicoEndpoints p = new PublicoEndpoints(s);
        s.backend.put("gestion-udi/noticia", p::noticias);
        s.backend.put("gestion-udi/noticia-favorita", p::noticiaFavorita);
        s.backend.put("gestion-udi/evento", p::eventos);
        s.backend.put("gestion-udi/asistir-evento", p::asistirEvento);
        s.backend.put("gestion-udi/bolsadetrabajo", req -> p.data.get("bolsaTrabajo"));
        s.backend.put("gestion-udi/documento", req -> p.data.get("documentos"));
        s.backend.put("gestion-udi/datosudi", req -> p.data.get("datosUdi"));
        s.backend.put("gestion-udi/oferta_academia", p::ofertaAcademica);
        s.wcf.put("MEHIS_EducacionContinua", p::educacionContinua);
        s.wcf.put("Ercas_ReciboSugerencias", p::sugerencias);
        s.wcf.put("Ercas_RegistroSugerenciaReclamo", p::registrarSugerencia);
        // The documents' URLs ("{base}/doc/...") are served by this server.
        for (JsonElement e : p.data.getAsJsonArray("documentos")) {
            JsonObject doc = e.getAsJsonObject();
            String pdf = "%PDF-1.4\n% " + doc.get("Nombre").getAsString() + "\n%%EOF\n";
            s.files.put(doc.get("URL_DOC").getAsString().replace("{base}", ""), pdf.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** gestion-udi/noticia {UserId}: every news item, Favorito as that user marked it. */
    private JsonElement noticias(UdiStubServer.Request req) {
        JsonArray favoritos = lista(data.getAsJsonObject("favoritos"), userId(req));
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("noticias")) {
            JsonObject noticia = e.getAsJsonObject().deepCopy();
            noticia.addProperty("Favorito", favoritos.contains(noticia.get("NoticiaId")));
            out.add(noticia);
        }
        return out;
    }

    /** gestion-udi/noticia-favorita {DatoStr: favourite, DatoG: NoticiaId, UserId}: a signed-in user's mark. */
    private JsonElement noticiaFavorita(UdiStubServer.Request req) throws UdiStubServer.Refusal {
        return marcar(req, "favoritos", data.getAsJsonArray("noticias"), "NoticiaId", "Noticia no encontrada.");
    }

    /** gestion-udi/evento {UserId}: the events by date, Asistencia as that user confirmed it. */
    private JsonElement eventos(UdiStubServer.Request req) {
        JsonArray asistencias = lista(data.getAsJsonObject("asistencias"), userId(req));
        JsonArray out = data.getAsJsonArray("eventos").deepCopy();
        for (JsonElement fecha : out) {
            for (JsonElement e : fecha.getAsJsonObject().getAsJsonArray("Evento")) {
                e.getAsJsonObject().addProperty("Asistencia", asistencias.contains(e.getAsJsonObject().get("EventoId")));
            }
        }
        return out;
    }

    /** gestion-udi/asistir-evento {DatoStr: attends, DatoG: EventoId, UserId}: a signed-in user's attendance. */
    private JsonElement asistirEvento(UdiStubServer.Request req) throws UdiStubServer.Refusal {
        JsonArray eventos = new JsonArray();
        for (JsonElement fecha : data.getAsJsonArray("eventos")) {
            eventos.addAll(fecha.getAsJsonObject().getAsJsonArray("Evento"));
        }
        return marcar(req, "asistencias", eventos, "EventoId", "Evento no encontrado.");
    }

    /** gestion-udi/oferta_academia {UserId}: the programmes offered to that user's type (a guest's UserId is ""). */
    private JsonElement ofertaAcademica(UdiStubServer.Request req) throws UdiStubServer.Refusal {
        String user = userId(req);
        return paraTipo(data.getAsJsonArray("ofertaAcademica"), user.isEmpty() ? "Invitado" : usuario(user).get("Tipo").getAsString());
    }

    /** MEHIS_EducacionContinua key1 user, key2 password (a guest sends the fixed pair): the courses for that user's type. */
    private JsonElement educacionContinua(UdiStubServer.Request req) throws UdiStubServer.Refusal {
        JsonObject invitado = data.getAsJsonObject("invitadoWcf");
        boolean esInvitado = invitado.get("Login").getAsString().equals(req.key(1))
                && invitado.get("Pass").getAsString().equals(req.key(2));
        return paraTipo(data.getAsJsonArray("educacionContinua"), esInvitado ? "Invitado" : s.checkUser(req).get("Tipo").getAsString());
    }

    /** Ercas_ReciboSugerencias key1 user, key2 password: the user's cases, oldest first. */
    private JsonElement sugerencias(UdiStubServer.Request req) throws UdiStubServer.Refusal {
        return lista(data.getAsJsonObject("sugerencias"), s.checkUser(req).get("Login").getAsString());
    }

    /** Ercas_RegistroSugerenciaReclamo key1 user, key2 password, key3 Sugerencia|Reclamo, key4 text: a new, unanswered case. */
    private JsonElement registrarSugerencia(UdiStubServer.Request req) throws UdiStubServer.Refusal {
        JsonObject user = s.checkUser(req);
        if (!"Sugerencia".equals(req.key(3)) && !"Reclamo".equals(req.key(3))) {
            throw new UdiStubServer.Refusal("Indique si es una sugerencia o un reclamo.");
        }
        JsonObject caso = new JsonObject();
        caso.addProperty("AsuntoCaso", req.key(3));
        caso.addProperty("Estado", SIN_ATENDER);
        caso.addProperty("DescripcionEstado", SIN_ATENDER_TEXTO);
        caso.addProperty("DescripcionCaso", req.key(4) == null ? "" : req.key(4));
        caso.addProperty("FechaRegistro", LocalDateTime.now().withNano(0).toString());
        for (String sinRespuesta : new String[]{"FechaRespuesta", "EstadoRespuesta", "TipoRespuesta", "ResponsableRespuesta", "DescripcionRespuesta"}) {
            caso.add(sinRespuesta, JsonNull.INSTANCE);
        }
        lista(data.getAsJsonObject("sugerencias"), user.get("Login").getAsString()).add(caso);
        return JsonNull.INSTANCE;
    }

    // ---------------------------------------------------------------- helpers

    /** Adds (DatoStr true) or removes the item DatoG to the user's list under key; only a known user may. */
    private JsonElement marcar(UdiStubServer.Request req, String key, JsonArray items, String idKey, String noEncontrado)
            throws UdiStubServer.Refusal {
        JsonObject body = req.body.getAsJsonObject();
        String user = userId(req);
        usuario(user);
        JsonElement id = null;
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get(idKey).getAsString().equals(body.get("DatoG").getAsString())) {
                id = e.getAsJsonObject().get(idKey);
            }
        }
        if (id == null) {
            throw new UdiStubServer.Refusal(noEncontrado);
        }
        JsonArray marcados = lista(data.getAsJsonObject(key), user);
        marcados.remove(id);
        if (body.get("DatoStr").getAsBoolean()) {
            marcados.add(id);
        }
        return JsonNull.INSTANCE;
    }

    /** The backend's UserId (the login; "" for a guest). */
    private static String userId(UdiStubServer.Request req) {
        JsonElement id = req.body == null ? null : req.body.getAsJsonObject().get("UserId");
        return id == null || id.isJsonNull() ? "" : id.getAsString();
    }

    /** The user whose login is this UserId, or a refusal (a guest has none). */
    private JsonObject usuario(String login) throws UdiStubServer.Refusal {
        for (JsonElement e : s.data.getAsJsonArray("usuarios")) {
            if (e.getAsJsonObject().get("Login").getAsString().equals(login)) {
                return e.getAsJsonObject();
            }
        }
        throw new UdiStubServer.Refusal("Inicie sesi\u00f3n para usar esta opci\u00f3n.");
    }

    /** The items whose TipoUsuario lists the code of this user type. */
    private JsonArray paraTipo(JsonArray items, String tipo) {
        JsonElement codigo = data.getAsJsonObject("tiposUsuario").get(tipo);
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            if (e.getAsJsonObject().getAsJsonArray("TipoUsuario").contains(codigo)) {
                out.add(e);
            }
        }
        return out;
    }

    /** The array under key, created empty when absent. */
    private static JsonArray lista(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }
}
