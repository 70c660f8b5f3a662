/*
 * Sidebar panel that shows up to nine favorite apps, held as ResolveInfo entries, in a ten-slot
 * grid and gives one slot to an add button. The constructor inflates the layout, finds each slot's
 * layout and icon, registers this view as the click listener of every slot, then renders through
 * refreshAppViews; setApps swaps in a new list and string form and renders again. refreshAppViews
 * decides for each slot whether it shows an app icon, a placeholder or the add button, and which
 * slots take clicks. onClick launches the tapped app or starts the add-favorites flow, and reports
 * some outcomes to an optional Handler as message 4097.
 */
package com.teltenia.slidingmenu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teltenia.launcher.LauncherAppState;
import com.teltenia.launcher.IconCache2;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.util.AppLaunchUtils;

import stats.tracking.events.Analytics;

import java.util.ArrayList;

public class FavoriteAppsView extends LinearLayout implements View.OnClickListener {

	/**
	 * May be null; sendMessage then drops messages.
	 */
	private Handler handler;

	/**
	 * Shared with AddAppListener, which casts it to Activity; onClick picks the dialog or
	 * broadcast path by whether it is an Activity.
	 */
	Context context;

	/**
	 * Favorites in string form, sent unparsed in the add broadcast and parsed by AddAppListener;
	 * setApps keeps it in step with apps.
	 */
	String appStrings;

	IconCache2 iconCache;

	/**
	 * Entry i is shown in slot i + 1; only the first nine entries are used.
	 */
	private ArrayList apps;

	private View contentView;

	/**
	 * addButton points at whichever of slot five or slot ten currently holds the add button;
	 * onClick matches it by identity.
	 */
	private LinearLayout secondRow, firstAppLayout, secondAppLayout, thirdAppLayout, fourthAppLayout,
			fifthAppLayout, sixthAppLayout, seventhAppLayout, eighthAppLayout, ninthAppLayout, tenthAppLayout, addButton;

	private ImageView firstAppIcon, secondAppIcon, thirdAppIcon, fourthAppIcon, fifthAppIcon,
			sixthAppIcon, seventhAppIcon, eighthAppIcon, ninthAppIcon, tenthAppIcon;

	public FavoriteAppsView(Context context, ArrayList apps, String appStrings, Handler handler) {
		super(context);
		this.context = context;
		this.apps = apps;
		this.appStrings = appStrings;
		this.handler = handler;

		//设置侧边栏最常用APP选项页面布局
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a non-null root the inflated layout is attached to this view and the root is
		// returned, so contentView is this view itself.
		contentView = inflater.inflate(R.layout.siding_bar_favoriteapps_childview_first, this);

		secondRow = contentView.findViewById(R.id.favorite_app_second_row);

		firstAppLayout = contentView.findViewById(R.id.favorite_app_layout1);
		secondAppLayout = contentView.findViewById(R.id.favorite_app_layout2);
		thirdAppLayout = contentView.findViewById(R.id.favorite_app_layout3);
		fourthAppLayout = contentView.findViewById(R.id.favorite_app_layout4);
		fifthAppLayout = contentView.findViewById(R.id.favorite_app_layout5);
		sixthAppLayout = contentView.findViewById(R.id.favorite_app_layout6);
		seventhAppLayout = contentView.findViewById(R.id.favorite_app_layout7);
		eighthAppLayout = contentView.findViewById(R.id.favorite_app_layout8);
		ninthAppLayout = contentView.findViewById(R.id.favorite_app_layout9);
		tenthAppLayout = contentView.findViewById(R.id.favorite_app_layout10);

		firstAppIcon = contentView.findViewById(R.id.favorite_app_img1);
		secondAppIcon = contentView.findViewById(R.id.favorite_app_img2);
		thirdAppIcon = contentView.findViewById(R.id.favorite_app_img3);
		fourthAppIcon = contentView.findViewById(R.id.favorite_app_img4);
		fifthAppIcon = contentView.findViewById(R.id.favorite_app_img5);
		sixthAppIcon = contentView.findViewById(R.id.favorite_app_img6);
		seventhAppIcon = contentView.findViewById(R.id.favorite_app_img7);
		eighthAppIcon = contentView.findViewById(R.id.favorite_app_img8);
		ninthAppIcon = contentView.findViewById(R.id.favorite_app_img9);
		tenthAppIcon = contentView.findViewById(R.id.favorite_app_img10);

		// setOnClickListener makes each slot clickable, which is why refreshAppViews, run
		// afterwards, first switches clickability off for all slots.
		tenthAppLayout.setOnClickListener(this);
		ninthAppLayout.setOnClickListener(this);
		eighthAppLayout.setOnClickListener(this);
		seventhAppLayout.setOnClickListener(this);
		sixthAppLayout.setOnClickListener(this);
		fifthAppLayout.setOnClickListener(this);
		fourthAppLayout.setOnClickListener(this);
		thirdAppLayout.setOnClickListener(this);
		secondAppLayout.setOnClickListener(this);
		firstAppLayout.setOnClickListener(this);

		iconCache = LauncherAppState.getInstance().getIconCache();

		// Runs last because it needs every slot layout and icon looked up above.
		this.refreshAppViews();
	}

