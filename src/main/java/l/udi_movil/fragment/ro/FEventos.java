/*
 * Lists the user's events grouped by date, next to a calendar that can be toggled from the menu.
 * LoadRecycler fetches the events for the stored user id. For each date group it adds a header
 * row, parses the group's date to mark that day on the calendar, and adds one detail row per
 * event. Each event also gets a year-month-day key. Picking a day on the calendar filters the
 * AEvento adapter by that key. Hiding the calendar clears the filter.
 */
package l.udi_movil.fragment.ro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.ArrayList;
import java.util.List;

import l.udi_movil.R;
import l.udi_movil.adapter.ro.evento.AEvento;
import l.udi_movil.adapter.ro.evento.EventoAbstact;
import l.udi_movil.adapter.ro.evento.EventoCabecera;
import l.udi_movil.adapter.ro.evento.EventoDetalle;
import l.udi_movil.json.ro.EventoJSON;
import l.udi_movil.pojo.UserIdPOJO;
import l.udi_movil.retrofit.Cliente;
import l.udi_movil.retrofit.RespuestaOsb;
import l.udi_movil.utils.Preferencias;
import l.udi_movil.utils.calendar.CurrentDayDecorator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Suppresses the lint check on construction; the framework needs the public no-argument
 * constructor.
 */
@SuppressLint("ValidFragment")
public class FEventos extends Fragment
{
    RecyclerView recyclerView;
    MaterialCalendarView calendarView;
    private CardView cardView;
    private CardView cardViewCalendar;
    Preferencias preferencias;
    /**
     * True while the calendar card is shown; starts false in iniciar, and each calendar menu tap
     * flips it.
     */
    boolean booleanCalendar;
    AEvento aEvento;
    /**
     * Records the last picked day; this file only writes it.
     */
    CalendarDay selectedDate;
    /**
     * Header and detail rows in display order, appended to by the response callback.
     */
    List<EventoAbstact> listaEventos;
    Context context;

