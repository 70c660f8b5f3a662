// Stand-in for the ripple library's completion listener: told when a tap's ripple has spread.
package com.teltenia.ripple.layout;

public interface OnRippleCompleteListener {
    void onComplete(RippleView rippleView);
}
