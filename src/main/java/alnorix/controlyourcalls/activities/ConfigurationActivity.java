/*
 * Builds the settings screen as a tab host in which each tab runs its own activity from an intent.
 * The tab headers are then restyled, and the widget's bottom strip is hidden through reflection.
 * One path replaces two private strip drawables; if those fields are not found, it calls a private
 * setter that turns the strip off. A tab-change listener is attached last, once every tab exists.
 */
package alnorix.controlyourcalls.activities;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;

import alnorix.controlyourcalls.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ConfigurationActivity extends TabActivity {
    TabHost tabHost;

    public ConfigurationActivity() {
        tabHost = null;
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getWindow().setFormat(PixelFormat.RGBA_8888);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.configuration);
        tabHost = getTabHost();
        // The tag passed to newTabSpec identifies each tab for the tab-change listener and must be
        // unique within the host.
        Intent limitIntent = new Intent(this, ConfigurationLimits.class);
        TabSpec limitTabSpec = tabHost.newTabSpec("limites");
        limitTabSpec.setIndicator(getResources().getString(R.string.limits_tab), getResources().getDrawable(R.drawable.limits));
        limitTabSpec.setContent(limitIntent);
        tabHost.addTab(limitTabSpec);
        Intent vipNumbersIntent = new Intent(this, ConfigurationVipNumbers.class);
        TabSpec vipTabSpec = tabHost.newTabSpec("numeros_vip");
        vipTabSpec.setIndicator(getResources().getString(R.string.vip_numbers_tab), getResources().getDrawable(R.drawable.vip_numbers));
        vipTabSpec.setContent(vipNumbersIntent);
        tabHost.addTab(vipTabSpec);
        vipTabSpec = tabHost.newTabSpec("united");
        vipTabSpec.setIndicator(getResources().getString(R.string.united_numbers_tab), getResources().getDrawable(R.drawable.united_numbers));
        vipTabSpec.setContent(vipNumbersIntent);
        tabHost.addTab(vipTabSpec);
        Intent warningsIntent = new Intent(this, ConfigurationWarnings.class);
        TabSpec warningsTabSpec = tabHost.newTabSpec("warnings");
        warningsTabSpec.setIndicator(getResources().getString(R.string.warnings_tab), getResources().getDrawable(R.drawable.warnings));
        warningsTabSpec.setContent(warningsIntent);
        tabHost.addTab(warningsTabSpec);
        Intent testIntent = new Intent(this, ConfigurationTest.class);
        TabSpec testTabSpec = tabHost.newTabSpec("test");
        testTabSpec.setIndicator(getResources().getString(R.string.test_tab), getResources().getDrawable(R.drawable.test));
        testTabSpec.setContent(testIntent);
        tabHost.addTab(testTabSpec);
        TabWidget tabWidget = tabHost.getTabWidget();
        // The children of the tab widget are the indicator views made from the specs above. Each
        // one gets the shared background and black title text.
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            tabWidget.getChildAt(i).setBackgroundResource(R.drawable.tab_background);
            TextView textView = (TextView)tabWidget.getChildAt(i).findViewById(android.R.id.title);
            textView.setTextColor(Color.BLACK);
        }
        try {
            // getDeclaredField only finds fields declared on the widget's exact runtime class, not
            // on its superclasses.
            Field fieldBottomLeftStrip = tabWidget.getClass().getDeclaredField("mBottomLeftStrip");
            Field fieldBottomRightStrip = tabWidget.getClass().getDeclaredField("mBottomRightStrip");
            if (!fieldBottomLeftStrip.isAccessible()) {
                fieldBottomLeftStrip.setAccessible(true);
            }
            if (!fieldBottomRightStrip.isAccessible()) {
                fieldBottomRightStrip.setAccessible(true);
            }
            // Replacing both strip drawables with a blank one hides the line under the tabs.
            fieldBottomLeftStrip.set(tabWidget, getResources().getDrawable(R.drawable.blank));
            fieldBottomRightStrip.set(tabWidget, getResources().getDrawable(R.drawable.blank));
        } catch (NoSuchFieldException nsfe) {
            // When the strip fields are not found, the widget's setStripEnabled(boolean) is called
            // instead. Its parameter type must be the primitive boolean for the lookup to match.
            try {
                Class clazz = tabWidget.getClass();
                Class[] paramTypes = new Class[1];
                paramTypes[0] = Boolean.TYPE;
                Method method = clazz.getDeclaredMethod("setStripEnabled", paramTypes);
                method.invoke(tabWidget, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception exception2) {
        }
        // Set last, so adding the tabs above does not send change events to the listener.
        tabHost.setOnTabChangedListener(new ConfigurationTabChangeListener(this));
    }
}
