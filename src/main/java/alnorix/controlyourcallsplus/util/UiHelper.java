package alnorix.controlyourcallsplus.util;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import android.content.Context;
import android.content.res.Resources;
import android.os.Vibrator;
import android.view.Gravity;
import android.widget.TabWidget;
import android.widget.Toast;

import alnorix.controlyourcalls.R;
import alnorix.controlyourcalls.config.CallSettings;
import alnorix.controlyourcalls.db.CallRepository;
import alnorix.controlyourcalls.db.SmsRepository;
import alnorix.controlyourcallsplus.rows.CallEntry;

import java.lang.reflect.Field;

public final class UiHelper {
    private final static PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

    /**
     * @param duration to round upward
     * @return if the result is automatically rounded to minute if option is set, otherwise return
     * original <tt>duration</tt> unchanged
     */
    public static int roundUpToMinute(CallSettings database, int duration) {
        // With rounding on, 61 s gives 120, 60 gives 60 and 0 gives 0. With it off, the input is
        // returned unchanged.
        return database.isRoundDurationToMinutes() ? (int) (Math.ceil(((double) duration) / 60.0) * 60) : duration;
    }

    /**
     * @param database settings holding the rounding option
     * @param entry call whose vip flag is checked
     * @return duration adjusted to possible rounding options and vip awareness
     */
    public static int billedDuration(CallSettings database, CallEntry entry, int duration) {

        int roundedDuration = roundUpToMinute(database, duration);

        // Rounding happens first, but vip calls get zero whatever the rounding setting.
        return entry.isVip() ? 0 : roundedDuration;
    }

    /**
     * Zero or negative durations show as all zeros. With hours, 3725 gives 1, 2 and 5; without, it
     * gives 62 minutes and 5 seconds.
     */
    public static String formatDuration(int duration, Context context, boolean showHours) {
        int hours = 0, minutes = 0, seconds = 0;
        if (duration > 0) {
            if (showHours) {
                hours = duration / 3600;
                minutes = (duration % 3600) / 60;
                seconds = (duration % 3600) % 60;
            } else {
                minutes = duration / 60;
                seconds = duration % 60;
            }
        }

        String noun = showHours ? context.getString(R.string.clock_hours_time_expression, hours, minutes, seconds)
                :
                context.getString(R.string.clock_minutes_time_expression, minutes, seconds);

        return noun;
    }

    public static void vibrate3(Context c) {
        Vibrator v = (Vibrator) c.getSystemService(Context.VIBRATOR_SERVICE);
        // No initial delay, then 25 ms of vibration; -1 means the pattern does not repeat.
        long[] pattern =
                {0, 25};
        v.vibrate(pattern, -1);
    }

    /**
     * Present toast notification, duration is fixed to Toast.LENGTH_LONG
     * @param c
     *  @param message message to display
     */
    public static void showToast(Context c, String message) {
        Toast t = Toast.makeText(c, message, Toast.LENGTH_LONG);
        // Places the toast in the center of the screen instead of its default position.
        t.setGravity(Gravity.CENTER, 0, 0);
        t.show();
    }

    /**
     * Hide tab indicators
     *
     * @param tabw parent tabWidget
     * @param r used to retrieve the blank drawable
     */
    public static void hideTabStrips(TabWidget tabw, Resources r) {
        // Writes the private strip fields by reflection. If they are absent, it calls
        // setStripEnabled(false) instead. Any other exception from this block is dropped without a
        // trace.
        try {
            Field bls = tabw.getClass().getDeclaredField("mBottomLeftStrip");
            Field brs =                    tabw.getClass().getDeclaredField("mBottomRightStrip");
            if (!bls.isAccessible()) {
                bls.setAccessible(true);
            }
            if (!brs.isAccessible()) {
                brs.setAccessible(true);
            }
            bls.set(tabw, r.getDrawable(R.drawable.blank));
            brs.set(tabw, r.getDrawable(R.drawable.blank));
        } catch (NoSuchFieldException nsfe) {
            // no strip fields on this widget, disable the strip instead
            try {
                // Failures here are only printed to the stack trace and do not propagate.
                tabw.getClass().getDeclaredMethod("setStripEnabled", Boolean.TYPE)
                        .invoke(tabw, false);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Exception e) {
        }
    }

    public static void clearCallHistory(Context context) {
        CallRepository cal = new CallRepository(context, true);
        cal.synchronize(false);
    }

    public static void clearSmsHistory(Context context) {
        SmsRepository smr = new SmsRepository(context, true);
        smr.synchronize(false);
    }
}
