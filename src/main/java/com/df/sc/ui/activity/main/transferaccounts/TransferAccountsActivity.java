/*
 * Collects a recipient, an amount and a digest for a wallet transfer, checks them, asks for a
 * six-digit pay password in a dialog and then submits the transfer. onCreate sends the user to the
 * login screen when no account number is stored; otherwise it builds the views and starts an async
 * load of the current user, whose handler fills the shared `user` field and the balance label.
 * Field checks run twice: as warnings when a field loses focus, and as a hard gate on the next
 * button, which also needs `user` loaded. The dialog's confirm button calls Transfer(), which
 * resolves a mobile-number recipient to an account number before Transfer(String) posts the
 * request. WSHandler then opens the success screen or resets the password grid for another try.
 */
package com.df.sc.ui.activity.main.transferaccounts;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.df.pay.activity.BaseActivity;
import com.df.pay.util.Utils;
import com.df.pay.view.dialog.ProgressDialogFragment;
import com.df.sc.entity.user.User;
import com.df.sc.network.WebService;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.account.LoginActivity;
import com.df.sc.ui.activity.mine.AccountLimitActivity;
import com.df.sc.ui.view.gridpasswordview.GridPasswordView;
import com.df.sc.util.Arith;
import com.df.sc.util.IntentUtils;
import com.df.sc.util.JSONUtils;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人钱包--转谁--》转账金额设置界面
 */
