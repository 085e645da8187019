package l.udi_movil.fragment.Estudiante.Mis_Notas;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import l.udi_movil.R;
import l.udi_movil.adapter.Estudiante.Adapter_RV_MNotaF_DetalleMateria;
import l.udi_movil.json.Estudiantes.MateriaGesJSON;
import l.udi_movil.utils.classes.Calificacion;

/**
 * Shows one subject's details and its grade list. setMateria also keeps the subject in the
 * arguments, so a fragment the system rebuilds through the empty constructor shows it again.
 */
public class MNota_detallemateria_Fragment  extends Fragment{
    private View mview;
    private MateriaGesJSON materia;
    private TextView sigla,periodo,nombre,estado,notafinal,grupo,nombreDocente;
    private RecyclerView recyclerView;
    private Adapter_RV_MNotaF_DetalleMateria adapter;

    public MNota_detallemateria_Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: the views must be looked up before cargarDatos fills them, and setMateria
        // must have been called before this runs, on this object or on the one rebuilt.
        materia=(MateriaGesJSON)getArguments().getSerializable("materia");
        mview=inflater.inflate(R.layout.fragment_mnota_detallemateria,container,false);
        InstanciaElementos();
        cargarDatos();
        mostrarNotas();
        return  mview;
    }

    //LLAMAR LOS ELEMENTOS DE LA INTERFAZ GRAFICA
    private void InstanciaElementos(){
        nombre=(TextView)mview.findViewById(R.id.mnota_detallemat_nombre);
        sigla=(TextView)mview.findViewById(R.id.mnota_detallemat_sigla);
        periodo=(TextView)mview.findViewById(R.id.mnota_detallemat_periodo);
        grupo=(TextView)mview.findViewById(R.id.mnota_detallemat_grupo);
        nombreDocente=(TextView)mview.findViewById(R.id.mnota_detallemat_ndocente);
        notafinal=(TextView)mview.findViewById(R.id.mnota_detallemat_notafinal);
        estado=(TextView)mview.findViewById(R.id.mnota_detallemat_estado);
    }

    //CARAGR LOS DATOS EN LA IU DEL DETALLE DE LA MATERIA
    private void cargarDatos(){
        // Any exception here, including a null materia, is only logged. Fields after the failing
        // call keep their layout text.
        try {
            //nombre de la materia correspondiente
            nombre.setText(materia.getNombreMaeria());
            sigla.setText(materia.getSiglaMateria());
            // For example, a period of 3 shows "3º semestre".
            periodo.setText(materia.getPeriodoMateria()+"º semestre");
            grupo.setText(materia.getGrupo());
            nombreDocente.setText(materia.getDocente());
            notafinal.setText(materia.getNota());
            //estado de la materia
            if(materia.getEstado()==0){/*Cursando*/
                estado.setText("EN CURSO");
                estado.setTextColor(getResources().getColor(R.color.negro));
            }
            else if(materia.getEstado()==1){/*Aprobado*/
                estado.setText("APROBADO");
                estado.setTextColor(getResources().getColor(R.color.asistencia));
            }else if(materia.getEstado()==2){/*Reprobado*/
                estado.setText("REPROBADO");
                estado.setTextColor(getResources().getColor(R.color.falta));
            }
        }catch (Exception e){Log.d("Constraints",e.toString());}
    }

    //MOSTRAR LA LISTA DE NOTAS SEGUN CORRESPONDA A UNO DE LAS GESTIONES
    private void mostrarNotas(){
        recyclerView=(RecyclerView)mview.findViewById(R.id.recyclerview_mnota_detallemateria);
        //obtener los valores necesarios de la GESTION OBJECT
        // set up the RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This step is outside any try, so a null materia throws here uncaught.
        ArrayList<Calificacion> listaNotas=materia.getListaNotas();
        adapter= new Adapter_RV_MNotaF_DetalleMateria(getActivity(),listaNotas);
        recyclerView.setAdapter(adapter);
    }

    //OBTENER LOS DATOS DE LA MATERIA DEL FRAGMENT ANTERIOR
    public void setMateria(MateriaGesJSON materia) {
        this.materia = materia;
        Bundle argumentos = new Bundle();
        argumentos.putSerializable("materia", materia);
        setArguments(argumentos);
    }
}
