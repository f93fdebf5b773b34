/* Stand-in for J2ME's Graphics, drawing on an android.graphics.Canvas. */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Region;

public class Graphics {
	public static final int HCENTER = 1, VCENTER = 2, LEFT = 4, RIGHT = 8, TOP = 16, BOTTOM = 32,
			BASELINE = 64;

	private final android.graphics.Canvas canvas;
	private final Paint paint = new Paint();
	private int color;
	private Font font = Font.getDefaultFont();

	Graphics(android.graphics.Canvas canvas) {
		this.canvas = canvas;
		canvas.save();
		setColor(0);
	}

	public void setColor(int rgb) {
		color = rgb & 0xffffff;
		paint.setColor(0xff000000 | color);
	}

	public int getColor() {
		return color;
	}

	public void setFont(Font f) {
		font = f;
	}

	public Font getFont() {
		return font;
	}

	public void setClip(int x, int y, int w, int h) {
		canvas.restore();
		canvas.save();
		canvas.clipRect(x, y, x + w, y + h, Region.Op.INTERSECT);
	}

	public void fillRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	public void drawRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	/** Fills w x h with the ARGB colours of rgb, blending them when processAlpha is set. */
	public void drawRGB(int[] rgb, int offset, int scan, int x, int y, int w, int h, boolean processAlpha) {
		Bitmap b = Bitmap.createBitmap(rgb, offset, scan, w, h, Bitmap.Config.ARGB_8888);
		// With processAlpha false the pixels' own alpha still blends here, whereas J2ME draws them
		// fully opaque.
		canvas.drawBitmap(b, x, y, processAlpha ? null : paint);
	}

	public void drawString(String s, int x, int y, int anchor) {
		Paint p = font.paint;
		p.setColor(0xff000000 | color);
		int w = font.stringWidth(s);
		if ((anchor & HCENTER) != 0) x -= w / 2;
		else if ((anchor & RIGHT) != 0) x -= w;
		if ((anchor & BASELINE) == 0) {
			// VCENTER centres the text here, whereas J2ME's drawString rejects a VCENTER anchor
			// with IllegalArgumentException.
			if ((anchor & VCENTER) != 0) y += font.getBaselinePosition() - font.getHeight() / 2;
			else if ((anchor & BOTTOM) != 0) y += font.getBaselinePosition() - font.getHeight();
			else y += font.getBaselinePosition();
		}
		canvas.drawText(s, x, y, p);
	}

	public void drawChar(char c, int x, int y, int anchor) {
		drawString(String.valueOf(c), x, y, anchor);
	}

	/**
	 * BASELINE is ignored here and draws as TOP, whereas J2ME's drawImage rejects it with
	 * IllegalArgumentException.
	 */
	public void drawImage(Image img, int x, int y, int anchor) {
		drawImage(img, x, y, anchor, 1f, 0);
	}

	/** drawImage with the image scaled by zoom and turned by degrees about its anchor point. */
	public void drawImage(Image img, int x, int y, int anchor, float zoom, int degrees) {
		float w = img.getWidth() * zoom, h = img.getHeight() * zoom;
		float left = x, top = y;
		if ((anchor & HCENTER) != 0) left -= w / 2;
		else if ((anchor & RIGHT) != 0) left -= w;
		if ((anchor & VCENTER) != 0) top -= h / 2;
		else if ((anchor & BOTTOM) != 0) top -= h;
		canvas.save();
		canvas.rotate(degrees, x, y);
		canvas.drawBitmap(img.bitmap, null, new android.graphics.RectF(left, top, left + w, top + h), null);
		canvas.restore();
	}
}
