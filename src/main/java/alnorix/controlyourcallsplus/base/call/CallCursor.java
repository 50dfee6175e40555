/*
 * Holds the shared state for reading one period of the call log: the interval, a repository, its
 * descending cursor and the indices of the number, duration, date and phone-call columns. The
 * constructor only fixes the period; open must run before cursor or column fields are read, and
 * close releases the cursor and then the repository.
 */
package alnorix.controlyourcallsplus.base.call;

import android.content.Context;
import android.database.Cursor;

import alnorix.controlyourcalls.db.CallRepository;
import alnorix.controlyourcallsplus.base.ContextBase;
import alnorix.controlyourcallsplus.util.PeriodRanges;

import org.joda.time.Interval;

/**
 * Base functionality for accessing a period of the call log.
 * 
 */
public class CallCursor extends ContextBase {

    protected Interval period;

    protected int phoneNumberColumn;
    protected int durationColumn;
    protected int dateColumn;
    protected int isPhoneCallColumn;

    protected CallRepository database;
    protected Cursor cursor;

    /**
     * A null period falls back to the range for the configured first day of billing.
     */
    public CallCursor(Context context, Interval period) {
        super(context);
        // Stored in the inherited field and also used for the fallback range below.
        firstDayOfBilling = settings.getFirstDayOfBilling();
        if (period == null) {
            this.period = PeriodRanges.rangeFor(settings, firstDayOfBilling);
        }
        else {
            this.period = period;
        }
    }

    protected final void open() {
        database = new CallRepository(context, false);
        // The query uses both the settings and the period fixed by the constructor.
        cursor = database.queryCallsDescending(settings, period);

        // Each index is -1 if that column is missing from the query result.
        phoneNumberColumn = cursor.getColumnIndex("callPhoneNumber");
        durationColumn = cursor.getColumnIndex("callDuration");
        dateColumn = cursor.getColumnIndex("callDate");
        isPhoneCallColumn = cursor.getColumnIndex("isPhoneCall");
    }

    protected final void close() {
        cursor.close();
        database.close();
    }

}
