/*
 * Lists the entries kept by DBManager, lets the user act on them, and drops entries whose packages
 * are no longer installed. onCreate and onResume both reload the list from DBManager and fill each
 * entry map through loadBaseInfo with path, size, label and optionally an icon. They then hand the
 * same list to a new AppListAdapter. cureApp starts one activity per matching entry, using its
 * list position as the request code. onActivityResult then checks those positions against
 * PackageManager and deletes missing packages from the database and the list. Depending on whether
 * entries remain, it posts one of two notifications and sets a Constants result code.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.WellaVik.mVaccine.b2b2c.util.DBManager;
import com.WellaVik.mVaccine.b2b2c.util.Global;
import com.WellaVik.mVaccine.b2b2c.util.NotificationUtil;
import com.WellaVik.mVaccine.b2b2c.util.mVaccinePreferences;
import com.solrelia.smartmedic.core.Constants;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every entry in appList is a raw Map, and the same list object is handed to each AppListAdapter,
 * so keys added or removed here change what the list shows.
 */
public final class ResultLogActivity extends Activity {

    /**
     * Tag for the log output, which is only written when Global.debug is set.
     */
    static String TAG = "";
    public static final String EMPTY = "";
    /**
     * The two notification ids work as a pair: runStartNotification posts 12345 and cancels
     * 123456, and runResultLogNotification does the reverse, so after either call only one of them
     * is posted by this class.
     */
    static final int START_NOTIFICATION_ID = 12345;
    static final int RESULT_NOTIFICATION_ID = 123456;
    /**
     * Static, so it outlives a single activity instance and is only created by the first onCreate
     * in the process.
     */
    private static DBManager dbManager = null;
    /**
     * Rebuilt from the database in onCreate and onResume, and shrunk in place by onActivityResult.
     */
    ArrayList appList;
    AlertDialog dialog;
    private ListView listView;
    private Button cureButton;
    private Button closeButton;
    public static final int RESULT_CODE = 777;
    /**
     * -1 means no request is pending; after cureApp it holds the lowest matching list index, which
     * onActivityResult waits for.
     */
    int pendingPosition = -1;
    String source;
    NotificationManager notificationManager;
    /**
     * These launch options are read from the starting Intent in onCreate; most are only copied
     * unchanged into the Intent that runStartNotification builds.
     */
    private boolean keepAliveFlag;
    boolean cured;
    private boolean scanEnabled;
    private boolean showProgress;
    private boolean showResult;
    private boolean backgroundMode;
    private boolean updateRequested = false;
    private boolean extraScan = false;
    private boolean externalScan = false;
    private boolean toastEnabled;
    private boolean notificationEnabled;
    private boolean fullScan;
    private boolean ongoingNotification;
    private boolean detailMode;
    private boolean notificationSound = false;
    private boolean sendDelayedMessage = false;
    boolean silent;
    /**
     * List positions stored as decimal strings, added in descending order by cureApp and read back
     * in that order by onActivityResult.
     */
    ArrayList pendingIndexes;

    /**
     * Receives message 20, which runStartNotification sends two seconds late when
     * sendDelayedMessage is set.
     */
    Handler handler = new CallbackHandler(this);

