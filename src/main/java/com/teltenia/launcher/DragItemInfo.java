package com.teltenia.launcher;

public class DragItemInfo {
    /**
     * -1 means the value is unset.
     */
    public int posX = -1;

    public int posY = -1;

    public int offsetX = -1;

    public int offsetY = -1;

    public boolean fromFolder = false;

    public boolean dropped;

    public AnimatedDragView dragView = null;

    public Object dragData = null;

    public DragHandler dropTarget = null;

    public Runnable onDrop = null;

    public boolean deferred = false;

    public boolean enabled = true;

    /**
     * Gets the center position of the drag view.
     *
     * @param touch array to fill, or null to allocate a new one
     * @return two floats representing the x and y coordinates of the center of
     * the drag view
     */
    public final float[] getCenterPosition(float[] touch) {
        if (touch == null) {
            touch = new float[2];
        }
        // The left edge is the touch point minus the grab offset. With posX 300, offsetX 40 and a
        // width of 100, the center x is 310, using integer halves.
        int left = posX - offsetX;
        int top = posY - offsetY;
        // dragView must be set before this is called.
        touch[0] = left + (dragView.getDragRegion().width() / 2);
        touch[1] = top + (dragView.getDragRegion().height() / 2);
        return touch;
    }
}
