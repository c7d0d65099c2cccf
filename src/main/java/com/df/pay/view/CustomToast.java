package com.df.pay.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.df.pay.util.ValueUtil;
import com.df.sc.app.PayApplication;
import com.df.sc.ui.activity.R;

/**
 * Shows a toast with a custom layout whose text comes from either a string resource id or a plain
 * string, anchored at the bottom of the screen with horizontal offset x and vertical offset y. The
 * constructors set those offsets and the setters change them. show() reads the current fields on
 * each call, so any change applies to the next toast.
 */
public class CustomToast{

	int x;
	int y;
	int time;

	Context ctx;
	Object content;

	public CustomToast(Context ctx, Object content, int time) {
		super();
		this.ctx = ctx;
		this.content = content;
		this.time = time;
		this.x = 3;
		// Default vertical offset is 148 (80 + 68); the height constructor uses height + 48
		// instead.
		this.y = 80 + 68;
	}
	
	public CustomToast(Context ctx, Object content, int time, int height) {
		super();
		this.ctx = ctx;
		this.content = content;
		this.time = time;
		this.x = 3;
		this.y = height + 48;
	}

	public void show() {
		Toast toast = new Toast(ctx);
		LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.toast, null);
		TextView text1 = (TextView) contentView.findViewById(R.id.toast_text1);
		// An Integer is resolved as a string resource through the application's resources; content
		// of any other type leaves the layout's own text in place.
		if (content instanceof Integer) {
			text1.setText(PayApplication.getInstance().getResources().getString(ValueUtil.iNull(content).intValue()));
		} else if (content instanceof String) {
			text1.setText(ValueUtil.s(content));
		}
		toast.setView(contentView);
		toast.setGravity(Gravity.BOTTOM, x, y);
		toast.setDuration(time);
		toast.show();
	}

	public int getY() {
		return y;
	}

	public Object getContent() {
		return content;
	}

	public void setContent(Object content) {
		this.content = content;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}
}
