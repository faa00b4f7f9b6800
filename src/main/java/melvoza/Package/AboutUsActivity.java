/*
 * Shows a static "About Us" screen: the title greets the signed-in user by name, and the body is a
 * fixed block of HTML rendered into one text view. It reads no data and needs no call order beyond
 * the usual activity start-up.
 */
package melvoza.Package;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

public class AboutUsActivity extends Activity  {
	public ProgressDialog progDailog ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		String ApplicationName = getString(R.string.app_name);
		   // Login.name is read once, when the screen is created, so a later change to it does not
		   // show until the activity is rebuilt. The long runs of spaces push the welcome text
		   // away from the application name in the title bar.
		   setTitle(ApplicationName+"                                                                                          "+"                         Welcome "+Login.name );     
		setContentView(R.layout.aboutus);
		// The view must be looked up after setContentView, because before that the layout holding
		// txtbodyText is not inflated.
		TextView txtbodyText = (TextView)findViewById(R.id.txtbodyText);  
		txtbodyText.setText(Html.fromHtml("<h2><font color=\"#065ea9\">Overview </font></h2>" +
				"<P>Melvoza is a modern pharmaceutical company, manufacturing and marketing a wide range of " +
				"high quality pharmaceutical products, based on its own development as well as cooperation with multinational companies.</P>"+
						
				"<P></P>"+

				"<P ><STRONG><font color=\"#065ea9\">A Broad Portfolio of High Quality Medications</font></STRONG></P>" +
				"<P>In an attempt to go beyond traditional generic products, we constantly strive to widen our portfolio of medicines" +
				" to cover a meaningful range of therapeutic areas. So not only are our high quality medicines accessible, but also are " +
				"solutions to many non-affordable gaps across Egypt.</P>"+  

				"<P></P>"+ 
				"<P ><STRONG><font color=\"#065ea9\">A Global Mindset, A Local Approach</font></STRONG></P>" +
				"<P>While we adopt a global perspective to create synergies and greater value for our patients and stakeholders, we also" +
				" believe that a local approach is instrumental to delivering them, allowing us to be close to patients, doctors and business partners.</P>"+ 

				"<P></P>"+ 
				"<P ><B><font color=\"#065ea9\">The Patient</font></B><P></P>" +
				"<P>The PATIENT is at CENTER OF OUR EXISTENCE. We already provide a broad portfolio of standard generic medicines and differentiated" +
				" generic medicines that make a real difference in patient healthcare. These generics contain the same active substances as reference" +
				" medicines and are as effective as the brand name versions, all at an affordable price. </P>"+  
				"<P></P>"+
				"<P ><B><font color=\"#065ea9\">Selling Value, Not Products </font></B></P>" +
				"<P>QUALITY is the ultimate value we serve our CUSTOMERS . Our manufacturing plant adheres to INTERNATIONAL STANDARDS ," +
				" which ensures that we can deliver effective and safe medications. </P>"+  

				"<P></P>"+ 
				"<P ><B><font color=\"#065ea9\">Accessing Everyone </font></B></P>" +
				"<P>The extensive portfolio of medications that we have guarantees making important medications easily accessible by OVER 80% OF" +
				" EGYPT\u2019S POPULATION. It is our commitment to ensure that HIGH QUALITY MEDICATIONS are always at the reach of EVERY PATIENT. </P>"+ 
				"")); 

}
}
