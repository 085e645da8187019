/*
 * Serializable grade record whose four fields (name, grade, weight, code) are all strings, stored
 * and returned unchanged by plain getters and setters.
 */
package l.udi_movil.utils.classes;

import java.io.Serializable;

public class Calificacion implements Serializable {
    private String Nombre;
    private String Nota;

    public String getNombre() {
        return Nombre;
    }

    public void setNombre(String nombre) {
        Nombre = nombre;
    }

    /**
     * Nota is text, so any arithmetic on it needs parsing first.
     */
    public String getNota() {
        return Nota;
    }

    public void setNota(String nota) {
        Nota = nota;
    }

    public String getPeso() {
        return Peso;
    }

    public void setPeso(String peso) {
        Peso = peso;
    }

    public String getSigla() {
        return Sigla;
    }

    public void setSigla(String sigla) {
        Sigla = sigla;
    }

    private String Peso;
    private String Sigla;
}