	/**
	 * Renders in passes: clear every slot, fill slots from the list, mark the empty slots up to
	 * the add position with a placeholder, then place the add button. Icons are drawn as view
	 * backgrounds, so the clearing step also removes placeholders and add images left by an
	 * earlier render.
	 */
	private void refreshAppViews() {

		//首先将最常用的APP图标清空
		this.setIcon(tenthAppIcon, null);
		this.setIcon(ninthAppIcon, null);
		this.setIcon(eighthAppIcon, null);
		this.setIcon(seventhAppIcon, null);
		this.setIcon(sixthAppIcon, null);
		this.setIcon(fifthAppIcon, null);
		this.setIcon(fourthAppIcon, null);
		this.setIcon(thirdAppIcon, null);
		this.setIcon(secondAppIcon, null);
		this.setIcon(firstAppIcon, null);

		// Resets clickability so a slot filled by an earlier, longer list cannot still launch an
		// app once the list shrinks.
		tenthAppLayout.setClickable(false);
		ninthAppLayout.setClickable(false);
		eighthAppLayout.setClickable(false);
		seventhAppLayout.setClickable(false);
		sixthAppLayout.setClickable(false);
		fifthAppLayout.setClickable(false);
		fourthAppLayout.setClickable(false);
		thirdAppLayout.setClickable(false);
		secondAppLayout.setClickable(false);
		firstAppLayout.setClickable(false);

		//最多显示9个应用，另一个位置用作添加按钮
		int appSize = apps.size();
		// Ten slots minus the one kept for the add button.
		if (appSize > 9)
			appSize = 9;

		// The second row is shown only with five or more apps, since up to four apps plus the add
		// button fit without it.
		if (appSize > 4) {
			secondRow.setVisibility(VISIBLE);
		} else {
			secondRow.setVisibility(GONE);
		}

		// Used whenever an app's icon cannot be loaded or is unusable.
		final Drawable defaultIcon = this.getResources().getDrawable(R.drawable.ic_launcher_info_normal_holo);

		//更新最常用APP图标
		switch (appSize) {
			// Cases fall through, so entering at n fills slots n down to 1 from list indices n - 1
			// down to 0; for example three apps fill slots 3, 2 and 1 from indices 2, 1 and 0.
			case 9:
				this.ninthAppLayout.setClickable(true);
				this.setIconOrDefault(ninthAppIcon, this.loadIcon((ResolveInfo) this.apps.get(8)), defaultIcon);
			case 8:
				this.eighthAppLayout.setClickable(true);
				this.setIconOrDefault(eighthAppIcon, this.loadIcon((ResolveInfo) this.apps.get(7)), defaultIcon);
			case 7:
				this.seventhAppLayout.setClickable(true);
				this.setIconOrDefault(seventhAppIcon, this.loadIcon((ResolveInfo) this.apps.get(6)), defaultIcon);
			case 6:
				this.sixthAppLayout.setClickable(true);
				this.setIconOrDefault(sixthAppIcon, this.loadIcon((ResolveInfo) this.apps.get(5)), defaultIcon);
			case 5:
				this.fifthAppLayout.setClickable(true);
				this.setIconOrDefault(fifthAppIcon, this.loadIcon((ResolveInfo) this.apps.get(4)), defaultIcon);
			case 4:
				this.fourthAppLayout.setClickable(true);
				this.setIconOrDefault(fourthAppIcon, this.loadIcon((ResolveInfo) this.apps.get(3)), defaultIcon);
			case 3:
				this.thirdAppLayout.setClickable(true);
				this.setIconOrDefault(thirdAppIcon, this.loadIcon((ResolveInfo) this.apps.get(2)), defaultIcon);
			case 2:
				this.secondAppLayout.setClickable(true);
				this.setIconOrDefault(secondAppIcon, this.loadIcon((ResolveInfo) this.apps.get(1)), defaultIcon);
			case 1:
				this.firstAppLayout.setClickable(true);
				this.setIconOrDefault(firstAppIcon, this.loadIcon((ResolveInfo) this.apps.get(0)), defaultIcon);
			default:
				break;
		}

		//空位显示默认背景
		switch (appSize) {
			// Also falls through, marking empty slots up to the one before the add position: zero
			// apps mark slots 1 to 4, six apps mark slots 7 to 9. Four and nine apps match no case
			// because every slot before the add button is already filled.
			case 0:
				this.firstAppLayout.setClickable(false);
				this.firstAppIcon.setBackgroundResource(R.drawable.sidebar_default_app_back);
			case 1:
				this.secondAppLayout.setClickable(false);
				this.secondAppIcon.setBackgroundResource(R.drawable.sidebar_default_app_back);
			case 2:
				this.thirdAppLayout.setClickable(false);
				this.thirdAppIcon.setBackgroundResource(R.drawable.sidebar_default_app_back);
			case 3:
				this.fourthAppLayout.setClickable(false);
				this.fourthAppIcon.setBackgroundResource(R.drawable.sidebar_default_app_back);
				break;
			case 5:
				this.sixthAppLayout.setClickable(false);
				this.sixthAppIcon.setBackgroundResource(R.drawable.sidebar_default_app_back);
			case 6:
				this.seventhAppLayout.setClickable(false);
				this.seventhAppIcon.setBackgroundResource(R.drawable.sidebar_default_app_back);
			case 7:
				this.eighthAppLayout.setClickable(false);
				this.eighthAppIcon.setBackgroundResource(R.drawable.sidebar_default_app_back);
			case 8:
				this.ninthAppLayout.setClickable(false);
				this.ninthAppIcon.setBackgroundResource(R.drawable.sidebar_default_app_back);
				break;
			default:
				break;
		}

		// Cleared so a stale add slot from an earlier render cannot match in onClick.
		this.addButton = null;

		//处理侧边栏添加APP提示
		switch (appSize + 1) {
			// appSize is between 0 and 9, so appSize + 1 always hits a case: up to four apps put
			// the add button in slot five, five or more put it in slot ten.
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				this.fifthAppLayout.setClickable(true);
				this.fifthAppIcon.setBackgroundResource(R.drawable.favorite_app_add);
				this.addButton = fifthAppLayout;
				break;
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				this.tenthAppLayout.setClickable(true);
				this.tenthAppIcon.setBackgroundResource(R.drawable.favorite_app_add);
				this.addButton = tenthAppLayout;
				break;
			default:
				break;
		}
	}

