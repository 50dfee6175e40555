/*
 * Defines and opens the SQLite "call_log" database, which holds one table of call records keyed by
 * date and phone number. The repository in this package builds this helper and uses its public
 * column constants to form its queries. The helper itself only creates the table and migrates it
 * between schema versions.
 */
package alnorix.controlyourcalls.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class CallDbHelper extends SQLiteOpenHelper
{
  private static final String DATABASE_NAME;
  private static final int DATABASE_VERSION;
  public static final String TABLE_CALL = "call";
  public static final String CALL_PHONE_NUMBER = "callPhoneNumber";
  public static final String CALL_DURATION = "callDuration";
  public static final String CALL_DATE = "callDate";
  public static final String CALL_NUMBER_TYPE = "callNumberType";
  public static final String IS_PHONE_CALL = "isPhoneCall";
  private static final String DATABASE_CREATE;
  private static final String DATABASE_DROP;

  static
  {
    DATABASE_NAME = "call_log";
    DATABASE_VERSION = 2;
    // The composite primary key rejects a second row with the same millisecond date and number,
    // which lets the repository copy calls again without duplicating them.
    DATABASE_CREATE = new StringBuilder("CREATE TABLE ").append("call").append(" (")
        .append("callDate").append(" INTEGER").append(" not null").append(", ")
        .append("callPhoneNumber").append(" TEXT").append(" not null").append(", ")
        .append("callDuration").append(" INTEGER").append(" not null").append(", ")
        .append("callNumberType").append(" INTEGER").append(" not null").append(", ")
        .append("isPhoneCall").append(" TEXT").append(" default 'Y'").append(" not null")
        .append(", PRIMARY KEY (").append("callDate").append(", ").append("callPhoneNumber")
        .append("));")
        .toString();
    DATABASE_DROP = new StringBuilder("DROP TABLE IF EXISTS ").append("call").toString();
  }

  CallDbHelper(Context context)
  {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override
  public final void onCreate(SQLiteDatabase database)
  {
    // Dropping first lets the create statement succeed even if a table of that name already
    // exists.
    database.execSQL(DATABASE_DROP);
    database.execSQL(DATABASE_CREATE);
  }

  @Override
  public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
  {
    Log.w("CYC", String.format("KEY Upgrading database from version %s to %s.",
        Integer.valueOf(oldVersion), Integer.valueOf(newVersion)));
    if (oldVersion == 1)
    {
      // Version 1 tables have no flag column; the default 'Y' makes every existing row count as a
      // phone call.
      database.execSQL("ALTER TABLE call ADD isPhoneCall TEXT default 'Y'");
    }
  }
}
