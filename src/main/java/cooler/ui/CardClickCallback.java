/*
 * Passes the tapped card's view and adapter position to the screen that shows the cards.
 */
package cooler.ui;

import android.view.View;

/**
 * Told which result card was tapped.
 */
public interface CardClickCallback {
    void onItemClick(View v, int position);
}
