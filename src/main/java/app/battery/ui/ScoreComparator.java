/*
 * Sorts IconInfo objects by scale, largest first. compare returns 1 when the second scale is
 * larger, which puts bigger scales earlier.
 */
package app.battery.ui;

import java.util.Comparator;

import app.screen.mode.IconInfo;

class ScoreComparator implements Comparator {

    public int compare(Object obj, Object obj1) {
        IconInfo iconinfo = (IconInfo)obj;
        float f = ((IconInfo)obj1).scale;
        float f1 = iconinfo.scale;
        if (f > f1) {
            return 1;
        }
        return f != f1 ? -1 : 0;
    }

   ScoreComparator(CoolHandler handler) {
        super();
    }
}
