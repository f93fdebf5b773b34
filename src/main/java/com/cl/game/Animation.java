/*
 * Holds one animation's frame table and its image blocks. The constructor reads the block count,
 * the anchor and the action table from Data by id. getFrame and getBoxesInfo read rows of that
 * table, and updateActionSequenceController advances a {frame, tick} pair that the caller owns by
 * one tick. drawFrame cuts the image into equal-width blocks on first use, then draws the block
 * that the frame names.
 */
package com.cl.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 动画：一张图上并排的若干块，每个动作是一串帧。帧数据见 F_* 索引，盒子相对锚点。
 */
public class Animation {
	/**
	 * Column offsets into a frame row. F_COLLISION and F_ATTACK each start four shorts of box
	 * data, so getBoxesInfo needs rows at least 9 long for collision boxes and 13 long for attack
	 * boxes.
	 */
	public static final int F_BLOCK = 0, F_TICKS = 1, F_FLAGS = 2, F_MOVE = 3, F_SKIP = 4, F_COLLISION = 5,
			F_ATTACK = 9;

	private final int id;
	private final int blockCount;
	private final int anchor;
	private final short[][][] actions;
	private Image[] blocks;

	public Animation(int id) {
		this.id = id;
		blockCount = Data.ANIMATION_INFO[id][0];
		anchor = Data.ANIMATION_INFO[id][1];
		actions = Data.ANIMATION_ACTIONS[Data.ANIMATION_INFO[id][2]];
	}

	public short[] getFrame(int action, int frame) {
		return actions[action][frame];
	}

	/** 一拍：asc[1] 计本帧已过拍数，满帧长后进入下一帧，末帧后回到 0（两者皆0 即动作结束） */
	public void updateActionSequenceController(short action, short[] asc) {
		short[][] frames = actions[action];
		// The tick count is incremented before the test, so a frame whose F_TICKS is 0 or 1 lasts
		// exactly one call; with F_TICKS 3, asc[1] goes 1, 2, then hits 3, resets and moves to the
		// next frame.
		if (++asc[1] >= frames[asc[0]][F_TICKS]) {
			asc[1] = 0;
			if (++asc[0] >= frames.length) {
				asc[0] = 0;
			}
		}
	}

	/** kind 1 碰撞盒，kind 2 攻击盒；返回新数组 */
	public short[] getBoxesInfo(byte kind, int action, int frame) {
		short[] box = new short[4];
		// Any kind other than 1 selects the attack box.
		System.arraycopy(actions[action][frame], kind == 1 ? F_COLLISION : F_ATTACK, box, 0, 4);
		return box;
	}

	public void drawFrame(Graphics g, int action, int frame, int x, int y, boolean mirror, float zoom, int degrees) {
		// Blocks are cut on the first draw and kept. The block width is integer division, so with
		// width 100 and 3 blocks each block is 33 pixels wide.
		if (blocks == null) {
			Image img = Tools.loadImage("anim" + id);
			blocks = new Image[blockCount];
			int w = img.getWidth() / blockCount;
			for (int i = 0; i < blockCount; i++) {
				blocks[i] = Image.createImage(img, w * i, 0, w, img.getHeight(), 0);
			}
		}
		// The frame's F_BLOCK entry picks the image block; the anchor comes from the animation's
		// info row.
		g.drawImage(blocks[actions[action][frame][F_BLOCK]], x, y, anchor, zoom, degrees);
	}

	public void drawFrameWithNoSuit(Graphics g, int action, int frame, int x, int y, boolean mirror, float zoom,
			int degrees) {
		drawFrame(g, action, frame, x, y, mirror, zoom, degrees);
	}
}
