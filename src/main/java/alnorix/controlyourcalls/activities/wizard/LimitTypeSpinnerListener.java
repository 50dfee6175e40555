/*
 * Stops the limit-type spinner of the limit-type screen from staying on its third entry, sending
 * it back to the first and showing the paid-feature dialog.
 */
package alnorix.controlyourcalls.activities.wizard;

import android.view.View;
import android.widget.AdapterView;

import alnorix.controlyourcalls.core.UiHelper;

final class LimitTypeSpinnerListener implements AdapterView.OnItemSelectedListener {
	final Wizard3LimitTypeActivity activity;

	LimitTypeSpinnerListener(final Wizard3LimitTypeActivity activity1) {
		activity = activity1;
	}

	/**
	 * La tercera opcion no esta disponible: se vuelve a la primera
	 */
	@Override
	public final void onItemSelected(final AdapterView<?> parent, final View view,
			final int pos, final long id) {
		// Position 2 is the third entry; the first and second entries are left as chosen, and the
		// reset targets limitTypeSpinner whatever parent fired.
		if (pos == 2) {
			activity.limitTypeSpinner.setSelection(0);
			UiHelper.showPaidFeatureDialog(activity);
		}
	}

	@Override
	public final void onNothingSelected(final AdapterView<?> parent) {
	}

}
