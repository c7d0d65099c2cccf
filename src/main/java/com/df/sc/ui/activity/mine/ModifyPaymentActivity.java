/*
 * Lets the user change the payment password from three fields: old, new and confirmation. Each
 * field is checked when it loses focus, and all of them are checked again when the button is
 * tapped. A request goes to WebService only when all three are non-empty and the trimmed new and
 * confirmation values match. It carries the stored account number, the trimmed old and new
 * passwords, and the keyId and publicKey values. The progress dialog shown on submit is tagged
 * with TAG, and the response handler WSHandler dismisses it by that tag in its two failure
 * callbacks, which are the only callbacks it overrides.
 */
package com.df.sc.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.df.pay.activity.BaseActivity;
import com.df.pay.view.dialog.ProgressDialogFragment;
import com.df.sc.network.WebService;
import com.df.sc.ui.activity.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.net.URLDecoder;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 修改支付密码
 */

public class ModifyPaymentActivity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener {
	/**
	 * Used as the progress dialog's tag, so WSHandler can dismiss the same dialog that
	 * ModifyPayPasswrod showed.
	 */
	private final String TAG = ModifyPaymentActivity.class.getSimpleName();
	private EditText et_old_password;
	private EditText et_new_passwrod;
	private EditText et_confirm_passwrod;
	private Button btnNextStep;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStandardLayoutWithBack(R.layout.activity_modify_payment);
		setTitleText("修改支付密码");

		et_old_password = (EditText) findViewById(R.id.et_old_password);
		et_new_passwrod = (EditText) findViewById(R.id.et_new_passwrod);
		et_confirm_passwrod = (EditText) findViewById(R.id.et_confirm_passwrod);
		btnNextStep = (Button) findViewById(R.id.btnNextStep);

		btnNextStep.setOnClickListener(this);

		et_old_password.setOnFocusChangeListener(this);
		et_new_passwrod.setOnFocusChangeListener(this);
		et_confirm_passwrod.setOnFocusChangeListener(this);

		// Called once per creation, before the button can be tapped; the submit request later
		// passes keyId and publicKey.
		getRsa();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.et_old_password:
			// Runs only when the field loses focus; whitespace-only input counts as empty because
			// of trim.
			if (!hasFocus && et_old_password.getText().toString().trim().length() == 0) {
				showLongToast("请输入旧支付密码");
			}
			break;
		case R.id.et_new_passwrod:
			if (!hasFocus && et_new_passwrod.getText().toString().trim().length() == 0) {
				showLongToast("请输入新支付密码");
			}
			break;
		case R.id.et_confirm_passwrod:
			// Emptiness is reported first, and the values are compared only when something was
			// typed, so an empty confirmation never gets the mismatch message.
			if (!hasFocus) {
				if (et_confirm_passwrod.getText().toString().trim().length() == 0) {
					showLongToast("请输入确认新支付密码");
				} else if (!et_new_passwrod.getText().toString().trim().equals(et_confirm_passwrod.getText().toString().trim())) {
					showLongToast("您两次输入的支付密码不一致，请核对后重新输入");
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnNextStep:
			ModifyPayPasswrod();
			break;
		default:
			break;
		}
	}

	// 修改密码
	private void ModifyPayPasswrod() {
		// Checks run in field order and stop at the first failure, so only one toast appears; with
		// empty old and new fields, only the old-password prompt shows.
		if (et_old_password.getText().toString().trim().length() == 0) {
			showLongToast("请输入旧支付密码");
			return;
		} else if (et_new_passwrod.getText().toString().trim().length() == 0) {
			showLongToast("请输入新支付密码");
			return;
		} else if (et_confirm_passwrod.getText().toString().trim().length() == 0) {
			showLongToast("请输入确认新支付密码");
			return;
		} else if (!et_new_passwrod.getText().toString().trim().equals(et_confirm_passwrod.getText().toString().trim())) {
			showLongToast("您两次输入的支付密码不一致，请核对后重新输入");
			return;
		} else {
			// The dialog's tag is what dismissDialogFragment(TAG) uses in both failure callbacks,
			// so the two must stay equal.
			ProgressDialogFragment.createBuilder(getApplicationContext(), getSupportFragmentManager()).setMessage("提交中...").setTag(TAG).show();
			// Defaults to an empty account number when none is stored; logout in SetActivity also
			// writes an empty value here.
			String account_no = preferences.getString("account_no", "");
			// Trimmed values are sent, matching what the checks above compared.
			WebService.ModificationPayPassWord(account_no, et_old_password
					.getText().toString().trim(), et_new_passwrod.getText()
					.toString().trim(), keyId, publicKey, WSHandler);
		}
	}

	JsonHttpResponseHandler WSHandler = new JsonHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			// Dismissed before parsing, so the dialog closes even when decoding or parsing throws.
			dismissDialogFragment(TAG);
			try {
				// The raw body is URL-decoded as GBK and read from MsgBody.head. A resp_code of
				// "0000000" closes this screen; any other code keeps it open with the server
				// message shown. Decode or parse errors show the network-error toast.
				String decoded = URLDecoder.decode(responseString, "GBK");
				System.out.println(decoded);
				JSONObject response = new JSONObject(decoded);
				JSONObject head = response.getJSONObject("MsgBody").getJSONObject("head");
				String resp_code = head.getString("resp_code");
				String message = head.getString("message");
				showLongToast(message);
				if (resp_code.equals("0000000")) {
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
				showLongToast(R.string.net_time_out);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			dismissDialogFragment(TAG);
			showLongToast(R.string.net_time_out);
		}
	};

}
