/*
 * Robolectric tests that run call tracking end to end. Each test starts from a reset, set-up app
 * with fake call-log and SMS providers and seeds logged calls or messages. It then drives the app
 * through sync (UiHelper.setSettingsFlag), the outgoing-call broadcast, phone-state changes and
 * alarm firing. The checks read stored rows, toasts, vibration patterns, started activities and
 * the registered phone listener, all through Robolectric shadows.
 */
package alnorix.controlyourcalls;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.CallLog;
import android.telephony.TelephonyManager;

import alnorix.controlyourcalls.activities.CancelCallDialogActivity;
import alnorix.controlyourcalls.config.CallSettings;
import alnorix.controlyourcalls.config.GlobalSettings;
import alnorix.controlyourcalls.core.UiHelper;
import alnorix.controlyourcalls.db.CallRepository;
import alnorix.controlyourcalls.db.SmsRepository;
import alnorix.controlyourcalls.model.PhoneType;
import alnorix.controlyourcalls.telephony.CallStateListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CallsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit builds a new instance for every test, so each test gets its own now. Every seeded
	 * timestamp is an offset back from it.
	 */
	private final long now = System.currentTimeMillis();
	/**
	 * Providers from PhoneProvider.register for the call-log and sms authorities. Rows the tests
	 * insert into them are what the app reads.
	 */
	private PhoneProvider callLog;
	private PhoneProvider smsLog;
	private CallSettings settings;
	private GlobalSettings global;

	@Before
	public void installed() {
		Screens.reset();
		Screens.setupDone();
		callLog = PhoneProvider.register(CallLog.AUTHORITY);
		smsLog = PhoneProvider.register("sms");
		settings = CallSettings.getInstance(app);
		global = GlobalSettings.getInstance(app);
	}

	/**
	 * Inserts one message row with the columns address, body, date and type. The tests pass type 2
	 * for sent and 1 for received, the Android SMS type codes.
	 */
	private void sentSms(String address, String body, long date, int type) {
		ContentValues sms = new ContentValues();
		sms.put("address", address);
		sms.put("body", body);
		sms.put("date", date);
		sms.put("type", type);
		smsLog.insert(Uri.parse("content://sms"), sms);
	}

	/**
	 * Counts the rows the app's own repository holds, opened without write access (false), and
	 * closes the cursor before returning.
	 */
	private int storedCalls() {
		Cursor calls = new CallRepository(app, false).queryAllCalls();
		int count = calls.getCount();
		calls.close();
		return count;
	}


	/** Dials the number: the phone's ordered NEW_OUTGOING_CALL broadcast, as Android sends it. */
	private void dial(String number) {
		// Sent with no receiver permission. Idling the main looper afterwards lets the app's
		// receiver finish before the test asserts.
		app.sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number), null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private TelephonyManager telephony() {
		return (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * The last pattern the shadow vibrator recorded, or null if it never vibrated.
	 */
	private long[] vibration() {
		return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern();
	}

	@Test
	public void syncCopiesOutgoingCallsAndSentSmsThenOnlyNewerRowsUntilForced() {
		Screens.loggedCall(callLog, "+34 612 345 678", 60, now - 50000, CallLog.Calls.OUTGOING_TYPE);
		Screens.loggedCall(callLog, "612345679", 0, now - 40000, CallLog.Calls.OUTGOING_TYPE);
		Screens.loggedCall(callLog, "612345670", 90, now - 30000, CallLog.Calls.INCOMING_TYPE);
		sentSms("612345678", "short", now - 50000, 2);
		sentSms("612345678", "received", now - 40000, 1);
		// 160 characters and one more part of 146, then one character more: three parts.
		sentSms("912345678", new String(new char[160 + 146 + 1]).replace('\0', 'x'), now - 30000, 2);

		// Plain sync. Of the three logged calls only the first is copied, with its +34 prefix and
		// spaces removed. The zero-second outgoing call and the incoming call are left out.
		UiHelper.setSettingsFlag(app, false);
		Cursor calls = new CallRepository(app, false).queryAllCalls();
		assertTrue(calls.moveToNext());
		assertEquals("612345678", calls.getString(0));
		assertEquals(1, calls.getCount());
		calls.close();
		// Rows are message parts: the one-part short text plus the three-part long text give 4,
		// and the received message adds none.
		Cursor sms = new SmsRepository(app, false).querySmsSince();
		assertEquals(4, sms.getCount());
		sms.close();

		// One call newer and one older than everything already synced. The plain sync copies only
		// the newer one (2 rows); the forced sync (true) also picks up the older one (3).
		Screens.loggedCall(callLog, "612345671", 30, now - 20000, CallLog.Calls.OUTGOING_TYPE);
		Screens.loggedCall(callLog, "612345672", 30, now - 60000, CallLog.Calls.OUTGOING_TYPE);
		UiHelper.setSettingsFlag(app, false);
		assertEquals(2, storedCalls());
		UiHelper.setSettingsFlag(app, true);
		assertEquals(3, storedCalls());
	}

	@Test
	public void withCallsNotAllValidTheLastDialledNumberMarksOnlyTheFirstNewCall() {
		// With not all calls valid, a call counts as a phone call only through the number recorded
		// as last dialled.
		settings.setAllCallsAreValid(false);
		Screens.loggedCall(callLog, "612345678", 60, now - 50000, CallLog.Calls.OUTGOING_TYPE);
		UiHelper.setSettingsFlag(app, false);

		// Recorded 5 seconds before the matching logged call starts, as a dial through the app
		// would leave it. Expected flags: Y for the call synced above, Y for 612345677 which
		// matches this record, and N for 612345676 after it, since the record serves one call
		// only.
		global.setLastCall("612345677", now - 45000);
		Screens.loggedCall(callLog, "612345677", 60, now - 40000, CallLog.Calls.OUTGOING_TYPE);
		Screens.loggedCall(callLog, "612345676", 60, now - 30000, CallLog.Calls.OUTGOING_TYPE);
		UiHelper.setSettingsFlag(app, false);
		assertEquals("YYN", Screens.phoneCallFlags());

		// After a reset (no number dialled through the app), a new call is not a phone call.
		assertEquals(-1, global.getLastCallDate());
		Screens.loggedCall(callLog, "612345675", 60, now - 20000, CallLog.Calls.OUTGOING_TYPE);
		UiHelper.setSettingsFlag(app, false);
		assertEquals("YYNN", Screens.phoneCallFlags());
	}

	@Test
	public void callUnderTheLimitsShowsWhatIsLeftAndIsTracked() {
		settings.setLimitInMinutes(10);
		Screens.loggedCall(callLog, "612345678", 60, now - 60000, CallLog.Calls.OUTGOING_TYPE);

		// 10 minutes minus the 60-second logged call leaves 9 min 0 s. The spaced number is kept
		// without spaces as the last call, and a CallStateListener stays registered to follow the
		// call.
		dial("612 345 679");
		assertTrue(ShadowToast.getTextOfLatestToast().contains(app.getString(R.string.monthAvailableTimeText) + " 9 min 0 s"));
		assertTrue(shadowOf(telephony()).getListener() instanceof CallStateListener);
		assertEquals("612345679", global.getLastCallNumber());
	}

	@Test
	public void callAtTheLimitIsCancelledWithAVibrationAndTheQuestion() {
		settings.setLimitInMinutes(1);
		Screens.loggedCall(callLog, "612345678", 60, now - 60000, CallLog.Calls.OUTGOING_TYPE);

		// 60 seconds used of a 1-minute limit leaves nothing, so the call is cancelled. The
		// pattern is no delay, 200 ms on, 200 ms off, 200 ms on. The question screen receives the
		// number exactly as dialled, # included, and no phone-state listener is registered.
		dial("612#345");
		assertArrayEquals(new long[] { 0, 200, 200, 200 }, vibration());
		Intent question = shadowOf(app).getNextStartedActivity();
		assertEquals(CancelCallDialogActivity.class.getName(), question.getComponent().getClassName());
		assertEquals("612#345", question.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
		assertNull(shadowOf(telephony()).getListener());
	}

	@Test
	public void atTheLimitWithoutCancellingItWarnsAndLetsTheCallThrough() {
		settings.setLimitInMinutes(1);
		settings.setCancelCallsAtLimit(false);
		settings.setHasCallsLimit(true);
		settings.setLimitInCalls(1);
		Screens.loggedCall(callLog, "612345678", 90, now - 60000, CallLog.Calls.OUTGOING_TYPE);

		// 90 seconds against a 1-minute limit is over by 30 s, shown as 0 min 30 s. One logged
		// call against a limit of 1 is shown as 0 over. With cancelling off, no question screen
		// starts and the call is still tracked.
		dial("612345678");
		assertEquals(app.getString(R.string.monthTimeExceededWarn) + "0 min 30 s" + app.getString(R.string.monthCallsExceededWarn) + "0",
				ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(shadowOf(telephony()).getListener() instanceof CallStateListener);
	}

	@Test
	public void vipAndOtherNumbersPassUncountedAndTheSkipFlagLetsOneCallPass() {
		settings.setLimitInMinutes(1);
		settings.getVipCallsList().add(new alnorix.controlyourcalls.model.NamedValue("Home", "612345678"));
		Screens.loggedCall(callLog, "612345670", 60, now - 60000, CallLog.Calls.OUTGOING_TYPE);

		// The +34 and spaces are dropped before the VIP lookup, so the number matches the stored
		// 612345678. VIP calls pass without the question even though the 1-minute limit is used
		// up.
		dial("+34 612 345 678");
		assertEquals(app.getString(R.string.vip_number_call), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());

		// The skip flag lets exactly one call through and is cleared by it, so dialling the same
		// number again is cancelled.
		global.enableSkipRestrictions();
		dial("612345671");
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(global.isSkipRestrictions());
		dial("612345671");
		assertEquals(CancelCallDialogActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// With counting by phone type under the es country, a number starting 0044 goes through
		// with the special-number toast instead of the limit check.
		settings.setCountByPhoneType(true);
		settings.setCountry(PhoneType.es);
		dial("0044 20 1234 5678");
		assertEquals(app.getString(R.string.special_number_call), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancelCallQuestionRedialsOnceOrCloses() {
		Intent intent = new Intent(app, CancelCallDialogActivity.class).putExtra(Intent.EXTRA_PHONE_NUMBER, "612#345");
		Activity question = Screens.start(intent);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming redials through ACTION_CALL, with # percent-encoded as %23 in the tel URI. It
		// also sets the skip flag so the redial passes the limit once, and the screen finishes.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(question).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:612%23345", call.getDataString());
		assertTrue(global.isSkipRestrictions());
		assertTrue(question.isFinishing());

		// Refusing starts nothing but still finishes the screen.
		question = Screens.start(intent);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(question).getNextStartedActivity());
		assertTrue(question.isFinishing());
	}

	@Test
	public void offHookSchedulesTheWarningsWhichVibrateDuringTheCallAndIdleCancelsThem() {
		settings.setLimitInMinutes(10);
		Screens.loggedCall(callLog, "612345678", 60, now - 60000, CallLog.Calls.OUTGOING_TYPE);
		dial("612345679");

		// Going off-hook schedules five warning alarms here. Only the one whose WARNING extra is
		// Percent25 is fired, and its warning is a single 200 ms buzz.
		shadowOf(telephony()).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		assertEquals(5, alarms.getScheduledAlarms().size());
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			if ("Percent25".equals(shadowOf(alarm.operation).getSavedIntent().getStringExtra("WARNING"))) {
				alarms.fireAlarm(alarm);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertArrayEquals(new long[] { 0, 200 }, vibration());

		// Returning to idle cancels every warning alarm still scheduled.
		shadowOf(telephony()).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertEquals(0, alarms.getScheduledAlarms().size());

		// The lower warnings do not depend on the 100% one.
		settings.setWarn100Percent(false);
		// The alarm list was emptied by the idle state above, so the 4 counted next come from this
		// call alone.
		dial("612345679");
		shadowOf(telephony()).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertEquals(4, alarms.getScheduledAlarms().size());
	}
}
