/*
 * Shared helpers for randomness, integer trigonometry with 256 steps per turn, inclusive box
 * tests, big-endian byte reads, image loading and length-prefixed array serialization. The angle
 * helpers convert through radians as angle * PI / 128 and round, so arcTan and lenCos/lenSin share
 * units. Each array writer puts an int count before the elements and the matching reader consumes
 * that count first, so a stream must be read back with the same sequence of calls that wrote it.
 */
package com.cl.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 工具：随机数、整数三角函数（角度以256为一周）、矩形判断、读写数组、图片载入。
 */
public class Tools {
	private static final Random random = new Random();

	/** 0..n-1，n不大于0时为0 */
	public static int getRandomInt(int n) {
		return n <= 0 ? 0 : random.nextInt(n);
	}

	/** min..max-1 */
	public static int getRandomIntInRegion(int min, int max) {
		// When max is not greater than min the result is min, since getRandomInt returns 0 for n
		// <= 0.
		return min + getRandomInt(max - min);
	}

	/** 百分之 rate 的几率为真 */
	public static boolean isHappened(int rate) {
		// A rate of 0 or less is never true, and 100 or more is always true.
		return getRandomInt(100) < rate;
	}

	public static int sqrt(int n) {
		return (int) Math.sqrt(n);
	}

	public static int getDistance(int dx, int dy) {
		return sqrt(dx * dx + dy * dy);
	}

	/** (dx, dy) 的角度，y 向上，0..255 */
	public static int arcTan(int dx, int dy) {
		// atan2 spans -PI..PI, which maps to -128..128 here; negatives are shifted up by 256.
		// Example: (-1, -1) gives round(-96) = -96, returned as 160.
		int a = (int) Math.round(Math.atan2(dy, dx) * 128 / Math.PI);
		return a < 0 ? a + 256 : a & 255;
	}

	public static int lenCos(int len, int angle) {
		// Example: lenCos(10, 64) is round(10 * cos(PI/2)) = 0, while lenSin(10, 64) is 10.
		return (int) Math.round(len * Math.cos(angle * Math.PI / 128));
	}

	public static int lenSin(int len, int angle) {
		return (int) Math.round(len * Math.sin(angle * Math.PI / 128));
	}

	public static boolean isPointInRect(int x, int y, int x1, int y1, int x2, int y2) {
		return x >= x1 && x <= x2 && y >= y1 && y <= y2;
	}

	/** 盒子为 {左, 上, 右, 下} */
	public static boolean isRectIntersect(short[] a, short[] b) {
		// Edges are inclusive, so boxes that only touch count as intersecting.
		return a[0] <= b[2] && b[0] <= a[2] && a[1] <= b[3] && b[1] <= a[3];
	}

	public static void translate2MapCoordinate(short[] box, int x, int y) {
		// Mutates the box in place, and the short slots wrap if the sum leaves the short range.
		box[0] += x;
		box[1] += y;
		box[2] += x;
		box[3] += y;
	}

	/** 用 ARGB 颜色填满区域 {x, y, w, h} */
	public static void fillPolygon(Graphics g, short[] block, int argb) {
		// One pixel per cell of w * h; a zero width or height gives an empty array.
		int[] rgb = new int[block[2] * block[3]];
		java.util.Arrays.fill(rgb, argb);
		g.drawRGB(rgb, 0, block[2], block[0], block[1], block[2], block[3], true);
	}

	public static Image loadImage(String name) {
		try {
			// A name is looked up as "/name.png" and an unreadable image becomes an unchecked
			// exception.
			return Image.createImage("/" + name + ".png");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** 从 data[offset] 起按高位在前读 len 个字节的有符号整数 */
	public static int readFromByteArray(byte[] data, int offset, int len) {
		// The first byte keeps its sign and the rest are read unsigned, so bytes {0xFF, 0x01} with
		// len 2 give -255.
		int v = data[offset];
		for (int i = 1; i < len; i++) {
			v = (v << 8) | (data[offset + i] & 0xff);
		}
		return v;
	}

	public static void saveArrayInt1(int[] a, DataOutputStream dos) throws IOException {
		// Count first, then the elements; readArrayInt1 expects exactly this layout.
		dos.writeInt(a.length);
		for (int i = 0; i < a.length; i++) {
			dos.writeInt(a[i]);
		}
	}

	public static int[] readArrayInt1(DataInputStream dis) throws IOException {
		int[] a = new int[dis.readInt()];
		for (int i = 0; i < a.length; i++) {
			a[i] = dis.readInt();
		}
		return a;
	}

	public static void saveArrayShort1(short[] a, DataOutputStream dos) throws IOException {
		dos.writeInt(a.length);
		for (int i = 0; i < a.length; i++) {
			dos.writeShort(a[i]);
		}
	}

	public static short[] readArrayShort1(DataInputStream dis) throws IOException {
		short[] a = new short[dis.readInt()];
		for (int i = 0; i < a.length; i++) {
			a[i] = dis.readShort();
		}
		return a;
	}

	public static void saveArrayShort2(short[][] a, DataOutputStream dos) throws IOException {
		// Row count, then each row with its own length, so rows may differ in length.
		dos.writeInt(a.length);
		for (int i = 0; i < a.length; i++) {
			saveArrayShort1(a[i], dos);
		}
	}

	public static short[][] readArrayShort2(DataInputStream dis) throws IOException {
		short[][] a = new short[dis.readInt()][];
		for (int i = 0; i < a.length; i++) {
			a[i] = readArrayShort1(dis);
		}
		return a;
	}
}
