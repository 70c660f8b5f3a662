/*
 * Moves to the path stored in the clicked navigation item's tag, then rebuilds the navigation bar
 * and the file list.
 */
package app.filebrowser;

import android.view.View;

class NaviItemClickListener implements View.OnClickListener {
    final FileBrowser owner;

    NaviItemClickListener(FileBrowser browser) {
        owner = browser;
    }

    @Override
    public void onClick(View view) {
        owner.setCurrentPath((String) view.getTag());
        owner.refreshNavi();
    }
}
