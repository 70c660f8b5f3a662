// Stand-in for Facebook Audience Network's ad type, passed to the listeners.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
