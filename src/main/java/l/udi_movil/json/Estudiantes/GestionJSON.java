/*
 * Holds a student's summary for one term in one study plan: the term state, plan, term
 * description, enrolled subjects, grade average and counts of passed and failed subjects, plus a
 * boolean flag. When EstadoSemestre is 2, the three result getters return "N/A" instead of the
 * stored values. The class implements Serializable, so instances can be written to Java object
 * streams.
 */
package l.udi_movil.json.Estudiantes;

import java.io.Serializable;

public class GestionJSON implements Serializable {
    private int EstadoSemestre;
    private int CodigoPlanDeEstudios;
    private String DescripcionPlanDeEstudios;
    private int CodigoGestion;
    private String DescripcionGestion;
    private String MateriasInscritas;
    private String PromedioNotas;
    private String CantidadMateriasAprobadas;
    private String CantintidadMateriasReprobadas;
    /**
     * Starts false, so it stays false when nothing sets it.
     */
    private boolean ExisteMora=false;

    public boolean getExisteMora() {
        return ExisteMora;
    }

    public void setExisteMora(boolean existeMora) {
        ExisteMora = existeMora;
    }

    public int getEstadoSemestre() {
        return EstadoSemestre;
    }

    public void setEstadoSemestre(int estadoSemestre) {
        EstadoSemestre = estadoSemestre;
    }

    public int getCodigoPlanDeEstudios() {
        return CodigoPlanDeEstudios;
    }

    public void setCodigoPlanDeEstudios(int codigoPlanDeEstudios) {
        CodigoPlanDeEstudios = codigoPlanDeEstudios;
    }

    public String getDescripcionPlanDeEstudios() {
        return DescripcionPlanDeEstudios;
    }

    public void setDescripcionPlanDeEstudios(String descripcionPlanDeEstudios) {
        DescripcionPlanDeEstudios = descripcionPlanDeEstudios;
    }

    public int getCodigoGestion() {
        return CodigoGestion;
    }

    public void setCodigoGestion(int codigoGestion) {
        CodigoGestion = codigoGestion;
    }

    public String getDescripcionGestion() {
        return DescripcionGestion.replace(" ","");
    }

    public String getDescripcionGestionMod() {
        // getDescripcionGestion has already removed the spaces, so the split in effect breaks only
        // on '/' and '-'. For example, "1-2-2020" gives the parts [1, 2, 2020] and the result "1
        // SEMESTRE 2020". The middle part is dropped, and fewer than three parts throws
        // ArrayIndexOutOfBoundsException.
        String[] data = getDescripcionGestion().split("[\\/ \\-]");
        return data[0] +" SEMESTRE " + data[2];
    }

    public void setDescripcionGestion(String descripcionGestion) {
        DescripcionGestion = descripcionGestion;
    }

    public String getMateriasInscritas() {
        return MateriasInscritas;
    }

    public void setMateriasInscritas(String materiasInscritas) {
        MateriasInscritas = materiasInscritas;
    }

    public String getPromedioNotas() {

        // State 2 hides the average; every other state returns the stored text, which may be null.
        if (EstadoSemestre ==2){
            return "N/A";
        }else{
            return PromedioNotas;
        }

    }

    public void setPromedioNotas(String promedioNotas) {
        PromedioNotas = promedioNotas;

    }

    public String getCantidadMateriasAprobadas() {
        if (EstadoSemestre ==2){
            return "N/A";
        }else{
            return CantidadMateriasAprobadas;
        }
    }

    public void setCantidadMateriasAprobadas(String cantidadMateriasAprobadas) {
        CantidadMateriasAprobadas = cantidadMateriasAprobadas;
    }

    /**
     * Follows the same state 2 rule as getPromedioNotas and getCantidadMateriasAprobadas.
     */
    public String getCantintidadMateriasReprobadas() {
        if (EstadoSemestre ==2){
            return "N/A";
        }else{
            return CantintidadMateriasReprobadas;
        }
    }

    public void setCantintidadMateriasReprobadas(String cantintidadMateriasReprobadas) {
        CantintidadMateriasReprobadas = cantintidadMateriasReprobadas;
    }


}
