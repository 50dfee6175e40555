/*
 * Holds a VIP row's child views in the row's tag, so recycled rows skip repeated findViewById
 * calls.
 */
package alnorix.controlyourcalls.vipnumbers;

import android.widget.ImageButton;
import android.widget.TextView;

final class ViewHolder {
    protected TextView nameText;
    protected TextView phoneText;
    protected ImageButton deleteButton;

    ViewHolder() {
    }
}
