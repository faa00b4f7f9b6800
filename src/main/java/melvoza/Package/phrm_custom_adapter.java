/*
 * Binds Phrm_cust_list items to rows that show a quantity, a product name and an icon button, with
 * row 0 styled as a black header. getView reuses recycled row views through a ViewHolder stored in
 * each view's tag. Clicking a row's button removes that row from the adapter, except for the
 * header.
 */
package melvoza.Package;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

public class phrm_custom_adapter extends ArrayAdapter<Phrm_cust_list> {
	Context context;
	public phrm_custom_adapter(Context context, int resourceId,
			List<Phrm_cust_list> items) {
		super(context, resourceId, items);
		this.context = context;
	}

	/*private view holder class*/
	private class ViewHolder {
		TextView qty;
		TextView Product;
		Button icon;
	}

	@Override
	public View getView(final int  position, View convertView, ViewGroup parent) {
		
		
		final Phrm_cust_list rowItem = getItem(position);
		ViewHolder holder = null;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Only a new row inflates the layout and looks up its views; a recycled row takes them
		// from its tag.
		if (convertView == null) {
			
			convertView = mInflater.inflate(R.layout.phrm_custom_list, null);
			holder = new ViewHolder();
			holder.qty = (TextView) convertView.findViewById(R.id.Qty);
			holder.Product= (TextView) convertView.findViewById(R.id.product);
			holder.icon = (Button) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
			
			
		} else
			holder = (ViewHolder) convertView.getTag();
		
		// The first row is the header row
		if(position == 0)
		{
			// Both branches set every colour because a recycled view may have been shown earlier
			// as the header or as an item.
			holder.qty.setBackgroundColor(Color.BLACK);
			holder.qty.setTextColor(Color.WHITE);
			holder.Product.setTextColor(Color.WHITE);
			holder.Product.setBackgroundColor(Color.BLACK);
			holder.icon.setBackgroundColor(Color.BLACK);
		}else
		{
			holder.qty.setBackgroundColor(Color.TRANSPARENT);
			holder.Product.setBackgroundColor(Color.TRANSPARENT);
			holder.qty.setTextColor(Color.BLACK);
			holder.Product.setTextColor(Color.BLACK);
			// Item rows use the item's image as the button background, replacing any black left
			// from a header.
			holder.icon.setBackgroundResource(rowItem.getImageId());
		}
		holder.qty.setText(rowItem.getqty());
		holder.Product.setText(rowItem.getproduct());
		
		
		// The listener is replaced on every bind, so it captures this call's position and rowItem
		// rather than those from the view's earlier use.
		holder.icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(position != 0)
				{
					// ArrayAdapter.remove takes the item out of the list and by default refreshes
					// the ListView.
					remove(rowItem);
				}
				
			}
		});
		
		
		return convertView;
	}
}
