/*
 * Holds fixed configuration as static constants: a 480 by 320 screen and its half sizes, menu and
 * help texts, three system fonts whose metrics are measured at class load, anchor combinations for
 * Graphics calls, text colours and a table of map names.
 */
package com.cl.game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class dConfig
{
	public static final String GAME_NAME="gun";
	public static final boolean FULL_SCREEN_MODE=true;
	public static final byte FPS_RATE=80;//帧率  
	public static final int S_WIDTH=480;
	public static final int S_HEIGHT=320;
	/**
	 * Half sizes use a right shift, so 480 gives 240 and 320 gives 160; an odd size would round
	 * down.
	 */
	public static final int S_WIDTH_HALF=S_WIDTH>>1;
	public static final int S_HEIGHT_HALF=S_HEIGHT>>1;	
	public static final int[] SCREEN_BLOCK = new int[]{0,0,S_WIDTH,S_HEIGHT};
	
	public static final String STR_OK = "确定",
	STR_CANCEL = "返回", 
	STR_ABOUT = "关于",
	STR_YES = "是",
	STR_NO = "否",
	//BEGIN提示消息
	STR_HELP = "<故事简介>&崇尚科技力量的冬雾族，亲和自然的长耳精灵族。围绕着侵略和反抗拉开了游戏的大幕。是科技领先的冬雾族取得了胜利，还是运用伟大自然力量的长耳精灵成功的赶走了侵略而来的冬雾族呢？&<菜单操作>&方向键：移动选项&左软键：确定，右软键：返回&<游戏操作>&5键：攻击和对话&2,4,6,8键及方向键四方向移动&1,3:技能快捷键&7,9:击飞技快捷键&左软键：调出游戏菜单。&右软键：调出游戏任务。";
	public static String STR_GAME_START="崇尚科技力量的冬雾族，亲和自然的长耳精灵族。围绕着侵略和反抗拉开了游戏的大幕。是科技领先的冬雾族取得了胜利，还是运用伟大自然力量的长耳精灵成功的赶走了侵略而来的冬雾族呢？";
	public static String[][] STR_GAME_PASS = new String[][]
				 {
				  {"是长耳精灵的反抗成功 "},
				  {"是长耳精灵的反抗成功"}
				 };
	
	public static final Font F_SMALL_DEFAULT=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,Font.SIZE_SMALL);
	public static final Font F_MIDDLE=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,Font.SIZE_MEDIUM);
	public static final Font F_LARGE=Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,Font.SIZE_LARGE);
	
	
	/**
	 * Both metrics come from the medium font on the running device: its height minus one, and the
	 * width of one wide CJK character.
	 */
	public static final int 
	SF_HEIGHT= F_MIDDLE.getHeight()-1,
	SF_WIDTH = dConfig.F_MIDDLE.stringWidth("宽");
	private static final int
	SF_BASELINE_POS = F_SMALL_DEFAULT.getBaselinePosition();
	/**
	 * Small-font baseline position minus half of SF_HEIGHT, e.g. a baseline of 12 with SF_HEIGHT
	 * 15 gives 12 - 7 = 5.
	 */
	public static final int
	SF_DELTA_BASELINE = SF_BASELINE_POS-(SF_HEIGHT>>1);
	
	/**
	 * Each anchor joins one horizontal flag (left, horizontal centre, right) with one vertical
	 * flag (top, vertical centre, bottom), as Graphics drawing calls require.
	 */
	public static final int 
	ANCHOR_LT=Graphics.LEFT 	| Graphics.TOP,
	ANCHOR_LV=Graphics.LEFT 	| Graphics.VCENTER,
	ANCHOR_LB=Graphics.LEFT 	| Graphics.BOTTOM,
	ANCHOR_HT=Graphics.HCENTER	| Graphics.TOP,
	ANCHOR_HV=Graphics.HCENTER 	| Graphics.VCENTER,
	ANCHOR_HB=Graphics.HCENTER 	| Graphics.BOTTOM,
	ANCHOR_RT=Graphics.RIGHT 	| Graphics.TOP,
	ANCHOR_RV=Graphics.RIGHT 	| Graphics.VCENTER,
	ANCHOR_RB=Graphics.RIGHT 	| Graphics.BOTTOM;
	
	public static final int 
	ANCHOR_HB_LINE = Graphics.HCENTER|Graphics.BASELINE;
	
	
	public static final int 
	COLOR_PROMPT_TEXT_IN=0xf9ecb2,//边框内部	
	COLOR_PROMPT_TEXT_OUT=0x5D3F25,//黑体字
	COLOR_SCENE_NAME = 0xffffff,//场景名称名称
	COLOR_SCENE_NAME_OUT = 0xff0000,//场景名称名称
	COLOR_MUSIC = 0xffffff,//音乐显示
	COLOR_MUSIC_OUT = 0x0000ff,//音乐显示
	TASK_SELECT_COLOR = 0xff0000//选中时的颜色
            ;
	/**
	 * Indexed by map number: index 0 and every index after 6 hold empty strings, so only 1 to 6
	 * carry names.
	 */
	public static final String[] MAP_NAME = new String[]{
																	"",
																	"城镇南",
																	"城镇北",
																	"幻象森林",
																	"神语者平原",
																	"锉刀山",
																	"水晶洞穴",
																	"",
																	"",
																	"",		
																	"",
																	"",
																	"",
																	"",
																	"",
																	"",
																	"",
																	"",
																	"",
																	"",
																	"",
																	"",
																	"",
																	"",
																	"",
																	"",
																	"",
																	"",
																	"",
																	"",
																	"",
																	"",
																   };
}
