/*
 * Collection screen where the user picks a collection type from a two-entry spinner and types an
 * amount that is reformatted on every edit. onCreate inflates the layout, then initView binds the
 * views and attaches AmountTextWatcher, then initData fills the spinner and records the chosen
 * entry in paymentsType. initData must run after initView because it uses the spinner found there.
 * The watcher rewrites the field's text itself, so a flag stops it from reacting to its own edits.
 */
package com.df.pay.activity.myapp;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import com.df.pay.activity.BaseActivity;
import com.df.pay.util.DisplayUtil;
import com.df.pay.view.CustomEditText;
import com.df.sc.ui.activity.R;

import java.util.ArrayList;
import java.util.List;

public class MerchantCashierActivity extends BaseActivity implements View.OnClickListener{
	
	private Spinner sp_collect_money_type;
	private CustomEditText edit_collect_amount;
	private Button btn_register, re_set;
	
	private String paymentsType;
	/**
	 * Holds the spinner's entries in display order, so a selected position indexes straight into
	 * it.
	 */
	private final List<String> CollectionsTypeList = new ArrayList<String>();
	    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect_money);
		
		initView();
		initData();
	}

	private void initView(){
		sp_collect_money_type = (Spinner) findViewById(R.id.sp_collect_money_type);
		edit_collect_amount = (CustomEditText) findViewById(R.id.edit_collect_amount);
		// Attached here, before any text is typed, so every edit, including the first, goes
		// through the formatting.
		edit_collect_amount.addTextChangedListener(new AmountTextWatcher());
		btn_register = (Button) findViewById(R.id.btn_register);
		re_set = (Button) findViewById(R.id.re_set);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	private void initData(){
		CollectionsTypeList.add(getString(R.string.bank_pay));
		CollectionsTypeList.add(getString(R.string.dynamic_pay));
		DisplayUtil.initSprinnerAdapter(this, sp_collect_money_type, CollectionsTypeList);
		
		sp_collect_money_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// Stores the label text of the chosen entry, not its position.
				paymentsType = CollectionsTypeList.get(position);
			}
		});
	}
	

	/**
	 * Keeps the amount field formatted with two decimal places,
	 * treating the typed digits as cents.
	 */
	private class AmountTextWatcher implements TextWatcher{
		
		private boolean isChanged = false;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			// ignore the change caused by our own setText below
			if (isChanged) {
				return;
			}
			// Worked trace of a typed digit: "0.001" loses its dot to become "0001", the zero
			// strip cuts it to "001", and the split gives "0.01".
			String str = s.toString();
			// Set before setText, which calls back into this method while the flag is still true.
			isChanged = true;
			String cuttedStr = str;
			// drop the last decimal point
			for (int i = str.length() - 1; i >= 0; i --) {
				char c = str.charAt(i);
				if ('.' == c) {
					// Removing only the last dot turns the old "x.yz" layout back into a plain
					// digit run, so the typed digit becomes the new lowest cent.
					cuttedStr = str.substring(0, i) + str.substring(i + 1);
					break;
				}
			}
			
			// strip leading zeros, keeping at least three digits
			int length = cuttedStr.length();
			int zeroIndex = -1;
			// Stops at length - 3 so the last two digits are never dropped, e.g. "00012" is cut from
			// index 2 to "012".
			for (int i = 0; i < length - 2; i++) {
				if (cuttedStr.charAt(i) != '0') {
					zeroIndex = i;
					break;
				} else {
					if (i == length - 3) {
						zeroIndex = i;
						break;
					}
				}
			}
			// zeroIndex stays -1 when the string has fewer than three characters, and then nothing
			// is cut.
			if (zeroIndex != -1) {
				cuttedStr = cuttedStr.substring(zeroIndex);
			}
			// Padding covers deletions and the empty field, e.g. "0.0" becomes "00", then "000",
			// then "0.00".
			while (cuttedStr.length() < 3) {
				cuttedStr = "0" + cuttedStr;
			}
			// Puts the dot before the last two digits, so "012" becomes "0.12" and "1234" becomes
			// "12.34".
			cuttedStr = cuttedStr.substring(0, cuttedStr.length() - 2) + "." + cuttedStr.substring(cuttedStr.length() - 2);
			edit_collect_amount.setText(cuttedStr);
			// Keeps the cursor at the end so the next typed digit is appended.
			edit_collect_amount.setSelection(edit_collect_amount.length());
			// Cleared only after setText returns, so the next edit by the user is handled again.
			isChanged = false;
		}

	}
}
