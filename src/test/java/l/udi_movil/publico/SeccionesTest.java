/*
 * Robolectric tests of five public sections opened as a guest from the home grid or the drawer,
 * compared with the public data file and with strings taken from it. Each test expands a row,
 * checks its detail, follows the share chooser through compartido, and filters with the toolbar
 * search, checking that an expanded row stays expanded. The documents test also answers the
 * permission request, fetches a file from the test server and inspects the DownloadManager
 * request; a shadow of DownloadManager.Request resolves public-directory destinations so that
 * request can be built. The continuing-education test registers a share target and swaps in a
 * gallery provider that stores nothing.
 */
package l.udi_movil.publico;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import l.udi_movil.Menu_Activity;
import l.udi_movil.R;
import l.udi_movil.fragment.Docente.EducacionContinua.FEducacionContinua;
import l.udi_movil.fragment.ro.FBolsaTrabajo;
import l.udi_movil.fragment.ro.FDocumentos;
import l.udi_movil.fragment.ro.FInfoUDI;
import l.udi_movil.fragment.ro.FOfertaAcademica;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The job board, documents, about UDI, continuing education and the academic offer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SeccionesTest.AlmacenamientoHeredado.class)
public class SeccionesTest extends Pantallas {

    /**
     * Robolectric refuses a non-standard public directory from SDK 29; legacy storage (targetSdk 28)
     * allows it. As on a device, the type names a folder under external storage even when absolute.
     */
    @Implements(DownloadManager.Request.class)
    public static class AlmacenamientoHeredado extends ShadowDownloadManager.ShadowRequest {
        /**
         * Robolectric injects the real request this shadow is attached to, so the method can
         * return it for chaining.
         */
        @RealObject
        private DownloadManager.Request pedido;

        @Implementation
        @Override
        protected DownloadManager.Request setDestinationInExternalPublicDir(String tipo, String ruta) {
            // The type is joined to the external storage root, and mkdirs creates that folder
            // before setDestinationFromBase points the request into it.
            File carpeta = new File(Environment.getExternalStorageDirectory(), tipo);
            carpeta.mkdirs();
            setDestinationFromBase(carpeta, ruta);
            return pedido;
        }
    }

    @Test
    public void bolsaDeTrabajoPorTipoConBusquedaContactoYCompartir() {
        Menu_Activity menu = abrirMenu(null, null);
        RecyclerView rv = abrir(menu, "Bolsa de trabajo", FBolsaTrabajo.class, R.id.rv_bolsatrabajo);
        // The expected rows interleave each type heading with the company names of that group, as
        // agrupadas builds them from bolsaTrabajo; textos reads both the heading id and the
        // company id.
        List<String> esperadas = agrupadas("bolsaTrabajo", "Tipo", "BolsadeTrabajo", "Empresa");
        assertEquals(esperadas, textos(rv, R.id.item_bolsatrabajo_cabecera_fecha, R.id.item_bolsaTrabajo_empresa));

        // The first offer of the first group is row 1, right after its heading at row 0.
        JsonObject oferta = datos().getAsJsonArray("bolsaTrabajo").get(0).getAsJsonObject().getAsJsonArray("BolsadeTrabajo").get(0).getAsJsonObject();
        View fila = fila(rv, 1);
        String detalle = texto(fila, R.id.item_bolsaTrabajo_detalle);
        // Each field appears in the detail as its name, a colon, a space and its value; passing
        // campo as the message names the field that failed.
        for (String campo : new String[]{"Titulo", "Carrera", "Puesto", "Celular", "Correo", "Encargado", "Empresa"}) {
            assertTrue(campo, detalle.contains(campo + ": " + oferta.get(campo).getAsString()));
        }
        assertTrue(detalle.contains("Java y bases de datos, medio tiempo."));
        assertEquals(View.GONE, fila.findViewById(R.id.item_bolsaTrabajo_ll_detalle).getVisibility());
        fila.findViewById(R.id.item_bolsaTrabajo_vermas).performClick();
        assertEquals(View.VISIBLE, fila.findViewById(R.id.item_bolsaTrabajo_ll_detalle).getVisibility());
        assertEquals("Leer Menos", texto(fila, R.id.item_bolsaTrabajo_vermas));

        // Tapping the detail offers a call or an e-mail to the contact.
        fila.findViewById(R.id.item_bolsaTrabajo_detalle).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent llamada = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, llamada.getAction());
        // The dialled number is the stored mobile number with 591 in front of it.
        assertEquals("tel:591" + oferta.get("Celular").getAsString(), llamada.getData().toString());
        fila.findViewById(R.id.item_bolsaTrabajo_detalle).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The second dialog item opens an e-mail chooser whose recipient list holds only the
        // offer's address.
        assertArrayEquals(new String[]{oferta.get("Correo").getAsString()},
                compartido(menu, "Enviar email...").getStringArrayExtra(Intent.EXTRA_EMAIL));

