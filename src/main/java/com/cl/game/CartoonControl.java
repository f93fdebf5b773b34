/*
 * Plays one action of an animation from CGame.animations, either at a fixed map position shifted
 * by the camera or at a point given by the caller plus an offset. It also counts how many times
 * the action has played. paint only draws when its layer argument matches, advances playback at
 * the rate set by setPlaySpeed, and returns true once showTime runs down to zero.
 */
package com.cl.game;

import javax.microedition.lcdui.Graphics;

public class CartoonControl {
	/**
	 * Values for isGetXY: true draws at showX and showY minus the camera position, false at the x
	 * and y passed to paint plus the offsets.
	 */
	final public static boolean IS_CHANGE_XY = false;
	final public static boolean IS_CHANGELESS_XY = true;

	final public static byte SHOW_ONE_TIME = 1;
	/**
	 * Decrementing from -1 goes further below zero, so showTime does not reach zero the way
	 * SHOW_ONE_TIME does.
	 */
	final public static byte SHOW_FOREVER = -1;
	public short[] actionSequenceController = new short[2];
	short animationId = 0;
	short actionId = 0;
	int showX = -100;
	int showY = -100;
	int layer = 0;
	int offsetX = 0;
	int offsetY = 0;
	public int showTime;
	boolean isGetXY;

	public CartoonControl(short animation, short action, int x, int y,
			int offsetx, int offsety, boolean isgetxy, int showtime, int _layer) {
		animationId = animation;
		actionId = action;
		setAction();
		showX = x;
		showY = y;
		offsetX = offsetx;
		offsetY = offsety;
		isGetXY = isgetxy;
		showTime = showtime;
		layer = _layer;
	}

	public boolean paint(Graphics g, int x, int y, int _layer) {
		boolean isOver = false;
		if (layer == _layer) {
			updateAnimation();
			try {
				Animation anim = CGame.animations[animationId];
				if (isGetXY)
					anim.drawFrameWithNoSuit(g, actionId,
							actionSequenceController[0], showX
									- XCamera.getCameraX(), showY
									- XCamera.getCameraY(), false, 1, 0);
				else
					anim.drawFrameWithNoSuit(g, actionId,
							actionSequenceController[0], x + offsetX, y
									+ offsetY, false, 1, 0);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Each return of the action to its start state counts as one finished play.
			if (isActionOver()) {
				showTime--;
				if (showTime == 0)
					isOver = true;
			}
		}
		return isOver;
	}

	public void setAction() {
		setAnimationAction();
	}

	public final void setAnimationAction() {

		actionSequenceController[1] = 0;
		actionSequenceController[0] = 0;

	}

	public final boolean isActionOver() {
		return actionSequenceController[0] == 0
				&& actionSequenceController[1] == 0;
	}

	/** 从头播放一次 */
	public void setActStart() {
		setAnimationAction();
		showTime = SHOW_ONE_TIME;
	}

	/** 播放速度：每 speed + 1 次绘制前进一拍 */
	public void setPlaySpeed(int speed) {
		playSpeed = speed;
		speedCount = 0;
	}

	public void setXY(int x, int y) {
		showX = x;
		showY = y;
	}

	/**
	 * Both start at zero, so without setPlaySpeed the animation advances on every paint; with a
	 * speed of 2 it advances on every third call.
	 */
	int playSpeed, speedCount;

	public final void updateAnimation() {
		if (speedCount++ < playSpeed) {
			return;
		}
		speedCount = 0;
		Animation anim = CGame.animations[animationId];
		anim.updateActionSequenceController(actionId, actionSequenceController);
	}

	/**
	 * Reuses the control for a new action and position; the offsets, layer and play speed are
	 * kept.
	 */
	public final void updateCartoonControl(short animation, short action,
			int x, int y, boolean isgetxy, int showtime) {
		animationId = animation;
		actionId = action;
		setAction();
		showX = x;
		showY = y;
		isGetXY = isgetxy;
		showTime = showtime;
	}
}
