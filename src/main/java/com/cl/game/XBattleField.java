/*
 * Makes an invisible zone become the single current battlefield while the hero is inside it,
 * keeping movement within a lock box until a close condition is met. doStop activates it when no
 * battlefield is current and the hero is in its active area. active then raises a system variable,
 * stores the zone in the static cur_bf through setBF, and wakes every XActiveOBJ. doMove checks
 * the close condition on each call. close raises the close variables, clears cur_bf and moves to a
 * wait or die state, while canMove lets movers test against lock_box.
 */
package com.cl.game;

import javax.microedition.lcdui.Graphics;

///此类为DUMMY，并不作画
public class XBattleField extends XObject {
    /**
     * Property slots copied from baseInfo by initProperty; PRO_LENGTH is the array size.
     */
    public static final byte PRO_BF_TYPE = 12;//（0普通场景，1关键块）
    public static final byte PRO_CLOSE_CONDITION = 13;
    public static final byte PRO_CLOSE_PARAM_1 = 14;
    public static final byte PRO_CLOSE_PARAM_2 = 15;
    public static final byte PRO_ACTIVE_VARIABLE = 16;
    public static final byte PRO_CLOSE_VARIABLE = 17;
    public static final byte PRO_BATTLEFIELD_LOCK_OBJ_TYPE = 18;
    public static final byte PRO_CLOSE_VARIABLE_2 = 19;
    public static final byte PRO_LENGTH = 20;

    public static final byte ST_LENGTH = 9;

    public static final byte BF_TYPE_COMMON = 0;
    public static final byte BF_TYPE_KEY = 1;
    /**
     * Values of property[PRO_CLOSE_CONDITION], handled in doMove.
     */
    public static final byte CHANGE_OVER_TIME_OVER = 4;
    public static final byte CHANGE_OVER_ALL_OBJECT_DIE = 2;
    public static final byte CHANGE_OVER_OBJECT_DIE = 1;
    public static final byte CHANGE_OVER_OBJECT_LEAVE = 0;
    public static final byte CHANGE_OVER_OTHER = 5;
    public static final byte CHANGE_OVER_SYS_VAR = 3;

    /**
     * Values of property[PRO_BATTLEFIELD_LOCK_OBJ_TYPE] checked in canMove; the first four also
     * serve as indices into lock_info.
     */
    public static final byte LOCK_HERO = 0;
    public static final byte LOCK_LINK = 1;
    public static final byte LOCK_ACTIVE_BY_THIS = 2;
    public static final byte LOCK_ALL = 3;
    public static final byte LOCK_NONE = 4;
    ///////////////////////////////////////////////////
    public static XBattleField cur_bf;
    /**
     * Fallback box {left, top, right, bottom}, filled by setDefaultLockBox.
     */
    public static short[] default_lock_box = new short[4];

    private byte[] lock_info;//{(l_x),(r_x),(l_y),(r_y)}
    /**
     * Same layout as default_lock_box, filled by setBF and read by canMove. It belongs to the
     * instance whose setBF last ran, so close resets this zone's own box to the default.
     */
    private short[] lock_box;
    /**
     * Ids of up to 10 linked objects, with -1 marking a free slot. It is only allocated in
     * initProperty, so addLinker and doMove depend on that having run.
     */
    private short[] linker;
    /**
     * Counts doMove calls since initProperty, for the time-out condition.
     */
    private int timer;

    public XBattleField() {
        lock_info = new byte[4];
        lock_box = new short[4];
    }

    public void initProperty() {
        property = new int[PRO_LENGTH];
        property[PRO_BF_TYPE] = baseInfo[15];
        property[PRO_CLOSE_CONDITION] = baseInfo[16];
        property[PRO_CLOSE_PARAM_1] = baseInfo[17];
        property[PRO_CLOSE_PARAM_2] = baseInfo[18];
        property[PRO_ACTIVE_VARIABLE] = baseInfo[19];
        property[PRO_CLOSE_VARIABLE] = baseInfo[20];
        property[PRO_BATTLEFIELD_LOCK_OBJ_TYPE] = baseInfo[21];
        property[PRO_CLOSE_VARIABLE_2] = baseInfo[26];
        // In setBF, slot 0 gates the left edge, 1 the right, 2 the top and 3 the bottom; a value
        // of 1 takes that edge from this zone's box.
        lock_info[LOCK_HERO] = (byte) baseInfo[24];
        lock_info[LOCK_LINK] = (byte) baseInfo[25];
        lock_info[LOCK_ACTIVE_BY_THIS] = (byte) baseInfo[22];
        lock_info[LOCK_ALL] = (byte) baseInfo[23];
        if (linker == null) {
            linker = new short[10];
        }
        for (int i = 0; i < linker.length; i++) {
            linker[i] = -1;
        }
        timer = 0;
    }

