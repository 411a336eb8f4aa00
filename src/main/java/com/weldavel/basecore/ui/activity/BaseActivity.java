/*
 * Provides a base activity that subclasses extend for a checked layout id, optional
 * swipe-to-go-back, runtime-permission, storage-access and APK-install requests, toasts callable
 * from any thread, and screen helpers. Each asynchronous request keeps one pending callback in a
 * field and starts a system prompt or picker. onRequestPermissionsResult or onActivityResult
 * completes it later, dispatching on the request codes declared here. Swipe support wraps the
 * window content in a SwipeBackLayout and moves this activity's content in onScrollParent and
 * notifySettle. While paused, the activity is registered with SwipeActivityManager, and it is
 * removed again on resume. Starting activities and finishing may also apply a window transition
 * chosen from MethodInvokeUtils values.
 */
package com.weldavel.basecore.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.weldavel.basecore.Consts;
import com.weldavel.basecore.R;
import com.weldavel.basecore.storage.FileUtils;
import com.weldavel.basecore.storage.SDCardUtils;
import com.weldavel.basecore.ui.dialog.WritePermissionDialog;
import com.weldavel.basecore.ui.swipe.SwipeActivityManager;
import com.weldavel.basecore.ui.swipe.SwipeBackLayout;
import com.weldavel.basecore.util.AndroidVersionUtils;
import com.weldavel.basecore.util.AnimatorUtils;
import com.weldavel.basecore.util.ColorUtil;
import com.weldavel.basecore.util.MethodInvokeUtils;
import com.weldavel.basecore.util.OtherUtils;
import com.weldavel.basecore.util.PackageUtils;
import com.weldavel.basecore.util.ScreenUtils;
import com.weldavel.basecore.util.SharedPreferencesUtils;
import com.weldavel.basecore.util.StringUtils;
import com.weldavel.basecore.util.SupportSwipeModeUtils;
import com.weldavel.basecore.util.TextUtils;
import com.weldavel.log.DefaultLogger;
import com.weldavel.log.ILogger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Objects;

public abstract class BaseActivity extends AppCompatActivity implements SwipeActivityManager.SwipeListener, SwipeBackLayout.OnSwipeGestureDelegate {
    /**
     * Shared by every instance; each log call in this class also passes the "baseCore" tag.
     */
    private static ILogger sLogger = DefaultLogger.getLog("baseCore");

    /**
     * Request code used by handlePermission; onRequestPermissionsResult reports to the pending
     * callback only for this code.
     */
    private static int GENERIC_PERM_HANDLER = 100;
    /**
     * onActivityResult here consumes request codes 1 to 3. A subclass that uses the same values
     * for its own requests will also trigger the install or storage branches.
     */
    public static final int GET_UNKNOWN_APP_SOURCES = 1;
    public static final int OPEN_DOCUMENT_TREE = 2;
    public static final int OPEN_DOCUMENT_TREE_OTG = 3;

    /**
     * Set in onDestroy and reset in onCreate; isDestroyed combines it with the platform flag on
     * Android 4.2 and above.
     */
    private boolean mDestroyed = false;

    /**
     * Only one pending callback of each kind is kept, so starting a new request of the same kind
     * replaces the earlier one.
     */
    private RequestPermissionsCallback mActionOnPermission;
    private RequestSAFPermissionCallback mRequestSAFPermissionCallback;
    private RequestOTGPermissionCallback mRequestOTGPermissionCallback;
    /**
     * APK path remembered while the unknown-sources settings screen is open, read back when
     * GET_UNKNOWN_APP_SOURCES returns RESULT_OK.
     */
    private String mFilePath;
    /**
     * Created on first use by registerReceiver(String[]) and unregistered in onDestroy.
     */
    private InternalReceiver internalReceiver;
    /**
     * Refers to this activity between onCreate and onDestroy and is null outside that span.
     * handleOTGPermission without a path and the OTG result branch read it.
     */
    protected Context context = null;
    /**
     * True from the moment handlePermission asks the system until onRequestPermissionsResult runs.
     */
    protected boolean isAskingPermissions = false;
    /**
     * Stays null unless onActivityCreate installed swipe support, so the lifecycle and key
     * handlers check it before use.
     */
    public SwipeBackLayout mSwipeBackLayout;
    /**
     * A single Toast reused by showToast, so a new message replaces the text of the current one
     * instead of queueing another.
     */
    private Toast mToast;

