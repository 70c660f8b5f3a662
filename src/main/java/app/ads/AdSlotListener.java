/*
 * Callbacks for an ad slot's click, dismissal, load completion and display, each passed the slot
 * that raised it.
 */
package app.ads;

public class AdSlotListener {
    public void onClicked(AdSlot adSlot) {
        throw null;
    }

    public void onDismissed(AdSlot adSlot) {
        throw null;
    }

    public void onLoadCompleted(AdSlot adSlot) {
        throw null;
    }

    public void onDisplayed(AdSlot adSlot) {
        throw null;
    }
}
