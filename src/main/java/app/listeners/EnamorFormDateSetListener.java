/*
 * Handles a picked date by writing it into the given Calendar, showing it in the activity's
 * date-of-birth field as day-month-year, and storing that same text as the date-of-birth value.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.obdarix.sandy.samples.EnamorFormActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class EnamorFormDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final EnamorFormActivity activity;
    public final Calendar calendar;

    public EnamorFormDateSetListener(EnamorFormActivity activity, Calendar calendar) {
        this.activity = activity;
        this.calendar = calendar;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // These calls change the caller's Calendar, so it holds the picked date afterwards;
        // monthOfYear counts from zero, so 11 becomes 12 when formatted.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        String myFormat = "dd-MM-yyyy";
        // A fixed US locale keeps the formatted digits the same on any device.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        EnamorFormActivity.getDobView(activity).setText(sdf.format(calendar.getTime()));
        // The value stored is the field's trimmed text, so it never differs from what the user
        // sees.
        EnamorFormActivity.setDobId(activity, EnamorFormActivity.getDobView(activity).getText().toString().trim());
    }
}
