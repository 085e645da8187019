/*
 * Holds the five values cargarDetalleAsistencia takes, in the same order: the two credentials,
 * CodMateriaOfertada, semestre and fecha.
 */
package l.udi_movil.pojo;

public class DetalleAsistenciaPOJO {
    private String Usuario;
    private String Contrasena;
    private int CodMateriaOfertada;
    /**
     * semestre and fecha start with preset text, so an instance whose setters are never called
     * still carries non-null values for both.
     */
    private String semestre = "semestre";
    private String fecha = "2017-04-19";

    public String getUsuario() {
        return Usuario;
    }

    public void setUsuario(String usuario) {
        Usuario = usuario;
    }

    public String getContrasena() {
        return Contrasena;
    }

    public void setContrasena(String contrasena) {
        Contrasena = contrasena;
    }

    public int getCodMateriaOfertada() {
        return CodMateriaOfertada;
    }

    public void setCodMateriaOfertada(int codMateriaOfertada) {
        CodMateriaOfertada = codMateriaOfertada;
    }

    public String getSemestre() {
        return semestre;
    }

    public void setSemestre(String semestre) {

        this.semestre = semestre;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }
}
