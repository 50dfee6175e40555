/*
 * Copies outgoing calls with a nonzero duration from the Android call log into the app's call
 * table, and answers date-range queries over that table. synchronize loads the whole log once;
 * after that it copies only calls newer than the latest stored date. It tags each row 'Y' or 'N',
 * for whether it counts as a phone call, from values in the shared settings. The query methods
 * combine a half-open date range, an optional initial-date cutoff and, in one case, a VIP
 * exclusion list, and return open cursors from the database opened in the constructor. Callers
 * close those cursors and then call close.
 */
package alnorix.controlyourcalls.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.CallLog.Calls;
import android.util.Log;

import alnorix.controlyourcalls.config.CallSettings;
import alnorix.controlyourcalls.config.GlobalSettings;
import alnorix.controlyourcalls.core.UiHelper;

import org.joda.time.Interval;

public final class CallRepository {
	private final Context context;
	private CallDbHelper helper = null;
	private SQLiteDatabase database = null;
	/**
	 * Static, so every new repository overwrites it for all instances. queryCallsInRange,
	 * queryAllCalls and synchronize read this field, while the methods taking a CallSettings
	 * argument use that argument instead.
	 */
	private static CallSettings settings = null;

	public CallRepository(final Context context, final boolean readWrite) {
		this.context = context;
		this.helper = new CallDbHelper(this.context);
		settings = CallSettings.getInstance(context);

		// The database is opened once here and reused by every method until close or synchronize
		// closes the helper.
		if (readWrite) {
			database = helper.getWritableDatabase();
		} else {
			database = helper.getReadableDatabase();
		}
	}

	private long insertCall(final long date, final int duration,
			final String phoneNumber, final int type, final String isPhoneCall) {
		final ContentValues data = new ContentValues();
		data.put(CallDbHelper.CALL_DATE, date);
		data.put(CallDbHelper.CALL_DURATION, duration);
		data.put(CallDbHelper.CALL_PHONE_NUMBER,
				UiHelper.normalizePhone(phoneNumber));
		data.put(CallDbHelper.CALL_NUMBER_TYPE, type);
		data.put(CallDbHelper.IS_PHONE_CALL, isPhoneCall);
		// Numbers are stored normalized, so lookups by number must use the normalized form. insert
		// returns -1 instead of throwing when the (date, number) key already exists, so copying a
		// call twice leaves one row.
		return database.insert(CallDbHelper.TABLE_CALL, null, data);
	}

	public void close() {
		helper.close();
	}

	public long markPhoneCall(final long date, final String phoneNumber) {
		// Call the method with the phone call flag
		return updatePhoneCallFlag(date, phoneNumber, "Y");
	}

	public long markNotPhoneCall(final long date, final String phoneNumber) {
		// Call the method with the phone call flag
		return updatePhoneCallFlag(date, phoneNumber, "N");
	}

	/**
	 * Returns the number of rows changed: 1 when a stored call has exactly this date and number, 0
	 * otherwise. The number is compared as given, while insertCall stored it normalized, so
	 * callers pass the stored form, for example one read back from a query cursor.
	 */
	private long updatePhoneCallFlag(final long date,
			final String phoneNumber, final String isPhoneCall) {
		final ContentValues values = new ContentValues();
		values.put(CallDbHelper.IS_PHONE_CALL, isPhoneCall);
		final StringBuilder where = new StringBuilder(
				String.format("%s = ? AND %s = ?", CallDbHelper.CALL_DATE,
						CallDbHelper.CALL_PHONE_NUMBER));
		final String[] whereArgs = new String[2];
		whereArgs[0] = String.valueOf(date);
		whereArgs[1] = phoneNumber;
		return database.update(CallDbHelper.TABLE_CALL, values,
				where.toString(), whereArgs);
	}

	/**
	 * Rows satisfy start <= callDate < end and come back newest first. With an initial date set,
	 * callDate must also be strictly greater than it, so a call at exactly that instant is
	 * dropped.
	 */
	public Cursor queryCallsInRange(final Interval range) {
		final StringBuilder where = new StringBuilder(String.format(
				"%s >= ? AND %s < ?", CallDbHelper.CALL_DATE,
				CallDbHelper.CALL_DATE));
		if (settings.getInitialDate() != null) {
			where.append(String.format(" AND %s > %s", CallDbHelper.CALL_DATE,
					settings.getInitialDate().getMillis()));
		}
		final String[] columns = new String[4];
		columns[0] = CallDbHelper.CALL_PHONE_NUMBER;
		columns[1] = CallDbHelper.CALL_DURATION;
		columns[2] = CallDbHelper.CALL_DATE;
		columns[3] = CallDbHelper.IS_PHONE_CALL;
		final String[] whereArgs = new String[2];
		whereArgs[0] = String.valueOf(range.getStartMillis());
		whereArgs[1] = String.valueOf(range.getEndMillis());

		final Cursor cursor = database.query(CallDbHelper.TABLE_CALL, columns,
				where.toString(), whereArgs, null, null, CallDbHelper.CALL_DATE
						+ " DESC");
		return cursor;
	}

