/*
 * Connects the game to the GameInterface billing SDK and keeps purchase flags in a record store.
 * initSDK must run first: it stores the activity used by later SDK calls, loads the flags and
 * copies the SDK music setting into CGame. into_Message starts a purchase and pauses the game;
 * payCallback then routes the result to sendSuccessLogic, which grants the item and saves, or to
 * sendMessageCancel.
 */
package com.cl.jshjj;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.cl.game.CGame;
import com.cl.game.Equip;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class CMAndSms {
	private static Activity smsActivity;
	private static final String STR_RMS = "gun_rms";
	
	// 计费
	public static final byte 
	TYPE_BUY_LEVEL = 0,
	TYPE_BUY_GIFT1 = 1,
	TYPE_BUY_GIFT2 = 2,
	TYPE_BUY_GIFT3 = 3;
	public static int messageType = 0;
	
	public static void initSDK(Activity midlet) {
		smsActivity = midlet;
		GameInterface.initializeApp(smsActivity);

		readRmsData();
		initMusic();
	}

	/**
	 * Turns a purchase type into the SDK billing code, e.g. 0 becomes "001" and 3 becomes "004".
	 */
	private static String getBillingIndex(int num) {
		return num < 8 ? "00" + (num + 1) : "0" + (num + 1);
	}

	/**
	 * Result code 1 counts as success, 2 as failure and any other value as cancellation; the game
	 * is unpaused and the in-billing mark cleared before either path runs.
	 */
	public static final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {

		public void onResult(int resultCode, String billingIndex, Object obj) {
			String result = "";
			CGame.myGame.isPause = false;
			isInBilling = false;
			switch (resultCode) {
			case 1:
				result = "购买道具：[" + billingIndex + "] 成功！";
				sendSuccessLogic();				
				break;
			case 2:
				result = "购买道具：[" + billingIndex + "] 失败！";
				sendMessageCancel();				
				break;
			default:
				result = "购买道具：[" + billingIndex + "] 取消！";
				sendMessageCancel();				
				break;
			}
			Toast.makeText(smsActivity, result, Toast.LENGTH_SHORT).show();
		}
	};

	public static void initMusic() {
		if (GameInterface.isMusicEnabled()) {
			CGame.isMusicOn = true;
			CGame.isSoundOn = true;

		} else {
			CGame.isMusicOn = false;
			CGame.isSoundOn = false;
		}
	}

	public static void moreGame(Context context) {
		GameInterface.viewMoreGames(context);
	}

	public static void exitGame() {
		GameInterface.exit(GUNMIDlet.midlet, new GameInterface.GameExitCallback() {

			public void onConfirmExit() {
				// 用户选择确认退出游戏之后的游戏处理操作
				GUNMIDlet.midlet.destroyApp(true);
			}

			public void onCancelExit() {
				// 用户选择取消退出游戏之后的游戏处理操作
				GUNMIDlet.display.outPause();
			}
		});
	}

	public static boolean isInBilling = false; // 记录是否在计费中
	
	/**
	 * Returns false without billing when the first gift is already activated according to the SDK
	 * or another purchase is still in progress; messageType is overwritten before these checks
	 * either way.
	 */
	public static boolean into_Message(int type, boolean isAuto) {
		messageType = type;
		String billingIndex = getBillingIndex(type);
		if(type == TYPE_BUY_GIFT1 && GameInterface.getActivateFlag(billingIndex))
		{
			return false;
		}else if (isInBilling){
			return false;
		} else {
			isInBilling = true;// 标记为正在计费中
			GameInterface.doBilling(smsActivity, true, isAuto, billingIndex,
					null, payCallback);
			CGame.myGame.isPause = true;
			return true;
		}
	}

	/**
	 * One flag per purchase type, indexed by messageType; readRmsData replaces the array with one
	 * of the stored length.
	 */
	public static boolean[] isHaveBuy = new boolean[10];
	/**
	 * 存储
	 */
	public static void saveRmsData() {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(STR_RMS, false);
		} catch (Exception ex) {
		}
		// A new store gets a one-byte placeholder so that record 1 exists for setRecord below.
		if (rs == null) {
			rs = RecordStore.openRecordStore(STR_RMS, true);
			rs.addRecord(new byte[1], 0, 1);
		}
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {		
				// Record layout is an int count followed by one boolean per flag, the order
				// readRmsData reads back.
				dos.writeInt(isHaveBuy.length);
				for (int i = 0; i < isHaveBuy.length; i++) {
					dos.writeBoolean(isHaveBuy[i]);
				}
			} catch (Exception ex2) {
			}

			// 保存全局数据
			dos.close();
			byte[] sav = baos.toByteArray();
			rs.setRecord(1, sav, 0, sav.length);

			rs.closeRecordStore();
			baos.close();
			sav = null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 读取
	 */
	public static void readRmsData() { 

		RecordStore rs = RecordStore.openRecordStore(STR_RMS, false);
		try {
			if (rs != null) {
				byte[] load = rs.getRecord(1);
				if (load != null) {
					DataInputStream dis = new DataInputStream(new ByteArrayInputStream(load));
					int len = dis.readInt();
					isHaveBuy = new boolean[len];
					for (int i = 0; i < isHaveBuy.length; i++) {
						isHaveBuy[i] = dis.readBoolean();
					}
					dis.close();
					rs.closeRecordStore();
					load = null;
				}
			}
		} catch (Exception ex1) {
			ex1.printStackTrace();
		}
	}
	//计费返回
	public static void sendSuccessLogic(){
		// Gift 1 unlocks equipment row 0 slots 1 to 6, gift 2 slots 7 to 12 and gift 3 row 3 slots
		// 0 to 3, each marked owned and initialised; the flag is set first so saveRmsData persists
		// it.
		isHaveBuy[messageType] = true;
		switch(messageType){
		case TYPE_BUY_LEVEL: 
			CGame.isOpenLevel = true;
			break;
		case TYPE_BUY_GIFT1: 
			for(int i = 1; i < 7; i++)
			{
				Equip.ownEquips[0][i] = true;
				Equip.equips[0][i].init();
			}
			
			break;
		case TYPE_BUY_GIFT2: 
			for(int i = 7; i < 13; i++)
			{
				Equip.ownEquips[0][i] = true;
				Equip.equips[0][i].init();
			}
			break;
		case TYPE_BUY_GIFT3: 
			for(int i = 0; i < 4; i++)
			{
				Equip.ownEquips[3][i] = true;
				Equip.equips[3][i].init();
			}
			break;
		}
		CGame.myGame.outPause();
		saveRmsData();
	}
	public static void sendMessageCancel(){
		switch(messageType){
		case TYPE_BUY_LEVEL: 
			CGame.setState((byte) 2);
			break;
		}
		CGame.myGame.outPause();
	}
}
