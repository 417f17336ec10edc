/*
 * Runs a stopwatch screen with two clocks driven by one Handler: a total clock and a per-lap
 * clock. Each clock adds the time banked before the last stop to the time since the last start.
 * The start/stop button posts or removes both self-reposting runnables. The lap button works only
 * while running: it records the current lap, keeps the shortest lap in the best display, adds the
 * lap to a running total, and stores the row through the database helper before showing it at the
 * top of the list. Reset clears both clocks, the list and the stored rows; an options dialog
 * starts share, rate, feedback and more-apps intents.
 */
package apps.fortuneappsdev.stopwatchandcountdowntimer.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import apps.fortuneappsdev.stopwatchandcountdowntimer.R;
import apps.fortuneappsdev.stopwatchandcountdowntimer.adapter.Adapter_Stopwatch;
import apps.fortuneappsdev.stopwatchandcountdowntimer.adapter.Menu_ListAdapter;
import apps.fortuneappsdev.stopwatchandcountdowntimer.database.DatabaseHelper_Stopwatch;
import apps.fortuneappsdev.stopwatchandcountdowntimer.model.Contact_Stopwatch;
import apps.fortuneappsdev.stopwatchandcountdowntimer.model.Model_Stopwatch;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class StopwatchActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{


	private TextView stop_title,stop_display,stop_maintitle,stop_milidisplay,best_txt,best_display,best_milidisplay;
	private TextView stop,lap,reset,listlapno,listlaptxt,total,lapt;
	private ImageView stopimg,lapimg,resetimg,optionimg,home;
	private Handler myHandler = new Handler();
	/**
	 * Total clock state: startTime is the uptime at the last start, timeInMillies the time since
	 * then, timeSwap the time banked at earlier stops, and finalTime their sum, which is what is
	 * shown.
	 */
	private long startTime = 0L , timeInMillies = 0L , timeSwap = 0L , finalTime = 0L ;
	/**
	 * The same four values for the lap in progress; timeSwap1 is zeroed at each lap, so finalTime1
	 * counts only the current lap.
	 */
	private long startTime1 = 0L , timeInMillies1 = 0L , timeSwap1 = 0L , finalTime1 = 0L ;
	/**
	 * i counts laps taken since the last reset; the *1 fields hold the current lap split into
	 * units by TimerMethod1, and the *_lap fields hold the running total of all recorded laps.
	 */
	private int i=0,minutes1,hour1,seconds1,milliseconds1,minutes_lap,hour_lap,seconds_lap,milliseconds_lap;
	private String lapno,laptime,totallap;
	Adapter_Stopwatch adapter;
	private ArrayList<Model_Stopwatch> listdata;
	private DatabaseHelper_Stopwatch helper;
	private Model_Stopwatch data;
	private List<Contact_Stopwatch> list;
	private ListView laplist;
	private Typeface tf,tfDisplay,menu_tf;

	private LinearLayout footer;
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stopwatch_activity);

		// For Initialization
		initialization();

		// For FooterBanner
		footer = (LinearLayout)findViewById(R.id.banner);
		showAdmobAdvertisement();
	}

	// For ShowBanner
	private void showAdmobAdvertisement(){
		Log.i("Admob", "Admob");
		// Creates a smart banner with the unit ID from resources and makes it the footer's only
		// child before requesting one ad.
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getString(R.string.admobBannerID));
		footer.removeAllViews();
		footer.addView(adView);

		// Initiate a generic request to load it with an ad
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);	
	}

	// For Resume
	@Override
	protected void onResume() {
		super.onResume();
		// Forwards the lifecycle to the banner so it resumes only while the screen is in front.
		if(adView != null) {
			adView.resume();
			Log.i("Admob", "Resumed");
		}   
	}

	// For Pause
	@Override
	protected void onPause() {
		// Pauses the banner before the superclass call.
		if (adView != null) {
			adView.pause();
			Log.i("Admob", "Paused");
		}
		super.onPause();
	}

	/**
	 * Binds views, fonts and listeners and reads the stored lap rows; the lap button starts
	 * disabled because laps can only be taken while running.
	 */
	private void initialization(){
		listdata = new ArrayList<Model_Stopwatch>();
		helper = new DatabaseHelper_Stopwatch(this);
		list = helper.getallData();

		laplist = (ListView)findViewById(R.id.laplist);

		stop_maintitle = (TextView) findViewById(R.id.stopTitle);
		stop_title = (TextView) findViewById(R.id.stoptxt_Title);
		stop_display = (TextView) findViewById(R.id.stoptxt_display);
		stop_milidisplay = (TextView) findViewById(R.id.stoptxt_milies_display);
		best_txt = (TextView) findViewById(R.id.best_txt);
		best_display = (TextView) findViewById(R.id.besttxt_display);
		best_milidisplay = (TextView) findViewById(R.id.besttxt_milies_display);
		stop = (TextView) findViewById(R.id.stopTxt);
		lap = (TextView) findViewById(R.id.lapTxt);
		reset = (TextView) findViewById(R.id.resetTxt);
		listlapno = (TextView) findViewById(R.id.listLaptxt);
		listlaptxt = (TextView) findViewById(R.id.listLap_txt);
		total = (TextView) findViewById(R.id.listtotaltxt);

		stopimg = (ImageView) findViewById(R.id.stopbtn);
		lapimg = (ImageView) findViewById(R.id.lapbtn);
		lapimg.setEnabled(false);
		resetimg = (ImageView) findViewById(R.id.resetbtn);
		optionimg = (ImageView) findViewById(R.id.option);
		home = (ImageView) findViewById(R.id.home);
		lapt = (TextView) findViewById(R.id.laptxt);

		menu_tf = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.menu_font));
		tf = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.details_title_font));
		tfDisplay = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.display_font));

		stop_maintitle.setTypeface(tf);
		stop_title.setTypeface(tf);
		best_txt.setTypeface(tf);
		stop.setTypeface(tf);
		lap.setTypeface(tf);
		reset.setTypeface(tf);
		listlapno.setTypeface(tf);
		listlaptxt.setTypeface(tf);
		total.setTypeface(tf);

		stop_display.setTypeface(tfDisplay);
		stop_milidisplay.setTypeface(tfDisplay);
		best_display.setTypeface(tfDisplay);
		best_milidisplay.setTypeface(tfDisplay);

		stopimg.setOnClickListener(this);
		lapimg.setOnClickListener(this);
		resetimg.setOnClickListener(this);
		optionimg.setOnClickListener(this);
		home.setOnClickListener(this);

		if(list.size() > 0 && listdata.size() > 0){
			list.clear();
			listdata.clear();
		}
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.home:
			this.onBackPressed();
			break;

		case R.id.option:
			moreOption();
			break;

		case R.id.stopbtn:
			stopORstart();
			break;

		case R.id.lapbtn:
			takelapmethod();
			break;

		case R.id.resetbtn:
			resettime();
			break;

		default:
			break;
		}

	}

	/**
	 * This flag is static, so it is shared by every instance. onBackPressed, resettime and
	 * onDestroy set it back to false, so a recreated screen opens in the stopped state.
	 */
	static boolean check_stop = false;

	// Starts or stops both timers
	private void stopORstart(){
		// Stopping banks the last elapsed values the runnables computed into the swap fields, so a
		// later start resumes from there; removing the callbacks is what halts both displays.
		if(check_stop == true){
			timeSwap += timeInMillies;
			timeSwap1 += timeInMillies1;
			myHandler.removeCallbacks(updateTimerMethod);
			myHandler.removeCallbacks(TimerMethod1);
			stopimg.setImageResource(R.drawable.star);
			stop.setText(getResources().getString(R.string.start_txt));
			check_stop = false;
			lapimg.setEnabled(false);
		}else{
			// Starting only records a fresh base time, since earlier time stays in timeSwap: 5000
			// ms banked plus 200 ms since the restart shows 00:00:05.200.
			startTime = SystemClock.uptimeMillis();
			startTime1 = SystemClock.uptimeMillis();
			myHandler.postDelayed(TimerMethod1, 0);
			myHandler.postDelayed(updateTimerMethod, 0);
			stopimg.setImageResource(R.drawable.stop);
			stop.setText(getResources().getString(R.string.stop_txt));
			check_stop = true;
			lapimg.setEnabled(true);
		}
	}

	// For Total Time display
	private Runnable updateTimerMethod = new Runnable() {
		@Override
		public void run() {
			// Elapsed time comes from uptimeMillis, which excludes time spent in deep sleep.
			timeInMillies = SystemClock.uptimeMillis() - startTime;
			finalTime = timeSwap + timeInMillies;
			// Splits the total into units: 3723456 ms gives 3723 seconds, 62 minutes and 1 hour,
			// then the remainders 03 and 02, so the display reads 01:02:03. with 456 in the
			// millisecond view; hours are not wrapped.
			int seconds = (int) (finalTime / 1000);
			int minutes = seconds / 60;
			int hour = minutes / 60;
			seconds = seconds % 60;
			minutes = minutes % 60;
			int milliseconds = (int)(finalTime % 1000);
			stop_display.setText("" + String.format("%02d", hour) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds) + ".");
			stop_milidisplay.setText(""+String.format("%03d", milliseconds));
			// Reposts with no delay, so the display refreshes on every pass of the main message
			// queue until removeCallbacks runs.
			myHandler.postDelayed(this, 0);
		}
	};


	/**
	 * Latest text of the lap in progress, cached by TimerMethod1 and copied into the best display
	 * when a lap becomes the shortest.
	 */
	String bestdisplay,bestdisply_mili;
	/**
	 * Length in ms of the shortest lap recorded so far; the first lap sets it.
	 */
	long laptmilies;

	private void takelapmethod(){
		if(check_stop == true){
			// The first lap always becomes best; a later lap replaces it only if strictly shorter,
			// so a tie keeps the earlier lap. The comparison uses finalTime1 from the last tick,
			// before the lap clock restarts below.
			if(i == 0){
				best_display.setText(bestdisplay);
				best_milidisplay.setText(bestdisply_mili);
				laptmilies = finalTime1;
			}else{
				if(finalTime1 < laptmilies){
					best_display.setText(bestdisplay);
					best_milidisplay.setText(bestdisply_mili);
					laptmilies = finalTime1;
				}
			}
			// Restarts the lap clock from zero at this moment.
			timeSwap1 = 0L;
			startTime1 = SystemClock.uptimeMillis();
			myHandler.postDelayed(TimerMethod1, 0);
			i++;
			// Pads single-digit lap numbers: lap 7 becomes Lap 07, lap 12 stays Lap 12.
			if(i <= 9){
				lapno = "Lap 0"+i;
			}else{
				lapno = "Lap "+i;
			}
			// On the first lap the lap text and the total are the same, and the total fields start
			// from that lap's parts.
			if(i == 1){
				milliseconds_lap = milliseconds1;
				seconds_lap = seconds1;
				minutes_lap = minutes1;
				hour_lap = hour1;
				laptime = lapt.getText().toString();
				totallap = lapt.getText().toString();
			}else{
				milliseconds_lap += milliseconds1;
				seconds_lap += seconds1;
				minutes_lap += minutes1;
				hour_lap += hour1;

				// Each part is a sum of two normalized values, so it carries at most once. Total
				// 00:00:59.800 plus lap 00:00:01.300 gives 1100 ms, which becomes 100 ms and 61 s,
				// then 1 s and 1 min, so the total reads 00:01:01.100; hours never wrap.
				if(milliseconds_lap >= 1000){
					milliseconds_lap =  milliseconds_lap - 1000;
					seconds_lap++;
				}
				if(seconds_lap >= 60){
					seconds_lap =  seconds_lap - 60;
					minutes_lap++;
				}
				if(minutes_lap >= 60){
					minutes_lap = minutes_lap - 60;
					hour_lap++;
				}
				// The lap text is read before lapt is overwritten with the new total, which is
				// read back as totallap; the next TimerMethod1 tick puts the running lap time back
				// into lapt.
				laptime = lapt.getText().toString();
				lapt.setText(String.format("%02d", hour_lap) + ":" + String.format("%02d", minutes_lap) + ":" + String.format("%02d", seconds_lap) + "." + String.format("%03d", milliseconds_lap));
				totallap = lapt.getText().toString();
			}
			// Stores the row and rereads all rows. The loop leaves data holding the last row it
			// sees, which is inserted at position 0 so the newest lap shows first.
			helper.addcontact(new Contact_Stopwatch(lapno, laptime, totallap));
			list = helper.getallData();

			for (Contact_Stopwatch cn : list){
				data = new Model_Stopwatch(cn.getLapno(), cn.getLaptime(), cn.getLaptotal());
			}
			listdata.add(0,data);
			// A new adapter is built over the whole list on each lap.
			adapter = new Adapter_Stopwatch(getApplicationContext(), R.layout.stopwatch_activity, listdata);
			laplist.setAdapter(adapter);
		}
	}

	// For Lap Time
	private Runnable TimerMethod1 = new Runnable() {
		@Override
		public void run() {
			// Computes the lap in progress the same way as the total clock and also caches its
			// text pieces for the best display in takelapmethod.
			timeInMillies1 = SystemClock.uptimeMillis() - startTime1;
			finalTime1 = timeSwap1 + timeInMillies1;
			seconds1 = (int) (finalTime1 / 1000);
			minutes1 = seconds1 / 60;
			hour1 = minutes1 / 60;
			seconds1 = seconds1 % 60;
			minutes1 = minutes1 % 60;
			milliseconds1 = (int)(finalTime1 % 1000);
			lapt.setText("" + String.format("%02d", hour1) + ":" + String.format("%02d", minutes1) + ":" + String.format("%02d", seconds1) + "." + String.format("%03d", milliseconds1));
			bestdisplay = ""+String.format("%02d", hour1) + ":" + String.format("%02d", minutes1) + ":" + String.format("%02d", seconds1) + ".";
			bestdisply_mili = String.format("%03d", milliseconds1);
			myHandler.postDelayed(this, 0);
		}
	};

	// For Reset All
	private void resettime(){
		// Stored rows and both lists are cleared only when both lists hold entries; the adapter
		// exists by then, because the lap that filled listdata created it.
		if(list.size() > 0 && listdata.size() > 0){
			list.clear();
			listdata.clear();
			helper.removeAll();
			adapter.notifyDataSetChanged();
		}
		// Zeroes every clock field and removes both runnables so neither reposts, then restores
		// the default texts and the stopped button state.
		i=0;
		startTime = 0L;
		timeInMillies = 0L;
		timeSwap = 0L;
		finalTime = 0L;
		myHandler.removeCallbacks(updateTimerMethod);

		startTime1 = 0L;
		timeInMillies1 = 0L;
		timeSwap1 = 0L;
		finalTime1 = 0L;
		myHandler.removeCallbacks(TimerMethod1);

		stop_display.setText(getResources().getString(R.string.display_txt));
		stop_milidisplay.setText(getResources().getString(R.string.milies_txt));

		best_display.setText(getResources().getString(R.string.display_txt));
		best_milidisplay.setText(getResources().getString(R.string.milies_txt));

		lapt.setText(getResources().getString(R.string.display_txt));

		stopimg.setImageResource(R.drawable.star);
		stop.setText(getResources().getString(R.string.start_txt));
		check_stop = false;
		lapimg.setEnabled(false);
	}

	// For More Options

	private String rate = "Rate Us";
	private String moreapps = "More Apps";
	private String share = "Share";
	private String feedback = "Feedback";

	/**
	 * Menu labels in display order; onItemClick matches the tapped position against these same
	 * String objects.
	 */
	private  String[] web = {rate,moreapps,share,feedback};

	private  Integer[] imageId = {R.drawable.menu_rate,R.drawable.menu_more_apps,R.drawable.menu_share,R.drawable.menu_feedback};
	/**
	 * Shows the options menu in a translucent dialog; touches outside it do not close it, and its
	 * cancel image dismisses it.
	 */
	private void moreOption(){
		final Dialog d = new Dialog(StopwatchActivity.this,android.R.style.Theme_Translucent_NoTitleBar);
		d.setCanceledOnTouchOutside(false);
		d.setContentView(R.layout.menu_round);
		TextView txt_menu_header = (TextView)d.findViewById(R.id.txt_menu_header);
		txt_menu_header.setTypeface(menu_tf);
		ListView menu_listview = (ListView)d.findViewById(R.id.menu_listview);
		menu_listview.setSelector(getResources().getDrawable(R.drawable.list_round));
		menu_listview.setOnItemClickListener(this);
		ImageView img_cancel_popup = (ImageView)d.findViewById(R.id.img_cancel_popup);
		img_cancel_popup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) { 
				d.dismiss();
			}
		});
		Menu_ListAdapter adapter = new Menu_ListAdapter(getApplicationContext(), R.layout.menu_round, web, imageId);
		menu_listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		menu_listview.setOnItemClickListener(this);
		d.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The == comparison holds here because web's entries are the very field references rate,
		// moreapps, share and feedback.
		if(web[position] == share){
			Intent in=new Intent(android.content.Intent.ACTION_SEND);
			in.setType("text/plain");
			String body = "Take a look at \""+getResources().getString(R.string.app_name)+"\"\n\nhttp://play.google.com/store/apps/details?id="+getPackageName();
			in.putExtra(android.content.Intent.EXTRA_TEXT, body);
			startActivity(Intent.createChooser(in,"Share \""+getResources().getString(R.string.app_name)+"\" via"));
		}else if(web[position] == rate){
			// Tries the store app link first and falls back to the web page when no activity
			// handles the market scheme.
			try {
				startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
			}
		}else if(web[position] == feedback){
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("message/rfc822");
			i.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.email)});
			i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
			i.putExtra(Intent.EXTRA_TEXT, ""); 
			// Shows a toast when starting the mail chooser throws ActivityNotFoundException.
			try {
				startActivity(Intent.createChooser(i, getResources().getString(R.string.send_mail)));
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(this, getResources().getString(R.string.send_mail_fail), Toast.LENGTH_SHORT).show();
			}
		}else if (web[position] == moreapps){
			// Catches any exception, not only a missing handler, before falling back to the web
			// URL.
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\"Sample Studio\"")));
			} catch (Exception e) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample Studio")));
			}
		}
	}
	@Override
	protected void onDestroy() {
		// Destroy the AdView.
		if (adView != null) {
			adView.destroy();
			Log.i("Admob", "Destroyed");
		}
		// The display runnables repost themselves, so they are removed here, and the flag is
		// cleared because nothing runs once this screen is gone.
		myHandler.removeCallbacks(updateTimerMethod);
		myHandler.removeCallbacks(TimerMethod1);
		check_stop = false;
		// Stored lap rows are emptied here, and also in onStop and onBackPressed.
		helper.removeAll();
		MainActivity.releaseMemmory();
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		// Rows are emptied on every stop, so laps do not stay in storage once the screen is
		// hidden, though listdata still holds them in memory.
		MainActivity.releaseMemmory();
		helper.removeAll();
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		// Clears the stored rows and the running flag before finishing, so the next instance opens
		// in the stopped state.
		helper.removeAll();
		finish();
		check_stop = false;
		MainActivity.releaseMemmory();
		super.onBackPressed();
	}
}
