/*
 * Relays a checkbox toggle from an AppListAdapter row to the adapter's listener, cast to
 * AdvancedSavingFragment, with the row view, the holder's current position and the new state.
 */
package cooler.ui;

import android.widget.CompoundButton;

import app.battery.ui.AdvancedSavingFragment;

class AppCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final AppListAdapter adapter;

    final AppViewHolder holder;

    AppCheckedListener(AppListAdapter appListAdapter, AppViewHolder appViewHolder) {
        this.adapter = appListAdapter;
        this.holder = appViewHolder;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int position = this.holder.getPosition();
        if (this.adapter.listener != null) {
            ((AdvancedSavingFragment) this.adapter.listener).onItemToggled(this.holder.itemView, position, z);
            // The state is saved only when a listener is set, so without one a rebind restores the
            // earlier value.
            this.adapter.checkedStates.put(position, z);
        }
    }
}
