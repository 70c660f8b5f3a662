/*
 * Shows one vote as a shuffled radio list with a free-text reason field. The vote is read from an
 * intent extra or, failing that, a bundled raw JSON resource. After parsing, a message to the
 * handler sets the list adapter; submit hands the picks and reason to SubmitClickListener, and
 * cancel just closes. onCreate also gathers screen size, memory values, platform level and the
 * packages of installed home apps for the submit listener to report. readRawText is also used by
 * the tabbed vote screen.
 */
package com.teltenia.vote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teltenia.ad.AdEncoder;
import com.teltenia.cleanupwidget.MemoryUtils;
import com.teltenia.launcher.coom.R;

import app.launcher.util.CommonUtils;
import stats.tracking.events.ActivityTracker;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoteActivity extends Activity {
    private Handler handler;
    private ListView listView;
    private Button okButton;
    private Button cancelButton;
    LayoutInflater inflater;
    RadioVoteAdapter adapter;
    /**
     * options and selected are shared with the adapter and the listeners: options holds VoteOption
     * objects, and selected holds Integer positions into options.
     */
    List options;
    List selected;
    EditText reasonEdit;
    private String title;
    /**
     * When true, submit also logs the joined answer if a reason was typed.
     */
    boolean reasonAllowed = true;
    String memoryInfo = "";
    String freeMemory = "";
    String screenSize;
    String androidVersion;
    /**
     * Package names of the activities that answer the home intent, filled at the end of onCreate.
     */
    ArrayList launcherPackages = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote);

        // The handler below uses the no-argument constructor, so it runs on the thread calling
        // onCreate, and message 20 is handled after onCreate returns.
        HandlerThread t = new HandlerThread("kk_VoteActivity");
        t.start();
        t.getLooper();
        handler = new VoteHandler(this);
        listView = (ListView) findViewById(R.id.list);
        okButton = (Button) findViewById(R.id.ok);
        cancelButton = (Button) findViewById(R.id.cancel);
        options = new ArrayList();
        selected = new ArrayList();
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        reasonEdit = new EditText(this);
        reasonEdit.setLines(2);
        reasonEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(200)});
        reasonEdit.setHint(getString(R.string.vote_other_reason));
        reasonEdit.setTextSize(16);
        LinearLayout reasonLayout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int padding = getResources().getDimensionPixelOffset(R.dimen.vote_edit_margin);
        reasonLayout.setPadding(padding, padding, padding, padding);
        reasonLayout.addView(reasonEdit, layoutParams);
        // The footer is added before any adapter is set, which older platform versions require; it
        // stays below the options.
        listView.addFooterView(reasonLayout);

        // An extra that is present wins over the bundled resource even when it is empty, and an
        // empty string then shows no options.
        String json = getIntent().getStringExtra("extra_vote_show_string");
        if (json == null) {
            json = null;
            try {
                json = readRawText(this, R.raw.vote_json);
            } catch (Exception ignored) {
            }
        }

        if (json != null && !json.isEmpty()) {
            try {
                JSONObject root = new JSONObject(json);
                // Expected shape: vote_title, plus a vote object holding a value array of option
                // strings. A missing vote object or value array throws below, which leaves options
                // empty and no adapter set.
                int version = root.optInt("vote_version");
                title = root.optString("vote_title");
                JSONObject item = root.optJSONObject("vote");
                JSONArray values = item.optJSONArray("value");
                for (int i = 0; i < values.length(); i++) {
                    String arrayItem = values.optString(i);
                    options.add(new VoteOption(this, arrayItem, false));
                }
                // Shuffled, so the order of options can change from one showing to the next.
                Collections.shuffle(options);

                // Sent only when parsing succeeded, so an unparsable vote leaves the list with
                // just the reason footer.
                Message msg = handler.obtainMessage();
                msg.what = 20;
                msg.sendToTarget();
            } catch (Exception ignored) {
            }
        }
        TextView textView = findViewById(R.id.vote_msg_tag);
        textView.setText(title);
        textView.setVisibility(View.VISIBLE);
        okButton.setOnClickListener(new SubmitClickListener(this));
        cancelButton.setOnClickListener(new CloseClickListener(this));

        DisplayMetrics dm2 = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm2);
        // Width and height in pixels joined by " * ", e.g. "1080 * 1920".
        screenSize = dm2.widthPixels + " * " + dm2.heightPixels;
        try {
            memoryInfo = AdEncoder.encode(MemoryUtils.getTotalMemory());
            freeMemory = AdEncoder.encode(MemoryUtils.getAvailableMemory(getApplicationContext()));
        } catch (Exception ignored) {
        }
        androidVersion = CommonUtils.appendIntAndStr(new StringBuilder(), Build.VERSION.SDK_INT, "");
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        // One entry per matching activity, so a package with two home activities appears twice.
        List<ResolveInfo> resolveInfoList = getPackageManager().queryIntentActivities(homeIntent, 0);
        for (ResolveInfo clsI : resolveInfoList) {
            launcherPackages.add(clsI.activityInfo.packageName);
        }
    }

    /**
     * Reads a raw resource as GBK text, line by line, ending every line with a newline; two lines
     * a and b give "a\nb\n". Read errors are swallowed and whatever was read so far is returned.
     * The result is never null, and it is empty when nothing could be read.
     */
    public static String readRawText(Context context, int rawId) {
        InputStream inputReader = null;
        BufferedReader bufReader = null;
        Resources res = context.getResources();
        StringBuffer result = new StringBuffer();
        result.append("");
        try {
            inputReader = res.openRawResource(rawId);
            bufReader = new BufferedReader(new InputStreamReader(inputReader, "GBK"));
            String line;
            while ((line = bufReader.readLine()) != null) {
                result.append(line).append("\n");
            }
        } catch (Exception ignored) {
        } finally {
            try {
                if (inputReader != null) {
                    inputReader.close();
                }
                if (bufReader != null) {
                    bufReader.close();
                }
            } catch (Exception ignored) {
            }
        }
        return result.toString();
    }

    /**
     * Called from the handler on message 20, after options has been filled.
     */
    final void setupAdapter() {
        adapter = new RadioVoteAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.activityPaused(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.activityResumed(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
