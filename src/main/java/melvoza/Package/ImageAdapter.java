/*
 * Supplies the ImageView rows of a Gallery from either an array of files or an array of ready
 * bitmaps, chosen by Kind. Every method checks Kind without regard to case: "V" reads Bitmaps, and
 * any other kind reads Files, so an adapter built with the other constructor shows no rows. Files
 * are decoded again on each getView, at a sample size worked out from the row's size in pixels.
 */
package melvoza.Package;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.File;

/**
 * Fills the galleries of Product_List_Details. Kind "I" decodes each file into its row, kind "V"
 * shows the video thumbnails already made.
 */
public class ImageAdapter extends BaseAdapter {

	/** Row size in dp. */
	private static final int ROW_WIDTH = 150;
	/**
	 * Both sizes are in dp and are turned into pixels with the screen density in getView.
	 */
	private static final int ROW_HEIGHT = 120;

	Context context;
	File[] Files;
	Bitmap[] Bitmaps;
	String Kind;

	public ImageAdapter(Context context, File[] files, String kind) {
		this.context = context;
		this.Files = files;
		this.Kind = kind;
	}

	public ImageAdapter(Context context, Bitmap[] bitmaps, String kind) {
		this.context = context;
		this.Bitmaps = bitmaps;
		this.Kind = kind;
	}

	@Override
	public int getCount() {
		// The count follows Kind, not which array was given: a "V" adapter built from files has
		// Bitmaps null and so shows 0 rows.
		if (Kind.equalsIgnoreCase("V"))
			return Bitmaps == null ? 0 : Bitmaps.length;
		return Files == null ? 0 : Files.length;
	}

	@Override
	public Object getItem(int position) {
		if (Kind.equalsIgnoreCase("V"))
			return Bitmaps[position];
		return Files[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// Only views of the type this method makes are reused; anything else is replaced by a new
		// ImageView.
		if (convertView instanceof ImageView)
			imageView = (ImageView) convertView;
		else {
			float density = context.getResources().getDisplayMetrics().density;
			imageView = new ImageView(context);
			// At density 2 the 150×120 dp row is 300×240 px.
			imageView.setLayoutParams(new Gallery.LayoutParams((int) (ROW_WIDTH * density),
					(int) (ROW_HEIGHT * density)));
			// FIT_XY stretches the picture to the row and does not keep its aspect ratio.
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}

		// A file that is not an image, or a video with no thumbnail, leaves the row empty.
		if (Kind.equalsIgnoreCase("V"))
			imageView.setImageBitmap(Bitmaps[position]);
		else
			imageView.setImageBitmap(Decode_File(Files[position], imageView));

		return imageView;
	}

	/**
	 * Decodes the file at a reduced size, close to the row's, so a gallery of large photos does
	 * not run out of memory.
	 */
	private Bitmap Decode_File(File file, ImageView imageView) {
		if (file == null)
			return null;
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), bounds);
		// The layout params set in getView are in pixels, so the target size is in pixels; the dp
		// constants are used only when there are no params.
		int width = imageView.getLayoutParams() != null ? imageView.getLayoutParams().width : ROW_WIDTH;
		int height = imageView.getLayoutParams() != null ? imageView.getLayoutParams().height : ROW_HEIGHT;
		int sample = 1;
		// Doubles the sample while the halved picture still covers the row in both sizes: a
		// 4000×3000 photo for a 300×240 row goes 2, 4, 8 and stops because 4000/16 = 250 < 300,
		// giving 500×375. A file that is not an image leaves outWidth at -1, so the sample stays
		// 1.
		while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height)
			sample *= 2;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		// Returns null when the file cannot be decoded, which leaves the row empty.
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

}
