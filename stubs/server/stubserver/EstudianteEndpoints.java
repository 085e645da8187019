// Replacement for the university's web services: the estudiante area's endpoints, answered from
// stubs/udi-data-estudiante.json (see UdiStubServer).
//
// Each student (by login) has study plans, subjects taken (plan, term, grades, attendance days and,
// in the current term, classes) and instalments. Term summaries, final grades and states, attendance
// counts, the timetable and the balances are worked out here from those.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.Normalizer;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

class EstudianteEndpoints {

    /** A subject is passed with a final grade of 51 or more. */
    static final int NOTA_APROBACION = 51;
    static final String[] OBSERVACIONES = {"Presente", "Falta", "Licencia"};
    static final Locale ES = new Locale("es");

    private final JsonObject data;
    private final UdiStubServer s;

    private EstudianteEndpoints(UdiStubServer s) {
        this.s = s;
        this.data = s.data.getAsJsonObject("estudiante");
    }

    static void register(UdiStubServer s) {
        EstudianteEndpoints e = new EstudianteEndpoints(s);
        s.wcf.put("OCMPC_EstudianteMora", e::mora);
        s.wcf.put("OCMPC_DetalleMoraEstudiante", e::cuotas);
        s.wcf.put("MEHIS_ResumenEstudianteCarreras", e::carreras);
        s.wcf.put("MEHIS_ResumenSemestreHistorico", e::gestiones);
        s.wcf.put("MEHIS_MateriaGestionEstudiante", e::materiasGestion);
        s.wcf.put("MEHIS_ResumenSemestralAsistencia", e::asistencias);
        s.wcf.put("MEHIS_ObtenerDetalleAsistencia", e::detalleAsistencia);
        s.wcf.put("MEHIS_HorarioSemestreActual", e::horario);
        s.wcf.put("BIBLIO_ConsultaLibros", e::libros);
    }

    // ---------------------------------------------------------------- endpoints

    /** OCMPC_EstudianteMora: the student's overdue amount. */
    private JsonElement mora(UdiStubServer.Request req) throws UdiStubServer.Refusal {
        JsonObject user = s.checkUser(req);
        JsonObject o = new JsonObject();
        o.add("CodigioEstudiante", user.get("Codigo"));
        o.add("MontoMora", estudiante(user).get("MontoMora"));
        o.add("NombreEstudiante", user.get("Nombre"));
        return o;
    }

    /** OCMPC_DetalleMoraEstudiante: every instalment of every plan, with its balance. */
    private JsonElement cuotas(UdiStubServer.Request req) throws UdiStubServer.Refusal {
        JsonArray out = new JsonArray();
        for (JsonElement e : estudiante(s.checkUser(req)).getAsJsonArray("Cuotas")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("CodigoPlanEstudios", c.get("Plan"));
            o.addProperty("DescripcionPlanEstudio", plan(c.get("Plan").getAsInt()));
            o.add("CodigoMora", c.get("CodigoMora"));
            o.add("DescripcionMora", c.get("DescripcionMora"));
            o.add("FechaVencimiento", c.get("FechaVencimiento"));
            o.add("Importe", c.get("Importe"));
            o.add("ImportePagado", c.get("ImportePagado"));
            o.addProperty("importSaldo", c.get("Importe").getAsDouble() - c.get("ImportePagado").getAsDouble());
            out.add(o);
        }
        return out;
    }

    /** MEHIS_ResumenEstudianteCarreras: the student's study plans. */
    private JsonElement carreras(UdiStubServer.Request req) throws UdiStubServer.Refusal {
        JsonObject user = s.checkUser(req);
        JsonArray out = new JsonArray();
        for (JsonElement codigo : estudiante(user).getAsJsonArray("Planes")) {
            JsonObject o = new JsonObject();
            o.add("Login", user.get("Login"));
            o.add("CodigoEstudiante", user.get("Codigo"));
            o.add("NombreEstudiante", user.get("Nombre"));
            o.add("CodigoPlanDeEstudios", codigo);
            o.addProperty("DescripcionPlanDeEstudios", plan(codigo.getAsInt()));
            out.add(o);
        }
        return out;
    }

    /** MEHIS_ResumenSemestreHistorico: key3 plan. The plan's terms, oldest first, with their totals. */
    private JsonElement gestiones(UdiStubServer.Request req) throws UdiStubServer.Refusal {
        int plan = entero(req, 3);
        Map<Integer, List<JsonObject>> porGestion = new TreeMap<>();
        for (JsonObject m : materias(req, plan)) {
            porGestion.computeIfAbsent(m.get("Gestion").getAsInt(), k -> new ArrayList<>()).add(m);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<Integer, List<JsonObject>> g : porGestion.entrySet()) {
            int aprobadas = 0, reprobadas = 0, suma = 0;
            for (JsonObject m : g.getValue()) {
                aprobadas += estado(m) == 1 ? 1 : 0;
                reprobadas += estado(m) == 2 ? 1 : 0;
                suma += nota(m);
            }
            JsonObject o = new JsonObject();
            o.addProperty("EstadoSemestre", g.getKey() == data.get("gestionActual").getAsInt() ? 2 : 1);
            o.addProperty("CodigoPlanDeEstudios", plan);
            o.addProperty("DescripcionPlanDeEstudios", plan(plan));
            o.addProperty("CodigoGestion", g.getKey());
            o.addProperty("DescripcionGestion", gestion(g.getKey()));
            o.addProperty("MateriasInscritas", String.valueOf(g.getValue().size()));
            o.addProperty("PromedioNotas", String.format(Locale.US, "%.1f", (double) suma / g.getValue().size()));
            o.addProperty("CantidadMateriasAprobadas", String.valueOf(aprobadas));
            o.addProperty("CantintidadMateriasReprobadas", String.valueOf(reprobadas));
            out.add(o);
        }
        return out;
    }

