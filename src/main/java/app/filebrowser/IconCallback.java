/*
 * A one-method callback that receives the image view whose icon should now be shown.
 */
package app.filebrowser;

import android.widget.ImageView;

/**
 * Told when a row's loaded icon is ready to show.
 */
public interface IconCallback {
    void showIcon(ImageView iconView);
}
