/*
 * Plain holder for one row of the drawer table, one field per column.
 */
package com.teltenia.launcher.cache;

public class DrawerItem {
    public int id;
    public String componentName;
    public String appName;
    public int index;
}
