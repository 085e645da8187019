/*
 * Offer row of the job list: wraps one parsed job offer, which the adapter reads for display,
 * search and contact actions, and reports the offer type.
 */
package l.udi_movil.adapter.ro.bolsa_de_trabajo;

import android.support.annotation.NonNull;

import l.udi_movil.json.ro.BolsaTrabajoJSON;

public class BolsaTrabajoDetalle extends BolsaTrabajoAbstact {

    public BolsaTrabajoDetalle(@NonNull final BolsaTrabajoJSON.BolsadeTrabajo bolsadeTrabajo) {
        this.bolsadeTrabajo = bolsadeTrabajo;
    }

    @NonNull
    public BolsaTrabajoJSON.BolsadeTrabajo getBolsadeTrabajo() {
        return bolsadeTrabajo;
    }

    @NonNull
    private BolsaTrabajoJSON.BolsadeTrabajo bolsadeTrabajo;

    @Override
    public int getType() {
        return TYPE_DETALLE;
    }
}
