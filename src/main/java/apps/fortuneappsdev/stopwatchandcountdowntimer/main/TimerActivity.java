/*
 * Runs a countdown-timer screen. The user builds durations in a number-picker dialog; each one is
 * saved as a database row and shown in a list, and the user then picks a row to start, pause,
 * resume or reset a countdown. settime writes a row and resetadapter rebuilds the list from all
 * rows, while the adapter calls back into setclickitem and checkselected to load or delete a row.
 * miliinfuture holds the length of the next new countdown, and the static starton and isrunning
 * flags decide whether the start button creates, resumes or pauses a CounterClass. The visible
 * display texts are saved to shared preferences on Back and on reset, and onCreate reads them
 * again.
 */
package apps.fortuneappsdev.stopwatchandcountdowntimer.main;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import apps.fortuneappsdev.stopwatchandcountdowntimer.R;
import apps.fortuneappsdev.stopwatchandcountdowntimer.adapter.Adapter_Timer;
import apps.fortuneappsdev.stopwatchandcountdowntimer.adapter.Menu_ListAdapter;
import apps.fortuneappsdev.stopwatchandcountdowntimer.database.DatabaseHelper_Timer;
import apps.fortuneappsdev.stopwatchandcountdowntimer.model.Contact_Timer;
import apps.fortuneappsdev.stopwatchandcountdowntimer.model.Model_Timer;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the click, focus and menu-item listener for its own views and as the callback target
 * of Adapter_Timer, so one onClick dispatches on view id for both the main screen and the picker
 * dialog.
 */
