package app.battery.ui;

import android.graphics.drawable.Drawable;

/**
 * A class for holding group informations like :name of the group, icon, size
 */
public class GroupInfo{
    public String name;
    public Drawable icon;
    public long size;

    /**
     * The fragment argument is not kept.
     */
    public GroupInfo (CleanJunkFragment cleanJunkFragment, String name, long size, Drawable icon) {
        this.name = name;
        this.size = size;
        this.icon = icon;
    }


}
