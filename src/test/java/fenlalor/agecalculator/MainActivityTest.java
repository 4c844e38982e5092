/*
 * Drives the age calculator's main screen under Robolectric and checks what it shows: today's date
 * and weekday, the birth-date fields with their focus moves and error toasts, the date picker, the
 * age on submit, and the exit prompt on back. Each test gets a freshly launched activity from
 * launch. The helpers type into fields, click, and idle the main looper so that posted work and
 * dialogs settle before each assertion.
 */
package fenlalor.agecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit builds a new instance for each test, so this is read once per test, and every expected
     * date is derived from it so the tests hold on any day.
     */
    private final LocalDate today = LocalDate.now();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        // setup() takes the activity through create, start and resume so its views exist; the
        // controller is kept so the back test can later pause, stop and destroy it.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void showsTodaysDateAndWeekday() {
        assertEquals(String.valueOf(today.getDayOfMonth()), text(R.id.tvtDay));
        assertEquals(String.valueOf(today.getMonthValue()), text(R.id.tvtMonth));
        assertEquals(String.valueOf(today.getYear()), text(R.id.tvtYear));
        assertEquals(weekday(today), text(R.id.tvtday));
    }

    @Test
    public void typingABirthDateMovesFocusAndShowsItsWeekday() {
        // Focus is checked after each field is filled, so the day and month entries must each move
        // focus on to the next field.
        type(R.id.tvDay, "15");
        assertTrue(view(R.id.tvMonth).hasFocus());
        type(R.id.tvMonth, "03");
        assertTrue(view(R.id.tvYear).hasFocus());
        type(R.id.tvYear, "1990");
        assertEquals(weekday(LocalDate.of(1990, 3, 15)), text(R.id.tvbday));
    }

    @Test
    public void typingOutOfRangeOrImpossibleValuesToastsTheirError() {
        type(R.id.tvDay, "45");
        assertEquals("Enter value of days between 1 and 31 only !", ShadowToast.getTextOfLatestToast());
        type(R.id.tvMonth, "13");
        assertEquals("Enter value of months between 1 and 12 only !", ShadowToast.getTextOfLatestToast());
        type(R.id.tvYear, "0000");
        assertEquals("Enter valid value of the year !", ShadowToast.getTextOfLatestToast());

        // April has 30 days, so each field passes its own range check but the whole date fails;
        // only a fragment of that toast is matched.
        type(R.id.tvDay, "31");
        type(R.id.tvMonth, "04");
        type(R.id.tvYear, "2001");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("dayOfMonth"));
        assertEquals("", text(R.id.tvbday));
    }

    @Test
    public void pickingABirthDateFillsTheFields() {
        click(activity.findViewById(R.id.ivCalendar1));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = dialog.getDatePicker();
        // DatePicker months run from 0 to 11, hence the +1 here and the -1 when the date is set
        // below.
        assertEquals(today, LocalDate.of(picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));

        LocalDate birth = today.minusYears(20).withMonth(12).withDayOfMonth(24);
        dialog.updateDate(birth.getYear(), birth.getMonthValue() - 1, birth.getDayOfMonth());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals("24", text(R.id.tvDay));
        assertEquals("12", text(R.id.tvMonth));
        assertEquals(String.valueOf(birth.getYear()), text(R.id.tvYear));
        assertEquals(weekday(birth), text(R.id.tvbday));
    }

    @Test
    public void submitShowsTheAge() {
        // Birth on the 1st of the current month thirty years back gives zero months. For example,
        // on the 17th the expected days are 17 - 1 = 16.
        LocalDate birth = today.minusYears(30).withDayOfMonth(1);
        enter(birth);
        view(R.id.btnSubmit).performClick();
        assertEquals("Years: 30\nMonths: 0\nDays: " + (today.getDayOfMonth() - 1), text(R.id.tvResult));
    }

    @Test
    public void submitRejectsEmptyFutureAndImpossibleDates() {
        // With all three fields empty, each field carries its own error and no result is written.
        view(R.id.btnSubmit).performClick();
        assertEquals("Enter Day", view(R.id.tvDay).getError().toString());
        assertEquals("Enter Month", view(R.id.tvMonth).getError().toString());
        assertEquals("Enter Year", view(R.id.tvYear).getError().toString());
        assertEquals("", text(R.id.tvResult));

        enter(today.plusDays(1));
        view(R.id.btnSubmit).performClick();
        assertEquals("Birth Date is greater than today's date !", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.tvResult));

        type(R.id.tvDay, "31");
        type(R.id.tvMonth, "4");
        type(R.id.tvYear, "2001");
        // The typing above can toast on its own, so clearing here makes sure the toast checked
        // next comes from the submit.
        ShadowToast.reset();
        view(R.id.btnSubmit).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("dayOfMonth"));
        assertEquals("", text(R.id.tvResult));
    }

    @Test
    public void backAsksBeforeLeavingAndShowsTheInterstitial() {
        AlertDialog dialog = pressBack();
        assertEquals("Are you sure you want to exit ?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button dismisses the prompt and leaves the activity running; the next press
        // confirms the exit instead.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(activity.isFinishing());

        click(pressBack().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(ShadowLog.getLogsForTag("age_mainactivity").stream()
                .anyMatch(log -> log.msg.equals("interstitial shown")));
        assertTrue(activity.isFinishing());

        // Destroying the activity must leave both static fields null, which is checked right
        // after.
        controller.pause().stop().destroy();
        assertNull(MainActivity.context);
        assertNull(MainActivity.tvResult);
    }

    private AlertDialog pressBack() {
        // A full press needs both a down and an up event; idling then lets the confirmation dialog
        // appear before it is fetched.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void enter(LocalDate date) {
        type(R.id.tvDay, String.valueOf(date.getDayOfMonth()));
        type(R.id.tvMonth, String.valueOf(date.getMonthValue()));
        type(R.id.tvYear, String.valueOf(date.getYear()));
    }

    private void type(int id, String value) {
        TextView field = view(id);
        // Focus is requested before the text is set, so the focus moves that react to the new text
        // start from this field.
        field.requestFocus();
        field.setText(value);
    }

    private static void click(View view) {
        view.performClick();
        // Idling runs what the click posted, such as dialog callbacks, before the caller goes on.
        ShadowLooper.idleMainLooper();
    }

    private TextView view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return view(id).getText().toString();
    }

    private static String weekday(LocalDate date) {
        // Short weekday names in the default locale, the form the screen is expected to show.
        return date.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.getDefault());
    }
}
