/*
 * Holds a list of suggestions given through setLista, and answers queries against it. getxAsunto
 * builds a new list of matching subjects, while getFiltro narrows any list it is given by state.
 * setLista must run first, or the other methods meet a null list.
 */
package l.udi_movil.json.Publico;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListaSugerenciaJSON {

    private List<SugerenciaJSON> lista;

    public void volcarLista(){
        // Reverses in place the same list object given to setLista, so the caller's list changes
        // too.
        Collections.reverse(lista);
    }
    //Devuelve la lista completa de sugerencias
    public List<SugerenciaJSON> getTodo(){return  lista;}
    //Obtener elementos por asunto
    public List<SugerenciaJSON> getxAsunto(String asunto) {
        List<SugerenciaJSON> temp = new ArrayList<SugerenciaJSON>();
        for (int i=0; i<lista.size(); i++)
        {
            // Both sides are lowercased, so "Beca" matches "BECA", but the match is still exact,
            // with no partial text.
            if ( lista.get(i).getAsunto().toLowerCase().equals(asunto.toLowerCase()) ) temp.add(lista.get(i));
        }
        return temp;
    }

    public List<SugerenciaJSON> getFiltro(List<SugerenciaJSON> lista1, int estado){
        List<SugerenciaJSON> temp = new ArrayList<SugerenciaJSON>();

        // State 0 means no filtering, and the argument list itself is returned rather than a copy.
        if (estado == 0) return lista1;

        for (int i=0; i<lista1.size(); i++)
        {
            if ( lista1.get(i).getEstadoAsunto() == estado ) temp.add(lista1.get(i));
        }
        return temp;
    }

    public void setLista(List<SugerenciaJSON> listaSugerenciaJSON){
        lista = listaSugerenciaJSON;
    }
}
