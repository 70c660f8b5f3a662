/*
 * Looks up the views of one mode row once, when the holder is created: the icon, name,
 * description, selection checkbox, edit icon and the ripple container that takes taps. ModeAdapter
 * fills these views and sets their listeners in onBindViewHolder. The ModeFragment argument is not
 * used.
 */
package app.battery.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltenia.ripple.layout.RippleView;
import com.teltenia.launcher.coom.R;

class ModeViewHolder extends RecyclerView.ViewHolder {
    ImageView icon;
    TextView name;
    TextView description;
    CheckBox checkBox;
    ImageView editIcon;
    RippleView rippleView;

    public ModeViewHolder(ModeFragment modeFragment, View view) {
        super(view);
        this.icon = (ImageView) view.findViewById(R.id.mode_img);
        this.name = (TextView) view.findViewById(R.id.mode_name);
        this.description = (TextView) view.findViewById(R.id.mode_description);
        this.checkBox = (CheckBox) view.findViewById(R.id.mode_checkbox);
        this.editIcon = (ImageView) view.findViewById(R.id.iv_edit_mode);
        this.rippleView = (RippleView) view.findViewById(R.id.mode_content);
    }
}
