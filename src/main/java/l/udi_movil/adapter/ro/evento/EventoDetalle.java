/*
 * Event row wrapping one EventoJSON.Evento. The adapter reads and mutates that same object, so
 * attendance changes show in every list that holds the row.
 */
package l.udi_movil.adapter.ro.evento;

import android.support.annotation.NonNull;

import l.udi_movil.json.ro.EventoJSON;

public class EventoDetalle extends EventoAbstact {
    @NonNull
    private EventoJSON.Evento event;

    public EventoDetalle(@NonNull EventoJSON.Evento eventoJSON) {
        this.event = eventoJSON;
    }


    @NonNull
    public EventoJSON.Evento getEvento() {
        return event;
    }


    @Override
    public int getType() {
        return TYPE_DETALLE;
    }
}
