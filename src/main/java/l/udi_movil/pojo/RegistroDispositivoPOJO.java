/*
 * Request body for registroDispositivo, fixed at construction and with no accessors. Gson reads
 * the private fields reflectively and emits them under their exact names, such as PushId and
 * TipoSO.
 */
package l.udi_movil.pojo;

public class RegistroDispositivoPOJO {
    private String CodigoUsuario;
    private String Nombre;
    private int TipoUsuario;
    private String PushId;
    private String TipoSO;
    private String Imei;

    public RegistroDispositivoPOJO(String codigoUsuario, String nombre, int tipoUsuario, String pushId, String tipoSO, String imei) {
        CodigoUsuario = codigoUsuario;
        Nombre = nombre;
        TipoUsuario = tipoUsuario;
        PushId = pushId;
        TipoSO = tipoSO;
        Imei = imei;
    }
}
