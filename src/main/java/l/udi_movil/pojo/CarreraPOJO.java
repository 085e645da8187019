/*
 * Carries a user name and password, reachable both as public fields and through plain getters and
 * setters.
 */
package l.udi_movil.pojo;

public class CarreraPOJO {

    public String Usuario;
    public String Contrasena;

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
}
