/*
 * Holds one entry read by Gson: an Integer code, three Strings and a nested list of
 * ListaAsistencium entries. Each inner entry has its own Integer code and two Strings. Both
 * classes pair every field with a getter, a setter and a with method that assigns the value and
 * returns the same object, so a row and its entries can be filled by chained calls. Each field is
 * filled from the JSON key named in its @SerializedName.
 */
package l.udi_movil.json.Docente;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DListaAsistenciaOfertaJSON {
    @SerializedName("CodigoEstudiante")
    @Expose
    private Integer codigoEstudiante;
    @SerializedName("ListaAsistencia")
    @Expose
    private List<ListaAsistencium> listaAsistencia = null;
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

    public DListaAsistenciaOfertaJSON withCodigoEstudiante(Integer codigoEstudiante) {
        this.codigoEstudiante = codigoEstudiante;
        return this;
    }

    public List<ListaAsistencium> getListaAsistencia() {
        return listaAsistencia;
    }

    public void setListaAsistencia(List<ListaAsistencium> listaAsistencia) {
        this.listaAsistencia = listaAsistencia;
    }

    /**
     * Stores the given list reference itself, so later changes to that list are visible through
     * this object.
     */
    public DListaAsistenciaOfertaJSON withListaAsistencia(List<ListaAsistencium> listaAsistencia) {
        this.listaAsistencia = listaAsistencia;
        return this;
    }

    public String getNombreEstudiante() {
        return nombreEstudiante;
    }

    public void setNombreEstudiante(String nombreEstudiante) {
        this.nombreEstudiante = nombreEstudiante;
    }

    public DListaAsistenciaOfertaJSON withNombreEstudiante(String nombreEstudiante) {
        this.nombreEstudiante = nombreEstudiante;
        return this;
    }

    public String getRegistroEstudiante() {
        return registroEstudiante;
    }

    public void setRegistroEstudiante(String registroEstudiante) {
        this.registroEstudiante = registroEstudiante;
    }

    public DListaAsistenciaOfertaJSON withRegistroEstudiante(String registroEstudiante) {
        this.registroEstudiante = registroEstudiante;
        return this;
    }

    public String getTipoFalta() {
        return tipoFalta;
    }

    public void setTipoFalta(String tipoFalta) {
        this.tipoFalta = tipoFalta;
    }

    public DListaAsistenciaOfertaJSON withTipoFalta(String tipoFalta) {
        this.tipoFalta = tipoFalta;
        return this;
    }

    /**
     * Non-static inner class: creating one in code needs an enclosing instance, written outer.new
     * ListaAsistencium(), and the object keeps a hidden reference to that outer instance.
     */
    public class ListaAsistencium {

        /**
         * An absent key leaves this Integer null rather than 0.
         */
        @SerializedName("CodigoAsistencia")
        @Expose
        private Integer codigoAsistencia;
        @SerializedName("EstadoAsistencia")
        @Expose
        private String estadoAsistencia;
        /**
         * Kept as the raw string from the service; nothing here parses it.
         */
        @SerializedName("FechaAsistencia")
        @Expose
        private String fechaAsistencia;

        public Integer getCodigoAsistencia() {
            return codigoAsistencia;
        }

        public void setCodigoAsistencia(Integer codigoAsistencia) {
            this.codigoAsistencia = codigoAsistencia;
        }

        /**
         * Returns this same entry, so the three with methods can be chained when building an entry
         * by hand.
         */
        public ListaAsistencium withCodigoAsistencia(Integer codigoAsistencia) {
            this.codigoAsistencia = codigoAsistencia;
            return this;
        }

        public String getEstadoAsistencia() {
            return estadoAsistencia;
        }

        public void setEstadoAsistencia(String estadoAsistencia) {
            this.estadoAsistencia = estadoAsistencia;
        }

        public ListaAsistencium withEstadoAsistencia(String estadoAsistencia) {
            this.estadoAsistencia = estadoAsistencia;
            return this;
        }

        public String getFechaAsistencia() {
            return fechaAsistencia;
        }

        public void setFechaAsistencia(String fechaAsistencia) {
            this.fechaAsistencia = fechaAsistencia;
        }

        public ListaAsistencium withFechaAsistencia(String fechaAsistencia) {
            this.fechaAsistencia = fechaAsistencia;
            return this;
        }

    }

}
