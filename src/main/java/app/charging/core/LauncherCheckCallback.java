/*
 * Lets a caller set the LauncherCheckResult before LockScreenManager reads it.
 */
package app.charging.core;

public interface LauncherCheckCallback {
    void onResult(LauncherCheckResult result);
}
