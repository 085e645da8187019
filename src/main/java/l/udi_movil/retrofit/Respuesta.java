/*
 * Wraps every answer with Code, Message and typed Values. respuestaExitosa rejects only Code "1":
 * "0" gives true, "1" gives false and "2" gives true.
 */
package l.udi_movil.retrofit;

public class Respuesta<T> {
    private String Code;
    private String Message;
    private T Values;

    public T getValues() {
        return Values;
    }

    public String getMessage() {
        return Message;
    }

    public boolean respuestaExitosa() {
        if (Code.equals("0")) {
            return true;
        } else {
            return !Code.equals("1");
        }
    }
}
