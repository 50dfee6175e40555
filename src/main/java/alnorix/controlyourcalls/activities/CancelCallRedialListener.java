/*
 * Dialog button that places the call again: it enables skipping restrictions in the global
 * settings, starts a call intent to the activity's phone number, then closes the dialog and
 * finishes the activity.
 */
package alnorix.controlyourcalls.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import alnorix.controlyourcalls.config.GlobalSettings;

final class CancelCallRedialListener implements DialogInterface.OnClickListener {

    CancelCallDialogActivity activity;

    CancelCallRedialListener(CancelCallDialogActivity activity) {
        this.activity = activity;
    }

                @Override
                public final void onClick(final DialogInterface dialog, final int which) {

                            GlobalSettings settings = GlobalSettings.getInstance(activity.getApplicationContext());
                            // Enabled before the call starts, and left enabled even if starting
                            // the call fails.
                            settings.enableSkipRestrictions();

                    try {

                                // A failure to start the call is only logged; the dialog and
                                // activity still close.
                                activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + activity.phoneNumber)));

                            } catch (final Exception exception) {
                        Log.e("CYC", "No se ha podido relanzar la llamada", exception);
                            }
                    dialog.cancel();
                    ((CancelCallDialogActivity) activity).finish();
                }

}
