/*
 * Runs an arrival alarm on a Google map. The user picks a destination by tapping the map, by a
 * geocode search or from a favourite, presses start, and the activity tracks the device position
 * until the remaining distance falls inside the configured range. It then raises vibration, sound,
 * flash, a dialog and a status notification. Location fixes reach onLocationChanged and the
 * provider setup methods, which keep myLocation current; a Handler runnable ticks about once per
 * second while isStart is true and drives onDrawTime, which derives elapsed time and distance and
 * fires every timed check. Settings are loaded into static fields on create and on every resume.
 * doStopProcess is the shared reset used by stop, alarm dismissal, auto finish and back-press
 * exit.
 */
package com.jalnono.arrivalarm;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.ActionBarActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.GoogleMap.OnMapClickListener;
import com.google.android.gms.maps.GoogleMap.OnMapLongClickListener;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.GoogleMap.OnMyLocationButtonClickListener;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Registers itself as the LocationListener for both the GPS and the network provider, so every fix
 * from either source lands in onLocationChanged on this instance.
 */
public class MainActivity extends ActionBarActivity implements LocationListener {
	
	/**
	 * Application context captured in onCreate; used for every preference read and write and for
	 * cache clearing.
	 */
	private Context context;
	ActivityManager activityManager;

	private LocationManager  locationManager;
	LocationUtil locationUtil;
	protected GoogleMap mMap;
	double defaultLat = 37.5665,  defaultLon = 126.9780;
	private double dFavorLat = 37.5665,  dFavorLon = 126.9780;
	/**
	 * Holds the chosen destination. setMarker clears it before adding, so it never has more than
	 * one point and index 0 is always the target.
	 */
	ArrayList<LatLng> markerPoints = new ArrayList<LatLng>();
	/**
	 * Destination coordinates copied from markerPoints. onDrawTime measures the remaining distance
	 * to them and CheckDialog passes them to the favourites screen; both stay 0 until a
	 * destination is placed.
	 */
	double markerLat = 0,  markerLon = 0;
	Button   btnStart, btnStop, btnTerminate;
	TextView tvTime = null, tvDist = null, tvDesc = null;
	/**
	 * isStart is true from a successful start press until doStopProcess; while it is true, menus,
	 * map resets, favourite adds and new map taps are refused. isAlert stops onDrawTime from
	 * raising the arrival alarm again on every tick once it has fired.
	 */
	boolean  isStart=false, isAlert=false, isNetwork=false, isTing=false;
	/**
	 * Failure counters: isNetworkCnt counts consecutive checks with no connection, goMyLocCnt
	 * counts goMyLoc attempts, and providerCnt counts failed provider setups and null fixes. Each
	 * counter only gates how often a toast appears.
	 */
	int      isNetworkCnt=0, goMyLocCnt=0, providerCnt=0;
	boolean  isHomeKey=false, gpsFlag=false;
	/**
	 * currLat/currLon follow the latest fix. lastLat/lastLon are the position saved at the
	 * previous exit and centre the map before any fix exists.
	 */
	double   currLat=0, currLon=0, lastLat=0, lastLon=0;
	/**
	 * startTime is the wall-clock millisecond of the start press; totTime is whole seconds since
	 * then, recomputed on every tick.
	 */
	long     currTime=0, startTime=0, stopTime=0, beforeTime=0, totTime=0;
	long     alertCurrTime=0, alertStartTime=0, alertTotTime=0;
	/**
	 * distance is the remaining distance to the destination in kilometres as returned by
	 * LocationUtil. lastDistance is the sample from the previous ten-minute mark, with 0 meaning
	 * no sample yet.
	 */
	double   distance=0, lastDistance=0;
	ArrayList<Location> arrPoints = new ArrayList<Location>();
	MarkerOptions startOptions = null;
	MarkerOptions stopOptions = null;
	/**
	 * A non-null targetOptions means a destination is set; the start button refuses to run without
	 * one.
	 */
	MarkerOptions targetOptions = null;
	// 시작과 종료 MARKER 좌표
	private Handler handler = new Handler();
	String backMsg="";
	String notFoundAddr = "";
	// NOTIFICATION 
	NotificationManager notificationManager;
	NotificationCompat.Builder notiBuilder;
	
	// 설정정보 
	private static int    distanceInterval, distanceInterval_val;
	/**
	 * These settings are static, so they are shared by every instance of this activity in the
	 * process and survive recreation until the next loadPreferences. The plain int fields are
	 * indices into PreferUtil lookup arrays; the _val fields hold the values looked up from them.
	 */
	private static int    distanceRange;
	private static double distanceRange_val;
	private static int    smsInterval, smsInterval_val;
	private static int    autoFinsh, autoFinsh_val;
	private static String viewRate, showTrack, vibrate, sound, flash, smsYn, phoneNo;
	/**
	 * Favourite fields keep their last values between intents, because onNewIntent only overwrites
	 * a field when the matching extra is present. An empty address or "0" coordinates mean no
	 * favourite is pending; onNewIntent and onResume both test for that.
	 */
	private static String targetAddr = "", setFavorAddr = "", setFavorLat = "0", setFavorLon = "0";
	// WIFI, NETWORK
	Location location = null;
	boolean  isWifiConn = false;
	boolean  isMobileConn = false;
	
	/**
	 * Track-drawing state for onLocationChanged: prevPoint is the fix that starts the next
	 * possible segment, and currPoint is the fix being handled.
	 */
	LatLng   pPrevPoint = new LatLng(0, 0), prevPoint = new LatLng(0, 0), currPoint = new LatLng(0, 0);
	/**
	 * isFlag is the segment state: 0 means the trip just started, 1 means ready to draw, 2 means a
	 * segment was just drawn. difCnt counts fixes that landed 30 m or more from the previous fix.
	 */
	int      isFlag = 0, difCnt = 0;
	
	private AdView adView;
	/**
	 * Time of the back press that last showed the exit toast; a second press within 2000 ms of it
	 * ends the app.
	 */
	private long backKeyPressedTime = 0;
	String  strLanguage = "ko";
	/**
	 * The device's own number, reformatted in onCreate and put in front of the SMS position text.
	 * It stays null when the telephony service reports no number.
	 */
	String  PhoneNumber = "";
	
	/**
	 * Shared by the search click and both AsyncTasks. While it is showing, a search counts as in
	 * progress and further search clicks are ignored.
	 */
	private ProgressDialog progressDialog;
	
	/**
	 * WakeLock 
	 */
	private PowerManager.WakeLock mWakeLock;
	private PowerManager powerManager;
	
	//현재 위치 
	private Location myLocation;
	
