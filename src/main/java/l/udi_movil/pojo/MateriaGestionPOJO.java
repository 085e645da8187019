/*
 * Holds credentials plus two int codes that match cargarMateriaGes argument for argument:
 * CodPlangestion corresponds to key3 and CodPlanEAcademicos to key4. Both ints are 0 until set,
 * and a 0 is still a value rather than an absent one.
 */
package l.udi_movil.pojo;

public class MateriaGestionPOJO {
    public String Usuario;
    public String Contrasena;
    public int CodPlangestion;
    public int CodPlanEAcademicos;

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

    public int getCodPlangestion() {
        return CodPlangestion;
    }

    public void setCodPlangestion(int codPlangestion) {
        CodPlangestion = codPlangestion;
    }

    public int getCodPlanEAcademicos() {
        return CodPlanEAcademicos;
    }

    public void setCodPlanEAcademicos(int codPlanEAcademicos) {
        CodPlanEAcademicos = codPlanEAcademicos;
    }
}
