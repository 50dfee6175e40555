/*
 * Shows or hides one limit input section when a checkbox changes, picking the section from the
 * counter-type spinner's current item.
 */
package alnorix.controlyourcalls.activities;

import android.view.View;
import android.widget.CompoundButton;

final class ConfigurationLimitsCheckListener implements CompoundButton.OnCheckedChangeListener {

    ConfigurationLimits limits;

    ConfigurationLimitsCheckListener(ConfigurationLimits limits) {
        this.limits = limits;
    }

            @Override
            public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // Item id 0 selects the total-calls section; any other id selects the split-calls
                // section. Only the chosen section changes, so the other keeps its visibility.
                if (limits.counterTypeSpinner.getSelectedItemId() == 0) {
                    if (isChecked) {
                          limits.totalCallsLimitLayout.setVisibility(View.VISIBLE);
                    } else {
                // GONE removes the section from the layout rather than leaving an empty gap.
                limits.totalCallsLimitLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (isChecked) {
                          limits.splitCallsLimitLayout.setVisibility(View.VISIBLE);
                    } else {
                              limits.splitCallsLimitLayout.setVisibility(View.GONE);
                    }
                }
            }
}
