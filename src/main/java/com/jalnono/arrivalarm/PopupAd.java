/*
 * Shows a full-screen ad over its own layout. onCreate starts loading an interstitial, the
 * listener shows it once loaded, and closing it drops the reference. onMoveMain starts adClose, a
 * loop that re-runs every second while the ad is still loaded and finishes the activity after four
 * rounds.
 */
package com.jalnono.arrivalarm;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class PopupAd extends Activity {

	private static final String	AD_UNIT_ID		= "ca-app-pub-0000000000000000/0000000000";
	/**
	 * Cleared by onAdClosed and by adClose; onMoveMain and adClose test it to decide whether to go
	 * on.
	 */
	private InterstitialAd interstitial;
	private Handler		handler	=new Handler();
	/**
	 * Counts adClose rounds with a loaded ad; it is never reset.
	 */
	int cnt=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		try {
			setContentView(R.layout.ads_pop);
			
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(AD_UNIT_ID);
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
			// Showing happens only in onAdLoaded, so a failed load leaves just the layout on
			// screen.
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					interstitial.show();
				}

				@Override
				public void onAdClosed() {
					super.onAdClosed();
					interstitial=null;
				}
			});
			
		} catch (Exception e) {
			// Any failure while inflating the layout or setting up the ad is only logged, and the
			// activity stays open.
			e.printStackTrace();
		}		
	}
	
	public void onMoveMain(){
		if(handler !=null && interstitial !=null) handler.post(adClose);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private Runnable	adClose	= new Runnable() {
								
								@Override
								public void run() {
									if(handler !=null && interstitial !=null){
										if (interstitial.isLoaded()) {
											// Posting again before counting lets removeCallbacks
											// cancel this post on the last round: cnt goes 1, 2,
											// 3, and the fourth round makes it 4, which stops the
											// loop and finishes the activity.
											handler.postDelayed(adClose, 1000);
	
											cnt++;
											if(cnt >3){
												handler.removeCallbacks(adClose);
												handler=null;
												PopupAd.this.finish();
											}
											Toast.makeText(PopupAd.this, "adClose~~~~~~~~~~~~~~", Toast.LENGTH_SHORT).show();
										}
									}else{
										handler.removeCallbacks(adClose);
										handler=null;
										interstitial = null;
									}
									
								}
							};
}
