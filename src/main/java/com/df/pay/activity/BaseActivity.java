/*
 * A shared base for the app's screens. onCreate installs the activity_base frame (header bar,
 * content, option, search bar), binds its views, creates the inflater and registers the screen
 * with ActivityHelper and MyActivityManager. Subclasses then put their own layout into the content
 * area and switch between content and loading, no-data or network-error views. It also offers
 * toasts that skip a repeated message, one reused loading dialog and one reused standard dialog,
 * DialogFragment helpers, and web calls that store the RSA key and user details in the
 * "SHARE_INFO" preferences.
 */
package com.df.pay.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.df.pay.util.ActivityHelper;
import com.df.pay.util.ValueUtil;
import com.df.pay.view.CustomToast;
import com.df.pay.view.dialog.ISimpleDialogCancelListener;
import com.df.pay.view.dialog.ISimpleDialogListener;
import com.df.sc.app.MyActivityManager;
import com.df.sc.app.PayApplication;
import com.df.sc.entity.rsa.Rsa;
import com.df.sc.entity.user.User;
import com.df.sc.network.WebService;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.mine.AddBankCardActivity;
import com.df.sc.util.IntentUtils;
import com.df.sc.util.JSONUtils;
import com.df.sc.util.JudgeNullUtils;
import com.df.sc.util.LogUtils;
import com.df.sc.util.ViewUtils;
import com.df.sc.widget.LoadingDialog;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the simple-dialog listener callbacks as empty methods, so subclasses override only
 * the buttons they care about.
 */
