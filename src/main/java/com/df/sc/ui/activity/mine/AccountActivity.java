/*
 * Shows the signed-in user's account details and links out to settings and the mall address page.
 * onCreate binds the view references first, then sends a user-detail request keyed by the stored
 * account number. The shared WSHandler later decodes the reply and writes five TextViews. The
 * right title button opens SetActivity, and the address row opens ShopActivity with a page URL and
 * title passed in a Bundle. Views must be bound before the reply arrives, because the handler
 * writes to them directly.
 */
package com.df.sc.ui.activity.mine;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.df.pay.activity.BaseActivity;
import com.df.sc.entity.user.User;
import com.df.sc.network.WebService;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.main.ShopActivity;
import com.df.sc.util.IntentUtils;
import com.df.sc.util.JSONUtils;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;

import org.apache.http.Header;
import org.json.JSONObject;

public class AccountActivity extends BaseActivity implements View.OnClickListener{

    private TextView tvAccountNo;

    private TextView tvAccountName;

    private TextView tvRealName;

    private TextView tvIdentificationCard;

    private TextView tvMobile;

    private LinearLayout myAddlistLayout;

    /**
     * Log tag for the account number sent by getUserDetail.
     */
    private static String TAG = AccountActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStandardLayoutWithBack(R.layout.activity_account);
        initUI();
        // Runs after initUI so the TextViews that the handler fills are already bound.
        getUserDetail();
    }

    private void initUI() {
        setTitleText(R.string.account_info);
        setRightBtnImg(R.drawable.ic_setup);
        setView();
    }

    private void setView() {
        tvAccountNo=(TextView)findViewById(R.id.tvAccountNo);
        tvAccountName=(TextView)findViewById(R.id.tvAccountName);
        tvRealName=(TextView)findViewById(R.id.tvRealName);
        tvIdentificationCard=(TextView)findViewById(R.id.tvIdentificationCard);
        tvMobile=(TextView)findViewById(R.id.tvMobile);
        myAddlistLayout=(LinearLayout)findViewById(R.id.myAddlistLayout);

        // The address row is the only view wired to onClick here.
        myAddlistLayout.setOnClickListener(this);
    }


    public void getUserDetail(){
        // Reads the account number from the private SHARE_INFO preferences; if none is stored, an
        // empty string is sent instead of skipping the request.
        String account_no=getSharedPreferences("SHARE_INFO",MODE_PRIVATE).getString("account_no","");
        Log.i(TAG, "account_no:" + account_no);
        // The second argument is passed empty, and the reply is handled later by WSHandler.
        WebService.getUserDetail(account_no, "", WSHandler);
    }

    @Override
    public void onRightBtnClick(View view) {
        // Reached through the settings icon set in initUI.
        IntentUtils.showActivity(this, SetActivity.class);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.myAddlistLayout:
                Bundle bundle=new Bundle();
                // ShopActivity receives the page to load under web_url and its header text under
                // title.
                bundle.putString("web_url","https://www.mall.example/wap.php?mapp=mall&app=my_address");
                bundle.putString("title","我的地址");
                IntentUtils.showActivity(this, ShopActivity.class,bundle);
                break;
        }
    }

    /**
     * Replies are URL-encoded GBK text rather than JSON, so JsonHttpResponseHandler passes them to
     * this raw-string onFailure overload. The user is parsed here from MsgBody.body. A head with a
     * code other than "0000000" shows its message; a reply that cannot be read shows the
     * network-error toast. Either way the fields stay as they were.
     */
    JsonHttpResponseHandler WSHandler = new JsonHttpResponseHandler() {
        public void onFailure(int statusCode, Header[] headers,
                              String responseString, Throwable throwable) {
            JSONObject bodyJson;
            try {
                String decoded = URLDecoder.decode(responseString,
                        "GBK");
                Log.d("responseString1",decoded);
                JSONObject responseJson=JSONUtils.getJsonObject(decoded);
                JSONObject msgBodyJson = responseJson.getJSONObject("MsgBody");
                // A missing head is not treated as an error; the code goes on to read the body.
                JSONObject head = msgBodyJson.has("head") ? msgBodyJson.getJSONObject("head") : null;
                // The message key must exist when the code fails, or getString throws into the
                // generic catch.
                if (head != null && !head.getString("resp_code").equals("0000000")) {
                    showLongToast(head.getString("message"));
                    return;
                }
                // Re-parses MsgBody from its string form before taking body; a missing body throws
                // JSONException, which the generic catch turns into the network-error toast.
                bodyJson = JSONUtils.getJsonObject(msgBodyJson.toString()).getJSONObject("body");
                Log.d("jsonObject",bodyJson.toString());


                Type type=new TypeToken<User>(){}.getType();
                User user=JSONUtils.jsonResultType(bodyJson.toString(),type);
                tvAccountNo.setText(user.getAccount_no());
                tvAccountName.setText(user.getAccount_name());
                tvRealName.setText(user.getReal_name());
                tvIdentificationCard.setText(user.getIdentification_card());
                tvMobile.setText(user.getMobile());
                Log.i("AccountName",user.getAccount_no());

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                showLongToast(R.string.net_time_out);
            }
        }
    };
}
