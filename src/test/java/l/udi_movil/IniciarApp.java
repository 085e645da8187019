package l.udi_movil;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): opens the app against the replacement server, signs in with
 * -Dusuario and -Dclave (as guest without them) and prints what the home screen shows, or the
 * sign-in screen's message when the server refuses them.
 */
@RunWith(RobolectricTestRunner.class)
public class IniciarApp extends AppTest {

    @Test
    public void iniciar() {
        String usuario = System.getProperty("usuario");
        Menu_Activity menu;
        if (usuario == null) {
            menu = abrirMenu(null, null);
        } else {
            // A refused sign-in stays on the sign-in screen, which shows the server's message.
            final Activity login = ingresar(usuario, System.getProperty("clave"));
            final Intent[] siguiente = new Intent[1];
            esperar(() -> (siguiente[0] = shadowOf(login).getNextStartedActivity()) != null || !mensaje().isEmpty());
            if (siguiente[0] == null) {
                System.out.println("Inicio de sesión: " + mensaje());
                return;
            }
            menu = Robolectric.buildActivity(Menu_Activity.class, siguiente[0]).setup().get();
        }
        final ViewPager slider = (ViewPager) menu.findViewById(R.id.viewpager_principal);
        esperar(() -> slider.getAdapter() != null);
        System.out.println("Usuario: " + preferencias().getNombreUsuario() + " (" + preferencias().getTipoUsuario() + ")");
        System.out.println("Menú de inicio: " + menuInicio(menu));
        System.out.println("Portada: " + slider.getAdapter().getCount() + " imágenes");
    }
}
