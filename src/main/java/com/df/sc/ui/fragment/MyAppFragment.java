/*
 * Drives the "my apps" screen: a header whose layout depends on login state and a grid of feature
 * tiles. On creation it builds the tiles from fixed feature ids through BusinessFeatureProvider
 * and hands them, with the page_num and page_count arguments, to AppsGridAdapter. Grid clicks go
 * to mItemClickListener, which maps tile positions to activities and sends users without a stored
 * account_no to LoginActivity for some tiles. Each onResume re-reads the stored account fields,
 * switches between the logged-in and logged-out layouts and requests user info. It also holds a
 * Y-axis flip animation class and a Handler that opens the activity of the feature field.
 */
package com.df.sc.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.df.pay.activity.BaseActivity;
import com.df.pay.adapter.AppsGridAdapter;
import com.df.pay.entity.BusinessFeature;
import com.df.pay.provider.BusinessFeatureProvider;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.account.LoginActivity;
import com.df.sc.ui.activity.main.ShopActivity;
import com.df.sc.ui.activity.message.MessageListActivity;
import com.df.sc.ui.activity.mine.AccountActivity;
import com.df.sc.ui.activity.mine.AccountSlidingActivity;
import com.df.sc.ui.activity.mine.BankCardActivity;
import com.df.sc.ui.activity.mine.CollectActivity;
import com.df.sc.ui.activity.mine.ContactsActivity;
import com.df.sc.ui.activity.mine.DiscountCouponActivity;
import com.df.sc.ui.activity.mine.IntegralActivity;
import com.df.sc.ui.activity.mine.MallOrdersActivity;
import com.df.sc.ui.view.MyGridView;
import com.df.sc.util.Arith;
import com.df.sc.util.IntentUtils;
import com.df.sc.widget.CustomAccountDialog;

/**
 * 功能列表
 */
public class MyAppFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, View.OnTouchListener {
    protected static final String TAG = MyAppFragment.class.getSimpleName();

    private View appCashierView;
    private MyGridView appsGridView;
    private AppsGridAdapter mAdapter;

    private Context mContext;

    private ImageButton img_center_msg;
    private ImageView img_hint;
    private ImageView img_login;
    private LinearLayout layout_logout;
    private RelativeLayout layout_message;
    private TextView tv_hint_msg;
    private LinearLayout llAccount;
    private LinearLayout layout_login;
    private TextView tvRealName;
    private TextView tvMobile;

    /**
     * Both values come from the "page_count" and "page_num" arguments and are passed to
     * AppsGridAdapter, so the fragment must be created with these arguments set.
     */
    private int pageCount;
    private int pageNum;

    private SparseArray<BusinessFeature> ListGrid;
    private Rotate3DAnimation animation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        appCashierView = inflater.inflate(R.layout.fragment_myapp, container,
                false);

        appsGridView = (MyGridView) appCashierView
                .findViewById(R.id.appsGridView);
        mContext = getActivity();

        // The tiles are built before the adapter, which receives them together with the page
        // values.
        SparseArray<BusinessFeature> sparseArray = getAppsBusinessFeatureArray();
        pageNum = getArguments().getInt("page_num");
        pageCount = getArguments().getInt("page_count");
        mAdapter = new AppsGridAdapter(mContext, sparseArray, pageNum,
                pageCount);

        appsGridView.setAdapter(mAdapter);
        // The grid reports clicks to mItemClickListener, not to this fragment's own onItemClick.
        appsGridView.setOnItemClickListener(mItemClickListener);

        img_center_msg = (ImageButton) appCashierView.findViewById(R.id.img_center_msg);
        img_center_msg.setOnClickListener(this);
        img_hint = (ImageView) appCashierView.findViewById(R.id.img_hint);
        tv_hint_msg = (TextView) appCashierView
                .findViewById(R.id.tv_hint_msg);
        // The hint icon and text start INVISIBLE, so they keep their space in the layout.
        tv_hint_msg.setVisibility(View.INVISIBLE);
        img_hint.setVisibility(View.INVISIBLE);
        img_login = (ImageView) appCashierView.findViewById(R.id.img_login);
        layout_login = (LinearLayout) appCashierView
                .findViewById(R.id.layout_login);
        layout_logout = (LinearLayout) appCashierView
                .findViewById(R.id.layout_logout);
        layout_message = (RelativeLayout) appCashierView
                .findViewById(R.id.layout_message);


        llAccount = (LinearLayout) appCashierView.findViewById(R.id.llAccount);
        // This fragment handles these clicks in onClick, switching on the view id.
        llAccount.setOnClickListener(this);

        tvRealName = (TextView) appCashierView.findViewById(R.id.tvRealName);
        tvMobile = (TextView) appCashierView.findViewById(R.id.tvMobile);

