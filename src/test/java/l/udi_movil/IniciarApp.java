package l.udi_movil;

import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): opens the app against the replacement server, signs in with
 * -Dusuario and -Dclave (as guest without them) and prints what the home screen shows, or the
 * sign-in screen's message when the server refuses them.
 */
@RunWith(RobolectricTestRunner.class)
public class IniciarApp extends AppTest {

    @Test
    public void iniciar() {
        Menu_Activity menu = entrar(System.getProperty("usuario"), System.getProperty("clave"));
        if (menu == null) {
            System.out.println("Inicio de sesión: " + mensaje());
            return;
        }
        final ViewPager slider = (ViewPager) menu.findViewById(R.id.viewpager_principal);
        esperar(() -> slider.getAdapter() != null);
        System.out.println("Usuario: " + preferencias().getNombreUsuario() + " (" + preferencias().getTipoUsuario() + ")");
        System.out.println("Menú de inicio: " + menuInicio(menu));
        System.out.println("Portada: " + slider.getAdapter().getCount() + " imágenes");
    }
}
