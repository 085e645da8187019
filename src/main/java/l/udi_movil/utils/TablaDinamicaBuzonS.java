/*
 * Builds a four-column suggestion table inside a given TableLayout. Callers set a header row first
 * with addHeader, then fill data rows with addData or addAll, which turns SugerenciaJSON items
 * into string arrays. The styling methods (backgroundHeader, backgroundData, lineColor,
 * textColorHeader) find views by their position in the layout, with row 0 as the header and rows
 * 1..n as data, so they only work after the table is built. The first cell of each data row shows
 * a fixed "Consultar" label and reports its zero-based row index to the registered
 * RecyclerView_ClickListener through onClick.
 */
package l.udi_movil.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import l.udi_movil.R;
import l.udi_movil.interfaces.RecyclerView_ClickListener;
import l.udi_movil.json.Publico.SugerenciaJSON;

public class TablaDinamicaBuzonS implements View.OnClickListener{
    /**
     * Variables
     */
    private boolean multiColor = false;
    /**
     * Scratch row that the builders fill and the getCell/getCellCont lookups overwrite, so it
     * holds only the most recently touched row.
     */
    private TableRow tableRow;
    private TableLayout tableLayout;
    private String[] header;
    private ArrayList<String[]> data;
    private Context context;
    /**
     * txtCell holds the newest header cell and txtcontenido the newest data cell's text view; each
     * newCell* call replaces them before the caller sets text on them.
     */
    private TextView txtCell,txtcontenido;
    /**
     * Loop counters kept as fields and reused by every builder and styling loop, so these methods
     * must not call one another in the middle of a loop.
     */
    private int indexC;
    private int indexR;
    /**
     * Newest data cell container, created by a newCell* method and then added to tableRow by
     * createDataTable.
     */
    private LinearLayout contenedorCelln;
    private SharedPreferences prefsLogin;
    private int firstColor;
    private int secondColor;
    private int textColor;
    private RecyclerView_ClickListener clickListener;

    public TablaDinamicaBuzonS(TableLayout tableLayout, Context context) {
        this.tableLayout = tableLayout;
        this.context = context;
    }

    /**
     * Removes every row, the header included, but only once data has been set; a later addData
     * then needs addHeader again for a header row to appear.
     */
    public void LimpiarTabla(){
        if(data != null) {
            data.clear();
            tableLayout.removeAllViews();
        }
    }
    public void addHeader(String[] header) {
        this.header = header;
        createHeader();

    }

    /**
     * header must already be set, because createDataTable reads header.length to decide how many
     * cells each row gets.
     */
    public void addData(ArrayList<String[]> data) {
        this.data = data;
        createDataTable();
    }

