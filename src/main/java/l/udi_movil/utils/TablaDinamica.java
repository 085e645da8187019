/*
 * Builds a grid of TextViews inside a TableLayout, with the header row at child 0 and data entry i
 * at child i+1, so layout positions equal data positions plus one. addHeader must run before
 * addData, because data rows are sized by head.length. The coloring methods must run after both.
 * backgroundData and textColorData save the colors that reColoring and addItemsTotal later reuse.
 * The fields indexC, indexR, txtCell and tableRow are scratch cursors that each method overwrites.
 */
package l.udi_movil.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

import l.udi_movil.R;

public class TablaDinamica {

    private ArrayList<String[]> data;
    private Context context;
    private TableLayout tableLayout;
    private String head[];
    private boolean multiColor = false;
    private  int  firstColor, secondColor, textColor;
    private TextView txtCell;
    private int indexC, indexR;
    private TableRow tableRow;

    public TablaDinamica(TableLayout tableLayout, Context c){
        this.tableLayout = tableLayout;
        this.context = c;
    }

    /**
     * When data was never set, nothing is removed; otherwise removeAllViews also drops the header,
     * so addHeader must be called again, and the caller's list is emptied.
     */
    public void LimpiarTabla(){
        if (this.data != null){
            this.data.clear();
            this.tableLayout.removeAllViews();
        }
    }

    public void addHeader(String[] header){
        this.head = header;
        this.createHeader();
    }

    /**
     * Keeps the caller's list by reference, so later rows appended here also appear in that list.
     */
    public void addData(ArrayList<String[]> data){

        this.data = data;
        this.createDataTable();
    }

    private void newRow(){

        tableRow = new TableRow(context);
    }

