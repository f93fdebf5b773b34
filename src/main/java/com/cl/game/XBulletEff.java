/*
 * A one-shot effect actor: create puts it in a free CGame.objList slot with a position and layer,
 * the id passed as its state picks one animation from ACTION_ID_MAP, and action frees the slot
 * once that animation has played.
 */
package com.cl.game;

public class XBulletEff extends XObject {

	/**
	 * One row per state id 0 to 2, each with a single animation action; setAction always uses
	 * column 0.
	 */
	public static final short        [][]   ACTION_ID_MAP   = new short    [][]
	                                                                        {
		                                                                    {5},
		                                                                    {7},
		                                                                    {6},
		
	                                                                        };
	
	public void initProperty() {

		property = new int[12];
		// Drawn 0.3 larger than the layer alone gives, so the layer must be set before this runs.
		objZoom = (baseInfo[BASE_INFO_LAYER] + 30)/ 100.0f;
		
	}
	
	public void setAction() {
		
		int id = 0;
		super.setAnimationAction(ACTION_ID_MAP[baseInfo[BASE_INFO_STATE]][id]);
	}
	
	public boolean action() {
		 
		if (isActionOver()) {
			destroy();
		}
		
		return true;
	}
	
	public static final XBulletEff create(int id, int x, int y, int z){
		XBulletEff xgd=null;
		int actorID=CGame.getExtendActorID();
		if(actorID!=-1){
			System.out.println("产生一个子弹特效!");
			xgd=new XBulletEff();
			CGame.objList[actorID]=xgd;
			xgd.baseInfo = new short[BASE_INFO_SIZE];
			xgd.baseInfo[0]=46;
			xgd.baseInfo[1]=(short)actorID; 
			xgd.baseInfo[BASE_INFO_ANIMATION_ID] = CGame.classAnimationIDs[xgd.baseInfo[0]];
			xgd.baseInfo[BASE_INFO_SCREEN_X] = (short)x;
			xgd.baseInfo[BASE_INFO_SCREEN_Y] = (short)y;
			xgd.baseInfo[BASE_INFO_LAYER] = (short)z;
			xgd.setFlag(8);
			xgd.setFlag(16);
			xgd.initProperty();
			xgd.setState((short )id);
		}
		return null;
	}
	
	private void destroy(){
		CGame.objList[baseInfo[1]]=null;
		System.out.println("子弹特效播放完");
	}
	
	public void objIntoWait(){
		destroy();
	}
}
