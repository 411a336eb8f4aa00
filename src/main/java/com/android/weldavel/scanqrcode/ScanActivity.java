/*
 * Hosts a QR-scan tab and a face-scan tab in one container, swapping them with fragment replace
 * transactions when the labels are tapped. Results leave through broadcasts limited to this app's
 * package: a scan result (an empty string when the user backs out, closes, or denies camera
 * permission), or a base64 image from the face fragment. A receiver waits for a face visit code;
 * when one arrives it forwards the code as the scan result, stops FaceManager, and finishes. The
 * current tab and both fragments are saved across recreation so the same tab comes back.
 */
package com.android.weldavel.scanqrcode;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.weldavel.scanqrcode.face.FaceManager;
import com.weldavel.basecore.Consts;
import com.weldavel.basecore.ui.activity.BaseActivity;
import com.weldavel.basecore.ui.activity.BaseNoDataBindingActivity;

import java.util.concurrent.atomic.AtomicBoolean;

public class ScanActivity extends BaseNoDataBindingActivity implements View.OnClickListener {

	/**
	 * Action of the result broadcast; its SCAN_RESULT_KEY extra carries an empty string when
	 * scanning was cancelled.
	 */
	public static final String SEND_SCAN_QR_CODE_ACTION = "send_scan_qr_code_action";
	public static final String SEND_FACE_VISIT_CODE_ACTION = "send_face_visit_code_action";
	public static final String SCAN_RESULT_KEY = "scanResult";
	public static final String VISIT_CODE_KEY = "visitCodeResult";
	private static final String CURRENT_PAGE_INDEX_KEY = "currentPageIndexKey";
	private static final String SCAN_QR_FRAGMENT_KEY = "ScanQRFragmentKey";
	private static final String SCAN_FACE_FRAGMENT_KEY = "ScanFaceFragmentKey";
	public static final String SEND_SCAN_BASE64_ACTION = "send_scan_base64_action";
	public static final String BASE64_RESULT_KEY = "base64Result";
	public static final String IS_WAKE_FACE_RECOGNITION_ERROR_KEY = "isWakeFaceRecognitionKey";//是否是唤醒收集人脸后的错误
	public static final String SEND_FACE_RECOGNITION_ERROR_ACTION = "send_face_recognition_error_action";
	public static final String FACE_RECOGNITION_ERROR_KEY = "faceRecognitionErrorKey";

	private FrameLayout mAllContent;
	private TextView mTvScanQr, mTvScanFace;
	private AtomicBoolean mIsFirst = new AtomicBoolean(true);
	private ScanQRFragment scanQRFragment;
	private ScanFaceFragment scanFaceFragment;
	/**
	 * 0 means the QR tab is showing and 1 the face tab; onClick and the restore path both read it.
	 */
	private int mCurrentPageIndex = 0;
	/**
	 * Waits for the visit code; null once it has unregistered itself.
	 */
	private BroadcastReceiver mVisitCodeReceiver;

	/**
	 * Starts the scanner for a result under the caller's request code; cancellations return
	 * RESULT_CANCELED.
	 */
	public static void lauch(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, ScanActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_scan;
	}

	@Override
	protected void initClickActions(Bundle savedInstanceState) {
		mTvScanQr.setOnClickListener(this);
		mTvScanFace.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected void onBeforeInCreate() {
		super.onBeforeInCreate();
		// The screen is kept on for the whole scanning session.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected int getTitleLayoutResource() {
		return 0;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		mAllContent = findViewById(R.id.all_content);
		mTvScanQr = findViewById(R.id.tv_scan_qr);
		mTvScanFace = findViewById(R.id.tv_scan_face);
		// The selected tab label is 18sp bold and the other 16sp normal; the restore path and
		// onClick apply the same pair.
		mTvScanQr.setTextSize(18);
		mTvScanQr.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		mTvScanFace.setTextSize(16);
		mTvScanFace.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(SEND_FACE_VISIT_CODE_ACTION);
		// The receiver unregisters itself after the first visit code, so it handles at most one
		// result; onDestroy unregisters it when none came. It is not exported, so only this app can
		// deliver to it.
		mVisitCodeReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (TextUtils.equals(intent.getAction(), SEND_FACE_VISIT_CODE_ACTION)) {
					sendBroadcastData(intent.getStringExtra(VISIT_CODE_KEY));
					unregisterReceiver(this);
					mVisitCodeReceiver = null;
					FaceManager.getInstance().stop();
					finish();
				}
			}
		};
		ContextCompat.registerReceiver(this, mVisitCodeReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

		// getFragment hands back the instances saved in onSaveInstanceState. A fragment that was
		// not added at save time is recreated fresh, and the container is then replaced with the
		// one for the saved tab.
		if (savedInstanceState != null) {//获取保存的fragment
			mCurrentPageIndex = savedInstanceState.getInt(CURRENT_PAGE_INDEX_KEY, 0);
			if (mCurrentPageIndex == 1) {//标签样式跟随恢复的人脸页
				mTvScanQr.setTextSize(16);
				mTvScanQr.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				mTvScanFace.setTextSize(18);
				mTvScanFace.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			}
			scanQRFragment = (ScanQRFragment) getSupportFragmentManager().getFragment(savedInstanceState, SCAN_QR_FRAGMENT_KEY);
			if (scanQRFragment == null) {
				scanQRFragment = new ScanQRFragment();
			}
			scanFaceFragment = (ScanFaceFragment) getSupportFragmentManager().getFragment(savedInstanceState, SCAN_FACE_FRAGMENT_KEY);
			if (scanFaceFragment == null) {
				scanFaceFragment = new ScanFaceFragment();
			}
			getSupportFragmentManager().beginTransaction()
					.setCustomAnimations(0, R.anim.slide_right_out)
					.replace(R.id.all_content, mCurrentPageIndex == 0 ? scanQRFragment : scanFaceFragment)
					.commit();
		} else {
			initFragment();
		}
	}


