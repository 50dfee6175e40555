package alnorix.controlyourcallsplus.base;

import android.content.Context;

import alnorix.controlyourcalls.config.CallSettings;

/**
 * Base functionality for accessing a period of the log.
 * 
 */
public abstract class ContextBase {

    protected final CallSettings settings;
    protected final Context context;

    /**
     * Not set here; both cursor bases load it from the first billing day setting.
     */
    protected int firstDayOfBilling;

    public ContextBase(Context context) {
        this.context = context;
        this.settings = CallSettings.getInstance(context);
    }

}
