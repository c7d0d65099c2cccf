/*
 * Generic base for list adapters that keeps the backing list, an inflater, the shared ImageLoader
 * instance, and one reusable dialog and toast for subclasses. Subclasses must override getView,
 * which here returns null. The list passed in is used directly, so the add methods change the
 * caller's list and then call notifyDataSetChanged so the list view redraws.
 */
package com.df.sc.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.df.sc.ui.activity.R;
import com.df.sc.util.JudgeNullUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DFBaseAdapter<T> extends BaseAdapter {
	protected LayoutInflater mInflater;
	protected List<T> mEntityList;
	protected Context mContext;
	protected AlertDialog mDialog;
	protected ImageLoader mImageLoader;
	protected Toast mToast;

	public DFBaseAdapter(Context context, List<T> list) {
		mContext = context;
		mEntityList = list;
		mInflater = LayoutInflater.from(context);
		this.mImageLoader = ImageLoader.getInstance();
	}

	public List<T> getData() {
		return mEntityList;
	}

	public void addData(List<T> list) {
		mEntityList.addAll(list);
		this.notifyDataSetChanged();
	}

	/**
	 * Clears the list without notifying, so the list view keeps showing old rows until a later add
	 * or an explicit notifyDataSetChanged.
	 */
	public void removeData() {
		mEntityList.clear();
	}

	public void addItem(T data) {
		mEntityList.add(data);
		this.notifyDataSetChanged();
	}

	public void addItem(int position, T data) {
		mEntityList.add(position, data);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (null == mEntityList || mEntityList.isEmpty()) ? 0 : mEntityList.size();
	}

	@Override
	public Object getItem(int position) {
		return mEntityList.isEmpty() ? null : mEntityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	/**
	 * Dismisses any dialog still showing so only one is open, then builds a new one: a prompt
	 * dialog has only the confirm button, and any other also gets a cancel button with no
	 * listener. The title falls back to the prompt string when JudgeNullUtils.isNotNull rejects
	 * it, and a rejected message leaves the dialog without one.
	 */
	protected AlertDialog showStandardDialog(String title, String msg, DialogInterface.OnClickListener onClickListener, boolean isPromptDialog) {
		if (null != mDialog && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		if (isPromptDialog) {
			mDialog = new AlertDialog.Builder(mContext).setPositiveButton(R.string.sure, onClickListener).create();
		} else {
			mDialog = new AlertDialog.Builder(mContext).setPositiveButton(R.string.sure, onClickListener).setNegativeButton(R.string.cancel, null).create();
		}
		if (JudgeNullUtils.isNotNull(title)) {
			mDialog.setTitle(title);
		} else {
			mDialog.setTitle(mContext.getString(R.string.prompt));
		}
		if (JudgeNullUtils.isNotNull(msg)) {
			mDialog.setMessage(msg);
		}
		mDialog.show();
		return mDialog;
	}

	protected AlertDialog showStandardDialog(String msg, DialogInterface.OnClickListener onClickListener) {
		return showStandardDialog(mContext.getString(R.string.prompt), msg, onClickListener, false);
	}

	/**
	 * Both showToast overloads reuse one Toast, creating it on first use and afterwards only
	 * replacing its text.
	 */
	protected void showToast(int resId) {
		if (mToast == null) {
			mToast = Toast.makeText(mContext, mContext.getString(resId), Toast.LENGTH_SHORT);
		} else {
			mToast.setText(mContext.getString(resId));
		}
		mToast.show();
	}

	protected void showToast(String message) {
		if (mToast == null) {
			mToast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(message);
		}
		mToast.show();
	}
}
