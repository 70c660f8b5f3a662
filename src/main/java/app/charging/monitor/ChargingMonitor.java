/*
 * A process-wide singleton registers one LockScreenReceiver for battery-changed and time-tick
 * broadcasts. It forwards charging data to a single ChargingListener. updateState and sendMessages
 * use the listener without a null check, so setListener must be called before either of them.
 */
package app.charging.monitor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.charging.components.LockScreenReceiver;
import com.charging.model.ChargingState;

public class ChargingMonitor {

    private static ChargingMonitor instance;
    private IntentFilter filter;
    private LockScreenReceiver lockReceiver;

    private ChargingListener listener;

    private ChargingMonitor(){
        filter = new IntentFilter();
        lockReceiver = new LockScreenReceiver();
    }

    public static ChargingMonitor getInstance(){
        if(instance == null){
            instance = new ChargingMonitor();
        }

        return instance;
    }

    /**
     * The state is delivered before the level.
     */
    public void updateState(int level, ChargingState state){
        listener.setInfo(state);
        listener.setLevel(level);
    }

    /**
     * Registers nothing: it calls the receiver's time-tick handling directly, once.
     */
    public void registerTimeTick(Context context){
       lockReceiver.handleAction(context, Intent.ACTION_TIME_TICK);
    }


    public void setListener(ChargingListener listener) {
        this.listener = listener;
    }

    public void sendMessages(CharSequence... numbers) {
        listener.setMessages(numbers);
    }

    public void registerReceivers(Context context) {
        // Both actions are added to the shared filter field, and any registration failure is
        // ignored.
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        try {
            context.registerReceiver(lockReceiver, filter);
        } catch (Exception e) {

        }
    }

    /**
     * Unregistering a receiver that is not registered throws, and that exception is ignored here.
     */
    public void unregisterReceivers(Context context){
        try{
            context.unregisterReceiver(lockReceiver);
        }catch (Exception e){

        }
    }


}
