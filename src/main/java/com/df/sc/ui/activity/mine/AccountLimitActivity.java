/*
 * Shows the account's payment limits: per-transaction caps, daily caps and daily counts for
 * micro-pay, recharge, purchase, withdrawal and transfer. onCreate binds sixteen TextViews, shows
 * a progress dialog tagged with TAG, then requests the limits for the stored account number.
 * WSHandler takes the reply: it closes the dialog, decodes the GBK text and checks the head code.
 * It then maps the body through Gson into an AccountLimit whose fields fill the views. A
 * non-success code shows the server's message; an unreadable reply shows the network-error toast.
 */
package com.df.sc.ui.activity.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.df.pay.activity.BaseActivity;
import com.df.pay.view.dialog.ProgressDialogFragment;
import com.df.sc.entity.AccountLimit;
import com.df.sc.network.WebService;
import com.df.sc.ui.activity.R;
import com.df.sc.util.Arith;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.net.URLDecoder;

import org.apache.http.Header;
import org.json.JSONObject;

public class AccountLimitActivity extends BaseActivity{

    /**
     * Tags the progress dialog so that dismissDialogFragment finds and closes the same instance.
     */
    private final String TAG=AccountLimitActivity.class.getSimpleName();
    private TextView tv_limit_micro_buy;//小额支付
    private TextView tv_limit_day_micro_buy;//日小额支付
    private TextView tv_limit_day_micro_buy_times;//日小额支付次数
    private TextView tv_limit_single_recharge_max;//单笔充值最高
    private TextView tv_limit_day_recharge;//日充值
    private TextView tv_limit_day_recharge_times;//日充值次数
    private TextView tv_limit_single_buy_max;//单笔消费最高
    private TextView tv_limit_day_buy;//日消费
    private TextView tv_limit_day_buy_times;//日消费次数
    private TextView tv_limit_single_cash_max;//单笔提现最高
    private TextView tv_limit_day_cash;//日提现
    private TextView tv_limit_day_cash_times;//日提现次数
    private TextView tv_limit_single_transfer_min;//单笔转账最低
    private TextView tv_limit_single_transfer_max;//单笔转账最高
    private TextView tv_limit_day_transfer;//日转账
    private TextView tv_limit_day_transfer_times;//日转账次数

    /**
     * Holds the last parsed limits; it is only assigned when the head code is 0000000.
     */
    private AccountLimit limit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStandardLayoutWithBack(R.layout.activity_account_limit);
        setTitleText("支付限额");
        tv_limit_micro_buy=(TextView)findViewById(R.id.tv_limit_micro_buy);
        tv_limit_day_micro_buy=(TextView)findViewById(R.id.tv_limit_day_micro_buy);
        tv_limit_day_micro_buy_times=(TextView)findViewById(R.id.tv_limit_day_micro_buy_times);
        tv_limit_single_recharge_max=(TextView)findViewById(R.id.tv_limit_single_recharge_max);
        tv_limit_day_recharge=(TextView)findViewById(R.id.tv_limit_day_recharge);
        tv_limit_day_recharge_times=(TextView)findViewById(R.id.tv_limit_day_recharge_times);
        tv_limit_single_buy_max=(TextView)findViewById(R.id.tv_limit_single_buy_max);
        tv_limit_day_buy=(TextView)findViewById(R.id.tv_limit_day_buy);
        tv_limit_day_buy_times=(TextView)findViewById(R.id.tv_limit_day_buy_times);
        tv_limit_single_cash_max=(TextView)findViewById(R.id.tv_limit_single_cash_max);
        tv_limit_day_cash=(TextView)findViewById(R.id.tv_limit_day_cash);
        tv_limit_day_cash_times=(TextView)findViewById(R.id.tv_limit_day_cash_times);
        tv_limit_single_transfer_min=(TextView)findViewById(R.id.tv_limit_single_transfer_min);
        tv_limit_single_transfer_max=(TextView)findViewById(R.id.tv_limit_single_transfer_max);
        tv_limit_day_transfer=(TextView)findViewById(R.id.tv_limit_day_transfer);
        tv_limit_day_transfer_times=(TextView)findViewById(R.id.tv_limit_day_transfer_times);

