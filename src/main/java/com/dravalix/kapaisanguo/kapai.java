/*
 * Main game activity. It loads the native library, picks a storage root and remembers it, and
 * forwards lifecycle calls to the SDKs. Its static side copies the assets listed in base_res to
 * that root on a pool of worker threads. The Temp tasks share s_percent, s_count, s_total and
 * s_isFail with a progress thread that reports to native code through gameinterface. It also
 * launches video and installer screens, and hides the startup logo when native code calls
 * showLogo. onCreate must run before any static helper, because they use the context and
 * sdcardPath it sets.
 */
package com.dravalix.kapaisanguo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.fenrenix.push.PushManager;
import com.funcell123.packplugin.Funcell123Plugin;
import com.lanberix.funcell.sdk.takingdata.api.ThirdStats;
import com.dravalix.CheckUploadBugFile;
import com.dravalix.gameinterface.gameinterface;
import com.dravalix.kapaisanguo.uc.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class kapai extends Cocos2dxActivity {
	private final static String TAG = "kapai";
	static {
        // Loaded when the class initialises, before any activity code runs.
        System.loadLibrary("cocos2dlua");
    }
	/**
	 * Asset holding the copy list. After the header, each line is a path whose first character
	 * Temp drops to name the asset, so "/a/b.png" opens asset "a/b.png".
	 */
	public static final String s_listFile = "base_res";
	/**
	 * Progress from 0 to 100. Temp tasks and the copy thread write it, and the progress thread and
	 * getCopyFilePercent read it. It is volatile so the polling thread sees each new value.
	 */
	public static volatile int s_percent  = 0;
	/**
	 * File count from the list header. Temp divides by it, and it is set before any task is
	 * queued.
	 */
	public static int s_total = 0;
	/**
	 * Number of files attempted so far. Temp increments it under the class lock.
	 */
	public static int s_count = 0;
	/**
	 * Once true, Temp tasks skip their copy and the progress loop stops.
	 */
	public static volatile boolean s_isFail = false;
	public static String sdcardPath;
	public static kapai context;
	/**
	 * Bytes needed, from the list header. It is compared in MB after dividing by 1024 twice.
	 */
	public static long s_needSpace = 0;
	/**
	 * Failure codes passed to native code through gameinterface.setFailTag.
	 */
	public static final int NOSDCARD = 0x01;
	public static final int NOSPACE = 0x02;
	public static final int UNKWON = 0x03;
	public static final int FILEERROR = 0x04;
	/**
	 * Used both as the SharedPreferences file name and as the key of the saved path.
	 */
	private String read_path = "sdcard_path";
	private SharedPreferences preferences;
	
	private Method mMethodGetPaths;
    private StorageManager mStorageManager;
    PowerManager powerManager = null;
    PowerManager.WakeLock wakeLock = null;
	
	/**
	 * Temp calls this when a copy throws. If storage isn't mounted it reports NOSDCARD. Otherwise
	 * it reports NOSPACE when the needed MB exceed 1.1 times the free MB. In any other case
	 * nothing is flagged and the remaining copies go on.
	 */
	public static void CheckFailReason(){
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			kapai.setFail(NOSDCARD);
		}
		else{
			long avail = getAvailableMemoryByPath(sdcardPath);
			// Example: 300 MB needed and 250 free gives 300 > 275, so NOSPACE. With 280 free, 300
			// > 308 is false and no failure is set.
			if(s_needSpace / 1024 / 1024 > avail * 1.1){
				kapai.setFail(NOSPACE);
			}
		}
	}
	
	public static String GetSdCardPath(){
		return sdcardPath;
	}
	
	/**
	 * Native code gets the reason before the flag is set that stops the copy tasks and the
	 * progress loop.
	 */
	public static void setFail(int code){
		gameinterface.setFailTag(code);
		s_isFail = true;
	}
	
	/**
	 * Hands the APK file at path to the system package installer as a file Uri.
	 */
	public static void setupAPK(String path){
		Intent intent = new Intent(Intent.ACTION_VIEW);  
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");  
        context.startActivity(intent); 
	}
	
	/**
	 * Returns free space in whole MB, or 0 when the path doesn't exist. For example, 25600 free
	 * blocks of 4096 bytes give 104857600 bytes, which is 100 MB.
	 */
	public static long getAvailableMemoryByPath(String sPath){
		long availableBlocks = 0;
		if( new File(sPath).exists() ){
        	StatFs statfs = new StatFs(sPath);
			long blockSize = statfs.getBlockSize();
			availableBlocks = statfs.getAvailableBlocks();
			availableBlocks = availableBlocks * blockSize / 1024 / 1024;
        }
		return availableBlocks;
	}
	
	/**
	 * Returns the kaipai folder on external storage, created if needed. If it can't be created,
	 * returns the storage root. If storage isn't mounted, returns "./".
	 */
	public static String getBreakPath(){
		File father = Environment.getExternalStorageDirectory();
		String root = "./";
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			root = father.toString()+"/kaipai";
			File folder = new File(root);
			if(!folder.exists()){
				if(!folder.mkdirs()){
					root = father.toString();
				}
			}
		}
		return root;
	}
	
	/**
	 * Starts a worker thread that reads the list file and queues one Temp per line on 5 threads. A
	 * second thread forwards progress to native code until it reaches 100 or the copy fails.
	 */
	public static void startCopyFiles(){
		// Reset before either thread starts, so the progress thread below can't stop at once on a
		// failure left from an earlier run.
		s_isFail = false;
		new Thread( new Runnable() {
			public void run() {
				s_isFail = false;
				s_percent = 0;
				s_count = 0;
				boolean s_sdcardError = false;

				if (!Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					s_sdcardError = true;
					setFail(NOSDCARD);
				}
				if (!s_sdcardError) {
					long time = System.currentTimeMillis();
					ThreadPool pool = new ThreadPool( 5 );
					
					InputStream is = null;
					InputStreamReader isr = null;
					BufferedReader buffer = null;
					String line = null; 
					boolean s_error = false;
					
					try {
						is = context.getAssets().open( s_listFile );
						isr = new InputStreamReader(is);  
						buffer = new BufferedReader(isr);
						
						// 第一行为 "文件总数,所需空间"，其后每行一个文件
						line = buffer.readLine();
						// tmp[0] is the file count and tmp[1] the bytes needed. A malformed header
						// throws and ends in UNKWON.
						String []tmp = line.split(",");
						s_total = Integer.parseInt(tmp[0]);
						s_needSpace = Long.parseLong(tmp[1]);
						line = buffer.readLine();
					   
						long avail = getAvailableMemoryByPath(sdcardPath);
						// The margin here is 1.3, against 1.1 in CheckFailReason. With 1000 MB
						// free, a list needing 1300 MB still starts, but one needing 1301 does
						// not.
						if( s_needSpace / 1024 / 1024 > avail * 1.3)
				    	{
				        	s_error = true;
							setFail(NOSPACE);               	
				    	}else
				    	{
				    		// Queues one Temp per remaining line. Each Temp constructor runs on
				    		// this thread and creates its destination folder before queueing.
				    		while (line != null) { 
				    			pool.execute(new Temp( line ));
				    			line = buffer.readLine();
				    		}
				    	}   
					} catch (Exception e) {
						e.printStackTrace();
						// s_error stays false here, so the code below still calls waitFinish for
						// any tasks already queued. s_percent is not set to 100, because s_isFail
						// is now true.
						setFail(UNKWON);
					}finally{
						try {
							buffer.close();
							isr.close();
							is.close();
						} catch (Exception e2) {
							e2.printStackTrace();
						}
					}
					
				    // After a failure, s_percent never reaches 100; the progress thread ends on s_isFail.
				    if( !s_error )
				    {
			    		pool.waitFinish();
			    		if( !s_isFail )
			    		{
			    			// Setting 100 here ends the progress loop even if the list has fewer
			    			// lines than the header count. Temp only reaches 100 when s_count
			    			// equals s_total.
			    			s_percent = 100;
			    			long finish = System.currentTimeMillis();
			    			Log.e("fanxian", "total : " + (finish - time));
			    		}
				    }
				}
				}}).start();
		
		new Thread(new Runnable(){
			public void run(){
				// This is a busy loop with no sleep. It ends when s_percent is 100 or a copy has failed.
				while(true){
					if( s_percent < 100 && !s_isFail )
						gameinterface.setPercent(s_percent);
					else{
						break;
					}
				}
				// Sends the value once more after the loop, so native code gets either 100 or the
				// percentage reached when the failure happened.
				gameinterface.setPercent(s_percent);
			}
		}).start();
	}
	
	/**
	 * Polling alternative to the pushed progress, reading the same volatile value.
	 */
	public static int getCopyFilePercent(){
		return s_percent;
	}
	
	/**
	 * The path and skip flag reach VedioActivity through its static fields, since the intent
	 * carries no extras. A canSkip of 1 allows skipping and any other value does not.
	 */
	public static void playVideo(String videoPath, int canSkip){
		Intent intent = new Intent(context, VedioActivity.class);
		VedioActivity.videoPath = videoPath;
		VedioActivity.canSkip = (canSkip == 1);
		context.startActivity(intent);
	}
	
	public static int isVideoPlaying() {
		// Returns 1 from playVideo until VedioActivity clears the path on end, error, back press
		// or a failed open.
		return VedioActivity.videoPath != null ? 1 : 0;
	}

    /**
     * Looks up StorageManager's getVolumePaths by reflection and caches the method and manager in
     * fields for getVolumePaths below. Returns null if context isn't set or the method doesn't
     * exist.
     */
    public String[] StorageList(Activity mainActivity) {
        if (context != null) {
            mStorageManager = (StorageManager) context
                    .getSystemService(Context.STORAGE_SERVICE);
            try {
                mMethodGetPaths = mStorageManager.getClass().getMethod(
                        "getVolumePaths");
                return getVolumePaths();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Needs StorageList to have set mMethodGetPaths first. Returns null if the reflective call
     * fails.
     */
    public String[] getVolumePaths(){
    	String[] result = null;
        try {
           result = (String[]) mMethodGetPaths.invoke(mStorageManager);
        }  catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return result;
    }

	public Cocos2dxGLSurfaceView onCreateGLSurfaceView()
	{
		// Replaces the base class's GL view with a LuaGLSurfaceView.
		return new LuaGLSurfaceView( this );
	}

	/**
	 * Chooses the storage root and saves it under read_path, so later launches reuse it instead of
	 * calling this again.
	 */
	void initSdcardPath(){
		String path = "";
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))  
		{  
			path=Environment.getExternalStorageDirectory().toString(); 
		}
		if( Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2 ){
			// Above JELLY_BEAN_MR2 the primary path is used as it is, and it is saved even when
			// empty because storage isn't mounted.
			sdcardPath = path;
			preferences.edit().putString(read_path, sdcardPath).commit();
	    }else{
			String paths[] = StorageList(this);
			// Skipped when there is neither a mounted primary path nor any volume. In that case
			// nothing is saved and sdcardPath keeps its earlier value.
			if(!TextUtils.isEmpty(path) || (paths != null && paths.length > 0)) { 
				// 外置存储空间不足300M时选择剩余空间最大的存储卷
				long size = getAvailableMemoryByPath(path);
				// Example: primary at 200 MB with volumes at 150 and 800 picks the 800 MB volume.
				// A primary at 300 MB or more is kept.
				if(size < 300 && paths != null){
					for(String tpath:paths){
						long tsize = getAvailableMemoryByPath(tpath);
						if(tsize > size){
							size = tsize;
							path = tpath;
						}
					}
				}
				sdcardPath = path;
				preferences.edit().putString(read_path, sdcardPath).commit();
			}
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, since the static helpers and the logo callback reach the activity through
		// context.
		context = this;
		// logo is the base class's static view. The showLogo callback below hides it.
		logo.setBackgroundResource(R.drawable.kapai_logo);
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			if(info != null)
				Log.e(TAG, "current VersionName:" + info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Funcell123SDK初始化
		Funcell123Plugin.init(this, "cocos");
		ThirdStats.init(this, "YOUR_THIRDSTATS_APP_ID");
		PushManager.startPushService(this);
		Log.d(TAG, "初始化统计SDK完成");
		Log.d(TAG, "初始化SDK完成");

		Common.init(this);
		preferences = context.getSharedPreferences(read_path, Context.MODE_APPEND);
		sdcardPath = preferences.getString(read_path, "");
		boolean isMount = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		// An empty saved path, as on first launch, triggers the storage choice.
		if("".equals(sdcardPath)){
			initSdcardPath();
		}
		// An unmounted card clears the path for this run only. The saved preference is left
		// unchanged.
		if (!isMount) {
			Toast.makeText(context, "SD卡没有挂载，请拔掉USB线再试", Toast.LENGTH_LONG).show();
			sdcardPath = "";
		}
		if(TextUtils.isEmpty(sdcardPath)){
			Toast.makeText(this, "你的sdcard空间过小，请清空300M左右的空间", Toast.LENGTH_LONG).show();
		}
		
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Acquired in onResume and released in onPause.
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "Kapai Lock");
		Intent intent = new Intent(this, CheckUploadBugFile.class);
		// This service is stopped again in onDestroy.
		startService(intent);
		
		String tmp = "{\"sdfer\":1,\"user\":\"\\u5927\\u5e08\\u5085\\u58eb\\u5927\\u592b\"}";
		// Runs encodingtoStr on a fixed JSON sample with escaped characters and logs the result.
		String change = encodingtoStr(tmp);
		Log.i(TAG, "change=" + change);
		
    	// Native code reaches this callback through gameinterface.showLogo. The view change is
    	// posted to the UI thread, because views can only be changed on that thread.
    	gameinterface.setOnHideGmaeLogoCallback(new gameinterface.OnHideGmaeLogoCallback() {
    		@Override
    		public void hideLogo() {
    			kapai.context.runOnUiThread(new Runnable() {
    				@Override
    				public void run() {
    					Log.d(TAG, "关闭当前显示的LOGO图片");
    					Cocos2dxActivity.logo.setVisibility(View.GONE);
    				}
    			});
    		}
    	});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		ThirdStats.onPause();
		wakeLock.release();
		Funcell123Plugin.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		ThirdStats.onResume();
		wakeLock.acquire();
		Funcell123Plugin.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Funcell123Plugin.onDestroy();
        Intent intent = new Intent(this, CheckUploadBugFile.class);
        // Stops the service started in onCreate.
        context.stopService(intent);
		Log.e(TAG, "当前kapai类已经退出了！");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		Log.e(TAG, "onActivityResult("+requestCode+","+resultCode+","+data);
		// Logs the result and forwards it to the plugin. super is not called here.
		Funcell123Plugin.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Funcell123Plugin.onNewIntent(intent);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Funcell123Plugin.onRestart();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Funcell123Plugin.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Funcell123Plugin.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Funcell123Plugin.onStop();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Funcell123Plugin.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Funcell123Plugin.onConfigurationChanged(newConfig);
	}
	
	// 将字符串中的 \\uXXXX 转义序列还原为对应字符
	public static String encodingtoStr(String str) {
		// Group 1 is the whole backslash-u sequence and group 2 its four hex digits.
		Matcher matcher = Pattern.compile("(\\\\u(\\p{XDigit}{4}))").matcher(str); 
        char ch;
        // The matcher keeps scanning the original input, so reassigning str doesn't change which
        // matches are found. replace removes every copy of a sequence at once, so a later repeat
        // of it changes nothing.
        while (matcher.find()) {  
            String gbkChar = matcher.group(2);   
            // For example, digits 0041 parse to 65, so the sequence becomes A. Four hex digits
            // always fit in a char.
            ch = (char) Integer.parseInt(gbkChar, 16);
            str = str.replace(matcher.group(1), ch + "");   
        }
        return str;
	}
	
}
