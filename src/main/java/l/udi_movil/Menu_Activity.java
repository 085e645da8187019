/*
 * The activity runs only with a stored user type and otherwise sends the user back to sign-in.
 * Drawer items call abrirSeccion, which switches the header to the section and pushes its fragment
 * onto the back stack with the section title as breadcrumb. The back-stack listener then keeps the
 * header in step: the top entry's breadcrumb while entries remain, and the home header with no
 * drawer item checked once the stack is empty. Back first closes an open drawer, then gives
 * Error_404_Fragment.borrarFragment a chance, and only then pops the stack. Cerrar sesión clears
 * the stored preferences after confirmation and returns to sign-in.
 */
package l.udi_movil;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import l.udi_movil.fragment.Estudiante.fragmentserror.Error_404_Fragment;
import l.udi_movil.fragment.Principal_Fragment;
import l.udi_movil.fragment.Publico.Buzon_Sugerencia.BuzonS_principal_Fragment;
import l.udi_movil.fragment.ro.FOfertaAcademica;
import l.udi_movil.utils.Preferencias;

/**
 * Main screen: a toolbar whose header switches between home and the open section, a drawer, and
 * the fragment container whose root is the home grid (Principal_Fragment).
 */
public class Menu_Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private LinearLayout toolbarInicio, toolbarMenu;
    private TextView tituloToolbar;
    private Toolbar toolbar;
    private Preferencias preferencias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferencias = new Preferencias(this);
        // The home grid needs a user type; with nobody signed in, go to the sign-in screen.
        if (preferencias.getTipoUsuario().isEmpty()) {
            irLogin();
            return;
        }
        setContentView(R.layout.activity_menu);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is shown by the custom tituloToolbar view, so the action bar's own title is
        // hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarInicio = (LinearLayout) findViewById(R.id.toolbar_inicio);
        toolbarMenu = (LinearLayout) findViewById(R.id.toolbar_menu);
        tituloToolbar = (TextView) findViewById(R.id.tooltar_titulo);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's navigation icon to the drawer; app_name serves as both its
        // open and close accessibility texts.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Guests have no credentials for the suggestion box.
        navigationView.getMenu().findItem(R.id.nav_buzon).setVisible(!preferencias.getTipoUsuario().equals("invitado"));
        ((TextView) navigationView.getHeaderView(0).findViewById(R.id.nav_nombre)).setText(preferencias.getNombreUsuario());
        // Fragments only switch the header to their section; each back-stack entry keeps the title
        // it was opened under, and the header goes back to home when the back stack empties.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                int entradas = getSupportFragmentManager().getBackStackEntryCount();
                // No entries means the home grid is showing, so the section header and any drawer
                // highlight are cleared.
                if (entradas == 0) {
                    toolbarInicio.setVisibility(View.VISIBLE);
                    toolbarMenu.setVisibility(View.GONE);
                    UncheckedNavView();
                } else {
                    // After a pop, the new top entry's breadcrumb brings back the title its
                    // section was opened under.
                    tituloToolbar.setText(getSupportFragmentManager().getBackStackEntryAt(entradas - 1).getBreadCrumbTitle());
                }
            }
        });
        // After recreation the fragment manager restores the container by itself, and adding the
        // home grid again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.contenedorfragment, new Principal_Fragment()).commit();
        }
    }

    /**
     * The tag is used both as the fragment tag and as the back-stack entry name. The breadcrumb
     * copies the current title, so a fragment opened from inside a section keeps that section's
     * title.
     */
    public void addFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().replace(R.id.contenedorfragment, fragment, tag).addToBackStack(tag)
                .setBreadCrumbTitle(tituloToolbar.getText()).commit();
    }

    public void addFragment(Fragment fragment, String tag, Bundle bundle) {
        // Arguments are attached before the transaction is committed, which is when the fragment
        // may first read them.
        fragment.setArguments(bundle);
        addFragment(fragment, tag);
    }

    /**
     * Clears every item, so after returning home no section stays highlighted in the drawer.
     */
    public void UncheckedNavView() {
        Menu menu = navigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setChecked(false);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawerLayout.closeDrawer(GravityCompat.START);
        // An open search box detaches the toolbar's headers, which the home grid looks up.
        toolbar.collapseActionView();
        switch (item.getItemId()) {
            case R.id.nav_inicio:
                // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, leaving only the
                // home grid; the listener then restores the home header.
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;
            case R.id.nav_oferta:
                abrirSeccion(new FOfertaAcademica(), item);
                break;
            case R.id.nav_buzon:
                abrirSeccion(new BuzonS_principal_Fragment(), item);
                break;
            case R.id.nav_cerrar:
                confirmarCerrarSesion();
                // Returning false keeps Cerrar sesión from being shown as the selected item.
                return false;
        }
        return true;
    }

    private void abrirSeccion(Fragment fragment, MenuItem item) {
        toolbarMenu.setVisibility(View.VISIBLE);
        toolbarInicio.setVisibility(View.GONE);
        // The header shows the item's title in lower case, so an item titled "Buzón" reads
        // "buzón".
        tituloToolbar.setText(item.getTitle().toString().toLowerCase());
        // Setting the title before addFragment is what makes it the new entry's breadcrumb.
        addFragment(fragment, fragment.getClass().getSimpleName());
    }

    private void confirmarCerrarSesion() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.alertdialog_cerrar_sesion);
        // A transparent window background lets only the dialog layout's own drawing show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) dialog.findViewById(R.id.al_titulo)).setText("Cerrar sesión");
        ((TextView) dialog.findViewById(R.id.al_contenido_s)).setText("¿Desea cerrar la sesión?");
        ((Button) dialog.findViewById(R.id.al_btnaceptar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Clearing preferences empties the user type, so Login_Activity shows its form
                // instead of opening the menu again.
                preferencias.removePreferences();
                irLogin();
            }
        });
        ((Button) dialog.findViewById(R.id.al_btncancelar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void irLogin() {
        startActivity(new Intent(this, Login_Activity.class));
        // Finishing keeps Back on the sign-in screen from reopening this one.
        finish();
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (!Error_404_Fragment.borrarFragment(getSupportFragmentManager())) {
            super.onBackPressed();
        }
    }
}
