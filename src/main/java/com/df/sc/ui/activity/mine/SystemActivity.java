/*
 * System settings menu with four rows. Three of them open the message list, notification settings
 * and about screens through IntentUtils, and the version-update row has no action. One listener
 * serves all four rows and dispatches on the tapped view's id.
 */
package com.df.sc.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.df.pay.activity.BaseActivity;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.message.MessageListActivity;
import com.df.sc.util.IntentUtils;

/**
 * 系统管理
 * 
 */

public class SystemActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used only in onCreate to attach the listener; onClick identifies rows by view id, not by
     * these fields.
     */
    private LinearLayout layout_versions, layout_message, layout_notification, layout_about;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStandardLayoutWithBack(R.layout.activity_system);
        setTitleText("系统设置");

        layout_versions = (LinearLayout) findViewById(R.id.layout_versions);
        layout_message = (LinearLayout) findViewById(R.id.layout_message);
        layout_notification = (LinearLayout) findViewById(R.id.layout_notification);
        layout_about = (LinearLayout) findViewById(R.id.layout_about);

        layout_versions.setOnClickListener(this);
        layout_message.setOnClickListener(this);
        layout_notification.setOnClickListener(this);
        layout_about.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall to default and do nothing; the version row's case likewise does
        // nothing.
        switch (v.getId()) {
        case R.id.layout_versions: // 版本更新
            break;
        case R.id.layout_message: // 消息提醒
        	IntentUtils.showActivity(this,MessageListActivity.class);
            break;
        case R.id.layout_notification: // 推送通知
        	IntentUtils.showActivity(this, NotificationSettingActivity.class);
            break;
        case R.id.layout_about: // 关于我们
        	IntentUtils.showActivity(this, AboutUSActivity.class);
            break;
        default:
            break;
        }

    }
}
