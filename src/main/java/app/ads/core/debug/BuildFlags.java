/*
 * Holds one static debug switch for the ad code, off unless something sets it at run time.
 */
package app.ads.core.debug;

/** Build switches of the ad code. With debug off the slots build no trace strings. */
public final class BuildFlags {
    public static boolean debug = false;

    private BuildFlags() {
    }
}