    /**
     * Tracks whether a swipe drag is in progress: onDragging sets it, and onCancel and onSwipeBack
     * clear it.
     */
    private boolean mOnDragging;

    /**
     * Must return a non-zero layout resource id, otherwise onCreate throws
     * IllegalArgumentException.
     */
    protected abstract int getLayoutId();

    /**
     * Hook run first in onCreate, before the Oreo orientation handling and before super.onCreate
     * has run.
     */
    protected void onBeforeInCreate() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onBeforeInCreate();
        // Android 8.0 rejects a fixed orientation for translucent or floating activities. On API
        // 26 only, the declared orientation is therefore reset through reflection before
        // super.onCreate runs.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            boolean result = fixOrientation();
            sLogger.info("baseCore", "onCreate fixOrientation when Oreo, result = " + result);
        }
        super.onCreate(savedInstanceState);
        // Only checks the id; the layout itself is not inflated here.
        if (getLayoutId() == 0) {
            throw new IllegalArgumentException("控件布局文件不能为空");
        }
        mDestroyed = false;
        context = this;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            sLogger.info("baseCore", "avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Reads the hidden window styleable array and calls the hidden
     * ActivityInfo.isTranslucentOrFloating through reflection. Any lookup or invocation failure is
     * printed and reported as false, so the Oreo handling is skipped where those internals differ.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            Class<?> styleableClass = Class.forName("com.android.internal.R$styleable");
            Field windowField = styleableClass.getField("Window");
            int[] windowStyleable = (int[]) windowField.get(null);
            final TypedArray ta = obtainStyledAttributes(windowStyleable);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
            ta.recycle();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return isTranslucentOrFloating;
    }

    /**
     * Overwrites screenOrientation in the activity's private ActivityInfo with unspecified;
     * returns false if the field cannot be reached.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo ao = (ActivityInfo) field.get(this);
            ao.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
    /**
     * Per-subclass switch for swipe-back. It is combined with the global setting in isSupportSwipe
     * and on its own gates the swipe notification in finish.
     */
    protected boolean isEnableSwipe() {
        return true;
    }

    /**
     * Must be called once the window decor has a content child, because the decor's first child is
     * moved into the swipe layout. Returns false and changes nothing when swipe is not supported.
     */
    public boolean onActivityCreate() {
        if (isSupportSwipe()) {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            mSwipeBackLayout = (SwipeBackLayout) LayoutInflater.from(this).inflate(R.layout.swipeback_layout, decorView, false);
            mSwipeBackLayout.init();
            // Window, decor and content backgrounds are made transparent so that whatever lies
            // beneath this window shows through while the content is dragged aside.
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            getWindow().getDecorView().setBackgroundDrawable(null);

            // The decor's first child is detached and placed inside the SwipeBackLayout, which is
            // then added to the decor in its place.
            ViewGroup decorChild = (ViewGroup) decorView.getChildAt(0);
            decorChild.setBackgroundResource(R.drawable.transparent);
            decorView.removeView(decorChild);
            mSwipeBackLayout.addView(decorChild);
            mSwipeBackLayout.setContentView(decorChild);
            decorView.addView(mSwipeBackLayout);
            mSwipeBackLayout.setSwipeGestureDelegate(this);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Both the global swipe mode and this activity's isEnableSwipe must be true.
     */
    private boolean isSupportSwipe() {
        return SupportSwipeModeUtils.isEnable() && isEnableSwipe();
    }

    @Override
    protected void onPause() {
        // Gestures are turned off while paused. A paused activity that is not finishing registers
        // with SwipeActivityManager as a swipe listener, and onResume removes it again.
        super.onPause();
        if (mSwipeBackLayout != null) {
            mSwipeBackLayout.setEnableGesture(false);
        }
        if (!isFinishing()) {
            SwipeActivityManager.pushCallback(this);
        }
    }

    /**
     * 刘海屏适配，Android 9.0 及以上生效
     */
    protected void checkNotchSupport() {
        if (AndroidVersionUtils.isAndroid9_0Plus()) {
            int notchSupportType;
            // With the notch preference on, content extends into the cutout on short edges and the
            // window draws the system bar backgrounds itself. With it off, content is kept out of
            // the cutout.
            if (SharedPreferencesUtils.getShowNotch(this))
                notchSupportType = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            else
                notchSupportType = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;

            getWindow().getAttributes().layoutInDisplayCutoutMode = notchSupportType;

            if (SharedPreferencesUtils.getShowNotch(this))
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /**
     * 隐藏系统栏
     *
     * @param hideActivityBar 是否同时隐藏 ActionBar
     */
    protected void hideSystemUI(boolean hideActivityBar) {
        if (hideActivityBar) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }

        // Non-sticky immersive mode: bars are hidden until the user swipes from an edge. The
        // LAYOUT_* flags let content lay out as if the bars were absent, so it does not resize.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LOW_PROFILE |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /**
     * 显示系统栏
     *
     * @param showActivityBar 是否同时显示 ActionBar
     */
    protected void showSystemUI(boolean showActivityBar) {
        if (showActivityBar) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().show();
            }
        }

        // Keeps the same three LAYOUT_* flags as hideSystemUI, so the bars reappear over the
        // content without the layout changing size.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    /**
     * 更新状态栏颜色
     *
     * @param color 更新颜色
     */
    protected void updateStatusbarColor(int color) {
        // The status bar gets a darker shade of the given color; below Android 5.0 the call does
        // nothing.
        if (AndroidVersionUtils.isAndroid5_0Plus()) {
            getWindow().setStatusBarColor(ColorUtil.darken(color));
        }
    }

    /**
     * 是否存在导航栏
     *
     * @return true 存在，false 不存在
     */
    protected boolean hasNavBar() {
        // Compares the real screen size with the size available to the app, and any positive gap
        // in either dimension counts as a navigation bar. Example: real 1080x2340 against
        // 1080x2214 leaves a height gap of 126 pixels, so the result is true.
        DisplayMetrics realMetrics = ScreenUtils.getRealDisplayMetrics(this);
        DisplayMetrics metrics = ScreenUtils.getDisplayMetrics(this);

        int navigationMenuWidth = realMetrics.widthPixels - metrics.widthPixels;
        int navigationMenuHeight = realMetrics.heightPixels - metrics.heightPixels;

        if (navigationMenuWidth > 0 || navigationMenuHeight > 0) {
            return true;
        }

        return false;
    }

    @Override
    protected void onResume() {
        // Reverses onPause: removes this activity from SwipeActivityManager's listeners,
        // re-enables gestures and clears the layout's scrolling flag.
        super.onResume();
        SwipeActivityManager.popCallback(this);
        if (mSwipeBackLayout != null) {
            mSwipeBackLayout.setEnableGesture(true);
            mSwipeBackLayout.mScrolling = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Pending storage callbacks and the context reference are dropped so they are not invoked
        // or held after destruction. The receiver from registerReceiver(String[]) is unregistered
        // here.
        super.onDestroy();
        mDestroyed = true;
        mRequestSAFPermissionCallback = null;
        mRequestOTGPermissionCallback = null;

        context = null;

        if (internalReceiver != null)
            unregisterReceiver(internalReceiver);
    }

    /**
     * type is one of the Consts.PERMISSION_* ids mapped by getPermissionString.
     */
    protected boolean hasPermission(int type) {
        return ContextCompat.checkSelfPermission(this, getPermissionString(type)) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * If the permission is already granted, the callback runs synchronously. Otherwise it is kept
     * until onRequestPermissionsResult. Clearing the old callback first means an earlier pending
     * request loses its callback.
     */
    protected void handlePermission(int type, RequestPermissionsCallback requestPermissionsCallback) {
        mActionOnPermission = null;
        if (hasPermission(type)) {
            requestPermissionsCallback.onResult(true);
        } else {
            isAskingPermissions = true;
            mActionOnPermission = requestPermissionsCallback;
            ActivityCompat.requestPermissions(this, new String[]{getPermissionString(type)}, GENERIC_PERM_HANDLER);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The platform delivers an empty grantResults array when a request is interrupted, and
        // that case is reported as denied. Only the first result is checked, matching the single
        // permission requested.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        isAskingPermissions = false;
        if (requestCode == GENERIC_PERM_HANDLER && grantResults.length > 0) {
            if (mActionOnPermission != null)
                mActionOnPermission.onResult(grantResults[0] == PackageManager.PERMISSION_GRANTED);
        } else if (requestCode == GENERIC_PERM_HANDLER) {
            if (mActionOnPermission != null)
                mActionOnPermission.onResult(false);
        }
    }

    protected void hideKeyboard() {
        // With no focused view, a new unattached View is used so the hide call still has a view to
        // take a window token from.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = getCurrentFocus();
        if (currentFocus == null)
            currentFocus = new View(this);
        inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        // The soft-input mode is also set to always hidden, so the keyboard is not shown again
        // when the window regains focus.
        Objects.requireNonNull(getWindow(), "getWindow").setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        if (currentFocus != null)
            currentFocus.clearFocus();
    }

    protected void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    protected void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Hook for broadcasts received by the internal receiver; it only sees intents whose action is
     * non-null.
     */
    protected void handleReceiver(Context context, Intent intent) {

    }

    /**
     * A null array registers nothing. The same receiver instance is reused for every call, and
     * onDestroy unregisters it once.
     */
    protected final void registerReceiver(String[] actions) {
        if (actions == null)
            return;

        IntentFilter intentFilter = new IntentFilter();

        for (String action : actions)
            intentFilter.addAction(action);

        if (internalReceiver == null)
            internalReceiver = new InternalReceiver();

        registerReceiver(internalReceiver, intentFilter);
    }

    @Override
    public boolean isDestroyed() {
        // From Android 4.2 the platform flag is also consulted; before that only the flag set in
        // onDestroy counts.
        if (AndroidVersionUtils.isJellyBeanMr1Plus()) {
            return mDestroyed || super.isDestroyed();
        } else {
            return mDestroyed;
        }
    }

    /**
     * Each toast overload calls showToast directly on the main thread and posts it with
     * runOnUiThread from other threads, so it can be called from background work.
     */
    public final void toast(final String msg, final int length) {
        if (OtherUtils.isOnMainThread()) {
            showToast(msg, length);
        } else {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(msg, length);
                }
            });
        }
    }

    public final void toast(final String msg) {
        if (OtherUtils.isOnMainThread()) {
            showToast(msg, Toast.LENGTH_SHORT);
        } else {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(msg, Toast.LENGTH_SHORT);
                }
            });
        }
    }

    public final void toast(final int msgRes, final int length) {
        if (OtherUtils.isOnMainThread()) {
            showToast(msgRes, length);
        } else {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(msgRes, length);
                }
            });
        }
    }

    public final void toast(final int msgRes) {
        if (OtherUtils.isOnMainThread()) {
            showToast(msgRes, Toast.LENGTH_SHORT);
        } else {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(msgRes, Toast.LENGTH_SHORT);
                }
            });
        }
    }

    /**
     * The resource is resolved through the application context, and nothing is shown once the
     * activity counts as destroyed.
     */
    private final void showToast(int msgRes, int length) {
        if (!isActivityDestroyed()) {
            String msg = this.getApplicationContext().getString(msgRes);
            showToast(msg, length);
        }
    }

    /**
     * The first call creates the Toast with the application context. Later calls update duration
     * and text on the same instance and show it again.
     */
    private final void showToast(String msg, int length) {
        if (!isActivityDestroyed()) {
            if (mToast == null)
                mToast = Toast.makeText(this.getApplicationContext(), msg, length);
            else {
                mToast.setDuration(length);
                mToast.setText(msg);
            }
            mToast.show();
        }
    }

    /**
     * Below Android 4.2 this returns false, so toasts are not suppressed there.
     */
    protected boolean isActivityDestroyed() {
        return AndroidVersionUtils.isJellyBeanMr1Plus() && isDestroyed();
    }

    /**
     * On Android 8.0 and above, installs at once if the app may request installs. Otherwise it
     * asks for REQUEST_INSTALL_PACKAGES, and if installs are still not allowed it stores the path
     * and opens the unknown-sources settings for getPackageNameOfInstallFile. That screen's
     * outcome arrives in onActivityResult under GET_UNKNOWN_APP_SOURCES. Older versions install
     * directly.
     */
    protected void requestInstallApk(final String filePath) {
        if (AndroidVersionUtils.isAndroid8_0Plus()) {
            if (getPackageManager().canRequestPackageInstalls()) {
                installApk(filePath);
            } else {
                handlePermission(Consts.PERMISSION_REQUEST_INSTALL_PACKAGES, new RequestPermissionsCallback() {
                    @Override
                    public void onResult(boolean result) {
                        // 声明了安装权限即视为授予，是否允许安装仍以canRequestPackageInstalls为准
                        if (result && getPackageManager().canRequestPackageInstalls()) {
                            installApk(filePath);
                        } else {
                            mFilePath = filePath;
                            Uri packageUri = Uri.parse("package:" + getPackageNameOfInstallFile());
                            Intent unknownSourceIntent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                            startActivityForResult(unknownSourceIntent, GET_UNKNOWN_APP_SOURCES);
                        }
                    }
                });
            }
        } else {
            installApk(filePath);
        }
    }

    /**
     * Hook called when the unknown-sources settings screen returns without RESULT_OK.
     */
    protected void requestInstallApkFailed() {

    }

    /**
     * Package whose unknown-sources setting is opened; defaults to this app.
     */
    protected String getPackageNameOfInstallFile() {
        return getPackageName();
    }


    /**
     * Shows the write-permission dialog only when the path is on the SD card and no usable SD tree
     * URI is stored, and reports whether it did. Confirming launches the folder picker; declining
     * reports false to the pending SAF callback and clears it.
     */
    private final boolean isShowingSAFDialog(final String path, String treeuri, final int requestCode) {
        boolean isSDPath = SDCardUtils.isPathOnSD(this, path);
        boolean isProperTreeUri = FileUtils.hasProperStoredTreeUri(this, false);

        if (isSDPath && (TextUtils.isEmpty(treeuri) || !isProperTreeUri)) {
            // The dialog is posted to the UI thread, so callers may be on any thread.
            // handleSAFDialog stores the callback after this returns, which is before any user
            // choice can reach it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new WritePermissionDialog(BaseActivity.this, false, new WritePermissionDialog.IRequestWritePermissionDialogCallback() {
                        @Override
                        public void isConfirmed(boolean confirmed) {
                            if (confirmed) {
                                requestSDCardWritePermission(requestCode);
                            } else {
                                if (mRequestSAFPermissionCallback != null)
                                    mRequestSAFPermissionCallback.onResult(false);

                                mRequestSAFPermissionCallback = null;
                            }
                        }
                    }).show();
                }
            });

            return true;
        }

        return false;
    }

    /**
     * Same flow as isShowingSAFDialog, using the OTG path check, the OTG tree URI and the OTG
     * callback.
     */
    private final boolean isShowingOTGDialog(final String path, String treeuri, final int requestCode) {
        boolean isOTGPath = FileUtils.isPathOnOTG(this, path);
        boolean isProperTreeUri = FileUtils.hasProperStoredTreeUri(this, true);

        if (isOTGPath && (TextUtils.isEmpty(treeuri) || !isProperTreeUri)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new WritePermissionDialog(BaseActivity.this, true, new WritePermissionDialog.IRequestWritePermissionDialogCallback() {
                        @Override
                        public void isConfirmed(boolean confirmed) {
                            if (confirmed) {
                                requestOTGWritePermission(requestCode);
                            } else {
                                if (mRequestOTGPermissionCallback != null)
                                    mRequestOTGPermissionCallback.onResult(false);

                                mRequestOTGPermissionCallback = null;
                            }
                        }
                    }).show();
                }
            });

            return true;
        }

        return false;
    }

    /**
     * If nothing handles the plain tree intent, it retries with a wildcard type. If it is still
     * unresolved, an error toast is shown and the pending callback is left untouched.
     */
    private void requestOTGWritePermission(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            intent.setType("*/*");
        }

        if (intent.resolveActivity(getPackageManager()) != null)
            startActivityForResult(intent, requestCode);
        else
            toast(R.string.unknown_error_occurred);
    }

    private final void requestSDCardWritePermission(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // Extra asking the document picker to list advanced storage roots, where the SD card
        // appears.
        intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
        if (intent.resolveActivity(getPackageManager()) == null) {
            intent.setType("*/*");
        }

        if (intent.resolveActivity(getPackageManager()) != null)
            startActivityForResult(intent, requestCode);
        else
            toast(R.string.unknown_error_occurred);
    }

    /**
     * Returns true when the dialog was shown and the result will arrive later. Returns false after
     * calling the callback with true at once when no dialog is needed; a null callback is allowed.
     */
    protected boolean handleSAFDialog(final String path, final RequestSAFPermissionCallback requestSAFPermissionCallback) {
        boolean isShowing = isShowingSAFDialog(path, SharedPreferencesUtils.getTreeUri(this), OPEN_DOCUMENT_TREE);

        if (isShowing) {
            mRequestSAFPermissionCallback = requestSAFPermissionCallback;
            return true;
        } else {
            if (requestSAFPermissionCallback != null)
                requestSAFPermissionCallback.onResult(true);

            return false;
        }
    }

    /**
     * Uses the SD card path saved in preferences.
     */
    protected boolean handleSAFDialog(final RequestSAFPermissionCallback requestSAFPermissionCallback) {
        return handleSAFDialog(SharedPreferencesUtils.getSdCardPath(this), requestSAFPermissionCallback);
    }

    /**
     * OTG counterpart of handleSAFDialog, with the same return values and callback timing.
     */
    protected boolean handleOTGPermission(final String path, final RequestOTGPermissionCallback requestOTGPermissionCallback) {
        boolean isOTG = isShowingOTGDialog(path, SharedPreferencesUtils.getOTGTreeUri(this), OPEN_DOCUMENT_TREE_OTG);

        if (isOTG) {
            mRequestOTGPermissionCallback = requestOTGPermissionCallback;
            return true;
        } else {
            if (requestOTGPermissionCallback != null)
                requestOTGPermissionCallback.onResult(true);

            return false;
        }
    }

    protected boolean handleOTGPermission(final RequestOTGPermissionCallback requestOTGPermissionCallback) {
        // Reads the saved OTG path through the context field, so it must be called between
        // onCreate and onDestroy.
        return handleOTGPermission(SharedPreferencesUtils.getOTGPath(context), requestOTGPermissionCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        // Cancelled or empty picker results fall through every branch without calling the pending
        // storage callback.
        if (requestCode == GET_UNKNOWN_APP_SOURCES) {
            if (resultCode == Activity.RESULT_OK) {
                installApk(mFilePath);
            } else {
                requestInstallApkFailed();
            }
        } else if (requestCode == OPEN_DOCUMENT_TREE) {
            if (resultCode == Activity.RESULT_OK && resultData != null) {
                if (FileUtils.isProperSDFolder(resultData.getData())) {
                    // The chosen SD root must differ from the folder already saved as the OTG
                    // root. If it matches, the callback gets false but stays stored.
                    if (android.text.TextUtils.equals(resultData.getDataString(), SharedPreferencesUtils.getOTGTreeUri(this))) {
                        if (mRequestSAFPermissionCallback != null)
                            mRequestSAFPermissionCallback.onResult(false);

                        toast(R.string.sd_card_otg_same);
                        return;
                    }

                    // On success the tree URI is saved and granted, then the callback is told true
                    // and cleared.
                    saveTreeUri(resultData);
                    if (mRequestSAFPermissionCallback != null) {
                        mRequestSAFPermissionCallback.onResult(true);
                    }

                    mRequestSAFPermissionCallback = null;
                } else {
                    // A folder that is not an SD root shows a warning and reopens the picker,
                    // without the advanced-roots extra, under the same request code. The next
                    // choice comes back to this branch while the callback stays pending.
                    toast(R.string.wrong_root_selected);
                    Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    startActivityForResult(i, requestCode);
                }
            }
        } else if (requestCode == OPEN_DOCUMENT_TREE_OTG) {
            if (resultCode == Activity.RESULT_OK && resultData != null) {
                if (FileUtils.isProperOTGFolder(resultData.getData())) {
                    if (android.text.TextUtils.equals(resultData.getDataString(), SharedPreferencesUtils.getTreeUri(this))) {
                        if (mRequestOTGPermissionCallback != null)
                            mRequestOTGPermissionCallback.onResult(false);

                        toast(R.string.sd_card_otg_same);
                        return;
                    }

                    SharedPreferencesUtils.saveOTGTreeUri(this, resultData.getDataString());
                    // The partition name is taken from the just-saved OTG tree URI by removing a
                    // trailing encoded colon and keeping the text after the last slash. The OTG
                    // path is then "/storage/" plus that name.
                    SharedPreferencesUtils.saveOTGPartition(this, StringUtils.substringAfterLast(StringUtils.removeSuffix(SharedPreferencesUtils.getOTGTreeUri(this), "%3A"), '/'));
                    SharedPreferencesUtils.saveOTGPath(this, "/storage/" + SharedPreferencesUtils.getOTGPartition(context));
                    getApplicationContext().getContentResolver().takePersistableUriPermission(resultData.getData(), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    if (mRequestOTGPermissionCallback != null)
                        mRequestOTGPermissionCallback.onResult(true);

                    mRequestOTGPermissionCallback = null;
                } else {
                    toast(R.string.wrong_root_selected_otg);
                    Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    startActivityForResult(i, requestCode);
                }
            }
        }
    }

    /**
     * resultData must carry a URI. The read and write grant is taken as persistable, so it
     * survives restarts of the app and device.
     */
    private void saveTreeUri(Intent resultData) {
        Uri treeUri = resultData.getData();
        SharedPreferencesUtils.saveTreeUri(this, treeUri.toString());

        getApplicationContext().getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    /**
     * installedComplete runs right after PackageUtils.installApk returns.
     */
    private void installApk(String filePath) {
        PackageUtils.installApk(filePath, this);
        installedComplete();
    }

    protected void installedComplete() {
    }

    /**
     * Returns false unless a subclass overrides it.
     */
    @Override
    public boolean isEnableGesture() {
        return false;
    }

    @Override
    public void onScrollParent(float moveRatio) {
        long duration = 240;
        sLogger.debug("baseCore", "on swipe " + moveRatio + " ," + "duration " + duration);

        // The decor's first child is animated when present; otherwise the decor itself.
        View decorView = getWindow().getDecorView();
        if(decorView instanceof ViewGroup) {
            ViewGroup decorViewGroup = (ViewGroup) decorView;
            if(decorViewGroup.getChildCount() > 0) {
                decorView = decorViewGroup.getChildAt(0);
            }
        }

        if (Float.compare(1.0f, moveRatio) <= 0) {
            AnimatorUtils.startViewAnimation(decorView, 0.0f);
        } else {
            AnimatorUtils.startViewAnimation(decorView, decorView.getWidth() * -1.0f / 4.0f * (1.0f - moveRatio));
        }
    }

    @Override
    public void notifySettle(boolean success, int velocity) {
        sLogger.debug("baseCore", "on settle " + success + ", speed " + velocity);
        View decorView = getWindow().getDecorView();
        if(decorView instanceof ViewGroup) {
            ViewGroup decorViewGroup = (ViewGroup) decorView;
            if(decorViewGroup.getChildCount() > 0) {
                decorView = decorViewGroup.getChildAt(0);
            }
        }

        long duration = 240;
        if (velocity > 0) {
            duration = 120;
        }

        if (success) {
            AnimatorUtils.updateViewAnimation(decorView, duration, 0f, null);
        } else {
            AnimatorUtils.updateViewAnimation(decorView, duration, -1 * decorView.getWidth() / 4, null);
        }
    }

    @Override
    public void onSwipeBack() {
        if (!isFinishing()) {
            finish();
        }
        mOnDragging = false;
    }

    @Override
    public void onDragging() {
        mOnDragging = true;
    }

    @Override
    public void onCancel() {
        mOnDragging = false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While a swipe-back is in progress, the Back key is consumed and not passed on.
        if(mSwipeBackLayout != null && isSupportSwipe()) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (mSwipeBackLayout.isSwipeBacking()) {
                    sLogger.debug("baseCore", "IS SwipeBack ING, ignore KeyBack Event");
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * startActivities passes null and always gets the slide-in pair. For an explicit intent, the
     * target class's transition value is checked bit by bit as noted below. An intent without a
     * component gets no override here.
     */
    private void onStartActivityAction(Intent intent) {
        if (intent == null) {
            super.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            return;
        }

        ComponentName componentName = intent.getComponent();
        if (componentName != null) {
            String name = componentName.getClassName();
            // bit 2: use the window animation, bit 4: keep the current screen unchanged
            if ((MethodInvokeUtils.getTransitionValue(name) & 2) != 0) {
                super.overridePendingTransition(mAnimation.openEnter, mAnimation.openExit);
                return;
            } else if ((MethodInvokeUtils.getTransitionValue(name) & 4) != 0) {
                MethodInvokeUtils.startTransitionNotChange(this);
                return;
            } else {
                MethodInvokeUtils.startTransitionPopin(this);
            }
        }
    }

    @Override
    public void finish() {
        // With swipe enabled, SwipeActivityManager is told the swipe is complete (1.0). The close
        // pair is applied next, and this class's annotation value then keeps it (bit 2), follows
        // it with the no-change transition (bit 4), or otherwise with the pop-out transition.
        super.finish();
        if(isEnableSwipe())
            SwipeActivityManager.notifySwipe(1.0f);
        super.overridePendingTransition(mAnimation.closeEnter, mAnimation.closeExit);
        if ((MethodInvokeUtils.getAnnotationValue(getClass()) & 2) != 0) {
            return;
        }

        if ((MethodInvokeUtils.getAnnotationValue(getClass()) & 4) != 0) {
            MethodInvokeUtils.startTransitionNotChange(this);
            return;
        } else {
            MethodInvokeUtils.startTransitionPopout(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void startActivities(Intent[] intents) {
        super.startActivities(intents);
        onStartActivityAction(null);
    }

    @Override
    public void startActivities(Intent[] intents, Bundle options) {
        super.startActivities(intents, options);
        onStartActivityAction(null);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        onStartActivityAction(intent);
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
        onStartActivityAction(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        onStartActivityAction(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        onStartActivityAction(intent);
    }

    /**
     * Forwards broadcasts to handleReceiver, dropping null intents and intents without an action.
     */
    private class InternalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }

            handleReceiver(context, intent);
        }
    }

    /**
     * Receives true when the requested permission is granted and false otherwise.
     */
    public interface RequestPermissionsCallback {
        void onResult(boolean result);
    }

    protected interface RequestSAFPermissionCallback {
        void onResult(boolean result);
    }

    protected interface RequestOTGPermissionCallback {
        void onResult(boolean result);
    }

    /**
     * Maps Consts.PERMISSION_* ids to manifest permission names; an id not listed falls to the
     * default branch.
     */
    private String getPermissionString(int id) {
        switch (id) {
            case Consts.PERMISSION_READ_STORAGE:
                return Manifest.permission.READ_EXTERNAL_STORAGE;
            case Consts.PERMISSION_WRITE_STORAGE:
                return Manifest.permission.WRITE_EXTERNAL_STORAGE;
            case Consts.PERMISSION_CAMERA:
                return Manifest.permission.CAMERA;
            case Consts.PERMISSION_RECORD_AUDIO:
                return Manifest.permission.RECORD_AUDIO;
            case Consts.PERMISSION_READ_CONTACTS:
                return Manifest.permission.READ_CONTACTS;
            case Consts.PERMISSION_WRITE_CONTACTS:
                return Manifest.permission.WRITE_CONTACTS;
            case Consts.PERMISSION_READ_CALENDAR:
                return Manifest.permission.READ_CALENDAR;
            case Consts.PERMISSION_WRITE_CALENDAR:
                return Manifest.permission.WRITE_CALENDAR;
            case Consts.PERMISSION_CALL_PHONE:
                return Manifest.permission.CALL_PHONE;
            case Consts.PERMISSION_READ_CALL_LOG:
                return Manifest.permission.READ_CALL_LOG;
            case Consts.PERMISSION_WRITE_CALL_LOG:
                return Manifest.permission.WRITE_CALL_LOG;
            case Consts.PERMISSION_GET_ACCOUNTS:
                return Manifest.permission.GET_ACCOUNTS;
            case Consts.PERMISSION_REQUEST_INSTALL_PACKAGES:
                return Manifest.permission.REQUEST_INSTALL_PACKAGES;
            default:
                return "";
        }
    }

    /**
     * Animation pairs are picked once, when the class loads. Before Android 4.4 with swipe mode
     * on, a pop-in and pop-out pair is used over an unchanged screen; otherwise slides. Each
     * instance copies the static values into its own fields at construction, so later changes to
     * the statics only affect new instances.
     */
    public static class WindowAnimation {
        public static int activityOpenEnterAnimation;
        public static int activityOpenExitAnimation;
        public static int activityCloseEnterAnimation;
        public static int activityCloseExitAnimation;

        static {
            if (!AndroidVersionUtils.isAndroid4_4Plus() && SupportSwipeModeUtils.isEnable()) {
                activityOpenEnterAnimation = R.anim.pop_in;
                activityOpenExitAnimation = R.anim.anim_not_change;
                activityCloseEnterAnimation = R.anim.anim_not_change;
                activityCloseExitAnimation = R.anim.pop_out;
            } else {
                activityOpenEnterAnimation = R.anim.slide_right_in;
                activityOpenExitAnimation = R.anim.slide_left_out;
                activityCloseEnterAnimation = R.anim.slide_left_in;
                activityCloseExitAnimation = R.anim.slide_right_out;
            }
        }

        public int openEnter = activityOpenEnterAnimation;
        public int openExit = activityOpenExitAnimation;
        public int closeEnter = activityCloseEnterAnimation;
        public int closeExit = activityCloseExitAnimation;
    }

    /**
     * Built per activity at construction, so it is ready before any start or finish call reads it.
     */
    private WindowAnimation mAnimation = new WindowAnimation();
}
