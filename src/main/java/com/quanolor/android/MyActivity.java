/*
 * Hosts a Gideros OpenGL game and bridges it to Android services. The native Lua side calls the
 * static methods here, which reach the one live instance through s_Activity and then either run
 * work on the UI thread or post a code to m_Handler. onCreate builds the GL view, and PluginInit
 * then sets s_Activity, builds the root layout with the web and video views, calls NativeInit and
 * creates the handler. Ads, sharing, notifications, video, the drawing view and Play Games work
 * only after that. Results go back to Lua through CallLua and DispatchLua, and lifecycle, touch
 * and key events are forwarded to GiderosApplication, Chartboost and GameHelper.
 */
package com.quanolor.android;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.quanolor.android.player.GiderosApplication;
import com.quanolor.android.player.WeakActivityHolder;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievements.UpdateAchievementResult;
import com.google.android.gms.games.leaderboard.Leaderboards.SubmitScoreResult;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.InterstitialAd;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Listens to touches on the GL view itself. Most static entry points dereference s_Activity
 * directly, so they must not be called before onCreate has run PluginInit.
 */
public class MyActivity extends Activity implements View.OnTouchListener {
	
	private static final String TAG_LOG_GPGS = "PLAY_GAME_SERVICE";
	
	/**
	 * Created by GPGS_onCreate during onCreate. Lifecycle and score methods test it for null, but
	 * GPGS_CheckSignIn, GPGS_ConnectOnStart, GPGS_login, settings and the show methods use it
	 * directly.
	 */
	protected static GameHelper mGameHelper;
	
	/**
	 * Set only in PluginInit and never cleared by the code here, so static calls keep reaching the
	 * most recently created instance.
	 */
	static MyActivity s_Activity = null;

	/**
	 * Pending screen-capture request. CaptureScreen fills all four fields, and the flag tells the
	 * consumer that a request is waiting.
	 */
	static boolean sRequireCapture = false;
	static String  sRequireCaptureFilename = "noname";
	static int	   sRequireCaptureWidth = 0;
	static int	   sRequireCaptureHeight = 0;
	static boolean signed = false;
	/**
	 * Exit dialog, built once in PluginInit and shown again each time MSG_SHOW_EXIT_DIAG arrives.
	 */
	private AlertDialog m_Alert;
	/**
	 * Created in PluginInit on the thread that runs onCreate, so handleMessage runs on the UI
	 * thread. That is why the view changes are funnelled through it.
	 */
	private Handler m_Handler;
	private static final int REQUEST_ENABLE_BT = 1000;
	private static final int REQUEST_ENABLE_DISCOVERY_BT = 1001;
	private static final int REQUEST_PAYPAL = 1002;
	/**
	 * Codes for m_Handler. Only MSG_SHOW_EXIT_DIAG, MSG_OPEN_LIBRARY, the two web-view codes and
	 * the two drawing-view codes have cases there; posting any other code does nothing.
	 */
	static final int MSG_SHOW_EXIT_DIAG = 1;
	static final int MSG_INIT_ADMOB = 2;
	static final int MSG_ADMOB_SHOW = 3;
	static final int MSG_ADMOB_HIDE = 4;
	static final int MSG_OPEN_LIBRARY = 5;
	static final int MSG_INMOBI_LTVP_REGISTER_INTERSTITIAL_ACTION = 6;
	static final int MSG_INMOBI_LTVP_LOAD_INTERSTITIAL_ACTION = 7;
    public static final int MESSAGE_BT_INIT_BLUETOOTH = 200;
    public static final int MESSAGE_BT_SEARCH_DEVICE =201;
    public static final int MESSAGE_BT_STOP_SEARCH_DEVICE = 202;
    public static final int MESSAGE_BT_CONNECT = 203;
    public static final int MESSAGE_BT_START_SERVICE = 204;
    public static final int MESSAGE_BT_LISTEN = 206;
    public static final int MESSAGE_BT_RESET_SERVICE = 207;
    public static final int MESSAGE_BT_STATE_CHANGE = 210;
    public static final int MESSAGE_BT_TOAST = 211;
    public static final int MESSAGE_BT_DEVICE_NAME = 212;
    public static final int MESSAGE_BT_READ = 213;
    public static final int MESSAGE_BT_WRITE = 214;
    public static final int MESSAGE_BT_CONNECT_FAIL = 215;
    public static final int MESSAGE_BT_CONNECT_LOST = 216;    
    public static final int MESSAGE_WD_INIT = 300;
    public static final int MESSAGE_WD_SETTING = 301;
    public static final int MESSAGE_WD_SEARCH_DEVICE = 302;
    public static final int MESSAGE_WD_CONNECT = 303;
    public static final int MESSAGE_WD_CANCEL_CONNECT = 304;
    public static final int MESSAGE_WEBVIEW_SHOW = 400;
    public static final int MESSAGE_WEBVIEW_HIDE = 401;
    
	/**
	 * Passed to GiderosApplication.onCreate; the empty array names no extra plugin classes.
	 */
	private static String[] externalClasses = { 
		};
	
	/**
	 * Called once from PluginInit, after the content view is set and before m_Handler exists.
	 */
	public static native void NativeInit();
	
    /**
     * Used by CallLua only when there is a parameter array; null parameters go to the no-parameter
     * variant instead.
     */
    public static native void NativeLuaBridgeCall(String function, String[] params);
    
    public static native void NativeLuaBridgeCallNoParam(String function);
    
    /**
     * Sends a named event to a named Lua receiver. All DispatchLua overloads and the ringer
     * receiver end here.
     */
    public static native void NativeLuaBridgeDispatchEvent(String receiverName, String eventName, String[] params);
    
	static {
        // Loaded when the class is first used. Any of these throws UnsatisfiedLinkError and fails
        // class initialisation if its library is missing, except the one wrapped below.
        System.loadLibrary("zlib");
        System.loadLibrary("gvfs");
        System.loadLibrary("lua");
        System.loadLibrary("gideros");
        try {
            // Only this library is optional: a failed load is printed and loading continues with
            // the rest.
            System.loadLibrary("guava7androidplugin");                        
        } catch(Exception | UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        System.loadLibrary("json");
        System.loadLibrary("bitop");                
    }
	
	/**
	 * Exposed to page script as "Android" by WebView_Init. Its methods are called on a WebView
	 * thread rather than the UI thread.
	 */
	public class MyJavaScriptInterface {
	    Context mContext;
	    
	    /** Instantiate the interface and set the context */
	    MyJavaScriptInterface(Context c) {
	        mContext = c;
	    }

	    /** Close the web view from the web page */
	    @JavascriptInterface
	    public void closeView(){
	    	// Goes through WebView_Hide, which posts to m_Handler, because views may not be
	    	// changed from this WebView thread.
	    	MyActivity.WebView_Hide();
	    }
	}
	       	
	/**
	 * Every SendMessge overload posts to m_Handler and throws if PluginInit has not created it
	 * yet. Arguments that are not given stay 0 or null in the Message.
	 */
	void SendMessge(int what)
	{	    
		Message newMsg = m_Handler.obtainMessage(what);
        m_Handler.sendMessage(newMsg);
	}
	
	void SendMessge(int what, int arg1)
	{
		Message newMsg = m_Handler.obtainMessage(what, arg1, 0);
        m_Handler.sendMessage(newMsg);
	}
	
	void SendMessge(int what, int arg1, int agr2)
	{
		Message newMsg = m_Handler.obtainMessage(what, arg1, agr2);
        m_Handler.sendMessage(newMsg);
	}
	
	void SendMessge(int what, int arg1, int agr2, Object obj)
	{
		Message newMsg = m_Handler.obtainMessage(what, arg1, agr2, obj);
        m_Handler.sendMessage(newMsg);
	}
	
	void SendMessge(int what, Object obj)
	{
		Message newMsg = m_Handler.obtainMessage(what, obj);
        m_Handler.sendMessage(newMsg);
	}
	
	/**
	 * Must run after mGLView exists, because it adds the GL view as the first child of the root
	 * layout. The web, video and drawing views added to m_MyLayout later stack after it.
	 */
	void PluginInit()
	{
		// Set first, because Video_Init below builds its views from s_Activity rather than this.
		s_Activity = this;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Would you like to quit game?").setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// "Yes" kills the process outright instead of finishing the
								// activity, so no further lifecycle callbacks such as onDestroy
								// run.
								int pid = android.os.Process.myPid();
								android.os.Process.killProcess(pid);
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		m_Alert = builder.create();

		// Root of the screen. The GL view is always in it, and the other views are added and
		// removed on demand.
		m_MyLayout = new RelativeLayout(this);
		m_MyLayout.setLayoutParams(new WindowManager.LayoutParams(
				WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT));
		
		m_MyLayout.addView(mGLView);
		
		// Only creates and configures the web view; it joins the layout when MESSAGE_WEBVIEW_SHOW
		// is handled.
		WebView_Init();		
		Video_Init();
		
		setContentView(m_MyLayout);
		
		// m_Handler is created only after this returns, so nothing triggered during NativeInit may
		// post through SendMessge.
		NativeInit();	
				
		m_Handler = new Handler() {
	        public void handleMessage(Message msg) {
	            switch(msg.what) {
	            	case MSG_SHOW_EXIT_DIAG :
	            		m_Alert.show();
	            		break;
	            	case MSG_OPEN_LIBRARY :
	            	{
	            		// Opens the gallery screen on top of the game.
	            		final Intent i = new Intent(MyActivity.this, CGalleryPage.class);
	            		MyActivity.this.startActivity(i);
	            	}
	            		break;
	            	
	            	case MESSAGE_WEBVIEW_SHOW :
	            	{
						// onKeyDown reads this flag so that Back closes the web view instead of
						// reaching the game.
						isShowingWebView = true;
						// A view can have only one parent, so adding it again without a hide in
						// between throws. Show and hide must alternate.
						m_MyLayout.addView(myWebView);
	            	}
					break;
				
					case MESSAGE_WEBVIEW_HIDE :
						myWebView.loadUrl("");
						// Cleared before removal so a Back press no longer targets the web view.
						isShowingWebView = false; 
						m_MyLayout.removeView(myWebView);						
					break;
					
					case MSG_DRAWINGWITHMASKVIEW_SHOW :
					{
						// s_Activity is this same instance, so these cases act on the current
						// layout.
						s_Activity._DrawingWithMaskView_Show();
					}
					break;
					
					case MSG_DRAWINGWITHMASKVIEW_HIDE :
					{										
						s_Activity._DrawingWithMaskView_Hide();						
					}
					break;
	            }
	        }
	    };
	    
	    // Pairs with the unregister in PluginDestroy; each ringer change reaches mRingerReceiver.
	    IntentFilter filter = new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION);
		this.registerReceiver(mRingerReceiver, filter);
	}
	
