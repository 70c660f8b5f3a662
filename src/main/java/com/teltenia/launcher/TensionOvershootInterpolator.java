/*
 * Overshoot interpolator whose tension is 1.3 divided by a positive step count, or 1.3 for a count
 * of zero or less; reset sets the tension to 0.
 */
package com.teltenia.launcher;

import android.view.animation.Interpolator;

public class TensionOvershootInterpolator implements Interpolator {

	private float tension = 1.3f;

	public void reset() {

		// With tension 0 the curve becomes (t - 1)^3 + 1, an ease-out that never passes 1.
		tension = 0;
	}

	public void setStepCount(int stepCount) {
		if (stepCount > 0) {
			tension = 1.3f / stepCount;
		} else {
			tension = 1.3f;
		}

	}

	@Override
	public float getInterpolation(float t) {
		// _o(t) = t * t * ((tension + 1) * t + tension)
		// o(t) = _o(t - 1) + 1

		t -= 1.0f;
		// Example with tension 1.3 and t = 0.8: the shifted t is -0.2, giving 0.04 * (2.3 * -0.2 +
		// 1.3) + 1 = 1.0336, which overshoots 1.
		return t * t * ((tension + 1) * t + tension) + 1.0f;
	}

}
