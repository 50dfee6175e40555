/*
 * Ties the SMS limit section to a checkbox: checked shows it, unchecked sets it GONE so it takes
 * no space in the layout.
 */
package alnorix.controlyourcalls.activities;

import android.view.View;
import android.widget.CompoundButton;

final class ConfigurationLimitsVisibilityListener implements CompoundButton.OnCheckedChangeListener {

  ConfigurationLimits limits;

    ConfigurationLimitsVisibilityListener(ConfigurationLimits limits) {
        this.limits = limits;
    }

                @Override
                public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                    if (isChecked) {
                          limits.smsLimitLayout.setVisibility(View.VISIBLE);
                    } else {
                          limits.smsLimitLayout.setVisibility(View.GONE);
                    }
                }
}
