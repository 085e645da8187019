/*
 * Header row of the job list: holds the text shown in the header layout and reports the header
 * type to the adapter.
 */
package l.udi_movil.adapter.ro.bolsa_de_trabajo;

import android.support.annotation.NonNull;

public class BolsaTrabajoCabecera extends BolsaTrabajoAbstact {

    @NonNull
    private String string;

    public BolsaTrabajoCabecera(@NonNull final String string) {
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
