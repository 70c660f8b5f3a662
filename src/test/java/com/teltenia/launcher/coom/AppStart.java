/*
 * Launches a chosen activity on Robolectric to look at it: it sets up the device state, reads the
 * class and extras from system properties, builds the activity, lets queued work settle, then
 * prints the view tree and renders the decor view into a 720 by 1280 PNG. settle and
 * runStartedServices are public and static, and other tests call them to bring the main looper,
 * the services the program started and background threads to rest.
 */
package com.teltenia.launcher.coom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the program on Robolectric, the stand-in host: the activity named by -Dactivity, with the
 * string extras of -Dextras ("key=value;key=value"), on a device that has the apps of
 * stubs/device/apps.txt. It prints the view tree and writes target/screens/NAME.png.
 * Run on demand only: mvn test -Dtest=AppStart -Dactivity=CLASS
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        DeviceApps.install(RuntimeEnvironment.getApplication());
        ShadowEnvironment.setExternalStorageState("mounted");
        // the user allows storage when the program asks
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_IMAGES");
        String name = System.getProperty("activity", "");
        // A value that is empty or starts with $ counts as no value given, and the run stops with
        // a message.
        if (name.isEmpty() || name.startsWith("$")) {
            throw new IllegalArgumentException("name the activity: -Dactivity=CLASS");
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        String extras = System.getProperty("extras", "");
        if (!extras.isEmpty() && !extras.startsWith("$")) {
            // Pairs are split on ; and then on the first = only, so a=b=c gives key a and value
            // b=c, and a pair with no = gets an empty value.
            for (String pair : extras.split(";")) {
                String[] kv = pair.split("=", 2);
                intent.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        // setup runs create, start, resume and the rest of the lifecycle through to a visible
        // activity.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        Activity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // Exactly 720 by 1280 pixels, the 360 by 640 dp screen at xhdpi's factor of 2, so the
        // capture matches the configured device.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result of mkdirs is ignored; it is false when the folder already exists as well.
        dir.mkdirs();
        File png = new File(dir, type.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The activity the started one launched in turn, if any; null is printed otherwise.
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("started next: " + next);
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /**
     * Lets the main looper (its delayed posts too, as the clock goes on), the background work and
     * the services the program started settle, as the device would run them.
     */
    public static void settle() throws InterruptedException {
        // Twenty rounds of 300 ms of main-looper time let 6 s of posted work run, started services
        // run each round, and a real 100 ms sleep gives background threads time to post their
        // results.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            runStartedServices();
            Thread.sleep(100);
        }
        // A final idle runs whatever the last round posted, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs each service that the program started: an IntentService handles its intent. */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() {
        Intent intent;
        // Loops until the queue is empty, so services started by another service run in the same
        // call.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                // An intent without a component names no class to build, so it is skipped.
                if (intent.getComponent() == null) {
                    continue;
                }
                Class<?> type = Class.forName(intent.getComponent().getClassName());
                if (IntentService.class.isAssignableFrom(type)) {
                    Robolectric.buildIntentService((Class<? extends IntentService>) type, intent).create().handleIntent();
                } else if (Service.class.isAssignableFrom(type)) {
                    Robolectric.buildService((Class<? extends Service>) type, intent).create().startCommand(0, 1);
                }
            } catch (RuntimeException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private static void print(View view, String indent) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                // An id with no resource entry, such as one set in code, has no entry name, and
                // the number is printed instead.
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Visible views get no mark, so the print shows only GONE or INVISIBLE.
        String visibility = view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE";
        System.out.println(indent + view.getClass().getName() + id + text + visibility);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
