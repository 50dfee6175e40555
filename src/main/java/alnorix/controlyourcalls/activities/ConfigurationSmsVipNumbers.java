/*
 * Tab content listing the SMS VIP numbers from CallSettings. The list object is shared with the
 * adapter, and ConfigurationVipNumbers adds entries to vipNumbers directly. onPause writes the
 * list back and saves it.
 */
package alnorix.controlyourcalls.activities;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import alnorix.controlyourcalls.R;
import alnorix.controlyourcalls.config.CallSettings;
import alnorix.controlyourcalls.vipnumbers.VipNumberAdapter;

import java.util.List;

public class ConfigurationSmsVipNumbers extends ListActivity {
    CallSettings settings = null;
    List vipNumbers = null;
    ArrayAdapter vipAdapter = null;
    ListView vipListView = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.settings = CallSettings.getInstance(this.getApplicationContext());
        // The same list object goes to the adapter and back to the settings in onPause, so
        // in-place additions reach both the display and the saved data.
        this.vipNumbers = this.settings.getVipSmsList();
        this.setContentView(R.layout.vip_numbers_config);
        this.vipListView = (ListView)this.findViewById(android.R.id.list);
        // Uses the parent activity, the tab host that embeds this screen, as the adapter's
        // context.
        this.vipAdapter = new VipNumberAdapter(this.getParent(), this.vipNumbers);
        this.setListAdapter(this.vipAdapter);
        // An empty list is hidden.
        if(this.vipNumbers.size() == 0) {
            this.vipListView.setVisibility(View.GONE);
        } else {
            this.vipListView.setVisibility(View.VISIBLE);
        }

    }

    protected void onPause() {
        super.onPause();
        this.settings.setVipSmsList(this.vipNumbers);
        this.settings.save();
    }
}
