/*
 * Shows a launcher folder as a floating panel and handles dragging items into it, around it and
 * out of it. createFolder sets the static style flags and then inflates one of four layouts. The
 * constructor and onFinishInflate run inside that inflate and branch on the flags, so the flags
 * must be set first. bindFolderInfo binds a FolderInfo's shortcuts into either a FolderPagedView
 * (S and Emui layouts) or a single CellLayout (plain and Mi layouts), and registers the folder as
 * a listener on that FolderInfo. Item changes come back through onItemAdded and onItemRemoved,
 * which rebuild views and save cells through LauncherModel. onLongClick lifts an item into a
 * workspace drag; onDragEnter, onDragOver and onDragExit arm hover, page and exit timers; onDrop
 * and acceptDrop put the item back or finish a move out. A folder left with one item or none,
 * unless fixed or a game folder, is dissolved through closeFolder and replaceFolderWithFinalItem.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.AutoScrollHelper;

import app.launcher.util.CommonUtils;

import com.teltenia.ad.billing.PrimeManager;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.folder.FolderListener;
import com.teltenia.launcher.folder.FolderPagedView;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.launcher.util.AppLaunchUtils;
import com.teltenia.launcher.util.DesktopLockUtil;
import com.teltenia.launcher.widget.DropDownAdapter;
import com.teltenia.launcher.widget.DropDownItem;
import com.teltenia.launcher.widget.SimpleSpinner;
import com.reveal.widget.RevealBackgroundView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class Folder extends RevealBackgroundView implements DragHandler, View.OnClickListener, View.OnLongClickListener, DropTarget, DragTarget,
        TextView.OnEditorActionListener, View.OnFocusChangeListener {

    /**
     * Shared by every folder and read from resources by the first constructor that finds them
     * null. bindFolderInfo shows an empty name field when the title equals defaultFolderName, so
     * the hint shows instead. doneEditingFolderName puts defaultHintText back.
     */
    private static String defaultFolderName;
    private static String defaultHintText;

    /**
     * Static layout switches that createFolder sets from preferences before inflating. onMeasure
     * and updateLayoutParams test S first, then Mi, then Emui, so when several are true the
     * earlier one wins. They are shared by all folders, so they also steer the measuring and
     * layout of folders inflated earlier.
     */
    public static boolean isSStyle = true;
    public static boolean isMiStyle = true;
    public static boolean isEmuiStyle = true;

    /**
     * animateOpen sets this when the folder holds exactly one item. replaceFolderWithFinalItem
     * adds the leftover shortcut to the workspace only while it is set, and clears it only when
     * called with animate true.
     */
    public static boolean needsWorkspaceAdd = false;

    /**
     * Natural heights measured with unspecified specs: in initDimensions, or only the header in
     * the Mi branch of onFinishInflate. They enter every height sum. getTargetPosition and
     * getHitRectRelativeToDragLayer subtract headerHeight, because the pages start below the
     * header.
     */
    private int headerHeight;
    private int footerHeight;

    /**
     * Read from resources by initDimensions, which only the S and Emui branches of onFinishInflate
     * call, so these stay 0 in the other layouts.
     */
    private int borderMargin;
    private int contentMinHeight;
    private int contentMinMargin;
    private int contentTopMargin;
    /**
     * optionButton, colorViews and colorPicker are only looked up in the S branch of
     * onFinishInflate; bindFolderInfo, getFolderColor and toggleColorPicker rely on them there.
     */
    View optionButton;
    HashMap<FolderColor, ImageView> colorViews;
    View colorPicker;

    private View headerView;
    private View contentContainer;
    private View footerView;
    private View borderView;
    private View addButtonContainer;

    private View addButton;

    SimpleSpinner menuButton;

    /**
     * Set only for the S and Emui layouts. Most methods test it and otherwise use
     * contentCellLayout, which the plain and Mi layouts use instead.
     */
    protected FolderPagedView pagedView;

    private ScrollView scrollView;
    View folderView;
    /**
     * actionBarHeight is measured once in onFinishInflate and added to the content heights of the
     * plain and Mi layouts.
     */
    private RelativeLayout actionBar;
    private int actionBarHeight;
    /**
     * The ad row exists only for game folders that pass the checks in bindFolderInfo; onMeasure
     * and computeContentHeight add its size only when adCellLayout is non-null.
     */
    private LinearLayout adContainer;
    private int adHeight;
    private CellLayout adCellLayout;

    protected CellLayout contentCellLayout;

    /**
     * The S layout reserves this height plus the margin above its pages in
     * computeContentAreaHeight, and updateLayoutParams positions the container with them.
     */
    private int addButtonContainerHeight;
    private int addButtonContainerMargin;

    private final LayoutInflater inflater;
    private final IconCache2 hiddenAppsFilter;

    private InputMethodManager inputMethodManager;

    private int columnCount;

    /**
     * maxRows caps how many rows setupContentDimensions may add; isFull turns true once the item
     * count reaches maxItems.
     */
    private int maxRows;
    private int maxItems;

    /**
     * Integer resources: fadeDuration times closing and the zoom open; expandDuration and
     * expandStagger time the circle-style open and its delayed fade-in.
     */
    private int fadeDuration;
    private int expandDuration;
    private int expandStagger;

    /**
     * The cell layout that last received onDragEnter. onDragEnter sends onDragExit to the previous
     * one before switching, so only one layout is told a drag is over it at a time.
     */
    private CellLayout currentLayout;

    /**
     * The shortcut lifted by onLongClick. onItemRemoved skips it because its view is already out.
     * onDrop compares against it to spot a drop back into the same folder. acceptDrop and
     * completeDragExit clear it.
     */
    private ShortcutInfo draggedInfo;

    /**
     * Starts at -1 and becomes 0 when animateOpen prepares an animation. While it is 1,
     * onItemRemoved defers relayout by setting needsRefreshAfterRemove, which onCloseComplete
     * consumes.
     */
    int animState = -1;
    boolean needsRefreshAfterRemove = false;

    public FolderInfo folderInfo;
    public Launcher launcher;
    protected DragController dragController;
    FolderIcon folderIcon;

    private FolderListener folderListener;

    private BroadcastReceiver adReceiver;

    // Cell ordering
    ArrayList itemViewsCache = new ArrayList<>();
    /**
     * Marks itemViewsCache as stale; getItemsInReadingOrder rebuilds the cache only when this is
     * set. Every path that adds, removes or moves item views must set it, or callers get an old
     * order.
     */
    boolean itemViewsDirty = false;

    /**
     * lastCellPos is the grid cell under the drag; dragCellPos is the cell the hover timer was
     * last armed for, reset to -1 by onDragEnter; dragStartCell is the lifted item's original
     * cell, where onDrop puts it back.
     */
    int[] lastCellPos = new int[2];
    private int[] dragCellPos = new int[2];
    int[] dragStartCell = new int[2];

    /**
     * cellHoverTimer runs cellHoverAction once the drag rests over one cell for 250 ms. exitTimer
     * runs delayedCloseAction 800 ms after the drag leaves. pageSwitchTimer turns the page after
     * 500 ms near an edge. While dragEdgeTimer is pending, the paged onDragOver does nothing.
     */
    private DelayedRunnable cellHoverTimer = new DelayedRunnable();
    private DelayedRunnable exitTimer = new DelayedRunnable();
    private final DelayedRunnable pageSwitchTimer = new DelayedRunnable();
    final DelayedRunnable dragEdgeTimer = new DelayedRunnable();

    /**
     * Reused by updateLayoutParams to receive the folder icon's rect in drag layer coordinates.
     */
    private Rect iconBounds = new Rect();

    /**
     * This holds the dragged item's rank, not its database id. It is compared with ranks in
     * onDrop and scheduleHoverPage.
     */
    int draggedItemId;
    /**
     * The lifted item's own view, kept while it is out of its container so onDrop or acceptDrop
     * can re-add the same view instead of making a new one.
     */
    private View dragView;
    /**
     * Set while a returning item's view is re-added by hand, so the onItemAdded that follows
     * folderInfo.add does not bind a second view; acceptDrop clears it.
     */
    boolean skipAddItem = false;
    /**
     * True from onLongClick until acceptDrop finishes. While it is set, onCloseComplete defers
     * dissolving the folder through pendingDismiss, and markDropDeferred takes effect only then.
     */
    boolean dragStarted = false;
    boolean pendingDismiss = false;
    /**
     * acceptDrop sets this when a drop lands elsewhere, the exit timer is still pending and the
     * move did not succeed. The next onCloseComplete then does not dissolve the folder, and resets
     * the flag.
     */
    boolean dismissOnRemove = false;
    /**
     * dropDeferred, set through markDropDeferred, stops acceptDrop from closing the folder for a
     * pending dismissal. pendingDropAction holds the acceptDrop call saved while deferDrop was
     * set.
     */
    private boolean dropDeferred = false;
    Runnable pendingDropAction;
    /**
     * True from the name field gaining focus until doneEditingFolderName runs; isEditingName
     * reports it.
     */
    private boolean nameFocusedFlag = false;
    FolderEditText nameEditText;

    /**
     * stateLeft stops onDragOver from pushing the same item out of the folder twice. onDragExit
     * returns the state to stateIdle.
     */
    private int stateIdle = 0;
    private int stateHover = 1;
    private int stateLeft = 2;
    /**
     * Drag phase over the grid layouts. onDragOver sets stateLeft after pushing the item out, so
     * it does not push it out twice.
     */
    private int hoverState = stateIdle;

    /**
     * Custom action mode callback for text selection in the name field, installed in
     * onFinishInflate.
     */
    private ActionMode.Callback selectionCallback = new FolderNameActionModeCallback(this);

    /**
     * cellHoverAction is what cellHoverTimer runs after a hover settles; delayedCloseAction is
     * what exitTimer runs after the drag leaves.
     */
    ResultCallback cellHoverAction = new FolderCallback(this);
    ResultCallback delayedCloseAction = new FolderCallbackListener(this);

    /**
     * In the paged layouts, targetPosition is the rank under the drag and lastTargetPosition the
     * rank the hover timer was armed for. onDragEnter resets lastTargetPosition to -1, so the
     * first onDragOver always arms the timer.
     */
    int lastTargetPosition;
    int targetPosition;

    /**
     * Length in milliseconds of the fades in animateViewAppear and animateViewVisibility.
     */
    int animDuration = 300;

    /**
     * pendingPage is the side whose scroll hint is showing: 0 for left, 1 for right, -1 for none.
     * pendingPageRequest is the side pageSwitchTimer is counting down for.
     */
    int pendingPage = -1;
    int pendingPageRequest = -1;

    /**
     * Point inside the folder icon that the open and close animations use. In the plain layout it
     * is scaled from the folder's pivot; otherwise it is the icon's middle.
     */
    private float iconCenterX;
    private float iconCenterY;
    /**
     * Set by closeFolder even when no destroy animation starts; isDestroyed exposes it.
     */
    private boolean destroyed;
    /**
     * While deferDrop is set, acceptDrop only stores its arguments. onAnimationsEnd clears it, records
     * whether the drop was accepted, and replays the stored call.
     */
    private boolean deferDrop = false;
    /**
     * Result passed to onAnimationsEnd. When a saved drop is replayed, acceptDrop counts a move
     * out as successful only if this is true.
     */
    private boolean dropAccepted;
    /**
     * A posted hide callback; animateClosed removes it from the view's message queue and clears
     * it.
     */
    Runnable pendingHideAction;

    /**
     * Extra work for the end of the open animation, chosen by animateOpen per animation type and
     * reset to null before each animated open.
     */
    Runnable endAnimationAction;

    /**
     * Half the drag region's width minus the touch offset inside it, set by onDragEnter and used
     * to widen the drop hit rect on both sides.
     */
    private int horizontalOffset;
    /**
     * Auto-scroller for the scroll view, created only when the layout has one. onDragOver enables
     * it and feeds it synthetic move events; onDragExit disables it.
     */
    private AutoScrollHelper scrollTouchListener;

    /**
     * Used to inflate the Folder from XML.
     *
     * @param context The application's context.
     * @param attrs   The attributes set containing the Folder's customization values.
     */
    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);

        LauncherAppState app = LauncherAppState.getInstance();
        DeviceProfile deviceProfile = app.getDynamicGrid().getDeviceProfile();
        setAlwaysDrawnWithCacheEnabled(false);
        inflater = LayoutInflater.from(context);
        hiddenAppsFilter = app.getIconCache();
        Resources res = getResources();

        // Column count comes from the device profile, except in the Mi layout, which always uses 3
        // columns.
        columnCount = deviceProfile.numFolderColumns;

        if (isMiStyle) {
            columnCount = 3;
        }
        // Round 300 / columnCount up
        int extraRow = 300.0f / columnCount - 300 / columnCount > 0.0f ? 1 : 0;
        // With 3 columns, 300 / 3 is exact, so extraRow is 0 and maxRows is 100. With 7 columns,
        // 300 / 7.0 is about 42.86 against an integer 42, so extraRow is 1 and maxRows is 43.
        maxRows = 300 / columnCount + extraRow;

        // isFull compares against this limit, and acceptDrop refuses new items once it is
        // reached.
        maxItems = 300;

        // finishEditingName uses this service to hide the keyboard.
        inputMethodManager = (InputMethodManager) getContext().getSystemService("input_method");

        fadeDuration = res.getInteger(R.integer.config_folderAnimDuration);
        expandDuration = res.getInteger(R.integer.config_materialFolderExpandDuration);
        expandStagger = res.getInteger(R.integer.config_materialFolderExpandStagger);

        if (defaultFolderName == null) {
            defaultFolderName = res.getString(R.string.folder_name);
        }

        if (defaultHintText == null) {
            defaultHintText = res.getString(R.string.folder_hint_text);
        }

        // The inflating context must be the Launcher activity; any other context fails this cast.
        launcher = (Launcher) context;

        // Lets the folder itself hold focus, which doneEditingFolderName uses to move focus off
        // the name field.
        setFocusableInTouchMode(true);

        // The styled layouts start with fill colour 0, and setFolderBackground keeps it that way
        // for them.
        if (isSStyle || isMiStyle || isEmuiStyle) {
            setFillPaintColor(0);
        }

        setBackgroundRoundCorner(18.0f);
    }

    /**
     * One preference entry per folder, keyed by a fixed prefix plus the folder id. bindFolderInfo
     * reads the same key with 0 as the default.
     */
    public static void removeFolderIconColor(Context context, long id) {
        SharedPreferences prefs = context.getSharedPreferences("pref_folder_preview_icon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("folder_icon_color_" + id);
        editor.apply();
    }

    /**
     * Stored under the same per-folder key that removeFolderIconColor deletes and bindFolderInfo
     * reads back to tint the option button.
     */
    public static void saveFolderIconColor(Context context, long id, int color) {
        SharedPreferences prefs = context.getSharedPreferences("pref_folder_preview_icon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("folder_icon_color_" + id, color);
        editor.apply();
    }

    /**
     * The flags are written before inflating because the constructor and onFinishInflate run
     * inside inflate and branch on them. The first true flag in the order S, Mi, Emui picks the
     * layout; none gives the plain one. The view is inflated without a parent, so the caller must
     * attach it.
     */
    static Folder createFolder(final Context context) {
        isSStyle = LauncherPrefs.isNote9Folder(context);
        isMiStyle = LauncherPrefs.isMiFolderStyle(context);

        isEmuiStyle = LauncherPrefs.isEmuiFolderStyle(context);

        if (isSStyle) {
            return (Folder) LayoutInflater.from(context).inflate(R.layout.user_folder_s, null);
        } else if (isMiStyle) {
            return (Folder) LayoutInflater.from(context).inflate(R.layout.user_folder_mi, null);
        } else if (isEmuiStyle) {
            return (Folder) LayoutInflater.from(context).inflate(R.layout.user_folder_emui, null);
        } else {
            return (Folder) LayoutInflater.from(context).inflate(R.layout.user_folder, null);
        }
    }

    // Shifts the items between the empty cell and the target cell one step in reading order.
    static void realTimeReorder(Folder folder, int[] empty, int[] target) {
        // empty is the vacant cell and target the cell the drag rests over, both as {x, y}. If
        // target comes later in reading order, every item after empty up to target slides back one
        // cell; otherwise every item from target up to just before empty slides forward one cell.
        // The caller's empty array is updated in place and ends at the last cell whose item moved.
        if (folder.isAfterCell(target, empty)) {
            // Forward case: start at the cell after empty, which is the next row's first cell when
            // empty sits in the last column.
            int y = empty[0] >= folder.contentCellLayout.getCountX() - 1 ? empty[1] + 1 : empty[1];
            int delay = 0;
            float delayAmount = 30.0f;
            for (; y <= target[1]; y++) {
                // Example with 4 columns, empty (1,0) and target (2,1): row 0 covers x 2 to 3, and
                // row 1 covers x 0 to 2. The items at (2,0), (3,0), (0,1), (1,1) and (2,1) each
                // move back one cell.
                int startX = y == empty[1] ? empty[0] + 1 : 0;
                int endX = y < target[1] ? folder.contentCellLayout.getCountX() - 1 : target[0];
                for (int x = startX; x <= endX; x++) {
                    View v = folder.contentCellLayout.getChildAt(x, y);
                    // Only a successful animation moves empty to the vacated cell. The stagger
                    // grows by a shrinking step: delays 0, 30, 57, 81, because delayAmount goes
                    // 30, 27, 24.3 and each sum is cut to int.
                    if (folder.contentCellLayout.animateChildToPosition(v, empty[0], empty[1], 230, delay, true, true)) {
                        empty[0] = x;
                        empty[1] = y;
                        delay += delayAmount;
                        delayAmount *= 0.9;
                    }
                }
            }
        } else {
            // Backward case: start just before empty, which is the previous row when empty is in
            // column 0.
            int y = empty[0] == 0 ? empty[1] - 1 : empty[1];
            int delay = 0;
            float delayAmount = 30.0f;
            for (; y >= target[1]; y--) {
                // Example with 4 columns, empty (2,1) and target (1,0): row 1 covers x 1 down to
                // 0, and row 0 covers x 3 down to 1.
                int startX = (y == empty[1] ? empty[0] : folder.contentCellLayout.getCountX()) - 1;
                int endX = y > target[1] ? 0 : target[0];
                for (int x = startX; x >= endX; x--) {
                    View v = folder.contentCellLayout.getChildAt(x, y);
                    if (folder.contentCellLayout.animateChildToPosition(v, empty[0], empty[1], 230, delay, true, true)) {
                        empty[0] = x;
                        empty[1] = y;
                        delay += delayAmount;
                        delayAmount *= 0.9;
                    }
                }
            }
        }
    }

    /**
     * Gives focus to the paged view's first child, or to the grid's top-left view when there is
     * one.
     */
    static void focusFirstItem(Folder folder) {
        FolderPagedView pagedView = folder.pagedView;
        if (pagedView != null) {
            pagedView.focusOnFirstChild();
        } else {
            View view = folder.contentCellLayout.getChildAt(0, 0);
            if (view != null) {
                view.requestFocus();
            }
        }
    }

    /**
     * Runs after a close. It removes the folder from the drag layer, stops it being a drop target
     * and gives focus back to the folder icon. A relayout deferred by onItemRemoved or
     * completeDragExit happens here.
     */
    static void onCloseComplete(Folder folder) {
        FrameLayout parent = (DragLayer) folder.getParent();
        if (parent != null) {
            parent.removeView(folder);
        }
        folder.dragController.removeDropTarget((DropTarget) folder);
        folder.clearFocus();
        folder.folderIcon.requestFocus();
        if (folder.needsRefreshAfterRemove) {
            folder.layoutItems(folder.getItemCount());
            folder.needsRefreshAfterRemove = false;
        }
        // A non-fixed, non-game folder with one item or none is dissolved now. If a drag is still
        // running, acceptDrop does it instead through pendingDismiss. A set dismissOnRemove skips both
        // paths.
        if (folder.getItemCount() <= 1) {
            FolderInfo info = folder.folderInfo;
            if (!info.isFixed && !info.isGameFolder) {
                if (!folder.dragStarted && !folder.dismissOnRemove) {
                    folder.closeFolderNow();
                } else if (folder.dragStarted) {
                    folder.pendingDismiss = true;
                }
            }
        }
        // Reset on every close, so the flag only affects the close right after the failed drop.
        folder.dismissOnRemove = false;
        // Leaves the color picker hidden and the name field shown, so the next open starts with
        // the name.
        View colorPicker = folder.colorPicker;
        if (colorPicker != null) {
            folder.animateViewVisibility(colorPicker, false);
            folder.animateViewAppear(folder.nameEditText);
        }
    }

    static void announce(Folder folder, int type, String text) {
        folder.announceAccessibility(type, text);
    }

    static void sortFolderItems(Folder folder, ArrayList list) {
        folder.sortItems(list);
    }

    /**
     * Must run after headerView, footerView and, outside Emui, borderView and addButtonContainer
     * are found, because it sizes and measures them.
     */
    private void initDimensions() {
        borderMargin = getResources().getDimensionPixelSize(R.dimen.open_folder_border_margin);
        contentMinHeight = getResources().getDimensionPixelSize(R.dimen.open_folder_content_min_height);
        contentMinMargin = getResources().getDimensionPixelSize(R.dimen.open_folder_content_min_margin);
        contentTopMargin = getResources().getDimensionPixelSize(R.dimen.open_folder_content_top_margin);

        // Example: an available width of 1080 with a border margin of 24 gives a minimum page
        // width of 1032.
        int pageWidth = CommonUtils.getLauncherComponent().availWidth - (borderMargin * 2);

        if (!isEmuiStyle) {
            borderView.setMinimumWidth(pageWidth);
        }
        headerView.setMinimumWidth(pageWidth);

        // measure(0, 0) passes UNSPECIFIED specs, so the stored heights are the views' natural
        // heights.
        headerView.measure(0, 0);
        headerHeight = headerView.getMeasuredHeight();

        footerView.measure(0, 0);
        footerHeight = footerView.getMeasuredHeight();

        // The Emui branch of onFinishInflate never looks up borderView or addButtonContainer, so
        // they are skipped here.
        if (!isEmuiStyle) {
            addButtonContainer.measure(0, 0);
            addButtonContainerHeight = addButtonContainer.getMeasuredHeight();
            addButtonContainerMargin = getResources().getDimensionPixelSize(R.dimen.open_folder_outer_add_button_container_margin);
        }
    }

    /**
     * true fades the add button out through animateViewVisibility; false hides it at once. A
     * layout without an add button ignores both.
     */
    public void hideAddButton(boolean z) {
        if (addButton != null) {
            if (z) {
                animateViewVisibility(addButton, true);
            } else {
                addButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * true fades the add button in; false shows it at once, as onFinishInflate does right after
     * inflating the stub.
     */
    public void showAddButton(boolean z) {
        if (addButton != null) {
            if (z) {
                animateViewAppear(addButton);
            } else {
                addButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void animateViewAppear(View remView) {
        if (remView == null) {
            return;
        }
        // Showing the name field again ends editing first: finishEditingName hides the keyboard
        // and saves the typed title, including a database write.
        if (remView.equals(nameEditText)) {
            //  hide keyboard
            finishEditingName();
            nameEditText.clearFocus();
        }
        Animation animation;
        // The color picker uses XML animations, one for the panel and one per swatch; the panel's
        // duration is still set to animDuration.
        if (remView.equals(colorPicker)) {
            animation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.folder_colorpicker_appear);
            Iterator iterator = colorViews.values().iterator();

            while (iterator.hasNext()) {
                View item = (ImageView) iterator.next();
                if (item != null) {
                    Animation animation2 = AnimationUtils.loadAnimation(getContext(), R.anim.folder_colorpicker_item_appear);
                    item.startAnimation(animation2);
                }
            }
            animation.setDuration(animDuration);
        } else {
            animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(animDuration);
        }
        // Visibility is set before the animation starts, so the view is drawn from the first
        // frame.
        remView.setVisibility(View.VISIBLE);
        remView.startAnimation(animation);
    }

    /**
     * Color picker with true: dismiss animations with a ViewHideListener. Other views that are not
     * VISIBLE: left unchanged. A visible view with true: fades from 1 to 0 with the listener.
     * Every other case, such as the picker or a visible view with false, becomes INVISIBLE at
     * once.
     */
    private void animateViewVisibility(View remView, boolean invisible) {
        if (remView == null)
            return;

        Animation animation;
        Animation.AnimationListener listener;
        if (remView.equals(colorPicker)) {
            if (invisible) {
                animation = AnimationUtils.loadAnimation(getContext(),
                        R.anim.folder_colorpicker_dismiss);
                Iterator iterator = colorViews.values().iterator();

                while (iterator.hasNext()) {
                    View item = (View) iterator.next();
                    if (item != null) {
                        Animation animation2 = AnimationUtils.loadAnimation(getContext(),
                                R.anim.folder_colorpicker_item_dismiss);
                        item.startAnimation(animation2);
                    }
                }
                listener = new ViewHideListener(this, remView);
                animation.setAnimationListener(listener);
                remView.startAnimation(animation);
                return;
            }
        } else {
            // Skipping views that are not VISIBLE keeps a GONE view from becoming INVISIBLE, which
            // would make it take up layout space again.
            if (remView.getVisibility() != View.VISIBLE) {
                return;
            }
            if (invisible) {
                animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setDuration(animDuration);
                listener = new ViewHideListener(this, remView);
                animation.setAnimationListener(listener);
                remView.startAnimation(animation);
                return;
            }
        }
        remView.setVisibility(View.INVISIBLE);
    }

    // Grows or shrinks the grid until it fits the given item count, then lays the items out again.
    private void setupContentDimensions(int count) {
        // Paged layouts size themselves through resetPageCount instead.
        if (pagedView != null) {
            resetPageCount();
            return;
        }
        ArrayList list = getItemsInReadingOrder();
        int countX = contentCellLayout.getCountX();
        int countY = contentCellLayout.getCountY();
        boolean done = false;
        // Each pass grows or shrinks the grid by one row or one column until a pass changes
        // nothing. Example for 5 items with 4 columns allowed, starting at 0x0: 1x1, 2x1, 2x2,
        // 3x2. Then 3x2 holds 5, and neither 3x1 (3 cells) nor 2x2 (4 cells) would, so the loop
        // stops at 3x2.
        while (!done) {
            int newCountX;
            int newCountY;
            if (countX * countY < count) {
                // Grow rows when the grid is wider than tall and rows are not at maxRows, or when
                // columns already reach columnCount; otherwise grow columns. A 0-row result is
                // bumped to 1, so growth always adds a cell.
                if ((countX > countY && countY != maxRows) || countX >= columnCount) {
                    newCountX = countX;
                    newCountY = countY < maxRows ? countY + 1 : countY;
                } else {
                    newCountX = countX + 1;
                    newCountY = countY;
                }
                if (newCountY == 0) {
                    newCountY++;
                }
            } else if ((countY - 1) * countX >= count && countY >= countX) {
                newCountX = countX;
                newCountY = Math.max(0, countY - 1);
            } else {
                if ((countX - 1) * countY >= count) {
                    newCountX = Math.max(0, countX - 1);
                } else {
                    newCountX = countX;
                }
                newCountY = countY;
            }
            done = newCountX == countX && newCountY == countY;
            countX = newCountX;
            countY = newCountY;
        }
        // Game folders ignore the loop's shape: columnCount columns and just enough rows. For
        // example, 7 items in 4 columns give (7 + 3) / 4 = 2 rows.
        if (folderInfo.isGameFolder) {
            countX = columnCount;
            countY = (count + countX - 1) / countX;
        }
        contentCellLayout.setGridSize(countX, countY);
        // The Mi layout likewise replaces the shape with columnCount columns and ceil(count /
        // columnCount) rows.
        if (isMiStyle) {
            contentCellLayout.setGridSize(columnCount, (count + columnCount - 1) / columnCount);
        }
        int[] cell = new int[2];
        if (list == null) {
            list = getItemsInReadingOrder();
        }
        // Repacks every view in reading order into the vacant cells getVacantCell returns, so
        // removals leave no gaps.
        contentCellLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View v = (View) list.get(i);
            contentCellLayout.getVacantCell(cell, 1, 1);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
            lp.cellX = cell[0];
            lp.cellY = cell[1];
            ItemInfo info = (ItemInfo) v.getTag();
            // Only items whose cell changed are written to the database.
            if (info.cellX != cell[0] || info.cellY != cell[1]) {
                info.cellX = cell[0];
                info.cellY = cell[1];
                LauncherModel.moveItemInDatabase(launcher, info, folderInfo.id, 0L, info.cellX, info.cellY);
            }
            contentCellLayout.addViewToCellLayout(v, -1, (int) info.id, lp, true);
        }
        // The views now sit in new cells, so the cached reading order must be rebuilt.
        itemViewsDirty = true;
    }

    /**
     * Sizes the grid, gives the folder DragLayer params marked customPosition the first time, then
     * places it.
     */
    private void layoutItems(int count) {
        setupContentDimensions(count);
        if ((DragLayer.LayoutParams) getLayoutParams() == null) {
            DragLayer.LayoutParams lp = new DragLayer.LayoutParams(0, 0);
            lp.customPosition = true;
            setLayoutParams(lp);
        }
        updateLayoutParams();
    }

    /**
     * count never drops below the current child count; resetPageCount passes -1, which just
     * rearranges the existing children.
     */
    public void ensureCapacity(int count) {
        ArrayList children = getItemsInReadingOrder();
        count = Math.max(count, children.size());
        pagedView.arrangeChildren(children, count);
        itemViewsDirty = true;
    }

    /**
     * Re-links the name field's focus to the new last item.
     */
    @Override
    public void onItemsChanged() {
        updateNextFocus();
    }

    /**
     * Sets the folder's size and its x/y in the drag layer for the active style, and the icon
     * centre used by animations. The S and Emui branches fall through to position the add button.
     */
    private void updateLayoutParams() {
        Launcher launcher1 = launcher;
        // Returns early until the workspace has a page, because the plain branch reads the current
        // page.
        if (launcher1 == null)
            return;
        if (launcher1.getWorkspace() == null)
            return;
        if (launcher.getWorkspace().getChildCount() < 1)
            return;

        FrameLayout.LayoutParams fl;
        int width;
        // S: full screen width, centred horizontally. lp.y is half of the screen height minus the
        // folder height without its footer. Example: screen 2000, folder 1200 and footer 100 give
        // (2000 - 1100) / 2 = 450.
        if (isSStyle) {
            //  居中显示
            Point outSize = new Point();
            FeatureFlags.getScreenSize(getContext(), outSize);
            DragLayer.LayoutParams lp = (DragLayer.LayoutParams) getLayoutParams();
            width = getScreenWidth();
            final int height = computeWindowHeight();

            final int statusBarHeight = outSize.y - (height - footerHeight);

            lp.width = width;
            lp.height = height;
            lp.x = (outSize.x - width) / 2;
            lp.y = statusBarHeight / 2;

            fl = (FrameLayout.LayoutParams) addButtonContainer.getLayoutParams();
        } else if (isMiStyle) {
            //  居中显示
            Point outSize = new Point();
            FeatureFlags.getScreenSize(getContext(), outSize);
            DragLayer.LayoutParams lp = (DragLayer.LayoutParams) getLayoutParams();
            // Mi: grid width plus the folder view's and scroll view's side padding, centred the
            // same way as S. The Mi branch returns before the add button code.
            int paddingLeftRight = folderView.getPaddingLeft() + folderView.getPaddingRight();
            int measuredWidth = contentCellLayout.getDesiredWidth() + paddingLeftRight;
            measuredWidth += scrollView.getPaddingLeft() + scrollView.getPaddingRight();
            int measuredHeight = computeWindowHeight();

            final int statusBarHeight = outSize.y - (measuredHeight - footerHeight);

            lp.width = measuredWidth;
            lp.height = measuredHeight;
            lp.x = (outSize.x - measuredWidth) / 2;
            lp.y = statusBarHeight / 2;

            iconCenterX = (int) (folderIcon.getMeasuredWidth() * 0.5f);
            iconCenterY = (int) (folderIcon.getMeasuredHeight() * 0.5f);
            return;
        } else if (!isEmuiStyle) {
            // Plain: centre the folder on the folder icon, then clamp it inside the current page's
            // shortcut area.
            DragLayer.LayoutParams lp = (DragLayer.LayoutParams) getLayoutParams();
            DragLayer parent = (DragLayer) launcher.findViewById(R.id.drag_layer);
            int paddingLeftRight = scrollView.getPaddingLeft() + scrollView.getPaddingRight();
            int measuredWidth = contentCellLayout.getDesiredWidth() + paddingLeftRight;

            int height = computeContentHeight();

            float scale = parent.getDescendantRectRelativeToSelf(folderIcon, iconBounds);

            DeviceProfile deviceProfile = CommonUtils.getLauncherComponent();

            int centerX = (int) CommonUtils.scaleDivideOffset(iconBounds.width(), scale, 2.0f, iconBounds.left);
            int centerY = (int) CommonUtils.scaleDivideOffset(iconBounds.height(), scale, 2.0f, iconBounds.top);

            int x = centerX - measuredWidth / 2;
            int halfHeight = height / 2;
            int y = centerY - halfHeight;
            final int currentPage = launcher.getWorkspace().getCurrentPage();

            // The current page's shortcut area is measured between setFinalScrollForPageChange and
            // resetFinalScrollForPageChange.
            launcher.getWorkspace().setFinalScrollForPageChange(currentPage);
            CellLayout layout = (CellLayout) (launcher.getWorkspace().getChildAt(currentPage));
            if (layout == null)
                return;

            CellLayoutChild shortcutsAndWidgets = layout.getShortcutsAndWidgets();
            Rect shortcutsAndWidgetLocation = new Rect();

            parent.getDescendantRectRelativeToSelf(shortcutsAndWidgets, shortcutsAndWidgetLocation);

            launcher.getWorkspace().resetFinalScrollForPageChange(currentPage);

            // Keep the folder inside the visible cell layout
            int left = Math.min(Math.max(shortcutsAndWidgetLocation.left, x),
                    shortcutsAndWidgetLocation.left + shortcutsAndWidgetLocation.width() - measuredWidth);
            // Each clamp keeps the folder inside the area. Example: area left 0 and width 1080
            // with a folder 800 wide: x = -100 becomes 0, and x = 500 becomes 280 (1080 - 800).
            int top = Math.min(Math.max(shortcutsAndWidgetLocation.top, y),
                    shortcutsAndWidgetLocation.top + shortcutsAndWidgetLocation.height() - height);

            // Special cases override the clamp. In landscape, when the margin left over is below
            // minFolderMargin, the folder is centred on the screen. A folder at least as wide as
            // the area is centred on the area. A 4-column grid is widened by 5% and centred on the
            // screen.
            if (deviceProfile.isLandscape() && (deviceProfile.widthPx - measuredWidth < deviceProfile.minFolderMargin)) {
                left = (deviceProfile.widthPx - measuredWidth) / 2;
            } else if (measuredWidth >= shortcutsAndWidgetLocation.width()) {
                left = shortcutsAndWidgetLocation.left + (shortcutsAndWidgetLocation.width() - measuredWidth) / 2;
            } else if (contentCellLayout.getCountX() == 4) {
                measuredWidth *= 1.05f;
                lp.gravity = Gravity.CENTER;
                left = (deviceProfile.widthPx - measuredWidth) / 2;
            }

            // A folder at least as tall as the area is centred on it vertically, even if that
            // moves it above the area's top.
            if (height >= shortcutsAndWidgetLocation.height()) {
                top = (shortcutsAndWidgetLocation.height() - height) / 2
                        + shortcutsAndWidgetLocation.top;
            }

            // The pivot is the icon centre in the folder's own coordinates, so scale animations
            // grow from the icon. Example: x = 100, left = 0 and width 800 give pivotX = 100 - 0 +
            // 400 = 500.
            float pivotX = x - left + measuredWidth / 2;
            setPivotX(pivotX);
            float pivotY = y - top + halfHeight;
            setPivotY(pivotY);

            // Maps the pivot's fraction of the folder size onto the icon: pivotX 500 of 800 on an
            // icon 160 wide gives 100.
            iconCenterX = (int) (pivotX * 1.0f / measuredWidth * folderIcon.getMeasuredWidth());
            iconCenterY = (int) (pivotY * 1.0f / height * folderIcon.getMeasuredHeight());

            lp.width = measuredWidth;
            lp.height = height;

            lp.x = left;
            lp.y = top;

            folderView.setLayoutParams(lp);
            return;
        } else {
            // Emui: full screen width. lp.y centres the content area on the screen, then moves up
            // by the header and top margin. Example: screen 2000, content 800, header 150 and
            // margin 20 give 600 - 170 = 430.
            Point outSize = new Point();
            FeatureFlags.getScreenSize(getContext(), outSize);
            DragLayer.LayoutParams lp = (DragLayer.LayoutParams) getLayoutParams();
            width = getScreenWidth();
            final int height = computeWindowHeight();

            final int statusBarHeight = outSize.y - (height - footerHeight);
            final int tempHeight = (outSize.y - computeContentAreaHeight()) / 2;

            lp.width = width;
            lp.height = height;
            lp.x = (outSize.x - width) / 2;
            lp.y = tempHeight - headerHeight - contentTopMargin;
            // Without an add button container there is nothing to place, so only the icon centre
            // is set.
            if (addButtonContainer == null) {
                iconCenterX = (int) (folderIcon.getMeasuredWidth() * 0.5f);
                iconCenterY = (int) (folderIcon.getMeasuredHeight() * 0.5f);
                return;
            }
            fl = (FrameLayout.LayoutParams) addButtonContainer.getLayoutParams();
        }

        // Landscape puts the add button just right of the centred header and centres it vertically
        // in the header. Example: width 2000 and header 1200 give leftMargin 400 + 1200 = 1600.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            final int headerWidth = computeHeaderWidth();
            fl.gravity = Gravity.TOP | Gravity.LEFT;
            fl.topMargin = (headerHeight - addButtonContainerHeight) / 2 + addButtonContainerMargin;
            fl.bottomMargin = 0;
            fl.leftMargin = (width - headerWidth) / 2 + headerWidth;
            return;
        }
        // Portrait puts the add button bottom-centre, just above the footer.
        fl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        fl.topMargin = 0;
        fl.bottomMargin = footerHeight + addButtonContainerMargin;
        fl.leftMargin = 0;
        iconCenterX = (int) (folderIcon.getMeasuredWidth() * 0.5f);
        iconCenterY = (int) (folderIcon.getMeasuredHeight() * 0.5f);
    }

    private int getScreenWidth() {
        Point outSize = new Point();

        FeatureFlags.getScreenSize(getContext(), outSize);

        return outSize.x;
    }

    /**
     * The wider of the header's measured width and the content width plus a margin on each side.
     */
    private int computeHeaderWidth() {
        int pagedViewWidth = headerView.getMeasuredWidth();
        int contentWidth = computeContentWidth() + contentMinMargin * 2;
        int measuredWidth = Math.max(pagedViewWidth, contentWidth);
        return measuredWidth;
    }

    @Override
    @SuppressLint("CutPasteId")
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Layouts use one of two ids for the inner panel.
        folderView = findViewById(R.id.folder_view);
        if (folderView == null)
            folderView = findViewById(R.id.folder_container);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);

        // Only the plain and Mi layouts configure contentCellLayout here; the S and Emui branches
        // further down use pagedView.
        if (!isSStyle && !isEmuiStyle) {
            DeviceProfile deviceProfile = CommonUtils.getLauncherComponent();

            contentCellLayout = (CellLayout) findViewById(R.id.folder_content);
            if (isMiStyle) {
                // The Mi layout uses triple gaps on both axes; the plain layout doubles only the
                // vertical gap.
                contentCellLayout.setGap(deviceProfile.folderCellGap * 3, deviceProfile.folderCellGap * 3);
            } else {
                contentCellLayout.setGap(deviceProfile.folderCellGap, deviceProfile.folderCellGap * 2);
            }
            contentCellLayout.setCellDimensions(deviceProfile.folderCellWidthPx, deviceProfile.folderCellHeightPx);
            // Starts at 0x0; setupContentDimensions grows it to fit the items.
            contentCellLayout.setGridSize(0, 0);
            // With splitting off, touches from a second finger are not sent to a different item
            // view.
            contentCellLayout.getShortcutsAndWidgets().setMotionEventSplittingEnabled(false);
            contentCellLayout.setInvertIfRtl(true);
        }
        if (contentCellLayout != null) {
            contentCellLayout.setGridSize(0, 0);
            contentCellLayout.getShortcutsAndWidgets().setMotionEventSplittingEnabled(false);
            contentCellLayout.setInvertIfRtl(true);
        }
        PageIndicator indicator = (PageIndicator) findViewById(R.id.folder_page_indicator);

        // Name field wiring: it gets a folder reference, focus changes that reach onNameFocused, a
        // custom selection action mode and Done-key handling in onEditorAction. It also selects
        // all on focus, shows no suggestions and capitalises words.
        nameEditText = (FolderEditText) findViewById(R.id.folder_name);
        nameEditText.setFolder(this);
        nameEditText.setOnFocusChangeListener(this);
        actionBar = (RelativeLayout) findViewById(R.id.action_bar);
        // The action bar is optional; when present, its natural height is measured once and its
        // menu button kept.
        if (actionBar != null) {
            actionBar.measure(0, 0);
            actionBarHeight = actionBar.getMeasuredHeight();
            menuButton = (SimpleSpinner) actionBar.findViewById(R.id.menu_button);
        }
        nameEditText.setCustomSelectionActionModeCallback(selectionCallback);
        nameEditText.setOnEditorActionListener(this);
        nameEditText.setSelectAllOnFocus(true);
        nameEditText.setInputType(nameEditText.getInputType()
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                | InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        // Only layouts with a scroll view get the auto-scroller that onDragOver drives.
        if (scrollView != null) {
            scrollTouchListener = new ScrollViewScroller(scrollView);
        }
        // S order matters: header, footer, add button container and border must be found before
        // initDimensions measures them.
        if (isSStyle) {
            headerView = findViewById(R.id.folder_header);

            View bottomLineColor = findViewById(R.id.bottom_line_color);
            colorPicker = findViewById(R.id.folder_colorpicker);
            pagedView = (FolderPagedView) findViewById(R.id.folder_content);
            pagedView.setFolder(this);
            contentContainer = findViewById(R.id.folder_content_container);
            optionButton = findViewById(R.id.folder_option_btn);
            optionButton.setOnClickListener(new FolderOptionClickListener(this));
            footerView = findViewById(R.id.folder_footer);

            addButtonContainer = findViewById(R.id.folder_outer_add_button_container);
            borderView = findViewById(R.id.folder_border);
            initDimensions();

            // The add button comes from a ViewStub; its click goes to onClick, which compares
            // against addButton.
            ViewStub addButtonStub = (ViewStub) findViewById(R.id.folder_outer_add_button_stub);

            View inflated = addButtonStub.inflate();
            inflated.setOnClickListener(this);
            addButton = inflated;

            showAddButton(false);
            // Maps each FolderColor to its swatch view; getFolderColor reverses the lookup, and
            // every swatch shares FolderColorClickListener.
            colorViews = new HashMap<>();
            colorViews.put(FolderColor.FOLDER_COLOR_1, (ImageView) findViewById(R.id.folder_color_1));
            colorViews.put(FolderColor.FOLDER_COLOR_2, (ImageView) findViewById(R.id.folder_color_2));
            colorViews.put(FolderColor.FOLDER_COLOR_3, (ImageView) findViewById(R.id.folder_color_3));
            colorViews.put(FolderColor.FOLDER_COLOR_4, (ImageView) findViewById(R.id.folder_color_4));
            colorViews.put(FolderColor.FOLDER_COLOR_5, (ImageView) findViewById(R.id.folder_color_5));

            Iterator iterator = colorViews.values().iterator();

            while (iterator.hasNext()) {
                ImageView item = (ImageView) iterator.next();
                item.setOnClickListener(new FolderColorClickListener(this));
            }

        } else if (isMiStyle) {
            // Mi only measures the header here and never calls initDimensions.
            headerView = findViewById(R.id.folder_header);
            contentContainer = findViewById(R.id.folder_content_container);

            final int screenWidth = CommonUtils.getLauncherComponent().availWidth;
            final int pageWidth = screenWidth - (borderMargin * 2);

            headerView.setMinimumWidth(pageWidth);

            headerView.measure(0, 0);
            headerHeight = headerView.getMeasuredHeight();

        } else if (isEmuiStyle) {
            headerView = findViewById(R.id.folder_header);
            View headerContainer = findViewById(R.id.folder_header_container);
            pagedView = (FolderPagedView) findViewById(R.id.folder_content);
            pagedView.setFolder(this);
            contentContainer = findViewById(R.id.folder_content_container);

            footerView = findViewById(R.id.folder_footer);

            initDimensions();

            // Emui pads the top of the pages by twice contentMinMargin.
            pagedView.setPadding(0, contentMinMargin * 2, 0, 0);
        }
    }

    /**
     * Binds a folder's items. It sorts them, creates views, drops items that do not fit and saves
     * every position. It then sets the title, builds the menu and, for game folders, may add an ad
     * row. Items removed as overflow are deleted from the database for good.
     */
    void bindFolderInfo(FolderInfo folderInfo) {
        this.folderInfo = folderInfo;
        ArrayList children = folderInfo.contents;
        ArrayList<ShortcutInfo> overflow = new ArrayList<>();

        if (pagedView != null) {
            int totalSize = children.size();
            Comparator comparator;
            // Folders whose id string is in the sort set use LauncherModel's folder item
            // comparator. Other folders keep their saved order through ItemOrderComparator, given
            // one more than the widest saved column; for example, cellX values 0 to 3 give 4.
            if (LauncherPrefs.getSortFolderSet(launcher).contains(
                    CommonUtils.newBuilderOf("").append(this.folderInfo.id).toString())) {
                comparator = LauncherModel.getFolderItemComparator();
            } else {
                int maxX = 0;
                for (int i = 0; i < totalSize; i++) {
                    ShortcutInfo info = (ShortcutInfo) children.get(i);
                    if (info.cellX > maxX) {
                        maxX = info.cellX;
                    }
                }
                comparator = new ItemOrderComparator(this, maxX + 1);
            }
            Collections.sort(children, comparator);

            if (pagedView != null) {
                overflow = pagedView.bindItems(children);
            }
            // Gives the folder DragLayer params marked customPosition the first time, so
            // updateLayoutParams can set x and y.
            if ((DragLayer.LayoutParams) getLayoutParams() == null) {
                DragLayer.LayoutParams lp = new DragLayer.LayoutParams(0, 0);
                lp.customPosition = true;
                setLayoutParams(lp);
            }
            updateLayoutParams();
            // S only: reads the folder's saved colour (default 0), tints a new BitmapDrawable
            // around the option button's bitmap and marks the matching swatch. A colour matching
            // none of swatches 2 to 5 marks swatch 1.
            if (!isEmuiStyle) {
                this.folderInfo.iconColor = launcher.getSharedPreferences("pref_folder_preview_icon", Context.MODE_PRIVATE).getInt("folder_icon_color_" + folderInfo.id, 0);
                Drawable drawable = ((ImageView) optionButton).getDrawable();
                if (drawable instanceof BitmapDrawable) {
                    BitmapDrawable bd = (BitmapDrawable) drawable;
                    BitmapDrawable frameDrawable = new BitmapDrawable(bd.getBitmap());
                    frameDrawable.setColorFilter(this.folderInfo.iconColor, PorterDuff.Mode.SRC_ATOP);
                    ((ImageView) optionButton).setImageDrawable(frameDrawable);
                    if (this.folderInfo.iconColor == FolderColor.FOLDER_COLOR_2.color) {
                        ((ImageView) colorViews.get(FolderColor.FOLDER_COLOR_2)).setImageResource(R.drawable.homescreen_folder_color_selected);
                    } else if (this.folderInfo.iconColor == FolderColor.FOLDER_COLOR_3.color) {
                        ((ImageView) colorViews.get(FolderColor.FOLDER_COLOR_3)).setImageResource(R.drawable.homescreen_folder_color_selected);
                    } else if (this.folderInfo.iconColor == FolderColor.FOLDER_COLOR_4.color) {
                        ((ImageView) colorViews.get(FolderColor.FOLDER_COLOR_4)).setImageResource(R.drawable.homescreen_folder_color_selected);
                    } else if (this.folderInfo.iconColor == FolderColor.FOLDER_COLOR_5.color) {
                        ((ImageView) colorViews.get(FolderColor.FOLDER_COLOR_5)).setImageResource(R.drawable.homescreen_folder_color_selected);
                    } else {
                        ((ImageView) colorViews.get(FolderColor.FOLDER_COLOR_1)).setImageResource(R.drawable.homescreen_folder_color_selected);
                    }
                }
            }
        } else {
            // The grid is first sized for every item so bindItem finds cells. sortItems then
            // assigns cells in reading order, and the grid is sized again for the items actually
            // bound. Example: 5 items on a 3x2 grid get (0,0), (1,0), (2,0), (0,1), (1,1).
            layoutItems(children.size());
            sortItems(children);

            int nItemsAdded = 0;

            // Layout all the folder items
            for (int i = 0; i < children.size(); i++) {
                ShortcutInfo item = (ShortcutInfo) children.get(i);

                if (!bindItem(item)) {
                    overflow.add(item);
                } else {
                    nItemsAdded++;
                }
            }
            layoutItems(nItemsAdded);
        }

        // This runs before the folder registers as a listener on folderInfo, so onItemRemoved is
        // not called for these items.
        for (ShortcutInfo info : overflow) {
            this.folderInfo.remove(info, false);
            LauncherModel.deleteItemFromDatabase(launcher, info);
        }

        this.itemViewsDirty = true;
        updateNextFocus();

        this.folderInfo.listeners.add(this);
        // A title equal to the default is shown as empty text, so the hint appears instead.
        if (!defaultFolderName.contentEquals(this.folderInfo.title)) {
            nameEditText.setText(this.folderInfo.title);
        } else {
            nameEditText.setText("");
        }
        // Writes every bound item's container and cell, including cells that sortItems or
        // placeItem changed.
        ArrayList itemViewList = getItemsInReadingOrder();
        for (int i = 0; i < itemViewList.size(); i++) {
            ItemInfo item = (ItemInfo) ((View) itemViewList.get(i)).getTag();
            LauncherModel.addOrMoveItemInDatabase(this.launcher, item, this.folderInfo.id, 0L, item.cellX, item.cellY);
        }

        // Menu entries: 0 adds apps, 1 sorts, 2 toggles the cover (not offered in Emui).
        // FolderSpinnerListener handles the choice, and fixed folders hide the menu.
        menuButton = (SimpleSpinner) findViewById(R.id.menu_button);
        if (menuButton != null) {
            Resources res = getResources();
            ArrayList<DropDownItem> SPINNER_ITEMS = new ArrayList<>();
            SPINNER_ITEMS.add(new DropDownItem(0, res.getString(R.string.folder_inside_menu_add), false));
            SPINNER_ITEMS.add(new DropDownItem(1, res.getString(R.string.folder_inside_menu_sort), false));
            int resId = this.folderInfo.isCover ? R.string.folder_make_cover : R.string.folder_make_folder;
            if (!isEmuiStyle) {
                SPINNER_ITEMS.add(new DropDownItem(2, res.getString(resId), false));
            }

            menuButton.setAdapter2(new DropDownAdapter(getContext(), SPINNER_ITEMS));
            menuButton.setItemSelectListener(new FolderSpinnerListener(this));

            if (this.folderInfo.isFixed) {
                menuButton.setVisibility(View.GONE);
                menuButton.setOnClickListener(this);
            } else {
                menuButton.setVisibility(View.VISIBLE);
            }
        }

        //  显示广告item
        if (this.folderInfo.isGameFolder && !AppLaunchUtils.isPrimeActive(launcher) && AppLaunchUtils.isProAdEnabled(launcher)
                && LauncherPrefs.shouldShowAd(launcher, "ad_other_afthour_0100")) {
            // Inserts the ad row at index 1 of folderView, one row of columnCount cells.
            adContainer = (LinearLayout) inflater.inflate(R.layout.folder_ad_celllayout, null);
            ((ViewGroup) folderView).addView(adContainer, 1 /* index */,
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT));
            adCellLayout = (CellLayout) adContainer.findViewById(R.id.folder_ad_celllayout);

            DeviceProfile deviceProfile = CommonUtils.getLauncherComponent();

            // Ad cells are 40 px taller than folder cells.
            adCellLayout.setCellDimensions(deviceProfile.folderCellWidthPx, deviceProfile.folderCellHeightPx + 40);
            adCellLayout.setGridSize(columnCount, 1);

            ((TextView) adContainer.findViewById(R.id.folder_ad_title)).setText(R.string.app_promoted);

            // adHeight is the container's natural height plus the grid's desired height; onMeasure
            // then gives the container exactly this height.
            adContainer.measure(0, 0);
            adHeight = adContainer.getMeasuredHeight();
            adHeight += adCellLayout.getDesiredHeight();
        }
    }

    /**
     * Example: padding 10 + 10, content 730, header 150, footer 100 and top margin 20 give 1020.
     */
    private int computeTotalHeight(int contentAreaHeight) {
        int totalHeight = getPaddingTop() + getPaddingBottom() + contentAreaHeight +
                headerHeight + footerHeight + contentTopMargin;
        return totalHeight;
    }

    private int computeContentAreaHeight() {
        if (isSStyle) {
            int rowHeight = addButtonContainerHeight + addButtonContainerMargin;
            // S example: min height 400, min margin 20, add row 100 + 10 and pages 600 give
            // max(400, max(20, 110) + 620) = 730.
            return Math.max(contentMinHeight, Math.max(contentMinMargin, rowHeight) + (pagedView.getDesiredHeight() + contentMinMargin));
        } else if (isMiStyle) {
            // Mi and plain: the grid's desired height, capped at its maximum; the scroll view
            // handles anything taller.
            return Math.min(contentCellLayout.getMaxHeight(), contentCellLayout.getDesiredHeight());
        } else if (isEmuiStyle) {
            return Math.max(contentMinHeight, Math.max(contentMinMargin, footerHeight) + (pagedView.getDesiredHeight() + contentMinMargin));
        }
        return Math.min(contentCellLayout.getMaxHeight(), contentCellLayout.getDesiredHeight());
    }

    private int computeWindowHeight() {
        int contentAreaHeight = computeContentAreaHeight();

        int dynamicHeight = computeTotalHeight(contentAreaHeight);

        return dynamicHeight;
    }

    /**
     * Height of the folder's content panel. The Mi, S and Emui layouts reuse the measured height
     * once the folder has been measured.
     */
    private int computeContentHeight() {
        if (!isSStyle) {
            if (isMiStyle) {
                int height = getMeasuredHeight();
                if (height != 0) {
                    return height;
                }
                // Mi before its first measure: panel padding plus content area plus action bar.
                height = folderView.getPaddingTop() + folderView.getPaddingBottom() + computeContentAreaHeight();
                return actionBarHeight + height;
            }
            if (!isEmuiStyle) {
                // Plain: panel padding, content area and action bar, plus the ad row when there is
                // one. Without an ad row both ad terms are 0.
                int measuredHeight = folderView.getPaddingTop() + folderView.getPaddingBottom()
                        + computeContentAreaHeight() + actionBarHeight;
                int adMaxHeight = 0;
                int allHeight;
                if (adCellLayout != null) {
                    adMaxHeight = adCellLayout.getMaxHeight() + nameEditText.getMeasuredHeight();
                    allHeight = adCellLayout.getDesiredHeight() + nameEditText.getMeasuredHeight();
                } else {
                    allHeight = 0;
                }
                return Math.min(adMaxHeight, allHeight) + measuredHeight;
            }
            int height = getMeasuredHeight();
            if (height != 0) {
                return height;
            }
        } else {
            int height = getMeasuredHeight();
            if (height != 0) {
                return height;
            }
        }

        // S and Emui before their first measure use the same sum as computeContentAreaHeight's S
        // branch.
        int rowHeight = addButtonContainerHeight + addButtonContainerMargin;
        return Math.max(contentMinHeight, Math.max(contentMinMargin, rowHeight) + (pagedView.getDesiredHeight() + contentMinMargin));
    }

    private int computeContentWidth() {
        int measuredWidth;
        if (pagedView != null) {
            measuredWidth = pagedView.getDesiredWidth();
        } else {
            measuredWidth = contentCellLayout.getDesiredWidth();
        }
        // Never less than 5 px, even for an empty folder.
        return Math.max(measuredWidth, 5);
    }

    /**
     * Builds an item view for the grid layouts and adds it at the item's saved cell, or at a free
     * one if that cell is taken or out of range. Returns false when no cell is free;
     * bindFolderInfo then treats the item as overflow.
     */
    protected boolean bindItem(ShortcutInfo item) {
        BubbleTextView textView = (BubbleTextView) inflater.inflate(R.layout.application, this, false);

        Drawable upperDrawable = FeatureFlags.toFastDrawable(item.getIcon(hiddenAppsFilter));
        FeatureFlags.applyIconScale(getContext(), upperDrawable, 4);
        textView.setCompoundDrawables(null, upperDrawable, null, null);
        if (launcher != null) {
            // Hidden shortcuts get the launcher's hidden style; only items with a component are
            // checked.
            if (item.intent != null && item.intent.getComponent() != null && launcher.isHiddenShortcut(item)) {
                launcher.applyHiddenStyle(textView);
            }
        }
        textView.setText(item.title);
        textView.setCompoundDrawablePadding(10);
        textView.setTag(item);

        final DeviceProfile deviceProfile =
                LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();

        if (deviceProfile.folderTextSize == 0.0f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    deviceProfile.iconTextSize * 0.0001f);
        } else {
            // A set folderTextSize also brings the folder label colour, the typeface when one is
            // set, and the profile's padding.
            textView.setTextColor(LauncherPrefs.getFolderIconLabelColor(launcher));

            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    deviceProfile.folderTextSize);

            if (deviceProfile.labelTypeface != null) {
                textView.setTypeface(deviceProfile.labelTypeface, deviceProfile.labelTypefaceStyle);
            }

            textView.applyDeviceProfilePadding(deviceProfile);
        }

        textView.applyIconStyle(Launcher.iconStyle);

        textView.setOnClickListener(this);
        textView.setOnLongClickListener(this);

        // We need to check here to verify that the given item's location isn't already occupied
        // by another item.
        if (contentCellLayout.getChildAt(item.cellX, item.cellY) != null ||
                item.cellX < 0 || item.cellY < 0 || item.cellX >= contentCellLayout.getCountX() ||
                item.cellY >= contentCellLayout.getCountY()) {
            // This shouldn't happen, log it.
            Log.e("Launcher.Folder", "Folder order not properly persisted during bind");
            // placeItem rewrites the item's cellX and cellY to the first free cell before the view
            // is added.
            if (!placeItem(item)) {
                return false;
            }
        }

        CellLayout.LayoutParams lp = new CellLayout.LayoutParams(item.cellX, item.cellY, item.spanX, item.spanY);

        textView.setOnKeyListener(new FolderKeyEventListener());

        // The view's id is the item id cut to int.
        contentCellLayout.addViewToCellLayout(textView, -1, (int) item.id, lp, true);
        return true;
    }

    /**
     * Orders items by name for folders in the sort set, otherwise by saved position. For the grid
     * layouts it only rewrites each item's cell; rearrangeChildren or bindItem moves the views.
     */
    void sortItems(ArrayList items) {
        int count = items.size();
        boolean sortedFolder = LauncherPrefs.getSortFolderSet(launcher).contains(
                CommonUtils.newBuilderOf("").append(folderInfo.id).toString());
        Comparator comparator;
        if (sortedFolder) {
            comparator = LauncherModel.getFolderItemComparator();
        } else {
            int maxX = 0;
            for (int i = 0; i < count; i++) {
                ShortcutInfo info = (ShortcutInfo) items.get(i);

                if (info.cellX > maxX) {
                    maxX = info.cellX;
                }
            }
            comparator = new ItemOrderComparator(this, maxX + 1);
        }
        Collections.sort(items, comparator);

        if (pagedView != null) {
            pagedView.rearrangeItems(items);
            itemViewsDirty = true;
            return;
        }

        // Cells follow reading order for the current column count. Example with 4 columns: index 6
        // becomes (6 % 4, 6 / 4) = (2, 1).
        int colNum = contentCellLayout.getCountX();
        for (int i = 0; i < count; i++) {
            int x = i % colNum;
            int y = i / colNum;
            ItemInfo info = (ShortcutInfo) items.get(i);
            info.cellX = x;
            info.cellY = y;
        }
    }

    /**
     * Writes the found cell into the item only when findCellForSpan succeeds; on failure the item
     * keeps its old cell.
     */
    protected boolean placeItem(ShortcutInfo item) {
        final int[] pos = new int[2];

        if (contentCellLayout.findCellForSpan(pos, item.spanX, item.spanY)) {
            item.cellX = pos[0];
            item.cellY = pos[1];
            return true;
        }
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        // With dragging disabled, the long press is consumed and no drag starts.
        if (!launcher.isDraggingEnabled()) {
            return true;
        }
        // A locked desktop shows the unlock dialog instead, and the long press is not consumed.
        if (LauncherPrefs.isDesktopLocked(getContext()) && !LauncherPrefs.isDesktopUnlocked(launcher)) {
            DesktopLockUtil.showDesktopLockDialog(launcher, launcher.unlockCallback);
            return false;
        }
        Object tag1 = v.getTag();

        if (tag1 instanceof ShortcutInfo) {
            ShortcutInfo item = (ShortcutInfo) tag1;
            // Drags start only in touch mode; a long press from a key or trackball does nothing.
            if (!v.isInTouchMode()) {
                return false;
            }
            launcher.dismissFolderCling(null);

            // The workspace drag starts first; the view is removed afterwards.
            launcher.getWorkspace().onDragStartedWithItem(v);
            launcher.getWorkspace().beginDragShared(v, this);

            Drawable icon = ((TextView) v).getCompoundDrawables()[1];

            // Records what onDrop needs to put the item back: the item, its start cell, its view
            // and its rank.
            draggedInfo = item;
            dragStartCell[0] = item.cellX;
            dragStartCell[1] = item.cellY;
            dragView = v;
            draggedItemId = item.rank;

            if (pagedView != null) {
                pagedView.removeItem(dragView);
            } else {
                contentCellLayout.removeView(dragView);
            }
            // draggedInfo is already set, so onItemRemoved skips this item if the removal reaches
            // it.
            folderInfo.remove(draggedInfo, false);

            dragStarted = true;
            dropDeferred = false;
        }
        return true;
    }

    /**
     * Shortcut views open through the launcher, the menu button toggles its drop-down, and the add
     * button opens the app picker. On a locked desktop the picker is queued as
     * launcher.unlockCallback and the unlock dialog shown.
     */
    @Override
    public void onClick(View v) {
        Object tag1 = v.getTag();
        if (tag1 instanceof ShortcutInfo) {
            launcher.onClick(v);
        } else {
            if (v == menuButton) {
                menuButton.toggleDropDown(v);
            } else if (v == addButton && !PrimeManager.isPurchased(launcher)) {
                if (LauncherPrefs.isDesktopLocked(launcher)
                        && !LauncherPrefs.isDesktopUnlocked(launcher)) {
                    launcher.unlockCallback = new AddAppsToFolderRunnable(launcher, folderInfo);
                    DesktopLockUtil.showDesktopLockDialog(launcher, launcher.unlockCallback);
                    SettingsActivity.logEvent("Launcher.Folder", "Add", launcher);
                } else {
                    SettingsActivity.logEvent("Launcher.Folder", "Add", launcher);
                    launcher.showAddAppsToFolder(folderInfo);
                }
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's Done action commits the name; other actions are left to the text view.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            finishEditingName();
            return true;
        }
        return false;
    }

    void setFolderIcon(FolderIcon icon) {
        folderIcon = icon;
    }

    public void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    /**
     * Plain layouts never keep a listener, so open, close and drag notifications go out only in
     * the styled layouts.
     */
    public void setFolderListener(FolderListener listener) {
        if (isSStyle || isMiStyle || isEmuiStyle) {
            this.folderListener = listener;
        }
    }

    /**
     * Styled layouts always keep fill colour 0; only the plain layout takes the given colour.
     */
    public void setFolderBackground(int color) {
        if (isSStyle || isMiStyle || isEmuiStyle) {
            setFillPaintColor(0);
            return;
        }
        setFillPaintColor(color);
    }

    /**
     * Any view that is not one of the swatches maps to FOLDER_COLOR_1.
     */
    FolderColor getFolderColor(View view) {
        for (FolderColor color : FolderColor.values()) {
            if (colorViews.get(color) == view) {
                return color;
            }
        }
        return FolderColor.FOLDER_COLOR_1;
    }

    @Override
    public void acceptDrop(View view, DragItemInfo info, boolean accepted, boolean moveOut) {
        // While a drop is deferred, the call is saved and replayed by onAnimationsEnd.
        if (deferDrop) {
            pendingDropAction = new FolderAnimRunnable(this, view, info, accepted, moveOut);
            return;
        }
        boolean waitingForDrop = pendingDropAction != null;
        // A move out succeeds if moveOut is true and there is no saved call or the animations
        // reported success. Example: moveOut true with no saved call succeeds; moveOut true
        // replayed with dropAccepted false fails, and the item comes back.
        boolean success = moveOut && (!waitingForDrop || dropAccepted);
        if (success) {
            // A dismissal deferred by onCloseComplete during the drag runs now, unless
            // markDropDeferred postponed it.
            if (pendingDismiss && !dropDeferred) {
                closeFolder(false);
            }
        } else {
            if (pagedView != null) {
                // The item returns to the folder with no cell; the view then goes back in place and
                // gives it its cell, so the return adds no second view
                skipAddItem = true;
                folderIcon.acceptDroppedItem(info);
                ShortcutInfo item = (ShortcutInfo) info.dragData;
                View v;
                // Reuses the lifted view when it belongs to this item; otherwise a fresh view is
                // made.
                if (dragView != null && dragView.getTag() == item) {
                    v = dragView;
                } else {
                    v = pagedView.createNewView(item);
                }
                ArrayList list = getItemsInReadingOrder();
                // Inserts into the cached reading-order list at the item's old rank, so item.rank
                // must be at most the current item count.
                list.add(item.rank, v);
                pagedView.arrangeChildren(list, list.size());
                v.setVisibility(View.VISIBLE);
                itemViewsDirty = true;
            } else {
                // Grid layouts relayout first, then hand the item back through the folder icon.
                layoutItems(getItemCount());
                folderIcon.acceptDroppedItem(info);
            }
        }

        // A drop elsewhere while the exit timer is pending finishes the exit at once; one that
        // failed keeps the next close from dissolving the folder.
        if (view != this) {
            if (exitTimer.isPending()) {
                exitTimer.cancel();

                if (!success) {
                    dismissOnRemove = true;
                }
                dragEdgeTimer.cancel();
                completeDragExit();
            }
        } else {
            // A drop inside the folder is a manual reorder, so the folder leaves the sort set and
            // later binds keep the saved order.
            Set sortFolders = LauncherPrefs.getSortFolderSet(launcher);
            if (sortFolders.contains(CommonUtils.newBuilderOf("").append(folderInfo.id).toString())
                    && sortFolders.remove(CommonUtils.newBuilderOf("").append(folderInfo.id).toString())) {
                LauncherPrefs.setSortFolderSet(launcher, sortFolders);
            }
        }

        // Clears all drag state and saves the final order, whatever the outcome.
        pendingDismiss = false;
        dragStarted = false;
        dropDeferred = false;

        draggedInfo = null;
        dragView = null;
        skipAddItem = false;
        updateItemLocationsInDatabase();
    }

    /**
     * Ends drag mode and asks onCloseComplete to relayout, since the items changed while the
     * folder was closing.
     */
    public void completeDragExit() {
        launcher.exitDragMode();
        draggedInfo = null;
        dragView = null;
        skipAddItem = false;
        needsRefreshAfterRemove = true;
    }

    /**
     * Reading-order comparison of {x, y} cells. Example: (0,2) is after (3,1) because its row is
     * later; (3,1) is after (2,1).
     */
    boolean isAfterCell(int[] current, int[] target) {
        return (current[1] > target[1]) || (current[1] == target[1] && current[0] > target[0]);
    }

    /**
     * Saves every item in reading order with this folder as its container and screen 0.
     */
    final void updateItemLocationsInDatabase() {
        ArrayList list = getItemsInReadingOrder();
        ArrayList items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            items.add((ItemInfo) ((View) list.get(i)).getTag());
        }
        LauncherModel.moveItemsInDatabase(launcher, items, folderInfo.id, 0);
    }

    final void closeFolderNow() {
        closeFolder(false);
    }

    /**
     * Turns the drag centre into a rank on the current page, relative to the pages below the
     * header.
     */
    private int getTargetPosition(DragItemInfo info, float[] testPointXY) {
        float[] pos = info.getCenterPosition(testPointXY);

        // Drag coordinates are the drag layer's; the header is not part of the pages.
        pos[0] -= getLeft();
        pos[1] -= getTop() + headerHeight;
        int position = pagedView.findNearestArea((int) pos[0] - getPaddingLeft(), (int) pos[1] - getPaddingTop());

        return position;
    }

    /**
     * Counts the paged view's items, or the grid's child views.
     */
    public int getItemCount() {
        if (pagedView != null) {
            return pagedView.getItemCount();
        }
        return contentCellLayout.getShortcutsAndWidgets().getChildCount();
    }

    /**
     * true replaces the folder at once; false plays the icon's destroy animation with a
     * FolderReplaceRunnable. Both need a first item view; destroyed is set either way.
     */
    private void closeFolder(boolean z) {
        FolderReplaceRunnable onCompleteRunnable = new FolderReplaceRunnable(this);
        View firstPage = getPageView(0);
        if (firstPage != null) {
            if (z) {
                replaceFolderWithFinalItem(z);
            } else {
                folderIcon.performDestroyAnimation(firstPage, onCompleteRunnable);
            }
        }
        destroyed = true;
    }

    /**
     * For paged layouts, 0 returns the first item and any other value the last; the grid returns
     * the child at that index.
     */
    public View getPageView(int position) {
        if (pagedView != null) {
            if (position == 0) {
                return pagedView.getFirstItem();
            } else {
                return pagedView.getLastItem();
            }
        }
        return contentCellLayout.getShortcutsAndWidgets().getChildAt(position);
    }

    /**
     * For a folder with one item, turns that item into a workspace shortcut at the folder's spot.
     * For one item or none, deletes the folder. Fixed and game folders are kept.
     */
    protected void replaceFolderWithFinalItem(boolean animate) {
        Launcher launcher = this.launcher;
        ItemInfo folderInfo1 = this.folderInfo;
        final CellLayout cellLayout = launcher.getCellLayout(folderInfo1.container, folderInfo1.screenId);

        // A folder whose container is -200 is left unchanged.
        if (folderInfo.container != -200L) {
            View toRemove = null;

            if (getItemCount() == 1 && !folderInfo.isFixed && !folderInfo.isGameFolder) {
                ShortcutInfo info = (ShortcutInfo) folderInfo.contents.get(0);

                toRemove = this.launcher.createShortcut(R.layout.application, cellLayout, info);
                if (cellLayout != null) {
                    long layoutId = cellLayout.screenId;
                    int order = layoutId < 1000L ? -1 : layoutId == 1000L ? 0 : 1;
                }

                ItemInfo folderInfo2 = this.folderInfo;

                // The remaining item takes the folder's container, screen and cell in the
                // database.
                LauncherModel.moveItemInDatabase(this.launcher, info, folderInfo2.container, folderInfo2.screenId, folderInfo2.cellX, folderInfo2.cellY);
            }

            // The folder record is deleted, its icon removed from the cell layout and dropped as a
            // drop target, and the launcher told.
            if (getItemCount() <= 1) {
                if (!folderInfo.isFixed && !folderInfo.isGameFolder) {

                    LauncherModel.deleteItemFromDatabase((Context) this.launcher, (ItemInfo) folderInfo);

                    if (cellLayout != null) {
                        cellLayout.removeView(folderIcon);
                    }
                    if (folderIcon instanceof DropTarget) {
                        dragController.removeDropTarget((DropTarget) folderIcon);
                    }

                    this.launcher.removeFolder(folderInfo);
                }

            }
            // The new shortcut view joins the workspace only while needsWorkspaceAdd is set; a
            // call with animate true also clears the flag.
            if (toRemove != null) {
                if (needsWorkspaceAdd) {
                    if (animate) {
                        needsWorkspaceAdd = false;
                    }
                    Workspace workspace = this.launcher.getWorkspace();
                    ItemInfo folderInfo2 = this.folderInfo;
                    workspace.addInScreen(toRemove, folderInfo2.container, folderInfo2.screenId, folderInfo2.cellX, folderInfo2.cellY, 1, 1);
                }
            }
        }
    }

    protected void replaceWithFinalItem() {
        replaceFolderWithFinalItem(false);
    }

    /**
     * Commits the typed name. It restores the hint, stores the title and notifies every listener
     * on the folder info, so each listener must be a DragTarget or the cast fails. It then writes
     * the folder to the database and, for true, announces the rename.
     */
    public void doneEditingFolderName(boolean z) {
        nameEditText.setHint(defaultHintText);

        String newTitle = nameEditText.getText().toString();

        FolderInfo info = folderInfo;
        info.title = newTitle;

        for (int i = 0; i < info.listeners.size(); i++) {
            ((DragTarget) info.listeners.get(i)).onTitleChanged(newTitle);
        }

        LauncherModel.updateItemInDatabase((Context) launcher, (ItemInfo) folderInfo);

        if (z) {
            announceAccessibility(32, String.format(getContext().getString(R.string.folder_renamed), newTitle));
        }
        // Focus moves to the folder and the cursor to the start of the name; a selection error is
        // ignored.
        requestFocus();
        try {
            Selection.setSelection(nameEditText.getText(), 0, 0);
        } catch (Exception e) {

        }

        nameFocusedFlag = false;
    }

    /**
     * Sends only when Launcher.accessibilityEnabled is set and the platform's accessibility
     * manager is on.
     */
    void announceAccessibility(int type, String text) {
        if (Launcher.accessibilityEnabled) {
            AccessibilityManager manager = (AccessibilityManager) getContext().getSystemService("accessibility");
            if (manager.isEnabled()) {
                AccessibilityEvent event = AccessibilityEvent.obtain(type);
                onInitializeAccessibilityEvent(event);
                event.getText().add(text);
                manager.sendAccessibilityEvent(event);
            }
        }
    }

    public boolean isEditingName() {
        return nameFocusedFlag;
    }

    /**
     * Consumes every touch, so taps on empty parts of the folder do not reach views behind it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }

    /**
     * Measures children with exact specs computed per style and sets the folder's own size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isSStyle) {
            computeContentWidth();
            int pagedViewHeight = computeContentAreaHeight();
            int measuredWidth = computeHeaderWidth();

            int measuredHeight = headerHeight + pagedViewHeight;
            int dynamicWidth = getScreenWidth();
            int dynamicHeight = computeTotalHeight(pagedViewHeight);

            // S: the whole panel spans the screen width and the total height. The pages and their
            // container get the header width and content-area height; the border covers header
            // plus pages.
            int pagedViewHeightSpec = MeasureSpec.makeMeasureSpec(pagedViewHeight, MeasureSpec.EXACTLY);
            int headerWidthSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
            int borderHeightSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
            int dynamicWidthSpec = MeasureSpec.makeMeasureSpec(dynamicWidth, MeasureSpec.EXACTLY);
            int dynamicHeightSpec = MeasureSpec.makeMeasureSpec(dynamicHeight, MeasureSpec.EXACTLY);

            folderView.measure(dynamicWidthSpec, dynamicHeightSpec);

            pagedView.setFixedSize(measuredWidth, pagedViewHeight);
            contentContainer.measure(headerWidthSpec, pagedViewHeightSpec);
            pagedView.measure(headerWidthSpec, pagedViewHeightSpec);
            borderView.measure(headerWidthSpec, borderHeightSpec);

            int headerHeightSpec = MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY);
            headerView.measure(headerWidthSpec, headerHeightSpec);
            int footerHeightSpec = MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY);
            footerView.measure(headerWidthSpec, footerHeightSpec);
            int addButtonContainerHeightSpec = MeasureSpec.makeMeasureSpec(addButtonContainerHeight,
                    MeasureSpec.EXACTLY);
            // The add button container gets an unspecified width and its stored height.
            addButtonContainer.measure(0, addButtonContainerHeightSpec);

            setMeasuredDimension(getScreenWidth(), computeTotalHeight(pagedViewHeight));
        } else if (isMiStyle) {
            // Mi: the width is the grid's desired width plus both paddings, and the height is
            // header plus content area.
            final int measuredWidth = computeContentWidth();
            final int measuredHeight = computeContentAreaHeight();
            int pagedViewWidthSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
            int pagedViewHeightSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
            contentContainer.measure(pagedViewWidthSpec, pagedViewHeightSpec);

            int headerHeightSpec = MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY);
            headerView.measure(pagedViewWidthSpec, headerHeightSpec);

            int paddingLeftRight = folderView.getPaddingLeft() + folderView.getPaddingRight();
            int width = contentCellLayout.getDesiredWidth() + paddingLeftRight;
            width += scrollView.getPaddingLeft() + scrollView.getPaddingRight();
            int totalHeight = headerHeight + measuredHeight;

            int innerWidth = contentCellLayout.getDesiredWidth() + scrollView.getPaddingLeft() + scrollView.getPaddingRight();
            int innerWidthSpec = MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY);
            int innerHeightSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
            folderView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.EXACTLY));

            // Fixes the grid at its desired size, while the scroll view around it gets at most the
            // content-area height.
            contentCellLayout.setFixedSize(
                    contentCellLayout.getDesiredWidth(),
                    contentCellLayout.getDesiredHeight());

            if (nameEditText != null) {
                nameEditText.measure(innerWidthSpec, 0);
            }
            if (scrollView != null) {
                scrollView.measure(innerWidthSpec, innerHeightSpec);
            }
            if (actionBar != null) {
                actionBar.measure(innerWidthSpec, MeasureSpec.makeMeasureSpec(actionBarHeight, MeasureSpec.EXACTLY));
            }

            setMeasuredDimension(width, totalHeight);
        } else if (isEmuiStyle) {
            // Emui: the container gets the content-area height, but the pages get only their own
            // desired height inside it.
            computeContentWidth();
            int pagedViewHeight = computeContentAreaHeight();
            int pagedViewInnerHeight = pagedView.getDesiredHeight();
            int headerWidth = computeHeaderWidth();
            final int screenWidth = getScreenWidth();
            int totalHeight = computeTotalHeight(pagedViewHeight);
            int pagedViewHeightSpec = MeasureSpec.makeMeasureSpec(pagedViewHeight, MeasureSpec.EXACTLY);
            int pagedViewInnerHeightSpec = MeasureSpec.makeMeasureSpec(pagedViewInnerHeight, MeasureSpec.EXACTLY);
            int headerWidthSpec = MeasureSpec.makeMeasureSpec(headerWidth, MeasureSpec.EXACTLY);
            int totalWidthSpec = MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY);
            int totalHeightSpec = MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.EXACTLY);

            int headerHeightSpec = MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY);
            headerView.measure(headerWidthSpec, headerHeightSpec);

            folderView.measure(totalWidthSpec, totalHeightSpec);

            contentContainer.measure(headerWidthSpec, pagedViewHeightSpec);
            pagedView.setFixedSize(headerWidth, pagedViewInnerHeight);
            pagedView.measure(headerWidthSpec, pagedViewInnerHeightSpec);

            int footHeightSpec = MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY);
            footerView.measure(headerWidthSpec, footHeightSpec);

            setMeasuredDimension(screenWidth, totalHeight);
        } else {
            // Plain: the width is the grid plus scroll view padding, and the height comes from
            // computeContentHeight, which includes the action bar and ad row.
            int paddingLeftRight = scrollView.getPaddingLeft() + scrollView.getPaddingRight();
            int measuredWidth = contentCellLayout.getDesiredWidth() + paddingLeftRight;
            int height = computeContentHeight();

            int widthSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
            // The scroll view gets only the capped content-area height, so a taller grid scrolls.
            int innerMaxSpec = MeasureSpec.makeMeasureSpec(computeContentAreaHeight(), MeasureSpec.EXACTLY);

            folderView.measure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

            contentCellLayout.setFixedSize(
                    contentCellLayout.getDesiredWidth(),
                    contentCellLayout.getDesiredHeight());

            if (adCellLayout != null) {
                adCellLayout.setFixedSize(
                        adCellLayout.getDesiredWidth(),
                        adCellLayout.getDesiredHeight());

                // The ad container gets exactly adHeight once that is known.
                if (adHeight > 0) {
                    adContainer.measure(widthSpec, MeasureSpec.makeMeasureSpec(adHeight, MeasureSpec.EXACTLY));
                }
            }

            if (scrollView != null) {
                scrollView.measure(widthSpec, innerMaxSpec);
            }
            if (actionBar != null) {
                actionBar.measure(widthSpec, MeasureSpec.makeMeasureSpec(actionBarHeight, MeasureSpec.EXACTLY));
            }

            setMeasuredDimension(measuredWidth, height);
        }
    }

    @Override
    public boolean isDropEnabled() {
        return true;
    }

    @Override
    public boolean acceptDrop(DragItemInfo dragInfo) {
        int itemType = ((ItemInfo) dragInfo.dragData).itemType;
        // Only items whose itemType is 0 or 1 are accepted, and only while the folder is below
        // maxItems.
        return (itemType == 0 || itemType == 1) && !isFull();
    }

    @Override
    public boolean isDragging() {
        return true;
    }

    @Override
    public void endDrag() {
    }

    @Override
    public void onDragEnter(DragItemInfo dragInfo) {
        lastTargetPosition = -1;
        dragCellPos[0] = -1;
        dragCellPos[1] = -1;
        // Re-entering before the exit timer fires keeps the folder open.
        exitTimer.cancel();
        if (folderListener != null) {
            folderListener.onDragEnter(this);
        }
        // Example: a drag region 200 wide grabbed 40 px from its left edge gives 100 - 40 = 60.
        horizontalOffset = dragInfo.dragView.getDragRegionWidth() / 2 - dragInfo.offsetX;
        hideAddButton(true);
        // Paged layouts use the cell layout of the current page.
        CellLayout layout = contentCellLayout;
        if (layout == null) {
            layout = (CellLayout) pagedView.getChildAt(pagedView.getCurrentPage());
        }
        if (currentLayout != null) {
            currentLayout.onDragExit();
        }
        currentLayout = layout;
        if (currentLayout != null) {
            currentLayout.onDragEnter();
        }
    }

    @Override
    public void onDrop(DragItemInfo dragInfo) {
        if (pagedView != null) {
            // If the lifted item's rank is not on the current page, the hover reorder runs now for
            // the drop point before pending page changes finish.
            if (!pagedView.rankOnCurrentPage(draggedItemId)) {
                targetPosition = getTargetPosition(dragInfo, null);
                cellHoverAction.accept(cellHoverTimer);
                pageSwitchTimer.cancel();
                dragEdgeTimer.cancel();
            }
            pagedView.completePendingPageChanges();
        }
        ShortcutInfo si;
        // Apps dragged from all apps become a new 1x1 shortcut.
        if (dragInfo.dragData instanceof AppInfo) {
            AppInfo item = (AppInfo) dragInfo.dragData;
            si = item.makeShortcut();
            si.spanX = 1;
            si.spanY = 1;
        } else {
            si = (ShortcutInfo) dragInfo.dragData;
        }
        // The lifted item returns through its own view, to its old rank or its start cell.
        if (si == draggedInfo) {
            if (pagedView != null) {
                pagedView.addViewForRank(dragView, si, draggedItemId);
            } else {
                ItemInfo tag = (ShortcutInfo) dragView.getTag();
                CellLayout.LayoutParams lp = ((CellLayout.LayoutParams) dragView.getLayoutParams());
                tag.cellX = lp.cellX = dragStartCell[0];
                tag.cellY = lp.cellY = dragStartCell[1];

                contentCellLayout.addViewToCellLayout(dragView, -1, (int) si.id,
                        lp, true);
            }
            // A drag view that has never drawn cannot animate, so the item is shown at once.
            if (dragInfo.dragView.hasDrawn()) {
                launcher.getDragLayer().animateViewIntoPosition(dragInfo.dragView, dragView);
            } else {
                dragInfo.deferred = false;
                dragView.setVisibility(View.VISIBLE);
            }
            itemViewsDirty = true;
            setupContentDimensions(getItemCount());
            // Set after the view is back, so the onItemAdded caused by folderInfo.add below does
            // not bind a second view.
            skipAddItem = true;
        }
        folderInfo.add(si);
    }

    @Override
    public void onDragOver(DragItemInfo info) {
        // Paged layouts: rank hover with a 250 ms timer plus page switching near the side edges.
        // Nothing happens while the edge timer is pending or the drag is above the pages or below
        // the folder.
        if (isSStyle || isEmuiStyle) {
            if (dragEdgeTimer.isPending()) {
                return;
            }
            AnimatedDragView view = info.dragView;
            float startY = view.getTranslationY() + view.getRegistrationY() -
                    view.getOffsetY();

            boolean moveUp = startY < getTop() + headerHeight;
            boolean moveDown = startY > getTop() + getHeight();
            if (moveUp || moveDown) {
                return;
            }
            float[] testPointXY = new float[2];
            this.targetPosition = getTargetPosition(info, testPointXY);

            if (targetPosition != lastTargetPosition) {
                cellHoverTimer.cancel();
                cellHoverTimer.setListener(cellHoverAction);
                cellHoverTimer.schedule(250L);

                lastTargetPosition = targetPosition;
            }

            float x = testPointXY[0];
            final int pageRequest = pagedView.getCurrentPage();
            // Edge zones are 45% of a cell wide; with 200 px cells, x below 90 or within 90 of the
            // right edge counts. RTL swaps which side means the previous page.
            float pageOffset = pagedView.getCurrentCellLayout().getCellWidth() * 0.45f;

            boolean moveLeft = x < pageOffset;
            boolean moveRight = x > getWidth() - pageOffset;
            if (pageRequest > 0 && (pagedView.rtlLayout ? moveRight : moveLeft)) {
                scheduleHoverPage(0, info); // left
            } else if (pageRequest < pagedView.getPageCount() - 1 && (pagedView.rtlLayout ? moveLeft : moveRight)) {
                scheduleHoverPage(1, info); // right
            } else {
                // Away from the edges, any pending page switch is cancelled and the hint cleared.
                pageSwitchTimer.cancel();
                if (pendingPage != -1) {
                    pagedView.clearScrollHint();
                    pendingPage = -1;
                }
            }
            return;
        }

        AnimatedDragView view = info.dragView;
        int scrollY = scrollView != null ? scrollView.getScrollY() : 0;

        float[] point = info.getCenterPosition(new float[2]);

        // Grid layouts: the drag centre is taken relative to the panel's padding, shifted a
        // further 50 px on each axis in Mi.
        point[0] -= folderView.getPaddingLeft();
        point[1] -= folderView.getPaddingTop();

        if (isMiStyle) {
            point[0] -= 50.0f;
            point[1] -= 50.0f;
        }

        long now = SystemClock.uptimeMillis();

        MotionEvent e = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, info.posX, info.posY, 0);
        if (scrollTouchListener != null && !scrollTouchListener.isEnabled()) {
            scrollTouchListener.setEnabled(true);
        }
        // The auto-scroller gets a synthetic ACTION_MOVE at the drag point; while it reports
        // scrolling, the cell hover timer is cancelled instead of armed.
        boolean beginDrag = scrollTouchListener != null && scrollTouchListener.onTouch(this, e);
        e.recycle();

        Rect rect = new Rect();
        contentCellLayout.getHitRect(rect);

        // Dragging outside the content area moves the item out of the folder
        if (Launcher.state != LauncherState2.APPS_CUSTOMIZE_SPRING_LOADED &&
                hoverState != stateLeft &&
                launcher.isWorkspaceVisible() && !rect.contains((int) point[0], (int) point[1])) {
            // Leaving the grid's rect on a visible workspace pushes the item out once. stateLeft
            // blocks a repeat until onDragExit.
            Object dragData = dragView != null ? dragView.getTag() : null;

            if (dragData != null) {
                if (dragData instanceof ShortcutInfo) {
                    ShortcutInfo item = (ShortcutInfo) dragData;
                    AppInfo findInfo = null;
                    // The drag data becomes the all-apps entry with the same component, the last
                    // match if several.
                    for (AppInfo info1 : (ArrayList<AppInfo>) launcher.getModel().allAppsList.data) {
                        if (info1.componentName.compareTo(item.intent.getComponent()) == 0) {
                            findInfo = info1;
                        }
                    }
                    if (findInfo != null) {
                        info.dragData = findInfo;
                    }
                }
                // The item is returned to folderInfo, the workspace marked for a folder drag-out,
                // and FolderDragOutRunnable posted 150 ms later.
                folderInfo.add(draggedInfo);
                launcher.getWorkspace().pendingFolderDragOut = true;
                postDelayed(new FolderDragOutRunnable(this), 150L);
                hoverState = stateLeft;
            }
            beginDrag = true;
        }

        if (beginDrag) {
            cellHoverTimer.cancel();
        } else {
            // The nearest cell includes the scroll offset, so a scrolled grid maps to the right
            // row.
            lastCellPos = contentCellLayout.findNearestArea((int) point[0], (int) point[1] + scrollY, 1, 1, lastCellPos);
            // RTL mirrors the column: with 4 columns, column 0 becomes 3.
            if (isRtl()) {
                lastCellPos[0] = contentCellLayout.getCountX() - lastCellPos[0] - 1;
            }
            // The 250 ms timer restarts only when the cell changes, so resting on one cell lets it
            // fire.
            if (lastCellPos[0] != dragCellPos[0] || lastCellPos[1] != dragCellPos[1]) {
                cellHoverTimer.cancel();
                cellHoverTimer.setListener(cellHoverAction);
                cellHoverTimer.schedule(250L);

                dragCellPos[0] = lastCellPos[0];
                dragCellPos[1] = lastCellPos[1];
            }
        }
    }

    /**
     * The hint shows once per side. The 500 ms timer restarts only when none is pending or the
     * side changed, so hovering in one edge zone keeps a single countdown.
     */
    private void scheduleHoverPage(int page, DragItemInfo info) {
        if (pendingPage != page) {
            pagedView.showScrollHint(page);
            pendingPage = page;
        }

        if (!pageSwitchTimer.isPending() || pendingPageRequest != page) {
            pendingPageRequest = page;
            pageSwitchTimer.cancel();
            pageSwitchTimer.setListener(new FolderCloseCallback(this, info));
            pageSwitchTimer.schedule(500L);

            cellHoverTimer.cancel();
            // While a page switch is pending, the hover target stays at the lifted item's rank and
            // the cell hover timer is cancelled.
            targetPosition = draggedItemId;
        }
    }

    @Override
    public void onTitleChanged(CharSequence updatedTitle) {

    }

    @Override
    public void onFlingToDelete(DragItemInfo dragInfo, int x, int y, PointF vec) {

    }

    @Override
    public void onItemAdded(ShortcutInfo item) {
        // An add from outside, or after skipAddItem is cleared, binds a new view.
        itemViewsDirty = true;

        // Set by onDrop when the dropped view was already re-added.
        if (skipAddItem) {
            return;
        }
        // The paged view picks the new item's rank and inserts its view, then every item's
        // location is saved.
        if (pagedView != null) {
            pagedView.createAndAddViewForRank(item, pagedView.allocateRankForNewItem());
            itemViewsDirty = true;
            // Making room for the new item closed any gap, which moved the items after it
            updateItemLocationsInDatabase();
        } else {
            // The grid grows by one slot if no cell is free, then places and binds the item.
            if (!placeItem(item)) {
                layoutItems(getItemCount() + 1);
                placeItem(item);
            }
            bindItem(item);
        }

        // The item is saved with this folder as container, at the cell it ended up with.
        LauncherModel.moveItemInDatabase(launcher, item, folderInfo.id, 0L, item.cellX, item.cellY);
    }

    @Override
    public void onItemRemoved(ShortcutInfo item, boolean cell) {
        itemViewsDirty = true;
        // The lifted item's view was removed by onLongClick, so nothing more is done for it.
        if (item == draggedInfo) {
            return;
        }
        View child = findViewFor(item);
        if (pagedView != null) {
            pagedView.removeItem(child);
        } else {
            contentCellLayout.removeView(child);
        }
        if (animState == 1) {
            // If the folder is currently animating (the open animation), defer
            // the layout until the animation is done.
            needsRefreshAfterRemove = true;
        } else {
            layoutItems(getItemCount());
        }

        // One item or none dissolves a non-fixed, non-game folder; cell is passed on as
        // closeFolder's choice of immediate replacement.
        if (getItemCount() <= 1) {
            if (!folderInfo.isFixed && !folderInfo.isGameFolder) {
                closeFolder(cell);
            }
        }
    }

    /**
     * Matches views by identity of their tag with the item; returns null when none matches.
     */
    private View findViewFor(ShortcutInfo info) {
        if (pagedView != null) {
            return pagedView.iterateOverItems(new FindItemOperator(this, info));
        }
        for (int row = 0; row < contentCellLayout.getCountY(); row++) {
            for (int col = 0; col < contentCellLayout.getCountX(); col++) {
                View cell = contentCellLayout.getChildAt(col, row);
                if (cell != null && cell.getTag() == info) {
                    return cell;
                }
            }
        }
        return null;
    }

    public void hideItem(ShortcutInfo info) {
        View view = findViewFor(info);
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public void showItem(ShortcutInfo info) {
        View view = findViewFor(info);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDragExit(DragItemInfo dragInfo) {
        if (scrollTouchListener != null) {
            scrollTouchListener.setEnabled(false);
        }
        // A drag that leaves without dropping starts the 800 ms exit timer; a drop elsewhere may
        // finish it early in acceptDrop.
        if (!dragInfo.dropped) {
            exitTimer.setListener(delayedCloseAction);
            exitTimer.schedule(800L);
        }

        cellHoverTimer.cancel();
        pageSwitchTimer.cancel();
        dragEdgeTimer.cancel();

        if (pagedView != null && pendingPage != -1) {
            pagedView.clearScrollHint();
            pendingPage = -1;
        }
        // Leaving resets the drag phase, so a later pass can push the item out again.
        hoverState = stateIdle;

        if (folderListener != null) {
            folderListener.onDragEnd(this);
        }
        if (currentLayout != null) {
            currentLayout.onDragExit();
        }
        currentLayout = null;
        if (currentLayout != null) {
            currentLayout.onDragEnter();
        }
        showAddButton(true);
    }

    /**
     * Paired with onAnimationsEnd: from here until that call, acceptDrop only saves its arguments.
     */
    public void beginDeferredDrop() {
        deferDrop = true;
    }

    /**
     * Clears the deferral, records the result, then replays the saved acceptDrop, which reads that
     * result.
     */
    public void onAnimationsEnd(boolean success) {
        deferDrop = false;
        dropAccepted = success;
        if (pendingDropAction != null) {
            pendingDropAction.run();
        }
    }

    @Override
    public void getHitRectRelativeToDragLayer(Rect dropTargetLayout) {
        this.getHitRect(dropTargetLayout);

        // Drops only count below the header. Example: a hit rect from 100 to 900 with
        // horizontalOffset 60 becomes 40 to 960.
        dropTargetLayout.top += headerHeight;

        dropTargetLayout.left -= horizontalOffset;
        dropTargetLayout.right += horizontalOffset;
    }

    /**
     * @return The x coordinate of the icon centre in its unscaled state.
     */
    float getIconCenterX() {
        return iconCenterX;
    }

    float getIconCenterY() {
        return iconCenterY;
    }

    boolean isDestroyed() {
        return destroyed;
    }

    public boolean isFull() {
        // Full once the item count reaches maxItems, 300.
        return getItemCount() >= maxItems;
    }

    public boolean isRtl() {
        return (getLayoutDirection() == LAYOUT_DIRECTION_RTL);
    }

    /**
     * Has effect only during a drag this folder started.
     */
    public void markDropDeferred() {
        if (dragStarted) {
            dropDeferred = true;
        }
    }

    public void resetPageCount() {
        ensureCapacity(-1);
    }

    public View getNameEditText() {
        return nameEditText;
    }

    public View getHeaderView() {
        return headerView;
    }

    FolderInfo getFolderInfo() {
        return folderInfo;
    }

    /**
     * Returns the cache itself, not a copy; callers that empty the container while iterating must
     * copy it first. The grid is scanned row by row, left to right.
     */
    public ArrayList getItemsInReadingOrder() {
        if (itemViewsDirty) {
            itemViewsCache.clear();
            if (pagedView != null) {
                pagedView.iterateOverItems(new CollectViewsOperator(this));
            } else {
                for (int row = 0; row < contentCellLayout.getCountY(); row++) {
                    for (int col = 0; col < contentCellLayout.getCountX(); col++) {
                        View view = contentCellLayout.getChildAt(col, row);
                        if (view != null) {
                            itemViewsCache.add(view);
                        }
                    }
                }
            }
            itemViewsDirty = false;
        }
        return itemViewsCache;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers adReceiver, when one is set, while the folder is attached; errors from
        // registering or unregistering are ignored.
        BroadcastReceiver receiver = adReceiver;
        if (receiver != null) {
            try {
                launcher.registerReceiver(receiver, new IntentFilter("com.kk.launcher.GAME_FOLDER_FB_AD_ACTION"));
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BroadcastReceiver receiver = adReceiver;
        if (receiver != null) {
            try {
                launcher.unregisterReceiver(receiver);
            } catch (Exception e) {
            }
        }
    }

    // Folder 命名区域获得焦点
    public void onNameFocused() {
        // Clears the hint while editing; doneEditingFolderName restores it.
        nameEditText.setHint("");
        nameFocusedFlag = true;
    }

    public void toggleColorPicker() {
        // While the color picker shows, the name field is disabled and hidden. Showing the name
        // again goes through animateViewAppear, which saves the name.
        if (colorPicker.getVisibility() == View.VISIBLE) {
            nameEditText.setEnabled(true);
            animateViewAppear(nameEditText);
            animateViewVisibility(colorPicker, true);
            return;
        }
        nameEditText.setEnabled(false);
        animateViewVisibility(nameEditText, true);
        animateViewAppear(colorPicker);
    }

    public void finishEditingName() {
        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        doneEditingFolderName(true);
    }

    /**
     * Points all four focus directions from the name field at the last item.
     */
    public void updateNextFocus() {
        View lastChild = getPageView(getItemCount() - 1);
        if (lastChild != null) {
            nameEditText.setNextFocusDownId(lastChild.getId());
            nameEditText.setNextFocusRightId(lastChild.getId());
            nameEditText.setNextFocusLeftId(lastChild.getId());
            nameEditText.setNextFocusUpId(lastChild.getId());
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == nameEditText && hasFocus) {
            onNameFocused();
        }
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        // Reports the event as populated without adding the children's text.
        return true;
    }

    /**
     * Only a folder inside the DragLayer animates. It fades to alpha 0 and scale 0.9 over
     * fadeDuration, alongside the listener's animator, and any posted hide callback is dropped.
     */
    public void animateClosed() {
        if (!(getParent() instanceof DragLayer)) {
            return;
        }
        ObjectAnimator listenerAnim;
        if (folderListener != null) {
            listenerAnim = folderListener.createCloseAnimator(this);
        } else {
            listenerAnim = null;
        }
        boolean circleClose = true;
        ObjectAnimator closeAnim = AnimatorUtils.animateValues(this,
                new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("alpha", 0.0f),
                        PropertyValuesHolder.ofFloat("scaleX", 0.9f), PropertyValuesHolder.ofFloat("scaleY", 0.9f)});
        String value = LauncherPrefs.getFolderTransitionAnimation(launcher);
        // The circle close is used only when isLollipop is false and the preference is Circle or
        // CircleSpeedy; otherwise the folder animates on a hardware layer.
        if (FeatureFlags.isLollipop() || !TextUtils.equals(value, "Circle") && !TextUtils.equals(value, "CircleSpeedy")) {
            circleClose = false;
        }
        closeAnim.addListener(new FolderCloseAnimatorListener(this, circleClose));
        closeAnim.setDuration(fadeDuration);
        if (!circleClose) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        if (listenerAnim != null) {
            AnimatorSet animSet = new AnimatorSet();
            listenerAnim.setDuration(fadeDuration);
            animSet.play(listenerAnim);
            animSet.setDuration(fadeDuration).play(closeAnim);
            animSet.start();
        } else {
            closeAnim.start();
        }
        if (pendingHideAction != null) {
            removeCallbacks(pendingHideAction);
            pendingHideAction = null;
        }
    }

    public void animateOpen() {
        ObjectAnimator listenerAnim = null;
        if (folderListener != null) {
            listenerAnim = folderListener.createOpenAnimator(this);
        }
        // Set before the parent check, so a one-item folder sets it even if it does not animate.
        if (folderInfo.contents.size() == 1) {
            Folder.needsWorkspaceAdd = true;
        }
        if (!(getParent() instanceof DragLayer))
            return;

        boolean skipAnimation = false;
        if (FeatureFlags.isAtLeastLollipop) {
            PowerManager manager = (PowerManager) launcher.getSystemService(Context.POWER_SERVICE);
            if (manager != null && manager.isPowerSaveMode()) {
                skipAnimation = true;
            }
        }

        // Power-save mode or disabled animations jump straight to the final frame.
        if (skipAnimation || !FeatureFlags.isAnimationsEnabled((Context) launcher)) {
            // Set everything to the final frame as if animated
            setToFinishedFrame();
            updateLayoutParams();
            setAlpha(1.0f);
            folderView.setAlpha(1.0f);
            return;
        }
        endAnimationAction = null;

        String value = LauncherPrefs.getFolderTransitionAnimation(launcher);
        // SlideUp shares the circle path.
        boolean animCircle = TextUtils.equals(value, "Circle") || TextUtils.equals(value, "SlideUp");

        Animator oa = null;
        // Zoom: starts at scale 0.8 and alpha 0, then animates both to 1 over fadeDuration;
        // FolderZoomEndRunnable runs at the end.
        if (TextUtils.equals(value, "Zoom")) {
            setToFinishedFrame();
            setScaleX(0.8f);
            setScaleY(0.8f);
            setAlpha(0.0f);
            animState = 0;
            updateLayoutParams();
            ObjectAnimator zoomAnim = AnimatorUtils.animateValues(this,
                    new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("alpha", 1.0f),
                            PropertyValuesHolder.ofFloat("scaleX", 1.0f),
                            PropertyValuesHolder.ofFloat("scaleY", 1.0f)});
            oa = zoomAnim;
            zoomAnim.setDuration(fadeDuration);

            if (listenerAnim != null) {
                AnimatorSet animSet = AnimatorUtils.createAnimatorSet();
                animSet.setDuration(fadeDuration);
                animSet.play(oa);
                listenerAnim.setDuration(fadeDuration);
                animSet.playTogether(listenerAnim);
                oa = animSet;
            }
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            endAnimationAction = new FolderZoomEndRunnable(this);
        } else if (TextUtils.equals(value, "CircleSpeedy") || animCircle) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);

            setScaleX(1.0f);
            setScaleY(1.0f);
            setAlpha(1.0f);
            // Set to the final animation frame so that layout computations are correct
            animState = 0;
            // Layout is computed at full scale and alpha, so the pivot used below is final.
            updateLayoutParams();

            int paddingLeftRight = folderView.getPaddingLeft() + folderView.getPaddingRight();
            int measuredWidth;
            if (pagedView != null) {
                measuredWidth = pagedView.getDesiredWidth();
            } else {
                measuredWidth = contentCellLayout.getDesiredWidth() + paddingLeftRight;
            }
            int measuredHeight = computeContentHeight();

            // The folder starts offset by -7.5% of the gap between its centre and the pivot, then
            // slides to 0. Example: width 800 and pivotX 500 give (400 - 500) * -0.075 = 7.5 px.
            float unscaledInitialTranslationX = (measuredWidth / 2 - getPivotX()) * -0.075f;
            float unscaledInitialTranslationY = (measuredHeight / 2 - getPivotY()) * -0.075f;

            setTranslationX(unscaledInitialTranslationX);
            setTranslationY(unscaledInitialTranslationY);

            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("translationX",
                    unscaledInitialTranslationX, 0.0f);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY",
                    unscaledInitialTranslationY, 0.0f);

            int deltaX = (int) Math.max(Math.max(measuredWidth - getPivotX(), 0.0f), getPivotX());
            int deltaY = (int) Math.max(Math.max(measuredHeight - getPivotY(), 0.0f), getPivotY());
            Math.sqrt(deltaY * deltaY + deltaX * deltaX);
            AnimatorSet animSet = AnimatorUtils.createAnimatorSet();

            // The circle animators from startFromLocationWithWH start at the pivot and use the
            // content size.
            final int[] referenceXY = {(int) getPivotX(), (int) getPivotY()};

            setDuration(expandDuration);

            setToFinishedFrame();
            animSet.playTogether(startFromLocationWithWH(referenceXY, -100, measuredWidth, measuredHeight));

            // The panel fades in from 0 after expandStagger on a hardware layer.
            folderView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            folderView.setAlpha(0.0f);
            ObjectAnimator drawOa = AnimatorUtils.animateProperty(folderView, "alpha", new float[]{0.0f, 1.0f});

            drawOa.setDuration(expandDuration);
            drawOa.setStartDelay(expandStagger);
            drawOa.setInterpolator(new AccelerateInterpolator(1.5f));
            animSet.play(drawOa);

            ObjectAnimator translate = AnimatorUtils.animateValues(this, new PropertyValuesHolder[]{pvhX, pvhY});
            translate.setDuration(expandDuration);
            translate.setStartDelay(expandStagger);
            translate.setInterpolator(new DecelerateOpenInterpolator(60, 0));
            animSet.play(translate);

            if (listenerAnim != null) {
                listenerAnim.setDuration(fadeDuration);
                animSet.playTogether(listenerAnim);
            }

            // With isLollipop, the pages or grid also draw on a hardware layer, and a runnable
            // that undoes this is kept for the end.
            if (FeatureFlags.isLollipop()) {
                if (pagedView != null) {
                    pagedView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    endAnimationAction = new FolderBackgroundResetRunnable(this);
                } else {
                    contentCellLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    endAnimationAction = new FolderContentResetRunnable(this);
                }
            }

            oa = animSet;
        }

        // A drag already in progress gets forceTouchMove right after the animation starts.
        oa.addListener(new FolderOpenAnimatorListener(this));
        oa.start();
        if (dragController.isDragging()) {
            dragController.forceTouchMove();
        }
    }

    /** Set once the menu's sort has run on this folder. */
    boolean hasSorted;

    /**
     * Moves the item views to the cells sortItems gave their items (the paged view already moved
     * them), then saves the order.
     */
    void rearrangeChildren() {
        if (pagedView == null) {
            // The reading order is taken from the old cells before the grid is emptied; each view
            // is then re-added at the cell its item now holds.
            ArrayList views = new ArrayList(getItemsInReadingOrder());
            contentCellLayout.removeAllViews();
            for (int i = 0; i < views.size(); i++) {
                View v = (View) views.get(i);
                ShortcutInfo info = (ShortcutInfo) v.getTag();
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
                lp.cellX = info.cellX;
                lp.cellY = info.cellY;
                contentCellLayout.addViewToCellLayout(v, -1, (int) info.id, lp, true);
            }
            itemViewsDirty = true;
        }
        updateItemLocationsInDatabase();
    }

    /** Asks before a covered folder shows its items again (menu entry 2). */
    Dialog coverDialog = new AlertDialog.Builder(getContext())
            .setMessage(R.string.folder_make_cover)
            .setPositiveButton(R.string.confirm, new CoverClearListener(this))
            .setNegativeButton(R.string.cancel, null)
            .create();
}
