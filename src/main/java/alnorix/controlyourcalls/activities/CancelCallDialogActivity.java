/*
 * Asks the user whether to go on with a call to the number given in the starting intent, and hands
 * the answer to the redial or dismiss listener.
 */
package alnorix.controlyourcalls.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;

import alnorix.controlyourcalls.R;

public class CancelCallDialogActivity extends Activity {
    String phoneNumber;

    public CancelCallDialogActivity() {
        phoneNumber = null;
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cancel_call_dialog);
        phoneNumber = getIntent().getExtras().getString("android.intent.extra.PHONE_NUMBER");
        // In a tel: URI an unescaped "#" would start a fragment, so it is percent-encoded. For
        // example, "*123#" becomes "*123%23".
        phoneNumber = phoneNumber.replace("#", Uri.encode("#"));
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // Not cancelable, so the back key cannot close the dialog without an answer.
        alertDialogBuilder.setMessage(getString(R.string.continueCallQuestion)).setCancelable(false).setPositiveButton(R.string.on, new CancelCallRedialListener(this)).setNegativeButton(R.string.off, new CancelCallDismissListener(this));
        alertDialogBuilder.create().show();
    }
}