    /** MEHIS_MateriaGestionEstudiante: key3 plan, key4 term. The subjects taken, with their grades. */
    private JsonElement materiasGestion(UdiStubServer.Request req) throws UdiStubServer.Refusal {
        int gestion = entero(req, 4);
        JsonArray out = new JsonArray();
        for (JsonObject m : materias(req, entero(req, 3))) {
            if (m.get("Gestion").getAsInt() != gestion) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.add("CodigoMateria", m.get("CodigoMateria"));
            o.add("SiglaMateria", m.get("SiglaMateria"));
            o.add("NombreMaeria", m.get("NombreMateria"));
            o.add("PeriodoMateria", m.get("PeriodoMateria"));
            o.add("Grupo", m.get("Grupo"));
            o.add("Docente", m.get("Docente"));
            o.addProperty("Nota", String.valueOf(nota(m)));
            o.addProperty("Estado", estado(m));
            JsonArray notas = new JsonArray();
            for (JsonElement n : m.getAsJsonArray("Notas")) {
                JsonObject nota = n.getAsJsonObject().deepCopy();
                nota.add("Sigla", m.get("SiglaMateria"));
                notas.add(nota);
            }
            o.add("ListaNotas", notas);
            out.add(o);
        }
        return out;
    }

    /** MEHIS_ResumenSemestralAsistencia: key3 plan. Attendance counts of every subject of the plan. */
    private JsonElement asistencias(UdiStubServer.Request req) throws UdiStubServer.Refusal {
        JsonArray out = new JsonArray();
        for (JsonObject m : materias(req, entero(req, 3))) {
            JsonObject o = resumenAsistencia(m);
            o.add("CodigoOferta", m.get("CodigoOferta"));
            out.add(o);
        }
        return out;
    }

