/*
 * Builds an OkHttpClient whose TLS trust comes from a single bundled X.509 certificate. The
 * certificate goes into an empty in-memory KeyStore, a TrustManagerFactory is initialized from
 * that store, and a TLS SSLContext built on its trust managers supplies the client's socket
 * factory. If any step throws, the stack trace is printed and null is returned.
 */
package l.udi_movil.retrofit;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import l.udi_movil.R;

import okhttp3.OkHttpClient;

public class SelfSigningClientBuilder {

    public static OkHttpClient createClient(Context context) {
        OkHttpClient client=null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            InputStream caInput = context.getResources().openRawResource(R.raw.certi); // certificate stored in res/raw

            Certificate ca = cf.generateCertificate(caInput);
            caInput.close();

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with no stream creates an empty store; setCertificateEntry throws on a
            // keystore that was never loaded.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            // Only this one entry is trusted, so a server whose chain does not lead to it fails
            // the handshake.
            tmf.init(keyStore);

            // Create an SSLContext that uses our TrustManager
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered.
            sslContext.init(null, tmf.getTrustManagers(), null);


            // Tell the OkHttpClient to use a SocketFactory from our SSLContext
            client = new OkHttpClient.Builder()
                    .sslSocketFactory(sslContext.getSocketFactory())
                    .build();
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException | KeyManagementException e) {
            e.printStackTrace();
        }
        return client;


    }
}
