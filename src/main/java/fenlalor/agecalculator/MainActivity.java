/*
 * Computes a person's age in years, months and days from a birth date, and shows the weekday of
 * both the birth date and today. The birth date is typed into day, month and year fields or chosen
 * in a date picker. onCreate starts the ad SDK, fills today's fields from Calendar, and attaches
 * text watchers that check each field as it fills and show the birth weekday; the submit listener
 * then does the age arithmetic with Joda-Time. The picker fragment reaches the screen through the
 * static setDate, which is why the input views and birth-date fields are static. Ad loading waits
 * for SDK initialisation, and the interstitial is shown only from the back-button exit dialog.
 */
package fenlalor.agecalculator;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import java.util.Calendar;

import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.Months;
import org.joda.time.Years;

public class MainActivity extends AppCompatActivity {
    String TAG="age_mainactivity";
    /**
     * Static so that the static setDate can reach the views. They point at the views of the most
     * recent onCreate, until that activity's onDestroy.
     */
    static TextView tvDay, tvMonth, tvYear, tvResult, tvbday, tvtday;
    static TextView tvtDay, tvtMonth, tvtYear;
    /**
     * Today's date as read from Calendar in onCreate; cmonth is zero-based (0 to 11), so it needs
     * +1 wherever it meets a one-based month.
     */
    int cday, cmonth, cyear, tdow;
    /**
     * The birth date last parsed from the fields or set by the picker, with a one-based month; the
     * watchers, the submit listener and setDate all overwrite it.
     */
    static int uday, umonth, uyear;
    Button btnSubmit;
    Calendar c;
    ImageView ivCalendar1, ivCalendar2;
    int day, month, year, years, months, days;
    /**
     * The picked birth date as day/month/year text, written only by setDate.
     */
    static String date;
    /**
     * Set at the end of onCreate and holds the current activity instance until its onDestroy.
     */
    static Context context;
    int calval = 0;
    String sbdow, stdow;
    int bdow;
    /**
     * Today as a Joda LocalDate, the fixed reference point for every day, month and year
     * difference in the submit listener.
     */
    LocalDate tday;
    private MoPubInterstitial mInterstitial;
    private MoPubView moPubView;

    @Override
    public void onDestroy() {
        // The banner is destroyed on every destroy, so a recreated activity builds a new one in
        // onCreate.
        super.onDestroy();
        moPubView.destroy();
        // Drops the static references so that they don't keep this activity reachable. A newer
        // instance may already have set them, so only this activity's own are dropped.
        if (context == this) {
            context = null;
            tvDay = tvMonth = tvYear = tvResult = tvbday = tvtday = null;
            tvtDay = tvtMonth = tvtYear = null;
        }
    }

