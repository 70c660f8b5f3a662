package app.battery.ui;

public interface ResultListener {
    /**
     * Called with the selected string; this is the only method implementations must provide.
     */
    void onSelect(String text);
}
