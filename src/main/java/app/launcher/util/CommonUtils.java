/*
 * Static helpers used across the launcher: small float and int formulas, string and StringBuilder
 * concatenation in fixed argument orders, reads and writes of the default shared preferences,
 * logging, receiver registration and a few view and dialog shortcuts. The class has no fields and
 * its methods do not call each other. Each one wraps a single expression or a short chain of
 * calls, so a caller can replace an inline expression with a call and get the same result.
 */
package app.launcher.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Parcel;
import android.os.RemoteException;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ext.text.StringEscaper;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzaxi;
import com.teltenia.launcher.DeviceProfile;
import com.teltenia.launcher.LauncherAppState;
import com.teltenia.launcher.dialog.ActionCallback;

import org.xmlpull.v1.XmlPullParser;

public class CommonUtils {

    /**
     * Maps value relative to origin, then shifts it: value 5, origin 2, scale 3 and offset 1 give
     * 3 * (5 - 2) + 1 = 10.
     */
    public static float scaleAndOffset(float value, float origin, float scale, float offset) {
        return scale * (value - origin) + offset;
    }

    /**
     * Plain int addition, so a sum past Integer.MAX_VALUE wraps around to a negative number.
     */
    public static int sumInts(int first, int second, int third, int fourth) {
        return first + second + third + fourth;
    }

    /**
     * String.valueOf turns null into the four-character text "null", so a null value with extra 2
     * returns 6.
     */
    public static int lengthPlusInt(Object value, int extra) {
        return String.valueOf(value).length() + extra;
    }

    /**
     * Hands message and throwable to zzaxi.zzc, then returns a new RemoteException that carries
     * neither; the exception is not thrown here, so the caller decides whether to throw it.
     */
    public static RemoteException logRemoteException(String message, Throwable t) {
        zzaxi.zzc(message, t);
        return new RemoteException();
    }

    public static IObjectWrapper readWrapper(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // The parcel is recycled after the binder is read, so the caller must not read from or
        // reuse it after this returns.
        parcel.recycle();
        return wrapper;
    }

    public static DeviceProfile getLauncherComponent() {
        // Looks the profile up through the launcher singleton on every call instead of caching it,
        // so the result follows the grid's current profile.
        return LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
    }

    public static String concatIntStrInt(int capacity, String text, int number) {
        // capacity only sizes the builder's initial buffer; it does not limit the output, which
        // grows as needed.
        StringBuilder sb = new StringBuilder(capacity);
        return sb.append(text).append(number).toString();
    }

    public static String concatMixedFive(int capacity, String first, int second, String third, int fourth) {
        StringBuilder sb = new StringBuilder(capacity);
        return sb.append(first).append(second).append(third).append(fourth).toString();
    }

    public static String concatIntStrStrStr(int capacity, String first, String second, String third) {
        StringBuilder sb = new StringBuilder(capacity);
        return sb.append(first).append(second).append(third).toString();
    }

    public static String appendObjectToBuilder(Object value, StringBuilder builder) {
        // Calls value.toString() directly, so a null value throws NullPointerException, unlike the
        // + based helpers below, which print "null"; the builder is changed in place and its whole
        // contents are returned.
        builder.append(value.toString());
        return builder.toString();
    }

    public static String concatStrInt(String text, int number) {
        return text + number;
    }

    public static String concatStrObj(String text, Object value) {
        return text + value;
    }

