/*
 * Shows a camera preview and feeds each frame to a face detector. The first face whose size and
 * position fall inside fixed bounds triggers a photo, which is wrapped with the display rotation
 * and lens side and queued in FaceManager. FaceManager reports back through a callback: hints go
 * to the on-screen text and a base64 image goes to ScanActivity for broadcasting. lazyLoad starts
 * the camera and FaceManager after the flip-animation delay and registers a receiver for
 * recognition errors. stopLoad undoes all three.
 */
package com.android.weldavel.scanqrcode;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.android.weldavel.scanqrcode.face.FaceEntity;
import com.android.weldavel.scanqrcode.face.FaceManager;
import com.android.weldavel.scanqrcode.face.IScanFaceResultCallback;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.configuration.CameraConfiguration;
import io.fotoapparat.error.CameraErrorListener;
import io.fotoapparat.exception.camera.CameraException;
import io.fotoapparat.facedetector.FaceDetector;
import io.fotoapparat.facedetector.Rectangle;
import io.fotoapparat.facedetector.view.RectanglesView;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.preview.Frame;
import io.fotoapparat.preview.FrameProcessor;
import io.fotoapparat.result.BitmapPhoto;
import io.fotoapparat.result.PhotoResult;
import io.fotoapparat.result.WhenDoneListener;
import io.fotoapparat.view.CameraView;
import io.fotoapparat.view.FocusView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import static io.fotoapparat.log.LoggersKt.fileLogger;
import static io.fotoapparat.log.LoggersKt.logcat;
import static io.fotoapparat.log.LoggersKt.loggers;
import static io.fotoapparat.selector.AspectRatioSelectorsKt.standardRatio;
import static io.fotoapparat.selector.FlashSelectorsKt.autoFlash;
import static io.fotoapparat.selector.FlashSelectorsKt.autoRedEye;
import static io.fotoapparat.selector.FlashSelectorsKt.off;
import static io.fotoapparat.selector.FlashSelectorsKt.torch;
import static io.fotoapparat.selector.FocusModeSelectorsKt.autoFocus;
import static io.fotoapparat.selector.FocusModeSelectorsKt.continuousFocusPicture;
import static io.fotoapparat.selector.FocusModeSelectorsKt.fixed;
import static io.fotoapparat.selector.LensPositionSelectorsKt.back;
import static io.fotoapparat.selector.LensPositionSelectorsKt.front;
import static io.fotoapparat.selector.PreviewFpsRangeSelectorsKt.highestFps;
import static io.fotoapparat.selector.ResolutionSelectorsKt.highestResolution;
import static io.fotoapparat.selector.SelectorsKt.firstAvailable;
import static io.fotoapparat.selector.SensorSensitivitySelectorsKt.highestSensorSensitivity;

