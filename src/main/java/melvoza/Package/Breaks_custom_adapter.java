/*
 * Renders Breaks_cust_list items with the breaks_custom_list layout. Recycled views are reused,
 * and a ViewHolder stored in the view's tag keeps their two text views. Position 0 gets larger
 * blue header styling. Every other position is set back to black, normal-size text, because a
 * recycled view may have been the header.
 */
package melvoza.Package;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class Breaks_custom_adapter extends ArrayAdapter<Breaks_cust_list> {

	Context context;

	public Breaks_custom_adapter(Context context, int resourceId,
			List<Breaks_cust_list> items) {
		super(context, resourceId, items);
		this.context = context;
	}

	/**
	 * Caches the two text views so findViewById runs once per inflated row, not on every bind.
	 */
	private class ViewHolder {
		TextView breakName;
		TextView doctorscount;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		Breaks_cust_list rowItem = getItem(position);

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			// Inflating with a null parent means the root layout's layout params from the XML are
			// not applied.
			convertView = mInflater.inflate(R.layout.breaks_custom_list, null);
			holder = new ViewHolder();
			
			holder.breakName = (TextView) convertView.findViewById(R.id.breaksName);
			holder.doctorscount = (TextView) convertView.findViewById(R.id.doctorcount);

			
			convertView.setTag(holder);
		} 
		else
			holder = (ViewHolder) convertView.getTag();

		// header row is highlighted
		if (position==0) {
		
			// Sizes are set with setTextSize(float), which uses scaled sp units: 30 for the header
			// against 18 for the other rows.
			holder.breakName.setTextColor(Color.parseColor("#269de0"));
			holder.breakName.setTextSize(30);
			holder.doctorscount.setTextSize(30);
			holder.doctorscount.setTextColor(Color.parseColor("#269de0"));
			
		}
		else {
			// a recycled header view gets back the row's own color and size
			holder.breakName.setBackgroundColor(Color.TRANSPARENT);
			holder.breakName.setTextColor(Color.BLACK);
			holder.breakName.setTextSize(18);

		
			holder.doctorscount.setBackgroundColor(Color.TRANSPARENT);
			holder.doctorscount.setTextColor(Color.BLACK);
			holder.doctorscount.setTextSize(18);
			

		}
		// The text is set after the styling, in both branches, so each row shows its own name and
		// count.
		holder.breakName.setText(rowItem.getbreakName());
		holder.doctorscount.setText(rowItem.getdoctorscount());
		

		return convertView;
	}

	
}
