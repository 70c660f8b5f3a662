/*
 * A Serializable settings bundle for a screen mode. It holds a brightness choice, a timeout choice
 * and switches for vibrate, Wi-Fi, Bluetooth, sync and haptic feedback. The enum fields stay null
 * and the switches stay false until they are set. toString prints all seven values.
 */
package app.screen.mode;

import java.io.Serializable;

public class ModeContentInfo implements Serializable {

    /**
     * Null until setBrightness is called, so getBrightness can return null.
     */
    private BrightnessMode brightness;
    /**
     * Null until setTimeout is called. Both enum types serialize by their constant names, so the
     * bundle can be written as it stands.
     */
    private TimeoutOption timeout;
    private boolean vibrate;
    private boolean wifi;
    private boolean bluetooth;
    private boolean sync;
    private boolean hapticFeedback;

    public void setBrightness(BrightnessMode brightness) {
        this.brightness = brightness;
    }

    public void setTimeout(TimeoutOption timeout) {
        this.timeout = timeout;
    }

    public void setBluetooth(boolean bluetooth) {
        this.bluetooth = bluetooth;
    }

    public boolean isBluetooth() {
        return bluetooth;
    }

    public void setHapticFeedback(boolean hapticFeedback) {
        this.hapticFeedback = hapticFeedback;
    }

    public boolean isHapticFeedback() {
        return hapticFeedback;
    }

    public BrightnessMode getBrightness() {
        return brightness;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public TimeoutOption getTimeout() {
        return timeout;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }

    public boolean isSync() {
        return sync;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public boolean isWifi() {
        return wifi;
    }


    @Override
    public String toString() {
        // The enum fields print their constant names, for example PERCENT_50, or "null" when
        // unset.
        return "ModeContentInfo [screenBrightness=" + brightness + ", screenTimeout=" + timeout + ", vibrate="
                + vibrate + ", wifi=" + wifi + ", bluetooth=" +bluetooth
                + ", sycn=" + sync + ", hapticFeedback=" + hapticFeedback
                + "]";
    }

}
