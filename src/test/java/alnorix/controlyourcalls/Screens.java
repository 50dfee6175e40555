/*
 * Helps the tests prepare app state and start screens. Tests call reset first to drop the settings
 * singletons, then setupDone and loggedCall to shape the installed state and the phone's call log.
 * They then bring screens up with launch, follow or start: start runs an activity's lifecycle, and
 * follow keeps starting whatever a finishing activity started next. phoneCallFlags and texts read
 * results back.
 */
package alnorix.controlyourcalls;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import alnorix.controlyourcalls.config.CallSettings;
import alnorix.controlyourcalls.config.GlobalSettings;
import alnorix.controlyourcalls.db.CallRepository;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts screens the way Android does: the launcher activity named by the manifest, then each
 * activity a screen hands on to when it closes itself at once.
 */
public final class Screens {

	/**
	 * The settings singletons outlive a test inside Robolectric's sandbox; a test starts, as a
	 * fresh process does, with none.
	 */
	public static void reset() {
		try {
			for (Class<?> type : new Class<?>[] { CallSettings.class, GlobalSettings.class }) {
				// Each class must have a static field named instance; if one lacks it, the test
				// stops with an IllegalStateException.
				Field instance = type.getDeclaredField("instance");
				instance.setAccessible(true);
				// A null receiver sets the static field, emptying it for every later caller in
				// this test.
				instance.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The state the setup wizard's finish leaves, with the start dialogs already seen. */
	public static void setupDone() {
		GlobalSettings global = GlobalSettings.getInstance(RuntimeEnvironment.getApplication());
		global.markInstallationDone();
		global.markAppVersionExecuted();
		global.markPlusAppVersionExecuted();
		global.markVoteForUsShowed();
	}

	/** A call of the given type and length, in the phone's call log. */
	public static void loggedCall(PhoneProvider callLog, String number, int seconds, long date, int type) {
		ContentValues call = new ContentValues();
		call.put(CallLog.Calls.NUMBER, number);
		call.put(CallLog.Calls.DURATION, seconds);
		call.put(CallLog.Calls.DATE, date);
		// Every logged call carries the same cached number type, 2.
		call.put(CallLog.Calls.CACHED_NUMBER_TYPE, 2);
		call.put(CallLog.Calls.TYPE, type);
		// The row is inserted at the call log's calls URI, so it lands in the provider's calls
		// table.
		callLog.insert(CallLog.Calls.CONTENT_URI, call);
	}

	/** The manifest's MAIN/LAUNCHER activity, started and followed to the screen that stays. */
	public static Activity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return follow(intent);
	}

	/** The isPhoneCall flag of every stored call, oldest first. */
	public static String phoneCallFlags() {
		StringBuilder flags = new StringBuilder();
		Cursor calls = new CallRepository(RuntimeEnvironment.getApplication(), false).queryAllCalls();
		while (calls.moveToNext()) {
			// Flags are joined with nothing between them, so two calls give a string such as YN.
			flags.append(calls.getString(calls.getColumnIndex("isPhoneCall")));
		}
		calls.close();
		return flags.toString();
	}

	/** Starts the activity the intent names; while it finishes in onCreate, starts the next one. */
	public static Activity follow(Intent intent) {
		Activity activity = start(intent);
		while (activity.isFinishing()) {
			// A finishing activity that started nothing is returned as the final screen. Otherwise
			// the intent it started is followed, so a chain of screens that close at once is
			// walked to the first that stays.
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next == null) {
				return activity;
			}
			activity = start(next);
		}
		return activity;
	}

	/** Creates the activity and, unless it finished in onCreate, brings it on screen. */
	public static Activity start(Intent intent) {
		Class<? extends Activity> type = activityClass(intent);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
		// An activity that finished during onCreate is not started or resumed, and tests can still
		// read its finishing state and the intent it started.
		if (!controller.get().isFinishing()) {
			controller.start().postCreate(null).resume().postResume().visible();
		}
		return controller.get();
	}

	@SuppressWarnings("unchecked")
	static Class<? extends Activity> activityClass(Intent intent) {
		try {
			// The intent needs an explicit component, whose class name is loaded here.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Every text shown in the view tree, one a line. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// Views that are not visible are skipped with all their children, and empty texts add
		// nothing.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
