/*
 * Runs the HMS scan kit camera view (RemoteView) inside the preview container, limits recognition
 * to a centred square box, and animates a scan line over it. The RemoteView receives the
 * fragment's own start, resume, pause, stop and destroy-view calls. lazyLoad and stopLoad also
 * resume or pause it and the line animation when the base fragment signals visibility.
 * onMyCreateView relies on initView having already assigned scanPreview before it adds the
 * RemoteView. The first non-empty decode is broadcast through the host activity and returned as
 * RESULT_OK with the HmsScan under "scanResult", and then the activity finishes.
 */
package com.android.weldavel.scanqrcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.hms.hmsscankit.OnErrorCallback;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;

public class ScanQRFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * Box edge in dp, converted to pixels with the display density; for example 240 dp at density
     * 3 is 720 px.
     */
    final int SCAN_FRAME_SIZE = 240;//扫描框大小单位 dp
    private RemoteView remoteView;
    private TranslateAnimation mAnimation;
    private FrameLayout scanPreview = null;
    private RelativeLayout scanCropView;
    private ImageView scanLine;
    private LinearLayout scanContainer;//顶部菜单

    private ImageView ivScanClose;

    private boolean isHasSurface = false;

    @Override
    protected int setContentView()
    {
        return R.layout.fregment_scan_qr;
    }

    @Override
    protected void onMyCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onMyCreateView(inflater, container, savedInstanceState);

        float scale = getResources().getDisplayMetrics().density;

        // 宽度
        int width = getResources().getDisplayMetrics().widthPixels;

        // 高度
        int height = getResources().getDisplayMetrics().heightPixels;

        // 设置扫描框的宽高
        Rect rect = new Rect();// 矩形
        // Centres the box on the screen: on a 1080-px-wide screen at density 3, left = 540 − 360 =
        // 180 and right = 540 + 360 = 900, and top and bottom follow the same way from the height.
        rect.left = width/2-(int)(SCAN_FRAME_SIZE * scale)/2;
        rect.right = width/2+(int)(SCAN_FRAME_SIZE * scale)/2;

        rect.top = height/2-(int)(SCAN_FRAME_SIZE * scale)/2;
        rect.bottom = height/2+(int)(SCAN_FRAME_SIZE * scale)/2;

        // The rect is given as the bounding box, so the kit recognises codes only inside the
        // centred square.
        remoteView = new RemoteView.Builder().setContext(getActivity()).setBoundingBox(rect).setFormat(0).build();

        remoteView.setOnResultCallback(new OnResultCallback()
        {
            @Override
            public void onResult(HmsScan[] result) {
                // Guards against a null or empty array, a null first element and an empty decoded
                // string; only the first result is ever used.
                if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue()))
                {
                    // The host may be either ScanActivity or ScanQRActivity, and each declares its
                    // own sendBroadcastData, so the cast is chosen by runtime type.
                    if (getActivity() instanceof ScanActivity)
                    {
                        ((ScanActivity)getActivity()).sendBroadcastData(result[0].getOriginalValue());
                    }else if (getActivity() instanceof ScanQRActivity)
                    {
                        ((ScanQRActivity)getActivity()).sendBroadcastData(result[0].getOriginalValue());
                    }
                    Intent intent = new Intent();
                    intent.putExtra("scanResult", result[0]);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });
        // Passes the fragment's saved state to the RemoteView so it is created before the
        // forwarded onStart and onResume calls reach it.
        remoteView.onCreate(savedInstanceState);

        // 设置扫码错误回调
        remoteView.setOnErrorCallback(new OnErrorCallback()
        {
            @Override
            public void onError(int errorCode) {
                System.out.println("扫二维码报错:" + errorCode);
            }
        });
        // 设置布局
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        scanPreview.addView(remoteView, layoutParams);
    }


    @Override
    protected void initView()
    {
        scanPreview = findViewById(R.id.capture_preview);
        scanContainer = findViewById(R.id.capture_container);
        scanCropView = findViewById(R.id.capture_crop_view);
        scanLine = findViewById(R.id.capture_scan_line);
        ivScanClose = findViewById(R.id.iv_scan_close);
        scanContainer.setOnClickListener(this);
        ivScanClose.setOnClickListener(this);
        // Moves the line from the top of its parent down to 90% of the parent's height; a 4.5 s
        // duration, repeat count −1 and RESTART loop it indefinitely from the top.
        mAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
                0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
                0.9f);
        mAnimation.setDuration(4500);
        mAnimation.setRepeatCount(-1);
        mAnimation.setRepeatMode(Animation.RESTART);

    }

    /**
     * Chooses the delay in lazyLoad: the first visibility starts scanning at once, and later ones
     * wait the card_flip_time_full resource delay.
     */
    private boolean isFirst = true;

    @Override
    protected void lazyLoad()
    {
        // Posting on scanContainer runs the start on the UI thread after the chosen delay.
        scanContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
           // A fragment hidden, paused or destroyed during the delay does not start scanning.
           if (!isHidden() && isResumed())
           {
               startScan();
               if (isFirst)
               {
                   isFirst=false;
               }

           }
            }
        },isFirst ? 0 :getResources().getInteger(R.integer.card_flip_time_full));
    }

    @Override
    protected void stopLoad() {
        // Pausing the camera and clearing the line mirror startScan whenever the base fragment
        // reports it is no longer visible.
        stopScan();
    }



    protected void startScan() {
        remoteView.onResume();
        scanLine.startAnimation(mAnimation);
    }

    protected void stopScan() {
        remoteView.onPause();
        scanLine.clearAnimation();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        remoteView.onResume();
    }


    @Override
    public void onPause()
    {
        super.onPause();
        remoteView.onPause();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        remoteView.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        remoteView.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        remoteView.onDestroy();
    }

    @Override
    public void onClick(View v)
    {
        // A tap on the top container only dismisses the soft keyboard; the close icon cancels the
        // whole scan.
        if (v.getId() == R.id.capture_container)
        {
            // 关闭键盘
            InputMethodManager manager = ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
            manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }else if (v.getId() == R.id.iv_scan_close)
        {
            if (getActivity() instanceof ScanActivity)
            {
                ((ScanActivity)getActivity()).sendBroadcastData("");
            }else if (getActivity() instanceof ScanQRActivity)
            {
                ((ScanQRActivity)getActivity()).sendBroadcastData("");
            }
            // Same cancel contract as the activity's back press: an empty broadcast, then
            // RESULT_CANCELED, then finish.
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
        }
    }


}
