/*
 * Lists the phone's contacts by name and number and offers a button that opens the system screen
 * for adding one. onCreate only asks for READ_CONTACTS when it is missing. Loading happens in
 * onResume, so the list appears once the permission is usable and is rebuilt after returning from
 * the add screen.
 */
package com.df.sc.ui.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.df.pay.activity.BaseActivity;
import com.df.sc.ui.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的-通讯录：列出手机联系人的姓名和号码，“添加”打开系统的新建联系人页面
 */
public class ContactsActivity extends BaseActivity implements View.OnClickListener {

	private ListView lvContacts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_contacts);
		setTitleText("通讯录");
		lvContacts = (ListView) findViewById(R.id.lvContacts);
		findViewById(R.id.addContacts).setOnClickListener(this);
		// 读通讯录须经用户同意；同意后回到本页时 onResume 加载
		if (!canReadContacts()) {
			// requestPermissions exists only from API 23. canReadContacts() returns true below
			// that, so this call is reached only on API 23 and later.
			requestPermissions(new String[] { Manifest.permission.READ_CONTACTS }, 0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 每次回到本页重新加载，新建的联系人随即列出
		if (canReadContacts()) {
			loadContacts();
		}
	}

	private boolean canReadContacts() {
		// Below API 23 the permission is granted at install time, so no runtime check is made.
		return Build.VERSION.SDK_INT < 23
				|| checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
	}

	private void loadContacts() {
		List<HashMap<String, String>> contacts = new ArrayList<HashMap<String, String>>();
		// Queries phone-number rows sorted by display name. A contact with several numbers appears
		// once per number, and a contact without a number does not appear.
		Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, Phone.DISPLAY_NAME);
		// A null cursor leaves the list empty, and the empty list is still set as the adapter.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				HashMap<String, String> hm = new HashMap<String, String>();
				// Columns 0 and 1 follow the order of the projection above.
				hm.put("name", cursor.getString(0));
				hm.put("number", cursor.getString(1));
				contacts.add(hm);
			}
			cursor.close();
		}
		// Each load replaces the previous adapter with a new one.
		lvContacts.setAdapter(new SimpleAdapter(this, contacts, R.layout.contacts_item, new String[] { "name",
				"number" }, new int[] { R.id.tvContactsName, R.id.tvContactsNumber }));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addContacts:
			// ACTION_INSERT on Contacts.CONTENT_URI opens the system's new-contact screen.
			startActivity(new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI));
			break;
		default:
			break;
		}
	}
}
