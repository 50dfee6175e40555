/*
 * On a click, vibrates and opens a dialog with the call-list help layout under its title; touching
 * outside the dialog closes it.
 */
package alnorix.controlyourcalls.activities;

import android.app.Dialog;
import android.view.View;

import alnorix.controlyourcalls.R;
import alnorix.controlyourcalls.core.UiHelper;

final class CallListHelpClickListener implements View.OnClickListener {


      CallListActivity activity;

    CallListHelpClickListener(final CallListActivity activity) {
        this.activity = activity;
    }

      @Override
      public final void onClick(final View v) {
        UiHelper.vibrate2(activity);
        // A new dialog is built on each click and no reference to it is kept.
        final Dialog dialog = new Dialog(activity);
        dialog.setTitle(R.string.help_call_list_title);
        dialog.setContentView(R.layout.info_call_list);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
      }
}
