/*
 * Builds one page of the hide-apps picker and places its icons on a fixed grid. The constructor
 * works out the cell size, the column and row counts and the gaps, using resources and the
 * physical screen size. showPage then fills the page with CheckableTextView icons from the owning
 * SimpleHideAppsView's app list. During measure, each child's cell coordinates become pixel
 * bounds, so onLayout must run after onMeasure. onLayout shifts every child sideways by one shared
 * offset.
 */
package com.teltenia.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import app.launcher.util.CommonUtils;

import com.teltenia.launcher.cache.FontScanner;
import com.teltenia.launcher.coom.R;

import java.util.ArrayList;

/**
 * Grid for one page of the hide-apps picker. Children must carry
 * SimpleHideCellLayout$LayoutParams: onMeasure turns them into pixel bounds, and onLayout centres
 * the grid horizontally.
 */
class HideAppsCellLayout extends ViewGroup implements ItemProvider
{

    /**
     * Cell size in pixels, taken from the large or the regular dimension resources depending on
     * is_large_tablet.
     */
    private int cellWidth;
    private int cellHeight;
    /**
     * Spacing between cells, computed once in the constructor from the shorter screen side or from
     * a fixed resource.
     */
    private int gapX;
    private int gapY;
    /**
     * Grid size; rows * columns is how many icons one page holds.
     */
    private int rows;
    private int columns;
    /**
     * Owner that supplies the app list and receives every icon's clicks and touches.
     */
    private SimpleHideAppsView appsView;

    // 썸네일 뷰를 추가 하다.
    public void showPage(int pageIndex)
    {
    	// Drops the previous page's icons without a layout request; the addView calls below
    	// request one.
    	removeAllViewsInLayout();
        int itemCount = rows * columns;
        // Index of the page's first app: with a 3x3 grid, page 2 starts at 2 * 9 = 18.
        int iPage = pageIndex * itemCount;
        ArrayList<AppInfo> apps = appsView.apps;
        // If the list is not loaded yet, the activity's refresh is called and the list is read
        // again; this needs the owner's context to be a HideAppsShowActivity.
        if(null == apps)
        {
        	CommonUtils.formatStrObj("apps: ", apps);
            ((HideAppsShowActivity) appsView.context).refresh();
            apps = appsView.apps;
        }
        // 한 페이지 내에서 현재 추가할 마지막 아이템 위치.
        int iCount = Math.min(iPage + itemCount, apps.size());
        // The last page can hold fewer icons: with 20 apps and 9-cell pages, page 2 stops at
        // min(27, 20) = 20, so it gets only indices 18 and 19.
        for(int i = iPage; i < iCount; i++)
        {
            final AppInfo appInfo = apps.get(i);
            CheckableTextView textView = new CheckableTextView(getContext());
            textView.setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(appInfo.iconBitmap), null, null);
            // Large tablets get icons with no label, so title, colour and font are skipped there.
            if(!getResources().getBoolean(R.bool.is_large_tablet))
            {
                CharSequence title = appInfo.title;
                textView.setText(title);

                if (title != null)
                {
                    textView.setTextColor(this.getResources().getColor(android.R.color.white));
                    // The default typeface stays unless FontScanner returns one.
                    final Typeface face = FontScanner.getTypeface(getContext());
                    if (face != null)
                    {
                        textView.setTypeface(face, FontScanner.getTypefaceStyle(getContext()));
                    }
                }
            }
            // Clicks and touches go to the owning view, which can read the AppInfo from the tag
            // set below.
            textView.setOnClickListener(appsView);
            textView.setOnTouchListener(appsView);
            // 设置tag
            textView.setTag(appInfo);

            // Row-major placement within the page: index 7 with 3 columns gives x = 7 % 3 = 1 and
            // y = 7 / 3 = 2.
            int index = i - iPage;
            int x = index % columns;
            int y = index / columns;
            SimpleHideCellLayout$LayoutParams params = new SimpleHideCellLayout$LayoutParams(x, y);
            // Drops any cell that falls outside the columns x rows grid.
            if(params.cellX < 0 || params.cellX > (columns - 1) || params.cellY < 0 || params.cellY > (rows - 1))
            {
                continue;
            }
            addView(textView, params);
        }

