package l.udi_movil.pojo;

public class NotiiciaFavoritaPOJO {

    private boolean DatoStr;
    private String DatoG;
    private String UserId;

    public NotiiciaFavoritaPOJO(boolean datoStr, String datoG, String userId) {
        DatoStr = datoStr;
        DatoG = datoG;
        UserId = userId;
    }

    @Override
    public String toString() {
        return "NotiiciaFavoritaPOJO{" +
                "DatoStr=" + DatoStr +
                ", DatoG='" + DatoG + '\'' +
                ", UserId='" + UserId + '\'' +
                '}';
    }
}
