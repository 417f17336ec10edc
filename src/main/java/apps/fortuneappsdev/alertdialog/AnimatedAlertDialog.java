/*
 * Builds and shows a dialog from the alert_dialog layout that fills up to nine fixed slots with an
 * app's icon and name, hides the slots the list does not reach, and wires the Exit and Cancel
 * buttons. Slot i is found through the i-th entry of SLOTS, ICONS and NAMES, so the three arrays
 * must keep the same length and order. A tapped slot asks for the app's store page by the market
 * scheme and, when no activity handles that, by the web listing address.
 */
package apps.fortuneappsdev.alertdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The exit dialog: up to nine apps, each opening its store page when tapped, above the question
 * and the Exit and Cancel buttons. Exit closes the dialog and hands the click to the caller's
 * listener; Cancel only closes it.
 */
public class AnimatedAlertDialog {

	/**
	 * The same index in SLOTS, ICONS and NAMES names one slot; the loop bound is SLOTS.length, so
	 * adding a slot means adding an id to all three arrays.
	 */
	private static final int[] SLOTS = { R.id.ll_image_0, R.id.ll_image_1, R.id.ll_image_2,
			R.id.ll_image_3, R.id.ll_image_4, R.id.ll_image_5, R.id.ll_image_6, R.id.ll_image_7,
			R.id.ll_image_8 };
	private static final int[] ICONS = { R.id.iv_image_0, R.id.iv_image_1, R.id.iv_image_2,
			R.id.iv_image_3, R.id.iv_image_4, R.id.iv_image_5, R.id.iv_image_6, R.id.iv_image_7,
			R.id.iv_image_8 };
	private static final int[] NAMES = { R.id.tv_name_0, R.id.tv_name_1, R.id.tv_name_2,
			R.id.tv_name_3, R.id.tv_name_4, R.id.tv_name_5, R.id.tv_name_6, R.id.tv_name_7,
			R.id.tv_name_8 };

	/**
	 * cancelable says whether Back or a touch outside may close the dialog; when false, only
	 * Exit and Cancel do.
	 */
	public void showDialog(final Activity activity, ArrayList<AnimatedAppInfo> apps,
			boolean cancelable, final View.OnClickListener exitListener) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alert_dialog);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelable);

		// Entries past the ninth are never shown; with two apps, slots 2 to 8 are set GONE, get no
		// listener, and their icons are not animated.
		for (int i = 0; i < SLOTS.length; i++) {
			View slot = dialog.findViewById(SLOTS[i]);
			if (i >= apps.size()) {
				slot.setVisibility(View.GONE);
				continue;
			}
			// app is a fresh final local on each pass, so each slot's listener opens the package
			// of its own entry.
			final AnimatedAppInfo app = apps.get(i);
			ImageView icon = (ImageView) dialog.findViewById(ICONS[i]);
			icon.setImageResource(app.getIconResource());
			icon.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom_in_zoom_out));
			((TextView) dialog.findViewById(NAMES[i])).setText(app.getName());
			slot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openStorePage(activity, app.getPackageName());
				}
			});
		}

		View exit = dialog.findViewById(R.id.btn_exit);
		exit.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.button_animation));
		exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the caller's listener runs, so it is already
				// closed whatever that listener does, including finishing the activity.
				dialog.dismiss();
				exitListener.onClick(v);
			}
		});
		dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private static void openStorePage(Activity activity, String packageName) {
		// Without an app for the market scheme, startActivity throws ActivityNotFoundException and
		// the same package is opened through the web listing address instead.
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException e) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
		}
	}
}
