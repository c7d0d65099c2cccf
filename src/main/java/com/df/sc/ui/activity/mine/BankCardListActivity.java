/*
 * Shows a fixed list of eight supported banks. Each bank is a map holding a name string and a logo
 * drawable id, and the list is handed to BankCardListAdapter. As with the card screen, it
 * redirects to login when no account_no is stored.
 */
package com.df.sc.ui.activity.mine;

import android.os.Bundle;
import android.widget.ListView;

import com.df.pay.activity.BaseActivity;
import com.df.sc.adapter.card.BankCardListAdapter;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.account.LoginActivity;
import com.df.sc.util.IntentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 支持的银行列表
 */
public class BankCardListActivity extends BaseActivity {

	/**
	 * Each entry uses the keys "BanCardName" and "BanCardPic"; these must match the keys the
	 * adapter reads.
	 */
	private final List<HashMap<String, Object>> BankCardTypeList = new ArrayList<HashMap<String, Object>>();
	/**
	 * Scratch map that initUI replaces before building each entry.
	 */
	HashMap<String, Object> hashMap = new HashMap<String, Object>();
	private BankCardListAdapter mAdapter;// 列表适配器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_bank_card_list);
		// initUI runs before the login check, so the list is built even when the screen then
		// redirects and finishes.
		initUI();

		String account_no = preferences.getString("account_no", "");// 账号
		if (account_no == null || account_no.equals("")) {
			// 当接收到的数据为空时跳转到登录页面
			Bundle bundle = new Bundle();
			bundle.putString("activity", getRunningActivityName());
			IntentUtils.showActivity(BankCardListActivity.this,
					LoginActivity.class, bundle);
			this.finish();// 销毁当前页面
		}
	}

	private void initUI() {
		setTitleText(R.string.bank_card_list);
		// A fresh map is needed for each bank because the list stores references. Reusing one map
		// would make all eight entries show the last bank.
		hashMap = new HashMap<String, Object>();
		hashMap.put("BanCardName", getString(R.string.bank_card_gs)); // 支持的银行卡名
		// The logo is stored as an int resource id, boxed to Integer in the Object-valued map.
		hashMap.put("BanCardPic", R.drawable.bk_icbc); // 支持的银行卡Logo
		BankCardTypeList.add(hashMap);
		hashMap = new HashMap<String, Object>();
		hashMap.put("BanCardName", getString(R.string.bank_card_gd));
		hashMap.put("BanCardPic", R.drawable.bk_ceb);
		BankCardTypeList.add(hashMap);
		hashMap = new HashMap<String, Object>();
		hashMap.put("BanCardName", getString(R.string.bank_card_gf));
		hashMap.put("BanCardPic", R.drawable.bk_cgb);
		BankCardTypeList.add(hashMap);
		hashMap = new HashMap<String, Object>();
		hashMap.put("BanCardName", getString(R.string.bank_card_js));
		hashMap.put("BanCardPic", R.drawable.bk_ccb);
		BankCardTypeList.add(hashMap);
		hashMap = new HashMap<String, Object>();
		hashMap.put("BanCardName", getString(R.string.bank_card_jt));
		hashMap.put("BanCardPic", R.drawable.bk_bcm);
		BankCardTypeList.add(hashMap);
		hashMap = new HashMap<String, Object>();
		hashMap.put("BanCardName", getString(R.string.bank_card_ny));
		hashMap.put("BanCardPic", R.drawable.bk_abc);
		BankCardTypeList.add(hashMap);
		hashMap = new HashMap<String, Object>();
		hashMap.put("BanCardName", getString(R.string.bank_card_xy));
		hashMap.put("BanCardPic", R.drawable.bk_cib);
		BankCardTypeList.add(hashMap);
		hashMap = new HashMap<String, Object>();
		hashMap.put("BanCardName", getString(R.string.bank_card_yc));
		hashMap.put("BanCardPic", R.drawable.bk_psbc);
		BankCardTypeList.add(hashMap);

		ListView lvCardList = (ListView) findViewById(R.id.lvCardList);
		mAdapter = new BankCardListAdapter(BankCardListActivity.this,
				BankCardTypeList);
		// The list is fully built before the adapter is attached, so no notify call is needed.
		lvCardList.setAdapter(mAdapter);
	}
}
