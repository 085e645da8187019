/*
 * Lists students with a running number and name, and a tap on a row's Ver view opens a
 * near-full-screen dialog showing that student's attendance records through an
 * Adapter_RV_FechaAsistencia. Inside the dialog a spinner and two date-picker triggers feed text
 * into that inner adapter's filter. Spinner entries 1 to 4 send an empty string, "A", "L" or "F",
 * and a picked date is sent as a yyyy-MM-dd string. The inner adapter is kept in the shared
 * adapter field and recreated each time a dialog opens, so the listeners act on the most recently
 * opened dialog's adapter. The date the picker starts on is kept in the dia, mes and ano fields.
 */
package l.udi_movil.adapter.Docente.ReporteAsistencia;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import l.udi_movil.R;
import l.udi_movil.utils.Estudiante;

public class Adapter_RV_Estudiante_RepAsis extends RecyclerView.Adapter<Adapter_RV_Estudiante_RepAsis.ViewHolder>{

    public List<Estudiante> cateList;
    public Context context;
    public String nombreMateria;
    /**
     * Day, year and month the next date picker opens on, with the month 0-based as Calendar and
     * DatePickerDialog use it; reset to today whenever a dialog opens and overwritten by every
     * picked date.
     */
    private int dia,ano,mes;
    /**
     * Inner adapter of the dialog opened last; the spinner and date listeners read this field when
     * they fire, not when they are created.
     */
    public Adapter_RV_FechaAsistencia adapter;


    public Adapter_RV_Estudiante_RepAsis(Context context, List<Estudiante> cateList, String nombreMateria) {
        this.context = context;
        this.cateList = cateList;
        this.nombreMateria=nombreMateria;
    }


    /**
     * Leaves cateList null, so getItemCount would throw until setcambioEstado supplies a list.
     */
    public Adapter_RV_Estudiante_RepAsis() {

    }

    @Override
    public Adapter_RV_Estudiante_RepAsis.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.card_estudiante_celda_lista, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final Estudiante estudiante = cateList.get(position);
        // Row number is shown 1-based: position 0 displays "1".
        viewHolder.Numero.setText(String.valueOf(position + 1));
        viewHolder.NombreEstudiante.setText(estudiante.getNombreEstudiante());
        viewHolder.Ver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Re-reads the student at the position this row was bound with, at the moment of
                // the tap.
                final Estudiante estudiante = cateList.get(position);

                final Dialog ventana_emergente = new Dialog(context);
                ventana_emergente.requestWindowFeature(Window.FEATURE_NO_TITLE);
                ventana_emergente.setContentView(R.layout.fragment_destudiante_reporte);
                ventana_emergente.setCancelable(true);
                // A transparent window background keeps the dialog's default frame from showing
                // around the inflated layout.
                ventana_emergente.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                TextView drepasis_lblNombreMateria = ventana_emergente.findViewById(R.id.drepasis_lblNombreMateria);
                TextView drepasis_lblNombreEstudiante = ventana_emergente.findViewById(R.id.drepasis_lblNombreEstudiante);
                ImageView iv_destudiante=ventana_emergente.findViewById(R.id.iv_destudiante);
                Button btn_regisasis=ventana_emergente.findViewById(R.id.btn_regisasis);
                final TextView drepasis_lblSigla=ventana_emergente.findViewById(R.id.drepasis_lblSigla);
                final Calendar c = Calendar.getInstance();

