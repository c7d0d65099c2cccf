/*
 * Shows a product's detail screen with four buttons. Each button opens its own screen through
 * IntentUtils.showActivity: buy now, add to cart, favourites or share. setupViews registers this
 * activity as the click listener for all four, and onClick chooses the target screen by view id.
 */
package com.df.sc.ui.activity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.df.pay.activity.BaseActivity;
import com.df.sc.ui.activity.R;
import com.df.sc.util.IntentUtils;

public class ProductDetailsActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_product_details);
		initUI();
	}

	protected void initUI() {
		setupViews();
	}

	/**
	 * Every button shares this activity as its listener, so any new button also needs a case in
	 * onClick.
	 */
	private void setupViews() {
		Button btBuyNow = (Button) findViewById(R.id.btBuyNow);
		btBuyNow.setOnClickListener(this);
		Button btAddCart = (Button) findViewById(R.id.btAddCart);
		btAddCart.setOnClickListener(this);
		Button btCollect = (Button) findViewById(R.id.btCollect);
		btCollect.setOnClickListener(this);
		Button btShare = (Button) findViewById(R.id.btShare);
		btShare.setOnClickListener(this);
	}

	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		// Ids with no matching case fall to default and do nothing.
		switch (v.getId()) {
		case R.id.btBuyNow:
				IntentUtils.showActivity(ProductDetailsActivity.this,
					BuyNowActivity.class);
			break;
		case R.id.btAddCart:
			IntentUtils.showActivity(ProductDetailsActivity.this,
					AddCartActivity.class);
			break;
		case R.id.btCollect:
			IntentUtils.showActivity(ProductDetailsActivity.this,
					MyCollectActivity.class);
			break;
		case R.id.btShare:
			IntentUtils.showActivity(ProductDetailsActivity.this,
					ShareProductActivity.class);
				break;
		default:
			break;
		}
	}
}
