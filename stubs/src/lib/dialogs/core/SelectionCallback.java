// Stand-in for the material-dialogs library's list callback: a tapped row of the dialog's list.
package lib.dialogs.core;

import android.view.View;

public interface SelectionCallback {
    void onSelection(Dialog2 dialog, View itemView, int which, CharSequence text);
}
