/*
 * One callback with no arguments, which the list calls once its rows have finished leaving.
 */
package cooler.ui;

/**
 * Told when the rows of the cooler's app list have slid out, to start the cooling animation.
 */
public interface CoolerItemListener {
    void startCoolingAnimation();
}
