/*
 * Base for background tasks run on behalf of a BaseActivity. It shows a progress dialog before the
 * work starts, but only when a loading message is set. When the work finishes it closes that
 * dialog by its tag and reads the result, expected as code at key 0 and message at key 1, the
 * shape JsonResponseUtils.getResponseStatus builds. Two groups of codes open a blocking dialog and
 * empty the result in place, so a subclass that calls super.onPostExecute first then sees an empty
 * array.
 */
package com.df.pay.thread;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.SparseArray;

import com.df.pay.activity.BaseActivity;
import com.df.pay.view.dialog.ProgressDialogFragment;
import com.df.pay.view.dialog.SimpleDialogFragment;
import com.df.sc.ui.activity.R;

public abstract class BaseAsyncTask extends AsyncTask<Object, Object, SparseArray<Object>> {

	public static final String TAG_DIALOG_PASSWORD_ERROR_LOCKED = "password_error_locked";
	public static final String TAG_DIALOG_TOKEN_INVALID = "token_invalid";
	public static final String TAG_PROGRESS_DEFAULT = "progress_default";

	protected BaseActivity activity;
	protected String loadingMessage;
	/**
	 * The same tag both shows the progress dialog and dismisses it later; constructors that take a
	 * tag fall back to this default when it is null or empty.
	 */
	protected String tag = TAG_PROGRESS_DEFAULT;

	public BaseAsyncTask(BaseActivity activity) {
		super();
		this.activity = activity;
	}

	public BaseAsyncTask(BaseActivity activity, int loadingMessageId) {
		super();
		this.activity = activity;
		// The message id is resolved at once, so the activity must already be non-null and have
		// resources here.
		this.loadingMessage = activity.getResources().getString(loadingMessageId);
	}

	public BaseAsyncTask(BaseActivity activity, int loadingMessageId, String tag) {
		super();
		this.activity = activity;
		this.loadingMessage = activity.getResources().getString(loadingMessageId);
		this.tag = TextUtils.isEmpty(tag) ? TAG_PROGRESS_DEFAULT : tag;
	}

	public BaseAsyncTask(BaseActivity activity, String loadingMessage) {
		super();
		this.activity = activity;
		this.loadingMessage = loadingMessage;
	}

	public BaseAsyncTask(BaseActivity activity, String loadingMessage, String tag) {
		super();
		this.activity = activity;
		this.loadingMessage = loadingMessage;
		this.tag = TextUtils.isEmpty(tag) ? TAG_PROGRESS_DEFAULT : tag;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// With no message no progress dialog appears, yet onPostExecute still dismisses by tag.
		if (!TextUtils.isEmpty(loadingMessage)) {
			ProgressDialogFragment.createBuilder(activity, activity.getSupportFragmentManager()).setCancelableOnTouchOutside(false)
					.setMessage(loadingMessage).setTag(tag).show();
		}

	}

	@Override
	protected void onPostExecute(SparseArray<Object> result) {
		super.onPostExecute(result);
		// Dismissal comes before any check on the result, so the progress dialog closes even when
		// the result is null or short.
		activity.dismissDialogFragment(tag);
		// Needs at least two entries; both are turned into text with toString, so keys 0 and 1
		// must hold non-null values.
		if (result != null && result.size() > 1 && !isCancelled()) {
			String responseCode = result.get(0).toString();
			String responseContent = result.get(1).toString();

			// Codes are compared as text, so "010054" matches but a number 10054 would not.
			if ("010054".equals(responseCode) || "012054".equals(responseCode)) {
				SimpleDialogFragment.createBuilder(activity, activity.getSupportFragmentManager())
						.setTitle(R.string.title_login_invalid).setMessage(R.string.msg_please_login_back)
						.setPositiveButton(R.string.confirm).setNegativeButton(R.string.cancel).setCancelable(false)
						.setTag(TAG_DIALOG_TOKEN_INVALID).showAllowingStateLoss();
				// Clearing leaves size 0, so later code testing size() > 1 skips this response.
				result.clear();
				// 密码输入错误次数被锁定
			} else if ("002136".equals(responseCode) || "002137".equals(responseCode)) {
				// Unlike the login dialog, the message shown is the server's own text from key 1,
				// with only a confirm button.
				SimpleDialogFragment.createBuilder(activity, activity.getSupportFragmentManager())
						.setTitle(R.string.title_account_is_locked).setMessage(responseContent)
						.setPositiveButton(R.string.confirm).setCancelable(false).setTag(TAG_DIALOG_PASSWORD_ERROR_LOCKED)
						.showAllowingStateLoss();
				result.clear();
			}
		}
	}

}
