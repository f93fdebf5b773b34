/*
 * Keeps one shared Equip instance per Data.EQUIP row, grouped by type, plus a parallel table of
 * ownership flags; both are built when the class loads. Each instance copies its row into property
 * and tracks its clip (gunBullet) and carried count (carry). Other classes change these through
 * bulletMinusOne, addCarryNum and fillClip, and CGame saves and restores them.
 */
package com.cl.game;

/**
 * 装备：枪械（组0）、副武器（组1，无）、手雷（组2）、防弹衣（组3）。
 * property：0 攻击，1 射速，2 精度，3 弹夹，4 一箱数量，5 防御，6 吸收率，7 价格，8 初始携带。
 */
public class Equip {
	public static final Equip[][] equips = new Equip[Data.EQUIP.length][];
	public static final boolean[][] ownEquips = new boolean[Data.EQUIP.length][];

	static {
		for (int t = 0; t < equips.length; t++) {
			equips[t] = new Equip[Data.EQUIP[t].length];
			ownEquips[t] = new boolean[Data.EQUIP[t].length];
			for (int i = 0; i < equips[t].length; i++) {
				equips[t][i] = new Equip(t, i);
			}
		}
	}

	private final int type;
	private final int id;
	public final int[] property;
	/** 弹夹中的子弹 */
	public int gunBullet;
	/** 携带数量（子弹、手雷或防弹衣耐久） */
	public int carry;

	private Equip(int type, int id) {
		this.type = type;
		this.id = id;
		// property is copied value by value, so changing it leaves Data.EQUIP unchanged.
		property = new int[Data.EQUIP[type][id].length];
		for (int i = 0; i < property.length; i++) {
			property[i] = Data.EQUIP[type][id][i];
		}
	}

	/** 装满弹夹和初始携带 */
	public void init() {
		gunBullet = property[3];
		carry = property[8];
	}

	public int getType() {
		return type;
	}

	public int getId() {
		return id;
	}

	public int getAttack() {
		return property[0];
	}

	public int getAccuracy() {
		return property[2];
	}

	public int getOneBoxNum() {
		return property[4];
	}

	public int getAbsorbRate() {
		return property[6];
	}

	public int getPrice() {
		return property[7];
	}

	public boolean gunBulletIsEmpty() {
		return gunBullet <= 0;
	}

	public boolean carryIsEmpty() {
		return carry <= 0;
	}

	public boolean bulletMinusOne() {
		if (gunBullet <= 0) {
			return false;
		}
		gunBullet--;
		return true;
	}

	public void addCarryNum(int num) {
		// The result is clamped at 0: carry 3 plus -5 gives 0.
		carry = Math.max(0, carry + num);
	}

	/** 换弹：从携带中补满弹夹 */
	public void fillClip() {
		// Moves only what the clip lacks, limited by what is carried: with clip size 30, 12 loaded
		// and 10 carried, 10 move, leaving 22 and 0.
		int n = Math.min(property[3] - gunBullet, carry);
		gunBullet += n;
		carry -= n;
	}
}
