/*
 * Holds one favorites row in memory. writeValues puts the type, container, screen and span columns
 * into ContentValues, updateValuesWithCoordinates adds the cell, and setValues reads the same keys
 * back. flattenBitmap and writeBitmap turn an icon into PNG bytes for the icon column. LoaderTask
 * fills the id, container, screen, cell and span straight from the cursor.
 */
package com.teltenia.launcher;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;

import com.teltenia.launcher.compat.UserCompat;

import java.io.ByteArrayOutputStream;

/**
 * An item of the home screen, the dock, a folder or the drawer, as stored in the favorites table.
 * itemType: 0 application, 1 shortcut, 2 folder, 4 widget, 5 launcher widget, -4 special folder.
 * container: -100 desktop, -101 dock, -200 drawer, else the id of the folder holding it.
 */
public class ItemInfo {
    /**
     * -1 until a row id is assigned; LoaderTask sets it from the row's _id.
     */
    public long id = -1;
    public int itemType;
    public long container = -1;
    public long screenId = -1;
    /**
     * -1 in both cell fields means no cell; setValues uses the same value when the cell keys are
     * absent.
     */
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public int minSpanX = 1;
    public int minSpanY = 1;
    public int minWidth;
    public int minHeight;
    public int rank;
    public int hotseatPage;
    public CharSequence title;
    public CharSequence contentDescription;
    public Bitmap iconBitmap;
    public boolean usingLowResIcon;
    public UserCompat user = UserCompat.myUser();

    public ItemInfo() {
    }

    /**
     * Copies id, type, position, span, rank, hotseatPage, title and user; the minimum spans and
     * sizes, the content description and the icon fields keep their defaults in the copy.
     */
    public ItemInfo(ItemInfo info) {
        id = info.id;
        itemType = info.itemType;
        container = info.container;
        screenId = info.screenId;
        cellX = info.cellX;
        cellY = info.cellY;
        spanX = info.spanX;
        spanY = info.spanY;
        rank = info.rank;
        hotseatPage = info.hotseatPage;
        title = info.title;
        user = info.user;
    }

    /**
     * The base item carries no intent.
     */
    public Intent getIntent() {
        return null;
    }

    /**
     * Writes the item's columns of the favorites table.
     */
    public void writeValues(ContentValues values) {
        // Cell coordinates are not written here; updateValuesWithCoordinates adds cellX and cellY.
        values.put("itemType", itemType);
        values.put("container", container);
        values.put("screen", screenId);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
    }

    /**
     * Reads back what writeValues wrote.
     */
    public void setValues(ContentValues values) {
        // These five keys must be present: a missing one reads as null, and unboxing it throws
        // NullPointerException. Only the cell keys are optional.
        itemType = values.getAsInteger("itemType");
        container = values.getAsLong("container");
        screenId = values.getAsLong("screen");
        cellX = values.containsKey("cellX") ? values.getAsInteger("cellX") : -1;
        cellY = values.containsKey("cellY") ? values.getAsInteger("cellY") : -1;
        spanX = values.getAsInteger("spanX");
        spanY = values.getAsInteger("spanY");
    }

    void updateValuesWithCoordinates(ContentValues values, int cellX, int cellY) {
        values.put("cellX", cellX);
        values.put("cellY", cellY);
    }

    /**
     * Drops the views bound to this item.
     */
    void clearViews() {
    }

    /**
     * The bitmap as PNG bytes, or null when it can't be written.
     */
    public static byte[] flattenBitmap(Bitmap bitmap) {
        // The buffer starts at four bytes per pixel, for example 9216 bytes for a 48x48 icon, so
        // the stream seldom has to grow.
        ByteArrayOutputStream out = new ByteArrayOutputStream(bitmap.getWidth() * bitmap.getHeight() * 4);
        if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
            return null;
        }
        return out.toByteArray();
    }

    static void writeBitmap(ContentValues values, Bitmap bitmap) {
        // A null bitmap leaves the icon column out of values altogether.
        if (bitmap != null) {
            values.put("icon", flattenBitmap(bitmap));
        }
    }

    @Override
    public String toString() {
        return "Item(id=" + id + " type=" + itemType + " container=" + container + " screen=" + screenId
                + " cellX=" + cellX + " cellY=" + cellY + " spanX=" + spanX + " spanY=" + spanY + ")";
    }
}
