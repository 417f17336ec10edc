package apps.fortuneappsdev.stopwatchandcountdowntimer.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import apps.fortuneappsdev.stopwatchandcountdowntimer.R;

/**
 * The app's own full-screen ad, shown in place of MainActivity when its interstitial fails to load.
 * MainActivity finishes itself first, so closing this screen opens MainActivity again.
 */
public class FullScreenAd extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_screen_ad);
		findViewById(R.id.cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
