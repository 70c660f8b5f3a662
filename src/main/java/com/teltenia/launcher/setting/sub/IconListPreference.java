/*
 * This list preference copies its entries and values when it is built. It also reads optional
 * icon, summary and tag arrays from app attributes, and shows everything in an ActionCallback
 * dialog instead of the framework dialog. A row tap comes back through onClick with
 * BUTTON_POSITIVE, which runs onDialogClosed at once: the row's value goes to the change listener,
 * and if the listener agrees it is stored and shown. selectedIndex is shared by the adapter, the
 * click listeners and the saved state, and survives configuration changes.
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
 * A list preference whose rows carry an icon, a summary and a tag ("isPrime" marks a Prime row),
 * shown in an ActionCallback dialog. entries and values are the list's entries and entryValues;
 * icons, summaries and tags come from the app attributes entryIcons, entrySummaries, entryTags.
 * The chosen entry is the summary.
 */
public class IconListPreference extends ListPreference {
    /**
     * Namespace of the app's own attributes, res-auto.
     */
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    /**
     * Cached copies that run parallel by index. icons, summaries and tags stay null when their
     * attribute is absent, so readers must check them.
     */
    CharSequence[] entries;
    CharSequence[] values;
    Drawable[] icons;
    CharSequence[] summaries;
    String[] tags;
    /** Prime rows are gated (a prompt before they apply), as the user has no Prime. */
    boolean primeEnabled;
    /** The Prime badge shows on tagged rows. */
    boolean isPrime;
    /** The checked row, -1 for none. */
    int selectedIndex = -1;

    public IconListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Copied after super has read the XML, so the entries and entryValues given there are
        // included.
        entries = getEntries();
        values = getEntryValues();
        // attrs may be null here; then only entries and values are set.
        if (attrs != null) {
            // 0 means the attribute is missing, and the array is then left null.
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
            int tagsRes = attrs.getAttributeResourceValue(APP_NS, "entryTags", 0);
            if (tagsRes != 0) {
                tags = context.getResources().getStringArray(tagsRes);
            }
        }
    }

    public void setEntriesRes(int resId) {
        setEntries(resId);
        // Re-copied so the cached array follows the change; calling setEntries alone would leave
        // entries stale.
        entries = getEntries();
    }

    public void setEntryValuesRes(int resId) {
        setEntryValues(resId);
        // Re-copied for the same reason as in setEntriesRes.
        values = getEntryValues();
    }

    /** Checks the row of value, for a dialog shown without a stored value. */
    public void setSelectedValue(String value) {
        // findIndexOfValue gives -1 for a value not in the list, which leaves no row checked.
        selectedIndex = findIndexOfValue(value);
    }

    /** Shows value as chosen (its row checked, its entry as summary) without storing it. */
    public void setCurrentValue(String value) {
        selectedIndex = findIndexOfValue(value);
        // A -1 index or missing entries leaves the summary as it is.
        if (selectedIndex >= 0 && entries != null) {
            setSummary(entries[selectedIndex]);
        }
    }

    /** Stores value as chosen and shows it, without asking the change listener. */
    public void applyValue(String value) {
        // setValue persists the value first; setCurrentValue then checks its row and sets the
        // summary.
        setValue(value);
        setCurrentValue(value);
    }

    public void showPreferenceDialog(Bundle state) {
        // Public wrapper, since showDialog is protected.
        showDialog(state);
    }

    @Override
    protected void showDialog(Bundle state) {
        // Both arrays are required because rows and stored values are read from them by index.
        if (entries == null || values == null) {
            throw new IllegalStateException("IconListPreference requires an entries array and an entryValues array.");
        }
        // A stored value overrides setSelectedValue. With no stored value, the index set by
        // setSelectedValue is kept.
        if (getValue() != null) {
            selectedIndex = findIndexOfValue(getValue());
        }
        Context context = getContext();
        // A context that is not an Activity counts as having no Prime. Example: with tags present
        // and an Activity without Prime, this is true; with Prime active, or with no tags, it is
        // false.
        primeEnabled = tags != null && !(context instanceof Activity && PrimeManager.isPrime((Activity) context));
        // Both flags always take the same value, set anew each time the dialog is shown.
        isPrime = primeEnabled;
        ActionCallback dialog = new ActionCallback(context);
        ListView list = new ListView(context);
        // WRAP_CONTENT lets the dialog size itself to the rows.
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        list.setDividerHeight(0);
        list.setAdapter(new ThemedIconListAdapter(this));
        list.setOnItemClickListener(new IconItemClickListener(this, dialog));
        dialog.setTitle(getDialogTitle());
        dialog.setView(list);
        // The cancel listener gets the dialog so that it can close it.
        dialog.setNegativeButton(R.string.cancel, new IconDismissListener(this, dialog));
        dialog.show();
    }

    /** A row tap reports BUTTON_POSITIVE (with no dialog) once it has set selectedIndex. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // super.onClick records which button was clicked. onDialogClosed then runs here, because
        // the framework's own dialog, whose dismissal would normally call it, is never shown.
        super.onClick(dialog, which);
        if (which == DialogInterface.BUTTON_POSITIVE) {
            onDialogClosed(true);
        }
    }

    /** A tapped row (selectedIndex) is offered to the change listener and, if it agrees, stored. */
    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // Only a non-negative index is used; -1 from an unknown value stores nothing.
        if (positiveResult && selectedIndex >= 0 && values != null) {
            String value = values[selectedIndex].toString();
            if (callChangeListener(value)) {
                // applyValue stores the value and updates the checked row and summary, without
                // asking the listener again.
                applyValue(value);
            }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Only selectedIndex is added; the entries and flags are read again after a restore.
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
        public static final Parcelable.Creator<SavedState> CREATOR = new IconListPreferenceSavedStateCreator();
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
