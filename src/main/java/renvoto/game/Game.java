/*
 * Runs one level of a tile-sliding puzzle on an 8 by 4 grid. guanka01 holds one value per cell and
 * tiegui holds the TieGui pieces drawn there; guanka02 and daoju hold the DaoJu pickups, and
 * huocheid holds the cell of the huoche sprite. The outer loop calls cycle, paint and handleKey,
 * and each of them dispatches on State, which setGameState changes. Loading builds a level from
 * GuanKa and must run before cycle or paint, since both use wenzi and Time, which Loading assigns.
 * Touch handlers start two-step slides of a TieGui or of huoche, and cycleGame advances them,
 * commits the new cell into guanka01, applies any DaoJu found there and calls toWin when the cell
 * value is above 15. The menu, fail, win, WaJue, ChuanSong and shop screens share a
 * press-then-release button pattern and write counts, stars and unlocks into MainCanvas statics.
 */
package renvoto.game;

import android.graphics.Canvas;
import android.graphics.Paint;

import belnenia.system.GameCanvas;
import belnenia.system.R;
import belnenia.system.SystemActivity;

import java.util.Vector;

import renvoto.action.Sprite;
import renvoto.common.Image;
import renvoto.common.SoundPlayer;
import renvoto.common.Time;
import renvoto.common.Tool;

