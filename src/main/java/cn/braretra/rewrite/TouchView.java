/*
 * Makes an ImageView respond to touch. One finger drags it once its size differs from the first
 * size, two fingers pinch it larger or back to that size, and a horizontal swipe at the first size
 * tells the attached MyGallery to move. onTouchEvent drives all of this through the mode field.
 * The first touch snapshots the size and bounds into initSizeView, and jugdeSize and the shrink
 * step compare against that snapshot. A gesture that ends without a swipe lays a view narrower
 * than the screen back inside it, sliding it in over 500 ms.
 */
package cn.braretra.rewrite;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import cn.braretra.client.model.Move;
import cn.braretra.client.waitab10anvs.R;

import java.util.ArrayList;
import java.util.List;

public class TouchView extends ImageView {

	/**
	 * DRAG starts on the first finger down, ZOOM on a second finger more than 10 px away, and NONE
	 * after any finger lifts. BIGGER and SMALLER only pick the setScale branch.
	 */
	static final int NONE = 0;
	
	static final int DRAG = 1;
	
	static final int ZOOM = 2;
	
	static final int BIGGER = 3;
	
	static final int SMALLER = 4;
	private int mode = NONE;
	
	/**
	 * Growth per pinch step. A 500x300 view gains 20 px on the left and right and 12 px on the top
	 * and bottom, becoming 540x324.
	 */
	private float scale = (float) 0.04;
	
	private boolean canSlide = false;
	
	private int screenW;
	
	private TranslateAnimation trans;
	
	private int screenH;

	
	/**
	 * Holds the x of ACTION_DOWN and ACTION_UP for one gesture. It is cleared on each ACTION_UP,
	 * so a swipe is judged from exactly two entries.
	 */
	List<Move> moves = new ArrayList();
	private MyGallery gallery;

	private static final AttributeSet attrs = null;
	

	public TouchView(Context context, int w, int h) {
		super(context);

		setPadding(0, 0, 0, 0);
		screenW = w;
		screenH = h;

	}

