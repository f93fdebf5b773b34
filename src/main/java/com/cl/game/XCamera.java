/*
 * A single shared camera kept in static fields, plus XCamera actors that act as zones limiting
 * where it may go. initCamera sets the view size and must come first, then setCameraDefaultBox
 * fills the fallback bounds. setCamera turns a zone's activate box, per-side lock flags and
 * adjustments into the lock box. updateCamera steers the view toward the followed object, clamps
 * it to that box and then to the map, or runs a scripted auto-move instead. Zone actors take the
 * camera in doStop when the followed object enters them and give it back in doMove when it leaves.
 */
package com.cl.game;

public class XCamera extends XObject {

	//局部变量索引，若>-1 则摄像机被触碰到之后，相应的局部变量会置为1
	public static final int PRO_ACTIVE_VARIABLE     = 12; 
	//局部变量索引，若>-1 则摄像机失效之后，相应的局部变量会置为1
	public static final int PRO_CLOSE_VARIABLE      = 13;
	//摄影机X轴微调
	public static final int PRO_CAMERA_ADJUST_X     = 14 ;
	//摄影机Y轴微调
	public static final int PRO_CAMERA_ADJUST_Y     = 15 ;
	
	public static final int  PRO_LENGTH = 16;
	
	public static final int CF_2        = 5;
	public static final int CF_1        = 10;
	
	public byte[] lock_info;
	/**
	 * Pixels per axis per non-forced updateCamera call; each finished auto-move overwrites it with
	 * its own speed.
	 */
	public static int CAMERA_SPEED = 10;
	
	//摄像机坐标位置
	private static short camera_x = 0;
	private static short camera_y = 0;
	//摄像机宽高
	private static short camera_w;
	private static short camera_h;
	//锁住的摄像机活动范围
	private static short[] camera_lock_box;
	//摄像机当前碰撞框
	public static short[] camera_box;

	private static short[] default_box;//默认锁屏
	private static XCamera cur_camera = null;//当前触碰的锁屏
	private static XObject obj_followed;

	// 摄像机自动移动
	private static boolean       isInAutoMove = false;
	// 执行上述动作的脚本对象(行走动作需要等待它的执行完毕)
	private static XObject      objScriptAutoMove = null;
	// 摄像机自动移动到的坐标
	private static short        autoMove_dstX = -1, autoMove_dstY = -1;
	// 摄像机前一次时的坐标,来判断摄像机是不是循环在一个点
	private static short        autoMove_oldX = -1, autoMove_oldY = -1;
	//摄像机移动速度
	private static short        autoMove_speed = 0;
	
	
	
	//设置默认锁屏范围
	public static void setCameraDefaultBox(int x, int y, int w, int h)
	{
		// Stores corners, so (10, 20, 100, 50) becomes {10, 20, 110, 70}.
		default_box[0] = (short) x;
		default_box[1] = (short) y;
		default_box[2] = (short) (x + w);
		default_box[3] = (short) (y + h);
	}
	
	//初始化摄像机
	public static void initCamera(short x, short y, short w, short h)
	{
		camera_x = x;
		camera_y = y;
		
		camera_w = w;
		camera_h = h;
			//创建
		camera_box = new short[4];
		
		camera_box[0] = camera_x;
		camera_box[1] = camera_y;
		camera_box[2] = (short) (camera_x + camera_w);
		camera_box[3] = (short) (camera_y + camera_h);
		
		// A fresh all-zero box, so setCameraDefaultBox must be called again after every
		// initCamera.
		default_box = new short[4];
		cur_camera = null;
	}
	
