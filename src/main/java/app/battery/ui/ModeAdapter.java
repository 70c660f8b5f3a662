/*
 * RecyclerView adapter that lists battery modes for ModeFragment and checks the row whose id
 * equals selectedModeId. ModeFragment.loadModes assigns modes and selectedModeId and then calls
 * notifyDataSetChanged. onBindViewHolder gives every row a ModeRippleListener, and it gives only
 * the custom mode (-1004) a ModeEditClickListener. Both listeners call back into this adapter or
 * its fragment.
 */
package app.battery.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltenia.launcher.coom.R;

import java.util.ArrayList;
import java.util.List;

import app.screen.mode.ModeContentInfo;
import app.screen.mode.ModeInfo;

class ModeAdapter extends RecyclerView.Adapter {
    final ModeFragment fragment;
    /**
     * The list starts empty, so getItemCount returns 0 until loadModes replaces the list.
     */
    List<ModeInfo> modes = new ArrayList();
    int selectedModeId;

    ModeAdapter(ModeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Passes the mode's name, content and id through static fields of ModeDialogFragment. Each
     * call therefore overwrites the values from the previous one. The dialog is then shown with
     * the mode id as its target request code.
     */
    final void showModeDialog(ModeInfo modeInfo) {
        ModeDialogFragment dialogOfFragment = ModeDialogFragment.getInstance();
        String modeName = modeInfo.getModeName();
        ModeContentInfo content = modeInfo.getContent();
        int id2 = modeInfo.getId();
        ModeDialogFragment.modeName = modeName;
        ModeDialogFragment.modeInfo = content;
        ModeDialogFragment.applyIndex = id2;
        dialogOfFragment.setTargetFragment(fragment, modeInfo.getId());
        dialogOfFragment.show(fragment.getFragmentManager(), "");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder wa2, int i10) {
        ModeViewHolder modeViewHolder = (ModeViewHolder) wa2;
        // Guards against binding when the list is empty.
        if (modes.size() > 0) {
            ModeInfo modeInfo = (ModeInfo) modes.get(i10);
            int imageResId = modeInfo.getImageResId();
            modeViewHolder.icon.setImageResource(imageResId);
            modeViewHolder.name.setText(modeInfo.getModeName());
            modeViewHolder.description.setText(modeInfo.getModeDescription());
            // The checkbox only mirrors selectedModeId. It is made unclickable, so its state
            // changes only when the row is bound again.
            modeViewHolder.checkBox.setChecked(selectedModeId == modeInfo.getId());
            modeViewHolder.checkBox.setClickable(false);
            // -1004 is the custom mode id built in loadModes, and only that row gets the edit icon
            // and its listener.
            if (modeInfo.getId() == -1004) {
                modeViewHolder.editIcon.setVisibility(View.VISIBLE);
                modeViewHolder.editIcon.setOnClickListener(new ModeEditClickListener(this, modeInfo));
            } else {
                modeViewHolder.editIcon.setVisibility(View.GONE);
            }
            modeViewHolder.rippleView.setOnRippleCompleteListener(new ModeRippleListener(this, modeInfo));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i10) {
        return new ModeViewHolder(fragment, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mode_item_layout, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return modes.size();
    }
}