public class ScanFaceFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * These views are read directly by MyFrameProcessor on the frame thread.
	 */
	CameraView cameraView;
	RectanglesView rectanglesView;
	TextView tvScanHint;
	private Fotoapparat fotoapparat;
	private FaceDetector mFaceDetector;
	/**
	 * Reset to 0 on each lazyLoad; the error receiver counts each waking error and clears the face
	 * cache at the third.
	 */
	int tryNum = 0;
	private FocusView focusView;
	/**
	 * When true, the first lazyLoad and any stopLoad before it do nothing (for a fragment added
	 * hidden). ScanActivity replaces fragments, so the first lazyLoad comes as the tab is shown.
	 */
	boolean isFirst = false;
	private BroadcastReceiver errorReceiver;
	private boolean mIsRegisterErrorReceiver = false;
	private boolean activeCameraBack = true;   //当前是否为后置摄像头


	/**
	 * Used only when the lens is toggled. For focus and flash, firstAvailable picks the first mode
	 * in the listed order that the device supports.
	 */
	private CameraConfiguration cameraConfiguration = CameraConfiguration
			.builder()
			.photoResolution(standardRatio(
					highestResolution()
			))
			.focusMode(firstAvailable(
					continuousFocusPicture(),
					autoFocus(),
					fixed()
			))
			.flash(firstAvailable(
					autoRedEye(),
					autoFlash(),
					torch(),
					off()
			))
			.previewFpsRange(highestFps())
			.sensorSensitivity(highestSensorSensitivity())
			.frameProcessor(new MyFrameProcessor(this))
			.build();

	@Override
	protected int setContentView() {
		// The returned layout must contain the camera, rectangles and focus views plus the hint
		// text, close, toggle and capture views looked up in initView.
		return R.layout.fregment_scan_face;
	}

	@Override
	protected void initView() {
		rectanglesView = findViewById(R.id.rectanglesView);
		cameraView = findViewById(R.id.cameraView);
		focusView = findViewById(R.id.focusView);
		tvScanHint = findViewById(R.id.tv_scan_hint);
		tvScanHint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		mFaceDetector = FaceDetector.create(getContext());
		fotoapparat = createFotoapparat();
		//关闭或切换镜头
		findViewById(R.id.iv_scan_close).setOnClickListener(this);
		// The lens toggle is wired only when the device has a front camera.
		if (fotoapparat.isAvailable(front())) {
			findViewById(R.id.toggle_camera).setOnClickListener(this);
		}
		findViewById(R.id.capture_container).setOnClickListener(this);
		//同步数据
		FaceManager.getInstance().setResultCallback(new IScanFaceResultCallback() {
			@Override
			public void onResult(String base64) {
				// System.gc() is requested before handing over the base64 image.
				try {
					System.gc();
					ScanActivity scanActivity = (ScanActivity) getActivity();
					if (scanActivity != null) {
						scanActivity.sendBroadcastBase64Data(base64);
					}
				} catch (Exception e) {

				}
			}

			@Override
			public void onHint(String hintMsg) {
				// Hints are posted to the view so the text is set on its UI thread, whichever
				// thread the callback comes from.
				tvScanHint.post(new Runnable() {
					@Override
					public void run() {
						tvScanHint.setText(hintMsg);
					}
				});
			}
		});

		errorReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (TextUtils.equals(intent.getAction(), ScanActivity.SEND_FACE_RECOGNITION_ERROR_ACTION)) {
					tvScanHint.post(new Runnable() {
						@Override
						public void run() {
							tvScanHint.setText(intent.getStringExtra(ScanActivity.FACE_RECOGNITION_ERROR_KEY));
						}
					});
					// A missing extra counts as a waking error. Each waking error asks FaceManager
					// to process again, and every third one clears the face cache first: errors 1
					// and 2 only retry, while error 3 resets tryNum to 0 and clears the cache.
					if (intent.getBooleanExtra(ScanActivity.IS_WAKE_FACE_RECOGNITION_ERROR_KEY, true)) {
						if (++tryNum == 3) {
							tryNum = 0;
							FaceManager.getInstance().clearCache();
						}
						FaceManager.getInstance().notifyFaceDealWith();
					}
				}
			}
		};
	}

	/**
	 * Builds the camera on the back lens with centre-crop preview and the same frame processor;
	 * camera errors are shown as a long toast.
	 */
	private Fotoapparat createFotoapparat() {
		return Fotoapparat.with(getContext())
				.into(cameraView)
				.focusView(focusView)
				.previewScaleType(ScaleType.CenterCrop)
				.lensPosition(back())
				.frameProcessor(new MyFrameProcessor(this))
				.logger(loggers(
						logcat(),
						fileLogger(getContext())
				))
				.cameraErrorCallback(new CameraErrorListener() {
					@Override
					public void onError(CameraException e) {
						Toast.makeText(getContext(), e.toString(), Toast.LENGTH_LONG).show();
					}
				})
				.build();
	}

	@Override
	protected void lazyLoad() {
		// isFirst starts false here, so this branch runs only if a subclass or caller sets it.
		if (isFirst) {
			isFirst = false;
			return;
		}
		// The start is delayed by the card flip animation time. Inside the runnable, isHidden and
		// isResumed are checked again because the fragment may have been hidden, paused or
		// destroyed during the delay, and stopLoad has then already run.
		rectanglesView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isHidden() || !isResumed()) {
					return;
				}
				try {
					if (!isHidden() && fotoapparat != null) {
						// Camera start failures are caught, so FaceManager still starts.
						fotoapparat.start();
					}
				} catch (Exception e) {

				}
				FaceManager.getInstance().start();
			}
		}, getResources().getInteger(R.integer.card_flip_time_full));
		// Each showing starts with a zero error count and an empty face cache.
		tryNum = 0;
		FaceManager.getInstance().clearCache();//清理数据
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ScanActivity.SEND_FACE_RECOGNITION_ERROR_ACTION);
		// The flag lets stopLoad unregister exactly once, even when stopLoad runs from both
		// onHiddenChanged and onPause.
		mIsRegisterErrorReceiver = true;
		ContextCompat.registerReceiver(getActivity(), errorReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void stopLoad() {
		super.stopLoad();
		if (isFirst) {
			return;
		}
		try {
			if (fotoapparat != null) {
				fotoapparat.stop();
			}
		} catch (Exception e) {
		}
		//停止监听
		FaceManager.getInstance().stop();
		if (mIsRegisterErrorReceiver) {
			mIsRegisterErrorReceiver = false;
			getActivity().unregisterReceiver(errorReceiver);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.capture_container) {
			ScanActivity scanActivity = (ScanActivity) getActivity();
			if (scanActivity != null) {
				InputMethodManager imm = (InputMethodManager) scanActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Tapping the capture area hides the soft keyboard.
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		} else if (v.getId() == R.id.iv_scan_close) {
			ScanActivity scanActivity = (ScanActivity) getActivity();
			if (scanActivity != null) {
				// Closing follows the same cancel path as the activity's back button: empty
				// result, RESULT_CANCELED, finish.
				scanActivity.sendBroadcastData("");
				scanActivity.setResult(Activity.RESULT_CANCELED);
				scanActivity.finish();
			}
		} else if (v.getId() == R.id.toggle_camera) {
			// The frame processor reads this flag to mark queued faces as coming from the front
			// lens.
			activeCameraBack = !activeCameraBack;
			//切换镜头
			fotoapparat.switchTo(
					activeCameraBack ? back() : front(),
					cameraConfiguration
			);
		}
	}

	/**
	 * Holds the fragment through a weak reference, so the camera's processor does not keep a
	 * destroyed fragment alive; frames arriving after collection are ignored.
	 */
	static class MyFrameProcessor implements FrameProcessor {
		private WeakReference<ScanFaceFragment> mScanFaceFragmentWeakReference;

		public MyFrameProcessor(ScanFaceFragment scanFaceFragment) {
			mScanFaceFragmentWeakReference = new WeakReference<>(scanFaceFragment);
		}

		@Override
		public void process(final Frame frame) {
			final ScanFaceFragment scanFaceFragment = mScanFaceFragmentWeakReference.get();
			if (scanFaceFragment == null) {
				return;
			}
			FaceDetector faceDetector = scanFaceFragment.mFaceDetector;
			final RectanglesView rectanglesView = scanFaceFragment.rectanglesView;
			final TextView tvScanHint = scanFaceFragment.tvScanHint;
			final Fotoapparat fotoapparat = scanFaceFragment.fotoapparat;
			final boolean activeCameraBack = scanFaceFragment.activeCameraBack;

			List<Rectangle> faces = faceDetector.detectFaces(
					frame.getImage(),
					frame.getSize().width,
					frame.getSize().height,
					frame.getRotation());
			try {
				List<Rectangle> oriRectFaces = new ArrayList<>();
				// Detection results are acted on only while FaceManager has room for another
				// entity; otherwise the overlay is cleared.
				if (FaceManager.getInstance().hasRemainingCapacity()) {
					if (faces.size() > 0) {
						//对人脸位置判断：宽高的占比为0.2-0.6，坐标占比为0.2-0.8
						final int size = faces.size();
						int index = 0;
						for (Rectangle r : faces) {
							float width = r.getWidth();
							float height = r.getHeight();
							float centerX = r.getX();
							float centerY = r.getY();
							// Compares each face's width and height against 0.2–0.6 and its x and
							// y against 0.2–0.8, stopping at the first face inside all bounds. For
							// faces [A with width 0.7, B with width 0.3, height 0.4, x 0.5, y
							// 0.5], A fails and B is accepted.
							if (width < 0.2 || width > 0.6 ||
									height < 0.2 || height > 0.6
									||
									centerX < 0.2 || centerX > 0.8 ||
									centerY < 0.2 || centerY > 0.8
									) {
								// index counts the rejected faces before the accepted one, so it
								// ends equal to the accepted face's position; in the example above
								// it is 1.
								index++;
							} else {
								oriRectFaces.add(r);
								break;
							}
						}
						// When every face fails, the frame ends here without taking a photo or
						// updating the overlay and hint.
						if (size == index) {//所有的人脸都不符合要求
							return;
						}
						final PhotoResult result = fotoapparat.takePicture();

						FragmentActivity activity = scanFaceFragment.getActivity();
						int angle = 0;
						if (activity != null) {
							Display display = ((WindowManager) (activity.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay();
							// This is the display's rotation constant, left at 0 if the fragment
							// has no activity.
							angle = display.getRotation();
						}
						final int angleFinal = angle;
						final Rectangle faceRectangle = faces.get(index);
						result.toBitmap().whenDone(new WhenDoneListener<BitmapPhoto>() {
							@Override
							public void whenDone(BitmapPhoto bitmapPhoto) {
								// A photo that failed to decode is dropped.
								if (bitmapPhoto == null) return;
								FaceEntity faceEntity = new FaceEntity(angleFinal, bitmapPhoto.bitmap, faceRectangle, !activeCameraBack);
								FaceManager.getInstance().addFaceEntity(faceEntity);
							}
						});
					}
				}
				rectanglesView.post(new Runnable() {
					@Override
					public void run() {
						rectanglesView.setRectangles(oriRectFaces);
					}
				});
				// The aiming hint is shown only when no face was accepted and FaceManager has
				// nothing queued, so it does not overwrite a hint from processing.
				if (oriRectFaces.size() == 0 && FaceManager.getInstance().isEmptyOfFaceQueue()) {
					tvScanHint.post(new Runnable() {
						@Override
						public void run() {
							tvScanHint.setText("将取景框对准人脸");
						}
					});
				}
			} catch (Exception e) {

			}
		}
	}
}
