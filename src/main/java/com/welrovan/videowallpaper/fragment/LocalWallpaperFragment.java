/*
 * Shows the locally stored video wallpapers in a grid with pull-to-refresh, backed by the static
 * items list that other code and RefreshHandler fill. onCreateView finds the grid and refresh
 * layout, which onActivityCreated then sets up. onActivityCreated either shows the list at once,
 * when the activity reports it has launched, or shows a loading dialog that refreshGrid later
 * dismisses. A swipe starts a LocalVideoLoadTask whose result comes back as a message to
 * RefreshHandler, which clears the loading flag and either notifies the adapter or calls
 * refreshGrid.
 */
package com.welrovan.videowallpaper.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welrovan.videowallpaper.VideoWallpaperActivity;
import com.welrovan.videowallpaper.adapter.LocalVideoAdapter;
import com.welrovan.videowallpaper.task.LocalVideoLoadTask;
import com.welrovan.videowallpaper.view.LoadingDialog;
import com.teltenia.launcher.coom.R;

import java.util.List;

public class LocalWallpaperFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private VideoWallpaperActivity activity;
    public LocalVideoAdapter adapter;
    /**
     * Static so the list outlives fragment instances; null means nothing has been loaded yet, and
     * every null check in this class and in RefreshHandler relies on that.
     */
    public static List items;
    private GridView gridView;
    private Handler handler = new RefreshHandler(this);
    LocalVideoLoadTask loadTask;
    /**
     * Guards onRefresh against starting a second task while one runs; only RefreshHandler sets it
     * back to false.
     */
    Boolean loading = false;
    public LoadingDialog loadingDialog;
    /**
     * Item count at the last refreshGrid call, compared in onResume to decide whether the adapter
     * must be told the list changed.
     */
    private int lastCount;
    SwipeRefreshLayout refreshLayout;
    private View rootView;

    public void refreshGrid() {
        // Does nothing while items is null; the adapter is created once and reused, so later calls
        // rebind the same adapter over the same shared list.
        if (items != null) {
            if (this.adapter == null) {
                this.adapter = new LocalVideoAdapter(items, getContext());
            }
            this.lastCount = items.size();
            this.gridView.setAdapter(this.adapter);
            this.gridView.setOnItemClickListener(new WallpaperItemClickListener(this));
            if (this.loadingDialog != null) {
                this.loadingDialog.dismissLoading();
            }
        }
    }

    public static LocalWallpaperFragment newInstance(String tag) {
        LocalWallpaperFragment fragment = new LocalWallpaperFragment();
        Bundle args = new Bundle();
        args.putString("Tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRefresh() {
        // A swipe while a load is running is ignored, and the spinner stays on until
        // RefreshHandler turns it off.
        if (!this.loading.booleanValue()) {
            this.loading = Boolean.valueOf(true);
            this.refreshLayout.setRefreshing(true);
            this.loadTask = new LocalVideoLoadTask(getActivity(), this.handler);
            this.loadTask.execute(new Void[0]);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.loadingDialog = new LoadingDialog(getContext(), "Loading...");
        this.activity = (VideoWallpaperActivity) getActivity();
        // When the activity has already launched, the list is shown now, with a long empty-list
        // toast if nothing was loaded; otherwise the loading dialog stays up until refreshGrid
        // runs.
        if (this.activity.launched) {
            if (items == null) {
                Toast.makeText(getContext(), R.string.mine_empty, 1).show();
            }
            refreshGrid();
        } else {
            this.loadingDialog.showLoading();
        }
        this.refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
        this.refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark, R.color.green);
        this.refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_local, container, false);
        this.refreshLayout = (SwipeRefreshLayout) this.rootView.findViewById(R.id.local_srl);
        this.gridView = (GridView) this.rootView.findViewById(R.id.local_grid);
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (items != null) {
            // Example: lastCount 5 and items now holding 6 triggers a notify; since lastCount only
            // changes in refreshGrid, every later resume notifies again while the size stays 6,
            // and a lastCount of 0 skips the check entirely.
            if (this.lastCount != 0 && items.size() != this.lastCount && this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
