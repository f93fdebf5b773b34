/* Stand-in for J2ME's Font over Android Paint text metrics, sized for the 480x320 screen. */
package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {
	public static final int FACE_SYSTEM = 0, FACE_PROPORTIONAL = 64;
	public static final int STYLE_PLAIN = 0, STYLE_BOLD = 1;
	public static final int SIZE_MEDIUM = 0, SIZE_SMALL = 8, SIZE_LARGE = 16;

	private static Font defaultFont;
	final Paint paint = new Paint();

	private Font(int style, int size) {
		paint.setAntiAlias(true);
		paint.setTextSize(size == SIZE_SMALL ? 14 : size == SIZE_LARGE ? 22 : 18);
		paint.setTypeface((style & STYLE_BOLD) != 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
	}

	/**
	 * Ignores face and checks nothing, unlike J2ME, which throws IllegalArgumentException for an
	 * illegal face, style or size.
	 */
	public static Font getFont(int face, int style, int size) {
		return new Font(style, size);
	}

	public static Font getDefaultFont() {
		if (defaultFont == null) {
			defaultFont = new Font(STYLE_PLAIN, SIZE_MEDIUM);
		}
		return defaultFont;
	}

	public int getHeight() {
		Paint.FontMetricsInt m = paint.getFontMetricsInt();
		return m.descent - m.ascent;
	}

	public int getBaselinePosition() {
		return -paint.getFontMetricsInt().ascent;
	}

	public int stringWidth(String s) {
		return (int) Math.ceil(paint.measureText(s));
	}

	public int charWidth(char c) {
		return stringWidth(String.valueOf(c));
	}
}
