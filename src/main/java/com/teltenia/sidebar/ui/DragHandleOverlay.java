/*
 * Shows a full-screen dimmed overlay window where the user places the sidebar drag handle. A strip
 * with start and end grips sits in a left or right container, and buttons save, cancel, flip sides
 * or jump to preset positions. The constructor inflates the layout and gives each button and
 * handle view a listener that holds this object. show loads the saved position, side and color,
 * builds the handle and adds the window; hide removes it, and each sends its own broadcast.
 * Position changes set handleTop and handleBottom, then updateHandleViews rebuilds the views, and
 * updateLayoutParams derives handlePercent and handleOffset from them.
 */
package com.teltenia.sidebar.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ads.LauncherUtils;
import com.teltenia.launcher.coom.R;
import com.teltenia.sidebar.SidebarSettings;

public class DragHandleOverlay {
    //Gesture overlay sub-components
    private LinearLayout gestureView;
    /**
     * leftContainer holds the handle views when handleLocation is 1; rightContainer holds them
     * otherwise.
     */
    private LinearLayout leftContainer;
    private LinearLayout rightContainer;
    private Button okButton;
    private Button cancelButton;
    /**
     * Shows ">>" when the handle is on side 1 and "<<" otherwise.
     */
    Button locationButton;
    private Button topButton;
    private Button middleButton;
    private Button bottomButton;
    /**
     * The strip itself; currentContainer adds it on either side.
     */
    ImageView leftHandle;
    ImageView startHandle;
    ImageView endHandle;

    //Screen dimensions and metrics
    private float density;

    //Overlay settings
    private WindowManager windowManager;
    Context context;
    SharedPreferences prefs;
    float minSwipe;
    float lastPosition;
    SidebarSettings sidebarSettings;
    int touchSlop;

    //Drag handle variables
    int handleTop;
    int handleBottom;
    /**
     * Grip height, 40 dp rounded to pixels: at density 2.0, 40 * 2.0 + 0.5 = 80.5, which becomes
     * 80.
     */
    int handleThickness;
    int handleLength;
    // 1 places the handle on the left side
    int handleLocation = 1;
    private int handleColor;
    /**
     * handleTop as a percent of screen height and the strip height, saved by updateLayoutParams
     * and read back by reloadLayout.
     */
    private int handlePercent;
    private boolean handleShown;
    private int handleOffset;
    private Drawable handleDrawable;
    private Drawable startDrawable;
    private Drawable endDrawable;

    public DragHandleOverlay(Context context)
    {
        this.context = context;
        windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        density = context.getResources().getDisplayMetrics().density;

        Point screenSize = new Point();
        windowManager.getDefaultDisplay().getSize(screenSize);

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();

        sidebarSettings = SidebarSettings.getInstance(context);

        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
        handleThickness = (int) ((40.0f * density) + 0.5);
        handleLength = (int) ((60.0f * density) + 0.5);

        handleDrawable = context.getResources().getDrawable(R.drawable.drag_handle);
        startDrawable = context.getResources().getDrawable(R.drawable.drag_handle_start);
        endDrawable = context.getResources().getDrawable(R.drawable.drag_handle_end);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        gestureView = (LinearLayout) layoutInflater.inflate(R.layout.settings_gesture_view, null, false);

        leftContainer = (LinearLayout)gestureView.findViewById(R.id.drag_handle_view_left);
        rightContainer = (LinearLayout)gestureView.findViewById(R.id.drag_handle_view_right);

        //Buttons
        okButton = (Button)gestureView.findViewById(R.id.ok_button);
        cancelButton = (Button)gestureView.findViewById(R.id.cancel_button);
        locationButton = (Button)gestureView.findViewById(R.id.location_button);
        topButton = (Button)gestureView.findViewById(R.id.top_button);
        middleButton = (Button)gestureView.findViewById(R.id.middle_button);
        bottomButton = (Button)gestureView.findViewById(R.id.bottom_button);

        //Create handle
        leftHandle = new ImageView(context);
        leftHandle.setOnTouchListener(new HandleDragListener(this));
        //Handle gesture
        startHandle = new ImageView(context);
        startHandle.setOnTouchListener(new TopDragListener(this));
        endHandle = new ImageView(context);
        endHandle.setOnTouchListener(new BottomDragListener(this));

        okButton.setOnTouchListener(new SaveHandleListener(this));
        cancelButton.setOnTouchListener(new HideTouchListener(this));
        locationButton.setOnTouchListener(new ToggleDirectionListener(this));

        topButton.setOnTouchListener(new PrimaryActionListener(this));
        middleButton.setOnTouchListener(new SecondaryActionListener(this));
        bottomButton.setOnTouchListener(new TertiaryActionListener(this));

        gestureView.setFocusableInTouchMode(true);
        gestureView.setOnKeyListener(new KeyDismissListener(this));
    }

