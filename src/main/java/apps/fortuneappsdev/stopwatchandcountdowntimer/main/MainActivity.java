/*
 * Home screen that opens the stopwatch or timer screen, or the app's store page from the header.
 * It also shows a banner ad in the footer and a privacy dialog until that dialog is accepted. When
 * it is reached from the splash screen, it may load an interstitial. onCreate sets up the tracker
 * and fetches the advertising id on a background thread, and each onResume records a session. The
 * back button opens a dialog of other apps, and the activity exits only through that dialog's
 * callback.
 */
package apps.fortuneappsdev.stopwatchandcountdowntimer.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import apps.fortuneappsdev.alertdialog.AnimatedAlertDialog;
import apps.fortuneappsdev.alertdialog.AnimatedAppInfo;
import apps.fortuneappsdev.stopwatchandcountdowntimer.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.mobileapptracker.MobileAppTracker;

import java.util.ArrayList;

public  class MainActivity extends Activity implements View.OnClickListener{

	private TextView stopwatch, timer;
	private RelativeLayout stopwatch_layout, timer_layout,header;
	private AdView adView;
	/**
	 * This is assigned in onCreate, and onResume then uses it without a null check, which relies
	 * on onCreate always running first.
	 */
	public MobileAppTracker mobileAppTracker=null;
	private LinearLayout footer;
	private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		MobileAppTracker.init(getApplicationContext(), "YOUR_MAT_ADVERTISER_ID", "YOUR_MAT_CONVERSION_KEY");
		mobileAppTracker= MobileAppTracker.getInstance();

		// getAdvertisingIdInfo blocks and may not be called on the main thread, so it runs on its
		// own thread here.
		new Thread(new Runnable() {
			public void run() {
				try {
					AdvertisingIdClient.Info adInfo =AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
					mobileAppTracker.setGoogleAdvertisingId(adInfo.getId(),adInfo.isLimitAdTrackingEnabled());
				} catch (Exception e) {
					// getAdvertisingIdInfo can fail in several ways; fall back to the Android ID
					mobileAppTracker.setAndroidId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
				}
			}
		}).start();
		releaseMemmory();
		initialization();
		// footer must be found before showAdmobAdvertisement, which clears it and adds the banner
		// to it.
		footer = (LinearLayout) findViewById(R.id.banner);
		showAdmobAdvertisement();
		getFirstTimePrivacyFlag();

