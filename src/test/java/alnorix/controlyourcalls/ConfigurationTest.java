/*
 * Robolectric tests of the settings screens. A tab activity is built from the intent in its
 * TabHost spec and attached to the host as parent, its fields are edited, and pausing the tab
 * saves them. Values are then read back through CallSettings.getInstance after Screens.reset. A
 * fake contacts provider lets the picker flow finish through receiveResult, and the tests cover
 * VIP numbers, the wizard VIP step, paid-option dialogs, warning switches and the test tab's
 * actions, including the threaded data update.
 */
package alnorix.controlyourcalls;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import alnorix.controlyourcalls.activities.ConfigurationActivity;
import alnorix.controlyourcalls.activities.ConfigurationVipNumbers;
import alnorix.controlyourcalls.activities.wizard.Wizard1SplashActivity;
import alnorix.controlyourcalls.activities.wizard.Wizard5CallVipNumbersActivity;
import alnorix.controlyourcalls.config.CallSettings;
import alnorix.controlyourcalls.model.NamedValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Registered under the contacts authority in every setup; contact() writes into it.
	 */
	private PhoneProvider contacts;

	@Before
	public void installed() {
		Screens.reset();
		Screens.setupDone();
		contacts = PhoneProvider.register(ContactsContract.AUTHORITY);
	}

	/** A tab's screen, started from the tab's own intent inside its tab host, as Android embeds it. */
	private static ActivityController<? extends Activity> tab(TabActivity host, String tag) {
		Intent intent = shadowOf(shadowOf(host.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(Screens.activityClass(intent), intent);
		// The parent is set before setup runs the lifecycle, so creation already sees the host.
		// The host's current activity is set afterwards, so the host reports this tab as current.
		shadowOf(controller.get()).setParent(host);
		controller.setup();
		shadowOf(host).setCurrentActivity(controller.get());
		return controller;
	}

	/**
	 * Depth-first search that returns the first EditText under the view, or null. It reaches the
	 * dialog's input field, which has no id.
	 */
	private static EditText editText(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			EditText found = editText(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Writes a Contacts row whose HAS_PHONE_NUMBER is the string 1 or 0, plus one Phone row per
	 * number, all tied by the same id. A contact with no numbers gets 0 and no phone rows.
	 */
	private void contact(int id, String name, String... numbers) {
		ContentValues contact = new ContentValues();
		contact.put(ContactsContract.Contacts._ID, id);
		contact.put(ContactsContract.Contacts.DISPLAY_NAME, name);
		contact.put(ContactsContract.Contacts.HAS_PHONE_NUMBER, numbers.length > 0 ? "1" : "0");
		contacts.insert(ContactsContract.Contacts.CONTENT_URI, contact);
		for (String number : numbers) {
			ContentValues phone = new ContentValues();
			phone.put(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, id);
			phone.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
			contacts.insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phone);
		}
	}

	/**
	 * Result the picker would return: the Contacts URI with the contact id appended.
	 */
	private static Intent picked(int id) {
		return new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(id)));
	}

	@Test
	public void limitsTabSavesEveryLimitOnPauseAndPaidOptionsSnapBack() {
		TabActivity configuration = (TabActivity) Screens.start(new Intent(app, ConfigurationActivity.class));
		ActivityController<? extends Activity> limitsTab = tab(configuration, "limites");
		Activity limits = limitsTab.get();
		((EditText) limits.findViewById(R.id.textTimeLimit)).setText("45");
		((CheckBox) limits.findViewById(R.id.checkBoxHasCallsLimit)).setChecked(true);
		// Checking the calls-limit box shows the calls-limit layout at once.
		assertEquals(View.VISIBLE, limits.findViewById(R.id.totalCallsLimitLayout).getVisibility());
		((EditText) limits.findViewById(R.id.textCallsLimit)).setText("30");
		((EditText) limits.findViewById(R.id.textFirstDayOfBilling)).setText("");
		((EditText) limits.findViewById(R.id.textFirstDayOfBilling)).append("2");
		((EditText) limits.findViewById(R.id.textFirstDayOfBilling)).append("9");
		((CheckBox) limits.findViewById(R.id.checkBoxHasSmsLimit)).setChecked(true);
		((EditText) limits.findViewById(R.id.textSmsLimit)).setText("100");
		Spinner period = (Spinner) limits.findViewById(R.id.spinnerLimitType);
		// Position 1 of the period spinner is stored as DAY, as checked below. Idling lets the
		// selection callback run before the pause.
		period.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		// Pausing the tab is what writes its fields.
		limitsTab.pause();

		Screens.reset();
		CallSettings stored = CallSettings.getInstance(app);
		assertEquals(45, stored.getLimitInMinutes());
		assertEquals(30, stored.getLimitInCalls());
		assertTrue(stored.isCallLimitActive());
		// The field was cleared and then got 2 and 9 as two one-character appends, giving 29.
		assertEquals(29, stored.getFirstDayOfBilling());
		assertEquals(100, stored.getSmsLimit());
		assertEquals("DAY", stored.getPeriodType());

		// Position 2 is a paid option. The spinner snaps back to 0, not to the earlier 1, and the
		// paid dialog opens; its cancel button closes it.
		period.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, period.getSelectedItemPosition());
		Dialog paid = ShadowDialog.getLatestDialog();
		assertTrue(paid.isShowing());
		paid.findViewById(R.id.buttonCancel).performClick();
		assertFalse(paid.isShowing());
	}

	@Test
	public void unitedTabIsPaidAndItsDialogOpensThePlusStorePage() {
		TabActivity configuration = (TabActivity) Screens.start(new Intent(app, ConfigurationActivity.class));
		// Choosing the paid united tab leaves tab 0 current and opens the paid dialog. Its See
		// button starts the plus store page and closes the dialog.
		configuration.getTabHost().setCurrentTabByTag("united");
		assertEquals(0, configuration.getTabHost().getCurrentTab());
		Dialog paid = ShadowDialog.getLatestDialog();
		paid.findViewById(R.id.buttonSee).performClick();
		assertEquals("market://details?id=alnorix.controlyourcallsplus",
				shadowOf(app).getNextStartedActivity().getDataString());
		assertFalse(paid.isShowing());
	}

	@Test
	public void vipTabAddsTypedAndPickedNumbersRefusesDuplicatesAndDeletesAfterAQuestion() {
		ConfigurationVipNumbers vip = (ConfigurationVipNumbers) Screens.start(new Intent(app, ConfigurationVipNumbers.class));
		// The add button is on the host screen while the list is in the calls tab activity, so the
		// test keeps both.
		ActivityController<? extends Activity> callsTab = tab(vip, "numeros_vip_llamadas");
		Activity calls = callsTab.get();

		// The typed +34 612 345 678 is stored normalized, so the lookup by 612345678 finds it.
		vip.findViewById(R.id.buttonAddVIPNumber).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		editText(ask.getWindow().getDecorView()).setText("+34 612 345 678");
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(CallSettings.getInstance(app).isVipCallNumber("612345678"));

		// The same number typed plainly normalizes to the stored one and is refused with a toast.
		vip.findViewById(R.id.buttonAddVIPNumber).performClick();
		ask = ShadowAlertDialog.getLatestAlertDialog();
		editText(ask.getWindow().getDecorView()).setText("612345678");
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.contact_already_vip), ShadowToast.getTextOfLatestToast());

		// Confirming with the field left empty gives the no-phone-number toast.
		vip.findViewById(R.id.buttonAddVIPNumber).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.contact_without_phone_number), ShadowToast.getTextOfLatestToast());

		// Ann has a single number, so picking her adds it at once, with no choice dialog, as the
		// second list entry after the typed number.
		contact(7, "Ann", "600 111 222");
		vip.findViewById(R.id.buttonAddVIPNumber).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent pick = shadowOf(vip).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(vip).receiveResult(pick, Activity.RESULT_OK, picked(7));
		ListView list = (ListView) calls.findViewById(android.R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Ann", ((NamedValue) list.getAdapter().getItem(1)).getName());

		// The row view is built from the adapter. Its delete button asks first, and only the
		// positive answer removes the entry.
		View row = list.getAdapter().getView(1, null, list);
		row.findViewById(R.id.imageButtonDeleteVipNumber).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		// After the pause saves the list, one VIP call number is left and Ann's is gone.
		callsTab.pause();
		Screens.reset();
		assertEquals(1, CallSettings.getInstance(app).getVipCallsList().size());
		assertFalse(CallSettings.getInstance(app).isVipCallNumber("600111222"));

		// Tab 1 holds the SMS VIP list. A number added while it is current goes only to that list,
		// not to the calls list.
		vip.getTabHost().setCurrentTab(1);
		ActivityController<? extends Activity> smsTab = tab(vip, "numeros_vip_sms");
		vip.findViewById(R.id.buttonAddVIPNumber).performClick();
		ask = ShadowAlertDialog.getLatestAlertDialog();
		editText(ask.getWindow().getDecorView()).setText("600 555 666");
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		smsTab.pause();
		Screens.reset();
		assertTrue(CallSettings.getInstance(app).isVipSmsNumber("600555666"));
		assertFalse(CallSettings.getInstance(app).isVipCallNumber("600555666"));
	}

	@Test
	public void wizardVipStepAddsOneOfAContactsSeveralNumbers() {
		// Bob has two numbers, so picking him opens a list dialog. Item 1 stores the second
		// number, normalized to 600111444, and the first is not stored.
		contact(8, "Bob", "600 111 333", "600 111 444");
		Activity step = Screens.start(new Intent(app, Wizard5CallVipNumbersActivity.class));
		step.findViewById(R.id.buttonAddVIPNumber).performClick();
		Intent pick = shadowOf(step).getNextStartedActivityForResult().intent;
		assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());
		shadowOf(step).receiveResult(pick, Activity.RESULT_OK, picked(8));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertTrue(CallSettings.getInstance(app).isVipCallNumber("600111444"));
		assertFalse(CallSettings.getInstance(app).isVipCallNumber("600111333"));
	}

	@Test
	public void warningsTabTogglesTheSwitchesAndSavesThemOnPause() {
		TabActivity configuration = (TabActivity) Screens.start(new Intent(app, ConfigurationActivity.class));
		ActivityController<? extends Activity> warningsTab = tab(configuration, "warnings");
		Activity warnings = warningsTab.get();
		ListView list = (ListView) warnings.findViewById(android.R.id.list);
		// Item 2 starts checked. After the clicks on items 2 and 1 and the pause, vibration at the
		// limit is off, hours are shown, and the 25% warning stays on.
		assertTrue(list.isItemChecked(2));
		list.performItemClick(null, 2, 2);
		list.performItemClick(null, 1, 1);
		warningsTab.pause();
		Screens.reset();
		assertFalse(CallSettings.getInstance(app).isVibrateWarnAtLimit());
		assertTrue(CallSettings.getInstance(app).isShowHours());
		assertTrue(CallSettings.getInstance(app).isWarn25Percent());
	}

	@Test
	public void testTabShowsDaysRunsWizardVibratesAndUpdatesData() throws InterruptedException {
		TabActivity configuration = (TabActivity) Screens.start(new Intent(app, ConfigurationActivity.class));
		ActivityController<? extends Activity> testTab = tab(configuration, "test");
		Activity test = testTab.get();
		ListView list = (ListView) test.findViewById(android.R.id.list);

		// Item 0 toasts the days left in the period, in singular or plural. Item 2 restarts the
		// wizard at its splash screen. Item 6 plays four 500 ms buzzes with 200 ms pauses between.
		list.performItemClick(null, 0, 0);
		assertTrue(ShadowToast.getTextOfLatestToast().matches("\\d+ days? left in this period"));
		list.performItemClick(null, 2, 2);
		assertEquals(Wizard1SplashActivity.class.getName(), shadowOf(test).getNextStartedActivity().getComponent().getClassName());
		list.performItemClick(null, 6, 6);
		assertArrayEquals(new long[] { 0, 500, 200, 500, 200, 500, 200, 500 },
				shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());

		// Logged after the screen opened, so the update has a call to flag.
		PhoneProvider callLog = PhoneProvider.register(CallLog.AUTHORITY);
		Screens.loggedCall(callLog, "612345678", 60, System.currentTimeMillis() - 60000, CallLog.Calls.OUTGOING_TYPE);
		Dialog progress;
		// While the update waits for the call log, held here, nothing is finished.
		synchronized (callLog) {
			// Item 8 shows a progress dialog and does the update on another thread. That thread
			// waits on this lock, which is why the main looper can still be idled here.
			list.performItemClick(null, 8, 8);
			progress = ShadowDialog.getLatestDialog();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(app.getString(R.string.finished).equals(ShadowToast.getTextOfLatestToast()));
		}
		assertTrue(progress instanceof ProgressDialog);
		// Polls up to 100 times, 50 ms apart, for about 5 seconds. Each idle runs what the worker
		// posted to the main thread, such as closing the dialog and the finished toast.
		for (int i = 0; i < 100 && progress.isShowing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(progress.isShowing());
		assertEquals(app.getString(R.string.finished), ShadowToast.getTextOfLatestToast());
		// The single logged call ends up flagged as a phone call.
		assertEquals("Y", Screens.phoneCallFlags());
	}
}
