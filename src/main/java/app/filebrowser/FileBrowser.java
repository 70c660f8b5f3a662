package app.filebrowser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.actionmode.ActionController;
import app.battery.ui.FileExplorerFragment;
import app.base.text.util.StringBuilders;

import com.battery.activities.FileViewActivity;
import com.battery.util.FileUtils;
import com.teltenia.launcher.coom.R;

import java.io.File;
import java.util.List;

/**
 * This class handles the directory navigation of its BrowserHost.
 * 
 * The views managed by this class are looked up through the host.
 *
 */
public class FileBrowser
{
	
    
    /**
     * Must be a FileExplorerFragment; every view lookup and browseTo casts it to that type.
     */
    private BrowserHost host;
    
	/**
	 * The linear layout containing the navigation buttons
	 */
	private LinearLayout naviLayout = null;
	/**
	 * The horizontal scroll view containing the navigation buttons
	 */
	HorizontalScrollView naviScroll = null;
	/**
	 * Picture tool button - root button
	 */
	private ImageView rootImage;

    private ListView fileList;

	/**
	 * Loading view
	 */
	private RelativeLayout refreshingView;
	
	/**
	 * The current path
	 */
	private String currentPath;
	/**
	 * The root path, initially equals to `currentPath`
	 */
	private String rootPath;
	
	/**
	 * used to sort the displayed files
	 */
	public FileSorter sorter;

    private Context context;

	
	/**
	 * 
	 * @param host The host of the browser
	 */
	public FileBrowser(BrowserHost host) {
		this.host = host;
		this.sorter = new FileSorter();
        // The context is later cast to FileViewActivity in openItem and used to inflate the
        // navigation buttons.
        context = ((FileExplorerFragment) this.host).getContext();

        naviLayout = (LinearLayout)((FileExplorerFragment) this.host).findViewById(R.id.mLinearTopNavi);
        naviScroll = (HorizontalScrollView)((FileExplorerFragment) this.host).findViewById(R.id.mTopNaviScroll);

        rootImage = (ImageView)((FileExplorerFragment) this.host).findViewById(R.id.mRootImageView);
        if (null != rootImage) {
            rootImage.setOnClickListener(new RootClickListener(this));
        }

        // file_path_list must exist in the host layout because its listeners are set without a
        // null check.
        fileList = (ListView)((FileExplorerFragment) this.host).findViewById(R.id.file_path_list);
        this.fileList.setLongClickable(true);
        this.fileList.setOnItemLongClickListener(new ConsumeLongClick(this));
        this.fileList.setOnItemClickListener(new ItemClickListener(this));
        refreshingView = (RelativeLayout)((FileExplorerFragment) this.host).findViewById(R.id.refreshing);
	}
			
		
	/**
	 * Open the clicked item if it is a directory
	 * 
	 * @param adapter
	 *            The files ListView
	 * @param view
	 *            The clicked view
	 * @param id
	 *            The position of the clicked item
	 * @param selection
	 *            Not used
	 */
    public void openItem(final AdapterView adapter, final View view, final int id, final long selection) {
    	// Items that are null or not directories are ignored, so a click on a file changes
    	// nothing.
    	final FileItem item = (FileItem) adapter.getAdapter().getItem(id);
    	if (item == null)
    	    return;
        if (!item.directory) {
            return;
        }
        // Requires currentPath to be set, via setRootPath or setCurrentPath, before any item is
        // clicked.
        String parent = currentPath;
        String name = item.name;
        StringBuilder builder;
        // At the root only "/" is put before the name, elsewhere the current path and the separator
        if (parent.equals("/")) {
            builder = new StringBuilder();
        } else {
            builder = StringBuilders.of(parent);
            // parent is reused to hold the text placed between the builder contents and the name,
            // which is the separator below the root.
            parent = File.separator;
        }
        currentPath = StringBuilders.append(builder, parent, name);

        // The host context must be a FileViewActivity; its action controller is refreshed before
        // the navigation is rebuilt.
        ActionController controller =  ((FileViewActivity)context).getActionController();
        if (controller != null) {
            controller.refresh();
        }
        refreshNavi();

    }
	
	/**
	 * Refresh and synchronize the navigation buttons and files ListView
	 * Do not forget to call this after you change the current path
	 */
	public void refreshNavi() {
		// The layout is looked up again if the constructor found none, for example when the view
		// was not present yet.
		if (naviLayout == null) {
			// Look the layout up again if necessary
			naviLayout = (LinearLayout)((FileExplorerFragment) this.host).findViewById(R.id.mLinearTopNavi);
		}
		naviLayout.removeAllViews();
		
		// One button is created per path segment; if the list is empty, no button is added and no
		// scroll is posted.
		final List splitedPath = FileUtils.splitPath(currentPath);
    	for (int i=0; i < splitedPath.size(); i++) {
    		final String p = (String) splitedPath.get(i);
    		final View navi = LayoutInflater.from(context).inflate(
			        R.layout.file_navi_item, null);
    		TextView textview = (TextView)navi.findViewById(R.id.mTvNaviItem);
    		
            textview.setText(FileUtils.getDisplayName(p));
            // The tag is the string a click hands to setCurrentPath, so it must be the path to
            // navigate to.
            navi.setTag(p);
            navi.setOnClickListener(new NaviItemClickListener(this));
            naviLayout.addView(navi);
            if (naviScroll == null) {
            	naviScroll = (HorizontalScrollView)((FileExplorerFragment) this.host).findViewById(R.id.mTopNaviScroll);
            }
            // A scroll is posted for every segment; each one scrolls to the same right end.
            naviScroll.post(new ScrollToEnd(this));
    	}

    	((FileExplorerFragment) this.host).browseTo(currentPath, this.sorter);
    	// The loading view is shown after browseTo has been called.
    	if (refreshingView != null) {
			refreshingView.setVisibility(View.VISIBLE);
		}
	}

    /**
     * Falls back to the current path the first time if no root was set, and keeps that value from
     * then on. Returns null if neither path was set.
     */
    public String getRootPath() {
        if (null == rootPath) {
            rootPath = currentPath;
        }
        return rootPath;
    }

	public void setMode(ActionMode2 mode) {
	}
	
	/**
	 * Does not refresh anything; callers must call refreshNavi afterwards.
	 */
	public void setCurrentPath(String currentPath) {
		this.currentPath = currentPath;
		String path = this.currentPath;
	}
	
	/**
	 * Also moves the current path to the new root.
	 */
	public void setRootPath(String rootPath) {
		this.rootPath = rootPath;
		this.currentPath = rootPath;
	}
}
