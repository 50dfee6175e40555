/*
 * Keeps the country spinner of the split-limits screen on Spain. Each selection is mapped to its
 * region code through the activity's name-to-code map, and any code other than "ES" moves the
 * spinner back to Spain's entry and shows the paid-feature dialog.
 */
package alnorix.controlyourcalls.activities.wizard;

import android.view.View;
import android.widget.AdapterView;

import alnorix.controlyourcalls.core.UiHelper;

import java.util.Locale;

/**
 * Only available to select Spain
 *
 */
final class CountrySpinnerListener implements AdapterView.OnItemSelectedListener {
	final Wizard4SplitLimitsActivity activity;

	CountrySpinnerListener(final Wizard4SplitLimitsActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void onItemSelected(final AdapterView<?> parent,
			final View view, final int pos, final long id) {
		// The code is looked up from the spinner's current item, not from pos, so the map must
		// hold every name the spinner shows.
		final String code = (String) activity.countryCodesByName.get(activity.countrySpinner.getSelectedItem());
		if (!code.equals("ES")) {
			// Spain's entry is found by its display name in the default locale, so countryNames
			// must hold names built the same way.
			activity.countrySpinner.setSelection(activity.countryNames.indexOf(
					new Locale("", "ES").getDisplayCountry()));
			UiHelper.showPaidFeatureDialog(activity);
		}
	}

	@Override
	public final void onNothingSelected(final AdapterView<?> parent) {
	}

}
