// Stand-in for the AdMob mediation adapter: the code names its class as the key of its request
// extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
