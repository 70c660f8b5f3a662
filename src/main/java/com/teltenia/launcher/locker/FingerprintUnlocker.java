/*
 * Runs fingerprint authentication for the unlock screen and reports results to a listener held
 * through a weak reference. The constructor looks up the system fingerprint service and checks for
 * hardware, and treats any failure as no fingerprint support. authenticate starts a scan with
 * FingerprintAuthCallback, whose events come back through the notify methods and onAttemptFailed.
 * A failed match cancels the scan and posts StartAuthRunnable on the main-thread handler to try
 * again, up to five times until a success resets the count. release cancels any scan and drops
 * every reference when the owner goes away.
 */
package com.teltenia.launcher.locker;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;

@TargetApi(Build.VERSION_CODES.M)
public class FingerprintUnlocker {
    /**
     * Set to 2 while a scan runs and 1 while canceling; every authentication callback sets it back
     * to 0.
     */
    int authState = 0;
    FingerprintManager.AuthenticationCallback authCallback;
    CancellationSignal cancellationSignal;
    FingerprintCipherHelper cryptoHelper;
    /**
     * Counts rejected fingers since the last success; onAttemptFailed schedules a retry only while
     * this is at most 5.
     */
    int failedAttempts = 0;
    /**
     * Weak, so the unlocker does not keep the listener, and the activity it points to, alive.
     */
    WeakReference listenerRef;
    Handler handler;
    private boolean hasHardware;
    FingerprintManager fingerprintManager;
    /**
     * Posted on handler to start a new scan with a fresh crypto object after a failed match.
     */
    Runnable retryRunnable;

    public FingerprintUnlocker(Context context) {
        handler = new Handler(Looper.getMainLooper());
        retryRunnable = new StartAuthRunnable(this);
        FingerprintManager fingerprintManager = null;
        try {
            // Looked up by service name; any throwable leaves the manager null.
            fingerprintManager = (FingerprintManager) context.getSystemService("fingerprint");
        } catch (Throwable th) {
        }
        this.fingerprintManager = fingerprintManager;
        boolean hardware = false;
        if (this.fingerprintManager != null) {
            boolean isHardwareDetected = false;
            try {
                // A hardware check that throws counts as no hardware.
                isHardwareDetected = this.fingerprintManager.isHardwareDetected();
            } catch (Throwable th) {
            }
            if (isHardwareDetected) {
                hardware = true;
            }
        }

        this.hasHardware = hardware;
        try {
            // If the helper cannot be built, cryptoHelper stays null.
            this.cryptoHelper = new FingerprintCipherHelper(new FingerprintCryptoCallback(this));
        } catch (Throwable th) {
        }
    }


    void authenticate(FingerprintManager.CryptoObject object) {
        // The signal and callback are created on first use and then reused; cancelAuthentication
        // nulls the signal, so the next call gets a new one.
        if (cancellationSignal == null) {
            cancellationSignal = new CancellationSignal();
        }
        if (authCallback == null) {
            authCallback = new FingerprintAuthCallback(this);
        }
        // Marks a scan as running before calling the platform, so cancelAuthentication will cancel
        // it.
        authState = FINGERPRINT_STATE_AUTHENTICATING;
        SecurityException error;
        try {
            // Tries with the crypto object first; a SecurityException causes one retry without a
            // crypto object, and a second SecurityException reports false to the listener.
            try {
                fingerprintManager.authenticate(object, cancellationSignal,
                        0, authCallback, null);
                // True here only means the scan started; whether the finger matched arrives later
                // through authCallback.
                notifyResult(true);
                return;
            } catch (SecurityException e) {
                // retry without a crypto object
                try {
                    fingerprintManager.authenticate(null, cancellationSignal,
                            0, authCallback, null);
                    notifyResult(true);
                    return;
                } catch (SecurityException ex) {
                    error = ex;
                }
            }

        } catch (Throwable th) {
            // Any other throwable ends the call with no notification, and authState stays at 2.
            return;
        }
        Log.getStackTraceString(error);
        notifyResult(false);
    }


    void onAttemptFailed(int i, String str) {
        failedAttempts++;
        // Failures 1 through 5 each cancel the scan and schedule a retry after 300 ms; the sixth
        // and later ones only increase the count.
        if (failedAttempts <= 5) {
            cancelAuthentication();
            // Removing the runnable first keeps at most one retry pending when failures come in
            // quick succession.
            handler.removeCallbacks(retryRunnable);
            handler.postDelayed(retryRunnable, 300);
        }
    }

    public void release() {
        // Skips the cancel when one is already under way, so the same signal is not cancelled
        // twice.
        if (cancellationSignal != null && authState != FINGERPRINT_STATE_CANCELING) {
            authState = FINGERPRINT_STATE_CANCELING;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
        handler = null;
        authCallback = null;
        listenerRef = null;
        cancellationSignal = null;
        fingerprintManager = null;
        if (cryptoHelper != null) {
            // Closes the crypto helper before dropping it.
            cryptoHelper.close();
            cryptoHelper = null;
        }
    }

    private static final int FINGERPRINT_STATE_CANCELING = 1;
    private static final int FINGERPRINT_STATE_AUTHENTICATING = 2;

    /**
     * Help and error calls do nothing when no listener was set or it has been collected; help
     * passes on only the code.
     */
    void notifyHelp(int code, String msg) {
        if (listenerRef != null) {
            if (listenerRef.get() != null) {
                ((ActivityAuthResultHandler) listenerRef.get()).onAuthHelp(code);
            }
        }
    }

    void notifyError(int code, CharSequence msg) {
        if (listenerRef != null) {
            if (listenerRef.get() != null) {
                ((ActivityAuthResultHandler) listenerRef.get()).onAuthError(code, msg);
            }
        }
    }

    void notifySuccess() {
        // Reset first, so the next session again gets five retries.
        this.failedAttempts = 0;
        if (listenerRef != null) {
            if (listenerRef.get() != null) {
                ActivityAuthResultHandler handler = ((ActivityAuthResultHandler) listenerRef.get());
                // app lock: open the locked app after unlocking
                if (handler.activity.requestCode == 1103) {
                    handler.activity.launchLockedApp();
                }
                handler.activity.setResult(Activity.RESULT_OK);
                handler.activity.finish();
            }
        }
    }

    /**
     * Reports whether the scan could be started; it reads listenerRef without a null check, so
     * setListener must be called before authenticate.
     */
    private void notifyResult(boolean result) {
        if (result) {
            if (listenerRef.get() == null) {
                return;
            }
            ((ActivityAuthResultHandler) listenerRef.get()).onAuthResult(true);
        } else if (listenerRef.get() == null) {
        } else {
            ((ActivityAuthResultHandler) listenerRef.get()).onAuthResult(false);
        }
    }


    public void cancelAuthentication() {
        // The literal 1 is FINGERPRINT_STATE_CANCELING; dropping the signal makes authenticate
        // create a new one.
        if (cancellationSignal != null && authState != 1) {
            authState = 1;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    public void setListener(AuthResultListener listener) {
        // Replaces any earlier listener; only a weak reference is kept, so the caller must hold
        // the listener strongly.
        this.listenerRef = new WeakReference(listener);
    }

    public boolean hasEnrolledFingerprints() {
        try {
            // Any throwable, including one from a missing manager, reads as no enrolled
            // fingerprints.
            return this.fingerprintManager.hasEnrolledFingerprints();
        } catch (Throwable th) {
            return false;
        }
    }

    public boolean isHardwareDetected() {
        // Fixed when the object is built.
        return hasHardware;
    }

}
