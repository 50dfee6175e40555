package alnorix.controlyourcalls.activities.wizard;

import android.content.Intent;
import android.view.View;

/**
 * Handles the back button of the limit-type screen: current choices are saved through the
 * activity's saveSettings, then the import-data screen replaces this one.
 */
final class Wizard3BackClickListener implements View.OnClickListener {
	final Wizard3LimitTypeActivity activity;

	Wizard3BackClickListener(final Wizard3LimitTypeActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void onClick(final View v) {
		// Saving on back too keeps the choices when the user returns to this step.
		Wizard3LimitTypeActivity.saveSettings(activity);

		Intent intent = new Intent(activity.getApplicationContext(), Wizard2ImportDataActivity.class);
		activity.startActivity(intent);
		activity.finish();
	} // onClick()

}
