/*
 * Holds one entry parsed by Gson, with the annotated fields mapped to the capitalized JSON keys in
 * @SerializedName and a separate check flag kept alongside them. Each data property has a getter,
 * a setter and a with method that assigns the value and returns the same object, so calls can be
 * chained.
 */
package l.udi_movil.json.Docente;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DEstudianteRegistroJSON {

    private boolean check;

    @SerializedName("CodigoEstudiante")
    @Expose
    private Integer codigoEstudiante;
    @SerializedName("ListaAsistencia")
    @Expose
    private List<Object> listaAsistencia = new ArrayList<Object>();

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @SerializedName("NombreEstudiante")
    @Expose
    private String nombreEstudiante;
    @SerializedName("RegistroEstudiante")
    @Expose
    private String registroEstudiante;
    @SerializedName("TipoFalta")
    @Expose
    private String tipoFalta;

    public Integer getCodigoEstudiante() {
        return codigoEstudiante;
    }

    public void setCodigoEstudiante(Integer codigoEstudiante) {
        this.codigoEstudiante = codigoEstudiante;
    }

    /**
     * Mutates this instance instead of making a copy, so every call in a chain changes the same
     * object.
     */
    public DEstudianteRegistroJSON withCodigoEstudiante(Integer codigoEstudiante) {
        this.codigoEstudiante = codigoEstudiante;
        return this;
    }

    public List<Object> getListaAsistencia() {
        return listaAsistencia;
    }

    public void setListaAsistencia(List<Object> listaAsistencia) {
        this.listaAsistencia = listaAsistencia;
    }

    public DEstudianteRegistroJSON withListaAsistencia(List<Object> listaAsistencia) {
        this.listaAsistencia = listaAsistencia;
        return this;
    }

    public String getNombreEstudiante() {
        return nombreEstudiante;
    }

    public void setNombreEstudiante(String nombreEstudiante) {
        this.nombreEstudiante = nombreEstudiante;
    }

    public DEstudianteRegistroJSON withNombreEstudiante(String nombreEstudiante) {
        this.nombreEstudiante = nombreEstudiante;
        return this;
    }

    public String getRegistroEstudiante() {
        return registroEstudiante;
    }

    public void setRegistroEstudiante(String registroEstudiante) {
        this.registroEstudiante = registroEstudiante;
    }

    public DEstudianteRegistroJSON withRegistroEstudiante(String registroEstudiante) {
        this.registroEstudiante = registroEstudiante;
        return this;
    }

    public String getTipoFalta() {
        return tipoFalta;
    }

    public void setTipoFalta(String tipoFalta) {
        this.tipoFalta = tipoFalta;
    }

    public DEstudianteRegistroJSON withTipoFalta(String tipoFalta) {
        this.tipoFalta = tipoFalta;
        return this;
    }

}
