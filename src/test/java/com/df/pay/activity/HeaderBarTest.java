/*
 * Checks that setRightBtnImg2 makes ibtnHeaderRight2 visible both on AboutUSActivity and on the
 * scan screen, where the method is reached by reflection on CaptureBaseActivity.
 */
package com.df.pay.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.mine.AboutUSActivity;
import com.zbar.lib.CaptureActivity;
import com.zbar.lib.CaptureBaseActivity;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** com.df.pay 的公共标题栏与扫码页的标题栏 */
@RunWith(RobolectricTestRunner.class)
public class HeaderBarTest {

	@Test
	public void secondRightHeaderButtonShows() throws Exception {
		AboutUSActivity about = Robolectric.buildActivity(AboutUSActivity.class).setup().get();
		about.setRightBtnImg2(R.drawable.ic_back);
		assertEquals(View.VISIBLE, about.findViewById(R.id.ibtnHeaderRight2).getVisibility());

		// Only create() runs, so onResume never opens the camera.
		CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class).create().get();
		// getDeclaredMethod finds only methods declared on CaptureBaseActivity itself, not
		// inherited ones.
		Method setRightBtnImg2 = CaptureBaseActivity.class.getDeclaredMethod("setRightBtnImg2", int.class);
		setRightBtnImg2.setAccessible(true);
		setRightBtnImg2.invoke(scan, R.drawable.ic_qr_back);
		assertEquals(View.VISIBLE, scan.findViewById(R.id.ibtnHeaderRight2).getVisibility());
	}
}
