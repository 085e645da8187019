/*
 * Header row that carries only the text the adapter shows as a section title; getType() reports
 * TYPE_CABECERA, so the row gets the header layout.
 */
package l.udi_movil.adapter.ro.evento;

import android.support.annotation.NonNull;

public class EventoCabecera extends EventoAbstact {

    @NonNull
    private String string;

    public EventoCabecera(@NonNull String string) {
        this.string = string;
    }

    @NonNull
    public String getString() {
        return string;
    }

    @Override
    public int getType() {
        return TYPE_CABECERA;
    }
}
