/*
 * Exposes the stored call and SMS tables to other components under the authority
 * controlyourcalls.db.data, with the paths calls and sms. query opens a read-only repository for
 * the matched path and returns that repository's whole table, filtered by the initial date.
 * delete, insert and update accept requests but change nothing.
 */
package alnorix.controlyourcalls.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

public class DataContentProvider extends ContentProvider {
	private static final UriMatcher uriMatcher;

	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		// getType and query switch on the codes 1 and 2; any other URI makes them throw
		// IllegalArgumentException.
		uriMatcher.addURI("controlyourcalls.db.data", "calls", 1);
		uriMatcher.addURI("controlyourcalls.db.data", "sms", 2);
	}

	@Override
	public int delete(final Uri uri, final String selection,
			final String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(final Uri uri) {
		String type = "";
		switch (uriMatcher.match(uri)) {
		case 1:
			type = "vnd.android.cursor.dir/vnd.alnorix.calls";
			break;
		case 2:
			type = "vnd.android.cursor.dir/vnd.alnorix.sms";
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return type;
	}

	@Override
	public Uri insert(final Uri uri, final ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(final Uri uri, final String[] projection,
			final String selection, final String[] selectionArgs,
			final String sortOrder) {
		// Projection, selection, arguments and sort order are ignored, so each path always returns
		// the repository's fixed columns and order. The repository is not closed here, so the
		// returned cursor stays backed by its open database.
		Cursor curSor = null;
		switch (uriMatcher.match(uri)) {
		case 1:
			final CallRepository callRepository = new CallRepository(
					getContext(), false);
			curSor = callRepository.queryAllCalls();
			break;
		case 2:
			final SmsRepository smsRepository = new SmsRepository(getContext(),
					false);
			curSor = smsRepository.querySmsSince();
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return curSor;
	}

	@Override
	public int update(final Uri uri, final ContentValues values,
			final String selection, final String[] selectionArgs) {
		return 0;
	}
}
