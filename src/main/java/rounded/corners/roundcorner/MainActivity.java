/*
 * Binds the controls of the screen-corner settings to CornerPreferences and RoundCornerManager.
 * onCreate loads each stored value into its control before attaching a listener, so restoring a
 * value never writes it back. Every listener saves its value and calls RoundCornerManager.refresh,
 * which rebuilds the overlays. onResume refreshes too, which covers the return from the overlay
 * permission screen. The style grid is a CornerAdapter over STYLES.
 */
package rounded.corners.roundcorner;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.teltenia.launcher.coom.R;

import rounded.corners.roundcorner.adapter.CornerAdapter;
import rounded.corners.roundcorner.util.CornerPreferences;

/**
 * The rounded corners screen: a switch that puts the corners on screen or takes them off (asking
 * first for leave to draw over other apps), which corners, their radius and colour, and the grid
 * of corner styles.
 */
public class MainActivity extends Activity {

    /**
     * Style drawables offered in the grid, in display order.
     */
    static final int[] STYLES = {R.drawable.default_style, R.drawable.style_squircle, R.drawable.style_cut};
    /** in the order of CornerPreferences' flags: top-left, top-right, bottom-right, bottom-left */
    static final int[] CORNERS = {R.id.round_corner_top_left, R.id.round_corner_top_right,
            R.id.round_corner_bottom_right, R.id.round_corner_bottom_left};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_round_corner);
        Switch enable = (Switch) findViewById(R.id.round_corner_enable);
        enable.setChecked(CornerPreferences.isEnableCorner(this));
        enable.setOnCheckedChangeListener(new EnableChangeListener(this));

        // The stored corners are comma-separated booleans in CORNERS order.
        // "true,false,false,true" selects the two left corners.
        String[] selected = CornerPreferences.getSelectedCorner(this).split(",");
        CornerChangeListener cornerListener = new CornerChangeListener(this);
        for (int i = 0; i < CORNERS.length; i++) {
            CheckBox corner = (CheckBox) findViewById(CORNERS[i]);
            // parseBoolean gives false for anything but "true" in any case, and a short list stops
            // before i. Either way the box stays unchecked.
            corner.setChecked(i < selected.length && Boolean.parseBoolean(selected[i]));
            // One listener serves all four boxes, because it rereads every box rather than only
            // the one that changed.
            corner.setOnCheckedChangeListener(cornerListener);
        }
        SeekBar radius = (SeekBar) findViewById(R.id.round_corner_radius);
        radius.setProgress(CornerPreferences.getCornerRadius(this));
        radius.setOnSeekBarChangeListener(new RadiusChangeListener(this));
        RadioGroup colors = (RadioGroup) findViewById(R.id.round_corner_colors);
        TypedArray values = getResources().obtainTypedArray(R.array.round_corner_colors);
        for (int i = 0; i < values.length(); i++) {
            // Checks the button at the index whose colour equals the stored one. If none matches,
            // no button is checked; this relies on the buttons following the array's order.
            if (values.getColor(i, 0) == CornerPreferences.getCornerColor(this)) {
                colors.check(colors.getChildAt(i).getId());
            }
        }
        // A TypedArray must be recycled once read.
        values.recycle();
        // Attached after the restore, so colors.check above does not save anything.
        colors.setOnCheckedChangeListener(new ColorChangeListener(this));

        CornerAdapter adapter = new CornerAdapter(this, STYLES);
        RecyclerView styles = (RecyclerView) findViewById(R.id.round_corner_styles);
        // The adapter supplies its own layout manager and spacing decoration.
        styles.setLayoutManager(adapter.getLayoutManager());
        styles.addItemDecoration(adapter.getDecoration());
        styles.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // back from the overlay permission screen
        RoundCornerManager.getInstance(this).refresh();
    }

    static class EnableChangeListener implements CompoundButton.OnCheckedChangeListener {
        final Activity activity;

        EnableChangeListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
            // Saved first, even without permission, so the refresh in onResume shows the corners
            // once leave is granted.
            CornerPreferences.setEnableCorner(activity, checked);
            // Below Android M the overlay permission needs no runtime grant, so no check is made.
            // Otherwise, if leave is missing, this opens the system page for this package and
            // skips the refresh.
            if (checked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
                activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName())));
                return;
            }
            // Switching off also ends here; refresh then removes every corner window.
            RoundCornerManager.getInstance(activity).refresh();
        }
    }

    /**
     * Stores which corners are checked, as CornerPreferences' flags, and puts them on screen.
     */
    static class CornerChangeListener implements CompoundButton.OnCheckedChangeListener {
        final Activity activity;

        CornerChangeListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
            // Builds the flags from all four boxes with a trailing comma; only top-left checked
            // gives "true,false,false,false,". split drops the trailing empty piece when the flags
            // are read.
            StringBuilder selected = new StringBuilder();
            for (int id : CORNERS) {
                selected.append(((CheckBox) activity.findViewById(id)).isChecked()).append(',');
            }
            CornerPreferences.setSelectedCorner(activity, selected.toString());
            RoundCornerManager.getInstance(activity).refresh();
        }
    }

    static class RadiusChangeListener implements SeekBar.OnSeekBarChangeListener {
        final Activity activity;

        RadiusChangeListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Fires on every step of a drag, so each step rebuilds the overlays. The value becomes
            // each corner window's width and height in pixels.
            CornerPreferences.setCornerRadius(activity, progress);
            RoundCornerManager.getInstance(activity).refresh();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * The colour buttons stand in the order of R.array.round_corner_colors.
     */
    static class ColorChangeListener implements RadioGroup.OnCheckedChangeListener {
        final Activity activity;

        ColorChangeListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            TypedArray values = activity.getResources().obtainTypedArray(R.array.round_corner_colors);
            // Turns the checked button into its child index and reads the colour at that index.
            int color = values.getColor(group.indexOfChild(group.findViewById(checkedId)), 0);
            values.recycle();
            CornerPreferences.setCornerColor(activity, color);
            RoundCornerManager.getInstance(activity).refresh();
        }
    }
}
