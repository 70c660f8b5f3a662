/*
 * Implements a keypad app search panel. Keypad buttons inject digit or delete key events into an
 * EditText, whose edits go to a SearchTextWatcher. A loader built with the current query produces
 * the matching app list, which fills a result grid through onLoadFinished, setResults and the
 * adapter. onFinishInflate wires all of it and paints a blurred slice of the wallpaper as the
 * panel background.
 */
package com.teltenia.launcher;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.LoaderManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import app.ads.LauncherUtils;

import com.teltenia.launcher.coom.R;

import java.util.ArrayList;

public class TNineAppSearch extends RelativeLayout implements View.OnClickListener, LoaderManager.LoaderCallbacks {

    Launcher launcher;
    LoaderManager loaderManager;

    private ImageButton buttonOne, buttonTwo, buttonThree, buttonFour, buttonFive;
    private ImageButton buttonSix, buttonSeven, buttonEight, buttonNine, buttonZero;
    private ImageButton buttonBack, buttonDelete;

    private EditText inputText;
    private GridView resultGrid;

    /**
     * Query copied into each loader made by onCreateLoader; it starts empty.
     */
    String query = "";

    @Override
    public Loader onCreateLoader(int i, Bundle bundle) {
        // A new ItemListLoader is built over the launcher each time; the id and bundle are
        // ignored.
        ItemListLoader loader = new ItemListLoader(launcher);
        loader.query = this.query;
        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        setResults(loader, (ArrayList) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // On reset the loader is started again, and the adapter keeps its last list.
        loader.startLoading();
    }
    
    //region result adapter
    private SearchResultAdapter resultAdapter;
    //endregion

    public TNineAppSearch(Context context) {
        super(context);
    }

    public TNineAppSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TNineAppSearch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TNineAppSearch(Context context, AttributeSet attrs, int defStyleAttr, int defStyeRes) {
        super(context, attrs, defStyleAttr, defStyeRes);
    }

    /**
     * Sends only a key-down event to the field, which is enough for it to insert a digit or delete
     * as if typed.
     */
    private void pressKey(int keyCode) {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        inputText.onKeyDown(keyCode, event);
    }

    public void updateWallpaperBackground() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(launcher);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(displaymetrics);
        // API 26 is Android 8.0. Without storage read permission there, a default drawable is
        // used. Otherwise the wallpaper slice behind the current workspace page is cropped and
        // blurred.
        if (Build.VERSION.SDK_INT >= 26 // Build.VERSION_CODES.O
                && launcher.checkSelfPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE
        ) != PackageManager.PERMISSION_GRANTED) {
            setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.wallpaper_default));
        } else {
            Drawable wallpaperDrawable = wallpaperManager.getDrawable();
            Bitmap bmpWallpaper = ((BitmapDrawable) wallpaperDrawable).getBitmap(); //get bitmap from drawable
            int width = bmpWallpaper.getWidth();
            int numOfScreens = 1;
            if (launcher.workspace != null && launcher.workspace.getChildCount() != 0) {
                numOfScreens = launcher.workspace.getChildCount();
            }
            // The scroll step per page is the extra wallpaper width over the page count, divided
            // as ints before the float conversion. Example: a 2160 px wallpaper, 1080 px screen
            // and 3 pages give 360, so page 2 starts at x 720.
            float x = Math.max(0.0f, (float) ((width - displaymetrics.widthPixels) / numOfScreens));
            float f2 = 0.0f;
            if (launcher.workspace != null
                    && launcher.workspace.getCurrentPage() != 0) {
                f2 = x * ((float) launcher.workspace.getCurrentPage());
            }
            int xOffset = (int) f2;  //currentScreen
            // Crop width is the screen width unless that would run past the bitmap's right edge,
            // in which case the remainder is used; height is capped at the screen height.
            int width1 = displaymetrics.widthPixels + xOffset <= bmpWallpaper.getWidth() ? displaymetrics.widthPixels : bmpWallpaper.getWidth() - xOffset;
            int i = displaymetrics.heightPixels;
            int height = bmpWallpaper.getHeight();
            if (i <= height) {
                height = displaymetrics.heightPixels;
            }
            // A recycled bitmap can't be cropped, so the background stays as it was; this return
            // also skips forgetLoadedWallpaper below.
            if (bmpWallpaper.isRecycled())
            {
                return;
            }
            bmpWallpaper = Bitmap.createBitmap(bmpWallpaper
                    , xOffset, 0, width1, height);
            if (bmpWallpaper != null) {
                applyBlurredBackground(bmpWallpaper, this);
            }
        }
        try {
            // Releases the wallpaper manager's cached wallpaper; any failure is ignored.
            wallpaperManager.forgetLoadedWallpaper();
        } catch (Exception e) {
        }
    }

    /**
     * The loader argument is unused; lists that arrive before onFinishInflate creates the adapter
     * are dropped by the null check.
     */
    public void setResults(Loader loader, ArrayList apps) {
        if (resultAdapter != null) {
            resultAdapter.setApps(apps);
            resultAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Cheap blur: the wallpaper is drawn into a bitmap 1/16 its size, blurred with radius 2, and
     * set as the view's background. Example: a 1080 by 1920 slice becomes 67 by 120 before
     * blurring.
     */
    public void applyBlurredBackground(Bitmap wallpaper, View view) {
        final int overlayStrength = 16;
        final float blurStrength = 2.0f;
        int i = (int) (wallpaper.getWidth() / overlayStrength);
        int j = (int) (wallpaper.getHeight() / overlayStrength);
        Bitmap offBitmap = Bitmap.createBitmap(i, j, Bitmap.Config.ARGB_8888);
        Canvas offBitmapCanvas = new Canvas(offBitmap);
        // Translation is in small-bitmap units, so left and top are divided by 16 as well; a
        // wallpaper point x lands at (x - left) / 16.
        offBitmapCanvas.translate(-view.getLeft() / (float) overlayStrength, -view.getTop() / (float) overlayStrength);
        offBitmapCanvas.scale(1.0f / overlayStrength, 1.0f / overlayStrength);
        Paint paint = new Paint();
        // Flag 2 is Paint.FILTER_BITMAP_FLAG, which filters the downscaled pixels.
        paint.setFlags(2);
        offBitmapCanvas.drawBitmap(wallpaper, 0.0f, 0.0f, paint);
        wallpaper = LauncherUtils.blurBitmap(offBitmap, (int) blurStrength, true);
        view.setBackgroundDrawable(new BitmapDrawable(getResources(), wallpaper));
    }

    @Override
    public void onClick(View v) {
        int keyCode;
        
        // Digit and delete buttons each map to one key code sent through pressKey. Back clears the
        // field and hides the panel, and any other id is ignored.
        switch(v.getId()) {
            case R.id.tnine_one: keyCode = KeyEvent.KEYCODE_1; break;
            case R.id.tnine_two: keyCode = KeyEvent.KEYCODE_2; break;
            case R.id.tnine_three: keyCode = KeyEvent.KEYCODE_3; break;
            case R.id.tnine_four: keyCode = KeyEvent.KEYCODE_4; break;
            case R.id.tnine_five: keyCode = KeyEvent.KEYCODE_5; break;
            case R.id.tnine_six: keyCode = KeyEvent.KEYCODE_6; break;
            case R.id.tnine_seven: keyCode = KeyEvent.KEYCODE_7; break;
            case R.id.tnine_eight: keyCode = KeyEvent.KEYCODE_8; break;
            case R.id.tnine_nine: keyCode = KeyEvent.KEYCODE_9; break;
            case R.id.tnine_zero: keyCode = KeyEvent.KEYCODE_0; break;
            case R.id.tnine_delete: keyCode = KeyEvent.KEYCODE_DEL; break;
            case R.id.tnine_back:
                inputText.setText("");
                launcher.hideTNineSearch();
                return;
            default:
                return;
        }
        pressKey(keyCode);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Order matters: launcher must be set before the wallpaper and loader steps use it. The
        // adapter is created last, so loader results that arrive earlier hit the null check in
        // setResults.
        launcher = (Launcher) getContext();
        updateWallpaperBackground();
        loaderManager = launcher.getLoaderManager();
        // forceLoad starts a load now, so the grid gets an initial list for the empty query.
        loaderManager.initLoader(0, null, this).forceLoad();
        
        buttonOne = (ImageButton) findViewById(R.id.tnine_one);
        buttonTwo = (ImageButton) findViewById(R.id.tnine_two);
        buttonThree = (ImageButton) findViewById(R.id.tnine_three);
        buttonFour = (ImageButton) findViewById(R.id.tnine_four);
        buttonFive = (ImageButton) findViewById(R.id.tnine_five);
        buttonSix = (ImageButton) findViewById(R.id.tnine_six);
        buttonSeven = (ImageButton) findViewById(R.id.tnine_seven);
        buttonEight = (ImageButton) findViewById(R.id.tnine_eight);
        buttonNine = (ImageButton) findViewById(R.id.tnine_nine);
        buttonZero = (ImageButton) findViewById(R.id.tnine_zero);
        buttonBack = (ImageButton) findViewById(R.id.tnine_back);
        buttonDelete = (ImageButton) findViewById(R.id.tnine_delete);
        buttonBack = (ImageButton) findViewById(R.id.tnine_back);
        buttonDelete = (ImageButton) findViewById(R.id.tnine_delete);
        inputText = (EditText) findViewById(R.id.tnine_input_text);
        resultGrid = (GridView) findViewById(R.id.tnine_gridview);

        buttonOne.setOnClickListener(this);
        buttonTwo.setOnClickListener(this);
        buttonThree.setOnClickListener(this);
        buttonFour.setOnClickListener(this);
        buttonFive.setOnClickListener(this);
        buttonSix.setOnClickListener(this);
        buttonSeven.setOnClickListener(this);
        buttonEight.setOnClickListener(this);
        buttonNine.setOnClickListener(this);
        buttonZero.setOnClickListener(this);
        buttonDelete.setOnClickListener(this);
        buttonBack.setOnClickListener(this);
        
        // Text changes, including those made by pressKey, reach SearchTextWatcher.
        inputText.addTextChangedListener(new SearchTextWatcher(this));
        
        //adapter
        resultAdapter = new SearchResultAdapter(this, launcher.iconCache, getContext());
        resultGrid.setAdapter(resultAdapter);
        resultGrid.setOnItemClickListener(new SearchItemClickListener(this));
    }
    
}
