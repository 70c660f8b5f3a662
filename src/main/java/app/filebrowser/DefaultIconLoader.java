/*
 * Puts the default file icon on file rows and serves as the IconCallback of an IconLoader that it
 * creates. When an icon is ready, showIcon makes the matching pending view visible and removes it
 * from the static pendingViews map.
 */
package app.filebrowser;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.teltenia.launcher.coom.R;

import java.util.HashMap;

/**
 * Icon loader that sets the default file icon on the file items.
 */
public class DefaultIconLoader implements IconCallback
{
	
	/* Views waiting to be shown */
	private static HashMap pendingViews = new HashMap();
	
	public DefaultIconLoader(Context context) {
		new IconLoader(context, this);
	}
	
	public void applyDefaultIcon(FileItem item, ImageView iconView) {
        try {
            // Any exception thrown while setting the resource is printed and then ignored.
            iconView.setImageResource(R.drawable.file_icon_default);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
	}
	
	@Override
	public void showIcon(ImageView iconView)
	{
		// A view with no pending entry is left unchanged.
		ImageView pendingView = (ImageView) pendingViews.get(iconView);
		if (pendingView == null) {
			return;
		}
		pendingView.setVisibility(View.VISIBLE);
		pendingViews.remove(iconView);
	}
}
