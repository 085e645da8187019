/*
 * Wraps the list of per-subject attendance summaries and filters it: by term code on the stored
 * list, and by subject name on a list the caller passes.
 */
package l.udi_movil.json.Estudiantes;

import java.util.ArrayList;
import java.util.List;

public class ListaAsistenciaJSON {

    private List<AsisteciaJSON> Values;

    public void setValues(List<AsisteciaJSON> values) {
        Values = values;
    }

    public List<AsisteciaJSON> getTodo(){
        return this.Values;
    }
    public List<AsisteciaJSON> getFiltro(int codigoGestion) {
        List<AsisteciaJSON> lista = new ArrayList<AsisteciaJSON>();

        // Code 0 means no filter, and the stored list itself is returned, not a copy.
        if (codigoGestion == 0) {
            return this.Values;
        }

        for (int i = 0; i < this.Values.size(); i++) {
            if (this.Values.get(i).getCodigoGestion() == codigoGestion) {
                lista.add(this.Values.get(i));
            }
        }

        return lista;
    }

    public List<AsisteciaJSON> getFiltroCriterio(List<AsisteciaJSON> listaAsistencia,String criterio) {
        List<AsisteciaJSON> lista = new ArrayList<AsisteciaJSON>();

        for (int i = 0; i < listaAsistencia.size(); i++) {

            // Case-insensitive substring match, so an empty criterio keeps every entry.
            if (listaAsistencia.get(i).getNombreMateria().toLowerCase().contains(criterio.toLowerCase())) {

                lista.add(listaAsistencia.get(i));

            }
        }

        return lista;
    }

}
