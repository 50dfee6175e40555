/*
 * Binds the VIP list to rows that show a name, a number and a delete button. It keeps the exact
 * list object it was given, so deletions made through its listeners change the caller's list.
 */
package alnorix.controlyourcalls.vipnumbers;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import alnorix.controlyourcalls.R;
import alnorix.controlyourcalls.model.NamedValue;

import java.util.List;

public final class VipNumberAdapter extends ArrayAdapter<NamedValue> {
    final Activity activity;
    final List<NamedValue> vipNumbers;

    public VipNumberAdapter(Activity activity, List<NamedValue> phoneNumbers) {
        super(activity, R.layout.vip_number_row, phoneNumbers);
        this.activity = activity;
        this.vipNumbers = phoneNumbers;
    }

    /**
     * Recycles the row when one is passed in and inflates a new row only when it is null.
     */
    public final View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.vip_number_row, null);
            ViewHolder viewholder = new ViewHolder();
            viewholder.nameText = (TextView)view.findViewById(R.id.label_name);
            viewholder.phoneText = (TextView)view.findViewById(R.id.label_phone_number);
            viewholder.deleteButton = (ImageButton)view.findViewById(R.id.imageButtonDeleteVipNumber);
            view.setTag(viewholder);
        }
        ViewHolder viewholder1 = (ViewHolder)view.getTag();
        viewholder1.nameText.setText(((NamedValue)vipNumbers.get(i)).getName());
        viewholder1.phoneText.setText(((NamedValue)vipNumbers.get(i)).getValue());
        // The listener is replaced on every bind because a recycled row may have shown another
        // position before.
        viewholder1.deleteButton.setOnClickListener(new DeleteVipNumberClickListener(this, i));
        return view;
    }
}
