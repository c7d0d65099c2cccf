/*
 * The home screen fragment. onCreateView finds and wires the views first; initData then gives the
 * banner pager five images and starts auto-scrolling; setupViewPager sizes the pager and ties the
 * page indicator to the selected page. A single onClick method routes each grid and header button,
 * by view id, to its activity. When the scroll view reports a stop below the top of layout_main,
 * the second header layout_main_1 is shown; otherwise it is hidden.
 */
package com.df.sc.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.df.sc.adapter.PicAdapter;
import com.df.sc.entity.rsa.Rsa;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.main.PayCharge.PayChargeBillActivity;
import com.df.sc.ui.activity.main.ShopActivity;
import com.df.sc.ui.activity.main.bill.BillActivity;
import com.df.sc.ui.activity.main.collectionmoney.CollectionMoneyActivity;
import com.df.sc.ui.activity.main.pay.PayActivity;
import com.df.sc.ui.activity.main.phonerecharge.PhoneRechargeActivity;
import com.df.sc.ui.activity.main.transferaccounts.TransferAccountsActivity;
import com.df.sc.ui.activity.main.withdraw.WithdrawMoneyActivity;
import com.df.sc.ui.activity.message.MessageListActivity;
import com.df.sc.ui.shake.ShakeActivity;
import com.df.sc.util.IntentUtils;
import com.df.sc.util.ViewUtils;
import com.df.sc.widget.MyMainFragmentScrollView;
import com.df.sc.widget.PageIndicator;
import com.df.sc.widget.autoscrollviewpager.AutoScrollViewPager;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

/**   
 * @title 主页
 */