    @SuppressLint("ValidFragment")
    public FEventos()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view= inflater.inflate(R.layout.fragment_eventos, container, false);
        setHasOptionsMenu(true);
        context=view.getContext();
        iniciar(view);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_evento, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Every item, handled or not, reports the selection as consumed by returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case R.id.calendar:
                // One toggle drives both states: the first tap shows the calendar, the next hides
                // it and resets the list.
                booleanCalendar=!booleanCalendar;
                if(booleanCalendar)
                {
                    cardViewCalendar.setVisibility(View.VISIBLE);
                }
                else
                {
                    try
                    {
                        // Clearing the filter shows every row again. The catch absorbs the error
                        // when the adapter does not exist yet because the events have not loaded.
                        aEvento.getFilter().filter("");
                    }
                    catch(Exception e){
                    }
                    cardViewCalendar.setVisibility(View.GONE);
                }
        }

        return true;
    }

    public void iniciar(View view)
    {
        // The calendar card starts hidden, matching the false starting state of this flag.
        booleanCalendar=false;
        preferencias =new Preferencias(context);
        cardViewCalendar=view.findViewById(R.id.cardViewCalendar);
        calendarView = view.findViewById(R.id.calendarViewCitas);
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                selectedDate=date;
                // Builds the filter key as year-month-day from the CalendarDay, without zero
                // padding. This matches the key the loader stores in each event's fecha.
                String d= date.getYear()+"-"+date.getMonth()+"-"+date.getDay();
                System.out.println(d + "    --REVISAR--");
                // the adapter exists only once the events have been loaded
                if (aEvento != null)
                {
                    // Resets the filter before applying the chosen day's key.
                    aEvento.getFilter().filter("");
                    aEvento.getFilter().filter(d);
                }
            }
        });
        listaEventos=new ArrayList<>();
        recyclerView=view.findViewById(R.id.rv_eventos);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        LoadRecycler();
    }

    public void LoadRecycler()
    {

        // preferencias is created in iniciar before this call, which it needs for reading the user
        // id.
        UserIdPOJO userIdPOJO=new UserIdPOJO(preferencias.getUserPrefs());
        //----------------Servicio---------------------
        Cliente.getClientOsb(context).listaEventos(userIdPOJO).enqueue(new Callback<RespuestaOsb<List<EventoJSON>>>()
        {
            @Override
            public void onResponse(Call<RespuestaOsb<List<EventoJSON>>> call, Response<RespuestaOsb<List<EventoJSON>>> response)
            {

                // Only successful HTTP responses are handled; there is no retry.
                if(response.isSuccessful())
                {
                    System.out.println("bien "  + "  RespuestaOsbServe");
                    System.out.println(response.body().getData()  + "  RespuestaOsbServe");
                    // Besides the HTTP status, the wrapper's own success flag must be set before
                    // rows and decorations are built.
                    if(response.body().respuestaExitosa())
                    {

                        EventoCabecera cabecera;
                        EventoDetalle detalle;
                        int i = 0;
                        int x=response.body().getData().size();
                        for(;i<x;i++)
                        {
                            System.out.println(response.body().getData().get(i).getFecha()+  "  RespuestaOsbServe");
                            cabecera=new EventoCabecera(response.body().getData().get(i).getFecha());
                            listaEventos.add(cabecera);

                            // The group date is read by position: day from characters 0-1, month
                            // from 3-4, year from 6-9. It must be at least 10 characters long with
                            // digits in those spots, or parseInt or substring throws inside the
                            // callback.
                            int dia=Integer.parseInt(response.body().getData().get(i).getFecha().substring(0, 2));
                            int mes=Integer.parseInt(response.body().getData().get(i).getFecha().substring(3, 5));
                            // The month is lowered by one before it goes to CalendarDay.from and
                            // into the event key, so day 7 of month 3 gives the key year-2-7. This
                            // is the same numbering that onDateSelected reads back from the
                            // calendar.
                            mes--;
                            int año=Integer.parseInt(response.body().getData().get(i).getFecha().substring(6, 10));
                            System.out.println(dia+"/"+mes+"/"+año+ "  -----------------------------------------pen");
                            CalendarDay calendarDay = CalendarDay.from(año,mes,dia);
                            // Each date group puts a decorator on its own day, so days with events
                            // stand out on the calendar.
                            calendarView.addDecorator(new CurrentDayDecorator(calendarDay, (Activity) context, "C"));

                            int j=0;
                            int y=response.body().getData().get(i).getEvento().size();
                            for(;j<y;j++)
                            {
                                System.out.println(response.body().getData().get(i).getEvento().get(j).toString()  + "  RespuestaOsbServe");
                                // Replaces each event's fecha with the year-month-day key used by
                                // the calendar filter. The original group date is kept in
                                // fechaformateada for display.
                                response.body().getData().get(i).getEvento().get(j).setFecha(año+"-"+mes+"-"+dia);
                                response.body().getData().get(i).getEvento().get(j).setFechaformateada(response.body().getData().get(i).getFecha());
                                detalle=new EventoDetalle(response.body().getData().get(i).getEvento().get(j));
                                listaEventos.add(detalle);
                            }
                        }

                        // Unlike the other lists, no explicit notifyDataSetChanged follows;
                        // setting the new adapter is enough for the first display.
                        aEvento=new AEvento(listaEventos, getContext());
                        recyclerView.setAdapter(aEvento);
                    }
                    System.out.println("correcto "  + "  RespuestaOsbServe");
                }
            }

            @Override
            public void onFailure(Call<RespuestaOsb<List<EventoJSON>>> call, Throwable t)
            {
                // Failures are only logged; the calendar gets no decorators and the list stays
                // empty.
                System.out.println("onFailure  " + "  RespuestaOsbServe");
            }
        });
    }

}