	/**
	 * Swallows the exception that unregisterReceiver throws when the receiver is not registered,
	 * so destroy never fails here.
	 */
	void PluginDestroy()
	{
		try
		{
		this.unregisterReceiver(mRingerReceiver);
		}
		catch (Exception e)
		{
			
		}
		
	}
	
    public static String GetDeviceModel() {
        // One Build field per line, with a literal "none" in one slot, followed by the external
        // storage root joined with the app's data folder path and two newlines. SDK_INT appears as
        // a decimal number.
        String device =  Build.BOARD + "\n" +
                        Build.BOOTLOADER + "\n" +
                        Build.BRAND + "\n" +
                        Build.CPU_ABI + "\n" +
                        Build.CPU_ABI2 + "\n" +
                        Build.DEVICE + "\n" +
                        Build.DISPLAY + "\n" +
                        Build.FINGERPRINT + "\n" +
                        Build.HARDWARE + "\n" +
                        Build.HOST + "\n" +
                        Build.ID + "\n" +
                        Build.MANUFACTURER + "\n" +
                        Build.MODEL + "\n" +
                        Build.PRODUCT + "\n" +
                        "none" + "\n" +
                        Build.TAGS + "\n" +
                        Build.TYPE + "\n" +
                        Build.VERSION.SDK_INT + "\n" +
                        Build.USER + "\n" + Environment.getExternalStorageDirectory().toString() +
                        "//Android//data//" + "com.lanrevik.octopusgoup" + "//" + "\n\n" ;
    
        return device;
    }
    
    /**
     * Any exception, such as a missing s_Activity or a missing WifiManager, yields "", and so does
     * a null MAC. Callers therefore never receive null.
     */
    public static String GetDeviceMacAdress() {

		try
		{
		
	    WifiManager wifiManager = (WifiManager) s_Activity.getSystemService(WIFI_SERVICE);
	    WifiInfo wInfo = wifiManager.getConnectionInfo();
	    String macAddress = wInfo.getMacAddress();
	    return macAddress != null ? macAddress : ""; 
		}
		catch (Exception e)
		{
			return "";
		}
	}
    
    
    /**
     * Returns the telephony device ID, or "" when there is no TelephonyManager, the ID is null, or
     * the call throws.
     */
    public static String GetDeviceID() {

		try
		{
		    TelephonyManager mTelephonyMgr = (TelephonyManager) s_Activity
		            .getSystemService(TELEPHONY_SERVICE);
		
		    if (mTelephonyMgr != null) {
		
		        String imei = mTelephonyMgr.getDeviceId();
		
		        return imei != null ? imei : "";
		
		    } else {
		
		        return "";
		
		    }
		}
		catch(Exception E)
		{
			E.printStackTrace();
		}
		
		return "";
		}

	/**
	 * Ends the process at once, without the confirmation dialog and without lifecycle callbacks.
	 */
	public static void Quit()
	{
		int pid = android.os.Process.myPid();
		android.os.Process.killProcess(pid);
		
	}
	
	/**
	 * Does nothing until PluginInit has set s_Activity; otherwise the dialog is shown later on the
	 * UI thread through m_Handler.
	 */
	public static void ShowExitConfirmDialog() {
		if (s_Activity != null)
			s_Activity._ShowExitConfirmDialog();
	}
	
	public void _ShowExitConfirmDialog()
	{
		s_Activity.SendMessge(MSG_SHOW_EXIT_DIAG);
	}
	
	/**
	 * Reports 0, the same value as normal mode, when there is no activity yet.
	 */
	public static int GetRingerMode()
	{
		if (s_Activity != null)
		{
			return s_Activity._GetRingerMode();
		}
		
		return 0;
	}
	
	/**
	 * Maps the platform modes to silent 2, vibrate 1 and normal 0, the reverse of the platform's
	 * own constant order. An unknown mode or a missing AudioManager keeps 0.
	 */
	public int _GetRingerMode()
	{
		int ringermode = 0;
		AudioManager am = (AudioManager)getSystemService( Context.AUDIO_SERVICE );
		
		if (am != null)
		{
			switch ( am.getRingerMode() ) 
	    	{
	        case AudioManager.RINGER_MODE_SILENT:
	            ringermode = 2;
	            break;
	        case AudioManager.RINGER_MODE_VIBRATE:
	        	ringermode = 1;
	            break;
	        case AudioManager.RINGER_MODE_NORMAL:
	        	ringermode = 0;
	            break;
	    	}
		}
			
		
		return ringermode;
	}
	
	/**
	 * On each ringer-mode broadcast, sends Lua a key/value pair. For example, switching to vibrate
	 * dispatches OnRingerModeChanged to gGameInstance with {"mode", "1"}.
	 */
	private final BroadcastReceiver mRingerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	String[] params = new String[2];
			
			params[0] = "mode";
			// Uses the static GetRingerMode, so the value comes from s_Activity rather than from
			// the context passed in.
			params[1] = GetRingerMode() + "";
					
