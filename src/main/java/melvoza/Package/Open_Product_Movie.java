/*
 * Plays the video at the path in the UriV extra as soon as the screen is created; the launching
 * intent must carry extras.
 */
package melvoza.Package;

import android.app.Activity;
import android.os.Bundle;
import android.widget.VideoView;

public class Open_Product_Movie extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.open_product_movie);
		VideoView vv= (VideoView) findViewById(R.id.videoView1);
		vv.setVideoPath(getIntent().getExtras().getString("UriV"));
        vv.start();
	}

}
