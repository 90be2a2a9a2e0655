/*
 * Represents one track tile at a fixed screen position, whose type id picks both its image file
 * and which of its four sides are open. The drawing code paints that image, and isTong compares
 * open sides of two tiles to decide whether they join in a given direction.
 */
package renvoto.game;

import android.graphics.Canvas;
import android.graphics.Paint;

import renvoto.common.Image;

public class TieGui {
	int Id;//轨道类型

	int gameid;//该属于哪个游戏
	
	int PosX;
	int PosY;
	
	public boolean isleft;
	public boolean isdown;
	public boolean isright;
	public boolean isup;
	public boolean isxuanzhuan;
	public boolean isjia;
	
	public boolean ismove;



	Image image;
	public TieGui(int id,int gid,int posx ,int posy)
	{
		isleft = false;
		isdown = false;
		isright = false;
		isup = false;
		isxuanzhuan = false;
		isjia=false;
		ismove = false;
		//创建自己
		Id = id;
		gameid = gid;
		PosX = posx;
		PosY = posy;
		image = new Image("tiegui"+Id+".png",1);
		// Ids 0-3 open one side and 4-9 open two. Ids 10-13 repeat the pairs of 6-9 but also set
		// isxuanzhuan. Id 14 opens all four sides but leaves ismove false. Ids 16-19 open one side
		// and set isjia. Id 15 and any other id keep every flag false.
		switch(id)
		{
		case 0:
			isup =true;
			ismove = true;
			break;
		case 1:
			isright =true;
			ismove = true;
			break;
		case 2:
			isdown =true;
			ismove = true;
			break;
		case 3:
			isleft =true;
			ismove = true;
			break;
		case 4:
			isleft =true;
			isright = true;
			ismove = true;
			break;
		case 5:
			isup =true;
			isdown=true;
			ismove = true;
			break;
		case 6:
			isup =true;
			isright =true;
			ismove = true;
			break;
		case 7:
			isright =true;
			isdown =true;
			ismove = true;
			break;
		case 8:
			isleft =true;
			isdown =true;
			ismove = true;
			break;
		case 9:
			isleft =true;
			isup =true;
			ismove = true;
			break;
		case 10:
			isright=true;
			isup =true;
			ismove = true;
			isxuanzhuan = true;
			break;
		case 11:
			isright =true;
			isdown = true;
			ismove = true;
			isxuanzhuan = true;
			break;
		case 12:
			isleft = true;
			isdown =true;
			ismove = true;
			isxuanzhuan = true;
			break;
		case 13:
			isleft =true;
			isup =true;
			ismove = true;
			isxuanzhuan = true;
			break;
		case 14:
			isleft =true;
			isup =true;
			isdown=true;
			isright=true;
			break;
		case 16:
			isup =true;
			ismove = true;
			isjia=true;
			break;
		case 17:
			isright =true;
			ismove = true;
			isjia=true;
			break;
		case 18:
			isdown =true;
			ismove = true;
			isjia=true;
			break;
		case 19:
			isleft =true;
			ismove = true;
			isjia=true;
			break;
		default:
			break;
		}
	}
	
	
	public void draw(Canvas cs,Paint p)
	{
		image.draw(cs, p,PosX,PosY);
	}
	/**
	 * Returns true only when this tile's side facing fx and weilai's opposite side are both open;
	 * for example, fx 0 needs this.isup and weilai.isdown. weilai is read only after this side
	 * tests open, and any fx outside 0-3 gives false.
	 */
	public boolean isTong(int fx,TieGui weilai)
	{
			switch (fx) {
				case 0://上
					if(this.isup&&weilai.isdown)
					{
						return true;
					}
					break;
				case 1://下
					if(this.isdown&&weilai.isup)
					{
						return true;
					}
					break;	
				case 2://左
					if(this.isleft&&weilai.isright)
					{
						return true;
					}
					break;
				case 3://右
					if(this.isright&&weilai.isleft)
					{
						return true;
					}
					break;
				default:

					break;
				}
		return false;
	}
	
	

}
