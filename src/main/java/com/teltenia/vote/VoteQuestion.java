/*
 * Models one question of the tabbed vote screen: its options, pick limit, picked positions and
 * reason field. The constructor parses the JSON and builds the reason view. bindView later wires a
 * tab's layout to this state through CheckBoxVoteAdapter and the OK and cancel listeners. Whether
 * the question can still be answered comes from a stored per-name flag, which OkClickListener
 * clears after an answer. notifyDone passes the end of the question to the handler as message
 * 1000.
 */
package com.teltenia.vote;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoteQuestion {
    CheckBoxVoteAdapter adapter;
    Context context;
    EditText reasonEdit;
    List options;
    String name;
    /**
     * Integer positions into options, in the order they were picked.
     */
    List selected;
    /**
     * Read from vote_select_num; 1 means single choice, and a missing key gives 0.
     */
    int maxSelect;
    boolean singleChoice;
    LayoutInflater inflater;
    private Handler handler;
    private String title;
    boolean enabled;
    private LinearLayout reasonLayout;

    /**
     * Must run after the constructor, because the footer view and the adapter rely on state it
     * set. The footer is added before the adapter, as older platform versions require.
     */
    public void bindView(View view) {
        TextView textView = view.findViewById(R.id.vote_msg_tag);
        textView.setText(title);
        textView.setVisibility(View.VISIBLE);
        ListView listView = (ListView) view.findViewById(R.id.list);
        Button okButton = (Button) view.findViewById(R.id.ok);
        Button cancelButton = (Button) view.findViewById(R.id.cancel);
        okButton.setOnClickListener(new OkClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        listView.addFooterView(reasonLayout);
        adapter = new CheckBoxVoteAdapter(this);
        listView.setAdapter(adapter);
    }

    VoteQuestion(Context context, String voteJson, String name, Handler handler) {
        options = new ArrayList();
        selected = new ArrayList();
        // Parsing runs first. If it throws, the vote has only the options read before the error.
        try {
            parseVote(voteJson);
        } catch (Exception ignored) {
        }
        try {
            this.context = context;
            this.name = name;
            this.handler = handler;
            // Uses the parsed maxSelect; 0, from a missing key or a parse that failed before it,
            // selects the checkbox layout.
            singleChoice = maxSelect == 1;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Read before buildReasonView, which disables the reason field when this is false.
            enabled = LauncherPrefs.isVoteNameEnabled(this.context, this.name);
            buildReasonView();
        } catch (Exception ignored) {
        }

    }

    private void parseVote(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        title = root.optString("vote_title");
        maxSelect = root.optInt("vote_select_num");
        JSONObject item = root.optJSONObject("vote");
        // A missing vote object or value array throws here, and the constructor catches it.
        JSONArray values = item.optJSONArray("value");
        for (int i = 0; i < values.length(); i++) {
            String arrayItem = values.optString(i);
            options.add(new VoteItem(this, arrayItem, false));
        }
        Collections.shuffle(options);
    }

    private void buildReasonView() {
        reasonEdit = new EditText(context);
        reasonEdit.setLines(2);
        reasonEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        reasonEdit.setHint(context.getString(R.string.vote_other_reason));
        reasonEdit.setTextSize(16);
        if (!enabled) {
            reasonEdit.setEnabled(false);
        }
        reasonLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.vote_edit_margin);
        reasonLayout.setPadding(padding, padding, padding, padding);
        reasonLayout.addView(reasonEdit, layoutParams);
    }

    /**
     * The handler's 1000 case closes the whole tabbed screen.
     */
    protected void notifyDone() {
        Message msg = handler.obtainMessage();
        msg.what = 1000;
        msg.sendToTarget();
    }
}
