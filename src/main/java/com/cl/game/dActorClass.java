/*
 * Holds the numeric keys that tie actor kinds to animation slots, class codes and per-actor
 * parameter slots; each is a compile-time constant, so a change here takes effect only in code
 * rebuilt against it. Three tables work together: an animation ID (0 to 32, or -1 for kinds with
 * no animation), a class code, and parameter indices. Class codes are shared by many kinds: all
 * four buildings use 101 and all enemies use 60, so only the animation ID tells those kinds apart.
 * Each kind's parameter indices start at 15 and reuse the same numbers as the other kinds, so an
 * index means something only together with the actor's kind.
 */
package com.cl.game;

/*
牌校義均方量*/
public class dActorClass
{
//====================================================================================================================
//Animationへ棋距 ID
    public final static short Animation_ID_ARROWHEAD=0;
    /**
     * Animation IDs run from 0 to 32 with no gaps, so they can be used directly as indices into a
     * 33-entry table; inserting a value means shifting every later ID.
     */
    public final static short Animation_ID_GUN=1;
    public final static short Animation_ID_BUILDING0=2;
    public final static short Animation_ID_BUILDING1=3;
    public final static short Animation_ID_BUILDING2=4;
    public final static short Animation_ID_BUILDING3=5;
   

    
    /**
     * Enemy groups one to six each take three consecutive IDs, for example group 2 is 9, 10 and
     * 11, so group n starts at 6 + 3 × (n − 1).
     */
    public static final short Animation_ID_ENEMY1_1=6; 
    public static final short Animation_ID_ENEMY1_2=7; 
    public static final short Animation_ID_ENEMY1_3=8; 

    public static final short Animation_ID_ENEMY2_1=9; 
    public static final short Animation_ID_ENEMY2_2=10; 
    public static final short Animation_ID_ENEMY2_3=11; 
    
    public static final short Animation_ID_ENEMY3_1=12; 
    public static final short Animation_ID_ENEMY3_2=13; 
    public static final short Animation_ID_ENEMY3_3=14;

 
    public static final short Animation_ID_ENEMY4_1=15; 
    public static final short Animation_ID_ENEMY4_2=16; 
    public static final short Animation_ID_ENEMY4_3=17;

    public static final short Animation_ID_ENEMY5_1=18; 
    public static final short Animation_ID_ENEMY5_2=19; 
    public static final short Animation_ID_ENEMY5_3=20;

    public static final short Animation_ID_ENEMY6_1=21; 
    public static final short Animation_ID_ENEMY6_2=22; 
    public static final short Animation_ID_ENEMY6_3=23;
    
    /**
     * ENEMY7 and ENEMY8 take one ID each, ending the enemy block at 25 before the OTHER block
     * starts at 26.
     */
    public static final short Animation_ID_ENEMY7=24; 
    public static final short Animation_ID_ENEMY8=25; 
    
    
    public static final short Animation_ID_OTHER1=26; 
    public static final short Animation_ID_OTHER2=27; 
    public static final short Animation_ID_OTHER3=28; 
    
    public static final short Animation_ID_BULLET=29; 
    public static final short Animation_ID_GOODS=30; 
    public static final short Animation_ID_HUOJ=31;
    
    /**
     * LOAD is the highest animation ID; a new animated kind would take 33.
     */
    public static final short Animation_ID_LOAD=32; 
    
    /**
     * Five kinds share -1, which is outside 0 to 32 and so can never match a real animation slot;
     * these kinds cannot be told apart by animation ID alone.
     */
    public final static short Animation_ID_BATTLEFIELD=-1;
    public final static short Animation_ID_SCRIPT=-1;
    public final static short Animation_ID_TRAILER=-1;
    public final static short Animation_ID_SYSTEM=-1;
    public final static short Animation_ID_CAMERA=-1;
//====================================================================================================================


    public final static short CLASS_ID_BATTLEFIELD=98;
    /**
     * System, script and trailer take codes 81 to 83; battlefield (98) and camera (95) sit apart
     * from them, and none of these collide with the actor codes below.
     */
    public final static short CLASS_ID_SYSTEM=81;
    public final static short CLASS_ID_SCRIPT=82;
    public final static short CLASS_ID_TRAILER=83;
    //攣xClass
    
    //攣x潮業平
    public final static short CLASS_ID_CAMERA = 95;

    /**
     * Arrowhead and gun are the only visible kinds with a code of their own, 1 and 2.
     */
    public final static short CLASS_ID_ARROWHEAD=1;
    public final static short CLASS_ID_GUN=2;
    /**
     * All four building kinds map to 101, so anything that branches on class code treats them
     * alike, and the animation IDs 2 to 5 are what separate them.
     */
    public final static short CLASS_ID_BUILDING0=101;
    public final static short CLASS_ID_BUILDING1=101;
    public final static short CLASS_ID_BUILDING2=101;
    public final static short CLASS_ID_BUILDING3=101;
   
