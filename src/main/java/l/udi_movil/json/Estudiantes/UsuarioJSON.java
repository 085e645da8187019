/*
 * Holds a user account as read from JSON, with every field bound to a key through SerializedName
 * and Expose. Numbers are held as Integer and lists start as null, so keys missing from the input
 * leave null values that callers must check. The two lists are typed as Object, so Gson fills them
 * with its generic forms, such as maps, lists, strings and numbers as Double, rather than typed
 * objects.
 */
package l.udi_movil.json.Estudiantes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UsuarioJSON {

    @SerializedName("Codigo")
    @Expose
    private Integer codigo;
    @SerializedName("EsDocente")
    @Expose
    private Integer esDocente;
    @SerializedName("EsAdministrativo")
    @Expose
    private Integer esAdministrativo;
    @SerializedName("EsEstudiante")
    @Expose
    private Integer esEstudiante;
    @SerializedName("ListaCarreras")
    @Expose
    private List<Object> listaCarreras = null;
    @SerializedName("ListaGrupos")
    @Expose
    private List<Object> listaGrupos = null;
    @SerializedName("Login")
    @Expose
    private String login;
    @SerializedName("Nombre")
    @Expose
    private String nombre;
    @SerializedName("Pass")
    @Expose
    private String pass;
    @SerializedName("Tipo")
    @Expose
    private String tipo;

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getEsDocente() {
        return esDocente;
    }
    /**
     * Returns the stored wrapper as is, including null when the JSON lacked "EsAdministrativo".
     */
    public Integer getEsAdministrativo() {
        return esAdministrativo;
    }

    public void setEsAdministrativo(Integer esAdministrativo) {
        this.esAdministrativo = esAdministrativo;
    }
    public void setEsDocente(Integer esDocente) {
        this.esDocente = esDocente;
    }

    public Integer getEsEstudiante() {
        return esEstudiante;
    }

    public void setEsEstudiante(Integer esEstudiante) {
        this.esEstudiante = esEstudiante;
    }

    public List<Object> getListaCarreras() {
        return listaCarreras;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getListaCarreras.
     */
    public void setListaCarreras(List<Object> listaCarreras) {
        this.listaCarreras = listaCarreras;
    }

    public List<Object> getListaGrupos() {
        return listaGrupos;
    }

    public void setListaGrupos(List<Object> listaGrupos) {
        this.listaGrupos = listaGrupos;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

}
