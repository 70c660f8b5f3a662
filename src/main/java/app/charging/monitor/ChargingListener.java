/*
 * Receives the battery level, charging state and text messages that ChargingMonitor pushes.
 */
package app.charging.monitor;

import com.charging.model.ChargingState;

public interface ChargingListener {
    void setLevel(int level);

    void setInfo(ChargingState state);

    void setMessages(CharSequence... messages);
}
