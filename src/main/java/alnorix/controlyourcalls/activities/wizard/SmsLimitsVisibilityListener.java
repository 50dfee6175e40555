/*
 * Shows the SMS limit fields of the SMS-limits screen while the linked check box is checked and
 * hides them when it is cleared.
 */
package alnorix.controlyourcalls.activities.wizard;

import android.view.View;
import android.widget.CompoundButton;

final class SmsLimitsVisibilityListener implements
CompoundButton.OnCheckedChangeListener {
	final Wizard6SmsLimitsActivity activity;

	SmsLimitsVisibilityListener(
			final Wizard6SmsLimitsActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		if (isChecked) {
			activity.smsLimitLayout.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the layout's space, so the screen does not shift when the box is
			// cleared.
			activity.smsLimitLayout.setVisibility(View.INVISIBLE);
		}

	}

}