    public static String concatStrObjStr(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatStrStr(String first, String second) {
        return first + second;
    }

    public static String concatStrStrStr(String first, String second, String third) {
        return first + second + third;
    }

    public static String appendEscapedString(String text, StringBuilder builder) {
        // Appends the escaped text to the caller's builder and returns everything in it, including
        // text appended before this call.
        builder.append(StringEscaper.escape(text));
        return builder.toString();
    }

    public static String appendIntAndStr(StringBuilder builder, int number, String text) {
        builder.append(number);
        builder.append(text);
        return builder.toString();
    }

    public static String appendObjAndStr(StringBuilder builder, Object value, String text) {
        builder.append(value);
        builder.append(text);
        return builder.toString();
    }

    public static String appendStrAndStr(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String suffix) {
        // Builds location text for messages by putting the parser's current position description
        // ahead of suffix in the given builder.
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder newBuilderFour(int capacity, String first, String second, String third, String fourth) {
        StringBuilder sb = new StringBuilder(capacity);
        // Returns the builder itself rather than a String, so the caller can keep appending to it.
        return sb.append(first).append(second).append(third).append(fourth);
    }

    public static StringBuilder newBuilderOf(String text) {
        StringBuilder sb = new StringBuilder();
        return sb.append(text);
    }

    public static StringBuilder newBuilderMixed(String first, int second, String third, int fourth, String fifth) {
        StringBuilder sb = new StringBuilder();
        return sb.append(first).append(second).append(third).append(fourth).append(fifth);
    }

    public static StringBuilder appendThenBuilder(String text, StringBuilder builder, String next) {
        // The escaped text goes into the passed builder, while the returned builder is a separate
        // new object that holds only next.
        builder.append(StringEscaper.escape(text));
        builder.toString();
        StringBuilder sb = new StringBuilder();
        return sb.append(next);
    }

    public static void setPrefSummary(int number, String suffix, Preference preference) {
        // number + suffix joins as text, so 5 and " px" give the summary "5 px".
        preference.setSummary(number + suffix);
    }

    public static void putIntPref(Context context, String key, int value) {
        // commit() writes synchronously on the calling thread, unlike apply(), so the editor's
        // work is done when this returns; the string and boolean variants below follow the same
        // pattern.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
    }

    public static void putStringPref(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static void putBoolPref(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static void setTextColorRes(AppCompatActivity activity, int colorRes, TextView view) {
        // The colour resource is resolved through the given activity's resources, so it follows
        // that activity's current configuration.
        view.setTextColor(activity.getResources().getColor(colorRes));
    }

    public static void setTwoButtons(ActionCallback callback, int firstText, View.OnClickListener firstListener,
                                     int secondText, View.OnClickListener secondListener) {
        // Both buttons are set before show(), so the dialog first appears with both already in
        // place.
        callback.setPositiveButton(firstText, firstListener);
        callback.setNegativeButton(secondText, secondListener);
        callback.show();
    }

    public static void registerActivityReceiver(String action, Activity activity, BroadcastReceiver receiver) {
        // The filter matches only the single given action; unregistering receiver from the same
        // activity is left to the caller.
        activity.registerReceiver(receiver, new IntentFilter(action));
    }

    public static void registerContextReceiver(String action, Context context, BroadcastReceiver receiver) {
        context.registerReceiver(receiver, new IntentFilter(action));
    }

    public static float scaleDivideOffset(float value, float factor, float divisor, float offset) {
        // Multiplies before dividing: value 3, factor 4, divisor 6 and offset 1 give 12 / 6 + 1 =
        // 3.
        return value * factor / divisor + offset;
    }

    public static int mulAddInts(int first, int second, int factor, int offset) {
        // The two ints are summed before scaling: (2 + 3) * 4 + 1 = 21.
        return (first + second) * factor + offset;
    }

    public static int getIntPref(Context context, String key, String defaultValue) {
        // The preference is stored as a String and parsed, so a stored "12" returns 12, while a
        // non-numeric stored or default value throws NumberFormatException.
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue));
    }
    public static StringBuilder concatStrStrBuilder(String first, String second) {
        StringBuilder sb = new StringBuilder();
        return sb.append(first).append(second);
    }
    public static void formatStrInt(String text, int number) {
        String result = text + number;
    }
    public static void formatStrObj(String text, Object value) {
        String result = text + value;
    }
    public static void logError(String message, Object value, String tag) {
        // message and value are joined with no separator, so "count=" and 3 log "count=3" under
        // tag.
        Log.e(tag, message + value);
    }
    public static void logVerbose(String message, Object value, String tag) {
        Log.v(tag, message + value);
    }
    public static float offsetMinusScaled(float value, float factor, float divisor, float offset) {
        // The scaled term is subtracted from offset: offset 10, value 3, factor 4 and divisor 6
        // give 10 - 12 / 6 = 8.
        return offset - value * factor / divisor;
    }
    public static int mulDivAddInts(int first, int second, int divisor, int offset) {
        // Integer division truncates after the multiply: 7 * 3 / 2 + 1 = 21 / 2 + 1 = 10 + 1 = 11.
        return (first * second / divisor) + offset;
    }
}
