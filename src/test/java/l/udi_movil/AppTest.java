package l.udi_movil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.view.menu.MenuView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import l.udi_movil.retrofit.BaseUrl;
import l.udi_movil.retrofit.Cliente;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import l.udi_movil.utils.Preferencias;
import stubserver.UdiStubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the app's tests: the replacement server on loopback, BaseUrl pointed at it, and the
 * app started the way its users start it.
 */
public abstract class AppTest {

    protected static UdiStubServer server;

    @BeforeClass
    public static void iniciarServidor() throws Exception {
        // Retrofit hands its answers to the main looper, as on a device, only when it starts on
        // Dalvik; OkHttp keeps the JVM's TLS.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        new Retrofit.Builder();
        System.setProperty("java.vm.name", vm);
        server = UdiStubServer.start();
    }

    @AfterClass
    public static void detenerServidor() {
        server.stop();
    }

    @Before
    public void apuntarServidor() {
        BaseUrl.setBaseUrl(server.wcfUrl());
        BaseUrl.baseUrlBackend = server.backendUrl();
    }

    /**
     * Runs the main looper until the condition holds and every request the app has sent is answered
     * and handled; the server answers on other threads.
     */
    protected static void esperar(BooleanSupplier condicion) {
        long fin = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (red().runningCallsCount() == 0 && !llamadaEnCurso()) {
                idle();
                if (condicion.getAsBoolean()) {
                    return;
                }
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < fin);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until every request the app has sent is answered and handled. */
    protected static void esperarRespuestas() {
        esperar(() -> true);
    }

    /** OkHttp names a thread after the request it runs; the backend's clients are made per call. */
    private static boolean llamadaEnCurso() {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(hilo -> hilo.getName().startsWith("OkHttp http"));
    }

    private static Dispatcher red() {
        try {
            Field campo = Cliente.class.getDeclaredField("okHttpClient");
            campo.setAccessible(true);
            return ((OkHttpClient) campo.get(null)).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Types the user and password on the sign-in screen and taps Ingresar. */
    protected static Activity ingresar(String usuario, String clave) {
        Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_usuario)).setText(usuario);
        ((EditText) login.findViewById(R.id.login_contrasena)).setText(clave);
        ((Button) login.findViewById(R.id.login_ingresar)).performClick();
        return login;
    }

    /** Signs in (or enters as guest when usuario is null) and opens the main screen it starts. */
    protected static Menu_Activity abrirMenu(String usuario, String clave) {
        Menu_Activity menu = entrar(usuario, clave);
        assertNotNull(mensaje(), menu);
        return menu;
    }

    /**
     * Signs in (or enters as guest when usuario is null) and opens the main screen it starts, or
     * returns null when the sign-in screen shows a message instead.
     */
    protected static Menu_Activity entrar(String usuario, String clave) {
        final Activity login;
        if (usuario == null) {
            login = Robolectric.buildActivity(Login_Activity.class).setup().get();
            ((Button) login.findViewById(R.id.login_invitado)).performClick();
        } else {
            login = ingresar(usuario, clave);
        }
        final Intent[] siguiente = new Intent[1];
        esperar(() -> (siguiente[0] = shadowOf(login).getNextStartedActivity()) != null || !mensaje().isEmpty());
        return siguiente[0] == null ? null : Robolectric.buildActivity(Menu_Activity.class, siguiente[0]).setup().get();
    }

    /** The labels of the home grid, as its adapter binds them. */
    protected static List<String> menuInicio(Menu_Activity menu) {
        return filas((RecyclerView) menu.findViewById(R.id.recyclerview_principal), R.id.txt_principal_opcion);
    }

    /** Each row of the list as its adapter binds it: the texts of these views joined by " | ". */
    protected static List<String> filas(RecyclerView lista, int... ids) {
        RecyclerView.Adapter adapter = lista.getAdapter();
        List<String> filas = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(lista, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            StringBuilder fila = new StringBuilder();
            for (int id : ids) {
                fila.append(fila.length() == 0 ? "" : " | ").append(texto(holder.itemView, id));
            }
            filas.add(fila.toString());
        }
        return filas;
    }

    /** Each row's text in the first of these views it has (a header's or an item's). */
    protected static List<String> textos(RecyclerView rv, int... ids) {
        List<String> textos = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View fila = fila(rv, i);
            for (int id : ids) {
                if (fila.findViewById(id) != null) {
                    textos.add(texto(fila, id));
                    break;
                }
            }
        }
        return textos;
    }

    /** Taps the home grid's entry with this label, as a user does. */
    protected static void abrirOpcion(Menu_Activity menu, String etiqueta) {
        RecyclerView grid = (RecyclerView) menu.findViewById(R.id.recyclerview_principal);
        int posicion = menuInicio(menu).indexOf(etiqueta);
        assertTrue(etiqueta, posicion >= 0);
        fila(grid, posicion).findViewById(R.id.contenedor).performClick();
        idle();
    }

    /** Taps this drawer item, as a user does. */
    protected static void abrirCajon(Menu_Activity menu, int item) {
        RecyclerView cajon = (RecyclerView) ((ViewGroup) menu.findViewById(R.id.nav_view)).getChildAt(0);
        for (int i = 0; ; i++) {
            View fila = fila(cajon, i);
            if (fila instanceof MenuView.ItemView && ((MenuView.ItemView) fila).getItemData().getItemId() == item) {
                fila.performClick();
                idle();
                return;
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen shown in the main screen's container. */
    protected static Fragment actual(Menu_Activity menu) {
        idle();
        return menu.getSupportFragmentManager().findFragmentById(R.id.contenedorfragment);
    }

    /** The row at this position, scrolled into view as a user does. */
    protected static View fila(RecyclerView lista, int posicion) {
        lista.scrollToPosition(posicion);
        idle();
        RecyclerView.ViewHolder holder = lista.findViewHolderForAdapterPosition(posicion);
        assertNotNull("row " + posicion, holder);
        return holder.itemView;
    }

    protected static String texto(Activity pantalla, int id) {
        return texto(pantalla.getWindow().getDecorView(), id);
    }

    protected static String texto(View vista, int id) {
        return ((TextView) vista.findViewById(id)).getText().toString();
    }

    /** The message of the alert showing, or "" (the wait dialog has none). */
    protected static String mensaje() {
        Dialog dialogo = ShadowDialog.getLatestDialog();
        TextView mensaje = dialogo == null || !dialogo.isShowing() ? null : (TextView) dialogo.findViewById(android.R.id.message);
        return mensaje == null ? "" : mensaje.getText().toString();
    }

    /** The main screen as the system builds it again from its saved state, as after a rotation. */
    protected static Menu_Activity recrear(Menu_Activity menu) {
        Bundle estado = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(menu, estado);
        return Robolectric.buildActivity(Menu_Activity.class, menu.getIntent()).setup(estado).get();
    }

    protected static Preferencias preferencias() {
        return new Preferencias(RuntimeEnvironment.getApplication());
    }
}