	/**
	 * Handles taps on every slot; only clickable slots receive them, so app branches fire only for
	 * filled slots and the add branch for the add slot.
	 */
	public void onClick(View paramView) {
		// Tested first and returns, so when slot five is the add button its tap never reaches the
		// slot-five launch branch, which would read index 4 from a list of at most four entries.
		if (paramView == this.addButton) {
			// With an Activity, a confirmation dialog is shown and its positive button passes
			// control to AddAppListener.
			if (context instanceof Activity) {
				new AlertDialog.Builder(context, R.style.material_dialog_style).setTitle(R.string.add_favorite_app_title)
						.setMessage(R.string.add_favorite_app_content)
						.setPositiveButton(R.string.add_favorite_app_positive, new AddAppListener(this))
						.setNegativeButton(R.string.add_favorite_app_cancel, new DismissListener(this))
						.show();
			} else {
				// Without an Activity, opens the launcher package, broadcasts the favorites
				// string, and posts 4097 straight away.
				AppLaunchUtils.launchApp(context, "com.teltenia.launcher.coom");
				Intent intent = new Intent("com.teltenia.launcher.ACTION_TOUCHER_ADD_FAVORITE_APPS");
				intent.putExtra("extra_toucher_add_favorite_apps_strings", this.appStrings);
				this.context.sendBroadcast(intent);
				this.sendMessage(4097);
			}
			// Logged on both add paths.
			Analytics.logEvent(this.context, "Sidebar", "addApp_Fav");
			return;
		}
		// Each slot launches the matching list entry by package and activity name; a failed launch
		// is swallowed and skips the 4097 message, but the analytics event is still logged.
		if (paramView == this.firstAppLayout) {
			try {
				AppLaunchUtils.startAppComponent(this.context, ((ResolveInfo) this.apps.get(0)).activityInfo.packageName, ((ResolveInfo) this.apps.get(0)).activityInfo.name, false);
				this.sendMessage(4097);
			} catch (Exception ignored) {
			}
			Analytics.logEvent(this.context, "Sidebar", "Favorite1 + Fav");
		}
		if (paramView == this.secondAppLayout) {
			try {
				AppLaunchUtils.startAppComponent(this.context, ((ResolveInfo) this.apps.get(1)).activityInfo.packageName, ((ResolveInfo) this.apps.get(1)).activityInfo.name, false);
				this.sendMessage(4097);
			} catch (Exception ignored) {
			}
			Analytics.logEvent(this.context, "Sidebar", "Favorite2 + Fav");
		}
		if (paramView == this.thirdAppLayout) {
			try {
				AppLaunchUtils.startAppComponent(this.context, ((ResolveInfo) this.apps.get(2)).activityInfo.packageName, ((ResolveInfo) this.apps.get(2)).activityInfo.name, false);
				this.sendMessage(4097);
			} catch (Exception ignored) {
			}
			Analytics.logEvent(this.context, "Sidebar", "Favorite3 + Fav");
		}
		if (paramView == this.fourthAppLayout) {
			try {
				AppLaunchUtils.startAppComponent(this.context, ((ResolveInfo) this.apps.get(3)).activityInfo.packageName, ((ResolveInfo) this.apps.get(3)).activityInfo.name, false);
				this.sendMessage(4097);
			} catch (Exception ignored) {
			}
			Analytics.logEvent(this.context, "Sidebar", "Favorite4 + Fav");
		}
		if (paramView == this.fifthAppLayout) {
			try {
				AppLaunchUtils.startAppComponent(this.context, ((ResolveInfo) this.apps.get(4)).activityInfo.packageName, ((ResolveInfo) this.apps.get(4)).activityInfo.name, false);
				this.sendMessage(4097);
			} catch (Exception ignored) {
			}
			Analytics.logEvent(this.context, "Sidebar", "Favorite5 + Fav");
		}
		if (paramView == this.sixthAppLayout) {
			try {
				AppLaunchUtils.startAppComponent(this.context, ((ResolveInfo) this.apps.get(5)).activityInfo.packageName, ((ResolveInfo) this.apps.get(5)).activityInfo.name, false);
				this.sendMessage(4097);
			} catch (Exception ignored) {
			}
			Analytics.logEvent(this.context, "Sidebar", "Favorite6 + Fav");
		}
		if (paramView == this.seventhAppLayout) {
			try {
				AppLaunchUtils.startAppComponent(this.context, ((ResolveInfo) this.apps.get(6)).activityInfo.packageName, ((ResolveInfo) this.apps.get(6)).activityInfo.name, false);
				this.sendMessage(4097);
			} catch (Exception ignored) {
			}
			Analytics.logEvent(this.context, "Sidebar", "Favorite7 + Fav");
		}
		if (paramView == this.eighthAppLayout) {
			try {
				AppLaunchUtils.startAppComponent(this.context, ((ResolveInfo) this.apps.get(7)).activityInfo.packageName, ((ResolveInfo) this.apps.get(7)).activityInfo.name, false);
				this.sendMessage(4097);
			} catch (Exception ignored) {
			}
			Analytics.logEvent(this.context, "Sidebar", "Favorite8 + Fav");
		}
		// Slot ten has no launch branch because it only ever holds the add button.
		if (paramView == this.ninthAppLayout) {
			try {
				AppLaunchUtils.startAppComponent(this.context, ((ResolveInfo) this.apps.get(8)).activityInfo.packageName, ((ResolveInfo) this.apps.get(8)).activityInfo.name, false);
				this.sendMessage(4097);
			} catch (Exception ignored) {
			}
			Analytics.logEvent(this.context, "Sidebar", "Favorite9 + Fav");
		}
	}

