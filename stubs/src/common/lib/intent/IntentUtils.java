// Stand-in for the common library's intent helpers: the search gestures' intents, aimed at the
// device's global search activity.
package common.lib.intent;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Intents for the search gestures, aimed at the device's global search activity.
 */
public class IntentUtils {

    /**
     * The global search activity as a new task, or null when the device names none.
     */
    public static Intent getActivityIntent(Context context) {
        ComponentName searchActivity = getGlobalSearchActivity(context);
        if (searchActivity == null) {
            return null;
        }
        Intent intent = new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH);
        intent.setComponent(searchActivity);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Voice web search in a new task, kept to the global search activity's package when there is
     * one.
     */
    public static Intent getWebSearchIntent(Context context) {
        Intent intent = new Intent("android.speech.action.WEB_SEARCH");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName searchActivity = getGlobalSearchActivity(context);
        if (searchActivity != null) {
            intent.setPackage(searchActivity.getPackageName());
        }
        return intent;
    }

    private static ComponentName getGlobalSearchActivity(Context context) {
        SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
        return searchManager == null ? null : searchManager.getGlobalSearchActivity();
    }
}