    public void active() {
        // Raises the activation variable only if one is configured; null slots in objList fail
        // instanceof and are skipped.
        if (property[PRO_ACTIVE_VARIABLE] >= 0) {
            CGame.systemVariates[property[PRO_ACTIVE_VARIABLE]] = 1;
        }
        setBF(this);
        setState(STATE_MOVE);
        for (int i = 0; i < CGame.objList.length; i++) {
            if (CGame.objList[i] instanceof XActiveOBJ) {
                XActiveOBJ xaobj = (XActiveOBJ) CGame.objList[i];
                xaobj.doUnactive();
            }
        }
    }

    public void close() {
        if (property[PRO_CLOSE_VARIABLE] >= 0) {
            CGame.systemVariates[property[PRO_CLOSE_VARIABLE]] = 1;
        }
        if (property[PRO_CLOSE_VARIABLE_2] >= 0) {
            CGame.systemVariates[property[PRO_CLOSE_VARIABLE_2]] = 1;
        }
        setBF(null);
        // A common zone goes to state 2, where doWait returns it to state 0 once the hero leaves,
        // so it can activate again; a key zone dies.
        if (property[PRO_BF_TYPE] == BF_TYPE_COMMON) {
            setState((short) 2);
        } else if (property[PRO_BF_TYPE] == BF_TYPE_KEY) {
            setState(STATE_DIE);
        }
    }

    public int getType() {
        return this.property[PRO_BF_TYPE];
    }

    public byte[] getLockInfo() {
        return this.lock_info;
    }

    public short[] getBox() {
        return this.getActivateBox();
    }

    public short[] getLockBox() {
        return this.lock_box;
    }

    public void setBF(XBattleField bf) {
        if (bf != cur_bf) {
            cur_bf = bf;
        }
        short[] box;
        byte[] info;
        // With no battlefield, all four edges come from default_lock_box. Otherwise each edge is
        // picked on its own: lock_info {1, 1, 0, 0} keeps this zone's left and right x and the
        // default top and bottom y.
        if (cur_bf == null) {
            box = default_lock_box;
            info = new byte[]{1, 1, 1, 1};
        } else {
            box = bf.getBox();
            info = bf.getLockInfo();
        }
        short sx;
        if (info[0] == 1) {
            sx = box[0];
        } else {
            sx = default_lock_box[0];
        }
        short sy;
        if (info[2] == 1) {
            sy = box[1];
        } else {
            sy = default_lock_box[1];
        }
        short dx;
        if (info[1] == 1) {
            dx = box[2];
        } else {
            dx = default_lock_box[2];
        }
        short dy;
        if (info[3] == 1) {
            dy = box[3];
        } else {
            dy = default_lock_box[3];
        }
        lock_box[0] = sx;
        lock_box[1] = sy;
        lock_box[2] = dx;
        lock_box[3] = dy;
    }

    public static void setDefaultLockBox(int x, int y, int w, int h) {
        default_lock_box[0] = (short) x;
        default_lock_box[1] = (short) y;
        default_lock_box[2] = (short) (x + w);
        default_lock_box[3] = (short) (y + h);
    }

    public boolean addLinker(XObject obj) {
        boolean z = true;
        int buf_p = -1;
        // Takes the first free slot but gives up if the id is already listed. It returns false for
        // a duplicate or when all 10 slots are used.
        for (int i = 0; i < linker.length; i++) {
            if (linker[i] == -1 && buf_p == -1) {
                buf_p = i;
            }
            if (linker[i] != -1 && linker[i] == obj.baseInfo[1]) {
                buf_p = -1;
                break;
            }
        }

        if (buf_p == -1) {
            z = false;
        } else {
            linker[buf_p] = (short) obj.baseInfo[1];
        }
        return z;
    }

    public void setAction() {
    }

    public void doStop() {
        if (cur_bf == null) {
            if (this.isInActiveArea(CGame.curHero)) {
                this.active();
            }
        }
    }

