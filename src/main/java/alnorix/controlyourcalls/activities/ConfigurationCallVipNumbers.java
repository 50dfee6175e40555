/*
 * Edits the VIP call list inside a configuration tab. The list is loaded from the settings when
 * the activity is created, and the adapter shows it and deletes entries from the same list object.
 * On every pause that list is written back and saved.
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

public class ConfigurationCallVipNumbers extends ListActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataStore = CallSettings.getInstance(getApplicationContext());
        vipNumbers = dataStore.getVipCallsList();
        setContentView(R.layout.vip_numbers_config);
        listView = (ListView)findViewById(android.R.id.list);
        // getParent() is the tab host activity this screen runs inside, so the rows are inflated
        // and the delete dialogs are shown through it.
        adapter = new VipNumberAdapter(getParent(), vipNumbers);
        setListAdapter(adapter);
        // An empty list hides the list view.
        if (vipNumbers.size() == 0) {
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The adapter removes entries directly from vipNumbers, so saving on pause keeps any deletions
     * made while the tab was visible.
     */
    protected void onPause() {
        super.onPause();
        dataStore.setVipCallsList(vipNumbers);
        dataStore.save();
    }

    List vipNumbers;
    ArrayAdapter adapter;
    ListView listView;
    CallSettings dataStore;

    public ConfigurationCallVipNumbers() {
        dataStore = null;
        vipNumbers = null;
        adapter = null;
        listView = null;
    }
}
