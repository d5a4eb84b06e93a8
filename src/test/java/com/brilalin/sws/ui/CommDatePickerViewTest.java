/*
 * Checks CommDatePickerView's format handling, its date setter and its month change, on a view
 * built in code so that no XML attributes apply. The format decides which of the year, month and
 * day pickers show and which digits getDate returns; a format outside the known set gives an empty
 * date.
 */
package com.brilalin.sws.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.brilalin.sws.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommDatePickerViewTest {

    private CommDatePickerView view;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The view reads its Format from an XML attribute; without attributes it starts as YYYYMMDD
        view = new CommDatePickerView(activity, null);
    }

    @Test
    public void formatChoosesThePickersAndTheDate() {
        // With no date set, the view starts at today, given as yyyyMMdd.
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), view.getDate());
        view.setDate("20240305");

        // After setDate, changing the format keeps the stored date and only trims what getDate
        // returns: YYYYMM gives year and month and hides the day picker.
        view.setDatePickerFormat("YYYYMM");
        assertEquals("202403", view.getDate());
        assertEquals(View.GONE, view.findViewById(R.id.day).getVisibility());

        view.setDatePickerFormat("MMDD");
        assertEquals("0305", view.getDate());
        assertEquals(View.GONE, view.findViewById(R.id.year).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.day).getVisibility());

        // An unrecognised format makes getDate return an empty string.
        view.setDatePickerFormat("yyyy");
        assertEquals("", view.getDate());

        // Lower-case yyyymmdd isn't recognised either, and a month change under it still leaves
        // the date empty.
        view.setDatePickerFormat("yyyymmdd");
        view.onValueChange(view.findViewById(R.id.month), 3, 4);
        assertEquals("", view.getDate());
    }

    @Test
    public void setDateKeepsTheDayAfterAShortMonth() {
        view.setDate("20230215");
        assertEquals("20230215", view.getDate());
        // Day 31 is kept although the view was just on a 28-day month.
        view.setDate("20230331");
        assertEquals("20230331", view.getDate());
        // A six-digit value changes nothing, and the view still reports the previous full date.
        view.setDate("202304");
        assertEquals("20230331", view.getDate());
    }

    @Test
    public void changingTheMonthClampsTheDayAndTellsTheListener() {
        String[] changed = new String[1];
        // The listener receives the full date string after a change.
        view.setOnCustomDatePickerListener(date -> changed[0] = date);
        view.setDate("20230331");

        NumberPicker month = view.findViewById(R.id.month);
        month.setValue(4);
        // onValueChange is called directly, with old value 3 and new value 4, matching the value
        // just set on the picker.
        view.onValueChange(month, 3, 4);
        // Day 31 doesn't exist in month 4, so it is clamped to 30 before the listener gets the new
        // date.
        assertEquals("20230430", changed[0]);
    }
}
