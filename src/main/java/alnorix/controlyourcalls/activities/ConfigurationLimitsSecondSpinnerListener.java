/*
 * On a selection, position 2 is refused: the counter-type spinner goes back to its first item and
 * the paid-feature dialog appears.
 */
package alnorix.controlyourcalls.activities;

import android.view.View;
import android.widget.AdapterView;

import alnorix.controlyourcalls.core.UiHelper;

final class ConfigurationLimitsSecondSpinnerListener implements AdapterView.OnItemSelectedListener {


  ConfigurationLimits limits;

    ConfigurationLimitsSecondSpinnerListener(ConfigurationLimits limits) {
        this.limits = limits;
    }

        @Override
        public final void onItemSelected(final AdapterView parent, final View view, final int pos, final long id) {
            if (pos == 2) {
            limits.counterTypeSpinner.setSelection(0);
                UiHelper.showPaidFeatureDialog(limits);
            } else {
          // Every other position, including 0 and 1, goes to the limits screen to update which
          // layouts show.
          limits.updateLayoutVisibility(pos);
            }
        }

        @Override
        public final void onNothingSelected(final AdapterView arg0) {
        }
}
