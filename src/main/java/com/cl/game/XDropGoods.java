/*
 * Builds and drives an item dropped into the world: `create` claims a free actor slot, stores the
 * object in `CGame.objList`, and picks the sprite style from the drop type. Each frame, `action`
 * first slides the item along a random direction with a shrinking speed until it settles. Once it
 * has stopped, it waits for the current hero to come within one map cell and then tries to hand
 * over an equipment piece, a drug or money. The slot index kept in `baseInfo[1]` is how the object
 * removes itself, either after a successful pickup or when its lifetime runs out.
 */
package com.cl.game;

public class XDropGoods extends XObject
{
    public static final short CLASS_ID_XDROPGOODS                          = -99;
    /**
     * Shared by every money drop, so each money pickup adds the same amount.
     */
    private static int        money                                        = 10;                                               // 一次掉落的钱数
    private static final short[] BASE_INFO_DEF                              = new short[BASE_INFO_SIZE];
    
    public static final int   DG_ST_MOVE                                   = 0;
    public static final int   DG_ST_STOP                                   = 1;
    private int      state;// 移动，停止（可拾取）
    
    public static final byte  T_NONE                                       = -1, 
                              T_EQUIP                                      = 0, 
                              T_DRUG                                       = 1, 
                              T_MONEY                                      = 2;
    private int               type;
    private boolean          isTip;                        //是否气泡提示过
    
    private Goodsx           equip;
    private Goodsx           drug;
    
    // 移动速度，运动时间
    public static final int   SPEED_TABLE[]                                = new int[] 
                                                                            { 1, 2, 3, 4, 8, 16 };
    private int      vx, vy;
    /**
     * `timer` only counts down once the item has stopped, so the item's lifetime starts when it
     * comes to rest, not when it is dropped.
     */
    private int      timer = 30 * 6, move_timer;                                      // 存在时间，移动计时
    private int      dir;
    /**
     * Fills the default info row with the animation ID of class 1; `create` below writes its own
     * row instead of copying this one.
     */
    static
    {
        BASE_INFO_DEF[4]   = 0;                                              // 层
        BASE_INFO_DEF[5]   = -1;                                             // 动作状态
        BASE_INFO_DEF[6]   = CGame.classAnimationIDs[1];             // 类动画ID
        BASE_INFO_DEF[8]   = 0;                                              // 游戏世界坐标（X）
        BASE_INFO_DEF[9]   = 0;                                              // 游戏世界坐标（Y）
        BASE_INFO_DEF[7]   = 0;                                              // 样式ID
    }

    /**
     * 
     * @param type
     *            0代表装备 1代表药水 2代表钱
     * @param dropID
     *            相应的药水ID或者装备ID
     */
    public static final XDropGoods create(byte type, int dropID)
    {
        XDropGoods xgd = null;
        int actorID = CGame.getExtendActorID();
        // A value of -1 means no actor slot is free; `create` then returns null, and callers must
        // handle that.
        if (actorID != -1)
        {
            xgd = new XDropGoods();
            CGame.objList[actorID] = xgd;
            xgd.baseInfo = new short[BASE_INFO_SIZE];
            // The class ID must be set before the next lines, because the animation ID is looked
            // up with it.
            xgd.baseInfo[0] = 3;                                                                  // 类ID
            xgd.baseInfo[1] = (short) actorID;
            xgd.baseInfo[4] = 50;                                                                 // 层

            xgd.baseInfo[5] = -1;                                                                 // 动作状态
            xgd.baseInfo[6] = CGame.classAnimationIDs[xgd.baseInfo[0]];                   // 类动画ID
            xgd.baseInfo[8] = 0;                                              // 游戏世界坐标（X）
            xgd.baseInfo[9] = 0;                                              // 游戏世界坐标（Y）
            xgd.baseInfo[7]  = 0;                                              // 样式ID

            xgd.setFlag(8);
            xgd.setFlag(16);
            
            xgd.isTip = true;
            xgd.state = DG_ST_MOVE;
            xgd.dir = Tools.getRandomInt(256);
            // The speed index starts at the last table entry, so the first step uses speed 16 and
            // each later frame drops to a lower entry.
            xgd.move_timer = SPEED_TABLE.length - 1;
            xgd.vx = Tools.lenCos(SPEED_TABLE[xgd.move_timer], xgd.dir);
            xgd.vy = Tools.lenSin(SPEED_TABLE[xgd.move_timer], xgd.dir);
            if (xgd != null)
            {
                switch (type)
                {
                case T_EQUIP:// 装备
                {
                    // The style IDs chosen here are the "moving" frames; `action` adds one when
                    // the item stops, so equipment shows style 14, money 12, and drugs 8, 18 or 20
                    // once they settle.
                    xgd.baseInfo[7] = 13;
                    xgd.equip = Goodsx.createGoods((short) 0, (short) dropID);
                    xgd.type = T_EQUIP;
                }
                    break;
                case T_DRUG:// 药
                {
                    xgd.baseInfo[7] = 7;
                    // Drug IDs 24 and 25 get their own sprites instead of the common drug style 7.
                    if (dropID == 24) {
                      xgd.baseInfo[7] = 17;
                    }
                    if (dropID == 25) {
                      xgd.baseInfo[7] = 19;
                    }
                    xgd.drug = Goodsx.createGoods((short) 1, (short) dropID);
                    xgd.type = T_DRUG;
                }
                    break;
                case T_MONEY:// 钱
                {
                    xgd.baseInfo[7] = 11;
                    xgd.type = T_MONEY;
                }
                    break;
                }
            }
        }
        return xgd;
    }

