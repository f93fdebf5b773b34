/*
 * A passer-by that walks from its birth point, stops after a distance to play an action, then
 * keeps walking. Once it is 580 units or more from the birth X it goes to wait, and then respawns
 * from the opposite side. Killing it costs the hero either HP or money.
 */
package com.cl.game;

/**
 * 路人类：来回走动，走一段距离后停下做动作。
 */

public class XPasserby extends XObject {

  public static final int PRO_PASSERBY_LENGTH = 12;

  public static final short ACTION_ID_MAP[][] = new short[][]
          {
          new short[4], // stop
          {1, 1, 1, 1}, // run
          new short[4], // wait
          new short[4],
          {1, 1, 1, 1},
          new short[4],
          new short[4],
          new short[4],
          {2, 2, 2, 2}, // die

  };

  boolean isActOver;
  boolean isAction;
  int moveStep;

  public void initProperty() {
    // 初始化路人指针属性数组
    property = new int[PRO_PASSERBY_LENGTH];

    property[4] = 1;
    property[2] = 6; // speed

  }

  public void setAction() {
    super.setAnimationAction(ACTION_ID_MAP[baseInfo[3]][
                             baseInfo[15]]);

  }

  /**
   * 动作做完后继续走路。
   */
  public void doStop() {
    // A stop caused by `doMove` waits here until its action animation finishes; only then does
    // walking resume.
    if (cold_time <= 0) { //冷却时间过去过后，选择下一步动作
      if (isAction) { //如果做了动作，并且动作结束
        if (!isActionOver()) {
          return;
        }
        isAction = false;
        isActOver = true;
      }
      setState(STATE_MOVE); //走路
    }
  }

  /**
   * 移动：走到一定距离后停下做动作，离出生点太远则进入等待。
   */
  public void doMove() {
    if (moveAStepTowards(baseInfo[15])) {
      moveStep++;
      // The threshold is rolled again on every step, between 140 and 340, so how far the passer-by
      // walks before stopping varies from run to run.
      if (!isAction && moveStep * property[2] >= Tools.getRandomIntInRegion(140, 340)) {
        moveStep = 0;
        setState((short) 0); //跑走到一定位置则停下
        isAction = true;
      } else {
        // This check runs only on steps where no stop was triggered, including every step after
        // the action has been played.
        if (Math.abs(baseInfo[8] - pointerFirstBornX) >= 580) {
          objIntoWait();
        }
      }
    }
  }

  /**
   * 死亡动画完成后，随机扣血或扣钱。
   */
  public void doDie() {
    if (isActionOver()) { //播放动画
      // A 50% chance decides between the hero losing 10 HP and losing 1000 money.
      if (Tools.isHappened(50)) {
        CGame.curHero.addHP( -10); //此处有几率属性损失，分金钱损失和hp损失
      } else {
        XHero.addMoney( -1000);
      }
      clearFlag(128);
      objIntoWait();
    }
  }

  public void objIntoWait() {
    moveStep = 0;
    isAction = false;
    setState((short) 2);

    clearFlag(8);
    clearFlag(16);
    // The birth X toggles between 600 and 40, and the direction is reversed, so the next
    // appearance starts from the other side.
    if (pointerFirstBornX < 80) {
      pointerFirstBornX = 600;
    } else {
      pointerFirstBornX = 40;
    }
    setDirection(getBackDirection()); //掉头

    // init params
    property[4] = 1;

    setXY(pointerFirstBornX, pointerFirstBornY); //回到出生点
  }

}
