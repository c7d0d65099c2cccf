/*
 * Recharges the logged-in user's account from a bound bank card. If no account number is stored,
 * creation redirects to login; otherwise it shows the balance, asks the server for the account's
 * cards and keeps the first active one in the bank fields. The next-step button checks that a card
 * and an amount are present, then opens a dialog whose grid password view is mirrored into
 * password. Confirming calls Recharge, which multiplies the amount by 100 and submits it.
 * WSHandler then reads the reply's result code and either opens the success screen or lets the
 * user retry the password.
 */
package com.df.sc.ui.activity.main.pay;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.df.pay.activity.BaseActivity;
import com.df.pay.util.Utils;
import com.df.pay.view.dialog.ProgressDialogFragment;
import com.df.sc.entity.BankCard;
import com.df.sc.network.WebService;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.account.LoginActivity;
import com.df.sc.ui.activity.mine.AccountLimitActivity;
import com.df.sc.ui.view.gridpasswordview.GridPasswordView;
import com.df.sc.util.Arith;
import com.df.sc.util.IntentUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.LinkedList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 账户充值
 */
public class PayActivity extends BaseActivity implements View.OnClickListener, GridPasswordView.OnPasswordChangedListener, View.OnFocusChangeListener {
    private TextView lbl_user_name;
    private TextView lbl_balance;
    private AlertDialog.Builder builder;
    private View dia_view;
    private AlertDialog dialog;
    private GridPasswordView gpv_normal;
    private Button btn_cancel;
    private Button btn_confirm;
    private EditText tdf_amount;
    /**
     * Always holds the latest text of the grid password view (set in onChanged); Recharge
     * validates and sends it.
     */
    private String password;
    /**
     * Filled only by WSHandlerBankCard from the first card with status 1. They stay empty until
     * then, and the click and recharge checks treat empty as "no bound card".
     */
    String bankacc_no, bank_accname, bank_name, bank_id;
    private TextView tvBanCardName;
    private TextView tvBanCardTailNumber;
    private ImageView civBankCardPic;
    /**
     * Used both as the log tag and as the progress dialog's fragment tag, so
     * dismissDialogFragment(TAG) in the handlers finds the dialog shown by Recharge.
     */
    private final String TAG = PayActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStandardLayoutWithBack(R.layout.activity_pay);
        String account_no = preferences.getString("account_no", "");
        // With no stored account number, the login screen receives this activity's name under
        // "activity" and this screen closes without building its UI.
        if (account_no == null || account_no.equals("")) {
            Bundle bundle = new Bundle();
            bundle.putString("activity", getRunningActivityName());
            IntentUtils.showActivity(this, LoginActivity.class, bundle);
            finish();
        } else {
            // The bank fields and password start as empty strings, so the equals("") checks work
            // before the card list or any password arrives.
            bankacc_no = "";
            bank_accname = "";
            bank_name = "";
            bank_id = "";
            password = "";
            // initUI must run before the requests below, because their callbacks write into the
            // views it looks up.
            initUI();
            initData();
            getRsa();
            getUserInfo(new UserInfoHandler() {
                @Override
                public void getResponse() {
                    lbl_user_name.setText(preferences.getString("userId", ""));
                    // The balance is divided by 100 to two decimals, e.g. 12345 is shown as
                    // "123.45元".
                    lbl_balance.setText(Arith.div(user.getBalance(), "100", 2) + "元");
                }
            });
            listBankCard();
        }
    }

    protected void initUI() {
        setTitleText("账户充值");
        setRightTvText("查看限额");
        mTvRight.setOnClickListener(this);
        Button btnNextPay = (Button) findViewById(R.id.btnNextPay);
        btnNextPay.setOnClickListener(this);
        lbl_user_name = (TextView) findViewById(R.id.lbl_user_name);
        lbl_balance = (TextView) findViewById(R.id.lbl_balance);
        builder = new AlertDialog.Builder(this);
        dia_view = View.inflate(this, R.layout.dialog_pay_pwd, null);
        gpv_normal = (GridPasswordView) dia_view.findViewById(R.id.gpv_normal);
        gpv_normal.setOnPasswordChangedListener(this);
        builder.setView(dia_view);
        dialog = builder.create();
        btn_cancel = (Button) dia_view.findViewById(R.id.btn_cancel);
        btn_confirm = (Button) dia_view.findViewById(R.id.btn_confirm);
        tdf_amount = (EditText) findViewById(R.id.tdf_amount);

        btn_cancel.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        // Every keystroke in the amount field is checked by MyInputFilter before it is applied.
        tdf_amount.setFilters(new InputFilter[]{new MyInputFilter()});
        tdf_amount.setOnFocusChangeListener(this);

        tvBanCardName = (TextView) findViewById(R.id.tvBanCardName);
        tvBanCardTailNumber = (TextView) findViewById(R.id.tvBanCardTailNumber);
        civBankCardPic = (ImageView) findViewById(R.id.civBankCardPic);
    }

    /**
     * Checks the text as the edit would leave it (src replacing dest's dstart..dend). Returning ""
     * drops the whole insertion; returning src keeps it as typed.
     */
    public class MyInputFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence src, int start,
                                   int end, Spanned dest, int dstart, int dend) {
            // Rebuilds the text the edit would produce, e.g. dest "12.3" with "4" typed at
            // position 4 gives "12.34", and that whole string is passed to Utils.isAmount.
            String amt = dest.subSequence(0, dstart).toString() + src.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            if (!Utils.isAmount(amt)) {//不是合法金额时返回空
                return "";
            } else {
                return src;
            }
        }

    }

    protected void initData() {

    }

    public void Recharge() {
        // Requires a non-empty password of at least six characters, and a card found by
        // listBankCard, before anything is sent.
        if (password == null || password.equals("")) {
            showLongToast("请输入支付密码");
        } else if (password.length() < 6) {
            showLongToast("您输入的支付密码有误，请核对后重新输入");
        } else if (bankacc_no == null || bankacc_no.equals("")) {
            showLongToast("未绑定银行卡");
        } else {
            String account_no = preferences.getString("account_no", "");
            // Converts the entered amount to a whole number of hundredths, e.g. "12.34" becomes
            // "1234"; the same value is sent as both org_amount and amount.
            String amount = Arith.mul(tdf_amount.getText().toString().trim(), "100", 0);
            String org_amount = amount;
            String curr_code = "CNY";
            String publicKey = preferences.getString("publicKey", "");
            Log.d(TAG, publicKey);
            String key_id = preferences.getString("keyId", "");
            Log.d(TAG, key_id);
            // The progress dialog stays up until a WSHandler callback or the catch below dismisses
            // it by TAG.
            ProgressDialogFragment.createBuilder(getApplicationContext(), getSupportFragmentManager()).setMessage("数据提交...").setTag(TAG).show();
            try {
                WebService.Recharge(account_no, org_amount, amount, curr_code, key_id, password, bankacc_no, bank_accname, bank_name, bank_id, publicKey, WSHandler);
            } catch (Exception e) {
                e.printStackTrace();
                dismissDialogFragment(TAG);
                showLongToast(R.string.net_time_out);
            }
        }
    }

    public void listBankCard() {
        String account_no = preferences.getString("account_no", "");
        Log.i(TAG, "account_no:" + account_no);
        WebService.listBankCard(account_no, WSHandlerBankCard);
    }

    JsonHttpResponseHandler WSHandler = new JsonHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            dismissDialogFragment(TAG);
            try {
                String decoded = URLDecoder.decode(responseString, "GBK");
                System.out.println(decoded);
                JSONObject json = new JSONObject(decoded);
                JSONObject msgBody = json.getJSONObject("MsgBody");
                JSONObject head = msgBody.getJSONObject("head");
                String resp_code = head.getString("resp_code");
                String message = head.getString("message");
                showLongToast(message);
                // "0000000" means success: open the success screen and close this one. Any other
                // code keeps the password dialog open, clears the digits and refocuses input so
                // the user can retry; the server message is toasted in both cases.
                if (resp_code.equals("0000000")) {
                    IntentUtils.showActivity(PayActivity.this, PaySuccessActivity.class);
                    finish();
                } else {
                    gpv_normal.clearPassword();
                    gpv_normal.forceInputViewGetFocus();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            // A reply delivered as a JSON object is treated as a network failure.
            dismissDialogFragment(TAG);
            showLongToast(R.string.net_time_out);
        }
    };
    JsonHttpResponseHandler WSHandlerBankCard = new JsonHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Same GBK URL-decoding as WSHandler. A reply without MsgBody.body leaves the bank
            // fields unchanged.
            try {
                String decoded = URLDecoder.decode(responseString, "GBK");
                Log.i("responseString1", decoded);
                JSONObject json = new JSONObject(decoded);
                JSONObject msgBody = json.getJSONObject("MsgBody");
                if (msgBody.has("body")) {
                    JSONObject body = msgBody.getJSONObject("body");
                    JSONArray row = body.getJSONArray("row");
                    // A TypeToken is needed so Gson can build a LinkedList of BankCard rather than
                    // of generic maps.
                    Type listType = new TypeToken<LinkedList<BankCard>>() {
                    }.getType();
                    Gson gson = new Gson();
                    LinkedList<BankCard> list = gson.fromJson(row.toString(), listType);
                    for (BankCard bankCard : list) {
                        // Cards whose status is not 1 are skipped; the loop stops at the first
                        // match, so only one card is ever applied.
                        if (bankCard.getStatus() != 1) {
                            continue;
                        }
                        tvBanCardName.setText(bankCard.getBankname());
                        // Shows the last four characters of the card number, e.g.
                        // "6222020200001234" gives "尾号1234". A number shorter than four characters
                        // throws here, and the catch below swallows it.
                        tvBanCardTailNumber.setText("尾号"+bankCard.getBank_accno().substring(bankCard.getBank_accno().length() - 4, bankCard.getBank_accno().length()));
                        civBankCardPic.setImageResource(Utils.getBankIcon(bankCard.getBankname()));
                        bankacc_no = bankCard.getBank_accno();
                        bank_accname = bankCard.getBank_accname();
                        bank_name = bankCard.getBankname();
                        bank_id = bankCard.getBankid() + "";
                        System.out.println("银行号" + bankacc_no);
                        break;
                    }
                    // Called whether or not a card was found, passing the current bank fields,
                    // which are empty if none matched.
                    goAddBankInfo(PayActivity.this, bank_accname, bankacc_no);
                } else {
                    goAddBankInfo(PayActivity.this, bank_accname, bankacc_no);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.tdf_amount:
                // Fires only when the amount field loses focus while it is empty.
                if (!hasFocus) {
                    if (tdf_amount.getText().toString() == null || tdf_amount.getText().toString().equals("")) {
                        showLongToast("请输入充值金额");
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
            case R.id.btnNextPay:
                // The card is checked before the amount, so with neither present only the card
                // message is shown.
                if (bankacc_no == null || bankacc_no.equals("")) {
                    showLongToast("未绑定银行卡");
                } else if (tdf_amount.getText().toString() == null || tdf_amount.getText().toString().equals("")) {
                    showLongToast("请输入充值金额");
                } else {
                    dialog.show();
                    // Digits from an earlier attempt are cleared each time the dialog opens.
                    gpv_normal.clearPassword();
                    gpv_normal.forceInputViewGetFocus();
                }
                break;
            case R.id.tvHeaderRight:
                IntentUtils.showActivity(this, AccountLimitActivity.class);
                break;
            case R.id.btn_cancel:
                // Only closes the dialog; password keeps its last value until the grid view
                // changes it again.
                dialog.dismiss();
                break;
            case R.id.btn_confirm:
                // The dialog is not dismissed here, so the retry path in WSHandler can clear and
                // refocus it.
                Recharge();
                break;
            default:
                break;
        }
    }

    @Override
    public void onChanged(String psw) {
        password = psw;
    }

    @Override
    public void onMaxLength(String psw) {

    }

}
