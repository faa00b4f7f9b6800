/*
 * Shows the open_product_pdf layout and nothing else; it reads no extras.
 */
package melvoza.Package;

import android.app.Activity;
import android.os.Bundle;

public class Open_Product_Pdf extends Activity {
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.open_product_pdf);
	}

}
