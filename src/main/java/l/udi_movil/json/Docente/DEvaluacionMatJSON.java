/*
 * Describes one evaluation through abbreviation, description, type, group, order and percentage
 * fields, and builds a one-line summary from them. The abbreviation getter strips spaces and
 * getResumen combines its result with the description and percentage. DEvaluacionCabeceraJSON
 * sorts on the order field.
 */
package l.udi_movil.json.Docente;

public class DEvaluacionMatJSON {
    /**
     * Formats the result as "D (A) (P%)". With description Examen, abbreviation "E 1" and
     * percentage 30 it returns "Examen (E1) (30%)". A null description appears as the text null.
     */
    public String getResumen() {
        return getDescripcionEvaluacion() + " (" + getAbreviaturaEvaluacion() + ") (" + getPorcentaje() + "%)";
    }

    private String AbreviaturaEvaluacion;
    private int CodigoEvaluacionCabecera;
    private int CodigoEvluacionOferta;
    private String DescripcionEvaluacion;

    public String getDescripcionTipoEvaluacion() {
        return DescripcionTipoEvaluacion;
    }

    public void setDescripcionTipoEvaluacion(String descripcionTipoEvaluacion) {
        DescripcionTipoEvaluacion = descripcionTipoEvaluacion;
    }

    private String DescripcionTipoEvaluacion;
    private int Grupo;
    private int Orden;
    private int Porcentaje;
    private int PorcentajeTipoEvaluacion;

    public String getAbreviaturaEvaluacion() {
        // Removes only the space character, not tabs or other whitespace. The stored value keeps
        // its spaces, so setting and then getting does not round-trip.
        return AbreviaturaEvaluacion.replace(" ", "");
    }

    public void setAbreviaturaEvaluacion(String abreviaturaEvaluacion) {
        AbreviaturaEvaluacion = abreviaturaEvaluacion;
    }

    public int getCodigoEvaluacionCabecera() {
        return CodigoEvaluacionCabecera;
    }

    public void setCodigoEvaluacionCabecera(int codigoEvaluacionCabecera) {
        CodigoEvaluacionCabecera = codigoEvaluacionCabecera;
    }

    public int getCodigoEvluacionOferta() {
        return CodigoEvluacionOferta;
    }

    public void setCodigoEvluacionOferta(int codigoEvluacionOferta) {
        CodigoEvluacionOferta = codigoEvluacionOferta;
    }

    public String getDescripcionEvaluacion() {
        return DescripcionEvaluacion;
    }

    public void setDescripcionEvaluacion(String descripcionEvaluacion) {
        DescripcionEvaluacion = descripcionEvaluacion;
    }

    public int getGrupo() {
        return Grupo;
    }

    public void setGrupo(int grupo) {
        Grupo = grupo;
    }

    public int getOrden() {
        return Orden;
    }

    public void setOrden(int orden) {
        Orden = orden;
    }

    public int getPorcentaje() {
        return Porcentaje;
    }

    public void setPorcentaje(int porcentaje) {
        Porcentaje = porcentaje;
    }

    public int getPorcentajeTipoEvaluacion() {
        return PorcentajeTipoEvaluacion;
    }

    public void setPorcentajeTipoEvaluacion(int porcentajeTipoEvaluacion) {
        PorcentajeTipoEvaluacion = porcentajeTipoEvaluacion;
    }
}
