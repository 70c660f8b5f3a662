// Stand-in for the AOSP photo viewer's sample-size helper, as the tree's RegionTileSource names it.
package app.lib.media.util;

public final class SampleSizes {
    private SampleSizes() {
    }

    /** The largest power of two not above n (n at least 1), the sample sizes a decoder keeps. */
    public static int toSampleSize(int n) {
        return Integer.highestOneBit(n);
    }
}
