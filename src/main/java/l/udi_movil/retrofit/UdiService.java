/*
 * Declares the Retrofit endpoints the app calls. Most are GETs whose arguments become query
 * parameters key1 to key5 in declaration order, with results wrapped in Respuesta. The gestion-udi
 * and usuario paths instead send a JSON body or nothing and return RespuestaOsb. Paths are
 * relative, so the host comes from whichever Cliente method built the proxy.
 */
package l.udi_movil.retrofit;

import java.util.ArrayList;
import java.util.List;

import l.udi_movil.json.Docente.DEducacionContinuaJSON;
import l.udi_movil.json.Docente.DEstudianteRegistroJSON;
import l.udi_movil.json.Docente.DEvaluacionCabeceraJSON;
import l.udi_movil.json.Docente.DGestionDocJSON;
import l.udi_movil.json.Docente.DHorarioRegistroAsistenciaJSON;
import l.udi_movil.json.Docente.DListaAsistenciaOfertaJSON;
import l.udi_movil.json.Docente.DMateriaDocJSON;
import l.udi_movil.json.Docente.DNotasJSON;
import l.udi_movil.json.Estudiantes.AsisteciaJSON;
import l.udi_movil.json.Estudiantes.CarreraJSON;
import l.udi_movil.json.Estudiantes.DetalleAsistenciaJSON;
import l.udi_movil.json.Estudiantes.GestionJSON;
import l.udi_movil.json.Estudiantes.HorarioJSON;
import l.udi_movil.json.Estudiantes.MateriaGesJSON;
import l.udi_movil.json.Estudiantes.MoraJSON;
import l.udi_movil.json.Estudiantes.PlanPagoJSON;
import l.udi_movil.json.Estudiantes.UsuarioJSON;
import l.udi_movil.json.Publico.BibliotecaJSON;
import l.udi_movil.json.Publico.PortadaJSON;
import l.udi_movil.json.Publico.SugerenciaJSON;
import l.udi_movil.json.ro.BolsaTrabajoJSON;
import l.udi_movil.json.ro.DocumentoJSON;
import l.udi_movil.json.ro.EventoJSON;
import l.udi_movil.json.ro.NoticiaJSON;
import l.udi_movil.json.ro.OfertaAcademicaJSON;
import l.udi_movil.json.ro.SobreUDIJSON;
import l.udi_movil.pojo.NoticiaFavoritaPOJO;
import l.udi_movil.pojo.RegistroDispositivoPOJO;
import l.udi_movil.pojo.UserIdPOJO;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UdiService {
    /**
     * Parameters are told apart only by key number, so swapping two String arguments compiles yet
     * sends each value under the other key.
     */
    @GET("DB_LoginUsuario")
    Call<Respuesta<UsuarioJSON>> login(@Query("key1") String usuario, @Query("key2") String contrasena, @Query("key3") String kapp);

    /**
     * Takes the same arguments and returns the same result shape as cargarHorariosDocente below;
     * only the path differs.
     */
    @GET("MEHIS_HorarioSemestreActual")
    Call<Respuesta<ArrayList<HorarioJSON>>> cargarHorarios(@Query("key1") String usuario, @Query("key2") String contrasena);

    @GET("MEHIS_HorarioSemestreActualDocente")
    Call<Respuesta<ArrayList<HorarioJSON>>> cargarHorariosDocente(@Query("key1") String usuario, @Query("key2") String contrasena);

    @GET("MEHIS_ResumenEstudianteCarreras")
    Call<Respuesta<ArrayList<CarreraJSON>>> cargarcarrera(@Query("key1") String usuario, @Query("key2") String contrasena);

    /**
     * Ints are sent as decimal text, e.g. a codplangestion of 12 becomes key3=12.
     */
    @GET("MEHIS_ResumenSemestreHistorico")
    Call<Respuesta<ArrayList<GestionJSON>>> cargarGestion(@Query("key1") String usuario, @Query("key2") String contrasena, @Query("key3") int codplangestion);

    /**
     * key4 takes the second code; in MateriaGestionPOJO that is CodPlanEAcademicos.
     */
    @GET("MEHIS_MateriaGestionEstudiante")
    Call<Respuesta<ArrayList<MateriaGesJSON>>> cargarMateriaGes(@Query("key1") String usuario, @Query("key2") String contrasena, @Query("key3") int codplangestion, @Query("key4") int codplanestudios);

    /**
     * Retrofit percent-encodes the search text, so spaces and symbols need no manual escaping.
     */
    @GET("BIBLIO_ConsultaLibros")
    Call<Respuesta<ArrayList<BibliotecaJSON>>> cargarLibros(@Query("key1") String usuario, @Query("key2") String contrasena, @Query("key3") String text);

    @GET("OCMPC_DetalleMoraEstudiante")
    Call<Respuesta<ArrayList<PlanPagoJSON>>> cargarplanpago(@Query("key1") String usuario, @Query("key2") String contrasena);

    /**
     * Unlike cargarplanpago, this returns a single MoraJSON rather than a list.
     */
    @GET("OCMPC_EstudianteMora")
    Call<Respuesta<MoraJSON>> cargarMontoMora(@Query("key1") String usuario, @Query("key2") String contrasena);

    @GET("MEHIS_ResumenSemestralAsistencia")
    Call<Respuesta<ArrayList<AsisteciaJSON>>> cargarAsistencias(@Query("key1") String usuario, @Query("key2") String contrasena, @Query("key3") int codplangestion);

    /**
     * Argument order matches the fields of DetalleAsistenciaPOJO, with semestre and fecha sent as
     * plain strings.
     */
    @GET("MEHIS_ObtenerDetalleAsistencia")
    Call<Respuesta<DetalleAsistenciaJSON>> cargarDetalleAsistencia(@Query("key1") String usuario, @Query("key2") String contrasena, @Query("key3") int codmateriaofertada, @Query("key4") String semestre, @Query("key5") String fecha);

    /**
     * Uses a raw Respuesta with no type argument, so its payload is untyped and callers get
     * unchecked results.
     */
    @GET("Ercas_RegistroSugerenciaReclamo")
    Call<Respuesta> enviarSugerencias(@Query("key1") String usuario, @Query("key2") String contrasena, @Query("key3") String tiposugerencia, @Query("key4") String descripcion);

    @GET("Ercas_ReciboSugerencias")
    Call<Respuesta<ArrayList<SugerenciaJSON>>> cargarSugerencia(@Query("key1") String usuario, @Query("key2") String contrasena);


    /********************************************************* DOCENTES********************************/


    @GET("MEHIS_GestionDocente")
    Call<Respuesta<ArrayList<DGestionDocJSON>>> cargarGestionDocente(@Query("key1") String usuario, @Query("key2") String contrasena);

    @GET("MEHIS_MateriaGestionDocente")
    Call<Respuesta<ArrayList<DMateriaDocJSON>>> cargarMateriaDocente(@Query("key1") String usuario, @Query("key2") String contrasena, @Query("key3") int codplangestion);

    /**
     * From here, several calls put an int code in key2 instead of a password, so a key number does
     * not mean the same thing across endpoints.
     */
    @GET("MEHIS_ListadoAsistenciaOferta")
    Call<Respuesta<ArrayList<DListaAsistenciaOfertaJSON>>> cargarListaAsistenciaOferta(@Query("key1") String usuario, @Query("key2") int codplangestion, @Query("key3") int codmateriaofertada);


    @GET("MEHIS_ListaHorariosMateriaOfertada")
    Call<Respuesta<ArrayList<DHorarioRegistroAsistenciaJSON>>> cargarHorarioRegistro(@Query("key1") String usuario, @Query("key2") int codplangestion, @Query("key3") int codmateriaofertada);

    /**
     * fecha is sent as given; its format is not checked here.
     */
    @GET("MEHIS_ListaAlumnosAsistenciaFecha")
    Call<Respuesta<ArrayList<DEstudianteRegistroJSON>>> cargarEstudianteRegistro(@Query("key1") String usuario, @Query("key2") int codplangestion, @Query("key3") int codmateriaofertada, @Query("key4") int codigo, @Query("key5") String fecha);

    /**
     * The asistencia value travels as one string in key5, and the reply payload is a String.
     */
    @GET("MEHIS_GuardarAsistencia")
    Call<Respuesta<String>> guardarAsistencia(@Query("key1") String usuario, @Query("key2") int codMateriaOfertada, @Query("key3") int codigo, @Query("key4") String fecha, @Query("key5") String asistencia);


    /**
     * The Java name contraseña never reaches the wire; only key2 does, so the non-ASCII name does
     * not affect the request.
     */
    @GET("MEHIS_EvaluacionesMateriaOfertada")
    Call<Respuesta<ArrayList<DEvaluacionCabeceraJSON>>> cargarEvaluacionCabecera(@Query("key1") String usuario, @Query("key2") String contraseña, @Query("key3") int codmateriaofertada);


    /**
     * tiponota is an int sent as key4. The result is a List rather than an ArrayList, which Gson
     * fills the same way.
     */
    @GET("MEHIS_ListaNotasTipoNota")
    Call<Respuesta<List<DNotasJSON>>> cargarListaNotas(@Query("key1") String usuario, @Query("key2") String contraseña, @Query("key3") int codmateriaofertada, @Query("key4") int tiponota);

    //*******************************************WS BACKEND***************************************************

    @GET("MEHIS_EducacionContinua")
    Call<Respuesta<List<DEducacionContinuaJSON>>> listEducacionContinua(@Query("key1") String usuario, @Query("key2") String contraseña);


    // POST
    @POST("gestion-udi/oferta_academia")
    Call<RespuestaOsb<List<OfertaAcademicaJSON>>> listOfertaAcademica(@Body UserIdPOJO dato);


    /**
     * listaEventos, listaBolsaTrabajo, listaNoticias and listOfertaAcademica all post the same
     * UserIdPOJO body and differ only in path and result type.
     */
    @POST("gestion-udi/evento")
    Call<RespuestaOsb<List<EventoJSON>>> listaEventos(@Body UserIdPOJO userIdPOJO);

    /**
     * Has no body or query, so the response depends only on the path.
     */
    @GET("gestion-udi/documento")
    Call<RespuestaOsb<List<DocumentoJSON>>> listaDocumentos();


    @POST("gestion-udi/bolsadetrabajo")
    Call<RespuestaOsb<List<BolsaTrabajoJSON>>> listaBolsaTrabajo(@Body UserIdPOJO userIdPOJO);


    @POST("gestion-udi/noticia")
    Call<RespuestaOsb<List<NoticiaJSON>>> listaNoticias(@Body UserIdPOJO userIdPOJO);

    @GET("gestion-udi/datosudi")
    Call<RespuestaOsb<SobreUDIJSON>> sobreUdi();


    @GET("gestion-udi/portada")
    Call<RespuestaOsb<List<PortadaJSON>>> sliderPortada();

    /**
     * Posts the device record built in RegistroDispositivoPOJO; the reply payload is a String.
     */
    @POST("usuario/registrardispositivo")
    Call<RespuestaOsb<String>> registroDispositivo(@Body RegistroDispositivoPOJO dato);

    @POST("gestion-udi/noticia-favorita")
    Call<RespuestaOsb<List<NoticiaJSON>>> noticiaFavorita(@Body NoticiaFavoritaPOJO dato);

    /**
     * Posts the same NoticiaFavoritaPOJO body as noticiaFavorita, but expects events back.
     */
    @POST("gestion-udi/asistir-evento")
    Call<RespuestaOsb<List<EventoJSON>>> asistirEventos(@Body NoticiaFavoritaPOJO dato);
}
