/*
 * Holds the two base addresses Cliente builds its proxies from. setBaseUrl affects only proxies
 * built after the change, since each Retrofit instance reads the address once.
 */
package l.udi_movil.retrofit;

public class BaseUrl {
    public static String baseUrl = "https://portal.campus.example/wsActiveRestfull/wsMovil.svc/";
    public static String baseUrlBackend = "https://campus.example/app.service/api/";

    public static String getBaseUrl() {

        return baseUrl;
    }
    public static String getBaseUrlBackEnd() {

        return baseUrlBackend;
    }
    public static void setBaseUrl(String baseUrl) {
        BaseUrl.baseUrl = baseUrl;
    }



}
