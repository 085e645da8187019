/*
 * Holds a float amount together with a student's code and name, through plain getters and setters
 * with no checks.
 */
package l.udi_movil.json.Estudiantes;

public class MoraJSON {

    private int CodigioEstudiante;
    /**
     * Stored as float, so amounts carry binary rounding; for example, 0.1 is not held exactly.
     */
    private float MontoMora;
    private String NombreEstudiante;


    public int getCodigioEstudiante() {
        return CodigioEstudiante;
    }

    public void setCodigioEstudiante(int codigioEstudiante) {
        CodigioEstudiante = codigioEstudiante;
    }

    public float getMontoMora() {
        return MontoMora;
    }

    public void setMontoMora(float montoMora) {
        MontoMora = montoMora;
    }

    public String getNombreEstudiante() {
        return NombreEstudiante;
    }

    public void setNombreEstudiante(String nombreEstudiante) {
        NombreEstudiante = nombreEstudiante;
    }

}
