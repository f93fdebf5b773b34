/* Stand-in for J2ME's Image over an Android Bitmap; images are read from the class path. */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class Image {
	final Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public static Image createImage(String name) throws IOException {
		InputStream in = Image.class.getResourceAsStream(name);
		if (in == null) {
			throw new IOException("no image " + name);
		}
		try {
			return new Image(BitmapFactory.decodeStream(in));
		} finally {
			in.close();
		}
	}

	/** A part of src; no transform other than 0 (none) is drawn by this game. */
	public static Image createImage(Image src, int x, int y, int w, int h, int transform) {
		return new Image(Bitmap.createBitmap(src.bitmap, x, y, w, h));
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