			DispatchLua("gGameInstance", "OnRingerModeChanged", params);
        }
	};
	
	/**
	 * Copies in 1 KB chunks until read returns -1. Neither stream is closed here; the caller owns
	 * both.
	 */
	private void copyFile (InputStream in, OutputStream out) throws IOException
	{
	    byte[] buffer = new byte[1024];
	    int read;
	    while((read = in.read(buffer)) != -1){
	        out.write(buffer, 0, read);
	    }
	}
	
	/**
	 * Copies an asset to external storage once and returns the cached File, or null on any
	 * failure. The name is the MD5 of the asset name plus its extension, with a trailing ".jet"
	 * skipped. For example, "intro.mp4" gives md5("intro.mp4") + ".mp4", and "intro.mp4.jet" gives
	 * md5("intro.mp4.jet") + ".mp4". A name with no further dot, such as "clip.jet", takes "clip"
	 * as its extension, and a name with no dot at all ends with a bare ".".
	 */
	File CacheFileFromAssetToSDCard(String filename)
	{
		InputStream in = null;
		File file = null;

		try {						
			String extension = "";
			String hash = md5(filename);
			int i = filename.lastIndexOf('.');
			if (i > 0) {				
			    extension = filename.substring(i + 1);
			}
			if (extension.equals("jet"))
			{
				extension = filename.substring(0, i);
				 i = extension.lastIndexOf('.');
					if (i > 0) {				
						extension = extension.substring(i + 1);								
				}
			}
			
			hash += "." + extension;
			String path = Environment.getExternalStorageDirectory().toString();
			// Fixed subfolder of the app's external data directory. Every cached asset lands here,
			// keyed only by hash and extension.
			path += "//Android//data//" + "com.lanrevik.octopusgoup" + "//1.0.3//_asset//" + hash;
			
			file = new File(path);	
			// An existing readable file is returned as it is, without recopying or comparing
			// contents.
			if (!file.exists() || !file.canRead())
			{				
				AssetManager assetManager = s_Activity.getAssets();
				
				File f = new File(path);
				f = f.getParentFile();				
				
				// Creates the missing parent folders. If they are absent and cannot be made, the
				// method gives up with null.
				if (!f.exists() && !f.mkdirs())
				{													
					return null;
				}
				
				// Tries the exact asset name first, then the same name with ".jet" appended. Null
				// is returned only when neither opens.
				try
				{in = assetManager.open(filename);}
				catch (Exception e){
					try{in = assetManager.open(filename + ".jet");}
					catch (Exception e1){
						return null;
					}
				}							

				file.createNewFile();
				OutputStream fOut = new FileOutputStream(file);
				
				try {
					copyFile(in, fOut);
				} catch (IOException e) {
					// a failed copy leaves no cached file behind
					fOut.close();
					file.delete();
					in.close();
					throw e;
				}

				// The input is closed before the output is flushed and closed; the File is
				// returned only after both succeed.
				in.close();

				// write the output file (You have now copied the file)
				fOut.flush();
				fOut.close();
				return file;
			}
			else
			{
				return file;
			}
			
		}
		 
		catch (IOException E) {
				E.printStackTrace();
		}
		
		 return null;
	}
	
	/**
	 * Records the request in static fields. GiderosRenderer carries it out on the next frame.
	 */
	public static void CaptureScreen(String filename, int width, int height)
	{
		MyActivity.sRequireCapture = true;
		MyActivity.sRequireCaptureFilename = filename;
		MyActivity.sRequireCaptureWidth = width;
		MyActivity.sRequireCaptureHeight = height;
	}
	/**
	 * Writes the bitmap as PNG into a folder under external storage named after dir and returns
	 * its absolute path, or null on any exception. With auto_incr it takes the first free name
	 * from baseName1.png up to baseName1023.png; for example, "shot" with shot1 and shot2 present
	 * gives shot3.png. If all are taken, the last candidate still exists and null is returned.
	 * Without auto_incr, baseName.png is overwritten.
	 */
	static String SaveBitmap(Bitmap bitmap, String dir, String baseName, boolean auto_incr) {
        try{
    	File file = null;
        final int MAX_IMAGE_COUNTER = 1024; 
        
        String usePath = "guava7/gallery/octopusgoup/" + dir;             
        
        File sdcard = Environment.getExternalStorageDirectory();                
        File pictureDir = new File(sdcard, usePath);
        
        // The result is ignored. If the folder cannot be made, the FileOutputStream below throws
        // and the method returns null.
        pictureDir.mkdirs();       

        String fileName = null;            
        if( auto_incr ) {
        	for( int i=1; i < MAX_IMAGE_COUNTER; i++ ) {
        		fileName = baseName + i + ".png";
        		file = new File(pictureDir, fileName);            		
        		if( false == file.exists() ) {
        			break;
        		}
        	}					
        } else {
    		fileName = baseName + ".png";
    		file = new File(pictureDir, fileName);             		
        }
        
        // a fixed name is overwritten, a numbered one must be free
        if( !auto_incr || false == file.exists() ) {					
        	String path = file.getAbsolutePath();
            FileOutputStream fos = new FileOutputStream(path);
            try {
                // The quality argument does not affect PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);            
                fos.flush();
            } finally {
                fos.close();
            }
            return path;
        }		
        }
        catch (Exception E)
        {
        	E.printStackTrace();
        }
        
        return null;
	}
	
	/**
	 * Posts through m_Handler, so the gallery activity starts on the UI thread.
	 */
	static void OpenLibrary()
	{
		s_Activity.SendMessge(MSG_OPEN_LIBRARY);
	}
	
	/**
	 * A null params array is routed to the no-parameter native call rather than passed through.
	 */
	static void CallLua(final String function, String[] params)
	{
		if (params == null)
		{
			CallLua(function);
		}
		else
		{
			NativeLuaBridgeCall(function, params);
		}
	}
	
	static void CallLua(final String function)
	{			
		NativeLuaBridgeCallNoParam(function);
	}

	static void DispatchLua(String receiverName, String eventName, String[] params)
	{
		
		NativeLuaBridgeDispatchEvent(receiverName, eventName, params);
	}
	
	static void DispatchLua(String receiverName, String eventName)
	{
		// An empty array rather than null, so the native side always receives an array.
		String[] params = new String[0];
		
		NativeLuaBridgeDispatchEvent(receiverName, eventName, params);
	}
	
	/**
	 * Returns null when the asset cannot be opened, because decodeStream returns null for a null
	 * stream, and also when the data cannot be decoded. The stream is closed either way.
	 */
	static Bitmap GetBitmapFromAsset(String strName)
	{
	    AssetManager assetManager = s_Activity.getAssets();

	    InputStream istr = null;
	    try {
			istr = assetManager.open(strName);
		} catch (IOException e) {
			e.printStackTrace();
		}
	    Bitmap bitmap = BitmapFactory.decodeStream(istr);
	    try {
	    	if (istr != null) istr.close();
	    } catch (IOException e) {
	    	e.printStackTrace();
	    }

	    return bitmap;
	}
	
	/**
	 * Lowercase hex MD5 of the string's bytes in the platform default charset, always 32
	 * characters on success, or "" if hashing throws. Each byte is masked to 0–255 and
	 * left-padded; for example, byte 0x0A gives "a" and is padded to "0a".
	 */
	public static final String md5(final String s) {
	    try {
	        // Create MD5 Hash
	        MessageDigest digest = java.security.MessageDigest
	                .getInstance("MD5");
	        digest.update(s.getBytes());
	        byte messageDigest[] = digest.digest();

	        // Create Hex String
	        StringBuffer hexString = new StringBuffer();
	        for (int i = 0; i < messageDigest.length; i++) {
	            String h = Integer.toHexString(0xFF & messageDigest[i]);
	            while (h.length() < 2)
	                h = "0" + h;
	            hexString.append(h);
	        }
	        return hexString.toString();

	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return "";
	}
	
	/**
	 * uri is a package name. Returns 1 when the package manager knows it and 0 on
	 * NameNotFoundException.
	 */
	public static int HasInstalledApp(String uri)
	{
		PackageManager pm = s_Activity.getPackageManager();
		boolean app_installed = false;
		try
		{
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			app_installed = false;
		}
		
		return !app_installed ? 0 : 1;
		
	}
	
	/**
	 * Created on the first DrawingWithMaskView_Init and reused afterwards. The other
	 * DrawingWithMaskView_* calls do nothing while it is null.
	 */
	public DrawingWithMaskView m_DrawingView = null;
	/**
	 * Position in pixels, stored by DrawingWithMaskView_Show for the handler to read on the UI
	 * thread.
	 */
	public int mDrawingViewX = 0;
	public int mDrawingViewY = 0;
	/**
	 * Reset runs before the new images and brush are applied, so a reused view starts from a clean
	 * state on every init.
	 */
	public static void DrawingWithMaskView_Init(String displayImage, String maskImage, int initColor, int initSize)
	{
		if (s_Activity.m_DrawingView == null)
			s_Activity.m_DrawingView = new DrawingWithMaskView(s_Activity);
		
		s_Activity.m_DrawingView.Reset();
		s_Activity.m_DrawingView.SetDisplayBitmap(displayImage);
		s_Activity.m_DrawingView.SetMaskBitmap(maskImage);
		s_Activity.m_DrawingView.SetBrushSize(initSize);
		s_Activity.m_DrawingView.SetBrushColor(0xFFFFFF, initColor);
	}
	
	/**
	 * Handled in m_Handler; the values do not overlap the other message codes.
	 */
	static final int MSG_DRAWINGWITHMASKVIEW_SHOW = 100;
	static final int MSG_DRAWINGWITHMASKVIEW_HIDE = 101;
	
	/**
	 * The position is stored before posting, so the handler sees it. A second Show before the
	 * first is handled uses the latest position for both.
	 */
	public static void DrawingWithMaskView_Show(int x, int y)
	{
		s_Activity.mDrawingViewX = x;
		s_Activity.mDrawingViewY = y;
		Message newMsg = s_Activity.m_Handler.obtainMessage(MSG_DRAWINGWITHMASKVIEW_SHOW);
        s_Activity.m_Handler.sendMessage(newMsg);
	}
	
	/**
	 * Removing first makes a repeated Show move the view instead of throwing on a second add.
	 * Margins place its top-left corner relative to m_MyLayout.
	 */
	public void _DrawingWithMaskView_Show()
	{
		int x = mDrawingViewX;
		int y = mDrawingViewY;
		if (m_DrawingView != null) 
		{
			m_MyLayout.removeView(m_DrawingView);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = x;
			params.topMargin = y;
			m_MyLayout.addView(m_DrawingView, params);
		}
	}
	
	public static void DrawingWithMaskView_Hide()
	{
		Message newMsg = s_Activity.m_Handler.obtainMessage(MSG_DRAWINGWITHMASKVIEW_HIDE);
        s_Activity.m_Handler.sendMessage(newMsg);
	}
	
	/**
	 * removeView on a view that is not a child does nothing, so Hide without a prior Show is
	 * harmless.
	 */
	public void _DrawingWithMaskView_Hide()
	{
		if (m_DrawingView != null)
		{
			try
			{
				m_MyLayout.removeView(m_DrawingView);
			}
			catch (Exception failed){
						
			}
			
		}
	}
	
	public static void DrawingWithMaskView_Reset()
	{
		if (s_Activity.m_DrawingView != null)
		{
			s_Activity.m_DrawingView.Reset();
		}
	}
	
	public static void DrawingWithMaskView_SetBrushSize(int size)
	{
		if (s_Activity.m_DrawingView != null)
		{
			s_Activity.m_DrawingView.SetBrushSize(size);
		}
	}
	
	public static void DrawingWithMaskView_SetBrushColor(int color, int maskColor)
	{
		if (s_Activity.m_DrawingView != null)
		{
			s_Activity.m_DrawingView.SetBrushColor(color, maskColor);
		}
	}
	
	public static void DrawingWithMaskView_EnableTouch(int val)
	{
		// Any non-zero value turns touch on, as in DrawingWithMaskView_SetFlags; 0 turns it off.
		if (s_Activity.m_DrawingView != null)
			s_Activity.m_DrawingView.EnableTouch(val != 0);
	}
	
	/**
	 * The percentage is truncated toward zero, so 99.9 is reported as 99. Without a view the
	 * result is 0.
	 */
	public static int DrawingWithMaskView_GetPercentCompleted()
	{
		if (s_Activity.m_DrawingView != null)
			return (int)s_Activity.m_DrawingView.GetCompletionPercentage();
		
		return 0;
	}
	
	public static void DrawingWithMaskView_SetCustomBitmapBrush(String url, int row, int col)
	{
		if (s_Activity.m_DrawingView != null)
		{			
			s_Activity.m_DrawingView.SetCustomBitmapBrush(url, row, col);
		}
	}
	
	/**
	 * Any non-zero value passes true for the given flags; 0 passes false.
	 */
	public static void DrawingWithMaskView_SetFlags(int flags, int value)
	{
		if (s_Activity.m_DrawingView != null)
		{
			s_Activity.m_DrawingView.SetFlags(flags, value != 0);
		}
	}
	
	public static void DrawingWithMaskView_SaveToLibrary(String folder, String basename, String bg)
	{
		if (s_Activity.m_DrawingView != null)
		{
			s_Activity.m_DrawingView.SaveToLibrary(folder, basename, bg);
		}
		
	}
	
	static void Fortumo_Purchase(String serviceID , String secretID, String productName , String productDesc )
	{
		
	}
	
	static int Fortumo_GetNonConsumablePaymentStatus(String serviceID , String secretID, String productName)
	{
		
		return -1;
	}
	
	public void _Fortumo_Purchase(String serviceID , String secretID, String productName , String productDesc )
	{			
		
	}
	
	/**
	 * Last result of cb.hasCachedInterstitial. It is updated only inside the UI-thread runnables
	 * of Chartboost_Show.
	 */
	private boolean hasCacheChartBoost = false;
	/**
	 * While the flag is false, this only requests a cache, queues a check of the cache and returns
	 * 0; nothing is shown on that call. Once the flag is true, it returns 1 at once, and the
	 * UI-thread runnable rechecks the cache and shows the interstitial only if it is still cached.
	 * A return of 1 therefore means a show was attempted, not that one appeared.
	 */
	static int Chartboost_Show()
	{
		if (s_Activity.hasCacheChartBoost == false)
		{
			Chartboost_Cache();
			s_Activity.runOnUiThread(new Runnable() {
				public void run() {
					s_Activity.hasCacheChartBoost = s_Activity.cb.hasCachedInterstitial();	
					}
				});					
			return 0;
		}
		else
		{
			s_Activity.runOnUiThread(new Runnable() {
				public void run() {
					s_Activity.hasCacheChartBoost = s_Activity.cb.hasCachedInterstitial();
					if (s_Activity.hasCacheChartBoost == true)
					{
						s_Activity.cb.showInterstitial();								
					}
					}
				});
			return 1;
		}
		
	}
	
	static void Chartboost_Cache()
	{
		s_Activity.runOnUiThread(new Runnable() {
	         public void run() {
	        	 s_Activity.cb.cacheInterstitial();	             
	         }
		});	
	}
	
	private Chartboost cb;
	/**
	 * Allows every request and display. After a dismissal it caches the same location again, so a
	 * later Chartboost_Show can find an ad.
	 */
	private ChartboostDelegate chartBoostDelegate = new ChartboostDelegate() {

        @Override
        public boolean shouldRequestInterstitialsInFirstSession() {
            return true;
        }

        @Override
        public boolean shouldRequestInterstitial(String location) {
            return true;
        }
        
        @Override
        public boolean shouldDisplayInterstitial(String location) {
            return true;
        }

        @Override
        public void didCacheInterstitial(String location) {        	        	
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {        	        	
        }

        @Override
        public void didDismissInterstitial(String location) {  
        	cb.cacheInterstitial(location);
        }
        
        @Override
        public void didCloseInterstitial(String location) {
        }

        @Override
        public void didClickInterstitial(String location) {
        }

        @Override
        public void didShowInterstitial(String location) {
        }
        
        @Override
        public boolean shouldDisplayLoadingViewForMoreApps() {
        	return true;
        }
        
        @Override
        public boolean shouldRequestMoreApps() {
            return true;
        }

        @Override
        public boolean shouldDisplayMoreApps() {
            return true;
        }
        
        @Override
        public void didFailToLoadMoreApps(CBError.CBImpressionError error) {
        }

        @Override
        public void didCacheMoreApps() {
        }

        @Override
        public void didDismissMoreApps() {
        }

        @Override
        public void didCloseMoreApps() {
        }

        @Override
        public void didClickMoreApps() {
        }

        @Override
        public void didShowMoreApps() {
        }

        @Override
        public void didFailToRecordClick(String uri, CBError.CBClickError error) {
        }

        @Override
        public boolean shouldPauseClickForConfirmation(Chartboost.CBAgeGateConfirmation callback) {
            return true;
        }
        
    };
	
	/**
	 * Called from onCreate. Chartboost_OnStart, OnStop, OnDestroy and OnBack all use the cb set
	 * here.
	 */
	private void Chartboost_OnCreate()
	{
		 cb = Chartboost.sharedChartboost();
		    String appId = "YOUR_CHARTBOOST_APP_ID";
		    String appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
		    // Required	    
		    cb.onCreate(this, appId, appSignature, chartBoostDelegate);
		    			
		    // Start Chartboost session
		    cb.startSession();	    
	}
	
	private void Chartboost_OnStart()
	{
		 cb.onStart(this);
	}
	
	private void Chartboost_OnStop()
	{
		 cb.onStop(this);
	}
	
	private void Chartboost_OnDestroy()
	{
		 cb.onDestroy(this);
	}
	
	/**
	 * True when Chartboost consumed the Back press; onBackPressed then skips the default handling.
	 */
	private boolean Chartboost_OnBack()
	{
	    return cb.onBackPressed();
	}
	
	static void Flurry_startSession(String apiKey)
	{
		
	}
	static void Flurry_endSession()
	{
		
	}
	
	static void Flurry_logEvent(String eventId, String params_format, int timed)
	{
		
	}
	
	static void Flurry_endTimedEvent(String eventId, String params_format)
	{
		
	}
	
	static void InMobi_logEvent(String eventId, String params_format)
	{
	
	}
	
	static int InMobi_showAction(String slotID)
	{
		
		
		return 0;
	}
	
	static void InMobi_loadAction(String slotID, int width, int height)
	{
		
	}
	
	void InMobi_handler(Message msg)
	{
		
	}
	
	
	/**
	 * Initialises the InMobi SDK with logging off. onCreate calls it before InmobiAds_OnCreate
	 * creates the interstitial.
	 */
	void InMobi_init()
	{
		String apiKey = "YOUR_INMOBI_APP_ID";
		InMobi.initialize(this, apiKey);
		InMobi.setLogLevel(InMobi.LOG_LEVEL.NONE);
		
	}
	
	void InMobi_startSession()
	{
		
	}
	
	void InMobi_endSession()
	{
		
	}
	
	static void AmazonIAP_Purchase(String sku)
	{
		
	}
	
	static void AmazonIAP_RequestItemData(String sku)
	{
		
	}
	
	private Map<String, Object> mLTVPActions;
	
	private IMInterstitial m_imAdInterstitial;
	boolean isShowingWebView = false;
	private RelativeLayout m_MyLayout;
	WebView myWebView;
	
	/**
	 * Creates the interstitial, attaches m_imAdInterstitialDelegate and starts the first load.
	 * Nothing happens while s_Activity is null.
	 */
	public static void InmobiAds_OnCreate()
	{

		if(s_Activity != null)
		{
			
			IMInterstitial inmobiInter = new IMInterstitial(s_Activity,
	                "YOUR_INMOBI_APP_ID");
			inmobiInter.setIMInterstitialListener(s_Activity.m_imAdInterstitialDelegate);
			inmobiInter.loadInterstitial();
	
			s_Activity.m_imAdInterstitial = inmobiInter;
		}
		
    }

	/**
	 * Drops the interstitial reference when the activity is destroyed.
	 */
	public static void InMobiAds_OnDestroy()
	{
		s_Activity.m_imAdInterstitial = null;
    }

	/**
	 * Returns 0 and starts another load when the ad is not READY. Otherwise it shows the ad on the
	 * UI thread and returns 1.
	 */
	public static int InMobiAds_Show() {
		if(!IMInterstitial.State.READY.equals(s_Activity.m_imAdInterstitial.getState()))
	    {
			s_Activity.m_imAdInterstitial.loadInterstitial();
	    	return 0;
	    }
	    else
	    {
	    	
	    	s_Activity.runOnUiThread(new Runnable() {
		         public void run() {
		        	 s_Activity.m_imAdInterstitial.show();	             
		         }
			});
	    	return 1;
	    	
	    }
	}
	
	/**
	 * After each dismissal it loads a new interstitial, so a later InMobiAds_Show can find one
	 * READY.
	 */
	private IMInterstitialListener m_imAdInterstitialDelegate = new IMInterstitialListener() {

        public void onDismissInterstitialScreen(IMInterstitial adInterstitial) {
        m_imAdInterstitial.loadInterstitial();
        }

        public void onInterstitialFailed(IMInterstitial interstitial, IMErrorCode errorCode) {
   

        }

        public void onInterstitialLoaded(IMInterstitial interstitial) {
  
        }

        public void onLeaveApplication(IMInterstitial interstitial) {
        }

        @Override
        public void onShowInterstitialScreen(IMInterstitial adInterstitial) {

        }

		@Override
		public void onInterstitialInteraction(IMInterstitial arg0,
				Map<String, String> arg1) {
			
		}
    };
    
	/**
	 * Sends plain text to the first resolver whose activity class name contains "facebook". The
	 * match is case-sensitive. If no resolver matches, nothing is started and the caller is not
	 * told.
	 */
	static void ShareActionFacebook_Status(final String message)
	{
		
		s_Activity.runOnUiThread(new Runnable() {
	         public void run() {
	        	 try	
	        		{
	        			Intent shareIntent = new Intent(Intent.ACTION_SEND);

	        	        shareIntent.setType("text/plain");
	        	        shareIntent.putExtra(Intent.EXTRA_TEXT, message );
	        	        
	        	        //browse facebook app and set it
	        	        List<ResolveInfo> activityList = s_Activity.getPackageManager().queryIntentActivities(shareIntent, 0);
	        	        for (final ResolveInfo app : activityList) {
	        	           if ((app.activityInfo.name).contains("facebook")) {
	        	                final ActivityInfo activity = app.activityInfo;
	        	                final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
	        	                shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	        	                // NEW_TASK starts the target in its own task instead of on top of
	        	                // the game's task.
	        	                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	        	                shareIntent.setComponent(name);
	        	                s_Activity.startActivity(shareIntent);
	        	                return;
	        	           }
	        	        }
	        		}
	        		catch(Exception E)
	        		{
	        			E.printStackTrace();
	        		}
	         }
		});
		
	}
	/**
	 * Loads the image from a file path when that file exists, and otherwise from assets with an
	 * "assets/" prefix. It saves a copy as shared/fb_<md5 of image>.png, overwriting any earlier
	 * copy, and shares that file's URI with the text. If the save returns null, new File(null)
	 * throws into the catch below and nothing is shared.
	 */
	static void ShareActionFacebook_Image(final String message, final String image)
	{
		s_Activity.runOnUiThread(new Runnable() {
	         public void run() {
	        	 try	
	        		{
	        			Intent shareIntent = new Intent(Intent.ACTION_SEND);
	        	        shareIntent.setType("image/png");  	        	        
	        	        Bitmap b = null;
	        	        if( new File(image).exists() ) {
	        	        	b = BitmapFactory.decodeFile(image);
	        	        }
	        	        else
	        	        {
	        	        	b = GetBitmapFromAsset("assets/" + image);
	        	        }
	        	        
	        	        String filename = SaveBitmap(b, "shared" , "fb_" + md5(image), false);
	        	        File file = new File(filename);                                     
	        	        Uri U = Uri.fromFile(file);
	        	        
	        	        List<ResolveInfo> activityList = s_Activity.getPackageManager().queryIntentActivities(shareIntent, 0);
	        	        for (final ResolveInfo app : activityList) {
	        	           if ((app.activityInfo.name).contains("facebook")) {
	        	                final ActivityInfo activity = app.activityInfo;
	        	                final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
	        	                shareIntent.putExtra(Intent.EXTRA_TEXT, message);
	        	                shareIntent.putExtra(Intent.EXTRA_STREAM, U);
	        	                shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	        	                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	        	                shareIntent.setComponent(name);
	        	                s_Activity.startActivity(shareIntent);
	        	                return;
	        	           }
	        	        }
	        		}
	        		catch(Exception E)
	        		{
	        			E.printStackTrace();
	        		}
	         }
		});
	        
	}
	
	/**
	 * Same plain-text flow as the Facebook variant, but it matches class names containing
	 * "twitter" and uses different launch flags.
	 */
	static void ShareActionTwitter_Status(final String message)
	{
		
		s_Activity.runOnUiThread(new Runnable() {
	         public void run() {
	        	 try	
	        		{
	        			Intent shareIntent = new Intent(Intent.ACTION_SEND);

	        	        shareIntent.setType("text/plain");
	        	        shareIntent.putExtra(Intent.EXTRA_TEXT, message );
	        	        
	        	        //browse twitter app and set it
	        	        List<ResolveInfo> activityList = s_Activity.getPackageManager().queryIntentActivities(shareIntent, 0);
	        	        for (final ResolveInfo app : activityList) {
	        	           if ((app.activityInfo.name).contains("twitter")) {
	        	                final ActivityInfo activity = app.activityInfo;
	        	                final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
	        	                shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	        	                shareIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	        	                shareIntent.setComponent(name);
	        	                s_Activity.startActivity(shareIntent);
	        	                return;
	        	           }
	        	        }
	        		}
	        		catch(Exception E)
	        		{
	        			E.printStackTrace();
	        		}
	         }
		});
		
	}
	
	/**
	 * Same image flow as the Facebook variant, with a tw_ file prefix and the twitter class-name
	 * match.
	 */
	static void ShareActionTwitter_Image(final String message, final String image)
	{
		s_Activity.runOnUiThread(new Runnable() {
	         public void run() {
	        	 try	
	        		{
	        			Intent shareIntent = new Intent(Intent.ACTION_SEND);

	        	        shareIntent.setType("image/png");
	        	        
	        	        Bitmap b = null;
	        	        if( new File(image).exists() ) {
	        	        	b = BitmapFactory.decodeFile(image);
	        	        }
	        	        else
	        	        {
	        	        	b = GetBitmapFromAsset("assets/" + image);
	        	        }
	        	        
	        	        String filename = SaveBitmap(b, "shared" , "tw_" + md5(image), false);
	        	        File file = new File(filename);                                     
	        	        Uri U = Uri.fromFile(file);
	        	        //browse twitter app and set it
	        	        List<ResolveInfo> activityList = s_Activity.getPackageManager().queryIntentActivities(shareIntent, 0);
	        	        for (final ResolveInfo app : activityList) {
	        	           if ((app.activityInfo.name).contains("twitter")) {
	        	                final ActivityInfo activity = app.activityInfo;
	        	                final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
	        	                             	               
	        	                shareIntent.putExtra(Intent.EXTRA_TEXT, message);
	        	                shareIntent.putExtra(Intent.EXTRA_STREAM, U);
	        	                shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	        	                shareIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	        	                shareIntent.setComponent(name);
	        	                s_Activity.startActivity(shareIntent);
	        	                return;
	        	           }
	        	        }
	        		}
	        		catch(Exception E)
	        		{
	        			E.printStackTrace();
	        		}
	         }
		});
	        
	}
	
	/**
	 * Lets the system resolve the target. Unlike the specific share calls, it runs on the calling
	 * thread, and if no app handles text/plain it throws ActivityNotFoundException to the caller.
	 */
	static void ShareAction_Status(String message)
	{
		Intent sendIntent = new Intent();

		sendIntent.setAction(Intent.ACTION_SEND);

		sendIntent.putExtra(Intent.EXTRA_TEXT, message);
		
		sendIntent.setType("text/plain");

		s_Activity.startActivity(sendIntent);
	}
	
	/**
	 * Opens a mailto URI with the address inserted as given.
	 */
	static void ShareAction_SendMail(String email, String subject, String body)
	{
		final Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
		// Subject and body are encoded, so "&", "?" and "#" in them stay text.
		Uri data = Uri.parse("mailto:"+email+"?subject="+Uri.encode(subject)+"&body="+Uri.encode(body));
		// For example, subject "Hi & bye" is encoded as "Hi%20%26%20bye", so the "&" does not
		// start a new query parameter.
		intent.setData(data);
		s_Activity.startActivity(intent);
	}
	
	/**
	 * Emails the current screen. The capture's boolean result decides whether an attachment is
	 * even looked for.
	 */
	static void ShareAction_SendMailWithScreenCapture(final String email, final String subject, final String body)
	{
		s_Activity.runOnUiThread(new Runnable() {
			// the screen is captured on the calling thread, before the runnable is posted
			final boolean att = ((GiderosGLSurfaceView)(s_Activity.mGLView)).mRenderer.CaptureScreen(0, 0, "screenshot_for_email", null);

	         public void run() {
	        	 try{
	        	// The capture is looked for in the app's external data folder under the fixed name
	        	// used in the CaptureScreen call.
	        	String extStorageDirectory = Environment.getExternalStorageDirectory().toString()+"//Android//data//"+"com.lanrevik.octopusgoup"+"//";//External Storage Directory

	      	    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	     		emailIntent.setType("text/plain");

	             // EXTRA_EMAIL takes an array of addresses, so the single address is wrapped.
	             emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{email});
	            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
	           emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
   
	      	    File file = new File(extStorageDirectory, "screenshot_for_email"+".png");
	      	    
	      	    // The attachment is added only if the capture reported success and the file exists
	      	    // and can be read. Otherwise the mail goes out without it.
	      	    if (att && file.exists() && file.canRead()) {
	      	    	Uri uri = Uri.parse("file://" + file.getAbsolutePath()); 
	      	    	emailIntent.putExtra(Intent.EXTRA_STREAM, uri); 
	      	    	}   

	               //browse email app and set it
	               List<ResolveInfo> activityList = s_Activity.getPackageManager().queryIntentActivities(emailIntent, 0);
	               // The first resolver whose class name contains "mail" is started, as the
	               // share calls do.
	               for (final ResolveInfo app : activityList) {
	                   if ((app.activityInfo.name).contains("mail")) {
	                        final ActivityInfo activity = app.activityInfo;
	                        final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
	                        emailIntent.setComponent(name);
	                        s_Activity.startActivity(emailIntent);
	                        return;
	                   }
	               }
	        	 }
	        	 catch(Exception E)
	        	 {
	        		 E.printStackTrace();
	        	 }
	        	                  
	         }
		});

	}
	
	
	/**
	 * Same bitmap loading as the targeted image shares, saved under a common_ prefix. It returns
	 * silently when the save fails and otherwise lets the system resolve an app for image/png. It
	 * runs on the calling thread.
	 */
	static void ShareAction_Image(String message, String image)
	{
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		
        Bitmap b = null;
        if( new File(image).exists() ) {
        	b = BitmapFactory.decodeFile(image);
        }
        else
        {
        	b = GetBitmapFromAsset("assets/" + image);
        }
		
		String filename = SaveBitmap(b, "shared" , "common_" + md5(image), false);				
		if (filename == null) return;
        File file = new File(filename);                                     
        Uri U = Uri.fromFile(file);
		
		sendIntent.setType("image/png");
		sendIntent.putExtra(Intent.EXTRA_TEXT, message);
		sendIntent.putExtra(Intent.EXTRA_STREAM, U);
		s_Activity.startActivity(sendIntent);
	}
	
	/**
	 * Starts the SDK and fetches the first interstitial at once, so the first HeyzapAds_Show may
	 * find one available.
	 */
	static void HeyzapAds_OnCreate()
	{
		
		HeyzapAds.start("YOUR_HEYZAP_PUBLISHER_ID",s_Activity); // required
		
		InterstitialAd.fetch();
	}
	
	static void HeyzapAds_Cache()
	{
		InterstitialAd.fetch();
	}
	
	/**
	 * Returns 1 when an interstitial was displayed and 0 otherwise. In both cases it fetches
	 * another, so a later call can succeed.
	 */
	static int HeyzapAds_Show()
	{
		if(InterstitialAd.isAvailable()){
		    InterstitialAd.display(s_Activity);
			HeyzapAds_Cache();	
		    return 1;
		}
		else
		{		
			HeyzapAds_Cache();
			return 0;
		}
		
	}
	
	static void playphone_DoAction(String action)
	{
		
	}
	
	static void playphone_Buy(String id)
	{
		
	}
	
	static void playphone_ShowIcon(String v_layout , String h_layout)
	{
		
	}
	
	static void playphone_HideIcon()
	{
		
	}
	
	void playphone_OnResume()
	{
		
	}
	
	void playphone_OnPause()
	{				
		
	}
	
	void playphone_OnCreate()
	{
		
	}
	
	/**
	 * The web view has JavaScript enabled and a transparent background, and uses a software layer
	 * on Honeycomb and later. The transparency and layer type are applied again in onPageFinished
	 * after each page loads.
	 */
	void WebView_Init()
	{
		myWebView = new WebView(this);

		WebSettings webSettings = myWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		myWebView.setScrollContainer(false);
		myWebView.setBackgroundColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {         
        	myWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
		
		myWebView.setWebViewClient(new WebViewClient() {
			@Override
		    public void onPageFinished(WebView view, String url) {					
				myWebView.setBackgroundColor(Color.TRANSPARENT);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {   
					myWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		        }
		    }
		});
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		myWebView.setLayoutParams(params);
		
	    // Bind javascript code to our class MyJavaScriptInterface                
	    MyJavaScriptInterface myJavaScriptInterface
	        = new MyJavaScriptInterface(this);

	    // expose it to the page's javascript as "Android"
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
	    	// Added only on API 17 and later. On older versions page script has no "Android"
	    	// object, so closeView is not reachable from the page.
	    	myWebView.addJavascriptInterface(myJavaScriptInterface, "Android");
	    }
	}
	
	/**
	 * Posted through m_Handler; this only adds the view and loads nothing, so WebView_Load
	 * supplies the page.
	 */
	static void WebView_Show()
	{
		s_Activity.SendMessge(MESSAGE_WEBVIEW_SHOW);
	}
	
	static void WebView_Hide()
	{
		s_Activity.SendMessge(MESSAGE_WEBVIEW_HIDE);
	}
	
	/**
	 * Loads on the UI thread, because a WebView must be used from the thread that created it. It
	 * does not add the view to the layout.
	 */
	static void WebView_Load(final String url)
	{
		s_Activity.runOnUiThread(new Runnable() {

		        public void run()
		        {
		        	s_Activity.myWebView.loadUrl(url);
		        }
		    });
	}
	
	/**
	 * On Honeycomb and later, opens CWebViewPage with the URL in the "url" extra. Older versions
	 * hand the URL to whatever handles ACTION_VIEW.
	 */
	static void WebView_ShowAsActivity(final String url)
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
		{
			s_Activity.runOnUiThread(new Runnable() {

		        public void run()
		        {
		        	final Intent i = new Intent(s_Activity, CWebViewPage.class);
		    	    i.putExtra("url", url);
		    	    s_Activity.startActivity(i);
		        }
		    });
			
	
		}
		else
		{
			s_Activity.runOnUiThread(new Runnable() {

		        public void run()
		        {
		        	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		        	s_Activity.startActivity(browserIntent);
		        }
		    });
		}
	}
	
	public static void FB_OpenPageInFacebookApp(String facebookID)
    {		
		Intent facebookAppIntent = null;

		try {
		    s_Activity.getPackageManager().getPackageInfo("com.facebook.katana", 0);
		    facebookAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + facebookID));
		} catch (Exception e) {
		   
			 facebookAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + facebookID));
		}

		if( facebookAppIntent != null ) {
			facebookAppIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		    s_Activity.startActivity(facebookAppIntent);
		}
    }
	
	
	void Parse_OnCreate()
	{
		
	}
	
	static void Parse_Subscribe(String channel)
	{		
		
	}
	
	static void Parse_Unsubscribe(String channel)
	{
		
	}
	
	/**
	 * Both strings must parse as ints, or NumberFormatException reaches the caller. For example,
	 * id "5" with sec "60" schedules request code 5 to fire 60 seconds from now.
	 */
	static void SendLocalNotif(String id, String title, String message, String sec)
	{
		s_Activity._SendLocalNotif(Integer.parseInt(id), title, message, Integer.parseInt(sec));
	}
	
	/**
	 * Builds a PendingIntent with the same component and request code as _SendLocalNotif. Extras
	 * are not part of PendingIntent matching, so this one matches the scheduled alarm and cancels
	 * it. The notification with the same id is then removed.
	 */
	static void CancelLocalNotif(String _id)
	{
		final int id = Integer.parseInt(_id);
		s_Activity.runOnUiThread(new Runnable() {

	        public void run()
	        {
	        	try
	        	{		        		
	        		Intent intent1 = new Intent(s_Activity, CLocalNotificationHandler.class); 
		            PendingIntent sender = PendingIntent.getBroadcast(s_Activity, id, intent1, 0); 
		            AlarmManager am = (AlarmManager) s_Activity.getSystemService(Activity.ALARM_SERVICE);
		            am.cancel(sender);		         
		            NotificationManager nMgr = (NotificationManager) s_Activity.getSystemService(s_Activity.NOTIFICATION_SERVICE);
		            nMgr.cancel(id);   		 
	        	}
	        	catch(Exception E){
	        		E.printStackTrace();
	        	}
	        }
	    });
	}
	
	/**
	 * Schedules a broadcast to CLocalNotificationHandler that carries id, title and message. The
	 * id doubles as the PendingIntent request code.
	 */
	void _SendLocalNotif(final int	id, final String title, final String message, final int seconds)
	{
		s_Activity.runOnUiThread(new Runnable() {
	        
	        public void run()
	        {
	        	try
	        	{	        		
	        		  Calendar calendar=Calendar.getInstance();
	        		  calendar.setTimeInMillis(System.currentTimeMillis());
	        		  AlarmManager am = (AlarmManager) s_Activity.getSystemService(s_Activity.ALARM_SERVICE);
	  	            
	  	              Intent intent = new Intent(s_Activity, CLocalNotificationHandler.class);	  	            		

	  	              intent.putExtra("id", id);
	  	              intent.putExtra("title", title);
	  	              intent.putExtra("message", message);
	  	              
	  	              // FLAG_UPDATE_CURRENT with the same id replaces the extras, and the set
	  	              // below replaces that id's earlier alarm, so rescheduling an id never leaves
	  	              // two alarms.
	  	              PendingIntent pIntent = PendingIntent.getBroadcast(s_Activity, id, intent,
	  	                PendingIntent.FLAG_UPDATE_CURRENT);
	  	              	  	              	  
	  	              // The 1000L makes the multiplication long. For example, 3,000,000 seconds is
	  	              // 3,000,000,000 ms, which is beyond the int limit of 2,147,483,647 and would
	  	              // wrap as int.
	  	              am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + seconds*1000L, pIntent);
	  	                    		 
	        	}
	        	catch(Exception E){
	        		E.printStackTrace();
	        	}
	        }
	    });
		
	}
	
	
	private String Paypal_GetClientID()
	{
		return "0";
	}
	
	void Paypal_OnCreate()
	{	

	}
	
	void Paypal_OnDestroy()
	{
		
	}
	
	void _Paypal_Buy(String price, String currency, String productname, String userID)
	{
		
	}
	
	void Paypal_OnActivityResult(int requestCode, int resultCode, Intent data) 
	{			
		
	}
	
	public static void Paypal_Buy(String productname, String price, String currency, String userID)
	{
	}
	
	RelativeLayout mVideoLayout;
	VideoView mVideoView;
	MediaController mMediaController;
	
	/**
	 * Builds a black full-screen container with a centred VideoView and an anchored
	 * MediaController. It is added to m_MyLayout only by Video_Show. It reads s_Activity, so
	 * PluginInit must have set it first.
	 */
	void Video_Init()
	{		
		mVideoLayout = new RelativeLayout(s_Activity);
		mVideoLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT) );
		mVideoLayout.setBackgroundColor(Color.BLACK);
			
		mVideoView = new VideoView(s_Activity);
				
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		mVideoView.setVisibility(View.VISIBLE);
		mVideoView.setLayoutParams(params);
		mVideoLayout.addView(mVideoView);
		
		
		mMediaController = new MediaController(s_Activity);
		mMediaController.setAnchorView(mVideoView);
		mMediaController.setMediaPlayer(mVideoView);
		mVideoView.setMediaController(mMediaController);
		
		// Finishing playback removes the video and tells Lua through Video_Hide.
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer vmp)
			{
				s_Activity.Video_Hide();
			}
		});
		
		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {					
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra)
			{
				s_Activity.Video_Hide();	
				// The error also goes through Video_Hide; returning false reports the error as not
				// handled to the media player.
				return false;
			}
		});
		
		
		
	}
	
	/**
	 * Caches the asset to external storage on the UI thread and then plays it. When no file
	 * results, Lua immediately gets bridge_OnEndVideo, so the game never waits for a video that
	 * cannot start.
	 */
	static void Video_Show(final String filename)
	{
		s_Activity.runOnUiThread(new Runnable() {

	        public void run()
	        {
	        	File file = s_Activity.CacheFileFromAssetToSDCard(filename);
	        	if (file != null && file.exists())
	        	{
					Uri uri = Uri.fromFile(file);									
					// Adding the container a second time throws, so each Show must be followed by
					// a Hide before the next one.
					s_Activity.m_MyLayout.addView(s_Activity.mVideoLayout);
					// Puts the video surface above the GL surface, which would otherwise be able
					// to cover it.
					s_Activity.mVideoView.setZOrderOnTop(true);
					s_Activity.mVideoView.setVideoURI(uri);							
					s_Activity.mVideoView.requestFocus();
					s_Activity.mMediaController.show();
					s_Activity.mVideoView.start();
	        	}
	        	else
	        	{
	        		MyActivity.DispatchLua("gGameInstance", "bridge_OnEndVideo");
	        		
	        		
	        	}
	        	
			}
		});		
	}
	
	/**
	 * Always sends bridge_OnEndVideo, whether playback finished, failed or was stopped by the
	 * game.
	 */
	static void Video_Hide()
	{
		s_Activity.runOnUiThread(new Runnable() {

	        public void run()
	        {
	        	s_Activity.m_MyLayout.removeView(s_Activity.mVideoLayout);
	        	s_Activity.mVideoView.stopPlayback();
	        	s_Activity.mMediaController.hide();
	        	MyActivity.DispatchLua("gGameInstance", "bridge_OnEndVideo");
	        }
		}); 
	}

	private GLSurfaceView mGLView;

	/**
	 * The game runs only when the activity is resumed and its window has focus. mPlaying keeps
	 * onPause and onResume from pausing or resuming the GL view twice.
	 */
	private boolean mHasFocus = false;
	private boolean mPlaying = false;

	/**
	 * Reused by every touch event. Only the first getPointerCount entries are filled, later
	 * entries keep old values, and the count passed along tells the receiver how many are valid.
	 */
	int[] id = new int[256];
	int[] x = new int[256];
	int[] y = new int[256];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mGLView = new GiderosGLSurfaceView(this);

		mGLView.setOnTouchListener(this);

		WeakActivityHolder.set(this);
		GiderosApplication.onCreate(externalClasses);
		PluginInit();				
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);		
		Chartboost_OnCreate();
		InMobi_init();	
		
		InmobiAds_OnCreate();
		HeyzapAds_OnCreate();
		
		GPGS_onCreate();
		
		GPGS_setup();
		
		// Makes sure the app's external data folder exists; failure to create it is ignored.
		String path = Environment.getExternalStorageDirectory().toString()+"//Android//data//"+"com.lanrevik.octopusgoup";
			
		File directory = new File(path);
		
		
		if (!directory.exists() && !directory.mkdirs())
		{													
			
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		GiderosApplication.getInstance().onStart();
		Chartboost_OnStart();
		GPGS_onStart();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		GiderosApplication.getInstance().onRestart();
	}

	@Override
	public void onStop() {
		// The Gideros application stops before the platform and the ad and Play Games helpers are
		// stopped.
		GiderosApplication.getInstance().onStop();
		super.onStop(); 
		Chartboost_OnStop();
		GPGS_onStop();
	}
	
    public static void InitCrittercism() {
    	
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		PluginDestroy();
		GiderosApplication.onDestroy();
		Chartboost_OnDestroy();
		InMobiAds_OnDestroy();
		
		GPGS_onDestroy();
	}

	@Override
	protected void onPause() {
		// Pauses only if the game was running, which keeps the GL view and the Gideros pause calls
		// balanced.
		if (mPlaying) {
			GiderosApplication.getInstance().onPause();
			mGLView.onPause();								
			mPlaying = false;
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Starts the game only if the window already has focus. Otherwise onWindowFocusChanged
		// starts it, so the game starts on whichever of the two events comes last.
		if (mHasFocus && !mPlaying) {
			mGLView.onResume();
			GiderosApplication.getInstance().onResume();
			mPlaying = true;

		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();

		GiderosApplication app = GiderosApplication.getInstance();

		if (app != null)
			app.onLowMemory();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		GiderosApplication.getInstance().onActivityResult(requestCode,
				resultCode, data);
		
		GPGS_onActivityResult(requestCode, resultCode, data) ;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Losing focus only clears the flag. Pausing happens in onPause alone.
		mHasFocus = hasFocus;

		if (mHasFocus && !mPlaying) {
			mGLView.onResume();
			GiderosApplication.getInstance().onResume();
				mPlaying = true;
			
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Forwards multi-touch events to the Gideros application and returns true so the view keeps
	 * receiving the gesture. It returns false only when no Gideros application exists.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		GiderosApplication app = GiderosApplication.getInstance();

		if (app == null)
			return false;

		int n = event.getPointerCount();

		for (int i = 0; i < n; ++i) {
			id[i] = event.getPointerId(i);
			x[i] = (int) event.getX(i);
			y[i] = (int) event.getY(i);
		}

		int action = event.getActionMasked();

		boolean pointerAction = action == MotionEvent.ACTION_POINTER_DOWN
				|| action == MotionEvent.ACTION_POINTER_UP;
		// For pointer down and up, index names the pointer that changed. For example, a second
		// finger landing gives POINTER_DOWN with index 1, and onTouchesBegin receives n = 2 and
		// index 1. Other actions pass index 0.
		int index = pointerAction ? event.getActionIndex() : 0;

		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			app.onTouchesBegin(n, id, x, y, index);
			break;
		case MotionEvent.ACTION_CANCEL:
			app.onTouchesCancel(n, id, x, y);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			app.onTouchesEnd(n, id, x, y, index);
			break;
		case MotionEvent.ACTION_MOVE:
			app.onTouchesMove(n, id, x, y);
			break;
		}

		return true;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the web view is shown, Back only closes it and never reaches the game.
		if (keyCode == KeyEvent.KEYCODE_BACK && isShowingWebView)
		{
			MyActivity.WebView_Hide();
			return true;
		}
		else
		{	
			GiderosApplication app = GiderosApplication.getInstance();
			if (app != null && app.onKeyDown(keyCode, event)) {
			return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		GiderosApplication app = GiderosApplication.getInstance();

		if (app != null && app.onKeyUp(keyCode, event))
			return true;

		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onBackPressed() {	
		// Chartboost gets the first chance to handle Back, for example to close an interstitial.
		// The default handling runs only when it declines.
		if( false == Chartboost_OnBack()){
			super.onBackPressed();
		}
		
	    
	}
	
	String mPaypalAPI_ClientID = "";
    
	//Admob
	static void Admob_Destroy()
	{
		
	}

	public static void Admob_Init(int x, int y, int type, String id)
	{
		
	}
	
	public static void Admob_SetPosition(int x , int y) 
	{
		
	}

	public static void Admob_SetVisible(int val)
	{
		
	}
	
	
	/**
	 * True only for ConnectionResult.SUCCESS; states such as "update required" count as
	 * unavailable.
	 */
	public static boolean isAvailable() {
		int result = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(s_Activity);
		return result == ConnectionResult.SUCCESS;
	}
	

	public static int GPGS_CheckSignIn() {
		// Returns 1 when signed in and 0 otherwise.
		return mGameHelper.isSignedIn() ? 1 : 0;
	}
	

	public static void GPGS_onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		if (mGameHelper != null)
			mGameHelper.onActivityResult(requestCode, responseCode, intent);
	}
	

	public static void GPGS_ConnectOnStart(int connectOnStart) {
		// Only a value of exactly 1 enables connecting on start; any other value disables it.
		mGameHelper.setConnectOnStart(connectOnStart == 1);
	}
	

	/**
	 * Starts the sign-in flow on the UI thread.
	 */
	public static void GPGS_login() {
		
		s_Activity.runOnUiThread(new Runnable() {
			public void run() {
				mGameHelper.beginUserInitiatedSignIn();
			}
		});
	}
	


	public static void GPGS_logout() {
		s_Activity.runOnUiThread(new Runnable() {
	         public void run() {	        	 
	        	 mGameHelper.signOut();	        	
	         }
	     });
	     
	     // Sent right away, not after signOut completes. Called from another thread, Lua may hear
	     // it before the sign-out runnable has run.
	     DispatchLua("gGameInstance", "signOutGPGS");
	}
	

	public static void GPGS_onCreate() {
		mGameHelper = new GameHelper(s_Activity);
	}
	

	public static void GPGS_onStart() {
		if (mGameHelper != null)
			s_Activity.runOnUiThread(new Runnable() {
		         public void run() {
		        	 mGameHelper.onStart(s_Activity);		        	
		         }
		     });
			
	}
	

	public static void GPGS_onStop() {
		if (mGameHelper != null)
			mGameHelper.onStop();
	}
	

	public static void GPGS_onDestroy() {
	}
	

	/**
	 * Does nothing when not signed in. With immediate == 1, the result is awaited and Lua gets
	 * achievementGPGSUpdated when the status is OK or already unlocked. Any other value unlocks
	 * without reporting back to Lua.
	 */
	public static void GPGS_unlockAchievement(final String id, final int immediate) {
		if (mGameHelper != null && mGameHelper.isSignedIn()) {
			if (immediate == 1) {
				
				PendingResult<UpdateAchievementResult> result = Games.Achievements.unlockImmediate(
						mGameHelper.getApiClient(), id);
				ResultCallback<UpdateAchievementResult> resultCallback = new ResultCallback<UpdateAchievementResult>() {
					@Override
					public void onResult(UpdateAchievementResult result) {
						if (result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK ||
								result.getStatus().getStatusCode()  == GamesStatusCodes.STATUS_ACHIEVEMENT_UNLOCKED)
							onAchievementUpdated(result.getAchievementId());
					}
				};
				result.setResultCallback(resultCallback);
			}
			else
				Games.Achievements.unlock(mGameHelper.getApiClient(), id);
		}
	}
	

	/**
	 * Same rules as GPGS_unlockAchievement: nothing happens unless signed in, and only immediate
	 * == 1 reports the update to Lua.
	 */
	public static void GPGS_increaseAchievement(final String id, final int numSteps, final int immediate) 
	{
		if (mGameHelper != null && mGameHelper.isSignedIn()) 
		{
			if (immediate == 1) 
			{
				
				PendingResult<UpdateAchievementResult> result = Games.Achievements.incrementImmediate(mGameHelper.getApiClient(), id, numSteps);
				ResultCallback<UpdateAchievementResult> resultCallback = new ResultCallback<UpdateAchievementResult>() 
				{
					@Override
					public void onResult(UpdateAchievementResult result) {
						if ((result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) || (result.getStatus().getStatusCode()  == GamesStatusCodes.STATUS_ACHIEVEMENT_UNLOCKED))
							onAchievementUpdated(result.getAchievementId());
					}
				};
				result.setResultCallback(resultCallback);
			} 
			else
			{				
				Games.Achievements.increment(mGameHelper.getApiClient(), id, numSteps);
			}
		}
	}
	

	/**
	 * Opens the Play Games settings screen on the UI thread, only while signed in.
	 */
	public static void settings() {
		s_Activity.runOnUiThread(new Runnable() {
			public void run() 
			{				
				if (mGameHelper.isSignedIn()) 
					s_Activity.startActivity(Games.getSettingsIntent(mGameHelper.getApiClient()));		
			}
		});
	}
	

	/**
	 * Runs on the UI thread after GPGS_onCreate has created mGameHelper.
	 */
	public static void GPGS_setup() {
		
		s_Activity.runOnUiThread(new Runnable() {
			public void run() {
				mGameHelper.setup();
			}
		});
		
		
	}
	

	/**
	 * Opens the achievements screen with request code 1 only while signed in. Its result comes
	 * back through onActivityResult, which forwards it to GameHelper.
	 */
	public static void GPGS_showAchievement() {
		
		s_Activity.runOnUiThread(new Runnable() {
			public void run() {		
				if (mGameHelper.isSignedIn()) 
					s_Activity.startActivityForResult(Games.Achievements.getAchievementsIntent(mGameHelper.getApiClient()), 1);
			}
		});
		
	}
	

	/**
	 * Same as GPGS_showAchievement, but for the given leaderboard.
	 */
	public static void GPGS_showLeaderboard(final String leaderboardID) {
		
		s_Activity.runOnUiThread(new Runnable() {
			public void run() {
				if (mGameHelper.isSignedIn())
					s_Activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGameHelper.getApiClient(), leaderboardID), 1);
			}
		});
		
	}
	

	/**
	 * Submits the score only while signed in. No event reaches Lua in either mode, so the game
	 * learns nothing about the outcome.
	 */
	public static void GPGS_reportScore(final String leaderboardID, final int score, final int immediate) {
		if (mGameHelper != null && mGameHelper.isSignedIn()) {
			if (immediate == 1) 
			{

				PendingResult<SubmitScoreResult> result = Games.Leaderboards.submitScoreImmediate(mGameHelper.getApiClient(), leaderboardID, score);
				ResultCallback<SubmitScoreResult> resultCallback = new ResultCallback<SubmitScoreResult>() {
					@Override
					public void onResult(SubmitScoreResult result) {
						if (result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
						}
					}
				};
				result.setResultCallback(resultCallback);
			} 
			else
			{				
				Games.Leaderboards.submitScore(mGameHelper.getApiClient(), leaderboardID, score);
			}
		}
	}
	
	/**
	 * Sends Lua the key/value pair {"achievementID", id} in the event's parameter array.
	 */
	public static void onAchievementUpdated(String achievementID)
	{
		MyActivity.DispatchLua("gGameInstance", "achievementGPGSUpdated", new String[]{"achievementID", achievementID});	
	}

}
