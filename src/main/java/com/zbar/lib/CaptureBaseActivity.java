/*
 * Base activity that hosts each screen in the activity_base1 frame. The frame has a header bar, a
 * content container that subclasses fill through setStandardLayout and its variants, a search bar
 * slot, and an option container that shows loading, no-data or network-error layouts in place of
 * the content. onCreate must run before any of the layout, header or preference helpers, because
 * it looks up the frame's views, creates mLayoutInflater and opens the "PAYEE" preferences. The
 * class also offers toast, loading dialog, alert dialog and DialogFragment helpers, and forwards
 * header clicks and dialog callbacks to empty hooks for subclasses to override.
 */
package com.zbar.lib;

import android.annotation.SuppressLint;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.df.sc.ui.activity.R;
import com.df.sc.util.JudgeNullUtils;
import com.df.sc.util.LogUtils;
import com.df.sc.util.ViewUtils;
import com.df.sc.widget.LoadingDialog;

public class CaptureBaseActivity extends FragmentActivity implements
		ISimpleDialogListener, ISimpleDialogCancelListener
{
	/**
	 * Static, so shared by all instances: showCustomToast compares each new toast against
	 * lastContent to drop a repeat, and ToastHandler resets lastContent to "-1" one second after
	 * each shown toast.
	 */
	private static Boolean isShowToast = false;
	static String lastContent = "-1";

	protected ImageButton mIBtnLeft;
	protected ImageButton mIBtnRight;
	protected ImageButton mIBtnRight2;
	protected ImageButton mIBtnLeft2;
	protected ViewGroup mViewHeader;
	protected ViewGroup mViewContent;
	protected ViewGroup mViewOption;
	protected ViewGroup mViewSearchBar;
	protected TextView mTvRight;
	protected TextView mTvTitle;
	protected ImageView mGoBack;
	private Toast mToast;
	protected LoadingDialog mLoadingDialog;
	protected AlertDialog mDialog;
	protected Spinner mSpinner;
	protected LayoutInflater mLayoutInflater;

	protected View mCustomActionBar;
	protected TextView mCustomTitle;

	private String mClassName;

	protected SharedPreferences preferences;
	protected PayApplication application;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Order matters: findViews needs activity_base1 set first, and initBaseGlobal creates the
		// inflater that setContentLayout uses, so subclasses may call setStandardLayout only after
		// super.onCreate.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base1);
		findViews();
		initBaseGlobal();
		
		
		// The activity is registered with ActivityHelper here and with MyActivityManager in
		// initBaseGlobal; onDestroy and the finish helpers go through MyActivityManager only.
		ActivityHelper.getInstance().pushActivity(this);
		application = PayApplication.getInstance();
		
		
		preferences = getSharedPreferences("PAYEE", Context.MODE_PRIVATE);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		LogUtils.e(getClass(), "Activity count:" + MyActivityManager.getInstance().getActivityCount());
		MyActivityManager.getInstance().logActivityStack();
	
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		MyActivityManager.getInstance().finishActivity(this);
	
	}

	@Override
	public void setContentView(int layoutResID)
	{
		super.setContentView(layoutResID);

		initCustomActionBar();
	}

	@Override
	public void setContentView(View view)
	{
		super.setContentView(view);
		initCustomActionBar();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params)
	{
		super.setContentView(view, params);
		initCustomActionBar();
	}

	@Override
	protected void onPostResume()
	{
		super.onPostResume();
		// Calls application.checkTimestamp after every resume, including the first one after
		// onCreate.
		application.checkTimestamp();
	}

	private void initCustomActionBar()
	{
		
	}



	/**
	 * mCustomTitle is never assigned in this class, so both setTitle overloads do nothing and
	 * getCustomTitle returns "" unless a subclass sets it; the header title is written through
	 * setTitleText.
	 */
	public void setTitle(String title)
	{
		if (mCustomTitle != null)
		{
			mCustomTitle.setText(title);
		}
	}

	@Override
	public void setTitle(int resId)
	{
		if (mCustomTitle != null)
		{
			mCustomTitle.setText(getString(resId));
		}
	}

	/**
	 * All showToast overloads reuse the single mToast, so a new call changes the text of the toast
	 * already on screen instead of queueing another one.
	 */
	protected void showToast(int resId, int duration)
	{
		if (mToast == null)
			mToast = Toast.makeText(this, resId, duration);
		else
		{
			mToast.setText(resId);
			mToast.setDuration(duration);
		}
		mToast.show();
	}

	/**
	 * 显示 Short Toast
	 * 
	 * @param msg
	 */
	protected void showShortToast(Object msg)
	{
		CustomToast toast = new CustomToast(getApplicationContext(), msg, Toast.LENGTH_SHORT);
		showCustomToast(toast);
	}

	/**
	 * 显示 Long Toast
	 * 
	 * @param msg
	 */
	protected void showLongToast(Object msg)
	{
		CustomToast toast = new CustomToast(getApplicationContext(), msg, Toast.LENGTH_LONG);
		showCustomToast(toast);
	}

	/**
	 * 显示Toast时判断消息内容是否在一个时间段内相同（1秒内）
	 * 
	 * @param toast
	 */
	private void showCustomToast(CustomToast toast)
	{		
		// Drops a toast whose content equals the last one shown: showing "A" stores "A", a second
		// "A" within the second is skipped, and "B" is shown at once and replaces it. Each shown
		// toast posts its own reset after 1000 ms, so the reset queued for "A" can clear "B"
		// before a full second has passed.
		isShowToast = true;		
		if (ValueUtil.equals(lastContent, ValueUtil.sNull(toast.getContent()))) 
		{
			isShowToast = false;
		}
		
		if (isShowToast)
		{
			lastContent = ValueUtil.sNull(toast.getContent());
			toast.show();
			new ToastHandler().sendEmptyMessageDelayed(0, 1000L);
		}	
	}

	/**
	 * Static nested handler created on the thread that calls showCustomToast, so that thread needs
	 * a Looper; it holds no reference to an activity.
	 */
	private static class ToastHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);	
			isShowToast = true;
			lastContent = "-1";
		}
	}

	@SuppressLint("ServiceCast")
	public String getRunningActivityName()
	{
		// Returns the class name of the top activity of the first task from getRunningTasks(1);
		// get(0) throws IndexOutOfBoundsException if the list comes back empty.
		return ((ActivityManager) getSystemService(ACTIVITY_SERVICE))
				.getRunningTasks(1).get(0).topActivity.getClassName();
	}
	
	
	protected String getStaffCode(){
		// preferences is set only in onCreate; returns "" when no staff_code is stored.
		return preferences.getString("staff_code", "");
	}

	/**
	 * 获取自定义标题Textview中的字符串
	 */
	protected String getCustomTitle()
	{
		return mCustomTitle != null ? mCustomTitle.getText().toString() : "";
	}

	public void dismissDialogFragment(String tag)
	{
		// Looks the fragment up by tag and removes it with commitAllowingStateLoss, so this also
		// runs after the activity has saved its state, at the cost of the change being lost if
		// that state is restored.
		FragmentManager fm = getSupportFragmentManager();
		DialogFragment dialogFragment = (DialogFragment) fm
				.findFragmentByTag(tag);
		if (dialogFragment != null)
		{
			fm.beginTransaction().remove(dialogFragment).commitAllowingStateLoss();
		}
	}
	
	protected void cancelTask(AsyncTask<?, ?, ?> asyncTask)
	{
		// Only a RUNNING task is cancelled; a PENDING or FINISHED one is left as it is.
		// cancel(true) allows the running thread to be interrupted.
		if (asyncTask != null
				&& asyncTask.getStatus() == AsyncTask.Status.RUNNING)
		{
			asyncTask.cancel(true);
		}
	}

	public void showDialogFragment(DialogFragment dialogFragment, String tag)
	{
		if (dialogFragment == null)
		{
			throw new IllegalArgumentException("The DialogFragment is null!");
		}
		if (TextUtils.isEmpty(tag))
		{
			throw new IllegalArgumentException("The DialogFragment tag is empty!");
		}

		// Removes any fragment already under this tag first, so repeated calls keep a single
		// dialog per tag; the removal and the addition are committed as two separate transactions.
		dismissDialogFragment(tag);
		getSupportFragmentManager().beginTransaction().add(dialogFragment, tag)
				.commitAllowingStateLoss();
	}
	
	@Override
	public void onCancelled(String tag, int requestCode)
	{
		
	}

	@Override
	public void onPositiveButtonClicked(String tag, int requestCode)
	{
		
	}

	@Override
	public void onNegativeButtonClicked(String tag, int requestCode)
	{
		
	}

	@Override
	public void onNeutralButtonClicked(String tag, int requestCode)
	{
		
	}
	
	
	
	
	
	
	

	private void initBaseGlobal()
	{
		// Also fetches the inflater that every set…Layout helper depends on.
		MyActivityManager.getInstance().addActivity(this);
		mLayoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private void findViews()
	{
		// These IDs come from activity_base1. mIBtnLeft2, mGoBack, mSpinner and mCustomActionBar
		// are not looked up here, so they stay null unless a subclass assigns them.
		mViewHeader = (ViewGroup) findViewById(R.id.layoutHeaderBg);
		mViewContent = (ViewGroup) findViewById(R.id.layoutBaseContent);
		mViewOption = (ViewGroup) findViewById(R.id.layoutBaseOption);
		mViewSearchBar = (ViewGroup) findViewById(R.id.layoutSearchBar);
		mIBtnLeft = (ImageButton) findViewById(R.id.ibtnHeaderLeft);
		mIBtnRight = (ImageButton) findViewById(R.id.ibtnHeaderRight);
		mIBtnRight2 = (ImageButton) findViewById(R.id.ibtnHeaderRight2);
		mTvRight = (TextView) findViewById(R.id.tvHeaderRight);
		mTvTitle = (TextView) findViewById(R.id.tvHeaderTitle);
	}

	protected void setStandardLayout(int resId)
	{
		setContentLayout(resId);
	}

	protected void setStandardLayoutWithBack(int resId)
	{
		// setLeftBtnImg has an empty body here, so the back image appears only if a subclass
		// overrides it; setStandardLayoutWithQrBack performs the same two steps.
		setContentLayout(resId);
		setLeftBtnImg(R.drawable.ic_qr_back);
	}
	
	protected void setStandardLayoutWithQrBack(int resId)
	{
		setContentLayout(resId);
		setLeftBtnImg(R.drawable.ic_qr_back);
	}

	protected void setNoHeaderLayout(int resId)
	{
		// GONE removes the header from the layout entirely, so the content takes its space.
		mViewHeader.setVisibility(View.GONE);
		setContentLayout(resId);
	}

	protected void addSearchBarLayout(int resId)
	{
		mViewSearchBar.setVisibility(View.VISIBLE);
		setSearchBarLayout(resId);
	}

	protected void showLoadingView()
	{
		// While loading, the option container replaces the content; showContentView swaps them
		// back and empties the option container.
		mViewContent.setVisibility(View.GONE);
		mViewOption.setVisibility(View.VISIBLE);
		setErrorLayout(R.layout.layout_loading);
		final ImageView loadingImage = (ImageView) mViewOption.findViewById(R.id.ivLoading);
		// The AnimationDrawable is started from a pre-draw listener because starting it before the
		// image is attached to a window can leave it still. The listener stays registered and
		// returns true so drawing proceeds; start is called again each frame but has no effect
		// while the animation runs.
		loadingImage.getViewTreeObserver().addOnPreDrawListener(
				  new ViewTreeObserver.OnPreDrawListener() {
				    @Override
				    public boolean onPreDraw() {	
				    	((AnimationDrawable) loadingImage.getBackground()).start();
				        return true;
				    }
				  });
	}

	protected void showNoDataView()
	{
		mViewContent.setVisibility(View.GONE);
		mViewOption.setVisibility(View.VISIBLE);
		setErrorLayout(R.layout.layout_no_data);
	}

	protected void showNetWorkErrorView()
	{
		mViewContent.setVisibility(View.GONE);
		mViewOption.setVisibility(View.VISIBLE);
		setErrorLayout(R.layout.layout_network_error);

		// btnReload comes from layout_network_error, which was just added to the option container;
		// a click reaches retryRequest, an empty hook for subclasses.
		findViewById(R.id.btnReload).setOnClickListener(
				new RetryRequestClickListener());
	}

	protected void retryRequest()
	{

	}

	protected void showContentView()
	{
		// Acts only when the content is GONE, so a call while the content is already visible
		// leaves the option container and its views untouched.
		if (mViewContent.getVisibility() == View.GONE)
		{
			mViewContent.setVisibility(View.VISIBLE);
			mViewOption.setVisibility(View.GONE);
			mViewOption.removeAllViews();
		}
	}

	protected void hideContentView()
	{
		mViewContent.setVisibility(View.GONE);
	}

	private void setContentLayout(int resId)
	{
		ViewUtils.addViewToLayout(mLayoutInflater, resId, mViewContent);
	}

	private void setErrorLayout(int resId)
	{
		ViewUtils.addViewToLayout(mLayoutInflater, resId, mViewOption);
	}

	private void setSearchBarLayout(int resId)
	{
		ViewUtils.addViewToLayout(mLayoutInflater, resId, mViewSearchBar);
	}

	protected void hideTitleBar()
	{
		mViewHeader.setVisibility(View.GONE);
	}

	protected void showTitleBar()
	{
		mViewHeader.setVisibility(View.VISIBLE);
	}

	protected void setTitleText(String title)
	{
		mTvTitle.setText(title);
	}

	protected void setTitleText(int resId)
	{
		mTvTitle.setText(getResources().getString(resId));
	}

	protected void setOptionTitleText(String title, int res)
	{
		mTvTitle.setText(title);
		Drawable img = getResources().getDrawable(res);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first; a drawable with zero bounds would not show.
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		mTvTitle.setCompoundDrawables(null, null, img, null);
	}

	protected void setLeftBtnImg(int resId)
	{

	}

	protected void hideLeftBtn()
	{
		mIBtnLeft.setVisibility(View.INVISIBLE);
	}

	protected void showLeftBtn2()
	{
		// activity_base1 has no second left button, so mIBtnLeft2 stays null and nothing is shown.
		if (mIBtnLeft2 != null)
		{
			mIBtnLeft2.setVisibility(View.VISIBLE);
		}
	}

	protected void setRightBtnImg(int resId)
	{
		mIBtnRight.setImageResource(resId);
		mIBtnRight.setVisibility(View.VISIBLE);
	}

	protected void setRightBtnImg2(int resId)
	{
        showLeftBtn2();
		mIBtnRight2.setImageResource(resId);
		mIBtnRight2.setVisibility(View.VISIBLE);
	}

	protected void setRightTvText(int resId)
	{
		// The right slot shows either the image button or the text: the image is hidden with GONE
		// before the text appears.
		mIBtnRight.setVisibility(View.GONE);
		mTvRight.setText(getResources().getString(resId));
		mTvRight.setVisibility(View.VISIBLE);
	}

	protected void setRightTvText(String text)
	{
		mIBtnRight.setVisibility(View.GONE);
		mTvRight.setText(text);
		mTvRight.setVisibility(View.VISIBLE);
	}

	protected void showRightTv()
	{
		mTvRight.setVisibility(View.VISIBLE);
	}

	protected void hideRightTv()
	{
		mTvRight.setVisibility(View.INVISIBLE);
	}

	protected void hideRightBtnImg()
	{
		mIBtnRight.setVisibility(View.INVISIBLE);
	}

	protected void showRightBtnImg()
	{
		mIBtnRight.setVisibility(View.VISIBLE);
	}

	protected void showRightBtnImg2()
	{
		mIBtnRight2.setVisibility(View.VISIBLE);
	}

	/**
	 * Sets only the text and keeps mToast's earlier duration: after showToast(res,
	 * Toast.LENGTH_LONG), a later showToast("x") also shows long.
	 */
	protected void showToast(int resId)
	{
		if (mToast == null)
			mToast = Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT);
		else
			mToast.setText(getString(resId));

		mToast.show();
	}

	protected void showToast(String message)
	{
		if (mToast == null)
			mToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		else
			mToast.setText(message);

		mToast.show();
	}

	protected void showLoadingDialog()
	{
		// The dialog is created once and reused, so later calls show the same LoadingDialog;
		// closeLoadingDialog dismisses it only while it is showing.
		if (mLoadingDialog == null)
		{
			mLoadingDialog = new LoadingDialog(this);
			mLoadingDialog.show();
		}
		else
		{
			mLoadingDialog.show();
		}
	}

	protected void closeLoadingDialog()
	{
		if (mLoadingDialog != null && mLoadingDialog.isShowing())
		{
			mLoadingDialog.dismiss();
		}
	}

	protected AlertDialog showStandardDialog(String title, String msg,
			DialogInterface.OnClickListener onClickListener, boolean isPromptDialog)
	{
		// Only one standard dialog exists at a time: the previous one is dismissed before mDialog
		// is replaced.
		if (mDialog != null && mDialog.isShowing())
		{
			mDialog.dismiss();
		}
		// A prompt dialog has only the confirm button; otherwise a cancel button with a null
		// listener is added, and it just dismisses the dialog.
		if (isPromptDialog)
		{
			mDialog = new AlertDialog.Builder(this)
					.setPositiveButton(R.string.sure, onClickListener)
					.create();
		}
		else
		{
			mDialog = new AlertDialog.Builder(this)
					.setPositiveButton(R.string.sure, onClickListener)
					.setNegativeButton(R.string.cancel, null)
					.create();
		}
		// A title rejected by JudgeNullUtils.isNotNull falls back to R.string.prompt; a rejected
		// message is left unset.
		if (JudgeNullUtils.isNotNull(title))
		{
			mDialog.setTitle(title);
		}
		else
		{
			mDialog.setTitle(getString(R.string.prompt));
		}
		if (JudgeNullUtils.isNotNull(msg))
		{
			mDialog.setMessage(msg);
		}
		mDialog.show();
		return mDialog;
	}

	protected AlertDialog showStandardDialog(String msg,
			DialogInterface.OnClickListener onClickListener)
	{
		// Confirm form: prompt title with confirm and cancel buttons.
		return showStandardDialog(getString(R.string.prompt), msg, onClickListener, false);
	}
	
	protected AlertDialog showPromptDialog(String msg)
	{
		// Single confirm button with no listener, so a tap only closes the dialog.
		return showStandardDialog(getString(R.string.prompt), msg, null, true);
	}	

	/**
	 * The public handlers that take a View match the android:onClick signature. The left one
	 * finishes this activity through MyActivityManager; the others forward to protected
	 * no-argument hooks that are empty here.
	 */
	public void onLeftBtnClick(View view)
	{
		MyActivityManager.getInstance().finishActivity(this);
	}

	public void onRightBtnClick(View view)
	{
		onRightBtnClick();
	}

	protected void onRightBtnClick()
	{

	}

	public void onRightBtnClick2(View view)
	{
		onRightBtnClick2();
	}

	protected void onRightBtnClick2()
	{

	}

	public void onRightTvClick(View view)
	{
		onRightTvClick();
	}

	protected void onRightTvClick()
	{

	}

	public void onTitleTvClick(View view)
	{
		onTitleTvClick();
	}

	protected void onTitleTvClick()
	{

	}

	protected void finishActivity()
	{
		MyActivityManager.getInstance().finishActivity(this);
	}

	protected void finishActivity(Class<?> cls)
	{
		MyActivityManager.getInstance().finishActivity(cls);
	}

	protected void finishAllActivity()
	{
		MyActivityManager.getInstance().finishAllActivity();
	}

	protected boolean isMoreData(int total, int count)
	{
		// True only when the total exceeds what has been loaded: total 25 with count 20 gives
		// true, and 20 with 20 gives false.
		return total > count;
	}

	private class RetryRequestClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			retryRequest();
		}
	}
}
