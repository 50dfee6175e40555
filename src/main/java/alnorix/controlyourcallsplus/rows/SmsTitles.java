/*
 * Keeps one shared instance holding the resource ids of the SMS title and normal group-name
 * strings.
 */
package alnorix.controlyourcallsplus.rows;

import alnorix.controlyourcalls.R;

public final class SmsTitles {
    public static SmsTitles instance = new SmsTitles();

    private int smsTitleRes, normalGroupNameRes;

    private SmsTitles() {
        smsTitleRes = R.string.sms_title;
        normalGroupNameRes = R.string.normal_group_name;
    }

}
