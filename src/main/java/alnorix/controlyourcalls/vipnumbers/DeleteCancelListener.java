/*
 * Closes the delete confirmation dialog and leaves the VIP list unchanged.
 */
package alnorix.controlyourcalls.vipnumbers;

import android.content.DialogInterface;

final class DeleteCancelListener implements android.content.DialogInterface.OnClickListener {
    final DeleteVipNumberClickListener listener;

    DeleteCancelListener(DeleteVipNumberClickListener listener1) {
        this.listener = listener1;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.cancel();
    }
}
