/*
 * Holds one cover entry, which has an id, a title, an image URL and a page URL, all bound to JSON
 * keys through SerializedName and Expose. It has only getters and setters.
 */
package l.udi_movil.json.Publico;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PortadaJSON {
    @SerializedName("PortadaId")
    @Expose
    private Integer portadaId;
    @SerializedName("Titulo")
    @Expose
    private String titulo;
    @SerializedName("URL_IMG")
    @Expose
    private String uRLIMG;
    @SerializedName("URL_Page")
    @Expose
    private String uRLPage;

    public Integer getPortadaId() {
        return portadaId;
    }

    public void setPortadaId(Integer portadaId) {
        this.portadaId = portadaId;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getURLIMG() {
        return uRLIMG;
    }

    public void setURLIMG(String uRLIMG) {
        this.uRLIMG = uRLIMG;
    }

    public String getURLPage() {
        return uRLPage;
    }

    public void setURLPage(String uRLPage) {
        this.uRLPage = uRLPage;
    }

}
