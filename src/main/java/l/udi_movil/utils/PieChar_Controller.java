/*
 * Drives an MPAndroidChart pie chart of attendance totals. The constructor styles the chart, then
 * builds one PieDataSet over the shared lista and attaches it. The public add methods append to
 * that same list and call NotifyChangeValues, which tells the data set, the data and the chart to
 * recompute and redraw. Slices show whole-number percentages instead of raw counts.
 */
package l.udi_movil.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;

import l.udi_movil.R;

public class PieChar_Controller {


    private PieChart pieChart;
    PieData data;
    private ArrayList<PieEntry> lista =  new ArrayList<>();
    PieDataSet dataSet;
    private Context context;
    /**
     * ConfigCustomer runs before initValues, and initValues must finish before any add call,
     * because NotifyChangeValues uses dataSet and data.
     */
    public PieChar_Controller(PieChart pieChart, Context context){
        this.pieChart= pieChart;
        this.context  = context;

        ConfigCustomer();
        initValues();

    }

    private void ConfigCustomer(){

        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setDragDecelerationFrictionCoef(0.97f);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setDrawEntryLabels(false);
        pieChart.setHoleRadius(20f);
        pieChart.setTransparentCircleRadius(25f);
        pieChart.setFadingEdgeLength(20);

        Legend legend = pieChart.getLegend();
        legend.setEnabled(false);

        pieChart.animateXY(1500,1500);
        pieChart.setHighlightPerTapEnabled(true);

    }

    /**
     * Appends without redrawing, so callers must call NotifyChangeValues afterwards; labels are
     * stored in upper case.
     */
    private void addItem(float value, String item){

        lista.add(new PieEntry(value, item.toUpperCase()));
    }

    public void addItem (PieEntry item){

        lista.add(item);
        this.NotifyChangeValues();
    }
    /**
     * Reads indexes 1 to 3 and ignores index 0, so the array needs at least four entries. For
     * example, {x, 10, 5, 0} gives two slices, Asistencia 10 and Falta 5, with no Licencia slice,
     * and they are shown as 67 % and 33 %.
     */
    public void addListValues( int[] valores){


        this.addItem(Float.parseFloat(String.valueOf(valores[1])), "Asistencia");
        this.addItem(Float.parseFloat(String.valueOf(valores[2])), "Falta");
          if (valores[3] != 0 ){
              this.addItem(Float.parseFloat(String.valueOf(valores[3])), "Licencia");

          }
        this.NotifyChangeValues();
    }
    public void addAll(ArrayList<PieEntry> items){

        lista.addAll(items);
        this.NotifyChangeValues();
    }
    /**
     * Does not redraw, so the old slices stay on screen until the next add call triggers
     * NotifyChangeValues.
     */
    public void clearList(){
        lista.clear();
    }

    private void NotifyChangeValues(){
        dataSet.notifyDataSetChanged();
        data.notifyDataChanged();

        // The animation restarts on every data change.
        pieChart.animateXY(1100,1100);
        // update pie chart
        pieChart.setData(data);
        pieChart.notifyDataSetChanged();
        pieChart.invalidate();

    }
    private void initValues(){

        dataSet = new PieDataSet(lista, "Asistencia");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        // Colors come from resource ids resolved through the context and are given to slices in
        // entry order: Asistencia, Falta, then Licencia when present.
        dataSet.setColors(new int[]{R.color.asistencia,R.color.falta,R.color.licencias},context);

        data = new PieData(dataSet);

        // getDimension returns pixels, and dividing by density turns that back into dp, which
        // setValueTextSize expects.
        data.setValueTextSize(context.getResources().getDimension(R.dimen.ContenidoXPequeno) / context.getResources().getDisplayMetrics().density);
        data.setValueTypeface(Typeface.DEFAULT_BOLD);
        data.setValueTextColor(Color.YELLOW);
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

                // With setUsePercentValues(true), value is the slice's percentage, and this
                // pattern rounds it to a whole number, so 66.67 becomes "67 %".
                return new DecimalFormat("###,###,##0").format(value)+ " %";
            }
        });
        showPieChar();
    }
    private void showPieChar(){

        pieChart.setData(data);

    }
}