    /**
     * Reads the launch options, loads and filters the stored entries, and wires the two buttons
     * and the list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id is looked up by name at runtime through getResourceId, which returns 0
        // when no resource of that name and type exists.
        setContentView(getResourceId(mVaccinePreferences.anyValidIdentifierName(""), mVaccinePreferences.anyValidIdentifierName("")));

        if (dbManager == null) {
            // The database helper is opened with version 1 and no cursor factory, and only when no
            // earlier instance has set it.
            dbManager = DBManager.getInstance(getApplicationContext(), mVaccinePreferences.anyValidIdentifierName(""), null, 1);
        }

        Intent intent = getIntent();
        source = intent.getStringExtra(mVaccinePreferences.anyValidIdentifierName(""));
        // The second argument is the default used when the launcher leaves the extra out; for
        // example silent defaults to true, so a back press closes without a dialog unless the
        // caller passes false.
        scanEnabled = intent.getBooleanExtra(mVaccinePreferences.anyValidIdentifierName(""), true);
        keepAliveFlag = intent.getBooleanExtra(mVaccinePreferences.anyValidIdentifierName(""), true);
        showResult = intent.getBooleanExtra(mVaccinePreferences.anyValidIdentifierName(""), true);
        showProgress = intent.getBooleanExtra(mVaccinePreferences.anyValidIdentifierName(""), true);
        detailMode = intent.getBooleanExtra(mVaccinePreferences.anyValidIdentifierName(""), false);
        fullScan = intent.getBooleanExtra(mVaccinePreferences.anyValidIdentifierName(""), false);
        toastEnabled = intent.getBooleanExtra(mVaccinePreferences.anyValidIdentifierName(""), false);
        notificationEnabled = intent.getBooleanExtra(mVaccinePreferences.anyValidIdentifierName(""), true);
        backgroundMode = intent.getBooleanExtra(mVaccinePreferences.anyValidIdentifierName(""), false);
        ongoingNotification = intent.getBooleanExtra(mVaccinePreferences.anyValidIdentifierName(""), false);
        updateRequested = intent.getBooleanExtra(mVaccinePreferences.anyValidIdentifierName(""), false);
        externalScan = intent.getBooleanExtra(mVaccinePreferences.anyValidIdentifierName(""), false);
        extraScan = intent.getBooleanExtra(mVaccinePreferences.anyValidIdentifierName(""), false);
        cured = intent.getBooleanExtra(mVaccinePreferences.anyValidIdentifierName(""), false);
        silent = intent.getBooleanExtra(mVaccinePreferences.anyValidIdentifierName(""), true);
        notificationSound = intent.getBooleanExtra(mVaccinePreferences.anyValidIdentifierName(""), false);
        sendDelayedMessage = intent.getBooleanExtra(mVaccinePreferences.anyValidIdentifierName(""), false);

        PackageManager pm = getApplicationContext().getPackageManager();
        // renewalVList takes the PackageManager and the stored list, and its result replaces
        // appList entirely.
        appList = dbManager.renewalVList(pm, dbManager.getVList());
        if (Global.debug) Log.d(TAG, mVaccinePreferences.anyValidIdentifierName("") + appList.size());
        // With nothing stored the activity reports EMPTY_VIRUS to its caller and closes.
        if (appList.size() < 1) {
            setResult(Constants.EMPTY_VIRUS);
            finish();
        }

        listView = (ListView) findViewById(android.R.id.list);
        // The count is taken before the filtering loop, so the title shows the stored total: with
        // 5 stored entries and 1 unreadable, the title uses 5 while the list shows 4.
        int count = appList.size();
        cureButton = (Button) findViewById(getResourceId(mVaccinePreferences.anyValidIdentifierName(""), mVaccinePreferences.anyValidIdentifierName("")));
        cureButton.setOnClickListener(new CureClickListener(this));
        closeButton = (Button) findViewById(getResourceId(mVaccinePreferences.anyValidIdentifierName(""), mVaccinePreferences.anyValidIdentifierName("")));
        closeButton.setOnClickListener(new CloseClickListener(this));

        if (appList != null) {
            for (int i = 0; i < appList.size(); i++) {
                // The size is checked on every pass, so removals can change the mode midway: with
                // 101 entries, a failing first entry drops the size to 100 and every later entry
                // gets its icon loaded.
                if (appList.size() > 100) {
                    if (!loadBaseInfo((Map) appList.get(i), false)) {
                        // Stepping i back after a removal makes the next pass look at the entry
                        // that shifted into the freed slot, so no entry is skipped.
                        appList.remove(i--);
                    }
                } else {
                    if (!loadBaseInfo((Map) appList.get(i), true)) {
                        appList.remove(i--);
                    }
                }
            }
            if (Global.debug) Log.d(TAG, mVaccinePreferences.anyValidIdentifierName("") + appList.size());
            AppListAdapter adapter = new AppListAdapter(this, this, getResourceId(mVaccinePreferences.anyValidIdentifierName(""), mVaccinePreferences.anyValidIdentifierName("")), appList);
            listView.setAdapter(adapter);
        }

        TextView title = (TextView) findViewById(getResourceId(mVaccinePreferences.anyValidIdentifierName(""), mVaccinePreferences.anyValidIdentifierName("")));
        // The title view is optional in the layout; when it is missing, only the text is skipped.
        if (title != null)
            title.setText(mVaccinePreferences.anyValidIdentifierName("") + count + getString(getResourceId(mVaccinePreferences.anyValidIdentifierName(""), mVaccinePreferences.anyValidIdentifierName(""))));
    }

    /**
     * Closes directly in silent mode with a result code, otherwise asks through the confirm
     * dialog.
     */
    public void onBackPressed() {

        // Tells the outside about the close before any dialog or result handling; broadcastStatus
        // itself also checks the source.
        if (Global.useBroadcast) {
            broadcastStatus(mVaccinePreferences.anyValidIdentifierName(""));
        }

        // Dismisses any earlier dialog so it does not outlive the activity or sit under the one
        // showIsCureDialog creates next.
        if (dialog != null) dialog.dismiss();

        if (silent) {
            // The result depends on the cured launch option: SCAN_STOP when it was set,
            // EXIST_VIRUS_CASE2 otherwise.
            if (cured) {
                setResult(Constants.SCAN_STOP);
            }
            else {
                setResult(Constants.EXIST_VIRUS_CASE2);
            }
            super.finish();
        } else {
            showIsCureDialog();
        }
    }