	/**
	 * 초기 기본 설정 
	 *
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		// Any failure in view, map or locale setup returns early, so in that case the wake lock
		// below is never created and mWakeLock stays null.
		try{
			context = this.getApplicationContext();
			
			setContentView(R.layout.activity_main);	
			// 첫 론칭 시 사전 설정 필요하다는 메시지 표시  
			Toast.makeText(this, getString(R.string.needData), Toast.LENGTH_SHORT).show();
			// 매인 화면 표시 
			onActivityStart();
			// 광고배너 표시 
			displayAdView();
			
			// Keeps the display on while this window is visible, so the map and the per-second
			// status text stay on screen during a trip.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			
			// 시스템 언어 체크 
			Locale systemLocale = getResources().getConfiguration().locale;
			strLanguage = systemLocale.getLanguage();
			
			TelephonyManager tMgr =(TelephonyManager)getSystemService(TELEPHONY_SERVICE);
			PhoneNumber = tMgr.getLine1Number();
			if (PhoneNumber != null && PhoneNumber.length() >= 3) {
				// For a Korean locale, the first three characters are dropped and a 0 is put in
				// front. For example, "+821012345678" becomes "1012345678" and then "01012345678".
				// Numbers of any other shape are cut the same way; shorter ones are left as they are.
				if ("ko".equals(strLanguage)) {
					PhoneNumber = PhoneNumber.substring(3, PhoneNumber.length());
					PhoneNumber = "0" + PhoneNumber;
				}
			}
		} catch (Exception e){
			e.printStackTrace();
			return;
		} 
		
		/** 
		 * WakeLock 설정
		 */
        try{
        	powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
    		// Combines a bright screen lock with wakeup on acquire, so acquiring it in onAlert
    		// turns the screen on. Creation failures are swallowed and leave mWakeLock null.
    		mWakeLock = powerManager.newWakeLock( PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "WakeLock");
    		
        }  catch (Exception e){}
		
	}
	/**
	 * 하단 광고 배너 표시 
	 */
	private void displayAdView() {
		try {
			// Look up the AdView as a resource and load a request.
			adView = (AdView) this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	/**
	 * POP UP 광고 화면 표시 
	 */
	private void displayPopAdView() {
		
        // Opened with NEW_TASK from the alarm dialogs, either just before the process exits or
        // after the alarm is dismissed.
        Intent intentPop = new Intent(this, PopupAd.class); 
        intentPop.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
        this.startActivity(intentPop); 
	}
	 
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}
	/**
	 * 설정화면 , 즐겨찾기 , 좌표검색 
	 *
	 * @param item
	 * @return
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean bFlag = false;
		
		// All menu actions are blocked while a trip runs, so settings and the destination cannot
		// change mid-trip; in that case the method returns false.
		if (isStart) {
			Toast.makeText(this, getString(R.string.donotClick), Toast.LENGTH_SHORT).show();
		} else {
			// Handle item selection
			int id = item.getItemId();
			if (id == R.id.action_settings) {
				startAct();
				bFlag = true;
			} else if (id == R.id.action_favor) {
				goFavor();
				bFlag = true;
			} else if (id == R.id.action_search) {
				// Search needs a provider with a known fix. setLocationInitialize also registers
				// for location updates as a side effect, so the check itself can start locating.
				if (!setLocationInitialize()) {
					Toast.makeText(this, getString(R.string.goGpsSet), Toast.LENGTH_SHORT).show();
				} else {
					onAddrSearch();
				}
				bFlag = true;
			} else {
				bFlag = super.onOptionsItemSelected(item);
			}
		}
		return bFlag;
	}
	/**
	 * 설정화면 
	 */
	public void startAct() {
		// Settings open in a separate activity; any changes reach this screen through
		// loadPreferences on the next onResume.
		Intent intent = new Intent(getApplicationContext(), SettingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	/**
	 * 즐겨찾기 
	 */
	public void goFavor() {
		// Opened without extras here. When a favourite is sent back to this activity, onNewIntent
		// reads favorAddr, favorLat and favorLon from that intent.
		Intent intent = new Intent(getApplicationContext(), FavorActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	/**
	 * 초기 셋팅 및 선언 
	 */
	public void onActivityStart() {
		//Google Services 미 설치 처리 
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
		// Without Play services, only the error dialog is shown. The views, buttons, map listeners
		// and locationUtil are then never set up and stay null.
		if (status != ConnectionResult.SUCCESS) {
			int requestCode = 10;
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this,
					requestCode);
			dialog.show();
		} else {
			//사전 설정 값 가져오기 
			loadPreferences();
			//화면  각 text view 선언
			tvTime = (TextView) findViewById(R.id.tv_time);
			tvDist = (TextView) findViewById(R.id.tv_dist);
			tvDesc = (TextView) findViewById(R.id.tv_desc);
			// tvDesc has to be bound before the calls below, because setLocationInitialize and
			// doStopProcess write status text into it. mMap has to be set up before the listeners
			// are attached and before goMyLocation's first camera move runs.
			tvDesc.setText(getString(R.string.tvDesc00));
			//시작 버튼 초기화 
			btnStart = (Button) findViewById(R.id.btn_draw);
			btnStart.setVisibility(View.VISIBLE);
			btnStart.setOnClickListener(onDrawStart);
			//종료 버튼 초기화 
			btnStop = (Button) findViewById(R.id.btn_stop);
			btnStop.setVisibility(View.VISIBLE);
			btnStop.setOnClickListener(onDrawStop);
			
			//네트웍 상태 체크 
			setLocationByNetwork();
			//위치확인 라이브러리 초기화 
			setLocationInitialize();
			//MAP 초기값 셋팅 
			setUpMapIfNeeded();
			//LOCATION UTIL CLASS
			locationUtil = new LocationUtil(this);
			
			// 현재 위치 또는 이전 저장된 GPS 좌표로 이동 
			goMyLocation();
						
			// 좌표 클릭시 이벤트 
			mMap.setOnMapClickListener(onMapClick);
			// 좌표 롱클릭시 이벤트 
			mMap.setOnMapLongClickListener(onMapLongClick);
			// MAKER 클릭시 이벤트 
			mMap.setOnMarkerClickListener(onMarkerClick);
			// MAKER 정보창 클릭시 이벤트 새로운 즐겨 찾기 설정 
			mMap.setOnInfoWindowClickListener(onInfoWindowClick);
			// 내위치 버튼 클릭시 이벤트 
			mMap.setOnMyLocationButtonClickListener(onMyLocationButtonClickListener);
			// 도로 상황 보여줌 
			mMap.setTrafficEnabled(true);
			// 상단 나의  위치 보여줌 
			mMap.setMyLocationEnabled(true);
			// 건물  3차원 화
			mMap.setBuildingsEnabled(true);
			// 실내 지도 보여줌 
			mMap.setIndoorEnabled(true);
			// GPS 위치 확인 되었는지 여부 
			mMap.getMyLocation();
			// ZOOM 버튼 보이게 
			mMap.getUiSettings().setZoomControlsEnabled(true);
			
			// Posts the ongoing running notice under the fixed id that almost every error path
			// cancels; onAlert later replaces it with the arrival variant.
			sendNotification("0");
			notFoundAddr = getString(R.string.notFoundAddr);
		}

	}
	/**
	 * 설정 주요 정보 SETTING 값 선록 ![메뉴 > 설정]
	 */
	private void loadPreferences() {
		// Keys that were never saved default to "0", so a fresh install uses index 0 of every
		// lookup array and every on/off flag is off. A non-numeric stored value or an index past
		// an array's end throws. That skips the remaining reads and keeps whatever the earlier
		// lines already set.
		try {
			//거리 표시 간격 설정 Index 
			distanceInterval = Integer.parseInt(ComUtil.nvl(PreferUtil.loadPref(this.context, PreferUtil.distanceInterval), "0"));
			//근접 알림 거리 설정 Index 
			distanceRange = Integer.parseInt(ComUtil.nvl(PreferUtil.loadPref(this.context, PreferUtil.distanceRange), "0"));
			//5초 간격 화면 이동 설정  0 : 아니오   1 : 예 
			viewRate = ComUtil.nvl(PreferUtil.loadPref(this.context, PreferUtil.viewRate), "0");
			//이동경로 표시   0 : 아니오   1 : 예
			showTrack = ComUtil.nvl(PreferUtil.loadPref(this.context, PreferUtil.showTrack), "0");
			// 진동 사용  0 : 아니오   1 : 예 
			vibrate = ComUtil.nvl(PreferUtil.loadPref(this.context, PreferUtil.vibrate), "0");
			// 사운드 사용  0 : 아니오   1 : 예 
			sound = ComUtil.nvl(PreferUtil.loadPref(this.context, PreferUtil.sound), "0");
			//FLASH 사용  0 : 아니오   1 : 예 
			flash = ComUtil.nvl(PreferUtil.loadPref(this.context, PreferUtil.flash), "0");
			//SMS 사용  0 : 아니오   1 : 예 
			smsYn = ComUtil.nvl(PreferUtil.loadPref(this.context, PreferUtil.smsYn), "0");
			//SMS 발송 간격 Index 
			smsInterval = Integer.parseInt(ComUtil.nvl(PreferUtil.loadPref(this.context, PreferUtil.smsInterval), "0"));
			//SMS 발송할 전화번호
			phoneNo = ComUtil.nvl(PreferUtil.loadPref(this.context, PreferUtil.phoneNo), "0");
			//자동종료 사용 Index 
			autoFinsh = Integer.parseInt(ComUtil.nvl(PreferUtil.loadPref(this.context, PreferUtil.autoFinsh), "0"));
			//거리인터벌 설정값 
			distanceInterval_val = PreferUtil.distanceInterval_seq[distanceInterval];
	    	//근접 알림 거리  설정값
	    	distanceRange_val = PreferUtil.distanceRange_seq[distanceRange];
	    	//SMS 알림 간격 설정값
	    	smsInterval_val = PreferUtil.smsInterval_seq[smsInterval];
        	//자동 종료 설정값
        	autoFinsh_val = PreferUtil.autoFinsh_seq[autoFinsh];
			//이전 도착 지점 설정값
			lastLat = Double.parseDouble(ComUtil.nvl(PreferUtil.loadPref(this.context, PreferUtil.lastLat), "0"));
			lastLon = Double.parseDouble(ComUtil.nvl(PreferUtil.loadPref(this.context, PreferUtil.lastLon), "0"));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "loadPreferences Error! >>>"+e.toString(), Toast.LENGTH_SHORT).show();
			// On failure the running notification is cancelled, as in most catch blocks of this
			// class.
			if (notificationManager != null) {
				notificationManager.cancel(2015012608);
			}
		}
	}
	/**
	 * GPS 주요 위치 정보 확인 
	 * @return
	 */
	public boolean setLocationInitialize() {
		
		boolean bFlag = false;
		
		// Returns true only when a provider is enabled and already has a last known fix; an
		// enabled provider with no cached fix still counts as a failure.
		locationManager= (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		// GPS 사용 여부 체크 
		boolean isNetFlag = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		boolean isGpsFlag = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		
		// With both providers off, nothing is registered. The toast shows only on the 5th and 15th
		// consecutive failed call, while the status line keeps asking for location to be turned
		// on.
		if (!isGpsFlag && !isNetFlag) {
			providerCnt++;
			//5회, 15회째에 서비스 이용 설정 요청 MSG 표시 
			if (providerCnt == 5 || providerCnt == 15) {
				Toast.makeText(this, getString(R.string.goGpsSet), Toast.LENGTH_SHORT).show();
			}
			//GPS 사용 설정 요청 MSG 표시  
			tvDesc.setText(getString(R.string.tvDesc00));
		} else if (setGPS_PROVIDER()) {						// GPS_PROVIDER 우선 
			// GPS is preferred. The network provider is tried only when GPS has no last known fix,
			// and any success resets the failure counter.
			providerCnt = 0;
			if (!isStart) {
				tvDesc.setText(getString(R.string.tvDesc01));
			}
			bFlag = true;
		} else if (setNETWORK_PROVIDER()) {					// GPS_PROVIDER 이용 불가 시 NETWORK_PROVIDER 이용 
			Toast.makeText(this, getString(R.string.noGpsgoNet), Toast.LENGTH_SHORT).show();
			providerCnt = 0;
			if (!isStart) {
				tvDesc.setText(getString(R.string.tvDesc01));
			}
			bFlag = true;
		} else {													
			// Providers are on but neither has a fix yet. The stored start/stop options and the
			// destination point list are dropped, and the counter keeps rising until a later call
			// succeeds.
			providerCnt++;
			delMarker();  
			markerPoints.clear();
			//5회, 15회째에 서비스 이용 설정 요청 MSG 표시 
			if (providerCnt == 5 || providerCnt == 15) {
				Toast.makeText(this, getString(R.string.goGpsSet), Toast.LENGTH_SHORT).show();
			}
			if (!isStart) {
				tvDesc.setText(getString(R.string.tvDesc01));
			}
		}
		return bFlag;
	}
	/**
	 * GPS 정보 사용  
	 * @return
	 */
	public boolean setGPS_PROVIDER() {
		// Registers this activity for GPS updates at most every 1000 ms or 5 m, then loads the
		// provider's cached fix into myLocation. Any exception makes it return false. It assigns
		// myLocation even when the cached fix is null, so callers that try GPS first and then the
		// network provider keep the result of whichever call ran last.
		boolean bFlag = false;
		try {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
					 1000, 5, this);
	
			if (locationManager != null) {
				myLocation = locationManager
						.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				bFlag = (myLocation != null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (notificationManager != null) {
				notificationManager.cancel(2015012608);
			}
		}
		return bFlag;
	}
	/**
	 * NETWORK 정보 사용
	 * @return
	 */
	public boolean setNETWORK_PROVIDER() {
		// Same as setGPS_PROVIDER but for the network provider. Both registrations can be active
		// at once, and fixes from both go to onLocationChanged.
		boolean bFlag = false;
		try {
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
					 1000, 5, this);
	
			if (locationManager != null) {
				myLocation = locationManager
						.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				bFlag = (myLocation != null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (notificationManager != null) {
				notificationManager.cancel(2015012608);
			}
		}
		return bFlag;
	}
	/**
	 * 네트웍 사용 여부 체크 
	 * @return
	 */
	public boolean setLocationByNetwork() {
		// Returns true when Wi-Fi or mobile data is connected, and caches both flags for
		// isMyLocation. With no connection, the toast shows on the 1st consecutive failure and
		// then on every 5th (counts 1, 5, 10, 15 …); a connection resets the count.
		boolean bFlag = false;
		
		try {
			// WIFI, 모바일 네트웍 사용여부
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	
			isWifiConn = networkInfo.isConnected();
			isMobileConn = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();
			
			if (!isWifiConn && !isMobileConn) {
				isNetworkCnt++;
				if (isNetworkCnt == 1 || isNetworkCnt % 5 == 0) {
					Toast.makeText(this, getString(R.string.NetworkDisable), Toast.LENGTH_SHORT).show();
				}
			} else {
				isNetworkCnt = 0;
				bFlag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "setLocationByNetwork Error! >>>"+e.toString(), Toast.LENGTH_SHORT).show();
			if (notificationManager != null) {
				notificationManager.cancel(2015012608);
			}
		}
		return bFlag;
	}
	/**
	 * 위치 설정 화면 이동 Dialog 표시 
	 * @return
	 */
	private boolean chkGpsService() {
		// Always returns false. The OK button opens the system location-source settings and Cancel
		// just closes the dialog.
		AlertDialog.Builder gsDialog = new AlertDialog.Builder(this);

		gsDialog.setTitle("GPS");
		gsDialog.setMessage(getString(R.string.gpsSet));
		gsDialog.setPositiveButton(getString(R.string.btnOk),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS);

						intent.addCategory(Intent.CATEGORY_DEFAULT);
						startActivity(intent);
					}
				}).setNegativeButton(getString(R.string.btnCancle),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create().show();
		return false;
	}
	/**
	 * 사용 MAP 지정 
	 */
	private boolean setUpMapIfNeeded() {
		// Looks the map up from the layout fragment only once; later calls return true straight
		// away. When getMap yields null, it toasts and returns false, and the next call tries
		// again.
		boolean bFlag = false;

		if (mMap == null) {
			mMap = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map)).getMap();

			if (mMap == null) {
				Toast.makeText(this, getString(R.string.googleDisable),
						Toast.LENGTH_SHORT).show();
				bFlag = false;
			} else {
				bFlag = true;
			}
		} else {
			bFlag = true;
		}
		return bFlag;
	}
	/**
	 * 설정 위치 정보로 이동 
	 */
	private void goMyLocation() {
		//GPS 현재 위치로 이동 
		handler.post(goMyLoc);
	}
	/**
	 * 현재 위치 기준 Drawing 시작 
	 */
	private void onMyLocDraw() {
		// Starts the once-per-second tick. It ends when isStart becomes false or when
		// doStopProcess removes the callback.
		handler.post(myLocDraw);
	}
	/**
	 * 설정 위치 정보로 이동  
	 */
	private Runnable goMyLoc = new Runnable() {
		// Retries once a second until a fix exists, then centres on that fix and stops reposting.
		// Before a fix exists, only the first two attempts (counts 0 and 1) move the camera to the
		// position saved at the last exit. On the 5th attempt the providers are set up again, and
		// if they are still unusable the location settings dialog opens.
		public void run() {

			try {
				if (isMyLocation()) {
					currLat = myLocation.getLatitude();
					currLon = myLocation.getLongitude();
					moveMyLoc(currLat, currLon);
				} else {
					if (goMyLocCnt <= 1) {
						moveMyLoc(lastLat, lastLon);
					}
					goMyLocCnt++;

					if (goMyLocCnt == 5 || goMyLocCnt == 15) {
						Toast.makeText(MainActivity.this, getString(R.string.goGpsSet), Toast.LENGTH_SHORT).show();
					}
					// 5회째에도 현재좌표 확인이 안되면
					if (goMyLocCnt == 5) {
						
						boolean bFlag = setLocationInitialize();
						
						// 위치 정보 사용 불가 시 위치 설정 Dialog 표시 
						if (!bFlag) {
							chkGpsService();
						}
					}
					// Reposts itself. doStopProcess removes it, so a stop or a map reset before
					// the first fix also ends the retries.
					handler.postDelayed(goMyLoc, 1000);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(MainActivity.this, "goMyLoc Error! >>>"+e.toString(), Toast.LENGTH_SHORT).show();
				if (notificationManager != null) {
					notificationManager.cancel(2015012608);
				}
			}
		}
	};
	/**
	 * 현재 위치 기준으로 Drawing  
	 */
	private Runnable myLocDraw = new Runnable() {
		// Each tick runs onDrawTime and then reposts itself 1000 ms later. Once isStart is false
		// it removes itself instead, so all timed checks run at about one-second steps.
		public void run() {
			if (isStart) {
				onDrawTime();
				handler.postDelayed(myLocDraw, 1000);
			} else {
				handler.removeCallbacks(myLocDraw);
			}	
		}
	};
	/**
	 * 내위치 버튼 클릭시 
	 */
	private OnMyLocationButtonClickListener onMyLocationButtonClickListener = 
		new OnMyLocationButtonClickListener() {
		// Returning false keeps the map's default centring on the user; the toast only reports
		// that no fix is known yet.
		public boolean onMyLocationButtonClick() {
			// GPS 제공자가 아직 좌표를 구하지 못했다면
			if (myLocation == null) {
				Toast.makeText(MainActivity.this, getString(R.string.locationUnavailable), Toast.LENGTH_SHORT).show();
			}
			return false;
		}
	};
	/**
	 * 좌표 클릭시 클릭 부 MARK 하기 
	 */
	private OnMapClickListener onMapClick = new OnMapClickListener() {
		public void onMapClick(LatLng point) {
			Log.d("won", "onMapClick ~~~~~~~~~~");
			// Taps go through setMarker with moveYn "N", which refuses a new destination during a
			// trip and does not move the camera.
			setMarker(point, "", "N");
		}
	};
	/**
	 * 좌표 롱클릭시 초기화 
	 */
	private OnMapLongClickListener onMapLongClick = new OnMapLongClickListener() {
		// Clears everything drawn on the map and resets trip state through doStopProcess, then
		// blanks the time and distance labels; refused while a trip runs.
		public void onMapLongClick(LatLng point) {
			try {
				if (isStart) {
					Toast.makeText(MainActivity.this, getString(R.string.donotClear), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(MainActivity.this, getString(R.string.mapInit), Toast.LENGTH_SHORT).show();
					mMap.clear();
					markerPoints.clear();
					if (targetOptions != null) {
						targetOptions = null;
					}
					delMarker();
					doStopProcess();
					tvTime.setText("");
					tvDist.setText("");
					if (!isStart) {
						tvDesc.setText(getString(R.string.tvDesc01));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(MainActivity.this, "onMapLongClick Error! >>>"+e.toString(), Toast.LENGTH_SHORT).show();
				if (notificationManager != null) {
					notificationManager.cancel(2015012608);
				}
			}
		}
	};
	/**
	 * MARK 클릭시 기본 처리 
	 */
	private OnMarkerClickListener onMarkerClick = new OnMarkerClickListener() {
		public boolean onMarkerClick(Marker marker) {
			// Returning false keeps the map's default behaviour of opening the info window and
			// centring on the marker.
			return false;
		}
	};
	/**
	 * MARK 정보창 클릭시 즐겨찾기 추가 
	 */
	private OnInfoWindowClickListener onInfoWindowClick = new OnInfoWindowClickListener() {
		public void onInfoWindowClick(Marker marker) {
			Log.d("won", " onInfoWindowClick~~~~~~~~~~~~~~"+marker.getId());
			// Only a destination placed without an address gets the add-favourite snippet from
			// setMarker. The snippet is compared with two fixed literals, so a marker with any
			// other snippet only logs.
			if (isStart) {
				Toast.makeText(MainActivity.this, getString(R.string.donotAddFavor), Toast.LENGTH_SHORT).show();
			} else if ("즐겨찾기 +".equals(marker.getSnippet()) || "Favorites +".equals(marker.getSnippet())) {
				CheckDialog();
			} else {
				Log.d("won", " onInfoWindowClick~~~~~~~~~즐겨찾기?~~~~~"+marker.getSnippet());
			}
		}
	};
	
	/**
	 * 시작  버튼 클릭시
	 */
	private OnClickListener onDrawStart = new OnClickListener() {
		// The checks run in order and stop at the first one that fails: a provider with a fix, a
		// network connection, no trip already running, a destination set, and finally
		// isMyLocation. Only the last branch starts the trip; the first check also reloads
		// myLocation from the cached fixes.
		public void onClick(View arg0) {
			
			try {
				
				if (!setGPS_PROVIDER() && !setNETWORK_PROVIDER()) {
					Toast.makeText(MainActivity.this, getString(R.string.goGpsSet), Toast.LENGTH_SHORT).show();
				} else if (!setLocationByNetwork()){
					Toast.makeText(MainActivity.this, getString(R.string.NetworkDisable), Toast.LENGTH_SHORT).show();
				} else if (isStart) {
					Toast.makeText(MainActivity.this, getString(R.string.alreadyStart), Toast.LENGTH_SHORT).show();
				} else if (targetOptions == null) {
					Toast.makeText(MainActivity.this, getString(R.string.noTarget), Toast.LENGTH_SHORT).show();
				} else if (isMyLocation()) {  // 시작 버튼 클릭시 검정  및 시작 
					
					// 알람 설정이 안되어 있을 때 설정 화면으로 이동 
					if ("0".equals(vibrate) && "0".equals(sound) && "0".equals(flash)) {
						// The warning dialog does not block. The trip still starts even when
						// vibration, sound and flash are all off, so arrival would raise only the
						// toast, dialog and notification.
						isGoSet();
					}
					// State is reset before the tick starts, so totTime counts from this press.
					// isFlag 0 makes the first fix only seed the track.
					isStart = true;
					totTime = 0;
	            	currTime = 0;
	            	startTime = System.currentTimeMillis(); 
					lastDistance = 0;
					tvDesc.setText("");
	        		currLat = myLocation.getLatitude();
	            	currLon = myLocation.getLongitude();
	            	startOptions = new MarkerOptions();
	            	startOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
	            	startOptions.position(new LatLng(currLat, currLon));
	            	startOptions.title(getString(R.string.start) +" "+locationUtil.getNowTime());
					// The start marker's options are kept in startOptions so that delMarker can
					// reset them.
					mMap.addMarker(startOptions).showInfoWindow();
	            	moveMyLoc(currLat, currLon);
	        		
	            	isFlag = 0;
	            	//draw 시작 
	            	onMyLocDraw();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(MainActivity.this, "onDrawStart Error! >>>"+e.toString(), Toast.LENGTH_SHORT).show();
				if (notificationManager != null) {
					notificationManager.cancel(2015012608);
				}
			}
		}
	};
	/**
	 * 종료 처리 
	 */
	private OnClickListener onDrawStop = new OnClickListener() {
		public void onClick(View arg0) {
			Log.d("won", " onDrawStop ~~~~~~~~~~~~~~");
			// Only acts on a running trip: it drops a stop marker at the current fix and then
			// resets state. The destination marker and range circle stay on the map.
			if (isStart) {
				showStopImg();
				// 프로세스 종료 처리 
				doStopProcess();
			}
		}
	};
	/**
	 * 주소 검색 Dialog 이벤트 
	 */
	private DialogInterface.OnClickListener onClickAddrSearch = new DialogInterface.OnClickListener() {
		// Reads the search text from the dialog's EditText. Fewer than two characters reopens the
		// dialog with a hint; a click while the progress dialog is showing is ignored, so only one
		// search runs at a time.
		public void onClick(DialogInterface dialog, int which) {
			try {
				AlertDialog ad = (AlertDialog) dialog;
				String location = "";
				EditText nameEt = ((EditText)ad.findViewById(R.id.dialog_map_search_et));
				if(nameEt != null)
					location = nameEt.getText().toString();
				
				if (location == null || location.length() < 2) { // 검색어가 두 글자 미만일 경우 예외처리
					searchNameFail();
				} else if (progressDialog == null || !progressDialog.isShowing()) {
					// The progress dialog is dismissed by DownloadTask.onPostExecute once the
					// download ends, whether or not it succeeded.
					progressDialog = ProgressDialog.show(MainActivity.this, getString(R.string.addrFind), "wait...");
					requestMapSearch(location);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(MainActivity.this, "onClickAddrSearch Error! >>>"+e.toString(), Toast.LENGTH_SHORT).show();
				if (notificationManager != null) {
					notificationManager.cancel(2015012608);
				}
			}
		}
	};
	/**
	 * 주소 검색 화면 표시 
	 */
	private void onAddrSearch() {
		// The dialog opens only when isMyLocation succeeds, which also sets up the map and
		// providers if needed; otherwise nothing is shown.
		if (isMyLocation()) {
			LinearLayout linear = (LinearLayout) View.inflate(this, R.layout.dialog_map_namesearch, null);

			new AlertDialog.Builder(this).setTitle(getString(R.string.addrSearch)).setView(linear)
				.setPositiveButton(getString(R.string.btnSearch), onClickAddrSearch)
				.setNegativeButton(getString(R.string.btnCancle), null).show();
		}
	}
	/**
	 * 즐겨 찾기 설정  클릭시 
	 */
	public void CheckDialog() {
		
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.favor))
		.setMessage(getString(R.string.isAddFavor))
		.setPositiveButton(getString(R.string.btnOk), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Sends the destination's address and coordinates to FavorActivity as strings.
				// markerLat + "" gives Java's default double text, for example "37.5".
				Intent intent = new Intent(MainActivity.this, FavorActivity.class); 
                intent.putExtra("favorAddr", targetAddr);
                intent.putExtra("favorLat", markerLat+"");
                intent.putExtra("favorLon", markerLon+"");
                startActivity(intent);
			}
		})
		.setNegativeButton(getString(R.string.btnCancle), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.setCancelable(false)
		.show();
	}
	/**
	 * 현재위치  기준으로 Drawing 
	 */
	public void onDrawTime() {
		try {
			if (isMyLocation()) {
				
				distance = 0;
				currTime = System.currentTimeMillis();
				// totTime is whole seconds: the long difference is divided by 1000 with integer
				// division, so 61999 ms gives 61. Every rule below is judged against this one
				// value for the tick.
				totTime = Math.round((currTime - startTime) / 1000);
				currLat = myLocation.getLatitude();
				currLon = myLocation.getLongitude();
				// distance is in kilometres, matching the km labels and the comparison with the
				// range divided by 1000 below.
				distance = locationUtil.calculateDistance(markerLat, markerLon, currLat, currLon);
				
				if (isStart) {
					// 경과시간 표시 		 
					tvTime.setText(getString(R.string.totalTime) +" "+locationUtil.getTime(totTime));
					// 남은 거리 표시 
					tvDist.setText(getString(R.string.distanct) +" "+distance + "km");
					// SMS 사용 시 지정 간격으로 현재 위치 발송 및 발송 MSG 표시   
					if ("1".equals(smsYn) && !"".equals(phoneNo)) {
						// SMS goes out when totTime is an exact multiple of the interval in
						// seconds; for example, an interval value of 5 sends at 300 s, 600 s and
						// so on. The message is the own number, a fixed phrase and the address
						// looked up for the current fix.
						if (totTime > 0 && totTime % (smsInterval_val *  60) == 0) {
							locationUtil.sendSMS(phoneNo, PhoneNumber + getString(R.string.nowLoc)+" "
									+ComUtil.nvl(locationUtil.getAddress(currLat, currLon), ""));
							Toast.makeText(MainActivity.this, phoneNo + getString(R.string.locSmsSend), Toast.LENGTH_SHORT).show();
						}
					}
					// 자동 종료 10초 전 알람
					if (totTime > 0 && autoFinsh_val * 60 == totTime+10) {
						locationUtil.startVibrator();
						Toast.makeText(MainActivity.this, getString(R.string.AutoEnd), Toast.LENGTH_LONG).show();
						if (!isAlert) {
							onAlert(1);
						}
					}
					// 지정 시간 후 자동 종료 
					if (totTime > 0 && autoFinsh_val * 60 <= totTime) {
						// Auto finish ends the whole process after resetting trip state and
						// removing the notification; the position is not saved on this path.
						// A late tick can skip a second, so the first tick at or after the time
						// ends it.
						doStopProcess();
			        	if (notificationManager != null) {
							notificationManager.cancel(2015012608);
						}
						System.exit(0); 
					}
					
					// The range setting is in metres and distance is in kilometres, so a 500 m
					// range fires once distance is 0.5 or less. A distance of exactly 0 is
					// skipped, and isAlert keeps this to a single alarm until doStopProcess clears
					// it.
					if (distance > 0 && distance <= distanceRange_val / 1000 && !isAlert) { // 지정거리 도착시 알람 
						onAlert(0);
					}
					// A value of 0 or 1 turns the periodic distance toast off. Otherwise the toast
					// shows whenever totTime is a multiple of the value; for example, 60 shows it
					// every minute.
					if (distanceInterval_val > 1 && totTime > 0 && totTime % distanceInterval_val == 0) { // 지정시간 간격 거리 표시 
						Toast.makeText(MainActivity.this, getString(R.string.targetDist) + distance + " km", Toast.LENGTH_SHORT).show();
					}
					// With viewRate "1", the camera re-centres on the current fix every fifth
					// second.
					if (totTime > 0 && totTime % 5 == 0 && "1".equals(viewRate)) {  // 설정 시 5초 간격으로 위치 이동 
						moveMyLoc(currLat, currLon);
					}
					
					// Every 600 s the distance is compared with the one from the previous 600 s
					// mark. The first mark only records the distance, because lastDistance starts
					// at 0.
					if (totTime > 0 && totTime % 600 == 0) { // 10분 전보다 목표물과 거리가 멀어진 경우 알림
						if (lastDistance > 0 && lastDistance < distance) {	
							Toast.makeText(MainActivity.this, getString(R.string.targetDistAlert), Toast.LENGTH_SHORT).show();
						} 
						lastDistance = distance;
					}
				}
			}
		} catch (Exception e) {
			// A failure inside a tick is only reported here; myLocDraw reposts afterwards, so the
			// trip keeps ticking.
			Toast.makeText(MainActivity.this,"onDrawMap Error! >>>" + e.toString(), Toast.LENGTH_SHORT).show();
			if (notificationManager != null) {
				notificationManager.cancel(2015012608);
			}
		}
	}
	/**
	 * 현재위치로 이동 
	 */
	public void moveMyLoc(double moveLat, double moveLon) {
		// Every camera jump in this class goes through here, animated to zoom level 15.
		CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(moveLat, moveLon), 15);
		mMap.animateCamera(cu);
	}
	/**
	 * 목푯값 도착시   MSG 표시 및 진동 설정
	 * iGubun : 0-목표도착   1-자동종료
	 */
	public void onAlert(int iGubun) {
		
		// Application 기동하여 최상위로 이동 
		Intent intentPop = new Intent(getApplicationContext(), MainActivity.class); 
        // Starts MainActivity with NEW_TASK, so the app is brought forward when the alarm fires
        // while another app is in front.
        intentPop.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
        this.startActivity(intentPop); 
		
		// 화면이 꺼져 있어도 켜지도록... layout xml 에 android:keepScreenOn="true" 설정해도 됨.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON 
							 | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
							 | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
							 | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		
		// 진동 처리 
		if ("1".equals(vibrate)) {
			locationUtil.startVibrator();
		}
		// 알람 처리 
		if ("1".equals(sound)) {
			locationUtil.playSound(this, locationUtil.getAlarmUri());
		}
		// 플래쉬 처리 
		if ("1".equals(flash)) {
			locationUtil.onFlashToggle();
		}
        
        // 알람 Dialog 표시 
		if (iGubun == 0) {
			Toast.makeText(MainActivity.this, getString(R.string.arrivAlert), Toast.LENGTH_LONG).show();
			sendNotification("1");
			dialogApproach();
		} else {
			Toast.makeText(MainActivity.this, getString(R.string.autoFinshAlert), Toast.LENGTH_LONG).show();
			dialogAutofinsh();
		}
		
		// alertStartTime and isAlert are set after the dialog is shown; isAlert then blocks
		// repeats from onDrawTime until a stop resets it.
		alertStartTime = System.currentTimeMillis();
		isAlert = true;
		
		// WakeLock 으로 화면 깨우기 
		try {
			if (mWakeLock != null && mWakeLock.isHeld()) {
				mWakeLock.release();
			}
			mWakeLock.acquire();
		} catch (Exception e) {
			return;
		} finally {
			mWakeLock.release();
		}
	}
	/**
	 * 알림 Dialog 화면 표시
	 */
	public void dialogApproach() {
		// Offers two exits. The positive button saves the current position for the next launch,
		// clears the cache, stops, shows the pop-up ad and ends the process. The negative button
		// only ends the trip, drops a stop marker and puts back the running notification.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.btnAlert));
		builder.setMessage(getString(R.string.arrivAlert));
		builder.setPositiveButton(getString(R.string.btnAppEnd), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
				savePreferences(currLat, currLon);
				
				ComUtil.clearCache(context);
				
				doStopProcess();
				displayPopAdView();
				
				if (notificationManager != null) {
					notificationManager.cancel(2015012608);
				}
				
				System.exit(0);
			}
		});
		builder.setNegativeButton(getString(R.string.btnAlertEnd), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
				showStopImg();
				// 프로세스 종료 처리 
				doStopProcess();
				sendNotification("0");
				displayPopAdView();
			}
		});

		Dialog dialog = builder.create();
		// The animation style is written into the window attributes before show, so it applies
		// when the dialog appears.
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		dialog.show();
	}
	/**
	 * 자동 종료 Dialog 화면
	 */
	public void dialogAutofinsh() {

		// Offers only the exit button. The trip itself still ends ten seconds later, when
		// onDrawTime reaches the auto-finish time.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.btnAlert));
		builder.setMessage(getString(R.string.autoFinshAlert));
		builder.setPositiveButton(getString(R.string.btnAppEnd), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				
				savePreferences(currLat, currLon);

				ComUtil.clearCache(context);
				
				// 리소스 해제
				doStopProcess();
				displayPopAdView();
				
				if (notificationManager != null) {
					notificationManager.cancel(2015012608);
				}
				System.exit(0);
			}
		});
		Dialog dialog = builder.create();
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		dialog.show();
	}
	/**
	 * 목적지 MARK 표시 
	 */
	public void setMarker(LatLng point, String addr, String moveYn) {
		// moveYn "N" is a map tap, "Y" is a search or favourite that also moves the camera, and ""
		// does neither. Placing a destination needs a provider with a fix and a network
		// connection; a tap during a trip only shows a toast.
		try {
			if (!setGPS_PROVIDER() && !setNETWORK_PROVIDER()) {
				Toast.makeText(MainActivity.this, getString(R.string.goGpsSet), Toast.LENGTH_SHORT).show();
			} else if (!setLocationByNetwork()){
				Toast.makeText(MainActivity.this, getString(R.string.NetworkDisable), Toast.LENGTH_SHORT).show();
			} else if (isStart && "N".equals(moveYn)) {
				// Calling the providers again here also reloads myLocation, and the status line is
				// blanked only when a cached fix exists.
				if (setGPS_PROVIDER() || setNETWORK_PROVIDER()) {
					tvDesc.setText("");
				}
				Toast.makeText(MainActivity.this, getString(R.string.alreadyStartMap), Toast.LENGTH_SHORT).show();
			} else {
				if (isMyLocation()) { 
					// Only one destination can exist. A new one clears the whole map first,
					// including start/stop markers, track lines and the old range circle.
					if (markerPoints.size() >= 1) {
						markerPoints.clear();
						mMap.clear();
					}
					markerPoints.add(point);
					targetOptions = new MarkerOptions();
					targetOptions.position(point);
					// A green default marker, so it differs from the red start and blue stop markers.
					targetOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
				    
					if (markerPoints != null) {
						markerLat = markerPoints.get(0).latitude;
						markerLon = markerPoints.get(0).longitude;
						
						targetAddr = "";
						// Without a supplied address, the address is looked up from the
						// coordinates and the add-favourite snippet is attached. A supplied
						// address, as from favourites, gets an empty snippet, so its info window
						// never offers to add it again.
						if ("".equals(addr)) {
							targetAddr = ComUtil.nvl(locationUtil.getAddress(markerLat, markerLon), "");
							targetOptions.title(targetAddr);
							targetOptions.snippet(getString(R.string.addFavor));
						} else {
							targetOptions.title(addr);
							targetOptions.snippet("");
						}
						targetOptions.flat(true);
				    }
					mMap.addMarker(targetOptions).showInfoWindow();
					// The translucent circle's radius is the arrival range in metres, the same
					// value that onDrawTime compares in kilometres. The fill is ARGB with alpha
					// 0x40.
					mMap.addCircle(new CircleOptions()
				    					.center(new LatLng(markerLat, markerLon))
				    					.radius(distanceRange_val)
				    					.fillColor(0x40FF0000)
				    					.strokeColor(Color.TRANSPARENT)
				    					.strokeWidth(2));
				    tvDesc.setText(getString(R.string.tvDesc02));
				} 
				// The camera moves even when isMyLocation failed above, in which case it goes to
				// whatever markerLat/markerLon last held.
				if ("Y".equals(moveYn)) {
					moveMyLoc(markerLat, markerLon);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(MainActivity.this, "setMarker Error! >>>"+e.toString(), Toast.LENGTH_SHORT).show();
			if (notificationManager != null) {
				notificationManager.cancel(2015012608);
			}
		}
	}
	/**
	 * 시작 도정지 , 종료지정 MARK 삭제 
	 */
	public void delMarker() {
		// 시작과 종료 좌표 삭제 
		if (startOptions != null) {
			// Moves any kept start/stop options to 0,0 and drops them, so the next trip builds
			// fresh ones.
			startOptions.position(new LatLng(0,0));
		}
		if (stopOptions != null) {
			stopOptions.position(new LatLng(0,0));
		}
		stopOptions = null;
		startOptions = null;
	}
	/**
	 * 종료 MARKER 설정
	 */
	public void showStopImg() {
		// MARKER 정보 설정 
		if (isMyLocation()) {
			// Runs only with a known fix: it records stopTime and adds a blue stop marker with the
			// current time at the latest fix.
			currLat = myLocation.getLatitude();
        	currLon = myLocation.getLongitude();
        	
            stopTime = System.currentTimeMillis(); 

        	stopOptions = new MarkerOptions();
        	stopOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
        	stopOptions.position(new LatLng(currLat, currLon));
        	stopOptions.title(getString(R.string.stop) +" "+locationUtil.getNowTime());
        	mMap.addMarker(stopOptions).showInfoWindow();
			moveMyLoc(currLat, currLon);
		}
	}
	/**
	 * 알림 설정 Dialog 표시 
	 */
	private void isGoSet() {
		AlertDialog.Builder gsDialog = new AlertDialog.Builder(this);
		gsDialog.setTitle(getString(R.string.setInfo));
		gsDialog.setMessage(getString(R.string.noAlert));
		gsDialog.setPositiveButton(getString(R.string.btnOk),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Settings changed on that screen load on the next onResume.
						startAct();  // 설정  페이지로 이동 
					}
				}).setNegativeButton(getString(R.string.btnCancle),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create().show();
	}
	/**
	 * 주소 검색 실패 시 
	 */
	public void searchNameFail() {
		// The short-query hint is shown, then the search dialog reopens so the user can type
		// again.
		Toast.makeText(this, getString(R.string.towWord), Toast.LENGTH_SHORT).show();
		//주소 검색 화면 재표시
		onAddrSearch();
	}
	/**
	 * GOOGLE API 연계 
	 * @param location
	 */
	public void requestMapSearch(String location) {
		// Builds a geocoding query from the encoded text and a language code of ko, zh or en. For
		// example, "Seoul Station" on an English system becomes
		// …json?sensor=false&language=en&address=Seoul+Station. The download and the parse run as
		// AsyncTasks and their results come back on the UI thread. The system property geocode.url
		// can point the query at another geocoding server.
		String url = System.getProperty("geocode.url", "https://maps.googleapis.com/maps/api/geocode/json") + "?";
		try {
			// If encoding throws, the raw text is used unchanged.
			location = URLEncoder.encode(location, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		// 현재 설정된 시스템 언어 정보 구하기
		Locale systemLocale = getResources().getConfiguration().locale;
		// This local hides the field of the same name and is reduced to one of three codes; any
		// other language falls back to en.
		String strLanguage = systemLocale.getLanguage();
		Log.d("won", "strLanguage~~~~~~~~~~~~~~~~~~"+strLanguage);
		
		if ("ko".equals(strLanguage)) {             		// 한국어사용 Language= ko
			strLanguage = "ko";
		} else if ("zh".equals(strLanguage)) {				// 중국어사용 Language = zh
			strLanguage = "zh";	
		} else {
			strLanguage = "en";									// 기타 언어사용 Language = en
		}
		
		String address = "address=" + location;				// * 주소를 입력(필수)
		String sensor = "sensor=false";						// sensor : 위치 센서 사용 여부
		String language = "language=" + strLanguage;
		
		url = url +sensor +"&" +language +"&" +address;
		
		DownloadTask downloadTask = new DownloadTask();
		downloadTask.execute(url);
	}
	/** 
	 * A method to download json data from url 
	 */
	private String downloadUrl(String strUrl) throws IOException {

		// Reads the whole response body into one string with the line breaks dropped. A failure
		// while connecting or reading is logged, and the string stays empty.
		String data = "";
		InputStream iStream = null;
		HttpURLConnection urlConnection = null;

		try {
			URL url = new URL(strUrl);
			urlConnection = (HttpURLConnection) url.openConnection();

			urlConnection.connect();

			iStream = urlConnection.getInputStream();

			BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

			StringBuffer sb = new StringBuffer();

			String line = "";
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}

			data = sb.toString();

			br.close();

		} catch (Exception e) {
			Log.d("Exception while downloading url", e.toString());
			if (notificationManager != null) {
				notificationManager.cancel(2015012608);
			}
		} finally {
			if (iStream != null) {
				iStream.close();
			}
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return data;
	}
	/** 
	 * 주소 검색 결과 JSON 다운로드 
	 */
	// Fetches data from URL passed
	private class DownloadTask extends AsyncTask<String, Integer, String> {

		String data = null;

		// Invoked by execute() method of this object
		@Override
		protected String doInBackground(String... url) {
			try {
				// Runs on a background thread. If the download throws, data stays null and null
				// goes on to the parser.
				data = downloadUrl(url[0]);
			} catch (Exception e) {
				Log.d("Background Task", e.toString());
				if (notificationManager != null) {
					notificationManager.cancel(2015012608);
				}
			}
			return data;
		}

		@Override
		protected void onPostExecute(String result) {
			// Dismisses the progress dialog, then parses on a second background task. A null or
			// empty body fails to parse and ends in the not-found toast.
			ParserTask parserTask = new ParserTask();
			progressDialog.dismiss();				// progressDialog 다이얼로그 종료
			parserTask.execute(result);			// Start parsing the geocode result in JSON format
		}
	}
	/**
	 * This class parses the json data and adjust the current map to the location
	 */
	class ParserTask extends AsyncTask<String, Integer, List<HashMap<String, String>>> {

		JSONObject jObject;
	
		@Override
		protected List<HashMap<String, String>> doInBackground(String... jsonData) {
	
			// Returns null when the text is not valid JSON or the parser throws; onPostExecute
			// treats null and an empty list the same way.
			List<HashMap<String, String>> places = null;
			GeocodeJSONParser parser = new GeocodeJSONParser();
	
			try {
				jObject = new JSONObject(jsonData[0]);
	
				/** Getting the parsed data as a List construct */
				places = parser.parse(jObject);

			} catch (Exception e) {
				Log.d("Exception", e.toString());
				if (notificationManager != null) {
					notificationManager.cancel(2015012608);
				}
			}
			return places;
		}
	
		@Override
		protected void onPostExecute(List<HashMap<String, String>> list) {

			if (list != null) {
				if (list.size() > 0) {
					// Only the first place is used. The map is cleared, and setMarker with "Y"
					// places the destination and moves the camera to it.
					mMap.clear();
	
					for (int i = 0; i < 1; i++) {
						// Creating a marker
						HashMap<String, String> hmPlace = list.get(i);
	
						double lat = Double.parseDouble(hmPlace.get("lat"));
						double lng = Double.parseDouble(hmPlace.get("lng"));
	
						LatLng latLng = new LatLng(lat, lng);
						setMarker(latLng, "", "Y");
						
						if (i == 0) {
							progressDialog.dismiss();
						}
					}
					progressDialog.dismiss();
				} else {
					Toast.makeText(MainActivity.this, getString(R.string.nofoundAddr), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(MainActivity.this, getString(R.string.nofoundAddr), Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * 지도 초기화 후 검색 결과 좌표로 이동 및 MARK 표시
	 */
	protected void adjustToPoints(String[] results) {
		// Expects results in groups of three, with latitude at index 1 and longitude at index 2 of
		// the first group; only that first group is read. The destination, markers and trip state
		// are cleared, the camera moves, and then the marker is placed without a further camera
		// move.
		targetOptions = null;
		delMarker();
		
		mMap.clear();
		markerPoints.clear();
		
		LatLng latlng;
		doStopProcess();
		for(int i=0; i<1; i++) {
			latlng = new LatLng(Float.valueOf(results[i * 3 + 1]), Float.valueOf(results[i * 3 + 2])); 
			moveMyLoc(latlng.latitude, latlng.longitude);
			setMarker(latlng, "", "");
		}
	}
    // 즐겨 찾기 GET 함수 처리 
	@Override
	public void onNewIntent(Intent intent) {
		Log.d("won", " onNewIntent   ~~~~~~~~~~~~~!!!!!!!!!!!!!!!!~");
		// Each favourite field is overwritten only when its extra is present, so an intent without
		// extras reuses the favourite received before. A destination is placed, with a camera
		// move, only when all three fields are set.
		setFavorAddr = ComUtil.nvl(intent.getStringExtra("favorAddr"), setFavorAddr);
		setFavorLat = ComUtil.nvl(intent.getStringExtra("favorLat"), setFavorLat);
		setFavorLon = ComUtil.nvl(intent.getStringExtra("favorLon"), setFavorLon);
		
		if (!"".equals(setFavorAddr) && !"0".equals(setFavorLat) && !"0".equals(setFavorLon)) {
			Log.d("won", " onNewIntent   ~~~~~~~~~~~~~!!!~~");
			dFavorLat = Double.parseDouble(setFavorLat);
			dFavorLon = Double.parseDouble(setFavorLon);
			LatLng favorPoint = new LatLng(dFavorLat, dFavorLon);
			setMarker(favorPoint, setFavorAddr, "Y");
			tvDesc.setText(getString(R.string.tvDesc02));
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		
		// Settings are reloaded on every resume, so changes made on the settings screen apply once
		// this activity returns.
		loadPreferences();
		
		// The map lookup is retried here only while no favourite is pending.
		if ("".equals(setFavorAddr) || "0".equals(setFavorLat) || "0".equals(setFavorLon)) {
			Log.d("won", "onResume~~~~~~~~setUpMapIfNeeded~~~~~~~~~~~~~~~~~~~~~"  );
			setUpMapIfNeeded();
		}
	}
	/**
	 * 종료 처리 공통 부분  
	 */
	public void doStopProcess() {
		
		// Shared reset. It silences vibration, sound and flash, clears the trip flags, removes
		// both runnables and releases a held wake lock. It leaves the destination and map drawings
		// in place and sets the status line to the destination-set message.
		if (arrPoints != null) {
			arrPoints.clear();
		}
		if (locationUtil != null) {
			locationUtil.stopVibrate();
			locationUtil.stopSound();
			locationUtil.stopFlashBlink();
		}
		isStart      = false;
		isAlert      = false;
		if (handler != null) {
			handler.removeCallbacks(goMyLoc);
			handler.removeCallbacks(myLocDraw);
		}
		lastDistance = 0;
		if (totTime != 0) {
			totTime = 0;
		}
		if(mWakeLock != null && mWakeLock.isHeld()){
			mWakeLock.release();
		}
		tvDesc.setText(getString(R.string.tvDesc02));
	}
	/**
	 * HOME 키 처리 
	 */
	@Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Called by the system when the user leaves by choice, for example with Home; it only sets
        // the flag.
        isHomeKey = true;
    }
	/**
	 * Notification 발송 
	 * 
	 */
	public void sendNotification(String gubun) {
		// gubun "1" switches the text and icon to the arrival variant; any other value gives the
		// running variant. Both use the same id, so each call replaces the previous notice, and
		// tapping it opens MainActivity.
		try {
			String content = getString(R.string.notiRunning);
			int icon;
			if ("1".equals(gubun)) {
				content = getString(R.string.notiDone);
		        icon = R.drawable.icon_arr; 
			} else {
				icon = R.drawable.ic_launcher; 
			}
	
			notiBuilder = new NotificationCompat.Builder(this);
	
			notiBuilder.setSmallIcon(icon);	// * 상태바에 작은 아이콘으로 등록된다.
			notiBuilder.setTicker(content);	// * 상태바에 로딩 메세지 설정,

			notiBuilder.setWhen(System.currentTimeMillis());
	
	        Intent notyIntent = new Intent(getApplicationContext(), MainActivity.class);
	        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notyIntent, 0);
	        notiBuilder.setContentIntent(pendingIntent);
        
	        notiBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), icon));
	
	        notiBuilder.setContentTitle(getString(R.string.ArrivAlarm));
	        notiBuilder.setContentText(content);
	        notiBuilder.setSubText(getString(R.string.notiTap));
	        notiBuilder.setDefaults(100);
	        notiBuilder.setAutoCancel(false); // * 클릭 시 자동 삭제 안 함
	
	        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	        notificationManager.notify(2015012608, notiBuilder.build());
		} catch (Exception e){
			e.printStackTrace();
			Toast.makeText(this, "sendNotification Error! >>>"+ e.toString(), Toast.LENGTH_SHORT).show();
			if (notificationManager != null) {
				notificationManager.cancel(2015012608);
			}
		}
	}
	/**
	 * GPS 해제 시 처리 
	 */
	@Override
	public void onProviderDisabled(String location) {
		
	}
	/**
	 * GPS 사용시 처리 
	 */
	@Override
	public void onProviderEnabled(String location) {
		
	}
	/**
	 * GPS 상태 변화 시 처리 
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		// Status changes only produce toasts. A temporary outage also re-centres on the current
		// fix; AVAILABLE is ignored.
		switch (status) {
		
		case LocationProvider.OUT_OF_SERVICE:
			Toast.makeText(this, getString(R.string.outOfservice), Toast.LENGTH_SHORT).show();
			break;
		case LocationProvider.TEMPORARILY_UNAVAILABLE:
			Toast.makeText(this, getString(R.string.tempUnavailable), Toast.LENGTH_SHORT).show();
			if (isMyLocation()) {
				currLat = myLocation.getLatitude();
				currLon = myLocation.getLongitude();
				moveMyLoc(currLat, currLon);
			}
		}
	}
	
	/**
	 * Listener 등록 
	 * 
	 * @param location
	 */
	@Override
	public void onLocationChanged(Location location) {
	
        try {
    		// Every fix from either provider replaces myLocation, which all other methods read.
    		// While tracking with showTrack "1", isFlag cycles 0 → 1 → 2 → 1 → 2 …, and a red
    		// segment from prevPoint is drawn only when a fix arrives with isFlag at 1.
    		myLocation = location;
    		if (myLocation != null) {
    			currLat = myLocation.getLatitude();
            	currLon = myLocation.getLongitude();
            	
            	if (isStart) {

            		currPoint = new LatLng(currLat, currLon);
            		if ("1".equals(showTrack)) {
    	            	if (isFlag == 0) {
    	            		prevPoint = currPoint;
                    	}
    	            	
                    	if (isFlag == 1) {
                    		// Under 0.03 km (30 m), the segment is drawn at once. Larger jumps are
                    		// drawn only on the third such fix, and difCnt then resets; earlier
                    		// jumps are skipped, and isFlag stays at 1 for them.
                    		if (locationUtil.calculateDistance(prevPoint.latitude, prevPoint.longitude, currPoint.latitude, currPoint.longitude) < 0.03) {
        	    		    	mMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(currLat, currLon)));
        	    		    	
        	    		        mMap.addPolyline(new PolylineOptions()
        	    		        .add(prevPoint, currPoint) 
        	    		        .width(10)
        	    		        .color(Color.RED)
        	    		        .visible(true));
        	    		        isFlag = 2;
        	                } else {
        	                	// 30m 이상 이동은 3회째에 경로로 표시 
        	                	difCnt++;
        	                	if (difCnt >= 3) {
        	                		difCnt = 0;
        	                		mMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(currLat, currLon)));
    	    		    	
        	    		    		mMap.addPolyline(new PolylineOptions()
        	    		    		.add(prevPoint, currPoint) 
        	    		    		.width(10)
        	    		    		.color(Color.RED)
        	    		    		.visible(true));
        	    		    		isFlag = 2;
        	                	}
        	                }
        		    	} else {
        		    		isFlag = 1;
        		    	}
    		    		// prevPoint always moves to this fix, whether or not a segment was drawn.
    		    		prevPoint = currPoint;
    	            	currPoint = null;
            		}
            	}
    		} else {
    			// A null fix counts as a failure. The toast shows on the 1st and on every 10th
    			// count.
    			providerCnt++;
    			
    			if (providerCnt == 1 || providerCnt % 10 == 0) {
    				Toast.makeText(this, getString(R.string.locationUnavailable), Toast.LENGTH_LONG).show();
    			}
    		}
        } catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "onLocationChanged Error! >>>"+ e.toString(), Toast.LENGTH_SHORT).show();
			if (notificationManager != null) {
				notificationManager.cancel(2015012608);
			}
		}		
	}
	/**
	 * GPS 정보 있는지 여부 체크 
	 */
	public boolean isMyLocation() {
		// True once the map exists and a fix is known or can be obtained. Both are set up lazily,
		// so calling this can register providers, change tvDesc and show toasts. With no
		// connection cached, it refreshes the network flags, but that does not change the result.
		boolean bFlag = false;
		
		if (mMap != null || setUpMapIfNeeded()) {
			if (myLocation != null || setLocationInitialize()) {
				bFlag = true;
				
				if (!isWifiConn && !isMobileConn) { 
					setLocationByNetwork();
				}
			}
		}
		return bFlag;
	}
	/**
	 * GPS 위치 좌표 설정   
	 */
	private void savePreferences(double lastLat, double lastLon) {

		// Stores the position as text; loadPreferences reads it back as the camera's starting
		// point on the next launch. The parameters hide the fields of the same names.
		PreferUtil.savePref(this.context, PreferUtil.lastLat, String.valueOf(lastLat));
		PreferUtil.savePref(this.context, PreferUtil.lastLon, String.valueOf(lastLon));
		
	}
	/**
	 * WAKE LOCK PAUSE 처리 
	 */
	@Override
    protected void onPause() {
        super.onPause();
        try{
        	// A held wake lock is released whenever the activity pauses, so it is only held while
        	// this screen is in front.
        	if(mWakeLock != null && mWakeLock.isHeld()){
                mWakeLock.release();
            }
        } catch (Exception e){
        	e.printStackTrace();
        } finally {
            if(mWakeLock != null && mWakeLock.isHeld()){
                mWakeLock.release();
            }
        }
    }
    /**
     * 앱종료 
     */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try{
			// Destroys the ad view, removes the pending runnables and drops the handler
			// reference, stops the location updates and the flash, cancels the notification and
			// clears the cache. doStopProcess checks handler for null, so it can still run after
			// this.
			if (adView != null) {
				adView.destroy();
			}
			if (handler != null) {
				handler.removeCallbacksAndMessages(null);
				handler = null;
			}
			if (locationManager != null) {
				locationManager.removeUpdates(this);
			}
			if (locationUtil != null) {
				locationUtil.onDestroy();
			}
			if (notificationManager != null) {
	        	notificationManager.cancel(2015012608);
	        }
			// 캐시 삭제 
			ComUtil.clearCache(this.context);
		} catch (Exception e){
			e.printStackTrace();
			if (notificationManager != null) {
				notificationManager.cancel(2015012608);
			}
		}
	}
	/**
     * 종료 버튼 클릭시 
     */
	@Override
	public void onBackPressed() {
		try {
			if (!isStart) {
				// The first press, or a press more than 2000 ms after the last warning, only warns
				// and restarts the window. A second press within 2000 ms saves the position,
				// cancels the notification, clears the cache, stops and ends the process. For
				// example, presses at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms
				// just warn again.
				backMsg = getString(R.string.backBack);
			} else {
				backMsg = getString(R.string.backBackStart);
			}
			//2초 이내 '뒤로' 버튼 재클릭 시 종료
			if (System.currentTimeMillis() > backKeyPressedTime + 2000) {
				backKeyPressedTime = System.currentTimeMillis();
				Toast.makeText(this, backMsg, Toast.LENGTH_SHORT).show();
			} else if (System.currentTimeMillis() <= backKeyPressedTime + 2000) {
				// 어플리케이션 종료
				// 리소스 해제
				if (notificationManager != null) {
					notificationManager.cancel(2015012608);
				}
				
				savePreferences(currLat, currLon);
				
				ComUtil.clearCache(this.context);
				
				// MEMORY 정리  
				doStopProcess();
				
				System.exit(0);
				
			}
		} catch (Exception e) {
			if (notificationManager != null) {
				notificationManager.cancel(2015012608);
			}
			e.printStackTrace();
			Toast.makeText(this, "onBackPressed Error! >>>"+e.toString(), Toast.LENGTH_SHORT).show();
		}
	}
}
