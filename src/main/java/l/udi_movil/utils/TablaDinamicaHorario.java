/*
 * Draws a class timetable grid in a TableLayout, with one row per time slot and one column per
 * day. Column 0 shows a time label from the HorasHorario string array. The other cells show
 * classroom, course acronym and group from a HorarioJSON matrix passed to addAll, and cantFilas
 * and cantColumnas must be set first because they bound the loops. Each acronym's background
 * colour is read from the PrefsLogin preferences; if none is stored, a random unused colour from
 * the initial_colors palette is picked and saved. Clicking a filled cell passes its "row/column"
 * tag to a RecyclerView_ClickListenerTag.
 */
package l.udi_movil.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import l.udi_movil.R;
import l.udi_movil.interfaces.RecyclerView_ClickListenerTag;
import l.udi_movil.json.Estudiantes.HorarioJSON;

public class TablaDinamicaHorario implements View.OnClickListener{
    /**
     * Variables
     */
    private boolean multiColor = false;
    private TableRow tableRow;
    private TableLayout tableLayout;
    private String[] header;
    private ArrayList<String[]> data;
    private Context context;
    private TextView txtCell;
    private int indexC;
    private int indexR;
    private LinearLayout contenedorCelln;
    private int firstColor;
    private int secondColor;
    private int textColor;
    private RecyclerView_ClickListenerTag clickListener;
    /**
     * Indexed [slot][day], both zero-based; a null entry means an empty cell.
     */
    private HorarioJSON [][] listaHorario;
    /**
     * The three text lines of the newest timetable cell, replaced by every newCell2 call.
     */
    private TextView txtfila1n,txtfila2n,txtfila3n;
    private int cantColumnas;
    private int cantFilas;
    private String[] horas;
    private SharedPreferences prefsLogin;
    int [] colors;
    /**
     * Palette colours not yet given out by this instance; createDataTable removes each colour it
     * assigns, so two new acronyms never get the same colour.
     */
    List<Integer> listcolor;



    /**
     * Loads the palette, the preferences that hold per-acronym colours and the time labels once,
     * so that every rebuild uses the same data.
     */
    public TablaDinamicaHorario(TableLayout tableLayout, Context context) {
        this.tableLayout = tableLayout;
        this.context = context;
        colors = context.getResources().getIntArray(R.array.initial_colors);
        listcolor = convertIntArrayToList(colors);
        prefsLogin = context.getSharedPreferences(
                "PrefsLogin", Context.MODE_PRIVATE);
        horas = context.getResources().getStringArray(R.array.HorasHorario);


    }

    public void addHeader(String[] header) {
        this.header = header;
        createHeader();

    }

    public void addData(ArrayList<String[]> data) {
        this.data = data;
        createDataTable();
    }

    public int getCantFilas() {
        return cantFilas;
    }

    public void setCantFilas(int cantFilas) {
        this.cantFilas = cantFilas;
    }

    public int getCantColumnas() {
        return cantColumnas;
    }

    public void setCantColumnas(int cantColumnas) {
        this.cantColumnas = cantColumnas;
    }

    private void newRow() {
        tableRow = new TableRow(context);
    }

