/*
 * Shows a dialog with the details of one schedule entry and lets the user pick a display colour
 * for its subject. The constructor builds the dialog and finds its views; setValues then fills
 * them, and show opens it. Tapping the colour area builds a palette grid whose taps return to
 * onClick(View, int). That method stores the colour in the PrefsLogin preferences under the
 * subject's sigla, updates the swatch and asks MHorario_Fragment to recolour the table.
 */
package l.udi_movil.fragment.Estudiante.Mis_Horarios;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import l.udi_movil.R;
import l.udi_movil.adapter.Adapter_RV_Color;
import l.udi_movil.interfaces.RecyclerView_ClickListener;
import l.udi_movil.json.Estudiantes.HorarioJSON;
import l.udi_movil.utils.Preferencias;

public class Mhorario_Detalle_DialogManager implements RecyclerView_ClickListener {


    private TextView dia;
    private TextView  hora;
    private TextView  laboratorio;
    private TextView  docente;
    private TextView titulo;
    ImageView color;
    /**
     * Entry on display. It must be set through setValues before show, cargarValues or a palette
     * tap.
     */
    HorarioJSON horarioJSON;
    int idColor;
    MHorario_Fragment mHorario_fragment;
    Adapter_RV_Color adapter;
    FrameLayout btnColor;
    RecyclerView recyclerView;
    /**
     * Palette colours in adapter order, so an adapter position indexes this list directly.
     */
    List<Integer> cateList;
    Button btnAceptar;
    private View mview;

    Dialog customDialog;
    private Context context;
    private SharedPreferences prefsLogin;
    RecyclerView_ClickListener clickListener;

    /**
     * Builds the palette on demand and reveals it.
     */
    public View.OnClickListener clickColor = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            iniciarRV();
            recyclerView.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Closing stores nothing; a colour is saved as soon as it is picked in onClick.
     */
    public View.OnClickListener clickAceptar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            iniciarRV();
            customDialog.dismiss();
        }
    };

    public Mhorario_Detalle_DialogManager(Context context, MHorario_Fragment mHorario_fragment) {
        //construimos el dialog
        this.context = context;
        this.mHorario_fragment = mHorario_fragment;
        // Translucent theme without a title bar. setContentView must run before the findViewById
        // calls below, because they search the dialog's content.
        customDialog = new Dialog(context, R.style.Theme_Dialog_Translucent);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This is the same preferences file that Preferencias.getColor reads in cargarValues.
        prefsLogin = context.getSharedPreferences("PrefsLogin", Context.MODE_PRIVATE);
        customDialog.setCancelable(true);
        customDialog.setContentView(R.layout.alerdialog_mhorario_detalle);

        btnAceptar = (Button)customDialog.findViewById(R.id.buzonS_envio_btnEnviar);
        btnAceptar.setOnClickListener(clickAceptar);

        titulo =  (TextView)customDialog.findViewById(R.id.buzonS_envio_TFecha);
        dia        = (TextView) customDialog.findViewById(R.id.mhorario_detalle_dia);
        hora       = (TextView) customDialog.findViewById(R.id.mhorario_detalle_hora);
        laboratorio= (TextView) customDialog.findViewById(R.id.mhorario_detalle_lab);
        docente    = (TextView) customDialog.findViewById(R.id.mhorario_detalle_docente);
        color      = (ImageView)customDialog.findViewById(R.id.mhorario_detalle_color);

        btnColor = (FrameLayout) customDialog.findViewById(R.id.mhorario_detalle_btnColor);
        btnColor.setOnClickListener(clickColor);



    }
    /**
     * Each call rebuilds cateList from R.array.initial_colors and sets a new adapter in a
     * three-column grid, replacing any earlier palette.
     */
    private void iniciarRV() {
        recyclerView = (RecyclerView) customDialog.findViewById(R.id.mhorario_detalle_recyclerview);
        int[] initialColors = context.getResources().getIntArray(R.array.initial_colors);


        cateList =new ArrayList<>();

        for(int i=0;i<initialColors.length;i++){
            cateList.add(initialColors[i]);
        }

        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new Adapter_RV_Color(context,cateList);
        recyclerView.setAdapter(adapter);
        // Palette taps come back to this class's onClick(View, int).
        adapter.setClickListener(this);

    }
    public void show(){
        customDialog.show();
    }

    public void cargarValues(){
        titulo.setText(horarioJSON.getNombreMateria());

        dia       .setText(horarioJSON.getDiaSemana());
        // Shown as the start and end times joined by " - ".
        hora      .setText(horarioJSON.getHoraInicio() + " - " + horarioJSON.getHoraFin());
        laboratorio.setText(horarioJSON.getAula());
        docente.setText(horarioJSON.getNombreDocente());

        // Reads the saved colour for this subject's sigla from the same preferences that
        // SaveOnPreferences writes.
        int color = Preferencias.getColor(this.prefsLogin , horarioJSON.getSigla());
        this.color.setBackgroundColor(color);
    }

    /**
     * Call this before show(): cargarValues and onClick both dereference horarioJSON.
     */
    public void setValues( HorarioJSON horarioJSON, int idColor) {
        this.horarioJSON = horarioJSON;
        this.idColor = idColor;
        cargarValues();
    }

    @Override
    public void onClick(View view, int position) {

        // The palette is hidden first. recyclerView is already set here because the palette only
        // becomes visible after iniciarRV has run.
        recyclerView.setVisibility(View.GONE);
        // Saving under the sigla gives every slot of the same subject one shared colour, and a
        // later pick replaces it.
        SaveOnPreferences( horarioJSON.getSigla(), cateList.get(position));
        color.setBackgroundColor(cateList.get(position));
        // Recolours the fragment's table cells for this sigla without reloading the schedule.
        mHorario_fragment.cambiarRColor(horarioJSON.getSigla() , cateList.get(position));
    }

    public void SaveOnPreferences(String key , int color ) {
        SharedPreferences.Editor editor =  prefsLogin.edit();
        editor.putInt(key, color);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following getColor already sees the new value.
        editor.apply();
    }
}
