/*
 * Opens a confirmation dialog naming the VIP entry in a row, and wires its buttons to the confirm
 * and cancel listeners.
 */
package alnorix.controlyourcalls.vipnumbers;

import android.app.AlertDialog;
import android.view.View;

import alnorix.controlyourcalls.R;
import alnorix.controlyourcalls.model.NamedValue;

final class DeleteVipNumberClickListener implements android.view.View.OnClickListener {
    final VipNumberAdapter adapter;
    final int position;

    DeleteVipNumberClickListener(VipNumberAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View clickedView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        // The entry's name fills the format placeholder in the localized question.
        builder.setMessage(String.format(adapter.activity.getString(R.string.delete_vip_question), new Object[] {
            ((NamedValue)adapter.vipNumbers.get(position)).getName()
        })).setCancelable(false).setPositiveButton(R.string.on, new DeleteConfirmListener(this)).setNegativeButton(R.string.off, new DeleteCancelListener(this));
        builder.create().show();
    }

}
