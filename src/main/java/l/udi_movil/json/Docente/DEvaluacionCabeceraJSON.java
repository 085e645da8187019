/*
 * Groups a list of evaluations and a list of evaluation types under one offer code, and can filter
 * the evaluations by type description or sort them in place by order. Gson matches these
 * unannotated fields by their exact capitalized names.
 */
package l.udi_movil.json.Docente;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DEvaluacionCabeceraJSON {
    /**
     * Returns a new list holding the same element objects in the current list order. A null
     * argument matches entries whose type is null. For example, types A, B and null filtered by
     * "B" give one entry.
     */
    public List<DEvaluacionMatJSON> getEvaluacionFiltroTipo(String descripcionTipo) {
        List<DEvaluacionMatJSON> evaluacionFiltrada = new ArrayList<>();
        for (int i = 0; i < getListaEvaluaciones().size(); i++) {
            String tipo = getListaEvaluaciones().get(i).getDescripcionTipoEvaluacion();
            if (descripcionTipo != null ? descripcionTipo.equals(tipo) : tipo == null)
                evaluacionFiltrada.add(getListaEvaluaciones().get(i));

        }
        return evaluacionFiltrada;
    }

    private int CodigoOferta;

    public int getCodigoOferta() {
        return CodigoOferta;
    }

    public void setCodigoOferta(int codigoOferta) {
        CodigoOferta = codigoOferta;
    }

    public List<DEvaluacionMatJSON> getListaEvaluaciones() {
        return ListaEvaluaciones;
    }

    public void setListaEvaluaciones(List<DEvaluacionMatJSON> listaEvaluaciones) {
        ListaEvaluaciones = listaEvaluaciones;
    }

    public List<DTipoEvaluacionMatJSON> getListaTipoEvaluaciones() {
        return ListaTipoEvaluaciones;
    }

    public void OrdenarEvaluaciones() {
        Comparator<? super DEvaluacionMatJSON> comparator = new Comparator<DEvaluacionMatJSON>() {

            @Override
            public int compare(DEvaluacionMatJSON lhs, DEvaluacionMatJSON rhs) {
                return new Integer(lhs.getOrden()).compareTo(new Integer(rhs.getOrden()));
            }

        };

        // Sorts the stored list itself, ascending by getOrden, so anyone holding that list sees
        // the new order. Collections.sort is stable, so entries with equal orders keep their
        // relative position. Orders 3, 1, 2 become 1, 2, 3.
        Collections.sort(getListaEvaluaciones(), comparator);


    }

    public void setListaTipoEvaluaciones(List<DTipoEvaluacionMatJSON> listaTipoEvaluaciones) {
        ListaTipoEvaluaciones = listaTipoEvaluaciones;
    }

    private List<DEvaluacionMatJSON> ListaEvaluaciones;
    private List<DTipoEvaluacionMatJSON> ListaTipoEvaluaciones;
}
