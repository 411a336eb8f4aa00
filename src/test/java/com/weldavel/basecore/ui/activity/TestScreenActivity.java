/*
 * Test screen built on the non-data-binding base activity. It registers a receiver for one action
 * in initData and appends each received action to received. A failed APK install request sets
 * installFailed. Permission, SD card and OTG results all go through one Answers object into
 * answers, in arrival order.
 */
package com.weldavel.basecore.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.weldavel.basecore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试页面：像应用一样继承基础页面，监听 ACTION，记录收到的广播、回调的结果和安装失败
 */
public class TestScreenActivity extends BaseNoDataBindingActivity {
    /**
     * The only action passed to registerReceiver, so handleReceiver is only expected to see this
     * one.
     */
    public static final String ACTION = "test.screen.ACTION";

    public final List<String> received = new ArrayList<>();
    public final List<Boolean> answers = new ArrayList<>();
    public boolean installFailed;

    /** 权限、SD卡和OTG授权的回调，结果记入 answers */
    public final Answers callback = new Answers();

    @Override
    protected int getContentLayoutId() {
        return R.layout.base_dialog_title;
    }

    @Override
    protected int getTitleLayoutResource() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initClickActions(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registration happens in initData, so broadcasts are recorded only after the screen has
        // been created.
        registerReceiver(new String[]{ACTION});
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        received.add(intent.getAction());
    }

    @Override
    protected void requestInstallApkFailed() {
        installFailed = true;
    }

    /**
     * One onResult satisfies all three callback interfaces, so tests cannot tell which request
     * produced an entry; they go by order alone.
     */
    public class Answers implements RequestPermissionsCallback, RequestSAFPermissionCallback, RequestOTGPermissionCallback {
        @Override
        public void onResult(boolean result) {
            answers.add(result);
        }
    }
}
