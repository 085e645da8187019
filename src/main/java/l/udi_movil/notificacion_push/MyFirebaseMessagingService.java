/*
 * Turns each incoming FCM data message into a system notification. onMessageReceived hands the
 * message to ShowNotification, which reads the data map and builds an Intent that reopens
 * Menu_Activity with the content id. It then sets up a channel on Android O and later, fills the
 * shared mBuilder field, adds a downloaded picture when a URL is given, and posts the result. The
 * other overrides only delegate to the superclass.
 */
package l.udi_movil.notificacion_push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Html;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.Random;

import l.udi_movil.Menu_Activity;
import l.udi_movil.R;
import l.udi_movil.utils.Preferencias;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    NotificationCompat.Builder mBuilder;
    /**
     * Channel id for the channel created on O and later; every message reuses the same id.
     */
    String channelId = "miCanalNotificable";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        ShowNotification(message);
    }
    private void ShowNotification(RemoteMessage notification){
        new Preferencias(getApplicationContext());
        String title, alert;
        String url = "";

        Map<String, String> datosNoti = notification.getData();
        System.out.println(datosNoti.toString()+"    datosNoti");
        // title, tipo, alert and ulrimg must all be present in the data payload: get returns null
        // for a missing key, and calling toString on that null throws a NullPointerException.
        title = datosNoti.get("title").toString();
        String tipo = datosNoti.get("tipo").toString();
        alert = datosNoti.get("alert").toString();
        url = datosNoti.get("ulrimg").toString();
        // String.valueOf tolerates a missing key and yields the text null instead of throwing.
        String idContenido =String.valueOf( datosNoti.get("idContenido"));



        NotificationManager  mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Bitmap bitmap = null;

        mBuilder = new NotificationCompat.Builder(this, null);

        Intent intent =new Intent(MyFirebaseMessagingService.this, Menu_Activity.class);
        intent.putExtra("notificacion",true);
        intent.putExtra("idContenido",idContenido);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        NotificationCompat.BigTextStyle bigTextStyle =new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(Html.fromHtml(alert));

        // The request code comes from the content id, so messages with different ids get separate
        // PendingIntents. A repeated id reuses one, and FLAG_UPDATE_CURRENT replaces its extras.
        PendingIntent contentIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, idContenido.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if( Build.VERSION.SDK_INT >= Build. VERSION_CODES.  O) {
            // Crea el canal de notificación
            NotificationChannel mChannel = new NotificationChannel(channelId, title, NotificationManager. IMPORTANCE_HIGH);
            mChannel.setDescription(alert);
            mChannel.enableLights( true) ;
            mChannel.setVibrationPattern( new long[]{1000, 500, 1000});
            mNotificationManager.createNotificationChannel( mChannel) ;
            // Replaces the builder created above, which has a null channel id and is kept only on
            // older versions.
            mBuilder = new NotificationCompat.Builder( this, channelId) ;
        }


        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        mBuilder.setContentTitle(title)
                .setLights(Color.RED, 1, 0)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setColor(Color.RED)
                .setSmallIcon(R.drawable.ic_not)
                .setStyle(bigTextStyle)
                .setSound(defaultSoundUri)
                .setTicker("Noticia")
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setVibrate(new long[]{1000, 500, 1000});



        // An empty ulrimg skips the picture. A failed download leaves bitmap null, and the style
        // is still applied.
        if (url.length() > 0){

            // Passing mBuilder attaches this style to it, replacing the BigTextStyle set above.
            NotificationCompat.BigPictureStyle notificationStyle = new NotificationCompat.BigPictureStyle(mBuilder);
            try {
                URL url_value = new URL(url);
                try (InputStream imagen = url_value.openConnection().getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(imagen);
                }
            }
            catch(IOException e) {
                System.out.println(e);
            }
            notificationStyle.bigPicture(bitmap)
                    .bigLargeIcon(bitmap)
                    .setBigContentTitle(title)
                    .setSummaryText(Html.fromHtml(alert)).build();

        }


        // Ids are random in 0 to 999, so notifications normally stack, but a repeated id replaces
        // the earlier notification.
        mNotificationManager.notify(new Random().nextInt(1000), mBuilder.build());



    }


    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
    }

    @Override
    public void onSendError(String s, Exception e) {

        super.onSendError(s, e);
    }
}
