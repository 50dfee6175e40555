/*
 * Dialog button that cancels the dialog and then finishes the hosting activity, so closing the
 * prompt also closes the screen behind it.
 */
package alnorix.controlyourcalls.activities;

import android.content.DialogInterface;

final class CancelCallDismissListener implements DialogInterface.OnClickListener {

      CancelCallDialogActivity activity;

    CancelCallDismissListener(CancelCallDialogActivity activity) {
        this.activity = activity;
    }

                @Override
                public final void onClick(final DialogInterface dialog, final int which) {
                    dialog.cancel();
                    activity.finish();
                }

}
