/*
 * Maps each row of the test list to an action: a remaining-days toast, the change log, the setup
 * wizard, five vibration patterns, or a data reset run on ConfigurationTestThread. Positions
 * outside 0 to 8 do nothing. The reset path shares state with the thread and the test's handler
 * through test.progressDialog and test.handler.
 */
package alnorix.controlyourcalls.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Toast;

import alnorix.controlyourcalls.R;
import alnorix.controlyourcalls.activities.wizard.Wizard1SplashActivity;
import alnorix.controlyourcalls.config.CallSettings;
import alnorix.controlyourcalls.core.UiHelper;
import alnorix.controlyourcalls.core.VibrationPattern;

final class ConfigurationTestItemListener implements AdapterView.OnItemClickListener {

      ConfigurationTest test;

    ConfigurationTestItemListener(ConfigurationTest test) {
        this.test = test;
    }

        @Override
        public final void onItemClick(final AdapterView a, final View v, final int position, final long id) {

            switch (position) {

                case 0:

                    // Toasts use the parent activity as context; the remaining-days text is built
                    // from the current CallSettings.
                    UiHelper.showToast(test.getParent(), UiHelper.formatRemainingDays(test.getParent(), CallSettings.getInstance(test.getParent())), Toast.LENGTH_LONG);
                    break;

                case 1:

                    UiHelper.showChangeLog(test.getParent());
                    break;

                case 2:

                    // The wizard is started from the test screen with an explicit intent to its
                    // first splash activity.
                    final Intent wizardIntent = new Intent(test.getApplicationContext(), Wizard1SplashActivity.class);
                  test.startActivity(wizardIntent);
                    break;

                // Positions 3 to 7 play the patterns named Percent25 through Percent100, in that
                // order.
                case 3:
                    UiHelper.vibratePattern(test.getApplicationContext(), VibrationPattern.Percent25);
                    break;

                case 4:
                    UiHelper.vibratePattern(test.getApplicationContext(), VibrationPattern.Percent50);
                    break;

                case 5:
                    UiHelper.vibratePattern(test.getApplicationContext(), VibrationPattern.Percent75);
                    break;

                case 6:
                    UiHelper.vibratePattern(test.getApplicationContext(), VibrationPattern.Percent98);
                    break;

                case 7:
                    UiHelper.vibratePattern(test.getApplicationContext(), VibrationPattern.Percent100);
                    break;

                case 8:

                    final String updatingString = test.getString(R.string.updating_data_dialog_title);
                    final String updatingMessageString = test.getString(R.string.updating_data_dialog_message);
                  // The dialog must be stored before the thread starts, because the thread
                  // dismisses it through this field when done.
                  test.progressDialog =
                    ProgressDialog.show(test.getParent(), updatingString, updatingMessageString, true);
                  // Set on the UI thread; the handler clears it once the thread has ended.
                  test.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    // The thread receives this listener and reaches the test screen, its runner
                    // and its handler through it.
                    new ConfigurationTestThread(this).start();

                    break;

            }
        }


}
