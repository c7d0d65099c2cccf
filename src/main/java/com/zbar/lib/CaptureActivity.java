/*
 * Decodes QR codes from camera preview frames one at a time. onResume opens the camera and asks
 * for a single frame, and onPreviewFrame decodes it with zxing, asking again on failure.
 * handleResult either opens the decoded URL in ShopActivity and finishes, or shows the text in a
 * dialog whose confirm asks for the next frame. onPause releases the camera and nulls the field.
 */
package com.zbar.lib;

import android.content.DialogInterface;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceView;

import com.df.sc.entity.QRCodeType;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.main.ShopActivity;
import com.df.sc.util.IntentUtils;
import com.df.sc.util.LogUtils;
import com.df.sc.util.QRCodeUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * 扫一扫：相机预览的帧（NV21，前面是亮度平面）逐帧交给 zxing 解码，解不出就取下一帧。
 * 解出的内容按 QRCodeUtils.getFunctionType 处理：网址在商城网页中打开，其余内容以对话框显示文字。
 */
public class CaptureActivity extends CaptureBaseActivity implements Camera.PreviewCallback
{
	/**
	 * Set only between onResume and onPause; the dialog listener checks it for null because the
	 * dialog can outlive a pause.
	 */
	private Camera camera;

	private final QRCodeReader reader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_qr_scan);
		setTitleText(R.string.qrcode);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		camera = Camera.open();
		try
		{
			camera.setPreviewDisplay(((SurfaceView) findViewById(R.id.capture_preview)).getHolder());
		}
		catch (IOException e)
		{
			LogUtils.e(getClass(), "相机预览失败：" + e);
		}
		camera.startPreview();
		// One-shot: the callback is dropped after one frame, so each later frame must be asked for
		// again, as the decode failure and the dialog confirm both do.
		camera.setOneShotPreviewCallback(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Cleared before stopping and releasing, so no frame is delivered for a released camera.
		camera.setOneShotPreviewCallback(null);
		camera.stopPreview();
		camera.release();
		camera = null;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera)
	{
		Camera.Size size = camera.getParameters().getPreviewSize();
		try
		{
			// The whole frame is read from offset 0, without mirroring; any ReaderException, such
			// as no code found, just asks for the next frame.
			String text = reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(data,
					size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
			handleResult(text);
		}
		catch (ReaderException e)
		{
			camera.setOneShotPreviewCallback(this);
		}
	}

	private void handleResult(String text)
	{
		if (QRCodeUtils.getFunctionType(text) == QRCodeType.REDIRECT_URL)
		{
			Bundle bundle = new Bundle();
			bundle.putString("web_url", text);
			bundle.putString("title", getString(R.string.qrcode));
			IntentUtils.showActivity(this, ShopActivity.class, bundle);
			finish();
			return;
		}
		// 文字（以及应用里没有页面可去的加好友链接）：显示出来，确定后继续扫描
		showStandardDialog(getString(R.string.qrcode), text, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				if (camera != null)
				{
					camera.setOneShotPreviewCallback(CaptureActivity.this);
				}
			}
		}, true);
	}
}
