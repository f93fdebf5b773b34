/*
 * A one-shot effect that stays hidden until the current hero stands inside its activation box. It
 * then shows for `SHOW_TIME` frames and hides itself again. Flag 16 serves as the visible flag,
 * and `paint` checks it.
 */
package com.cl.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;

/**
 * 动画特效物：主角进入激活区域后显示，一段时间后消失。
 */
public class XHit extends XObject {
  public static final int SHOW_TIME = 62;

  int visibleCounter;

  public void setAction() {
  }

  public void initProperty() {
    // 不可被攻击
    clearFlag(16);
  }

  public void doStop() {
    if (checkFlag(16)) {
      visibleCounter++;

      // `visibleCounter` is never reset, so once it has passed 62, any later activation ends on
      // the next `doStop` call.
      if (visibleCounter > SHOW_TIME) {
        setFlag(256);
        clearFlag(8);
        clearFlag(16);
      }
    } else {
      short box[] = getActivateBox();
      if (Tools.isPointInRect(
          CGame.curHero.baseInfo[8],
          CGame.curHero.baseInfo[9],
          box[0], box[1], box[2], box[3])) {
        setFlag(16);
      }
    }

  }

  /** Drawn only while shown (flag 16). */
  public void paint(Graphics g, int cameraX, int cameraY) {
    if (checkFlag(16)) {
      super.paint(g, cameraX, cameraY);
    }
  }

  /**
   * Nothing is saved or restored for this effect.
   */
  public void getSaveInfo(DataOutputStream os) {

  }

  public void parseSaveInfo(DataInputStream is) {

  }

}
