/*
 * Checks signing in and out against the replacement server. A student, a teacher and a guest each
 * reach Menu_Activity with the home entries of their own string array and a three-page slider. A
 * wrong password leaves the server's message on the login screen with nothing stored. Confirming
 * logout from the drawer goes back to login and clears the stored user. Signing in, waiting and
 * reading preferences come from the inherited AppTest helpers.
 */
package l.udi_movil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    /**
     * Keeps the part of each array item before its first "/", so "a/b" becomes "a" and an item
     * without "/" stays whole; this list is what menuInicio is compared with.
     */
    private static List<String> etiquetas(int array) {
        List<String> etiquetas = new ArrayList<>();
        for (String item : RuntimeEnvironment.getApplication().getResources().getStringArray(array)) {
            etiquetas.add(item.split("/")[0]);
        }
        return etiquetas;
    }

    /**
     * The slider's adapter is read only after esperar sees it set, so the page count is never
     * taken from a null adapter.
     */
    private static void assertSliderLleno(Menu_Activity menu) {
        final ViewPager slider = (ViewPager) menu.findViewById(R.id.viewpager_principal);
        esperar(() -> slider.getAdapter() != null);
        assertEquals(3, slider.getAdapter().getCount());
    }

    @Test
    public void estudianteVeSuMenu() {
        Menu_Activity menu = abrirMenu("estudiante", "est2024");
        assertEquals("Estudiante", preferencias().getTipoUsuario());
        // The typed user and password are stored exactly as given.
        assertEquals("estudiante", preferencias().getUserPrefs());
        assertEquals("est2024", preferencias().getPassPreferences());
        assertEquals(etiquetas(R.array.MenuPrincipalEstudiante), menuInicio(menu));
        assertSliderLleno(menu);
    }

    @Test
    public void docenteVeSuMenu() {
        Menu_Activity menu = abrirMenu("docente", "1234");
        assertEquals(etiquetas(R.array.MenuPrincipalDocente), menuInicio(menu));
        assertSliderLleno(menu);
    }

    @Test
    public void invitadoVeSuMenu() {
        Menu_Activity menu = abrirMenu(null, null);
        assertEquals("invitado", preferencias().getTipoUsuario());
        assertEquals(etiquetas(R.array.MenuPrincipalInvitado), menuInicio(menu));
        assertSliderLleno(menu);
    }

    @Test
    public void claveErradaMuestraElMensajeDelServidor() {
        // ingresar leaves the login screen open. The message is awaited because it only appears
        // once the server answers; after that, no activity has been started and no user type
        // saved.
        final Activity login = ingresar("estudiante", "otra");
        esperar(() -> !mensaje().isEmpty());
        assertEquals("Usuario o contraseña incorrectos.", mensaje());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", preferencias().getTipoUsuario());
    }

    @Test
    public void cerrarSesionVuelveAlInicioDeSesion() {
        Menu_Activity menu = abrirMenu("estudiante", "est2024");
        abrirCajon(menu, R.id.nav_cerrar);
        Dialog confirmar = ShadowDialog.getLatestDialog();
        ((Button) confirmar.findViewById(R.id.al_btnaceptar)).performClick();
        Intent siguiente = shadowOf(menu).getNextStartedActivity();
        assertEquals(Login_Activity.class.getName(), siguiente.getComponent().getClassName());
        assertTrue(menu.isFinishing());
        assertEquals("", preferencias().getTipoUsuario());
        assertEquals("", preferencias().getUserPrefs());
    }
}
