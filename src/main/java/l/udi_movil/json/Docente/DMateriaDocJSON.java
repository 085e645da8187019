/*
 * Holds one record read by Gson, mostly codes and names, where several Java field names differ
 * from their JSON keys. It implements Serializable, so it can be written with Java serialization,
 * for example into an Intent or Bundle extra. Getters return the stored values, except getGrupo
 * and getSiglaMateria, which strip spaces.
 */
package l.udi_movil.json.Docente;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding or
 * changing fields changes that ID, and instances serialized before the change can no longer be
 * read.
 */
public class DMateriaDocJSON implements Serializable {

    /**
     * Primitive ints default to 0 when the key is absent, so 0 cannot be told apart from a missing
     * value.
     */
    @SerializedName("CodigoDocente")
    @Expose
    private int CodigoDocente;
    /**
     * The JSON key, not the field name, drives Gson parsing. This field, NombreGestion, DesEstado
     * and NombreCarrera are filled from keys with other names, so renaming a Java field is
     * harmless but the key string must match what the service sends.
     */
    @SerializedName("CodigoGestion")
    @Expose
    private int CodGestion;
    @SerializedName("CodigoMateria")
    @Expose
    private int CodMateria;
    @SerializedName("CodigoOferta")
    @Expose
    private int CodOferta;
    @SerializedName("DescripcionGestion")
    @Expose
    private String NombreGestion;
    @SerializedName("Estado")
    @Expose
    private int Estado;
    @SerializedName("dEstado")
    @Expose
    private String DesEstado;

    @SerializedName("Grupo")
    @Expose
    private String Grupo;
    @SerializedName("NombreDocente")
    @Expose
    private String NombreDocente;
    /**
     * The key is matched exactly as written, including case and spelling.
     */
    @SerializedName("NombreMaeria")
    @Expose
    private String NombreMateria;
    @SerializedName("SiglaMateria")
    @Expose
    private String SiglaMateria;

    @SerializedName("CodigoPlanDeEstudios")
    @Expose
    private int CodigoPlanDeEstudios;

    @SerializedName("DescripcionPlanDeEstudios")
    @Expose
    private String NombreCarrera;

    public int getCodigoDocente() {
        return CodigoDocente;
    }

    public void setCodigoDocente(int codigoDocente) {
        CodigoDocente = codigoDocente;
    }

    public int getCodGestion() {
        return CodGestion;
    }

    public void setCodGestion(int codGestion) {
        CodGestion = codGestion;
    }

    public int getCodMateria() {
        return CodMateria;
    }

    public void setCodMateria(int codMateria) {
        CodMateria = codMateria;
    }

    public int getCodOferta() {
        return CodOferta;
    }

    public void setCodOferta(int codOferta) {
        CodOferta = codOferta;
    }

    public String getNombreGestion() {
        return NombreGestion;
    }

    public void setNombreGestion(String nombreGestion) {
        NombreGestion = nombreGestion;
    }

    public int getEstado() {
        return Estado;
    }

    public void setEstado(int estado) {
        Estado = estado;
    }

    public String getGrupo() {
        // Removes every space from the stored group, for example "A 1" becomes "A1"; setGrupo
        // keeps the raw value.
        return Grupo.replace(" ", "");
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

    public String getSiglaMateria() {
        return SiglaMateria.replace(" ", "");
    }

    public void setSiglaMateria(String siglaMateria) {
        SiglaMateria = siglaMateria;
    }

    public String getDesEstado() {
        return DesEstado;
    }

    public void setDesEstado(String desEstado) {
        DesEstado = desEstado;
    }

    public int getCodigoPlanDeEstudios() {
        return CodigoPlanDeEstudios;
    }

    public void setCodigoPlanDeEstudios(int codigoPlanDeEstudios) {
        CodigoPlanDeEstudios = codigoPlanDeEstudios;
    }

    public String getNombreCarrera() {
        return NombreCarrera;
    }

    public void setNombreCarrera(String nombreCarrera) {
        NombreCarrera = nombreCarrera;
    }
}
