package com.zenvetia.imageprocess;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * The four draggable clip corners drawn over ZoomLayout's PhotoView. Corners are kept as
 * x0,y0,...,x3,y3 in view coordinates; a dragged corner stays inside the valid region (the shown
 * image) and a magnifier of the picture around it shows while it moves.
 */
public class CornerView extends View {
	/**
	 * Where the picture starts inside the view, set by PhotoView on every draw.
	 */
	public static int mOffsetX;
	public static int mOffsetY;
	/**
	 * Static so that ZoomLayout can close it when the finger lifts.
	 */
	public static PopupWindow mMagnifierPopupWindow;

	private static final float HIT_RADIUS_DP = 24f;
	private static final float CORNER_RADIUS_DP = 8f;
	private static final float MAGNIFIER_SIZE_DP = 96f;
	private static final int MAGNIFY = 2;

	private final float[] mCorners = new float[8];
	private final RectF mValidRegion = new RectF();
	private int mHitIndex = -1;
	private final float mDensity;
	private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mCornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();

	public CornerView(Context context) {
		super(context);
		mDensity = context.getResources().getDisplayMetrics().density;
		mLinePaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
		mLinePaint.setStyle(Paint.Style.STROKE);
		mLinePaint.setStrokeWidth(2 * mDensity);
		mCornerPaint.setColor(Color.rgb(0xFF, 0x98, 0x00));
	}

	public void setCornerRect(float[] pts) {
		System.arraycopy(pts, 0, mCorners, 0, 8);
		invalidate();
	}

	public void getCornerRect(float[] outValue) {
		System.arraycopy(mCorners, 0, outValue, 0, 8);
	}

	public void setValidRegion(RectF rect) {
		mValidRegion.set(rect);
	}

	/**
	 * Picks the corner nearest to (x, y) within the touch radius; true when one was picked.
	 */
	public boolean isHitCorner(float x, float y) {
		mHitIndex = -1;
		float best = HIT_RADIUS_DP * mDensity;
		for (int i = 0; i < 4; i++) {
			float d = (float) Math.hypot(mCorners[2 * i] - x, mCorners[2 * i + 1] - y);
			if (d <= best) {
				best = d;
				mHitIndex = i;
			}
		}
		return mHitIndex >= 0;
	}

	/**
	 * Moves the picked corner to (x, y), kept inside the valid region.
	 */
	public void moveCorner(float x, float y) {
		if (mHitIndex < 0) {
			return;
		}
		if (!mValidRegion.isEmpty()) {
			x = Math.max(mValidRegion.left, Math.min(mValidRegion.right, x));
			y = Math.max(mValidRegion.top, Math.min(mValidRegion.bottom, y));
		}
		mCorners[2 * mHitIndex] = x;
		mCorners[2 * mHitIndex + 1] = y;
		showMagnifier(x, y);
		invalidate();
	}

	public void upCorner() {
		mHitIndex = -1;
		invalidate();
	}

	/**
	 * Puts the corners on the valid region's corners, clockwise from the top left, so the clip
	 * takes the whole picture.
	 */
	public void setCornerFill() {
		RectF r = mValidRegion;
		setCornerRect(new float[]{r.left, r.top, r.right, r.top, r.right, r.bottom, r.left, r.bottom});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mPath.reset();
		mPath.moveTo(mCorners[0], mCorners[1]);
		for (int i = 1; i < 4; i++) {
			mPath.lineTo(mCorners[2 * i], mCorners[2 * i + 1]);
		}
		mPath.close();
		canvas.drawPath(mPath, mLinePaint);
		for (int i = 0; i < 4; i++) {
			canvas.drawCircle(mCorners[2 * i], mCorners[2 * i + 1], CORNER_RADIUS_DP * mDensity, mCornerPaint);
		}
	}

	private void showMagnifier(float x, float y) {
		Bitmap src = PhotoView.mMagnifierBitmap;
		if (src == null || src.isRecycled() || PhotoView.mScale <= 0 || getWindowToken() == null) {
			return;
		}
		int size = (int) (MAGNIFIER_SIZE_DP * mDensity);
		// The area around the point, in the magnifier bitmap's pixels.
		int side = Math.max(1, Math.min(Math.min(src.getWidth(), src.getHeight()),
				(int) (size / MAGNIFY / PhotoView.mScale * PhotoView.SCALE)));
		int cx = (int) ((x - mOffsetX) / PhotoView.mScale * PhotoView.SCALE);
		int cy = (int) ((y - mOffsetY) / PhotoView.mScale * PhotoView.SCALE);
		int left = Math.max(0, Math.min(src.getWidth() - side, cx - side / 2));
		int top = Math.max(0, Math.min(src.getHeight() - side, cy - side / 2));
		Bitmap part = Bitmap.createBitmap(src, left, top, side, side);

		if (mMagnifierPopupWindow == null) {
			ImageView iv = new ImageView(getContext());
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			mMagnifierPopupWindow = new PopupWindow(iv, size, size);
			mMagnifierPopupWindow.showAtLocation(this, Gravity.TOP | Gravity.LEFT, 0, 0);
		}
		((ImageView) mMagnifierPopupWindow.getContentView()).setImageBitmap(part);
	}
}
