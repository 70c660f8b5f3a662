/*
 * The stages that ChooseLockPattern.setStage switches on to set the header, footer buttons and
 * grid input.
 */
package com.teltenia.launcher.locker;

/**
 * The steps of choosing a pattern: draw it, draw it again to confirm, done; with the help and
 * error steps between.
 */
enum ChooseLockStage {
    Introduction,
    HelpScreen,
    ChoiceTooShort,
    NeedToConfirm,
    ConfirmWrong,
    ChoiceConfirmed
}
