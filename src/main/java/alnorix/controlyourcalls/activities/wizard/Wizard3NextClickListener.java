package alnorix.controlyourcalls.activities.wizard;

import android.content.Intent;
import android.view.View;

/**
 * Handles the forward button of the limit-type screen: choices are saved, then isCountByPhoneType
 * picks the split-limits screen or the total-limits screen.
 */
final class Wizard3NextClickListener implements View.OnClickListener {
	final Wizard3LimitTypeActivity activity;

	Wizard3NextClickListener(final Wizard3LimitTypeActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void onClick(final View v) {
		// Must run before the branch below, which reads activity.settings after saveSettings has
		// updated it.
		Wizard3LimitTypeActivity.saveSettings(activity);

		Intent intent;
		if (activity.settings.isCountByPhoneType()) {
			intent = new Intent(activity.getApplicationContext(), Wizard4SplitLimitsActivity.class);
		} else {
			intent = new Intent(activity.getApplicationContext(), Wizard4TotalLimitsActivity.class);
		}
		activity.startActivity(intent);
		activity.finish();
	} // onClick()

}
