/*
 * Caches a card row's icon, title, summary, button and RippleView for CardAdapter to fill on bind.
 * The ripple view (card_content) is where CardRippleListener is attached, and it is also the view
 * passed on to the click handler.
 */
package cooler.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltenia.ripple.layout.RippleView;
import com.teltenia.launcher.coom.R;

class CardViewHolder extends RecyclerView.ViewHolder {
    Button button;
    ImageView icon;
    RippleView ripple;
    TextView summary;
    TextView title;

    public CardViewHolder(CardAdapter cardAdapter, View view) {
        super(view);
        this.icon = (ImageView) view.findViewById(R.id.card_icon);
        this.title = (TextView) view.findViewById(R.id.card_title);
        this.summary = (TextView) view.findViewById(R.id.card_summary);
        this.button = (Button) view.findViewById(R.id.start);
        this.ripple = (RippleView) view.findViewById(R.id.card_content);
    }
}
