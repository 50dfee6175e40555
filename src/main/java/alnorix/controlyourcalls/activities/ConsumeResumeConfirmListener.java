/*
 * Confirm button for a dialog on ConsumeResumeActivity: it records in the app state that the
 * first-time graph step is done, then closes the dialog.
 */
package alnorix.controlyourcalls.activities;

import android.content.DialogInterface;

final class ConsumeResumeConfirmListener implements DialogInterface.OnClickListener {

                ConsumeResumeActivity activity;

    ConsumeResumeConfirmListener(final ConsumeResumeActivity activity) {
        this.activity = activity;
    }

                    @Override
                    public final void onClick(final DialogInterface dialog, final int which) {
                        // Marked before cancel, so the state is recorded before the dialog goes
                        // away.
                        activity.appState.markFirstTimeInGraphDone();
                        dialog.cancel();
                    }

}
