/*
 * Tests register it with register and fill it by calling insert on the returned instance, and the
 * app reads it through its content resolver with query. No row is ever deleted or changed: delete
 * and update report zero rows.
 */
package alnorix.controlyourcalls;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import org.robolectric.Robolectric;

/**
 * One of the phone's own providers (call log, SMS, contacts), which the host has and Robolectric
 * lacks: it keeps the rows a test inserts in an in-memory table named after the URI's last path
 * segment (or its authority), and answers queries with SQL, so selections filter as on a phone.
 * A test holding its lock keeps another thread's query waiting.
 */
public final class PhoneProvider extends ContentProvider {
	private SQLiteDatabase rows;

	public static PhoneProvider register(String authority) {
		return Robolectric.setupContentProvider(PhoneProvider.class, authority);
	}

	@Override
	public boolean onCreate() {
		// Each provider instance gets a fresh in-memory database, so every registration starts
		// with no tables.
		rows = SQLiteDatabase.create(null);
		return true;
	}

	private static String table(Uri uri) {
		// A path ending in calls gives calls. A path ending in calls/7 also gives calls, since an
		// all-digit last segment is taken as a row id. A URI with no path, such as the sms one,
		// uses its authority.
		String table = uri.getPathSegments().isEmpty() ? uri.getAuthority() : uri.getLastPathSegment();
		return TextUtils.isDigitsOnly(table) ? uri.getPathSegments().get(uri.getPathSegments().size() - 2) : table;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		StringBuilder columns = new StringBuilder();
		for (String column : values.keySet()) {
			// Typed columns, so that a selection argument given as text compares as on a phone.
			columns.append(columns.length() > 0 ? ", " : "").append(column)
					.append(values.get(column) instanceof String ? " TEXT" : " INTEGER");
		}
		// The table's columns and their types come from the first insert into it.
		rows.execSQL("CREATE TABLE IF NOT EXISTS " + table(uri) + " (" + columns + ")");
		return Uri.withAppendedPath(uri, String.valueOf(rows.insert(table(uri), null, values)));
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// A row id at the end of the URI replaces the caller's selection with a match on _id.
		if (uri.getLastPathSegment() != null && TextUtils.isDigitsOnly(uri.getLastPathSegment())) {
			selection = "_id = " + uri.getLastPathSegment();
		}
		return rows.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
