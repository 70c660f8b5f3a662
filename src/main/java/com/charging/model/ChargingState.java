/*
 * Collapses the battery status codes into three states.
 */
package com.charging.model;

import android.os.BatteryManager;

/**
 * Whether the battery is charging, full on the charger, or running down.
 */
public enum ChargingState {
    DISCHARGING, CHARGING, FULL;

    /**
     * From a battery broadcast's EXTRA_STATUS.
     */
    public static ChargingState fromStatus(int status) {
        if (status == BatteryManager.BATTERY_STATUS_FULL) {
            return FULL;
        }
        if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
            return CHARGING;
        }
        // Any status other than full or charging, such as not-charging or unknown, counts as
        // discharging.
        return DISCHARGING;
    }
}
