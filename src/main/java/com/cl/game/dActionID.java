package com.cl.game;

/*
已安検牌顔繁頁去帆晩屈痕 IDAction*/
public class dActionID
{
//======================================== 已安検牌顔 ==================================================================//

    //arrowhead
    public static final short Action_ID_Arrowhead_left_0=0;		//個臭
    /**
     * Arrowhead IDs run from 0 to 24 with no gaps. Inserting one in the middle means renumbering
     * every entry that follows it.
     */
    public static final short Action_ID_Arrowhead_right_0=1;	//懐臭
    public static final short Action_ID_Arrowhead_up_0=2;		//忤臭
    public static final short Action_ID_Arrowhead_down_0=3;		//押臭
    public static final short Action_ID_Arrowhead_wenhao=4;		//嗤社
    public static final short Action_ID_Arrowhead_gantanhao=5;	//私社
    public static final short Action_ID_Arrowhead_speak=6;		//丕旗
    /**
     * From blood through bluepiece, each _drop ID is odd and sits one below its partner. For
     * example, blood_drop is 7 and blood is 8, up to bluepiece_drop at 19 and bluepiece at 20.
     */
    public static final short Action_ID_Arrowhead_blood_drop=7;	//栄燕
    public static final short Action_ID_Arrowhead_blood=8;		//栄燕 
    public static final short Action_ID_Arrowhead_magic_drop=9;		//⁉棒
    public static final short Action_ID_Arrowhead_magic=10;		//棒 
    public static final short Action_ID_Arrowhead_diamond_drop=11;	//牌 
    public static final short Action_ID_Arrowhead_diamond=12;		//牌 
    public static final short Action_ID_Arrowhead_attack_drop=13;	//寄 
    public static final short Action_ID_Arrowhead_attack=14;		//寄 
    public static final short Action_ID_Arrowhead_defend_drop=15;//肝誠 
    public static final short Action_ID_Arrowhead_defend=16;	//肝誠 
    public static final short Action_ID_Arrowhead_greenpiece_drop=17;//低透 
    public static final short Action_ID_Arrowhead_greenpiece=18;	//低透 
    public static final short Action_ID_Arrowhead_bluepiece_drop=19;//崔透
    public static final short Action_ID_Arrowhead_bluepiece=20;	//崔透 
	/**
	 * The digits in Q_1, Q_5 and Q_9 do not match their values, which are 21, 22 and 23.
	 */
	public static final short Action_ID_Arrowhead_Q_1=21;		//Q - 1
	public static final short Action_ID_Arrowhead_Q_5=22;		//Q - 5
	public static final short Action_ID_Arrowhead_Q_9=23;		//Q - 9
	public static final short Action_ID_Arrowhead_tishi_1=24;	//湖歌
//======================================== 安検牌顔 ==================================================================
   


//======================================== 噸繁頁 ==================================================================
   public static final short Action_ID_bianfu_run=0;			//噸繁頁 孤切 
   /**
    * This group restarts at 0, as every group below does. An action ID therefore only means
    * something together with the animation it is played on; bianfu_die and Arrowhead_right_0 are
    * both 1.
    */
   public static final short Action_ID_bianfu_die=1;			//噸繁頁 悶人 
//======================================== 噸繁頁 ==================================================================
   

//======================================== 乾頁 ==================================================================
	//Action_ID_A01
	public static final short Action_ID_A01_stand=0;		//乾頁 孤切 
	/**
	 * The A01 states run from 0 to 6 in this order: stand, yun, run, attack, attack_2, fangyu,
	 * die.
	 */
	public static final short Action_ID_A01_yun=1;			//乾頁 階 
	public static final short Action_ID_A01_run=2;			//乾頁 噸繁頁 
	public static final short Action_ID_A01_attack=3;		//乾頁 巨寄1 
	public static final short Action_ID_A01_attack_2=4;		//乾頁 巨寄2 
	public static final short Action_ID_A01_fangyu=5;		//乾頁 圭劾 
	public static final short Action_ID_A01_die=6;			//乾頁 悶人 
//======================================== 乾頁 ==================================================================
   
//======================================== BOOS-01 ==================================================================
//Action_ID_boss01
	public static final short Action_ID_boss01_stand=0;		//BOSS-01 孤切 
	/**
	 * This matches the A01 numbering state for state, so stand is 0 and die is 6 here too.
	 */
	public static final short Action_ID_boss01_yun=1;		//BOSS-01 階 
	public static final short Action_ID_boss01_run=2;		//BOSS-01 噸繁頁 
	public static final short Action_ID_boss01_attack=3;	//BOSS-01 巨寄1 
	public static final short Action_ID_boss01_attack_2=4;	//BOSS-01 巨寄2 
	public static final short Action_ID_boss01_fangyu=5;	//BOSS-01 圭劾 
	public static final short Action_ID_boss01_die=6;		//BOSS-01 悶人 
//======================================== BOOS-01 ==================================================================

//======================================== BOOS-02 ==================================================================
//Action_ID_boss02
	public static final short Action_ID_boss02_stand=0;		//BOSS-02 孤切 
	/**
	 * These are the same seven states with the same values as A01 and boss01.
	 */
	public static final short Action_ID_boss02_yun=1;		//BOSS-02 階 
	public static final short Action_ID_boss02_run=2;		//BOSS-02 噸繁頁 
	public static final short Action_ID_boss02_attack=3;	//BOSS-02 巨寄1 
	public static final short Action_ID_boss02_attack_2=4;	//BOSS-02 巨寄2 
	public static final short Action_ID_boss02_fangyu=5;	//BOSS-02 圭劾 
	public static final short Action_ID_boss02_die=6;		//BOSS-02 悶人 
//======================================== BOOS-02 ==================================================================

//======================================== 甜豚E ==================================================================
//Action_ID_tanxianjia
   public static final short Action_ID_tanxianjia_stand=0;	//甜豚E 孤切 
   /**
    * This set has only three states, so run is 1 here rather than 2 as in A01.
    */
   public static final short Action_ID_tanxianjia_run=1;	//甜豚E 噸繁頁 
   public static final short Action_ID_tanxianjia_die=2;	//甜豚E 悶人 
//======================================== 甜豚E ==================================================================

//======================================== 銭旗 ==================================================================
//Action_ID_laotou
   public static final short Action_ID_laotou_stand=0;		//乾頁 孤切 
   /**
    * This is the same three-state layout as tanxianjia: stand is 0, run is 1, die is 2.
    */
   public static final short Action_ID_laotou_run=1;		//乾頁 噸繁頁 
   public static final short Action_ID_laotou_die=2;		//乾頁 圭劾 
   
//======================================== 銭旗 ==================================================================

   
//======================================== 庁帆 ==================================================================
 //庁帆 daoju0
   public static final short Action_ID_daoju0_rocket1=0; 		//庁帆 rocket 加
   public static final short Action_ID_daoju0_rocket2=1; 		//庁帆 rocket 数
   public static final short Action_ID_daoju0_boom1=2; 			//庁帆 boom1
   public static final short Action_ID_daoju0_boom2=3; 			//庁帆 boom2
   /**
    * The daoju set restarts at 0 within the same section, so its values overlap daoju0. Both bomb1
    * and rocket1 are 0, and both zha2 and boom2 are 3, so the value alone cannot tell the two sets
    * apart.
    */
   public static final short Action_ID_daoju_bomb1 = 0;     	//庁帆 bomb1
   public static final short Action_ID_daoju_bomb2 = 1;     	//庁帆 bomb2
   public static final short Action_ID_daoju_zha1 = 2;    	//庁帆 zha1
   public static final short Action_ID_daoju_zha2 = 3;    	//庁帆 zha2
   public static final short Action_ID_daoju_zha3 = 4;    	//庁帆 zha3
   public static final short Action_ID_daoju_blood = 5;    		//庁帆 blood
   public static final short Action_ID_daoju_dust = 6;    		//庁帆 dust
   public static final short Action_ID_daoju_fire = 7;    		//庁帆 火
//======================================== 庁帆 ==================================================================
   
//======================================== 燎 ==================================================================
//燎 gun
   public static final short Action_ID_gun_gun=0;					//燎 巨寄
   /**
    * gun and shoot are 0 and 1 of the gun animation.
    */
   public static final short Action_ID_gun_shoot=1;					//燎 巨寄
//======================================== 燎 ==================================================================


//======================================== 号須 ==================================================================
//node
	public static final short Action_ID_yun_1 = 0;   
	/**
	 * Each yun_N has the value N minus one, so yun_1 is 0 and yun_6 is 5.
	 */
	public static final short Action_ID_yun_2 = 1;   
	public static final short Action_ID_yun_3 = 2;   
	public static final short Action_ID_yun_4 = 3;   
	public static final short Action_ID_yun_5 = 4;   
	public static final short Action_ID_yun_6 = 5;   
//======================================== 号須 ==================================================================

//======================================== 構窒釜 ==================================================================
//構窒釜 tubiao
    public static final short Action_ID_tubiao_sl=0;  		//構窒釜 sl 
    /**
     * The tubiao IDs run from 0 to 6 with no gaps.
     */
    public static final short Action_ID_tubiao_jz=1;  		//構窒釜 jz  
    public static final short Action_ID_tubiao_yx=2;  		//構窒釜 yx 
    public static final short Action_ID_tubiao_bd=3;  		//構窒釜 bd  
    public static final short Action_ID_tubiao_yw=4;  		//構窒釜 yw 
    public static final short Action_ID_tubiao_qian=5;  	//構窒釜 qian  
    public static final short Action_ID_tubiao_dj=6;  		//構窒釜 dj 
  
