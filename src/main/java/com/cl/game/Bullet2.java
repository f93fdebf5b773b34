/*
 * Moves up to 100 lobbed projectiles that start with a fixed upward speed and a random sideways
 * speed, fall under constant gravity and are removed once low enough. A three-frame image strip
 * cycles while they fly. initImage must run before paint, since showBullet indexes bulletAnim.
 */
package com.cl.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Bullet2 {
	static Image[] bulletAnim;
	private int id;
	private int curX;
	private int curY;
	private int xSpeed;
	private int ySpeed;
	private int animIndx;
	public static Bullet2[] bullets = new Bullet2[100];
	public static void initImage() {
		bulletAnim = new Image[3];
		Image zidan = Tools.loadImage("zidan");
		for (int i = 0; i < bulletAnim.length; i++) {
			bulletAnim[i] = Image.createImage(zidan, zidan.getWidth() * i / 3,
					0, zidan.getWidth() / 3, zidan.getHeight(), 0);
		}
	}
	public static void clearBullet() {
		bulletAnim = null;
		destroyAll();
	}
	public static void destroyAll() {
		for (int i = 0; i < bullets.length; i++) {
			bullets[i] = null;
		}
	}

	public static void action() {
		for (int i = 0; i < bullets.length; i++) {
			if (bullets[i] != null) {
				bullets[i].doMove();
			}
		}
	}

	/**
	 * ySpeed starts at -30 and grows by 10 a tick, so y changes by -30, -20, -10, then 0, and then
	 * falls faster. The slot is freed once curY reaches 480.
	 */
	public void doMove() {
		curX += xSpeed;
		curY += ySpeed;
		ySpeed += 10;
		animIndx++;


		if (curY >= 480) {
			destroy(id);
		}
	}

	public static void paint(Graphics g){
		for (int i = 0; i < bullets.length; i++) {
			if (bullets[i] != null) {
				bullets[i].showBullet(g);
			}
		}
	}

	public void showBullet(Graphics g) {
		g.drawImage(bulletAnim[animIndx % 3], curX-70, curY, 3);
	}

	/**
	 * When all 100 slots are taken, the new bullet is not stored and is simply dropped.
	 */
	public static void create(short x, short y) {
		Bullet2 bullet = new Bullet2();
		bullet.curX = x;
		bullet.curY = y;
		bullet.xSpeed = Tools.getRandomIntInRegion(4, 8) * 10;
		bullet.ySpeed = -30;
		for (int i = 0; i < bullets.length; i++) {
			if (bullets[i] == null) {
				bullet.id = i;
				bullets[i] = bullet;
				break;
			}
		}
	}
	private void destroy(int index) {
		bullets[index] = null;
	}
}
