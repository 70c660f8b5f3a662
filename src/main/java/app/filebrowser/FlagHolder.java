/*
 * Holds one boolean flag in a lazily created, process-wide instance; the flag is false until
 * setEnabled changes it.
 */
package app.filebrowser;

public class FlagHolder {
    private static FlagHolder ourInstance = null;
    private boolean enabled;

    public static FlagHolder getInstance() {
        if (ourInstance == null) {
            ourInstance = new FlagHolder();
        }
        return ourInstance;
    }

    private FlagHolder() {
    }

    public void setEnabled(boolean flag) {
        enabled = flag;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
