/*
 * Drives the plain and the plus call lists over one scene set before each test: a saved VIP number
 * and two outgoing calls in the phone's log, with rounding to the minute on. The VIP call is two
 * minutes old and 30 seconds long; the other is one minute old and 61 seconds long. Each test
 * reads rows and totals, long-presses the newest row to mark it as not a call, checks the stored
 * flags, and opens the info dialog from the header.
 */
package alnorix.controlyourcalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.CallLog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import alnorix.controlyourcalls.activities.CallListActivity;
import alnorix.controlyourcalls.config.CallSettings;
import alnorix.controlyourcalls.model.NamedValue;
import alnorix.controlyourcallsplus.activities.AllListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final long now = System.currentTimeMillis();

	@Before
	public void callsOfThisPeriod() {
		// Clears the settings singletons first, so the VIP entry and the rounding set here go into
		// fresh settings and are saved before any screen reads them.
		Screens.reset();
		Screens.setupDone();
		CallSettings settings = CallSettings.getInstance(app);
		settings.getVipCallsList().add(new NamedValue("Home", "612345670"));
		settings.setRoundDurationToMinutes(true);
		settings.save();
		PhoneProvider callLog = PhoneProvider.register(CallLog.AUTHORITY);
		Screens.loggedCall(callLog, "612345670", 30, now - 120000, CallLog.Calls.OUTGOING_TYPE);
		Screens.loggedCall(callLog, "612345678", 61, now - 60000, CallLog.Calls.OUTGOING_TYPE);
	}


	@Test
	public void callListShowsThePeriodsCallsAndALongPressMarksOneAsNotACall() {
		Activity list = Screens.start(new Intent(app, CallListActivity.class));
		assertEquals(app.getString(R.string.text_vips) + " 612345670", ((TextView) list.findViewById(R.id.textVips)).getText().toString());
		LinearLayout rows = (LinearLayout) list.findViewById(R.id.listLayout);
		assertEquals(2, rows.getChildCount());
		// Rows run newest first, so row 0 is the 61-second call, shown at its exact length
		// although rounding is on.
		View newest = rows.getChildAt(0);
		assertEquals("612345678", ((TextView) newest.findViewById(R.id.textPhoneNumber)).getText().toString());
		assertEquals("1 min 1 s", ((TextView) newest.findViewById(R.id.textDuration)).getText().toString());

		newest.performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Flags read oldest first, so YN means the VIP call is still a call and the newest one is
		// not.
		assertEquals("YN", Screens.phoneCallFlags());
		assertEquals(View.VISIBLE, newest.findViewById(R.id.imageType).getVisibility());

		list.findViewById(R.id.imageInfoHeader).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void plusListsShowPeriodsWithTotalsNavigationAndToggling() {
		ContentValues sms = new ContentValues();
		sms.put("address", "612345670");
		sms.put("body", "hi");
		sms.put("date", now - 30000);
		sms.put("type", 2);
		PhoneProvider.register("sms").insert(Uri.parse("content://sms"), sms);
		// Added to the in-memory settings only, without save, once the SMS is in the provider
		// registered under sms.
		CallSettings.getInstance(app).getVipSmsList().add(new NamedValue("Home", "612345670"));

		Activity all = Screens.start(new Intent(app, AllListActivity.class));
		TabHost tabs = ((android.app.TabActivity) all).getTabHost();
		// A tab's content is an intent, started here as its own activity; llamadas is the calls
		// tab's tag.
		Activity calls = Screens.start(shadowOf(shadowOf(tabs).getSpecByTag("llamadas")).getContentAsIntent());
		// Rounded to the minute, with hours; the VIP call is not billed but counts in the total.
		assertEquals(String.format(app.getString(R.string.total_text), "0:03:00", 2),
				((TextView) calls.findViewById(R.id.textTotal)).getText().toString());
		// On the newest row, 61 seconds rounds up to 2:00 and no separate real length shows. On
		// the VIP row, 0:00 is billed and the real 30 seconds rounds to 1:00. The total is 2:00 +
		// 1:00 = 0:03:00.
		LinearLayout rows = (LinearLayout) calls.findViewById(R.id.listLayout);
		View newest = rows.getChildAt(0);
		assertEquals("2:00", ((TextView) newest.findViewById(R.id.textDuration)).getText().toString());
		assertEquals(View.GONE, newest.findViewById(R.id.textRealDuration).getVisibility());
		assertEquals("0:00", ((TextView) rows.getChildAt(1).findViewById(R.id.textDuration)).getText().toString());
		assertEquals("1:00", ((TextView) rows.getChildAt(1).findViewById(R.id.textRealDuration)).getText().toString());
		ImageView next = (ImageView) calls.findViewById(R.id.imageNext);
		assertEquals(View.GONE, next.getVisibility());

		newest.performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("YN", Screens.phoneCallFlags());

		// The previous period holds neither call, and going back makes the next arrow appear; next
		// returns both rows, the marked one included.
		calls.findViewById(R.id.imagePrevious).performClick();
		assertEquals(View.VISIBLE, next.getVisibility());
		assertEquals(0, ((LinearLayout) calls.findViewById(R.id.listLayout)).getChildCount());
		next.performClick();
		assertEquals(2, ((LinearLayout) calls.findViewById(R.id.listLayout)).getChildCount());

		Activity messages = Screens.start(shadowOf(shadowOf(tabs).getSpecByTag("sms")).getContentAsIntent());
		assertEquals(String.format(app.getString(R.string.sms_total_text), 1),
				((TextView) messages.findViewById(R.id.textTotal)).getText().toString());
		View row = ((LinearLayout) messages.findViewById(R.id.listLayout)).getChildAt(0);
		// The one message went to the VIP SMS number, and its row shows the type icon.
		assertEquals(View.VISIBLE, row.findViewById(R.id.imageType).getVisibility());

		all.findViewById(R.id.imageInfoHeader).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
