/*
 * Holds a subject's per-session attendance records for a term and turns them into views for
 * display. parseSemana renumbers the week of every record to a running count, and parseMes stores
 * each record's month name from an array the caller supplies. getAsistenciaSemanal and
 * getAsistenciaMensual then filter on those results, so the parse calls must run first. getValores
 * counts any given list by observation, and getAsistenciaFiltroCriterio narrows such a list to one
 * observation.
 */
package l.udi_movil.json.Estudiantes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import l.udi_movil.utils.classes.DetAsistencia;

public class DetalleAsistenciaJSON {
    /**
     * Every method here that reads this list loops over its size, so JSON with no Asistencia key
     * leaves it null and those calls throw NullPointerException.
     */
    private List<DetAsistencia> Asistencia;
    private int CodigoGestion;
    private String DescripcionGestion;
    private String Fecha;
    private String Grupo;
    private String NombreDocente;
    private String NombreMateria;
    private String PorcentajeAsistencia;
    private String PorcentajeFaltas;
    private String SiglaMateria;
    private String Tipo;

    public List<DetAsistencia> getAsistenciaSemestre() {
        return Asistencia;
    }


    public void parseSemana(){


        Set<Integer> uniqueValues = new HashSet<Integer>();
        List<Integer> numerosFinales = new ArrayList<Integer>();

        String semanaNombre;

        for (int i=0;i<Asistencia.size();i++){
            uniqueValues.add(Asistencia.get(i).getSemana());
        }

        numerosFinales.addAll(uniqueValues);


        // Sorting ties the new numbers to calendar order. For example, raw weeks 12, 14, 13 sort
        // to [12, 13, 14], so records of week 12 get 1 and "SEMANA 1", week 13 gets 2 and week 14
        // gets 3.
        Collections.sort(numerosFinales);


        // ciclo para darle un numero de semana en base a los registros que hay
        for (int i=0;i<numerosFinales.size();i++){
            for (int j=0;j<Asistencia.size();j++){
                if (numerosFinales.get(i) == Asistencia.get(j).getSemana()){

                    semanaNombre = "SEMANA " + (i + 1);

                    Asistencia.get(j).setStringSemana(semanaNombre);

                    // Overwrites the original week in place, so after this call getSemana returns
                    // the running count that getAsistenciaSemanal and the labels of getArraySemana
                    // expect.
                    Asistencia.get(j).setSemana(i+1);
                }
            }
        }
    }


    public void parseMes(String[] arrayMeses){


        Set<Integer> uniqueValues = new HashSet<Integer>();
        List<Integer> numerosFinales = new ArrayList<Integer>();

        for (int i=0;i<Asistencia.size();i++){
            uniqueValues.add(Asistencia.get(i).getMes());
        }

        // No sort is needed here, because each name is looked up from the month number itself, not
        // from its position.
        numerosFinales.addAll(uniqueValues);

        // ciclo para darle el nombre del mes a cada registro
        for (int i=0;i<numerosFinales.size();i++){
            for (int j=0;j<Asistencia.size();j++){
                if (numerosFinales.get(i) == Asistencia.get(j).getMes()){
                    // Month numbers are 1-based, so month 1 reads arrayMeses[0]; a month of 0, or
                    // one past the array length, throws ArrayIndexOutOfBoundsException.
                    Asistencia.get(j).setSMes(arrayMeses[(numerosFinales.get(i))-1]);
                }
            }
        }
    }


    public List<String> getArraySemana(){


        Set<Integer> uniqueValues = new HashSet<Integer>();
        List<Integer> numerosFinales = new ArrayList<Integer>();
        List<String> numeroSemana = new ArrayList<String>();




        for (int i=0;i<Asistencia.size();i++){
            uniqueValues.add(Asistencia.get(i).getSemana());
        }

        numerosFinales.addAll(uniqueValues);


        // Builds one label per distinct week, "SEMANA 1" to "SEMANA n", matching what parseSemana
        // assigns. Only the count matters, so the list is not sorted, and the result is the same
        // before or after parseSemana.
        for (int i=0;i<numerosFinales.size();i++) {
            numeroSemana.add("SEMANA " + (i+1));
        }


        return numeroSemana;
    }


    public List<String> getArrayMes(String[] arrayMeses){


        Set<Integer> uniqueValues = new HashSet<Integer>();
        List<Integer> numerosFinales = new ArrayList<Integer>();
        List<String> numeroMes = new ArrayList<String>();




        for (int i=0;i<Asistencia.size();i++){
            uniqueValues.add(Asistencia.get(i).getMes());
        }

        numerosFinales.addAll(uniqueValues);


        // Sorted so months come out in calendar order: months 5, 3, 4 give the names at indexes 2,
        // 3 and 4, in that order.
        Collections.sort(numerosFinales);


        for (int i=0;i<numerosFinales.size();i++) {
            numeroMes.add(arrayMeses[(numerosFinales.get(i))-1]);
        }


        return numeroMes;
    }


