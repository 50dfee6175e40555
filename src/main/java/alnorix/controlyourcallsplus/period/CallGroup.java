/*
 * Defines five shared call groups, each pairing a title string, a group-name string and an icon
 * drawable. The private constructor means no other instances exist, so the summaries compare
 * groups by reference. Only the icon is read back, through getIcon.
 */
package alnorix.controlyourcallsplus.period;

import alnorix.controlyourcalls.R;

public final class CallGroup {

    public static CallGroup normal = new CallGroup(R.string.calls_title, R.string.normal_group_name, R.drawable.normal_call),
            mobile = new CallGroup(R.string.mobile_calls, R.string.mobile_group_name, R.drawable.mobile),
            landline = new CallGroup(R.string.landline_calls, R.string.landline_group_name, R.drawable.landline),
            other = new CallGroup(R.string.other_calls_title, R.string.unknown_group_name, R.drawable.unknown_type),
            vip = new CallGroup(R.string.vip_resume_title, R.string.vip_group_name,  R.drawable.vip_call);

    private int titleRes, nameRes;
    private int iconRes;

    private CallGroup(int tRes, int n, int iRes) {
        titleRes = tRes;
        nameRes = n;
        iconRes = iRes;
    }

    /**
     * CallEntry uses this icon only for rows whose isPhoneCall flag is set.
     */
    public final int getIcon() {
        return iconRes;
    }
}