    public void doMove() {
        timer++;
        boolean isOver = false;
        // Leaving the active area closes the zone under every condition except ALL_OBJECT_DIE,
        // which sets isOver again itself.
        if (!isInActiveArea(CGame.curHero)) {
            isOver = true;
        }

        switch (property[PRO_CLOSE_CONDITION]) {
            case CHANGE_OVER_OBJECT_LEAVE:
                break;
            case CHANGE_OVER_ALL_OBJECT_DIE:
                // Closes when no linked object remains without isActive set, so an empty linker
                // table closes at once.
                isOver = true;
                for (int i = 0; i < linker.length; i++) {
                    if (linker[i] != -1) {
                        XObject obj = CGame.getObject(linker[i]);
                        if (obj != null && !obj.isActive) {
                            isOver = false;
                            break;
                        }
                    }
                }
                break;
            case CHANGE_OVER_OBJECT_DIE:
                // A negative parameter closes the zone, as does a target that is missing, flagged
                // 256 or marked isActive.
                if (property[PRO_CLOSE_PARAM_2] <= -1) {
                    isOver = true;
                    break;
                }
                XObject lb = CGame.getObject(property[PRO_CLOSE_PARAM_2]);
                if (lb == null) {
                    isOver = true;
                } else if (lb.checkFlag(256) || lb.isActive) {
                    isOver = true;
                }
                break;
            case CHANGE_OVER_SYS_VAR:
                // The variable is reset to 0 once seen, so one raise closes the zone once.
                if (property[PRO_CLOSE_PARAM_1] > -1 && CGame.systemVariates[property[PRO_CLOSE_PARAM_1]] > 0) {
                    isOver = true;
                    CGame.systemVariates[property[PRO_CLOSE_PARAM_1]] = 0;
                }
                break;
            case CHANGE_OVER_OTHER:
                break;
            case CHANGE_OVER_TIME_OVER:
                // Counts in units of 12 calls: a parameter of 5 closes after 60 calls.
                int ms = timer / 12;
                if (ms >= property[PRO_CLOSE_PARAM_1]) {
                    isOver = true;
                }
                break;
        }
        if (isOver) {
            this.close();
        }
    }

    public boolean canMove(XObject obj, int dstx, int dsty) {
        // LOCK_NONE lets everything move; otherwise only objects standing inside lock_box are
        // checked.
        if (property[PRO_BATTLEFIELD_LOCK_OBJ_TYPE] == LOCK_NONE) {

        } else if (Tools.isPointInRect(obj.baseInfo[8], obj.baseInfo[9], lock_box[0], lock_box[1], lock_box[2], lock_box[3])) {
            // Predicts one step of the object's speed property[2] along its direction: 0 lowers x,
            // 1 raises x, 2 lowers y and 3 raises y. A caller's target coordinate other than -1
            // replaces the prediction. With lock box {0, 0, 240, 320}, a hero at x 4 with speed 8
            // and direction 0 predicts x -4 and is refused.
            int newX = obj.baseInfo[8];
            int newY = obj.baseInfo[9];
            int sp = obj.property[2];
            switch (obj.baseInfo[15]) {
                case 0:
                    newX = newX - sp;
                    break;
                case 1:
                    newX = newX + sp;
                    break;
                case 2:
                    newY = newY - sp;
                    break;

                case 3:
                    newY = newY + sp;
                    break;
            }
            if (dstx != -1) {
                newX = dstx;
            }
            if (dsty != -1) {
                newY = dsty;
            }

            if (!Tools.isPointInRect(newX, newY, lock_box[0], lock_box[1], lock_box[2], lock_box[3])) {
                // A hero leaving the box is refused under every lock type but LOCK_NONE; other
                // objects depend on the type.
                if (obj instanceof XHero) {
                    return false;
                }
                if (property[PRO_BATTLEFIELD_LOCK_OBJ_TYPE] == LOCK_HERO) {
                    if (obj instanceof XHero) {
                        return false;
                    }
                } else if (property[PRO_BATTLEFIELD_LOCK_OBJ_TYPE] == LOCK_ALL) {
                    return false;
                } else if (property[PRO_BATTLEFIELD_LOCK_OBJ_TYPE] == LOCK_LINK) {
                    // LOCK_LINK holds objects whose link property names this zone's id;
                    // LOCK_ACTIVE_BY_THIS holds field-activated objects whose trigger is this
                    // zone.
                    if (obj instanceof XActiveOBJ) {
                        XActiveOBJ xa = (XActiveOBJ) obj;
                        if (xa.property[XActiveOBJ.PRO_OBJ_ACTIVE_VARIABLE_LINK] == baseInfo[1]) {
                            return false;
                        }
                    }
                } else if (property[PRO_BATTLEFIELD_LOCK_OBJ_TYPE] == LOCK_ACTIVE_BY_THIS) {
                    if (obj instanceof XActiveOBJ) {
                        XActiveOBJ xa = (XActiveOBJ) obj;
                        if (xa.property[XActiveOBJ.PRO_OBJ_ACTIVE_TYPE] == XActiveOBJ.ACTIVE_TYPE_FIELD && xa.property[XActiveOBJ.PRO_OBJ_ACTIVE_PARAM_2] == baseInfo[1]) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    public static void destroyBattleField() {
        cur_bf = null;
    }

    public void doDie() {
        // Clears the shared slot only when this zone is the one in force.
        if (cur_bf == this) {
            cur_bf = null;
        }
        super.doDie();
    }

    public void doWait() {
        if (!isInActiveArea(CGame.curHero)) {
            setState((short) 0);
        }
    }

    public void paint(Graphics g, int x, int y) {
    }
}
