/*
 * Mutable answer to the launcher check; it stays true unless a callback changes it.
 */
package app.charging.core;

public class LauncherCheckResult {
    public boolean inSelfLauncher = true;
}
