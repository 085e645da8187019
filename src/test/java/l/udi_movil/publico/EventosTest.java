/*
 * Tests the events screen: the list grouped under date headers, and the calendar card that marks
 * event dates and filters the list to a tapped day. It also covers the share intent, and
 * confirming or cancelling attendance through a dialog whose result the server keeps. Calendar
 * internals are reached by reflection: day views are found by class name and getDate, decorators
 * through the dayViewDecorators field.
 */
package l.udi_movil.publico;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import l.udi_movil.Menu_Activity;
import l.udi_movil.R;
import l.udi_movil.fragment.ro.FEventos;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class EventosTest extends Pantallas {

    private static RecyclerView abrirEventos(Menu_Activity menu) {
        return abrir(menu, "Eventos", FEventos.class, R.id.rv_eventos);
    }

    /** Headers show their date, events their title. */
    private static List<String> textos(RecyclerView rv) {
        // Header rows contribute their date and event rows their title into one list, so an index
        // found in it is also the row's adapter position.
        return textos(rv, R.id.item_eventos_cabecera_fecha, R.id.item_eventos_nombre);
    }

    private static View evento(RecyclerView rv, String titulo) {
        // A title that is not in the list gives index -1.
        return fila(rv, textos(rv).indexOf(titulo));
    }

    private static String boton(RecyclerView rv, String titulo) {
        return texto(evento(rv, titulo), R.id.item_eventos_asistir);
    }

    private static CalendarDay dia(String ddMMyyyy) {
        String[] p = ddMMyyyy.split("/");
        // The month is passed zero-based, so 12/07/2025 becomes from(2025, 6, 12).
        return CalendarDay.from(Integer.parseInt(p[2]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[0]));
    }

    /** Taps this day on the calendar (its shown DayView) as a user does. */
    private static void elegirDia(MaterialCalendarView calendario, String fecha) {
        final CalendarDay dia = dia(fecha);
        // Moving to the day's month first makes sure a view for that day is laid out.
        calendario.setCurrentDate(dia, false);
        idle();
        // isShown restricts the search to a day view that is actually on screen.
        vista(calendario, v -> v.getClass().getSimpleName().equals("DayView") && v.isShown()
                && dia.equals(ReflectionHelpers.callInstanceMethod(v, "getDate"))).performClick();
        idle();
    }

    private static boolean marcado(MaterialCalendarView calendario, String fecha) {
        // A date counts as marked if any decorator would decorate it; a calendar with no
        // decorators marks nothing.
        return ReflectionHelpers.<List<DayViewDecorator>>getField(calendario, "dayViewDecorators").stream()
                .anyMatch(d -> d.shouldDecorate(dia(fecha)));
    }

    @Test
    public void eventosPorFechaConCalendarioYCompartir() {
        Menu_Activity menu = abrirMenu(null, null);
        RecyclerView rv = abrirEventos(menu);
        List<String> esperadas = agrupadas("eventos", "Fecha", "Evento", "Titulo");
        assertEquals(esperadas, textos(rv));
        assertEquals("Hora: 15:00 - 17:30\nFecha: 12/07/2025\nLugar: Aula 204",
                texto(evento(rv, "Taller de escritura académica"), R.id.item_eventos_fecha));
        assertEquals("Confirmar Asistencia", boton(rv, "Taller de escritura académica"));

        // The calendar item shows the card, whose calendar marks every event's date.
        View tarjeta = menu.findViewById(R.id.cardViewCalendar);
        // The card starts hidden; the calendar menu item toggles it.
        assertEquals(View.GONE, tarjeta.getVisibility());
        accionMenu(menu, R.id.calendar);
        assertEquals(View.VISIBLE, tarjeta.getVisibility());
        MaterialCalendarView calendario = (MaterialCalendarView) menu.findViewById(R.id.calendarViewCitas);
        for (String fecha : campo(datos().getAsJsonArray("eventos"), "Fecha")) {
            assertTrue(marcado(calendario, fecha));
        }
        // A date with no event stays unmarked.
        assertFalse(marcado(calendario, "13/07/2025"));

        // Picking a day shows that day's events only: the 1st is not the 12th.
        elegirDia(calendario, "01/07/2025");
        // A day's filter shows its events only, with no date header. Index 1 is the single event
        // under the first header.
        assertEquals(esperadas.subList(1, 2), textos(rv));
        elegirDia(calendario, "12/07/2025");
        // The 12th has two events, at positions 3 and 4 of the full list.
        assertEquals(esperadas.subList(3, 5), textos(rv));
        elegirDia(calendario, "13/07/2025");
        assertEquals(0, rv.getAdapter().getItemCount());
        // Hiding the calendar brings every row back.
        accionMenu(menu, R.id.calendar);
        assertEquals(View.GONE, tarjeta.getVisibility());
        assertEquals(esperadas, textos(rv));

        evento(rv, "Cine foro").findViewById(R.id.item_eventos_compartir).performClick();
        // The share goes through a chooser with this title.
        Intent envio = compartido(menu, "Compartir Enlace:");
        assertEquals("text/plain", envio.getType());
        // The HTML description is turned into plain text with Html.fromHtml before it joins the
        // shared message.
        assertEquals("Evento UDI\n\nCine foro\n" + Html.fromHtml("<p>Proyección y debate abierto al público.</p>")
                + "\nUbicación:Sala de conferencias\nHora: 19:00 - 21:00", envio.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Taps the event's attendance button and answers the dialog; returns the dialog's question. */
    private static String asistencia(RecyclerView rv, String titulo, boolean aceptar) {
        evento(rv, titulo).findViewById(R.id.item_eventos_asistir).performClick();
        Dialog dialogo = ShadowDialog.getLatestDialog();
        // The title is always Confirmar; the question varies with the event's current attendance.
        assertEquals("Confirmar", texto(dialogo.getWindow().getDecorView(), R.id.al_titulo));
        String pregunta = texto(dialogo.getWindow().getDecorView(), R.id.al_contenido_s);
        // Either choice must close the dialog.
        dialogo.findViewById(aceptar ? R.id.al_btnaceptar : R.id.al_btncancelar).performClick();
        assertFalse(dialogo.isShowing());
        return pregunta;
    }

    @Test
    public void asistirYCancelarQuedanEnElServidor() {
        Menu_Activity menu = abrirMenu("administrativo", "adm2024");
        RecyclerView rv = abrirEventos(menu);
        // The data has this user attending the film forum only.
        assertEquals("Asistiré", boton(rv, "Cine foro"));
        assertEquals("Confirmar Asistencia", boton(rv, "Bienvenida a nuevos estudiantes"));

        // The dialog's question matches the button's current label.
        assertEquals("Confirmar Asistencia", asistencia(rv, "Bienvenida a nuevos estudiantes", true));
        // The label changes only after the server's answer, which the toast signals.
        esperar(() -> "Asistencia confirmada".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Asistiré", boton(rv, "Bienvenida a nuevos estudiantes"));
        // Cancelar in the dialog sends nothing.
        assertEquals("Cancelar Asistencia", asistencia(rv, "Cine foro", false));
        // Lets any pending work run, so an unchanged label shows that nothing was sent.
        idle();
        assertEquals("Asistiré", boton(rv, "Cine foro"));
        asistencia(rv, "Cine foro", true);
        esperar(() -> "Asistencia cancelada".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Confirmar Asistencia", boton(rv, "Cine foro"));

        // The next load shows what the server kept.
        menu.onBackPressed();
        idle();
        // Reopening the screen reloads the events, so the labels reflect what the server stored.
        rv = abrirEventos(menu);
        assertEquals("Asistiré", boton(rv, "Bienvenida a nuevos estudiantes"));
        assertEquals("Confirmar Asistencia", boton(rv, "Cine foro"));

        // A guest has no user to keep attendance for: the server refuses and the label stays.
        preferencias().removePreferences();
        // Opens the events as a guest, after the saved login has been cleared.
        rv = abrirEventos(abrirMenu(null, null));
        asistencia(rv, "Taller de escritura académica", true);
        esperar(() -> "Ocurrio un error".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the label stays as it was.
        assertEquals("Confirmar Asistencia", boton(rv, "Taller de escritura académica"));
    }
}
