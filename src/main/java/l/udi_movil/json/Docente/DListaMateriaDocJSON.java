/*
 * The constructor replaces a null list with an empty one, so both filters always have a list to
 * walk. getTodo hands back the held list itself. Each filter builds a new list on every call,
 * keeping the original order, and the two together split every subject.
 */
package l.udi_movil.json.Docente;

import java.util.ArrayList;
import java.util.List;

/**
 * Teacher's subjects: getAprobadas gives the open ones (Estado 1), getReprobadas the rest
 * (2 cerrado, 3 notas provisional, 4 notas cerradas).
 */
public class DListaMateriaDocJSON {

    private List<DMateriaDocJSON> Values;

    public DListaMateriaDocJSON(List<DMateriaDocJSON> values) {
        // A null value becomes an empty list, so getTodo and the filters never return null.
        Values = values != null ? values : new ArrayList<DMateriaDocJSON>();
    }

    public List<DMateriaDocJSON> getTodo() {
        return this.Values;
    }

    public List<DMateriaDocJSON> getAprobadas() {
        List<DMateriaDocJSON> lista = new ArrayList<DMateriaDocJSON>();

        for (int i = 0; i < this.Values.size(); i++) {
            if (this.Values.get(i).getEstado() == 1) {
                lista.add(this.Values.get(i));
            }
        }

        return lista;
    }

    public List<DMateriaDocJSON> getReprobadas() {
        List<DMateriaDocJSON> lista = new ArrayList<DMateriaDocJSON>();

        for (int i = 0; i < this.Values.size(); i++) {
            // Any state other than 1 lands here, including values outside 2 to 4, so no subject is
            // left out of both lists.
            if (this.Values.get(i).getEstado() != 1) {
                lista.add(this.Values.get(i));
            }
        }

        return lista;
    }
}
