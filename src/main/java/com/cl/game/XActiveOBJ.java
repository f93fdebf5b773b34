/*
 * Keeps a map object dormant until its activation condition holds, then lets it walk a scripted
 * path before normal play. initProperty puts it in ST_OBJ_UNACTIVE, and action routes that state
 * to doUnactive. Once the condition holds, initActive either starts path control in
 * ST_OBJ_PATHMOVE or falls back to state 0. doPathMove steps along cell-centred targets set by
 * updatePathControl, which reads path group rows (atom id, loop count, action) and atom offset
 * pairs from CFlyerData. doDie wakes objects waiting on this object's death and makes the current
 * battlefield recheck its close condition.
 */
package com.cl.game;

public abstract class XActiveOBJ extends XObject {
    /**
     * Slots 12 to 17 of the inherited property array hold the activation and path settings;
     * PRO_LENGTH_ACTIVE is the array length they need.
     */
    public static final byte PRO_OBJ_ACTIVE_TYPE = 12;
    public static final byte PRO_OBJ_ACTIVE_PARAM_1 = 13;
    public static final byte PRO_OBJ_ACTIVE_PARAM_2 = 14;
    public static final byte PRO_OBJ_ACTIVE_VARIABLE_LINK = 15;
    public static final byte PRO_OBJ_ACTION_BEFORE_ACTIVE = 16;
    public static final byte PRO_OBJ_PATH = 17;
    public static final byte PRO_LENGTH_ACTIVE = 18;

    /**
     * Values of property[PRO_OBJ_ACTIVE_TYPE], each choosing one branch of doUnactive.
     */
    public static final int ACTIVE_TYPE_START = 0;
    public static final int ACTIVE_TYPE_FIELD = 1;
    public static final int ACTIVE_TYPE_ACTIVE_REGION = 2;
    public static final int ACTIVE_TYPE_KEY_ACTOR_DIE = 3;
    public static final int ACTIVE_TYPE_TIME = 4;
    public static final int ACTIVE_TYPE_SYSTEM_VARIABLE = 5;
    public static final int ACTIVE_TYPE_OTHER = 6;

    /**
     * Indices into the 12-slot pathControl array.
     */
    public static final byte PATH_QUEUE_INDEX = 0; //队列在路径组合中的索引
    public static final byte PATH_QUEUE_LENGTH = 1; //路径组合的长度
    public static final byte PATH_LOOP = 2; //循环控制
    public static final byte PATH_POINT_INDEX = 3; //路径点索引
    public static final byte PATH_CUR_ATOM_ID = 4; //当前路径的ID
    public static final byte PATH_SRC_X = 5; //原始路径的X
    public static final byte PATH_SRC_Y = 6; //原始路径的Y
    public static final byte PATH_VX = 7; //X方向速度
    public static final byte PATH_VY = 8; //Y方向速度
    public static final byte PATH_END = 9; //路径结束标志
    public static final byte PATH_OLD_ACTION = 10; //老动作
    public static final byte PATH_CUR_ACTION = 11; //当前路径动作

    /**
     * State ids added here; action handles them only when super.action() reports the state
     * unhandled.
     */
    public static final byte ST_OBJ_PATHMOVE = 9;
    public static final byte ST_OBJ_UNACTIVE = 10;
    public static final byte ST_LENGTH_ACTIVE = 11;

    private boolean bActive;//本次激活
    private short active_timer;    //激活计时器
    /**
     * Path state indexed by the PATH_* constants; it is null until initPathControl allocates it
     * and after removePathControl, and doPathMove does nothing while it is null.
     */
    private short[] pathControl;

    /**
     * bActive is cleared again and the state leaves ST_OBJ_UNACTIVE, so action stops calling
     * doUnactive. A non-negative path id starts scripted movement; otherwise the object goes
     * straight to state 0.
     */
    protected void initActive() {
        bActive = false;

        setFlag(16);
        setFlag(8);
        if (property[PRO_OBJ_PATH] >= 0) {
            this.initPathControl(property[PRO_OBJ_PATH]);
            this.setState(ST_OBJ_PATHMOVE);
        } else {
            setState((short) 0);
        }
    }