@SuppressLint("NewApi")
public class MainFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, View.OnTouchListener,
        MyMainFragmentScrollView.OnMyMainFragmentScrollListener {
    //--------------------------Tag--------------------------
    private final String Tag = "MainFragment";
    //--------------------------View--------------------------
    private View MainView;
    //广告栏使用
    private AutoScrollViewPager mVp;
    /**
     * The page indicator is given the picture count and then marks whichever banner page is
     * currently selected.
     */
    private PageIndicator mIndicator;
    //图片Pic
    private Drawable P1,P2,P3,P4,P5;

    /**
     * Each button is paired with a "_1" twin, and onClick treats both alike; the twins live in the
     * layout that is shown or hidden on scroll.
     */
    private Button bt1, bt2, bt3, bt1_1, bt2_1, bt3_1;
    
    //滑动效果使用
    private LinearLayout layout_main,layout_main_1;
    /**
     * The scroll view reports the Y offset when scrolling stops to onMFScrollStop, which switches
     * the second header.
     */
    private MyMainFragmentScrollView sv_main;
    private int screenWidth;
    private int mainLayoutHeight;
    /**
     * Holds the most recent stop offset reported to onMFScrollStop.
     */
    private int mfScrollY;
    private int mainLayoutTop;
    private int myScrollViewTop;
    //--------------------------Rsa--------------------------
    private Rsa rsa;
    
    private View suspendView;
    private WindowManager.LayoutParams suspendLayoutParams;
    private WindowManager mWindowManager;
    
    //--------------------------控件--------------------------
    //悬浮框上的消息键
    private ImageButton img_center_msg;
    private LinearLayout btnRedPacket;
    private LinearLayout btPay;
    private LinearLayout btnTransferAccounts;
    private LinearLayout btnWithdraw;
    private LinearLayout btnCollectionMoney;
    private LinearLayout btnLove;
    private LinearLayout btnPayCharge;
    private LinearLayout btShop;
    private LinearLayout btnPhoneRecharge;
    private LinearLayout btnBill;
    
    /**
     * Passed to setInterval as the banner's auto-scroll interval.
     */
    private static final int CHANGE_SECONDS = 3000;
    
    public MainFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 主页view
        MainView = inflater.inflate(R.layout.fragment_main, null);
        // initView must run first, because initData and setupViewPager both use mVp and
        // mIndicator, which it assigns.
        initView(MainView);
        initData();
        setupViewPager(MainView);
        return MainView;
    }
    
    /** 设置viewpager */
    private void setupViewPager(View MainView) {

        // ViewUtils sets the pager's size before the interval and page listener are attached.
        ViewUtils.setViewPagerStandardSize(getActivity(), mVp);
        mVp.setInterval(CHANGE_SECONDS);
        mVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Moves the indicator highlight to match each newly selected banner page.
                mIndicator.generatePageControl(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While a page is being dragged, the pager's parent is told not to intercept
                // touches, so the enclosing scroll view does not take over a horizontal swipe.
                mVp.getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    
    /** 初始化所有控件  */
    protected void initView(View MainView) {
        //广告Viewpager
        mVp = (AutoScrollViewPager) MainView.findViewById(R.id.vp);
        mIndicator = (PageIndicator) MainView.findViewById(R.id.indicator);
        
        //二维码Button以及摇一摇Button
        bt1 = (Button) MainView.findViewById(R.id.bt1);
        bt1.setOnClickListener(this);
        bt3 = (Button) MainView.findViewById(R.id.bt3);
        bt3.setOnClickListener(this);
        
        bt1_1 = (Button) MainView.findViewById(R.id.bt1_1);
        bt1_1.setOnClickListener(this);
        bt3_1 = (Button) MainView.findViewById(R.id.bt3_1);
        bt3_1.setOnClickListener(this);
        //九宫格操作
        btPay = (LinearLayout) MainView.findViewById(R.id.btnPay);
        btPay.setOnClickListener(this);
        btnTransferAccounts = (LinearLayout) MainView.findViewById(R.id.btnTransferAccounts);
        btnTransferAccounts.setOnClickListener(this);
        btnWithdraw = (LinearLayout) MainView.findViewById(R.id.btnWithdraw);
        btnWithdraw.setOnClickListener(this);
        btnCollectionMoney = (LinearLayout) MainView.findViewById(R.id.btnCollectionMoney);
        btnCollectionMoney.setOnClickListener(this);
        btShop = (LinearLayout) MainView.findViewById(R.id.btnShop);
        btShop.setOnClickListener(this);
        btnPhoneRecharge = (LinearLayout) MainView.findViewById(R.id.btnPhoneRecharge);
        btnPhoneRecharge.setOnClickListener(this);
        btnBill = (LinearLayout) MainView.findViewById(R.id.btnBill);
        btnBill.setOnClickListener(this);
        btnPayCharge = (LinearLayout) MainView.findViewById(R.id.btnPayCharge);
        btnPayCharge.setOnClickListener(this);
        
        //悬浮框跑马灯效果使用
        layout_main = (LinearLayout) MainView.findViewById(R.id.layout_main);
        layout_main_1 = (LinearLayout) MainView.findViewById(R.id.layout_main_1);
        // Registers this fragment for the scroll callbacks, so onMFScrollStop can switch
        // layout_main_1.
        sv_main = (MyMainFragmentScrollView) MainView.findViewById(R.id.sv_main);
        sv_main.setOnMyMainFragmentScrollListener(this);
        //消息Button
        img_center_msg = (ImageButton) MainView.findViewById(R.id.img_center_msg);
        img_center_msg.setOnClickListener(this);

    }

    /** 初始化数据 */
    protected void initData() {
        //图片Pic
        P1 = this.getResources().getDrawable(R.drawable.pc1);
        P2 = this.getResources().getDrawable(R.drawable.pc2);
        P3 = this.getResources().getDrawable(R.drawable.pc3);
        P4 = this.getResources().getDrawable(R.drawable.pc4);
        P5 = this.getResources().getDrawable(R.drawable.pc5);
   
        List<Drawable> pics = new ArrayList<Drawable>();

        // The images are added at indices 0 to 4, so the banner shows pc1 through pc5 in that
        // order.
        pics.add(0, P1);
        pics.add(1, P2);
        pics.add(2, P3);
        pics.add(3, P4);
        pics.add(4, P5);
        
        mVp.setAdapter(new PicAdapter(getActivity(), pics));
        // The indicator gets one mark per picture (five here) and highlights page 0 before
        // auto-scrolling begins.
        mIndicator.setCount(pics.size());
        mIndicator.generatePageControl(0);
        mVp.startAutoScroll();
    }

    @Override
    public void onClick(View v) {
        // Ids with no matching case fall through to default and do nothing.
        switch (v.getId()) {
        //悬浮消息键
            case R.id.img_center_msg:
                IntentUtils.showActivity(getActivity(), MessageListActivity.class);
                break;
        //二维码扫描
            case R.id.bt1:
            // bt1 and its twin bt1_1 share a case, so both open the scanner screen.
            case R.id.bt1_1:
                IntentUtils.showActivity(getActivity(), CaptureActivity.class);
                break;
        //跳转至支付
            case R.id.btnPay:
                IntentUtils.showActivity(getActivity(), PayActivity.class);
                break;
        //跳转至转账--->>好友手机号码
            case R.id.btnTransferAccounts:
                IntentUtils.showActivity(getActivity(), TransferAccountsActivity.class);
                break;
         //跳转至提现至银行
            case R.id.btnWithdraw:
                IntentUtils.showActivity(getActivity(), WithdrawMoneyActivity.class);
                break;
         //跳转至i收款    
            case R.id.btnCollectionMoney:
            
                IntentUtils.showActivity(getActivity(), CollectionMoneyActivity.class);
                break;
        //跳转至缴费平台       
            case R.id.btnPayCharge:
                
                IntentUtils.showActivity(getActivity(), PayChargeBillActivity.class);
                break;
        //跳转至话费充值        
            case R.id.btnPhoneRecharge:
                
                IntentUtils.showActivity(getActivity(), PhoneRechargeActivity.class);
                break;
        //明细-------->>账目明细    
            case R.id.btnBill:
               
                IntentUtils.showActivity(getActivity(), BillActivity.class);
                break;
        //跳转至购物商城        
            case R.id.btnShop:
            {
                Bundle bundle = new Bundle();
                // The shop screen receives its address and title through the bundle keys "web_url"
                // and "title".
                bundle.putString("web_url", "https://www.mall.example/wap.php?1=1");
                bundle.putString("title", "动付商城");
                IntentUtils.showActivity(getActivity(), ShopActivity.class, bundle);
            }
                break;
          //摇一摇搜索型功能
            case R.id.bt3:
            // bt3 and bt3_1 share a case, so both open the shake screen.
            case R.id.bt3_1:
                IntentUtils.showActivity(getActivity(), ShakeActivity.class);
                break;
            default:
                break;
        }
    }

    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning false leaves the touch unconsumed, so the view's normal handling still runs.
        return false;

    }

    /**
     * Does nothing, so the second header changes only when scrolling stops, not while it moves.
     */
    @Override
    public void onMFScroll(int t) {
        
    }
    /**
     *  监听滑动并进行悬浮栏的显示
     */
    @Override
    public void onMFScrollStop(int t) {
        mfScrollY  = t;
        // Compares the stop offset with layout_main's top. For example, with a top of 400 px,
        // stopping at 450 shows layout_main_1, while stopping at 400 or less hides it.
        if(mfScrollY > layout_main.getTop()){
            layout_main_1.setVisibility(View.VISIBLE);
            
        }else{

            // INVISIBLE hides the header but keeps its space in the layout, so nothing around it
            // shifts.
            layout_main_1.setVisibility(View.INVISIBLE);
        }
        
    }
    
    public void NotifitionLights() {
        

    }
      
    
}
