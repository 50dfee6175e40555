/*
 * Robolectric tests walk the first-run setup wizard as a user would: they click Next and Previous,
 * fill in fields, follow the intent each finishing screen starts, and then check what CallSettings
 * and GlobalSettings hold. Every test begins after Screens.reset(). next() is the shared step: it
 * clicks, requires the screen to finish, and starts the screen the click opened. Other tests cover
 * the splash's delayed hand-off, the help dialogs and the options that snap back to a paid-version
 * dialog.
 */
package alnorix.controlyourcalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import alnorix.controlyourcalls.activities.ActualStateActivity;
import alnorix.controlyourcalls.activities.wizard.Wizard1SplashActivity;
import alnorix.controlyourcalls.activities.wizard.Wizard2ImportDataActivity;
import alnorix.controlyourcalls.activities.wizard.Wizard2WelcomeActivity;
import alnorix.controlyourcalls.activities.wizard.Wizard3LimitTypeActivity;
import alnorix.controlyourcalls.activities.wizard.Wizard4TotalLimitsActivity;
import alnorix.controlyourcalls.activities.wizard.Wizard5CallVipNumbersActivity;
import alnorix.controlyourcalls.activities.wizard.Wizard6SmsLimitsActivity;
import alnorix.controlyourcalls.activities.wizard.Wizard7SmsVipNumbersActivity;
import alnorix.controlyourcalls.activities.wizard.Wizard8ExplanationActivity;
import alnorix.controlyourcalls.config.CallSettings;
import alnorix.controlyourcalls.config.GlobalSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WizardTest {

	@Before
	public void freshInstall() {
		// Runs before every test, so each test starts from what Screens.reset() leaves.
		Screens.reset();
	}

	/** Clicks the view and starts the screen the click opened. */
	private static Activity next(Activity screen, int buttonId) {
		screen.findViewById(buttonId).performClick();
		// A click that leaves the screen open fails here, before the intent queue is read.
		assertTrue(screen.isFinishing());
		// Robolectric's getNextStartedActivity removes and returns the first intent the screen
		// started, or null if it started none.
		return Screens.start(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void firstStartOpensTheSplashWhichATouchMovesOn() throws InterruptedException {
		Activity splash = Screens.launch();
		assertTrue(splash instanceof Wizard1SplashActivity);

		// The touch goes straight to onTouchEvent, as an ACTION_DOWN at (10, 10) with the current
		// uptime.
		long now = SystemClock.uptimeMillis();
		splash.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// The splash finishes some time after the touch, so this polls at most 50 times 100 ms,
		// about 5 s. If it never finishes, the check below finds no intent and fails.
		for (int i = 0; i < 50 && !splash.isFinishing(); i++) {
			Thread.sleep(100);
		}
		assertEquals(Wizard2WelcomeActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void splashLeftWithBackOpensNothingAfterwards() throws InterruptedException {
		Activity splash = Screens.launch();
		splash.onBackPressed();
		assertTrue(splash.isFinishing());
		// Joins every live thread whose class is named SplashWaitThread, so anything it would
		// start has happened before the null check. A thread that has already ended is not listed.
		for (Thread waiting : Thread.getAllStackTraces().keySet()) {
			if (waiting.getClass().getSimpleName().equals("SplashWaitThread")) {
				waiting.join();
			}
		}
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void wizardGoesForwardToTheStatusScreenAndMarksSetupDone() {
		Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), Wizard2WelcomeActivity.class));
		screen = next(screen, R.id.nextScreen);
		assertTrue(screen instanceof Wizard2ImportDataActivity);
		((CheckBox) screen.findViewById(R.id.checkImportData)).setChecked(false);
		screen = next(screen, R.id.nextScreen);
		assertTrue(screen instanceof Wizard3LimitTypeActivity);
		((EditText) screen.findViewById(R.id.textFirstDayOfBilling)).setText("15");
		screen = next(screen, R.id.nextScreen);
		assertTrue(screen instanceof Wizard4TotalLimitsActivity);
		// Emptying the field before appending makes the stored value 300, not the screen's preset
		// text followed by 300.
		EditText minutes = (EditText) screen.findViewById(R.id.textTimeLimit);
		minutes.setText("");
		minutes.append("300");
		screen = next(screen, R.id.nextScreen);
		assertTrue(screen instanceof Wizard5CallVipNumbersActivity);
		screen = next(screen, R.id.nextScreen);
		assertTrue(screen instanceof Wizard6SmsLimitsActivity);
		((CheckBox) screen.findViewById(R.id.checkBoxHasSmsLimit)).setChecked(true);
		((EditText) screen.findViewById(R.id.textSmsLimit)).setText("50");
		screen = next(screen, R.id.nextScreen);
		assertTrue(screen instanceof Wizard7SmsVipNumbersActivity);
		screen = next(screen, R.id.nextScreen);
		assertTrue(screen instanceof Wizard8ExplanationActivity);
		// The last step is clicked directly instead of through next(), because the status screen
		// is only checked by class name and never started.
		screen.findViewById(R.id.nextScreen).performClick();
		assertEquals(ActualStateActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		assertFalse(GlobalSettings.getInstance(screen).needsInstallSetup());
		// The values below are read through getInstance after Screens.reset(), so they show which
		// of the wizard's saves reset keeps.
		Screens.reset();
		CallSettings stored = CallSettings.getInstance(screen);
		assertEquals(15, stored.getFirstDayOfBilling());
		assertEquals(300, stored.getLimitInMinutes());
		assertTrue(stored.isSmsLimitActive());
		assertEquals(50, stored.getSmsLimit());
		// Unchecked import: only calls from now on count, and that survives a restart.
		assertNotNull(stored.getInitialDate());
	}

	@Test
	public void importChoiceCheckedCountsAllLoggedCallsAfterARestart() {
		// Reset first, so the final null check does not depend on a date set before this test.
		CallSettings.getInstance(RuntimeEnvironment.getApplication()).resetInitialDate();
		Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), Wizard2ImportDataActivity.class));
		assertFalse(((CheckBox) screen.findViewById(R.id.checkImportData)).isChecked());
		((CheckBox) screen.findViewById(R.id.checkImportData)).setChecked(true);
		screen.findViewById(R.id.nextScreen).performClick();
		Screens.reset();
		// A ticked import leaves no initial date, the opposite of the unchecked walk above, where
		// a date is stored.
		assertNull(CallSettings.getInstance(screen).getInitialDate());
	}

	@Test
	public void stepFiveGoesBackToTheLimitsStepAndStepsBackSave() {
		Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), Wizard5CallVipNumbersActivity.class));
		screen = next(screen, R.id.previousScreen);
		assertTrue(screen instanceof Wizard4TotalLimitsActivity);
		((EditText) screen.findViewById(R.id.textCallsLimit)).setText("40");
		((CheckBox) screen.findViewById(R.id.checkBoxHasCallsLimit)).setChecked(true);
		// Going back from step 4 must save its fields: the limit of 40 calls and its switch are
		// read on the step-3 screen that opens.
		screen = next(screen, R.id.previousScreen);
		assertTrue(screen instanceof Wizard3LimitTypeActivity);
		assertEquals(40, CallSettings.getInstance(screen).getLimitInCalls());
		assertTrue(CallSettings.getInstance(screen).isCallLimitActive());
		screen = next(screen, R.id.previousScreen);
		assertTrue(screen instanceof Wizard2ImportDataActivity);
		screen = next(screen, R.id.previousScreen);
		assertTrue(screen instanceof Wizard2WelcomeActivity);
	}

	@Test
	public void tutorialAndLimitTypeHelpShowOneParagraphPerEntry() {
		Activity welcome = Screens.start(new Intent(RuntimeEnvironment.getApplication(), Wizard2WelcomeActivity.class));
		welcome.findViewById(R.id.buttonTutorial).performClick();
		// The helpLayout in the latest dialog Robolectric saw shown must hold one child view per
		// string in the array.
		assertEquals(welcome.getResources().getStringArray(R.array.tutorial).length,
				((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.helpLayout)).getChildCount());

		Activity limitType = Screens.start(new Intent(welcome, Wizard3LimitTypeActivity.class));
		limitType.findViewById(R.id.imageInfoHeader).performClick();
		assertEquals(welcome.getResources().getStringArray(R.array.help_wizard_3).length,
				((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.helpLayout)).getChildCount());
	}

	@Test
	public void paidOptionsSnapBackAndShowThePaidDialog() {
		Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), Wizard3LimitTypeActivity.class));
		Spinner counterType = (Spinner) screen.findViewById(R.id.spinnerCounterType);
		// Index 2, the third counter type, is one the test expects the screen to refuse.
		counterType.setSelection(2);
		// Spinner selection callbacks are posted to the main looper, so it is idled before
		// checking that the choice snapped back to index 0.
		shadowOf(screen.getMainLooper()).idle();
		assertEquals(0, counterType.getSelectedItemPosition());
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.buttonSee));

		screen = Screens.start(new Intent(screen, Wizard4TotalLimitsActivity.class));
		CheckBox different = (CheckBox) screen.findViewById(R.id.checkBoxHasDifferentNumbersLimit);
		// Unlike the spinner, the checkbox reverts during setChecked itself, with no looper idle.
		different.setChecked(true);
		assertFalse(different.isChecked());
	}
}
