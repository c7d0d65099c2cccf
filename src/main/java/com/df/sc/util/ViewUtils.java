/*
 * Static helpers that size or fill Android views. They replace a container's content with an
 * inflated layout, size a pager from the screen width and images from a 128 dip height cap, zero
 * an image view, draw a view into a bitmap and attach a small badge.
 */
package com.df.sc.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.df.sc.widget.BadgeView;
import com.df.sc.widget.autoscrollviewpager.AutoScrollViewPager;

public class ViewUtils {
    /**
     * 获取布局
     *
     * @param mViewResId 目标布局xml
     * @param mContainer 布局容器
     */
    public static void addViewToLayout(LayoutInflater inflater, int mViewResId, ViewGroup mContainer) {
        // Inflating without a parent gives the view no layout params, so full-size RelativeLayout
        // params are set by hand before it is added.
        View mContentView = inflater.inflate(mViewResId, null);
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mContentView.setLayoutParams(mLayoutParams);
        // With a null container the inflated view is simply dropped. Otherwise every existing
        // child is removed first, so the container ends up holding only this view.
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.addView(mContentView);
        }
    }

    /**
     * // 设置viewpager的大小  为标准尺寸    根据屏幕宽度和多出20px的指示器高度决定
     */
    public static void setViewPagerStandardSize(Context context, AutoScrollViewPager vp) {
        // 设置viewpager的大小
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vp.getLayoutParams();
        // The cast above requires the pager to sit in a FrameLayout. Width becomes the full screen
        // width and height half of it plus 20 px, so a 1080 px screen gives 1080 x 560.
        params.width = ScreenUtils.getScreenWidth(context);
        params.height = ScreenUtils.getScreenWidth(context) / 2 + 20;
        vp.setLayoutParams(params);
    }

    /**
     * 设置标准图片大小
     */
    public static void setImgViewStandardSize(Context context, ImageView iv, int oWidth, int oHeight) {
        int standardHeight = 128;
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        int heightDip = ScreenUtils.PixelsToDip(context, oHeight);
        // Input sizes are pixels, and images up to 128 dip tall keep their pixel size. Taller ones
        // get a height of 128 dip with the width kept in ratio. For 600 x 400 px whose height
        // converts to 200 dip, the width becomes 600 * 128 / 400 = 192, then passes through
        // DipToPixels. Integer division truncates the width.
        if (heightDip > standardHeight) {//如果高度超过标准高度128dip
            oWidth = oWidth * standardHeight / oHeight;//计算宽度
            oWidth = ScreenUtils.DipToPixels(context, oWidth);
            oHeight = ScreenUtils.DipToPixels(context, standardHeight);
        }
        lp.width = oWidth;
        lp.height = oHeight;
        iv.setLayoutParams(lp);
    }

    /**
     * 设置图片高宽为0
     */
    public static void setImgViewEmpty(Context context, ImageView iv) {
        // Zero size plus a null bitmap makes the image view take no space and show nothing.
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        lp.width = 0;
        lp.height = 0;
        iv.setLayoutParams(lp);
        iv.setImageBitmap(null);
    }

    /**
     * 获取view 图片
     *
     * @param view
     * @return
     */
    public static Bitmap getBitmapFromView(View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw IllegalArgumentException.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        // The background, or plain white when there is none, is drawn first so transparent parts
        // of the view are not left transparent in the bitmap.
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * 创建个新的带小圆点的控件
     *
     * @param context
     * @param view    目标控件
     * @return
     */
    public static BadgeView getRedBadgeView(Context context, View view) {
        BadgeView badgeView = new BadgeView(context, view);
        // The badge size is 10 dip converted to pixels.
        badgeView.setSize(ScreenUtils.DipToPixels(context, 10));
        return badgeView;
    }

}
