/*
 * Exercises the main screen that the launcher intent opens and the screens its buttons, tabs,
 * scanner and shake sensor lead to. Navigation is checked by clicking a view and reading the next
 * started intent from the activity's shadow, and web pages by the last URL their WebView shadow
 * loaded. The scan screen is fed a made-up camera frame from frame(), and the shake screen gets
 * accelerometer events through a shadow sensor. Tests that need a user seed it and log it in
 * through ServerSupport before launching.
 */
package com.df.sc.ui.fragment;

import static com.df.support.ServerSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.account.LoginActivity;
import com.df.sc.ui.activity.main.PayCharge.PayChargeBillActivity;
import com.df.sc.ui.activity.main.ShopActivity;
import com.df.sc.ui.activity.main.bill.BillActivity;
import com.df.sc.ui.activity.main.collectionmoney.CollectionMoneyActivity;
import com.df.sc.ui.activity.main.pay.PayActivity;
import com.df.sc.ui.activity.main.phonerecharge.PhoneRechargeActivity;
import com.df.sc.ui.activity.main.transferaccounts.TransferAccountsActivity;
import com.df.sc.ui.activity.main.withdraw.WithdrawMoneyActivity;
import com.df.sc.ui.activity.message.MessageListActivity;
import com.df.sc.ui.shake.ShakeActivity;
import com.df.stub.server.ServerState;
import com.df.support.ServerSupport;
import com.df.support.StartApp;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zbar.lib.CaptureActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/** 首页、我的、商城网页、摇一摇、扫一扫，都从桌面启动的主界面开始 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	@Test
	public void homeButtonsOpenTheirScreens() {
		Activity main = StartApp.launch();
		// The main pager holds five pages.
		assertEquals(5, ((ViewPager) main.findViewById(R.id.vp)).getAdapter().getCount());
		// buttons and screens pair by index; bt1 and bt1_1 both open the scanner, and bt3 and
		// bt3_1 both open the shake screen.
		int[] buttons = {R.id.bt1, R.id.bt1_1, R.id.bt3, R.id.bt3_1, R.id.img_center_msg, R.id.btnPay,
				R.id.btnTransferAccounts, R.id.btnWithdraw, R.id.btnCollectionMoney, R.id.btnPayCharge,
				R.id.btnPhoneRecharge, R.id.btnBill, R.id.btnShop};
		Class<?>[] screens = {CaptureActivity.class, CaptureActivity.class, ShakeActivity.class, ShakeActivity.class,
				MessageListActivity.class, PayActivity.class, TransferAccountsActivity.class,
				WithdrawMoneyActivity.class, CollectionMoneyActivity.class, PayChargeBillActivity.class,
				PhoneRechargeActivity.class, BillActivity.class, ShopActivity.class};
		// click() returns null when a button starts nothing, so such a button fails at
		// getComponent() rather than at the compare.
		for (int i = 0; i < buttons.length; i++) {
			assertEquals(screens[i].getName(), click(main, buttons[i]).getComponent().getClassName());
		}
	}

	@Test
	public void myTabShowsTheUserAndTheBalanceInYuan() {
		// 12345 fen, which the balance dialog must show as yuan.
		ServerState.Account me = ServerSupport.seedUser("home6", "13800000606", "abc123", "111111", 12345);
		ServerSupport.logIn(RuntimeEnvironment.getApplication(), me);
		Activity main = StartApp.launch();
		main.findViewById(R.id.radio2).performClick();
		// The "my" tab (radio2) loads the user; the balance arrives as the raw fen string "12345".
		waitFor(() -> "12345".equals(BaseFragment.user.getBalance()));
		assertEquals("home6", text(main, R.id.tvRealName));
		assertEquals("13800000606", text(main, R.id.tvMobile));

		AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.appsGridView);
		// The first grid item shows the balance divided by 100: 12345 becomes "123.45元".
		grid.performItemClick(null, 0, 0);
		assertEquals("123.45元", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
	}

	@Test
	public void myBalanceAsksToLogInFirst() {
		// No logIn here, so the balance item must send to LoginActivity, with an empty "activity"
		// extra.
		Activity main = StartApp.launch();
		main.findViewById(R.id.radio2).performClick();
		// The grid exists only once the tab's fragment has made its view, so the test waits for
		// it.
		waitFor(() -> main.findViewById(R.id.appsGridView) != null);
		((AdapterView<?>) main.findViewById(R.id.appsGridView)).performItemClick(null, 0, 0);
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("", login.getStringExtra("activity"));
	}

	@Test
	public void mallPagesAreHandedToTheWebView() {
		ServerState.Account me = ServerSupport.seedUser("home24", "13800002424", "abc123", "111111", 0);
		ServerSupport.logIn(RuntimeEnvironment.getApplication(), me);
		Activity main = StartApp.launch();
		// The shop button's intent is opened as its own activity, whose WebView loads the fixed
		// mall address.
		Activity shop = StartApp.open(click(main, R.id.btnShop));
		assertEquals("动付商城", text(shop, R.id.tvHeaderTitle));
		assertEquals("https://www.mall.example/wap.php?1=1", loaded(shop, R.id.webView));

		// The radio1 tab loads the mall navigation page with the user's ucid, read back from the
		// server state so the URL matches whatever seedUser gave.
		main.findViewById(R.id.radio1).performClick();
		String ucid = ServerSupport.state().findUser(me.account_no).ucid;
		assertEquals("https://www.mall.example/wap.php?mapp=mall&app=default&act=nav&ucid=" + ucid,
				loaded(main, R.id.lifeWebView));
	}

	@Test
	public void aShakePastTheThresholdOpensTheShopPage() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// A shadow accelerometer, added before the shake screen is opened.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		Activity shake = StartApp.open(click(StartApp.launch(), R.id.bt3));

		// (0, 3, 9.8) is little more than gravity, below the shake threshold, so nothing is
		// started.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 3, 9.8f})
				.setTimestamp(1).build());
		assertNull(shadowOf(shake).getNextStartedActivity());
		// (20, 15, 9.8) passes the threshold: the shop page opens with a fixed goods URL and the
		// shake screen finishes.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {20, 15, 9.8f})
				.setTimestamp(2).build());
		Intent next = shadowOf(shake).getNextStartedActivity();
		assertEquals(ShopActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("https://www.shop.example/wap.php?app=goods&id=392&mapp=mall", next.getStringExtra("web_url"));
		assertTrue(shake.isFinishing());
	}

	@Test
	public void aScannedUrlOpensInTheWebPage() throws Exception {
		// A blank frame decodes to nothing, so nothing starts; a frame holding a URL code then
		// opens a page that loads that URL and closes the scanner.
		Activity scan = StartApp.open(click(StartApp.launch(), R.id.bt1));
		frame(scan, null);
		assertNull(shadowOf(scan).getNextStartedActivity());
		frame(scan, "https://www.mall.example/wap.php?app=goods&id=7");
		Activity page = StartApp.open(shadowOf(scan).getNextStartedActivity());
		assertEquals("https://www.mall.example/wap.php?app=goods&id=7", loaded(page, R.id.webView));
		assertTrue(scan.isFinishing());
	}

	@Test
	public void scannedTextIsShown() throws Exception {
		// Text that is not a URL is shown in an alert dialog and starts no screen.
		Activity scan = StartApp.open(click(StartApp.launch(), R.id.bt1_1));
		frame(scan, "付款码 12345");
		assertEquals("付款码 12345", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(scan).getNextStartedActivity());
	}

	/**
	 * The intent the click started, or null if it started none.
	 */
	private static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The URL last handed to the WebView, as its shadow recorded it.
	 */
	private static String loaded(Activity activity, int id) {
		return shadowOf((WebView) activity.findViewById(id)).getLastLoadedUrl();
	}

	/** 相机送来一帧 640x480 的 NV21 预览：白底，text 不为 null 时中间是它的二维码 */
	private static void frame(Activity scan, String text) throws Exception {
		// NV21 is a Y plane of width*height bytes followed by interleaved chroma of half that, so
		// 640*480*3/2 = 460800 bytes.
		int width = 640, height = 480;
		byte[] nv21 = new byte[width * height * 3 / 2];
		// Y at 255 is white; chroma at 128 is neutral, so the frame has no colour.
		Arrays.fill(nv21, (byte) 255);
		Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
		if (text != null) {
			// A 240x240 code placed at x 200 and y 120 sits centred: (640 - 240) / 2 = 200 and
			// (480 - 240) / 2 = 120.
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
					Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
			for (int y = 0; y < code.getHeight(); y++) {
				for (int x = 0; x < code.getWidth(); x++) {
					// Only dark modules are written, as Y 0 (black) in the luma plane.
					if (code.get(x, y)) {
						nv21[(120 + y) * width + 200 + x] = 0;
					}
				}
			}
		}
		// The screen's private "camera" field, read by reflection; its shadow passes the bytes to
		// the preview callback the screen registered.
		Camera camera = ReflectionHelpers.getField(scan, "camera");
		shadowOf(camera).invokePreviewCallback(nv21);
	}
}
