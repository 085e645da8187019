/*
 * Callback contract that passes an int code and a boolean flag to its implementer.
 */
package l.udi_movil.interfaces;

public interface EstudianteInterface {
    void enviarCodigoEstudiante(int codigoEstudiante, boolean isCheck);

}
