/*
 * Callbacks through which a view follows the drawer transition, called in the order opening,
 * entered, steps, shown; the three phase calls all receive the animated and toWorkspace flags.
 */
package com.teltenia.launcher;

/**
 * A view told of the drawer's open/close transition: before it (opening), when it starts
 * (entered), at each step (0 to 1) and when it ends (shown). The last flag says whether the
 * transition goes to the workspace.
 */
interface LauncherTransitionable {
    void onDrawerOpening(Launcher launcher, boolean animated, boolean toWorkspace);

    void onDrawerEntered(Launcher launcher, boolean animated, boolean toWorkspace);

    void onLauncherTransitionStep(Launcher launcher, float t);

    void onDrawerShown(Launcher launcher, boolean animated, boolean toWorkspace);
}
