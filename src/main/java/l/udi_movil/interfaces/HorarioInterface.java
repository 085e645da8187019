package l.udi_movil.interfaces;

public interface HorarioInterface {

    /**
     * Passes a schedule code, although the parameter is named titulo.
     */
    void enviarcCodigoHorario(int titulo);

}