	public static void setCamera(XCamera c, boolean bForce)
	{
		// 1.更新摄像机可移动范围
		cur_camera = c;
		short[] box;
		byte[] info;
		
		// a.如果摄像机为空，那么就用默认范围及锁屏信息
		if(cur_camera == null)
		{	
			box = default_box;
			// Without a zone every side comes from default_box.
			info = new byte[] {1,1,1,1};
		} 
		else 
		{
			box = cur_camera.getActivateBox();
			info = cur_camera.lock_info;
		}
		
		short sx, sy, dx, dy;
		// Flags run left, right, top, bottom, so info[1] picks the right edge box[2] and info[2]
		// the top edge box[1]; a side whose flag is not 1 falls back to default_box.
		sx = (info[0] == 1 ? box[0] : default_box[0]);
		sy = (info[2] == 1 ? box[1] : default_box[1]);
		dx = (info[1] == 1 ? box[2] : default_box[2]);
		dy = (info[3] == 1 ? box[3] : default_box[3]);
		
		if ( cur_camera != null) {
			// The adjustments widen the box on both sides: adjust X 20 turns {0, 0, 480, 320} into
			// {-20, 0, 500, 320}.
			sx -= cur_camera.property[PRO_CAMERA_ADJUST_X];
			sy -= cur_camera.property[PRO_CAMERA_ADJUST_Y];
			dx += cur_camera.property[PRO_CAMERA_ADJUST_X];
			dy += cur_camera.property[PRO_CAMERA_ADJUST_Y];
		}
		
		// A non-forced call only stores the box; the camera moves toward it on later updateCamera
		// calls.
		setCameraLockBox(new short[]{sx, sy, dx, dy}, bForce);
	}
	
	public static void setCameraAutoMove(XObject obj, short dstMX, short dstMY, short speed)
	{
		isInAutoMove = true;
		objScriptAutoMove = obj;
		// The destination is stored after subtracting 240 and 160 so it compares directly with
		// camera_x and camera_y; the old position is reset so the stall check cannot fire on the
		// first step.
		autoMove_dstX = (short)(dstMX - 240);
		autoMove_dstY = (short)(dstMY - 160);
		autoMove_oldX = autoMove_oldY = -1;
		autoMove_speed = speed;
	}
	
	/**
	 * Advances one step per call and returns true when done or when no auto-move runs. The move
	 * ends when the camera did not move since the last step, for example because setCameraXY
	 * clamped it, or when the target is closer than one step, in which case it snaps onto it.
	 */
	public static boolean cameraAutoMove()
	{
		boolean moveOk = true;
		
		if(isInAutoMove)
		{
			moveOk = false;
			int cx = camera_x, cy = camera_y;
			
			if(cx == autoMove_oldX && cy == autoMove_oldY)
			{
				moveOk = true;
			} 
			else if(Tools.getDistance(autoMove_dstX - cx, autoMove_dstY - cy) < autoMove_speed)
			{
				moveOk = true;
				cx = autoMove_dstX;
				cy = autoMove_dstY;
			} else {
				autoMove_oldX = (short)cx;
				autoMove_oldY = (short)cy;
				
				//求角度矢量
				int vx = 0, vy = 0;
				// The y difference is flipped before arcTan and the sine flipped back, so the step
				// keeps the screen-y direction.
				int angle = Tools.arcTan(autoMove_dstX - cx, -(autoMove_dstY - cy));
				vx = Tools.lenCos(autoMove_speed, angle);
				vy = -Tools.lenSin(autoMove_speed, angle);
				
				cx += vx;
				cy += vy;
			}
			
			setCameraXY((short)cx, (short)cy);
			
			// 摄像机已经走完完成
			if(moveOk)
			{
				// objScriptAutoMove must be non-null here; its isInScriptRunning flag is cleared
				// and the step speed becomes the follow speed.
				objScriptAutoMove.isInScriptRunning = false;
				// 清值
				autoMove_dstX = autoMove_dstY = -1;
				CAMERA_SPEED = autoMove_speed;
				autoMove_speed = 0;
				objScriptAutoMove = null;
				isInAutoMove = false;
			}
		}
		
		return moveOk;
	}
	
