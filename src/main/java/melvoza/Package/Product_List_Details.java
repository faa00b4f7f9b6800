/*
 * Reads product Serial and Name pairs from the Products table of the local "Melvoza" SQLite
 * database into two parallel lists and shows the names in a single-choice list. A tap looks up
 * that row's Serial to load its Description and Images blob, then builds the picture gallery,
 * video gallery and PDF list from folders named after the displayed product name, falling back to
 * shared "No Thumbnails" folders for pictures and videos. Each gallery and list keeps a final copy
 * of its full path array, so a tap can hand that path to a viewer activity by position. filldb
 * inserts three sample product rows whose JPEG blobs are what the click handler decodes.
 */
package melvoza.Package;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Lists product names from the local "Melvoza" database. Picking one shows its description and
 * stored image, and fills the picture gallery, video gallery and PDF list from folders named after
 * the product on external storage.
 */
public class Product_List_Details extends Activity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.products_listview);
    	String ApplicationName = getString(R.string.app_name);
		// The title is the app name, a long run of padding spaces, then "Welcome " and Login.name.
		setTitle(ApplicationName + "                                                                                          "+"                         Welcome " + Login.name);

		// The database is opened, read once and closed here, and each list tap opens it again.
		SQLiteDatabase DB = openOrCreateDatabase("Melvoza", MODE_PRIVATE, null);
		 
		// Serial and Name are filled in the same loop, so index i in both lists is the same row;
		// the click handler depends on this to turn a list position into a Serial.
		Cursor c = DB.rawQuery("Select Serial,Name From Products ",null);
		List<String> Serial = new ArrayList<String>();
	    List<String> Name = new ArrayList<String>();
		// moveToFirst returns false on an empty table, which leaves both lists empty and the
		// ListView blank.
		if (c.moveToFirst()) {
	        while ( !c.isAfterLast() ) {
	        	   Serial.add(c.getString(c.getColumnIndex("Serial")));
	        	   Name.add(c.getString(c.getColumnIndex("Name")));
	               c.moveToNext();
	               }
			} 

		c.close(); 
		DB.close();
		
	    // Name backs this adapter, so adapter.getItem(position) later returns the product name
	    // that every folder path below is built from.
	    final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_single_choice,Name);
	    ListView  listView = (ListView) findViewById(R.id.listAD_Branches);
	    listView.setAdapter(adapter);
	    // These views are final so the anonymous click listener can capture them.
	    final TextView tv = (TextView) findViewById(R.id.over);
	    final ImageView iv = (ImageView) findViewById(R.id.imageView1);
	    final Gallery g = (Gallery) findViewById(R.id.imagesGallery);
	    final Gallery vg = (Gallery) findViewById(R.id.videosGallery);
	    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    	  @Override
	    	  public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
	    		  File[] Files_Pics;
	    		  String[] SCAN_PATH_Str;
	    		  int i;
	    		  SQLiteDatabase DB = openOrCreateDatabase("Melvoza", MODE_PRIVATE,null);
   	    		  // position indexes Serial because both lists were built in step.
   	    		  Cursor c = DB.rawQuery("Select Images,Description From Products where Serial = ?", new String[]{String.valueOf(Serial.get(position))});
        		  byte [] outImage=null;
        		  ByteArrayInputStream imageStream;
        		  Bitmap theImage;
        		 
        		  // If several rows share the Serial, the loop leaves the last row's description
        		  // and image on screen; if no row matches, the previous product's text and image
        		  // stay.
        		  if (c.moveToFirst()) {
              		while (!c.isAfterLast()) {
          		
              			tv.setText(c.getString(c.getColumnIndex("Description")));
              			    
              		  outImage = c.getBlob(c.getColumnIndex("Images"));
              		  // A null blob clears the image view, so the previous product's picture does
              		  // not remain.
              		  if (outImage!=null)
              		  {
              			  imageStream = new ByteArrayInputStream(outImage);
           		  
              			  // BitmapFactory returns null for bytes it cannot decode, and that null
              			  // also clears the view.
              			  theImage = BitmapFactory.decodeStream(imageStream);
              			  iv.setImageBitmap(theImage);
              		  }
              		  else
              		  {
              			  iv.setImageBitmap(null);
              			  }
              		  c.moveToNext();
              		  }
        		  }  		
              		c.close();        
              		DB.close();

              		// The folder path uses the displayed product name, not its Serial. For
              		// example, "product1" gives <external storage>/Melvoza/product1/Pics/.
              		File folder = new File(Environment.getExternalStorageDirectory()+"/Melvoza/"+adapter.getItem(position)+"/Pics/");
              		
             		// Pictures come from the product's own Pics folder when it exists, otherwise
             		// from the shared "No Thumbnails/Pics" folder.
             		if(folder.exists()){
             		String[] allFiles = folder.list();
             		// The three arrays are parallel to the directory listing, so index i in each
             		// refers to the same file.
             		Uri[] SCAN_PATH = new Uri[allFiles.length];
             		Files_Pics = new File[allFiles.length];
             		SCAN_PATH_Str = new String[allFiles.length]; 
             		for(i=0;i<allFiles.length;i++) 
             		{	
             			SCAN_PATH[i] = Uri.parse(Environment.getExternalStorageDirectory()+"/Melvoza/"+adapter.getItem(position)+"/Pics/"+allFiles[i]);
             			Files_Pics[i] =  new File(SCAN_PATH[i].toString());
             			SCAN_PATH_Str[i] = Environment.getExternalStorageDirectory()+"/Melvoza/"+adapter.getItem(position)+"/Pics/"+allFiles[i];
             		}  
             		DisplayMetrics metrics = new DisplayMetrics();
             		getWindowManager().getDefaultDisplay().getMetrics(metrics);
             		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) g.getLayoutParams();
             		// The left margin becomes minus a quarter of the screen width; for example, a
             		// 1080-pixel-wide display gives a margin of -270.
             		mlp.setMargins(-(metrics.widthPixels/4), mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
             		g.setSpacing(2);
             		g.setSelection(1);
             		// An empty folder gives an empty adapter, so no earlier product's pictures stay.
             		g.setAdapter(new ImageAdapter(getApplicationContext(),Files_Pics,"I"));
             	}
             		else{
                 		// The fallback listing is used only when the product has no Pics folder.
                 		String []allFiles = new File(Environment.getExternalStorageDirectory()+"/Melvoza/No Thumbnails/Pics/").list();
                 		// No such folder either: no pictures
                 		if (allFiles == null) allFiles = new String[0];
                 		Uri[] SCAN_PATH = new Uri[allFiles.length];
                 		Files_Pics = new File[allFiles.length];
                 		SCAN_PATH_Str = new String[allFiles.length]; 
                 		for(i=0;i<allFiles.length;i++) 
                 		{	
                 			SCAN_PATH[i] = Uri.parse(Environment.getExternalStorageDirectory()+"/Melvoza/No Thumbnails/Pics/"+allFiles[i]);
                 			Files_Pics[i] =  new File(SCAN_PATH[i].toString());
                 			SCAN_PATH_Str[i] = Environment.getExternalStorageDirectory()+"/Melvoza/No Thumbnails/Pics/"+allFiles[i];
                 		}  
                 		DisplayMetrics metrics = new DisplayMetrics();
                 		getWindowManager().getDefaultDisplay().getMetrics(metrics);
                 		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) g.getLayoutParams();
                 		mlp.setMargins(-(metrics.widthPixels/4), mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
                 		g.setSpacing(2);
                 		g.setSelection(1);
                 		g.setAdapter(new ImageAdapter(getApplicationContext(),Files_Pics,"I"));
             		}	
               // The final copy lets the listener capture the paths, and ss[position] matches the
               // tapped item because the adapter was built from the same listing in the same
               // order.
               final String[] ss = SCAN_PATH_Str;
         		g.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        			@Override
        			public void onItemClick(AdapterView<?> parent,View view, int position,long id) {
        				Uri uri = Uri.parse("file://" + ss[position]);
        				Intent intent = new Intent();
        				intent.setAction(Intent.ACTION_VIEW);
        				intent.setDataAndType(uri, "image/*");
        				startActivity(intent);
        			}
        		});
        		// Video support
                  File folder_ = null;
        		  // Videos are looked up the same way as pictures, under <external
        		  // storage>/Melvoza/<name>/Videos/.
        		  folder_ = new File(Environment.getExternalStorageDirectory()+"/Melvoza/"+adapter.getItem(position)+"/Videos/");
        		  String[] SCAN_PATH1_Str;
        	      Uri[] SCAN_PATH1;

        		if(folder_.exists()){
	        		 String[] allFiles = folder_.list();
	        		 SCAN_PATH1 = new Uri[allFiles.length];
	        		 SCAN_PATH1_Str = new String[allFiles.length];  
	        	   	// One micro-size thumbnail is made per video file, and the video gallery shows
	        	   	// these bitmaps.
	        	   	Bitmap [] bm = new Bitmap[allFiles.length]; 
	        		for(i=0;i<allFiles.length;i++) 
	        			{	
	        			SCAN_PATH1[i] = Uri.parse(Environment.getExternalStorageDirectory()+"/Melvoza/"+adapter.getItem(position)+"/Videos/"+allFiles[i]);
	        			SCAN_PATH1_Str[i] = Environment.getExternalStorageDirectory()+"/Melvoza/"+adapter.getItem(position)+"/Videos/"+allFiles[i];
	        			bm[i]= ThumbnailUtils.createVideoThumbnail(SCAN_PATH1_Str[i],MediaStore.Video.Thumbnails.MICRO_KIND);       		
	        			  }
             		
	        		DisplayMetrics metrics = new DisplayMetrics();
	             	getWindowManager().getDefaultDisplay().getMetrics(metrics);
	             	ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) vg.getLayoutParams();
	             	mlp.setMargins(-(metrics.widthPixels/4), mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
	             	vg.setSpacing(2);
	             	vg.setSelection(1);
	             	vg.setAdapter(new ImageAdapter(getApplicationContext(),bm,"V"));
        		}
        		else{
        			// In the fallback, the shared No Thumbnails/Videos files are passed to the
        			// adapter as File entries with "I", as pictures are, while SCAN_PATH1_Str
        			// still holds their paths for taps.
        			String[] allFiles = new File(Environment.getExternalStorageDirectory()+"/Melvoza/No Thumbnails/Videos/").list();
        			// No such folder either: no videos
        			if (allFiles == null) allFiles = new String[0];
             		Uri[] SCAN_PATH = new Uri[allFiles.length];
             		Files_Pics = new File[allFiles.length];
             		SCAN_PATH1_Str = new String[allFiles.length]; 
             		Bitmap [] bm = new Bitmap[allFiles.length];
             		for(i=0;i<allFiles.length;i++) 
             		{	
             			SCAN_PATH[i] = Uri.parse(Environment.getExternalStorageDirectory()+"/Melvoza/No Thumbnails/Videos/"+allFiles[i]);
             			Files_Pics[i] =  new File(SCAN_PATH[i].toString());
             			SCAN_PATH1_Str[i] = Environment.getExternalStorageDirectory()+"/Melvoza/No Thumbnails/Videos/"+allFiles[i];
             		}  
             		DisplayMetrics metrics = new DisplayMetrics();
             		getWindowManager().getDefaultDisplay().getMetrics(metrics);
             		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) vg.getLayoutParams();
             		mlp.setMargins(-(metrics.widthPixels/4), mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
             		vg.setSpacing(2);
             		vg.setSelection(1);
             		vg.setAdapter(new ImageAdapter(getApplicationContext(),Files_Pics,"I"));
        		}
        		// The final copy lets the listener capture the paths; a tap passes the full path
        		// to Open_Product_Movie under the extra key "UriV".
        		final String[] ss1 = SCAN_PATH1_Str;
        		vg.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        			@Override
        			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        			 	Intent intent = new Intent(getApplicationContext(),Open_Product_Movie.class);
        			 	intent.putExtra("UriV", ss1[position]);
        				startActivity(intent);
        			}
        		});	
        		// PDF support
        		File folder2 = null;
        		  // PDFs come only from the product's own Pdfs folder and have no shared fallback.
        		  folder2 = new File(Environment.getExternalStorageDirectory()+"/Melvoza/"+adapter.getItem(position)+"/Pdfs/");
        		  
        		 if(folder2.exists()){
	        		 String[] allFiles = folder2.list();
	        		 // SCAN_PATH2_Str holds full paths in the same order as allFiles.
	        		 String [] SCAN_PATH2_Str = new String[allFiles.length];  
	        		 Bitmap [] bm = new Bitmap[allFiles.length]; 
	        		for(i=0;i<allFiles.length;i++) 
	        		{	
	        			SCAN_PATH2_Str[i] = Environment.getExternalStorageDirectory()+"/Melvoza/"+adapter.getItem(position)+"/Pdfs/"+allFiles[i];
	        			bm[i]= ThumbnailUtils.createVideoThumbnail(SCAN_PATH2_Str[i],MediaStore.Video.Thumbnails.MICRO_KIND);
	        		}  
	        		// The list shows bare file names, and ss2 holds the full path at the same
	        		// index, so a tapped row maps straight to its path.
	        		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getApplicationContext(),R.layout.my_list_item,allFiles);
	        		ListView  listView2 = (ListView) findViewById(R.id.pdfs);
	        		listView2.setAdapter(adapter2);
	        		 final String[] ss2 = SCAN_PATH2_Str;
	        		 final String[] allFiles2 = allFiles;
	        		
	        		 listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        		    	 public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
	        		    		 // When a later product has no Pdfs folder, the else branch swaps
	        		    		 // in the placeholder adapter but keeps this listener, so this
	        		    		 // check stops a tap on the placeholder from opening an earlier
	        		    		 // product's file.
	        		    		 if( parent.getItemAtPosition(position).toString().equalsIgnoreCase("No PDFs Avilable"))
	        		    			 {
	        		    			 	// placeholder entry, nothing to open
	        		    			 }
	        		    		 else{
	        		    			 // An empty Pdfs folder gives an empty list with no rows to
	        		    			 // tap.
	        		    			 if( allFiles2.length !=0){
	        		    				 Uri path = Uri.parse("file://" + ss2[position]);
	        		    				 Intent intent = new Intent(Intent.ACTION_VIEW);
	        		    				 intent.setDataAndType(path, "application/pdf");
	        		    				 // FLAG_ACTIVITY_CLEAR_TOP is set on the viewer intent.
	        		    				 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        		    				 try 
	        		    				 {
	        		    					 // If no installed app handles application/pdf,
	        		    					 // startActivity throws ActivityNotFoundException and
	        		    					 // a toast is shown instead.
	        		    					 startActivity(intent);
	        		    				 } 
	        		    				 catch (ActivityNotFoundException e) 
	        		    				 {
	        		    					    Toast.makeText(getApplicationContext(),"No Application Available to View PDF", Toast.LENGTH_SHORT).show();
	        		    				 }
	        		    			 }
	        		    		 }
	        		    	 }
	        		 });	 
	        		}
        		else{
        			// This placeholder text must match the string compared in the listener above,
        			// apart from letter case.
        			String[] allFiles= {"No PDFs Avilable"};
	        		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_list_item_1,allFiles);
	        		ListView  listView2 = (ListView) findViewById(R.id.pdfs);
	        		listView2.setAdapter(adapter2);
	        	 }       		
	    	  }
	    	});
    
	}

	/**
	 * Inserts three sample rows into Products, named product1 to product3, each with a random UUID
	 * Serial and Family, Description "no product", [Exists] "Inventory" and Version "-1";
	 * ProductID is "0" for the first two and a random UUID for the third.
	 */
	private void filldb() {
			SQLiteDatabase DB1 = openOrCreateDatabase("Melvoza", MODE_PRIVATE,null);
			ContentValues Val = new ContentValues();
			Val.put("Serial", UUID.randomUUID().toString());
			Val.put("ProductID","0");
			Val.put("Name","product1");
			Val.put("Description", "no product");
			Val.put("Family",UUID.randomUUID().toString());
			// The square brackets quote the column name Exists, which is an SQL keyword.
			Val.put("[Exists]","Inventory" );
			Val.put("Version", "-1");
			Bitmap image=BitmapFactory.decodeResource(getResources(),R.drawable.addpharmacywithe);
		    ByteArrayOutputStream stream = new ByteArrayOutputStream();
		    // Each drawable is compressed to JPEG at quality 100, and the resulting bytes are the
		    // Images blob that onItemClick decodes with BitmapFactory.
		    image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		    byte[] imageInByte = stream.toByteArray();
			Val.put("Images", imageInByte);
			DB1.insert("Products", null, Val);
			ContentValues Val1 = new ContentValues();
			Val1.put("Serial", UUID.randomUUID().toString());
			Val1.put("ProductID","0");
			Val1.put("Name","product2");
			Val1.put("Description", "no product");
			Val1.put("Family",UUID.randomUUID().toString());
			Val1.put("[Exists]","Inventory" );
			Val1.put("Version", "-1");
			image=BitmapFactory.decodeResource(getResources(),R.drawable.call);
		    stream = new ByteArrayOutputStream();
		    image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		    imageInByte = stream.toByteArray();
			Val1.put("Images", imageInByte);
			DB1.insert("Products", null, Val1);
			ContentValues Val2 = new ContentValues();
			Val2.put("Serial", UUID.randomUUID().toString());
			Val2.put("ProductID",UUID.randomUUID().toString());
			Val2.put("Name","product3");
			Val2.put("Description", "no product");
			Val2.put("Family",UUID.randomUUID().toString());
			Val2.put("[Exists]","Inventory" );
			Val2.put("Version", "-1");
			image=BitmapFactory.decodeResource(getResources(),R.drawable.driveme);
		    stream = new ByteArrayOutputStream();
		    image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		    imageInByte = stream.toByteArray();
			Val2.put("Images", imageInByte);
			DB1.insert("Products", null, Val2);
			
			DB1.close();
					
	}
   
		
	}