    /**
     * All 20 enemy kinds share code 60, from ENEMY1_1 through ENEMY8.
     */
    public final static short CLASS_ID_ENEMY1_1=60;
    public final static short CLASS_ID_ENEMY1_2=60;
    public final static short CLASS_ID_ENEMY1_3=60; 
    public final static short CLASS_ID_ENEMY2_1=60;
    public final static short CLASS_ID_ENEMY2_2=60;
    public final static short CLASS_ID_ENEMY2_3=60; 
    public final static short CLASS_ID_ENEMY3_1=60;
    public final static short CLASS_ID_ENEMY3_2=60;
    public final static short CLASS_ID_ENEMY3_3=60;
    
    public final static short CLASS_ID_ENEMY4_1=60;
    public final static short CLASS_ID_ENEMY4_2=60;
    public final static short CLASS_ID_ENEMY4_3=60;
    
    public final static short CLASS_ID_ENEMY5_1=60;
    public final static short CLASS_ID_ENEMY5_2=60;
    public final static short CLASS_ID_ENEMY5_3=60; 
    
    public final static short CLASS_ID_ENEMY6_1=60;
    public final static short CLASS_ID_ENEMY6_2=60;
    public final static short CLASS_ID_ENEMY6_3=60;
    
    public final static short CLASS_ID_ENEMY7=60;
    public final static short CLASS_ID_ENEMY8=60; 
    
    
    /**
     * OTHER1 and OTHER2 share 65, while OTHER3 gets 66; codes then rise by one for bullet, goods,
     * huoj and load up to 70.
     */
    public final static short CLASS_ID_OTHER1=65;
    public final static short CLASS_ID_OTHER2=65;
    public final static short CLASS_ID_OTHER3=66;
    public final static short CLASS_ID_BULLET=67;
    public final static short CLASS_ID_GOODS=68;
    public final static short CLASS_ID_HUOJ=69;
    public final static short CLASS_ID_LOAD = 70;
    //====================================================================================================================


  
   //====================================================================================================================
   // 軒鎮Index
   //篇荐傾悶(骨 15 蚊)
   public final static short Index_Param_SYSTEM_CANBEATTACK=15;         //頁倖_頁倖岷古頁阻悶屶
   /**
    * System parameters fill indices 15 to 20 with no gaps, continuing from CANBEATTACK at 15.
    */
   public final static short Index_Param_SYSTEM_CANBERIDEON=16;         //頁倖孔住頁耽
   public final static short Index_Param_SYSTEM_SCENETYPE=17;           //頁倖岷古才
   public final static short Index_Param_SYSTEM_CARMERSTARTWITH=18;     //TILE永医

   public final static short Index_Param_SYSTEM_LEVELNAME=19;           //忽婿兜兵
   public final static short Index_Param_SYSTEM_IFSNOW=20;           	//頁倖岷古才

   
  //社
   public final static short Index_Param_BATTLEFIELD_TYPE=15;          //忽婿岷古才
   /**
    * The close condition at 16 comes with two companion values at 17 and 18, so all three indices
    * belong together.
    */
   public final static short Index_Param_BATTLEFIELD_CLOSE_CONDITION=16;//歌方_忽婿方柴 
   public final static short Index_Param_BATTLEFIELD_CLOSE_PARAM1=17;//歌方_忽婿方柴 
   public final static short Index_Param_BATTLEFIELD_CLOSE_PARAM2=18;//歌方_忽婿方柴 
   /**
    * Indices 19 and 20 match the camera's creative and close variable indices, so the two kinds
    * use the same slot numbers for these values.
    */
   public final static short Index_Param_BATTLEFIELD_VARIABLE_CREATIVE=19;//強音鹸編
   public final static short Index_Param_BATTLEFIELD_VARIABLE_CLOSE=20;//強音拙俺
 
   public final static short Index_Param_BATTLEFIELD_NVJIANGSHI=21;           //忽婿兜兵
   /**
    * Hero lock limits use four consecutive indices in the order up, down, left, right, from 22 to
    * 25, the same order as the camera locks.
    */
   public final static short Index_Param_BATTLEFIELD_HERO_LOCK_UP=22;           //弦謙嶄篇
   public final static short Index_Param_BATTLEFIELD_HERO_LOCK_DOWN=23;           //弦謙嶄篇
   public final static short Index_Param_BATTLEFIELD_HERO_LOCK_LEFT=24;           //弦謙嶄篇
   public final static short Index_Param_BATTLEFIELD_HERO_LOCK_RIGHT=25;           //弦謙嶄篇
   /**
    * The second close variable is placed at 26, after the lock block, and is not next to the first
    * one at 20.
    */
   public final static short Index_Param_BATTLEFIELD_VARIABLE_CLOSE2 =26;	//強音拙俺


   //寄音圭協
   public final static short Index_Param_BUILDING0_DIR=15;          //弦議寄音圭協
   /**
    * Building type follows the direction index at 15; a building uses only these two parameter
    * slots.
    */
   public final static short Index_Param_BUILDING0_TYPE=16;          //弦議寄音圭協这肇幻
 
   //柴斤Action / 采容倖岷
   public final static short Index_Param_ARROWHEAD_DIRECTION=15;

   
   //嶄慚厚瑳
   public static final short Index_Param_GOODS_DIR = 15;
   
   //繁恢
   public static final short Index_Param_BULLET_DIR = 15;