    /**
     * Starts one activity per entry whose looked-up value matches the fixed comparison, and
     * remembers which positions it sent.
     */
    void cureApp() {
        if (Global.debug) Log.d(TAG, mVaccinePreferences.anyValidIdentifierName(""));
        pendingPosition = -1;
        // Walking downward and overwriting leaves the lowest match: with matches at 4 and 2,
        // pendingPosition ends as 2.
        for (int i = appList.size() - 1; i >= 0; i--) {
            Map tempMap = (Map) appList.get(i);
            String packageName = (String) tempMap.get(mVaccinePreferences.anyValidIdentifierName(""));
            if (packageName.equals("")) {
                pendingPosition = i;
            }
        }
        pendingIndexes = new ArrayList();
        // Positions are recorded from high to low, so for matches at 4 and 2 pendingIndexes
        // becomes ["4", "2"]; onActivityResult relies on this order when it removes entries.
        for (int position = appList.size() - 1; position >= 0; position--) {
            Map tempMap = (Map) appList.get(position);
            String packageName = (String) tempMap.get(mVaccinePreferences.anyValidIdentifierName(""));
            if (packageName.equals("")) {
                String sourceDir = (String) tempMap.get(mVaccinePreferences.anyValidIdentifierName(""));
                if (Global.debug) Log.d("", mVaccinePreferences.anyValidIdentifierName("") + sourceDir);
                pendingIndexes.add(String.valueOf(position));

                Intent uninstallIntent = new Intent(mVaccinePreferences.anyValidIdentifierName(""));
                uninstallIntent.setData(Uri.parse(mVaccinePreferences.anyValidIdentifierName("") + sourceDir));
                // The list position doubles as the request code, which is how onActivityResult
                // matches its callback to pendingPosition.
                startActivityForResult(uninstallIntent, position);
            }
        }
    }

