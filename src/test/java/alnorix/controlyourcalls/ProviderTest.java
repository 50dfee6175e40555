/*
 * Checks the app's own data provider and the new-version hint screen. The first test logs one call
 * in the phone's log and reads it back through the app's calls path. It also checks that the sms
 * path is empty, reads each path's MIME type, and sees an unknown path refused. The second test
 * marks installation and the plus version as done and starts the hint directly.
 */
package alnorix.controlyourcalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import alnorix.controlyourcalls.activities.NewVersionHintActivity;
import alnorix.controlyourcalls.config.GlobalSettings;
import alnorix.controlyourcalls.core.UiHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProviderTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void installed() {
		Screens.reset();
	}

	@Test
	public void dataProviderGivesTheStoredCallsAndSmsAndRefusesOtherPaths() {
		Screens.setupDone();
		PhoneProvider callLog = PhoneProvider.register(CallLog.AUTHORITY);
		Screens.loggedCall(callLog, "612345678", 60, System.currentTimeMillis() - 60000, CallLog.Calls.OUTGOING_TYPE);
		UiHelper.setSettingsFlag(app, false);

		ContentResolver resolver = app.getContentResolver();
		// The 60-second call logged above comes back under the app's own column names, with its
		// number and length.
		Cursor calls = resolver.query(Uri.parse("content://controlyourcalls.db.data/calls"), null, null, null, null);
		assertTrue(calls.moveToNext());
		assertEquals("612345678", calls.getString(calls.getColumnIndex("callPhoneNumber")));
		assertEquals(60, calls.getInt(calls.getColumnIndex("callDuration")));
		calls.close();
		Cursor sms = resolver.query(Uri.parse("content://controlyourcalls.db.data/sms"), null, null, null, null);
		// No SMS provider is registered, so there is nothing to return.
		assertEquals(0, sms.getCount());
		sms.close();
		assertEquals("vnd.android.cursor.dir/vnd.alnorix.calls", resolver.getType(Uri.parse("content://controlyourcalls.db.data/calls")));
		assertEquals("vnd.android.cursor.dir/vnd.alnorix.sms", resolver.getType(Uri.parse("content://controlyourcalls.db.data/sms")));
		// Only the calls and sms paths are served; fail() is reached only if the query returns
		// instead of throwing.
		try {
			resolver.query(Uri.parse("content://controlyourcalls.db.data/contacts"), null, null, null, null);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void newVersionHintRunsTheStartupCheckAndCloses() {
		GlobalSettings global = GlobalSettings.getInstance(app);
		global.markInstallationDone();
		global.markPlusAppVersionExecuted();
		// The app version is left unmarked. The hint finishes in onCreate, so Screens.start skips
		// the rest of its lifecycle, yet it leaves a dialog showing and the app version marked as
		// run.
		Activity hint = Screens.start(new Intent(app, NewVersionHintActivity.class));
		assertTrue(hint.isFinishing());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(!global.isOlderThanAppVersion());
	}
}
