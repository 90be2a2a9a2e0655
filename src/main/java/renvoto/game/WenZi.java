/*
 * Holds a yellow text message that is drawn horizontally centred on the game screen, with time
 * choosing its height.
 */
package renvoto.game;

import android.graphics.Canvas;
import android.graphics.Paint;

import belnenia.system.GameCanvas;

import renvoto.common.Tool;

public class WenZi {
	boolean isover =false;
	String s;
	int color ;
	int time;
	public WenZi(String text)
	{
		isover =false;
		s =text;
		time = 60;
		color =0xffffff00;
	}
	
	public void draw(Canvas cs,Paint p)
	{
		int createH = 60;
		Tool.setClip(cs, 0, 0, GameCanvas.GameW, GameCanvas.GameH);
		// Time 60 places it at y 250 and time 46 at 390. From 45 down it stays at 400.
		if (time>45) {
			Tool.drawString(p, cs, s, (int)(GameCanvas.GameW-p.measureText(s))/2,(createH-time)*10+250,color);
		}
		else
		{
			Tool.drawString(p, cs, s, (int)(GameCanvas.GameW-p.measureText(s))/2,400,color);
		}
		
	}
}
