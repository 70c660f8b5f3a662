/*
 * This activity holds the stage machine. ChooseLockPatternListener handles drawn patterns and
 * ChooseLockFooterListener handles buttons, and both change state through setStage. setStage
 * resets the header, message, buttons and grid input for the new stage. chosenPattern decides what
 * the left button does: while it is null the button cancels, otherwise it restarts. The pattern is
 * written only by onRightButton in the ChoiceConfirmed stage, so leaving at any earlier point
 * saves nothing.
 */
package com.teltenia.launcher.locker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import java.util.List;

/**
 * Sets the unlock pattern: the user draws it (4 dots at least), draws it again to confirm, and
 * the confirmed pattern is saved as the digits of its dots (1-9, row by row). Finishes with
 * RESULT_OK once saved.
 */
public class ChooseLockPattern extends Activity {
    TextView headerText;
    TextView messageText;
    Button leftButton;
    Button rightButton;
    LockPatternView patternView;
    /**
     * Items are read as LockPatternView.Cell. Null means no pattern is kept, which makes the left
     * button cancel.
     */
    List chosenPattern;
    ChooseLockStage uiStage = ChooseLockStage.Introduction;
    /**
     * Posted 2 seconds after a wrong drawing to clear the grid; setStage removes any pending one
     * first.
     */
    Runnable clearPatternRunnable = new ClearPatternRunnable(this);

    /** Starts the chooser; from an activity the result comes back under requestCode. */
    public static void start(Context context, int requestCode) {
        Intent intent = new Intent(context, ChooseLockPattern.class);
        // A result can only be requested from an activity. Any other context must use a new task,
        // and then no result comes back.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** The digits of the cells, row by row from 1: the top row left to right is "123". */
    public static String patternToString(List pattern) {
        StringBuilder sb = new StringBuilder();
        if (pattern != null) {
            for (Object o : pattern) {
                LockPatternView.Cell cell = (LockPatternView.Cell) o;
                // Example: cells (0,0), (1,1), (2,2) give "159"; a null pattern gives "".
                sb.append(cell.row * 3 + cell.column + 1);
            }
        }
        return sb.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_lock_pattern);
        headerText = (TextView) findViewById(R.id.headerText);
        messageText = (TextView) findViewById(R.id.messageText);
        leftButton = (Button) findViewById(R.id.footerLeftButton);
        rightButton = (Button) findViewById(R.id.footerRightButton);
        patternView = (LockPatternView) findViewById(R.id.lockPattern);
        patternView.setOnPatternListener(new ChooseLockPatternListener(this));
        ChooseLockFooterListener footer = new ChooseLockFooterListener(this);
        leftButton.setOnClickListener(footer);
        rightButton.setOnClickListener(footer);
        // Lets the help span in the message react to taps.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
        setStage(ChooseLockStage.Introduction);
    }

    void setStage(ChooseLockStage stage) {
        uiStage = stage;
        // Drops a clear still pending from an error stage, so it cannot wipe the grid after the
        // stage has changed.
        patternView.removeCallbacks(clearPatternRunnable);
        messageText.setText("");
        // Evaluated before the switch, so it reflects chosenPattern as it is on entry.
        leftButton.setText(chosenPattern == null ? R.string.cancel : R.string.lockpattern_retry_button_text);
        leftButton.setEnabled(true);
        FooterButtonState right;
        switch (stage) {
            case HelpScreen:
                headerText.setText(R.string.lockpattern_help_text);
                right = FooterButtonState.Ok;
                patternView.clearPattern();
                patternView.disableInput();
                break;
            case ChoiceTooShort:
                headerText.setText(R.string.lockpattern_too_short);
                right = FooterButtonState.ContinueDisabled;
                // The wrong drawing stays on screen in the Wrong colour until the clear runs.
                patternView.setDisplayMode(DisplayMode.Wrong);
                patternView.postDelayed(clearPatternRunnable, 2000);
                break;
            case NeedToConfirm:
                headerText.setText(R.string.lockpattern_need_to_confirm);
                right = FooterButtonState.ConfirmDisabled;
                patternView.clearPattern();
                patternView.enableInput();
                break;
            case ConfirmWrong:
                headerText.setText(R.string.lockpattern_confirm_wrong);
                right = FooterButtonState.ConfirmDisabled;
                patternView.setDisplayMode(DisplayMode.Wrong);
                patternView.postDelayed(clearPatternRunnable, 2000);
                break;
            case ChoiceConfirmed:
                headerText.setText(R.string.lockpattern_pattern_confirmed);
                right = FooterButtonState.Confirm;
                // Input is turned off so the confirmed drawing cannot be replaced before it is
                // saved.
                patternView.disableInput();
                break;
            // Introduction reaches this branch, and so would any stage without a case of its own.
            default:
                headerText.setText(R.string.lockpattern_header_introduction);
                SpannableString help = new SpannableString(getString(R.string.lockpattern_help_link));
                // The span covers the whole text, so a tap anywhere on it reaches HelpSpan.
                help.setSpan(new HelpSpan(this), 0, help.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                messageText.setText(help);
                right = FooterButtonState.ContinueDisabled;
                patternView.clearPattern();
                patternView.enableInput();
                break;
        }
        rightButton.setText(right.textRes);
        rightButton.setEnabled(right.enabled);
    }

    /** The left button cancels, or once a pattern is drawn starts over. */
    void onLeftButton() {
        if (chosenPattern == null) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            chosenPattern = null;
            setStage(ChooseLockStage.Introduction);
        }
    }

    /** The right button leaves the help screen, or saves the confirmed pattern. */
    void onRightButton() {
        if (uiStage == ChooseLockStage.HelpScreen) {
            setStage(ChooseLockStage.Introduction);
        } else if (uiStage == ChooseLockStage.ChoiceConfirmed) {
            LauncherPrefs.setUnlockPattern(this, patternToString(chosenPattern));
            setResult(RESULT_OK);
            finish();
        }
    }
}
