/*
 * Enemy behaviour as a state machine on `baseInfo[3]`. Moving covers a rolled distance, then leads
 * either to a stop with an attack cooldown or, for flying kinds, to an approach that grows the
 * layer. Attacking repeats until the attack count is reached. After that the enemy turns back and,
 * once it has covered the distance again, goes to wait at its birth point. Stats live in the
 * `property` array set up by `initProperty`, which applies level and scene scaling in mode 0.
 * Death may spawn an `XDropGoods2` pickup and updates the kill counters.
 */
package com.cl.game;

/**
 * 怪类：包括属性，攻击方式，移动特性，攻击特性。
 */
public class XEnemy extends XObject {

  public static final byte ST_ENEMY_LENGTH = 10;
  public static final short ST_ENEMY_GIDDY = ST_ENEMY_LENGTH - 1;

  public static final short TYPE_useGun = 0;// 使用枪械，用barr块，
  public static final short TYPE_throwBoom = 1;// 扔炸弹，图片块
  public static final short TYPE_useKnife = 2;// 使用刀，特定类型objZoom.覆写objZoom属性
  public static final short TYPE_useRocket = 3;// 用炮弹，图片块，手雷

  public static final int PRO_moveMinDistance = 13, PRO_moveMaxDistance = 12,
                          PRO_moveDistance = 14, PRO_startDir = 20,
                          PRO_attInterval = 15, PRO_attTimes = 16, PRO_ENEMY_LENGTH = 22,
                          PRO_dropGoodsRate = 17, PRO_dropGoodsKind = 18, PRO_bornPoint = 19,
                          PRO_kind = 21;

  public static final short ACTION_ID_MAP[][];
  static {
    // Rows are indexed by state and then by direction 0 to 3; the attack row holds eight entries
    // because `setAction` adds `attackID`×4 in state 5.
    ACTION_ID_MAP = new short[][] {
        new short[4], // stop
        {2, 2, 2, 2, 2, 2, 2, 2}, // run
        new short[4], // wait
        new short[4],
        {2, 2, 2, 2},
        {3, 3, 3, 3, 4, 4, 4, 4}, // attack
        new short[4],
        {5, 5, 5, 5},
        {6, 6, 6, 6}, // die
        {1, 1, 1, 1} // giddy
    };
  }

  int moveStep;
  int giddyTimer;
  boolean isBack;
  boolean isAttackReady;
  int attTimes;


  public void setAction() {
    int atkid = 0;
    if (baseInfo[3] == 5) {
      atkid = attackID;
    }
    // For example, in state 5 with `attackID` 1 and direction 2 the index is 4+2=6, which selects
    // action 4; other states always use the direction alone.
    super.setAnimationAction(
        ACTION_ID_MAP[baseInfo[3]][(atkid << 2) +
        baseInfo[15]]);
  }


  /**
   * 初始化怪物属性
   */
  public void initProperty() {
    // 初始化怪物指针属性数组
    property = new int[PRO_ENEMY_LENGTH];
    // Worked mode-0 scaling with level 2 and scene 1: a base HP of 20 becomes 20+(2+10)*2=44, and
    // a base attack of 5 becomes 5+2+(2+5)=14.
    if (CGame.curMode == 0) {//与后期难度更大。
      property[4] = property[5] = (baseInfo[17] +
                              (CGame.curLevel + CGame.curScene *
                               10) * 2);
      property[8] = baseInfo[22] + 2 +
                                  (CGame.curLevel +
                                   CGame.curScene * 5);
    } else {
      property[4] = property[5] = baseInfo[17];
      property[8] = baseInfo[22] + 2;
    }
    property[2] = baseInfo[16] + 2;

    property[PRO_moveDistance] = Tools.getRandomIntInRegion(baseInfo[18],
        baseInfo[19]); // 随机初始化运动单位距离
    property[PRO_attInterval] = baseInfo[20];
    property[PRO_attTimes] = baseInfo[21]; // 攻击次数
    property[PRO_dropGoodsRate] = baseInfo[24]; // 掉落几率
    property[PRO_dropGoodsKind] = baseInfo[25];
    property[PRO_bornPoint] = baseInfo[26];
    property[PRO_startDir] = baseInfo[15]; // 开始运动方向
    property[PRO_kind] = baseInfo[27]; // 怪物种类

    // Kinds not listed keep `property[1]` at 0, which is `TYPE_useGun`, because the array is
    // freshly allocated.
    if (property[PRO_kind] == 4) {
      property[1] = TYPE_useRocket; // 火箭炮
    } else if (property[PRO_kind] == 5) {
      property[1] = TYPE_throwBoom; // 扔炸弹
    } else if (property[PRO_kind] == 6 || property[PRO_kind] == 7) {
      property[1] = TYPE_useKnife; // 由远及近飞来的怪
    }

    if (property[1] == TYPE_useKnife) {
      objZoom = getLayer() / 100.0f;
    } else {
      objZoom = (getLayer() + 30) / 100.0f;
    }
  }