		// The splash screen sets isSplash just before it starts this activity, and clearing it
		// here keeps a recreated activity from loading the ad again. If isAdmob is true, the
		// splash already showed its interstitial, so none is loaded. If it is false, the Facebook
		// interstitial is tried instead.
		if (Variables.isSplash) {
			if (Variables.isAdmob) {
				Variables.isSplash = false;
			} else {
				loadInterstitialAd();
				Variables.isSplash = false;
			}
		}
	}


	private boolean FirstTimePrivacyFlag;
	private void getFirstTimePrivacyFlag()
	{
		final SharedPreferences sharedpreferences;
		sharedpreferences = PreferenceManager
				.getDefaultSharedPreferences(MainActivity.this);
		// A missing key defaults to true, so the dialog appears on first launch and keeps
		// appearing until OK is pressed.
		FirstTimePrivacyFlag = sharedpreferences.getBoolean(
				"FirstTimePrivacyFlag", true);
		if (FirstTimePrivacyFlag)
		{
			AlertDialog alert = new AlertDialog.Builder(MainActivity.this)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setTitle("Privacy Policy")
					.setMessage(R.string.privacy_Text1)
					.setCancelable(false)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									// OK is the only way out because the dialog cannot be
									// cancelled, so this is the only place the flag is stored as
									// false.
									FirstTimePrivacyFlag=false;
									SharedPreferences.Editor editor = sharedpreferences.edit();
									editor.putBoolean("FirstTimePrivacyFlag",FirstTimePrivacyFlag);
									editor.commit();
								}
							}).create();
			// The message view exists only after show(), so the next statement must follow it;
			// LinkMovementMethod makes links in the privacy text clickable.
			alert.show();
			((TextView) alert.findViewById(android.R.id.message))
			.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}
	/**
	 * Loads the interstitial and shows it as soon as it loads. If loading fails, FullScreenAd
	 * opens instead.
	 */
	private void loadInterstitialAd() {
		interstitialAd = new InterstitialAd(this,
				"YOUR_FACEBOOK_PLACEMENT_ID");

		interstitialAd.setAdListener(new InterstitialAdListener() {

			@Override
			public void onLoggingImpression(Ad arg0) {
			}

			@Override
			public void onError(Ad arg0, AdError arg1) {

				// This activity is finished, so FullScreenAd replaces the home screen rather than
				// being shown on top of it.
				Intent intent = new Intent(MainActivity.this, FullScreenAd.class);
				startActivity(intent);
				finish();
			}

			@Override
			public void onAdLoaded(Ad arg0) {
				interstitialAd.show();

			}

			@Override
			public void onAdClicked(Ad arg0) {

			}

			@Override
			public void onInterstitialDisplayed(Ad arg0) {

			}

			@Override
			public void onInterstitialDismissed(Ad arg0) {
				if (interstitialAd != null) {
					interstitialAd.destroy();
				}

			}
		});

		interstitialAd.loadAd();
	}
	/**
	 * The banner is built in code. SMART_BANNER fits the screen width, and removeAllViews keeps
	 * the footer holding only this one banner.
	 */
	private void showAdmobAdvertisement() {
		Log.i("Admob", "Admob");
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getString(R.string.admobBannerID));
		footer.removeAllViews();
		footer.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}

	private void initialization() {

		stopwatch = (TextView) findViewById(R.id.stopwatch);
		timer = (TextView) findViewById(R.id.timer);

		stopwatch_layout = (RelativeLayout) findViewById(R.id.stopwatch_layout);
		timer_layout = (RelativeLayout) findViewById(R.id.timer_layout);
		header=(RelativeLayout)findViewById(R.id.rl_header);
		Typeface tf = Typeface.createFromAsset(getAssets(), getResources()
				.getString(R.string.details_title_font));

		stopwatch.setTypeface(tf);
		timer.setTypeface(tf);

		stopwatch_layout.setOnClickListener(this);
		timer_layout.setOnClickListener(this);
		header.setOnClickListener(this);

	}
	@Override
	public void onClick(View v) {

		// Every branch calls releaseMemmory before leaving, which only asks the VM to collect
		// garbage.
		switch (v.getId()) {
		case R.id.rl_header:
			releaseMemmory();
			// The market URI opens the store app. If no activity can handle it,
			// ActivityNotFoundException falls back to the web page for the same package.
			try {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("market://details?id="
								+ getPackageName())));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ getPackageName())));
			}	
			break;
		case R.id.stopwatch_layout:
			releaseMemmory();
			Intent iStop = new Intent(this, StopwatchActivity.class);
			startActivity(iStop);
			

			break;
		case R.id.timer_layout:
			releaseMemmory();
			Intent iTimer = new Intent(this, TimerActivity.class);
			startActivity(iTimer);
		
			break;
		}

	}
	public static void releaseMemmory() {
		// This is only a hint, and the VM may ignore it.
		System.gc();
	}
	@Override
	protected void onResume() {
		super.onResume();

		// The banner is paused and resumed along with the activity so it does not refresh while
		// hidden.
		if (adView != null) {
			adView.resume();
			Log.i("Admob", "Resumed");

		}
		// Referral sources are set before measureSession so that the session carries how the app
		// was opened.
		mobileAppTracker.setReferralSources(this);
		mobileAppTracker.measureSession();

	}

	@Override
	protected void onPause() {

		if (adView != null) {
			adView.pause();
			Log.i("Admob", "Paused");

		}
		super.onPause();

	}

	@Override
	public void onDestroy() {

		if (adView != null) {
			adView.destroy();
			Log.i("Admob", "Destroyed");
		}
		// The interstitial exists only when loadInterstitialAd ran, hence the null check.
		if (interstitialAd != null) {
			interstitialAd.destroy();
		}
		super.onDestroy();
	}
	@Override
	 public void onBackPressed() {
		// Each entry pairs a label and an icon with a package name for the exit dialog.
		ArrayList<AnimatedAppInfo> animatedAppInfos=new ArrayList<AnimatedAppInfo>();
		animatedAppInfos.add(new AnimatedAppInfo("FlashAlerts", R.drawable.flash_alerts, "apps.fortuneappsdev.flashlightalertscallandsms"));
		animatedAppInfos.add(new AnimatedAppInfo("Recorder", R.drawable.voice_recorder, "apps.fortuneappsdev.voicerecorderhdaudiorecord"));
		animatedAppInfos.add(new AnimatedAppInfo("Reminder", R.drawable.birthday_reminder, "apps.fortuneappsdev.birthdayremindercalender"));
		animatedAppInfos.add(new AnimatedAppInfo("Flashlight", R.drawable.flashlight, "apps.fortuneappsdev.flashlightbrightledtorch"));
		animatedAppInfos.add(new AnimatedAppInfo("Bounce Up", R.drawable.bounce_up, "games.fortuneappsdev.bounceup"));
		animatedAppInfos.add(new AnimatedAppInfo("Vol.Control", R.drawable.volume_controller, "apps.fortuneappsdev.smartvolumecontroller"));
		animatedAppInfos.add(new AnimatedAppInfo("TruthOrDare", R.drawable.spin_bottle, "apps.fortuneappsdev.spinthebottletruthordare"));
		animatedAppInfos.add(new AnimatedAppInfo("AgeCalc", R.drawable.age_calc, "apps.fortuneappsdev.agecalculator"));
		animatedAppInfos.add(new AnimatedAppInfo("AppsBackup", R.drawable.backup_restore, "apps.fortuneappsdev.appsbackuprestoreshareuninstaller"));
		
		
		AnimatedAlertDialog alertDialog=new AnimatedAlertDialog();
		// The activity does not exit here. Exit happens only when the dialog's listener runs.
		alertDialog.showDialog(this,animatedAppInfos,false, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				releaseMemmory();
				// MainActivity.super is needed because a plain super inside this anonymous class
				// would refer to the listener's superclass.
				MainActivity.super.onBackPressed();

			}
		});
	}
	

}
