/*
 * Adds nothing to BillFragmentAdapter and pages through the given fragment list in order under its
 * own type.
 */
package com.df.sc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 消息中心两个页签(个人消息/系统消息)的适配器。
 */
public class MessageFragmentAdapter extends BillFragmentAdapter {

	public MessageFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm, fragments);
	}
}
