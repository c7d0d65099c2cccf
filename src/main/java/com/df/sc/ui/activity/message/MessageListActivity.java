/*
 * Message centre with two tabs, personal and system, each a MessageFragment page inside a
 * ViewPager. Without a stored account number it opens LoginActivity, passing the current activity
 * name so the login screen knows where the user came from, and closes itself. Tapping a tab label
 * and swiping a page both go through switchingTab, which keeps the indicator image, the two label
 * styles and the current page in step. isFinish records whether the system tab is the active one.
 */
package com.df.sc.ui.activity.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.df.pay.activity.BaseActivity;
import com.df.sc.adapter.MessageFragmentAdapter;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.account.LoginActivity;
import com.df.sc.ui.fragment.MessageFragment;
import com.df.sc.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity implements View.OnClickListener {
	/** 标题 */
	private TextView lbl_message_person,lbl_message_system;
	private ImageView img_message_tab_bg;
	private ViewPager viewpager_message;
	private MessageFragmentAdapter messageAdapter;

	private int offset;// 动画图片偏移量
	private int currIndex;// 当前页卡编号
	private int bmpW;// 动画图片宽度
	private boolean isFinish;//是否跳转系统消息界面
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_message_list);
		setTitleText("消息中心");
		String account_no = preferences.getString("account_no", "");
		// getString falls back to "", so a missing key and a stored empty value both count as not
		// logged in.
		if (account_no == null || account_no.equals("")) { //未登录
			Bundle extras = new Bundle();
			extras.putString("activity",getRunningActivityName());//标记来自哪个activity
			IntentUtils.showActivity(this, LoginActivity.class,extras);
			// None of the views are bound on this branch, so the activity must not stay on screen
			// after starting the login screen.
			this.finish();// 跳转后销毁此Activity
		}else{
			lbl_message_person=(TextView) findViewById(R.id.lbl_message_person);
			lbl_message_system=(TextView) findViewById(R.id.lbl_message_system);
			img_message_tab_bg=(ImageView) findViewById(R.id.img_message_tab_bg);
			lbl_message_person.setOnClickListener(this);
			lbl_message_system.setOnClickListener(this);      
			
			this.isFinish = false;
			viewpager_message=(ViewPager) findViewById(R.id.viewpager_message);
			//将两个fragment加入集合
			List<Fragment> fragments=new ArrayList<Fragment>();
			// Page order matters: index 0 is the fragment built with 1 and index 1 the one built
			// with 2, and switchingTab maps false to 0 and true to 1.
			fragments.add(new MessageFragment(1));
			fragments.add(new MessageFragment(2)); 
			
			messageAdapter=new MessageFragmentAdapter(getSupportFragmentManager(), fragments);
			viewpager_message.setAdapter(messageAdapter);
			viewpager_message.setCurrentItem(0);
			// Swiping also routes through switchingTab, so the labels and indicator follow the
			// pager and not only taps.
			viewpager_message.setOnPageChangeListener(new MyOnPageChangeListener());
		}
		
	}
	
	@Override
	public void onClick(View v) {
		// Each label selects its own tab: the personal label passes false and the system label
		// passes true.
		switch(v.getId()){
		case R.id.lbl_message_person:
			switchingTab(false);
			break;
		case R.id.lbl_message_system:
			switchingTab(true);
			break;
		}
	}
	
	/**
	 * false selects page 0 with the left indicator, the personal label styled bill_title_0 and the
	 * system label bill_title_1; true mirrors all three. When called from onPageSelected,
	 * setCurrentItem targets the page already shown, so ViewPager does not report a new selection
	 * and no loop starts.
	 */
	public void switchingTab(boolean isFinish){
		this.isFinish = isFinish;
		if(!isFinish){
			img_message_tab_bg.setImageResource(R.drawable.bill_left);
			lbl_message_person.setTextAppearance(
					getApplicationContext(),R.style.bill_title_0);
			lbl_message_system.setTextAppearance(
					getApplicationContext(),R.style.bill_title_1);
			viewpager_message.setCurrentItem(0);
		}else{
			img_message_tab_bg.setImageResource(R.drawable.bill_right);
			lbl_message_person.setTextAppearance(
					getApplicationContext(),R.style.bill_title_1);
			lbl_message_system.setTextAppearance(
					getApplicationContext(),R.style.bill_title_0);
			viewpager_message.setCurrentItem(1);
		}
	}
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
		private int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageSelected(int position) {
			System.out.println("arg0:"+position);
			currIndex=position;
			// The adapter holds only two pages, so positions other than 0 and 1 cannot occur and
			// are ignored.
			switch(currIndex){
			case 0:
				switchingTab(false);
				break;
			case 1:
				switchingTab(true);
				break;
			}
		}
		
	}
}
