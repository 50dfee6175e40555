/*
 * Turns the different-numbers option of the total-limits screen into a paid-feature prompt. Any
 * change of the check box shows the dialog and forces the box back to unchecked.
 */
package alnorix.controlyourcalls.activities.wizard;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import alnorix.controlyourcalls.R;
import alnorix.controlyourcalls.core.UiHelper;

final class TotalLimitsDifferentNumbersListener implements
CompoundButton.OnCheckedChangeListener {
	final Wizard4TotalLimitsActivity activity;

	TotalLimitsDifferentNumbersListener(
			final Wizard4TotalLimitsActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		UiHelper.showPaidFeatureDialog(activity);
		// The box is found by id in the activity, not taken from buttonView, so the layout must
		// hold checkBoxHasDifferentNumbersLimit.
		final CheckBox checkBox = (CheckBox) activity.findViewById(R.id.checkBoxHasDifferentNumbersLimit);
		checkBox.setChecked(false);
	}

}
