/*
 * Copies type 2 messages from the Android SMS provider into the app's sms table, one row per
 * message part, and answers date-range queries over that table. synchronize loads everything on
 * the first or forced run and afterwards only messages newer than the latest stored date; both
 * paths go through insertSmsMessages. The query methods apply a half-open date range and an
 * optional initial-date cutoff, and querySmsInRange also applies a VIP exclusion list. Callers
 * close the returned cursors and then the repository.
 */
package alnorix.controlyourcalls.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import alnorix.controlyourcalls.config.CallSettings;
import alnorix.controlyourcalls.config.GlobalSettings;
import alnorix.controlyourcalls.core.UiHelper;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public final class SmsRepository
{
  private final Context context;
  private SmsDbHelper helper = null;
  private SQLiteDatabase database = null;
  /**
   * Static and overwritten by each constructor. Only querySmsSince reads it; the other queries
   * take CallSettings as an argument.
   */
  private static CallSettings settings = null;

  public SmsRepository(Context context, boolean readWrite)
  {
    this.context = context;
    this.helper = new SmsDbHelper(this.context);
    settings = CallSettings.getInstance(context);
    if (readWrite)
    {
      this.database = this.helper.getWritableDatabase();
      return;
    }
    this.database = this.helper.getReadableDatabase();
  }

  private long insertSms(long sendDate, String phoneNumber)
  {
    ContentValues values = new ContentValues();
    values.put(SmsDbHelper.SMS_SEND_DATE, Long.valueOf(sendDate));
    values.put(SmsDbHelper.SMS_PHONE_NUMBER, UiHelper.normalizePhone(phoneNumber));
    // Returns -1 without throwing when the (date, number) key already exists, so repeated copies
    // leave one row.
    return this.database.insert(SmsDbHelper.TABLE_SMS, null, values);
  }

  private void insertSmsMessages(Cursor smsCursor)
  {
    int addressColumnIndex = smsCursor.getColumnIndex("address");
    int dateColumnIndex = smsCursor.getColumnIndex("date");
    int bodyColumnIndex = smsCursor.getColumnIndex("body");
    while (smsCursor.moveToNext())
    {
      // A message that fails is skipped, and the loop goes on with the next one.
      try
      {
        String body = smsCursor.getString(bodyColumnIndex);
        int length;
        if (body == null)
          length = 0;
        else
          length = body.length();
        if (length <= 160)
        {
          insertSms(smsCursor.getLong(dateColumnIndex), smsCursor.getString(addressColumnIndex));
          continue;
        }
        // A long message is stored once for every part it is split into
        length -= 160;
        // The count is one part for the first 160 characters plus one per started block of 146
        // more; a body of 160 characters or fewer, or a null body, gives one row. A 400-character
        // body leaves 240, and 240 / 146 is 1 with remainder 94, giving 3 rows. A 306-character
        // body leaves exactly 146, giving 2 rows.
        int parts = 1;
        if (length % 146 == 0)
          parts += length / 146;
        else
          parts += length / 146 + 1;
        for (int part = 0; part < parts; part++)
        {
          // A 3-part message sent at date d yields rows at d, d+1 and d+2 ms.
          DateTime sendDate = new DateTime(smsCursor.getLong(dateColumnIndex));
          // Every extra part gets a shifted date so it is kept as its own row
          if (part != 0)
            sendDate = sendDate.plusMillis(part);
          insertSms(sendDate.getMillis(), smsCursor.getString(addressColumnIndex));
        }
      }
      catch (Exception e)
      {
      }
    }
  }

  private Cursor querySmsInbox()
  {
    String[] projection = { "address", "date", "body" };
    String[] selectionArgs = { "2" };
    // Returns every type 2 message, oldest first; the body is read only to count its parts.
    return this.context.getContentResolver().query(Uri.parse("content://sms"), projection, "type = ?",
        selectionArgs, "date");
  }

  /**
   * Rows satisfy start <= smsSendDate < end and, with an initial date set, a strictly later date
   * than it; they come back oldest first. The initial date and the VIP list go into the SQL text,
   * so whereArgs holds only the two range bounds.
   */
  public final Cursor querySmsInRange(CallSettings callSettings, Interval range)
  {
    StringBuilder where = new StringBuilder(String.format("%s >= ? AND %s < ?", SmsDbHelper.SMS_SEND_DATE,
        SmsDbHelper.SMS_SEND_DATE));
    String[] columns = { SmsDbHelper.SMS_SEND_DATE, SmsDbHelper.SMS_PHONE_NUMBER };
    String[] whereArgs = { String.valueOf(range.getStartMillis()), String.valueOf(range.getEndMillis()) };
    if (callSettings.getInitialDate() != null)
    {
      where.append(String.format(" AND %s > %s", SmsDbHelper.SMS_SEND_DATE,
          Long.valueOf(callSettings.getInitialDate().getMillis())));
    }
    // Exclude the vip phone numbers
    if (callSettings.hasVipSmsList())
    {
      where.append(String.format(" AND %s NOT IN ", SmsDbHelper.SMS_PHONE_NUMBER));
      where.append(callSettings.getVipSmsSqlList());
    }
    return this.database.query(SmsDbHelper.TABLE_SMS, columns, where.toString(), whereArgs, null, null,
        SmsDbHelper.SMS_SEND_DATE);
  }

  /**
   * Errors on the incremental path are swallowed after the cursors are closed. An error on the
   * full path returns early and skips both markSmsLogLoaded and the helper close. The final close
   * shuts this repository's database, so later queries need a new instance.
   */
  public final void synchronize(boolean force)
  {
    Cursor smsCursor = null;
    try
    {
      GlobalSettings global = GlobalSettings.getInstance(this.context);
      if ((!global.isSmsLogLoaded()) || (force))
      {
        Cursor tempCursor = querySmsInbox();
        insertSmsMessages(tempCursor);
        tempCursor.close();
        global.markSmsLogLoaded();
      }
      else
      {
        long lastSmsDate = 0L;

        // MAX over an empty table is NULL, which getLong reads as 0, and that sends the run to the
        // full inbox query.
        Cursor smsInboxCursor = this.database.rawQuery("SELECT MAX(smsSendDate) AS max_date FROM sms", null);
        try
        {
          while (smsInboxCursor.moveToNext())
          {
            long date = smsInboxCursor.getLong(0);
            lastSmsDate = date;
          }

          if (lastSmsDate == 0L)
          {
            smsCursor = querySmsInbox();
          }
          else
          {
            String[] projection = { "address", "date", "body" };
            String[] selectionArgs = { "2", String.valueOf(lastSmsDate) };
            // Only messages strictly after the newest stored send date are read, oldest first.
            smsCursor = this.context.getContentResolver().query(Uri.parse("content://sms"), projection,
                "type = ? AND date > ?", selectionArgs, "date");
          }
          insertSmsMessages(smsCursor);
        }
        catch (Exception e)
        {
        }
        finally
        {
          smsInboxCursor.close();
          if (smsCursor != null) smsCursor.close();
        }
      }
    }
    catch (Exception e)
    {
      return;
    }
    try
    {
      this.helper.close();
    }
    catch (Exception e)
    {
    }
  }

  public final void close() {
	  this.helper.close();
  }

  /**
   * Returns every stored row, oldest first, limited to dates after the initial date when one is
   * set. The content provider uses this for its sms path.
   */
  public final Cursor querySmsSince()
  {
    String selection = null;
    if (settings.getInitialDate() != null)
    {
      selection = String.format(" %s > %s", SmsDbHelper.SMS_SEND_DATE,
          Long.valueOf(settings.getInitialDate().getMillis()));
    }
    String[] columns = { SmsDbHelper.SMS_SEND_DATE, SmsDbHelper.SMS_PHONE_NUMBER };
    return this.database.query(SmsDbHelper.TABLE_SMS, columns, selection, null, null, null,
        SmsDbHelper.SMS_SEND_DATE);
  }

  /**
   * Same filter as querySmsInRange but without the VIP exclusion, and the rows come back newest
   * first.
   */
  public final Cursor querySmsDescending(CallSettings callSettings, Interval range)
  {
    StringBuilder where = new StringBuilder(String.format("%s >= ? AND %s < ?", SmsDbHelper.SMS_SEND_DATE,
        SmsDbHelper.SMS_SEND_DATE));
    String[] columns = { SmsDbHelper.SMS_SEND_DATE, SmsDbHelper.SMS_PHONE_NUMBER };
    String[] whereArgs = { String.valueOf(range.getStartMillis()), String.valueOf(range.getEndMillis()) };
    if (callSettings.getInitialDate() != null)
    {
      where.append(String.format(" AND %s > %s", SmsDbHelper.SMS_SEND_DATE,
          Long.valueOf(callSettings.getInitialDate().getMillis())));
    }
    return this.database.query(SmsDbHelper.TABLE_SMS, columns, where.toString(), whereArgs, null, null,
        "smsSendDate DESC");
  }
}