    	invalidate();
    }

    /**
     * The context must be an Activity, because it is cast to one to read the display.
     */
    public HideAppsCellLayout(Context context, SimpleHideAppsView apps)
    {
        super(context);

        appsView = apps;

        Resources resources = context.getResources();
        // is_large_tablet picks the cell dimensions here and also the gap rule further down.
        boolean isLarge = resources.getBoolean(R.bool.is_large_tablet);
        // 初始化cell
        if(!isLarge)
        {
            cellWidth = resources.getDimensionPixelSize(R.dimen.apps_select_cell_width);
            cellHeight = resources.getDimensionPixelSize(R.dimen.apps_select_cell_height);
        }else
        {
            cellWidth = resources.getDimensionPixelSize(R.dimen.apps_select_cell_width_large);
            cellHeight = resources.getDimensionPixelSize(R.dimen.apps_select_cell_height_large);
        }

        // 初始化列数
        final Configuration configuration = getResources().getConfiguration();
        boolean landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;

        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics metric = new DisplayMetrics();
        display.getMetrics(metric);
        int density = metric.densityDpi;

        int i_w = display.getWidth();
        int i_h = display.getHeight();
        // Dividing the diagonal in pixels by densityDpi gives inches: 1080x1920 at 480 dpi gives
        // about 2203 / 480 ≈ 4.59, which is not phone style.
        float f_wz = (float) Math.sqrt(i_w * i_w + i_h * i_h);
        float i_inch =  f_wz / density;

        // Screens under 4.1 inches get 4x2 in landscape or 3x3 in portrait; larger ones get 4
        // columns with 3 rows in landscape or 4 rows in portrait.
        boolean iPhoneStyle = (i_inch < 4.1f);

        if(iPhoneStyle)
        {
            if(landscape)
            {
                this.columns = 4;
                this.rows = 2;
            }else
            {
                this.columns = 3;
                this.rows = 3;
            }
        }else
        {
            this.columns = 4;
            this.rows = (landscape ? 3 : 4);
        }

        // 初始化边框
        if(!isLarge)
        {
            Point point = new Point();
            Display dis = ((Activity) context).getWindowManager().getDefaultDisplay();
            try
            {
            	// getRealSize includes the system bars; if it throws an Error, getSize is used
            	// instead.
            	dis.getRealSize(point);
            } catch (Error ignored)
            {
            	dis.getSize(point);
            }
            DisplayMetrics metrics = new DisplayMetrics();
            dis.getMetrics(metrics);
            // Both gaps are based on the shorter screen side, whatever the orientation.
            int i = Math.min(point.x, point.y);

            int height = 0;
            // 下面是标题高度字符串限定
            int lines = 2;
			// Only landscape screens that are not phone style reserve two title heights from the
			// vertical gap.
			if (landscape && !iPhoneStyle)
                height = lines * resources.getDimensionPixelSize(R.dimen.hide_app_title_height);

            // The width left over after the columns is split into columns + 3 parts: a shorter
            // side of 1080 with 4 cells of 200 px gives (1080 - 800) / 7 = 40 px.
            int vGap = (i - (columns * cellWidth)) / (columns + 3);
            gapX = vGap;
            // Same formula, minus the reserved title height; when height is 0, gapY equals gapX.
            gapY = (i - height - (columns * cellWidth)) / (columns + 3);
        }else
        {
            // Large tablets use the fixed icon gap, doubled horizontally.
            int padding = resources.getDimensionPixelSize(R.dimen.hide_apps_select_icon_gap);
            this.gapY = padding;
            this.gapX = 2 * padding;
        }

    }

    @Override
    public void reset()
    {
        this.removeAllViewsInLayout();
    }

    @Override
    public int size()
    {
        return 0;
    }


	// ViewGroup.checkLayoutParams(ViewGroup.LayoutParams layoutParams)
	protected boolean checkLayoutParams(ViewGroup.LayoutParams layoutParams)
	{
		// Keeps every child on SimpleHideCellLayout$LayoutParams, because onMeasure and onLayout
		// cast to that type; other params go through generateLayoutParams.
		return layoutParams instanceof SimpleHideCellLayout$LayoutParams;
	}

	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p)
	{
		return new SimpleHideCellLayout$LayoutParams(p);
	}

	// ViewGroup.generateLayoutParams(AttributeSet attributeSet)
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attributeSet)
	{
		return new SimpleHideCellLayout$LayoutParams(getContext(), attributeSet);
	}

    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        int paddingWidth = getPaddingLeft() + getPaddingRight();
        // Span of all columns plus padding, minus the trailing gap: 4 cells of 200 px with a 40 px
        // gap and no padding give 4 * 240 - 40 = 920. A measured width of 1080 then gives offsetX
        // = 80.
        int gridWidth = columns * (cellWidth + gapX) + paddingWidth - gapX;
        int offsetX = (getMeasuredWidth() - gridWidth) / 2;

    	final int childcount = this.getChildCount();
        for (int i = 0; i < childcount; i++)
        {
            View child = this.getChildAt(i);
            if(child.getVisibility() == View.GONE)
            {
            	continue;
            }
            // pixelX, pixelY, width and height were filled by setCellBounds in onMeasure; vertical
            // positions are used exactly as computed, with no centring offset.
            SimpleHideCellLayout$LayoutParams LayoutParams = (SimpleHideCellLayout$LayoutParams) child.getLayoutParams();

            int childLeft = LayoutParams.pixelX + offsetX;
            int childTop = LayoutParams.pixelY;
            final int childRight = childLeft + LayoutParams.width;
            final int childBottom = childTop + LayoutParams.height;
            child.layout(childLeft, childTop, childRight, childBottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        // The size must be bounded in both directions, since the grid cannot size itself from an
        // UNSPECIFIED spec.
        if(widthSpecMode == View.MeasureSpec.UNSPECIFIED || heightSpecMode == View.MeasureSpec.UNSPECIFIED)
        {
            throw new RuntimeException("SimpleCellLayout cannot have UNSPECIFIED dimensions");
        }

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        // When the width is AT_MOST, both sizes shrink to fit the grid exactly, even if the height
        // was EXACTLY. For 4 columns of 200 px with a 40 px gap, the width is 4 * 200 + 3 * 40 =
        // 920.
        if(widthSpecMode == View.MeasureSpec.AT_MOST)
        {
            widthSize = paddingLeft + paddingRight + (columns * cellWidth) + ((columns - 1) * gapX);
            heightSize = paddingBottom + paddingTop + (rows * cellHeight) + ((rows - 1) * gapY);
        }

    	final int count = getChildCount();

        for(int i = 0; i < count; i++)
        {
	        View child = getChildAt(i);
	        SimpleHideCellLayout$LayoutParams lp = (SimpleHideCellLayout$LayoutParams) child.getLayoutParams();

            // Turns the child's cell coordinates into pixel bounds from the current cell size,
            // gaps and padding, then measures the child to exactly that size.
            lp.setCellBounds(cellWidth, cellHeight, gapX, gapY, paddingLeft, paddingTop);

	        child.measure(View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY),
	        		View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY));
        }

        this.setMeasuredDimension(widthSize, heightSize);
    }

	@Override
	public void requestChildFocus(View child, View focused)
	{
	    super.requestChildFocus(child, focused);
        // After normal focus handling, asks for a rectangle the size of the child's drawing area
        // to be shown on screen, so scrolling parents can bring it into view.
        if (child != null)
        {
            Rect r = new Rect();
            child.getDrawingRect(r);
            requestRectangleOnScreen(r);
        }
	}
}
