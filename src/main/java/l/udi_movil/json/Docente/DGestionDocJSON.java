/*
 * Holds one record with an int code, a description, an int flag and four date values kept as raw
 * strings. Only the description getter transforms its value; every other accessor returns what was
 * stored.
 */
package l.udi_movil.json.Docente;

public class DGestionDocJSON {
    private int CodigoGestion;
    private String DescripcionGestion;
    private int EsGestionActual;

    public int getCodigoGestion() {
        return CodigoGestion;
    }

    public void setCodigoGestion(int codigoGestion) {
        CodigoGestion = codigoGestion;
    }

    public String getDescripcionGestion() {
        // Returns the description with every space removed, for example "1 - B" becomes "1-B". The
        // field itself keeps its spaces.
        return DescripcionGestion.replace(" ", "");
    }

    public void setDescripcionGestion(String descripcionGestion) {
        DescripcionGestion = descripcionGestion;
    }

    public int getEsGestionActual() {
        return EsGestionActual;
    }

    public void setEsGestionActual(int esGestionActual) {
        EsGestionActual = esGestionActual;
    }

    public String getFechaFinClases() {
        return FechaFinClases;
    }

    public void setFechaFinClases(String fechaFinClases) {
        FechaFinClases = fechaFinClases;
    }

    public String getFechaFinGestion() {
        return FechaFinGestion;
    }

    public void setFechaFinGestion(String fechaFinGestion) {
        FechaFinGestion = fechaFinGestion;
    }

    public String getFechaInicioClases() {
        return FechaInicioClases;
    }

    public void setFechaInicioClases(String fechaInicioClases) {
        FechaInicioClases = fechaInicioClases;
    }

    public String getFechaInicioGestion() {
        return FechaInicioGestion;
    }

    public void setFechaInicioGestion(String fechaInicioGestion) {
        FechaInicioGestion = fechaInicioGestion;
    }

    /**
     * Dates are not parsed here, so whatever format the service sends is passed through unchanged.
     */
    private String FechaFinClases;
    private String FechaFinGestion;
    private String FechaInicioClases;
    private String FechaInicioGestion;
}