    //乾窒Action_ID_target
    public final static short Action_ID_target_tong1_stand=0;  	//乾窒tong1 孤切
	/**
	 * The three stand IDs come first, then the three die IDs, so each die ID equals its stand ID
	 * plus 3. For example, tong2_stand is 1 and tong2_die is 4.
	 */
	public final static short Action_ID_target_tong2_stand=1;   //乾窒tong2 孤切
	public final static short Action_ID_target_tong3_stand=2;   //乾窒tong3 孤切
	public final static short Action_ID_target_tong1_die=3;     //乾窒tong1 同贋 
	public final static short Action_ID_target_tong2_die=4;     //乾窒tong2 同贋 
	public final static short Action_ID_target_tong3_die=5;     //乾窒tong3 同贋 
	//嶄慚  
	public final static short Action_ID_target_sl1_stand=6;  	//嶄慚sl1 孤切
	public final static short Action_ID_target_sl2_stand=7;  	//嶄慚sl2 孤切
	public final static short Action_ID_target_sl3_stand=8;  	//嶄慚sl3 孤切
	public final static short Action_ID_target_sl1_die=9;   	//嶄慚sl1 同贋 
	public final static short Action_ID_target_sl2_die=10;     	//嶄慚sl2 同贋 
	public final static short Action_ID_target_sl3_die=11;     	//嶄慚sl3 同贋 

//======================================== 構窒釜 ==================================================================


//======================================== BUILDING0 ==================================================================
	//BUILDING0 s 
	public final static short Action_ID_Building0_s=0;  	//BUILDING0 憲縮㽃遂
	/**
	 * Apart from the first entry, each Building0 ID is its suffix minus one: Building0_2 is 1 and
	 * Building0_13 is 12.
	 */
	public final static short Action_ID_Building0_2=1;   	//BUILDING0 
	public final static short Action_ID_Building0_3=2;   	//BUILDING0 
	public final static short Action_ID_Building0_4=3;   	//BUILDING0 
	public final static short Action_ID_Building0_5=4;   	//BUILDING0
	public final static short Action_ID_Building0_6=5;   	//BUILDING0 
	public final static short Action_ID_Building0_7=6;   	//BUILDING0 
	public final static short Action_ID_Building0_8=7;   	//BUILDING0 
	public final static short Action_ID_Building0_9=8;   	//BUILDING0 
	public final static short Action_ID_Building0_10=9;  	//BUILDING0 
	public final static short Action_ID_Building0_11=10;   	//BUILDING0 
	public final static short Action_ID_Building0_12=11;  	//BUILDING0 
	public final static short Action_ID_Building0_13=12;   	//BUILDING0 

//======================================== BUILDING0 ==================================================================


//======================================== BUILDING1 ==================================================================
	//BUILDING1
	public final static short Action_ID_Building1_1=0;  	//BUILDING1 
	/**
	 * Building1 IDs are their suffix minus one, running from 0 to 7.
	 */
	public final static short Action_ID_Building1_2=1;   	//BUILDING1 
	public final static short Action_ID_Building1_3=2;   	//BUILDING1 
	public final static short Action_ID_Building1_4=3;   	//BUILDING1 
	public final static short Action_ID_Building1_5=4;   	//BUILDING1
	public final static short Action_ID_Building1_6=5;   	//BUILDING1 
	public final static short Action_ID_Building1_7=6;   	//BUILDING1 
	public final static short Action_ID_Building1_8=7;   	//BUILDING1 
//======================================== BUILDING1 ==================================================================


//======================================== BUILDING2 ==================================================================
	//BUILDING2
	public final static short Action_ID_Building2_1=0;  	//BUILDING2 
	/**
	 * Building2 follows the same suffix-minus-one rule, running from 0 to 11.
	 */
	public final static short Action_ID_Building2_2=1;   	//BUILDING2 
	public final static short Action_ID_Building2_3=2;   	//BUILDING2 
	public final static short Action_ID_Building2_4=3;   	//BUILDING2 
	public final static short Action_ID_Building2_5=4;   	//BUILDING2
	public final static short Action_ID_Building2_6=5;   	//BUILDING2 
	public final static short Action_ID_Building2_7=6;   	//BUILDING2 
	public final static short Action_ID_Building2_8=7;   	//BUILDING2 
	public final static short Action_ID_Building2_9=8;   	//BUILDING2
	public final static short Action_ID_Building2_10=9;   	//BUILDING2
	public final static short Action_ID_Building2_11=10;   	//BUILDING2 
	public final static short Action_ID_Building2_12=11;   	//BUILDING2 
//======================================== BUILDING2 ==================================================================
	


//======================================== BUILDING3 ==================================================================
	//BUILDING3
	public final static short Action_ID_Building3_1=0;  	//BUILDING3 
	/**
	 * Building3 follows the same rule from 0 to 15, so Building3_16 is 15.
	 */
	public final static short Action_ID_Building3_2=1;   	//BUILDING3 
	public final static short Action_ID_Building3_3=2;   	//BUILDING3 
	public final static short Action_ID_Building3_4=3;   	//BUILDING3 
	public final static short Action_ID_Building3_5=4;   	//BUILDING3
	public final static short Action_ID_Building3_6=5;   	//BUILDING3
 	public final static short Action_ID_Building3_7=6;   	//BUILDING3 
	public final static short Action_ID_Building3_8=7;   	//BUILDING3 
	public final static short Action_ID_Building3_9=8;   	//BUILDING3
	public final static short Action_ID_Building3_10=9;   	//BUILDING3
	public final static short Action_ID_Building3_11=10;   	//BUILDING3 
	public final static short Action_ID_Building3_12=11;   	//BUILDING3 
	public final static short Action_ID_Building3_13=12;   	//BUILDING3 
	public final static short Action_ID_Building3_14=13;   	//BUILDING3 
	public final static short Action_ID_Building3_15=14;   	//BUILDING3 
	public final static short Action_ID_Building3_16=15;   	//BUILDING3 
//======================================== BUILDING3 ==================================================================


//======================================== gown-hou ==================================================================
  //構窒釜 gown-hou
    public static final short Action_ID_trailer_trailer=0;  		//構窒釜窒瓦 gown-hou 
    /**
     * trailer and camera are 0 and 1 of the trailer animation. Script_script below restarts at 0
     * for its own animation.
     */
    public static final short Action_ID_trailer_camera=1;  			//構窒釜歯勣窒瓦 gown-hou  

	 //構窒釜 script
    public static final short Action_ID_Script_script=0;  //恨垢鯉歌叟 script 
//======================================== gown-hou ==================================================================


//======================================= tile-hou ==============================================================
    //頁倖 tile-hou
    public final static short Action_ID_System_script=0;					//頁倖 script 
    /**
     * Resolution variants come in pairs: scene_176x208 is 1 and scene_240x320 is 2, while
     * camera_176x208 is 6 and camera_240x320 is 7. System_script, above, is 0, the same value as
     * Script_script, but it belongs to a different group.
     */
    public final static short Action_ID_System_scene_176x208=1;				//頁倖 scene_176x208 
    public final static short Action_ID_System_scene_240x320=2;				//頁倖 scene_240x320 
    public final static short Action_ID_System_trailer=3;					//頁倖 trailer 
    public final static short Action_ID_System_level=4;						//頁倖 level 
    public final static short Action_ID_System_system=5;					//頁倖 system 
    public final static short Action_ID_System_camera_176x208=6;			//頁倖 camera_176x208 
    public final static short Action_ID_System_camera_240x320=7;			//頁倖 camera_240x320 


    
    
}//積qClass
