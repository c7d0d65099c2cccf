/*
 * Robolectric tests of the "mine" screens: each builds an activity, reads labels from its views or
 * list rows, clicks through, and checks the intent the shadow recorded via next. Only the account
 * test and the logged-in mall orders test log a user in; the points, collect and coupon screens
 * are read with nothing seeded, and the contacts test serves one contact from the PhoneBook
 * provider registered at the contacts authority. Pager pages are reached by the fragment tags that
 * FragmentPagerAdapter gives, waiting until each fragment has a view.
 */
package com.df.sc.ui.activity.mine;

import static com.df.support.ServerSupport.logIn;
import static com.df.support.ServerSupport.seedUser;
import static com.df.support.ServerSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.account.LoginActivity;
import com.df.sc.ui.activity.main.ShopActivity;
import com.df.stub.server.ServerState;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 我的：账户信息与设置、商城订单、积分与收藏、优惠券、通讯录、服务协议 */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

	@Test
	public void accountShowsServerDetailsAndLeadsToSettings() {
		ServerState.Account account = seedUser("minedetail", "13800004001", "login123", "111111", 0);
		account.real_name = "李四";
		logIn(RuntimeEnvironment.getApplication(), account);
		AccountActivity screen = Robolectric.buildActivity(AccountActivity.class).setup().get();
		// The real name appearing marks that the server's detail has reached the screen.
		waitFor(() -> "李四".equals(text(screen, R.id.tvRealName)));
		assertEquals(account.account_no, text(screen, R.id.tvAccountNo));
		assertEquals("13800004001", text(screen, R.id.tvMobile));

		screen.findViewById(R.id.myAddlistLayout).performClick();
		assertEquals("我的地址", next(screen, ShopActivity.class).getStringExtra("title"));
		screen.findViewById(R.id.ibtnHeaderRight).performClick();
		SetActivity set = Robolectric.buildActivity(SetActivity.class, next(screen, SetActivity.class)).setup().get();
		set.findViewById(R.id.llModifyPassword).performClick();
		// Only checks that the password screen can be built from the intent.
		Robolectric.buildActivity(ModifyPasswordActivity.class, next(set, ModifyPasswordActivity.class)).setup();
		set.findViewById(R.id.logoutButon).performClick();
		// Logout here takes effect at once, with no dialog step: account_no is stored as "" and
		// the screen finishes.
		assertEquals("", set.getSharedPreferences("SHARE_INFO", 0).getString("account_no", "-"));
		assertTrue(set.isFinishing());
	}

	@Test
	public void mallOrdersShowTheirSampleRowsOnlyWhenLoggedIn() {
		MallOrdersActivity out = Robolectric.buildActivity(MallOrdersActivity.class).setup().get();
		// Logged out, the screen starts LoginActivity with its own class name in the "activity"
		// extra.
		assertEquals(MallOrdersActivity.class.getName(), next(out, LoginActivity.class).getStringExtra("activity"));

		logIn(RuntimeEnvironment.getApplication(), seedUser("mineorders", "13800004002", "login123", "111111", 0));
		MallOrdersActivity screen = Robolectric.buildActivity(MallOrdersActivity.class).setup().get();
		ListView orders = (ListView) screen.findViewById(R.id.lvMallOrders);
		// Three rows: row 1 is a finished order offering 查看物流, row 2 offers 发表评论.
		assertEquals(3, orders.getAdapter().getCount());
		assertEquals("完成交易", row(orders, 1, R.id.tvStatus));
		assertEquals("查看物流", row(orders, 1, R.id.btOperation));
		assertEquals("发表评论", row(orders, 2, R.id.btOperation));
		assertEquals("美食", ((AdapterView<?>) screen.findViewById(R.id.spMallOrders)).getItemAtPosition(2));
	}

	@Test
	public void pointsAndCollectTabsShowTheirRecords() {
		IntegralActivity points = Robolectric.buildActivity(IntegralActivity.class).setup().get();
		ListView all = list(points, R.id.vpIntegral, 0, R.id.lvIntegral);
		assertEquals(3, all.getAdapter().getCount());
		assertEquals("+500", row(all, 0, R.id.allRecordCount));
		assertEquals("过期", row(all, 2, R.id.allRecordRemark));
		points.findViewById(R.id.rbPastRecord).performClick();
		// The 过期 radio button selects page 3 of the points pager.
		assertEquals(3, pager(points, R.id.vpIntegral).getCurrentItem());
		assertTrue(list(points, R.id.vpIntegral, 3, R.id.lvIntegral).getAdapter().getCount() > 0);

		CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
		collect.findViewById(R.id.rbHasUsed).performClick();
		// The collect screen uses the pager id vpDiscountCoupon; its 已使用 button selects page 1.
		assertEquals(1, pager(collect, R.id.vpDiscountCoupon).getCurrentItem());
		assertEquals("收藏", text(collect, R.id.tvHeaderTitle));
	}

	@Test
	public void couponListLeadsToDetailAndComment() {
		DiscountCouponActivity coupons = Robolectric.buildActivity(DiscountCouponActivity.class).setup().get();
		ListView unused = list(coupons, R.id.vpDiscountCoupon, 0, R.id.lvUnusedCoupon);
		assertEquals("美食特惠节 每日十点抢", row(unused, 0, R.id.tvCouponTitle));
		assertEquals("有效期至2015-06-30", row(unused, 1, R.id.tvCouponDate));
		coupons.findViewById(R.id.rbExpired).performClick();
		// The expired button selects page 2, which holds two coupons in a list with the same id
		// lvUnusedCoupon.
		assertEquals(2, list(coupons, R.id.vpDiscountCoupon, 2, R.id.lvUnusedCoupon).getAdapter().getCount());

		// An item click at position 1 with no view passes the second coupon's title as the
		// "coupon" extra.
		unused.performItemClick(null, 1, 0);
		Intent open = next(coupons, DiscountCoupondDetailActivity.class);
		assertEquals("约个帅锅过春天", open.getStringExtra("coupon"));
		Activity detail = Robolectric.buildActivity(DiscountCoupondDetailActivity.class, open).setup().get();
		assertEquals("优惠券详情", text(detail, R.id.tvHeaderTitle));
		detail.findViewById(R.id.llCoupondComment).performClick();
		Activity comment = Robolectric.buildActivity(CoupondCommentActivity.class,
				next(detail, CoupondCommentActivity.class)).setup().get();
		assertEquals("我要评价", text(comment, R.id.tvHeaderTitle));
		assertEquals("提交", text(comment, R.id.tvHeaderRight));
	}

	@Test
	public void contactsListThePhoneContactsOnceAllowed() {
		ContactsActivity asking = Robolectric.buildActivity(ContactsActivity.class).setup().get();
		// Without the permission, the first build only asks for READ_CONTACTS.
		assertArrayEquals(new String[] { Manifest.permission.READ_CONTACTS },
				shadowOf(asking).getLastRequestedPermission().requestedPermissions);

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
		// Granting the permission and registering PhoneBook at the contacts authority makes the
		// second build's query reach that provider.
		Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
		ContactsActivity screen = Robolectric.buildActivity(ContactsActivity.class).setup().get();
		ListView contacts = (ListView) screen.findViewById(R.id.lvContacts);
		assertEquals("王五", row(contacts, 0, R.id.tvContactsName));
		assertEquals("13800004003", row(contacts, 0, R.id.tvContactsNumber));
		screen.findViewById(R.id.addContacts).performClick();
		assertEquals(Intent.ACTION_INSERT, shadowOf(screen).getNextStartedActivity().getAction());
	}

	@Test
	public void agreementAndBalanceOpen() throws Exception {
		AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
		String url = shadowOf((WebView) agreement.findViewById(R.id.wv_agreement)).getLastLoadedUrl();
		assertEquals("file:///android_asset/Agreement.html", url);
		// The WebView loads a bundled asset; opening it checks the file exists and is not empty.
		try (InputStream asset = agreement.getAssets().open("Agreement.html")) {
			assertTrue(asset.available() > 0);
		}
		Activity balance = Robolectric.buildActivity(AccountBalanceActivity.class).setup().get();
		assertEquals("账户余额", text(balance, R.id.tvHeaderTitle));
	}

	/** 手机通讯录：一位联系人 */
	public static class PhoneBook extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// addRow requires as many values as the projection has columns, so the caller must ask
			// for two columns: name, then number.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { "王五", "13800004003" });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	static Intent next(Activity from, Class<?> to) {
		// Takes the recorded intent, consuming it, and fails unless it targets the expected class.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(to.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The text of a view in the list's row at position, as the list's adapter draws it. */
	static String row(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static android.support.v4.view.ViewPager pager(Activity activity, int pagerId) {
		return (android.support.v4.view.ViewPager) activity.findViewById(pagerId);
	}

	/** The list of the pager's page (its fragment made by the FragmentPagerAdapter). */
	private static ListView list(FragmentActivity activity, int pagerId, int page, int listId) {
		// FragmentPagerAdapter tags each page "android:switcher:<pagerId>:<page>", for example
		// page 3 of vpIntegral.
		String tag = "android:switcher:" + pagerId + ":" + page;
		// Waits for the fragment to be attached and to have created its view before its list is
		// read.
		waitFor(() -> {
			Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
			return fragment != null && fragment.getView() != null;
		});
		return (ListView) activity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(listId);
	}
}
