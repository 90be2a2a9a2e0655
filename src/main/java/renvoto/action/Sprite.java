/*
 * Wraps an ActionSet loaded from an action file and one or more comma-separated image names, and
 * tracks the current action, frame and position. NextFrame advances one frame every i_MaxFrameTime
 * calls while playing, looping at the end, or stopping after one pass when OnlyPlayOne is set.
 * Position is held twice: PosX/PosY (horizontal center, foot bottom) and footX/footY (top-left of
 * the foot box), and setPos and setFootPos keep the two in step. Collision rectangles come from
 * the current frame's data and are offset by footX/footY before testing.
 */
package renvoto.action;

import android.graphics.Canvas;
import android.graphics.Paint;

import renvoto.common.Rectangle;
import renvoto.common.Tool;

public class Sprite {
	ActionSet actionSet;
	public int Tid;
    public int PosX;//该分身中心位置的X坐标
	public int PosY;//该分身脚底位置的Y坐标
	
	public int height;	//这个分身的高度
	public int width;   //这个分身的宽度
    public int footWidth;
	public int footHeight;
	
	public int footX;
	public int footY;
	public int x;       //当前活动层上面的属于这个分身的X
	public int y;
	
	public byte b_CurrentAction;
	public byte b_CurrentFrame;
	public boolean isplay=false;   
	public boolean isMirror;      //是否镜像

	int FrameTime=0;
	public int i_MaxFrameTime = 3;
	
	public boolean OnlyPlayOne=false;
	public Sprite(String actName,String imgName) {
		loadAction(actName,imgName);
		start();
	}
	public void loadAction(String actName, String imgName){
		String imageName[] = Tool.getStringArray(imgName, ',');
		// A null result from getStringArray is taken to mean imgName is a single image name.
		if(imageName==null) imageName = new String[]{imgName};
		actionSet = ActionSet.createActionSet(actName, imageName);
		
		footWidth   =  actionSet.footWidth;
		footHeight  =  actionSet.footHeight;
	}
	/**
	 * Frame and timer are reset so the new action always starts from its first frame.
	 */
	public void switchActionState(int actionState){
		b_CurrentAction =(byte) actionState;
		b_CurrentFrame = 0;
		FrameTime = 0;
	}
	public void closeAction(){
		if(actionSet != null){
			actionSet.close();
			actionSet = null;
		}
		b_CurrentAction = 0;
		b_CurrentFrame = 0;		
	}
	
	public Rectangle getBodyRect(){
		// The current action maps its frame index to an id in frameDatas, so b_CurrentFrame must
		// stay below that action's frame count.
		int id = actionSet.actionDatas[b_CurrentAction].frameID[b_CurrentFrame];
		return actionSet.getBodyRect(actionSet.frameDatas[id], isMirror);
	}
	public Rectangle getAttackRect(){
		int id = actionSet.actionDatas[b_CurrentAction].frameID[b_CurrentFrame];
		return actionSet.getAttackRect(actionSet.frameDatas[id], isMirror);
	}
	public Rectangle getEdgeRect(){
		int id = actionSet.actionDatas[b_CurrentAction].frameID[b_CurrentFrame];
		return actionSet.getEdgeRect(actionSet.frameDatas[id], isMirror);
	}
	public void draw(Canvas g, Paint p) {
		actionSet.drawFrame(g, p, b_CurrentAction, b_CurrentFrame, footX, footY,
				isMirror);		
	}
	/**
	 * Example: with i_MaxFrameTime 3 and 4 frames, the frame changes on every third call and wraps
	 * to 0 after 12 calls.
	 */
	public void NextFrame() {
	 if(isplay==true){
		//下一帧
		int  FrameNum  =  actionSet.actionDatas[b_CurrentAction].frameNum;
		FrameTime++;
		if( FrameTime==i_MaxFrameTime){
			FrameTime = 0;
			b_CurrentFrame++;
		    if( b_CurrentFrame==FrameNum){ 
		    	b_CurrentFrame=0; 
		    	// A one-shot play clears its own flag and stops on frame 0, so the next start
		    	// loops normally.
		    	if(OnlyPlayOne){
		    		OnlyPlayOne=false;
		    		stop();
		    	}
		    }		
		}
	 }
	}

	public void start() {
		isplay=true;
	}
	
	public void stop() {	
		isplay=false;
	}
	public void setPos(int X, int Y) {
		PosX=X;
		PosY=Y;
		// Example: footWidth 40 and footHeight 60 with setPos(100, 200) give footX 80 and footY
		// 140; setFootPos(80, 140) gives back 100 and 200.
		footX=X- footWidth / 2;
		footY=Y- footHeight;
	}
	public void setFootPos(int X, int Y) {
		footX=X;
		footY=Y;
		PosX=footWidth / 2+X;
		PosY=footHeight+Y;
	}
	public boolean isGameSpriteIntersected(Sprite sp) {
		Rectangle rect1 =  getBodyRect();
		Rectangle rect2 =  sp.getBodyRect();
		return Tool.isRectIntersected(footX + rect1.x, footY + rect1.y,
				rect1.width, rect1.height, sp.footX + rect2.x, sp.footY
						+ rect2.y, rect2.width, rect2.height);
	}

	/**
	 * Treats the point as a 5x5 box with its top-left at posx, posy and tests it against the body
	 * rectangle.
	 */
	public boolean isDianIntersected(int posx,int posy) {
		Rectangle rect1 =  getBodyRect();
		return Tool.isRectIntersected(footX + rect1.x, footY + rect1.y,
				rect1.width, rect1.height, posx,posy, 5, 5);
	}
	 /**
	  * Same point test, but against the edge rectangle of the current frame.
	  */
	 public boolean isDianIntersected2(int posx,int posy) {
			Rectangle rect1 =  getEdgeRect();
			return Tool.isRectIntersected(footX + rect1.x, footY + rect1.y,
					rect1.width, rect1.height, posx,posy, 5, 5);
	  }
}
