package app.battery.ui;

public interface ResultListener {
    /**
     * Called with the selected string.
     */
    void onSelect(String text);

    /**
     * Called with the title of a result card that a screen opened.
     */
    void updateTitle(String title);
}