    /**
     * Fills the entry in place with source path, file size, label and, when asked, the icon;
     * returns false on any failure so onCreate can drop the entry.
     */
    boolean loadBaseInfo(Map tempMap, boolean installed_icon) {
        String packageName = (String) tempMap.get(mVaccinePreferences.anyValidIdentifierName(""));
        try {
            // getPackageInfo throws for a package that is not installed, and opening the source
            // path can fail too; both cases end in the catch and return false.
            ApplicationInfo appInfo = getPackageManager().getPackageInfo(packageName, 0).applicationInfo;
            FileInputStream fis = new FileInputStream(appInfo.sourceDir);
            FileChannel fc = fis.getChannel();
            // The channel size is the byte length of the package's source file, stored as a
            // decimal string.
            long fileSize = fc.size();
            tempMap.put(mVaccinePreferences.anyValidIdentifierName(""), appInfo.sourceDir);
            tempMap.put(mVaccinePreferences.anyValidIdentifierName(""), String.valueOf(fileSize));
            tempMap.put(mVaccinePreferences.anyValidIdentifierName(""), appInfo.loadLabel(getPackageManager()).toString());
            // Icons are only loaded when installed_icon is true, which the callers pass only for
            // lists of at most 100 entries.
            if (installed_icon) tempMap.put(mVaccinePreferences.anyValidIdentifierName(""), appInfo.loadIcon(getPackageManager()));
            fis.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Builds the confirm dialog from string resources and keeps it in the dialog field so back
     * press and onDestroy can dismiss it.
     */
    public void showIsCureDialog() {
        // Not cancelable, so only the positive or negative button, handled by CureConfirmListener
        // and CureCancelListener, closes it.
        dialog = new AlertDialog.Builder(this).setTitle("").setMessage(getString(getResourceId(mVaccinePreferences.anyValidIdentifierName(""), mVaccinePreferences.anyValidIdentifierName("")))).setCancelable(false).setPositiveButton(getString(getResourceId(mVaccinePreferences.anyValidIdentifierName(""), mVaccinePreferences.anyValidIdentifierName(""))), new CureConfirmListener(this)).setNegativeButton(getString(getResourceId(mVaccinePreferences.anyValidIdentifierName(""), mVaccinePreferences.anyValidIdentifierName(""))), new CureCancelListener(this)).create();
        // 다이얼로그 출력
        if (!isFinishing() && dialog != null) dialog.show();
    }

    /**
     * Item ids 10 and 11 are the two entries that onPrepareOptionsMenu adds.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 10:
                cureApp();
                return true;
            // Like a back press, but in silent mode the result is always EXIST_VIRUS_CASE2,
            // without looking at cured.
            case 11:
                if (silent) {
                    setResult(Constants.EXIST_VIRUS_CASE2);
                    finish();
                } else {
                    showIsCureDialog();
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Activity results arrive before onResume, so database deletions made in onActivityResult are
     * already reflected when the list is reloaded here.
     */
    protected void onResume() {
        if (Global.debug) Log.d(TAG, mVaccinePreferences.anyValidIdentifierName("") + appList);

        PackageManager pm = getApplicationContext().getPackageManager();
        appList = dbManager.renewalVList(pm, dbManager.getVList());
        if (Global.debug) Log.d(TAG, mVaccinePreferences.anyValidIdentifierName("") + appList.size());
        if (appList.size() < 1) {
            setResult(Constants.EMPTY_VIRUS);
            finish();
        }

        if (appList != null) {
            for (int i = 0; i < appList.size(); i++) {
                if (appList.size() > 100) {
                    // Unlike onCreate, entries that fail loadBaseInfo are kept here, just without
                    // the added fields.
                    loadBaseInfo((Map) appList.get(i), false);
                } else {
                    loadBaseInfo((Map) appList.get(i), true);
                }
            }
            AppListAdapter adapter = new AppListAdapter(this, this, getResourceId(mVaccinePreferences.anyValidIdentifierName(""), mVaccinePreferences.anyValidIdentifierName("")), appList);
            listView.setAdapter(adapter);
        }

        // The platform requires super.onResume to be called; here it runs only after the list has
        // been rebuilt.
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }

    /**
     * Acts only on the callback for pendingPosition, then rechecks every recorded position at
     * once.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Global.debug) Log.d(TAG, mVaccinePreferences.anyValidIdentifierName(""));
        // Results for other request codes, or arriving when pendingPosition is -1, are ignored.
        if (pendingPosition > -1 && pendingPosition == requestCode) {
            if (Global.debug) Log.d(TAG, mVaccinePreferences.anyValidIdentifierName("") + pendingPosition);
            if (Global.debug) Log.d(TAG, mVaccinePreferences.anyValidIdentifierName("") + requestCode);

            PackageManager pm = getPackageManager();
            for (int pending = 0; pending < pendingIndexes.size(); pending++) {
                int index = Integer.parseInt((String) pendingIndexes.get(pending));
                if (Global.debug) Log.d(TAG, mVaccinePreferences.anyValidIdentifierName("") + index);

                Map tempMap = (Map) appList.get(index);
                String packageName = (String) tempMap.get(mVaccinePreferences.anyValidIdentifierName(""));
                if (Global.debug) Log.d(TAG, mVaccinePreferences.anyValidIdentifierName("") + packageName);

                try {
                    PackageInfo pi = pm.getPackageInfo(packageName, 0);
                    // A null result is turned into an exception, so it takes the same removal path
                    // as a missing package.
                    if (pi == null) throw new Exception();

                    if (Global.useBroadcast) {
                        broadcastStatus(mVaccinePreferences.anyValidIdentifierName(""));
                    }
                }
                catch(Exception e) {
                    String appPackageName = (String) tempMap.get(mVaccinePreferences.anyValidIdentifierName(""));
                    // The entry leaves the database before it leaves the list, so the reload in
                    // onResume does not bring it back.
                    dbManager.deleteVList(appPackageName);
                    // Because indexes arrive high to low, removing 4 first leaves entry 2 at
                    // position 2 for the next pass.
                    appList.remove(index);

                    if (!silent) {
                        // When not silent, the entries are stripped by loadBaseInfo_noti and then
                        // refilled, so the rebuilt adapter shows fresh data.
                        for(int i=0;i<appList.size();i++) loadBaseInfo_noti((Map)appList.get(i));
                        for (int i = 0; i < appList.size(); i++) {
                            if (appList.size() > 100) {
                                loadBaseInfo((Map) appList.get(i), false);
                            } else {
                                loadBaseInfo((Map) appList.get(i), true);
                            }
                        }
                    }

                    if (Global.useBroadcast) {
                        broadcastStatus(mVaccinePreferences.anyValidIdentifierName(""));
                    }

                    // An empty list reports EXIST_VIRUS_CASE1 and closes the activity, while
                    // remaining entries keep it open with the result notification.
                    if (appList.size() < 1) {
                        setResult(Constants.EXIST_VIRUS_CASE1);
                        finish();
                        if (!silent) runStartNotification();
                        // For one fixed source value, the notification just posted is cancelled
                        // again.
                        if (mVaccinePreferences.anyValidIdentifierName("").equals(this.source)) {
                            this.notificationManager = (NotificationManager) this.getSystemService(mVaccinePreferences.anyValidIdentifierName(""));
                            this.notificationManager.cancel(START_NOTIFICATION_ID);
                        }
                    } else {
                        if (!silent) runResultLogNotification();
                        if (mVaccinePreferences.anyValidIdentifierName("").equals(this.source)) {
                            this.notificationManager = (NotificationManager) this.getSystemService(mVaccinePreferences.anyValidIdentifierName(""));
                            this.notificationManager.cancel(RESULT_NOTIFICATION_ID);
                        }
                    }

                    // A new adapter is set after each removal so the list view shows the shortened
                    // list.
                    AppListAdapter adapter = new AppListAdapter(this, this, getResourceId(mVaccinePreferences.anyValidIdentifierName(""), mVaccinePreferences.anyValidIdentifierName("")), appList);
                    listView.setAdapter(adapter);
                }
            }
        }
    }

    /**
     * Dismissing the dialog here keeps its window from outliving the activity.
     */
    protected void onDestroy() {
        if (dialog != null) dialog.dismiss();
        super.onDestroy();
    }

    /**
     * The menu is cleared and rebuilt each time it is prepared, so the items 10 and 11 in group 1
     * are never added twice.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.clear();
        menu.add(1, 10, 1, getString(getResourceId(mVaccinePreferences.anyValidIdentifierName(""), mVaccinePreferences.anyValidIdentifierName(""))));
        menu.add(1, 11, 1, getString(getResourceId(mVaccinePreferences.anyValidIdentifierName(""), mVaccinePreferences.anyValidIdentifierName(""))));
        return true;
    }

    protected void onStop() {
        super.onStop();
    }

    /**
     * Removes one key from the map in place and returns the same map, also when the removal
     * throws.
     */
    Map loadBaseInfo_noti(Map tempMap) {
        String packageName = (String) tempMap.get(mVaccinePreferences.anyValidIdentifierName(""));
        try {
            tempMap.remove(mVaccinePreferences.anyValidIdentifierName(""));
            return tempMap;
        } catch (Exception e) {
            e.printStackTrace();
            return tempMap;
        }
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Posts the start notification, whose tap opens BackgroundScanActivity with the current launch
     * options.
     */
    public void runStartNotification() {

        String contentTitle = getString(getResourceId(mVaccinePreferences.anyValidIdentifierName(""), mVaccinePreferences.anyValidIdentifierName("")));
        String contentText = getString(getResourceId(mVaccinePreferences.anyValidIdentifierName(""), mVaccinePreferences.anyValidIdentifierName("")));
        String tickerText = getString(getResourceId(mVaccinePreferences.anyValidIdentifierName(""), mVaccinePreferences.anyValidIdentifierName("")));

        // 알림창(노티피케이션) 클릭시 이동할 화면(클래스)
        Intent appIntent = new Intent(this, BackgroundScanActivity.class);
        // Forwards the source and most options unchanged, but always passes false for one extra.
        appIntent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), source);
        appIntent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), false);
        appIntent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), scanEnabled);
        appIntent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), keepAliveFlag);
        appIntent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), showResult);
        appIntent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), showProgress);
        appIntent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), toastEnabled);
        appIntent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), detailMode);
        appIntent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), fullScan);
        appIntent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), notificationEnabled);
        appIntent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), ongoingNotification);
        appIntent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), backgroundMode);
        appIntent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), externalScan);
        appIntent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), extraScan);
        // These flags let the activity start from a non-activity context and reuse or clear an
        // existing instance on top.
        appIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        appIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Resource name chosen by platform version
        String iconName = mVaccinePreferences.anyValidIdentifierName("");
        // API 21 and above use a different icon resource name, looked up from the same resource
        // type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            iconName = mVaccinePreferences.anyValidIdentifierName("");
        }

        // With request code 0 and flags 0, an existing PendingIntent for an equal Intent is
        // returned as is, and extras are not part of that comparison, so the earlier extras can
        // remain.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, appIntent, 0);
        Notification n = NotificationUtil.createNotification(
                getApplicationContext(),
                pendingIntent,
                contentText,
                contentTitle,
                tickerText,
                getResourceId(mVaccinePreferences.anyValidIdentifierName(""), iconName),
                notificationSound,
                ongoingNotification);

        this.notificationManager = (NotificationManager) this.getSystemService(mVaccinePreferences.anyValidIdentifierName(""));
        // Posts the start notification and removes the result notification, so the two are not
        // shown together.
        this.notificationManager.notify(START_NOTIFICATION_ID, n);

        this.notificationManager.cancel(RESULT_NOTIFICATION_ID);
        // Sends message 20 to the handler two seconds later, only when the launcher asked for it.
        if (sendDelayedMessage) {
            handler.sendEmptyMessageDelayed(20, 2000);
        }
    }

    /**
     * Posts the result notification, whose tap reopens this activity with only the source and one
     * false flag.
     */
    public void runResultLogNotification() {
        String contentTitle = getString(getResourceId(mVaccinePreferences.anyValidIdentifierName(""), mVaccinePreferences.anyValidIdentifierName("")));
        String contentText = getString(getResourceId(mVaccinePreferences.anyValidIdentifierName(""), mVaccinePreferences.anyValidIdentifierName("")));
        String tickerText = getString(getResourceId(mVaccinePreferences.anyValidIdentifierName(""), mVaccinePreferences.anyValidIdentifierName("")));

        // 알림창(노티피케이션) 클릭시 이동할 화면(클래스)
        Intent appIntent = new Intent(this, ResultLogActivity.class);
        if (appList != null) {
            for (int i = 0; i < appList.size(); i++) {
                // Strips one key from every shared entry map before the notification is built,
                // which also changes the data the current adapter shows.
                loadBaseInfo_noti((Map) appList.get(i));
            }
        }
        appIntent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), source);
        appIntent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), false);
        appIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        appIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Resource name chosen by platform version
        String iconName = mVaccinePreferences.anyValidIdentifierName("");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            iconName = mVaccinePreferences.anyValidIdentifierName("");
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, appIntent, 0);
        Notification n = NotificationUtil.createNotification(
                getApplicationContext(),
                pendingIntent,
                contentText,
                contentTitle,
                tickerText,
                getResourceId(mVaccinePreferences.anyValidIdentifierName(""), iconName),
                notificationSound,
                ongoingNotification);

        // The start notification is cancelled before the result one is posted, the reverse of
        // runStartNotification.
        this.notificationManager = (NotificationManager) this.getSystemService(mVaccinePreferences.anyValidIdentifierName(""));
        this.notificationManager.cancel(START_NOTIFICATION_ID);
        this.notificationManager.notify(RESULT_NOTIFICATION_ID, n);
    }

    final void broadcastStatus(String status) {
        // Sends nothing unless the source matches a fixed value and Global.useBroadcast is set;
        // the status goes out as a single extra.
        if (source.equals(mVaccinePreferences.anyValidIdentifierName("")) && Global.useBroadcast) {
            final Intent intent = new Intent();
            intent.setAction("");
            intent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), status);
            sendBroadcast(intent);
        }
    }

    /**
     * Scans every installed package for one whose source path equals fileName, returning the first
     * match or the initial empty value when none matches.
     */
    public String getPackageName(String fileName) {
        String packageName = "";
        PackageManager pm = getPackageManager();
        List<PackageInfo> infoList = pm.getInstalledPackages(0);
        for (int i = 0; i < infoList.size(); i++) {
            PackageInfo packageInfo = infoList.get(i);
            if (fileName.equals(packageInfo.applicationInfo.sourceDir)) {
                packageName = packageInfo.packageName;
                break;
            }
        }
        return packageName;
    }

    public int getResourceId(String type, String resName) {
        // The no-argument overload returns this app's own package, so resources are always looked
        // up in this app.
        String packageName = getPackageName();
        // getIdentifier returns 0 when no resource of that name and type exists.
        return getResources().getIdentifier(resName, type, packageName);
    }

    public static Drawable loadDrawable(Class<?> c, String image) {
        // Reads an image from the class path under a fixed prefix; the stream is closed right
        // after decoding, since the drawable no longer needs it.
        InputStream inputStream = c.getResourceAsStream(mVaccinePreferences.anyValidIdentifierName("") + image);
        BitmapDrawable bitmap = new BitmapDrawable(inputStream);
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
