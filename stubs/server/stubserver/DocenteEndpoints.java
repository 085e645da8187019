// Replacement for the university's web services: the docente area's endpoints, answered from
// stubs/udi-data-docente.json (see UdiStubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import stubserver.UdiStubServer.Refusal;
import stubserver.UdiStubServer.Request;

/**
 * A teacher's offerings (Ofertas: subject, group, students, weekly slots, grades by type) and the attendance taken
 * per slot and date (Asistencias: the absent and on-leave student codes). Several calls send the password as a
 * number (key2); it is checked as text all the same. TipoFalta is the kind of absence: "A" absent (the
 * registration screen ticks these), "L" on leave, "" none; the report's EstadoAsistencia is A present, F absent,
 * L on leave.
 */
class DocenteEndpoints {
    /** NombreDia by CodigoDia (1 Monday .. 7 Sunday), without accents, as the app compares it with the weekday. */
    static final String[] DIAS = {"Lunes", "Martes", "Miercoles", "Jueves", "Viernes", "Sabado", "Domingo"};

    private final UdiStubServer s;
    private final JsonObject d;

    private DocenteEndpoints(UdiStubServer s) {
        this.s = s;
        this.d = s.data.getAsJsonObject("docente");
    }

    static void register(UdiStubServer s) {
        DocenteEndpoints e = new DocenteEndpoints(s);
        s.wcf.put("MEHIS_GestionDocente", e::gestiones);
        s.wcf.put("MEHIS_MateriaGestionDocente", e::materias);
        s.wcf.put("MEHIS_ListaNotasTipoNota", e::notas);
        s.wcf.put("MEHIS_ListaHorariosMateriaOfertada", e::horarios);
        s.wcf.put("MEHIS_ListaAlumnosAsistenciaFecha", e::alumnosFecha);
        s.wcf.put("MEHIS_GuardarAsistencia", e::guardarAsistencia);
        s.wcf.put("MEHIS_ListadoAsistenciaOferta", e::listadoAsistencia);
        s.wcf.put("MEHIS_HorarioSemestreActualDocente", e::horarioSemestre);
    }

    /** MEHIS_GestionDocente: key1, key2. The gestiones in which the teacher has offerings, newest first. */
    private JsonElement gestiones(Request req) throws Refusal {
        List<JsonObject> ofertas = ofertas(docente(req), 0);
        JsonArray out = new JsonArray();
        for (JsonElement g : d.getAsJsonArray("Gestiones")) {
            int codigo = g.getAsJsonObject().get("CodigoGestion").getAsInt();
            if (ofertas.stream().anyMatch(o -> o.get("CodigoGestion").getAsInt() == codigo)) {
                out.add(g);
            }
        }
        return out;
    }

    /** MEHIS_MateriaGestionDocente: key1, key2, key3 CodigoGestion (0 all). The teacher's subjects. */
    private JsonElement materias(Request req) throws Refusal {
        JsonObject docente = docente(req);
        JsonArray out = new JsonArray();
        for (JsonObject o : ofertas(docente, entero(req, 3))) {
            JsonObject m = copia(o, "CodigoDocente", "CodigoGestion", "CodigoMateria", "CodigoOferta", "Estado", "dEstado",
                    "Grupo", "NombreMaeria", "SiglaMateria", "CodigoPlanDeEstudios", "DescripcionPlanDeEstudios");
            m.add("DescripcionGestion", gestion(o.get("CodigoGestion").getAsInt()).get("DescripcionGestion"));
            m.add("NombreDocente", docente.get("Nombre"));
            out.add(m);
        }
        return out;
    }

