/*
 * Models one library book read by Gson: title, author, status description and image URL, each
 * taken from the JSON key in its annotation. There are no setters, and any missing key stays null.
 */
package l.udi_movil.json.Publico;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BibliotecaJSON {

    @SerializedName("NombreLibro")
    @Expose
    private String nombreLibro;
    @SerializedName("Autor")
    @Expose
    private String autor;
    @SerializedName("DescripcionEstado")
    @Expose
    private String descripcionEstado;
    @SerializedName("UrlImage")
    @Expose
    private String urlImage;

    public String getNombreLibro() {
        return nombreLibro;
    }

    public String getAutor() {
        return autor;
    }

    public String getDescripcionEstado() {
        return descripcionEstado;
    }

    public String getUrlImage() {
        return urlImage;
    }
}
