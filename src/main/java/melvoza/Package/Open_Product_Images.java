/*
 * Displays the image whose URI string arrives in the Uri extra; the launching intent must carry
 * extras, or getExtras() returns null.
 */
package melvoza.Package;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

public class Open_Product_Images extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.open_product_images);
		ImageView iv = (ImageView) findViewById(R.id.imageView1);
		iv.setImageURI(Uri.parse(getIntent().getExtras().getString("Uri")));
		
	}

}
