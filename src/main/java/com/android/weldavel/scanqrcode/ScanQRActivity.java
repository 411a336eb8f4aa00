/*
 * Hosts one QR-scanning fragment full-screen. Each time it resumes it asks for camera permission
 * and then storage permission. It reports the outcome both as an activity result and as a
 * broadcast limited to this app's package. On a fresh create the fragment is made, added to the
 * all_content container and shown. After recreation the fragment manager's saved fragment is
 * fetched and only recorded in the local list. A back press or a denied permission broadcasts an
 * empty string and sets RESULT_CANCELED before finishing, so broadcast listeners and the
 * startActivityForResult caller both learn of the cancel.
 */
package com.android.weldavel.scanqrcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.weldavel.basecore.Consts;
import com.weldavel.basecore.ui.activity.BaseActivity;
import com.weldavel.basecore.ui.activity.BaseNoDataBindingActivity;

import java.util.ArrayList;
import java.util.List;

public class ScanQRActivity extends BaseNoDataBindingActivity
{


    private ScanQRFragment scanQRFragment;
    /**
     * Bundle key that onSaveInstanceState writes the fragment reference under and initView reads
     * it back from; both sides must use the same key.
     */
    private static final String SCAN_QR_FRAGMENT_KEY = "ScanQRFragmentKey";

    private FrameLayout mAllContent;
    /**
     * Action and extra key of the result broadcast: receivers get the decoded text, or an empty
     * string when scanning ends without a result.
     */
    public static final String SEND_SCAN_QR_CODE_ACTION = "send_scan_qr_code_action";
    public static final String SCAN_RESULT_KEY = "scanResult";

    /**
     * 是否停止扫描
     */
    protected boolean mIsStopScan = false;

    /**
     * 打开扫二维码界面
     *
     * @param context
     * @param requestCode 请求code
     */
    public static void lauch(Activity context, int requestCode)
    {
        // Started for result, so the caller receives RESULT_OK with the scan, or RESULT_CANCELED,
        // in its onActivityResult.
        Intent intent = new Intent(context, ScanQRActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getTitleLayoutResource()
    {
        return 0;
    }


    @Override
    protected int getContentLayoutId()
    {
        return R.layout.activity_scan_qr;
    }

    @Override
    protected void onBeforeInCreate() {
        super.onBeforeInCreate();
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {


        mAllContent = findViewById(R.id.all_content);

        // A non-null bundle means the activity was recreated and the fragment manager already
        // restored the fragment, so adding a new one would put a second scanner in the container;
        // the restored one is fetched and only tracked.
        if (savedInstanceState != null) {
            scanQRFragment = (ScanQRFragment) getSupportFragmentManager().getFragment(savedInstanceState, SCAN_QR_FRAGMENT_KEY);
            addToList(scanQRFragment);
        }else {
            initFragment();
        }
    }

    private void initFragment() {
        scanQRFragment = new ScanQRFragment();
        addFragment(scanQRFragment);
        showFragment(scanQRFragment);
    }

    /**
     * 添加fragment
     */
    private void addFragment(Fragment fragment) {
        // The isAdded check stops a second add transaction being committed for a fragment that is
        // already attached.
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.all_content, fragment).commit();
            fragmentList.add(fragment);
        }
    }

    /**
     * Fragments this activity switches between; addFragment and addToList are only ever called
     * with the scan fragment, so it holds at most that one entry per creation.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * 显示fragment
     */
    private void showFragment(Fragment fragment) {
        Log.i("fragment", "fragmentList數量：" + fragmentList.size());
        // Each other tracked fragment is hidden in its own transaction, and then the target is
        // shown in a final one.
        for (Fragment other : fragmentList) {
            if (other != fragment) {
                Log.i("fragment", "隱藏" + fragment);
                getSupportFragmentManager().beginTransaction().hide(other).commit();
            }
        }
        getSupportFragmentManager().beginTransaction().show(fragment).commit();
    }


    /**
     * 添加当前碎片
     *
     * @param fragment
     */
    private void addToList(Fragment fragment) {
        if (fragment != null) {
            fragmentList.add(fragment);
        }
        Log.i("fragment", "fragmentList数量" + fragmentList.size());
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // 相机权限通过时已弹出存储权限对话框，此时再请求会被系统当作拒绝
        if (isAskingPermissions) {
            return;
        }

        // 先请求相机权限，通过后再请求存储权限
        handlePermission(Consts.PERMISSION_CAMERA, new BaseActivity.RequestPermissionsCallback()
        {
            @Override
            public void onResult(boolean isAllowed)
            {
                if (isAllowed)
                {
                    handlePermission(Consts.PERMISSION_WRITE_STORAGE, new BaseActivity.RequestPermissionsCallback()
                    {
                        @Override
                        public void onResult(boolean isAllowed)
                        {
                            // Only denial acts here; when storage is granted nothing is done, and
                            // scanning continues under the fragment's own lifecycle.
                            if (!isAllowed)
                            {
                                sendBroadcastData("");
                                toast("请打开存储权限");
                                setResult(Activity.RESULT_CANCELED);
                                finish();
                            }
                        }
                    });

                } else
                {
                    sendBroadcastData("");
                    toast("请打开相机权限");
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            }
        });

    }


    @Override
    protected void onPause()
    {
        super.onPause();

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // The broadcast and the result are set before super.onBackPressed, so both are in place
        // when the activity finishes.
        sendBroadcastData("");
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    protected void sendBroadcastData(String data)
    {
        Intent intent = new Intent();
        intent.setAction(SEND_SCAN_QR_CODE_ACTION);
        // setPackage limits delivery to receivers inside this app's package.
        intent.setPackage(getPackageName());
        intent.putExtra(SCAN_RESULT_KEY, data);
        sendBroadcast(intent);
    }

    @Override
    protected void initClickActions(Bundle savedInstanceState)
    {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.i("fragment","MainActivity onSaveInstanceState");
        // Skipped when no fragment reference exists, for example when recreation's getFragment
        // found none.
        if (scanQRFragment != null) {
            getSupportFragmentManager().putFragment(outState, SCAN_QR_FRAGMENT_KEY, scanQRFragment);
        }
        super.onSaveInstanceState(outState);
    }


}
