package com.jalnono.arrivalarm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;
import android.telephony.SmsManager;
import android.util.Log;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationUtil {

	public final String	TAG				= "won";

	private Context		context			= null;
	public MediaPlayer	mMediaPlayer	= null;
	public Vibrator		vibrator		= null;

	public LocationUtil(Context context) {
		this.context = context;
	}

	// GPS 좌표로부터 시, 구, 동 주소 얻어오기
	public String getAddress(double lat, double lon) {

		StringBuilder sb = new StringBuilder();
		Geocoder gc = new Geocoder(context, Locale.getDefault());

		String res = "";
		List<Address> addresses;
		try {
			addresses = gc.getFromLocation(lat, lon, 1);
			Log.d(TAG, "getAddress  addresses======" + addresses);

			// Any address part that is missing is left out. If there is no result or an I/O error
			// occurs, the method returns an empty string.
			if (addresses != null && addresses.size() > 0) {
				Address address = addresses.get(0);

				sb.append(ComUtil.nvl(address.getAdminArea(), "")).append(" ");
				sb.append(ComUtil.nvl(address.getLocality(), "")).append(" ");
				sb.append(ComUtil.nvl(address.getThoroughfare(), "")).append(" ");
				sb.append(ComUtil.nvl(address.getFeatureName(), ""));

				res = sb.toString();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.d(TAG, "getAddress  IOException======" + e);
		}

		return res;
	}

	// 거리 구하는 메서드
	public double calculateDistance(double fromLatitude, double fromLongitude, double toLatitude, double toLongitude) {
		float distance[] = { 0 };
		double tmp = 0;

		try {
			Location.distanceBetween(fromLatitude, fromLongitude, toLatitude, toLongitude, distance);
		} catch (Exception e) {
			if (e != null) e.printStackTrace();
		}

		// distanceBetween reports metres, and the result is left at zero if the call throws. Any
		// distance under one metre truncates to 0 and is returned as 0 without formatting.
		if ((int) distance[0] <= 0)
			tmp = 0;
		else {
			DecimalFormat form = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
			// Converts metres to kilometres and keeps at most two decimals, e.g. 1234.5 m gives
			// 1.2345 and then 1.23. The format always uses a decimal point, which parseDouble
			// reads in any locale.
			distance[0] = (float) (distance[0] / 1000d);
			String x = form.format(distance[0]);
			tmp = Double.parseDouble(x);
		}

		return tmp;
	}

	// 진동을 울림
	public void startVibrator() {
		// Only the first call starts vibrating. Later calls do nothing until stopVibrate clears
		// the field.
		if (vibrator == null) {
			vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

			int dot = 200; // Length of a Morse Code "dot" in milliseconds
			int dash = 500; // Length of a Morse Code "dash" in milliseconds
			int short_gap = 200; // Length of Gap Between dots/dashes
			int medium_gap = 500; // Length of Gap Between Letters
			int long_gap = 1000; // Length of Gap Between Words

			long[] pattern =
					{ 0, // Start immediately
							dot, short_gap, dot, short_gap, dot, // s
							medium_gap, dash, short_gap, dash, short_gap, dash, // o
							medium_gap, dot, short_gap, dot, short_gap, dot, // s
							long_gap };

			// Repeat the pattern from its start until cancelled
			vibrator.vibrate(pattern, 0);
		}
	}

	// 진동을 멈춤
	public void stopVibrate() {
		if (vibrator != null) {
			vibrator.cancel();
		}
		vibrator = null;
	}

	// 사운드를 재생
	public void playSound(Context context, Uri alert) {

		// Only one player is created until stopSound clears it. If the alarm volume is zero, the
		// player is kept but never prepared or started. If the sound cannot be opened, the player
		// is released and dropped, so the next call tries again.
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
			try {
				mMediaPlayer.setDataSource(context, alert);
				
				final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
				// Check if audio output seems to be on
				final boolean isAudioPlaying = audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0;

				if (isAudioPlaying) {
					mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
					mMediaPlayer.prepare();
					mMediaPlayer.start();
				}

			} catch (IOException e) {
				e.printStackTrace();
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
		}
	}

	/**
	 * Falls back from the alarm tone to the notification tone, then to the ringtone. The result
	 * may still be null.
	 */
	public Uri getAlarmUri() {
		Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
		if (alert == null) {
			alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			if (alert == null) {
				alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
			}
		}
		return alert;
	}
	
	// 사운드재생을 멈춤
	public void stopSound() {
		if (mMediaPlayer != null) {
			// The player is stopped and released before its reference is dropped.
			mMediaPlayer.stop();
			mMediaPlayer.release();
		}
		mMediaPlayer = null;
	}

	// /////////////////////////////////////////////////////////////////////////////////////////////////
	// 손전등 처리
	// /////////////////////////////////////////////////////////////////////////////////////////////////

	private Camera	camera;

	protected void onFlashStop() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

	public void onFlashOn() {
		PackageManager pm = context.getPackageManager();

		if (!isCameraSupported(pm)) {
			Log.e("err", "The device's doesn't support camera.");
			return;
		}

		camera = Camera.open();

		Camera.Parameters parameters = camera.getParameters();
		if (isFlashSupported(pm)) {
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(parameters);
			camera.startPreview();
		} else {
			Log.e("err", "The device's camera doesn't support flash.");
			// Without a flash the camera is of no use, so it is released at once. Otherwise it is
			// held, and the torch stays on, until stopFlashBlink or onDestroy.
			onFlashStop();
		}
	}

	// Device hardware supports flash check method
	private boolean isFlashSupported(PackageManager packageManager) {
		return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
	}

	// Device hardware supports camera check method
	private boolean isCameraSupported(PackageManager packageManager) {
		return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}

	// 깜빡잌 손전등 처리

	private Handler		handler	= new Handler();

	/**
	 * The first run opens the camera and starts its preview; each run then switches the torch on
	 * or off and posts itself again half a second later. The camera is held until stopFlashBlink
	 * or onDestroy removes the callbacks and releases it.
	 */
	private Runnable	flashBlinkRunnable =new Runnable() {
		public void run() {
			if (camera == null) {
				camera =Camera.open();
				// no back camera
				if (camera == null) return;
				camera.startPreview();
			}
			// toggle flash
			Camera.Parameters p =camera.getParameters();
			p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH.equals(p.getFlashMode())
					? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(p);

			// and run this again
			handler.postDelayed(flashBlinkRunnable, 500);
		}
	};

	public void onFlashToggle(){
		handler.post(flashBlinkRunnable);
	}

	public void startFlashBlink() {
		// Runs the first cycle synchronously on the caller's thread. Later cycles run on the
		// handler.
		flashBlinkRunnable.run();
	}

	public void stopFlashBlink() {
		handler.removeCallbacks(flashBlinkRunnable);
		// Only acts on a camera still held; stopCamera clears the field.
		stopCamera(camera);
	}

	private void stopCamera(Camera camera) {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			this.camera = null;
		}
	}

	public void onDestroy() {
		// CameraLight / 핸들러 처리
		handler.removeCallbacks(flashBlinkRunnable);
		stopCamera(camera);
	}

	// 알람 남은 시간 처리
	public String getTime(long totalTime) {

		long h = 0, m = 0, s = 0;
		String curTime = "";
		// Zero or a negative total prints as 0H 0M 0S.
		if (totalTime > 0) {
			s = totalTime % 60;
			// Integer division already drops the remainder, so Math.round changes nothing here.
			// For example, 3725 seconds gives 1H 2M 5S.
			m = Math.round(totalTime / 60) % 60;
			h = Math.round(totalTime / 3600);
		}
		curTime = h + "H " + m + "M " + s + "S";

		return curTime;
	}

	// 현재 시간 처리
	@SuppressLint("SimpleDateFormat")
	public String getNowTime() {
		long mNow;
		Date mReDate;

		mNow = System.currentTimeMillis();
		mReDate = new Date(mNow);
		SimpleDateFormat mFormat = new SimpleDateFormat("HH:mm:ss");
		return mFormat.format(mReDate);
	}

	public void sendSMS(String phonenumber, String message) {
		SmsManager smsManager = SmsManager.getDefault();
		ArrayList<String> partMessage = smsManager.divideMessage(message);
		// divideMessage splits long text into parts so that it can be sent as one multipart SMS.
		// No delivery or sent intents are requested.
		smsManager.sendMultipartTextMessage(phonenumber, null, partMessage, null, null);
	}

}