        return appCashierView;
    }

    /**
     * Maps grid positions to screens. Positions 0, 2 and 3 need a non-empty account_no and
     * otherwise open LoginActivity; the other listed positions open their activity directly.
     */
    AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view,
                                int position, long id) {
            switch (position) {
                case 0: {// 账户余额
                    String account_no = preferences.getString("account_no", "");
                    if (account_no != null && !account_no.equals("")) {
                        CustomAccountDialog.Builder builder = new CustomAccountDialog.Builder(
                                getActivity());
                        // Passes the user's balance, the divisor "100" and a scale of 2 to
                        // Arith.div, then appends the yuan sign.
                        builder.setMessage(Arith.div(user.getBalance(), "100", 2)
                                + "元");
                        builder.setTitle("账户余额");
                        builder.setPositiveButton("确定",
                                new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.create().show();
                    } else {
                        Bundle bundle = new Bundle();
                        // LoginActivity receives an empty "activity" extra.
                        bundle.putString("activity", "");
                        IntentUtils.showActivity(getActivity(),
                                LoginActivity.class, bundle);
                    }
                    break;
                }
                case 1: {// 我的银行卡
                    IntentUtils.showActivity(getActivity(), BankCardActivity.class);
                    break;
                }
                case 2: {// 我的订单
                    String account_no = preferences.getString("account_no", "");
                    if (account_no != null && !account_no.equals("")) {
                        Bundle bundle = new Bundle();
                        // ShopActivity receives the page address in "web_url" and the heading in
                        // "title".
                        bundle.putString("web_url",
                                "https://www.mall.example/wap.php?app=buyer_order&act=index&mapp=mall");
                        bundle.putString("title", "我的订单");
                        IntentUtils.showActivity(getActivity(),
                                ShopActivity.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("activity", "");
                        IntentUtils.showActivity(getActivity(),
                                LoginActivity.class, bundle);
                    }
                    break;
                }
                case 3: {// 我的收藏
                    String account_no = preferences.getString("account_no", "");
                    if (account_no != null && !account_no.equals("")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("web_url",
                                "https://www.mall.example/wap.php?mapp=mall&app=my_favorite");
                        bundle.putString("title", "我的收藏");
                        IntentUtils.showActivity(getActivity(),
                                ShopActivity.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("activity", "");
                        IntentUtils.showActivity(getActivity(),
                                LoginActivity.class, bundle);
                    }
                    break;
                }
                case 6: {// 通讯录
                    IntentUtils.showActivity(getActivity(), ContactsActivity.class);
                    break;
                }
                case 7: {// 消息
                    IntentUtils.showActivity(getActivity(), MessageListActivity.class);
                    break;
                }
                case 300: {// 抵用券
                    IntentUtils.showActivity(getActivity(), DiscountCouponActivity.class);
                    break;
                }
                case 2000: {// 我的积分
                    IntentUtils.showActivity(getActivity(), IntegralActivity.class);
                    break;
                }
                // Any unlisted position does nothing.
                default:
                    break;
            }
        }
    };

    /**
     * 获得多应用业务Grid的业务对象数组
     *
     * @return SparseArray<BusinessFeature>
     */
    private SparseArray<BusinessFeature> getAppsBusinessFeatureArray() {
        String[] featureIds;
        // Ids the provider does not know are dropped in buildBusinessFeatureArrays, so the grid
        // can show fewer than four tiles.
        featureIds = new String[]{"1017", "1018", "1020", "1022"};

        return buildBusinessFeatureArrays(featureIds);
    }

    /*
    * 重新进来更新页面
    */
    @Override
    public void onResume() {
        System.out.println("重新进入");
        super.onResume();
        String userId = preferences.getString("userId", "");// 用户ID
        String account_no = preferences.getString("account_no", "");
        String mobile = preferences.getString("mobile", "");
        preferences.getString("Real_name", "");
        preferences.getString("account_name", "");
        // A non-empty account_no counts as logged in.
        if (account_no != null && !account_no.equals("")) {
            layout_login.setVisibility(View.VISIBLE);
            layout_logout.setVisibility(View.GONE);
            // The real-name field shows the stored userId.
            tvRealName.setText(userId);
            tvMobile.setText(mobile);
            // The callback is empty, so nothing on this screen reacts when the user info arrives.
            getUserInfo(new UserInfoHandler() {

                @Override
                public void getResponse() {

                }
            });

        } else {
            layout_login.setVisibility(View.GONE);
            layout_logout.setVisibility(View.VISIBLE);
        }
        // The login icon and the message button copy layout_login's visibility, so both show only
        // when logged in.
        img_login.setVisibility(layout_login.getVisibility());
        img_center_msg.setVisibility(layout_login.getVisibility());

    }

    /**
     * 根据功能id数组创建功能数组对象
     *
     * @param featureIds
     * @return SparseArray<BusinessFeature>
     */
    private SparseArray<BusinessFeature> buildBusinessFeatureArrays(
            String[] featureIds) {
        // Keys are packed as 0 to n-1 in id order, with gaps skipped. For example, with ids A, B,
        // C and D where B is unknown, the result is 0:A, 1:C, 2:D.
        SparseArray<BusinessFeature> array = new SparseArray<BusinessFeature>();
        BusinessFeature bf;
        int k = 0;
        for (int i = 0; i < featureIds.length; i++) {
            bf = BusinessFeatureProvider.getBusinessFeatureById(featureIds[i]);
            if (bf != null)
                array.put(k++, bf);
        }
        return array;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        // Uses a position map that differs from mItemClickListener's.
        switch (position) {
            case 0:// 账户
                IntentUtils.showActivity(getActivity(), AccountActivity.class);
                break;
            case 1:// 我的银行卡
                IntentUtils.showActivity(getActivity(), BankCardActivity.class);
                break;
            case 2:// 我的订单
                IntentUtils.showActivity(getActivity(), MallOrdersActivity.class);
                break;
            case 4:// 我的收藏
                IntentUtils.showActivity(getActivity(), CollectActivity.class);
                break;
            case 6:// 通讯录
                IntentUtils.showActivity(getActivity(), ContactsActivity.class);
                break;
            case 400: {// 我的积分
                IntentUtils.showActivity(getActivity(), IntegralActivity.class);
                break;
            }
            case 2000: {// 抵用券
                IntentUtils.showActivity(getActivity(), DiscountCouponActivity.class);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Read by handler, so it must be set before a message is sent to it.
     */
    BusinessFeature feature = null;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Starts the feature's activity only if the feature has an activity class.
            Class<? extends BaseActivity> ac = feature.getActivityClass();
            if (ac != null) {
                Intent i = new Intent(getActivity(), ac);
                getActivity().startActivity(i);
            }

        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch event unconsumed, so normal handling continues.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_center_msg:
                IntentUtils.showActivity(getActivity(), MessageListActivity.class);
                break;
            case R.id.llAccount:
            // All three account-related views open AccountSlidingActivity.
            case R.id.layout_login:
            case R.id.layout_logout: {
                IntentUtils.showActivity(getActivity(), AccountSlidingActivity.class);
                break;
            }

            default:
                break;
        }

    }

    Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }
    };

    /**
     * Flips a view about the vertical axis through (centerX, centerY) over DURATION milliseconds,
     * pushing it away from the viewer toward the middle of the run.
     */
    class Rotate3DAnimation extends Animation {
        public static final boolean DEBUG = false;
        /**
         * Largest z translation, reached at the midpoint of the animation.
         */
        public static final float DEPTH_Z = 310;
        public static final long DURATION = 800;
        /**
         * The type flag chooses the sweep: true turns from 0 to 180 degrees, false from 360 to
         * 180.
         */
        public static final boolean ROTATE_DECREASE = true;
        public static final boolean ROTATE_INCREASE = false;
        private Camera camera;
        private final float centerX;
        private final float centerY;
        private final boolean type;

        public Rotate3DAnimation(float centerX, float centerY, boolean type) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.type = type;
            this.setDuration(DURATION);
        }

        @Override
        public void initialize(int width, int height, int parentWidth,
                               int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // The Camera is created here, so applyTransformation depends on initialize having run
            // first.
            this.camera = new Camera();
        }

        @Override
        protected void applyTransformation(float interpolatedTime,
                                           Transformation t) {
            float from = 0;
            float to = 0;
            if (type) {
                from = 0;
                to = 180;
            } else if (!type) {
                from = 360;
                to = 180;
            }

            // Interpolates the angle, then in the second half subtracts 180 so the view is not
            // drawn mirrored. With type true, t=0.75 gives 135-180=-45; with type false, t=0.25
            // gives 315 and t=0.75 gives 225-180=45.
            float degrees = from + (to - from) * interpolatedTime;
            if (interpolatedTime > 0.5) {
                degrees = degrees - 180;
            }

            // Depth rises and falls like a triangle: 0 at both ends and 0.5*310=155 at t=0.5.
            float depthZ = (0.5f - Math.abs(interpolatedTime - 0.5f)) * DEPTH_Z;
            final Matrix matrix = t.getMatrix();
            // save and restore keep the camera's translation and rotation from adding up across
            // frames.
            camera.save();
            camera.translate(0, 0, depthZ);
            camera.rotateY(degrees);
            camera.getMatrix(matrix);
            camera.restore();

            // Moving the centre to the origin before the transform and back after it makes the
            // rotation happen about (centerX, centerY) instead of the view's corner.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }

}
