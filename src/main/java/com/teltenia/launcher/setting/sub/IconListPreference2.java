/*
 * Works like IconListPreference. Entries, values and the optional icon, summary and flag arrays
 * are copied when the preference is built, and they feed an ActionCallback list dialog. A row tap,
 * or a call to updateSelection, sets selectedIndex and reports BUTTON_POSITIVE. onDialogClosed
 * then offers the row's value to the change listener, and stores it and its entry as the summary
 * if the listener agrees. selectedIndex is saved across configuration changes.
 */
package com.teltenia.launcher.setting.sub;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

import com.teltenia.ad.billing.PrimeManager;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.dialog.ActionCallback;

/**
 * The folder preview-background list: like IconListPreference, rows with an icon, a summary and a
 * Prime flag (app attributes entryIcons, entrySummaries, entryTags), in an ActionCallback dialog;
 * and a row may be chosen from code (updateSelection) once its picture has been made.
 */
public class IconListPreference2 extends ListPreference {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    /**
     * Parallel by index; entries must be at least as long as values, since a valid value index is
     * also used to read entries.
     */
    CharSequence[] entries;
    CharSequence[] values;
    Drawable[] icons;
    CharSequence[] summaries;
    String[] primeFlags;
    /** Prime rows are marked, as the user has no Prime. */
    boolean primeActive;
    /** The Prime badge shows on flagged rows. */
    boolean showPrimeBadge;
    /** The checked row, -1 for none. */
    int selectedIndex = -1;

    /**
     * attrs is read directly, so this preference must be inflated from XML.
     */
    public IconListPreference2(Context context, AttributeSet attrs) {
        super(context, attrs);
        entries = getEntries();
        values = getEntryValues();
        // 0 means the attribute is absent, and the array stays null.
        int iconsRes = attrs.getAttributeResourceValue(APP_NS, "entryIcons", 0);
        if (iconsRes != 0) {
            TypedArray array = context.getResources().obtainTypedArray(iconsRes);
            icons = new Drawable[array.length()];
            for (int i = 0; i < icons.length; i++) {
                icons[i] = array.getDrawable(i);
            }
            // The TypedArray is recycled once the drawables are copied out.
            array.recycle();
        }
        int summariesRes = attrs.getAttributeResourceValue(APP_NS, "entrySummaries", 0);
        if (summariesRes != 0) {
            summaries = context.getResources().getTextArray(summariesRes);
        }
        int flagsRes = attrs.getAttributeResourceValue(APP_NS, "entryTags", 0);
        if (flagsRes != 0) {
            primeFlags = context.getResources().getStringArray(flagsRes);
        }
    }

    /** Chooses row index as if it were tapped. */
    public void updateSelection(int index) {
        // The index is set first because onClick reads it. Example: index 2 offers values[2], and
        // if the listener agrees, stores it and shows entries[2]. An out-of-range index stores
        // nothing.
        selectedIndex = index;
        // A null dialog is passed, since no dialog needs to be open.
        onClick(null, DialogInterface.BUTTON_POSITIVE);
    }

    @Override
    protected void showDialog(Bundle state) {
        if (entries == null || values == null) {
            throw new IllegalStateException("IconListPreference2 requires an entries array and an entryValues array.");
        }
        // Always taken from the stored value. With no value, findIndexOfValue gives -1 and no row
        // is checked.
        selectedIndex = findIndexOfValue(getValue());
        Context context = getContext();
        // A context that is not an Activity counts as having no Prime, so flagged rows are marked.
        primeActive = primeFlags != null && !(context instanceof Activity && PrimeManager.isPrime((Activity) context));
        // Both flags always take the same value, set anew each time the dialog is shown.
        showPrimeBadge = primeActive;
        ActionCallback dialog = new ActionCallback(context);
        ListView list = new ListView(context);
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        list.setDividerHeight(0);
        list.setAdapter(new IconListPreference2Adapter(this));
        list.setOnItemClickListener(new IconListPreference2ItemClickListener(this, dialog));
        dialog.setTitle(getDialogTitle());
        dialog.setView(list);
        // The cancel listener gets the dialog so that it can close it.
        dialog.setNegativeButton(R.string.cancel, new IconListPreference2ClickListener(this, dialog));
        dialog.show();
    }

    /** A row tap reports BUTTON_POSITIVE once it has set selectedIndex. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // super.onClick records the button; onDialogClosed then runs here directly, because the
        // framework dialog that would normally call it is never shown.
        super.onClick(dialog, which);
        if (which == DialogInterface.BUTTON_POSITIVE) {
            onDialogClosed(true);
        }
    }

    /** The row's value is offered to the change listener and, if it agrees, stored and shown. */
    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // The full bounds check makes a stale or out-of-range index a no-op.
        if (positiveResult && values != null && selectedIndex >= 0 && selectedIndex < values.length) {
            String value = values[selectedIndex].toString();
            if (callChangeListener(value)) {
                setValue(value);
                setSummary(entries[selectedIndex]);
            }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Only selectedIndex is added to the framework's saved state.
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.selectedIndex = selectedIndex;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State of any other type is passed on to super unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        selectedIndex = saved.selectedIndex;
        super.onRestoreInstanceState(saved.getSuperState());
    }

    /** The checked row across a configuration change. */
    static class SavedState extends BaseSavedState {
        /**
         * Parcelable requires a public static CREATOR to rebuild this state from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new IconListPreference2SavedStateCreator();
        int selectedIndex;

        SavedState(Parcel source) {
            super(source);
            // Must be read after super's fields, matching the write order in writeToParcel.
            selectedIndex = source.readInt();
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(selectedIndex);
        }
    }
}