public class TransferAccountsActivity extends BaseActivity implements
        View.OnClickListener, GridPasswordView.OnPasswordChangedListener, View.OnFocusChangeListener {
    /**
     * Also the tag of every progress dialog shown here, so dismissDialogFragment(TAG) closes
     * whichever one is open.
     */
    private final String TAG = TransferAccountsActivity.class.getSimpleName();
    /**
     * 余额
     */
    private TextView lbl_balance;
    /**
     * 用户名称
     */
    private TextView lbl_user_name;
    /**
     * 转谁账号文本框
     */
    private EditText tdf_other_accountno;
    /**
     * 摘要
     */
    private EditText tfd_digest;
    /**
     * 下一步按钮
     */
    private Button btn_next_transfer_Amountr;
    /**
     * The pay-password dialog is built once in initUI from dia_view and reused for every attempt;
     * it is only shown from onClick.
     */
    private AlertDialog.Builder builder;
    private View dia_view;
    private AlertDialog dialog;
    private GridPasswordView gpv_normal;
    /**
     * Latest digits from the password grid, kept current by onChanged; null until the user first
     * types.
     */
    private String password;
    /**
     * Set to an empty string in onCreate and passed unchanged to WebService.Transfer.
     */
    private String response;
    private Button btn_confirm;
    private Button btn_cancel;
    private EditText tdf_amount;
    /**
     * Current account details, null until WSHandlerUser parses its reply; while null, the next
     * button refuses to continue and the focus checks skip the balance and self-transfer tests.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStandardLayoutWithBack(R.layout.activity_transfer_accounts);
        // A missing or empty stored account number is treated as not logged in: the login screen
        // gets this activity's name in its bundle and this screen finishes.
        String account_no = preferences.getString("account_no", "");// 账号
        if (account_no == null || account_no.equals("")) {
            Bundle bundle = new Bundle();
            bundle.putString("activity", getRunningActivityName());
            IntentUtils.showActivity(TransferAccountsActivity.this,
                    LoginActivity.class, bundle);
            finish();
        } else {
            setRightTvText("查看限额");
            mTvRight.setOnClickListener(this);
            // initUI must run before getUserInfo because the user-info handler writes into
            // lbl_user_name and lbl_balance, which initUI looks up.
            initUI();
            getRsa();
            getUserInfo();
            response = "";
        }
    }

    private void initUI() {
        setTitleText(R.string.transfer_accounts);
        btn_next_transfer_Amountr = (Button) findViewById(R.id.btn_next_transfer_Amountr);
        btn_next_transfer_Amountr.setOnClickListener(this);
        lbl_user_name = (TextView) findViewById(R.id.lbl_user_name);
        lbl_balance = (TextView) findViewById(R.id.lbl_balance);
        builder = new AlertDialog.Builder(this);
        dia_view = View.inflate(this, R.layout.dialog_pay_pwd, null);
        gpv_normal = (GridPasswordView) dia_view
                .findViewById(R.id.gpv_normal);
        gpv_normal.setOnPasswordChangedListener(this);
        builder.setView(dia_view);
        dialog = builder.create();
        btn_cancel = (Button) dia_view.findViewById(R.id.btn_cancel);
        btn_confirm = (Button) dia_view.findViewById(R.id.btn_confirm);
        tdf_amount = (EditText) findViewById(R.id.tdf_amount);
        tdf_other_accountno = (EditText) findViewById(R.id.tdf_other_accountno);
        tfd_digest = (EditText) findViewById(R.id.tfd_digest);
        btn_cancel.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        // Each edit to the amount field passes through MyInputFilter before it is applied.
        tdf_amount.setFilters(new InputFilter[]{new MyInputFilter()});
        tdf_other_accountno.setOnFocusChangeListener(this);
        tdf_amount.setOnFocusChangeListener(this);
        tfd_digest.setOnFocusChangeListener(this);
    }

    /**
     * 自定义过滤器
     */
    public class MyInputFilter implements InputFilter {
        /**
         * Returning source keeps the edit; returning "" drops only the typed characters, while the
         * replaced range dstart..dend is still removed. A pure deletion has an empty source, so it
         * always goes through, even when the result would fail Utils.isAmount.
         */
        @Override
        public CharSequence filter(CharSequence source, 
                int start, int end,
                Spanned dest, 
                int dstart, int dend) {
            // The candidate text is the text as the edit would leave it: source replacing dest's
            // dstart..dend, at the cursor position.
            String amt = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            if (Utils.isAmount(amt)) {
                return source;
            }
            return "";
        }

    }
    /**
     * Does nothing but show a toast when the password is null, empty or shorter than six
     * characters. A recipient matching Utils.isMobileNO is first looked up with getUserDetail to
     * get its account number; any other text is used directly as the account number.
     */
    private void Transfer() {
        if (password == null || password.equals("")
                || password.length() < 6) {
            showLongToast("请输入正确的支付密码");
        } else {
        String other_accountno = tdf_other_accountno.getText()
                .toString();
        if (Utils.isMobileNO(other_accountno)) {
            ProgressDialogFragment
                    .createBuilder(getApplicationContext(),
                            getSupportFragmentManager())
                    .setMessage("验证用户...").setTag(TAG).show();
            // The lookup reply is read in the string overload of onFailure: it is URL-decoded as
            // GBK, then MsgBody.body is mapped to a User, and that user's account number is sent
            // to Transfer(String).
            WebService.getUserDetail("", other_accountno,
                    new JsonHttpResponseHandler() {
                        @Override
                        public void onFailure(int statusCode,
                                Header[] headers,
                                String responseString, Throwable throwable) {
                            dismissDialogFragment(TAG);
                            try {
                                // If decoding or parsing throws, the exception is only printed:
                                // the progress dialog is already gone and no message is shown.
                                String s = URLDecoder.decode(
                                        responseString,
                                        "GBK");
                                System.out.println("用户详情:" + s);
                                Log.d("responseString1", s);
                                JSONObject jsonObject = new JSONObject(
                                        s)
                                        .getJSONObject("MsgBody");
                                jsonObject = jsonObject
                                        .getJSONObject("body");
                                Gson gson = new Gson();
                                User _user = gson.fromJson(
                                        jsonObject.toString(),
                                        User.class);
                                // Only a null result from Gson counts as a missing account.
                                if(_user==null){
                                    showLongToast("账户不存在");
                                }else{
                                    Transfer(_user.getAccount_no());
                                }
                                

                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // The JSON-object overload means the request itself failed, so the generic
                        // time-out message is shown.
                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                Throwable throwable, JSONObject errorResponse) {
                            dismissDialogFragment(TAG);
                            showLongToast(R.string.net_time_out);
                        }
                    });

        } else {
        	Transfer(other_accountno);
        }
        }
    }

    /**
     * 提交转账
     */
    private void Transfer(String _account_no) {
        // The sender is the stored account number; _account_no is the recipient.
        String account_no = preferences.getString("account_no", "");// 账号
        /** 转出金额 */
        String amount = tdf_amount.getText().toString().trim();
        // The amount is scaled by 100 with scale 0, into the same unit as the stored balance,
        // which is shown divided by 100. For example, "12.34" becomes "1234".
        amount = Arith.mul(amount, "100", 0);
        // The same scaled value is sent as both org_amount and amount.
        String org_amount = amount;
        String curr_code = "CNY";
        String digest = tfd_digest.getText().toString();
        String publicKey = preferences.getString("publicKey", "");
        Log.d(TAG, publicKey);
        String key_id = preferences.getString("keyId", "");
        Log.d(TAG, key_id);
        // If building the request throws, the progress dialog is closed and the time-out toast is
        // shown; otherwise the outcome reaches WSHandler.
        try {
            ProgressDialogFragment
                    .createBuilder(getApplicationContext(),
                            getSupportFragmentManager())
                    .setMessage("提交转账...").setTag(TAG).show();
            WebService.Transfer(account_no, org_amount, _account_no, amount,
                    curr_code, key_id, password, digest, response, publicKey,
                    WSHandler);
        } catch (Exception e) {
            e.printStackTrace();
            dismissDialogFragment(TAG);
            showLongToast(R.string.net_time_out);
        }
    }

    /**
     * Transfer replies arrive in the string overload as URL-encoded GBK text. head.resp_code
     * "0000000" opens the success screen and finishes this one. Any other code leaves the dialog
     * open with the grid cleared and refocused for another attempt.
     */
    JsonHttpResponseHandler WSHandler = new JsonHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers,
                String responseString, Throwable throwable) {
            dismissDialogFragment(TAG);
            try {
                responseString = URLDecoder.decode(responseString, "GBK");
                JSONObject jsonObject = new JSONObject(responseString)
                        .getJSONObject("MsgBody");
                JSONObject head = jsonObject.getJSONObject("head");
                String resp_code = head.getString("resp_code");
                String message = head.getString("message");
                // The server's message is shown whether the transfer succeeded or not.
                showLongToast(message);
                if (resp_code.equals("0000000")) {
                    IntentUtils.showActivity(TransferAccountsActivity.this,
                            TransferAccountsSuccessActivity.class);
                    finish();
                } else {
                    gpv_normal.clearPassword();
                    gpv_normal.forceInputViewGetFocus();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Logs the decoded text, or the raw text if decoding threw.
            Log.d("responseString", responseString);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                Throwable throwable, JSONObject errorResponse) {
            dismissDialogFragment(TAG);
            showLongToast(R.string.net_time_out);
        }

    };
    /**
     * Parses MsgBody.body into `user`. The name label shows the stored userId, not a field of the
     * reply. The balance is divided by 100 to two places, for example "12345" to "123.45元". On any
     * parse error `user` stays null, so the next button keeps refusing.
     */
    JsonHttpResponseHandler WSHandlerUser = new JsonHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers,
                String responseString, Throwable throwable) {
            try {
                String s = URLDecoder.decode(responseString, "GBK");
                Log.d("responseString1", s);
                JSONObject jsonObject = JSONUtils.getJsonObject(s)
                        .getJSONObject("MsgBody");
                jsonObject = JSONUtils.getJsonObject(jsonObject.toString())
                        .getJSONObject("body");
                Log.d("jsonObject", jsonObject.toString());
                Gson gson = new Gson();
                user = gson.fromJson(jsonObject.toString(), User.class);
                lbl_user_name.setText(preferences.getString("userId", ""));
                lbl_balance.setText(Arith.div(user.getBalance(), "100", 2)
                        + "元");
                Log.i(TAG, "AccountName:" + user.getAccount_no());

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // A network failure shows the time-out toast and leaves `user` null.
        @Override
        public void onFailure(int statusCode, Header[] headers,
                Throwable throwable, JSONObject errorResponse) {
            dismissDialogFragment(TAG);
            showLongToast(R.string.net_time_out);
        }

    };

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // The reply arrives asynchronously in WSHandlerUser, so the fields can lose focus before
        // `user` is set.
        String account_no = preferences.getString("account_no", "");// 账号
        Log.i(TAG, "account_no:" + account_no);
        WebService.getUserInfo(account_no, "", WSHandlerUser);
    }

    /**
     * These checks run only when a field loses focus and only show toasts; their returns block
     * nothing. onClick is the real gate before the dialog opens.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {


            case R.id.tdf_amount:
                if (!hasFocus) {// 失去焦点
                    if (tdf_amount.getText().toString() == null
                            || tdf_amount.getText().toString().equals("")) {
                        showLongToast("请输入转账金额");
                        return;
                    }

                    // Amount × 100 is compared with the raw balance, so both are in the same unit.
                    // For example, 10.00 against a balance of 999 fails. Skipped until the user
                    // has loaded.
                    if (user != null && Double.valueOf(tdf_amount.getText().toString()) * 100 > Double
                            .valueOf(user.getBalance())) {
                        showLongToast("您输入的转账金额超过账户余额，请核对后重新输入");
                        return;
                    }
                }
                break;
            // The recipient must be non-empty and pass either Utils.isMobileNO or
            // Utils.isUserName.
            case R.id.tdf_other_accountno:
                if (!hasFocus) {// 失去焦点
                    if (tdf_other_accountno.getText().toString() == null
                            || tdf_other_accountno.getText().toString()
                            .equals("")) {
                        showLongToast("请输入收款人手机号");
                        return;
                    }
                    if (!Utils.isMobileNO(tdf_other_accountno.getText()
                            .toString()) && !Utils.isUserName(tdf_other_accountno.getText().toString())) {
                        showLongToast("您输入的收款人手机号有误，请核对后重新输入");
                        return;
                    }
                    // The lowercased input is matched against mobile, userId and account name as
                    // stored, without lowercasing those (once the user has loaded).
                    if (user != null && (tdf_other_accountno.getText().toString().toLowerCase()
                            .equals(user.getMobile())
                            || tdf_other_accountno.getText().toString()
                            .toLowerCase().equals(user.getUserId())
                            || tdf_other_accountno.getText().toString()
                            .toLowerCase().equals(user.getAccount_name())
                            )) {
                        showLongToast("您不能给自己转账");
                        return;
                    }
                }
                break;
            // The digest must be 1 to 100 characters here. The next button checks only that it is
            // not empty, so the 100-character limit is only ever a warning.
            case R.id.tfd_digest:
                if (!hasFocus) {// 失去焦点
                    if (tfd_digest.getText().toString().length() == 0) {
                        showLongToast("请输入摘要");
                        return;
                    }
                    if (tfd_digest.getText().toString().length() > 100) {
                        showLongToast("您输入的摘要内容字数过多，请核对后重新输入");

                        return;
                    }
                }
                break;
        }
    }

    /**
     * The next button checks, in this order: recipient present, recipient format, user loaded, not
     * yourself, amount present, amount within balance, digest present. The first failure shows a
     * toast and returns. Only when every check passes does the password dialog open.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next_transfer_Amountr:
                if (tdf_other_accountno.getText().toString() == null
                        || tdf_other_accountno.getText().toString().equals("")) {
                    showLongToast("请输入收款人手机号");
                    return;
                }
                if (!Utils.isMobileNO(tdf_other_accountno.getText().toString()) && !Utils.isUserName(tdf_other_accountno.getText().toString())) {
                    showLongToast("您输入的收款人手机号有误，请核对后重新输入");
                    return;
                }
                // 用户信息未取到时无法核对收款人和余额
                if (user == null) {
                    showLongToast(R.string.net_time_out);
                    return;
                }
                System.out.println("user.getMobile():" + user.getMobile());
                System.out.println("user.getUserId():" + user.getUserId());
                System.out.println("user.getAccount_no():"
                        + user.getAccount_no());
                // Unlike the focus check, this compares the lowercased input with the stored
                // mobile as it is, and with the lowercased userId and account number.
                if (tdf_other_accountno.getText().toString().toLowerCase()
                        .equals(user.getMobile())
                        || tdf_other_accountno.getText().toString()
                        .toLowerCase().equals(user.getUserId().toLowerCase())
                        || tdf_other_accountno.getText().toString()
                        .toLowerCase()
                        .equals(user.getAccount_no().toLowerCase())
                        ) {
                    showLongToast("您不能给自己转账");
                    return;
                }
                if (tdf_amount.getText().toString() == null
                        || tdf_amount.getText().toString().equals("")) {
                    showLongToast("请输入转账金额");
                    return;
                }

                // For example, 5.5 becomes 550, which is rejected against a balance of "500".
                if (Double.valueOf(tdf_amount.getText().toString()) * 100 > Double
                        .valueOf(user.getBalance())) {
                    showLongToast("您输入的转账金额超过账户余额，请核对后重新输入");
                    return;
                }
                if (tfd_digest.getText().toString() == null
                        || tfd_digest.getText().toString().equals("")) {
                    showLongToast("请输入摘要");
                    return;
                }
                // The grid is cleared and focused each time the dialog opens, so digits from an
                // earlier attempt are not shown.
                dialog.show();
                gpv_normal.clearPassword();
                gpv_normal.forceInputViewGetFocus();
                break;
            // The right-hand header text, set up in onCreate, opens the account limits screen.
            case R.id.tvHeaderRight:
                IntentUtils.showActivity(this, AccountLimitActivity.class);
                break;
            case R.id.btn_cancel:
                dialog.dismiss();
                break;
            // Confirm leaves the dialog open while the request runs, so WSHandler can clear and
            // refocus the grid after a failure.
            case R.id.btn_confirm:
                Transfer();
                break;
        }
    }

    @Override
    public void onChanged(String psw) {
        password = psw;
    }

    /**
     * Reaching full length submits nothing; the transfer starts only from the confirm button.
     */
    @Override
    public void onMaxLength(String psw) {
    }
}
