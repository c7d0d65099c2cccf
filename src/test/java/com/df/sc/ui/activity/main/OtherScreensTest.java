/*
 * Checks screens with little server logic: that they open, show their expected titles and labels,
 * and move on to their next step. Tests build an activity with Robolectric and click a button.
 * They then call open, which takes the intent the click started and builds that screen from it, so
 * each click must have started its activity already. shows walks a view tree to find visible text
 * where a title's id is not used. billDetailShowsThePayerOfTheBill is the only test that seeds
 * accounts and logs in.
 */
package com.df.sc.ui.activity.main;

import static com.df.support.ServerSupport.logIn;
import static com.df.support.ServerSupport.seedUser;
import static com.df.support.ServerSupport.state;
import static com.df.support.ServerSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.df.pay.activity.CommonActivity;
import com.df.pay.activity.HomeActivity;
import com.df.pay.activity.myapp.BillInquiryActivity;
import com.df.pay.activity.myapp.MerchantCashierActivity;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.SelectPaymentMethodActivity;
import com.df.sc.ui.activity.life.LifeActivity;
import com.df.sc.ui.activity.main.bill.BillDetailActivity;
import com.df.sc.ui.activity.main.collectionmoney.CollectionMoneyBillActivity;
import com.df.sc.ui.activity.main.pay.PayAuthenticationActivity;
import com.df.sc.ui.activity.main.pay.PaySuccessActivity;
import com.df.sc.ui.activity.main.phonerecharge.PhoneRechargeAuthenticationActivity;
import com.df.sc.ui.activity.main.transferaccounts.TransferAccountsAuthenticationActivity;
import com.df.sc.ui.activity.main.transferaccounts.TransferAccountsSuccessActivity;
import com.df.sc.ui.activity.main.withdraw.WithdrawMoneyAuthenticationActivity;
import com.df.sc.ui.activity.main.withdraw.WithdrawMoneySuccessActivity;
import com.df.sc.ui.shake.ShakeSettingActivity;
import com.df.stub.server.BillActions;
import com.df.stub.server.ServerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 商品页、支付密码验证页、付款码、账单详情、动生活、摇一摇设置和 com.df.pay 的页面 */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

	@Test
	public void productPageButtonsOpenTheirScreens() {
		ProductDetailsActivity product = Robolectric.buildActivity(ProductDetailsActivity.class).setup().get();
		// The three arrays are matched by index: the i-th button must start the i-th screen, which
		// must show the i-th title somewhere visible.
		int[] buttons = { R.id.btBuyNow, R.id.btAddCart, R.id.btCollect, R.id.btShare };
		Class<?>[] screens = { BuyNowActivity.class, AddCartActivity.class, MyCollectActivity.class,
				ShareProductActivity.class };
		String[] titles = { "立即购买", "加入购物车", "收藏", "分享" };
		for (int i = 0; i < buttons.length; i++) {
			product.findViewById(buttons[i]).performClick();
			// Each click's intent is taken from the queue here, so the next pass sees only the
			// intent of its own button.
			Activity screen = open(product, screens[i]);
			assertTrue(titles[i], shows(screen.getWindow().getDecorView(), titles[i]));
		}
	}

	@Test
	public void authenticationScreensMoveOnToTheirNextStep() {
		// Each password screen is tapped straight through, with no password entered, and must
		// start the screen at the same index in nexts.
		Class<?>[] screens = { PayAuthenticationActivity.class, TransferAccountsAuthenticationActivity.class,
				WithdrawMoneyAuthenticationActivity.class, PhoneRechargeAuthenticationActivity.class };
		Class<?>[] nexts = { PaySuccessActivity.class, TransferAccountsSuccessActivity.class,
				WithdrawMoneySuccessActivity.class, SelectPaymentMethodActivity.class };
		Activity next = null;
		for (int i = 0; i < screens.length; i++) {
			Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
			assertEquals("支付密码验证", text(screen, R.id.tvHeaderTitle));
			screen.findViewById(R.id.btnNextStep).performClick();
			// After the loop next holds the last screen, SelectPaymentMethodActivity, which the
			// rest of the test drives.
			next = open(screen, nexts[i]);
		}
		assertEquals("选择支付方式", text(next, R.id.tvHeaderTitle));
		CheckBox balance = (CheckBox) next.findViewById(R.id.checkBox1);
		CheckBox card = (CheckBox) next.findViewById(R.id.cb2);
		// Clicking balance and then card must leave card checked, balance unchecked and the card
		// label reading "银行卡支付".
		balance.performClick();
		card.performClick();
		assertFalse(balance.isChecked());
		assertTrue(card.isChecked());
		assertEquals("银行卡支付", text(next, R.id.tv2));
	}

	@Test
	public void billDetailShowsThePayerOfTheBill() {
		ServerState.Account payee = seedUser("detailpayee", "13800005001", "login123", "111111", 0);
		ServerState.Account payer = seedUser("detailpayer", "13800005002", "login123", "222222", 0);
		// The payee raises the bill against the payer for 1250 hundredths, with remark 水费.
		ServerState.Bill bill = BillActions.raise(state(), payee, payer, 1250, "水费");
		logIn(RuntimeEnvironment.getApplication(), payee);
		// The order number travels in the "order_sn" extra, the same extra the bill list puts on
		// the intent it starts.
		Activity detail = Robolectric.buildActivity(BillDetailActivity.class,
				new Intent().putExtra("order_sn", bill.order_sn)).setup().get();
		// The detail loads from the server, so the test waits for the order number before reading
		// the other fields.
		waitFor(() -> bill.order_sn.equals(text(detail, R.id.textView_order_sn)));
		assertEquals("detailpayer", text(detail, R.id.textView_username));
		assertEquals("13800005002", text(detail, R.id.textView_mobile));
		// 1250 shows as "12.5元", without the trailing zero that the balance labels print.
		assertEquals("12.5元", text(detail, R.id.textView_amount));
		assertEquals("水费", text(detail, R.id.textView_remark));
	}

	@Test
	public void qrCodeLifeShakeAndCollectionBillOpen() {
		Activity qr = Robolectric.buildActivity(MyQRCodeActivity.class).setup().get();
		assertEquals("付款码", text(qr, R.id.tvHeaderTitle));
		// The header's right button opens a list dialog whose first item must be the save option.
		qr.findViewById(R.id.ibtnHeaderRight).performClick();
		AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("保存付款码到相册", options.getListView().getAdapter().getItem(0));

		// Checked with shows, which searches the whole window for visible text.
		assertTrue(shows(Robolectric.buildActivity(LifeActivity.class).setup().get().getWindow().getDecorView(), "动生活"));
		assertEquals("账单详情",
				text(Robolectric.buildActivity(CollectionMoneyBillActivity.class).setup().get(), R.id.tvHeaderTitle));
		Activity shake = Robolectric.buildActivity(ShakeSettingActivity.class).setup().get();
		assertEquals("摇一摇设置", text(shake, R.id.tvHeaderTitle));
		assertTrue(shake.findViewById(R.id.sbIsOpenVoice).isShown());
	}

	@Test
	public void cashierFormatsTheAmountAsTypedAndPayScreensOpen() {
		Activity cashier = Robolectric.buildActivity(MerchantCashierActivity.class).setup().get();
		EditText amount = (EditText) cashier.findViewById(R.id.edit_collect_amount);
		// Digits fill from the right as hundredths: "1" reads 0.01, "123" reads 1.23 and "1230"
		// reads 12.30.
		amount.append("1");
		assertEquals("0.01", amount.getText().toString());
		amount.append("2");
		amount.append("3");
		assertEquals("1.23", amount.getText().toString());
		amount.append("0");
		assertEquals("12.30", amount.getText().toString());
		// Position 1 of the payment-type spinner.
		assertEquals("动态码支付", ((Spinner) cashier.findViewById(R.id.sp_collect_money_type)).getItemAtPosition(1));

		// These three screens only have to come through setup without finishing.
		assertFalse(Robolectric.buildActivity(BillInquiryActivity.class).setup().get().isFinishing());
		assertFalse(Robolectric.buildActivity(CommonActivity.class).setup().get().isFinishing());
		assertFalse(Robolectric.buildActivity(HomeActivity.class).setup().get().isFinishing());
	}

	private static Activity open(Activity from, Class<?> to) {
		// No wait here: the intent must already be queued, otherwise intent is null and
		// getComponent throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(to.getName(), intent.getComponent().getClassName());
		// asSubclass throws ClassCastException when to is not an Activity class.
		return Robolectric.buildActivity(to.asSubclass(Activity.class), intent).setup().get();
	}

	/** Whether the view or one inside it is a TextView on screen showing text. */
	private static boolean shows(View view, String text) {
		// Matches the whole text exactly, and only on views that isShown reports visible, which
		// also requires visible ancestors.
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		// Depth-first over children; for a view that is not a group the loop condition fails at
		// once, so leaves only get the check above.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (shows(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
