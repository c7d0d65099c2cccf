/*
 * Main screen: a three-page ViewPager (MainFragment, LifeFragment, MyAppFragment) fed by
 * MainUiPagerAdapter and paired with a three-button RadioGroup. Swiping checks the matching radio
 * button, and checking a radio button moves the pager, with both paths setting the title from
 * mTitle. For that reason the tab order in initViews, the radio-id mapping and mTitle must stay
 * aligned. LoadAppListAsyncTask sends a form-style request through ServiceRouter and toasts on a
 * non-success code, and buildBusinessFeatureArrays turns a fixed id list into a densely keyed
 * feature array.
 */
package com.df.pay.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.df.pay.adapter.MainUiPagerAdapter;
import com.df.pay.constant.ResNode;
import com.df.pay.constant.Sdpath;
import com.df.pay.entity.BusinessFeature;
import com.df.pay.provider.BusinessFeatureProvider;
import com.df.pay.request.ClientNewUpdateAndApplist;
import com.df.pay.services.ServiceRouter;
import com.df.pay.thread.BaseAsyncTask;
import com.df.pay.util.FileUtils;
import com.df.pay.util.JsonResponseUtils;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.fragment.LifeFragment;
import com.df.sc.ui.fragment.MainFragment;
import com.df.sc.ui.fragment.MyAppFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.Map;

public class HomeActivity extends BaseActivity {
	/** 传递给对应Activity的intent参数 */
	public static final String KEY_FRAGMENT_ARGS = "fragment_args";
	/** intent参数：业务模块数组 */
	public static final String KEY_APPS = "apps";
	/** intent参数：账户信息模块数组 */
	public static final String KEY_ACOUNT = "account";
	
	/** 手势加锁及解锁Activity请求码 */
	public static final int REQUESTCODE_LOCKBYGESTURE = 0x15a;
	
	/**
	 * Static, so it is shared by all instances and replaced in each onCreate; it must be assigned
	 * before initViews hands it to the pager adapter.
	 */
	private static FragmentManager fragmentManager;

	private Fragment currentFragment;

	/**
	 * Fragment shown by the previous setTabSelection call, hidden on the next call so only one
	 * stays visible.
	 */
	private Fragment lastFragment;

	private String testdataString = "{\"status\":0,\"result\":{\"location\":{\"lng\":100.0,\"lat\":30.0},\"formatted_address\":\"示例省示例市示例区示例路1号\",\"business\":\"示例商圈\",\"addressComponent\":{\"city\":\"示例市\",\"district\":\"示例区\",\"province\":\"示例省\",\"street\":\"示例路\",\"street_number\":\"1\"},\"cityCode\":75}}";

	private RadioGroup mRadioGroup;

	private ViewPager mViewPager;
	private MainUiPagerAdapter mPagerAdapter;

	private RadioButton mRadio0;
	private RadioButton mRadio1;
	private RadioButton mRadio2;

	private int[] mTitle;

	/** 一行显示3个图标 */
	public static final int column = 3;
	/** 首页主题页面的数量 */
	public static final String PAGE_COUNT = "page_count";
	/** 初始显示的页号 */
	public static final String PAGE_NUM = "page_num";
	/** 传递给ModFragment的自定义标题 */
	public static final String KEY_TITLES = "titles";
	public static final String KEY_CURRENT_SELECT = "current_select";

	private SparseArray<BusinessFeature> mApps;
	private SparseArray<BusinessFeature> mAccount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		fragmentManager = getSupportFragmentManager();
		initViews();
		
