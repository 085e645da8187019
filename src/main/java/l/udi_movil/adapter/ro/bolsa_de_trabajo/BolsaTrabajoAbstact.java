/*
 * Base for rows of the job list, each reporting a header or offer type.
 */
package l.udi_movil.adapter.ro.bolsa_de_trabajo;

public abstract class BolsaTrabajoAbstact {
    static final int TYPE_CABECERA = 0;


    static final int TYPE_DETALLE = 1;

    public abstract int getType();
}
