/*
 * Holds one subject taken in a term: code, sigla, name, period, group, teacher, grade text, a
 * state code and the list of individual grades. It implements Serializable, so serializing an
 * instance also serializes ListaNotas. getSiglaMateria and getGrupo return their text with every
 * space removed.
 */
package l.udi_movil.json.Estudiantes;

import java.io.Serializable;
import java.util.ArrayList;

import l.udi_movil.utils.classes.Calificacion;

public class MateriaGesJSON implements Serializable {
    private int CodigoMateria;
    private String SiglaMateria;
    private String NombreMaeria;
    private String PeriodoMateria;
    private String Grupo;
    private String Docente;
    /**
     * The grade is text, and getNota returns it unchanged, with no state check like the one in
     * GestionJSON.
     */
    private String Nota;
    private int Estado;
    /**
     * Declared with the concrete ArrayList type, so setListaNotas accepts only an ArrayList.
     */
    private ArrayList<Calificacion> ListaNotas;

    public int getCodigoMateria() {
        return CodigoMateria;
    }

    public void setCodigoMateria(int codigoMateria) {
        CodigoMateria = codigoMateria;
    }

    public String getSiglaMateria() {
        // Removes every space, so "ABC 101" becomes "ABC101"; a null value throws
        // NullPointerException.
        return SiglaMateria.replace(" ","");
    }

    public void setSiglaMateria(String siglaMateria) {
        SiglaMateria = siglaMateria;
    }

    public String getNombreMaeria() {
        return NombreMaeria;
    }

    public void setNombreMaeria(String nombreMaeria) {
        NombreMaeria = nombreMaeria;
    }

    public String getPeriodoMateria() {
        return PeriodoMateria;
    }

    public void setPeriodoMateria(String periodoMateria) {
        PeriodoMateria = periodoMateria;
    }

    public String getGrupo() {
        return Grupo.replace(" ","");
    }

    public void setGrupo(String grupo) {
        Grupo = grupo;
    }

    public String getDocente() {
        return Docente;
    }

    public void setDocente(String docente) {
        Docente = docente;
    }

    public String getNota() {
        return Nota;
    }

    public void setNota(String nota) {
        Nota = nota;
    }

    public int getEstado() {
        return Estado;
    }

    public void setEstado(int estado) {
        Estado = estado;
    }

    public ArrayList<Calificacion> getListaNotas() {
        return ListaNotas;
    }

    public void setListaNotas(ArrayList<Calificacion> listaNotas) {
        ListaNotas = listaNotas;
    }


}
