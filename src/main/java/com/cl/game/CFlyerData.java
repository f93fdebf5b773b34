package com.cl.game;

/**
 * 飞行路径：pathAtom[原子] = {x0, y0, x1, y1, ...} 相对偏移；pathGroupData[路径][i] = {原子, 循环, 动作}。
 * 发行的场景不用路径。
 */
public class CFlyerData {
	public static final short[][] pathAtom = {};
	public static final short[][][] pathGroupData = {};
}