	/**
	 * Query all the calls after the initial date, if one is set.
	 * 
	 * @return A cursor reference for iterating the detail calls from the
	 *         database.
	 */
	public Cursor queryAllCalls() {
		// A null selection returns every row; otherwise only rows after the initial date are
		// returned. Either way they come back oldest first.
		String selection = null;
		if (settings.getInitialDate() != null) {
			selection = String.format(" %s > %s", CallDbHelper.CALL_DATE,
					settings.getInitialDate().getMillis());
		}
		final String[] columns = new String[5];
		columns[0] = CallDbHelper.CALL_PHONE_NUMBER;
		columns[1] = CallDbHelper.CALL_DURATION;
		columns[2] = CallDbHelper.CALL_DATE;
		columns[3] = CallDbHelper.CALL_NUMBER_TYPE;
		columns[4] = CallDbHelper.IS_PHONE_CALL;
		final Cursor cursor = database.query(CallDbHelper.TABLE_CALL, columns,
				selection, null, null, null, CallDbHelper.CALL_DATE);
		return cursor;
	}

	/**
	 * Query the phone calls in the database detail for a date range and exclude
	 * the vip phone numbers.
	 * 
	 * @param settings
	 *            The instance of the CallSettings class that contains the vip
	 *            calls data.
	 * @param range
	 *            The date range.
	 * @return A cursor reference for iterating the detail calls from the
	 *         database.
	 */
	public Cursor queryPhoneCallsInRange(final CallSettings settings,
			final Interval range) {
		final StringBuilder where = new StringBuilder(String.format(
				"%s >= ? AND %s < ? AND %s = ?", CallDbHelper.CALL_DATE,
				CallDbHelper.CALL_DATE, CallDbHelper.IS_PHONE_CALL));
		// The initial date and the VIP list are written into the SQL text rather than bound, so
		// whereArgs keeps exactly three entries for the three placeholders. getVipCallsSqlList
		// must return a parenthesised list that NOT IN accepts.
		if (settings.getInitialDate() != null) {
			where.append(String.format(" AND %s > %s", CallDbHelper.CALL_DATE,
					settings.getInitialDate().getMillis()));
		}
		// It have vip calls
		if (settings.hasVipCallsList()) {
			where.append(String.format(" AND %s NOT IN ",
					CallDbHelper.CALL_PHONE_NUMBER));
			where.append(settings.getVipCallsSqlList());
		}
		final String[] columns = new String[4];
		columns[0] = CallDbHelper.CALL_PHONE_NUMBER;
		columns[1] = CallDbHelper.CALL_DURATION;
		columns[2] = CallDbHelper.CALL_DATE;
		columns[3] = CallDbHelper.IS_PHONE_CALL;
		final String[] whereArgs = new String[3];
		whereArgs[0] = String.valueOf(range.getStartMillis());
		whereArgs[1] = String.valueOf(range.getEndMillis());
		// The third placeholder binds the phone-call flag, so rows that synchronize marked 'N' are
		// left out.
		whereArgs[2] = "Y";
		final Cursor cursor = database.query(CallDbHelper.TABLE_CALL, columns,
				where.toString(), whereArgs, null, null,
				CallDbHelper.CALL_DATE);
		Log.d("CYC", "Llamadas recuperadas:" + cursor.getCount());
		return cursor;
	}

	/**
	 * Query all the calls in the database detail for a date range, sorted by
	 * descending date.
	 * 
	 * @param settings
	 *            The instance of the CallSettings class that holds the initial
	 *            date.
	 * @param range
	 *            The date range.
	 * @return A cursor reference for iterating the detail calls from the
	 *         database.
	 */
	public Cursor queryCallsDescending(final CallSettings settings,
			final Interval range) {
		// Same filter and order as queryCallsInRange, except that the initial date comes from the
		// argument.
		final StringBuilder where = new StringBuilder(String.format(
				"%s >= ? AND %s < ?", CallDbHelper.CALL_DATE,
				CallDbHelper.CALL_DATE));
		if (settings.getInitialDate() != null) {
			where.append(String.format(" AND %s > %s", CallDbHelper.CALL_DATE,
					settings.getInitialDate().getMillis()));
		}
		final String[] columns = new String[4];
		columns[0] = CallDbHelper.CALL_PHONE_NUMBER;
		columns[1] = CallDbHelper.CALL_DURATION;
		columns[2] = CallDbHelper.CALL_DATE;
		columns[3] = CallDbHelper.IS_PHONE_CALL;
		final String[] whereArgs = new String[2];
		whereArgs[0] = String.valueOf(range.getStartMillis());
		whereArgs[1] = String.valueOf(range.getEndMillis());
		final Cursor cursor = database.query(CallDbHelper.TABLE_CALL, columns,
				where.toString(), whereArgs, null, null,
				CallDbHelper.CALL_DATE + " DESC");
		Log.d("CYC", "Llamadas recuperadas:" + cursor.getCount());
		return cursor;
	}

