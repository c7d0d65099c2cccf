/*
 * Sets up process-wide services at startup: crash handling, a sound pool and vibrator, push
 * messaging, and a gesture-lock check when the user comes back to the app. A HandlerThread named
 * "pay" runs AppHandler, which gets messages from the home-key and screen-off receivers and from
 * checkTimestamp. Leaving the app unregisters both receivers and stores the current time under
 * KEY_TIMESTAMP. The next checkTimestamp call then opens GoLockByGestureActivity if a gesture
 * pattern is saved and switched on, or, when the stored time is zero, re-registers the receivers.
 * The class also keeps static user info and an Rsa key loaded lazily from cache.
 */
package com.df.sc.app;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.Toast;

import com.df.pay.entity.UserInfo;
import com.df.pay.receiver.HomeReceiver;
import com.df.pay.receiver.ScreenOffReceiver;
import com.df.pay.services.MyNotifitionService;
import com.df.pay.util.LockPatternUtils;
import com.df.sc.entity.rsa.Rsa;
import com.df.sc.ui.activity.R;
import com.df.sc.ui.activity.gesturelock.GoLockByGestureActivity;
import com.df.sc.util.CrashHandler;
import com.df.sc.util.JudgeNullUtils;
import com.df.sc.util.LogUtils;
import com.df.sc.widget.cache.ACacheHelper;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class PayApplication extends Application{
	/**
	 * Notification id that openLED posts under; posting again with the same id replaces the
	 * earlier notification.
	 */
	public static final int ID_LED=19871103;
	private SharedPreferences preferences;
	private static PayApplication application;
	/**
	 * Message codes that AppHandler switches on; the receivers and checkTimestamp send them.
	 */
	public static final int WHAT_SCREEN_OFF = 33;
	public static final int WHAT_HOME = 34;
	public static final int WHAT_HOME_RECENTAPPS = 35;
	public static final int WHAT_CHECK_TIMESTAP = 36;
	
	private Vibrator vibrator;
	private SoundPool sndPool;
	private Camera.Parameters parameter;
	private Camera camera;
	private HashMap<Integer, Integer> spMap;
	public HomeReceiver homeReceiver;
	public ScreenOffReceiver screenOffReceiver;
	public AppHandler appHandler;
	private PushAgent mPushAgent;
	private static String runningActivity;
	
	@Override
	public void onCreate() {
		super.onCreate();
		CrashHandler.getInstance().init(getApplicationContext());
		
		// A pool of up to five streams; spMap maps key 0 to the sample id of the loaded shake
		// sound.
		sndPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		spMap = new HashMap<Integer, Integer>();
		spMap.put(0, sndPool.load(this, R.raw.shake_match, 1));
		
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		
		preferences = getSharedPreferences(Constants.SHARE_INFO, MODE_PRIVATE);
		// getLong with a primitive default never gives null, so in effect this only checks for
		// zero, and it writes 0 so the key is present.
		Long timestamp = preferences.getLong(Constants.KEY_TIMESTAMP,0);
		if(timestamp==null || timestamp==0){
			preferences.edit().putLong(Constants.KEY_TIMESTAMP, 0).commit();
		}
		// getInstance returns null until onCreate reaches this line.
		application = this;
		
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Captured at startup (empty when the process starts with no task of this app, e.g. for a
		// push) and again at each screen's resume in checkTimestamp. While it equals
		// NotificationActivity, AppHandler ignores every message.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		runningActivity = tasks.isEmpty() ? "" : tasks.get(0).topActivity.getClassName();
		System.out.println("Application 的类名："+runningActivity);
		// The HandlerThread gives AppHandler its own looper, so receiver messages and the
		// synchronous commit calls run off the main thread.
		HandlerThread thread = new HandlerThread("pay");
		thread.start();
		
		appHandler = new AppHandler(thread.getLooper(),this);
		System.out.println("应用启动application....."+timestamp);
		//推送消息
        mPushAgent = PushAgent.getInstance(PayApplication.this);
		mPushAgent.setDebugMode(true);
        UmengMessageHandler messageHandler = new UmengMessageHandler(){
			@Override
			public Notification getNotification(Context context, UMessage msg) {
				System.out.println("推送消息："+msg.title+"::::"+msg.text);
				// LED effect is on unless the "swich_led" preference is set to false.
				if(preferences.getBoolean("swich_led", true)){//开启闪光灯效果
					System.out.println("开启闪光灯效果");
					new MyNotifitionService().openLight();
				}
				return super.getNotification(context, msg);
			}
			
        	@Override
        	public void dealWithCustomMessage(final Context context, final UMessage msg) {
        		  // Posts to the main looper so the Toast is created on a thread that has a
        		  // looper; the message click is tracked before its custom text is shown.
        		  new Handler(getMainLooper()).post(new Runnable() {
        			 @Override
        			 public void run() {
        				 UTrack.getInstance(getApplicationContext()).trackMsgClick(msg,false);
        				 Toast.makeText(context, msg.custom,Toast.LENGTH_LONG).show();
        			}
                 });
        	}
        };
        mPushAgent.setMessageHandler(messageHandler);
        
		// The custom notification action only prints the message's custom payload.
		UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler(){
			@Override
			public void dealWithCustomAction(Context context, UMessage msg) {
				System.out.println("打开的页头同......."+msg.custom);
			}
		};
		mPushAgent.setNotificationClickHandler(notificationClickHandler);
   
	}
	
	/**
	 * Being a static nested class, it holds no hidden reference to the application, and the
	 * WeakReference lets the application be collected; once it is gone, messages are dropped.
	 */
	private static class AppHandler extends Handler{
		private WeakReference<PayApplication> reference;
		
		/**
		 * Without a looper argument, the handler binds to the calling thread's looper.
		 */
		public AppHandler(PayApplication application){
			reference = new WeakReference<PayApplication>(application);
		}
		
		public AppHandler(Looper looper,PayApplication application) {
			super(looper);
			reference = new WeakReference<PayApplication>(application);
		}
		@SuppressLint("SimpleDateFormat")
		@Override
		public void handleMessage(Message msg) {
			if(!runningActivity.equals("com.df.sc.ui.activity.message.NotificationActivity")){
				final PayApplication application = reference.get();
				if(application!=null){
					switch(msg.what){
					case WHAT_SCREEN_OFF://屏幕关闭
						application.unRegisterHomeReceiver();
						application.unRegisterScreenOffReceiver();
						application.preferences.edit().putLong(Constants.KEY_TIMESTAMP, System.currentTimeMillis()).commit();
						break;
					case WHAT_HOME://用户点击了home键
						System.out.println("用户点击了home键");
						application.unRegisterHomeReceiver();
						application.unRegisterScreenOffReceiver();
						application.preferences.edit().putLong(Constants.KEY_TIMESTAMP, System.currentTimeMillis()).commit();
						break;
					// A recent-apps press counts as leaving only when the app's process is no
					// longer in the foreground.
					case WHAT_HOME_RECENTAPPS://用户长按了home键
						if(!application.isAppForeground()){
							application.unRegisterHomeReceiver();
							application.unRegisterScreenOffReceiver();
							application.preferences.edit().putLong(Constants.KEY_TIMESTAMP, System.currentTimeMillis()).commit();
						}
						break;
					case WHAT_CHECK_TIMESTAP:
						long timestamp = application.preferences.getLong(Constants.KEY_TIMESTAMP,0);
						// The lock check runs when a leave time was stored and more than 50 ms
						// have passed, e.g. stored 1000 and now 1100 gives 100 > 50. A zero
						// timestamp means the app was not left, so the else branch clears it again
						// and re-arms both receivers; the lock branch changes neither.
						if(timestamp>0 && System.currentTimeMillis()-timestamp>50){//设备休眠后再去检查手势密码是否开启
							String account_no = application.preferences.getString(Constants.ACCOUNT_NO, "");
							LockPatternUtils lpUtils = new LockPatternUtils(application,account_no);
							String patternString = lpUtils.getLockPaternString();
							System.out.println("启动时检查的手势密码："+!TextUtils.isEmpty(patternString));
							if(!TextUtils.isEmpty(patternString) && lpUtils.getGesture_onState(application)){//判断是否存在手势密码  并且用户开启了手势密码
								Intent intent = new Intent(application,GoLockByGestureActivity.class);//检查手势密码
								// NEW_TASK is needed because the activity is started from the
								// application context, not from an activity.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								// Passes the top activity's class name under ACTIVITY_FROM.
								intent.putExtra(Constants.ACTIVITY_FROM, application.getRunningActivityName());
								application.startActivity(intent);
							}
						}else{
							application.resetTimestamp();
							
							application.registerHomeReceiver();
							application.registerScreenOffReceiver();
						}
						break;

					default:
						super.handleMessage(msg);
					}
				}
			}
		}
	}
	
	public static PayApplication getInstance(){
		return application;
	}
	
	/**
	 * The null check makes registering twice a no-op; unregistering sets the field back to null so
	 * it can be registered again.
	 */
	public void registerScreenOffReceiver(){
		if(screenOffReceiver==null){
			screenOffReceiver = new ScreenOffReceiver(appHandler);
			IntentFilter  filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
			registerReceiver(screenOffReceiver, filter);
		}
	}
	
	public void unRegisterScreenOffReceiver(){
		if(screenOffReceiver!=null){
			unregisterReceiver(screenOffReceiver);
			screenOffReceiver=null;
		}
	}
	
	public void registerHomeReceiver(){
		if(homeReceiver==null){
			homeReceiver = new HomeReceiver(appHandler);
			IntentFilter  filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
			registerReceiver(homeReceiver, filter);
		}
	}
	
	public void unRegisterHomeReceiver(){
		if(homeReceiver!=null){
			unregisterReceiver(homeReceiver);
			homeReceiver=null;
		}
	}
	
	public void resetTimestamp() {
		preferences.edit().putLong(Constants.KEY_TIMESTAMP, 0).commit();
	}
	
	/**
	 * Updates runningActivity before posting the check, so the NotificationActivity gate in
	 * AppHandler sees the current screen; the check itself runs later on the handler thread.
	 */
	public void checkTimestamp(){
		// Called as a screen resumes, so that screen is now on top.
		runningActivity = getRunningActivityName();
		appHandler.sendEmptyMessage(WHAT_CHECK_TIMESTAP);
	}
	
	/**
	 * True only when some running process named after the package has IMPORTANCE_FOREGROUND; a
	 * null or empty process list gives false.
	 */
	public boolean isAppForeground() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infoList = am.getRunningAppProcesses();
        if (infoList != null && infoList.size() > 0) {
            String packageName = getPackageName();
            for (ActivityManager.RunningAppProcessInfo info : infoList) {
                if (packageName.equals(info.processName)
                        && ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND == info.importance) {
                    return true;
                }
            }
        }
        return false;
    }
	/**
	 * Reads the top activity of the most recent task; get(0) throws if the task list comes back
	 * empty, which onCreate guards against but this method does not.
	 */
	private String getRunningActivityName(){
		ActivityManager activityManager= (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		return activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
	}
	
	/**
	 * 用户信息
	 */
	public static UserInfo userInfo;
	
	
	public static UserInfo getUserInfo() {
		return userInfo;
	}

	public static void setUserInfo(UserInfo userInfo) {
		PayApplication.userInfo = userInfo;
	}

	/**
	 * 非对称加密 秘钥
	 */
	Rsa rsa;
	
	public void setRsa(Rsa rsa){
		this.rsa=rsa;
	}
	
	/**
	 * Loads the key from ACache when the field is empty by JudgeNullUtils' test and keeps the
	 * result in the field for later calls.
	 */
	public Rsa getRsa(){
		if(!JudgeNullUtils.isNotNull(rsa)){
			LogUtils.e(getClass(), "getUser from cache");
			ACacheHelper ch = new ACacheHelper(getApplicationContext());
			rsa = ch.getRsa();
		}
		return rsa;
	}
	
	/**
	 * Built during field setup, which for an Application runs on the main thread, so it handles
	 * messages there; message 0 calls openLED.
	 */
	Handler myHandler =new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				openLED();
			
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
		
	};
	
	/**
	 * Posts a notification under ID_LED with FLAG_SHOW_LIGHTS and the LED switching on and off
	 * every 100 ms, in the colour value set below.
	 */
	public void  openLED(){
		System.out.println("进入指示灯");
		NotificationManager nm= (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = new Notification();
		n.ledARGB=0xFFFFFF;
		n.ledOnMS=100;
		n.ledOffMS=100;
		n.flags=Notification.FLAG_SHOW_LIGHTS;
		nm.notify(ID_LED, n);
		System.out.println("完成指示灯");
		
	}
}
