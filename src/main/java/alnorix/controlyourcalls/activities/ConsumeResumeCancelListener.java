/*
 * Negative dialog button: it only cancels the dialog and leaves the first-time graph state
 * unchanged, unlike the confirm listener.
 */
package alnorix.controlyourcalls.activities;

import android.content.DialogInterface;

final class ConsumeResumeCancelListener implements DialogInterface.OnClickListener {

      ConsumeResumeActivity activity;

    ConsumeResumeCancelListener(final ConsumeResumeActivity activity) {
        this.activity = activity;
    }

  @Override
  public final void onClick(final DialogInterface dialog, final int which) {
    dialog.cancel();
  }
}