   //乾頁
   public static final short Index_Param_GUN_DIRECTION = 15;

 //>>>>>>>>>>>>>>>>>ENEMY>>>>>>>>>>>>>>>>>>>>>
   
   //慌屶鹸編柴離
   public final static short Index_Param_ENEMY1_1_MAXHP=17;    	//最湘紗盾

   /**
    * ENEMY1_1 uses indices 15 to 27. MAXHP at 17 is declared above the others, but the values
    * themselves still run in order from direction at 15.
    */
   public final static short Index_Param_ENEMY1_1_DIRECTION=15;    	//慌屶鹸編柴離
   public final static short Index_Param_ENEMY1_1_MOVESPEED=16;    	//慌屶俳僉業業業業業業業
   public final static short Index_Param_ENEMY1_1_MINDISTANCE=18;	//郡蓑僥翆漣
   public final static short Index_Param_ENEMY1_1_MAXDISTANCE=19;	//慌湖謹俳業業業業業業
   public final static short Index_Param_ENEMY1_1_ATTINTERVAL=20;	//寄据
   public final static short Index_Param_ENEMY1_1_ATTTIMES=21;    	//寄田方
   public final static short Index_Param_ENEMY1_1_ATTACT=22;    	//寄能尺
   public final static short Index_Param_ENEMY1_1_DEFENCE=23;    	//壽傾
   public final static short Index_Param_ENEMY1_1_DROPGOODSRATE=24; //嶄慚村裟
   public final static short Index_Param_ENEMY1_1_DROPGOODSKIND=25; //嶄慚蚊 --途芝佩賞涙
   public final static short Index_Param_ENEMY1_1_BORNPOINT=26; //函持恢丼
   /**
    * KIND at 27 exists only for ENEMY1_1; ENEMY8 stops at 26.
    */
   public final static short Index_Param_ENEMY1_1_KIND=27; //慌屶蚊


   //慌屶伏
   public final static short Index_Param_ENEMY8_DIRECTION=15;    	//慌屶鹸編柴離
   public final static short Index_Param_ENEMY8_MOVESPEED=16;    	//慌屶俳僉業業業業業業業
   public final static short Index_Param_ENEMY8_MAXHP=17;    	//seo湘紗盾

   public final static short Index_Param_ENEMY8_MINDISTANCE=18;	//郡蓑僥翆漣
   public final static short Index_Param_ENEMY8_MAXDISTANCE=19;	//慌湖謹俳業業業業業業
   public final static short Index_Param_ENEMY8_ATTINTERVAL=20;	//寄据
   public final static short Index_Param_ENEMY8_ATTTIMES=21;    	//寄田方
   public final static short Index_Param_ENEMY8_ATTACT=22;    	//寄能尺
   public final static short Index_Param_ENEMY8_DEFENCE=23;    	//壽傾
   public final static short Index_Param_ENEMY8_DROPGOODSRATE=24; //嶄慚村裟
   public final static short Index_Param_ENEMY8_DROPGOODSKIND=25; //嶄慚蚊 --途芝佩賞涙
   public final static short Index_Param_ENEMY8_BORNPOINT=26; //函持恢丼



   //>>>>>>>>>>>>>>>>CAMERA>>>>>>>>>>>>>>>>>>>>>
   
   //篇荐
   public static final short Index_Param_CAMERA_LOCK_UP = 15;  //猟栖
   /**
    * Camera lock limits fill indices 15 to 18 in the order up, down, left, right.
    */
   public static final short Index_Param_CAMERA_LOCK_DOWN = 16;  //猟栖
   public static final short Index_Param_CAMERA_LOCK_LEFT = 17;  //猟栖
   public static final short Index_Param_CAMERA_LOCK_RIGHT = 18;  //猟栖
   //鹸編方妬拙
   public static final short Index_Param_CAMERA_VARIABLE_CREATIVE=19;
   public static final short Index_Param_CAMERA_VARIABLE_CLOSE=20;
   /**
    * The X and Y offsets take the last two camera slots, 21 and 22.
    */
   public static final short Index_Param_CAMERA_VARIABLE_PIAN_YI_X=21;  //僕方俳僉業業業業業業業業業業業業業業業
   public static final short Index_Param_CAMERA_VARIABLE_PIAN_YI_Y=22;  //僕方俳僉業業業業業業業業業業業業業業業



   //>>>>>>>>>>>>>>>>OTHER>>>>>>>>>>>>>>>>>>>>>
   //>>>>>>>>>>>>>>>>OTHER1>>>>>>>>>>>>>>>>>>>>>
   //其喜
   public static final short Index_Param_OTHER1_DIR = 15;
   //>>>>>>>>>>>>>>>>OTHER1>>>>>>>>>>>>>>>>>>>>>   

   //>>>>>>>>>>>>>>>>OTHER2>>>>>>>>>>>>>>>>>>>>>
   public static final short Index_Param_OTHER2_DIR = 15;
   //>>>>>>>>>>>>>>>>OTHER3>>>>>>>>>>>>>>>>>>>>>
   public static final short Index_Param_OTHER3_DIR = 15;



}
