/*
 * Renders Visit_cust_list items into new_visit_custom_list rows, treating position 0 as a header
 * drawn white on black and every later position as a data row. Each row's button removes its item
 * from the adapter and also the entry at position minus one from New_Visit.Product_Serial. The
 * header has no entry there, so that list must hold one serial per data row, in the same order as
 * the adapter.
 */
package melvoza.Package;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

public class Visit_custom_adapter extends ArrayAdapter<Visit_cust_list>{
	
	/**
	 * Kept to look up the layout inflater in getView.
	 */
	Context context; 
    
	
	public Visit_custom_adapter(Context context, int resourceId, 
                      List<Visit_cust_list> items) {
		super(context, resourceId, items);
         this.context = context;
        
         
	}
	/*private view holder class*/
	private class ViewHolder {
      Button icon;
      TextView Product;
      TextView gifts;
      TextView sample;
      TextView comment;
                 
}
	
   @Override
   public View getView(final int position, View convertView, ViewGroup parent) {
	   
       ViewHolder holder = null;
       // Final so that the click listener below can remove exactly this item.
       final Visit_cust_list rowItem = getItem(position);
       
       LayoutInflater mInflater = (LayoutInflater)
                   context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      
       // Views are reused through the holder. A reused view may have been the header, so the
       // non-header branch resets the row and text backgrounds to transparent and the text to black.
       if (convertView == null) {
           convertView = mInflater.inflate(R.layout.new_visit_custom_list, null);
           holder = new ViewHolder();
           
           holder.sample = (TextView) convertView.findViewById(R.id.samples);
           holder.gifts = (TextView) convertView.findViewById(R.id.gifts);
           holder.Product = (TextView) convertView.findViewById(R.id.prod);
           holder.comment = (TextView) convertView.findViewById(R.id.comment);
           
           holder.icon = (Button) convertView.findViewById(R.id.remove);
           convertView.setTag(holder);
       } else
           holder = (ViewHolder) convertView.getTag();
      
       // The header row centres and recolours its texts and gives its button a plain black
       // background instead of an item image.
       if(position==0){
    	  
    	   
    	   holder.sample.setGravity(Gravity.CENTER_HORIZONTAL);
    	   
    	   holder.gifts.setGravity(Gravity.CENTER_HORIZONTAL);
    	   
    	   holder.Product.setGravity(Gravity.CENTER_HORIZONTAL);
    	   
    	   holder.gifts.setBackgroundColor(Color.BLACK);
    	   holder.sample.setBackgroundColor(Color.BLACK);
    	   holder.comment.setBackgroundColor(Color.BLACK);
    	   holder.Product.setBackgroundColor(Color.BLACK);
    	   
    	   holder.gifts.setTextColor(Color.WHITE);
    	   holder.Product.setTextColor(Color.WHITE);
    	   holder.sample.setTextColor(Color.WHITE);
    	   holder.comment.setTextColor(Color.WHITE);
    	   
    	   holder.icon.setBackgroundColor(Color.BLACK);
    	   
    	   convertView.setBackgroundColor(Color.BLACK);
       }
       
       else{
    	   
    	   convertView.setBackgroundColor(Color.TRANSPARENT);
    	   holder.gifts.setBackgroundColor(Color.TRANSPARENT);
    	   holder.sample.setBackgroundColor(Color.TRANSPARENT);
    	   holder.comment.setBackgroundColor(Color.TRANSPARENT);
    	   holder.Product.setBackgroundColor(Color.TRANSPARENT);
    	   holder.gifts.setTextColor(Color.BLACK);
    	   holder.Product.setTextColor(Color.BLACK);
    	   holder.sample.setTextColor(Color.BLACK);
    	   holder.comment.setTextColor(Color.BLACK);
    	   
    	   holder.sample.setGravity(Gravity.CENTER_HORIZONTAL);
    	   
    	   holder.gifts.setGravity(Gravity.CENTER_HORIZONTAL);
    	   
    	   holder.comment.setGravity(Gravity.CENTER_HORIZONTAL);
    	   
    	   holder.Product.setGravity(Gravity.CENTER_HORIZONTAL);
    	   
    	   // Data rows use the item's resource id as the button background.
    	   holder.icon.setBackgroundResource(rowItem.getImageId());
    	   
       }
       // Text is set for every row, so the header shows the strings of the item at position 0.
       holder.sample.setText(rowItem.getsample());
       holder.gifts.setText(rowItem.getgifts());
       holder.comment.setText(rowItem.getcomment());
       holder.Product.setText(rowItem.getproduct());
       
       
       // A new listener is set on every bind, so a reused view never keeps the position or item of
       // the row it showed before.
       holder.icon.setOnClickListener(new View.OnClickListener() {
    	   
           @Override
           public void onClick(View v) {
        	   // Header taps do nothing. Tapping position 3 removes Product_Serial index 2 and
        	   // this item; ArrayAdapter.remove then redraws the list.
        	   if(position!=0){
	        	   New_Visit.Product_Serial.remove(position-1);
	        	   remove(rowItem);
        	   }
           }
       });
       
       return convertView;
   }
   
}
