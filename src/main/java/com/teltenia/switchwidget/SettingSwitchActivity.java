/*
 * Builds one list of eleven switch objects that the grid adapter reads directly, so grid order is
 * list order, and dragging a cell swaps two list entries. onCreate creates the items and finds the
 * three volume bars. onResume forwards to every item, and onDestroy detaches every item and
 * unregisters the bars before the base teardown.
 */
package com.teltenia.switchwidget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;
import com.teltenia.switchwidget.switches.AirplaneSwitch;
import com.teltenia.switchwidget.switches.AutoSyncSwitch;
import com.teltenia.switchwidget.switches.BluetoothSwitch;
import com.teltenia.switchwidget.switches.BrightnessSwitch;
import com.teltenia.switchwidget.switches.FlashlightSwitch;
import com.teltenia.switchwidget.switches.GpsSwitch;
import com.teltenia.switchwidget.switches.NetworkSwitch;
import com.teltenia.switchwidget.switches.RotationSwitch;
import com.teltenia.switchwidget.switches.ScreenTimeoutSwitch;
import com.teltenia.switchwidget.switches.SoundSwitch;
import com.teltenia.switchwidget.switches.WifiSwitch;
import com.teltenia.switchwidget.util.AlarmsSeekBar;
import com.teltenia.switchwidget.util.DraggableGridView;
import com.teltenia.switchwidget.util.GridAdapter;
import com.teltenia.switchwidget.util.MediaSeekBar;
import com.teltenia.switchwidget.util.RingtoneSeekBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All quick switches on one page, opened from the sidebar's quick settings: the three volume bars
 * and a grid of every switch; a tap toggles a switch, a long press drags it to another place.
 */
public class SettingSwitchActivity extends Activity {
    /**
     * Shared with the adapter through its owner reference. swapItems reorders it in place, so
     * positions always match the grid's current layout.
     */
    private final List<SwitchItem> items = new ArrayList<SwitchItem>();
    private RingtoneSeekBar ringtoneSeekBar;
    private MediaSeekBar mediaSeekBar;
    private AlarmsSeekBar alarmsSeekBar;

    /** widgetId -1 means the page was opened from the sidebar rather than a widget. */
    public static void start(Context context, int widgetId) {
        Intent intent = new Intent(context, SettingSwitchActivity.class);
        intent.putExtra("widget_id", widgetId);
        // NEW_TASK lets callers start the page from a context that is not an activity, such as a
        // widget host.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.switchwidget_setting);
        ringtoneSeekBar = (RingtoneSeekBar) findViewById(R.id.switch_ringtone_seekbar);
        mediaSeekBar = (MediaSeekBar) findViewById(R.id.switch_media_seekbar);
        alarmsSeekBar = (AlarmsSeekBar) findViewById(R.id.switch_alarms_seekbar);
        // Adding order sets the first grid order, and the list is filled before setAdapter because
        // the adapter sizes and builds cells from it.
        Collections.addAll(items, new WifiSwitch(this), new NetworkSwitch(this), new BluetoothSwitch(this),
                new GpsSwitch(this), new SoundSwitch(this), new BrightnessSwitch(this),
                new RotationSwitch(this), new AirplaneSwitch(this), new AutoSyncSwitch(this),
                new ScreenTimeoutSwitch(this), new FlashlightSwitch(this));
        DraggableGridView grid = (DraggableGridView) findViewById(R.id.switch_grid);
        // With four columns the eleven switches fill three rows, and the last row has three cells.
        grid.setFixedColumns(4);
        grid.setAdapter(new SwitchGridAdapter(this));
        grid.setOnClickListener(new SwitchTapListener());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards to each switch's onResume, which by default calls its onStart hook.
        for (SwitchItem item : items) {
            item.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Switches detach first, then the three bars stop listening, and the base teardown runs
        // last.
        for (SwitchItem item : items) {
            item.detach();
        }
        ringtoneSeekBar.unregisterListeners();
        mediaSeekBar.unregisterVolumeObserver();
        alarmsSeekBar.unregisterVolumeObserver();
        super.onDestroy();
    }

    /** The grid hands over the tapped cell, whose tag is its switch. */
    static class SwitchTapListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            ((SwitchItem) view.getTag()).toggle();
        }
    }

    /** One cell per switch: its icon, kept current by the switch, over its label. */
    static class SwitchGridAdapter implements GridAdapter {
        final SettingSwitchActivity owner;

        SwitchGridAdapter(SettingSwitchActivity owner) {
            this.owner = owner;
        }

        @Override
        public int getCount() {
            return owner.items.size();
        }

        @Override
        public Object getItem(int position) {
            return owner.items.get(position);
        }

        @Override
        public View getView(int position) {
            // A new cell is built on every call with no reuse. attach binds the switch to this
            // cell's icon, so the switch holds the most recently built icon.
            SwitchItem item = owner.items.get(position);
            LinearLayout cell = new LinearLayout(owner);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(owner);
            TextView label = new TextView(owner);
            label.setText(item.getLabel());
            label.setGravity(Gravity.CENTER);
            cell.addView(icon);
            cell.addView(label);
            item.attach(icon);
            return cell;
        }

        @Override
        public void swapItems(int positionOne, int positionTwo) {
            // Only the two list entries swap and the count stays the same. Example: swapping 0 and
            // 2 puts the Bluetooth switch first and wifi third.
            Collections.swap(owner.items, positionOne, positionTwo);
        }
    }
}
