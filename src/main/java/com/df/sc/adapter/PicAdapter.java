/*
 * Builds one ImageView per drawable when the pager asks for it. instantiateItem adds the view to
 * the container and destroyItem removes it, and the view itself is the page key.
 */
package com.df.sc.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 首页轮播图的适配器：每页一张图片，铺满整页。
 */
public class PicAdapter extends PagerAdapter {

	private Context mContext;
	private List<Drawable> mPics;

	public PicAdapter(Context context, List<Drawable> pics) {
		mContext = context;
		mPics = pics;
	}

	@Override
	public int getCount() {
		return mPics.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are keyed by their own view, so an identity comparison is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(mContext);
		// FIT_XY stretches each image to fill the page and ignores its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageDrawable(mPics.get(position));
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