    /** MEHIS_ListaNotasTipoNota: key1, key2, key3 CodigoOferta, key4 tipo (1, 2 first/second partial, 3 final). */
    private JsonElement notas(Request req) throws Refusal {
        JsonObject oferta = oferta(docente(req), entero(req, 3));
        int tipo = entero(req, 4);
        if (tipo < 1 || tipo > 3) {
            throw new Refusal("Tipo de nota no v\u00e1lido.");
        }
        JsonObject notas = oferta.has("Notas") ? oferta.getAsJsonObject("Notas").getAsJsonObject(String.valueOf(tipo)) : null;
        if (notas == null) {
            throw new Refusal("No hay notas registradas para esta materia.");
        }
        JsonArray evaluaciones = notas.getAsJsonArray("Evaluaciones");
        JsonArray out = new JsonArray();
        for (JsonElement c : oferta.getAsJsonArray("Estudiantes")) {
            JsonObject fila = estudiante(c.getAsInt());
            fila.addProperty("TipoFalta", "");
            fila.addProperty("TipoNota", String.valueOf(tipo));
            fila.add("ListaAsistencia", new JsonArray());
            JsonArray lista = new JsonArray();
            JsonArray suyas = notas.getAsJsonObject("Notas").getAsJsonArray(c.getAsString());
            for (int i = 0; i < evaluaciones.size(); i++) {
                JsonObject n = new JsonObject();
                n.add("AbreviaturaEvaluacion", evaluaciones.get(i).getAsJsonArray().get(0));
                n.add("DescripcionEvaluacion", evaluaciones.get(i).getAsJsonArray().get(1));
                n.addProperty("NOrden", i + 1);
                n.add("Nota", suyas.get(i));
                lista.add(n);
            }
            fila.add("ListaNotas", lista);
            out.add(fila);
        }
        return out;
    }

    /** MEHIS_ListaHorariosMateriaOfertada: key1, key2 (number), key3 CodigoOferta. The offering's weekly slots. */
    private JsonElement horarios(Request req) throws Refusal {
        JsonObject oferta = oferta(docente(req), entero(req, 3));
        JsonArray out = new JsonArray();
        for (JsonElement h : oferta.getAsJsonArray("Horarios")) {
            JsonObject slot = copia(h.getAsJsonObject(), "Aula", "CodigoDia", "CodigoHorario", "HoraInicial", "HoraFinal");
            slot.add("CodigoOferta", oferta.get("CodigoOferta"));
            slot.addProperty("NombreDia", DIAS[slot.get("CodigoDia").getAsInt() - 1]);
            out.add(slot);
        }
        if (out.size() == 0) {
            throw new Refusal("La materia no tiene horarios.");
        }
        return out;
    }

    /** MEHIS_ListaAlumnosAsistenciaFecha: key1, key2 (number), key3 CodigoOferta, key4 CodigoHorario, key5 date. */
    private JsonElement alumnosFecha(Request req) throws Refusal {
        JsonObject oferta = oferta(docente(req), entero(req, 3));
        JsonObject horario = horario(oferta, entero(req, 4));
        if (horario == null) {
            throw new Refusal("El horario no pertenece a la materia.");
        }
        JsonObject registro = registro(horario, fecha(req, 5, horario));
        JsonArray out = new JsonArray();
        for (JsonElement c : oferta.getAsJsonArray("Estudiantes")) {
            JsonObject fila = estudiante(c.getAsInt());
            fila.addProperty("TipoFalta", tipoFalta(registro, c));
            fila.add("ListaAsistencia", new JsonArray());
            out.add(fila);
        }
        return out;
    }

