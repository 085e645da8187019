/*
 * getFiltro walks the held list and returns a new list on each call, in the original order. Only
 * states 1 and 2 are matched, so a subject with Estado 3 appears in getTodo alone. setValues
 * stores an empty list in place of null.
 */
package l.udi_movil.json.Estudiantes;

import java.util.ArrayList;
import java.util.List;

/**
 * Subjects of one term, filtered by Estado (1 aprobado, 2 reprobado). Empty until setValues runs.
 */
public class ListaMateriaGesJSON {

    /**
     * Starts empty, so the filters return empty lists before setValues is called.
     */
    private List<MateriaGesJSON> Values = new ArrayList<MateriaGesJSON>();

    public void setValues(List<MateriaGesJSON> values) {
        Values = values != null ? values : new ArrayList<MateriaGesJSON>();
    }

    public List<MateriaGesJSON> getTodo() {
        return this.Values;
    }

    public List<MateriaGesJSON> getAprobadas() {
        return getFiltro(1);
    }

    public List<MateriaGesJSON> getReprobadas() {
        return getFiltro(2);
    }

    private List<MateriaGesJSON> getFiltro(int estado) {
        List<MateriaGesJSON> lista = new ArrayList<MateriaGesJSON>();

        for (int i = 0; i < this.Values.size(); i++) {
            if (this.Values.get(i).getEstado() == estado) {
                lista.add(this.Values.get(i));
            }
        }

        return lista;
    }
}
