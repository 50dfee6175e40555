/*
 * Robolectric tests of the consumption charts screen. Setup seeds two one-minute outgoing calls
 * from the last two minutes under a 100-minute limit. One test opens ConsumeResumeActivity, reads
 * the chart view held in the timeChart layout and drives it with synthetic swipes, checking
 * titles, points, the limit line, labels and the toasts that report each change of period or kind.
 * The other answers the first-time hint.
 */
package alnorix.controlyourcalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CallLog;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import alnorix.controlyourcalls.activities.ConsumeResumeActivity;
import alnorix.controlyourcalls.config.CallSettings;
import alnorix.controlyourcalls.config.GlobalSettings;

import org.achartengine.GraphicalView;
import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChartsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void callsOfToday() {
		Screens.reset();
		Screens.setupDone();
		CallSettings.getInstance(app).setLimitInMinutes(100);
		PhoneProvider callLog = PhoneProvider.register(CallLog.AUTHORITY);
		long now = System.currentTimeMillis();
		Screens.loggedCall(callLog, "612345678", 60, now - 120000, CallLog.Calls.OUTGOING_TYPE);
		Screens.loggedCall(callLog, "612345679", 60, now - 60000, CallLog.Calls.OUTGOING_TYPE);
	}

	/**
	 * Assumes the chart is the layout's first child. The test looks it up again after each swipe
	 * instead of keeping the old view.
	 */
	private static GraphicalView chart(Activity screen) {
		return (GraphicalView) ((LinearLayout) screen.findViewById(R.id.timeChart)).getChildAt(0);
	}

	/**
	 * Scans only the first series and matches both coordinates exactly: x is a month number or a
	 * day of the month, y the minutes.
	 */
	private static boolean hasPoint(GraphicalView chart, double x, double y) {
		for (double[] point : chart.dataset.series.get(0).points) {
			if (point[0] == x && point[1] == y) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sends only a down at the start point and an up at the end point, both with the same time and
	 * no moves between. Idling the looper lets any chart change or toast finish before the checks.
	 */
	private static void swipe(GraphicalView chart, float fromX, float fromY, float toX, float toY) {
		long time = SystemClock.uptimeMillis();
		chart.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		chart.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, toX, toY, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void chartsShowTheStoredCallsAgainstTheLimitAndSwipesChangePeriodAndKind() {
		Activity screen = Screens.start(new Intent(app, ConsumeResumeActivity.class));
		int month = new DateTime().getMonthOfYear();
		// A monthly plan opens on the year chart: this period's two minutes, under the limit line.
		GraphicalView year = chart(screen);
		assertTrue(year.renderer.title.contains(String.valueOf(new DateTime().getYear())));
		assertTrue(hasPoint(year, month, 2.0));
		assertEquals(100.0, year.renderer.seriesRenderers.get(0).limit, 0);
		// x runs from 1 to 12, so the short month name is the label at index month but is read
		// from the array at month - 1.
		assertEquals(app.getResources().getStringArray(R.array.months_reduce)[month - 1], year.renderer.xLabels.get(month));

		// A right-to-left swipe on the current year's chart only brings the warningInActualYear
		// toast.
		swipe(year, 300, 100, 100, 100);
		assertEquals(app.getString(R.string.warningInActualYear), ShadowToast.getTextOfLatestToast());

		// An upward swipe, y from 300 to 100, turns the year chart into this month's chart of days
		// and shows the month-graph toast.
		swipe(chart(screen), 100, 300, 100, 100);
		GraphicalView days = chart(screen);
		assertEquals(app.getString(R.string.monthGraphToast), ShadowToast.getTextOfLatestToast());
		String monthName = app.getResources().getStringArray(R.array.months)[month - 1];
		assertTrue(days.renderer.title.contains(monthName));
		// Both calls of today merge into one day's bar.
		assertTrue(hasPoint(days, new DateTime().getDayOfMonth(), 2.0));

		// A left-to-right swipe moves the day chart away from the current month, so its title no
		// longer names it.
		swipe(days, 100, 100, 300, 100);
		assertFalse(chart(screen).renderer.title.contains(monthName));

		// Another upward swipe switches the kind of data, as the SMS-graph toast reports.
		swipe(chart(screen), 100, 300, 100, 100);
		assertEquals(app.getString(R.string.smsGraphToast), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void firstTimeHintStopsShowingWhenAnsweredOff() {
		// The hint opens the first time the screen starts. Its negative button stores that it
		// should not come back and closes it.
		Screens.start(new Intent(app, ConsumeResumeActivity.class));
		AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
		hint.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(GlobalSettings.getInstance(app).isFirstTimeInGraph());
		assertFalse(hint.isShowing());
	}
}