    /**
     * MEHIS_GuardarAsistencia: key1, key2 (number), key3 CodigoHorario, key4 date, key5 the absent students' codes
     * ("0" none). They replace the absences stored for that slot and date; leaves stay.
     */
    private JsonElement guardarAsistencia(Request req) throws Refusal {
        int codigoHorario = entero(req, 3);
        JsonObject oferta = null;
        JsonObject horario = null;
        for (JsonObject o : ofertas(docente(req), 0)) {
            if (horario == null && (horario = horario(o, codigoHorario)) != null) {
                oferta = o;
            }
        }
        if (horario == null) {
            throw new Refusal("No hay un horario de la materia para la fecha elegida.");
        }
        if (oferta.get("Estado").getAsInt() != 1) {
            throw new Refusal("La materia est\u00e1 cerrada.");
        }
        String fecha = fecha(req, 4, horario);
        JsonArray faltas = new JsonArray();
        if (!"0".equals(req.key(5))) {
            for (String codigo : String.valueOf(req.key(5)).split(",")) {
                JsonPrimitive c = new JsonPrimitive(entero(codigo.trim(), 5));
                if (!oferta.getAsJsonArray("Estudiantes").contains(c)) {
                    throw new Refusal("El estudiante " + codigo + " no est\u00e1 inscrito en la materia.");
                }
                faltas.add(c);
            }
        }
        JsonObject registro = registro(horario, fecha);
        if (registro == null) {
            registro = new JsonObject();
            registro.add("CodigoHorario", horario.get("CodigoHorario"));
            registro.addProperty("Fecha", fecha);
            registro.add("Licencias", new JsonArray());
            d.getAsJsonArray("Asistencias").add(registro);
        }
        registro.add("Faltas", faltas);
        return new JsonPrimitive("Asistencia registrada");
    }

    /**
     * MEHIS_ListadoAsistenciaOferta: key1, key2 (number), key3 CodigoOferta. One row per date taken and student,
     * by date, each with that one attendance.
     */
    private JsonElement listadoAsistencia(Request req) throws Refusal {
        JsonObject oferta = oferta(docente(req), entero(req, 3));
        List<JsonObject> registros = new ArrayList<>();
        for (JsonElement r : d.getAsJsonArray("Asistencias")) {
            if (horario(oferta, r.getAsJsonObject().get("CodigoHorario").getAsInt()) != null) {
                registros.add(r.getAsJsonObject());
            }
        }
        registros.sort(Comparator.comparing(r -> r.get("Fecha").getAsString()));
        JsonArray out = new JsonArray();
        int codigo = 0;
        for (JsonObject registro : registros) {
            for (JsonElement c : oferta.getAsJsonArray("Estudiantes")) {
                String tipo = tipoFalta(registro, c);
                JsonObject asistencia = new JsonObject();
                asistencia.addProperty("CodigoAsistencia", ++codigo);
                asistencia.addProperty("EstadoAsistencia", tipo.equals("A") ? "F" : tipo.equals("L") ? "L" : "A");
                asistencia.add("FechaAsistencia", registro.get("Fecha"));
                JsonObject fila = estudiante(c.getAsInt());
                fila.addProperty("TipoFalta", tipo);
                JsonArray lista = new JsonArray();
                lista.add(asistencia);
                fila.add("ListaAsistencia", lista);
                out.add(fila);
            }
        }
        return out;
    }

