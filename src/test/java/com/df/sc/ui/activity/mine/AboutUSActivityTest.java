/*
 * Robolectric test that builds the About Us screen and checks the shared header and base frame:
 * title, body, visible back button, and that back finishes the page.
 */
package com.df.sc.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.df.sc.ui.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 关于我们：公共标题栏显示标题和返回键，正文放入公共框架，返回键关闭页面 */
@RunWith(RobolectricTestRunner.class)
public class AboutUSActivityTest {

	@Test
	public void opensInCommonFrameWithTitleAndBack() {
		AboutUSActivity activity = Robolectric.buildActivity(AboutUSActivity.class).setup().get();

		TextView title = (TextView) activity.findViewById(R.id.tvHeaderTitle);
		assertEquals("关于我们", title.getText().toString());
		// One child means the page body was inflated into the common frame once.
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.layoutBaseContent)).getChildCount());

		View back = activity.findViewById(R.id.ibtnHeaderLeft);
		assertEquals(View.VISIBLE, back.getVisibility());
		back.performClick();
		assertTrue(activity.isFinishing());
	}
}
