/*
 * Row base type whose getType() value, 0 or 1, selects the adapter's header or event layout.
 */
package l.udi_movil.adapter.ro.evento;

public abstract class EventoAbstact {

    static final int TYPE_CABECERA = 0;
    static final int TYPE_DETALLE = 1;

    public abstract int getType();
}
