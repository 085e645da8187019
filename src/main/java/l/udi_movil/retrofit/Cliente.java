/*
 * Builds Retrofit proxies of UdiService for two hosts and stores the latest one in the static
 * service field, overwriting it on every call. getClient uses BaseUrl.getBaseUrl, the shared
 * okHttpClient and a Gson with a fixed date pattern. getClientOsb uses the backend URL, default
 * Gson and a client from SelfSigningClientBuilder.
 */
package l.udi_movil.retrofit;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Cliente {
    private static BaseUrl baseUrl;
    private static UdiService service;
    /**
     * Shared by all getClient proxies, so they share one connection pool and the 30-second read
     * and connect timeouts.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .build();

    public static UdiService getClient() {
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        service = new Retrofit.Builder()
                .baseUrl(BaseUrl.getBaseUrl())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))

                .build()
                .create(UdiService.class);
        return service;
    }

    public static UdiService getClientOsb(Context context) {
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        service = new Retrofit.Builder()
                .baseUrl(BaseUrl.getBaseUrlBackEnd())
                .addConverterFactory(GsonConverterFactory.create())
                .client(SelfSigningClientBuilder.createClient(context))
                .build()
                .create(UdiService.class);
        return service;
    }


}
