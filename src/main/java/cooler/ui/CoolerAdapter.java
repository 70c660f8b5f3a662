/*
 * Shows IconInfo rows, and the first time each position binds it adds a leftward slide of that row
 * to one shared AnimatorSet. startAnimations plays the set. The StaggerAnimListener instances
 * added to the set then call back into listener when the slides end or are cancelled.
 */
package cooler.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.teltenia.launcher.coom.R;

import java.util.ArrayList;
import java.util.List;

import app.screen.mode.IconInfo;

public class CoolerAdapter extends RecyclerView.Adapter {
    private Context context;
    CoolerItemListener listener;
    List items = new ArrayList();
    /**
     * Positions whose slide is already queued, so binding a row again does not queue a second
     * slide.
     */
    private List animatedPositions = new ArrayList();
    private AnimatorSet animatorSet = new AnimatorSet();
    private int slideDistance;

    public CoolerAdapter(Context context, int i) {
        this.context = context;
        this.slideDistance = i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CoolerViewHolder(this, LayoutInflater.from(this.context).inflate(R.layout.cooler_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CoolerViewHolder coolerViewHolder = (CoolerViewHolder) viewHolder;
        coolerViewHolder.icon.setImageBitmap(((IconInfo) this.items.get(i)).getBitmap());
        coolerViewHolder.title.setText(((IconInfo) this.items.get(i)).getName());
        // Queue a staggered slide-out animation once per position
        if (!this.animatedPositions.contains(Integer.valueOf(i))) {
            this.animatedPositions.add(Integer.valueOf(i));
            // Slides the row left by slideDistance pixels from its resting place.
            ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(coolerViewHolder.itemView, ViewAnimator.TRANSLATION_X, 0.0f, -this.slideDistance);
            objectAnimatorOfFloat.setInterpolator(new AccelerateInterpolator());
            // Each position waits 50 ms longer than the one before. Row 0 starts at once and row 3
            // starts at 150 ms, and each slide lasts 100 ms.
            objectAnimatorOfFloat.setStartDelay(i * 50);
            objectAnimatorOfFloat.setDuration(100L);
            this.animatorSet.play(objectAnimatorOfFloat);
            // The listener is added to the whole set, not to this animator, so it fires when the
            // set ends, once for each queued position.
            this.animatorSet.addListener(new StaggerAnimListener(this, i));
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void startAnimations() {
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    public void setListener(CoolerItemListener coolerItemListener) {
        this.listener = coolerItemListener;
    }

    public void setItems(List list) {
        this.items = list;
    }
}