        fila.findViewById(R.id.item_bolsaTrabajo_compartir).performClick();
        // The shared text is a fixed heading, the company and the detail, separated by blank
        // lines, with a trailing newline.
        assertEquals("BOLSA DE TRABAJO UDI UDI\n\n" + oferta.get("Empresa").getAsString() + "\n\n" + detalle + "\n",
                compartido(menu, "Compartir Enlace:").getStringExtra(Intent.EXTRA_TEXT));

        // Search looks at the title, the text and the company, and leaves the headers out.
        buscar(menu, rv, "LEMA", 1);
        assertEquals("Estudio Jurídico Lema", texto(fila(rv, 0), R.id.item_bolsaTrabajo_empresa));
        buscar(menu, rv, "planillas", 1);
        assertEquals("Comercial El Puente", texto(fila(rv, 0), R.id.item_bolsaTrabajo_empresa));
        // The open offer stays open through a search.
        buscar(menu, rv, "java", 1);
        assertEquals("Leer Menos", texto(fila(rv, 0), R.id.item_bolsaTrabajo_vermas));
        assertEquals(View.VISIBLE, fila(rv, 0).findViewById(R.id.item_bolsaTrabajo_ll_detalle).getVisibility());
        // Clearing the query brings back headings and offers, esperadas.size() rows in all.
        buscar(menu, rv, "", esperadas.size());
    }

    @Test
    public void documentosConPermisosBusquedaCompartirYDescarga() throws Exception {
        Menu_Activity menu = abrirMenu(null, null);
        RecyclerView rv = abrir(menu, "Documentos", FDocumentos.class, R.id.rv_noticia);
        // Opening Documentos asks for three permissions with request code 3; granting them
        // afterwards lets the download go ahead.
        ShadowActivity.PermissionsRequest pedido = shadowOf(menu).getLastRequestedPermission();
        assertEquals(3, pedido.requestCode);
        String[] permisos = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.VIBRATE};
        assertArrayEquals(permisos, pedido.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permisos);
        JsonArray documentos = datos().getAsJsonArray("documentos");
        List<String> nombres = campo(documentos, "Nombre");
        assertEquals(nombres, textos(rv, R.id.item_documentos_titulo));

        // The document's URL is one this server serves.
        JsonObject doc = documentos.get(2).getAsJsonObject();
        // URL_DOC holds a {base} placeholder, which is replaced by the test server's root: the API
        // base without /app.service/api/.
        String url = doc.get("URL_DOC").getAsString().replace("{base}", server.backendUrl().replace("/app.service/api/", ""));
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(url).openStream(), "UTF-8"))) {
            // The first line of the fetched file proves the server returns a PDF at that URL.
            assertEquals("%PDF-1.4", in.readLine());
        }

        View fila = fila(rv, 2);
        fila.findViewById(R.id.item_documentos_compartir).performClick();
        assertEquals(doc.get("Nombre").getAsString() + ":\n\n" + url,
                compartido(menu, "Compartir Enlace:").getStringExtra(Intent.EXTRA_TEXT));

        // Download: a DownloadManager request for that URL into Udi/Documentos.
        fila.findViewById(R.id.item_documentos_descargar).performClick();
        ShadowDownloadManager descargas = shadowOf((DownloadManager) menu.getSystemService(Context.DOWNLOAD_SERVICE));
        // The tap enqueues exactly one download request.
        assertEquals(1, descargas.getRequestCount());
        ShadowDownloadManager.ShadowRequest descarga = shadowOf(descargas.getRequest(0));
        assertEquals(url, descarga.getUri().toString());
        assertEquals("Descargando " + doc.get("Nombre").getAsString(), descarga.getTitle().toString());
        // The expected path joins external storage, Udi/Documentos and the file name, which holds
        // because AlmacenamientoHeredado resolves the public directory that way.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Udi/Documentos/convalidacion.pdf").getPath(),
                descarga.getDestination().getPath());
        // The success toast names the document as soon as the request is enqueued.
        assertEquals("Descarga Correcta " + doc.get("Nombre").getAsString(), ShadowToast.getTextOfLatestToast());

        buscar(menu, rv, "CALENDARIO", 1);
        // CALENDARIO matches only the second name, ignoring case.
        assertEquals(nombres.subList(1, 2), textos(rv, R.id.item_documentos_titulo));
        buscar(menu, rv, "", documentos.size());
    }

    @Test
    public void sobreUdiSinLosValoresVacios() {
        RecyclerView rv = abrir(abrirMenu(null, null), "Sobre UDI", FInfoUDI.class, R.id.rv_sobrela_u);
        List<String> titulos = new ArrayList<>(), valores = new ArrayList<>();
        for (JsonElement e : datos().getAsJsonObject("datosUdi").getAsJsonArray("DatosUDI")) {
            // The data holds an empty value and a missing one.
            JsonElement valor = e.getAsJsonObject().get("Valor");
            // Entries whose Valor is JSON null or an empty string are skipped, as they are on
            // screen.
            if (!valor.isJsonNull() && !valor.getAsString().isEmpty()) {
                titulos.add(e.getAsJsonObject().get("Titulo").getAsString());
                // Values are compared as their HTML rendered to plain text.
                valores.add(Html.fromHtml(valor.getAsString()).toString());
            }
        }
        // Three titles pass the filter, which fixes the expected row count.
        assertEquals(Arrays.asList("Misión", "Visión", "Dirección"), titulos);
        assertEquals(titulos, textos(rv, R.id.itreasis_principal_nombreCarrera));
        assertEquals(valores, textos(rv, R.id.itreasis_principal_nombreMateria));
    }

    private static List<String> cursos(RecyclerView rv) {
        List<String> cursos = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Each entry joins a row's offer code and course name with a space, for example "5230
            // Excel avanzado", over every adapter position.
            cursos.add(texto(fila(rv, i), R.id.card_ed_con_codigoOferta) + " " + texto(fila(rv, i), R.id.card_ed_con_nombreMateria));
        }
        return cursos;
    }

    /** An image store that takes no picture, as when the app may not write to it. */
    public static class SinGaleria extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded, so it can be registered.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columnas, String seleccion, String[] argumentos, String orden) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues valores) {
            // Returning null from insert is the case where no picture can be stored, which sends
            // the app down its text-only share path.
            return null;
        }

        @Override
        public int delete(Uri uri, String seleccion, String[] argumentos) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues valores, String seleccion, String[] argumentos) {
            return 0;
        }
    }

    /** A course's "read more" button label and its detail panel's visibility. */
    private static List<String> leerMas(View fila) {
        // Visibility is kept as its int, 0 for VISIBLE and 8 for GONE, which is why the assertions
        // below compare "0" and "8".
        return Arrays.asList(texto(fila, R.id.card_ed_con_leer_mas), String.valueOf(fila.findViewById(R.id.card_ed_con_liner).getVisibility()));
    }

    @Test
    public void educacionContinuaParaInvitadoYParaDocente() throws Exception {
        // An app that takes shared text and pictures, so the share is offered.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName app = new ComponentName("org.example.compartir", "org.example.compartir.Enviar");
        pm.addActivityIfNotPresent(app);
        IntentFilter filtro = IntentFilter.create(Intent.ACTION_SEND, "text/plain");
        filtro.addCategory(Intent.CATEGORY_DEFAULT);
        // A second data type on the same filter lets one activity accept both text and image
        // shares, so the chooser has a target.
        filtro.addDataType("image/*");
        pm.addIntentFilterForActivity(app, filtro);

        // A guest sends the fixed pair and sees the courses open to guests.
        final Menu_Activity menu = abrirMenu(null, null);
        RecyclerView rv = abrir(menu, "Educación continua", FEducacionContinua.class, R.id.rv_noticia);
        // A guest sees exactly two courses, in this order.
        assertEquals(Arrays.asList("5230 Excel avanzado", "5312 Oratoria y liderazgo"), cursos(rv));
        View fila = fila(rv, 1);
        assertEquals("ORL-03", texto(fila, R.id.card_ed_con_sigla));
        assertEquals(View.GONE, fila.findViewById(R.id.card_ed_con_liner).getVisibility());
        fila.findViewById(R.id.card_ed_con_leer_mas).performClick();
        assertEquals(View.VISIBLE, fila.findViewById(R.id.card_ed_con_liner).getVisibility());
        assertEquals("Duración:24 horas", texto(fila, R.id.card_ed_con_dDuracion));

        // Share: the course's picture, fetched from its URL into the gallery, with its text; the
        // text alone when it has none.
        fila.findViewById(R.id.card_ed_con_share_infor).performClick();
        Intent envio = compartido(menu, "Share using");
        assertEquals("image/*", envio.getType());
        // The stream is a content URI under the gallery's external images table, which means the
        // picture was inserted there before sharing.
        assertTrue(envio.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        assertEquals("Taller de oratoria", envio.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT).contains("Horario:Viernes 18:00 - 21:00"));
        fila(rv, 0).findViewById(R.id.card_ed_con_share_infor).performClick();
        envio = compartido(menu, "Share using");
        // The first course has no picture, so its share is plain text.
        assertEquals("text/plain", envio.getType());
        assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT).contains("Fecha Inicio:11/08/2025"));

        // Search: course name or offer code. Each course keeps its own "read more" state.
        buscar(menu, rv, "5312", 1);
        assertEquals(Arrays.asList("5312 Oratoria y liderazgo"), cursos(rv));
        // Oratoria was expanded earlier, so after filtering it still shows Leer Menos and VISIBLE
        // (0); the following tap collapses it.
        assertEquals(Arrays.asList("Leer Menos", "0"), leerMas(fila(rv, 0)));
        fila(rv, 0).findViewById(R.id.card_ed_con_leer_mas).performClick();
        buscar(menu, rv, "EXCEL", 1);
        // Excel was never expanded, so it shows Leer Mas and GONE (8).
        assertEquals(Arrays.asList("Leer Mas", "8"), leerMas(fila(rv, 0)));
        buscar(menu, rv, "", 2);
        // With the query cleared, Oratoria is back at row 1 and still collapsed from the tap made
        // while filtered.
        assertEquals(Arrays.asList("Leer Mas", "8"), leerMas(fila(rv, 1)));

        // When the image store takes no picture, the text is shared alone.
        Robolectric.setupContentProvider(SinGaleria.class, MediaStore.AUTHORITY);
        fila(rv, 1).findViewById(R.id.card_ed_con_share_infor).performClick();
        envio = compartido(menu, "Share using");
        // No stream extra is attached, yet the text still carries the course's details.
        assertNull(envio.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT).contains("Horario:Viernes 18:00 - 21:00"));

        // A teacher sends the stored credentials and sees the courses open to teachers.
        preferencias().removePreferences();
        // A teacher gets a different list: a course only for teachers, plus the Excel course that
        // guests also see.
        assertEquals(Arrays.asList("5101 Docencia universitaria", "5230 Excel avanzado"),
                cursos(abrir(abrirMenu("docente", "1234"), "Educación continua", FEducacionContinua.class, R.id.rv_noticia)));
    }

    @Test
    public void ofertaAcademicaDesdeElCajon() {
        Menu_Activity menu = abrirMenu(null, null);
        // The academic offer is reached from the drawer rather than the grid, so abrir is not
        // used, and the section and list are checked separately.
        abrirCajon(menu, R.id.nav_oferta);
        assertTrue(actual(menu) instanceof FOfertaAcademica);
        RecyclerView rv = lista(menu, R.id.rv_noticia);
        // The programmes offered to guests.
        assertEquals(Arrays.asList("Ingeniería de Sistemas", "Derecho"), textos(rv, R.id.item_noticias_titulo));

        View fila = fila(rv, 1);
        // Programme rows reuse the news row layout but hide both the heart and the date.
        assertEquals(View.GONE, fila.findViewById(R.id.item_noticias_like).getVisibility());
        assertEquals(View.GONE, fila.findViewById(R.id.item_noticias_fecha).getVisibility());
        // The body is written out here, so it must match the Derecho entry in the data.
        String cuerpo = Html.fromHtml("<p>Licenciatura con práctica en consultorio jurídico.</p>").toString();
        fila.findViewById(R.id.item_noticias_leermas).performClick();
        assertEquals(View.VISIBLE, fila.findViewById(R.id.item_noticias_ll_detalle).getVisibility());
        assertEquals(cuerpo, texto(fila, R.id.item_noticias_detalle));

        fila.findViewById(R.id.item_noticias_compartir).performClick();
        // The shared text is the programme name, a newline and its plain body, sent with the row's
        // picture as a PNG.
        compartioImagen(menu, "Derecho\n" + cuerpo);

        // The open programme stays open through a search.
        buscar(menu, rv, "consultorio", 1);
        assertEquals("Leer Menos", texto(fila(rv, 0), R.id.item_noticias_leermas));
        assertEquals(View.VISIBLE, fila(rv, 0).findViewById(R.id.item_noticias_ll_detalle).getVisibility());
        // "software" matches only Ingeniería de Sistemas, and not through its name, which lacks
        // that word.
        buscar(menu, rv, "software", 1);
        assertEquals(Arrays.asList("Ingeniería de Sistemas"), textos(rv, R.id.item_noticias_titulo));
        buscar(menu, rv, "", 2);
    }
}