  public boolean action() {
    boolean done = true;
    // The giddy state is handled here only when the base action reports that it did not handle the
    // current state; any other unhandled state makes `action` return false.
    if (!super.action())
      switch (baseInfo[3]) {
        case ST_ENEMY_GIDDY:
          doGiddy();
          break;
        default:
          done = false;
          break;
      }
    return done;
  }

  /**
   * 停止处理
   */
  public void doStop() {
    if (isAttackReady) { // 攻击处理
      if (cold_time == 0) { // 冷却时间已过。
        isAttackReady = false;
        // Once the count of attacks reaches the configured number, the enemy stops attacking and
        // walks back the way it came.
        if (attTimes == getAttTimes()) { // 攻击过一轮了
          isBack = true;
          setDirection(getBackDirection()); // 掉头往回走
          setState(STATE_MOVE);
        } else {
          setState((short) 5);
        }
      }
    } else { // 非攻击

      if (cold_time == 0) {
        setState(STATE_MOVE);
      }
    }
  }

  /**
   * 移动处理
   */
  public void doMove() {
    if (moveAStepTowards(baseInfo[15])) { // 开始运动单位距离
      moveStep++;
      // With speed 6 and a move distance of 40, seven steps (42 units) are taken before this
      // branch fires.
      if (
          moveStep * getSpeed() >=
          getMoveDist()) { //需要运动一段距离后再攻击
        moveStep = 0;
        // A returning enemy that has covered its distance again is parked at its birth point by
        // `objIntoWait`.
        if (isBack) {
          objIntoWait();

        } else if (property[1] == TYPE_useKnife) { //改变状态，根据type值
          setState((short) 4);
        } else {
          isAttackReady = true;
          // The cooldown is the attack interval times 1000 divided by `FPS_RATE`; for example, 2
          // and 80 give 25.
          cold_time = (short) (getAttInterval() * 1000 / CGame.FPS_RATE);
          setState((short) 0);//修改cold_time和isAttackReady
        }
      }
    }

  }

  /**
   * 由远及近飞来：逐步增大层值和缩放
   */
  public void doAutoMove() {
    baseInfo[4] += 3;
    if (baseInfo[4] > 90) {
      baseInfo[4] = 90;
      isAttackReady = true;
      cold_time = 6;
      setState((short) 0);
    }

    // The layer grows by 3 per call and is capped at 90. Y is 320 minus this offset: layer 50
    // gives offset 110 and y=210, and layer 90 gives offset 26 and y=294, so the flyer moves down
    // as it comes closer.
    int zoomOf = 170 - getLayer() * 7 / 10 - getLayer() * getLayer() / 100;
    baseInfo[9] = (short) (320 - zoomOf);
    objZoom = baseInfo[4] / 100.0f;
  }

  public void doAttack() {
    if (isKeyFrame()) { // 关键帧攻击（投出武器，放出攻击）
      switch (property[PRO_kind]) {
        case 0:
        case 1:
        case 2:
        case 3:
          MusicSound.playSound(13);
          break;
        case 4:
          MusicSound.playSound(14);
          break;
        case 6:
        case 7:
          MusicSound.playSound(16);
          break;
      }
      // Each attack type fires its own effect: bomb and rocket types spawn projectiles that carry
      // this enemy's attack value, while every other type hits the heroes directly.
      if (isAttackFrame()) {
        if (property[1] == TYPE_throwBoom) {
          XBoom.create(XBoom.TYPE_smokeShell, baseInfo[8],
                       baseInfo[9], baseInfo[4], getAtt());
        } else if (property[1] == TYPE_useRocket) {
          // 火箭大炮的出现
          XRocket.create((short) 1, baseInfo[8],
                         baseInfo[9], baseInfo[4], getAtt());
        } else {
          if (attack()) { // 直接攻击主角
            CGame.isHeroHurt = true;
          }
        }
      }
    }
    // Each finished attack animation counts one attack and goes back to the stop state, where
    // `doStop` decides on the next attack or the retreat.
    if (isActionOver()) {
      attTimes++;
      isAttackReady = true;
      cold_time = (short) (getAttInterval() * 1000 / CGame.FPS_RATE);
      setState((short) 0);
    }
  }

