/*
 * Click handler on the state screen that vibrates and opens the configuration activity.
 */
package alnorix.controlyourcalls.activities;

import android.content.Intent;
import android.view.View;

import alnorix.controlyourcalls.core.UiHelper;

final class OpenConfigurationListener implements View.OnClickListener {

      ActualStateActivity activity;

    OpenConfigurationListener(final ActualStateActivity activity) {
        this.activity = activity;
    }

          @Override
          public final void onClick(final View v) {
          UiHelper.vibrate2(activity);
          final Intent configurationIntent;
          configurationIntent = new Intent(activity.getApplicationContext(), ConfigurationActivity.class);
          // Started from the activity rather than the application context, so the new screen opens
          // in the activity's task.
          activity.startActivity(configurationIntent);
        }
}
