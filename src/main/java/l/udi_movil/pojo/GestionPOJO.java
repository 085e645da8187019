/*
 * Holds credentials plus one CodPlangestion code, exposed both as public fields and through
 * accessors; the int stays 0 until assigned. The three values line up with the arguments of
 * cargarGestion.
 */
package l.udi_movil.pojo;

public class GestionPOJO {
    public String Usuario;
    public String Contrasena;
    public int CodPlangestion;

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
}