public class Game {
	public static final byte STATE_Loading = 0;
	public static final byte STATE_Game = 1;
	public static final byte STATE_Move = 2;
	public static final byte STATE_Fail = 3;
	public static final byte STATE_Win = 4;
	public static final byte STATE_Menu = 5;
	public static final byte STATE_WaJue = 6;
	public static final byte STATE_ChuanSong = 7;
	public static final byte STATE_Shop1 = 8;//商城第1次选择界面
	public static final byte STATE_Shop2 = 9;//商城第2次选择界面
	/**
	 * Current screen, one of the STATE_ constants; it is -1 until the first setGameState call, and
	 * no switch in this class handles -1.
	 */
	byte State=-1;//游戏状态
	/**
	 * Holds the screen that was active before the most recent real change of State.
	 */
	byte PreState=-1;
	int loadtime=0;//加载动画的帧数
	/**
	 * Static clock that each Loading call replaces. toGame and the menu's continue button start
	 * it, toMenu pauses it, and cycleGame ends the level through toFail once isOver reports true.
	 */
	public static Time Time;//游戏时钟
	/**
	 * Set while MoveTie slides; handleKeyGame and tryMove start no new move until cycleGame clears
	 * it.
	 */
	boolean isMove=false;//是否在移动
	boolean isHuoChe=false;//是否在移动 火车
	/**
	 * Grid index of the touched cell, worked out on the first touch; -1 means nothing is selected,
	 * and every release sets it back to -1.
	 */
	int XuanZeId=-1;//被选中的id
	int cXuanZeId=-1;
	TieGui MoveTie;//被移动的铁轨
	/**
	 * Direction of the current slide, shared by the piece and the huoche sprite: 0 up, 1 down, 2
	 * left, 3 right, -1 idle.
	 */
	int MoveFangX=-1;
	int MoveTime=0;//铁轨移动的过程时间
	/**
	 * Steps huoche has taken in the current move. Like MoveTime, it counts to 2 steps of 40
	 * pixels, which is one full 80-pixel cell.
	 */
	int HuoCheTime=0;
	boolean isChi=false;//火车是否吃掉道具
	boolean isYaoShi=false;//火车是否吃到钥匙
	/**
	 * Indices of the running level. cRank1 picks the group, which sets the background, the clock
	 * length and the unlock arrays used; cRank2 picks the level inside it, and cRank2 11 is
	 * treated as the group's last level.
	 */
	int cRank1,cRank2;
	/**
	 * Stars earned on the last win, from 1 to 3, set by toWin.
	 */
	int cxingxing=0;
	/**
	 * fen and time hold the seconds left and the seconds used, set by toWin for drawWin.
	 */
	int fen=0;
	int time=0;
	/**
	 * Takes the values 0, 1 or 2; it indexes both MainCanvas.daoju and the rows of the shop strip
	 * images.
	 */
	int shopId=0;//商店的选择项目
//游戏变量
	int[] guanka01;//代表铁轨
	/**
	 * guanka02 keeps the array returned by GuanKa.GetDaoJu as it is: -1 marks a cell without a
	 * pickup, and any other value becomes the id of a DaoJu at that index.
	 */
	int[] guanka02;//代表道具
	/**
	 * Grid index, 0 to 31, of the cell under huoche; the sprite itself sits 40 pixels right of and
	 * below that cell's corner.
	 */
	int huocheid;//火车的位置
	Vector<TieGui> tiegui;
	Vector<DaoJu> daoju;
	/**
	 * Clickable markers built by toWaJue and toChuanSong; each one carries in Tid the grid index
	 * it stands for.
	 */
	Vector<Sprite> daojuS;
	WenZi wenzi;
//游戏控制工具
	MainCanvas maincanvas;//游戏的大对象
//图片资源
	Image i_gamebg,i_gamebg2,i_gameui,i_loading,i_gamenum,i_gamenum2;//游戏图片
	Sprite huoche,ui_zanting,ui_shijian,ui_wajue,ui_chuansong,ui_shop,ui_chongfu,
	ui_jixu,ui_xuanguan,ui_qianjin,ui_music,ui_help,ui_back;
	Image i_uibg3,i_uiwenzi3,i_uinum3,i_uiwenzi4,i_uixingxing,i_shop01,i_shop02,i_shop03,i_shopbg,i_shopnum,i_shopnum2,
	i_shopwenzi1,i_shopwenzi2,i_shopwenzi3;
	/**
	 * Second copies of the three item buttons, placed for the first shop screen, so the HUD
	 * buttons keep their own positions and action states.
	 */
	Sprite ui_shijian2,ui_wajue2,ui_chuansong2,ui_chahao,ui_goumai;
//位置资源
	int[][] tieguiPos;
	/**
	 * Loads every image and sprite and places the buttons. Each button is set to action 0, the
	 * state that the touch handlers arm to 1.
	 */
	public Game(MainCanvas m){
		maincanvas=m;
		if(i_gamebg==null)
			i_gamebg=new Image("gamebg.jpg",1);
		if(i_gamebg2==null)
			i_gamebg2=new Image("gamebg2.jpg",1);
		if(i_gameui==null)
			i_gameui=new Image("gameui.png",1);
		if(i_loading==null)
			i_loading=new Image("loading.png",1);
		if(i_gamenum==null)
			i_gamenum=new Image("gamenum.png",1);
		if(i_gamenum2==null)
			i_gamenum2=new Image("rank2_num1.png",1);
		if(huoche==null)
			huoche=new Sprite("huoche","huoche.png");
		if(ui_zanting==null){
			ui_zanting=new Sprite("ui_zanting","ui_zanting.png");
			ui_zanting.setPos(760,75);
		}
		ui_zanting.switchActionState(0);
		if(ui_shijian==null){
			ui_shijian=new Sprite("ui_shijian","ui_shijian.png");
			ui_shijian.setPos(580,475);
		}
		ui_shijian.switchActionState(0);
		if(ui_wajue==null){
			ui_wajue=new Sprite("ui_wajue","ui_wajue.png");
			ui_wajue.setPos(660,475);
		}
		ui_wajue.switchActionState(0);
		if(ui_chuansong==null){
			ui_chuansong=new Sprite("ui_chuansong","ui_chuansong.png");
			ui_chuansong.setPos(750,475);
		}
		ui_chuansong.switchActionState(0);
		if(ui_shop==null){
			ui_shop=new Sprite("ui_shop","ui_shop.png");
			ui_shop.setPos(750,110);
		}
		ui_shop.switchActionState(0);
		if(ui_chongfu==null){
			ui_chongfu=new Sprite("ui_chongfu","ui_chongfu.png");
			ui_chongfu.setPos(560,380);
		}
		ui_chongfu.switchActionState(0);
		if(ui_jixu==null){
			ui_jixu=new Sprite("ui_jixu","ui_jixu.png");
			ui_jixu.setPos(350,260);
		}
		ui_jixu.switchActionState(0);
		if(ui_xuanguan==null){
			ui_xuanguan=new Sprite("ui_xuanguan","ui_xuanguan.png");
			ui_xuanguan.setPos(50,100);
		}
		ui_xuanguan.switchActionState(0);
		if(ui_qianjin==null){
			ui_qianjin=new Sprite("ui_qianjin","ui_qianjin.png");
			ui_qianjin.setPos(560,380);
		}
		ui_qianjin.switchActionState(0);
		if(ui_music==null){
			ui_music=new Sprite("ui_music","ui_music.png");
			ui_music.setPos(390,380);
		}
		ui_music.switchActionState(0);
		if(ui_help==null){
			ui_help=new Sprite("ui_help","ui_help.png");
			ui_help.setPos(215,380);
		}
		ui_help.switchActionState(0);
		if(ui_back==null)
			ui_back=new Sprite("ui_back","ui_back.png");
		if(i_uibg3==null)
			i_uibg3=new Image("uibg3.png",1);
		if(i_uiwenzi3==null)
			i_uiwenzi3=new Image("uiwenzi3.png",1);
		if(i_uinum3==null)
			i_uinum3=new Image("uinum3.png",1);
		if(i_uiwenzi4==null)
			i_uiwenzi4=new Image("uiwenzi4.png",1);
		if(i_uixingxing==null)
			i_uixingxing=new Image("uixingxing.png",1);
		if(i_shop01==null)
			i_shop01=new Image("shop01.png",1);
		if(i_shop02==null)
			i_shop02=new Image("shop02.png",1);
		if(i_shop03==null)
			i_shop03=new Image("shop03.png",1);
		if(i_shopbg==null)
			i_shopbg=new Image("uibg.jpg",1);
		if(i_shopnum==null)
			i_shopnum=new Image("shopnum.png",1);
		if(i_shopnum2==null)
			i_shopnum2=new Image("shopnum2.png",1);
		if(i_shopwenzi1==null)
			i_shopwenzi1=new Image("shopwenzi1.png",1);
		if(i_shopwenzi2==null)
			i_shopwenzi2=new Image("shopwenzi2.png",1);
		if(i_shopwenzi3==null)
			i_shopwenzi3=new Image("shopwenzi3.png",1);
		if(ui_shijian2==null){
			ui_shijian2=new Sprite("ui_shijian","ui_shijian.png");
			ui_shijian2.setPos(335, 290);
		}
		if(ui_wajue2==null){
			ui_wajue2=new Sprite("ui_wajue","ui_wajue.png");
			ui_wajue2.setPos(430, 290);
		}
		if(ui_chuansong2==null){
			ui_chuansong2=new Sprite("ui_chuansong","ui_chuansong.png");
			ui_chuansong2.setPos(530, 290);
		}
		if(ui_chahao==null){
			ui_chahao=new Sprite("ui_chahao","ui_chahao.png");
			ui_chahao.setPos(515, 150);
		}
		if(ui_goumai==null){
			ui_goumai=new Sprite("ui_goumai","ui_goumai.png");
			ui_goumai.setPos(370, 380);
		}
		//设置位置
		tieguiPos=new int[32][2];
		// Top-left corner of each of the 32 cells, 8 per row, 80 pixels apart, starting at
		// (80,80). Cell 10 is column 2, row 1, so it sits at (240,160).
		for(int i=0;i<tieguiPos.length;i++){
			tieguiPos[i][0]=i%8*80+80;
			tieguiPos[i][1]=i/8*80+80;
		}
	}
	/**
	 * Time.cycle and the DaoJu animations run only from cycleGame, which runs in STATE_Game,
	 * STATE_WaJue and STATE_ChuanSong.
	 */
	public void cycle(){
		switch (State) {
		case STATE_Game:
		case STATE_WaJue:
		case STATE_ChuanSong:
			cycleGame();
			break;
		}
		// The wenzi message counts down on every tick in every state; once its time reaches 0 it
		// is flagged over, and paint stops drawing it.
		wenzi.time--;
		if(wenzi.time<=0){
			wenzi.isover=true;
		}
	}
	/**
	 * The fail, menu and win screens draw the board first and their panel on top of it; WaJue and
	 * ChuanSong draw the board themselves under a tint. The message is drawn last, over every
	 * screen.
	 */
	public void paint(Canvas canvas,Paint paint){
		switch (State) {
		case STATE_Loading:
			drawLoading(canvas,paint);
			break;
		case STATE_Game:
			drawGame(canvas,paint);
			break;
		case STATE_Fail:
			drawGame(canvas,paint);
			drawFail(canvas,paint);
			break;
		case STATE_Menu:
			drawGame(canvas,paint);
			drawMenu(canvas,paint);
			break;
		case STATE_Win:
			drawGame(canvas,paint);
			drawWin(canvas,paint);
			break;
		case STATE_WaJue:
			drawWaJue(canvas,paint);
			break;
		case STATE_ChuanSong:
			drawChuanSong(canvas,paint);
			break;
		case STATE_Shop1:
			drawShop1(canvas,paint);
			break;
		case STATE_Shop2:
			drawShop2(canvas,paint);
			break;
		}
		if(wenzi.isover==false){
			wenzi.draw(canvas,paint);
		}
	}
	/**
	 * Routes the current touch to the handler of the active screen; STATE_Loading and STATE_Move
	 * have no handler, so touches made in those states are ignored.
	 */
	public void handleKey(){
		switch (State) {
		case STATE_Game:
			handleKeyGame();
			break;
		case STATE_Menu:
			handleKeyMenu();
			break;
		case STATE_Fail:
			handleKeyFail();
			break;
		case STATE_Win:
			handleKeyWin();
			break;
		case STATE_WaJue:
			handleKeyWaJue();
			break;
		case STATE_ChuanSong:
			handleKeyChuanSong();
			break;
		case STATE_Shop1:
			handleKeyShop1();
			break;
		case STATE_Shop2:
			handleKeyShop2();
			break;
		}
	}
	/**
	 * PreState changes only on a real transition, so setting the same state twice keeps the state
	 * from before it.
	 */
	public void setGameState(byte s){
		if(State!=s){
			PreState=State;
		}
		State=s;
	}
	/**
	 * Starts or restarts level (rank1, rank2) from scratch: it rebuilds the board arrays and
	 * pieces, places huoche, makes a new clock and clears every move flag. The menu, fail and win
	 * screens also use it to restart a level.
	 */
	public void Loading(int rank1,int rank2){
		cRank1=rank1;
		cRank2=rank2;
		// guanka01 is a fresh array filled entry by entry, and moves, WaJue and XuanZhuan write to
		// it. A value of -1 is empty, values 10 to 13 are turned by XuanZhuan, and huoche can
		// enter a cell above 15 only when isYaoShi is set.
		guanka01=new int[GuanKa.GetTieGui(rank1, rank2).length];
		for(int i=0;i<guanka01.length;i++){
			guanka01[i]=GuanKa.GetTieGui(rank1, rank2)[i];
		}
		guanka02=GuanKa.GetDaoJu(rank1, rank2);
		tiegui=new Vector<TieGui>();
		for(int i=0;i<guanka01.length;i++){
			// Only cells that are not empty get a TieGui; its gameid is the cell index and its
			// position comes from tieguiPos.
			if(guanka01[i]!=-1){
				tiegui.add(new TieGui(guanka01[i],i,tieguiPos[i][0],tieguiPos[i][1]));
			}
		}
		daoju=new Vector<DaoJu>();
		for(int i=0;i<guanka02.length;i++){
			if(guanka02[i]!=-1){
				daoju.add(new DaoJu(guanka02[i],i,tieguiPos[i][0],tieguiPos[i][1]));
			}
		}
		// An empty message that is already flagged over, so cycle and paint can use wenzi without
		// drawing anything.
		wenzi=new WenZi("");
		wenzi.isover=true;
		huocheid=GuanKa.getHuoChe(rank1, rank2);
		huoche.switchActionState(1);
		// Adding 40 centres huoche in its 80-pixel cell; cycleGame relies on integer division
		// dropping this offset when it turns the position back into a cell index.
		huoche.setPos(tieguiPos[huocheid][0]+40,tieguiPos[huocheid][1]+40);
		// Group 0 gets Time(120); every other group gets Time(100).
		if(cRank1==0){
			Time=new Time(120);
		}else{
			Time=new Time(100);
		}
		isMove=false;
		isHuoChe=false;
		XuanZeId=-1;
		cXuanZeId=-1;
		MoveTie=null;
		MoveFangX=-1;
		MoveTime=0;
		HuoCheTime=0;
		isChi=false;
		isYaoShi=false;
		// When MainCanvas.isSms is 0 and the level is (0,2), control passes to
		// SystemActivity.activity.SSSSS(0) instead of toLoading, so this call leaves State
		// unchanged.
		if(MainCanvas.isSms==0&&rank1==0&&rank2==2){
			SystemActivity.activity.SSSSS(0);
		}else{
			toLoading();
		}
	}
	public void toLoading(){
		loadtime=0;
		this.setGameState(STATE_Loading);
	}
	/**
	 * Draws the loading animation over the board: on each frame the background strip narrows by 40
	 * pixels and the loading image moves 40 pixels left. The frame counter advances here in paint,
	 * and play starts on frame 20, the 21st paint after toLoading.
	 */
	public void drawLoading(Canvas canvas,Paint paint){
		drawGame(canvas,paint);
		i_gamebg.drawRegion(canvas,paint,0,0,GameCanvas.GameW-loadtime*40,GameCanvas.GameH,Image.TRANS_NONE,0,0);
		i_loading.draw(canvas,paint,300-loadtime*40,0);
		if(loadtime==20){
			toGame();
		}
		loadtime++;
	}
	/**
	 * Starts the clock before leaving the loading screen, so the countdown begins together with
	 * play.
	 */
	public void toGame(){
		Time.start();
		this.setGameState(STATE_Game);
	}
	/**
	 * Advances the clock, pickups and any slide in progress by one tick.
	 */
	public void cycleGame(){
		// Running out of time switches to the fail screen, but the rest of this tick still runs.
		// Later ticks skip cycleGame, because cycle does not handle STATE_Fail.
		if(Time.isOver()==true){
			SoundPlayer.startSound(R.raw.fail);
			toFail();
		}
		for(int i=0;i<daoju.size();i++){
			daoju.get(i).cycle();
		}
		Time.cycle();
		// A slide takes two calls of 40 pixels each, then a third call commits it. Cell 10 at
		// (240,160) moved right reaches x 320 and is committed to cell (320-80)/80 + (160-80)/80*8
		// = 3 + 8 = 11.
		if(MoveFangX!=-1&&isMove){
			if(MoveTime<2){
				MoveTime++;
				if(MoveFangX==0){
					MoveTie.PosY-=40;
				}else if(MoveFangX==1){
					MoveTie.PosY+=40;
				}else if(MoveFangX==2){
					MoveTie.PosX-=40;
				}else if(MoveFangX==3){
					MoveTie.PosX+=40;
				}
			}else{
				isMove=false;
				XuanZeId=-1;
				MoveFangX=-1;
				// The old cell is cleared before the new one is written, and gameid is updated
				// last, so the array entry and the piece's gameid agree once more at the end of
				// the commit.
				guanka01[MoveTie.gameid]=-1;
				guanka01[(MoveTie.PosX-80)/80+(MoveTie.PosY-80)/80*8]=MoveTie.Id;
				MoveTie.gameid=(MoveTie.PosX-80)/80+(MoveTie.PosY-80)/80*8;
			}
		}
		// When tryMove starts the piece and huoche together, both counters start at 0, so both
		// commit on the same third call. The piece commit clears MoveFangX first, and the huoche
		// commit does not read it.
		if(isHuoChe==true){
			if(HuoCheTime<2){
				HuoCheTime++;
				if(MoveFangX==0){
					huoche.PosY-=40;
				}else if(MoveFangX==1){
					huoche.PosY+=40;
				}else if(MoveFangX==2){
					huoche.PosX-=40;
				}else if(MoveFangX==3){
					huoche.PosX+=40;
				}
				huoche.setPos(huoche.PosX, huoche.PosY);
			}else{
				isHuoChe=false;
				XuanZeId=-1;
				MoveFangX=-1;
				// Integer division drops the 40-pixel centre offset: huoche at (280,200) gives
				// 200/80 + (120/80)*8 = 2 + 8 = cell 10.
				huocheid=(huoche.PosX-80)/80+(huoche.PosY-80)/80*8;
				// Pickups apply only when huoche drove onto an occupied cell by itself (isChi);
				// riding along with a sliding piece leaves the DaoJu in place.
				if(isChi==true){
					for(int i=0;i<daoju.size();i++){
						if(huocheid==daoju.get(i).gameid){
							// A DaoJu with Id 0 is just removed. Id 1 sets isYaoShi and also
							// removes every Id 0 item, Id 2 adds 5 to MainCanvas.money, and Ids 3,
							// 4 and 5 turn all cells holding 10 to 13 by 270, 180 and 90.
							switch (daoju.get(i).Id) {
							case 0:
								daoju.remove(i);
								break;
							case 1:
								isYaoShi=true;
								daoju.remove(i);
								// j steps back after each removal because Vector shifts the later
								// items down one place.
								for(int j=0;j<daoju.size();j++){
									if(daoju.get(j).Id==0){
										daoju.remove(j);
										j--;
									}
								}
								SoundPlayer.startSound(R.raw.key);
								break;
							case 2:
								daoju.remove(i);
								MainCanvas.money+=5;
								SoundPlayer.startSound(R.raw.get);
								break;
							case 3:
								daoju.remove(i);
								XuanZhuan(270);
								SoundPlayer.startSound(R.raw.rote);
								break;
							case 4:
								daoju.remove(i);
								XuanZhuan(180);
								SoundPlayer.startSound(R.raw.rote);
								break;
							case 5:
								daoju.remove(i);
								XuanZhuan(90);
								SoundPlayer.startSound(R.raw.rote);
								break;
							}
						}
					}
				}
				// Tiles above 15 can only be entered with isYaoShi set (see tryMove), and standing
				// on one wins the level.
				if(guanka01[huocheid]>15){
					SoundPlayer.startSound(R.raw.success);
					toWin();
				}
			}
		}
	}
	/**
	 * Draws the HUD panels (clock minutes and seconds, money, and the level number out of 12),
	 * then the pieces, the pickups, huoche, and the buttons with the three item counts from
	 * MainCanvas.daoju. This drawing order decides which layer ends up on top.
	 */
	public void drawGame(Canvas canvas,Paint paint){
		// Group 1 uses the second background; every other group uses the first.
		if(cRank1==1){
			i_gamebg2.draw(canvas,paint,0,0);
		}else{
			i_gamebg.draw(canvas,paint,0,0);
		}
		i_gameui.drawRegion(canvas,paint,0,0,205,69,Image.TRANS_NONE,8,5);
		i_gamenum.drawImageNum(canvas,paint,Time.getTimeM(),75,25,35,-10);
		i_gamenum.drawImageNum(canvas,paint,Time.getTimeS(),120,25,35,-10);
		i_gameui.drawRegion(canvas,paint,0,69,205,69,Image.TRANS_NONE,255,5);
		i_gamenum.drawImageNum(canvas,paint,MainCanvas.money+"",330,25,35,-10);
		i_gameui.drawRegion(canvas, paint, 0, 138, 205, 69, Image.TRANS_NONE, 500, 5);
		i_gamenum.drawImageNum(canvas,paint,(cRank2+1)+"",565,25,35,-10);
		i_gamenum.drawImageNum(canvas,paint,"12",625,25,35,-10);
		for(int i=0;i<tiegui.size();i++){
			tiegui.get(i).draw(canvas,paint);
		}
		for(int i=0;i<daoju.size();i++){
			daoju.get(i).draw(canvas,paint);
		}
		huoche.draw(canvas,paint);
		ui_zanting.draw(canvas,paint);
		ui_shijian.draw(canvas,paint);
		i_gamenum2.drawImageNum(canvas, paint,MainCanvas.daoju[0]+"", 580, 440, 32, 0);
		ui_wajue.draw(canvas,paint);
		i_gamenum2.drawImageNum(canvas, paint,MainCanvas.daoju[1]+"", 660, 440, 32, 0);
		ui_chuansong.draw(canvas,paint);
		i_gamenum2.drawImageNum(canvas, paint,MainCanvas.daoju[2]+"", 740, 440, 32, 0);
	}
	/**
	 * On TouchE 1 it arms any button under the point by switching it to action 1 and, when nothing
	 * is moving, selects the grid cell and its TieGui. On TouchE 2 it fires the buttons that are
	 * still armed, then disarms them all and clears the selection. On TouchE 3 it turns the
	 * gesture into a direction for tryMove.
	 */
	public void handleKeyGame(){
		if(GameCanvas.TouchE==1){
			if(ui_zanting.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_zanting.b_CurrentAction==0){
					ui_zanting.switchActionState(1);
				}
			}
			if(ui_shijian.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_shijian.b_CurrentAction==0){
					ui_shijian.switchActionState(1);
				}
			}
			if(ui_wajue.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_wajue.b_CurrentAction==0){
					ui_wajue.switchActionState(1);
				}
			}
			if(ui_chuansong.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_chuansong.b_CurrentAction==0){
					ui_chuansong.switchActionState(1);
				}
			}
			// The board area is 640 by 320 pixels starting at (80,80), which matches 8 by 4 cells
			// of 80 pixels; the touch is tested as a 5 by 5 box.
			if(Tool.isRectIntersected(80, 80, 640, 320, GameCanvas.pointX, GameCanvas.pointY, 5, 5)){
				if(isMove==false&&isHuoChe==false){
					// A touch at (250,170) gives 170/80 + (90/80)*8 = 2 + 8 = cell 10. MoveTie
					// stays null when that cell has no TieGui, and the TouchE 3 branch then never
					// calls tryMove.
					XuanZeId=(GameCanvas.pointX-80)/80+(GameCanvas.pointY-80)/80*8;
					MoveTie=null;
					for(int i=0;i<tiegui.size();i++){
						if(tiegui.get(i).gameid==XuanZeId){
							MoveTie=tiegui.get(i);
						}
					}
				}
			}
		}else if(GameCanvas.TouchE==2){
			if(ui_zanting.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_zanting.b_CurrentAction==1){
					toMenu();
				}
			}
			if(ui_shijian.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_shijian.b_CurrentAction==1){
					// The time item adds 90 to the clock, uses up one item and saves. The other
					// two items only open their marker screen here; the item is spent in that
					// screen's handler.
					if(MainCanvas.daoju[0]>0){
						Time.addTime(90);
						wenzi=new WenZi("游戏时间已增加90秒");
						MainCanvas.daoju[0]--;
						MainCanvas.SaveGame();
					}else{
						wenzi=new WenZi("时间道具不足请前往商城购买");
					}
				}
			}
			if(ui_wajue.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_wajue.b_CurrentAction==1){
					if(MainCanvas.daoju[1]>0){
						toWaJue();
					}else{
						wenzi=new WenZi("挖掘道具不足请前往商城购买");
					}
				}
			}
			if(ui_chuansong.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)&&ui_chuansong.b_CurrentAction==1){
				if(MainCanvas.daoju[2]>0){
					toChuanSong();
				}else{
					wenzi=new WenZi("传送道具不足请前往商城购买");
				}
			}
			ui_wajue.switchActionState(0);
			ui_chuansong.switchActionState(0);
			ui_shijian.switchActionState(0);
			ui_zanting.switchActionState(0);
			XuanZeId=-1;
		}else if(GameCanvas.TouchE==3){
			if(XuanZeId>-1){
				if(isMove==false&&MoveTie!=null&&isHuoChe==false){
					// xx1 and yy1 put the selected cell in the same 80-pixel units as the raw
					// touch, because the board starts one cell in, so they can be compared
					// directly with pointX/80 and pointY/80.
					int xx1=XuanZeId%8+1;
					int yy1=XuanZeId/8+1;
					int xx2=GameCanvas.pointX/80;
					int yy2=GameCanvas.pointY/80;
					// The axis with the larger distance decides the direction, and a tie gives no
					// move. From cell 10, which is (3,2), a drag to (400,170) gives (5,2): a
					// distance of 2 in x and 0 in y, so direction 3, right.
					if(Math.abs(xx1-xx2)>Math.abs(yy1-yy2)){//往X方向动
						if(xx1>xx2){
							MoveFangX=2;
							tryMove(XuanZeId, MoveFangX);
						}else if(xx1<xx2){
							MoveFangX=3;
							tryMove(XuanZeId, MoveFangX);
						}
					}else if(Math.abs(xx1-xx2)<Math.abs(yy1-yy2)){//往Y方向动
						if(yy1>yy2){
							MoveFangX=0;
							tryMove(XuanZeId, MoveFangX);
						}else if(yy1<yy2){
							MoveFangX=1;
							tryMove(XuanZeId, MoveFangX);
						}
					}
				}
			}
		}
	}
	/**
	 * Decides what a gesture on cell id in direction fangxiang does, and nothing happens when it
	 * would leave the 8 by 4 grid. An empty target lets MoveTie slide if its ismove allows it, and
	 * huoche is carried along when it sits on that cell. An occupied target matters only for
	 * huoche. It may drive onto that cell when the value there is at most 15 or isYaoShi is set, a
	 * TieGui is there, and MoveTie.isTong approves the link.
	 */
	public void tryMove(int id,int fangxiang){
		boolean ishuoche=false;
		if(huocheid==id){
			ishuoche=true;
		}
		int weilai=-1;
		if(fangxiang==0){//往上
			weilai=id-8;
			// Each edge check runs after weilai is set but before weilai is used to index
			// guanka01, so a target outside the grid is never read.
			if(id/8==0){
				return;
			}
		}else if(fangxiang==1){//往下
			weilai=id+8;
			if(id/8==3){
				return;
			}
		}else if(fangxiang==2){//往左
			weilai=id-1;
			if(id%8==0){
				return;
			}
		}else if(fangxiang==3){//往右
			weilai=id+1;
			if(id%8==7){
				return;
			}
		}
		if(guanka01[weilai]==-1){
			if(MoveTie.ismove){
				// isChi is false for a shared slide, so arriving this way triggers no pickup.
				isChi=false;
				if(ishuoche){
					MoveTime=0;
					isMove=true;
					isHuoChe=true;
					huoche.switchActionState(fangxiang);
					HuoCheTime=0;
					SoundPlayer.startSound(R.raw.move);
				}else{
					MoveTime=0;
					isMove=true;
					SoundPlayer.startSound(R.raw.moverail);
				}
			}
		}else if(ishuoche){
			if(guanka01[weilai]<=15||isYaoShi){//大于15的终点需要钥匙才能进入
				TieGui Tweilai=null;
				for(int i=0;i<tiegui.size();i++){
					if(tiegui.get(i).gameid==weilai){
						Tweilai=tiegui.get(i);
					}
				}
				if(Tweilai!=null&&MoveTie.isTong(fangxiang, Tweilai)){
					huoche.switchActionState(fangxiang);
					isHuoChe=true;
					isChi=true;
					HuoCheTime=0;
					SoundPlayer.startSound(R.raw.move);
				}
			}
		}
		return;
	}
	/**
	 * Turns every cell holding 10 to 13 by JiaoDu degrees and replaces its TieGui with a new one
	 * at the same spot. The value moves forward JiaoDu/90 places in the cycle 10, 11, 12, 13, so
	 * 12 turned by 270 becomes 11 and 13 turned by 90 becomes 10. The else-if chain turns each
	 * cell once per call.
	 */
	public void XuanZhuan(int JiaoDu){
		for(int i=0;i<guanka01.length;i++){
			TieGui tie=null;
			if(guanka01[i]==10){
				for(int j=0;j<tiegui.size();j++){
					if(tiegui.get(j).gameid==i){
						switch (JiaoDu) {
						case 90:
							tie=new TieGui(11, i, tiegui.get(j).PosX, tiegui.get(j).PosY);
							guanka01[i]=11;
							break;
						case 180:
							tie=new TieGui(12, i, tiegui.get(j).PosX, tiegui.get(j).PosY);
							guanka01[i]=12;
							break;
						case 270:
							tie=new TieGui(13, i, tiegui.get(j).PosX, tiegui.get(j).PosY);
							guanka01[i]=13;
							break;
						}
						// The new piece goes to the end of tiegui and the inner loop breaks at
						// once, so this call does not visit the new piece again.
						tiegui.remove(j);
						tiegui.add(tie);
						break;
					}
				}
			}else if(guanka01[i]==11){
				for(int j=0;j<tiegui.size();j++){
					if(tiegui.get(j).gameid==i){
						switch (JiaoDu) {
						case 90:
							tie=new TieGui(12, i, tiegui.get(j).PosX, tiegui.get(j).PosY);
							guanka01[i]=12;
							break;
						case 180:
							tie=new TieGui(13, i, tiegui.get(j).PosX, tiegui.get(j).PosY);
							guanka01[i]=13;
							break;
						case 270:
							tie=new TieGui(10, i, tiegui.get(j).PosX, tiegui.get(j).PosY);
							guanka01[i]=10;
							break;
						}
						tiegui.remove(j);
						tiegui.add(tie);
						break;
					}
				}
			}else if(guanka01[i]==12){
				for(int j=0;j<tiegui.size();j++){
					if(tiegui.get(j).gameid==i){
						switch (JiaoDu) {
						case 90:
							tie=new TieGui(13, i, tiegui.get(j).PosX, tiegui.get(j).PosY);
							guanka01[i]=13;
							break;
						case 180:
							tie=new TieGui(10, i, tiegui.get(j).PosX, tiegui.get(j).PosY);
							guanka01[i]=10;
							break;
						case 270:
							tie=new TieGui(11, i, tiegui.get(j).PosX, tiegui.get(j).PosY);
							guanka01[i]=11;
							break;
						}
						tiegui.remove(j);
						tiegui.add(tie);
						break;
					}
				}
			}else if(guanka01[i]==13){
				for(int j=0;j<tiegui.size();j++){
					if(tiegui.get(j).gameid==i){
						switch (JiaoDu) {
						case 90:
							tie=new TieGui(10, i, tiegui.get(j).PosX, tiegui.get(j).PosY);
							guanka01[i]=10;
							break;
						case 180:
							tie=new TieGui(11, i, tiegui.get(j).PosX, tiegui.get(j).PosY);
							guanka01[i]=11;
							break;
						case 270:
							tie=new TieGui(12, i, tiegui.get(j).PosX, tiegui.get(j).PosY);
							guanka01[i]=12;
							break;
						}
						tiegui.remove(j);
						tiegui.add(tie);
						break;
					}
				}
			}
		}
	}
	/**
	 * Pauses the clock and resets the menu buttons. The music button starts at action 0 when music
	 * is on and at 2 when it is off; these are the two resting states it switches between.
	 */
	public void toMenu(){
		Time.pause();
		ui_chongfu.setPos(560, 380);
		ui_chongfu.switchActionState(0);
		ui_jixu.setPos(380, 260);
		ui_jixu.switchActionState(0);
		ui_xuanguan.setPos(50,100);
		ui_xuanguan.switchActionState(0);
		ui_music.setPos(390, 380);
		ui_shop.setPos(750, 110);
		ui_shop.switchActionState(0);
		ui_help.setPos(215, 380);
		ui_help.switchActionState(0);
		if(SoundPlayer.isMusicSt()==true){
			ui_music.switchActionState(0);
		}else{
			ui_music.switchActionState(2);
		}
		setGameState(STATE_Menu);
	}
	public void drawMenu(Canvas canvas,Paint paint){
		Tool.setClip(canvas,0,0,GameCanvas.GameW,GameCanvas.GameH);
		// A translucent black layer over the board dims it under the buttons.
		Tool.fillAlphaRect(paint, canvas, 0x55000000, 0, 0, GameCanvas.GameW, GameCanvas.GameH);
		ui_chongfu.draw(canvas,paint);
		ui_jixu.draw(canvas,paint);
		ui_xuanguan.draw(canvas,paint);
		ui_music.draw(canvas,paint);
		ui_shop.draw(canvas,paint);
		ui_help.draw(canvas,paint);
	}
	/**
	 * Uses the same arm-and-fire pattern as the other screens. The music button arms from 0 to 1
	 * or from 2 to 3; on release, 1 turns music and sound both off and 3 turns both on, and each
	 * choice is also copied into SystemActivity.isMusic.
	 */
	public void handleKeyMenu(){
		if(GameCanvas.TouchE==1){
			if(ui_chongfu.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_chongfu.b_CurrentAction==0){
					ui_chongfu.switchActionState(1);
				}
			}
			if(ui_jixu.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_jixu.b_CurrentAction==0){
					ui_jixu.switchActionState(1);
				}
			}
			if(ui_xuanguan.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_xuanguan.b_CurrentAction==0){
					ui_xuanguan.switchActionState(1);
				}
			}
			if(ui_shop.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_shop.b_CurrentAction==0){
					ui_shop.switchActionState(1);
				}
			}
			if(ui_help.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_help.b_CurrentAction==0){
					ui_help.switchActionState(1);
				}
			}
			if(ui_music.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_music.b_CurrentAction==0){
					ui_music.switchActionState(1);
				}else if(ui_music.b_CurrentAction==2){
					ui_music.switchActionState(3);
				}
			}
		}else if(GameCanvas.TouchE==2){
			if(ui_chongfu.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_chongfu.b_CurrentAction==1){
					Loading(cRank1,cRank2);
				}
			}
			// Continue returns to play and restarts the paused clock without rebuilding the level.
			if(ui_jixu.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_jixu.b_CurrentAction==1){
					setGameState(STATE_Game);
					Time.start();
				}
			}
			if(ui_xuanguan.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_xuanguan.b_CurrentAction==1){
					maincanvas.toRank2();
				}
			}
			if(ui_shop.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_shop.b_CurrentAction==1){
					toShop1();
				}
			}
			if(ui_help.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_help.b_CurrentAction==1){
					maincanvas.toHelp();
				}
			}
			if(ui_music.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_music.b_CurrentAction==1){
					//关闭音乐
					SystemActivity.isMusic=false;
					SoundPlayer.setMusicSt(false);
					SoundPlayer.setSoundSt(false);
					ui_music.switchActionState(2);
				}else if(ui_music.b_CurrentAction==3){
					//打开音乐
					SystemActivity.isMusic=true;
					SoundPlayer.setMusicSt(true);
					SoundPlayer.setSoundSt(true);
					ui_music.switchActionState(0);
				}
			}
			ui_chongfu.switchActionState(0);
			ui_jixu.switchActionState(0);
			ui_xuanguan.switchActionState(0);
			ui_shop.switchActionState(0);
			ui_help.switchActionState(0);
			// The music button is reset from SoundPlayer's current setting rather than to 0, so it
			// keeps showing the chosen mode.
			if(SoundPlayer.isMusicSt()==true){
				ui_music.switchActionState(0);
			}else{
				ui_music.switchActionState(2);
			}
		}
	}
	/**
	 * Moves the shared ui_chongfu and ui_back sprites to their fail-screen positions, because the
	 * menu and win screens place them elsewhere.
	 */
	public void toFail(){
		ui_chongfu.switchActionState(0);
		ui_chongfu.setPos(610,440);
		ui_back.switchActionState(0);
		ui_back.setPos(220,440);
		setGameState(STATE_Fail);
	}
	public void drawFail(Canvas canvas,Paint paint){
		Tool.setClip(canvas,0,0,GameCanvas.GameW,GameCanvas.GameH);
		Tool.fillAlphaRect(paint, canvas, 0x55000000, 0, 0, GameCanvas.GameW, GameCanvas.GameH);
		i_uibg3.draw(canvas, paint, 160, 0);
		ui_chongfu.draw(canvas,paint);
		ui_back.draw(canvas,paint);
		i_uiwenzi3.draw(canvas, paint, 255, 120);
	}
	/**
	 * Restart rebuilds the same level through Loading, and back hands control to
	 * maincanvas.toRank2.
	 */
	public void handleKeyFail(){
		if(GameCanvas.TouchE==1){
			if(ui_chongfu.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_chongfu.b_CurrentAction==0){
					ui_chongfu.switchActionState(1);
				}
			}
			if(ui_back.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_back.b_CurrentAction==0){
					ui_back.switchActionState(1);
				}
			}
		}else if(GameCanvas.TouchE==2){
			if(ui_chongfu.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_chongfu.b_CurrentAction==1){
					Loading(cRank1,cRank2);
				}
			}
			if(ui_back.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_back.b_CurrentAction==1){
					maincanvas.toRank2();
				}
			}
			ui_chongfu.switchActionState(0);
			ui_back.switchActionState(0);
		}
	}
	/**
	 * Records the result: it works out time, fen and the stars, unlocks the next level, raises the
	 * stored stars, saves, then shows the win screen.
	 */
	public void toWin(){
		ui_chongfu.switchActionState(0);
		ui_chongfu.setPos(390,440);
		ui_back.switchActionState(0);
		ui_back.setPos(190,440);
		ui_qianjin.switchActionState(0);
		ui_qianjin.setPos(590,440);
		// time is the seconds used of all the clock was given, and fen the seconds left. On a 120 s
		// clock with cTime 75000, time is 45 and fen is 75, which earns 2 stars: over 100 gives 3,
		// over 50 gives 2, and anything else gives 1.
		time=(int)(Time.allTime/1000L-Time.cTime/1000L);
		fen=(int)(Time.cTime/1000L);
		if(fen>100){
			cxingxing=3;
		}else if(fen>50){
			cxingxing=2;
		}else{
			cxingxing=1;
		}
		//改变关卡状态
		if(cRank2==11){
			MainCanvas.Rank1KaiFang[1]=1;
			MainCanvas.Rank2KaiFang[1][0]=1;
		}else{
			MainCanvas.Rank2KaiFang[cRank1][cRank2+1]=1;
		}
		//改变关卡星级
		if(MainCanvas.RankLv[cRank1][cRank2]<cxingxing){
			MainCanvas.RankLv[cRank1][cRank2]=cxingxing;
		}
		MainCanvas.SaveGame();
		setGameState(STATE_Win);
	}
	/**
	 * The next-level button is hidden on a group's last level, matching the check in handleKeyWin.
	 */
	public void drawWin(Canvas canvas,Paint paint){
		Tool.setClip(canvas,0,0,GameCanvas.GameW,GameCanvas.GameH);
		Tool.fillAlphaRect(paint, canvas, 0x55000000, 0, 0, GameCanvas.GameW, GameCanvas.GameH);
		i_uibg3.draw(canvas, paint, 160, 0);
		ui_chongfu.draw(canvas,paint);
		ui_back.draw(canvas,paint);
		if(cRank2!=11){
			ui_qianjin.draw(canvas,paint);
		}
		i_uiwenzi4.draw(canvas, paint, 230, 110);
		i_uinum3.drawImageNum(canvas,paint,time+"", 415, 200, 35, -10);
		i_uinum3.drawImageNum(canvas,paint,fen+"", 415, 270, 35, -10);
		// Earned stars use the upper 103 by 113 frame of i_uixingxing and the others use the lower
		// frame; the three stars are spaced 135 pixels apart.
		for(int i=0;i<3;i++){
			if(i<cxingxing){
				i_uixingxing.drawRegion(canvas, paint, 0, 0, 103, 113, Image.TRANS_NONE, 210+i*135, 0);
			}else{
				i_uixingxing.drawRegion(canvas, paint, 0, 113, 103, 113, Image.TRANS_NONE, 210+i*135, 0);
			}
		}
	}
	public void handleKeyWin(){
		if(GameCanvas.TouchE==1){
			if(ui_chongfu.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_chongfu.b_CurrentAction==0){
					ui_chongfu.switchActionState(1);
				}
			}
			if(ui_back.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_back.b_CurrentAction==0){
					ui_back.switchActionState(1);
				}
			}
			if(ui_qianjin.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_qianjin.b_CurrentAction==0){
					ui_qianjin.switchActionState(1);
				}
			}
		}else if(GameCanvas.TouchE==2){
			if(ui_chongfu.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_chongfu.b_CurrentAction==1){
					Loading(cRank1,cRank2);
				}
			}
			if(ui_back.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_back.b_CurrentAction==1){
					maincanvas.toRank2();
				}
			}
			if(ui_qianjin.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_qianjin.b_CurrentAction==1){
					if(!(cRank2==11)){
						Loading(cRank1,cRank2+1);
					}
				}
			}
			ui_chongfu.switchActionState(0);
			ui_back.switchActionState(0);
			ui_qianjin.switchActionState(0);
		}
	}
	/**
	 * Builds a marker for each cell, other than the huoche cell, whose value is not -1 and is
	 * below 16. Each marker sits 40 pixels right of and 80 pixels below the cell's corner and
	 * keeps its cell index in Tid.
	 */
	public void toWaJue(){
		daojuS=new Vector<Sprite>();
		for(int i=0;i<guanka01.length;i++){
			if(guanka01[i]!=-1&&guanka01[i]<16&&i!=huocheid){
				Sprite mark=new Sprite("ui_daoju","ui_daoju.png");
				mark.setPos(i%8*80+80+40, i/8*80+80+80);
				mark.Tid=i;
				daojuS.add(mark);
			}
		}
		ui_back.setPos(50, 470);
		ui_back.switchActionState(0);
		setGameState(STATE_WaJue);
	}
	/**
	 * Draws the item buttons first, then a translucent red layer, then the HUD, board, markers and
	 * huoche, so only the item buttons sit under the tint. The markers advance one animation frame
	 * per paint.
	 */
	public void drawWaJue(Canvas canvas,Paint paint){
		if(cRank1==1){
			i_gamebg2.draw(canvas,paint,0,0);
		}else{
			i_gamebg.draw(canvas,paint,0,0);
		}
		ui_shijian.draw(canvas,paint);
		i_gamenum2.drawImageNum(canvas, paint,MainCanvas.daoju[0]+"", 580, 440, 32, 0);
		ui_wajue.draw(canvas,paint);
		i_gamenum2.drawImageNum(canvas, paint,MainCanvas.daoju[1]+"", 660, 440, 32, 0);
		ui_chuansong.draw(canvas,paint);
		i_gamenum2.drawImageNum(canvas, paint,MainCanvas.daoju[2]+"", 740, 440, 32, 0);
		Tool.setClip(canvas,0,0,GameCanvas.GameW,GameCanvas.GameH);
		Tool.fillAlphaRect(paint, canvas, 0x55ff0000, 0, 0, GameCanvas.GameW, GameCanvas.GameH);
		i_gameui.drawRegion(canvas,paint,0,0,205,69,Image.TRANS_NONE,8,5);
		i_gamenum.drawImageNum(canvas,paint,Time.getTimeM(),75,25,35,-10);
		i_gamenum.drawImageNum(canvas,paint,Time.getTimeS(),120,25,35,-10);
		i_gameui.drawRegion(canvas,paint,0,69,205,69,Image.TRANS_NONE,255,5);
		i_gamenum.drawImageNum(canvas,paint,MainCanvas.money+"",330,25,35,-10);
		i_gameui.drawRegion(canvas, paint, 0, 138, 205, 69, Image.TRANS_NONE, 500, 5);
		i_gamenum.drawImageNum(canvas,paint,(cRank2+1)+"",565,25,35,-10);
		i_gamenum.drawImageNum(canvas,paint,"12",625,25,35,-10);
		for(int i=0;i<tiegui.size();i++){
			tiegui.get(i).draw(canvas,paint);
		}
		for(int i=0;i<daojuS.size();i++){
			daojuS.get(i).draw(canvas,paint);
			daojuS.get(i).NextFrame();
		}
		for(int i=0;i<daoju.size();i++){
			daoju.get(i).draw(canvas,paint);
		}
		huoche.draw(canvas,paint);
		ui_back.draw(canvas,paint);
	}
	/**
	 * Touching a marker spends one MainCanvas.daoju[1], removes the TieGui at that cell, empties
	 * the cell in guanka01, saves and returns to play. The early return stops after the first
	 * marker hit, and back returns to play without spending an item.
	 */
	public void handleKeyWaJue(){
		if(GameCanvas.TouchE==1){
			if(ui_back.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_back.b_CurrentAction==0){
					ui_back.switchActionState(1);
				}
			}
			for(int i=0;i<daojuS.size();i++){
				if(daojuS.get(i).isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
					MainCanvas.daoju[1]--;
					for(int j=0;j<tiegui.size();j++){
						if(tiegui.get(j).gameid==daojuS.get(i).Tid){
							tiegui.remove(j);
						}
					}
					guanka01[daojuS.get(i).Tid]=-1;
					MainCanvas.SaveGame();
					setGameState(STATE_Game);
					wenzi=new WenZi("已经挖掘掉一块绊脚石");
					return;
				}
			}
		}else if(GameCanvas.TouchE==2){
			if(ui_back.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_back.b_CurrentAction==1){
					setGameState(STATE_Game);
				}
			}
		}
	}
	/**
	 * Builds the same markers as toWaJue, but only for values below 15, so a cell holding 15 is
	 * offered by toWaJue but not here.
	 */
	public void toChuanSong(){
		daojuS=new Vector<Sprite>();
		for(int i=0;i<guanka01.length;i++){
			if(guanka01[i]!=-1&&guanka01[i]<15&&i!=huocheid){
				Sprite mark=new Sprite("ui_daoju","ui_daoju.png");
				mark.setPos(i%8*80+80+40, i/8*80+80+80);
				mark.Tid=i;
				daojuS.add(mark);
			}
		}
		ui_back.setPos(50, 470);
		ui_back.switchActionState(0);
		setGameState(STATE_ChuanSong);
	}
	/**
	 * Uses the same layering as drawWaJue, with a translucent green layer instead of red.
	 */
	public void drawChuanSong(Canvas canvas,Paint paint){
		if(cRank1==1){
			i_gamebg2.draw(canvas,paint,0,0);
		}else{
			i_gamebg.draw(canvas,paint,0,0);
		}
		ui_shijian.draw(canvas,paint);
		i_gamenum2.drawImageNum(canvas, paint,MainCanvas.daoju[0]+"", 580, 440, 32, 0);
		ui_wajue.draw(canvas,paint);
		i_gamenum2.drawImageNum(canvas, paint,MainCanvas.daoju[1]+"", 660, 440, 32, 0);
		ui_chuansong.draw(canvas,paint);
		i_gamenum2.drawImageNum(canvas, paint,MainCanvas.daoju[2]+"", 740, 440, 32, 0);
		Tool.setClip(canvas,0,0,GameCanvas.GameW,GameCanvas.GameH);
		Tool.fillAlphaRect(paint, canvas, 0x5500ff00, 0, 0, GameCanvas.GameW, GameCanvas.GameH);
		i_gameui.drawRegion(canvas,paint,0,0,205,69,Image.TRANS_NONE,8,5);
		i_gamenum.drawImageNum(canvas,paint,Time.getTimeM(),75,25,35,-10);
		i_gamenum.drawImageNum(canvas,paint,Time.getTimeS(),120,25,35,-10);
		i_gameui.drawRegion(canvas,paint,0,69,205,69,Image.TRANS_NONE,255,5);
		i_gamenum.drawImageNum(canvas,paint,MainCanvas.money+"",330,25,35,-10);
		i_gameui.drawRegion(canvas, paint, 0, 138, 205, 69, Image.TRANS_NONE, 500, 5);
		i_gamenum.drawImageNum(canvas,paint,(cRank2+1)+"",565,25,35,-10);
		i_gamenum.drawImageNum(canvas,paint,"12",625,25,35,-10);
		for(int i=0;i<tiegui.size();i++){
			tiegui.get(i).draw(canvas,paint);
		}
		for(int i=0;i<daojuS.size();i++){
			daojuS.get(i).draw(canvas,paint);
			daojuS.get(i).NextFrame();
		}
		for(int i=0;i<daoju.size();i++){
			daoju.get(i).draw(canvas,paint);
		}
		huoche.draw(canvas,paint);
		ui_back.draw(canvas,paint);
	}
	/**
	 * Touching a marker spends one MainCanvas.daoju[2] and moves huoche to that cell, centred with
	 * the same +40 offset that Loading uses. The TieGui in that cell stays, so huoche now stands
	 * on it.
	 */
	public void handleKeyChuanSong(){
		if(GameCanvas.TouchE==1){
			if(ui_back.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_back.b_CurrentAction==0){
					ui_back.switchActionState(1);
				}
			}
			for(int i=0;i<daojuS.size();i++){
				if(daojuS.get(i).isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
					MainCanvas.daoju[2]--;
					this.huocheid=daojuS.get(i).Tid;
					huoche.setPos(tieguiPos[huocheid][0]+40,tieguiPos[huocheid][1]+40);
					MainCanvas.SaveGame();
					setGameState(STATE_Game);
					wenzi=new WenZi("已经安全降落");
					return;
				}
			}
		}else if(GameCanvas.TouchE==2){
			if(ui_back.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_back.b_CurrentAction==1){
					setGameState(STATE_Game);
				}
			}
		}
	}
	/**
	 * Resets the three shop buttons and ui_back, and starts with shopId 0.
	 */
	public void toShop1(){
		ui_chuansong2.switchActionState(0);
		ui_shijian2.switchActionState(0);
		ui_wajue2.switchActionState(0);
		ui_back.setPos(50, 100);
		ui_back.switchActionState(0);
		shopId=0;
		setGameState(STATE_Shop1);
	}
	public void drawShop1(Canvas canvas,Paint paint){
		i_shopbg.draw(canvas, paint, 0, 0);
		i_shop01.draw(canvas, paint, 175, 105);
		ui_wajue2.draw(canvas,paint);
		ui_shijian2.draw(canvas,paint);
		ui_chuansong2.draw(canvas,paint);
		ui_back.draw(canvas,paint);
	}
	public void handleKeyShop1(){
		if(GameCanvas.TouchE==1){
			if(ui_back.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_back.b_CurrentAction==0){
					ui_back.switchActionState(1);
				}
			}
			if(ui_shijian2.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_shijian2.b_CurrentAction==0){
					ui_shijian2.switchActionState(1);
				}
			}
			if(ui_wajue2.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_wajue2.b_CurrentAction==0){
					ui_wajue2.switchActionState(1);
				}
			}
			if(ui_chuansong2.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_chuansong2.b_CurrentAction==0){
					ui_chuansong2.switchActionState(1);
				}
			}
		}else if(GameCanvas.TouchE==2){
			if(ui_back.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_back.b_CurrentAction==1){
					// Leaving the shop goes back through toMenu, which pauses the clock again and
					// resets the menu buttons.
					toMenu();
				}
			}
			if(ui_shijian2.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_shijian2.b_CurrentAction==1){
					shopId=0;
					toShop2();
				}
			}
			if(ui_wajue2.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_wajue2.b_CurrentAction==1){
					shopId=1;
					toShop2();
				}
			}
			if(ui_chuansong2.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_chuansong2.b_CurrentAction==1){
					shopId=2;
					toShop2();
				}
			}
			ui_back.switchActionState(0);
			ui_shijian2.switchActionState(0);
			ui_wajue2.switchActionState(0);
			ui_chuansong2.switchActionState(0);
		}
	}
	public void toShop2(){
		ui_chahao.switchActionState(0);
		ui_goumai.switchActionState(0);
		setGameState(STATE_Shop2);
	}
	/**
	 * Draws the first shop screen, dims it, then takes the row for shopId from each strip image.
	 * With shopId 2, the icon row starts at y 120, the description at y 130 and the title at y 70.
	 * The count shown is MainCanvas.daoju[shopId].
	 */
	public void drawShop2(Canvas canvas,Paint paint){
		drawShop1(canvas, paint);
		Tool.setClip(canvas,0,0,GameCanvas.GameW,GameCanvas.GameH);
		Tool.fillAlphaRect(paint, canvas, 0x55000000, 0, 0, GameCanvas.GameW, GameCanvas.GameH);
		i_shop02.draw(canvas, paint, 240, 115);
		i_shop03.drawRegion(canvas,paint,0,shopId*60,70,60,Image.TRANS_NONE,275,135);
		i_shopwenzi2.drawRegion(canvas,paint,0,shopId*65,214,65,Image.TRANS_NONE,260,215);
		i_shopwenzi1.drawRegion(canvas,paint,0,shopId*35,67,35,Image.TRANS_NONE,350,130);
		i_shopnum2.drawImageNum(canvas,paint,MainCanvas.daoju[shopId]+"",415,180,10,0);
		ui_chahao.draw(canvas, paint);
		ui_goumai.draw(canvas, paint);
	}
	/**
	 * The close button returns to toShop1, which sets shopId back to 0. Buy passes shopId+1, that
	 * is 1, 2 or 3, to SystemActivity.activity.SSSSS and changes no item count here.
	 */
	public void handleKeyShop2(){
		if(GameCanvas.TouchE==1){
			if(ui_chahao.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_chahao.b_CurrentAction==0){
					ui_chahao.switchActionState(1);
				}
			}
			if(ui_goumai.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_goumai.b_CurrentAction==0){
					ui_goumai.switchActionState(1);
				}
			}
		}else if(GameCanvas.TouchE==2){
			if(ui_chahao.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_chahao.b_CurrentAction==1){
					toShop1();
				}
			}
			if(ui_goumai.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_goumai.b_CurrentAction==1){
					SystemActivity.activity.SSSSS(shopId+1);
				}
			}
			ui_chahao.switchActionState(0);
			ui_goumai.switchActionState(0);
		}
	}
}