    /** MEHIS_HorarioSemestreActualDocente: key1, key2. The teacher's slots in the current gestion. */
    private JsonElement horarioSemestre(Request req) throws Refusal {
        JsonObject docente = docente(req);
        DateTimeFormatter doce = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
        JsonArray out = new JsonArray();
        for (JsonObject o : ofertas(docente, 0)) {
            if (gestion(o.get("CodigoGestion").getAsInt()).get("EsGestionActual").getAsInt() != 1) {
                continue;
            }
            for (JsonElement e : o.getAsJsonArray("Horarios")) {
                JsonObject h = e.getAsJsonObject();
                JsonObject clase = copia(o, "SiglaMateria", "Grupo");
                clase.add("NombreMateria", o.get("NombreMaeria"));
                clase.addProperty("DiaSemana", DIAS[h.get("CodigoDia").getAsInt() - 1]);
                clase.add("Dia", h.get("CodigoDia"));
                clase.addProperty("HoraInicio", LocalTime.parse(h.get("HoraInicial").getAsString()).format(doce));
                clase.addProperty("HoraFin", LocalTime.parse(h.get("HoraFinal").getAsString()).format(doce));
                clase.add("Aula", h.get("Aula"));
                clase.add("NombreDocente", docente.get("Nombre"));
                out.add(clase);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- helpers

    /** The user of key1 and key2 (the password as text or as a number), who must be a teacher. */
    private JsonObject docente(Request req) throws Refusal {
        JsonObject user = s.checkUser(req);
        if (user.get("EsDocente").getAsInt() != 1) {
            throw new Refusal("El usuario no es docente.");
        }
        return user;
    }

    /** The teacher's offerings in a gestion (0 all). */
    private List<JsonObject> ofertas(JsonObject docente, int codigoGestion) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("Ofertas")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("CodigoDocente").equals(docente.get("Codigo"))
                    && (codigoGestion == 0 || o.get("CodigoGestion").getAsInt() == codigoGestion)) {
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject oferta(JsonObject docente, int codigoOferta) throws Refusal {
        for (JsonObject o : ofertas(docente, 0)) {
            if (o.get("CodigoOferta").getAsInt() == codigoOferta) {
                return o;
            }
        }
        throw new Refusal("La materia no pertenece al docente.");
    }

    private static JsonObject horario(JsonObject oferta, int codigoHorario) {
        for (JsonElement h : oferta.getAsJsonArray("Horarios")) {
            if (h.getAsJsonObject().get("CodigoHorario").getAsInt() == codigoHorario) {
                return h.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject gestion(int codigo) {
        for (JsonElement g : d.getAsJsonArray("Gestiones")) {
            if (g.getAsJsonObject().get("CodigoGestion").getAsInt() == codigo) {
                return g.getAsJsonObject();
            }
        }
        throw new IllegalStateException("gestion " + codigo);
    }

    /** A new row with the student's code, name and registration number. */
    private JsonObject estudiante(int codigo) {
        for (JsonElement e : d.getAsJsonArray("Estudiantes")) {
            if (e.getAsJsonObject().get("CodigoEstudiante").getAsInt() == codigo) {
                return e.getAsJsonObject().deepCopy();
            }
        }
        throw new IllegalStateException("estudiante " + codigo);
    }

    /** The attendance taken in a slot on a date, or null. */
    private JsonObject registro(JsonObject horario, String fecha) {
        for (JsonElement r : d.getAsJsonArray("Asistencias")) {
            JsonObject registro = r.getAsJsonObject();
            if (registro.get("CodigoHorario").equals(horario.get("CodigoHorario")) && registro.get("Fecha").getAsString().equals(fecha)) {
                return registro;
            }
        }
        return null;
    }

    private static String tipoFalta(JsonObject registro, JsonElement codigo) {
        if (registro == null) {
            return "";
        }
        return registro.getAsJsonArray("Faltas").contains(codigo) ? "A" : registro.getAsJsonArray("Licencias").contains(codigo) ? "L" : "";
    }

    /** Key n as a yyyy-MM-dd date, which must fall on the slot's weekday. */
    private static String fecha(Request req, int n, JsonObject horario) throws Refusal {
        LocalDate fecha;
        try {
            fecha = LocalDate.parse(String.valueOf(req.key(n)));
        } catch (DateTimeParseException e) {
            throw new Refusal("Fecha no v\u00e1lida.");
        }
        if (fecha.getDayOfWeek().getValue() != horario.get("CodigoDia").getAsInt()) {
            throw new Refusal("La fecha no corresponde al horario.");
        }
        return fecha.toString();
    }

    private static int entero(Request req, int n) throws Refusal {
        return entero(req.key(n), n);
    }

    private static int entero(String valor, int n) throws Refusal {
        try {
            return Integer.parseInt(valor);
        } catch (NumberFormatException e) {
            throw new Refusal("Par\u00e1metro key" + n + " no v\u00e1lido.");
        }
    }

    private static JsonObject copia(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.add(k, from.get(k));
        }
        return o;
    }
}
