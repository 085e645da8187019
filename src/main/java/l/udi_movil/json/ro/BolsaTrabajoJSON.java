/*
 * Models a two-level answer read by Gson: each group carries a Tipo and a list of BolsadeTrabajo
 * offers. The offer class is a static nested class, so Gson can build it without an outer
 * instance. Fields come only from deserialization, and getters return them as read, null when a
 * key is absent.
 */
package l.udi_movil.json.ro;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Job offers of one Tipo.
 */
public class BolsaTrabajoJSON {

    @SerializedName("Tipo")
    @Expose
    private String tipo;
    /**
     * This is the list as Gson built it, or null when the BolsadeTrabajo key is absent.
     */
    @SerializedName("BolsadeTrabajo")
    @Expose
    private List<BolsadeTrabajo> bolsadeTrabajo;

    public String getTipo() {
        return tipo;
    }

    public List<BolsadeTrabajo> getBolsadeTrabajo() {
        return bolsadeTrabajo;
    }

    /**
     * A single offer: title, an HTML body, company, career, position, and the contact phone, mail
     * and person in charge.
     */
    public static class BolsadeTrabajo {

        @SerializedName("Titulo")
        @Expose
        private String titulo;
        /**
         * Holds markup rather than plain text, so it has to be rendered as HTML to read properly.
         */
        @SerializedName("ContenidoHTML")
        @Expose
        private String contenidoHTML;
        @SerializedName("Empresa")
        @Expose
        private String empresa;
        @SerializedName("Carrera")
        @Expose
        private String carrera;
        @SerializedName("Puesto")
        @Expose
        private String puesto;
        @SerializedName("Celular")
        @Expose
        private String celular;
        @SerializedName("Correo")
        @Expose
        private String correo;
        @SerializedName("Encargado")
        @Expose
        private String encargado;

        public String getTitulo() {
            return titulo;
        }

        public String getContenidoHTML() {
            return contenidoHTML;
        }

        public String getEmpresa() {
            return empresa;
        }

        public String getCarrera() {
            return carrera;
        }

        public String getPuesto() {
            return puesto;
        }

        public String getCelular() {
            return celular;
        }

        public String getCorreo() {
            return correo;
        }

        public String getEncargado() {
            return encargado;
        }
    }
}
