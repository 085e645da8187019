/*
 * Holds an evaluation type's code, description and percentage weight, and builds a short display
 * label from them.
 */
package l.udi_movil.json.Docente;

public class DTipoEvaluacionMatJSON {
    private int CodigoTipoEvaluacion;
    private String DescripcionTipoEvaluacion;
    /**
     * Whole-number percentage, which getResumen shows as is, with no rounding or range check.
     */
    private int PorcentajeTipoEvaluacion;

    /**
     * Appends the percentage in parentheses: description "Parcial" with 30 gives "Parcial (30%)",
     * and a null description prints as "null (30%)".
     */
    public String getResumen() {
        return this.DescripcionTipoEvaluacion + " (" + this.getPorcentajeTipoEvaluacion() + "%)";
    }

    public int getCodigoTipoEvaluacion() {
        return CodigoTipoEvaluacion;
    }

    public void setCodigoTipoEvaluacion(int codigoTipoEvaluacion) {
        CodigoTipoEvaluacion = codigoTipoEvaluacion;
    }

    public String getDescripcionTipoEvaluacion() {
        return DescripcionTipoEvaluacion;
    }

    public void setDescripcionTipoEvaluacion(String descripcionTipoEvaluacion) {
        DescripcionTipoEvaluacion = descripcionTipoEvaluacion;
    }

    public int getPorcentajeTipoEvaluacion() {
        return PorcentajeTipoEvaluacion;
    }

    public void setPorcentajeTipoEvaluacion(int porcentajeTipoEvaluacion) {
        PorcentajeTipoEvaluacion = porcentajeTipoEvaluacion;
    }
}
