/*
 * Dialog button handler that only cancels the dialog it is attached to, whatever button id it
 * gets.
 */
package alnorix.controlyourcalls.core;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener  {
	
	
	CancelClickListener() {
	}
	
    @Override
    public final void onClick(DialogInterface dialog, int id) {
         dialog.cancel();
    }

}
