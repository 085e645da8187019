/*
 * Pairs a document's display name with its URL, read by Gson from the keys Nombre and URL_DOC.
 */
package l.udi_movil.json.ro;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DocumentoJSON {

    @SerializedName("Nombre")
    @Expose
    private String nombre;
    @SerializedName("URL_DOC")
    @Expose
    private String uRLDOC;

    public String getNombre() {
        return nombre;
    }

    public String getURLDOC() {
        return uRLDOC;
    }
}
