/*
 * Coupon detail screen. It sets the title, puts a share icon on the title bar's right button,
 * strikes through the original price, and opens CoupondCommentActivity when the comment row is
 * tapped.
 */
package com.df.sc.ui.activity.mine;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.df.pay.activity.BaseActivity;
import com.df.sc.ui.activity.R;
import com.df.sc.util.IntentUtils;

/**
 * 
 * <br>
 * <b>功能：</b>我的-优惠券详情 <br>
 */
public class DiscountCoupondDetailActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_coupond_detail);
		initUI();
	}

	/**
	 * <B>方法名称：</B>initUI<BR>
	 * <B>概要说明：</B>初始化控件<BR>
	 * <B>参数说明：</B><BR>
	 *
	 * @return void<BR>
	 */
	private void initUI() {
		setTitleText(R.string.coupond_detail);
		setRightBtnImg(R.drawable.ic_coupon_share);
		TextView tvOriginalPrice = (TextView) findViewById(R.id.tvOriginalPrice);
		// Strike-through is added to the paint's flags; the others, anti-aliasing included, stay.
		tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		LinearLayout llCoupondComment = (LinearLayout) findViewById(R.id.llCoupondComment);
		// This row is the only view that uses the activity as its click listener, so onClick
		// handles a single id.
		llCoupondComment.setOnClickListener(this);
	}

	/* (非 Javadoc)
	 * <p>Title: onClick</p>
	 * @param v
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Clicks from any other id fall through the switch and do nothing.
		switch (v.getId()) {
		case R.id.llCoupondComment:
			IntentUtils.showActivity(this, CoupondCommentActivity.class);
			break;
		}
	}

}
