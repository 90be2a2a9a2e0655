/*
 * Drives the game's screens from one state machine: the State byte picks which draw and touch
 * handler runs, and each toX method loads that screen's images and sprites when needed, places its
 * buttons and switches State through setGameState, which keeps the previous screen in PreState.
 * Buttons follow a press-release pattern: when GameCanvas.TouchE is 1 a touched sprite moves to
 * action 1, and when it is 2 the action fires only if that sprite is still at 1, after which the
 * buttons are reset. Progress lives in static arrays that ReadGame fills from Save during
 * construction and SaveGame writes back under matching keys. Level play itself is handed to Game,
 * and only the game state does work in cycle.
 */
package renvoto.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import belnenia.system.GameCanvas;
import belnenia.system.SystemActivity;

import renvoto.action.Sprite;
import renvoto.common.Image;
import renvoto.common.Save;
import renvoto.common.ScrollText;
import renvoto.common.SoundPlayer;
import renvoto.common.Tool;

public class MainCanvas {
	/**
	 * Static, like the progress fields below, so SaveGame and ReadGame can run without an
	 * instance; the constructor must set it before ReadGame is called.
	 */
	public static Save save;
	public static Game game;
	
	//各大关是否已解锁
	public static int[] Rank1KaiFang=new int[2]; 
	//各小关是否已解锁
	public static int[][] Rank2KaiFang=new int[2][12];
	//游戏关卡分数
	public static int[][] RankLv=new int[2][12];
	//金币数
	public static int money=0;
	//道具数量
	public static int[] daoju=new int[3];
	//是否购买短信
	public static int isSms=0;
	
	/**
	 * State starts at STATE_TEXT, but the constructor moves to the main menu at once; cycle, paint
	 * and handleKey have no work for STATE_TEXT or STATE_LOGO.
	 */
	public static final byte STATE_TEXT =-1;
	public static final byte STATE_LOGO =0;
	public static final byte STATE_MAINMENU=1;
	public static final byte STATE_RANK1=2;
	public static final byte STATE_RANK2=3;
	public static final byte STATE_GAME=4;
	public static final byte STATE_HELP=5;
	public static final byte STATE_ABOUT=6;
	public static final byte STATE_IsJiaoXue=7;
	public static final byte STATE_JiaoXue=8;
	
	/**
	 * Screen currently driven by cycle, paint and handleKey; change it through setGameState so
	 * that PreState stays correct.
	 */
	public byte State=STATE_TEXT;
	/**
	 * Last different screen, read by handleKeyHelp to decide where the back button leads.
	 */
	byte PreState=STATE_TEXT;
	
	Image i_mainmenu;
	Image i_uibg,i_uibg2;
	Image i_uiwenzi1,i_uiwenzi2;
	Image i_isjiaoxue;
	Sprite ui_start,ui_music,ui_help,ui_about,ui_back,ui_yes,ui_no,ui_chahao;
	Sprite ui_jiantou1,ui_jiantou2;
	
	//游戏帮助
	ScrollText text_help;
	
	//rank文件
	Sprite rank1sp1,rank1sp2;
	/**
	 * Index of the chosen world, 0 or 1, used as the first index into Rank2KaiFang and RankLv and
	 * passed on to toGame.
	 */
	int Rank1=0;
	
	Image i_rank2_xingxing,i_rank2_num1,i_rank2_num2;
	Sprite[] rank2sp;
	/**
	 * Index 0 to 11 of the level last pressed on the level grid; set on touch down in
	 * handleKeyRank2 and used when the press is released.
	 */
	int Rank2=0;
	
	Image[] i_jiaoxue;
	/**
	 * Tutorial page on screen, kept within 0 to 5 by handleKeyJiaoXue to match the six images in
	 * i_jiaoxue.
	 */
	int c_jiaoxue=0;

	//关于文件
	ScrollText text_about;
	
	
	String s_about="示例工作室\n客服电话：000-00000000";
	String s_help="1、拖动轨道与其他轨道相连，当轨道可以完美相同时矿车就可以在轨道上移动了。\n" +
			"2、 移动轨道是不能捡取任何道具，只有在矿车切换轨道的时候才能捡到道具。\n" +
			"3、 必须先捡取钥匙打开终点的大门（大门没有打开矿车是开不到终点的哟）";
	
