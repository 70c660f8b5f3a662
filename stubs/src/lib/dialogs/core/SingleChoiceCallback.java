// Stand-in for the material-dialogs library's single-choice callback: the row picked in a
// single-choice list. Returning true lets the dialog close.
package lib.dialogs.core;

import android.view.View;

public interface SingleChoiceCallback {
    boolean onSelection(Dialog2 dialog, View itemView, int which, CharSequence text);
}
