/*
 * Screen that loads emoji data over HTTP and shows it as six tabbed pages. Once storage permission
 * is available, a background task fetches a config, takes the emoji-list URL from it, fetches that
 * list and sorts its entries into six category lists. Back on the main thread it builds one
 * fragment per category, in a fixed order, and sets them as the ViewPager pages. The TabLayout
 * gets icon tabs at the matching positions. The config step must finish before the list step,
 * because the list URL comes from emojiConfig.
 */
package com.example.emoji2.activitys;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import emoji.fragment.EmojiFragment;
import emoji.fragment.EmojiGridFragment;
import emoji.fragment.EmojiListFragment;
import emoji.fragment.EmojiPageFragment;
import emoji.fragment.EmojiSetFragment;
import emoji.fragment.EmojiTabFragment;
import app.model.Label;
import app.model.MediaInfo;
import app.threads.HttpUtil;

import com.google.android.material.tabs.TabLayout;
import com.teltenia.launcher.coom.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmojiMainActivity extends AppCompatActivity {
    /**
     * Request code sent with the permission request and matched again in
     * onRequestPermissionsResult.
     */
    private int permissionRequestCode = 0;
    /**
     * Holds the list URL taken from the config response; the second fetch reads it back with
     * getText.
     */
    Label emojiConfig;
    /**
     * Fragments in tab order, set by setupFragments and read by EmojiPagerAdapter, so it is null
     * until the loader's onPostExecute runs.
     */
    List fragments;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * The six category lists are filled by parseEmojiList on the background thread and read only
     * afterwards, in onPostExecute.
     */
    private List catList;
    private List cat2List;
    private List cat3List;
    private List duckList;
    private List pigList;
    private List robotList;
    String configUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host comes from a string resource; the request uses plain HTTP on a fixed path.
        configUrl = "http://" + getString(R.string.config_server_host) + "/cfg/get_emoji_cfg.php";
        setContentView(R.layout.activity_emoji_main);
        this.catList = new ArrayList();
        this.cat2List = new ArrayList();
        this.cat3List = new ArrayList();
        this.duckList = new ArrayList();
        this.pigList = new ArrayList();
        this.robotList = new ArrayList();
        this.emojiConfig = new Label();
        this.tabLayout = (TabLayout) findViewById(R.id.mytab);
        this.viewPager = (ViewPager) findViewById(R.id.myvp);
        // Below API 23 permissions are granted at install time, so loading starts at once; 0 from
        // checkSelfPermission means granted.
        if (Build.VERSION.SDK_INT < 23) {
            new EmojiConfigLoader().execute(new Void[0]);
        } else if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0 && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            new EmojiConfigLoader().execute(new Void[0]);
        } else {
            // Loading now waits until the user answers the permission prompt.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, this.permissionRequestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == this.permissionRequestCode) {
            // Only the first result, the read permission, decides here; an empty result array, as
            // when the request is interrupted, counts as a denial and closes the screen.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                new EmojiConfigLoader().execute(new Void[0]);
            } else {
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this, "Permission denied.", 0).show();
                finish();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Builds six fragments, each of a different class, in the order cat, cat2, cat3, duck, pig,
     * robot, and passes each its category list under "data". This order must match the icon
     * positions in createTabView.
     */
    final void setupFragments() {
        this.fragments = new ArrayList();
        Fragment emojiFragment = new EmojiFragment();
        Bundle args = new Bundle();
        // The cast succeeds because onCreate made every category list an ArrayList.
        args.putSerializable("data", (Serializable) this.catList);
        emojiFragment.setArguments(args);
        this.fragments.add(emojiFragment);
        emojiFragment = new EmojiSetFragment();
        Bundle args2 = new Bundle();
        args2.putSerializable("data", (Serializable) this.cat2List);
        emojiFragment.setArguments(args2);
        this.fragments.add(emojiFragment);

        emojiFragment = new EmojiTabFragment();
        args2 = new Bundle();
        args2.putSerializable("data", (Serializable) this.cat3List);
        emojiFragment.setArguments(args2);
        this.fragments.add(emojiFragment);

        emojiFragment = new EmojiGridFragment();
        args2 = new Bundle();
        args2.putSerializable("data", (Serializable) this.duckList);
        emojiFragment.setArguments(args2);
        this.fragments.add(emojiFragment);

        emojiFragment = new EmojiPageFragment();
        args2 = new Bundle();
        args2.putSerializable("data", (Serializable) this.pigList);
        emojiFragment.setArguments(args2);
        this.fragments.add(emojiFragment);

        emojiFragment = new EmojiListFragment();
        args2 = new Bundle();
        args2.putSerializable("data", (Serializable) this.robotList);
        emojiFragment.setArguments(args2);
        this.fragments.add(emojiFragment);
    }

    /**
     * optString does not throw on a missing key, so only an unparsable body reaches the catch, and
     * that leaves emojiConfig's text unchanged.
     */
    private void applyConfig(String content) {
        try {
            this.emojiConfig.setText(new JSONObject(content).optString("emoji_cfg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final void parseEmojiList(String content) {
        List listObject;
        try {
            // If the response has no "data" array, dataArray is null and the exception from
            // length() is not a JSONException, so it reaches the loader's catch-all and the lists
            // stay as they were.
            JSONArray dataArray = new JSONObject(content).optJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject item = dataArray.optJSONObject(i);
                MediaInfo mediaInfo = new MediaInfo();
                mediaInfo.setTitle(item.optString("name"));
                // The category string is stored through setUrl and read back through getUrl for
                // the switch; the entry's "url" value goes to setAuthor instead.
                String calagroy = item.optString("calagroy");
                mediaInfo.setUrl(calagroy);
                mediaInfo.setThumbnail(item.optString("preview"));
                mediaInfo.setAuthor(item.optString("url"));
                item.optInt("id");
                // Each entry goes to the list of its category; unknown categories are skipped
                switch (mediaInfo.getUrl()) {
                    case "cat":
                        listObject = this.catList;
                        break;
                    case "cat2":
                        listObject = this.cat2List;
                        break;
                    case "cat3":
                        listObject = this.cat3List;
                        break;
                    case "duck":
                        listObject = this.duckList;
                        break;
                    case "pig":
                        listObject = this.pigList;
                        break;
                    case "robot":
                        listObject = this.robotList;
                        break;
                    default:
                        listObject = null;
                        break;
                }
                // For example, an entry with calagroy "duck" goes into duckList, which
                // setupFragments gives to the fourth fragment, shown at tab position 3.
                if (listObject != null) {
                    listObject.add(mediaInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates a tab view and sets its icon by page position, in the same order as setupFragments.
     * Any position outside 0 to 5 returns the view with no icon set.
     */
    final View createTabView(int position) {
        View tabView = LayoutInflater.from(this).inflate(R.layout.tab_custom, null);
        ImageView icon = (ImageView) tabView.findViewById(R.id.icon);
        int iconRes;
        switch (position) {
            case 0:
                iconRes = R.drawable.title_cat;
                break;
            case 1:
                iconRes = R.drawable.title_cat2;
                break;
            case 2:
                iconRes = R.drawable.title_cat3;
                break;
            case 3:
                iconRes = R.drawable.title_duck;
                break;
            case 4:
                iconRes = R.drawable.title_pig;
                break;
            case 5:
                iconRes = R.drawable.title_robot;
                break;
            default:
                return tabView;
        }
        icon.setImageResource(iconRes);
        return tabView;
    }

    /**
     * Fetches over the network off the main thread. Any exception is printed and swallowed, so
     * onPostExecute still builds all six tabs from whatever the lists hold, possibly nothing.
     */
    private class EmojiConfigLoader extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                Bundle headers = new Bundle();
                // This must run before the next fetch, which uses the URL it stores; each request
                // is sent with an empty header bundle.
                applyConfig(HttpUtil.fetchText(configUrl, headers));
                headers = new Bundle();
                parseEmojiList(HttpUtil.fetchText(emojiConfig.getText(), headers));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread after doInBackground returns, so the category lists are
            // complete when the fragments receive them.
            setupFragments();
            // A limit equal to the fragment count, six, keeps every page alive instead of
            // recreating pages while swiping.
            EmojiMainActivity.this.viewPager.setOffscreenPageLimit(fragments.size());
            EmojiMainActivity.this.viewPager.setAdapter(new EmojiPagerAdapter(EmojiMainActivity.this, EmojiMainActivity.this.getSupportFragmentManager()));
            // setupWithViewPager creates one tab per adapter page, so tabs 0 to 5 exist for the
            // custom views below.
            EmojiMainActivity.this.tabLayout.setupWithViewPager(EmojiMainActivity.this.viewPager);
            EmojiMainActivity.this.tabLayout.getTabAt(0).setCustomView(createTabView(0));
            EmojiMainActivity.this.tabLayout.getTabAt(1).setCustomView(createTabView(1));
            EmojiMainActivity.this.tabLayout.getTabAt(2).setCustomView(createTabView(2));
            EmojiMainActivity.this.tabLayout.getTabAt(3).setCustomView(createTabView(3));
            EmojiMainActivity.this.tabLayout.getTabAt(4).setCustomView(createTabView(4));
            EmojiMainActivity.this.tabLayout.getTabAt(5).setCustomView(createTabView(5));
        }
    }
}
