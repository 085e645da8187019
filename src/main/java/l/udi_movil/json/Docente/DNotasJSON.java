/*
 * Describes one student's grade record as it travels in JSON. Gson fills each field from the
 * capitalized key named in its @SerializedName, and the nested ListaNota type holds each single
 * evaluation inside ListaNotas. Every field carries @Expose, so the mapping still works with a
 * Gson built to skip unexposed fields. The class only stores and returns values, and no method
 * checks or changes them.
 */
package l.udi_movil.json.Docente;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DNotasJSON {

    @SerializedName("CodigoEstudiante")
    @Expose
    private Integer codigoEstudiante;
    @SerializedName("ListaAsistencia")
    @Expose
    private List<Object> listaAsistencia = null;
    @SerializedName("ListaNotas")
    @Expose
    private List<ListaNota> listaNotas = null;
    @SerializedName("NombreEstudiante")
    @Expose
    private String nombreEstudiante;
    @SerializedName("RegistroEstudiante")
    @Expose
    private String registroEstudiante;
    @SerializedName("TipoFalta")
    @Expose
    private String tipoFalta;
    @SerializedName("TipoNota")
    @Expose
    private String tipoNota;

    public Integer getCodigoEstudiante() {
        return codigoEstudiante;
    }

    public void setCodigoEstudiante(Integer codigoEstudiante) {
        this.codigoEstudiante = codigoEstudiante;
    }

    public List<Object> getListaAsistencia() {
        return listaAsistencia;
    }

    public void setListaAsistencia(List<Object> listaAsistencia) {
        this.listaAsistencia = listaAsistencia;
    }

    public List<ListaNota> getListaNotas() {
        return listaNotas;
    }

    public void setListaNotas(List<ListaNota> listaNotas) {
        this.listaNotas = listaNotas;
    }

    public String getNombreEstudiante() {
        return nombreEstudiante;
    }

    public void setNombreEstudiante(String nombreEstudiante) {
        this.nombreEstudiante = nombreEstudiante;
    }

    public String getRegistroEstudiante() {
        return registroEstudiante;
    }

    public void setRegistroEstudiante(String registroEstudiante) {
        this.registroEstudiante = registroEstudiante;
    }

    public String getTipoFalta() {
        return tipoFalta;
    }

    public void setTipoFalta(String tipoFalta) {
        this.tipoFalta = tipoFalta;
    }

    public String getTipoNota() {
        return tipoNota;
    }

    public void setTipoNota(String tipoNota) {
        this.tipoNota = tipoNota;
    }

    /**
     * Non-static inner class, so code that builds one by hand needs an enclosing instance, as in
     * notas.new ListaNota().
     */
    public class ListaNota {

        @SerializedName("AbreviaturaEvaluacion")
        @Expose
        private String abreviaturaEvaluacion;
        @SerializedName("DescripcionEvaluacion")
        @Expose
        private String descripcionEvaluacion;
        /**
         * Kept as Integer, so it is null rather than 0 when the key is missing.
         */
        @SerializedName("NOrden")
        @Expose
        private Integer nOrden;
        /**
         * The grade arrives and is kept as text, not as a number, so any arithmetic on it needs a
         * parse first.
         */
        @SerializedName("Nota")
        @Expose
        private String nota;

        public String getAbreviaturaEvaluacion() {
            return abreviaturaEvaluacion;
        }

        public void setAbreviaturaEvaluacion(String abreviaturaEvaluacion) {
            this.abreviaturaEvaluacion = abreviaturaEvaluacion;
        }

        public String getDescripcionEvaluacion() {
            return descripcionEvaluacion;
        }

        public void setDescripcionEvaluacion(String descripcionEvaluacion) {
            this.descripcionEvaluacion = descripcionEvaluacion;
        }

        public Integer getNOrden() {
            return nOrden;
        }

        public void setNOrden(Integer nOrden) {
            this.nOrden = nOrden;
        }

        public String getNota() {
            return nota;
        }

        public void setNota(String nota) {
            this.nota = nota;
        }

    }

}
