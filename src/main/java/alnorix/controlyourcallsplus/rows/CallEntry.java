package alnorix.controlyourcallsplus.rows;

import android.content.Context;
import android.database.Cursor;

import alnorix.controlyourcalls.R;
import alnorix.controlyourcalls.config.CallSettings;
import alnorix.controlyourcallsplus.period.CallGroup;
import alnorix.controlyourcallsplus.util.UiHelper;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Abstracts one call journal entry and their associated data.
 */
public final class CallEntry {


    private DateTime timestamp;
    private String dateText;

    private int duration,

    /**
     * Billed duration might differ from actual call duration: it is rounded up to minutes
     * when that option is set and is zero for vip calls
     */
    billedDuration, roundedDuration;

    private String number;
    private boolean vip;

    private Integer iconRes;

    /**
     * <p/>Set when the isPhoneCall column holds "Y"
     */
    private boolean phoneCall;

    private CallGroup group;

    private List labels = null;

    private CallSettings database = null;

    /**
     * Reads one cursor row. The isPhoneCall value must be non-null, since equals is called on it.
     */
    public CallEntry(Context context, Cursor cursor, int numberColumn, int durationColumn, int dateColumn, int phoneCallColumn) {
        database = CallSettings.getInstance(context);

        timestamp = new DateTime(cursor.getLong(dateColumn));
        dateText = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(timestamp.getMillis());

        number = cursor.getString(numberColumn);
        duration = cursor.getInt(durationColumn);

        String v = cursor.getString(phoneCallColumn);
        phoneCall =  v.equals("Y");

        group = database.getCategory(number);
        // vip must be set before billedDuration, because UiHelper.billedDuration reads this
        // entry's isVip() and returns zero for vip calls.
        vip = group == CallGroup.vip;
        billedDuration = UiHelper.billedDuration(database, this, duration);
        // Rounding ignores vip status, so vip calls keep a nonzero value here while their billed
        // duration is zero.
        roundedDuration = UiHelper.roundUpToMinute(database, duration);
        labels = new ArrayList();
        // Labels always hold exactly one string, chosen by the isPhoneCall flag.
        if (phoneCall) {
            labels.add(context.getResources().getString(R.string.change_to_invalid_phone_call));
            iconRes = group.getIcon();
        } else {
            labels.add(context.getResources().getString(R.string.change_to_valid_phone_call));
            iconRes = R.drawable.viber;
        }
    }

    /**
     * @return date and time this call occured
     */
    public DateTime getTimestamp() {
        return timestamp;
    }

    /**
     * @return the duration rounded as set, zero for vip calls
     */
    public int getBilledDuration() {
        return billedDuration;
    }

    public int getRoundedDuration() {
        return roundedDuration;
    }

    /**
     * @return true if the isPhoneCall column held "Y"
     */
    public boolean isPhoneCall() {
        return phoneCall;
    }

    /**
     * @return group of the call's number
     */
    public CallGroup getGroup() {
        return group;
    }

    public boolean isVip() {
        return vip;
    }

    public String getDateText() {
        return dateText;
    }

    public Integer getIconRes() {
        return iconRes;
    }

    public String[] getLabels() {
        // Each call returns a new array built from the list.
        return (String[]) labels.toArray(new String[0]);
    }

    public String getNumber() {
        return number;
    }
}