	/**
	 * Creates both fragments but adds only the QR one; the face fragment enters the container only
	 * when its tab is chosen.
	 */
	private void initFragment() {
		scanQRFragment = new ScanQRFragment();
		scanFaceFragment = new ScanFaceFragment();
		if (!scanQRFragment.isAdded()) {//添加fragment,防止第一次就进入，fragment没有创建
			getSupportFragmentManager().beginTransaction()
					.add(R.id.all_content, scanQRFragment)
					.commit();
		}
	}


	//显示fragment
	private void showFragment(Fragment fragment) {
		if (fragment == scanQRFragment) {
			getSupportFragmentManager().beginTransaction()
					.setCustomAnimations(0, R.anim.slide_right_out)
					.hide(scanFaceFragment)
					.commit();
			getSupportFragmentManager().beginTransaction()
					.setCustomAnimations(R.anim.slide_left_in, 0)
					.show(fragment)
					.commit();
		} else {
			getSupportFragmentManager().beginTransaction()
					.setCustomAnimations(0, R.anim.slide_left_out)
					.hide(scanQRFragment)
					.commit();
			getSupportFragmentManager().beginTransaction()
					.setCustomAnimations(R.anim.slide_right_in, 0)
					.show(fragment)
					.commit();
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so permission withdrawn in settings while the scanner is in the
		// background also ends the scan with an empty result and RESULT_CANCELED.
		handlePermission(Consts.PERMISSION_CAMERA, new BaseActivity.RequestPermissionsCallback() {
			@Override
			public void onResult(boolean result) {
				if (!result) {
					sendBroadcastData("");
					toast("请打开相机权限");
					setResult(Activity.RESULT_CANCELED);
					finish();
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver nulls this field after unregistering itself, and the check skips a second
		// unregister, which would throw IllegalArgumentException.
		if (mVisitCodeReceiver != null) {
			unregisterReceiver(mVisitCodeReceiver);
		}
	}

	@Override
	public void onBackPressed() {
		// The empty result is broadcast before super finishes the activity, so listeners learn of
		// the cancellation.
		sendBroadcastData("");
		setResult(Activity.RESULT_CANCELED);
		super.onBackPressed();
	}

	protected void sendBroadcastData(String data) {
		Intent intent = new Intent();
		intent.setAction(SEND_SCAN_QR_CODE_ACTION);
		// setPackage restricts delivery to receivers in this app.
		intent.setPackage(getPackageName());
		intent.putExtra(SCAN_RESULT_KEY, data);
		sendBroadcast(intent);
	}

	protected void sendBroadcastBase64Data(String data) {
		Intent intent = new Intent();
		intent.setAction(SEND_SCAN_BASE64_ACTION);
		intent.setPackage(getPackageName());
		intent.putExtra(BASE64_RESULT_KEY, data);
		sendBroadcast(intent);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only a tap on the label of the tab that is not showing does anything. replace removes
		// the other fragment, so its onPause runs stopLoad, and the incoming fragment's onResume
		// runs lazyLoad.
		if (id == R.id.tv_scan_qr && mCurrentPageIndex == 1) {
			mCurrentPageIndex = 0;
			mTvScanQr.setTextSize(18);
			mTvScanQr.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			mTvScanFace.setTextSize(16);
			mTvScanFace.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			getSupportFragmentManager().beginTransaction()
					.setCustomAnimations(0, R.anim.slide_right_out)
					.replace(R.id.all_content, scanQRFragment)
					.commit();
		} else if (id == R.id.tv_scan_face && mCurrentPageIndex == 0) {
			mCurrentPageIndex = 1;
			mTvScanQr.setTextSize(16);
			mTvScanQr.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			mTvScanFace.setTextSize(18);
			mTvScanFace.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			getSupportFragmentManager().beginTransaction()
					.setCustomAnimations(0, R.anim.slide_left_out)
					.replace(R.id.all_content, scanFaceFragment)
					.commit();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Log.i("fragment", "MainActivity onSaveInstanceState");
		// putFragment throws for a fragment that is not in the manager, so only added fragments
		// are stored; after a replace that is normally just the visible one.
		if (scanQRFragment != null && scanQRFragment.isAdded()) {//保存fragment
			getSupportFragmentManager().putFragment(outState, SCAN_QR_FRAGMENT_KEY, scanQRFragment);
		}
		if (scanFaceFragment != null && scanFaceFragment.isAdded()) {//保存fragment
			getSupportFragmentManager().putFragment(outState, SCAN_FACE_FRAGMENT_KEY, scanFaceFragment);
		}
		//currentPageIndex
		outState.putInt(CURRENT_PAGE_INDEX_KEY, mCurrentPageIndex);
		super.onSaveInstanceState(outState);
	}
}
