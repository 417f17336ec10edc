/*
 * Fills each row of a lap list from a list of Model_Stopwatch items, showing the lap number, lap
 * time and total time in the three text views of the stopwatch_listitem layout. Row views handed
 * back by the list are reused. The first time a row is built, its three text views are looked up
 * once and kept in a Viewholder stored as the row's tag, and later calls read them back from the
 * tag instead of searching the layout again.
 */
package apps.fortuneappsdev.stopwatchandcountdowntimer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import apps.fortuneappsdev.stopwatchandcountdowntimer.R;
import apps.fortuneappsdev.stopwatchandcountdowntimer.model.Model_Stopwatch;

import java.util.List;

public class Adapter_Stopwatch extends ArrayAdapter<Model_Stopwatch> {
    public Context context;

    public Adapter_Stopwatch(Context context, int textViewResourceId, List<Model_Stopwatch> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        Viewholder holder;
        LayoutInflater mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Model_Stopwatch item_raw = getItem(position);
        if (convertView == null) {
            v = mInflater.inflate(R.layout.stopwatch_listitem, null);
            holder = new Viewholder();
            holder.lNo = (TextView) v.findViewById(R.id.lapno);
            holder.lTime = (TextView) v.findViewById(R.id.laptime);
            holder.total = (TextView) v.findViewById(R.id.totaltime);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (Viewholder) v.getTag();
        }
        // A null item blanks all three fields, so a reused row never keeps the text of the lap it
        // showed before.
        if (item_raw != null) {
            holder.lNo.setText(item_raw.getLap_no());
        } else {
            holder.lNo.setText("");
        }
        if (item_raw != null) {
            holder.lTime.setText(item_raw.getLap_time());
        } else {
            holder.lTime.setText("");
        }
        if (item_raw != null) {
            holder.total.setText(item_raw.getTotal_time());
        } else {
            holder.total.setText("");
        }
        return v;
    }

    /**
     * Per-row cache of the three text views, reachable only through the row's tag.
     */
    class Viewholder {
        TextView lNo;
        TextView lTime;
        TextView total;
    }
}