	/**
	 * While an object is followed and no auto-move runs, it computes a target that centres the
	 * object, fits it to the lock box and moves toward it, returning true once the camera sits on
	 * that target; otherwise it delegates to cameraAutoMove. camera_lock_box must have been set
	 * through setCamera first.
	 */
	public static boolean updateCamera(boolean bForce)
	{
		boolean result = true;
		
		if(obj_followed != null && !isInAutoMove)
		{
			int cx, cy;
			cx = camera_x;
			cy = camera_y;
			int dx, dy, ox, oy;
			dx = cx;
			dy = cy;
			ox = oy = 0;
			
			if(obj_followed != null)
			{
				ox = obj_followed.baseInfo[BASE_INFO_SCREEN_X];
				oy = obj_followed.baseInfo[BASE_INFO_SCREEN_Y];
			}
			
			if(obj_followed != null)
			{
				// Every direction centres the object; width 480 gives 240 either way, but 485
				// gives 240 against 242.
				switch(obj_followed.baseInfo[XObject.BASE_INFO_WORLD_DIR]){
				case 0:
					dx = ox - camera_w / 10 * 5;
					dy = oy - camera_h / 2;
					
					break;
				case 1:
					dx = ox - camera_w / 10 * 5;
					dy = oy - camera_h / 2;
					
					break;
				case 2:
					dy = oy - camera_h / 10 * 5;
					dx = ox  - camera_w / 2;

					break;
				case 3:
					
					dy = oy - camera_h / 10 * 5;
					dx = ox - camera_w / 2;

					break;
				default:
					
				}
			}
			
			//锁屏判断
			int lx, ly, lw, lh;
			lx = camera_lock_box[0];
			ly = camera_lock_box[1];
			lw = (camera_lock_box[2] - camera_lock_box[0]);
			lh = (camera_lock_box[3] - camera_lock_box[1]);
			
			//X轴方向更新
			if(lw <= camera_w)
			{
				// A lock box no wider than the view is centred: lock x 0, width 400 and view width
				// 480 give 0 + 200 - 240 = -40, which setCameraXY then snaps to 0.
				dx = lx + lw / 2 - camera_w / 2;
			}
			else if(dx < lx)
			{
				// Otherwise the target is pushed inside so the view stays within the lock box.
				dx = lx;
			}
			else if(dx + camera_w > lx + lw)
			{
				dx = lx + lw - camera_w;
			}
			
			//Y轴方向更新
			if(lh <= camera_h)
			{
				dy = ly + lh / 2 - camera_h / 2;
			}
			else if(dy < ly)
			{
				dy = ly;
			}
			else if(dy + camera_h > ly + lh)
			{
				dy = ly + lh - camera_h;
			}
			
			//更新摄像机位置
			if (!bForce) {
				// Each axis steps by CAMERA_SPEED without overshooting, so at speed 10 a 25-pixel
				// gap closes in 3 calls.
				if(cx > dx)
				{
					cx -= CAMERA_SPEED;
					if(cx < dx) cx = dx;
				}
				else if(cx < dx)
				{
					cx += CAMERA_SPEED;
					if(cx > dx) cx = dx;
				}
				if(cy > dy)
				{
					cy -= CAMERA_SPEED;
					if(cy < dy) cy = dy;
				}
				else if(cy < dy)
				{
					cy += CAMERA_SPEED;
					if(cy > dy) cy = dy;
				}
			} else {
				cx = dx;
				cy = dy;
			}
			
			setCameraXY((short)cx, (short)cy);
			
			result = (cx == dx && cy == dy);
		} else {
			result = cameraAutoMove();
		}
		
		return result;
	}
	
	/**
	 * Values below -10 snap to 0, not to -10, and the far edge is limited to the map size minus
	 * the view plus 10; camera_box is rebuilt from the clamped values.
	 */
	public static void setCameraXY(short x, short y)
	{
		camera_x = x;
		camera_y = y;
		
		// 校正为可接受的范围
		if(camera_x < -10) camera_x = 0;
		if(camera_y < -10) camera_y = 0;
		if(camera_x > (short)(Map.getMapWidth() - camera_w + 10)) camera_x = (short)(Map.getMapWidth() - camera_w + 10);
		if(camera_y > (short)(Map.getMapHeight() - camera_h + 10)) camera_y = (short)(Map.getMapHeight() - camera_h + 10);
		
		camera_box[0] = camera_x;
		camera_box[1] = camera_y;
		camera_box[2] = (short) (camera_x + camera_w);
		camera_box[3] = (short) (camera_y + camera_h);
	}
	
	public static int getCameraX()
	{
		return camera_x;
	}
	
	public static int getCameraY()
	{
		return camera_y;
	}
	
	public static short[] getCameraBox()
	{
		return camera_box;
	}

    
	/**
	 * Sets the followed object and lets the current zone check whether it has left. Only a forced
	 * call updates the camera at once and returns true; a non-forced call always returns false.
	 */
	public static boolean setCameraFollowBy(XObject obj, boolean bForce)
	{
		boolean result = true;
		
		if(obj != obj_followed)
		{
			obj_followed = obj;
		}
		
		if (cur_camera!=null){
			cur_camera.doMove();
		}
		
		if (bForce) {
			updateCamera(true);
		} else {
			result = false;
		}
		
		return result;
	}
	
