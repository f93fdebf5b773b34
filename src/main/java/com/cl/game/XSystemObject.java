/*
 * Runs one of two kinds of system object each frame: a script holder that scans its scripts, or a
 * trailer camera. The camera becomes CGame's current trailer camera when the hero enters its
 * activate box or when active is set. getSaveInfo writes data only for the camera kind.
 */
package com.cl.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * 系统对象：脚本或拖尾摄像机。
 */
public class XSystemObject extends XObject{
	/**
	 * 脚本系统
	 */
	public static final byte T_SCRIPT = 0;
	/**
	 *  拖尾摄像机
	 */
	public static final byte T_TRAILER_CAMERA = 1;
	
	/**
	 * 用来区分系统对象的类型
	 */
	public int type;
	public boolean active = false;
	
	public XSystemObject(int t){
		type = t;
	}
	
	public void initProperty() {
	
	}
	
	public void setAction() {	
	}
	
	public boolean action(){
		//脚本
		if(type == T_SCRIPT){
			// A script that fires ends this frame's action with false; every other path returns
			// true.
			if(scanScript())
			return false;
		}
		//摄像机拖尾
		if(type == T_TRAILER_CAMERA){
			if(CGame.m_currentTrailerCamera != this){
				XHero hero = CGame.curHero;
				short[] activeBox = getActivateBox();
				if(active || 
						Tools.isPointInRect(hero.baseInfo[8], hero.baseInfo[9], 
								activeBox[0], activeBox[1], activeBox[2], activeBox[3])){
					if(CGame.m_currentTrailerCamera != null && 
							CGame.m_currentTrailerCamera != this){
						// Switching away from another camera stops that camera's timeline by
						// setting its index to -1.
						CGame.m_currentTrailerCamera.m_timelineIndex = -1;
						setFlag(256);
					}
					CGame.m_currentTrailerIndex = CGame.GetTrailerIDByCameraID(baseInfo[1]);
					CGame.m_currentTrailerCameraActorID = baseInfo[1];
					CGame.m_currentTrailerCamera = this;
					CGame.m_currentTrailerFrame = -1;
					// Only heros[0] is reset, and only if it has flag 8.
					for(int i = 0;i < 1; i++){//所有下属跟随者初始化停立状态
						if(CGame.heros[i].checkFlag(8)){
							CGame.heros[i].setState((short) 0);
						}
					}
					Key.InitKey();
				}
			}
		}
		
		return true;
	}

	/**
	 * 动作实体序列化
	 * @return 摄像机拖尾信息序列化
	 */
	public byte[][] getSaveInfo(){
	    // A trailer camera saves a default header and an empty body; a script object returns null.
	    byte bb[][] = null;
		if(type == T_TRAILER_CAMERA){
			bb = new byte[2][];
			bb[0] = SAVED_INFO_DEFAULT;
			bb[1] = new byte[0];
			return bb;
		}
	    return null;
	}
	
	public void getSaveInfo(DataOutputStream dos){
	}
	
	public void parseSaveInfo(DataInputStream dis) {
	}
}
