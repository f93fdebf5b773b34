/*
 * Static lookups by skill id into Data.SKILL_BASE_INFO, which is referenced rather than copied;
 * ids outside the table throw.
 */
package com.cl.game;

/**
 * 技能表：每行 0 可用，1 魔法消耗，5 附加攻击，12 冷却秒数。本游戏没有可用技能。
 */
public class Goods {
	public static short[][] SKILL_BASE_INFO = Data.SKILL_BASE_INFO;

	public static boolean isSkillUsable(int id) {
		return SKILL_BASE_INFO[id][0] != 0;
	}

	public static int getSkillConsumer(byte id) {
		return SKILL_BASE_INFO[id][1];
	}

	public static int getSkillData(int id, int index) {
		return SKILL_BASE_INFO[id][index];
	}
}
