/*
 * Shows a detail dialog for one schedule entry and lets the user pick a color for its subject. The
 * constructor builds the dialog and binds its views; setValues then stores the entry and fills the
 * text fields and swatch, and show displays it. Tapping the color button fills a three-column grid
 * of preset colors. Picking one saves it in SharedPreferences under the entry's sigla, repaints
 * the swatch and passes the choice to the owning MHorario_Fragment.
 */
package l.udi_movil.fragment.Docente.Horario;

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
import l.udi_movil.fragment.Estudiante.Mis_Horarios.MHorario_Fragment;
import l.udi_movil.interfaces.RecyclerView_ClickListener;
import l.udi_movil.json.Estudiantes.HorarioJSON;
import l.udi_movil.utils.Preferencias;

public class horario_Detalle_DialogManager implements RecyclerView_ClickListener {
    private View mview;
    private Context context;
    MHorario_Fragment mHorario_fragment;
    Dialog customDialog;

    //DATA Y SharedPreferences
    int idColor;
    HorarioJSON horarioJSON;
    /**
     * Opened on the "PrefsLogin" file, which holds both the colors read by cargarValues and those
     * written by SaveOnPreferences, keyed by sigla.
     */
    private SharedPreferences prefsLogin;

    //UI
    Button btnAceptar;
    private TextView titulo;
    private TextView dia;
    private TextView hora;
    private TextView laboratorio;
    private TextView docente;
    ImageView color;
    FrameLayout btnColor;

    RecyclerView recyclerView;
    Adapter_RV_Color adapter;
    List<Integer> cateList;

    public horario_Detalle_DialogManager(Context c, MHorario_Fragment mHorario) {
        this.context = c;
        this.mHorario_fragment = mHorario;
        customDialog = new Dialog(context, R.style.Theme_Dialog_Translucent);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        prefsLogin = context.getSharedPreferences("PrefsLogin", Context.MODE_PRIVATE);
        customDialog.setCancelable(true);
        // Views are looked up only after setContentView, because findViewById on the dialog
        // searches that content and finds nothing before it.
        customDialog.setContentView(R.layout.alerdialog_mhorario_detalle);

        btnAceptar = customDialog.findViewById(R.id.buzonS_envio_btnEnviar);
        btnAceptar.setOnClickListener(clickAceptar);
        titulo = customDialog.findViewById(R.id.buzonS_envio_TFecha);
        dia = customDialog.findViewById(R.id.mhorario_detalle_dia);
        hora = customDialog.findViewById(R.id.mhorario_detalle_hora);
        laboratorio = customDialog.findViewById(R.id.mhorario_detalle_lab);
        docente = customDialog.findViewById(R.id.mhorario_detalle_docente);
        color = customDialog.findViewById(R.id.mhorario_detalle_color);

        btnColor = customDialog.findViewById(R.id.mhorario_detalle_btnColor);
        btnColor.setOnClickListener(clickColor);

    }


    /**
     * Copies initial_colors into cateList so that a grid position maps straight to a color, for
     * example position 4 is colors[4]. With three columns, nine colors fill three rows. Each call
     * builds a new list and adapter.
     */
    private void iniciarRV() {
        recyclerView = customDialog.findViewById(R.id.mhorario_detalle_recyclerview);
        int[] colors = context.getResources().getIntArray(R.array.initial_colors);
        cateList = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            cateList.add(colors[i]);
        }

        recyclerView.setLayoutManager(new GridLayoutManager(context, 3 ));
        adapter = new Adapter_RV_Color(context, cateList);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(this);
    }


    public void show() {
        customDialog.show();
    }

    /**
     * Needs horarioJSON set first, so it is reached through setValues. The swatch color comes from
     * the saved preferences for the subject's sigla, not from the entry itself.
     */
    public void cargarValues() {
        titulo.setText(horarioJSON.getNombreMateria());
        dia.setText(horarioJSON.getDiaSemana());
        hora.setText(horarioJSON.getHoraInicio() + " - " + horarioJSON.getHoraFin());
        laboratorio.setText(horarioJSON.getAula());
        docente.setText(horarioJSON.getNombreDocente());
        int color = Preferencias.getColor(prefsLogin, horarioJSON.getSigla());
        this.color.setBackgroundColor(color);
    }

    public void setValues(HorarioJSON horario, int pos) {
        this.horarioJSON = horario;
        this.idColor = pos;
        cargarValues();
    }

    public View.OnClickListener clickColor = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The grid is built on each tap before it is shown, so it exists only after the color
            // button has been pressed.
            iniciarRV();
            recyclerView.setVisibility(View.VISIBLE);

        }
    };
    public View.OnClickListener clickAceptar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            iniciarRV();
            customDialog.dismiss();

        }
    };

    /**
     * Runs only after iniciarRV, so recyclerView and cateList are set. The color is saved before
     * the fragment is notified.
     */
    @Override
    public void onClick(View view, int position) {
        // Hiding the grid closes the picker. The same cateList color is then saved, shown in the
        // swatch and sent to the fragment.
        recyclerView.setVisibility(View.GONE);
        SaveOnPreferences(horarioJSON.getSigla(), cateList.get(position));
        this.color.setBackgroundColor(cateList.get(position));
        mHorario_fragment.cambiarRColor(horarioJSON.getSigla(), cateList.get(position));

    }

    public void SaveOnPreferences(String key, int value) {
        SharedPreferences.Editor editor = prefsLogin.edit();
        editor.putInt(key, value);
        // apply writes to disk asynchronously, but the in-memory preferences already hold the
        // value when it returns, so a later read by sigla sees it.
        editor.apply();
    }
}