    //检察被激活点的激活状态：当前有无激活条件
    public void doUnactive() {
        if (bActive) { //当前已开始
            return;
        }
        // A pending countdown, armed by the TIME or FIELD branch, is used up one call at a time,
        // and no other condition is checked until it reaches zero.
        if (active_timer > 0) {
            active_timer--;
            if (active_timer <= 0) {
                bActive = true;   //次被激活点开始激活！！！
            }
            return;
        }
        switch (property[PRO_OBJ_ACTIVE_TYPE]) {
            case ACTIVE_TYPE_START:
                bActive = true;
                break;
            case ACTIVE_TYPE_ACTIVE_REGION:
                // Activates once the camera box overlaps this object's activation box.
                if (Tools.isRectIntersect(XCamera.getCameraBox(), getActivateBox())) {
                    bActive = true;
                }
                break;
            case ACTIVE_TYPE_TIME:
                // Arms the countdown in calls: a parameter of 3 with FPS_RATE 80 gives 3000 / 80 =
                // 37. A result of zero leaves the timer unarmed, so every later call computes it
                // again.
                active_timer = (short) (property[PRO_OBJ_ACTIVE_PARAM_1] * 1000 / CGame.FPS_RATE);
                break;
            case ACTIVE_TYPE_KEY_ACTOR_DIE:
                // doDie below sets isActive on the dying object before it notifies watchers. So a
                // watched object that is missing, has isActive set or carries flag 256 counts as
                // dead.
                XObject obj = CGame.getObject(property[PRO_OBJ_ACTIVE_PARAM_2]);
                if (obj == null || obj.isActive || obj.checkFlag(256)) {
                    bActive = true;
                }
                break;
            case ACTIVE_TYPE_SYSTEM_VARIABLE:
                // The linked system variable activates the object once it holds any non-negative
                // value.
                if (CGame.systemVariates[property[PRO_OBJ_ACTIVE_PARAM_1]] >= 0) {
                    bActive = true;
                }
                break;
            case ACTIVE_TYPE_OTHER: //此处占位（提供系统扩展）
                bActive = false;
                break;
            case ACTIVE_TYPE_FIELD:
                XObject lb = CGame.getObject(property[PRO_OBJ_ACTIVE_PARAM_2]);
                // Watches the object named by parameter 2 while its class AI id is 98 and its
                // state is 1. A positive parameter 1 then arms the countdown directly in calls,
                // with no FPS conversion, instead of activating at once.
                if (lb != null && CGame.classAIIDs[lb.baseInfo[0]] == 98 && lb.baseInfo[3] == 1) {
                    if (property[PRO_OBJ_ACTIVE_PARAM_1] > 0) {
                        active_timer = (short) (property[PRO_OBJ_ACTIVE_PARAM_1]);
                    } else {
                        bActive = true;
                    }
                }
                break;
        }
        // Only conditions met within this same call run initActive here.
        if (bActive) {
            initActive();
        }
    }

    public void initProperty() {
        setState(ST_OBJ_UNACTIVE);
        // Shows the configured pre-activation animation while dormant; a zero or negative value
        // keeps the current action.
        if (property[PRO_OBJ_ACTION_BEFORE_ACTIVE] > 0) {
            super.setAnimationAction((short) property[PRO_OBJ_ACTION_BEFORE_ACTIVE]);
        }
    }

    public boolean action() {
        boolean result;
        // The base class goes first; the two activation states are dispatched here only when it
        // reports the state unhandled, and both then report handled.
        if (super.action()) {
            result = true;
        } else {
            result = false;
            switch (baseInfo[3]) {
                case ST_OBJ_PATHMOVE:
                    doPathMove();
                    result = true;
                    break;
                case ST_OBJ_UNACTIVE:
                    doUnactive();
                    result = true;
                    break;
            }
        }
        return result;
    }

    /**
     * Starts at the first queue entry with target point 1, loads that entry's loop count and keeps
     * the current action in PATH_OLD_ACTION. The array is allocated once and reused by later
     * calls.
     */
    public void initPathControl(int pathID) {
        if (pathControl == null) {
            pathControl = new short[12];
        }
        updatePathControl(pathID, PATH_QUEUE_INDEX, 1);
        pathControl[PATH_LOOP] = CFlyerData.pathGroupData[pathID][pathControl[PATH_QUEUE_INDEX]][1];
        pathControl[PATH_END] = 0;
        pathControl[PATH_OLD_ACTION] = baseInfo[7];
    }