	/**
	 * Order matters: save must exist before ReadGame reads through it, and toMainMenu creates the
	 * shared images and sprites, such as ui_back and i_uibg, that every later screen draws, so it
	 * has to run before any other screen is entered.
	 */
	public MainCanvas(Context context){
		save=new Save(context);
		ReadGame();
		
		game=new Game(this);
		toMainMenu();
	}
	
	/**
	 * Per-tick update; the menu screens change only on touch, so only the game state has work
	 * here.
	 */
	public void cycle() {
		switch(State) {
		case STATE_LOGO:
		break;

		case STATE_MAINMENU:
		break;

		case STATE_RANK1:
		break;
		case STATE_RANK2:
			break;

		case STATE_GAME:
			cycleGame();
			break;
		}
	}
	
	public void paint(Canvas canvas, Paint paint){
		switch (State) {
		case STATE_LOGO:
			break;

		case STATE_MAINMENU:
			drawMainMenu(canvas,paint);
			break;
			
		case STATE_RANK1:
			drawRank1(canvas,paint);
			break;
			
		case STATE_RANK2:
			drawRank2(canvas,paint);
			break;

		case STATE_GAME:
			drawGame(canvas,paint);
			break;
		case STATE_HELP:
			drawHelp(canvas,paint);
			break;
		case STATE_ABOUT:
			drawAbout(canvas,paint);
			break;
		case STATE_IsJiaoXue:
			drawIsJiaoXue(canvas,paint);
			break;
		case STATE_JiaoXue:
			drawJiaoXue(canvas,paint);
			break;
		}
	}
	
	/**
	 * Sends the current touch, read by the handlers from GameCanvas statics, to the handler of the
	 * active screen.
	 */
	public void handleKey() {
		switch (State) {
		case STATE_LOGO:
			break;

		case STATE_MAINMENU:
			handleKeyMainMenu();
			break;
			
		case STATE_RANK1:
			handleKeyRank1();
			break;
		case STATE_RANK2:
			handleKeyRank2();
			break;
		case STATE_GAME:
			handleKeyGame();
			break;
		case STATE_HELP:
			handleKeyHelp();
			break;
		case STATE_ABOUT:
			handleKeyAbout();
			break;
		case STATE_IsJiaoXue:
			handleKeyIsJiaoXue();
			break;
		case STATE_JiaoXue:
			handleKeyJiaoXue();
			break;
		}
	}

	/**
	 * PreState changes only on a real change of state, so repeated calls with the same state keep
	 * the earlier screen. Example: entering help from the game gives PreState GAME, and going back
	 * with setGameState(STATE_GAME) then makes PreState HELP.
	 */
	void setGameState(byte state)
	{	
		if(State!=state){
			PreState=State;
		}
		State = state;
	}
	
