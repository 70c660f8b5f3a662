package rounded.corners.roundcorner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.teltenia.launcher.coom.R;

import rounded.corners.roundcorner.adapter.CornerAdapter;
import rounded.corners.roundcorner.util.CornerPreferences;

/**
 * The rounded corners screen: a switch that puts the corners on screen or takes them off (asking
 * first for leave to draw over other apps), and the grid of corner styles.
 */
public class MainActivity extends Activity {

    static final int[] STYLES = {R.drawable.default_style};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_round_corner);
        Switch enable = (Switch) findViewById(R.id.round_corner_enable);
        enable.setChecked(CornerPreferences.isEnableCorner(this));
        enable.setOnCheckedChangeListener(new EnableChangeListener(this));

        CornerAdapter adapter = new CornerAdapter(this, STYLES);
        RecyclerView styles = (RecyclerView) findViewById(R.id.round_corner_styles);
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
            CornerPreferences.setEnableCorner(activity, checked);
            if (checked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
                activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName())));
                return;
            }
            RoundCornerManager.getInstance(activity).refresh();
        }
    }
}