    public void removePathControl() {
        pathControl = null;
    }

    public void updatePathControl(int pathID, int queueID, int pointID) {
        // The source is the object's own position snapped to its cell centre, so each atom offset
        // is relative to where the previous point was reached. With a cell width of 16, an x of 37
        // becomes 37 / 16 * 16 + 8 = 40. Point n reads the offset pair atom[2n] and atom[2n + 1].
        pathControl[PATH_QUEUE_LENGTH] = (short) CFlyerData.pathGroupData[pathID].length;
        pathControl[PATH_QUEUE_INDEX] = (short) queueID;
        pathControl[PATH_CUR_ATOM_ID] = CFlyerData.pathGroupData[pathID][pathControl[PATH_QUEUE_INDEX]][0];
        pathControl[PATH_POINT_INDEX] = (short) pointID;
        pathControl[PATH_SRC_X] = (short) ((baseInfo[8] / Map.getCurrent().getCellWidth()) * Map.getCurrent().getCellWidth() +
                (Map.getCurrent().getCellWidth() / 2));
        pathControl[PATH_SRC_Y] = (short) ((baseInfo[9] / Map.getCurrent().getCellHeight()) * Map.getCurrent().getCellHeight() +
                (Map.getCurrent().getCellHeight() / 2));
        int dst_x = pathControl[PATH_SRC_X] + CFlyerData.pathAtom[pathControl[PATH_CUR_ATOM_ID]][pathControl[PATH_POINT_INDEX] << 1];
        int dst_y = pathControl[PATH_SRC_Y] + CFlyerData.pathAtom[pathControl[PATH_CUR_ATOM_ID]][(pathControl[PATH_POINT_INDEX] << 1) + 1];
        //设置移动路线的方向
        short dir = this.getDirFaceWith(dst_x, dst_y);
        if (dir != baseInfo[15]) {
            setDirection(dir);
        }
        // The target is snapped to its cell centre as well, so the velocity aims at the same cell
        // the arrival test in doPathMove compares against.
        dst_x = ((dst_x / Map.getCurrent().getCellWidth()) * Map.getCurrent().getCellWidth() +
                (Map.getCurrent().getCellWidth() / 2));
        dst_y = ((dst_y / Map.getCurrent().getCellHeight()) * Map.getCurrent().getCellHeight() +
                (Map.getCurrent().getCellHeight() / 2));
        int dx = dst_x - baseInfo[8];
        int dy = dst_y - baseInfo[9];
        // Both y terms are negated, so the angle is taken with y pointing up and the velocity
        // comes back in map coordinates; its length is the speed in property[2].
        int angle = Tools.arcTan(dx, -dy);
        pathControl[PATH_VX] = (short) (Tools.lenCos(property[2], angle));
        pathControl[PATH_VY] = (short) (-Tools.lenSin(property[2], angle));
        // Animation for this queue entry, applied by doPathMove on its next call.
        pathControl[PATH_CUR_ACTION] = CFlyerData.pathGroupData[property[PRO_OBJ_PATH]][pathControl[PATH_QUEUE_INDEX]][2];
    }

