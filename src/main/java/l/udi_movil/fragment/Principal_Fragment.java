/*
 * Builds the home screen: a three-column grid menu whose entries depend on the stored user type,
 * plus an image slider loaded asynchronously from a remote service. onCreateView reads the user
 * type from Preferencias, picks a string-array menu in SetContenido, and converts it into
 * label/drawable-id pairs for the grid adapter. A grid tap reads the tapped label and dispatches
 * it, by the same user type, to one of three controller methods. Each controller switches the host
 * activity's toolbar to menu mode and asks Menu_Activity to add the matching fragment. The
 * slider's pages are built by the inner PageAdapter_Imagen once the portada response arrives.
 */
package l.udi_movil.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import l.udi_movil.Menu_Activity;
import l.udi_movil.R;
import l.udi_movil.adapter.Estudiante.Adapter_RV_principal_menu;
import l.udi_movil.fragment.Docente.DocMateriaP_Fragment;
import l.udi_movil.fragment.Docente.EducacionContinua.FEducacionContinua;
import l.udi_movil.fragment.Docente.RegistroNotas.RegNotasPrincipal_Fragment;
import l.udi_movil.fragment.Estudiante.Biblioteca_Virtual.Biblioteca_principal_Fragment;
import l.udi_movil.fragment.Estudiante.Estado_Economico.Eeconomico_planpago_Fragment;
import l.udi_movil.fragment.Estudiante.Mis_Horarios.MHorario_Fragment;
import l.udi_movil.fragment.Estudiante.Mis_Notas.Carerra_Fragment;
import l.udi_movil.fragment.ro.FBolsaTrabajo;
import l.udi_movil.fragment.ro.FDocumentos;
import l.udi_movil.fragment.ro.FEventos;
import l.udi_movil.fragment.ro.FInfoUDI;
import l.udi_movil.fragment.ro.FNoticias;
import l.udi_movil.interfaces.RecyclerView_ClickListener;
import l.udi_movil.json.Publico.PortadaJSON;
import l.udi_movil.retrofit.Cliente;
import l.udi_movil.retrofit.RespuestaOsb;
import l.udi_movil.utils.Preferencias;

