package fenlalor.agecalculator;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as Android would, with Robolectric as the host, and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Today: " + text(activity, R.id.tvtDay) + "/" + text(activity, R.id.tvtMonth)
                + "/" + text(activity, R.id.tvtYear) + ", " + text(activity, R.id.tvtday));
    }

    private static CharSequence text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }
}
