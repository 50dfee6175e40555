/*
 * Tests the main status screen reached from the launcher. It covers the first import of the call
 * log behind a progress dialog, consumed and available time against limits, and the split by
 * mobile and landline. It also covers the order of the change-log dialogs, the vote prompt, the
 * header icons and the share menu. Each test clears the settings singletons, registers an empty
 * call log and fetches the settings, then sets global flags so that the wanted dialog, or none,
 * appears on launch.
 */
package alnorix.controlyourcalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.provider.CallLog;
import android.view.View;
import android.widget.TextView;

import alnorix.controlyourcalls.activities.ActualStateActivity;
import alnorix.controlyourcalls.activities.CallListActivity;
import alnorix.controlyourcalls.activities.ConfigurationActivity;
import alnorix.controlyourcalls.activities.ConsumeResumeActivity;
import alnorix.controlyourcalls.config.CallSettings;
import alnorix.controlyourcalls.config.GlobalSettings;
import alnorix.controlyourcalls.model.PhoneType;
import alnorix.controlyourcallsplus.activities.AllListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StatusTest {
	private PhoneProvider callLog;
	private CallSettings settings;
	private final long now = System.currentTimeMillis();

	@Before
	public void installedAndSetUp() {
		Screens.reset();
		callLog = PhoneProvider.register(CallLog.AUTHORITY);
		settings = CallSettings.getInstance(RuntimeEnvironment.getApplication());
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void firstLoadImportsTheLogAndShowsThePeriodAgainstItsLimits() throws InterruptedException {
		Screens.setupDone();
		settings.setLimitInMinutes(10);
		settings.save();
		// Outgoing calls of 60 and 120 seconds make 3 minutes consumed; the 300-second incoming
		// call is left out of the count.
		Screens.loggedCall(callLog, "612345678", 60, now - 60000, CallLog.Calls.OUTGOING_TYPE);
		Screens.loggedCall(callLog, "912345678", 120, now - 120000, CallLog.Calls.OUTGOING_TYPE);
		Screens.loggedCall(callLog, "612345678", 300, now - 180000, CallLog.Calls.INCOMING_TYPE);

		// The log is not yet marked as loaded, so the first launch imports it and a progress
		// dialog is the latest dialog.
		Activity status = Screens.launch();
		assertTrue(status instanceof ActualStateActivity);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		// The import finishes off the main thread. The loop waits up to 100 rounds of 50 ms,
		// idling the main looper each time so the posted result can reach the screen.
		for (int i = 0; i < 100 && !text(status, R.id.textConsumedTime).equals("3 min 0 s"); i++) {
			Thread.sleep(50);
			shadowOf(status.getMainLooper()).idle();
		}
		assertEquals("3 min 0 s", text(status, R.id.textConsumedTime));
		// The 10-minute limit less 3 minutes consumed leaves 7, and 180 of 600 seconds is 30%.
		assertEquals("7 min 0 s", text(status, R.id.textAvailableTime));
		assertEquals("30%", text(status, R.id.textTimePercent));
		assertEquals(View.GONE, status.findViewById(R.id.callsData).getVisibility());
		assertEquals(View.GONE, status.findViewById(R.id.linearLayoutAvailableSms).getVisibility());
		assertTrue(GlobalSettings.getInstance(status).isCallLogLoaded());
	}

	@Test
	public void countingByPhoneTypeSplitsMobileAndLandline() {
		Screens.setupDone();
		// Both logs are already marked as loaded, so no import runs on launch.
		GlobalSettings.getInstance(RuntimeEnvironment.getApplication()).markCallLogLoaded();
		GlobalSettings.getInstance(RuntimeEnvironment.getApplication()).markSmsLogLoaded();
		settings.setCountByPhoneType(true);
		settings.setCountry(PhoneType.es);
		settings.setMobileLimitInMinutes(10);
		settings.setLandlineLimitInMinutes(5);
		settings.setHasCallsLimit(true);
		settings.setMobileLimitInCalls(4);
		settings.setLandlineLimitInCalls(4);
		settings.save();
		Screens.loggedCall(callLog, "612345678", 60, now - 60000, CallLog.Calls.OUTGOING_TYPE);
		Screens.loggedCall(callLog, "912345678", 120, now - 120000, CallLog.Calls.OUTGOING_TYPE);

		Activity status = Screens.launch();
		// Mobile has used 60 seconds and 1 of 4 calls, leaving 3 calls. Landline has used 120
		// seconds of 5 minutes, leaving 3 minutes.
		assertEquals("1 min 0 s", text(status, R.id.textConsumedMobileTime));
		assertEquals("2 min 0 s", text(status, R.id.textConsumedLandlineTime));
		assertEquals("3 min 0 s", text(status, R.id.textAvailableLandlineTime));
		assertEquals("3", text(status, R.id.textAvailableMobileCalls));
		assertEquals(View.VISIBLE, status.findViewById(R.id.mobileCallsData).getVisibility());
	}

	@Test
	public void startShowsThePlusChangeLogFirstThenTheChangeLog() {
		GlobalSettings global = GlobalSettings.getInstance(RuntimeEnvironment.getApplication());
		global.markInstallationDone();
		global.markCallLogLoaded();
		global.markSmsLogLoaded();
		// Only installation and the logs are marked, so neither version's start dialog has been
		// seen yet, and the plus change log comes first.
		Screens.launch();
		AlertDialog plus = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(plus.findViewById(R.id.layoutVersionData) != null);
		plus.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the click posted before the version flag is
		// checked.
		shadowOf(plus.getContext().getMainLooper()).idle();
		assertTrue(!global.isOlderThanPlusVersion());

		// A second launch shows a different dialog, the app's change log, and marks the app
		// version as run.
		Screens.launch();
		Dialog changeLog = ShadowDialog.getLatestDialog();
		assertTrue(changeLog != plus && changeLog.isShowing());
		assertTrue(!global.isOlderThanAppVersion());
	}

	/** The vote prompt, which shows for an install over two months old. */
	private Dialog votePrompt() {
		GlobalSettings global = GlobalSettings.getInstance(RuntimeEnvironment.getApplication());
		global.markInstallationDone();
		global.markCallLogLoaded();
		global.markSmsLogLoaded();
		global.markAppVersionExecuted();
		global.markPlusAppVersionExecuted();
		// The install time is set 120 days back, over two months. Every other start dialog is
		// marked as seen, so the vote prompt is the latest dialog.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("alnorix.controlyourcalls").firstInstallTime = now - 120L * 24 * 3600 * 1000;

		Screens.launch();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void votePromptShowsForAnInstallOverTwoMonthsOldUntilVoted() {
		GlobalSettings global = GlobalSettings.getInstance(RuntimeEnvironment.getApplication());
		Dialog vote = votePrompt();
		vote.findViewById(R.id.buttonVote).performClick();
		// The vote button starts an intent for this package's store page, closes the prompt, and
		// stops it from showing again.
		Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("market://details?id=alnorix.controlyourcalls", market.getDataString());
		assertTrue(!vote.isShowing());
		assertTrue(!global.shouldShowVoteForUs());
	}

	@Test
	public void voteWithNoAppForTheStoreLinkClosesThePromptWithAToast() {
		Dialog vote = votePrompt();
		// With activity checking on, Robolectric throws ActivityNotFoundException for an intent no
		// activity handles. The prompt still closes, and a toast reports the missing app.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		vote.findViewById(R.id.buttonVote).performClick();
		assertTrue(!vote.isShowing());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_web_program), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void headerIconsOpenChartsCallListAndConfiguration() {
		Screens.setupDone();
		Activity status = Screens.launch();
		status.findViewById(R.id.imageGraphsHeader).performClick();
		assertEquals(ConsumeResumeActivity.class.getName(), shadowOf(status).getNextStartedActivity().getComponent().getClassName());
		status.findViewById(R.id.imageCallListHeader).performClick();
		assertEquals(CallListActivity.class.getName(), shadowOf(status).getNextStartedActivity().getComponent().getClassName());
		status.findViewById(R.id.imageConfigHeader).performClick();
		assertEquals(ConfigurationActivity.class.getName(), shadowOf(status).getNextStartedActivity().getComponent().getClassName());

		// The commit writes the flag to the global preferences at once, and reset makes the next
		// launch read it afresh. With PDA true, the call-list icon opens the plus list instead.
		RuntimeEnvironment.getApplication().getSharedPreferences("CallometerGlobal", 0).edit().putBoolean("PDA", true).commit();
		Screens.reset();
		status = Screens.launch();
		status.findViewById(R.id.imageCallListHeader).performClick();
		assertEquals(AllListActivity.class.getName(), shadowOf(status).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shareOffersStoreTextAndMailWithAToastWhenNothingHandlesIt() {
		Screens.setupDone();
		Activity status = Screens.launch();
		status.findViewById(R.id.imageShareHeader).performClick();
		// Item 1 of the share menu sends the recommendation text.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent share = shadowOf(status).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(status.getString(R.string.recommendation_body), share.getStringExtra(Intent.EXTRA_TEXT));

		status.findViewById(R.id.imageShareHeader).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		// Item 2 wraps a mailto intent in a chooser, so the mail intent is read from its
		// EXTRA_INTENT.
		Intent chooser = shadowOf(status).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(mail.getDataString().startsWith("mailto:"));

		// With activity checking on, nothing handles item 0, so a toast appears and no activity is
		// recorded as started.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		status.findViewById(R.id.imageShareHeader).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(status.getString(R.string.no_web_program), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(status).getNextStartedActivity());
	}
}
