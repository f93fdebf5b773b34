/*
 * Declares game-wide constants in an interface: hero level cap, map layer markers, collision step,
 * bullet limits, script face and font codes, effect rates, building offsets and feature switches.
 */
package com.cl.game;

/***
 * 
 *游戏基本配置
 */
public interface dGame
{
	/**
	 * Constants typed as byte must stay within -128 to 127; a larger value such as 200 would not
	 * compile without a cast.
	 */
	public static final byte 
	MAX_LEVEL_HERO=45,
	MAP_LAYER_NONE_DATA=-1,
	MAP_LAYER_DATA_NONE_DATA=0,
	MAP_MAX_NUM_ACTOR_IN_CELL=5;
	
	/**
	 * 移动一个格子的坐标单位
	 */
	public static final int COLLISION_STEP = 15;
	public static final int MAX_NUM_BULLET=40;
	
	
	/**
	 * 在天空中子弹数量
	 */
	public static final byte BULLET_NUM_IN_SKY = 90;
	
	public static final byte 
	SCRIPT_FACE_NONE=		-1,
	SCRIPT_FACE_SMILE=	0,
	SCRIPT_FACE_CRY=	1,
	SCRIPT_FACE_ANGER=	2,
	
	SCRIPT_SMALL_FONT			=0,
	SCRIPT_MIDDLE_FONT			=1,
	SCRIPT_LARGE_FONT			=2,
	SCRIPT_SMALL_FONT_ITALIC	=3,
	SCRIPT_SMALL_FONT_UNDERLINED=4,
	SCRIPT_SMALL_FONT_ITALIC_UNDERLINED=5
		;
	/**
	 * 特效元件的播放速度
	 */
	public static final byte TRAILER_RATE_FM = 100,//地上爆炸
	 TRAILER_RATE_FZ = 100;//天空爆炸
	
	/**
	 * 建筑物体 地上最低物体Y偏移值
	 */
	public static final byte BUILD_ITEM_IN_GROUND_OFFSET = -1;
	/**
	 * 建筑物体 中层物体偏移Y值
	 */
	public static final byte BUILD_ITEM_IN_MIDDLE_OFFSET = 0 ;
	/**
	 * 建筑物体 天空物体偏移Y值
	 */
	public static final byte BUILD_ITEM_IN_SKY_OFFSET = -1;
	/**
	 * 游戏从1关开始
	 */
	public static final int GAME_START_LEVEL = 0;
	/**
	 * 地图显示用到buff
	 */
	public static final boolean MAP_USE_BUFFER = true;
	/**
	 * UI 用到buff
	 */
	public static final boolean UI_USE_BUFFER = false;
	/**
	 * 是否开启音乐
	 */
	public static final boolean isUseMusic = true;
	
	/**
	 * These switches are compile-time constants, so code guarded by them can be dropped at compile
	 * time.
	 */
	public static final boolean GAME_LOAD_ALL_MAP_MODULE=true,
	GAME_LOAD_ALL_ANIMATION_MODULE = true;
}