	/**
	 * Each asset is loaded only while its field is null, so coming back here does not reload
	 * anything, while the button actions are reset on every visit. The music button shows action 0
	 * while music is on and 2 while it is off, matching the flags set just above from
	 * SystemActivity.isMusic.
	 */
	public void toMainMenu(){
		SoundPlayer.setMusicSt(SystemActivity.isMusic);
		SoundPlayer.setSoundSt(SystemActivity.isMusic);
		if(i_mainmenu==null){
			i_mainmenu=new Image("mainmenu.jpg",1);
		}
		if(i_uibg==null){
			i_uibg=new Image("uibg.jpg",1);
		}
		if(i_uiwenzi1==null){
			i_uiwenzi1=new Image("uiwenzi1.png",1);
		}
		if(i_uiwenzi2==null){
			i_uiwenzi2=new Image("uiwenzi2.png",1);
		}
		if(i_uibg2==null){
			i_uibg2=new Image("uibg2.png",1);
		}
		if(i_isjiaoxue==null){
			i_isjiaoxue=new Image("isjiaoxue.png",1);
		}
		if(ui_start==null){
			ui_start=new Sprite("ui_start","ui_start.png");
			ui_start.setPos(400, 375);
		}
		ui_start.switchActionState(0);
		
		if(ui_music==null){
			ui_music=new Sprite("ui_music","ui_music.png");
			ui_music.setPos(640, 470);
		}
		if(SoundPlayer.isMusicSt()){
			ui_music.switchActionState(0);
		}else{
			ui_music.switchActionState(2);
		}
		
		if(ui_help==null){
			ui_help=new Sprite("ui_help","ui_help.png");
			ui_help.setPos(740, 470);
		}
		ui_help.switchActionState(0);
		
		if(ui_about==null){
			ui_about=new Sprite("ui_about","ui_about.png");
			ui_about.setPos(60, 470);
		}
		ui_about.switchActionState(0);
		if(ui_back==null){
			ui_back=new Sprite("ui_back","ui_back.png");
			ui_back.setPos(60, 470);
		}
		ui_back.switchActionState(0);
		
		// The yes, no, close and arrow sprites are only created here; the screens that use them
		// set their positions on entry.
		if(ui_yes==null){
			ui_yes=new Sprite("ui_yes","ui_yes.png");
		}
		if(ui_no==null){
			ui_no=new Sprite("ui_no","ui_no.png");
		}
		if(ui_chahao==null){
			ui_chahao=new Sprite("ui_chahao","ui_chahao.png");
		}
		if(ui_jiantou1==null){
			ui_jiantou1=new Sprite("ui_jiantou","ui_jiantou.png");
		}
		if(ui_jiantou2==null){
			ui_jiantou2=new Sprite("ui_jiantou","ui_jiantou.png");
		}
		setGameState(STATE_MAINMENU);
	}
	
	public void drawMainMenu(Canvas canvas, Paint paint){
		i_mainmenu.draw(canvas, paint, 0, 0);
		ui_start.draw(canvas,paint);
		ui_music.draw(canvas,paint);
		ui_about.draw(canvas,paint);
		ui_help.draw(canvas,paint);
	}
	