        // Shown before the request is sent; both onFailure overloads in WSHandler close it.
        ProgressDialogFragment.createBuilder(getApplicationContext(),getSupportFragmentManager()).
                setMessage("数据获取中...").setTag(TAG).show();

        // Uses the inherited preferences object, so an absent account number is sent as an empty
        // string.
        String account_no=preferences.getString("account_no","");
        WebService.getAccountLimit(account_no,WSHandler);

    }
    JsonHttpResponseHandler WSHandler=new JsonHttpResponseHandler(){
        // The plain-text overload receives the URL-encoded GBK reply, which does not parse as
        // JSON, so a successful call ends up here too.
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Closed first so the dialog goes away on every path below, including the exception
            // path.
            dismissDialogFragment(TAG);
            try {
                String str = URLDecoder.decode(responseString,"GBK");
                System.out.println(str);
                JSONObject jsonObject=new JSONObject(str);
                JSONObject msgBody=jsonObject.getJSONObject("MsgBody");
                // Unlike in AccountActivity, head is required here: a reply without it throws and
                // ends in the network-error toast.
                JSONObject jsonObject_head=msgBody.getJSONObject("head");
                /** 交易结果判断*/
                if(jsonObject_head.getString("resp_code").equals("0000000")){
                    JSONObject jsonObject_body=msgBody.getJSONObject("body");
                    Gson gson=new Gson();
                    limit=gson.fromJson(jsonObject_body.toString(),AccountLimit.class);
                    if(limit!=null){
                        // Money fields go through Arith.div with divisor "100" and scale 2 before
                        // 元 is appended; the count fields are shown as received, followed by 次.
                        tv_limit_micro_buy.setText(Arith.div(limit.getLimit_micro_buy(),"100",2)+"元");
                        tv_limit_day_micro_buy.setText(Arith.div(limit.getLimit_day_micro_buy(),"100",2)+"元");
                        tv_limit_day_micro_buy_times.setText(limit.getLimit_day_micro_buy_times()+"次");
                        tv_limit_single_recharge_max.setText(Arith.div(limit.getLimit_single_recharge_max(),"100",2)+"元");
                        tv_limit_day_recharge.setText(Arith.div(limit.getLimit_day_recharge(),"100",2)+"元");
                        tv_limit_day_recharge_times.setText(limit.getLimit_day_recharge_times()+"次");
                        tv_limit_single_buy_max.setText(Arith.div(limit.getLimit_single_buy_max(),"100",2)+"元");
                        tv_limit_day_buy.setText(Arith.div(limit.getLimit_day_buy(),"100",2)+"元");
                        tv_limit_day_buy_times.setText(limit.getLimit_day_buy_times()+"次");
                        tv_limit_single_cash_max.setText(Arith.div(limit.getLimit_single_cash_max(),"100",2)+"元");
                        tv_limit_day_cash.setText(Arith.div(limit.getLimit_day_cash(),"100",2)+"元");
                        tv_limit_day_cash_times.setText(limit.getLimit_day_cash_times()+"次");
                        tv_limit_single_transfer_min.setText(Arith.div(limit.getLimit_single_transfer_min(),"100",2)+"元");
                        tv_limit_single_transfer_max.setText(Arith.div(limit.getLimit_single_transfer_max(),"100",2)+"元");
                        tv_limit_day_transfer.setText(Arith.div(limit.getLimit_day_transfer(),"100",2)+"元");
                        tv_limit_day_transfer_times.setText(limit.getLimit_day_transfer_times()+"次");
                    }
                }else{
                    // The views keep their layout defaults and only the server's message is shown.
                    String msg = jsonObject_head.getString("message");
                    showLongToast(msg);
                }
            } catch (Exception e) {
                // Any decode or parse failure, or a missing key, ends here with the network-error
                // toast.
                e.printStackTrace();
                showLongToast(R.string.net_time_out);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            // A reply that did parse as JSON must also close the dialog; the default handling then
            // runs and no toast is shown.
            dismissDialogFragment(TAG);
            super.onFailure(statusCode, headers, throwable, errorResponse);
        }
    };


}