    @Override
    public void onBackPressed(){
        // Asks before leaving; the buttons dismiss the dialog themselves, so No needs no code and
        // the activity stays open.
        new AlertDialog.Builder(this)
                .setIcon(R.mipmap.icon)
                .setTitle("Exit")
                .setMessage("Are you sure you want to exit ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick (DialogInterface dialog, int which)
                    {
                        // The interstitial is shown only if its load has already completed, and
                        // the activity finishes either way.
                        if (mInterstitial.isReady()) {
                            mInterstitial.show();
                        }
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick (DialogInterface dialog, int which)
                    {

                    }
                }).show();

    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The listener reads moPubView and mInterstitial when it runs, not when it is built, so it
     * uses the ad objects assigned later in onCreate. Nothing is requested before initialisation
     * reports that it has finished.
     */
    private SdkInitializationListener initSdkListener() {
        return new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                moPubView.loadAd();
                mInterstitial.load();
            }
        };
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(
                "").build();
        MoPub.initializeSdk(this, sdkConfiguration, initSdkListener());
        // The banner's unit id and the interstitial's id come from string resources, not from
        // code.
        moPubView = findViewById(R.id.adview);
        moPubView.setAdUnitId(getResources().getString(R.string.bannerid));
        moPubView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
        moPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView moPubView1) {
                log_e("banner loaded");
            }

            @Override
            public void onBannerFailed(MoPubView moPubView1, MoPubErrorCode moPubErrorCode) {
                log_e("banner failed");
            }

            @Override
            public void onBannerClicked(MoPubView moPubView1) {
                log_e("banner clicked");
            }

            @Override
            public void onBannerExpanded(MoPubView moPubView1) {
                log_e("banner expanded");
            }

            @Override
            public void onBannerCollapsed(MoPubView moPubView1) {
                log_e("banner collapsed");
            }
        });
        mInterstitial = new MoPubInterstitial(this, getResources().getString(R.string.interstitialid));
        mInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {
                log_e("interstitial loaded");
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {
                log_e("interstitial failed");
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {
                log_e("interstitial shown");
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {
                log_e("interstitial clicked");
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
                log_e("interstitial dismissed");
            }
        });
        // These assignments fill the static view fields, which replace those of any earlier
        // instance; onDestroy clears them only while context still names this instance.
        tvDay = findViewById(R.id.tvDay);
        tvMonth = findViewById(R.id.tvMonth);
        tvYear = findViewById(R.id.tvYear);

        tvtDay = findViewById(R.id.tvtDay);
        tvtMonth = findViewById(R.id.tvtMonth);
        tvtYear = findViewById(R.id.tvtYear);

        tvResult = findViewById(R.id.tvResult);

        ivCalendar1 = findViewById(R.id.ivCalendar1);
        ivCalendar2 = findViewById(R.id.ivCalendar2);

        tvtday = findViewById(R.id.tvtday);
        tvbday = findViewById(R.id.tvbday);

        // The first calendar icon marks which picker is open and opens the date picker; the chosen
        // date comes back through setDate.
        ivCalendar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calval = 1;
                showDatePickerDialog(ivCalendar1);
            }
        });

        ivCalendar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calval = 2;
            }
        });

        // Each watcher acts only once its field reaches full length, so partial input is never
        // parsed or range-checked.
        tvDay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A two-digit day from 01 to 31 is accepted, while a single digit such as "5"
                // triggers nothing. Values like 00 or 45 show a range toast instead.
                if (s.toString().length()==2) {
                    if (Integer.parseInt(tvDay.getText().toString())>0 && Integer.parseInt(tvDay.getText().toString())<32) {
                        // The weekday is shown only when all three fields hold text; otherwise the
                        // day is accepted and focus still moves on.
                        if (!tvDay.getText().toString().isEmpty() &&
                                !tvYear.getText().toString().isEmpty() && !tvMonth.getText().toString().isEmpty()) {
                            uyear = Integer.parseInt(tvYear.getText().toString());
                            umonth = Integer.parseInt(tvMonth.getText().toString());
                            uday = Integer.parseInt(tvDay.getText().toString());

                            try {
                                // The LocalDate constructor rejects combinations that pass the
                                // range checks but do not exist, such as day 31 in month 2, and
                                // its message is shown in a toast.
                                LocalDate ldbd = new LocalDate(uyear, umonth, uday);
                                tvbday.setText(ldbd.dayOfWeek().getAsShortText());
                            } catch (Exception e) {
                                Toast.makeText(MainActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Moves the cursor to the month field after a valid day, and to the year
                        // after a valid month, so entry runs day, month, year.
                        tvMonth.requestFocus();
                    } else
                        Toast.makeText(MainActivity.this, "Enter value of days between 1 and 31 only !", Toast.LENGTH_SHORT).show();
                }
                }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvMonth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same flow as the day watcher, with the range 01 to 12 for a two-digit month.
                if (s.toString().length()==2) {
                    if (Integer.parseInt(tvMonth.getText().toString())>0 && Integer.parseInt(tvMonth.getText().toString())<13) {
                        if (!tvDay.getText().toString().isEmpty() &&
                                !tvYear.getText().toString().isEmpty() && !tvMonth.getText().toString().isEmpty()) {
                            uyear = Integer.parseInt(tvYear.getText().toString());
                            umonth = Integer.parseInt(tvMonth.getText().toString());
                            uday = Integer.parseInt(tvDay.getText().toString());

                            try {
                                LocalDate ldbd = new LocalDate(uyear, umonth, uday);
                                tvbday.setText(ldbd.dayOfWeek().getAsShortText());
                            } catch (Exception e) {
                                Toast.makeText(MainActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        // A valid month hands the cursor to the year field.
                        tvYear.requestFocus();
                    } else
                        Toast.makeText(MainActivity.this, "Enter value of months between 1 and 12 only !", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvYear.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The year is checked only at four characters and must be positive; there is no
                // upper bound here, since later years are refused at submit.
                if (s.toString().length()==4) {
                    if (Integer.parseInt(tvYear.getText().toString())>0) {
                        if (!tvDay.getText().toString().isEmpty() &&
                                !tvYear.getText().toString().isEmpty() && !tvMonth.getText().toString().isEmpty()) {
                            uyear = Integer.parseInt(tvYear.getText().toString());
                            umonth = Integer.parseInt(tvMonth.getText().toString());
                            uday = Integer.parseInt(tvDay.getText().toString());

                            try {
                                LocalDate ldbd = new LocalDate(uyear,umonth,uday);
                                tvbday.setText(ldbd.dayOfWeek().getAsShortText());
                            } catch (Exception e) {
                                Toast.makeText(MainActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        // A complete, positive year ends entry, so the field loses focus.
                        tvYear.clearFocus();
                    } else
                        Toast.makeText(MainActivity.this, "Enter valid value of the year !", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A single Calendar snapshot taken at creation, so "today" stays fixed for the life of
        // this activity.
        c = Calendar.getInstance();
        cyear = c.get(Calendar.YEAR);
        cmonth = c.get(Calendar.MONTH);
        cday = c.get(Calendar.DAY_OF_MONTH);
        tdow = c.get(Calendar.DAY_OF_WEEK);

        tvtDay.setText(cday + "");
        tvtMonth.setText((cmonth + 1) + "");
        tvtYear.setText(cyear + "");

        // cmonth + 1 turns Calendar's zero-based month into the one-based month LocalDate expects.
        tday = new LocalDate(cyear, cmonth+1, cday);
        tvtday.setText(tday.dayOfWeek().getAsShortText());

        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each empty field gets its own error mark, so all missing parts are flagged at
                // once rather than one per tap.
                if (tvDay.getText().toString().isEmpty()) {
                    tvDay.setError("Enter Day");
                }
                if (tvMonth.getText().toString().isEmpty()) {
                    tvMonth.setError("Enter Month");
                }
                if (tvYear.getText().toString().isEmpty()) {
                    tvYear.setError("Enter Year");
                }
                // The age is computed only when all three fields hold text; the values are parsed
                // fresh here and do not rely on earlier watcher results.
                if (!tvDay.getText().toString().isEmpty() && !tvMonth.getText().toString().isEmpty() && !tvYear.getText().toString().isEmpty()) {
                    uday = Integer.parseInt(tvDay.getText().toString());
                    umonth = Integer.parseInt(tvMonth.getText().toString());
                    uyear = Integer.parseInt(tvYear.getText().toString());
                    Calendar nc = Calendar.getInstance();
                    nc.set(cyear, umonth - 1, uday);
                    nc.add(Calendar.YEAR,1);

                    // Accepts a birth date on or before today by comparing year, then month, then
                    // day. For example, with today as day 10 of month 5, a birth on day 10 of
                    // month 5 of the same year passes, and day 11 does not.
                    if (uyear < cyear || (uyear == cyear && (umonth-1) < cmonth) || (uyear == cyear && (umonth-1) == cmonth && uday <= cday)) {
                        try {
                            LocalDate ldbd = new LocalDate(uyear, umonth, uday);
                            tvbday.setText(ldbd.dayOfWeek().getAsShortText());
                            // Since tday is the start and the earlier birth date the end, each
                            // Joda difference comes out negative or zero, hence the sign flips
                            // that follow.
                            Days d = Days.daysBetween(tday,ldbd);
                            Months m = Months.monthsBetween(tday,ldbd);
                            Years y = Years.yearsBetween(tday,ldbd);
                            int days = d.getDays();
                            int months = m.getMonths();
                            if (months<0)
                                months = months*-1;
                            // The full month count carries whole years too, so only the remainder
                            // is shown as months: 28 full months gives 4.
                            int monthsRem = months % 12;
                            int years = y.getYears();
                            if (years<0)
                                years = years*-1;
                            ldbd.plusYears(years);
                            // birth date moved forward by the full month count
                            LocalDate datemonthsadd = ldbd.plusMonths(months);
                            // Days left over after the full months. For a birth 2 years, 4 months
                            // and 15 days ago, monthsBetween gives -28, so months is 28 and years
                            // is 2. Adding 28 months to the birth date lands 15 days before today,
                            // so days is 15.
                            Days d1 = Days.daysBetween(tday,datemonthsadd);
                            days = d1.getDays();
                            if (days<0)
                                days = days * -1;

                            Log.d("*/","days "+days+" months "+monthsRem+" years "+years);
                            Log.d("*/",datemonthsadd.toString());

                            // The three parts are shown on separate lines: whole years, leftover
                            // months, and leftover days.
                            tvResult.setText("Years: " + years + "\nMonths: " + monthsRem + "\nDays: " + days);
                        }catch (Exception e){
                            Toast.makeText(MainActivity.this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else
                        Toast.makeText(MainActivity.this, "Birth Date is greater than today's date !", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Set last, after all views and listeners exist; onDestroy compares against it before
        // clearing the statics.
        context = MainActivity.this;
    }

    /**
     * Called by the picker with a one-based month, and it writes to the static views of the
     * current activity.
     */
    public static void setDate(int day, int m, int year) {
        date = day+ "/" + m+ "/" + year;
        // Each setText fires the field's watcher, so a two-digit day is checked against month and
        // year values that may still be the old ones. A four-digit year, set last, then sees all
        // three new values.
        tvDay.setText(day + "");
        tvMonth.setText(m + "");
        tvYear.setText(year + "");
        uday = day;
        umonth = m;
        uyear = year;
        // A picked date is always a real date, so this builds without the toast handling the typed
        // path needs.
        LocalDate ldbd = new LocalDate(year, m, day);
        tvbday.setText(ldbd.dayOfWeek().getAsShortText());

        Calendar.getInstance().set(year, m, day);
        Calendar nc = Calendar.getInstance();
        nc.get(Calendar.YEAR);
        nc.get(Calendar.MONTH);
        nc.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The view argument is not used; it only matches the click call.
     */
    public void showDatePickerDialog(View v) {
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(getSupportFragmentManager(), "test");
    }
    /**
     * Logs the ad callbacks at error level under this activity's tag.
     */
    private void log_e(String msg) {
        Log.e(TAG, msg);
    }
    /**
     * Static, so it holds no reference to the activity and returns the picked date only through
     * the static setDate.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker months are zero-based, so +1 gives the one-based month that setDate and
            // LocalDate use.
            MainActivity.setDate(day, month + 1, year);
        }
    }
}
