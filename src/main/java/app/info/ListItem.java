/*
 * Plain mutable data holder; all fields are public and start at Java defaults (null, false, 0).
 */
package app.info;

public class ListItem {
    public String title;
    public String url;
    public boolean selected;
    public int index;
    public long timestamp;
}
