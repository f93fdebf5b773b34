/*
 * Looks up screen-layout rectangles by screen and index, and draws a prop slot as a white outline
 * with its id centred inside it.
 */
package com.cl.game;

import javax.microedition.lcdui.Graphics;

/**
 * 界面块：Data.UI_BLOCKS[界面][块] = {x, y, w, h}。
 */
public class UIdata {
	public static short[] getBlock(int ui, int index) {
		return Data.UI_BLOCKS[ui][index];
	}

	/** 道具框：框线和道具编号 */
	public static void drawPropFrame(Graphics g, int propId, short[] block) {
		g.setColor(0xffffff);
		g.drawRect(block[0], block[1], block[2], block[3]);
		g.setFont(dConfig.F_SMALL_DEFAULT);
		g.drawString(String.valueOf(propId), block[0] + block[2] / 2, block[1] + block[3] / 2, dConfig.ANCHOR_HV);
	}
}
