/*
 * Loads a sprite's foot size, frame table and action table from a text asset, along with its
 * images. It then gives each frame's collision rectangles and draws frames, mirroring both around
 * the foot box on request. createActionSet reads assets through GameCanvas.myGameCanvas, so that
 * must exist first. An action row holds indexes into frameDatas, and a frame's image field indexes
 * images. The ids in the file must therefore follow the order of the frame lines and of the
 * imageNames passed in.
 */
package renvoto.action;

import android.graphics.Canvas;
import android.graphics.Paint;

import belnenia.system.GameCanvas;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import renvoto.common.Image;
import renvoto.common.Rectangle;

/**
 * 一个分身的动作数据，读自 assets/action/动作名.txt，每行一项：
 * foot 宽 高
 * frame 图号 源x 源y 宽 高 变换 dx dy 然后 body、attack、edge 三个矩形（x y 宽 高）
 * action 帧号 帧号 ...（第几行 action 就是第几个动作）
 * dx、dy 和三个矩形都从脚底框的左上角（footX, footY）算起。
 */
public class ActionSet {
	public int footWidth;
	public int footHeight;
	public ActionData[] actionDatas;
	public FrameData[] frameDatas;
	Image[] images;

	public static class ActionData {
		public int frameNum;
		public int[] frameID;
	}

	public static class FrameData {
		public int image, x, y, width, height, transform, dx, dy;
		public Rectangle body, attack, edge;
	}

	public static ActionSet createActionSet(String actName, String[] imageNames) {
		ActionSet set = new ActionSet();
		set.images = new Image[imageNames.length];
		for (int i = 0; i < imageNames.length; i++) {
			// Images are kept in imageNames order, because a frame's image number is an index into
			// this array.
			set.images[i] = new Image(imageNames[i], 3);
		}
		Vector<FrameData> frames = new Vector<FrameData>();
		Vector<ActionData> actions = new Vector<ActionData>();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					GameCanvas.myGameCanvas.getResources().getAssets().open("action/" + actName + ".txt")));
			String line;
			while ((line = in.readLine()) != null) {
				// trim plus a whitespace-run split accepts tabs and repeated spaces. A blank line
				// gives a single empty word, so n is empty and no keyword matches. A non-numeric
				// value throws NumberFormatException, which is not caught here.
				String[] w = line.trim().split("\\s+");
				int[] n = new int[w.length - 1];
				for (int i = 0; i < n.length; i++) {
					n[i] = Integer.parseInt(w[i + 1]);
				}
				if (w[0].equals("foot")) {
					set.footWidth = n[0];
					set.footHeight = n[1];
				} else if (w[0].equals("frame")) {
					// A frame line needs at least 20 numbers after the keyword; fewer throw
					// ArrayIndexOutOfBoundsException, and extra ones are ignored.
					FrameData f = new FrameData();
					f.image = n[0];
					f.x = n[1];
					f.y = n[2];
					f.width = n[3];
					f.height = n[4];
					f.transform = n[5];
					f.dx = n[6];
					f.dy = n[7];
					f.body = new Rectangle(n[8], n[9], n[10], n[11]);
					f.attack = new Rectangle(n[12], n[13], n[14], n[15]);
					f.edge = new Rectangle(n[16], n[17], n[18], n[19]);
					frames.add(f);
				} else if (w[0].equals("action")) {
					ActionData a = new ActionData();
					// The parsed number array itself becomes the frame list, so an action line
					// with no numbers yields an action with zero frames.
					a.frameID = n;
					a.frameNum = n.length;
					actions.add(a);
				}
			}
			in.close();
		} catch (IOException e) {
			throw new RuntimeException("action/" + actName + ".txt", e);
		}
		set.frameDatas = frames.toArray(new FrameData[frames.size()]);
		set.actionDatas = actions.toArray(new ActionData[actions.size()]);
		return set;
	}

	/** 镜像时沿脚底框的竖直中线翻过去 */
	Rectangle mirror(Rectangle r, boolean isMirror) {
		if (!isMirror) {
			return r;
		}
		// Example: footWidth 40, r.x 5, width 10 gives x 25, the same distance from the opposite
		// edge. A new Rectangle is returned, so the frame's stored rectangle is never changed.
		return new Rectangle(footWidth - r.x - r.width, r.y, r.width, r.height);
	}

	public Rectangle getBodyRect(FrameData frameData, boolean isMirror) {
		return mirror(frameData.body, isMirror);
	}

	public Rectangle getAttackRect(FrameData frameData, boolean isMirror) {
		return mirror(frameData.attack, isMirror);
	}

	public Rectangle getEdgeRect(FrameData frameData, boolean isMirror) {
		return mirror(frameData.edge, isMirror);
	}

	public void drawFrame(Canvas canvas, Paint paint, int action, int frame, int footX, int footY, boolean isMirror) {
		// action selects a row of actionDatas and frame a position within it, so frame must be
		// below that action's frameNum.
		FrameData f = frameDatas[actionDatas[action].frameID[frame]];
		int transform = f.transform;
		int dx = f.dx;
		if (isMirror) {
			// The same reflection as mirror, e.g. footWidth 40, dx 2, width 30 gives dx 8. The
			// transform is also swapped for its mirrored counterpart.
			dx = footWidth - dx - f.width;
			transform = Image.getMirrorTransType(transform);
		}
		// The source region is placed with its top-left at the foot point plus the offset.
		images[f.image].drawRegion(canvas, paint, f.x, f.y, f.width, f.height, transform, footX + dx, footY + f.dy);
	}

	/** 图片经 Image.resCache 共用，这里只放掉引用，不回收位图 */
	public void close() {
		// drawFrame dereferences these arrays, so it must not be called after close.
		images = null;
		frameDatas = null;
		actionDatas = null;
	}
}