    public void initProperty()
    {
    }

    public XHero getMyAim()
    {
        return CGame.curHero;
    }
    
    public void setAction()
    {
    }

    public boolean action()
    {
        if (state == DG_ST_MOVE)
        {// 移动状态
            int buf_x = baseInfo[8];
            int buf_y = baseInfo[9];
            buf_x += vx;
            buf_y += vy;
            // 碰撞
            if (Map.isCollision(buf_x, buf_y) == 0)
            {
                baseInfo[8] = (short) buf_x;
                baseInfo[9] = (short) buf_y;
            }
            move_timer--;
            if (move_timer < 0)
            {
                state = DG_ST_STOP;
                // Advancing the style ID switches to the resting sprite that matches the moving
                // one set in `create`.
                baseInfo[7]++;
            } else
            {
                vx = Tools.lenCos(SPEED_TABLE[move_timer], dir);
                vy = Tools.lenSin(SPEED_TABLE[move_timer], dir);
            }
        } else
        {// 拾取过程
            boolean isDie = false;
            // Pickup needs the hero within less than one cell width on X and one cell height on Y
            // of the item.
            if (Math.abs(getMyAim().baseInfo[8] - baseInfo[8]) < Map.getCellWidth() && Math.abs(getMyAim().baseInfo[9] - baseInfo[9]) < Map.getCellHeight())
            {// 添加物件
                // Money can never fail, so `isAddOk` stays true for it; only a full equipment or
                // item bar turns it false.
                boolean isAddOk = true;
                switch (type)
                {
                case T_EQUIP:// 装备
                {
                    // 添加装备到道具栏中去
                    if (CGame.curHero.addAEquip(equip))
                        CGame.curHero.addSubHPShow(0, equip.getName());
                    else
                        isAddOk = false;

                }
                    break;
                case T_DRUG:// 药
                {
                    if (CGame.curHero.addAItem(drug))
                    {
                        if (drug.getDetailType() == 2)
                        {// 如果是状态药品，直接使用效果
                            // A state drug is added to the bag and then used at once; its first
                            // affected state picks the row of `Data.STATE_INFO` whose columns 3
                            // and 1 are passed on as the addition attack.
                            CGame.curHero.useItem(drug);
                            short fs[] = drug.getAffectedState();
                            CGame.curHero.setAdditionAttack((byte) fs[0], Data.STATE_INFO[fs[0]][3], Data.STATE_INFO[fs[0]][1]);
                        } else
                            CGame.curHero.addSubHPShow(0, drug.getName());
                    } else
                        isAddOk = false;

                }
                    break;
                case T_MONEY:// 钱
                {
                    XHero.addMoney(money);
                    CGame.curHero.addSubHPShow(0, "金" + money);
                }
                    break;
                }

                // The first failed pickup only clears `isTip`; later failures match neither
                // branch, so the item stays on the ground until its timer runs out.
                if (!isAddOk&&isTip)
                {
                //添加失败并且没气泡提示过，给出提示
                  isDie=false;
                  isTip=false;
                } else if (isAddOk)
                    isDie = true;
            }
            // `timer` starts at 180 and is tested before it is decremented, so the item expires on
            // the 182nd resting frame if nobody picks it up.
            if (timer-- < 0)
                isDie = true;
            if (isDie)
                CGame.objList[baseInfo[1]] = null;
        }

        return true;
    }

}