	/**
	 * Runs one of two paths. A first or forced load copies every qualifying call with flag 'Y' and
	 * then marks the log loaded. Later runs copy only newer calls and pick flags from the
	 * last-call values in GlobalSettings. All exceptions are swallowed, so a failure keeps
	 * whatever rows were already inserted. The helper close at the end shuts this repository's
	 * database.
	 */
	public void synchronize(final boolean force) {
		Cursor callsLog = null;

		try {
			final GlobalSettings settings = GlobalSettings.getInstance(context);
			// Here settings is the GlobalSettings instance, which shadows the static CallSettings
			// field. With force true, the full-load branch always runs.
			if (settings.isCallLogLoaded() && !force) {
				Cursor lastCallCursor = null;

				final GlobalSettings global = GlobalSettings
						.getInstance(context);
				final String lastCalledPhone = global.getLastCallNumber();
				final long lastPhoneCall = global.getLastCallDate();

				try {
					// MAX over an empty table yields NULL, which getLong reads as 0. originalDate
					// then stays 0 and the whole log is read instead.
					lastCallCursor = database.rawQuery(
							"SELECT MAX(callDate) AS max_date FROM call", null);
					long originalDate = 0;
					while (lastCallCursor.moveToNext()) {
						originalDate = lastCallCursor.getLong(0);
					}

					if (originalDate == 0) {
						callsLog = queryNewCalls();
					} else {
						// call_type : CallTypes {1 = INCOMING = 1; OUTGOING =
						// 2;}
						final StringBuilder whereCondition = new StringBuilder(
								String.format("%s > ? AND %s = ? AND %s  > 0",
										Calls.DATE, Calls.TYPE, Calls.DURATION));
						final String[] projection = {
								Calls.NUMBER, Calls.DURATION, Calls.DATE,
								Calls.CACHED_NUMBER_TYPE };
						final String[] selectionArgs = {
								String.valueOf(originalDate),
								String.valueOf(Calls.OUTGOING_TYPE) };
						// Same columns and filter as queryNewCalls plus date > originalDate, so
						// only calls strictly later than the newest stored one come back, oldest
						// first.
						callsLog = context.getContentResolver().query(
								Calls.CONTENT_URI, projection,
								whereCondition.toString(), selectionArgs,
								Calls.DATE);
					}

					// Indexes are looked up once; both possible queries share the same projection.
					final int phoneNumberColumnIndex = callsLog
							.getColumnIndex(Calls.NUMBER);
					final int durationColumnIndex = callsLog
							.getColumnIndex(Calls.DURATION);
					final int dateColumnIndex = callsLog
							.getColumnIndex(Calls.DATE);
					final int cachedNumberTypeColumnIndex = callsLog
							.getColumnIndex(Calls.CACHED_NUMBER_TYPE);

					// When every call is valid, the last-call values are neither used nor reset.
					if (CallRepository.settings.isAllCallsAreValid()) {
						while (callsLog.moveToNext()) {
							insertCall(
									callsLog.getLong(dateColumnIndex),
									callsLog.getInt(durationColumnIndex),
									callsLog.getString(phoneNumberColumnIndex),
									callsLog.getInt(cachedNumberTypeColumnIndex),
									"Y");
						}
					} else {
						// With several new calls the flags depend on lastPhoneCall: -1 marks all
						// 'N', and 0 marks all 'Y'. Any other value marks only the oldest new call
						// 'Y' and the rest 'N' when a last called number is stored, and otherwise
						// marks all 'Y'. Example: lastPhoneCall 5, a stored number, and new calls
						// at t1 < t2 < t3 give Y, N, N.
						if (callsLog.getCount() > 1) {
							if (lastPhoneCall == -1) {
								while (callsLog.moveToNext()) {
									insertCall(
											callsLog.getLong(dateColumnIndex),
											callsLog.getInt(durationColumnIndex),
											callsLog.getString(phoneNumberColumnIndex),
											callsLog.getInt(cachedNumberTypeColumnIndex),
											"N");
								}
							} else {
								if (lastPhoneCall == 0) {
									while (callsLog.moveToNext()) {
										insertCall(
												callsLog.getLong(dateColumnIndex),
												callsLog.getInt(durationColumnIndex),
												callsLog.getString(phoneNumberColumnIndex),
												callsLog.getInt(cachedNumberTypeColumnIndex),
												"Y");
									}
								} else {
									if (lastCalledPhone != null
											&& lastCalledPhone.length() != 0) {
										// Only the first new call counts as a
										// phone call
										boolean firstLoop = true;
										while (callsLog.moveToNext()) {
											final String phoneNumber = UiHelper
													.normalizePhone(callsLog
															.getString(phoneNumberColumnIndex));
											if (firstLoop) {
												firstLoop = false;
												insertCall(
														callsLog.getLong(dateColumnIndex),
														callsLog.getInt(durationColumnIndex),
														phoneNumber,
														callsLog.getInt(cachedNumberTypeColumnIndex),
														"Y");
											} else {
												insertCall(
														callsLog.getLong(dateColumnIndex),
														callsLog.getInt(durationColumnIndex),
														phoneNumber,
														callsLog.getInt(cachedNumberTypeColumnIndex),
														"N");
											}
										}
									} else {
										while (callsLog.moveToNext()) {
											insertCall(
													callsLog.getLong(dateColumnIndex),
													callsLog.getInt(durationColumnIndex),
													callsLog.getString(phoneNumberColumnIndex),
													callsLog.getInt(cachedNumberTypeColumnIndex),
													"Y");
										}
									}
								}
							}
							// The values are cleared once applied, so the next run does not reuse
							// them. With zero new calls neither branch runs and the values are
							// kept.
							global.resetLastCall();
						} else if (callsLog.getCount() == 1) {
							// A single new call gets 'N' only when lastPhoneCall is -1; every
							// other value, 0 included, gives 'Y'.
							String isPhoneCall = "Y";
							if (lastPhoneCall == -1) {
								isPhoneCall = "N";
							}
							// Moves from before the first row onto the only row; the column reads
							// need a current row.
							callsLog.moveToNext();
							insertCall(callsLog.getLong(dateColumnIndex),
									callsLog.getInt(durationColumnIndex),
									callsLog.getString(phoneNumberColumnIndex),
									callsLog.getInt(cachedNumberTypeColumnIndex),
									isPhoneCall);
							global.resetLastCall();
						}
					}

				} catch (final Exception e) {
					// Errors while reading the call log are ignored
				} finally {
					// Forzar el cierre de los objetos
					if (lastCallCursor != null) lastCallCursor.close();
					if (callsLog != null) callsLog.close();
				}

			} else {

				// Because existing (date, number) rows are rejected by the primary key, a forced
				// reload adds only calls that are not yet stored.
				callsLog = queryNewCalls();

				final int phoneNumberColumnIndex = callsLog
						.getColumnIndex(Calls.NUMBER);
				final int durationColumnIndex = callsLog
						.getColumnIndex(Calls.DURATION);
				final int dateColumnIndex = callsLog.getColumnIndex(Calls.DATE);
				final int cachedNumberTypeColumnIndex = callsLog
						.getColumnIndex(Calls.CACHED_NUMBER_TYPE);

				while (callsLog.moveToNext()) {
					try {
						insertCall(callsLog.getLong(dateColumnIndex),
								callsLog.getInt(durationColumnIndex),
								callsLog.getString(phoneNumberColumnIndex),
								callsLog.getInt(cachedNumberTypeColumnIndex),
								"Y");
					} catch (final Exception e) {
						// Calls that cannot be stored are skipped
					}
				}
				callsLog.close();

				// Marked loaded only after every row was tried, so an exception before this point
				// leaves the next run on the full-load path.
				settings.markCallLogLoaded();
			}
			helper.close();
		} catch (final Exception e) {
			// Exceptions not handled
		}

	}

	/**
	 * Query the outgoing calls with a duration from the phone call log.
	 * 
	 * @return A cursor over the phone call log sorted by date.
	 */
	private Cursor queryNewCalls() {
		// call_type : CallTypes {1 = INCOMING = 1; OUTGOING = 2;}
		final String whereCondition = String.format("%s = ? AND %s  > 0",
				Calls.TYPE, Calls.DURATION);
		// Only outgoing calls with a duration above zero come back, oldest first, so zero-length
		// calls never reach the table.
		final String[] projection = { Calls.NUMBER, Calls.DURATION, Calls.DATE,
				Calls.CACHED_NUMBER_TYPE };
		final String[] selectionArgs = { String.valueOf(Calls.OUTGOING_TYPE) };
		final Cursor callsLog = context.getContentResolver().query(
				Calls.CONTENT_URI, projection, whereCondition, selectionArgs,
				Calls.DATE);
		return callsLog;
	}
}
