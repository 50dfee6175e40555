/*
 * Blocks the third option of a spinner: position 2 resets the limit-type spinner to its first item
 * and shows the paid-feature dialog, while other positions do nothing here.
 */
package alnorix.controlyourcalls.activities;

import android.view.View;
import android.widget.AdapterView;

import alnorix.controlyourcalls.core.UiHelper;

final class ConfigurationLimitsSpinnerListener implements AdapterView.OnItemSelectedListener {

  ConfigurationLimits limits;

    ConfigurationLimitsSpinnerListener(ConfigurationLimits limits) {
        this.limits = limits;
    }

                @Override
                public final void onItemSelected(final AdapterView parent, final View view, final int pos, final long id) {
                    // Positions are zero-based, so 2 is the third entry.
                    if (pos == 2) {
                    limits.limitTypeSpinner.setSelection(0);
                        UiHelper.showPaidFeatureDialog(limits);
                    }
                }

                @Override
                public final void onNothingSelected(final AdapterView arg0) {
                }
}
