/*
 * Keeps the user off the tab with id "united": switching to it returns to the first tab and shows
 * the paid-feature dialog.
 */
package alnorix.controlyourcalls.activities;

import android.widget.TabHost;

import alnorix.controlyourcalls.core.UiHelper;

final class ConfigurationTabChangeListener implements TabHost.OnTabChangeListener {

      ConfigurationActivity activity;

    ConfigurationTabChangeListener(ConfigurationActivity activity) {

        this.activity = activity;

    }

        @Override
        public final void onTabChanged(final String tabId) {
            // Other tab ids pass through untouched.
            if (tabId.equals("united")) {
                activity.tabHost.setCurrentTab(0);
            UiHelper.showPaidFeatureDialog(activity);
            }
        }
}
