/*
 * Keeps the country spinner on Spain, resetting any other choice and showing the paid-feature
 * dialog.
 */
package alnorix.controlyourcalls.activities;

import android.view.View;
import android.widget.AdapterView;

import java.util.Locale;

import alnorix.controlyourcalls.core.UiHelper;

final class ConfigurationLimitsCountrySpinnerListener implements AdapterView.OnItemSelectedListener {

   ConfigurationLimits limits;

    ConfigurationLimitsCountrySpinnerListener(ConfigurationLimits limits) {
        this.limits = limits;
    }

        @Override
        public final void onItemSelected(final AdapterView parent, final View view, final int pos, final long id) {
            // Any country other than Spain falls back to Spain.
            if (!((String) limits.countryCodesByName.get(limits.countrySpinner.getSelectedItem())).equals("ES")) {
              // Spain's index is found by its display name in the current locale, so countryNames
              // must hold names built the same way. If resetting fires this listener again, the
              // selected code is then ES and nothing more happens.
              limits.countrySpinner.setSelection(limits.countryNames.indexOf(new Locale("", "ES").getDisplayCountry()));
                UiHelper.showPaidFeatureDialog(limits);
            }
        }

        @Override
        public final void onNothingSelected(final AdapterView arg0) {
        }
}
