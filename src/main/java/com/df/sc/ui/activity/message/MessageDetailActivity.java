/*
 * Shows a bill detail screen by reusing the payment notification layout with its confirm button
 * hidden, binding the six order text views and reading the MessageList passed in the intent extras
 * under "messageObject".
 */
package com.df.sc.ui.activity.message;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.df.pay.activity.BaseActivity;
import com.df.sc.entity.MessageList;
import com.df.sc.ui.activity.R;

public class MessageDetailActivity extends BaseActivity{

	private TextView txt_merNo, txt_merName, txt_amount, txt_order_type,
	txt_order_time, txt_order_sn;
	private Button button_confirm;
	private MessageList messageObject;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_notification);
		setTitleText("账单详情");
		button_confirm=(Button) findViewById(R.id.button_confirm);
		// The layout is shared with NotificationActivity, so hiding the confirm button turns it
		// into a read-only view of the bill.
		button_confirm.setVisibility(View.GONE);
		txt_merNo=(TextView) findViewById(R.id.txt_merNo);
		txt_merName=(TextView) findViewById(R.id.txt_merName);
		txt_amount=(TextView) findViewById(R.id.txt_amount);
		txt_order_type=(TextView) findViewById(R.id.txt_order_type);
		txt_order_time=(TextView) findViewById(R.id.txt_order_time);
		txt_order_sn=(TextView) findViewById(R.id.txt_order_sn);
		 // getExtras() is null when the starting intent carries no extras, so callers must always
		 // put a serialized MessageList under this key.
		 messageObject= (MessageList) getIntent().getExtras().getSerializable("messageObject");
         
	}
	

}
