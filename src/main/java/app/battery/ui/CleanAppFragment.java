/*
 * Shows a five-column grid of app icons under a circular progress view. onCreateView starts a
 * progress tick posted on that view and a loader thread; both are handed this fragment, whose
 * package-visible fields they can read. isCleanDue compares the current time with the "clean_time"
 * preference to decide whether a new clean is due, and recordCleanTime stores such a timestamp
 * under a given key. onStop clears the scanning flag and resets the progress view.
 */
package app.battery.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.battery.view.CirCleProgressView;
import com.teltenia.launcher.coom.R;

import cooler.ui.AppIconAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CleanAppFragment extends Fragment {

    AppCompatActivity activity;
    private RecyclerView appRecycler;
    AppIconAdapter appAdapter;
    CirCleProgressView progressView;

    ProgressHandler loader;

    List appList = new ArrayList();

    int progressIndex = 0;
    boolean scanning = false;
    int scannedCount = 0;
    int totalCount = 1;

    int cleanedCount = 0;
    int skippedCount = 0;
    boolean finished = false;

    Runnable progressTick = new ProgressAnimator(this);

    /**
     * Stays null unless the host activity implements ResultListener.
     */
    ResultListener callback;

    public CleanAppFragment() {
    }

    /**
     * Returns true when the stored time falls on another date or another hour, or differs by at
     * least one minute within the same hour. Seconds are ignored: stored 10:15:30 and now 10:15:59
     * on the same day gives false, while now 10:16:05 or 11:15:00 gives true.
     */
    boolean isCleanDue(Context context) {
        String currentTime = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // With no recorded time the fallback date differs from today's date on a correctly set
        // clock, so the date loop returns true.
        String lastCleanTime = pref.getString("clean_time", "2017-01-01 00:00:00");
        try {
            String[] data = currentTime.split(" ");
            String[] last = lastCleanTime.split(" ");
            String[] ddata = data[0].split("-");
            String[] ldata = last[0].split("-");
            // Year, month and day are compared as integers, so zero padding in the stored text
            // does not matter.
            for (int i = 0; i < ddata.length; ++i) {
                if (Integer.parseInt(ddata[i]) != Integer.parseInt(ldata[i])) {
                    return true;
                }
            }

            String[] ttime = data[1].split(":");
            String[] ltime = last[1].split(":");
            if (Integer.parseInt(ttime[0]) != Integer.parseInt(ltime[0])) {
                return true;
            }

            // The absolute difference means a stored minute later than the current one also counts
            // as due.
            int delta = Math.abs(Integer.parseInt(ttime[1]) - Integer.parseInt(ltime[1]));
            if (delta >= 1) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        activity = (AppCompatActivity) getActivity();
        if (activity instanceof ResultListener) {
            callback = (ResultListener) activity;
        }
        View rootView = inflater.inflate(R.layout.clean_app_layout, container, false);
        progressView = rootView.findViewById(R.id.circle_progress);
        appRecycler = rootView.findViewById(R.id.app);
        // Five icons per row.
        appRecycler.setLayoutManager(new GridLayoutManager(activity, 5));
        appAdapter = new AppIconAdapter(activity);
        appRecycler.setAdapter(appAdapter);
        appRecycler.setItemAnimator(new DefaultItemAnimator());

        // Resets the state before the first tick, so a re-created view starts from zero.
        progressIndex = 0;
        scanning = true;
        progressView.reset();
        // The first progress tick runs 40 ms after the view is created.
        progressView.postDelayed(progressTick, 40);

        // Created on the calling thread before the loader thread starts.
        loader = new ProgressHandler(this);
        new Thread(new AppInfoLoader2(this)).
                start();

        return rootView;
    }

    /**
     * Stores the current time in the same "yyyy-MM-dd HH:mm:ss" form that isCleanDue parses.
     * Passing "clean_time" restarts the due check, and commit writes synchronously.
     */
    public void recordCleanTime(String actionName) {
        String currentTime = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        sp.edit().putString(actionName, currentTime).commit();
    }

    @Override
    public void onStop() {
        // Undoes the scanning state set up in onCreateView before the fragment stops.
        scanning = false;
        progressIndex = 0;
        progressView.reset();
        super.onStop();
    }
}