	private static boolean setCameraLockBox(short lb[], boolean bForce)
	{
		boolean result = true;
		// Stores the given array itself, so later changes to it change the lock box too.
		camera_lock_box = lb;
		if (bForce) {
			updateCamera(true);
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Lock flags come from editor slots 3, 4, 1 and 2 in that order, so the editor's top and
	 * bottom values land in lock_info[2] and lock_info[3]. A variable index below 0 disables the
	 * matching write.
	 */
	public void initProperty() {
		//激活局部变量
		property = new int[PRO_LENGTH];
		property[PRO_ACTIVE_VARIABLE] = baseInfo[BASE_INFO_EDITOR_PROPERTIES + 5];
		property[PRO_CLOSE_VARIABLE] = baseInfo[BASE_INFO_EDITOR_PROPERTIES + 6];
		
		property[PRO_CAMERA_ADJUST_X] = baseInfo[BASE_INFO_EDITOR_PROPERTIES + 7];
		property[PRO_CAMERA_ADJUST_Y] = baseInfo[BASE_INFO_EDITOR_PROPERTIES + 8];
		
		//这四个数值分别表示 左右上下 是否使用本摄像机的锁屏范围(1:是)
		lock_info = new byte[4];
		lock_info[0] = (byte)baseInfo[BASE_INFO_EDITOR_PROPERTIES + 3];
		lock_info[1] = (byte)baseInfo[BASE_INFO_EDITOR_PROPERTIES + 4];
		lock_info[2] = (byte)baseInfo[BASE_INFO_EDITOR_PROPERTIES + 1];
		lock_info[3] = (byte)baseInfo[BASE_INFO_EDITOR_PROPERTIES + 2];
		
		
	}
	
	public void setAction(){
		
	}
	
	/**
	 * Keeps the old state, restarts the logic timer and, on entering the die state, drops the
	 * actor to layer 0.
	 */
	public void setState(short newState){
		prev_state = baseInfo[BASE_INFO_STATE];
		baseInfo[BASE_INFO_STATE] = newState;
		logicRunTime = 0;
		isHurt = true;
		setAction();
		if (newState == STATE_DIE) {
			setLayer((short)0);
			if (havePlayWinScript) {
				PlayerWinDelay = 50;
				CGame.FPS_SLOWLY_RATE = 10;
			}
		}
		cutInState = newState;
		cutOutState = prev_state;
	}
	
	/**
	 * Takes the camera only when no zone is current and the followed object is inside this zone's
	 * active area. The lock box changes without a forced jump, and the active variable is set to 1
	 * if its index is not below 0.
	 */
	public void doStop() {
		if(obj_followed != null) {
			if (cur_camera == null && isInActiveArea(obj_followed))
			{
					setCamera(this, false);
					setState(STATE_MOVE);
					if(property[PRO_ACTIVE_VARIABLE] > -1)
					{
						CGame.systemVariates[property[PRO_ACTIVE_VARIABLE]] = 1;
					}
			}
		}
	}
	
	/**
	 * Releases the camera and returns to state 0 once the followed object's position leaves the
	 * activate box.
	 */
	public void doMove() {
		if (obj_followed != null) {
			short[] ab = this.getActivateBox();
			if (!Tools.isPointInRect(obj_followed.baseInfo[BASE_INFO_SCREEN_X],
					obj_followed.baseInfo[BASE_INFO_SCREEN_Y],
					ab[0], ab[1], ab[2], ab[3])) {

				cancelCameraCtrl();
				setState((short) 0);			
			}	
		}
	}
	
	/**
	 * Releases the camera and switches to state 3.
	 */
	public void doWait() {
		cancelCameraCtrl();
		setState((short) 3);
	}
	
	/**
	 * Always restores the default box, whether or not this zone is current, then sets the close
	 * variable to 1 when its index is above -1.
	 */
	public void cancelCameraCtrl()
	{
		setCamera(null, false);
		
		if(property[PRO_CLOSE_VARIABLE] > -1)
		{
			CGame.systemVariates[property[PRO_CLOSE_VARIABLE]] = 1;
		}
	}
	
}