    //celda de tres lineas de texto que se anida en la fila del horario
    private void newCell2(){
        // The three text views are built here but attached only by addtext, after the caller has
        // set their text and colour.
        contenedorCelln = new LinearLayout(context); //luego se añaden al contenedorCelln los textview correspondientes
        contenedorCelln.setOrientation(LinearLayout.VERTICAL);
        contenedorCelln.setGravity(Gravity.CENTER);
        contenedorCelln.setBackgroundColor(context.getResources().getColor(R.color.blanco));
        contenedorCelln.setLayoutParams(newTablerowParams());
        //celda-materia
        txtfila1n= new TextView(context);
        txtfila2n= new TextView(context);
        txtfila3n= new TextView(context);
        txtfila1n.setGravity(Gravity.CENTER);
        txtfila2n.setGravity(Gravity.CENTER);
        txtfila3n.setGravity(Gravity.CENTER);
        txtfila1n.setTextColor(context.getResources().getColor(R.color.blanco));
        txtfila2n.setTextColor(context.getResources().getColor(R.color.blanco));
        txtfila3n.setTextColor(context.getResources().getColor(R.color.blanco));
        txtfila1n.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.ContenidoXXPPequeno));
        txtfila2n.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.ContenidoXXPPequeno));
        txtfila3n.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.ContenidoXXPPequeno));
        // The text views are not clickable, so taps reach the container, which carries the click
        // listener and the tag.
        txtfila1n.setClickable(false);
        txtfila2n.setClickable(false);
        txtfila3n.setClickable(false);
        contenedorCelln.setClickable(true);


    }
    private void addtext(){
        contenedorCelln.addView(txtfila1n);
        contenedorCelln.addView(txtfila2n);
        contenedorCelln.addView(txtfila3n);
    }
    private void newCellH() {
        txtCell = new TextView(context);
        txtCell.setGravity(Gravity.CENTER);
        txtCell.setTypeface(null,Typeface.BOLD);
        txtCell.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.ContenidoXXPPequeno));
        txtCell.setLayoutParams(newTablerowParams());
        txtCell.setPadding(5,5,5,5);
    }

    private void createHeader() {
        newRow();
        for(indexC = 0; indexC < header.length; ){
            newCellH();
            txtCell.setText(header[indexC++]);
            tableRow.addView(txtCell, newTablerowParams());
        }
        // The header is added before any data row, so it sits at position 0 and the data rows at
        // 1..cantFilas.
        tableLayout.addView(tableRow,newTablerowParams());
    }

    private void createDataTable() {
        HorarioJSON horario = new HorarioJSON();
                // indexR is one-based to match layout positions, with the header at 0, while horas
                // and listaHorario use indexR - 1.
                for (indexR = 1; indexR <= cantFilas; indexR++) {
                    newRow();
                    //aqui inicia la fila
                    for (indexC = 0; indexC <= getCantColumnas(); indexC++) {
                        newCell2();
                        if (indexC == 0) {
                            String sText = horas[indexR - 1];
                            // Each time label must have at least three space-separated parts, one
                            // per text line; a label with fewer would make textos[1] or textos[2]
                            // throw.
                            String textos[] = sText.split(" ");
                            txtfila1n.setText(textos[0]);
                            txtfila2n.setText(textos[1]);
                            txtfila3n.setText(textos[2]);
                            txtfila1n.setTextColor(context.getResources().getColor(R.color.negro));
                            txtfila2n.setTextColor(context.getResources().getColor(R.color.negro));
                            txtfila3n.setTextColor(context.getResources().getColor(R.color.negro));
                        } else {
                            if (listaHorario[indexR - 1][indexC - 1] != null) {
                                horario = listaHorario[indexR - 1][indexC - 1];
                                txtfila1n.setText(horario.getAulaSimple());
                                txtfila2n.setText(horario.getSigla());
                                txtfila3n.setText(horario.getGrupo());
                                int colorB = Preferencias.getColor(prefsLogin, horario.getSigla());
                                // A stored value of 0 counts as having no colour yet. nextInt
                                // needs a positive bound, so the palette must hold at least as
                                // many colours as acronyms that are new to the preferences.
                                if (colorB == 0) {
                                    Random rand = new Random();
                                    int n = rand.nextInt(listcolor.size());
                                    SaveOnPreferences(horario.getSigla(), listcolor.get(n));
                                    contenedorCelln.setBackgroundColor(listcolor.get(n));
                                    // remove(int) takes out the element at index n, not the value
                                    // n, so the colour just used leaves the list.
                                    listcolor.remove(n);
                                } else {
                                    contenedorCelln.setBackgroundColor(colorB);
                                }
                                contenedorCelln.setOnClickListener(this);
                                // The tag holds the zero-based indices into listaHorario, for
                                // example "2/0" for the third slot on the first day.
                                contenedorCelln.setTag((indexR - 1) + "/" + (indexC - 1));

                            } else txtfila1n.setText("       ");
                        }
                        addtext();
                        tableRow.addView(contenedorCelln);
                    }

                    tableLayout.addView(tableRow);
                }
            }



        /**
         * Recolours every cell whose second line (the acronym) matches sgl, skipping the header
         * row and the time column. It does not update the stored preference.
         */
        public void CambiarColor(String sgl,int color){
            for (indexR = 1; indexR <= cantFilas; indexR++) {
                for (indexC =1; indexC <= getCantColumnas(); indexC++) {
                    contenedorCelln = getCellContainer(indexR,indexC);
                    if(((TextView) contenedorCelln.getChildAt(1)).getText().equals(sgl)){
                        contenedorCelln.setBackgroundColor(color);
                    }
                }
            }
        }

    public void addAll(HorarioJSON[][] listaGeneral) {
        this.listaHorario = listaGeneral;
        createDataTable();
    }

    public void backgroundHeader(int resColor) {
        for(indexC = 0; indexC < header.length; ){
            txtCell = getCell(0, indexC++);
            txtCell.setBackgroundColor(resColor);
        }
    }



    public void lineColor(int resColor) {
        // Paints the header plus cantFilas data rows; the rows' colour shows through the 2-pixel
        // cell margins as grid lines.
        for (indexR = 0; indexR <= cantFilas;) {
            getRow(indexR++).setBackgroundColor(resColor);
        }
    }

    public void textColorHeader(int resColor) {
        for(indexC = 0; indexC < header.length; ){
            getCell(0,indexC++).setTextColor(resColor);
        }
    }

    /**
     * Lesser utilities below
     */

    private TableRow getRow(int index) {
        return (TableRow) tableLayout.getChildAt(index);
    }

    /**
     * Only valid for the header row, whose cells are plain TextViews.
     */
    private TextView getCell(int rowIndex, int columnIndex) {
        tableRow = getRow(rowIndex);
        return (TextView) tableRow.getChildAt(columnIndex);
    }

    private LinearLayout getCellContainer(int rowIndex, int columnIndex) {
        tableRow = getRow(rowIndex);
        return (LinearLayout) tableRow.getChildAt(columnIndex);
    }

    private TableRow.LayoutParams newTablerowParams() {
        TableRow.LayoutParams params = new TableRow.LayoutParams();
        // MATCH_PARENT widths with equal weights give every column the same share of the row.
        params.weight = 1.0f;
        params.width = TableRow.LayoutParams.MATCH_PARENT;
        params.height = TableRow.LayoutParams.MATCH_PARENT;
        params.setMargins(2, 2, 2, 2);
        return params;
    }


    //convierte un arreglo [] a lista para usar el metodo dentro del metodo de colores
    private static List<Integer> convertIntArrayToList(int[] array) {
        // Create a new ArrayList
        List<Integer> list = new ArrayList<>();

        // Iterate through the array and add each element to the list
        for (int i : array) {
            list.add(i);
        }

        // Return the newly created list
        return list;
    }

    /**
     * The key is the course acronym, so the colour a course gets here is reused the next time the
     * timetable is built.
     */
    public void SaveOnPreferences(String sigla, int valor) {
        // Editor se utiliza para poder editar la información especificada
        SharedPreferences.Editor editor = prefsLogin.edit();

        // Se guarda el valor en cierta sigla
        editor.putInt(sigla, valor);

        // Se utiliza apply() y no commit() ya que la interfaz no se queda
        // esperando a que se guarden los cambios
        editor.apply();
    }

    public void setClickListener(RecyclerView_ClickListenerTag listener) {
        this.clickListener = listener;
    }


    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener is set. Only filled cells have a tag, and only they
        // receive this listener.
        if (clickListener != null)
            clickListener.onClick(v,v.getTag().toString());
    }


}
