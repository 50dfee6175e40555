/*
 * Off the UI thread, sets the settings flag to false and resets the last call, then dismisses the
 * activity's loading dialog and messages its handler so the UI thread refreshes the stats.
 */
package alnorix.controlyourcalls.activities;

import alnorix.controlyourcalls.core.UiHelper;

final class ActualStateLoadThread extends Thread {

            ActualStateActivity activity;

    ActualStateLoadThread(final ActualStateActivity activity) {
        this.activity = activity;
    }

                @Override
                public final void run() {
                    // Any exception here is swallowed, so the dialog is still dismissed and the
                    // handler still notified.
                    try {
                        UiHelper.setSettingsFlag(activity.getApplicationContext(), false);

                        activity.settings.resetLastCall();
                    } catch (final Exception exception1) {
                    }

                    activity.loadingDialog.dismiss();

                    activity.handler.sendEmptyMessage(0);
                }
}