                Spinner sp_destudiante_reporte_filtro=ventana_emergente.findViewById(R.id.sp_destudiante_reporte_filtro);
                sp_destudiante_reporte_filtro.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        System.out.println("ENTRO AQUI "+position);
                        // Position 0 matches no case and leaves the records as they are; 1 sends
                        // an empty string, which the inner filter treats as show all, and 2 to 4
                        // send a state letter that the filter compares against the start of each
                        // record's state.
                        switch (position){
                            case 1:
                                adapter.getFilter().filter("");
                                break;
                            case 2:
                                adapter.getFilter().filter("A");
                                break;
                            case 3:
                                adapter.getFilter().filter("L");
                                break;
                            case 4:
                                adapter.getFilter().filter("F");
                                break;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


                // Every newly opened dialog starts the picker on today's date.
                dia = c.get(Calendar.DAY_OF_MONTH);
                mes = c.get(Calendar.MONTH);
                ano = c.get(Calendar.YEAR);

                iv_destudiante.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new DatePickerDialog(context, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                                // Stored so that reopening the picker from either trigger starts
                                // on the date just chosen.
                                ano=year;
                                mes=month;
                                dia=dayOfMonth;
                                // DatePicker months are 0-based, so month 2 becomes twoDigits(3) =
                                // "03", and day 5 becomes "05", giving the zero-padded
                                // year-month-day form the inner filter matches against record
                                // dates.
                                String fecha=year+"-"+twoDigits(month+1)+"-"+twoDigits(dayOfMonth);
                                System.out.println("ENVIANDO FECHA A FILER "+fecha);
                                drepasis_lblSigla.setText(fecha);
                                adapter.getFilter().filter(fecha);
                            }
                        }, ano, mes, dia).show();
                    }
                });

                // Tapping the date label opens the same picker as the image and handles the chosen
                // date the same way.
                drepasis_lblSigla.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new DatePickerDialog(context, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                                ano=year;
                                mes=month;
                                dia=dayOfMonth;
                                String fecha=year+"-"+twoDigits(month+1)+"-"+twoDigits(dayOfMonth);
                                System.out.println("ENVIANDO FECHA A FILER "+fecha);
                                drepasis_lblSigla.setText(fecha);
                                adapter.getFilter().filter(fecha);
                            }
                        }, ano, mes, dia).show();
                    }
                });

                RecyclerView rv_fecha=ventana_emergente.findViewById(R.id.rv_fecha);
                // Attendance records are laid out four per row.
                rv_fecha.setLayoutManager(new GridLayoutManager(context,4));

                // Assigned before show(), so the listeners above find this dialog's adapter when
                // they fire; the spinner's initial selection, position 0, triggers no filter.
                adapter = new Adapter_RV_FechaAsistencia(context, estudiante.getListaAsistencia());
                rv_fecha.setAdapter(adapter);

                btn_regisasis.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button only closes the dialog; nothing is saved here.
                        ventana_emergente.dismiss();
                    }
                });



                drepasis_lblNombreEstudiante.setText(estudiante.getNombreEstudiante());
                drepasis_lblNombreMateria.setText(nombreMateria);

                int width = context.getResources().getDisplayMetrics().widthPixels;

                // Height is 98% of the screen: a 2000 px screen gives 1960 px, while the width
                // takes the full screen.
                int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.98);
                ventana_emergente.getWindow().setLayout(width,
                        height);
                ventana_emergente.show();
            }
            });
    }

    private String twoDigits(int n) {
        // Pads single digits with a leading zero: 7 gives "07" and 12 gives "12".
        return (n<=9) ? ("0"+n) : String.valueOf(n);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView NombreEstudiante, Numero,Ver;

        public ViewHolder(View view) {
            super(view);
            NombreEstudiante   = (TextView)view.findViewById(R.id.tv_card_estudiante_celda_nombre);
            Numero  = (TextView)view.findViewById(R.id.tv_card_estudiante_celda_numero);
            Ver  = (TextView)view.findViewById(R.id.tv_card_estudiante_celda_ver);
        }

        @Override
        public void onClick(View v) {

        }
    }

    public void clear() {
        // Empties the held list object in place, so any other holder of the same list sees it
        // emptied too.
        cateList.clear();
        notifyDataSetChanged();
    }


    public void setLista(List<Estudiante> lista) {
        System.out.println("LISTA DEL ADAPTER antes"+lista.size());
        // Appends to the held list without calling notifyDataSetChanged, so new rows show only
        // after a later refresh.
        cateList.addAll(lista);
        System.out.println("LISTA DEL ADAPTER despues"+lista.size());
    }

    @Override
    public int getItemCount() {
        return this.cateList.size();
    }

    public void setcambioEstado(List<Estudiante> lista) {
        // Swaps in the new list reference rather than copying it, then redraws every row.
        this.cateList = lista;
        notifyDataSetChanged();
    }

}