    /**
     * Picks the container for the current side; any handleLocation other than 1 means the right
     * side.
     */
    private LinearLayout currentContainer() {
        return handleLocation == 1 ? leftContainer : rightContainer;
    }

    /**
     * Rebuilds the handle: the three views are reused, so both containers are emptied first,
     * because Android throws when adding a view that already has a parent after a side change.
     */
    final void updateHandleViews() {
        leftContainer.removeAllViews();
        rightContainer.removeAllViews();

        Drawable handle = handleDrawable;
        Drawable start = startDrawable;
        Drawable end = endDrawable;

        // On side 1 every image is turned 180 degrees, and the start grip takes the rotated end
        // image while the end grip takes the rotated start image.
        if (handleLocation == 1) {
            handle = LauncherUtils.rotateDrawable(context.getResources(), handle, 180);
            start = LauncherUtils.rotateDrawable(context.getResources(), endDrawable, 180);
            end = LauncherUtils.rotateDrawable(context.getResources(), startDrawable, 180);
        }
        leftHandle.setScaleType(ImageView.ScaleType.FIT_XY);
        // The strip is tinted with handleColor and also gets an SRC_ATOP color filter of the same
        // color; the grips keep their own colors.
        leftHandle.setImageDrawable(LauncherUtils.tintDrawable(context.getResources(), handleColor, handle));
        leftHandle.getDrawable().setColorFilter(handleColor, PorterDuff.Mode.SRC_ATOP);

        startHandle.setScaleType(ImageView.ScaleType.FIT_XY);
        startHandle.setImageDrawable(start);
        endHandle.setScaleType(ImageView.ScaleType.FIT_XY);
        endHandle.setImageDrawable(end);

        // Layout params are set before the views are added. Only the start grip has a top margin,
        // so where the other two land depends on this add order.
        updateLayoutParams();

        currentContainer().addView(startHandle);
        currentContainer().addView(leftHandle);
        currentContainer().addView(endHandle);
    }

    /**
     * Rebuilds top and bottom from the saved percent and offset. Integer division makes this
     * coarse: with a screen height of 1920, 1920 / 100 = 19, so a percent of 25 gives a top of
     * 475, not 480.
     */
    public void reloadLayout() {
        handleTop = SidebarSettings.getInstance(context).getScreenHeight() / 100 * handlePercent;
        handleBottom = (SidebarSettings.getInstance(context).getScreenHeight() / 100 * handlePercent) + handleOffset;
        updateHandleViews();
    }

    /**
     * The guard keeps removeView from running on a window that was never added.
     */
    public void hide()
    {
        if(!handleShown)
        {
            return;
        }
        windowManager.removeView(gestureView);
        handleShown = false;

        Intent handleIntent = new Intent("com.teltenia.launcher.toucher.ACTION_HANDLE_SHOW");
        context.sendBroadcast(handleIntent);
    }

