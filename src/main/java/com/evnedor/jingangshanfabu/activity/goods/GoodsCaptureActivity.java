/*
 * Scans QR codes from camera preview frames. The camera is opened in onResume and released in
 * onPause. The preview surface may become ready before or after the camera opens, so both onResume
 * and surfaceCreated try to start the preview, and whichever runs last succeeds. Each frame's
 * luminance is decoded with ZXing. A web address opens NewsWebView and ends the scan; any other
 * text is shown, and scanning goes on.
 */
package com.evnedor.jingangshanfabu.activity.goods;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.activity.news.NewsWebView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * 扫一扫：从摄像头预览帧中识别二维码，网址用NewsWebView打开，其他内容直接显示
 */
public class GoodsCaptureActivity extends BaseActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {
	private Camera camera;
	/**
	 * Remembered so onResume can attach a camera to a surface that already exists. It is cleared
	 * when the surface is destroyed.
	 */
	private SurfaceHolder holder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_capture);
		((SurfaceView) findViewById(R.id.capture_preview)).getHolder().addCallback(this);
		findViewById(R.id.capture_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Opens the first back-facing camera. It throws if the camera is busy or missing,
			// which leaves camera null and shows the toast.
			camera = Camera.open();
			camera.setPreviewCallback(this);
			if (holder != null) {
				// When the surface already exists, for example after a pause, no new
				// surfaceCreated call will come, so the preview is started here.
				surfaceCreated(holder);
			}
		} catch (RuntimeException e) {
			Toast.makeText(this, "无法打开摄像头", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (camera != null) {
			// The callback is removed before release so that no frame is delivered to a released
			// camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		this.holder = holder;
		// The surface came first; onResume will start the preview once the camera opens.
		if (camera == null) {
			return;
		}
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			Log.i("tag", "预览失败: " + e);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		this.holder = null;
	}

	/** 预览帧为YUV格式，前width*height个字节即亮度 */
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Frames can still arrive after finish() has been called following a successful URL scan;
		// they are skipped.
		if (isFinishing()) {
			return;
		}
		Camera.Size size = camera.getParameters().getPreviewSize();
		String text;
		try {
			// The whole frame is used as the crop, not reversed, and a new reader is created for
			// each frame.
			text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(data, size.width,
					size.height, 0, 0, size.width, size.height, false)))).getText();
		} catch (NotFoundException e) {
			// No code was found in this frame; the next frame will try again.
			return;
		}
		if (text.startsWith("http://") || text.startsWith("https://")) {
			Intent intent = new Intent(this, NewsWebView.class);
			intent.putExtra("PageUrl", text);
			intent.putExtra("Title", "扫一扫");
			intent.putExtra("LogoUrl", "");
			startActivity(intent);
			finish();
		} else {
			((TextView) findViewById(R.id.capture_result)).setText(text);
		}
	}
}
