/*
 * Flies a bird straight across the map; when it dies it drops a goods item and comes back from the
 * other side. doMove ends a flight 580 pixels from the spawn x, and objIntoWait moves that spawn
 * between 40 and 600 and turns the bird around. A bird spawned at 40 waits once x reaches 620 and
 * then restarts from 600.
 */
package com.cl.game;

public class XBird extends XObject {
    public static final int PRO_BIRD_LENGTH = 12;
    public static final short[][] ACTION_ID_MAP;

    public void initProperty() {
        this.property = new int[PRO_BIRD_LENGTH];
        property[4] = property[5] = 1;
        // property[2] is the step length that movement reads as speed.
        property[2] = 8;
    }

    public void setAction() {
        // Rows are states and columns are directions; only row 8 holds a non-zero action, and a
        // state above 8 has no row.
        super.setAnimationAction(ACTION_ID_MAP[baseInfo[3]][baseInfo[15]]);
    }

    public void doStop() {
        if (cold_time <= 0) {
            setState(STATE_MOVE);
        }
    }

    public void doMove() {
        if (this.moveAStepTowards(baseInfo[15])) {
            if (Math.abs(baseInfo[8] - pointerFirstBornX) >= 580) {
                this.objIntoWait();
            }
        }
    }

    public void doDie() {
        // Once the death animation ends, drops a goods id from Tools.getRandomIntInRegion(2, 7) at
        // the bird's position.
        if (isActionOver()) {
                short goodsId = (short) Tools.getRandomIntInRegion(2, 7);
                XDropGoods2.create(goodsId, baseInfo[8], baseInfo[9], baseInfo[4], XDropGoods2.DROP_for_bird);
                System.out.println("掉落物品："+goodsId);
            this.clearFlag(128);
            
            this.objIntoWait();
        }
    }

    public void objIntoWait() {
        CGame.isShowBird = false;
        setState((short) 2);
        this.clearFlag(8);
        this.clearFlag(16);
        if(pointerFirstBornX < 80){
            pointerFirstBornX = 600;
        }else{
            pointerFirstBornX = 40;
        }
        setDirection(this.getBackDirection());
        
            property[4] = 1;
            this.setXY(pointerFirstBornX, pointerFirstBornY);
    }

    static {
        ACTION_ID_MAP = new short[][]{
                    new short[4],
                    new short[4],
                    new short[4],
                    new short[4],
                    new short[4],
                    new short[4],
                    new short[4],
                    new short[4],
                    {1, 1, 1, 1}};
    }
}
