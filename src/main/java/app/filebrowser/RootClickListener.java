/*
 * Moves the browser to the filesystem root "/", then rebuilds the navigation bar and the file
 * list.
 */
package app.filebrowser;

import android.view.View;

class RootClickListener implements View.OnClickListener {
    final FileBrowser owner;

    RootClickListener(FileBrowser browser) {
        owner = browser;
    }

    @Override
    public void onClick(View view) {
        owner.setCurrentPath("/");
        owner.refreshNavi();
    }
}
