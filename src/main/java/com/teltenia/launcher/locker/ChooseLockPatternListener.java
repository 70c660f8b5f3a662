/*
 * Moves a pattern-choosing screen through its stages as the user draws. Starting a stroke cancels
 * any pending auto-clear and disables both footer buttons. A finished pattern is either stored as
 * the first choice or compared with the stored one to confirm it. The chooser's uiStage decides
 * which of these applies, and setStage moves it on.
 */
package com.teltenia.launcher.locker;

import com.teltenia.launcher.coom.R;

import java.util.ArrayList;
import java.util.List;

class ChooseLockPatternListener implements PatternListener {
    final ChooseLockPattern chooser;

    ChooseLockPatternListener(ChooseLockPattern chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onPatternStart() {
        // Cancels a queued clear so the new stroke is not wiped while it is being drawn.
        this.chooser.patternView.removeCallbacks(this.chooser.clearPatternRunnable);
        this.chooser.headerText.setText(R.string.lockpattern_recording_inprogress);
        this.chooser.messageText.setText("");
        this.chooser.leftButton.setEnabled(false);
        this.chooser.rightButton.setEnabled(false);
    }

    @Override
    public void onPatternCleared() {
        this.chooser.patternView.removeCallbacks(this.chooser.clearPatternRunnable);
    }

    @Override
    public void onPatternDetected(List pattern) {
        // In a confirm stage the pattern is checked with List.equals, so it must have the same
        // cells in the same order as the stored choice.
        if (this.chooser.uiStage == ChooseLockStage.NeedToConfirm || this.chooser.uiStage == ChooseLockStage.ConfirmWrong) {
            if (this.chooser.chosenPattern == null) {
                throw new IllegalStateException("null chosen pattern in stage 'need to confirm");
            } else if (this.chooser.chosenPattern.equals(pattern)) {
                this.chooser.setStage(ChooseLockStage.ChoiceConfirmed);
                return;
            } else {
                this.chooser.setStage(ChooseLockStage.ConfirmWrong);
                return;
            }
        }
        // Only Introduction and ChoiceTooShort may record a new pattern; any other stage throws.
        if (this.chooser.uiStage != ChooseLockStage.Introduction) {
            if (this.chooser.uiStage != ChooseLockStage.ChoiceTooShort) {
                throw new IllegalStateException("Unexpected stage " + this.chooser.uiStage + " when entering the pattern.");
            }
        }
        // Patterns of fewer than four cells are rejected: three cells go to ChoiceTooShort and
        // leave chosenPattern unchanged.
        if (pattern.size() < 4) {
            this.chooser.setStage(ChooseLockStage.ChoiceTooShort);
            return;
        }
        // Stores a copy, so later changes to the view's list do not change the stored choice.
        this.chooser.chosenPattern = new ArrayList(pattern);
        this.chooser.setStage(ChooseLockStage.NeedToConfirm);
    }

    @Override
    public void onPatternCellAdded(List list) {
    }
}
