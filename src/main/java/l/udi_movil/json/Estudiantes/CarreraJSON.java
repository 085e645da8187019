/*
 * Stores one enrollment of a student in a study plan (login, student code and name, plan code and
 * description) along with an image id. It uses plain getters and setters with no checks or
 * conversions.
 */
package l.udi_movil.json.Estudiantes;

public class CarreraJSON {
    /**
     * Unlike the capitalized fields, this one is named in lower camel case, so a mapper that
     * matches JSON keys by field name would look for the key "idImagen".
     */
    private int idImagen;
    private String Login;
    private int CodigoEstudiante;
    private String NombreEstudiante;
    private int CodigoPlanDeEstudios;
    private String DescripcionPlanDeEstudios;

    public int getIdImagen() {
        return idImagen;
    }

    public void setIdImagen(int idImagen) {
        this.idImagen = idImagen;
    }

    public String getLogin() {
        return Login;
    }

    public void setLogin(String login) {
        Login = login;
    }

    public int getCodigoEstudiante() {
        return CodigoEstudiante;
    }

    public void setCodigoEstudiante(int codigoEstudiante) {
        CodigoEstudiante = codigoEstudiante;
    }

    public String getNombreEstudiante() {
        return NombreEstudiante;
    }

    public void setNombreEstudiante(String nombreEstudiante) {
        NombreEstudiante = nombreEstudiante;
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


}
