/*
 * Plays a scripted speech bubble over an actor's head. scanScript checks trigger conditions, and
 * on a match initGetHeadDialog decodes the chosen conduct bytes into groups of one say entry and
 * two delays, plus queued system-variable changes. doMove counts frames to page the text, hide the
 * bubble, apply the queued changes and step to the next group, while paint draws the pop-up board
 * and text over the speaker. These methods share scriptSayString, scriptDelay, vSV and the cursor
 * fields, so a script must be decoded before doMove or paint read them.
 */
package com.cl.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class XShowHeadDialog extends XObject{

	/**
	 * Number of counted conducts that make one dialog group; conduct 16 is not counted.
	 */
	public static final int JIAOBEN_NUM = 3;
	private short aniID;					// 使用对话框ID
	private short aniActionID;				// 对话框动画中的第一帧
	
	/**
	 * Holds four strings per queued change: group index, system variable index, operation and
	 * value.
	 */
	private Vector vSV = new Vector();		// 系统变量信息
	
	
	/**
	 * conduct counts conducts read so far, conductIndex is the byte cursor into curScriptConducts,
	 * and conductCount is the total taken from the first byte.
	 */
	int conduct = 0;
	int conductIndex = 0;
	int conductCount = 0;

	/* signInfo[]: 每3个元素为一组 [字符位置, 标识符类型, 参数]
	   标识符类型:
  		0,   [换行符]
  		1,   [暂停符]
  		2,   [设颜色] 参数为样式ID
  		3,   [颜色还原]
  */
	private short textBlock[];					// 文本框
	
	private String curString;				// 当前要显示的字符串
	private short signInfo[];				// 当前字符串的Sign
	private int signCount;					// 字符串Sign个数
	
	
	int dlgActorID;                  // 此对话框属于哪个查看的角色
	int dlgType;                     // 对话框类型(大/小)
	int dlgShowPos;                  // 对话框显示位置(top, left, right or bottom)
	int dlgHeadActionID;             // 对话框弹出后显示的动作序列
	int dlgTextID;                   // 对话框对话文本id
	
	boolean showPopupDialogBoard = false;     //显示弹出动画
	boolean showMessage = true;     // 是否显示对话
	
	
	private int curHeadDialogIndex;
	private int curHeadDialogDelay;
	
	private byte curScriptConducts[];
	/**
	 * Five shorts per group (dialog type, actor ID, show position, head action, text ID), in the
	 * order drawInit reads them.
	 */
	private short scriptSayString[];
	/**
	 * Two frame counts per group: how long the text stays up, then how long the bubble stays
	 * hidden before the next group.
	 */
	private int scriptDelay[];
	
	/**
	 * Rows of text that fit in the current block, set by drawInit from the dialog type.
	 */
	private int textNum = 2;
	private int curStartTextIndex = 0;
	private int curEndTextIndex = 0;
	
	int startTextcolor = 0x765608;
	int endTextColor   = 0x000000;
	
	public void initProperty() {
	}

	public void setAction() {
	}

	public XShowHeadDialog(){
	}
	
	short headDialogPopasc[] = new short[2];
	short headDialogBoardasc[] = 	new short[2];

	public boolean scanScript() {
		// While a dialog runs, no new one can start; doMove clears the flag when the last group
		// ends.
		if (isInScriptRunning)return false;
		if(currentConditions!=null){
			// Scanning resumes after the script that fired last, so several scripts whose
			// conditions hold take turns instead of the first always winning.
			for (int j = scanStartSubScriptID; j < currentConditions.length; j++) {
				curScriptConditions = currentConditions[j];
				switch (curScriptConditions[0]) {
				case 0:
					if (!isNearHero()) continue;
					if (!CGame.curHero.canScanScript())	continue;
					break;
				case 1: // 需按键触发
					if (!Key.IsKeyPressed(16512)) continue;
					if (!isNearHero()) continue;
					if (!CGame.curHero.canScanScript())	continue;
					break;
				// Type 5 passes only while the hero is outside the activate box; inside it the
				// script is skipped.
				case 5:
					if (!isNearHero()) break;
					continue;
				}
				conditionIndex = 1;
				if (!CGame.checkCondition(this)) continue;
				else {
					// E.g. with three scripts and j = 2, the next scan starts again at 0.
					scanStartSubScriptID = (short) ((j + 1) % currentConditions.length);

					isInScriptRunning = true;
					initGetHeadDialog(currentConducts[j]);
					return true;
				}
			}
			scanStartSubScriptID = 0;
			return false;
		} else return true;
		}
	
	private void initGetHeadDialog(byte[] curSC) {
		
		this.curScriptConducts = curSC;
		vSV.removeAllElements();
		conduct = 0;
		conductIndex = 0;
		conductCount = 0;
		
		// The first byte is the number of conducts that follow; e.g. 6 conducts give 2 groups, 10
		// say slots and 4 delay slots.
		conductCount = curScriptConducts[conductIndex++];
		scriptSayString = new short[conductCount /JIAOBEN_NUM *5];
		scriptDelay = new int[conductCount/JIAOBEN_NUM*2];
		// getHeadDialog must fill the arrays before drawInit reads group 0.
		getHeadDialog();
		
		drawInit();
		
		this.signCount = signInfo.length/3;
		setState(STATE_MOVE);
}
	
	private void getHeadDialog() {
		int firstDelay = 0;
		int jiaoBenIndex = 0;
		while(conduct<conductCount){
			conduct++;
			jiaoBenIndex++;
			// Each conduct is an ID byte followed by its parameters, so parameters must be read in
			// order even when only some are kept.
			int conductID = curScriptConducts[conductIndex++]; 
			switch(conductID){
			case 10: // 对话
				// The group is (jiaoBenIndex - 1) / 3; e.g. the fourth counted conduct lands in
				// group 1 and fills slots 5 to 9.
				scriptSayString[(jiaoBenIndex - 1) / JIAOBEN_NUM * 5 + 0] = (short) readConductParam(conductID, 0);
				scriptSayString[(jiaoBenIndex - 1) / JIAOBEN_NUM * 5 + 1] = (short) readConductParam(conductID, 1);
				scriptSayString[(jiaoBenIndex - 1) / JIAOBEN_NUM * 5 + 2] = (short) readConductParam(conductID, 2);
				scriptSayString[(jiaoBenIndex - 1) / JIAOBEN_NUM * 5 + 3] = (short) readConductParam(conductID, 3);
				scriptSayString[(jiaoBenIndex - 1) / JIAOBEN_NUM * 5 + 4] = (short) readConductParam(conductID, 4);
				break;
			case 16: // 设置系统变量
				// Undoing the increment keeps this conduct out of the count, so the change belongs
				// to the group of the last counted conduct, or group 0 if there is none yet, since
				// -1 / 3 truncates to 0.
				jiaoBenIndex--; //不占jiaoBenIndex
				int sysVarIndex = readConductParam(conductID, 0);
				int op = readConductParam(conductID, 1);
				int newValue = readConductParam(conductID, 2);
				if(sysVarIndex>=0){
					vSV.addElement(String.valueOf((jiaoBenIndex - 1)/JIAOBEN_NUM));
					vSV.addElement(String.valueOf(sysVarIndex)); //系统变量编号
					vSV.addElement(String.valueOf(op));          //操作方法
					vSV.addElement(String.valueOf(newValue)); //组合信息
					}
				break;
			case 26: // 延时
				int pauseTime = readConductParam(conductID, 0);
				System.out.println(">>执行延时：pauseTime="+pauseTime);
				// The two delay slots are picked by alternating over all delays seen, not per
				// group; pauseTime divided by CGame.FPS_RATE becomes a frame count that doMove
				// compares with curHeadDialogDelay.
				if(firstDelay % 2 == 0){
					scriptDelay[(jiaoBenIndex - 1)/JIAOBEN_NUM*2 + 0] = pauseTime / CGame.FPS_RATE; 
				}else{
					scriptDelay[(jiaoBenIndex - 1)/JIAOBEN_NUM*2 + 1] = pauseTime / CGame.FPS_RATE;
				}
				firstDelay++;
				break;
			default:
				System.out.println("warning>>在头顶上的对话脚本中使用了不支持的脚本");
				break;
			}
		}
	}
	
	private int readConductParam(int conductID, int paramIndex) {
		// SCRIPT_CONDUCT_TABLE gives the byte width of each parameter, and the cursor advances by
		// that width, so calls must follow the byte layout.
		int length = CGame.SCRIPT_CONDUCT_TABLE[conductID][paramIndex];
		int param = Tools.readFromByteArray(curScriptConducts, conductIndex,length);
		conductIndex += length;
		return param;
	}
	
	public void doMove() {
		boolean beChange = false;
		curHeadDialogDelay++;
		if(curHeadDialogDelay > scriptDelay[curHeadDialogIndex * 2 + 0]){
			// An end index below the length means drawDialogText stopped at its row limit, so the
			// next page starts where it stopped and the counter restarts.
			if(curEndTextIndex < curString.length()){
				curStartTextIndex = curEndTextIndex;
				curEndTextIndex = curString.length();
				curHeadDialogDelay = 0;
			}else{
				// With delays 30 and 20 and all text shown, the bubble is hidden for counter
				// values 31 to 50, and the next group starts at 51.
				if(curHeadDialogDelay > scriptDelay[curHeadDialogIndex * 2 + 0]+ scriptDelay[curHeadDialogIndex * 2 + 1] ){
					// Entries are matched by their stored group index; only the first entry for
					// the current group is applied, because the loop breaks after it.
					for(int i = 0;i < vSV.size();){
						int index = Integer.parseInt((String)vSV.elementAt(i));
						if(index != curHeadDialogIndex){
							i += 4;
							continue;
						}
						int sysVarIndex = Integer.parseInt((String)vSV.elementAt(i + 1));
						int op = Integer.parseInt((String)vSV.elementAt(i + 2));
						int newValue = Integer.parseInt((String)vSV.elementAt(i + 3));
						if(sysVarIndex>=0){
							// op 1 assigns, op 0 adds, op 2 stores Tools.getRandomInt(newValue);
							// any other op changes nothing.
							if(op==1){
								CGame.systemVariates[sysVarIndex] = (short)newValue;
							}else if(op==0){
								CGame.systemVariates[sysVarIndex] += (short)newValue;
							}else if(op==2){
								CGame.systemVariates[sysVarIndex] = ((short)Tools.getRandomInt((newValue)));
							}
						}
						break;
					}
					
					
					curHeadDialogDelay = 0;
					curHeadDialogIndex++;
					beChange = true;
				}else{
					showMessage = false;
				}
			}
		}
		
		// After the last group the object returns to state 0 and clears isInScriptRunning so
		// scanScript can fire again; drawInit then reloads group 0, but paint draws only while
		// baseInfo[3] is 1.
		if(curHeadDialogIndex >= scriptSayString.length/5){
			curHeadDialogIndex = 0;
			isInScriptRunning = false;
			setState((short) 0);
			curHeadDialogDelay = 0;
			showMessage = false;
			beChange = true;
		}
		
		if(beChange){
			drawInit();
		}
	}

	/**
	 * Loads the current group's five say values, its string and sign triples, and shows the whole
	 * string from index 0 with the pop-up restarted. Type 0 gives a 114 by 46 block with two rows,
	 * type 1 gives 114 by 23 with one row, and any other type keeps the previous block.
	 */
	private void drawInit() {
		showMessage = true;
		showPopupDialogBoard = true;
		dlgType = scriptSayString[curHeadDialogIndex * 5 + 0];
  	    dlgActorID = scriptSayString[curHeadDialogIndex * 5 + 1];
  	    dlgShowPos = scriptSayString[curHeadDialogIndex * 5 + 2];
  	    dlgHeadActionID = scriptSayString[curHeadDialogIndex * 5 + 3];
  	    dlgTextID = scriptSayString[curHeadDialogIndex * 5 + 4];
  	    curString = CGame.getString(dlgTextID);
  	    signInfo =  CGame.getSignInfo(dlgTextID);
		signCount = signInfo.length/3;
		curStartTextIndex = 0;
		curEndTextIndex = curString.length();
		if(dlgType == 0)
        {
			// 大对话框，两行文字
			textBlock = (new short[]{
					0, 0,
				    114, 46});
			textNum = 2;
        }else if(dlgType == 1 )
        {
        	// 小对话框，一行文字
        	textBlock = (new short[]{
					0, 0,
				    114, 23});
			textNum = 1;
        	
        }
	}
	
	public void paint(Graphics g,int cameraX,int cameraY) {
	}
	
	public void paint(Graphics g)
    {
        // 仅在运行状态下绘制
        if(1 == baseInfo[3] && dlgActorID != 0)
        {
            // 画弹出对话框
        	XObject obj = null;
        	if(dlgActorID == 1){
        		obj = CGame.curHero;
        	}else{
        		obj = CGame.objList[dlgActorID];
        	}
            if(obj != null)
            {
            	int objX = obj.baseInfo[8];
            	int objY = obj.baseInfo[9];
                g.setColor(0);
                // The bubble is skipped while the speaker has flag 256 set or its baseInfo[3] is
                // 3.
                if(showMessage && curString != null && !obj.checkFlag(256) && obj.baseInfo[3] != 3)
                {
                    // 显示头顶对话框和对话文本
                    drawHeadDialogBoard(g, objX-XCamera.getCameraX(), objY-XCamera.getCameraY());
                    // Text waits until the pop-up has finished. Its block is centred on the actor
                    // and sits above it: the large block's top-left is 57 left of and 101 above
                    // the actor's screen point. 0xFFFFFFFF is -1 as an int, so no outline is drawn
                    // here.
                    if(!showPopupDialogBoard) //如果不在弹出动画面
                    curEndTextIndex = drawDialogText(
                        g,
                        curString, 
                        signInfo, 
                        curStartTextIndex,
                        curEndTextIndex,
                        textNum,
                        new short[]{
                        (short)(objX-XCamera.getCameraX()-textBlock[2]/2), 
                        (short)(objY-XCamera.getCameraY()-50-textBlock[3]/*height*/ - 5),
                        textBlock[2],
                        textBlock[3]},
                        0xFFFFFFFF //颜色
                        );
                }
            }
        }
    }
	
	
	
	/* 描述：绘制对话框文本（支持简单的格式控制）
	 * 参数：<g> 系统Graphics对象引用
	 		<text> 要显示的文本
	 		<dlgSign> 对话信息
	 		<curStartIndex>
	 		<curEndIndex>
	 		<numRow> 描扫行数
			<block> 对话框的块描述信息 (基于屏幕绝对坐标)
	 		<clrBg> 背景色coloR
	 */
	public int drawDialogText(Graphics g,String text,short dlgSign[], int curStartIndex, int curEndIndex,int numRow,short block[],int clrBg) {
		// Draws characters from curStartIndex up to curEndIndex, starting 3 pixels below the block
		// top and wrapping at the right edge or at a newline sign. It returns the index where
		// drawing stopped, which doMove uses to page.
		int x = block[0];
		int y = block[1] + 3; //x,y起始值
		int curLine = 0;
		g.setColor(startTextcolor);
		for(int i=curStartIndex;i<curEndIndex;i++){
			boolean bNewLine = false;
			int id = 0;
			// Signs are triples of position, type and argument; only the first sign at this
			// character's position takes effect.
			for(int j=0;j<signCount;j++,id += 3){
				if(i != dlgSign[id + 0])continue;
				switch (dlgSign[id + 1]) {
                case 0: //换行符
                	bNewLine = true;
	                break;
                case 1: //暂停符
                	// A pause sign is overwritten with -1 once reached, which changes the shared
                	// signInfo array for later frames.
                	dlgSign[id + 1] = -1;
                	break;
                case 2: //颜色变换
                	int cssID = dlgSign[id + 2];
                	g.setColor(CGame.getColor(cssID));
                	g.setFont(CGame.getFont(cssID));
                	CGame.setFontBI(g,g.getFont(),cssID);
                	break;
                case 3: //颜色还原
                	g.setColor(CGame.getColor(0));
                	g.setFont(CGame.getFont(0));
                	CGame.setFontBI(g,g.getFont(),0);
                	break;
				default:
					System.out.println("matchDialogSign():no match the dialog text sign = " + dlgSign[id + 1]);
					break;
				}
				break;
			}
			char ch = text.charAt(i);
			// When the row count reaches numRow, the current index becomes the end index, so the
			// loop exits on the next step and this character starts the next page.
			if(bNewLine || g.getFont().charWidth(ch) + x > block[0] + block[2])
            {
                // 换行
                curLine++;
                x = block[0] ;
                y += dConfig.SF_HEIGHT;
                if(curLine>=numRow){
                	curEndIndex = i;
                	continue;
                }
            }
			endTextColor = g.getColor();
			
			// A non-negative background colour draws the character at four one-pixel offsets
			// first, as an outline; anchor 20 is Graphics.TOP | Graphics.LEFT.
			if(clrBg >= 0){
				g.setColor(clrBg);
				g.drawChar(ch, x + 1, y, 20);
				g.drawChar(ch, x - 1, y, 20);
				g.drawChar(ch, x, y + 1, 20);
				g.drawChar(ch, x,y - 1, 20);
			}
			g.setColor(endTextColor);
			g.drawChar(ch, x, y, 20);
			x += g.getFont().charWidth(ch);
			
			// Reaching the last character of the whole string returns its length, which tells
			// doMove the text is fully shown.
			if(i == text.length() - 1){
				curEndIndex = text.length();
			}
		}
		return curEndIndex;
	}
	
	/**
	 * Draws the current frame of an action, then advances that action's controller in asc; true
	 * means the controller is back at frame 0 with counter 0, which drawHeadDialogBoard takes as
	 * the end of the pop-up.
	 */
	public boolean drawAFrame(Graphics g,int aniID,short actionID,short asc[],int cameraX,int cameraY) {
		Animation dlg_anim = CGame.animations[aniID];
        dlg_anim.drawFrame(g,actionID,asc[0],cameraX,cameraY,false,1,0);
        
        dlg_anim.updateActionSequenceController(actionID, asc);
        return asc[0] == 0 && asc[1] == 0;
	}
	
	public void drawHeadDialogBoard(Graphics g,int cameraX,int cameraY) {
		if(showPopupDialogBoard){ //弹出对话框动画
			boolean isover = drawAFrame(g,aniID,aniActionID,headDialogPopasc,cameraX,cameraY);
			if(isover)
			showPopupDialogBoard = false;
			
		}else{ //背景板序列
			// The board loops the action after the pop-up action, on its own controller.
			drawAFrame(g,aniID,(short)(aniActionID + 1),headDialogBoardasc,cameraX,cameraY);
		}
	}
	
	private boolean isNearHero() {
		return isNearHero(CGame.curHero);
	}

	private boolean isNearHero(XHero hero) {
		// The hero is near when its point (baseInfo[8], baseInfo[9]) lies inside this object's
		// activate box.
		short[] activeBox = getActivateBox();
		return Tools.isPointInRect(hero.baseInfo[8] ,hero.baseInfo[9], 
					               activeBox[0], activeBox[1], activeBox[2], activeBox[3]); 
	}
	
	public void getSaveInfo(DataOutputStream dos) throws Exception {
		// Saving drops any running dialog so the object is stored idle; only baseInfo is written,
		// and parseSaveInfo reads it back.
		curHeadDialogIndex = 0;
		isInScriptRunning = false;
		setState((short) 0);
		curHeadDialogDelay = 0;
		showMessage = false;
        Tools.saveArrayShort1(baseInfo, dos);
	}

	public void parseSaveInfo(DataInputStream dis) throws Exception {
		baseInfo = Tools.readArrayShort1(dis);
	}
}