@SuppressWarnings("deprecation")
public class TimerActivity extends Activity implements OnClickListener,
		OnFocusChangeListener, OnItemClickListener, Adapter_Timer.TimerActivity {

	// use for Sharedpreferences
	public static final String MY_PREFS_NAME = "timer_pref";

	private TextView timer_maintitle;

	private ListView timerlist;
	/**
	 * Static, so the adapter over the current list is reachable without an instance; resetadapter
	 * replaces it each time the rows are reloaded, and checkselected notifies it after
	 * renumbering.
	 */
	public static Adapter_Timer adapter;
	/**
	 * Rows last read from the database; refreshed in settime, resetadapter and checkselected.
	 */
	private List<Contact_Timer> list;
	/**
	 * Backing list of the adapter. It is cleared and refilled in place, so the adapter built over
	 * it in resetadapter sees later changes after notifyDataSetChanged.
	 */
	private ArrayList<Model_Timer> listdata;
	/**
	 * Last row built or selected; setclickitem reads the duration from it.
	 */
	private Model_Timer data;

	private TextView timer_title, timer_display, timer_milidisplay, currunt_txt,
			currunt_display, currunt_milidisplay, timer_stop, timer_new,
			timer_reset, listtimer, listtimet, listdelett;

	// Option Button with its listener

	private ImageView optionimg;
	private ImageView home;

	// Timer Button

	private ImageView stopimg_timer, newimg, resetimg_timer;

	// object of sharedpreference
	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	private Typeface tf;
	private Typeface tfDisplay;
	private Typeface menu_tf;

	// use for display time
	EditText hr_no, min_no, sec_no;

	// use to set
	int hour, minute, seconds;

	// Object to Timer Activity
	static boolean starton = false;
	/**
	 * Set true only in onTick and cleared by finish, reset and row selection. stopTimer leaves it
	 * true, which lets startTimer resume the paused countdown instead of building a new one, while
	 * starton follows the start/stop button. Both flags are static, so they hold one value per
	 * process rather than per activity instance.
	 */
	static boolean isrunning = false;

	/**
	 * The current countdown: created by startTimer, paused by stopTimer and newtimerselect, and
	 * cancelled on reset or when another row is chosen.
	 */
	private CounterClass timer;
	/**
	 * Duration in milliseconds for the next new CounterClass; it is 0 after a reset, which makes
	 * startTimer ask for a row instead of starting.
	 */
	private long miliinfuture;
	/**
	 * Static database helper, created again in initialization over the application context.
	 */
	public static DatabaseHelper_Timer helper;

	// Number of timers in the list
	private int j = 0;
	// String Values
	private String rate = "Rate Us";
	private String moreapps = "More Apps";
	private String share = "Share";
	private String feedback = "Feedback";

	/**
	 * Menu labels, parallel to imageId. onItemClick matches entries by reference against the four
	 * fields above, so the array must hold those same String objects.
	 */
	private String[] web = { rate, moreapps, share, feedback };

	private Integer[] imageId = { R.drawable.menu_rate,
			R.drawable.menu_more_apps, R.drawable.menu_share,
			R.drawable.menu_feedback };

	// for shared
	String shr_timer_display = "", shr_timer_milidisplay = "",
			shr_currunt_display = "", shr_currunt_milidisplay = "";
	/**
	 * Saved timer count; retriveShared reads it, but onCreate uses the row count instead.
	 */
	int shr_j;

	private LinearLayout footer;
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timer_activity);
		MainActivity.releaseMemmory();
		initialization();

		retriveShared();

		resetadapter();

		// Expects the saved or default display text in the form H:M:S. with a dot after the
		// seconds. For "00:01:30." the parts give 0, 1 and 30, so miliinfuture becomes 90000 and
		// Start can resume from the restored value.
		String[] separated = shr_timer_display.split(":");
		separated[0] = separated[0].trim();
		separated[1] = separated[1].trim();
		separated[2] = separated[2].trim();
		separated[2] = separated[2].substring(0, separated[2].lastIndexOf("."));
		int shr_hour = Integer.parseInt(separated[0]);
		int shr_minute = Integer.parseInt(separated[1]);
		int shr_seconds = Integer.parseInt(separated[2]);
		miliinfuture = shr_hour * 60 * 60 * 1000 + shr_minute * 60 * 1000
				+ shr_seconds * 1000;
		String timedur1 = String.format("%02d", shr_hour) + ":"
				+ String.format("%02d", shr_minute) + ":"
				+ String.format("%02d", shr_seconds);
		// The trailing dot joins the seconds to the separate millisecond view, matching the format
		// onTick writes.
		timer_display.setText(timedur1 + ".");
		timer_milidisplay.setText(shr_timer_milidisplay);
		currunt_display.setText(shr_currunt_display);
		currunt_milidisplay.setText(shr_currunt_milidisplay);
		// The count comes from the stored rows that resetadapter read. The saved timeJ is written
		// only on Back and Reset, so it is stale when the screen was left in another way.
		j = list.size();

		// Banner container that showAdmobAdvertisement fills, so it must be found before that
		// call.
		footer = (LinearLayout) findViewById(R.id.banner);
		showAdmobAdvertisement();
	}

	private void showAdmobAdvertisement() {
		Log.i("Admob", "Admob");

		// Each call builds a new ad view that replaces whatever the footer held; the unit id comes
		// from string resources.
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getString(R.string.admobBannerID));

		footer.removeAllViews();
		footer.addView(adView);

		adView.loadAd(new AdRequest.Builder().build());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Forwards the screen's pause and resume to the ad view when one exists.
		if (adView != null) {
			adView.resume();
			Log.i("Admob", "Resumed");
		}
	}

	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
			Log.i("Admob", "Paused");
		}
		super.onPause();
	}

	// Initialization Method are here
	private void initialization() {

		// Created first because resetadapter and settime read from it right after initialization.
		helper = new DatabaseHelper_Timer(getApplicationContext());
		listdata = new ArrayList<Model_Timer>();
		timerlist = (ListView) findViewById(R.id.laplist);

		timer_maintitle = (TextView) findViewById(R.id.timerTitle);
		timer_title = (TextView) findViewById(R.id.timertxt_Title);
		timer_display = (TextView) findViewById(R.id.timertxt_display);
		timer_milidisplay = (TextView) findViewById(R.id.timertxt_milies_display);
		currunt_txt = (TextView) findViewById(R.id.currunt_txt);
		currunt_display = (TextView) findViewById(R.id.currunttxt_display);
		currunt_milidisplay = (TextView) findViewById(R.id.currunttxt_milies_display);

		timer_stop = (TextView) findViewById(R.id.stopTxt_timer);
		timer_new = (TextView) findViewById(R.id.newTxt);
		timer_reset = (TextView) findViewById(R.id.resetTxt_timer);

		listtimer = (TextView) findViewById(R.id.timerlisttxt);
		listtimet = (TextView) findViewById(R.id.timelist_txt);
		listdelett = (TextView) findViewById(R.id.deletlist_txt);

		stopimg_timer = (ImageView) findViewById(R.id.stopbtn_timer);

		newimg = (ImageView) findViewById(R.id.newbtn);
		resetimg_timer = (ImageView) findViewById(R.id.resetbtn_timer);

		optionimg = (ImageView) findViewById(R.id.img_option);
		home = (ImageView) findViewById(R.id.home);

		// Fonts are loaded from asset paths held in string resources: tf for labels, tfDisplay for
		// the digit views and menu_tf for the menu header.
		menu_tf = Typeface.createFromAsset(getAssets(), getResources()
				.getString(R.string.menu_font));
		tf = Typeface.createFromAsset(getAssets(), getResources().getString(
				R.string.details_title_font));
		tfDisplay = Typeface.createFromAsset(getAssets(), getResources()
				.getString(R.string.display_font));

		timer_maintitle.setTypeface(tf);
		timer_title.setTypeface(tf);
		currunt_txt.setTypeface(tf);
		timer_stop.setTypeface(tf);
		timer_new.setTypeface(tf);
		timer_reset.setTypeface(tf);

		listtimer.setTypeface(tf);
		listtimet.setTypeface(tf);
		listdelett.setTypeface(tf);

		timer_display.setTypeface(tfDisplay);
		timer_milidisplay.setTypeface(tfDisplay);
		currunt_display.setTypeface(tfDisplay);
		currunt_milidisplay.setTypeface(tfDisplay);

		// Each button routes to this activity's onClick, which dispatches on view id.
		stopimg_timer.setOnClickListener(this);
		newimg.setOnClickListener(this);
		resetimg_timer.setOnClickListener(this);

		optionimg.setOnClickListener(this);
		home.setOnClickListener(this);
	}

	/**
	 * Trimmed raw text of the picker fields, used only for the empty test before parsing.
	 */
	String str_hr, str_min, str_sec;

	// Override On Clcik Listeners
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Each plus and minus case serves the picker dialog. It first pads the other two fields
		// through the set...Ifnull helpers, then parses its own field if it is not empty and steps
		// it with wraparound, e.g. hour 23 plus gives 00.
		case R.id.hrp_img:
			setminuteIfnull();
			setSecondsIfnull();
			str_hr = hr_no.getText().toString().trim();
			if (!TextUtils.isEmpty(str_hr)) {
				hour = Integer.valueOf(hr_no.getText().toString());
			}
			hour++;
			if (hour == 24) {
				hour = 0;
			}

			hr_no.setText(String.format("%02d", hour));

			break;
		case R.id.hrm_img:
			setminuteIfnull();
			setSecondsIfnull();
			str_hr = hr_no.getText().toString().trim();
			if (!TextUtils.isEmpty(str_hr)) {
				hour = Integer.valueOf(hr_no.getText().toString());
			}
			// Lifting 0 to 24 before the decrement makes 00 step down to 23.
			if (hour == 0) {
				hour = 24;
			}
			hour--;
			hr_no.setText(String.format("%02d", hour));
			break;
		case R.id.minp_img:
			setHourIfnull();
			setSecondsIfnull();
			str_min = min_no.getText().toString().trim();

			if (!TextUtils.isEmpty(str_min)) {
				minute = Integer.valueOf(min_no.getText().toString());
			}
			// Minutes and seconds wrap within 0 to 59, e.g. 59 plus gives 00 and 00 minus gives
			// 59.
			minute++;
			if (minute == 60) {
				minute = 0;
			}
			min_no.setText(String.format("%02d", minute));
			break;
		case R.id.minm_img:
			setHourIfnull();
			setSecondsIfnull();
			str_min = min_no.getText().toString().trim();

			if (!TextUtils.isEmpty(str_min)) {
				minute = Integer.valueOf(min_no.getText().toString());
			}
			if (minute == 0) {
				minute = 60;
			}
			minute--;

			min_no.setText(String.format("%02d", minute));
			break;
		case R.id.secp_img:
			setHourIfnull();
			setminuteIfnull();
			str_sec = sec_no.getText().toString().trim();

			if (!TextUtils.isEmpty(str_sec)) {
				seconds = Integer.valueOf(sec_no.getText().toString());
			}
			seconds++;
			if (seconds == 60) {
				seconds = 0;
			}
			sec_no.setText(String.format("%02d", seconds));
			break;
		case R.id.secm_img:
			setHourIfnull();
			setminuteIfnull();
			str_sec = sec_no.getText().toString().trim();

			if (!TextUtils.isEmpty(str_sec)) {
				seconds = Integer.valueOf(sec_no.getText().toString());
			}
			if (seconds == 0) {
				seconds = 60;
			}
			seconds--;

			sec_no.setText(String.format("%02d", seconds));
			break;
		case R.id.home:
			onBackPressed();
			break;
		case R.id.img_option:
			moreOption();
			break;
		case R.id.stopbtn_timer:
			stopORstart();
			break;
		case R.id.newbtn:
			newtimerselect();
			break;
		case R.id.resetbtn_timer:
			// Reset does nothing while no timer rows exist.
			if (listdata.size() == 0) {

			} else {
				resettime1();
			}
			break;
		}

	}

	// Timer Display Manager
	private void settime() {
		// Called from the dialog's Set button. An empty field keeps the value last held in hour,
		// minute or seconds, which gettimepickerdialog zeroes before showing the dialog.
		isrunning = false;

		if (sec_no.getText().toString().equals("")) {
		} else {
			seconds = Integer.valueOf(sec_no.getText().toString());
		}
		if (min_no.getText().toString().equals("")) {
		} else {
			minute = Integer.valueOf(min_no.getText().toString());
		}
		if (hr_no.getText().toString().equals("")) {
		} else {
			hour = Integer.valueOf(hr_no.getText().toString());
		}

		// A stored timer whose millisecond string equals this total, read from the fields above,
		// counts as already set, and no new row is added for it.
		int mil = hour * 60 * 60 * 1000 + minute * 60 * 1000 + seconds * 1000;
		String milies;
		boolean timeisalreadyset = false;
		list = helper.getallData();
		for (Contact_Timer ctm : list) {
			milies = ctm.getTimer_milies();
			if (milies.equals(String.valueOf(mil))) {
				timeisalreadyset = true;
			}
		}

		// Example: 1 h 2 m 3 s gives 3,600,000 + 120,000 + 3,000 = 3,723,000 ms and the text
		// "01:02:03.".
		miliinfuture = hour * 60 * 60 * 1000 + minute * 60 * 1000 + seconds
				* 1000;
		isrunning = false;

		String timedur = String.format("%02d", hour) + ":"
				+ String.format("%02d", minute) + ":"
				+ String.format("%02d", seconds);
		// The displays and miliinfuture are updated even when the duration already exists or is
		// zero.
		timer_display.setText(timedur + ".");
		timer_milidisplay.setText(getResources().getString(R.string.milies_txt));
		currunt_display.setText(timedur + ".");
		currunt_milidisplay
				.setText(getResources().getString(R.string.milies_txt));

		String timeno, setlisttime;
		if (timeisalreadyset == true) {

		} else {
			// j is raised to name the new row, so with two rows the new one becomes Timer 03; an
			// all-zero duration undoes the increment and adds nothing.
			j++;
			timeno = "Timer " + String.format("%02d", j);
			setlisttime = timedur
					+ "."
					+ getResources().getString(R.string.milies_txt);

			if (timedur.equals("00:00:00")) {
				j--;
				Toast.makeText(this,
						"Please set a valid time to create a timer!",
						Toast.LENGTH_SHORT).show();

			} else {
				// The row holds the name, the display text with milliseconds, the duration in ms
				// as text and the plain display text. resetadapter then reloads all rows and
				// recounts j.
				helper.addcontact(new Contact_Timer(timeno, setlisttime, String
						.valueOf(miliinfuture), timer_display.getText()
						.toString()));
				resetadapter();
			}
		}
	}

	// Reset timer 1
	private void resettime1() {
		MainActivity.releaseMemmory();
		// Shared by the reset button and checkselected. A zero duration makes startTimer refuse to
		// start until a row is selected again.
		miliinfuture = 0;
		// viewbg and its companion views refer to the row the adapter last highlighted; when they
		// are set, they get back the normal colors and icon.
		if (adapter.viewbg != null) {
			adapter.viewbg.setBackgroundColor(0);
			((TextView) adapter.viewno)
					.setTextColor(getResources().getColor(
							R.color.firstpage_txt_color));
			((TextView) adapter.viewtime)
					.setTextColor(getResources().getColor(
							R.color.firstpage_txt_color));
			((ImageView) adapter.viewimg).setImageResource(R.drawable.cancel);
		}

		adapter.notifyDataSetChanged();

		stopimg_timer.setImageResource(R.drawable.star);
		timer_stop.setText(getResources().getString(R.string.start_txt));
		starton = false;

		timer_display.setText(getResources().getString(R.string.display_txt));
		timer_milidisplay
				.setText(getResources().getString(R.string.milies_txt));
		currunt_display.setText(getResources()
				.getString(R.string.display_txt));
		currunt_milidisplay.setText(getResources().getString(
				R.string.milies_txt));

		// Cancelling depends on isrunning, which stays true through a pause, so a paused countdown
		// is cancelled here as well.
		if (isrunning == true) {
			isrunning = false;
			if (timer != null) {
				timer.cancel();
			}
		}
		// Saves the placeholder texts and j, so the next onCreate opens in the reset state.
		storeShared();
	}

	// Select New timer
	private void newtimerselect() {
		// Pauses rather than cancels, so if the dialog is cancelled, Start can still resume the
		// countdown. Set clears isrunning in settime, so the next Start builds a fresh countdown.
		stopimg_timer.setImageResource(R.drawable.star);
		timer_stop.setText(getResources().getString(R.string.start_txt));
		starton = false;
		if (isrunning == true && timer != null) {
			timer.pause();
		}
		MainActivity.releaseMemmory();
		MainActivity.releaseMemmory();
		gettimepickerdialog();
	}

	// InputFilterMinMax class for number pickear
	public class InputFilterMinMax implements InputFilter {

		private int min, max;

		public InputFilterMinMax(int min, int max) {
			this.min = min;
			this.max = max;
		}

		/**
		 * String bounds are parsed, so "00" and "0" give the same limit.
		 */
		public InputFilterMinMax(String min, String max) {
			this.min = Integer.parseInt(min);
			this.max = Integer.parseInt(max);
		}

		/**
		 * Returns null to accept an edit and an empty string to reject it. The candidate is the
		 * current text with the new characters appended at the end; with range 0 to 59, "5" then
		 * "9" gives 59 and passes, while "6" then "0" gives 60 and is dropped. Text that does not
		 * parse is rejected too.
		 */
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			try {
				int input = Integer.parseInt(dest.toString()
						+ source.toString());
				if (isInRange(min, max, input))
					return null;
			} catch (NumberFormatException nfe) {
			}
			return "";
		}

		private boolean isInRange(int a, int b, int c) {
			// Accepts the bounds in either order, inclusive at both ends.
			return b > a ? c >= a && c <= b : c >= b && c <= a;
		}

	}

	// Gettime NumberPickear Dialog
	private void gettimepickerdialog() {
		// Builds a new dialog on each call; hr_no, min_no and sec_no are reassigned to its fields,
		// which onClick, onFocusChange and settime then read.
		final Dialog d = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar);
		d.setContentView(R.layout.set_number_picker);
		d.setCanceledOnTouchOutside(false);

		hr_no = (EditText) d.findViewById(R.id.hr_no);
		hr_no.setBackgroundResource(R.drawable.set_middle);
		hr_no.setFilters(new InputFilter[] { new InputFilterMinMax("00", "23") });

		min_no = (EditText) d.findViewById(R.id.min_no);
		min_no.setBackgroundResource(R.drawable.set_middle);
		min_no.setFilters(new InputFilter[] { new InputFilterMinMax("00", "59") });

		sec_no = (EditText) d.findViewById(R.id.sec_no);
		sec_no.setBackgroundResource(R.drawable.set_middle);
		sec_no.setFilters(new InputFilter[] { new InputFilterMinMax("00", "59") });

		TextView txt_set = (TextView) d.findViewById(R.id.txt_set);
		txt_set.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the exact text 00 in all three fields is refused here. Empty fields pass,
				// and settime rejects a total that formats as 00:00:00.
				if (TextUtils.equals(hr_no.getText(), "00")
						&& TextUtils.equals(min_no.getText(), "00")
						&& TextUtils.equals(sec_no.getText(), "00")) {
					Toast.makeText(getApplicationContext(),
							"Please set a valid time to create a timer!",
							Toast.LENGTH_SHORT).show();

				} else {
					settime();
					d.cancel();
				}
			}
		});

		TextView txt_cancel = (TextView) d.findViewById(R.id.txt_cancel);
		txt_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				d.cancel();
			}
		});

		ImageView seticon = (ImageView) d.findViewById(R.id.seticon);
		@SuppressWarnings("deprecation")
		Bitmap icon = BitmapFactory.decodeResource(getResources(),
				R.drawable.se_icon);

		seticon.setImageBitmap(icon);
		ImageView hr_plus = (ImageView) d.findViewById(R.id.hrp_img);
		ImageView hr_minus = (ImageView) d.findViewById(R.id.hrm_img);

		ImageView min_plus = (ImageView) d.findViewById(R.id.minp_img);
		ImageView min_minus = (ImageView) d.findViewById(R.id.minm_img);

		ImageView sec_plus = (ImageView) d.findViewById(R.id.secp_img);
		ImageView sec_minus = (ImageView) d.findViewById(R.id.secm_img);

		hr_plus.setBackgroundResource(R.drawable.set_plus_selector);
		hr_minus.setBackgroundResource(R.drawable.set_minus_selector);

		min_plus.setBackgroundResource(R.drawable.set_plus_selector);
		min_minus.setBackgroundResource(R.drawable.set_minus_selector);

		sec_plus.setBackgroundResource(R.drawable.set_plus_selector);
		sec_minus.setBackgroundResource(R.drawable.set_minus_selector);

		// The plus and minus buttons share the activity's onClick, which tells them apart by id.
		hr_plus.setOnClickListener(this);
		hr_minus.setOnClickListener(this);

		min_plus.setOnClickListener(this);
		min_minus.setOnClickListener(this);

		sec_plus.setOnClickListener(this);
		sec_minus.setOnClickListener(this);

		// When the text contains 00 and grows past two characters, it is cut back to its first
		// two, e.g. "007" becomes "00"; the shortened text no longer meets the condition, so the
		// nested call stops.
		hr_no.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String getcurrunt = hr_no.getText().toString();
				if (getcurrunt.contains("00") && getcurrunt.length() > 2) {
					hr_no.setText(getcurrunt.subSequence(0, 2));
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});

		min_no.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String getcurrunt = min_no.getText().toString();
				if (getcurrunt.contains("00") && getcurrunt.length() > 2) {
					min_no.setText(getcurrunt.subSequence(0, 2));
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});

		sec_no.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String getcurrunt = sec_no.getText().toString();
				if (getcurrunt.contains("00") && getcurrunt.length() > 2) {
					sec_no.setText(getcurrunt.subSequence(0, 2));
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});

		// A focus change pads the other two fields so they show two digits.
		hr_no.setOnFocusChangeListener(this);
		min_no.setOnFocusChangeListener(this);
		sec_no.setOnFocusChangeListener(this);

		// These filters replace the ones set above with the same parsed bounds.
		hr_no.setFilters(new InputFilter[] { new InputFilterMinMax("0", "23") });
		min_no.setFilters(new InputFilter[] { new InputFilterMinMax("0", "59") });
		sec_no.setFilters(new InputFilter[] { new InputFilterMinMax("0", "59") });

		// Reset before showing, so that empty fields fall back to zero in settime and the helpers.
		hour = 0;
		minute = 0;
		seconds = 0;

		d.show();
	}

	/**
	 * Scales the decoded resource to 200 by 200 pixels; e.g. a 50 by 100 source gets factors 4.0
	 * and 2.0.
	 */
	void ConvertBitmapSize() {
		Bitmap bitmapOrg = BitmapFactory.decodeResource(getResources(),
				R.drawable.set_plus_selector);

		int width = bitmapOrg.getWidth();
		int height = bitmapOrg.getHeight();
		int newWidth = 200;
		int newHeight = 200;

		// calculate the scale
		float scaleWidth = (float) newWidth / width;
		float scaleHeight = (float) newHeight / height;

		// createa matrix for the manipulation
		Matrix matrix = new Matrix();
		// resize the bit map
		matrix.postScale(scaleWidth, scaleHeight);
		// rotate the Bitmap
		matrix.postRotate(0);

		// recreate the new Bitmap
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width,
				height, matrix, true);

		@SuppressWarnings("deprecation")
		BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);

	}

	/**
	 * A BitmapDrawable yields its own bitmap; any other drawable is drawn at its intrinsic size
	 * onto a new ARGB_8888 bitmap.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap;

		if (drawable instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else {
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
		}
		return bitmap;
	}

	// CountDown Time Class with OnTick method are here
	public class CounterClass extends CountDownTimerWithPause {

		/**
		 * countDownInterval is the tick period in ms; startTimer passes 1 with runAtStart true.
		 */
		public CounterClass(long millisInFuture, long countDownInterval,
				boolean runAtStart) {
			super(millisInFuture, countDownInterval, runAtStart);
		}

		@Override
		public void onFinish() {

			// The display is set to the placeholder and then to the current-value text, which
			// holds the starting duration, so the finished screen shows the full duration again.
			timer_display.setText(getResources()
					.getString(R.string.display_txt));
			timer_milidisplay.setText(getResources().getString(
					R.string.milies_txt));
			timer_display.setText(currunt_display.getText().toString());
			timer_milidisplay
					.setText(currunt_milidisplay.getText().toString());
			stopimg_timer.setImageResource(R.drawable.star);
			timer_stop.setText(getResources().getString(R.string.start_txt));

			String notTitle = getResources().getString(R.string.app_name);
			String notificationText = "Countdown Finished!";

			// Setup notification and send it to Notification Manager
			String notService = Context.NOTIFICATION_SERVICE;
			NotificationManager notificationManager = (NotificationManager) getSystemService(notService);
			int icon = R.drawable.icon_app; // icon from resources
			CharSequence tickerText = notTitle; // ticker-text (text that
												// scrolls on status bar)
			long when = System.currentTimeMillis(); // notification time

			Notification myNotification = new Notification(icon, tickerText,
					when);
			// The sound is the raw beep resource of this package.
			myNotification.sound = Uri.parse("android.resource://"
					+ getApplicationContext().getPackageName() + "/raw/beep");

			Context context = getBaseContext(); // app context
			Intent intent = new Intent(); // Empty intent doesn't start activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // use with empty
															// intent

			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					intent, 0);
			myNotification.contentIntent = pendingIntent;

			// Set notification information (for when user opens Status Window
			// view)
			myNotification
					.setLatestEventInfo(context, notTitle, notificationText,
							pendingIntent);

			// With a fixed id, each finish replaces the previous notification instead of adding
			// another.
			int id = 1; // notification ID
			notificationManager.notify(id, myNotification);

			Vibrator vibrator = ((Vibrator) TimerActivity.this
					.getSystemService(VIBRATOR_SERVICE));
			vibrator.vibrate(500); // vibrate for 0.5 second
			// Both flags are cleared, so the next Start creates a new countdown from miliinfuture.
			starton = false;
			isrunning = false;
		}

		@SuppressLint({ "NewApi", "DefaultLocale" })
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@Override
		public void onTick(long millisUntilFinished) {
			// Marking the timer as running on each tick is what lets a later Start resume it
			// instead of creating a new one.
			isrunning = true;
			long millis = millisUntilFinished;

			// Example: 3,723,456 ms gives 1 h, 62 − 60 = 2 min, 3,723 − 3,720 = 3 s and 456 ms,
			// shown as "01:02:03." and "456".
			String hms = String.format(
					"%02d:%02d:%02d.",
					TimeUnit.MILLISECONDS.toHours(millis),
					TimeUnit.MILLISECONDS.toMinutes(millis)
							- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
									.toHours(millis)),
					TimeUnit.MILLISECONDS.toSeconds(millis)
							- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
									.toMinutes(millis)));

			String milis = String.format(
					"%03d",
					TimeUnit.MILLISECONDS.toMillis(millis)
							- TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS
									.toSeconds(millis)));

			timer_display.setText(hms);
			timer_milidisplay.setText(milis);
		}
	}

	// use in TimerAdapter
	@Override
	public void setclickitem(int position) {
		// Adapter callback for a row tap. A running or paused countdown is cancelled, because the
		// selected row replaces the duration it was built for.
		if (isrunning == true) {
			if (timer != null) {
				timer.cancel();
			}
			stopimg_timer.setImageResource(R.drawable.star);
			timer_stop.setText(getResources().getString(R.string.start_txt));
			starton = false;
			isrunning = false;
		}
		String milis;
		data = listdata.get(position);
		milis = data.getTimer_milies();
		timer_display.setText(data.getTimer_display());
		timer_milidisplay
				.setText(getResources().getString(R.string.milies_txt));
		currunt_display.setText(data.getTimer_display());
		currunt_milidisplay
				.setText(getResources().getString(R.string.milies_txt));
		// The row's stored millisecond text becomes the next countdown length and must parse as a
		// long.
		miliinfuture = Long.parseLong(milis);
	}

	@SuppressWarnings("unused")
	private void onlistclick() {
		// Sets a list listener with the same effect as setclickitem, plus an adapter refresh
		// before the row is read.
		timerlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				adapter.notifyDataSetChanged();

				String milis;
				Model_Timer timer = listdata.get(position);

				if (isrunning == true) {
					if (TimerActivity.this.timer != null) {
						TimerActivity.this.timer.cancel();
					}
					stopimg_timer.setImageResource(R.drawable.star);
					timer_stop.setText(getResources().getString(
							R.string.start_txt));
					starton = false;
					isrunning = false;
				}

				data = listdata.get(position);
				milis = data.getTimer_milies();
				timer_display.setText(data.getTimer_display());
				timer_milidisplay.setText(getResources().getString(
						R.string.milies_txt));
				currunt_display.setText(data.getTimer_display());
				currunt_milidisplay.setText(getResources().getString(
						R.string.milies_txt));
				miliinfuture = Long.parseLong(milis);
			}

		});
	}

	// Reset Adapter
	private void resetadapter() {
		// Reloads every row, rebuilds listdata and a new adapter over it, and sets j to the row
		// count.
		list = helper.getallData();
		listdata.clear();
		j = 0;
		for (Contact_Timer cn : list) {
			j++;
			data = new Model_Timer(cn.getTime_no(), cn.getTimer_time(),
					cn.getTimer_dispTime(), cn.getTimer_milies(),
					R.drawable.cancel);
			listdata.add(data);
		}
		adapter = new Adapter_Timer(getApplicationContext(),
				R.layout.timer_activity, listdata);
		// This activity receives the adapter's row taps and deletions through setclickitem and
		// checkselected.
		adapter.setCallback(this);
		timerlist.setAdapter(adapter);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Runs on both gaining and losing focus and pads the two fields other than the one that
		// changed.
		switch (v.getId()) {
		case R.id.hr_no:
			setminuteIfnull();
			setSecondsIfnull();

			break;

		case R.id.min_no:
			setHourIfnull();
			setSecondsIfnull();

			break;
		case R.id.sec_no:
			setHourIfnull();
			setminuteIfnull();

			break;
		}
	}

	private void setSecondsIfnull() {
		// An empty field is filled from the last held value; a filled one is parsed and padded,
		// e.g. "7" becomes "07" and seconds becomes 7.
		if (sec_no.getText().toString().equals("")) {
			sec_no.setText(String.format("%02d", seconds));
		} else {
			seconds = Integer.valueOf(sec_no.getText().toString());
			sec_no.setText(String.format("%02d", seconds));
		}
	}

	private void setminuteIfnull() {
		if (min_no.getText().toString().equals("")) {
			min_no.setText(String.format("%02d", minute));
		} else {
			minute = Integer.valueOf(min_no.getText().toString());
			min_no.setText(String.format("%02d", minute));
		}
	}

	private void setHourIfnull() {
		if (hr_no.getText().toString().equals("")) {
			hr_no.setText(String.format("%02d", hour));
		} else {
			hour = Integer.valueOf(hr_no.getText().toString());
			hr_no.setText(String.format("%02d", hour));
		}
	}

	// Start and Stop Method are here
	private void stopORstart() {

		// starton mirrors the button label: true means the button currently shows Stop.
		if (starton == true) {
			stopTimer();
		} else {
			startTimer();
		}

	}

	void startTimer() {
		// Two preconditions: at least one row must exist, and a duration must have been loaded by
		// selection, onCreate or settime.
		if (listdata.size() == 0) {
			Toast.makeText(getApplicationContext(),
					"Please create a valid timer first!", Toast.LENGTH_SHORT)
					.show();

		} else {
			if (miliinfuture == 0) {
				Toast.makeText(getApplicationContext(),
						"Select a timer from the timer's list below.",
						Toast.LENGTH_SHORT).show();

			} else {
				stopimg_timer.setImageResource(R.drawable.stop);
				timer_stop.setText(getResources().getString(R.string.stop_txt));
				starton = true;
				// A paused countdown is resumed where it stopped; otherwise a new one starts at
				// miliinfuture with a 1 ms tick.
				if (isrunning == true && timer != null) {
					timer.resume();
				} else {
					timer = new CounterClass(miliinfuture, 1, true);
					timer.create();
				}
			}

		}
	}

	void stopTimer() {
		// Pauses without clearing isrunning, so Start can resume; it does nothing before the first
		// countdown exists.
		if (timer != null) {
			timer.pause();
			stopimg_timer.setImageResource(R.drawable.star);
			timer_stop.setText(getResources().getString(R.string.start_txt));
			starton = false;
		}
	}

	// Menu Action Method From Here
	private void moreOption() {
		// The menu list's item clicks go to this activity's onItemClick, which maps positions
		// through web.
		final Dialog d = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar);
		d.setCanceledOnTouchOutside(false);
		d.setContentView(R.layout.menu_round);

		TextView txt_menu_header = (TextView) d
				.findViewById(R.id.txt_menu_header);
		txt_menu_header.setTypeface(menu_tf);
		ListView menu_listview = (ListView) d.findViewById(R.id.menu_listview);

		menu_listview.setSelector(getResources().getDrawable(
				R.drawable.list_round));
		menu_listview.setOnItemClickListener(this);

		ImageView img_cancel_popup = (ImageView) d
				.findViewById(R.id.img_cancel_popup);
		img_cancel_popup.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
			}
		});

		// This local adapter hides the static list adapter field inside the method.
		Menu_ListAdapter adapter = new Menu_ListAdapter(
				getApplicationContext(), R.layout.menu_round, web, imageId);
		menu_listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		menu_listview.setOnItemClickListener(this);

		d.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The reference comparison works because web holds the very String objects stored in rate,
		// moreapps, share and feedback.
		if (web[position] == share) {
			Intent in = new Intent(Intent.ACTION_SEND);
			in.setType("text/plain");
			in.putExtra(
					Intent.EXTRA_TEXT,
					"Take a look at \"" + getResources().getString(
							R.string.app_name)
							+ "\"\n\n"
							+ "http://play.google.com/store/apps/details?id="
							+ getPackageName());
			startActivity(Intent.createChooser(in, "Share \""
					+ getResources().getString(R.string.app_name) + "\" via"));
		} else if (web[position] == rate) {
			try {
				// Tries the store app first and falls back to the web page if no activity handles
				// the market URI.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + getPackageName())));
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ getPackageName())));
			}
		} else if (web[position] == feedback) {

			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("message/rfc822");
			i.putExtra(Intent.EXTRA_EMAIL,
					new String[] { getResources().getString(R.string.email) });
			i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(
					R.string.app_name));
			i.putExtra(Intent.EXTRA_TEXT, "");
			// An ActivityNotFoundException is caught and reported with a toast.
			try {
				startActivity(Intent.createChooser(i,
						getResources().getString(R.string.send_mail)));
			} catch (android.content.ActivityNotFoundException ex) {
				Toast.makeText(
						this,
						getResources().getString(R.string.send_mail_fail),
						Toast.LENGTH_SHORT).show();
			}

		} else if (web[position] == moreapps) {
			// Any exception while opening the store search falls back to the publisher's web page.
			try {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("market://search?q=pub:\""
								+ "Sample Studio" + "\"")));
			} catch (Exception e) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/developer?id="
								+ "Sample Studio")));
			}
		}
	}

	@Override
	public void checkselected(int position) {
		Model_Timer mod = listdata.get(position);
		String time_no = mod.getTime_no();
		String timer_time = mod.getTimer_time();
		String timer_milies = mod.getTimer_milies();
		String timer_dispTime = mod.getTimer_display();

		helper.deleteContact(new Contact_Timer(time_no, timer_time,
				timer_milies, timer_dispTime));

		list = helper.getallData();

		// The reset runs before the list is rebuilt, clearing the loaded duration and the
		// highlighted row.
		resettime1();
		listdata.clear();
		j = 0;
		for (Contact_Timer cn2 : list) {
			j++;
			String timeno = "Timer " + String.format("%02d", j);
			Model_Timer data = new Model_Timer(timeno, cn2.getTimer_time(),
					cn2.getTimer_dispTime(), cn2.getTimer_milies(),
					R.drawable.cancel);
			listdata.add(data);
			helper.deleteContact(new Contact_Timer(cn2.getTime_no(), cn2
					.getTimer_time(), cn2.getTimer_milies(), cn2
					.getTimer_dispTime()));
			helper.addcontact(new Contact_Timer(timeno, cn2.getTimer_time(), cn2
					.getTimer_milies(), cn2.getTimer_dispTime()));
		}

		// listdata is the adapter's own list, so a notify is enough and no new adapter is needed.
		adapter.notifyDataSetChanged();

	}

	void retriveShared() {
		// Shared Preference
		prefs = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
		// Missing keys fall back to the placeholder resources, which onCreate then parses.
		shr_timer_display = prefs.getString("timer_display", getResources()
				.getString(R.string.display_txt));
		shr_timer_milidisplay = prefs.getString("timer_milidisplay",
				getResources().getString(R.string.milies_txt));
		shr_currunt_display = prefs.getString("currunt_display", getResources()
				.getString(R.string.display_txt));
		shr_currunt_milidisplay = prefs.getString("currunt_milidisplay",
				getResources().getString(R.string.milies_txt));

		shr_j = prefs.getInt("timeJ", 0);
	}

	void storeShared() {
		SharedPreferences sharedPreferences = getSharedPreferences(
				MY_PREFS_NAME, MODE_PRIVATE);
		editor = sharedPreferences.edit();
		editor.putString("timer_display", timer_display.getText().toString());
		editor.putString("timer_milidisplay", timer_milidisplay.getText()
				.toString());
		editor.putString("currunt_display", currunt_display.getText()
				.toString());
		editor.putString("currunt_milidisplay", currunt_milidisplay.getText()
				.toString());
		editor.putInt("timeJ", j);
		// commit writes synchronously, so the values are stored before the screen is left.
		editor.commit();
	}

	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
			Log.i("Admob", "Destroyed");
		}
		// The countdown is paused, and the display is not saved here; only Back and reset call
		// storeShared.
		stopTimer();
		super.onDestroy();
		MainActivity.releaseMemmory();
	}

	@Override
	protected void onStop() {
		super.onStop();
		MainActivity.releaseMemmory();
	}

	@Override
	public void onBackPressed() {
		// Pauses and then saves the current display texts and j. If the screen showed "00:01:29.",
		// the next onCreate restores that and sets miliinfuture to 89000.
		stopTimer();
		storeShared();
		MainActivity.releaseMemmory();
		super.onBackPressed();
	}
}
