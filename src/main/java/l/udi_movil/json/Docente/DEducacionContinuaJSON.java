/*
 * Models one continuing-education course read by Gson: description, name, abbreviation, term,
 * offer code, duration, image URL, start date and schedule. Each field takes the JSON key named in
 * its SerializedName, so Java names can change but the keys must match the service. There are no
 * setters, and a missing key leaves a String null and codigoOferta 0.
 */
package l.udi_movil.json.Docente;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DEducacionContinuaJSON {

    @SerializedName("Descripcion")
    @Expose
    private String descripcion;
    @SerializedName("NombreCurso")
    @Expose
    private String nombreCurso;
    @SerializedName("SiglaCurso")
    @Expose
    private String siglaCurso;
    @SerializedName("NombreGestion")
    @Expose
    private String nombreGestion;
    @SerializedName("CodigoOferta")
    @Expose
    private int codigoOferta;
    @SerializedName("Duracion")
    @Expose
    private String duracion;
    @SerializedName("UrlImagen")
    @Expose
    private String urlImagen;
    @SerializedName("FechaInicio")
    @Expose
    private String fechaInicio;
    @SerializedName("Horario")
    @Expose
    private String horario;

    public String getDescripcion() {
        return descripcion;
    }

    public String getNombreCurso() {
        return nombreCurso;
    }

    public String getSiglaCurso() {
        return siglaCurso;
    }

    public String getNombreGestion() {
        return nombreGestion;
    }

    public int getCodigoOferta() {
        return codigoOferta;
    }

    public String getDuracion() {
        return duracion;
    }

    public String getUrlImagen() {
        return urlImagen;
    }

    public String getFechaInicio() {
        return fechaInicio;
    }

    public String getHorario() {
        return horario;
    }
}
