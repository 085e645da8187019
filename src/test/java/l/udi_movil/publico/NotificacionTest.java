/*
 * Robolectric test that feeds data messages to the Firebase messaging service and checks the
 * notification the service posts. recibir builds the data map of a news message, takes a snapshot
 * of the notifications already posted, runs onMessageReceived on a freshly set-up service, and
 * returns the one new notification. The test checks the title, text and picture for a message
 * whose image URL the test server serves, and the tap intent back to Menu_Activity. It also checks
 * the big-text form used when the image URL is empty.
 */
package l.udi_movil.publico;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import l.udi_movil.Menu_Activity;
import l.udi_movil.notificacion_push.MyFirebaseMessagingService;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificacionTest extends Pantallas {

    /**
     * The keys, including ulrimg as spelled, are the fields of the message data; tipo is always
     * noticia here.
     */
    private static Notification recibir(String titulo, String alerta, String imagen, String id) {
        Map<String, String> datos = new HashMap<>();
        datos.put("title", titulo);
        datos.put("tipo", "noticia");
        datos.put("alert", alerta);
        datos.put("ulrimg", imagen);
        datos.put("idContenido", id);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> antes = shadowOf(nm).getAllNotifications();
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("udi@fcm.googleapis.com").setData(datos).build());
        // The service posts under a random id, so the new one is the one not there before.
        List<Notification> despues = shadowOf(nm).getAllNotifications();
        // removeAll drops every notification that was already present, which leaves the new one at
        // index 0; if nothing new was posted, get(0) throws.
        despues.removeAll(antes);
        return despues.get(0);
    }

    @Test
    public void elMensajeSeVuelveNotificacionConSuImagenYAbreElMenu() {
        String alerta = "Se abre la <b>convocatoria</b> de becas.";
        // The image URL is built from the test server's API base by swapping the API path for an
        // image path, so the service downloads a real picture.
        String imagen = server.backendUrl().replace("/app.service/api/", "/img/becas.png");
        Notification n = recibir("Becas 2025", alerta, imagen, "7");
        assertEquals("Becas 2025", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // With a picture, the alert's HTML rendered as plain text becomes the summary line of the
        // big-picture style.
        assertEquals(Html.fromHtml(alerta).toString(), n.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
        // The picture is the one the server serves (320 x 160).
        assertEquals(320, ((Bitmap) n.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());

        // Tapping it opens the main screen with the content's id.
        Intent abre = shadowOf(n.contentIntent).getSavedIntent();
        assertTrue(shadowOf(n.contentIntent).isActivityIntent());
        assertEquals(Menu_Activity.class.getName(), abre.getComponent().getClassName());
        // The intent carries the notificacion flag and the content id as a string, so the menu
        // knows which item to open.
        assertTrue(abre.getBooleanExtra("notificacion", false));
        assertEquals("7", abre.getStringExtra("idContenido"));

        // Without a picture the whole text shows.
        Notification becas = n;
        // An empty image URL leads to the big-text style, so the notification has no picture
        // extra.
        n = recibir("Aviso", alerta, "", "8");
        assertEquals("Aviso", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(Html.fromHtml(alerta).toString(), n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertFalse(n.extras.containsKey(Notification.EXTRA_PICTURE));
        // Each notification keeps opening its own content.
        assertEquals("8", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("idContenido"));
        // Checking the first notification again shows that each pending intent kept its own extras
        // and was not overwritten by the second.
        assertEquals("7", shadowOf(becas.contentIntent).getSavedIntent().getStringExtra("idContenido"));
    }
}
