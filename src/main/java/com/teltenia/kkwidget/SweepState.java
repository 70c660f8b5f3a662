/*
 * Holds an angle and a duration pair; the widget argument is not stored.
 */
package com.teltenia.kkwidget;

class SweepState {

    float angle;
    int duration;

    SweepState(CleanupRocketWidget rocketwidget, float angle, int duration)
    {
        this.angle = angle;
        this.duration = duration;
    }
}
