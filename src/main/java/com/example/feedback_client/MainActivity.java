/*
 * Collects a feedback message from the user, sends it to the feedback server, and lists the
 * history of earlier feedback and replies. onCreate reads product details from the launching
 * intent before initViews copies them, along with device and account data, into currentFeedback.
 * Submit fills in type, text, email and an optional Base64 JPEG, then either queues the item for
 * FeedbackSendThread or, when offline, caches the text in shared preferences. onStart binds
 * GetFeedBackService and registers a receiver for its update action, and onStop saves the history
 * and undoes both, so the calls stay paired.
 */
package com.example.feedback_client;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.info.FeedbackItem;
import app.info.ListItem;

import com.example.search.SearchDataUtils;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.teltenia.launcher.coom.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static and rewritten by onCreate from the launch intent, so GetFeedBackService and every
     * later instance see the same value. A matching intent without the extra sets it to null.
     */
    public static String productName = "FeedBack";
    public String productVersionCode;

    public String productVersion;

    /**
     * Set only when the activity is opened with the feedback action; otherwise it stays 0 when
     * onCreateOptionsMenu applies it.
     */
    public int statusBarColor;

    static String storagePermissions[] = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    EditText messageInput;
    TextView countView;
    ImageView imagePreview;
    Button submitButton;
    ProgressDialog sendingDialog;
    private EditText addressInput;
    List feedbackItems, historyList;
    private ListView feedbackListView;
    MessageAdapter messageAdapter;
    private Toolbar toolbar;

    RelativeLayout addImageLayout;
    TextView addImageLabel;
    ImageView imageDeleteView;

    private String email;
    private FeedbackItem currentFeedback;
    String content;
    private String imageName;

    private Bitmap attachedBitmap;
    private SharedPreferences cachePrefs;
    SharedPreferences.Editor cacheEditor;

    RadioGroup typeGroup;
    private RadioButton issueButton, suggestionButton;
    String pendingText;

    private TelephonyManager telephonyManager;

    Handler handler;

    ListItem feedbackHelper;
    JSONArray cachedArray;

    /**
     * Serializes only the first item of the list into a JSON object string and ignores later
     * items. A null or empty list yields "".
     */
    public String buildFeedbackJson(List list) throws JSONException {
        JSONObject valuesObject = new JSONObject();
        if (list != null && list.size() > 0) {
            valuesObject.put("uid", ((FeedbackItem) list.get(0)).uid);
            valuesObject.put("feedback_type", ((FeedbackItem) list.get(0)).feedbackType);
            valuesObject.put("content", ((FeedbackItem) list.get(0)).content);
            valuesObject.put("email", ((FeedbackItem) list.get(0)).email);
            valuesObject.put("phone_model", ((FeedbackItem) list.get(0)).phoneModel);
            valuesObject.put("android_version", ((FeedbackItem) list.get(0)).androidVersion);
            valuesObject.put("country", ((FeedbackItem) list.get(0)).country);
            valuesObject.put("operator", ((FeedbackItem) list.get(0)).operator);
            valuesObject.put("image", ((FeedbackItem) list.get(0)).image);
            valuesObject.put("screenshot", ((FeedbackItem) list.get(0)).screenshot);
            valuesObject.put("product_name", ((FeedbackItem) list.get(0)).productName);
            valuesObject.put("product_version", ((FeedbackItem) list.get(0)).productVersion);
            valuesObject.put("product_version_code", ((FeedbackItem) list.get(0)).productVersionCode);
            return valuesObject.toString();
        }
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the image picker started from onClick.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            try {
                // A decode failure is swallowed and leaves attachedBitmap as it was, while the
                // file name below is still looked up.
                attachedBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                if (attachedBitmap != null) {
                    imagePreview.setImageBitmap(attachedBitmap);
                }
            } catch (Exception e) {
            }

            String[] imgProjection = new String[]{MediaStore.Images.Media.DATA};
            // The DATA column holds a file path. imageName stays null when the cursor is empty or
            // the column is absent.
            Cursor cursor = this.getContentResolver().query(uri, imgProjection, null, null, null);
            imageName = null;
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(imgProjection[0]);
                if (columnIndex != -1) {
                    imageName = cursor.getString(columnIndex);
                }
            }
            if (imageName != null) {
                // Keeps only the part after the last slash, so "/sdcard/DCIM/a.jpg" gives "a.jpg";
                // a path without any slash becomes null.
                int num =imageName.lastIndexOf("/");
                if (num != -1){
                    imageName = imageName.substring(num + 1);
                }else {
                    imageName = null;
                }
            }
            // Assigned even when null, so a failed lookup clears the screenshot name.
            currentFeedback.screenshot = imageName;

            // The label changes, and the add area stops taking clicks, only for a non-empty name;
            // the delete view makes it clickable again.
            if (!"".equals(imageName)) {
                if (imageName != null) {
                    addImageLabel.setText(imageName);
                    imageDeleteView.setVisibility(View.VISIBLE);
                    addImageLayout.setClickable(false);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.feedback_rl_addimage) {
            try {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 1);
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(this, this.getResources().getString(R.string.feedback_no_find_image), Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.feedback_btn_submit) {
            // Submission is blocked when neither radio button is checked; otherwise a checked
            // issue button means "issue" and anything else means "suggestion".
            if (!(issueButton.isChecked() || suggestionButton.isChecked())) {
                Toast.makeText(this, "Choose from Issue and Suggestion", Toast.LENGTH_LONG).show();
            } else {
                if (issueButton.isChecked()) {
                    currentFeedback.feedbackType = "issue";
                } else {
                    currentFeedback.feedbackType = "suggestion";
                }
                content = messageInput.getText().toString();
                email = addressInput.getText().toString();
                // Empty text stops here, before the dialog shows. A blank email is stored as ""
                // rather than left null.
                if ( !TextUtils.isEmpty(content)) {
                    sendingDialog.show();
                    currentFeedback.content = content;
                    if (email != null && !email.equals("")) {
                        currentFeedback.email = email;
                    } else {
                        currentFeedback.email = "";
                    }
                    if (null != attachedBitmap) {
                        ByteArrayOutputStream out = null;
                        try {
                            out = new ByteArrayOutputStream();
                            // The bitmap is compressed at JPEG quality 100 and Base64-encoded with
                            // DEFAULT flags, which break the text into lines. An IOException
                            // leaves image unchanged.
                            attachedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            byte[] imgByte = out.toByteArray();
                            out.close();
                            currentFeedback.image = Base64.encodeToString(imgByte, Base64.DEFAULT);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // When online, the item goes into feedbackItems before the send thread starts,
                    // and the preview resets. When offline, the text is committed under
                    // "content_cache", which initViews restores into the input next time, and the
                    // dialog shown above is cancelled.
                    if (SearchDataUtils.isNetworkConnected(this)) {
                        feedbackItems.add(currentFeedback);
                        new FeedbackSendThread(this).start();
                        imagePreview.setImageResource(R.drawable.feedback_ic_addimg);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.feedback_fail_by_without_network), Toast.LENGTH_SHORT).show();
                        cacheEditor.putString("content_cache", content);
                        cacheEditor.commit();
                        sendingDialog.cancel();
                    }
                } else {
                    Toast.makeText(this, R.string.feedback_empty_content, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (view.getId() == R.id.feedback_tv_image_delete) {
            if (attachedBitmap != null) {
                // The bitmap is recycled before the reference is dropped, releasing its pixels,
                // and the field and UI return to the no-image state.
                attachedBitmap.recycle();
            }
            attachedBitmap = null;
            addImageLabel.setText(getResources().getString(R.string.feedback_add_image));
            imageDeleteView.setVisibility(View.GONE);
            imagePreview.setImageResource(R.drawable.feedback_ic_addimg);
            addImageLayout.setClickable(true);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.feedback_activity_main);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.feedback_title_name);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.show();
            actionBar.setBackgroundDrawable(new ColorDrawable(SearchDataUtils.lastStatusBarColor));
        }

        // The runtime permission check exists only from API 23, so older versions skip the dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStoragePermission();
        }

        Intent feedbackIntent = getIntent();

        // Extras are read before initViews, which copies productName, productVersion and
        // productVersionCode into currentFeedback.
        if ("feedback.intent.openactivity".equals(feedbackIntent.getAction())) {
            productName = feedbackIntent.getStringExtra("product_name");
            productVersion = feedbackIntent.getStringExtra("product_version");
            productVersionCode = feedbackIntent.getStringExtra("product_version_code");
            statusBarColor = feedbackIntent.getIntExtra("status_bar_color", this.getResources().getColor(R.color.feedback_title_color));
        }

        initViews();

        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            // Reflection forces the private sHasPermanentMenuKey flag to false, so the toolbar
            // shows its overflow menu even on devices with a hardware menu key. If the field is
            // missing, the exception is printed and startup continues.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("HandlerLeak")
    public void initViews() {
        messageInput =  findViewById(R.id.feedback_et_message);
        countView =  findViewById(R.id.feedback_et_count);
        countView.setText(getResources().getString(R.string.feedback_tv_message_count));
        addressInput =  findViewById(R.id.feedback_et_address);

        imageDeleteView =  findViewById(R.id.feedback_tv_image_delete);
        imageDeleteView.setVisibility(View.GONE);
        imageDeleteView.setOnClickListener(this);

        imagePreview =  findViewById(R.id.feedback_iv);
        submitButton =  findViewById(R.id.feedback_btn_submit);
        addImageLayout =  findViewById(R.id.feedback_rl_addimage);
        addImageLayout.setClickable(true);
        addImageLabel =  findViewById(R.id.feedback_tv_addimage);

        feedbackListView =  findViewById(R.id.feedback_lv_message);

        sendingDialog = new ProgressDialog(this);
        sendingDialog.setTitle("");
        sendingDialog.setMessage(getResources().getString(R.string.feedback_sending));
        messageInput.addTextChangedListener(textWatcher);
        addImageLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        typeGroup =  findViewById(R.id.feedback_type_rg);
        issueButton =  findViewById(R.id.feedback_issue_rb);
        suggestionButton =  findViewById(R.id.feedback_suggestion_rb);

        feedbackItems = new ArrayList();
        currentFeedback = new FeedbackItem();
        historyList = new ArrayList();
        cachePrefs = getSharedPreferences("cache",Context.MODE_PRIVATE);
        cacheEditor = cachePrefs.edit();
        // Restores text cached by an earlier offline submit.
        messageInput.setText(cachePrefs.getString("content_cache",""));

        try{
            String type;
            Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            // The last account whose name matches the email pattern wins. An exception from the
            // account lookup is swallowed, leaving email as found so far.
            for (Account account : AccountManager.get(this).getAccounts()) {
                if (emailPattern.matcher(account.name).matches()) {
                    email = account.name;
                    type = account.type;
                }
            }
        }catch (Exception e){
        }

        if (null != email){
            addressInput.setText(email);
        }

        if ( null == cachedArray){
            cachedArray = new JSONArray();
        }

        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        currentFeedback.uid = SearchDataUtils.getUid();
        currentFeedback.phoneModel = Build.MODEL;
        currentFeedback.androidVersion = Build.VERSION.RELEASE;
        currentFeedback.country = telephonyManager.getNetworkCountryIso();
        currentFeedback.operator = telephonyManager.getNetworkOperatorName();
        String country = telephonyManager.getNetworkCountryIso()+" "+ telephonyManager.getNetworkOperatorName();
        currentFeedback.productName = productName;
        currentFeedback.productVersion = productVersion;
        currentFeedback.productVersionCode = productVersionCode;
        // When the lookup succeeds, package info overrides the version strings taken from the
        // intent.
        try {
            currentFeedback.productVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            currentFeedback.productVersionCode = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (handler == null){
            handler = new MainActivityHandler(MainActivity.this);
        }

        // The history thread starts before the adapter exists; both use the same historyList
        // instance.
        new ChatHistoryThread(this).start();

        messageAdapter = new MessageAdapter(MainActivity.this, historyList);
        feedbackListView.setAdapter(messageAdapter);
        feedbackListView.setOnTouchListener(new TouchReadListener(this));
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestStoragePermission() {
        try {
            // Only WRITE_EXTERNAL_STORAGE is checked. The dialog cannot be cancelled, so the allow
            // button is the only way to close it.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                builder.setMessage(R.string.feedback_request_permission_toast);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.feedback_allow, new PermissionClickListener(this));
                builder.create().show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean submitToServer(String params) throws IOException {
        // Sends params in the default charset; only a connect timeout is set here.
        URL url = new URL("http://" + getString(R.string.config_server_host) + ":8000/web_feedback_wallpaper/feedback/insertdb_back.php");
        HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        connection.setConnectTimeout(5000);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setRequestProperty("Charset", "utf-8");
        connection.connect();
        OutputStream paramsWriter = connection.getOutputStream();
        paramsWriter.write(params.getBytes());
        paramsWriter.flush();
        paramsWriter.close();
        int responseCode = connection.getResponseCode();
        String responseText = responseCode+"";
        connection.disconnect();
        // Returns true only for HTTP 200; other codes give false, and IO errors propagate to the
        // caller.
        return responseCode == 200;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            // Applies statusBarColor, which is 0 unless the launch intent supplied it.
            SearchDataUtils.setStatusBarColor(getWindow(),statusBarColor,actionBar.getDisplayOptions());
        }

        //加载ToolBar上的菜单项资源，可通过添加菜单项
        getMenuInflater().inflate(R.menu.feedback_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // The bitmap is checked first so an already recycled one is not recycled again. The lists
        // are then emptied before the activity goes away.
        if (attachedBitmap != null && !attachedBitmap.isRecycled()) {
            attachedBitmap.recycle();
            attachedBitmap = null;
        }

        if (historyList != null) {
            historyList.clear();
        }
        if (feedbackItems != null) {
            feedbackItems.clear();
        }

        pendingText = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }else if (item.getItemId() == R.id.action_help){
            startActivity(new Intent(MainActivity.this,FeedbackFAQActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int paramInt, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Toast toast;
        // Any request code other than 1 only shows a toast.
        if (paramInt != 1) {
            toast = Toast.makeText(getApplicationContext(), "It's a pity!", 1);
            toast.show();
        } else {
            // The broadcast goes out for request code 1 whatever the user chose.
            sendBroadcast(new Intent(getPackageName() + ".refreshwallpaper1"));
            // grantResults[0] == 0 is PERMISSION_GRANTED, and toast duration 1 is LENGTH_LONG. A
            // grant while offline still closes the activity, as does a refusal.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                if (!SearchDataUtils.isNetworkConnected(getApplicationContext())) {
                    toast = Toast.makeText(getApplicationContext(), R.string.feedback_fail_by_without_network, 1);
                    toast.show();
                    finish();
                }
            } else {
                toast = Toast.makeText(this, "Please allow permission for Feedback!", 1);
                toast.show();
                finish();
            }
        }
        super.onRequestPermissionsResult(paramInt, permissions, grantResults);
    }

    private ServiceConnection serviceConnection = new ServiceConnectionListener(this);

    @Override
    protected void onStart() {
        super.onStart();
        // BIND_AUTO_CREATE creates the service if needed and triggers its onBind, which starts the
        // periodic sync thread. The receiver listens for the service's update action.
        bindService(new Intent(this, GetFeedBackService.class), serviceConnection, BIND_AUTO_CREATE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(GetFeedBackService.updateAction);
        registerReceiver(refreshReceiver,filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // cachedArray is refreshed from historyList here, on the calling thread, before the save
        // thread starts.
        cachedArray = SearchDataUtils.toHistoryJsonArray(historyList);
        new Thread(new ChatSaveRunnable(this)).start();
        // Unbinding and unregistering mirror onStart. Each pair must stay balanced, because
        // unregistering a receiver that is not registered throws.
        unbindService(serviceConnection);
        unregisterReceiver(refreshReceiver);
    }

    /**
     * Built at construction, so the same instance is registered in onStart and unregistered in
     * onStop.
     */
    public BroadcastReceiver refreshReceiver = new FeedbackReceiver(this);

    private TextWatcher textWatcher = new InputTextWatcher(this);
}
