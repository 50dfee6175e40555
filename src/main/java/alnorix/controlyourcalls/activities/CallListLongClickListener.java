/*
 * Long-press handler for one call-list row: it offers a one-item menu to mark the call as a phone
 * call or not, and passes the choice to CallListToggleListener, which reads and updates this
 * object's fields.
 */
package alnorix.controlyourcalls.activities;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import alnorix.controlyourcalls.R;
import alnorix.controlyourcalls.core.UiHelper;

final class CallListLongClickListener implements View.OnLongClickListener {

  CallListActivity activity;
        final boolean ignorado;
        final long id;
        final String number;
        final ImageView imagen;
        /**
         * Starts equal to ignorado and is flipped by the toggle listener after each successful
         * update, so the next long press offers the opposite change.
         */
        boolean valid;
        private String[] items;

    CallListLongClickListener(CallListActivity activity, final boolean ignorado, final long id, final String number, final ImageView imagen) {
        this.activity = activity;
        this.ignorado = ignorado;
        this.id = id;
        this.number = number;
        this.imagen = imagen;
        valid = this.ignorado;
    }


        @Override
        public final boolean onLongClick(final View arg0) {
            UiHelper.vibrate2(activity);
            // With valid true the menu offers the change to an invalid call, otherwise the change
            // to a valid one.
            if (valid) {
                                            items = activity.getResources().getStringArray(R.array.changeToInvalidPhoneCall);
                                        } else {
                                            items = activity.getResources().getStringArray(R.array.changeToValidPhoneCall);
                                        }
                                        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setItems(items, new CallListToggleListener(this));
            builder.show();
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }

}
