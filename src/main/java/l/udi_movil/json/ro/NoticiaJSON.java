/*
 * Holds one news item, with an id, title, image URL, date, HTML content and favorite flag, all
 * bound to JSON keys. The date is kept exactly as received, with no reformatting. The image URL
 * field has two getter and setter pairs that differ only in casing.
 */
package l.udi_movil.json.ro;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NoticiaJSON {

    @SerializedName("NoticiaId")
    @Expose
    private Integer noticiaId;
    @SerializedName("Titulo")
    @Expose
    private String titulo;
    @SerializedName("URL_IMG")
    @Expose
    private String uRLIMG;
    @SerializedName("Fecha")
    @Expose
    private String fecha;
    @SerializedName("ContenidoHTML")
    @Expose
    private String contenidoHTML;
    @SerializedName("Favorito")
    @Expose
    private Boolean favorito;

    /**
     * Reads the same field as getURLIMG, so either getter pair sees the other's writes.
     */
    public String getuRLIMG() {
        return uRLIMG;
    }

    public void setuRLIMG(String uRLIMG) {
        this.uRLIMG = uRLIMG;
    }

    public Integer getNoticiaId() {
        return noticiaId;
    }

    public void setNoticiaId(Integer noticiaId) {
        this.noticiaId = noticiaId;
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

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getContenidoHTML() {
        return contenidoHTML;
    }

    public void setContenidoHTML(String contenidoHTML) {
        this.contenidoHTML = contenidoHTML;
    }

    public Boolean getFavorito() {
        return favorito;
    }

    /**
     * Null is accepted and stored.
     */
    public void setFavorito(Boolean value) {
        this.favorito = value;
    }
}
