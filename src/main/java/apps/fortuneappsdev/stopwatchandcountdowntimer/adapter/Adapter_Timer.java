/*
 * Shows a list of countdown timers, each row with a number, a time text and a delete icon, and
 * reports clicks to a TimerActivity registered through setCallback. Rows are reused through a
 * Viewholder kept in the row's tag. A click on the delete icon passes the row position to
 * checkselected, and a click on the row itself highlights it and passes the position to
 * setclickitem. The last highlighted row's views are remembered in fields shared by all rows, so
 * the next click can restore that row's colours before highlighting the new one.
 */
package apps.fortuneappsdev.stopwatchandcountdowntimer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import apps.fortuneappsdev.stopwatchandcountdowntimer.R;
import apps.fortuneappsdev.stopwatchandcountdowntimer.model.Model_Timer;

import java.util.List;

public class Adapter_Timer extends ArrayAdapter<Model_Timer> {
    /**
     * Set only by setCallback, and both click listeners call it, so the callback must be
     * registered before the user can click a row.
     */
    private TimerActivity main;
    public Context context;
    TextView timetxt;
    /**
     * viewno, viewtime, viewbg and viewimg hold the views of the currently highlighted row; all
     * stay null until the first row click, which is why the reset step checks viewbg.
     */
    public View viewno = null;
    public View viewtime = null;
    public View viewbg = null;
    public View viewimg = null;
    TextView timeNo;
    ImageView delimg;

    class Viewholder {
        ImageView delimg;
        TextView timeNo;
        TextView timetxt;
    }

    public interface TimerActivity {
        void checkselected(int i);

        void setclickitem(int i);
    }

    public Adapter_Timer(Context context, int textViewResourceId, List<Model_Timer> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v;
        Viewholder holder;
        LayoutInflater mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Model_Timer item_raw = getItem(position);
        if (convertView == null) {
            v = mInflater.inflate(R.layout.timer_listitem, null);
            holder = new Viewholder();
            holder.timeNo = (TextView) v.findViewById(R.id.timerno);
            holder.timetxt = (TextView) v.findViewById(R.id.timer_count);
            holder.delimg = (ImageView) v.findViewById(R.id.delet);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (Viewholder) v.getTag();
        }
        // Precondition: getItem must return a non-null item for every position, since its fields
        // are read directly here.
        holder.timeNo.setText(item_raw.getTime_no());
        holder.timetxt.setText(item_raw.getTimer_time());
        holder.delimg.setImageResource(item_raw.getDeletimg());
        // A recycled row may still carry the highlight of the timer it showed before.
        v.setBackgroundColor(0);
        holder.timeNo.setTextColor(this.context.getResources().getColor(R.color.firstpage_txt_color));
        holder.timetxt.setTextColor(this.context.getResources().getColor(R.color.firstpage_txt_color));
        // The listener is set again on every call, so a reused icon reports the position it now
        // shows, captured through the final parameter.
        holder.delimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v2) {
                main.checkselected(position);
            }
        });
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v2) {
                // Reset the previously highlighted row before highlighting this one
                if (viewbg != null) {
                    viewbg.setBackgroundColor(0);
                    ((TextView) viewno).setTextColor(context.getResources().getColor(R.color.firstpage_txt_color));
                    ((TextView) viewtime).setTextColor(context.getResources().getColor(R.color.firstpage_txt_color));
                    ((ImageView) viewimg).setImageResource(R.drawable.cancel);
                }
                // These views are looked up from the clicked row rather than taken from the
                // holder, so the fields always point at whichever row was clicked last.
                timeNo = (TextView) v2.findViewById(R.id.timerno);
                timetxt = (TextView) v2.findViewById(R.id.timer_count);
                delimg = (ImageView) v2.findViewById(R.id.delet);
                v2.setBackgroundColor(context.getResources().getColor(R.color.firstpage_txt_glow_color));
                timeNo.setTextColor(context.getResources().getColor(R.color.listselected_txt));
                timetxt.setTextColor(context.getResources().getColor(R.color.listselected_txt));
                delimg.setImageResource(R.drawable.cancel_selected);
                viewno = timeNo;
                viewtime = timetxt;
                viewbg = v2;
                viewimg = delimg;
                main.setclickitem(position);
            }
        });
        return v;
    }

    public void setCallback(TimerActivity mainActivity) {
        this.main = mainActivity;
    }
}
