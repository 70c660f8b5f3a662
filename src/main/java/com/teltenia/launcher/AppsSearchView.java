/*
 * Search panel shown over the launcher, made up of a text field, a cancel button, a T9 button and
 * a result list. setApps copies and sorts the apps to show, binds the result adapter and scroll
 * listener, and raises the keyboard. closeSearch clears both lists, hides the keyboard and asks
 * the Launcher to hide the panel. onFinishInflate looks up the child views, so the view must be
 * inflated from a layout that contains them before setApps can show anything.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.teltenia.launcher.coom.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppsSearchView extends LinearLayout {

    Context context;
    LayoutInflater inflater;
    /**
     * Created eagerly, while searchResults is only created on the first setApps call.
     */
    ArrayList matchedApps = new ArrayList();
    ArrayList searchResults;
    ImageView cancelButton;
    EditText searchEdit;
    private ListView resultList;
    AppsSearchAdapter resultAdapter;
    final Object lock = new Object();

    /**
     * Does nothing unless the view's context is a Launcher. setApps must have run first, because
     * searchResults is cleared without a null check.
     */
    static void closeSearch(AppsSearchView view) {
        if (view.context instanceof Launcher) {
            view.searchResults.clear();
            view.matchedApps.clear();
            view.hideKeyboard();
            ((Launcher) view.context).hideAppsSearch();
        }
    }

    public AppsSearchView(Context context) {
        this(context,null);
    }

    public AppsSearchView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    final void hideKeyboard() {
        InputMethodManager inputmethodmanager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        searchEdit.requestFocus();
        inputmethodmanager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    public void setApps(List selectedApps) {
        if(searchResults == null) {
            searchResults = new ArrayList();
        } else {
            searchResults.clear();
        }
        searchResults.addAll(selectedApps);
        // Sorts the copy with the model's collator comparator, so the caller's list is not
        // reordered.
        Collections.sort(searchResults, LauncherModel.getCollatorComparator());
        // Before inflation finishes, resultList is null and the apps are only stored.
        if(resultList != null) {
            // The adapter is built once and reused, but the list is bound to it again, with a new
            // scroll listener, on every call.
            if(resultAdapter == null) {
                resultAdapter = new AppsSearchAdapter(this);
            }
            resultList.setAdapter(resultAdapter);
            resultList.setOnScrollListener(new AppsSearchScrollListener(this));

            InputMethodManager inputmethodmanager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            searchEdit.requestFocus();
            inputmethodmanager.showSoftInput(searchEdit, 0);
        }
    }

    @Override
    protected void onFinishInflate() {
        cancelButton = (ImageView) findViewById(R.id.apps_search_cancel);
        searchEdit = (EditText) findViewById(R.id.apps_search_view_edit);
        resultList = (ListView) findViewById(R.id.apps_search_view_list);
        Drawable[] drawables;
        Bitmap bitmap = null;
        int newWidth;
        int newHeight;
        drawables = searchEdit.getCompoundDrawables();
        // Shrink the left search icon to the middle 60% of its bitmap
        try {
            // If the left drawable is missing or is not a BitmapDrawable, the exception is
            // swallowed and the icon keeps its bounds. Example: a 100 by 100 bitmap gets the
            // bounds (20, 20, 80, 80) and is drawn at 60 by 60.
            bitmap = ((BitmapDrawable) drawables[0]).getBitmap();
            newWidth = (int) (bitmap.getWidth() * 0.2);
            newHeight = (int) (bitmap.getHeight() * 0.2);
            int newWidth2 = (int) (bitmap.getWidth() * 0.8);
            int newHeight2 = (int) (bitmap.getHeight() * 0.8);
            drawables[0].setBounds(new Rect(newWidth, newHeight, newWidth2, newHeight2));
        }catch (Exception ce) {
        }
        // The text watcher, the cancel button and the T9 button each get a listener that holds
        // this view.
        searchEdit.addTextChangedListener(new SearchTextWatcher2(this));
        cancelButton.setOnClickListener(new ClearSearchClickListener(this));
        findViewById(R.id.apps_search_tnine).setOnClickListener(new TNineSearchClickListener(this));
        super.onFinishInflate();
    }
}
