/*
 * Builds menu rows from two parallel arrays, one of labels and one of image resource ids, each row
 * showing the text and icon found at the same position in the list_single layout. The row count
 * comes from the label array passed to the superclass, so imageId must hold at least as many
 * entries as web.
 */
package apps.fortuneappsdev.stopwatchandcountdowntimer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import apps.fortuneappsdev.stopwatchandcountdowntimer.R;

public class Menu_ListAdapter extends ArrayAdapter<String> {
	Context context;
	String[] web;
	Integer[] imageId;

	public Menu_ListAdapter(Context context, int resourceId,
			String[] web, Integer[] imageId) {
		super(context, resourceId, web);
		this.context = context;
		this.web = web;
		this.imageId = imageId;
	}

	class Viewholder {
		TextView txt;
		ImageView img;
		int Position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View v = convertView;
		Viewholder holder = null;

		if (convertView == null) {
			v = mInflater.inflate(R.layout.list_single, null);
			holder = new Viewholder();

			holder.txt = (TextView) v.findViewById(R.id.txt);
			holder.img = (ImageView) v.findViewById(R.id.img);

			v.setTag(holder);
		} else {
			holder = (Viewholder) v.getTag();
		}

		holder.txt.setText(web[position]);
		holder.img.setImageResource(imageId[position]);

		// The typeface is loaded from an asset whose path is the menu_font string resource, and it
		// is created anew on every getView call.
		Typeface tf = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.menu_font));
		holder.txt.setTypeface(tf);

		return v;
	}

}