    private void newCell(){

        txtCell = new TextView(context);
        txtCell.setGravity(Gravity.CENTER);
        txtCell.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.ContenidoPXPequeno));
        txtCell.setPadding(5,8,5,8);
    }
    private void newCellH(){

        txtCell = new TextView(context);
        txtCell.setGravity(Gravity.CENTER);
        txtCell.setTypeface(null,Typeface.BOLD);
        txtCell.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.ContenidoPXPequeno));
        txtCell.setPadding(20,5,20,5);
    }

    private void createHeader(){

        indexC = 0;
        this.newRow();
        while (this.indexC < this.head.length){

            this.newCellH();
            this.txtCell.setText(head[this.indexC++]);
            this.tableRow.addView(this.txtCell,newTablerowParams());
        }

        this.tableLayout.addView(this.tableRow);
    }

    /**En este metodo ingresaremos todos los datos en la tabla
     *
     */
    private void createDataTable(){
        indexR = 1; // comenzamos a pintar las tablas en la fila1 en 0 se encuentra la cabecera.

        while (indexR <= data.size()){

            this.newRow();

            String[] row = data.get(indexR-1);

            // Rows shorter than the header are padded with empty cells, and entries beyond
            // head.length are dropped.
            for (indexC=0; this.indexC < head.length; this.indexC ++){

                this.newCell();
                String cellText = (this.indexC < row.length? row[this.indexC] : ""); //seteo inicialmente si se encuentra la data
                this.txtCell.setText(cellText); // agregando la data
                this.tableRow.addView(this.txtCell, this.newTablerowParams());     // agregando a la celda
            }

            this.tableLayout.addView(this.tableRow); //agregando a la fila
            indexR ++;
        }
    }

    /**
     * Appends a totals row with head.length-1 cells, because the first cell spans two columns.
     * With five headers the cells after each increment are: 1 spans two columns at weight 0.7, 2
     * and 3 get weight 1, and 4 gets weight 2. The text color is the one saved by textColorData,
     * or 0 if that was never called.
     */
    public void addItemsTotal(String rowItems[]){

        data.add( rowItems);
        this.indexC = 0;
        this.newRow();

        while (this.indexC < head.length-1){

            this.newCell();
            String cellText = (this.indexC < rowItems.length? rowItems[this.indexC] : "");
            this.indexC++;


            txtCell.setBackgroundColor(context.getResources().getColor(R.color.plomodark));
            this.txtCell.setTextColor(this.textColor);
            this.txtCell.setTypeface(this.txtCell.getTypeface(), Typeface.BOLD_ITALIC);
            this.txtCell.setPadding(5,15,5,15);

            this.txtCell.setText(cellText);
            if (this.indexC == 1) {
                this.txtCell.setPadding(0,15,0,15);
                this.tableRow.addView(this.txtCell, this.newTablerowParamsSpan2());

            } else if (this.indexC == 4)
                this.tableRow.addView(this.txtCell, this.newTablerowParams(2));
            else
                this.tableRow.addView(this.txtCell, this.newTablerowParams());
        }
        // After data.add, data.size() is the child index just below the last data row; with a
        // header and three rows the list grows to 4 and the row goes to child 4. Its background
        // matches textColor and shows through the 2-pixel cell margins.
        this.tableLayout.addView(this.tableRow,data.size());
        this.getRow(data.size()).setBackgroundColor(this.textColor);
    }
    /**
     * The list entry always has five blanks, while the row gets head.length cells; the color fills
     * the row background behind the margins.
     */
    public void addItemsnull(int color){

        data.add( new String[]{" ", " ", " ", " ", " "});
        this.newRow();

        indexC = 0;

        while (indexC < head.length){

            this.newCell();
            indexC++;

            this.txtCell.setText(" ");
            this.tableRow.addView(this.txtCell, this.newTablerowParams());
        }
        this.tableLayout.addView(tableRow,data.size());
        this.getRow(data.size()).setBackgroundColor(color);
    }

    /**VERIFY PARAMETROS OBTENIDOS PARA LA CONFIGURACION DE LA TABLA
     *
     */
    public void backgroundHeader(int color){

        for (this.indexC =0; this.indexC < head.length; this.indexC++) {

            txtCell = this.getCell(0, this.indexC);
            txtCell.setBackgroundColor(color);
        }
    }

    /**
     * multiColor flips before each row, so from false the first data row gets colorFila1. The flag
     * persists after the call, so a later call starts from whatever parity the row count left.
     */
    public void backgroundData(int colorFila1, int colorFila2){

        for (this.indexR =1; this.indexR <= data.size(); this.indexR++) {

            this.multiColor = !this.multiColor;

            for (this.indexC = 0; this.indexC < head.length; this.indexC++) {
                this.txtCell = this.getCell(this.indexR, this.indexC);
                this.txtCell.setBackgroundColor((this.multiColor ?colorFila1: colorFila2));
            }
        }

        this.firstColor = colorFila1;
        this.secondColor= colorFila2;
    }
    public void lineColorUniqueHeader(int color){
        this.getRow(0).setBackgroundColor(color);
    }
    /**
     * Covers the header plus each data row; the row background shows in the 2-pixel gaps between
     * cells as grid lines.
     */
    public void lineColor(int color){

        for (indexR = 0; indexR <= data.size(); indexR++) {
            this.getRow(indexR).setBackgroundColor(color);
        }
    }
    public void textColorData(int colorText){

        for (this.indexR =1; this.indexR <= data.size(); this.indexR++) {

            for (this.indexC =0; this.indexC < head.length; this.indexC++) {

                this.getCell(this.indexR, this.indexC).setTextColor(colorText);
            }
        }
        // Saved for rows added later by addItemsTotal and reColoring.
        this.textColor = colorText;
    }
    public void textColorHeader(int colorText){

        for (this.indexC =0; this.indexC < head.length; this.indexC++) {

            this.getCell(0, this.indexC).setTextColor(colorText);
        }
    }
    /**
     * Flips multiColor once more and reuses the colors saved by backgroundData and textColorData.
     */
    public void reColoring(){
        // Targets child data.size(), which is the last row after addItemsTotal or addItemsnull, so
        // the new row continues the stripe pattern.
        indexC =0;
        multiColor = !multiColor;
        while (indexC < head.length){

            this.txtCell =  getCell(data.size(), indexC++);
            this.txtCell.setBackgroundColor((this.multiColor ?firstColor: secondColor));
            this.txtCell.setTextColor(textColor);
        }

    }


    /*    METODOS AUXILIARES Y PRINCIPALES DE LA TABLA DINAMICA
     */
    private TableRow getRow(int position){
        // getChildAt returns null for an out-of-range position, so callers then fail on the cast
        // result.
        return (TableRow)this.tableLayout.getChildAt(position);
    }
    private TextView getCell(int rowPosition, int cellPosition){
        // Overwrites the shared tableRow field as a side effect.
        this.tableRow = this.getRow(rowPosition);
        return (TextView) this.tableRow.getChildAt(cellPosition);
    }
    private TableRow.LayoutParams newTablerowParams() {
        TableRow.LayoutParams params = new TableRow.LayoutParams();
        params.weight = 1;
        params.width = TableRow.LayoutParams.MATCH_PARENT;
        params.height = TableRow.LayoutParams.MATCH_PARENT;
        params.setMargins(2, 2, 2, 2); //left, top, right, bottom
        return params;
    }

    private TableRow.LayoutParams newTablerowParams( float weight) {
        TableRow.LayoutParams params = new TableRow.LayoutParams();
        params.weight = weight;
        params.width = TableRow.LayoutParams.MATCH_PARENT;
        params.height = TableRow.LayoutParams.MATCH_PARENT;
        params.setMargins(2, 2, 2, 2); //left, top, right, bottom
        return params;
    }
    private TableRow.LayoutParams newTablerowParamsSpan2(){
        TableRow.LayoutParams lp = new TableRow.LayoutParams();
        lp.width = TableRow.LayoutParams.MATCH_PARENT;
        lp.weight = 0.7f;
        lp.setMargins(2, 2, 2, 2);
        // span 2 lets this cell cover two header columns, which keeps the shorter totals row
        // aligned.
        lp.span = 2;
        return lp;
    }
}
