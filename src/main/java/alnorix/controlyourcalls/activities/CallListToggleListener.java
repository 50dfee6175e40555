/*
 * Applies the choice from a row's long-press menu: it marks the call in the repository as a phone
 * call or not, updates the row's icon, and flips the parent's valid flag so the menu offers the
 * reverse next time. Which item was tapped (arg1) is not read; picking the item acts as a
 * confirmation.
 */
package alnorix.controlyourcalls.activities;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import alnorix.controlyourcalls.R;
import alnorix.controlyourcalls.db.CallRepository;
import alnorix.controlyourcalls.core.UiHelper;

final class CallListToggleListener implements DialogInterface.OnClickListener {


        CallListLongClickListener parent;

    CallListToggleListener(CallListLongClickListener parent) {
        this.parent = parent;
    }

            @Override
            public final void onClick(final DialogInterface arg0, final int arg1) {
                // Declared outside the try so the finally block can close it whether the update
                // succeeded or threw.
                CallRepository db = null;
                try {
                        if (parent.valid) {
                            db = new CallRepository(parent.activity, true);
                            db.markNotPhoneCall(parent.id, parent.number);
                                            parent.imagen.setImageResource(R.drawable.viber);
                                            parent.imagen.setVisibility(View.VISIBLE);
                            // The flag flips only after the repository call returns; if that call
                            // throws, the icon and flag keep their old values.
                            parent.valid = false;
                                        } else {
                            db = new CallRepository(parent.activity, true);
                            db.markPhoneCall(parent.id, parent.number);
                                            parent.imagen.setVisibility(View.INVISIBLE);
                            parent.valid = true;
                                        }
                } catch (final Exception exception) {
                    // Any failure, including opening the repository, ends in a long error toast.
                    UiHelper.showToast(parent.activity, parent.activity.getString(R.string.update_error), Toast.LENGTH_LONG);
                                    } finally {
                    if (db != null) {
                                            db.close();
                                        }
                                    }
}

}
