/*
 * Passes a finished ripple on a card to CardAdapter's listener, cast to CardFragment, with the
 * holder's ripple view and its position at that moment. Nothing happens when no listener is set.
 */
package cooler.ui;

import com.teltenia.ripple.layout.OnRippleCompleteListener;
import com.teltenia.ripple.layout.RippleView;

import app.battery.ui.CardFragment;

class CardRippleListener implements OnRippleCompleteListener {

    final CardAdapter adapter;

    final CardViewHolder holder;

    CardRippleListener(CardAdapter cardAdapter, CardViewHolder cardViewHolder) {
        this.adapter = cardAdapter;
        this.holder = cardViewHolder;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        int position = this.holder.getPosition();
        if (this.adapter.listener != null) {
            ((CardFragment) this.adapter.listener).onItemClick(this.holder.ripple, position);
        }
    }
}
