/*
 * Renders CalendarCustomList items with the calendar_list_customitem layout. Each row shows only
 * the doctor name and the clinic address. Recycled views keep a ViewHolder in their tag, so each
 * row's text views are looked up only once.
 */
package melvoza.Package;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class CalendarCustomAdapter extends ArrayAdapter<CalendarCustomList> {

	Context context;

	public CalendarCustomAdapter(Context context, int resourceId,
			List<CalendarCustomList> items) {
		super(context, resourceId, items);
		this.context = context; 
		
	} 
		/**
		 * Holds the two text views found when a row is first inflated.
		 */
		private class ViewHolder {
		TextView DoctorName;
		TextView ClinicAddress;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		CalendarCustomList rowItem = getItem(position);	

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.calendar_list_customitem, null);
			holder = new ViewHolder();
	
			holder.DoctorName = (TextView) convertView.findViewById(R.id.TV_DoctorName);
			holder.ClinicAddress = (TextView) convertView.findViewById(R.id.TV_ClinicAddress);
		
			convertView.setTag(holder);
		} 
		else
			holder = (ViewHolder) convertView.getTag();


		
		// The serial and date of the item are not shown here; only the name and address are bound.
		holder.DoctorName.setText(rowItem.getDoctorName());
		holder.ClinicAddress.setText(rowItem.getClinicAddress());
	

		return convertView;
	}

}
