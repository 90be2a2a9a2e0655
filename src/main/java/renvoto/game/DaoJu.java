/*
 * Pairs an item type and board cell with an animated sprite from the daoju action set. cycle steps
 * its animation once per call, and draw paints it where the constructor placed it.
 */
package renvoto.game;

import android.graphics.Canvas;
import android.graphics.Paint;

import renvoto.action.Sprite;

/**
 * 棋盘上的道具：0 大门，1 钥匙，2 金币，3/4/5 旋转器（把旋转轨道转 270/180/90 度）。
 * 动作号就是道具号，画在它所在格子上。
 */
public class DaoJu {
	int Id;//道具类型

	int gameid;//在哪个格子

	Sprite sprite;

	public DaoJu(int id,int gid,int posx ,int posy)
	{
		Id = id;
		gameid = gid;
		sprite = new Sprite("daoju","daoju.png");
		sprite.switchActionState(id);
		sprite.setFootPos(posx, posy);
	}

	public void cycle()
	{
		sprite.NextFrame();
	}

	public void draw(Canvas cs,Paint p)
	{
		sprite.draw(cs, p);
	}
}
