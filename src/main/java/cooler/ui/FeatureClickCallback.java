/*
 * Hands the tapped cell's view and position to the battery home.
 */
package cooler.ui;

import android.view.View;

/**
 * Told which cell of the battery home's feature grid was tapped.
 */
public interface FeatureClickCallback {
    void onItemClick(View v, int position);
}
