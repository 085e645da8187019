/*
 * Models a list of title and value pairs read by Gson from DatosUDI. The list is null when the key
 * is absent, and each pair is read-only.
 */
package l.udi_movil.json.ro;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SobreUDIJSON {

    @SerializedName("DatosUDI")
    @Expose
    private List<DatosUDI> datosUDI;

    public List<DatosUDI> getDatosUDI() {
        return datosUDI;
    }

    public static class DatosUDI {

        @SerializedName("Titulo")
        @Expose
        private String titulo;
        @SerializedName("Valor")
        @Expose
        private String valor;

        public String getTitulo() {
            return titulo;
        }

        public String getValor() {
            return valor;
        }
    }
}