import me.relex.circleindicator.CircleIndicator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Principal_Fragment extends Fragment implements RecyclerView_ClickListener {

    public Principal_Fragment() {

    }

    /**
     * Grid holding the menu; the click listener is this fragment, so taps arrive in onClick with
     * the tapped item view.
     */
    RecyclerView recyclerView;
    /**
     * Raw menu entries chosen by SetContenido, each shaped "label/drawableName"; stays null until
     * SetContenido sets it.
     */
    private String[] contenidoMenu;
    private Adapter_RV_principal_menu adapter;
    /**
     * Both toolbars live in the host activity's layout, not in this fragment's view; ToolbarMenu
     * toggles between them.
     */
    private LinearLayout toolbar_menu, toolbarInicio;
    private TextView titulotoolbar;
    Preferencias preferencias;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order of the following steps matters: preferencias must exist before SetContenido
        // reads the user type, and contenidoMenu must be set before ContenidoConvertido walks it.
        View view = inflater.inflate(R.layout.fragment_principal, container, false);
        cargarToolbar();
        preferencias = new Preferencias(getContext());
        SetContenido();
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_principal);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new Adapter_RV_principal_menu(getActivity(), ContenidoConvertido());
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(this);
        // Runs last and returns at once; the slider is filled later, in the network callback.
        cargarPortada(view);
        return view;
    }


    /**
     * Fetches the cover slides asynchronously and, on a successful reply, binds them to the
     * ViewPager and its CircleIndicator inside mview. mview is passed in because the fragment's
     * view is not yet returned from onCreateView when the call is queued.
     */
    private void cargarPortada(final View mview) {
        Cliente.getClientOsb(getActivity()).sliderPortada().enqueue(new Callback<RespuestaOsb<List<PortadaJSON>>>() {
            @Override
            public void onResponse(Call<RespuestaOsb<List<PortadaJSON>>> call, Response<RespuestaOsb<List<PortadaJSON>>> response) {
                // Only a successful HTTP status flagged as successful by respuestaExitosa
                // populates the pager; every other outcome only logs, leaving the slider empty.
                if (response.isSuccessful()) {
                    System.out.println("bien   RespuestaOsbServe");
                    // Any exception while building the pager, for example a null body, is caught
                    // and logged.
                    try {
                        if (response.body().respuestaExitosa()) {
                            ViewPager viewPager = (ViewPager) mview.findViewById(R.id.viewpager_principal);
                            PageAdapter_Imagen pageAdapter=new PageAdapter_Imagen(response.body().getData(),getContext());
                            viewPager.setAdapter(pageAdapter);
                            CircleIndicator indicator = (CircleIndicator) mview.findViewById(R.id.circleindicator);
                            indicator.setViewPager(viewPager);
                            System.out.println("bien   RespuestaOsbServe");
                        }
                    } catch (Exception e) {
                        System.out.println("catch   RespuestaOsbServe");
                    }
                }
            }

            @Override
            public void onFailure(Call<RespuestaOsb<List<PortadaJSON>>> call, Throwable t) {
                System.out.println("onFailure    RespuestaOsbServe");
            }
        });
    }


    /**
     * Uses getActivity().findViewById because the toolbar views belong to the activity; the
     * activity must already have its layout set when this runs.
     */
    public void cargarToolbar() {
        toolbar_menu = (LinearLayout) getActivity().findViewById(R.id.toolbar_menu);
        toolbarInicio = (LinearLayout) getActivity().findViewById(R.id.toolbar_inicio);
        titulotoolbar = (TextView) getActivity().findViewById(R.id.tooltar_titulo);
    }

    /**
     * Picks the menu array by the lowercased user type: "docenteestudiante" shares the teacher
     * menu and "administrativo" shares the guest menu. Any other value leaves contenidoMenu
     * unchanged. The same type-to-group mapping is repeated in onClick and must stay in step with
     * it.
     */
    public void SetContenido() {
        switch (preferencias.getTipoUsuario().toLowerCase()) {
            case "estudiante":
                contenidoMenu = getResources().getStringArray(R.array.MenuPrincipalEstudiante);
                break;
            case "docente":
                contenidoMenu = getResources().getStringArray(R.array.MenuPrincipalDocente);
                break;
            case "docenteestudiante":
                contenidoMenu = getResources().getStringArray(R.array.MenuPrincipalDocente);
                break;
            case "administrativo":
                contenidoMenu = getResources().getStringArray(R.array.MenuPrincipalInvitado);
                break;
            case "invitado":
                contenidoMenu = getResources().getStringArray(R.array.MenuPrincipalInvitado);
                break;
        }
    }

    // Each menu entry is "title/drawableName"; turns it into "title/drawableResourceId".
    public List<String> ContenidoConvertido() {
        List<String> itemPrincipal = new ArrayList<String>();
        for (int i = 0; i < contenidoMenu.length; i++) {
            // The part before the first "/" is the label, the part after it is the drawable name;
            // an entry without "/" has no index 1.
            String[] contenido = contenidoMenu[i].split("/");
            // getIdentifier returns 0 when no drawable has that name, so "Eventos/missing" would
            // become "Eventos/0".
            int resID = getResources().getIdentifier(contenido[1], "drawable", getActivity().getPackageName());
            itemPrincipal.add(contenido[0] + "/" + resID);
        }
        return itemPrincipal;
    }


    @Override
    public void onClick(View view, int position) {
        ((Menu_Activity) getActivity()).UncheckedNavView();
        // Lowercased so "Mis Notas" matches the "mis notas" case below.
        String contenido = ((TextView) view.findViewById(R.id.txt_principal_opcion)).getText().toString().toLowerCase();
        switch (preferencias.getTipoUsuario().toLowerCase()) {
            case "estudiante":
                ControladorBtnEstudiante(contenido);
                break;
            case "docente":
                ControladorBtnDocente(contenido);
                break;
            case "docenteestudiante":
                ControladorBtnDocente(contenido);
                break;
            case "administrativo":
                ControladorBtnInvitado(contenido);
                break;
            case "invitado":
                ControladorBtnInvitado(contenido);
                break;
        }
    }

    /**
     * Teacher and teacher-student actions. "reporte de notas", "registro de asistencia" and
     * "reporte de asistencia" all open DocMateriaP_Fragment and differ only by the "OP" value 1, 2
     * or 3 in the bundle. The bundle is created fresh per call, so no value leaks between taps.
     */
    public void ControladorBtnDocente(String action) {
        Bundle bun = new Bundle();
        switch (action) {
            case "registro de notas":
                // The toolbar title becomes the lowercased action, since action arrives already
                // lowercased.
                ToolbarMenu(action);
                ((Menu_Activity) getActivity()).addFragment(new RegNotasPrincipal_Fragment(), "RegNotasPrincipal_Fragment");
                break;
            case "reporte de notas":
                ToolbarMenu(action);
                bun.putInt("OP", 1);
                ((Menu_Activity) getActivity()).addFragment(new DocMateriaP_Fragment(), "DocMateriaP_Fragment", bun);
                break;
            case "horario de clases":
                ToolbarMenu(action);
                ((Menu_Activity) getActivity()).addFragment(new MHorario_Fragment(), "MHorario_Fragment");
                break;
            case "registro de asistencia":
                ToolbarMenu(action);
                bun.putInt("OP", 2);
                ((Menu_Activity) getActivity()).addFragment(new DocMateriaP_Fragment(), "DocMateriaP_Fragment", bun);
                break;
            case "reporte de asistencia":
                ToolbarMenu(action);
                bun.putInt("OP", 3);
                ((Menu_Activity) getActivity()).addFragment(new DocMateriaP_Fragment(), "DocMateriaP_Fragment", bun);
                break;
            case "educación continua":
                ToolbarMenu(action);
                bun.putInt("OP", 4);
                ((Menu_Activity) getActivity()).addFragment(new FEducacionContinua(), "EducacionContinuaFragment", bun);
                break;
            case "biblioteca virtual":
                ToolbarMenu(action);
                bun.putInt("OP", 5);
                ((Menu_Activity) getActivity()).addFragment(new Biblioteca_principal_Fragment(), "Biblioteca_principal_Fragment", bun);
                break;
        }
    }

    /**
     * Student actions. "mis notas" and "mis asistencias" both open Carerra_Fragment; only the "OP"
     * value (1 or 2) distinguishes them.
     */
    public void ControladorBtnEstudiante(String action) {
        Bundle bun = new Bundle();
        switch (action) {
            case "mis notas":
                ToolbarMenu(action);
                bun.putInt("OP", 1);
                ((Menu_Activity) getActivity()).addFragment(new Carerra_Fragment(), "Carerra_Fragment", bun);
                break;
            case "biblioteca virtual":
                ToolbarMenu(action);
                bun.putInt("OP ", 5);
                ((Menu_Activity) getActivity()).addFragment(new Biblioteca_principal_Fragment(), "Biblioteca_principal_Fragment");
                break;
            case "mis horarios":
                bun.putInt("OP", 2);
                ToolbarMenu(action);
                ((Menu_Activity) getActivity()).addFragment(new MHorario_Fragment(), "MHorario_Fragment");
                break;
            case "mis asistencias":
                ToolbarMenu(action);
                bun.putInt("OP", 2);
                ((Menu_Activity) getActivity()).addFragment(new Carerra_Fragment(), "Carerra_Fragment", bun);
                break;
            case "mi estado económico":
                ToolbarMenu(action);
                bun.putInt("OP ", 4);
                ((Menu_Activity) getActivity()).addFragment(new Eeconomico_planpago_Fragment(), "Eeconomico_planpago_Fragment");
                break;
            case "educación continua":
                ToolbarMenu(action);
                bun.putInt("OP", 6);
                ((Menu_Activity) getActivity()).addFragment(new FEducacionContinua(), "FEducacionContinua", bun);
                break;
        }
    }

    /**
     * Guest and administrative actions; each case shows the menu toolbar titled with the action,
     * then adds the fragment under a fixed tag.
     */
    public void ControladorBtnInvitado(String action) {
        Bundle bun = new Bundle();
        switch (action) {
            case "eventos":
                ToolbarMenu(action);
                bun.putInt("OP", 1);
                ((Menu_Activity) getActivity()).addFragment(new FEventos(), "Eventos");
                break;
            case "noticias":
                bun.putInt("OP", 2);
                ToolbarMenu(action);
                ((Menu_Activity) getActivity()).addFragment(new FNoticias(), "Noticias");
                break;
            case "bolsa de trabajo":
                ToolbarMenu(action);
                bun.putInt("OP", 2);
                ((Menu_Activity) getActivity()).addFragment(new FBolsaTrabajo(), "FBolsaTrabajo");
                break;
            case "documentos":
                ToolbarMenu(action);
                bun.putInt("OP ", 4);
                ((Menu_Activity) getActivity()).addFragment(new FDocumentos(), "FDocumentos");
                break;
            case "sobre udi":
                ToolbarMenu(action);
                bun.putInt("OP ", 5);
                ((Menu_Activity) getActivity()).addFragment(new FInfoUDI(), "FInfoUDI");
                break;
            case "educación continua":
                ToolbarMenu(action);
                bun.putInt("OP", 6);
                ((Menu_Activity) getActivity()).addFragment(new FEducacionContinua(), "FEducacionContinua", bun);
                break;
        }
    }


    /**
     * Switches the activity from its start toolbar to the menu toolbar and sets the title; called
     * before each fragment is added by the controllers.
     */
    public void ToolbarMenu(String TituloHeader) {
        toolbar_menu.setVisibility(View.VISIBLE);
        toolbarInicio.setVisibility(View.GONE);
        titulotoolbar.setText(TituloHeader);
    }

    /**
     * Inner, non-static adapter so click handlers can reach the fragment's getActivity; holds the
     * slide list received in cargarPortada.
     */
    public class PageAdapter_Imagen extends PagerAdapter {
        private Context context;
        LayoutInflater layoutInflater;
        List<PortadaJSON> portadas;

        PageAdapter_Imagen(List<PortadaJSON> list, Context context) {
            this.portadas = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            // The page count follows the list given at construction; the list is not copied, so
            // changing it afterwards without notifying the pager desynchronises them.
            return portadas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the inflated root view as the page key, so this identity
            // check works only if that root is a LinearLayout; otherwise the cast throws.
            return view == ((LinearLayout) o);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false and the view is added by hand below, as PagerAdapter expects
            // instantiateItem to add its page to the container.
            View slider = layoutInflater.inflate(R.layout.item_principalnoticias, container, false);
            ImageView imageView = (ImageView) slider.findViewById(R.id.fotoImageView);
            // Glide shows the icon_udi placeholder until the image loads and caches it on disk.
            Glide.with(context).load(portadas.get(position).getURLIMG()).centerCrop().crossFade().dontAnimate().placeholder(R.drawable.icon_udi).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            container.addView(slider);
            // position is final so the listener opens the link of the slide it was created for.
            slider.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty URLPage means the slide is not clickable; otherwise the URL is
                    // handed to the system with ACTION_VIEW.
                    if (!portadas.get(position).getURLPage().equals("")) {
                        getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(portadas.get(position).getURLPage())));
                    }
                }
            });
            return slider;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page that instantiateItem added, using the same view object as the key.
            container.removeView((LinearLayout) object);
        }
    }

}
