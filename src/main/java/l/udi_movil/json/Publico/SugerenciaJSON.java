/*
 * Holds one suggestion case and its response, as read from JSON or built with the full
 * constructor. Every field is bound to a JSON key whose name often differs from the field. The two
 * date fields keep the raw server text, with raw getters that return it unchanged and formatted
 * getters that cut off the time part and reorder the date. It implements Serializable, and since
 * all fields are String or int, an instance can pass through Java serialization.
 */
package l.udi_movil.json.Publico;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SugerenciaJSON implements Serializable {

    @SerializedName("AsuntoCaso")
    @Expose
    private String asunto;
    @SerializedName("Estado")
    @Expose
    private int estadoAsunto;
    @SerializedName("DescripcionEstado")
    @Expose
    private String estadoAsuntoDes;
    @SerializedName("DescripcionCaso")
    @Expose
    private String descripcionAsunto;
    @SerializedName("FechaRegistro")
    @Expose
    private String FechaAsunto;
    @SerializedName("FechaRespuesta")
    @Expose
    private String FechaRespuesta;
    @SerializedName("EstadoRespuesta")
    @Expose
    private String estadoRespuesta;
    @SerializedName("TipoRespuesta")
    @Expose
    private String actividadRespuesta;
    @SerializedName("ResponsableRespuesta")
    @Expose
    private String responsable;
    @SerializedName("DescripcionRespuesta")
    @Expose
    private String descripcionRespuesta;

    /**
     * The arguments follow the field order.
     */
    public SugerenciaJSON(String asunto, int estadoAsunto, String estadoAsuntoDes, String descripcionAsunto, String fechaAsunto, String fechaRespuesta, String estadoRespuesta, String actividadRespuesta, String responsable, String descripcionRespuesta) {
        this.asunto = asunto;
        this.estadoAsunto = estadoAsunto;
        this.estadoAsuntoDes = estadoAsuntoDes;
        this.descripcionAsunto = descripcionAsunto;
        this.FechaAsunto = fechaAsunto;
        this.FechaRespuesta = fechaRespuesta;
        this.estadoRespuesta = estadoRespuesta;
        this.actividadRespuesta = actividadRespuesta;
        this.responsable = responsable;
        this.descripcionRespuesta = descripcionRespuesta;
    }

    /**
     * Leaves every field at its default until Gson or the setters fill it. Gson uses a no-arg
     * constructor when one exists.
     */
    public SugerenciaJSON() { }

    public String getAsunto() {
        return asunto;
    }

    public void setAsunto(String asunto) {
        this.asunto = asunto;
    }

    public int getEstadoAsunto() { return estadoAsunto; }

    public void setEstadoAsunto(int estadoAsunto) {this.estadoAsunto = estadoAsunto;}

    public String getEstadoAsuntoDes() {return estadoAsuntoDes;}

    public void setEstadoAsuntoDes(String estadoAsuntoDes) {this.estadoAsuntoDes = estadoAsuntoDes;}

    public String getDescripcionAsunto() { return descripcionAsunto; }

    public void setDescripcionAsunto(String descripcionAsunto) {this.descripcionAsunto = descripcionAsunto;}

    /**
     * Returns the registration text unchanged, time part included.
     */
    public String getFechaHAsunto() {
        return FechaAsunto;
    }

    public String getFechaAsunto() {
        // Keeps the text before the first "T", so "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd". Text
        // without a "T" is kept whole. A null field throws NullPointerException here, before the
        // try block.
        String[] partes = FechaAsunto.split("T");
        SimpleDateFormat fEntrada = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat fSalida = new SimpleDateFormat("dd/MM/yyyy");
        String f = "";

        try {
            Date date = fEntrada.parse(partes[0]);
            f = fSalida.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return f;
    }

    public void setFechaAsunto(String fechaAsunto) { FechaAsunto = fechaAsunto; }

    /**
     * Returns the response date text unchanged, time part included.
     */
    public String getFechaRespuestaH() { return FechaRespuesta; }

    /**
     * Applies the same split, parse and reformat steps as getFechaAsunto to FechaRespuesta, with
     * the same empty-string result when parsing fails.
     */
    public String getFechaRespuesta() {
        String[] partes = FechaRespuesta.split("T");
        SimpleDateFormat fEntrada = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat fSalida = new SimpleDateFormat("dd/MM/yyyy");
        String f = "";

        try {
            Date date = fEntrada.parse(partes[0]);
            f = fSalida.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return f;
    }

    public void setFechaRespuesta(String fechaRespuesta) { FechaRespuesta = fechaRespuesta; }

    public String getEstadoRespuesta() {return estadoRespuesta;}

    public void setEstadoRespuesta(String estadoRespuesta) {this.estadoRespuesta = estadoRespuesta;}

    public String getActividadRespuesta() {return actividadRespuesta;}

    /**
     * Writes the field read from the JSON key "TipoRespuesta".
     */
    public void setActividadRespuesta(String actividad) {this.actividadRespuesta = actividad;}

    public String getResponsable() {return responsable;}

    public void setResponsable(String responsable) { this.responsable = responsable; }

    public String getDescripcionRespuesta() { return descripcionRespuesta; }

    public void setDescripcionRespuesta(String descripcionRespuesta) {this.descripcionRespuesta = descripcionRespuesta;}

}
