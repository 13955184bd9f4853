/*
 * Queues explosion sprites and animates each one as a bitmap shrinking toward its centre. paint
 * draws every queued point inset by its translating value, then grows that inset by 2. move drops
 * points whose inset has passed half the image width, so paint and move share the point vector
 * frame by frame.
 */
package com.brivavia.play.shenhaishwl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Vector;

//消除爆炸处理

public class Bomb {
	Vector<Point> vector = new Vector<Point>();// 准备爆炸的点集合
	Bitmap[] bitmap;
	int width;
	int height;

	public Bomb(Bitmap[] bitmap, int width, int height) {
		this.bitmap = bitmap;
		this.width = width;
		this.height = height;
	}

	/**
	 * 准备爆炸，传入[x,y]位置,type代表哪幅图片
	 * 
	 * @param x
	 * @param y
	 * @param type
	 */
	public void add(int x, int y, int type) {
		vector.addElement(new Point(x, y, type));// 把传入爆炸点加入到集合中
	}

	public void move() {
		// 遍历集合中点
		for (int i = 0; i < vector.size(); i++) {
			// For a 40-px-wide image, translating reaches 22 after 11 paint calls and exceeds 20,
			// so the point is removed; at 20 the drawn rectangle already has zero width.
			if (vector.get(i).translating > bitmap[vector.get(i).type]
					.getWidth() / 2)// 判断爆炸点是否已经超出了爆炸图片大小的中点，处理好缩放效果
			{
				// Decrementing i re-checks the element that shifted into this index, so no point
				// is skipped.
				vector.remove(i--);// 删除当前爆炸点
			}
		}
		vector.trimToSize();// 由于删除了点，需要调整集合空间大小
	}

	/**
	 * 绘制函数，这个方法里面要填入绘制代码
	 * 
	 * @param canvas
	 * @param paint
	 */
	public void paint(Canvas canvas, Paint paint) {
		canvas.save();// 保存画布设置
		canvas.clipRect(0, 0, width, height);// 裁减0,0,width,height用范围内画布
		// 遍历爆炸点集合
		for (int i = 0; i < vector.size(); i++) {
			// 画出爆炸点，缩放效果
			canvas.drawBitmap(
					bitmap[vector.get(i).type],
					null,
					new Rect(vector.get(i).x + vector.get(i).translating,
							vector.get(i).y + vector.get(i).translating,
							vector.get(i).x
									+ bitmap[vector.get(i).type].getWidth()
									- vector.get(i).translating, vector.get(i).y
									+ bitmap[vector.get(i).type].getHeight()
									- vector.get(i).translating), paint);
			// Each frame moves all four edges inward by 2 px, so the drawn size shrinks by 4 px
			// per dimension.
			vector.get(i).translating += 2;
		}
		canvas.restore();// 恢复画布
	}

	/** 爆炸小图标 */
	class Point {
		int x;
		int y;
		int translating;// 平移
		int type;// 哪幅图片

		Point(int x, int y, int type) {
			this.x = x;
			this.y = y;
			this.type = type;
		}
	}
}
