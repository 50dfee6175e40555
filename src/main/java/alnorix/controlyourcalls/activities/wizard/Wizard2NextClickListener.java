/*
 * Handles the forward button of the import-data screen: the check box chooses how the stored
 * initial date is set, the settings are saved, and the limit-type screen replaces this one.
 */
package alnorix.controlyourcalls.activities.wizard;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import alnorix.controlyourcalls.config.CallSettings;

final class Wizard2NextClickListener implements View.OnClickListener {
	final Wizard2ImportDataActivity activity;
	final CheckBox checkBox;
	final CallSettings store;

	Wizard2NextClickListener(final Wizard2ImportDataActivity activity1,
			final CheckBox checkBox1, final CallSettings store1) {
		activity = activity1;
		checkBox = checkBox1;
		store = store1;
	}

	@Override
	public final void onClick(final View v) {
		// Checked clears the initial date; unchecked resets it; either way exactly one of the two
		// calls runs before saving.
		if (checkBox.isChecked()) {
			store.clearInitialDate();
		} else {
			store.resetInitialDate();
		}
		// Saving before the next screen starts lets that screen read the updated settings.
		store.save();
		Intent intent = new Intent(activity.getApplicationContext(), Wizard3LimitTypeActivity.class);
		activity.startActivity(intent);
		activity.finish();
	} // onClick()

}