public class BaseActivity extends FragmentActivity implements
		ISimpleDialogListener, ISimpleDialogCancelListener {

	protected PayApplication application;
	protected SharedPreferences preferences;
	/**
	 * Created empty in onCreate and filled by getRsa once the key response is parsed.
	 */
	protected Rsa rsa;
	/**
	 * Starts as an empty User and is replaced by the Gson result of getUserInfo or getUserDetail.
	 */
	protected User user;
	protected String keyId;
	protected String publicKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base layout must be set before findViews, because findViews looks up the header and
		// container ids that exist only in activity_base.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		findViews();
		// Sets mLayoutInflater, which setContentLayout and the other add-layout helpers need, so
		// subclasses may add layouts right after super.onCreate returns.
		initBaseGlobal();
		ActivityHelper.getInstance().pushActivity(this);
		application = PayApplication.getInstance();
		// Every subclass shares this one preferences file, which getRsa, getUserDetail and
		// getStaffCode read and write.
		preferences = this.getSharedPreferences("SHARE_INFO", Context.MODE_PRIVATE);
		rsa = new Rsa();
		user = new User();
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtils.e(getClass(),
				"Activity count:"
						+ MyActivityManager.getInstance().getActivityCount());
		MyActivityManager.getInstance().logActivityStack();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only MyActivityManager is told here; the ActivityHelper registration made in onCreate is
		// not touched on destroy.
		MyActivityManager.getInstance().finishActivity(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initCustomActionBar();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initCustomActionBar();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		initCustomActionBar();
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		application.checkTimestamp();
	}

	private void initCustomActionBar() {
	}

	/** 标题的显示 **/
	public void setTitle(String title) {
		// mCustomTitle is checked for null, so a screen that never binds it still calls setTitle
		// without error; the header text itself is set through setTitleText.
		if (mCustomTitle != null) {
			mCustomTitle.setText(title);
		}
	}

	@Override
	public void setTitle(int resId) {
		if (mCustomTitle != null) {
			mCustomTitle.setText(getString(resId));
		}
	}

	/**
	 * Static, so this flag and lastContent are shared by every activity: a message repeated on the
	 * next screen within the window is skipped as well.
	 */
	private static Boolean isShowToast = false;
	/**
	 * A message posted one second after a toast is shown lands here and resets lastContent to
	 * "-1", which reopens the gate for that text.
	 */
	private static class ToastHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isShowToast = true;
			lastContent = "-1";
		}
	}
	/**
	 * Reuses one Toast per activity, so quick calls replace its text and duration instead of
	 * queuing more toasts.
	 */
	protected void showToast(int msgId, int time) {
		if (mToast == null) {
			mToast = Toast.makeText(this, msgId, time);
		} else {
			mToast.setText(msgId);
			mToast.setDuration(time);
		}
		mToast.show();
	}
	static String lastContent = "-1";
	protected void showShortToast(Object pMsg) {
		CustomToast toast = new CustomToast(getApplicationContext(), pMsg, Toast.LENGTH_SHORT);
		showCustomToast(toast);
	}
	protected void showLongToast(Object pMsg) {
		CustomToast toast = new CustomToast(getApplicationContext(), pMsg, Toast.LENGTH_LONG);
		showCustomToast(toast);
	}
	/**
	 * Skips a toast whose content matches the last one shown less than a second ago. Example:
	 * showShortToast("A") twice within 1000 ms shows "A" once; a call after the delayed reset
	 * shows it again, and a different text shows at once.
	 */
	private void showCustomToast(CustomToast toast){
		isShowToast = true;
		// Both sides go through ValueUtil, so the stored and new content are compared in the same
		// form.
		if(ValueUtil.equals(lastContent , ValueUtil.sNull(toast.getContent()))){
			isShowToast = false;
		}
		if(isShowToast){
			lastContent = ValueUtil.sNull(toast.getContent());
			toast.show();
			// Each shown toast posts its own delayed reset, so an earlier message's reset can
			// clear lastContent for a later one.
			new ToastHandler().sendEmptyMessageDelayed(0, 1000);
		}
	}

	@SuppressLint("ServiceCast")
	public String getRunningActivityName() {
		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// getRunningTasks lists the most recent task first, so element 0 gives this app's
		// foreground activity class name.
		return activityManager.getRunningTasks(1).get(0).topActivity
				.getClassName();
	}

	

	protected String getStaffCode() {
		// Returns "" when no staff code has been saved.
		return preferences.getString("staff_code", "");
	}

	protected String getCustomTitle() {
		return mCustomTitle != null ? mCustomTitle.getText().toString() : "";
	}

	private Toast mToast;

	protected View mCustomActionBar;
	protected TextView mCustomTitle;
	protected ImageView mGoBack;
	protected ImageButton mIBtnLeft2;

	/** DialogFragment 相关 **/
	public void dismissDialogFragment(String tag) {
		// Looks the dialog up by tag, so a tag with nothing attached does nothing.
		FragmentManager fm = getSupportFragmentManager();
		DialogFragment dialogFragment = (DialogFragment) fm
				.findFragmentByTag(tag);
		if (dialogFragment != null) {
			// commitAllowingStateLoss lets the removal go through even after onSaveInstanceState,
			// where commit would throw.
			fm.beginTransaction().remove(dialogFragment).commitAllowingStateLoss();
		}
	}

	/** 取消正在执行的任务 **/
	protected void cancelTask(AsyncTask<?, ?, ?> asyncTask) {
		// Only a RUNNING task is cancelled; a PENDING or FINISHED task is left alone, and true
		// lets the running worker be interrupted.
		if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
			asyncTask.cancel(true);
		}
	}

	
	/**
	 * Throws IllegalArgumentException for a null fragment or an empty tag, because the tag is the
	 * only handle dismissDialogFragment has.
	 */
	public void showDialogFragment(DialogFragment dialogFragment, String tag) {
		if (dialogFragment == null) {
			throw new IllegalArgumentException("The DialogFragment is null!");
		}
		if (TextUtils.isEmpty(tag)) {
			throw new IllegalArgumentException("The DialogFragment tag is empty!");
		}
		// Removing any dialog under the same tag first keeps two copies of one dialog from
		// stacking when this is called twice.
		dismissDialogFragment(tag);
		getSupportFragmentManager().beginTransaction()
				.add(dialogFragment, tag)
				.commitAllowingStateLoss();
	}

	@Override
	public void onCancelled(String tag, int requestCode) {
	}

	@Override
	public void onPositiveButtonClicked(String tag, int requestCode) {
	}

	@Override
	public void onNegativeButtonClicked(String tag, int requestCode) {
	}

	@Override
	public void onNeutralButtonClicked(String tag, int requestCode) {
	}

	/** BaseActivity 为辅的类 **/
	private String mClassName;
	protected LayoutInflater mLayoutInflater;
	protected LoadingDialog mLoadingDialog;
	protected AlertDialog mDialog;

	private void initBaseGlobal() {
		MyActivityManager.getInstance().addActivity(this);
		// The inflater kept here is the one every setContentLayout, setErrorLayout and
		// setSearchBarLayout call uses.
		mLayoutInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/** 关闭当前页面 **/
	protected void finishActivity() {
		MyActivityManager.getInstance().finishActivity(this);
	}

	/** 关闭之前的页面 **/
	protected void finishActivity(Class<?> cls) {
		MyActivityManager.getInstance().finishActivity(cls);
	}

	/** 关闭所有页面 **/
	protected void finishAllActivity() {
		MyActivityManager.getInstance().finishAllActivity();
	}

	/** 判断加载刷新方式 **/
	protected boolean isMoreData(int resultCount, int totalCount) {
		// True only when resultCount exceeds totalCount, e.g. 20 and 15 give true, while 10 and 10
		// give false.
		return resultCount > totalCount;
	}

	/****************** 获取加密Rsa *******************/
	protected void getRsa(){
		WebService.javaRsa(new JsonHttpResponseHandler() {
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				try {
					// The body comes URL-encoded in GBK and is decoded before JSON parsing; the
					// keys sit under "MsgBody".
					String response = URLDecoder.decode(responseString, "GBK");
					JSONObject responseJson = new JSONObject(response)
							.getJSONObject("MsgBody");
					// publicKey is assigned before keyId is read, so if the keyId lookup throws,
					// the field publicKey is updated while preferences and rsa keep their old
					// values.
					publicKey = responseJson.getString("publicKey");
					keyId = responseJson.getString("keyId");
					SharedPreferences.Editor edit = preferences.edit();
					edit.putString("publicKey", publicKey);
					edit.putString("keyId", keyId);
					// commit writes synchronously, so the key pair is on disk before rsa is
					// updated and the handler returns.
					edit.commit();
					rsa.setKeyId(keyId);
					rsa.setPublicKey(publicKey);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
	}
	
	/**************** 获取用户信息 *******************/
	public interface UserInfoHandler {
		public void getResponse();
	}

	/**
	 * Looks up the user by the saved account_no with an empty qr_code, replaces the user field,
	 * and then calls userHandler if it is not null.
	 */
	protected void getUserInfo(final UserInfoHandler userHandler) {
		String account_no = preferences.getString("account_no",
				"");
		String qr_code = "";
		WebService.getUserInfo(account_no, qr_code,
				new JsonHttpResponseHandler() {
					
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						try {
							String response = URLDecoder.decode(
									responseString, "GBK");
							Log.d("返回用户基本信息", response);
							JSONObject jsonObject = JSONUtils
									.getJsonObject(response);
							JSONObject bodyJson = jsonObject
									.getJSONObject("MsgBody");
							// The MsgBody object is turned into text and parsed again through
							// JSONUtils before "body" is taken from it.
							bodyJson = JSONUtils.getJsonObject(
									bodyJson.toString()).getJSONObject("body");
							Gson gson = new Gson();
							user = gson
									.fromJson(
											bodyJson.toString(),
											User.class);
							// The callback runs only after user has been replaced, so the handler
							// can read the new user; on a caught error it is never called.
							if (userHandler != null) {
								userHandler.getResponse();
							}
						} catch (UnsupportedEncodingException e) {
							// Only encoding and JSON errors are caught here; anything else thrown
							// while parsing leaves the callback.
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					
				});

	}

	/**************** 获取用户具体信息 *******************/
	public interface UserDetailHandler {
		public void getResponse();
	}

	/**
	 * Looks the user up by mobile number with an empty account number.
	 */
	public void getUserDetail(String mobile, UserDetailHandler userHandler) {
		wsUserDetail("", mobile,userHandler);
	}

	/**
	 * Looks the user up by the saved account_no with an empty mobile.
	 */
	public void getUserDetail(UserDetailHandler userHandler) {
		String account_no = preferences.getString("account_no","");
		wsUserDetail(account_no, "",userHandler);
	}

	/**
	 * Fetches user details, checks the optional head status, replaces user, saves five of its
	 * fields to preferences and then calls userHandler.
	 */
	private void wsUserDetail(String accountNo, String mobile, final UserDetailHandler userHandler) {
		WebService.getUserDetail(accountNo,mobile,new JsonHttpResponseHandler() {
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				try {
					String response = URLDecoder.decode(responseString,"GBK");
					System.out.println("用户详情:"+response);
					Log.d("responseString1", response);
					JSONObject json = new JSONObject(response)
							.getJSONObject("MsgBody");
					// Without a "head" object the status check is skipped and the body is parsed
					// directly.
					if(json.has("head")){
						JSONObject headJson = json.getJSONObject("head");
						String respCode = headJson.getString("resp_code");
						// Any code other than "0000000" shows the server message as a long toast
						// and returns, so user, preferences and the callback are all left
						// untouched.
						if (!respCode.equals("0000000")) {
							String message = headJson.getString("message");
							showLongToast(message);
							return;
						}
					}
					JSONObject body = json.getJSONObject("body");
					Gson gson = new Gson();
					user = gson.fromJson(body.toString(), User.class);
					// Stores account_no, cust_no, mobile, Real_name and account_name, so later
					// getUserInfo and getUserDetail(handler) calls use this account_no.
					SharedPreferences.Editor edit = preferences.edit();
					edit.putString("account_no", user.getAccount_no());
					edit.putString("cust_no", user.getCust_no());
					edit.putString("mobile", user.getMobile());
					edit.putString("Real_name", user.getReal_name());
					edit.putString("account_name", user.getAccount_name());
					edit.commit();
					if (userHandler != null) {
						userHandler.getResponse();
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			
		});
	}

	/** 查看当前用户有没有绑定银行卡，没有就跳转值绑卡界面 **/
	protected void goAddBankInfo(final Activity activity,
			String bankName, String bankNo) {
		// Shows the prompt when either the bank name or the card number is null or empty; with
		// both present the method does nothing.
		if (bankName == null || bankName.equals("") || bankNo == null
				|| bankNo.equals("")) {
			AlertDialog alertDialog = new AlertDialog.Builder(activity)
					.create();
			alertDialog.setTitle("温馨提示？");
			alertDialog.setMessage("请绑定银行卡再操作？");
			alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// finish() ends this BaseActivity, not the activity passed in, so
							// leaving without binding closes the current screen.
							finish();
						}
					});
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "绑定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The new screen is started from the given activity before this one
							// finishes, so the bind-card page is shown in its place.
							IntentUtils.showActivity(activity,
									AddBankCardActivity.class);
							finish();
						}
					});
			// Not cancelable, so back or an outside tap cannot close it; the user must choose one
			// of the two buttons.
			alertDialog.setCancelable(false);
			alertDialog.show();
		}
	}

	/*********************************** UI ****************************************/
	protected LinearLayout mIBtnLeft;
	protected ImageButton mIBtnRight;
	protected ImageButton mIBtnRight2;
	protected TextView mTvRight;
	protected TextView mTvTitle;
	protected ViewGroup mViewHeader;
	protected ViewGroup mViewContent;
	protected ViewGroup mViewOption;
	protected ViewGroup mViewSearchBar;
	protected Spinner mSpinner;

	/**
	 * Binds the header and container views from activity_base; each subclass layout is later
	 * inflated into mViewContent instead of replacing this frame.
	 */
	protected void findViews() {
		mViewHeader = (ViewGroup) findViewById(R.id.layoutHeaderBg);
		mViewContent = (ViewGroup) findViewById(R.id.layoutBaseContent);
		mViewOption = (ViewGroup) findViewById(R.id.layoutBaseOption);
		mViewSearchBar = (ViewGroup) findViewById(R.id.layoutSearchBar);
		mIBtnLeft = (LinearLayout) findViewById(R.id.ibtnHeaderLeft);
		mIBtnRight = (ImageButton) findViewById(R.id.ibtnHeaderRight);
		mIBtnRight2 = (ImageButton) this.findViewById(R.id.ibtnHeaderRight2);
		mTvRight = (TextView) findViewById(R.id.tvHeaderRight);
		mTvTitle = (TextView) findViewById(R.id.tvHeaderTitle);
	}

	/**
	 * 表格标题栏布局
	 * 
	 */
	protected void setStandardLayout(int resId) {
		setContentLayout(resId);
	}

	/**
	 * 表格标题栏布局
	 * 
	 */
	protected void setStandardLayoutWithBack(int resId) {
		// Adds the layout to the content area and makes the left header control visible.
		setContentLayout(resId);
		setLeftBtnImg(R.drawable.ic_back);
	}

	protected void setStandardLayoutWithQrBack(int resId) {
		setContentLayout(resId);
		setLeftBtnImg(R.drawable.ic_qr_back);
	}

	/**
	 * 无标题栏布局
	 * 
	 */
	protected void setNoHeaderLayout(int resId) {
		// GONE rather than INVISIBLE, so the content takes the space the header used.
		mViewHeader.setVisibility(View.GONE);
		setContentLayout(resId);
	}

	/**
	 * 加载SearchBar布局
	 * 
	 */
	protected void addSearchBarLayout(int resId) {
		mViewSearchBar.setVisibility(View.VISIBLE);
		setSearchBarLayout(resId);
	}

	/**
	 * 加载中布局
	 * 
	 */
	protected void showLoadingView() {
		// Hides the content and shows the option container, which holds the loading, no-data or
		// error layout.
		mViewContent.setVisibility(View.GONE);
		mViewOption.setVisibility(View.VISIBLE);
		setErrorLayout(R.layout.layout_loading);
		final ImageView spaceshipImage = (ImageView) mViewOption
				.findViewById(R.id.ivLoading);

		// The frame animation is started from a pre-draw listener, so it begins once the image is
		// laid out and about to draw, not during setup.
		spaceshipImage.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {

					public boolean onPreDraw() {
						AnimationDrawable anim = (AnimationDrawable) spaceshipImage.getBackground();
						anim.start(); // 启动Frame Animation
						// Returning true lets the pending draw continue; false would cancel that
						// frame.
						return true;
					}
				});
	}

	protected void showNoDataView() {
		mViewContent.setVisibility(View.GONE);
		mViewOption.setVisibility(View.VISIBLE);
		setErrorLayout(R.layout.layout_no_data);
	}

	protected void showNetWorkErrorView() {
		mViewContent.setVisibility(View.GONE);
		mViewOption.setVisibility(View.VISIBLE);
		setErrorLayout(R.layout.layout_network_error);
		// The reload button exists only after layout_network_error is inflated, so the click
		// listener must be set after setErrorLayout.
		findViewById(R.id.btnReload).setOnClickListener(
				new RetryRequestClickListener());
	}

	private class RetryRequestClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// Passes the reload tap to retryRequest, which subclasses override to repeat their
			// request.
			retryRequest();
		}

	}

	protected void retryRequest() {
		// NetWork Error Button Retry Query Listener
		// implements by child class
	}

	/**
	 * 显示正文内容布局
	 */
	protected void showContentView() {
		// Acts only when the content is hidden, so calling it while content is already showing
		// does nothing.
		if (mViewContent.getVisibility() == View.GONE) {
			mViewContent.setVisibility(View.VISIBLE);
			mViewOption.setVisibility(View.GONE);
			// Clears the inflated loading, no-data or error view so it does not stay in
			// mViewOption behind the content.
			mViewOption.removeAllViews();
		}
	}

	/**
	 * 隐藏正文内容布局
	 */
	protected void hideContentView() {
		mViewContent.setVisibility(View.GONE);
	}

	/**
	 * The content, option and search-bar helpers differ only in which container the layout is
	 * added to.
	 */
	private void setContentLayout(int resId) {
		ViewUtils.addViewToLayout(mLayoutInflater, resId, mViewContent);
	}

	private void setErrorLayout(int resId) {
		ViewUtils.addViewToLayout(mLayoutInflater, resId, mViewOption);
	}

	private void setSearchBarLayout(int resId) {
		ViewUtils.addViewToLayout(mLayoutInflater, resId, mViewSearchBar);
	}

	/**
	 * 隐藏标题栏
	 */
	protected void hideTitleBar() {
		mViewHeader.setVisibility(View.GONE);
	}

	/**
	 * 显示标题栏
	 */
	protected void showTitleBar() {
		mViewHeader.setVisibility(View.VISIBLE);
	}

	protected void setTitleText(String text) {
		mTvTitle.setText(text);
	}

	protected void setTitleText(int resId) {
		mTvTitle.setText(this.getResources().getString(resId));
	}

	protected void setOptionTitleText(String text, int resId) {
		mTvTitle.setText(text);
		// setCompoundDrawables draws using the drawable's bounds, so they are set to its minimum
		// size first or the icon would not show at the right size.
		Drawable img = getResources().getDrawable(resId);
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		mTvTitle.setCompoundDrawables(null, null, img, null);
	}

	protected void setLeftBtnImg(int imageResId) {
		mIBtnLeft.setVisibility(View.VISIBLE);
	}

	protected void hideLeftBtn() {
		mIBtnLeft.setVisibility(View.INVISIBLE);
	}

	protected void showLeftBtn2() {
		// activity_base has no second left button, so mIBtnLeft2 stays null and nothing is shown.
		if (mIBtnLeft2 != null) {
			mIBtnLeft2.setVisibility(View.VISIBLE);
		}
	}

	protected void setRightBtnImg(int imageResId) {
		mIBtnRight.setImageResource(imageResId);
		mIBtnRight.setVisibility(View.VISIBLE);
	}

	protected void setRightBtnImg2(int imageResId) {
		this.showLeftBtn2();
		mIBtnRight2.setImageResource(imageResId);
		mIBtnRight2.setVisibility(View.VISIBLE);
	}

	protected void setRightTvText(int textResId) {
		// GONE hands the image button's space to the text view, while the hide methods below use
		// INVISIBLE so the header keeps its spacing.
		mIBtnRight.setVisibility(View.GONE);
		mTvRight.setText(this.getResources().getString(textResId));
		mTvRight.setVisibility(View.VISIBLE);
	}

	protected void setRightTvText(String text) {
		mIBtnRight.setVisibility(View.GONE);
		mTvRight.setText(text);
		mTvRight.setVisibility(View.VISIBLE);
	}

	protected void showRightTv() {
		mTvRight.setVisibility(View.VISIBLE);
	}

	protected void hideRightTv() {
		mTvRight.setVisibility(View.INVISIBLE);
	}

	protected void hideRightBtnImg() {
		mIBtnRight.setVisibility(View.INVISIBLE);
	}

	protected void showRightBtnImg() {
		mIBtnRight.setVisibility(View.VISIBLE);
	}

	protected void showRightBtnImg2() {
		mIBtnRight2.setVisibility(View.VISIBLE);
	}

	/**
	 * Shares mToast with the other showToast calls but keeps its last duration, so after
	 * showToast(id, Toast.LENGTH_LONG) this call still shows a long toast.
	 */
	protected void showToast(int resId) {
		if (mToast == null) {
			mToast = Toast.makeText(this, this.getString(resId),
					Toast.LENGTH_SHORT);
		} else {
			mToast.setText(this.getString(resId));
		}
		mToast.show();
	}

	protected void showToast(String text) {
		if (mToast == null) {
			mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
		}
		mToast.show();
	}

	/**
	 * The dialog is built on first use and reused afterwards, so repeated calls show one dialog.
	 */
	protected void showLoadingDialog() {
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(this);
			mLoadingDialog.show();
		} else {
			mLoadingDialog.show();
		}
	}

	/**
	 * Safe to call before any loading dialog exists or when it is already closed.
	 */
	protected void closeLoadingDialog() {
		if (mLoadingDialog != null) {
			if (mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
		}
	}

	/**
	 * 构造标准Dialog
	 * 
	 * @param title
	 * @param msg
	 * @param positiveClickListener
	 * @param isPromptDialog
	 *            (true 提示框，false操作框)
	 */
	protected AlertDialog showStandardDialog(String title, String msg,
			DialogInterface.OnClickListener positiveClickListener, boolean isPromptDialog) {
		// Dismisses the previous standard dialog first, so only the last dialog made by this
		// method stays tracked in mDialog.
		if (mDialog != null) {
			if (mDialog.isShowing()) {
				mDialog.dismiss();
			}
		}
		// A prompt dialog has only the confirm button; an action dialog also gets a cancel button
		// whose null listener just closes it.
		if (isPromptDialog) {
			mDialog = new AlertDialog.Builder(this)
					.setPositiveButton(R.string.sure, positiveClickListener)
					.create();
		} else {
			mDialog = new AlertDialog.Builder(this)
					.setPositiveButton(R.string.sure, positiveClickListener)
					.setNegativeButton(R.string.cancel, null).create();
		}

		// A title that fails the JudgeNullUtils check is replaced by the R.string.prompt text, so
		// the dialog always has a title.
		if (JudgeNullUtils.isNotNull(title)) {
			mDialog.setTitle(title);
		} else {
			mDialog.setTitle(getString(R.string.prompt));
		}
		if (JudgeNullUtils.isNotNull(msg)) {
			mDialog.setMessage(msg);
		}
		mDialog.show();

		// Returned so the caller can change or close the dialog it just showed.
		return mDialog;
	}

	/**
	 * 构造标准Dialog
	 * 
	 * @param msg
	 * @param positiveClickListener
	 */
	protected AlertDialog showStandardDialog(String msg,
			DialogInterface.OnClickListener positiveClickListener) {
		String title = this.getString(R.string.prompt);
		// Always the two-button action form with the prompt title.
		return showStandardDialog(title, msg, positiveClickListener, false);
	}

	/**
	 * 构造提示Dialog
	 * 
	 * @param msg
	 */
	protected AlertDialog showPromptDialog(String msg) {
		String title = this.getString(R.string.prompt);
		// A single confirm button with a null listener, so tapping it just closes the dialog.
		return showStandardDialog(title, msg, null, true);
	}

	/** 左标题按钮点击事件 **/
	public void onLeftBtnClick(View view) {
		// Public void with a View parameter, the signature an android:onClick layout attribute
		// needs; the other click methods below follow the same pattern.
		MyActivityManager.getInstance().finishActivity(this);
	}

	/** 右标题按钮点击事件 **/
	public void onRightBtnClick(View view) {
		// Passes the click to the no-argument hook, which subclasses override to handle the right
		// header button.
		this.onRightBtnClick();
	}

	protected void onRightBtnClick() {

	}

	/** 右标题按钮点击事件 **/
	public void onRightBtnClick2(View view) {
		this.onRightBtnClick2();
	}

	protected void onRightBtnClick2() {

	}

	/** 右标题按钮点击事件 **/
	public void onRightTvClick(View view) {
		this.onRightTvClick();
	}

	protected void onRightTvClick() {

	}

	/** 标题按钮点击事件 **/
	public void onTitleTvClick(View view) {
		this.onTitleTvClick();
	}

	protected void onTitleTvClick() {

	}

}
