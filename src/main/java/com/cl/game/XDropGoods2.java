/*
 * Represents a level pickup whose kind is the style ID in `baseInfo[7]`. `create` places the
 * pickup in a free actor slot 10 units above the given point. `action` counts down its lifetime,
 * makes drops from birds fall, and then defers to the base class. Being hit puts it into the die
 * state; `doDie` then applies the reward through `afterDie` and clears the slot.
 */
package com.cl.game;

/**
 * 关卡中的掉落物，有特定代表物。
 */
public class XDropGoods2 extends XObject {

  public static final short DROP_for_enemy = 0;
  public static final short DROP_for_bird = 1;
  public static final short GOODS_RMB = 0;
  public static final short GOODS_gold = 1;
  public static final short GOODS_boom = 2;
  public static final short GOODS_blood = 3;
  public static final short GOODS_armor = 4;
  public static final short GOODS_zoom = 5;
  public static final short GOODS_cartridge = 6;

  /**
   * 180 frames of life; `action` clears the slot on the frame the counter reaches zero.
   */
  private int timer = 15 * 12;
  private int ySpeed;
  private short whoDrop;

  public void initProperty() {
    // Pickups on layers below 70 are scaled to (layer+30)/100, for example layer 40 gives 0.7;
    // deeper layers keep the inherited zoom.
    if (getLayer() < 70)
      objZoom = (getLayer() + 30) / 100.0f;
  }

  public void setAction() {
  }

  public boolean action() {
    if (--timer == 0)
      destroy();
    if (whoDrop == DROP_for_bird) {
      // 抛物
      if (baseInfo[9] < 220) {
        ySpeed += 10;
        baseInfo[9] += ySpeed;
        if (baseInfo[9] > 220)
          baseInfo[9] = 220;
      }
    }
    return super.action();
  }

  public void doDie() {
    afterDie();
    destroy();

  }

  public boolean hurtBy(XObject obj) {
    setState(STATE_DIE);// 进入死亡状态
    return true;
  }

  /**
   * 拾取掉落物后的效果，子弹一箱，而不是多个子弹
   */
  private void afterDie(){
    int money;
    // The style ID doubles as the reward kind; values not listed still play the pickup sound but
    // grant nothing.
    switch (baseInfo[7]) {
      case GOODS_RMB:
        // The random base is multiplied by 10, so a roll of 7 adds 70 to the reward money.
        money = Tools.getRandomIntInRegion(6, 10) * 10;
        CGame.moneyByReward += money;

        System.out.println("获得金钱：" + money);
        break;
      case GOODS_gold:
        money = Tools.getRandomIntInRegion(9, 13) * 10;
        CGame.moneyByReward += money;
        System.out.println("获得金钱：" + money);
        break;
      case GOODS_boom:
        System.out.println("获得炸弹3枚");
        XHero.curEquips[XHero.EQUIP_boom].addCarryNum(3);
        break;
      case GOODS_blood:
        System.out.println("获得40点生命值");
        CGame.curHero.addHP(40);
        break;
      case GOODS_armor:
        System.out.println("获得一个防弹衣");
        XHero.curEquips[XHero.EQUIP_armor].addCarryNum(Tools.getRandomIntInRegion(4, 9)*10);
        break;
      case GOODS_zoom:
        System.out.println("获得减速效果10秒");
        CGame.effectTime = 125;
        break;
      case GOODS_cartridge:
        System.out.println("获得弹夹一盒");
        // A cartridge pickup adds one whole box of the main weapon's ammo, the amount reported by
        // `getOneBoxNum`.
        XHero.curEquips[XHero.EQUIP_mainWeapon].addCarryNum(XHero.curEquips[XHero.EQUIP_mainWeapon].getOneBoxNum());
        break;
    }
    MusicSound.playSound(23);
  }

  /**
   * 关卡中一些地方物品掉落
   *
   * @param dropID
   *          掉落物种类
   * @param dropX
   *          掉落坐标X
   * @param dropY
   *          掉落坐标Y
   * @param dropZ
   *          掉落Z层
   * @param someOneDrop
   *          谁掉落的物品 0 敌人掉落的，1鸟掉落的
   */
  public static final void create(short dropID, short dropX, short dropY,
                                  short dropZ, short someOneDrop) {
    // The slot index is used without checking for -1.
    int actorID = CGame.getExtendActorID();
    XDropGoods2 drop = new XDropGoods2();
    CGame.objList[actorID] = drop;
    drop.baseInfo = new short[BASE_INFO_SIZE];
    drop.baseInfo[0] = 47;
    drop.baseInfo[1] = (short) actorID;
    drop.baseInfo[6] = CGame.classAnimationIDs[drop.baseInfo[0]]; // 类动画ID
    // 样式ID
    drop.baseInfo[7] = dropID;
    // 坐标（X）
    drop.baseInfo[8] = dropX;
    // 坐标（Y）
    drop.baseInfo[9] = (short) (dropY - 10);
    drop.baseInfo[4] = dropZ;
    drop.whoDrop = someOneDrop;
    drop.setFlag(8);
    drop.setFlag(16);
  }

  /**
   * The actor slot index stored in `baseInfo[1]` at creation is what locates this object in the
   * list.
   */
  private void destroy() {
    CGame.objList[baseInfo[1]] = null;
  }

  /**
   * A pickup is never parked for reuse; going into wait removes it outright.
   */
  public void objIntoWait() {
    destroy();
  }

}