    private void newRow() {

        tableRow = new TableRow(context);
    }
    private void newCellNormal(){
        contenedorCelln = new LinearLayout(context);
        contenedorCelln.setPadding(5,10,5,10);
        contenedorCelln.setOrientation(LinearLayout.HORIZONTAL);
        contenedorCelln.setBackgroundColor(context.getResources().getColor(R.color.blanco));
        txtcontenido = new TextView(context);
        txtcontenido.setGravity(Gravity.CENTER);
        txtcontenido.setTextColor(context.getResources().getColor(R.color.negro));
        txtcontenido.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.ContenidoXXPPequeno));
        contenedorCelln.addView(txtcontenido,newTableLayoutParams());

    }
    /**
     * Action cell: its text is always the Consultar resource in blue, whatever the data holds for
     * column 0.
     */
    private void newCellClick(){
        contenedorCelln = new LinearLayout(context);
        contenedorCelln.setPadding(5,10,5,10);
        contenedorCelln.setOrientation(LinearLayout.HORIZONTAL);
        contenedorCelln.setBackgroundColor(context.getResources().getColor(R.color.blanco));
        txtcontenido = new TextView(context);
        txtcontenido.setText(context.getResources().getText(R.string.Consultar));
        txtcontenido.setGravity(Gravity.CENTER);
        txtcontenido.setTextColor(context.getResources().getColor(R.color.azul_dark));
        txtcontenido.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.ContenidoXXPPequeno));
        contenedorCelln.addView(txtcontenido,newTableLayoutParams());

    }
    /**
     * Unlike the other builders, this one does not add txtcontenido to the container; addtextET
     * must follow and wraps it in a horizontal scroll view.
     */
    private void newCellEditText(){

        contenedorCelln = new LinearLayout(context);
        contenedorCelln.setPadding(5,10,5,10);
        contenedorCelln.setOrientation(LinearLayout.HORIZONTAL);
        contenedorCelln.setBackgroundColor(context.getResources().getColor(R.color.blanco));
        txtcontenido = new TextView(context);
        txtcontenido.setGravity(Gravity.CENTER);
        txtcontenido.setTextColor(context.getResources().getColor(R.color.negro));
        txtcontenido.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.ContenidoXXPPequeno));
        txtcontenido.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

    }
    private void newCellH() {
        txtCell = new TextView(context);
        txtCell.setGravity(Gravity.CENTER);
        txtCell.setTypeface(null,Typeface.BOLD);
        txtCell.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.ContenidoXXPPequeno));
        txtCell.setPadding(5,5,5,5);

    }

    /**
     * Lets long descriptions scroll sideways inside their cell instead of stretching the row;
     * fillViewport makes short text still fill the cell width.
     */
    private void addtextET(){
        HorizontalScrollView horizontalview = new HorizontalScrollView(new ContextThemeWrapper(context,R.style.scrollbar_shape_style_H),null,0);
        horizontalview.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        horizontalview.setFillViewport(true);
        horizontalview.setHorizontalScrollBarEnabled(true);
        txtcontenido.setPadding(0,0,0,10);
        horizontalview.addView(txtcontenido,newTableLayoutParams());
        contenedorCelln.addView(horizontalview);
    }

    private void createHeader() {
        newRow();
        // indexC is incremented as the text is read, so the check against 4 below is true for the
        // fourth header (index 3), the same column that gets weight 2.2 in the data rows.
        for(indexC = 0; indexC < header.length; ){
            newCellH();
            txtCell.setText(header[indexC++]);
            if(indexC != 4) {
                tableRow.addView(txtCell, newTablerowParams());
            }else{
                tableRow.addView(txtCell, newTablerowParams(2.2f));
            }

        }
        tableLayout.addView(tableRow);

    }

    private void createDataTable() {

        // indexR is one-based so it matches the row's position in the layout, where position 0 is
        // the header; data.get uses indexR - 1.
        for (indexR = 1; indexR <= data.size(); indexR++) {
            newRow();
            String[] columns = data.get(indexR - 1);
            for (indexC = 0; indexC < header.length; indexC++) {
                String sText = "";
                // Rows shorter than the header get empty text in the missing columns instead of an
                // index error.
                if(indexC < columns.length) {
                    sText = columns[indexC];
                }
                // Only columns 0 to 3 have a case, so any extra header columns get no cell in data
                // rows.
                switch (indexC){
                    case 0:
                        newCellClick();
                        // The tag is the zero-based data index as a string; onClick parses it back
                        // to an int for the listener.
                        contenedorCelln.setTag(""+(indexR - 1));
                        tableRow.addView(contenedorCelln,newTablerowParams());
                        contenedorCelln.setOnClickListener(this);
                        contenedorCelln.setTag(""+(indexR - 1));
                        break;
                    case 1:
                    case 2:
                        newCellNormal();
                        txtcontenido.setText(sText);
                        tableRow.addView(contenedorCelln,newTablerowParams());
                        break;
                    case 3:
                        newCellEditText();
                        txtcontenido.setText(sText);
                        addtextET();
                        // With three columns at weight 1 and this one at 2.2, the description
                        // takes 2.2 / 5.2, about 42%, of the row width.
                        tableRow.addView(contenedorCelln,newTablerowParams(2.2f));

                        break;
                }
            }
            tableLayout.addView(tableRow, newTableLayoutParams());

        }

    }


    public void backgroundHeader(int resColor) {
        for(indexC = 0; indexC < header.length; ){
            txtCell = getCell(0, indexC++);
            txtCell.setBackgroundColor(resColor);
        }
    }

    /**
     * Rows alternate between the two colours because multiColor flips once per row. The flag is a
     * field and persists between calls, so after an odd number of rows a second call starts with
     * secondColorRow.
     */
    public void backgroundData(int firstColorRow,int secondColorRow) {
        for (indexR = 1; indexR <= data.size(); indexR++) {
            multiColor = !multiColor;
            for (indexC = 0; indexC < header.length; indexC++) {
                // Row indices start at 1 to skip the header, whose cells are TextViews, not the
                // LinearLayout containers this cast expects.
                contenedorCelln = getCellCont(indexR,indexC);
                contenedorCelln.setBackgroundColor(multiColor ? firstColorRow : secondColorRow);
            }

        }
        this.firstColor = firstColorRow;
        this.secondColor = secondColorRow;
    }


    public void lineColor(int resColor) {
        // Covers the header and every data row (data.size() + 1 rows). The 2-pixel cell margins
        // leave the row background visible, so this colour shows as grid lines.
        for (indexR = 0; indexR <= data.size();) {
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
    private LinearLayout getCellCont(int rowIndex, int columnIndex) {
        tableRow = getRow(rowIndex);
        return (LinearLayout) tableRow.getChildAt(columnIndex);
    }

    /**
     * Width 0 together with weight 1 splits the row width in proportion to each cell's weight, not
     * by content size.
     */
    private TableRow.LayoutParams newTablerowParams() {
        TableRow.LayoutParams params = new TableRow.LayoutParams();
        params.setMargins(2, 2, 2, 2);
        params.width = 0;
        params.height = TableLayout.LayoutParams.MATCH_PARENT;
        params.weight = 1;
        return params;
    }


    private TableLayout.LayoutParams newTableLayoutParams() {
        TableLayout.LayoutParams params = new TableLayout.LayoutParams();
        params.width = TableLayout.LayoutParams.MATCH_PARENT;
        params.height = TableLayout.LayoutParams.WRAP_CONTENT;
        return params;
    }
    /**
     * Same as the no-argument version but with a caller-chosen weight; used for the wider
     * description column.
     */
    private TableRow.LayoutParams newTablerowParams(float weight) {
        TableRow.LayoutParams params = new TableRow.LayoutParams();
        params.setMargins(2, 2, 2, 2);
        params.height = TableLayout.LayoutParams.MATCH_PARENT;
        params.width = 0;
        params.weight = weight;
        return params;

    }

    /**
     * Replaces any earlier data. Column 0 stays empty because the action cell ignores its text.
     * The columns are state description, subject and subject description, in that order.
     */
    public void addAll(List<SugerenciaJSON> list) {
        data = new ArrayList<String[]>();
        for (int i = 0; i < list.size(); i++) {
            SugerenciaJSON item = list.get(i);
            String[] columns = {"", item.getEstadoAsuntoDes(), item.getAsunto(), item.getDescripcionAsunto()};
            data.add(columns);
        }
        createDataTable();
    }

    public void setClickListener(RecyclerView_ClickListener listener) {
        this.clickListener = listener;
    }


    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener is set; the tag is the row's index into data.
        if (clickListener != null)
            clickListener.onClick(v,Integer.parseInt(v.getTag().toString()));
    }
}
