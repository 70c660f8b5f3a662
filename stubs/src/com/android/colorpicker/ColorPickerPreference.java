// Stand-in for the colour-picker library's preference: holds a colour, shows it as a swatch, and
// opens a dialog with red, green and blue sliders (and alpha, and a hex field, when enabled). A
// picked colour is stored when the preference persists and handed to its change listener.
package com.android.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.Preference;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.android.colorpicker.ui.ColorPreviewDrawable;

public class ColorPickerPreference extends Preference {
    private int value = Color.BLACK;
    private boolean alphaSliderEnabled;
    private boolean hexValueEnabled;

    public ColorPickerPreference(Context context) {
        super(context);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAlphaSliderEnabled(boolean enabled) {
        alphaSliderEnabled = enabled;
    }

    public void setHexValueEnabled(boolean enabled) {
        hexValueEnabled = enabled;
    }

    public int getValue() {
        return value;
    }

    /** Takes the colour as the value: stored when persistent, shown, and told to the listener. */
    public void onColorChanged(int color) {
        if (isPersistent()) {
            persistInt(color);
        }
        value = color;
        notifyChanged();
        OnPreferenceChangeListener listener = getOnPreferenceChangeListener();
        if (listener != null) {
            listener.onPreferenceChange(this, color);
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, Color.BLACK);
    }

    @Override
    protected void onSetInitialValue(boolean restore, Object defaultValue) {
        value = restore ? getPersistedInt(value) : defaultValue instanceof Integer ? (Integer) defaultValue : value;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ViewGroup frame = (ViewGroup) view.findViewById(android.R.id.widget_frame);
        if (frame != null) {
            frame.removeAllViews();
            ImageView swatch = new ImageView(getContext());
            swatch.setImageDrawable(new ColorPreviewDrawable(getContext().getResources(), value));
            frame.addView(swatch);
            frame.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onClick() {
        showDialog();
    }

    public void showDialog() {
        Context context = getContext();
        Picker picker = new Picker(context, value, alphaSliderEnabled, hexValueEnabled);
        new AlertDialog.Builder(context)
                .setTitle(getTitle())
                .setView(picker.layout)
                .setPositiveButton(android.R.string.ok, new PickListener(this, picker))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    static final class PickListener implements DialogInterface.OnClickListener {
        final ColorPickerPreference preference;
        final Picker picker;

        PickListener(ColorPickerPreference preference, Picker picker) {
            this.preference = preference;
            this.picker = picker;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            preference.onColorChanged(picker.color());
        }
    }

    /** The dialog's content: a swatch, the channel sliders and the optional hex field. */
    static final class Picker implements SeekBar.OnSeekBarChangeListener, TextWatcher {
        final LinearLayout layout;
        final ImageView swatch;
        final SeekBar[] channels = new SeekBar[4];
        final EditText hex;
        private boolean updating;

        Picker(Context context, int color, boolean alpha, boolean hexEnabled) {
            layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(pad, pad, pad, pad);
            swatch = new ImageView(context);
            layout.addView(swatch);
            int[] values = {Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color)};
            for (int i = 0; i < 4; i++) {
                channels[i] = new SeekBar(context);
                channels[i].setMax(255);
                channels[i].setProgress(i == 0 && !alpha ? 255 : values[i]);
                channels[i].setOnSeekBarChangeListener(this);
                if (i > 0 || alpha) {
                    layout.addView(channels[i]);
                }
            }
            hex = new EditText(context);
            hex.setSingleLine(true);
            if (hexEnabled) {
                layout.addView(hex);
            }
            show();
            hex.addTextChangedListener(this);
        }

        int color() {
            return Color.argb(channels[0].getProgress(), channels[1].getProgress(),
                    channels[2].getProgress(), channels[3].getProgress());
        }

        private void show() {
            int color = color();
            swatch.setImageDrawable(new ColorPreviewDrawable(layout.getResources(), color));
            updating = true;
            hex.setText(String.format("#%08X", color));
            updating = false;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!updating) {
                show();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void afterTextChanged(Editable text) {
            if (updating) {
                return;
            }
            int color;
            try {
                color = Color.parseColor(text.toString().trim());
            } catch (IllegalArgumentException e) {
                return;
            }
            updating = true;
            channels[0].setProgress(channels[0].getParent() == null ? 255 : Color.alpha(color));
            channels[1].setProgress(Color.red(color));
            channels[2].setProgress(Color.green(color));
            channels[3].setProgress(Color.blue(color));
            updating = false;
            swatch.setImageDrawable(new ColorPreviewDrawable(layout.getResources(), color()));
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
