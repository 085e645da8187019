/*
 * Holds a flag, a text and a user id, set only in the constructor and exposed only through
 * toString. For example, true, "x" and "7" print as NoticiaFavoritaPOJO{DatoStr=true, DatoG='x',
 * UserId='7'}.
 */
package l.udi_movil.pojo;

public class NoticiaFavoritaPOJO {

    private boolean DatoStr;
    private String DatoG;
    private String UserId;

    public NoticiaFavoritaPOJO(boolean datoStr, String datoG, String userId) {
        DatoStr = datoStr;
        DatoG = datoG;
        UserId = userId;
    }

    @Override
    public String toString() {
        return "NoticiaFavoritaPOJO{" +
                "DatoStr=" + DatoStr +
                ", DatoG='" + DatoG + '\'' +
                ", UserId='" + UserId + '\'' +
                '}';
    }
}
