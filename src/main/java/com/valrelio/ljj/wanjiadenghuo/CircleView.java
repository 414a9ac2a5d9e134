/*
 * Draws seven colored circles on a white SurfaceView, sized and placed as fractions of the screen
 * size read from MyApplication. surfaceCreated draws one frame on the calling thread and then
 * starts a worker thread. The worker's run loop shifts each circle's x by its add step, redraws
 * and sleeps 10 ms, until surfaceDestroyed clears flag. Touch events are all consumed, and only
 * the down position is recorded.
 */
package com.valrelio.ljj.wanjiadenghuo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Random;

public class CircleView extends SurfaceView implements Runnable,
		SurfaceHolder.Callback {
	private SurfaceHolder mHolder;
	private Canvas mCanvas;
	private Thread t;
	private boolean flag;
	private int x = 50;
	private int y = 50;
	private int r = 50;
	private Paint p;
	/**
	 * These are read when the view is constructed, so MyApplication.screemW and screemH must
	 * already be set. The array initializers below read w and h, which works only because these
	 * fields are declared first.
	 */
	private final int w = MyApplication.screemW;
	private final int h = MyApplication.screemH;
	private int[] color = {Color.CYAN, 0xffFF7F00, Color.GREEN, Color.YELLOW,
			Color.RED, Color.BLUE, Color.MAGENTA };
	private float[] xs = { w/2.2f, w/5.5f, w/1.9f, w/4.6f, w/2, w/2.9f, w/2};
	private float[] ys = { h/25f, h/6.5f, h/3.6f, h/3.2f, h/2.4f, h/2.1f, h/1.8f};
	/**
	 * Division type varies with the divisor: w/5 with an int w is integer division, e.g. w 1080
	 * gives 216, while w/7.5f keeps the fraction and gives 144.0.
	 */
	private float[] rs = { w/5, w/7.5f, w/9, w/7.5f, w/11, w/13, w/15};
	private int[] comair = { 73, 70, 72, 71, 69, 74, 75};
	Random ran = new Random();
	boolean isFirst = true;
	boolean[] isAdd = { true, true, true, true, true, true, true, true};
	int[] add = new int[7];

	public CircleView(Context context) {
		super(context);
		init();
	}

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		mHolder = getHolder();
		mHolder.addCallback(this);
		p = new Paint();
		p.setAntiAlias(true);
		p.setColor(Color.RED);
		setFocusable(true);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public void Draw() {
		// Each lockCanvas must be matched by the unlockCanvasAndPost below; both surfaceCreated
		// and run call this method.
		mCanvas = mHolder.lockCanvas();
		mCanvas.drawRGB(255, 255, 255);
		for (int i = 0; i < color.length; i++) {
			p.setColor(color[i]);
			// xs and ys hold each circle's top-left corner, so the center is offset by the radius,
			// e.g. 490.9 + 216 = 706.9 for the first circle at w 1080.
			mCanvas.drawCircle(xs[i] + rs[i], ys[i] + rs[i], rs[i], p);
		}
		isFirst = false;
		mHolder.unlockCanvasAndPost(mCanvas);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		t = new Thread(this);
		flag = true;
		Draw();
		t.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		flag = false;
	}

	float downX;
	float downY;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = (int) event.getX();
			downY = (int) event.getY();
			for (int i = 0; i < xs.length; i++) {
			}
		}
		// Returning true claims the whole gesture, so later move and up events also reach this
		// view.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			y -= 1;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void run() {
		while (flag) {
			for (int i = 0; i < xs.length; i++) {
				// isAdd picks the direction: x grows until it reaches screemW - r, then shrinks
				// until it is at most r, where r is the field r (50).
				if (isAdd[i]) {
					xs[i] += add[i];
					if (xs[i] >= MyApplication.screemW - r) {
						isAdd[i] = false;
					}
				} else {
					xs[i] -= add[i];
					if (xs[i] <= r) {
						isAdd[i] = true;
					}
				}
			}
			Draw();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
