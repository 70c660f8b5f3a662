/*
 * A plain holder with public mutable fields and no logic. The constructor only copies its five
 * arguments, and editable is not among the four stored fields.
 */
package com.teltenia.launcher;

/**
 * A drawer group (tab): stored as the four fields id;title;status;keepApps. Status 1 shows the
 * group; the built-in "APPS" group is not editable.
 */
public class AppGroupInfo {
    public String id;
    public String title;
    public int status;
    public int keepApps;
    public boolean editable;

    public AppGroupInfo(String id, String title, int status, int keepApps, boolean editable) {
        this.id = id;
        this.title = title;
        this.status = status;
        this.keepApps = keepApps;
        this.editable = editable;
    }
}
