/*
 * Generic backend response envelope; Gson fills the code, message, timestamp text and payload of
 * type T by field name.
 */
package l.udi_movil.retrofit;

public class RespuestaOsb<T> {
    private String Codigo;
    private String Mensaje;
    private T Data;
    private String FechaHora;

    public String getCodigo() {
        return Codigo;
    }

    public void setCodigo(String codigo) {
        Codigo = codigo;
    }

    public String getFechaHora() {
        return FechaHora;
    }

    public void setFechaHora(String fechaHora) {
        FechaHora = fechaHora;
    }

    public String getMensaje() {
        return Mensaje;
    }

    public void setMensaje(String mensaje) {
        Mensaje = mensaje;
    }

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        this.Data = data;
    }

    /**
     * Only code "1" counts as failure: "0" and any other code, e.g. "2", give true. A null Codigo
     * throws on equals.
     */
    public boolean respuestaExitosa() {
        if (Codigo.equals("0")) {
            return true;
        } else {
            return !Codigo.equals("1");

        }
    }
}
