/*
 * Keeps one map as static state. loadMap sets the background image, the size and two layers of
 * 16-pixel cells, and fills layer 1 with MAP_LAYER_NONE_DATA. updateOrder rebuilds the z-sorted
 * object list and the draw list each step, then lets Bullet add its entries, which
 * insertDrawObject places by z. paint draws the background shifted by topLeftX and topLeftY, then
 * each draw entry in order.
 */
package com.cl.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * 地图：大小、格子、两层格子数据（0 碰撞，1 物体），以及按层排序的绘制表。
 */
public class Map implements dGame {
	public static int topLeftX, topLeftY;

	private static Map current;
	private static int mapWidth, mapHeight;
	private static final int CELL = 16;
	private static byte[][][] layers;
	private static javax.microedition.lcdui.Image image;

	/** 按层从远到近排好的物体，主角在最后 */
	private static final Vector orderObject = new Vector();
	/** 绘制表：{id, 种类(1 物体, 2 子弹), x, y, z} */
	private static final Vector drawList = new Vector();

	public static void loadMap(String bg, int width, int height) {
		current = new Map();
		image = Tools.loadImage(bg);
		mapWidth = width;
		mapHeight = height;
		// The +1 keeps a partial row or column: width 640 gives 41 columns.
		layers = new byte[2][height / CELL + 1][width / CELL + 1];
		for (int r = 0; r < layers[1].length; r++) {
			java.util.Arrays.fill(layers[1][r], MAP_LAYER_NONE_DATA);
		}
	}

	public static Map getCurrent() {
		return current;
	}

	public static int getMapWidth() {
		return mapWidth;
	}

	public static int getMapHeight() {
		return mapHeight;
	}

	public static int getCellWidth() {
		return CELL;
	}

	public static int getCellHeight() {
		return CELL;
	}

	private static boolean inMap(int x, int y) {
		return x >= 0 && y >= 0 && x < mapWidth && y < mapHeight;
	}

	public static int getLayerData(byte layer, int x, int y) {
		// Takes pixel coordinates: x 35, y 20 reads column 2, row 1. Points outside the map read
		// as MAP_LAYER_NONE_DATA.
		return inMap(x, y) ? layers[layer][y / CELL][x / CELL] : MAP_LAYER_NONE_DATA;
	}

	public static void setLayerData(byte layer, int x, int y, byte value) {
		if (inMap(x, y)) {
			layers[layer][y / CELL][x / CELL] = value;
		}
	}

	/** 0 可通行；地图外为1 */
	public static int isCollision(int x, int y) {
		return inMap(x, y) ? layers[0][y / CELL][x / CELL] : 1;
	}

	public static Vector getOrderObject() {
		return orderObject;
	}

	/** 重建排序表和绘制表：在场物体按层排序，主角最后，再插入子弹 */
	public static void updateOrder(XObject[] objs, XObject hero) {
		orderObject.removeAllElements();
		drawList.removeAllElements();
		for (int i = 0; i < objs.length; i++) {
			XObject o = objs[i];
			if (o != null && o != hero && o.checkFlag(8)) {
				int p = orderObject.size();
				// Insertion sort on baseInfo[4]. It steps back only past larger z, so objects with
				// equal z keep their objList order.
				while (p > 0 && ((XObject) orderObject.elementAt(p - 1)).baseInfo[4] > o.baseInfo[4]) {
					p--;
				}
				orderObject.insertElementAt(o, p);
			}
		}
		// The hero is always last, whatever its z.
		orderObject.addElement(hero);
		for (int i = 0; i < orderObject.size(); i++) {
			XObject o = (XObject) orderObject.elementAt(i);
			// Positions are copied now, so an entry keeps this step's position until the next
			// rebuild.
			drawList.addElement(new short[] { o.baseInfo[1], 1, o.baseInfo[8], o.baseInfo[9], o.baseInfo[4] });
		}
		Bullet.updateBulletDrawPosInfo();
	}

	/** 按 z 插入绘制表，主角仍在最后 */
	public static void insertDrawObject(short id, byte kind, short x, short y, short z) {
		// p starts below the hero's entry, so a new entry is never placed after the hero. An equal
		// z goes after the existing entries.
		int p = drawList.size() - 1;
		while (p > 0 && ((short[]) drawList.elementAt(p - 1))[4] > z) {
			p--;
		}
		drawList.insertElementAt(new short[] { id, kind, x, y, z }, p);
	}

	public static void paint(Graphics g, XObject[] objs, XObject hero) {
		g.drawImage(image, -topLeftX, -topLeftY, dConfig.ANCHOR_LT);
		for (int i = 0; i < drawList.size(); i++) {
			short[] d = (short[]) drawList.elementAt(i);
			if (d[1] == 2) {
				Bullet.drawBullet(g, d[0]);
			} else {
				// The last entry is drawn as the hero, since its id of -1 is not a slot index.
				XObject o = i == drawList.size() - 1 ? hero : objs[d[0]];
				if (o != null) {
					o.paint(g, topLeftX, topLeftY);
				}
			}
		}
	}
}