	/**
	 * On touch down the touched button moves to its pressed action; on release a button fires only
	 * if it is still pressed, so a press that slides onto another button does nothing. The music
	 * button uses 0 and 1 while on and 2 and 3 while off.
	 */
	public void handleKeyMainMenu(){
		if(GameCanvas.TouchE==1){
			if(ui_start.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_start.b_CurrentAction==0){
					ui_start.switchActionState(1);
				}
			}else if(ui_music.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_music.b_CurrentAction==0){
					ui_music.switchActionState(1);
				}else if(ui_music.b_CurrentAction==2){
					ui_music.switchActionState(3);
				}
			}else if(ui_help.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				ui_help.switchActionState(1);
			}else if(ui_about.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				ui_about.switchActionState(1);
			}
		}else if(GameCanvas.TouchE==2){
			if(ui_start.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_start.b_CurrentAction==1){
					toRank1();
					return;
				}
			}else if(ui_music.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_music.b_CurrentAction==1){
					// Music and sound effects are switched together, and SystemActivity.isMusic
					// keeps the choice for the next call to toMainMenu.
					SystemActivity.isMusic=false;
					SoundPlayer.setMusicSt(false);
					SoundPlayer.setSoundSt(false);
					ui_music.switchActionState(2);
				}else if(ui_music.b_CurrentAction==3){
					SystemActivity.isMusic=true;
					SoundPlayer.setMusicSt(true);
					SoundPlayer.setSoundSt(true);
					ui_music.switchActionState(0);
				}
			}else if(ui_help.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_help.b_CurrentAction==1){
					toHelp();
				}
			}else if(ui_about.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_about.b_CurrentAction==1){
					toAbout();
				}
			}
			
			// Runs on every release that does not leave for the world screen, putting all buttons
			// back to idle; the music button's idle action follows the sound state just set.
			ui_about.switchActionState(0);
			ui_help.switchActionState(0);
			ui_start.switchActionState(0);
			if(SoundPlayer.isMusicSt()){
				ui_music.switchActionState(0);
			}else{
				ui_music.switchActionState(2);
			}
		}
	}
	
	/**
	 * The scroll text is built once from s_about, but init runs on every visit; ui_back is moved
	 * because the main menu places it at a different x.
	 */
	public void toAbout(){
		if(text_about==null){
			text_about=new ScrollText(s_about, 380, 300,(int)GameCanvas.paint.getTextSize()+5,1, GameCanvas.paint);
		}
		text_about.init();
		ui_back.setPos(50, 470);
		ui_back.switchActionState(0);
		setGameState(STATE_ABOUT);
	}
	
	public void drawAbout(Canvas canvas, Paint paint){
		i_uibg.draw(canvas, paint, 0, 0);
		i_uibg2.draw(canvas, paint, 240, 15);
		i_uiwenzi2.draw(canvas, paint, 400, 20);
		ui_back.draw(canvas, paint);
		
		// The text advances inside the draw call, so it moves once for each frame painted on this
		// screen.
		text_about.cycle();
		text_about.draw(paint, canvas, 310, 90, Color.BLACK,Color.BLACK, 0);
	}
	
	public void handleKeyAbout(){
		if(GameCanvas.TouchE==1){
			// A touch down on back already leaves for the main menu, without waiting for the
			// release.
			if(ui_back.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				toMainMenu();
				return;
			}
		}else if(GameCanvas.TouchE==2){
			if(ui_back.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_back.b_CurrentAction==1){
					toMainMenu();
					return;
				}
			}
		}
		ui_back.switchActionState(0);
	}
	
	public void toHelp(){
		if(text_help==null){
			text_help=new ScrollText(s_help, 380, 300,(int)GameCanvas.paint.getTextSize()+5,1, GameCanvas.paint);
		}
		text_help.init();
		ui_back.setPos(50, 470);
		ui_back.switchActionState(0);
		setGameState(STATE_HELP);
	}

	public void drawHelp(Canvas canvas, Paint paint){
		i_uibg.draw(canvas, paint, 0, 0);
		i_uibg2.draw(canvas, paint, 240, 15);
		i_uiwenzi1.draw(canvas, paint, 400, 20);
		ui_back.draw(canvas, paint);
		
		text_help.cycle();
		text_help.draw(paint, canvas, 310, 90, Color.BLACK,Color.BLACK, 0);
	}
	
	/**
	 * Back goes to the main menu or back to the game according to PreState; for any other earlier
	 * screen the state stays on help.
	 */
	public void handleKeyHelp(){
		if(GameCanvas.TouchE==1){
			if(ui_back.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(PreState==STATE_MAINMENU){
					toMainMenu();
				}
				if(PreState==STATE_GAME){
					setGameState(STATE_GAME);
				}
				return;
			}
		}else if(GameCanvas.TouchE==2){
			if(ui_back.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_back.b_CurrentAction==1){
					if(PreState==STATE_MAINMENU){
						toMainMenu();
					}
					if(PreState==STATE_GAME){
						setGameState(STATE_GAME);
					}
					return;
				}
			}
		}
		ui_back.switchActionState(0);
	}
	
	/**
	 * The second world is locked while Rank1KaiFang[1] is 0, and its sprite then uses actions 2
	 * and 3 instead of 0 and 1; because a release fires only on action 1, a locked world cannot be
	 * opened.
	 */
	public void toRank1(){
		if(rank1sp1==null){
			rank1sp1=new Sprite("rank1_01","rank1_01.png");
		}
		rank1sp1.setPos(230, 370);
		rank1sp1.switchActionState(0);
		if(rank1sp2==null){
			rank1sp2=new Sprite("rank1_02","rank1_02.png");
		}
		rank1sp2.setPos(600, 370);
		if(Rank1KaiFang[1]==0){
			rank1sp2.switchActionState(2);
		}else{
			rank1sp2.switchActionState(0);
		}
		
		
		ui_back.setPos(50, 470);
		ui_back.switchActionState(0);
		
		setGameState(STATE_RANK1);
	}
	
	public void drawRank1(Canvas canvas, Paint paint){
		i_uibg.draw(canvas, paint, 0, 0);
		ui_back.draw(canvas, paint);
		
		rank1sp1.draw(canvas, paint);
		rank1sp2.draw(canvas, paint);
	}
	
	public void handleKeyRank1(){
		if(GameCanvas.TouchE==1){
			if(ui_back.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				ui_back.switchActionState(1);
			}
			if(rank1sp1.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				rank1sp1.switchActionState(1);
			}
			if(rank1sp2.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(Rank1KaiFang[1]==0){
					rank1sp2.switchActionState(3);
				}else{
					rank1sp2.switchActionState(1);
				}
			}
		}else if(GameCanvas.TouchE==2){
			if(ui_back.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_back.b_CurrentAction==1){
				toMainMenu();
				}
			}
			if(rank1sp1.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(rank1sp1.b_CurrentAction==1){
					// Rank1 must be set before toRank2, which builds the grid from
					// Rank2KaiFang[Rank1].
					Rank1=0;
					toRank2();
				}
			}
			if(rank1sp2.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(rank1sp2.b_CurrentAction==1){
					Rank1=1;
					toRank2();
				}
			}
			rank1sp1.switchActionState(0);
			if(Rank1KaiFang[1]==0){
				rank1sp2.switchActionState(2);
			}else{
				rank1sp2.switchActionState(0);
			}
			ui_back.switchActionState(0);
		}
	}
	
	public void toRank2(){
		if(i_rank2_xingxing==null){
			i_rank2_xingxing=new Image("rank2_xingxing.png",1);
		}
		if(i_rank2_num1==null){
			i_rank2_num1=new Image("rank2_num1.png",1);
		}
		if(i_rank2_num2==null){
			i_rank2_num2=new Image("rank2_num2.png",1);
		}
		// Always 12 sprites, one per entry of Rank2KaiFang[Rank1], rebuilt on each entry so the
		// locked or open image matches current progress.
		rank2sp=new Sprite[12];
			for(int i=0;i<Rank2KaiFang[Rank1].length;i++){
				if(Rank2KaiFang[Rank1][i]==0){
					rank2sp[i]=new Sprite("rank2_02","rank2_02.png");
				}else{
					rank2sp[i]=new Sprite("rank2_01","rank2_01.png");
				}
				rank2sp[i].switchActionState(0);
				// Four columns 180 pixels apart and three rows 160 apart; for example i=5 lands at
				// x=1*180+150=330, y=1*160+160=320.
				rank2sp[i].setPos(i%4*180+150,i/4*160+160);
			}
		ui_back.setPos(50, 470);
		ui_back.switchActionState(0);
		
		setGameState(STATE_RANK2);
	}
	
	/**
	 * Stars and the level number are drawn only for open levels, so locked ones show just their
	 * sprite.
	 */
	public void drawRank2(Canvas canvas, Paint paint){
		i_uibg.draw(canvas, paint, 0, 0);
		ui_back.draw(canvas, paint);
		
		for(int i=0;i<rank2sp.length;i++){
			rank2sp[i].draw(canvas, paint);
			if(Rank2KaiFang[Rank1][i]==1){
				// Three empty stars (source row 36) are drawn first, then RankLv[Rank1][i] filled
				// stars (source row 0) over them from the left, each 35 pixels apart.
				for(int j=0;j<3;j++){
					i_rank2_xingxing.drawRegion(canvas, paint, 0, 36, 35, 36, Image.TRANS_NONE, rank2sp[i].PosX-50+j*35, rank2sp[i].PosY-150);
				}
				for(int j=0;j<RankLv[Rank1][i];j++){
					i_rank2_xingxing.drawRegion(canvas, paint, 0, 0, 35, 36, Image.TRANS_NONE, rank2sp[i].PosX-50+j*35, rank2sp[i].PosY-150);
				}
				int numX =rank2sp[i].PosX-15;
				// Indexes above 8 show the two-digit numbers 10 to 12, so they start 15 pixels
				// further left than single digits; for i=9 the text "10" is drawn at PosX-30.
				if(i>8){
					numX=rank2sp[i].PosX-30;
				}
				i_rank2_num1.drawImageNum(canvas, paint, (i+1)+"", numX, rank2sp[i].PosY-85, 32, 0);
			}
		}
	}
	
	
	/**
	 * A press records the level in Rank2; on release the touched level must still be pressed and
	 * open in Rank2KaiFang[Rank1] before play starts, so a locked level lights up but never loads.
	 */
	public void handleKeyRank2(){
		if(GameCanvas.TouchE==1){
			if(ui_back.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				ui_back.switchActionState(1);
			}else{
				for(int i=0;i<rank2sp.length;i++){
					if(rank2sp[i].isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
						rank2sp[i].switchActionState(1);
						Rank2=i;
					}
				}
			}
		}else if(GameCanvas.TouchE==2){
			if(ui_back.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)&&ui_back.b_CurrentAction==1){
				toRank1();
			}else{
				for(int i=0;i<rank2sp.length;i++){
					if(rank2sp[i].isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
						if(rank2sp[i].b_CurrentAction==1&&Rank2KaiFang[Rank1][i]==1){
							//第一关先询问是否进入教学
							if(Rank1==0&&Rank2==0){
								toIsJiaoXue();
								return;
							}
							toGame(Rank1,Rank2);
							return;
						}
					}
				}
				// Reached only when no level was started, so the grid and the back button go back
				// to idle.
				for(int i=0;i<rank2sp.length;i++){
					rank2sp[i].switchActionState(0);
				}
				ui_back.switchActionState(0);
			}
		}
	}
	
	/**
	 * The dialog sits over the level grid, and Rank1 and Rank2 keep their chosen values for toGame
	 * or toJiaoXue.
	 */
	public void toIsJiaoXue(){
		ui_yes.switchActionState(0);
		ui_yes.setPos(215, 450);
		ui_no.switchActionState(0);
		ui_no.setPos(610, 450);
		setGameState(STATE_IsJiaoXue);
	}
	
	public void drawIsJiaoXue(Canvas canvas, Paint paint){
		// The grid is redrawn underneath, then the clip is reset to the whole game area and a fill
		// covers it before the dialog panel and buttons are drawn.
		this.drawRank2(canvas, paint);
		Tool.setClip(canvas, 0, 0, GameCanvas.GameW, GameCanvas.GameH);
		Tool.fillAlphaRect(paint, canvas, 0x99000000, 0, 0, GameCanvas.GameW, GameCanvas.GameH);
		i_uibg2.draw(canvas, paint, 160, 30);
		i_isjiaoxue.draw(canvas, paint, 270, 200);
		ui_yes.draw(canvas, paint);
		ui_no.draw(canvas, paint);
	}
	
	public void handleKeyIsJiaoXue(){
		if(GameCanvas.TouchE==1){
			if(ui_yes.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				ui_yes.switchActionState(1);
			}else if(ui_no.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				ui_no.switchActionState(1);
			}
		}else if(GameCanvas.TouchE==2){
			if(ui_yes.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_yes.b_CurrentAction==1){
					toJiaoXue();
				}
			}
			if(ui_no.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_no.b_CurrentAction==1){
					toGame(Rank1,Rank2);
				}
			}
			ui_yes.switchActionState(0);
			ui_no.switchActionState(0);
		}
	}
	
	/**
	 * The six tutorial pages are loaded once, and each visit starts again at page 0.
	 */
	public void toJiaoXue(){
		if(i_jiaoxue==null){
			i_jiaoxue=new Image[6];
			for(int i=0;i<i_jiaoxue.length;i++){
				i_jiaoxue[i]=new Image("jiaoxue"+(i+1)+".jpg",1);
			}
		}
		c_jiaoxue=0;
		ui_jiantou1.setPos(40, 460);
		ui_jiantou1.switchActionState(0);
		ui_jiantou2.setFootPos(760, 460);
		ui_jiantou2.switchActionState(0);
		ui_chahao.setPos(760, 70);
		ui_jiantou2.switchActionState(0);
		setGameState(STATE_JiaoXue);
	}
	
	public void drawJiaoXue(Canvas canvas, Paint paint){
		i_jiaoxue[c_jiaoxue].draw(canvas, paint, 0, 0);
		// The back arrow shows only after the first page and the forward arrow only before the
		// last; NextFrame advances their animation on each paint.
		if(c_jiaoxue>0){
			ui_jiantou1.NextFrame();
			ui_jiantou1.draw(canvas, paint);
		}
		if(c_jiaoxue<5){
			ui_jiantou2.NextFrame();
			ui_jiantou2.draw(canvas, paint);
		}
		ui_chahao.draw(canvas, paint);
	}
	
	/**
	 * Arrows turn the page on touch down, and the bounds checks keep c_jiaoxue within 0 to 5 even
	 * when a hidden arrow is touched. Only the close button uses the press-release pattern, and
	 * closing starts the chosen level.
	 */
	public void handleKeyJiaoXue(){
		if(GameCanvas.TouchE==1){
			if(ui_jiantou1.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(c_jiaoxue>0){
					c_jiaoxue--;
				}
			}else if(ui_jiantou2.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(c_jiaoxue<5){
					c_jiaoxue++;
				}
			}else if(ui_chahao.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				ui_chahao.switchActionState(1);
			}
		}else if(GameCanvas.TouchE==2){
			if(ui_chahao.isDianIntersected2(GameCanvas.pointX, GameCanvas.pointY)){
				if(ui_chahao.b_CurrentAction==1){
					toGame(Rank1,Rank2);
				}
			}
			ui_chahao.switchActionState(0);
		}
	}
	
	/**
	 * The parameters shadow the fields of the same name; Game loads the level before the state
	 * switch, so the next cycle and paint already run on the loaded level.
	 */
	public void toGame(int Rank1,int Rank2){
		game.Loading(Rank1, Rank2);
		setGameState(STATE_GAME);
	}
	
	public void cycleGame() {
		game.cycle();
	}
	
	public void drawGame(Canvas canvas, Paint paint) {
		game.paint(canvas, paint);
	}
	
	public void handleKeyGame() {
		game.handleKey();
	}
	
	/**
	 * Each value is stored under a key built from its indexes, such as "RandLv1x10" for
	 * RankLv[1][10]; the x keeps that key apart from "RandLv11x0". ReadGame uses the same keys, so
	 * any change to a key string must be made in both methods, or saved values will not be read
	 * back.
	 */
	public static void SaveGame(){
		for(int i=0;i<MainCanvas.Rank1KaiFang.length;i++){
			save.setValue("Rand1KaiFang"+i, Rank1KaiFang[i]);
		}
		
		for(int i=0;i<MainCanvas.RankLv.length;i++){
			for(int j=0;j<MainCanvas.RankLv[i].length;j++){
				save.setValue("RandLv"+i+"x"+j, MainCanvas.RankLv[i][j]);
			}
		}
		
		for(int i=0;i<MainCanvas.Rank2KaiFang.length;i++){
			for(int j=0;j<MainCanvas.Rank2KaiFang[i].length;j++){
				save.setValue("Rand2KaiFang"+i+"x"+j, MainCanvas.Rank2KaiFang[i][j]);
			}
		}
		
		save.setValue("money", MainCanvas.money);
		
		for(int i=0;i<MainCanvas.daoju.length;i++){
			save.setValue("daoju"+i, daoju[i]);
		}
		
		save.setValue("isSms", MainCanvas.isSms);
	}
	
	/**
	 * Any key not found reads as 0, meaning locked, no stars and no money; a missing item count
	 * reads as 1, so a new player starts with one of each.
	 */
	public static void ReadGame(){
		for(int i=0;i<MainCanvas.Rank1KaiFang.length;i++){
			MainCanvas.Rank1KaiFang[i]=save.getValue("Rand1KaiFang"+i, 0);
		}
		
		for(int i=0;i<MainCanvas.RankLv.length;i++){
			for(int j=0;j<MainCanvas.RankLv[i].length;j++){
				MainCanvas.RankLv[i][j]=save.getValue("RandLv"+i+"x"+j, 0);
			}
		}
		
		for(int i=0;i<MainCanvas.Rank2KaiFang.length;i++){
			for(int j=0;j<MainCanvas.Rank2KaiFang[i].length;j++){
				MainCanvas.Rank2KaiFang[i][j]=save.getValue("Rand2KaiFang"+i+"x"+j, 0);
			}
		}
		
		MainCanvas.money=save.getValue("money", 0);
		
		for(int i=0;i<MainCanvas.daoju.length;i++){
			MainCanvas.daoju[i]=save.getValue("daoju"+i, 1);
		}
		
		MainCanvas.isSms=save.getValue("isSms", 0);
		
		//第一大关和它的第一小关默认是打开的
		Rank1KaiFang[0]=1;
		// These run after loading, so they override a stored 0 and any save, new or old, can
		// always start the first level.
		Rank2KaiFang[0][0]=1;
	}
}