  /**
   * 死亡处理：动画结束后按几率掉落物品，进入等待
   */
  public void doDie() {
    if (isActionOver()) { // 死亡动画，
      // `getDropRate` is the overall chance of a drop; when a drop happens, it is money 80% of the
      // time and gold otherwise.
      if (Tools.isHappened(getDropRate())) { // 掉东西
        if (Tools.isHappened(80)) { // 以80%几率掉落钱
          XDropGoods2.create(XDropGoods2.GOODS_RMB, baseInfo[8],
                             baseInfo[9], baseInfo[4], XDropGoods2.DROP_for_enemy);
        } else {
          XDropGoods2.create(XDropGoods2.GOODS_gold, baseInfo[8],
                             baseInfo[9], baseInfo[4], XDropGoods2.DROP_for_enemy);
        }
      }
         
      clearFlag(128);
      objIntoWait();
      // Kills made in the teaching stage are left out of the level counters.
      if(!CGame.isShowTeach){
        CGame.killEnemyNum++;
        CGame.killNum++;
      }
    }
  }

  /**
   * 眩晕计时，结束后恢复之前的状态
   */
  public void doGiddy() {
    if (--giddyTimer == 0)
      setState(prev_state);
  }

  public void objIntoWait() {
    // Puts the enemy back at its birth point with fresh HP and a newly rolled move distance, ready
    // to be activated again.
    attTimes = 0;
    // init params
    moveStep = 0;
    isBack = false;
    isAttackReady = false;
    setState((short) 2);

    // Clearing flag 16 also makes `hurtBy` ignore hits while the enemy waits.
    clearFlag(8);
    clearFlag(16);

    setHP(property[5]);
    property[PRO_moveDistance] = Tools.getRandomIntInRegion(baseInfo[18],
        baseInfo[19]); // 随机初始化运动单位距离
    setDirection((short) property[PRO_startDir]);

    setXY(pointerFirstBornX, pointerFirstBornY); // 回到出生点
    setLayer(pointerFirstBornZ);
    if (property[1] == TYPE_useKnife) {
      objZoom = baseInfo[4] / 100.0f; // 飞行怪缩放从头开始
    }
    System.out.println("出生点：" + property[PRO_bornPoint] + "  classId=" +
                       baseInfo[0]
                       + "  actorId=" + baseInfo[1] +
                       " 的怪进入等待");
    // Parking the enemy reduces the count of enemies on the field, except in the teaching stage.
    if (!CGame.isShowTeach) {
      CGame.haveEnemyNum--;
    }
  }

  public boolean attack() {
    boolean isHit = false;
    // Every hero is tested, even after one has been hit; the method returns true if any hero was
    // hit.
    for (int i = 0; i < CGame.heros.length; i++) {
      if (CGame.heros[i].hurtBy(this))
        isHit = true;
    }
    return isHit;
  }

  /**
   * 怪物被打处理
   *
   * @param obj
   *          击中自己的物体
   * @return 自己是否被击中
   */
  public boolean hurtBy(XObject obj) { // 处理 被打消失
    if (!checkFlag(16)) {
      return false;
    }
    return super.hurtBy(obj);

  }

  public int getAtt() {
    return property[8];
  }

  public void setAtt(int att) {
    property[8] = att;
  }

  public int getHP() {
    return property[5];
  }

  /**
   * Keeps both HP fields equal; the mode-0 scaling in `initProperty` also writes both.
   */
  public void setHP(int val) {
    property[4] = property[5] = val;
  }

  public int getDropRate() {
    return property[PRO_dropGoodsRate];
  }

  public int getMoveDist() {
    return property[PRO_moveDistance];
  }

  public void setMoveDist(int val) {
    property[PRO_moveDistance] = val;
  }

  public int getKind() {
    return property[PRO_kind];
  }

  public int getBorn() {
    return property[PRO_bornPoint];
  }

  public int getType() {
    return property[1];
  }

  public int getSpeed() {
    return property[2];
  }

  public int getAttTimes() {
    return property[PRO_attTimes];
  }

  public int getAttInterval() {
    return property[PRO_attInterval];
  }

}
