package l.udi_movil.interfaces;

public interface HorarioInterface {

    /**
     * Passes a schedule code.
     */
    void enviarCodigoHorario(int codigoHorario);

}