		// Copies the bundled test.png asset into Sdpath.ICON_PATH each time the activity is
		// created.
		File iconFile = new File(Sdpath.ICON_PATH, "test.png");
		iconFile.exists();
		FileUtils.assetsCopyToApp(this, "test.png", Sdpath.ICON_PATH, "test.png");
		iconFile.exists();
		
	}
	
	/**
	 * Hides the previous fragment, reattaches currentFragment if detached and shows it, all in one
	 * commit. currentFragment must be non-null, or isDetached throws.
	 */
	private void setTabSelection(int index) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (lastFragment != null) {
			transaction.hide(lastFragment);
		}
		if (currentFragment.isDetached()) {
			transaction.attach(currentFragment);
		}
		lastFragment = currentFragment;
		transaction.show(currentFragment);
		transaction.commit();
	}
	
	/**
	 * Keeps the radio buttons in step with swiping. Checking a radio fires mOnCheckedChangeListener, which
	 * moves the pager to the same page and sets the same title.
	 */
	private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int index) {
            switch (index) {
                case 0:
                    mRadio0.setChecked(true);
                    break;
                case 1:
                    mRadio1.setChecked(true);
                    break;
                case 2:
                    mRadio2.setChecked(true);
                    break;
                // Any other index falls back to the first button, though initViews adds only three
                // pages.
                default:
                	mRadio0.setChecked(true);
                    break;
            }
            setTitle(mTitle[index]);
        }

        @Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
    };
	
    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int item;
            // Radio ids map to pager items 0 to 2, and an unknown id falls back to the first page;
            // the page change is animated.
            switch (checkedId) {
                case R.id.radio0:
                    item = 0;
                    break;
                case R.id.radio1:
                    item = 1;
                    break;
                case R.id.radio2:
                    item = 2;
                    break;
                default:
                    item = 0;
                    break;
            }
            mViewPager.setCurrentItem(item, true);
            setTitle(mTitle[item]);
        }
    };
	
    /**
     * Both constructors only pass the host activity and a loading message, as resource id or text,
     * to BaseAsyncTask.
     */
    private class LoadAppListAsyncTask extends BaseAsyncTask{

        private String inner_transseq , inner_password;
    
        public LoadAppListAsyncTask(BaseActivity activity, int loadingMessageId) {
            super(activity, loadingMessageId);
        }
           
        public LoadAppListAsyncTask(BaseActivity activity, String loadingMessage) {         
            super(activity, loadingMessage);
        }
    
        @Override
        protected SparseArray<Object> doInBackground(Object... params) {
    
            // Defaults returned if anything below throws: key 0 holds the response code, 1 the
            // description and 2 the raw response. A failure therefore reaches onPostExecute as
            // code "091102" rather than null.
            SparseArray<Object> sparseArray = new SparseArray<Object>();
            sparseArray.put(0, "091102");
            sparseArray.put(1, "未知错误");
            sparseArray.put(2, "");
            try { 

            	ClientNewUpdateAndApplist appListReq = new ClientNewUpdateAndApplist();
            	appListReq.setMSGNO(ResNode.APPHOMEINFO);
            	// Round-trips the request through Gson into a flat Map<String,String>, so each
            	// serialised field becomes one parameter; Gson omits null fields by default.
            	Gson gson = new Gson();
            	//浅复制实体类里面的值到字符串
                String requestJson = gson.toJson(appListReq);
            	
                //得到映射表
                Map<String, String> retMap = gson.fromJson(requestJson, 
                		new TypeToken<Map<String, String>>(){}.getType());

                // Entries are appended in map order and the final character is cut off. Example:
                // fields A=1 and B=2 give "A=1&B=2&", trimmed to "A=1&B=2".
                StringBuffer postString = new StringBuffer();
                for (Map.Entry<String, String> entry : retMap.entrySet()) {
					postString.append(entry.getKey() + "=" + entry.getValue()+"&");
				}
                
                //最终得到的请求数据串 key=v&
                String req=postString.toString().substring(0, postString.toString().length()-1);
  
                String jsondataString = ServiceRouter.callService(req);
          
                // On a response the defaults are replaced by the parsed status array, and the raw
                // body is stored again at key 2.
                sparseArray = JsonResponseUtils.getResponseStatus(jsondataString);
                sparseArray.put(2, jsondataString);

            } catch (Exception e) {
            	Log.e("未知错误", e.toString());
          }
                
            return sparseArray;
        }    
    
        @Override
        protected void onPostExecute(SparseArray<Object> result) {
           super.onPostExecute(result);
           // Only key 0 is checked, and its cast assumes a String. "000000" means success, and any
           // other code, including the "091102" default after an exception, shows a generic error
           // toast.
           if(result!=null && result.size()>0){
                 String responseCode = (String)result.get(0);
                 String reDescription = (String)result.get(1);
                 
                 if(!"000000".equals(responseCode)){
                 	Toast.makeText(HomeActivity.this,"error",Toast.LENGTH_LONG).show();
                 }
           }    
        }
    }
	
	private void initViews() {
        mViewPager = (ViewPager) findViewById(R.id.mainViewPager);
        mRadioGroup = (RadioGroup) findViewById(R.id.mainRadioGroup);
        // Tabs are added in page order matching radio0 to radio2 and mTitle. Only the third tab
        // gets arguments, starting MyAppFragment at page 0 of a count of 1.
        mPagerAdapter = new MainUiPagerAdapter(fragmentManager, this);
        mPagerAdapter.addTab(MainFragment.class, null);
        mPagerAdapter.addTab(LifeFragment.class, null);
        Bundle args = new Bundle();
        args.putInt(PAGE_NUM, 0);
        args.putInt(PAGE_COUNT, 1);
        mPagerAdapter.addTab(MyAppFragment.class, args);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(mOnPageChangeListener);


        // The listener removes itself on the first layout pass so it runs once, then posts a
        // Runnable that reads the pager's width and height after layout.
        mViewPager.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        //noinspection deprecation
                        mViewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        mViewPager.post(new Runnable() {

                            @Override
                            public void run() {

    
                                int height = mViewPager.getHeight();
                                int width = mViewPager.getWidth();

                            }
                        });
                    }
                });
        mRadio0 = (RadioButton) findViewById(R.id.radio0);
        mRadio1 = (RadioButton) findViewById(R.id.radio1);
        mRadio2 = (RadioButton) findViewById(R.id.radio2);

     
        mRadioGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);

        // Title resource for each page index, read by both listeners.
        mTitle = new int[]{R.string.muen_naem0, R.string.muen_naem1, R.string.muen_naem2};

    }
	
    /**
     * Fixed feature ids in the order their entries will be keyed.
     */
    private SparseArray<BusinessFeature> getAppsBusinessFeatureArray() {
		String[] featureIds = {
				"1000", "1008", "1006", "1004", "1001", "1009", "1007", "1003",
				"1010", "1012", "1013", "1014", "1015", "1016"};
		return buildBusinessFeatureArrays(featureIds);
	}
    
	/**
	 * Looks up each id in BusinessFeatureProvider and skips ids that return null, so keys stay
	 * contiguous from 0. Example: ids 1000, 1008 and 1006 with nothing found for 1008 give key 0
	 * to 1000's feature and key 1 to 1006's.
	 */
	private SparseArray<BusinessFeature>  buildBusinessFeatureArrays(String[] featureIds) {
		SparseArray<BusinessFeature> array = new SparseArray<BusinessFeature>();
		int k = 0;
		for(int i = 0; i < featureIds.length; i++) {

			BusinessFeature bf = BusinessFeatureProvider.getBusinessFeatureById(featureIds[i]);
			if(bf != null) {
				array.put(k++, bf);
			}
		}

		return array;
	}

}