    public void doPathMove() {
        if (pathControl != null) {
            if (baseInfo[7] != pathControl[PATH_CUR_ACTION]) {
                this.setAnimationAction(pathControl[PATH_CUR_ACTION]);
            }
            short[][] path_data = CFlyerData.pathAtom;
            boolean bStepOk = false;
            int momentMoveX = pathControl[PATH_VX];
            int momentMoveY = pathControl[PATH_VY];
            int dst_x = pathControl[PATH_SRC_X] + path_data[pathControl[PATH_CUR_ATOM_ID]][pathControl[PATH_POINT_INDEX] << 1];
            int dst_y = pathControl[PATH_SRC_Y] + path_data[pathControl[PATH_CUR_ATOM_ID]][(pathControl[PATH_POINT_INDEX] << 1) + 1];
            int dst_tx = dst_x / Map.getCurrent().getCellWidth();
            int dst_ty = dst_y / Map.getCurrent().getCellHeight();
            short oldX = baseInfo[8];
            short oldY = baseInfo[9];
            // The layer 1 entry under the object is lifted from the old position and written at
            // the new one, so it follows the object. A colliding move is undone, and the entry
            // goes back where it was.
            int value = Map.getLayerData((byte) 1, oldX, oldY);
            Map.setLayerData((byte) 1, oldX, oldY, (byte) (-1));
            baseInfo[8] += momentMoveX;
            baseInfo[9] += momentMoveY;
            int collision = Map.getCurrent().isCollision(baseInfo[8], baseInfo[9]);
            if (collision != 0) {
                baseInfo[8] = oldX;
                baseInfo[9] = oldY;
            }
            Map.setLayerData((byte) 1, baseInfo[8], baseInfo[9], (byte) value);

            int cur_tx = baseInfo[8] / Map.getCurrent().getCellWidth();
            int cur_ty = baseInfo[9] / Map.getCurrent().getCellHeight();
            // A point counts as reached once the object shares the target's cell, because both
            // positions are compared after integer division by the cell size.
            if (cur_tx == dst_tx && cur_ty == dst_ty) {
                bStepOk = true;
            }

            if (bStepOk) {
                // Offsets come in x,y pairs, so an atom of 6 values has 3 points; starting at
                // point 1, it finishes after point 2.
                int total_p = path_data[pathControl[PATH_CUR_ATOM_ID]].length >> 1;
                if (pathControl[PATH_POINT_INDEX] + 1 >= total_p) {
                    // At an atom's last point, the loop count decides between repeating the atom
                    // from point 1 and moving to the next queue entry. After the last entry,
                    // movement stops with zero velocity and the end flag set.
                    if ((--pathControl[PATH_LOOP]) <= 0) {
                        if (pathControl[PATH_QUEUE_INDEX] + 1 >= pathControl[PATH_QUEUE_LENGTH]) {
                            pathControl[PATH_END] = 1;
                            pathControl[PATH_VX] = pathControl[PATH_VY] = 0;
                        } else {
                            updatePathControl(property[PRO_OBJ_PATH], pathControl[PATH_QUEUE_INDEX] + 1, 1);
                        }
                    } else {
                        updatePathControl(property[PRO_OBJ_PATH], pathControl[PATH_QUEUE_INDEX], 1);
                        pathControl[PATH_LOOP]--;
                    }
                } else {
                    updatePathControl(property[PRO_OBJ_PATH], pathControl[PATH_QUEUE_INDEX], pathControl[PATH_POINT_INDEX] + 1);
                }
            }
            // Path movement finishes only once the current animation ends. Clearing the path id
            // stops a later initActive from starting the path again.
            if (pathControl[PATH_END] == 1) {
                if (isActionOver()) {
                    property[PRO_OBJ_PATH] = -1;
                    setState((short) 0);
                }
            }
        }
    }

    public void doDie() {
        // Death handling runs once, after the death animation has ended; setting isActive marks it
        // done and lets KEY_ACTOR_DIE watchers see the death. Every object in CGame.objList
        // waiting on this object's id through that type is woken. Then the current battlefield
        // reruns doMove, so a close condition tied to this death can fire at once. super.doDie
        // runs on every call.
        if (isActionOver() && !isActive) {
            isActive = true;
            CGame.FPS_SLOWLY_RATE = 0;
            for (int i = 0; i < CGame.objList.length; i++) {
                if (CGame.objList[i] == null) {
                    continue;
                }
                if (CGame.objList[i] instanceof XActiveOBJ) {
                    XActiveOBJ xaobj = (XActiveOBJ) CGame.objList[i];
                    if (xaobj.property[PRO_OBJ_ACTIVE_TYPE] == ACTIVE_TYPE_KEY_ACTOR_DIE && xaobj.property[PRO_OBJ_ACTIVE_PARAM_2] == baseInfo[1]) {
                        xaobj.doUnactive();
                    }
                }
            }
            if(XBattleField.cur_bf != null){
                XBattleField.cur_bf.doMove();
            }
        }
        super.doDie();
    }
}
