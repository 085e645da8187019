/*
 * Holds one academic offer with the same JSON keys as NoticiaJSON, including "NoticiaId" for its
 * id, plus a "TipoUsuario" list of numbers. Every field is bound to its key, and absent keys leave
 * the wrapper fields and the list null. Only one getter and setter pair exists for the image URL.
 */
package l.udi_movil.json.ro;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfertaAcademicaJSON {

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

    @SerializedName("TipoUsuario")
    @Expose
    private List<Integer> tipoUsuario = null;

    public Integer getNoticiaId() {
        return noticiaId;
    }

    public void setNoticiaId(Integer noticiaId){
        this.noticiaId = noticiaId;
    }

    public String getTitulo(){
        return titulo;
    }
    public void setTitulo(String titulo){
        this.titulo = titulo;
    }

    public String getURLIMG() { return uRLIMG; }

    public void setURLIMG(String uRLIMG) {
        this.uRLIMG = uRLIMG;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha)
    {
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

    public void setFavorito(Boolean value) {
        this.favorito = value;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<Integer> getTipoUsuario() { return tipoUsuario; }

    public void setTipoUsuario(List<Integer> value) { this.tipoUsuario = value; }
}
