/*
 * Checks Menu_Activity's navigation. With no session it hands over to Login_Activity and finishes.
 * Back from a section returns to the home fragment and toolbar, and a second back closes the
 * activity. Drawer screens stacked on a section or on each other give back the earlier fragment
 * and title on back, and the suggestions entry is hidden for a guest.
 */
package l.udi_movil;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import l.udi_movil.fragment.Estudiante.Biblioteca_Virtual.Biblioteca_principal_Fragment;
import l.udi_movil.fragment.Principal_Fragment;
import l.udi_movil.fragment.ro.FOfertaAcademica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends AppTest {

    @Test
    public void sinSesionVaAlInicioDeSesion() {
        // No one has signed in here, so the menu starts the login screen and finishes itself.
        Menu_Activity menu = Robolectric.buildActivity(Menu_Activity.class).setup().get();
        Intent siguiente = shadowOf(menu).getNextStartedActivity();
        assertEquals(Login_Activity.class.getName(), siguiente.getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void atrasVuelveAlInicioYLuegoSale() {
        Menu_Activity menu = abrirMenu("docente", "1234");
        abrirOpcion(menu, "Biblioteca virtual");
        assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.contenedorfragment) instanceof Biblioteca_principal_Fragment);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.toolbar_menu).getVisibility());
        assertEquals("biblioteca virtual", texto(menu, R.id.tooltar_titulo));

        // The first back only swaps the section for Principal_Fragment and the home toolbar; it is
        // checked after idle() so the change has been applied.
        menu.onBackPressed();
        idle();
        assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.contenedorfragment) instanceof Principal_Fragment);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.toolbar_inicio).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.toolbar_menu).getVisibility());
        assertFalse(menu.isFinishing());

        // On the home screen, back finishes the activity.
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void elCajonAbreLaOfertaYOcultaElBuzonAlInvitado() {
        Menu_Activity menu = abrirMenu(null, null);
        NavigationView nav = (NavigationView) menu.findViewById(R.id.nav_view);
        assertFalse(nav.getMenu().findItem(R.id.nav_buzon).isVisible());
        // Back brings back the title the screen was opened under.
        abrirOpcion(menu, "Educación continua");
        abrirCajon(menu, R.id.nav_oferta);
        assertEquals("oferta académica", texto(menu, R.id.tooltar_titulo));
        menu.onBackPressed();
        idle();
        assertEquals("educación continua", texto(menu, R.id.tooltar_titulo));
        // Going home from the drawer while on the offer returns to Principal_Fragment and leaves
        // the home item unchecked.
        abrirCajon(menu, R.id.nav_oferta);
        abrirCajon(menu, R.id.nav_inicio);
        assertTrue(actual(menu) instanceof Principal_Fragment);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.toolbar_inicio).getVisibility());
        assertFalse(nav.getMenu().findItem(R.id.nav_inicio).isChecked());

        // Clearing the stored session lets abrirMenu sign in again as another user within the same
        // test.
        preferencias().removePreferences();
        menu = abrirMenu("administrativo", "adm2024");
        abrirCajon(menu, R.id.nav_oferta);
        abrirCajon(menu, R.id.nav_buzon);
        assertEquals("buzón de sugerencias", texto(menu, R.id.tooltar_titulo));
        menu.onBackPressed();
        idle();
        assertEquals("oferta académica", texto(menu, R.id.tooltar_titulo));
        assertTrue(actual(menu) instanceof FOfertaAcademica);
        // Back from the offer reached through the drawer ends with the offer item no longer
        // checked.
        menu.onBackPressed();
        idle();
        assertFalse(((NavigationView) menu.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_oferta).isChecked());
    }
}