	/**
	 * Returns null for a null entry; otherwise tries the shared icon cache first and falls back to
	 * the PackageManager, whose failures are swallowed, so the result may still be null.
	 */
	private Drawable loadIcon(ResolveInfo paramResolveInfo) {
		if (paramResolveInfo == null)
			return null;
		// Fetched again here in case the cache was not available when the constructor ran.
		if (this.iconCache == null)
			this.iconCache = LauncherAppState.getInstance().getIconCache();
		Drawable localDrawable = this.iconCache.getIconForResolveInfo(paramResolveInfo);
		if (localDrawable == null) {
			PackageManager localPackageManager = this.context.getPackageManager();
			try {
				localDrawable = paramResolveInfo.loadIcon(localPackageManager);
			} catch (Exception ignored) {
			}
		}
		return localDrawable;
	}

	/**
	 * Posts a message whose what is paramInt to the handler's own thread; does nothing without a
	 * handler.
	 */
	private void sendMessage(int paramInt) {
		if (this.handler != null) {
			Message localMessage = this.handler.obtainMessage(paramInt);
			localMessage.sendToTarget();
		}
	}

	/**
	 * Sets the drawable as the background, not the image content; a null drawable clears the slot
	 * and a null view is ignored.
	 */
	private void setIcon(ImageView imageView, Drawable icon) {
		if (imageView == null) {
			return;
		}

		imageView.setBackground(icon);
	}

	/**
	 * Uses the default when the icon is null, when it wraps a bitmap that has already been
	 * recycled, which would fail once drawn, or when any step throws.
	 */
	private void setIconOrDefault(ImageView imageView, Drawable icon, Drawable defaultIcon) {
		if (imageView == null) {
			return;
		}

		try {
			//增加当Icon已经被戳碎的情况使用默认图标
			if (icon == null || (icon instanceof BitmapDrawable && ((BitmapDrawable)icon).getBitmap().isRecycled())) {
				setIcon(imageView, defaultIcon);
			} else {
				setIcon(imageView, icon);
			}
		} catch (Exception e) {
			setIcon(imageView, defaultIcon);
		}
	}

	/**
	 * The list drives the displayed icons and the string drives the add flow, so both should
	 * describe the same favorites.
	 */
	public void setApps(ArrayList arrayList, String str) {
		this.apps = arrayList;
		this.appStrings = str;
		this.refreshAppViews();
	}
}