    /**
     * The guard stops the window from being added twice. Each successful show sends a broadcast
     * whose action ends in ACTION_HANDLE_HIDE, and hide sends one ending in ACTION_HANDLE_SHOW.
     */
    public void show()
    {
        if(handleShown)
        {
            return;
        }
        // The saved position has to be loaded into the shared settings before getHandleStartPixel
        // and handleHeight are read.
        sidebarSettings.loadHandlePosition(context, prefs);

        handleTop = SidebarSettings.getInstance(context).getHandleStartPixel();
        handleBottom = SidebarSettings.getInstance(context).getHandleStartPixel() + SidebarSettings.getInstance(context).handleHeight;
        // If nothing is saved, the side defaults to 1 and the color to the transparent sidebar
        // color resource.
        handleLocation = prefs.getInt("drag_handle_location_new", 1);
        locationButton.setText(handleLocation == 1 ? ">>" : "<<");
        handleColor = prefs.getInt("drag_handle_color", context.getResources().getColor(R.color.sidebar_color_transparent));
        updateHandleViews();

        // A full-screen phone-type window with FLAG_DIM_BEHIND and dimAmount 0.8 darkens
        // everything behind the editor.
        WindowManager.LayoutParams overlayParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                PixelFormat.TRANSLUCENT);

        overlayParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        overlayParams.dimAmount = 0.8f;

        windowManager.addView(gestureView, overlayParams);

        handleShown = true;

        Intent handleIntent = new Intent("com.teltenia.launcher.toucher.ACTION_HANDLE_HIDE");
        context.sendBroadcast(handleIntent);
    }

    public boolean isShown()
    {
        return handleShown;
    }

    /**
     * Each preset reads a top and bottom pair from the shared settings and rebuilds the views;
     * none of them saves anything.
     */
    public void useDefaultPosition() {
        handleTop = SidebarSettings.getInstance(context).getUsableHeight();
        handleBottom = SidebarSettings.getInstance(context).getHandleBottom();
        updateHandleViews();
    }

    public void usePositionSetTwo() {
        handleTop = SidebarSettings.getInstance(context).getCenterHandleTop();
        handleBottom = SidebarSettings.getInstance(context).getCenterHandleEnd();
        updateHandleViews();
    }

    public void usePositionSetThree() {
        handleTop = SidebarSettings.getInstance(context).getTopHandleStart();
        handleBottom = SidebarSettings.getInstance(context).getTopHandleEnd();
        updateHandleViews();
    }

    /**
     * Makes the strip 20 dp wide and handleBottom - handleTop tall, gives both grips a height of
     * handleThickness, and aligns all three to the current side.
     */
    final void updateLayoutParams() {
        LinearLayout.LayoutParams handleParams = new LinearLayout.LayoutParams(
                (int) ((20.0f * density) + 0.5), handleBottom - handleTop);
        handleParams.gravity = handleLocation == 1 ? Gravity.LEFT : Gravity.RIGHT;
        leftHandle.setLayoutParams(handleParams);

        LinearLayout.LayoutParams startParams = new LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, handleThickness);
        // The start grip ends exactly at handleTop: with a top of 500 and a thickness of 80, the
        // margin is 420.
        startParams.topMargin = handleTop - handleThickness;
        startParams.gravity = handleLocation == 1 ? Gravity.LEFT : Gravity.RIGHT;
        startHandle.setLayoutParams(startParams);

        LinearLayout.LayoutParams endParams = new LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, handleThickness);
        endParams.gravity = handleLocation == 1 ? Gravity.LEFT : Gravity.RIGHT;
        endHandle.setLayoutParams(endParams);

        // With a top of 480 on a 1920 screen, 480 / 19 = 25. A screen height below 100 makes the
        // divisor zero and throws ArithmeticException.
        handlePercent = handleTop / (sidebarSettings.getScreenHeight() / 100);
        handleOffset = handleBottom - handleTop;
    }
}
