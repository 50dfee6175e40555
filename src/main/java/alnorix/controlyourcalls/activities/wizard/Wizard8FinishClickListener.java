/*
 * Finishes the wizard. On a first run, as reported by GlobalSettings, it marks installation and
 * app versions as done, then opens the current-state screen and closes the explanation screen.
 */
package alnorix.controlyourcalls.activities.wizard;

import android.content.Intent;
import android.view.View;

import alnorix.controlyourcalls.activities.ActualStateActivity;
import alnorix.controlyourcalls.config.GlobalSettings;

final class Wizard8FinishClickListener implements View.OnClickListener {
	final Wizard8ExplanationActivity activity;

	Wizard8FinishClickListener(final Wizard8ExplanationActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void onClick(final View v) {
		final GlobalSettings globalSettings = GlobalSettings.getInstance(activity.getApplicationContext());
		// The marks are written only when setup is still needed, so rerunning the wizard later
		// leaves them as they are.
		if (globalSettings.needsInstallSetup()) {
			// If the activity has not been executed, do first run stuff
			globalSettings.markInstallationDone();
			globalSettings.markAppVersionExecuted();
			globalSettings.markPlusAppVersionExecuted();
		}

		// ActualStateActivity is opened on every finish, first run or not, and finishing removes
		// the explanation screen from the back stack.
		final Intent intent = new Intent(activity.getApplicationContext(), ActualStateActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
