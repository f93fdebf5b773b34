/*
 * Builds items from Data.GOODS_INFO rows. createGoods checks the id, sets property to {type, id,
 * 0} and copies the row's values from index 3 into affectProperty. The getters read straight from
 * the same row through property.
 */
package com.cl.game;

/**
 * 物品：property {种类, id, 数量}，affectProperty 为对主角属性的影响（按 affectPropertyHeroMap 对应）。
 * 信息表 Data.GOODS_INFO[种类][id]：0 细类，1 名称（Data.STRINGS），2 等级要求，3 起为影响值。
 */
public class Goodsx {
	public static final short[] affectPropertyHeroMap = { 4, 6, 8, 9 };

	public short[] property;
	public short[] affectProperty;

	/** 表中没有时为 null */
	public static Goodsx createGoods(short type, short id) {
		// Only id is range-checked; a type outside GOODS_INFO throws.
		if (id < 0 || id >= Data.GOODS_INFO[type].length) {
			return null;
		}
		Goodsx g = new Goodsx();
		g.property = new short[] { type, id, 0 };
		short[] info = Data.GOODS_INFO[type][id];
		g.affectProperty = new short[info.length - 3];
		System.arraycopy(info, 3, g.affectProperty, 0, g.affectProperty.length);
		return g;
	}

	public int getInfo(int index) {
		return Data.GOODS_INFO[property[0]][property[1]][index];
	}

	public int getDetailType() {
		return getInfo(0);
	}

	public String getName() {
		return CGame.getString(getInfo(1));
	}

	public int getKey() {
		// Folds type and id into one int: with GOODS_NUM 20, type 2 and id 5 give 45. isTheSame
		// compares these keys, so they stay distinct only while ids are below GOODS_NUM.
		return property[0] * XHero.GOODS_NUM + property[1];
	}

	public short[] getAffectedPro() {
		return affectProperty;
	}

	/** 状态药品：第一个影响值为状态编号（Data.STATE_INFO） */
	public short[] getAffectedState() {
		return new short[] { affectProperty[0] };
	}

	public static boolean isTheSame(Goodsx a, Goodsx b) {
		return a.getKey() == b.getKey();
	}
}
