/*
 * Holds the shared state for reading one period of the SMS log: the interval, a repository, its
 * descending cursor and the indices of the number and send-date columns. The constructor only
 * fixes the period; open must run before cursor or column fields are read, and close releases the
 * cursor and then the repository.
 */
package alnorix.controlyourcallsplus.base.sms;

import android.content.Context;
import android.database.Cursor;

import alnorix.controlyourcalls.db.SmsRepository;
import alnorix.controlyourcallsplus.base.ContextBase;
import alnorix.controlyourcallsplus.util.PeriodRanges;

import org.joda.time.Interval;

/**
 * Base functionality for accessing a period of the SMS log.
 * 
 */
public class SmsCursor extends ContextBase {

    protected Interval period;

    protected int phoneNumberColumn;
    protected int sendDateColumn;

    protected SmsRepository database;
    protected Cursor cursor;

    /**
     * A null period falls back to the range for the configured first day of billing.
     */
    public SmsCursor(Context context, Interval period) {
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
        database = new SmsRepository(context, false);
        cursor = database.querySmsDescending(settings, period);

        // Each index is -1 if that column is missing from the query result.
        phoneNumberColumn = cursor.getColumnIndex("smsPhoneNumber");
        sendDateColumn = cursor.getColumnIndex("smsSendDate");
    }

    protected final void close() {
        cursor.close();
        database.close();
    }

}
