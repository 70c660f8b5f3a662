/*
 * Callbacks for screen on, screen off and configuration change broadcasts.
 */
package rounded.corners.roundcorner.screen;

/**
 * 屏幕状态变化
 */

public interface ScreenStateListener {
    void onScreenOn();

    void onScreenOff();

    void onConfigurationChanged();
}
