/*
 * Splash screen that fills a progress bar for about eight seconds while an AdMob interstitial
 * loads, and then opens MainActivity. If the ad has loaded by the time the bar is full, it is
 * shown, and MainActivity starts when it closes with isAdmob set true. Otherwise MainActivity
 * starts at once with isAdmob set false. Both paths set isSplash true, which MainActivity reads to
 * decide whether to try its own interstitial.
 */
package apps.fortuneappsdev.stopwatchandcountdowntimer.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import apps.fortuneappsdev.stopwatchandcountdowntimer.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashScreen extends Activity {  

	public int displaywidth, displayheight;
	ProgressBar  seek_loading;
	InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splashscreen);

	
		mInterstitialAd = new InterstitialAd(this);

		mInterstitialAd.setAdUnitId(getString(R.string.admobInterstitialID));

		// The listener is attached before requestNewInterstitial so the close event is not missed.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				Intent intent=new Intent(SplashScreen.this,MainActivity.class);
				// Both flags are set before startActivity so MainActivity's onCreate sees them.
				Variables.isSplash=true;
				Variables.isAdmob=true;
				startActivity(intent);
				finish();
			}

		});
		requestNewInterstitial();

		// Get display size
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		displayheight = displaymetrics.heightPixels;
		displaywidth = displaymetrics.widthPixels;



		Typeface tf = Typeface.createFromAsset(getAssets(), getResources()
				.getString(R.string.splash_font));

		TextView txt_loading = (TextView) findViewById(R.id.txt_loading);
		txt_loading.setTypeface(tf);

		seek_loading = (ProgressBar) findViewById(R.id.seek_loading);

		RelativeLayout rl_seek = (RelativeLayout) findViewById(R.id.rl_seek);
		RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) rl_seek.getLayoutParams();
		// Each margin is one fifth of the screen width, so a 1080 px wide screen gives 216 px. The
		// bottom margin is also taken from the width, not the height.
		relativeParams.leftMargin = displaywidth / 5;
		relativeParams.rightMargin = displaywidth / 5;
		relativeParams.bottomMargin = displaywidth / 5;

		new BackgroundSplashTask().execute();
	}
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		mInterstitialAd.loadAd(adRequest);
	}


	private class BackgroundSplashTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {

			// seek runs from 0 to 100 inclusive, which is 101 sleeps of 80 ms, about 8.08 seconds
			// before onPostExecute.
			int seek = 0;
			while (seek <= 100) {

				try {
					Thread.sleep(80);
					seek_loading.setProgress(seek);
					seek++;
				} catch (InterruptedException e) {
					while (true) {
						e.printStackTrace();
					}
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// This runs on the UI thread after the loop. Whether the ad has loaded by then decides
			// which path starts MainActivity.
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			} else {
				Intent intent=new Intent(SplashScreen.this,MainActivity.class);
				Variables.isSplash=true;
				// isAdmob false tells MainActivity that no interstitial was shown, so it loads its
				// own.
				Variables.isAdmob=false;
				startActivity(intent);
				finish();
			}
		}
	}
}