    /** MEHIS_ObtenerDetalleAsistencia: key3 offered subject, key4 "semestre". Every class day of the term. */
    private JsonElement detalleAsistencia(UdiStubServer.Request req) throws UdiStubServer.Refusal {
        JsonObject user = s.checkUser(req);
        int oferta = entero(req, 3);
        if (!"semestre".equals(req.key(4))) {
            throw new UdiStubServer.Refusal("Tipo de consulta no v\u00e1lido.");
        }
        for (JsonElement e : estudiante(user).getAsJsonArray("Materias")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("CodigoOferta").getAsInt() == oferta) {
                JsonObject o = resumenAsistencia(m);
                o.addProperty("Fecha", req.key(5));
                o.addProperty("Tipo", req.key(4));
                JsonArray dias = new JsonArray();
                for (Map.Entry<String, String> d : dias(m).entrySet()) {
                    LocalDate fecha = LocalDate.parse(d.getKey());
                    JsonObject dia = new JsonObject();
                    dia.addProperty("Fecha", fecha + "T00:00:00");
                    dia.addProperty("Semana", fecha.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR));
                    dia.addProperty("Mes", fecha.getMonthValue());
                    dia.addProperty("NombreDia", fecha.getDayOfWeek().getDisplayName(TextStyle.FULL, ES));
                    dia.addProperty("Observacion", d.getValue());
                    dias.add(dia);
                }
                o.add("Asistencia", dias);
                return o;
            }
        }
        throw new UdiStubServer.Refusal("La materia no corresponde al estudiante.");
    }

    /** MEHIS_HorarioSemestreActual: the classes of the current term's subjects. */
    private JsonElement horario(UdiStubServer.Request req) throws UdiStubServer.Refusal {
        JsonArray out = new JsonArray();
        for (JsonElement e : estudiante(s.checkUser(req)).getAsJsonArray("Materias")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("Gestion").getAsInt() != data.get("gestionActual").getAsInt() || !m.has("Clases")) {
                continue;
            }
            for (JsonElement c : m.getAsJsonArray("Clases")) {
                JsonObject clase = c.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("SiglaMateria", m.get("SiglaMateria"));
                o.add("NombreMateria", m.get("NombreMateria"));
                o.add("Grupo", m.get("Grupo"));
                String dia = DayOfWeek.of(clase.get("Dia").getAsInt()).getDisplayName(TextStyle.FULL, ES);
                o.addProperty("DiaSemana", dia.substring(0, 1).toUpperCase(ES) + dia.substring(1));
                o.add("Dia", clase.get("Dia"));
                o.add("HoraInicio", clase.get("HoraInicio"));
                o.add("HoraFin", clase.get("HoraFin"));
                o.add("Aula", clase.get("Aula"));
                o.add("NombreDocente", m.get("Docente"));
                out.add(o);
            }
        }
        return out;
    }

    /** BIBLIO_ConsultaLibros: key3 text. Books whose title or author holds it (case and accents aside); any user. */
    private JsonElement libros(UdiStubServer.Request req) throws UdiStubServer.Refusal {
        s.checkUser(req);
        String texto = simple(req.key(3) == null ? "" : req.key(3));
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("libros")) {
            JsonObject libro = e.getAsJsonObject();
            if (simple(libro.get("NombreLibro").getAsString()).contains(texto)
                    || simple(libro.get("Autor").getAsString()).contains(texto)) {
                out.add(libro);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject estudiante(JsonObject user) throws UdiStubServer.Refusal {
        JsonObject e = data.getAsJsonObject("estudiantes").getAsJsonObject(user.get("Login").getAsString());
        if (e == null) {
            throw new UdiStubServer.Refusal("El usuario no es estudiante.");
        }
        return e;
    }

    /** The signed-in student's subjects in this plan, which must be one of theirs. */
    private List<JsonObject> materias(UdiStubServer.Request req, int plan) throws UdiStubServer.Refusal {
        JsonObject est = estudiante(s.checkUser(req));
        boolean suyo = false;
        for (JsonElement p : est.getAsJsonArray("Planes")) {
            suyo |= p.getAsInt() == plan;
        }
        if (!suyo) {
            throw new UdiStubServer.Refusal("El plan de estudios no corresponde al estudiante.");
        }
        List<JsonObject> lista = new ArrayList<>();
        for (JsonElement e : est.getAsJsonArray("Materias")) {
            if (e.getAsJsonObject().get("Plan").getAsInt() == plan) {
                lista.add(e.getAsJsonObject());
            }
        }
        return lista;
    }

    private static int entero(UdiStubServer.Request req, int key) throws UdiStubServer.Refusal {
        try {
            return Integer.parseInt(req.key(key));
        } catch (NumberFormatException e) {
            throw new UdiStubServer.Refusal("Par\u00e1metro key" + key + " no v\u00e1lido.");
        }
    }

    private String plan(int codigo) {
        return data.getAsJsonObject("planes").get(String.valueOf(codigo)).getAsString();
    }

    private String gestion(int codigo) {
        return data.getAsJsonObject("gestiones").get(String.valueOf(codigo)).getAsString();
    }

    /** The final grade: the weighted sum of the grades so far, rounded. */
    private static int nota(JsonObject materia) {
        double suma = 0;
        for (JsonElement e : materia.getAsJsonArray("Notas")) {
            JsonObject n = e.getAsJsonObject();
            suma += n.get("Nota").getAsDouble() * n.get("Peso").getAsDouble() / 100;
        }
        return (int) Math.round(suma);
    }

    /** 0 while the term is under way, then 1 passed or 2 failed. */
    private int estado(JsonObject materia) {
        if (materia.get("Gestion").getAsInt() == data.get("gestionActual").getAsInt()) {
            return 0;
        }
        return nota(materia) >= NOTA_APROBACION ? 1 : 2;
    }

    /** Class days by date, each with its observation. */
    private static Map<String, String> dias(JsonObject materia) {
        Map<String, String> dias = new TreeMap<>();
        JsonObject asistencia = materia.getAsJsonObject("Asistencia");
        for (String observacion : OBSERVACIONES) {
            if (asistencia.has(observacion)) {
                for (JsonElement fecha : asistencia.getAsJsonArray(observacion)) {
                    dias.put(fecha.getAsString(), observacion);
                }
            }
        }
        return dias;
    }

    /** The attendance fields shared by the summary and the detail. */
    private JsonObject resumenAsistencia(JsonObject m) {
        int presentes = 0, faltas = 0;
        Map<String, String> dias = dias(m);
        for (String observacion : dias.values()) {
            presentes += observacion.equals("Presente") ? 1 : 0;
            faltas += observacion.equals("Falta") ? 1 : 0;
        }
        int total = Math.max(dias.size(), 1);
        JsonObject o = new JsonObject();
        o.addProperty("Asistencia", presentes);
        o.addProperty("Faltas", faltas);
        o.add("CodigoGestion", m.get("Gestion"));
        o.addProperty("DescripcionGestion", gestion(m.get("Gestion").getAsInt()));
        o.add("Grupo", m.get("Grupo"));
        o.add("NombreDocente", m.get("Docente"));
        o.add("NombreMateria", m.get("NombreMateria"));
        o.addProperty("PorcentajeAsistencia", String.valueOf(Math.round(presentes * 100.0 / total)));
        o.addProperty("PorcentajeFaltas", String.valueOf(Math.round(faltas * 100.0 / total)));
        o.add("SiglaMateria", m.get("SiglaMateria"));
        return o;
    }

    /** Lower case without accents, for searching. */
    private static String simple(String texto) {
        return Normalizer.normalize(texto, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }
}
