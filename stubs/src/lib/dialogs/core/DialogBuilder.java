// Stand-in for the material-dialogs library's Builder: collects a dialog's parts and builds or
// shows a Dialog2. A list (items or an adapter) is a ListView whose taps go to the given callback.
package lib.dialogs.core;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Builds a framework AlertDialog in the device-default light or dark theme and fills it through
 * setTitle, setMessage, setButton and setView, not the library's own material layouts. A custom
 * view takes the place of any list.
 */
public class DialogBuilder {
    private final Context context;
    private Theme theme = Theme.LIGHT;
    private CharSequence title;
    private CharSequence content;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private boolean cancelable = true;
    private DownloadListener callback;
    private View customView;
    private boolean wrapInScrollView;
    private DialogInterface.OnDismissListener dismissListener;
    private ListAdapter adapter;
    private CharSequence[] items;
    private GravityEnum itemsGravity = GravityEnum.START;
    private SelectionCallback selectionCallback;
    private SingleChoiceCallback singleChoiceCallback;
    private int selectedIndex = -1;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder theme(Theme theme) {
        this.theme = theme;
        return this;
    }

    public DialogBuilder title(int resId) {
        title = context.getText(resId);
        return this;
    }

    public DialogBuilder content(int resId) {
        content = context.getText(resId);
        return this;
    }

    public DialogBuilder positiveText(int resId) {
        positiveText = context.getText(resId);
        return this;
    }

    public DialogBuilder negativeText(int resId) {
        negativeText = context.getText(resId);
        return this;
    }

    public DialogBuilder cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder callback(DownloadListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Stores the listener as the callback for both buttons, so its onNegative also runs on the
     * negative button. The library's onPositive registers a callback for the positive button
     * alone.
     */
    public DialogBuilder onPositive(DownloadListener callback) {
        return callback(callback);
    }

    public DialogBuilder customView(View view, boolean wrapInScrollView) {
        customView = view;
        this.wrapInScrollView = wrapInScrollView;
        return this;
    }

    public DialogBuilder dismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    public DialogBuilder adapter(ListAdapter adapter, SelectionCallback callback) {
        this.adapter = adapter;
        selectionCallback = callback;
        return this;
    }

    public DialogBuilder items(CharSequence... items) {
        this.items = items;
        return this;
    }

    public DialogBuilder itemsGravity(GravityEnum gravity) {
        itemsGravity = gravity;
        return this;
    }

    public DialogBuilder itemsCallbackSingleChoice(int selectedIndex, SingleChoiceCallback callback) {
        this.selectedIndex = selectedIndex;
        singleChoiceCallback = callback;
        return this;
    }

    public Dialog2 build() {
        Dialog2 dialog = new Dialog2(context, theme);
        if (title != null) {
            dialog.setTitle(title);
        }
        if (content != null) {
            dialog.setMessage(content);
        }
        Dialog2.ButtonListener buttons = new Dialog2.ButtonListener(dialog, callback);
        if (positiveText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, buttons);
        }
        if (negativeText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, buttons);
        }
        dialog.setCancelable(cancelable);
        dialog.setOnDismissListener(dismissListener);
        if (customView != null) {
            View view = customView;
            if (wrapInScrollView) {
                ScrollView scroll = new ScrollView(context);
                scroll.addView(view);
                view = scroll;
            }
            dialog.setView(view);
        } else if (adapter != null || items != null) {
            dialog.setView(buildList(dialog));
        }
        return dialog;
    }

    public Dialog2 show() {
        Dialog2 dialog = build();
        dialog.show();
        return dialog;
    }

    private ListView buildList(Dialog2 dialog) {
        ListView list = new ListView(context);
        if (adapter != null) {
            list.setAdapter(adapter);
        } else {
            int layout = singleChoiceCallback != null ? android.R.layout.simple_list_item_single_choice
                    : android.R.layout.simple_list_item_1;
            list.setAdapter(new GravityAdapter(context, layout, items, itemsGravity.gravity));
            if (singleChoiceCallback != null) {
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                list.setItemChecked(selectedIndex, true);
            }
        }
        list.setOnItemClickListener(new RowClickListener(dialog, selectionCallback, singleChoiceCallback));
        return list;
    }

    /** A row tap goes to the list callback, which closes the dialog, or to the single-choice one. */
    static final class RowClickListener implements AdapterView.OnItemClickListener {
        final Dialog2 dialog;
        final SelectionCallback selectionCallback;
        final SingleChoiceCallback singleChoiceCallback;

        RowClickListener(Dialog2 dialog, SelectionCallback selectionCallback,
                         SingleChoiceCallback singleChoiceCallback) {
            this.dialog = dialog;
            this.selectionCallback = selectionCallback;
            this.singleChoiceCallback = singleChoiceCallback;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object item = parent.getItemAtPosition(position);
            CharSequence text = item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
            // Each tap goes straight to the single-choice callback, and a true result closes the
            // dialog. In the library that callback waits for the positive button unless
            // alwaysCallSingleChoiceCallback is set, and here no button press ever reaches it.
            if (singleChoiceCallback != null) {
                if (singleChoiceCallback.onSelection(dialog, view, position, text)) {
                    dialog.dismiss();
                }
                return;
            }
            dialog.dismiss();
            if (selectionCallback != null) {
                selectionCallback.onSelection(dialog, view, position, text);
            }
        }
    }

    /** Plain text rows with the builder's item gravity. */
    static final class GravityAdapter extends ArrayAdapter<CharSequence> {
        final int gravity;

        GravityAdapter(Context context, int layout, CharSequence[] items, int gravity) {
            super(context, layout, items);
            this.gravity = gravity;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            view.setGravity(gravity | android.view.Gravity.CENTER_VERTICAL);
            return view;
        }
    }
}
