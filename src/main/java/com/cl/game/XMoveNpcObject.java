/*
 * An NPC that rests at its birth point and, when `canRandMove` is set, walks back and forth
 * between there and the centre of map cell (`mapCoordX`, `mapCoordY`) after each cooldown.
 */
package com.cl.game;

/**
 * 只定义默认行动形式。
 */
public class XMoveNpcObject extends XObject {
  public static final short ACTION_ID_MAP[][] = {
      new short[4], // stop
  };

  public int mapCoordX, mapCoordY;

  public int endDir;
  public int RANDOM_COOL_TIME = 100;
  public int randMoveCoolTime = RANDOM_COOL_TIME;
  /**
   * 是否随机移动
   */
  public boolean canRandMove;
  public int randomMoveActionID;

  public void initProperty() {
    property = new int[3];
    property[2] = 6; // speed

    // The end point is the centre of the cell; for example, with a cell width of 16 and
    // `mapCoordX` 3 it is 48+8=56.
    autoMoveEndX = (short)
        (mapCoordX * Map.getCellWidth() + (Map.getCellWidth() >> 1));
    autoMoveEndY = (short)
        (mapCoordY * Map.getCellHeight() + (Map.getCellHeight() >> 1));

    autoEndMoveDir = (short) endDir;
  }

  public void setAction() {
    // Only state 0 has an animation row, so other states leave the current action unchanged.
    switch (baseInfo[3]) {
      case 0:
        super.setAnimationAction(
            ACTION_ID_MAP[baseInfo[3]][baseInfo[
            15]]);

        break;
      default:
    }
  }

  public void doStop() {
    if (canRandMove) {
      // The counter has to drop below zero, so from 100 the walk starts on the 102nd stop frame.
      if (randMoveCoolTime < 0) {
        randomAutoMove();
      } else {
        randMoveCoolTime--;
      }
    }
  }

  /**
   * 在指定地图格中心与出生点之间来回移动
   */
  public void randomAutoMove() {
    int moveToPointX = mapCoordX * Map.getCellWidth() +
                  (Map.getCellWidth() >> 1);
    int moveToPointY = mapCoordY * Map.getCellHeight() +
                  (Map.getCellHeight() >> 1);
    // From the birth point the NPC heads to the cell centre; from anywhere else it heads back to
    // the birth point.
    if (baseInfo[8] != pointerFirstBornX ||
        baseInfo[9] != pointerFirstBornY) {
      moveToPointX = pointerFirstBornX;
      moveToPointY = pointerFirstBornY;
    }
    setAutoMove(
        (short) moveToPointX,
        (short) moveToPointY,
        (short) endDir,
        false);
    setAnimationAction( (byte) randomMoveActionID);
    randMoveCoolTime = RANDOM_COOL_TIME;
  }
}
