/*
 * Supplies the advertising ID from the Google Play services identifier service. getAdId answers at
 * once from cachedAdId. When the cache is empty, it starts an AdIdWarmUp thread, which calls
 * fetchAdInfo and fills the cache, so only later calls see the real ID.
 */
package ads.id;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;

public class AdvertisingIdHelper {
    static String cachedAdId = "";
    public static String getAdId(final Context context) {
        // With an empty cache, this returns "" if the Play Store package is not installed.
        // Otherwise it starts a fetch and returns the text "null" for the time being.
        if(TextUtils.isEmpty(cachedAdId)){
            try {
                context.getPackageManager().getPackageInfo("com.android.vending", 0);
            } catch (final Exception e) {
               return "";
            }
            AdIdWarmUp warmUp = new AdIdWarmUp(context);
            new Thread(warmUp).start();
            return "null";
        }
        return cachedAdId;
    }
   public static AdIdInfo fetchAdInfo(Context ctx) throws Exception {
       if (Looper.myLooper() == Looper.getMainLooper()) {
           throw new IllegalStateException("Cannot be called from the main thread");
       } else {
           try {
               PackageManager pm = ctx.getPackageManager();
               pm.getPackageInfo("com.android.vending", 0);
           } catch (Exception e) {
               throw e;
           }
           ActivityLauncher connection = new ActivityLauncher(null);
           Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
           intent.setPackage("com.google.android.gms");
           // Flag 1 is Context.BIND_AUTO_CREATE. A false return means the identifier service could
           // not be bound.
           if (!ctx.bindService(intent, connection, 1)) {
               throw new IOException("Google Play connection failed");
           } else {
               AdIdInfo info;
               try {
                   ReplyHandler serviceInterface = new ReplyHandler(connection.getBinder());
                   info = new AdIdInfo(serviceInterface.getId(), serviceInterface.isLimitAdTrackingEnabled(true));
               } catch (Exception e) {
                   throw e;
               } finally {
                   // Unbinding in finally releases the binding whether reading the ID succeeds or
                   // throws.
                   ctx.unbindService(connection);
               }
               return info;
           }
       }
   }
}
