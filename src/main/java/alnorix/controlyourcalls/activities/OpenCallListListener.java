/*
 * Opens a call list after a short vibration, picking the list activity by the settings' isPda
 * flag.
 */
package alnorix.controlyourcalls.activities;

import android.content.Intent;
import android.view.View;

import alnorix.controlyourcalls.core.UiHelper;
import alnorix.controlyourcallsplus.activities.AllListActivity;

final class OpenCallListListener implements View.OnClickListener {

            ActualStateActivity activity;

    OpenCallListListener(final ActualStateActivity activity) {
                    this.activity = activity;
                }

                @Override
                public final void onClick(final View v) {
                    UiHelper.vibrate2(activity);
                    // When isPda is true the list is AllListActivity from the controlyourcallsplus
                    // package; otherwise the app's own CallListActivity opens.
                    if (activity.settings.isPda()) {
                        activity.startActivity(new Intent(activity.getApplicationContext(), AllListActivity.class));

                    } else {
                        activity.startActivity(new Intent(activity.getApplicationContext(), CallListActivity.class));
                    }
                }
}
