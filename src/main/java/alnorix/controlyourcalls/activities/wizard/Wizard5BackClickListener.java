package alnorix.controlyourcalls.activities.wizard;

import android.content.Intent;
import android.view.View;

final class Wizard5BackClickListener implements View.OnClickListener {
	final Wizard5CallVipNumbersActivity activity;

	Wizard5BackClickListener(final Wizard5CallVipNumbersActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void onClick(final View v) {
		Wizard5CallVipNumbersActivity.saveSettings(activity);

		Intent intent;
		// Data is saved first. isCountryAware then picks the previous step: split limits when
		// true, total limits otherwise.
		if (activity.settings.isCountryAware()) {
			intent = new Intent(activity.getApplicationContext(),
					Wizard4SplitLimitsActivity.class);
		} else {
			intent = new Intent(activity.getApplicationContext(),
					Wizard4TotalLimitsActivity.class);
		}
		activity.startActivity(intent);
		activity.finish();
	}
}