	public TouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPadding(0, 0, 0, 0);
		
		
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.TouchView);
		// Styleable indices 1 and 0 give the width and height used for snap-back, each defaulting
		// to 1000.
		screenW=a.getInteger(1, 1000);
		screenH=a.getInteger(0, 1000);
		a.recycle();
		
	}

	private initSizeView sizeView;

	/**
	 * Runs only until sizeView exists, so the snapshot comes from the first touch after layout and
	 * is never refreshed.
	 */
	private void initViewSize() {
		if (sizeView == null) {
			sizeView = new initSizeView();
			sizeView.setInitH(getHeight());
			sizeView.setInitW(getWidth());
			sizeView.setmLeft(getLeft());
			sizeView.setmTop(getTop());
			sizeView.setmRight(getRight());
			sizeView.setmBottom(getBottom());
		}
	}

	public class initSizeView {
		private int initH = 0;
		private int initW = 0;
		private int mLeft = 0;
		private int mTop = 0;
		private int mRight = 0;
		private int mBottom = 0;

		public initSizeView() {

		}

		public int getInitH() {
			return initH;
		}

		public void setInitH(int initH) {
			this.initH = initH;
		}

		public int getInitW() {
			return initW;
		}

		public void setInitW(int initW) {
			this.initW = initW;
		}

		public int getmLeft() {
			return mLeft;
		}

		public void setmLeft(int mLeft) {
			this.mLeft = mLeft;
		}

		public int getmTop() {
			return mTop;
		}

		public void setmTop(int mTop) {
			this.mTop = mTop;
		}

		public int getmRight() {
			return mRight;
		}

		public void setmRight(int mRight) {
			this.mRight = mRight;
		}

		public int getmBottom() {
			return mBottom;
		}

		public void setmBottom(int mBottom) {
			this.mBottom = mBottom;
		}

	}
	
	public void setGallery(MyGallery gallery){
		this.gallery = gallery;
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	private float beforeLenght;
	private float afterLenght;

	private int stop_x = 0;
	private int stop_y = 0;
	private int start_x = 0;
	private int start_y = 0;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		initViewSize();
		Move move = new Move();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			mode = DRAG;
			move.setE((int)(event.getX()));
			moves.add((Move) move.clone());
			stop_x = (int) event.getRawX();
			stop_y = (int) event.getRawY();
			
			start_x = (int) event.getX();
			start_y = stop_y - getTop();
			
			if (event.getPointerCount() == 2) {
				beforeLenght = spacing(event);
			}
			
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			if (mode == DRAG) {


				
				
			
				if (!jugdeSize()) {

					// Updates are skipped when the target is 88 px or more off horizontally or 85
					// px or more off vertically. The layout uses the previous event's raw point,
					// then stores this event's point for the next move.
					if ((Math.abs(stop_x -start_x - getLeft()) < 88)
							&& (Math.abs(stop_y - start_y - getTop()) < 85)) {

						
						setPosition(stop_x -start_x, stop_y - start_y, stop_x
								+ getWidth()-start_x, stop_y - start_y
								+ getHeight());
						stop_x = (int) event.getRawX();
						stop_y = (int) event.getRawY();
						canSlide = false;
					}

				} else {
					canSlide = true;
				}

			

			} else if (mode == ZOOM && spacing(event) > 10f) {
				afterLenght = spacing(event);
				float gapLenght = afterLenght - beforeLenght;
				if (gapLenght == 0) {
					break;
				}

				// Changes of 5 px or less are ignored. Shrinking jumps straight back to the
				// snapshot frame, and only when the view is not already that size.
				if (Math.abs(gapLenght) > 5f) {
					if (gapLenght > 0) {
						setScale(scale, BIGGER);
					} else {
						if (!jugdeSize())

							setScale(scale, SMALLER);

					}
					beforeLenght = afterLenght;
				}
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			
			move.setE((int)(event.getX()));
			moves.add((Move) move.clone());
			// Swipe check. A down at x=100 and an up at x=160 give 60 > 40, which calls MoveLeft.
			// A difference below -40 calls MoveRight, and anything in between does nothing.
			if (gallery != null && jugdeSize() && event.getPointerCount() == 1 && mode == DRAG) {
				if (moves!=null&&moves.size()==2) {
					
					float x = moves.get(1).getE() - moves.get(0).getE();
					float y = 0;
					float len = (float) Math.sqrt(x * x + y * y);
					
					Log.e("\u5212\u5f97\u957f\u5ea6\u662f", x+"event.getX(0) = "+ event.getX(0) +"down x = "+ moves.get(0).getE());
					
					if(moves.get(1).getE()-moves.get(0).getE()>40){
						gallery.MoveLeft();
					}else if(moves.get(1).getE()-moves.get(0).getE()<-40){
						gallery.MoveRight();
					}
				}
				
			}else{
				
				int t = 0;
				int l = 0;
				
				if (getHeight() > screenH) {
					t = getTop();

				} else {
					t = 0;
				}

				// Horizontal snap-back only. With screenW 1080, width 800 and left 400, the right
				// edge is 1200, so l = 800 - 1080 + 400 = 120. The view is laid out at 280..1080,
				// and the animation starts 120 px to the right, where it was.
				if (getWidth() > screenW) {
				} else {
					if (getLeft() < 0) {
						l = getLeft();
						layout(0, getTop(), getWidth(), getBottom());
					} else if (getRight() > screenW) {
						l = getWidth() - screenW + getLeft();
						layout(screenW - getWidth(), getTop(), screenW,
								getBottom());

					}
				}

				if (l != 0)
				{
					trans = new TranslateAnimation(l, 0, 0, 0);
					trans.setDuration(500);
					startAnimation(trans);
				}
			}

			mode = NONE;
			moves.clear();
			break;
		}
		case MotionEvent.ACTION_POINTER_UP: {
			mode = NONE;
			break;
		}

		case MotionEvent.ACTION_POINTER_DOWN: {
			if (spacing(event) > 10f) {
				mode = ZOOM;
				beforeLenght = spacing(event);
			}
			break;
		}
		}

		return false;
	}

	private void setScale(float mScale, int mScaleType) {

		if (mScaleType == BIGGER) {
			setFrame(getLeft() - (int) (getWidth() * mScale),
					getTop() - (int) (getHeight() * mScale),
					getRight() + (int) (getWidth() * mScale),
					getBottom() + (int) (mScale * getHeight()));

		} else if (mScaleType == SMALLER) {

			setFrame(sizeView.getmLeft(), sizeView.getmTop(),
					sizeView.getmRight(), sizeView.getmBottom());

		}

	}

	private void setPosition(int tmp_left, int tmp_top, int tmp_right,
			int tmp_bottom) {

		layout(tmp_left, tmp_top, tmp_right, tmp_bottom);

	}

	/**
	 * True when the width and height equal the snapshot, meaning the view is unzoomed. It needs
	 * sizeView, which onTouchEvent fills first.
	 */
	public boolean jugdeSize() {
		if ((sizeView.getInitW() == getWidth())
				&& (sizeView.getInitH() == getHeight())) {
			return true;
		} else {

			return false;
		}
	}

}
