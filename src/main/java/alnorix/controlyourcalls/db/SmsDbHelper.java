/*
 * Defines and opens the "sms_log" database, whose single table records one row per send date and
 * phone number. SmsRepository reads its column constants to build queries.
 */
package alnorix.controlyourcalls.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class SmsDbHelper extends SQLiteOpenHelper
{
  private static final String DATABASE_NAME = "sms_log";
  private static final int DATABASE_VERSION = 1;
  public static final String TABLE_SMS = "sms";
  public static final String SMS_PHONE_NUMBER = "smsPhoneNumber";
  public static final String SMS_SEND_DATE = "smsSendDate";
  /**
   * The (smsSendDate, smsPhoneNumber) key rejects a second row with the same date and number, so
   * the repository shifts the dates of extra message parts to keep every part.
   */
  private static final String DATABASE_CREATE = "CREATE TABLE sms (smsSendDate INTEGER not null, smsPhoneNumber TEXT not null, PRIMARY KEY (smsSendDate, smsPhoneNumber));";
  private static final String DATABASE_DROP = "DROP TABLE IF EXISTS sms";

  SmsDbHelper(Context context)
  {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override
  public final void onCreate(SQLiteDatabase database)
  {
    database.execSQL(DATABASE_DROP);
    database.execSQL(DATABASE_CREATE);
  }

  @Override
  public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
  {
    // This only logs; the table and its rows are left unchanged.
    Log.w("CYC", String.format("Upgrading database from version %s to %s wich will destroy all old data", new Object[] { Integer.valueOf(oldVersion), Integer.valueOf(newVersion) }));
  }
}
