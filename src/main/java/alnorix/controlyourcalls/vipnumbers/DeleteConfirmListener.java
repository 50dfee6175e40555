/*
 * Confirms a VIP deletion by removing the entry from the adapter's list and redrawing the rows.
 */
package alnorix.controlyourcalls.vipnumbers;

import android.content.DialogInterface;

import alnorix.controlyourcalls.config.GlobalSettings;

final class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
    final DeleteVipNumberClickListener listener;

    DeleteConfirmListener(DeleteVipNumberClickListener listener1) {
        this.listener = listener1;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        // Skip restrictions are enabled before the list is changed.
        GlobalSettings.getInstance(listener.adapter.activity).enableSkipRestrictions();
        // Position is the row index captured when the row was bound; any later entries shift down
        // by one.
        listener.adapter.vipNumbers.remove(listener.position);
        listener.adapter.notifyDataSetChanged();
        dialoginterface.cancel();
    }
}
