/*
 * Treats the different-numbers limit as a paid feature: a change of the checkbox shows the
 * paid-feature dialog and forces the box back to unchecked.
 */
package alnorix.controlyourcalls.activities;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import alnorix.controlyourcalls.R;
import alnorix.controlyourcalls.core.UiHelper;

final class ConfigurationLimitsDifferentNumbersListener implements CompoundButton.OnCheckedChangeListener {

  ConfigurationLimits limits;

    ConfigurationLimitsDifferentNumbersListener(ConfigurationLimits limits) {
        this.limits = limits;
    }

            @Override
            public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {

                        // Runs on checking and on unchecking alike, since isChecked is not read.
                        UiHelper.showPaidFeatureDialog(limits);

        final CheckBox differentLimitsCheckBox = (CheckBox)limits.findViewById(R.id.checkBoxHasDifferentNumbersLimit);
                        differentLimitsCheckBox.setChecked(false);
            }
}
