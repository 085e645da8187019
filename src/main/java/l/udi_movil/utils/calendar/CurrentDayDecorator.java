/*
 * Marks one day in a MaterialCalendarView with the red drawable; the calendar calls shouldDecorate
 * per day and decorate on those matching.
 */
package l.udi_movil.utils.calendar;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import l.udi_movil.R;

public class CurrentDayDecorator implements DayViewDecorator {
    private Drawable drawable;
    CalendarDay currentDay;
    public CurrentDayDecorator(CalendarDay currentDay, Activity context, String Situacion) {
        super();
        this.currentDay = currentDay;
        // Loaded once here, the same drawable is set on every matching day view.
        drawable = ContextCompat.getDrawable(context,R.drawable.ic_red);

    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Matches only a day equal to currentDay; a null currentDay matches nothing.
        return day.equals(currentDay);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(drawable);
    }
}