    public List<DetAsistencia> getAsistenciaMensual(String mes){
        List<DetAsistencia> asistenciaMensual = new ArrayList<DetAsistencia>();

        for (int i=0;i<this.Asistencia.size();i++){
            // Matches the name that parseMes stored, ignoring case, so mes must be spelled as in
            // the array given to parseMes.
            if (this.Asistencia.get(i).getSMes().toLowerCase().equals(mes.toLowerCase())){
                asistenciaMensual.add(this.Asistencia.get(i));
            }
        }
        return asistenciaMensual;
    }


    public List<DetAsistencia> getAsistenciaSemanal(int semana){
        List<DetAsistencia> asistenciaSemanal = new ArrayList<DetAsistencia>();

        for (int i=0;i<this.Asistencia.size();i++){
            // Compares against the renumbered week, so semana is the 1-based position from
            // getArraySemana, not the original week number.
            if (this.Asistencia.get(i).getSemana() == semana){
                asistenciaSemanal.add(this.Asistencia.get(i));
            }
        }
        return asistenciaSemanal;
    }


    public int[] getValores(List<DetAsistencia> datos){


        int asistencia =0, falta =0,licencia=0;

        for (int i=0;i<datos.size();i++){
            // Each branch matches the whole observation, ignoring case, and records with any other
            // text count only toward the total. For example, 3 "Presente", 1 "falta" and 1 other
            // give {5, 3, 1, 0}.
            if (datos.get(i).getObservacion().toLowerCase().equals("presente")){
                asistencia++;
            }else if (datos.get(i).getObservacion().toLowerCase().equals("falta")){
                falta++;
            }else if (datos.get(i).getObservacion().toLowerCase().equals("licencia")){
                licencia++;
            }

        }

        // The result order is fixed: total, presente, falta, licencia.
        return new int[]{datos.size(),asistencia,falta,licencia};

    }


    public List<DetAsistencia> getAsistenciaFiltroCriterio(List<DetAsistencia> listaAsistencia,String criterio) {
        List<DetAsistencia> asistenciaFiltrada = new ArrayList<DetAsistencia>();

        if (criterio.toLowerCase().equals("todo")){
            return listaAsistencia;
        }

        for (int i=0;i<listaAsistencia.size();i++) {

            // Any other criterio must equal the whole observation, ignoring case, so partial text
            // matches nothing.
            if (listaAsistencia.get(i).getObservacion().toLowerCase().equals(criterio.toLowerCase())) {

                asistenciaFiltrada.add(listaAsistencia.get(i));

            }
        }

        return asistenciaFiltrada;
    }

    public void setAsistencia(List<DetAsistencia> asistencia) {
        Asistencia = asistencia;
    }

    public int getCodigoGestion() {
        return CodigoGestion;
    }

    public void setCodigoGestion(int codigoGestion) {
        CodigoGestion = codigoGestion;
    }

    public String getDescripcionGestion() {
        return DescripcionGestion.replace(" ","");
    }

    public void setDescripcionGestion(String descripcionGestion) {
        DescripcionGestion = descripcionGestion;
    }

    public String getFecha() {
        return Fecha;
    }

    public void setFecha(String fecha) {
        Fecha = fecha;
    }

    public String getGrupo() {
        return Grupo;
    }

    public void setGrupo(String grupo) {
        Grupo = grupo;
    }

    public String getNombreDocente() {
        return NombreDocente;
    }

    public void setNombreDocente(String nombreDocente) {
        NombreDocente = nombreDocente;
    }

    public String getNombreMateria() {
        return NombreMateria;
    }

    public void setNombreMateria(String nombreMateria) {
        NombreMateria = nombreMateria;
    }

    public String getPorcentajeAsistencia() {
        return PorcentajeAsistencia;
    }

    public void setPorcentajeAsistencia(String porcentajeAsistencia) {
        PorcentajeAsistencia = porcentajeAsistencia;
    }

    public String getPorcentajeFaltas() {
        return PorcentajeFaltas;
    }

    public void setPorcentajeFaltas(String porcentajeFaltas) {
        PorcentajeFaltas = porcentajeFaltas;
    }

    public String getSiglaMateria() {
        return SiglaMateria.replace(" ","");
    }

    public void setSiglaMateria(String siglaMateria) {
        SiglaMateria = siglaMateria;
    }

    public String getTipo() {
        return Tipo;
    }

    public void setTipo(String tipo) {
        Tipo = tipo;
    }
}
