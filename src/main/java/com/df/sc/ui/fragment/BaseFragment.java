/*
 * Supplies the shared helpers that every fragment screen inherits: toasts, a reusable loading
 * dialog, one-at-a-time alert dialogs, removal of tagged dialog fragments, and three server calls.
 * onCreate must run first, because it opens the "SHARE_INFO" preferences and creates the Rsa
 * object that the request methods read and write. getRsa stores the server's public key and key id
 * both in those preferences and in rsa. getUserInfo and getUserDetail each replace the static user
 * that all subclasses share, then notify the caller through a one-method callback interface. Every
 * reply is URL-decoded as GBK before its "MsgBody" JSON is read.
 */
package com.df.sc.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.widget.Toast;

import com.df.sc.entity.rsa.Rsa;
import com.df.sc.entity.user.User;
import com.df.sc.network.WebService;
import com.df.sc.ui.activity.R;
import com.df.sc.util.JSONUtils;
import com.df.sc.util.JudgeNullUtils;
import com.df.sc.widget.LoadingDialog;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragment extends Fragment {
    protected Toast mToast;
    /**
     * Holds only one alert at a time, because showStandardDialog dismisses the visible one before
     * it builds the next.
     */
    protected AlertDialog mDialog;
    protected LoadingDialog mLoadingDialog;
    protected SharedPreferences preferences;

    protected Rsa rsa;
    protected String publicKey, keyId;
    /**
     * One User object is shared by every BaseFragment subclass instance, so a user loaded by one
     * screen is visible to all the others.
     */
    protected static User user;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取sp对象
        preferences = getActivity().getSharedPreferences("SHARE_INFO", Context.MODE_PRIVATE);
        // Each fragment gets its own Rsa, which starts empty until getRsa fills it.
        rsa = new Rsa();
        // 共享的用户信息已加载时保留，不被后建的页面清空
        if (user == null) {
            user = new User();
        }
    }

    // 取消某个异步请求
    protected void cancelTask(final AsyncTask<?, ?, ?> asyncTask) {
        // Only a RUNNING task is cancelled, so a PENDING or FINISHED task is left alone. Passing
        // false lets the running background step finish without being interrupted.
        if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING)
            asyncTask.cancel(false);
    }

    // Toast message
    protected void showToast(int msg) {
        // One Toast is created on first use and then reused, so quick repeated calls replace its
        // text instead of queueing several toasts.
        if (mToast == null) {
            mToast = Toast.makeText(getActivity(), getString(msg), Toast.LENGTH_SHORT);
        } else {
            mToast.setText(getString(msg));
        }

        mToast.show();
    }

    // Toast message
    protected void showToast(String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }

        mToast.show();
    }

    // ------------------------------------------------------------------------------------------------------------------

    /**
     * 显示加载提示框
     */
    protected void showLoadingDialog() {
        // The dialog is created lazily on the first call and then reused, so later calls re-show
        // that same instance.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
            mLoadingDialog.show();
        } else {
            mLoadingDialog.show();
        }
    }

    /**
     * 关闭加载提示框
     */
    protected void closeLoadingDialog() {
        // Checking isShowing makes repeated close calls, or a close before any show, do nothing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 显示普通提示框
     *
     * @param title 提示框标题
     * @param msg 提示信息
     * @param l 确定按钮点击事件
     * @param flagPrompt 是否是弹出提示框
     */
    protected AlertDialog showStandardDialog(String title, String msg, DialogInterface.OnClickListener l,
                                             boolean flagPrompt) {
        // Any alert still on screen is dismissed first, so mDialog always refers to the newest
        // one.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        // When flagPrompt is true there is only a confirm button. When it is false a cancel button
        // is added with a null listener, so pressing cancel just closes the dialog.
        if (flagPrompt) {
            // 提示框
            mDialog = new AlertDialog.Builder(getActivity()).setPositiveButton(R.string.sure, l).create();
        } else {
            // 提示框
            mDialog = new AlertDialog.Builder(getActivity()).setPositiveButton(R.string.sure, l)
                    .setNegativeButton(R.string.cancel, null).create();
        }

        // If JudgeNullUtils.isNotNull rejects the title, the R.string.prompt text is used instead,
        // so the dialog always has a title.
        if (JudgeNullUtils.isNotNull(title)) {
            mDialog.setTitle(title);
        } else {
            mDialog.setTitle(getString(R.string.prompt));
        }

        // When the message is rejected, no message is set and the dialog shows only its title and
        // buttons.
        if (JudgeNullUtils.isNotNull(msg)) {
            mDialog.setMessage(msg);
        }

        mDialog.show();
        // The dialog is returned so the caller can keep it or dismiss it later; it is also the one
        // held in mDialog.
        return mDialog;
    }

    /**
     * 显示通用提示框
     *
     * @param msg 提示信息
     * @param l 确定按钮点击事件
     */
    protected AlertDialog showStandardDialog(String msg, DialogInterface.OnClickListener l) {
        String title = getString(R.string.prompt);
        // Produces the two-button form (confirm plus cancel) with the standard prompt title.
        return showStandardDialog(title, msg, l, false);
    }

    /**
     * 显示一个弹出提示框
     *
     * @param msg 提示信息
     */
    protected AlertDialog showPromptDialog(String msg) {
        String title = getString(R.string.prompt);
        // A null listener with flagPrompt true gives a single button that only closes the dialog.
        return showStandardDialog(title, msg, null, true);
    }

    // ---------------------------- ~~！工具方法 ----------------------------

    protected void showToastLong(String str) {
        // Concatenating with "" means a null argument is shown as the text "null" rather than
        // throwing.
        Toast.makeText(getActivity(), "" + str, Toast.LENGTH_LONG).show();
    }

    protected void showToastShort(String str) {
        Toast.makeText(getActivity(), "" + str, Toast.LENGTH_SHORT).show();
    }

    public void dismissDialogFragment(String tag) {
        FragmentManager fm = getFragmentManager();
        // The tag must belong to a DialogFragment, otherwise the cast throws. A tag that matches
        // no fragment simply skips the removal.
        DialogFragment d = (DialogFragment) fm.findFragmentByTag(tag);
        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state.
        if (d != null)
            fm.beginTransaction().remove(d).commitAllowingStateLoss();
    };

    // ---------------------------- ~~！RSA加密 ----------------------------
    protected void getRsa() {
        // The reply is read in the callback that carries the raw response text. That text is GBK
        // URL-encoded and becomes parseable JSON only after decoding.
        WebService.javaRsa(new JsonHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                try {
                    String decoded = URLDecoder.decode(responseString, "GBK");
                    JSONObject jsonObject = new JSONObject(decoded).getJSONObject("MsgBody");
                    // Fields are assigned before anything is saved. If "keyId" is missing,
                    // publicKey has already changed, but the preferences and rsa keep their old
                    // values.
                    publicKey = jsonObject.getString("publicKey");
                    keyId = jsonObject.getString("keyId");
                    // 保存到SP
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putString("publicKey", publicKey);
                    edit.putString("keyId", keyId);
                    // commit writes synchronously, so later reads of "publicKey" and "keyId" from
                    // the preferences see the new values.
                    edit.commit();
                    rsa.setKeyId(keyId);
                    rsa.setPublicKey(publicKey);
                } catch (Exception e) {
                    // Any failure is only logged: no message is shown, and rsa keeps whatever
                    // values it had before.
                    e.printStackTrace();
                }
            }
        });
    }

    // ---------------------------- ~~！获取用户信息 ----------------------------
    /**
     * 获取用户信息
     */
    protected void getUserInfo(final UserInfoHandler userHandler) {
        // If no account number was ever stored, the empty string is sent.
        String account_no = preferences.getString("account_no", "");
        WebService.getUserInfo(account_no, "", new JsonHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                try {
                    String decoded = URLDecoder.decode(responseString, "GBK");
                    Log.d("responseString1", decoded);
                    // The user record sits two levels down, at MsgBody then body. Each level is
                    // re-parsed from its string form through JSONUtils.
                    JSONObject jsonObject = JSONUtils.getJsonObject(decoded).getJSONObject("MsgBody");
                    jsonObject = JSONUtils.getJsonObject(jsonObject.toString()).getJSONObject("body");
                    Log.d("jsonObject", jsonObject.toString());

                    Gson gson = new Gson();
                    // Replaces the shared static user, so every fragment that reads user
                    // afterwards sees this record.
                    user = gson.fromJson(jsonObject.toString(), User.class);
                    // The callback fires only after a successful parse and replacement. A null
                    // handler just skips the notification.
                    if (userHandler != null) {
                        userHandler.getResponse();
                    }

                } catch (UnsupportedEncodingException e) {
                    // On a decoding or JSON error the shared user is left unchanged and the
                    // handler is never called.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // ---------------------------- ~~！获取用户详细信息 ----------------------------
    /**
     * 获取用户详细信息
     */
    public void getUserDetail(final UserDetailHandler userHandler) {
        String account_no = preferences.getString("account_no", "");
        WebService.getUserDetail(account_no, "", new JsonHttpResponseHandler() {
            private String Body;

            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                try {
                    String decoded = URLDecoder.decode(responseString, "GBK");
                    System.out.println("用户详情:" + decoded);
                    Log.d("responseString1", decoded);
                    // Unlike getUserInfo, this reads MsgBody.body in one chain from a single parse
                    // of the decoded text.
                    JSONObject jsonObject = new JSONObject(decoded).getJSONObject("MsgBody").getJSONObject("body");

                    Gson gson = new Gson();
                    // Replaces the shared user, which getUserInfo also writes; whichever reply is
                    // parsed last wins.
                    user = gson.fromJson(jsonObject.toString(), User.class);
                    // 请求完成后，更新相应的数据
                    if (userHandler != null) {
                        userHandler.getResponse();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * getResponse runs after the static user has been replaced, so implementations should read
     * user inside it.
     */
    public interface UserInfoHandler {
        public void getResponse();
    }

    public interface UserDetailHandler {
        public void getResponse();
    }

}
