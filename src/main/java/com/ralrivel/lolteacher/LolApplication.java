/*
 * Sets up app-wide services once when the process starts: storage folders, preferences, toasts,
 * the X5 web engine, the default font, xUtils, phone info, the chat helper and the image loader.
 * It then keeps itself in static fields so code without a Context can reach it. It also pins the
 * font scale to 1, so the system font-size setting does not change text size in the app.
 */
package com.ralrivel.lolteacher;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.ralrivel.lolteacher.app.AppConfig;
import com.ralrivel.lolteacher.util.AndroidUtils;
import com.ralrivel.lolteacher.util.PhoneInfo;
import com.ralrivel.lolteacher.util.PreferenceUtil;
import com.ralrivel.lolteacher.util.ToastUtil;
import com.hyphenate.chatuidemo.DemoHelper;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.tencent.smtt.sdk.QbSdk;

import org.xutils.x;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class LolApplication extends android.app.Application {
	/**
	 * Assigned in onCreate only after the earlier initializers have run, so getContext() returns
	 * null until then.
	 */
	public static Context applicationContext;
	private static LolApplication instance;
	private String TAG = "=LolApplication=";
	public final String PREF_USERNAME = "username";
	public static String currentUserNick = "";

	@Override
	public void onCreate() {
		MultiDex.install(this);
		super.onCreate();

		AppConfig.init(this);
		// PreferenceUtil must be ready before LoginSession reads or writes any saved login values.
		PreferenceUtil.init(this);
		ToastUtil.init(this);

		QbSdk.initX5Environment(this,  null);

		// 多字体支持
		CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
				.setDefaultFontPath("fonts/pingfang-SC-Regular.ttf")
				.setFontAttrId(R.attr.fontPath)
				.build()
		);

		x.Ext.init(this);
		x.Ext.setDebug(false);

		PhoneInfo.init(this);
		AndroidUtils.init(this);

		// Set before DemoHelper.init, which receives this context, and before any later code calls
		// getInstance or getContext.
		applicationContext = this;
		instance = this;
		// 环信SDK初始化
		DemoHelper.getInstance().init(applicationContext);

		Log.e("ACE", "instance==" + instance);
		Log.e("ACE", "applicationContext==" + applicationContext);

		// 图片加载SDK初始化
		DisplayImageOptions defaultOptions= new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		ImageLoaderConfiguration config= new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY- 2)
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.imageDownloader(new BaseImageDownloader(getApplicationContext()))
				.imageDecoder(new BaseImageDecoder(true))
				.defaultDisplayImageOptions(defaultOptions)
				.diskCacheSize(50*1024* 1024)
				.build();
		ImageLoader.getInstance().init(config);
	}


	public static LolApplication getInstance() {
		return instance;
	}

	public static Context getContext() {
		return applicationContext;
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
		MultiDex.install(this);
	}

	@Override
	public Resources getResources() {
		Resources res=super.getResources();
		// A user font scale of 1.3 is reset to 1 here, so sp-sized text draws as if the setting
		// were 1.0; updateConfiguration changes the returned Resources object itself.
		if(res!=null&&res.getConfiguration().fontScale != 1) {
			Configuration configuration=res.getConfiguration();
			configuration.fontScale= 1;
			//重新更新配置
			res.updateConfiguration(configuration,res.getDisplayMetrics());
		}
		return res;
	}
}
