/*
 * Shows a loaded photo with a draggable four-corner crop overlay, supporting pan, pinch zoom and
 * double-tap zoom. loadPhoto decodes the JPEG, seeds eight corner coordinates through the native
 * Hough call, and stacks a PhotoView and a CornerView in the inner frame. The draw transform is
 * the base matrix, then mZoomMatrix, then mOffsetMatrix. onDraw re-centres by adding to the offset
 * on every pass. Touch events run through zoomAndDragDown, zoomAndDragMove and zoomAndDragUP; a
 * down on a visible corner turns later moves into corner drags. loadPhoto must succeed before
 * touch, rotation or corner calls, since they use mPtv and mCornerView unchecked.
 */
package com.zenvetia.imageprocess;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.zenvetia.dewsrc.JNISDK_DEWSRC;

public class ZoomLayout extends FrameLayout{
	private Context mContext = null;
	/**
	 * Four x,y pairs in photo-image coordinates: filled by the native call in loadPhoto, rewritten
	 * when a corner drag ends, and re-projected to screen space on layout changes.
	 */
	private int[] mCoreRect;
	/**
	 * Replaced once, on the first onDraw, by the canvas matrix; identity until then.
	 */
	public Matrix mBaseMatrix = new Matrix();
	public Matrix mOffsetMatrix = new Matrix();//平移使用
	public Matrix mDisplayMatrix = new Matrix();
	/**
	 * Rebuilt from scratch on each zoom change, scaling by mScale about a pivot, so it never
	 * compounds.
	 */
	public Matrix mZoomMatrix = new Matrix();//zoom使用
	private boolean isGetCanvas = false;
	private int mZoomLayoutWidth, mZoomLayoutHeight;
	public boolean mIsScale = false;
	
	public float mScale = 1;
	public float mBaseScale = 1;
	public float mBaseScaleX = 1;
	public float mBaseScaleY = 1;
	public static int mTurnImage;

	private FrameLayout mFr;
	private PhotoView mPtv;
	private CornerView mCornerView;

	/**
	 * True makes the next qualifying layout change call showClipCorner; later layout changes only
	 * re-map mCoreRect.
	 */
	private boolean mIsFirst = true;
	private boolean mIsHitCorner = false;
	
	// touch
	private int nNumberPoints;
	private final static int TOUCH_NONE = 0;
	private final static int TOUCH_DRAG = 1;
	private final static int TOUCH_ZOOM = 2;
	private int mTouchMode;
	private PointF mTouchStart = new PointF();
	private PointF mMidStart = new PointF(); // 兩手指中間坐標;
	private float mOldDist;					// 兩手指距離
	/**
	 * A value of 0 here means no previous drag point, so the first move after it produces no
	 * shift.
	 */
	private int mLastXTouchPos = 0;
	private int mLastYTouchPos = 0;
	/**
	 * Last touch mapped back through the inverse display matrix into untransformed view
	 * coordinates, truncated to whole numbers.
	 */
	private PointF mXYPoint = new PointF();
	private Point mPrevTouch = new Point();
	private Matrix mInverse = new Matrix();
	private RectF mValidRegion = new RectF();
	/**
	 * Down-event timestamps in milliseconds used for double-tap timing; -1 means no earlier tap.
	 */
	private long mLastTouchTime = -1;
	private long mLastCornerFrameTouchTime = -1;
	private float []mTempXY = new float[2];
	
	private boolean mIsBook = false;
	public static Handler mImageProcessHandler;
	
	/**
	 * One params object, shared by the inner frame, the photo view and the corner view, so each
	 * fills this layout.
	 */
	private final LayoutParams mParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	
	/**
	 * Each constructor adds an empty inner FrameLayout as child 0; loadPhoto later fetches it with
	 * getChildAt(0).
	 */
	public ZoomLayout(Context context) {
		super(context);
		mContext = context;
		setStaticTransformationsEnabled(true);
		
		FrameLayout fr = new FrameLayout(context);
		fr.setLayoutParams(mParams);
		this.addView(fr);
	}
	
	public ZoomLayout(Context context, AttributeSet attrs){
		super(context, attrs);
		mContext = context;
		setStaticTransformationsEnabled(true);
		
		FrameLayout fr = new FrameLayout(context);
		fr.setLayoutParams(mParams);
		this.addView(fr);
	}
	
	public ZoomLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		setStaticTransformationsEnabled(true);
		
		FrameLayout fr = new FrameLayout(context);
		fr.setLayoutParams(mParams);
		this.addView(fr);
	}
	
	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		// The canvas matrix is taken only once, so later draws reuse that first base transform.
		if(isGetCanvas == false){
			mBaseMatrix = canvas.getMatrix();
			isGetCanvas = true;
		}

		// Centring runs before the concat so the offset it adds is already in the matrix drawn
		// this pass.
		centerImage(true, true);
		canvas.concat(getImageViewMatrix());
	}
	
	@Override
	public void invalidate(){
		super.invalidate();
	}
	
	/**
	 * Maps the full view rectangle through the display matrix and adds the correction to
	 * mOffsetMatrix. Content narrower than the view is centred. For example, with a view width of
	 * 1000, a mapped width of 500 and left at 100, deltaX = 250 - 100 = 150. Wider content has
	 * edge gaps closed, so with left at 50 and width 2000, deltaX = -50.
	 */
	protected void centerImage(boolean horizontal, boolean vertical) {

		float deltaX = 0;
		float deltaY = 0;
		float viewWidth = (float) getWidth();
		float viewHeight = (float) getHeight();
		RectF rect = new RectF(0, 0, viewWidth, viewHeight);

		getImageViewMatrix().mapRect(rect);
		// When zoomed and an edge is flush with the view border, the parent may again intercept
		// touches.
		if(mIsScale){
			if(rect.right == (float)this.getWidth() ||
				rect.left == 0){
				getParent().requestDisallowInterceptTouchEvent(false);
			}
		}
		
		float height = rect.height();
		float width = rect.width();
		// / 若高度或寬度，超過可視畫面 則移動到可以顯示

		if (horizontal) {
			float viewW = (float) getWidth();
			if (width < viewW) {
				deltaX = (viewW - width) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < viewW) {
				deltaX = viewW - rect.right;
			}
		}

		if (vertical) {
			float viewH = (float) getHeight();
			if (height < viewH) {
				deltaY = (viewH - height) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < viewH) {
				deltaY = getHeight() - rect.bottom;
			}
		}
		
		mOffsetMatrix.postTranslate(deltaX, deltaY);
	}
	
	public void setMessageHandler(Handler mh)
	{
		mImageProcessHandler = mh;
	}

	/**
	 * Returns the shared mDisplayMatrix, overwritten on every call. getRealPoint inverts whatever
	 * the latest call left in it.
	 */
	public Matrix getImageViewMatrix() {
		mDisplayMatrix.set(mBaseMatrix);
		mDisplayMatrix.postConcat(mZoomMatrix);
		mDisplayMatrix.postConcat(mOffsetMatrix);
		return mDisplayMatrix;
	}
	
	public void setIsBook(boolean isBook){
		mIsBook = isBook;
	}
	
	public boolean loadPhoto(String path, boolean isFirst){
		mCoreRect = new int[8];
		mIsFirst = isFirst;
		// Listeners are detached first, so a failed load leaves no handler pointing at views that
		// were dropped.
		this.removeOnLayoutChangeListener(mLayoutChangeListener);
		this.setOnTouchListener(null);

		byte[] jpegBuffer = ImageProcessingLib.getJpegBuffer(path);

		mPtv = null;
		mCornerView = null;
		mFr = null;
		if(jpegBuffer !=null){
			JNISDK_DEWSRC.HoughTrans_Color(jpegBuffer, 1, mCoreRect);
			mPtv = new PhotoView(mContext, path);
		}
		
		// With no JPEG buffer, the method returns here with mPtv, mCornerView and mFr all null.
		if(mPtv == null) return false;

		mPtv.setLayoutParams(mParams);
		mFr = (FrameLayout)this.getChildAt(0);
		mFr.removeAllViews();
		// The photo is added before the corner view, so FrameLayout draws the corners on top of
		// it.
		mFr.addView(mPtv);

		mCornerView = new CornerView(mContext);
		mCornerView.setVisibility(View.VISIBLE);

		mCornerView.setLayoutParams(mParams);
		mFr.addView(mCornerView);
		this.addOnLayoutChangeListener(mLayoutChangeListener);
		this.setOnTouchListener(mTouchListener);
		return true;
	}
	
	private OnLayoutChangeListener mLayoutChangeListener =
			new View.OnLayoutChangeListener() {
		@Override
		public void onLayoutChange(View v, int left, int top, int right,
				int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
			// Acts only once the layout has a positive width and the overlay is visible.
			if((right-left) > 0 &&
				mCornerView.getVisibility() == View.VISIBLE){
				// 顯示裁剪點X
				if(mIsFirst){
					mIsFirst = false;
					showClipCorner(true);
				}else{
					// Re-projects the stored image-space corners through the photo view's mapping,
					// so the overlay follows the image after resizes.
					RectF rect = mPtv.getImageLocation();
					if (rect != null){
						float [] pts = new float[8];
						for(int i=0;i<8;i++){
							pts[i] = mCoreRect[i];
						}
						mPtv.mapPoint(pts);
						mCornerView.setCornerRect(pts);
						mValidRegion.set(rect);
						mCornerView.setValidRegion(rect);
					}
				}
			}
		}
	};
	
	/**
	 * Copies mCoreRect so that mapPoint changes only the screen-space copy, leaving the stored
	 * image coordinates unchanged.
	 */
	private void showClipCorner(boolean show){
		if(show){
			RectF rect = mPtv.getImageLocation();
			if (rect != null){
				float [] pts = new float[8];
				for(int i=0;i<8;i++){
					pts[i] = mCoreRect[i];
				}
				mPtv.mapPoint(pts);
				mCornerView.setCornerRect(pts);
				mValidRegion.set(rect);
				mCornerView.setValidRegion(rect);
				mCornerView.setVisibility(View.VISIBLE);
			}
		}else{
			mCornerView.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Needs at least two pointers. For example, pointers at (100,200) and (300,400) give
	 * (200,300).
	 */
	public static void getMidPoint(PointF point, MotionEvent event){
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}
	
	/**
	 * If mDisplayMatrix cannot be inverted, mInverse stays identity after the reset and the raw
	 * touch point is used. For example, with a zoom of 2 about the origin, a touch at (400,300)
	 * maps to (200,150).
	 */
	private void getRealPoint(MotionEvent event){
		mInverse.reset();
		mDisplayMatrix.invert(mInverse);

		mTempXY[0] = event.getX();
		mTempXY[1] = event.getY();
		mInverse.mapPoints(mTempXY);
		mXYPoint.x = (int)mTempXY[0];
		mXYPoint.y = (int)mTempXY[1];
	}
	
	private OnTouchListener mTouchListener = new OnTouchListener () {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			// Masking strips the pointer index, so secondary-finger down and up events reach their
			// cases.
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				nNumberPoints = 1;
				zoomAndDragDown(event);
				
				break;
			case MotionEvent.ACTION_MOVE:
				zoomAndDragMove(event);
			
				break;
								
			case MotionEvent.ACTION_UP:
				if( CornerView.mMagnifierPopupWindow != null && CornerView.mMagnifierPopupWindow.isShowing()) {
					// Casts mContext to Activity, so this layout needs an Activity context.
					if(!((Activity)mContext).isFinishing()) {
						CornerView.mMagnifierPopupWindow.dismiss();
						CornerView.mMagnifierPopupWindow = null;
					}
				}
				
				zoomAndDragUP(MotionEvent.ACTION_UP);
				
		        break;
		        
			case MotionEvent.ACTION_POINTER_DOWN:				
				nNumberPoints = 2;
				mOldDist = getSpacing(event);
				getMidPoint(mMidStart, event);
				// Fingers closer than MIN_DISTANCE leave the mode as it was, which is usually
				// drag.
				if (mOldDist > Define.MIN_DISTANCE){
					mTouchMode = TOUCH_ZOOM;
				}
						
				break;
			case MotionEvent.ACTION_POINTER_UP:
				if( CornerView.mMagnifierPopupWindow != null && CornerView.mMagnifierPopupWindow.isShowing()) {
					if(!((Activity)mContext).isFinishing()) {
						CornerView.mMagnifierPopupWindow.dismiss();
						CornerView.mMagnifierPopupWindow = null;
					}
				}
				
				zoomAndDragUP(MotionEvent.ACTION_POINTER_UP);
				
				break;
			default:
				break;
			}
			
			invalidate();
			// Consuming every event keeps the whole gesture coming to this listener.
			return true;
		}
	};
	
	private void zoomAndDragMove(MotionEvent event){
		if(mIsHitCorner){
			getRealPoint(event);
			// Corner moves outside the view's bounds in untransformed coordinates are ignored, so
			// the corner stays where it was.
			if(mXYPoint.x>=0 && mXYPoint.y>=0 &&
					mXYPoint.x<this.getWidth() && mXYPoint.y<this.getHeight()){
				mCornerView.moveCorner(mXYPoint.x, mXYPoint.y);
			}
		}else{
			int touchX = (int) event.getX();
			int touchY = (int) event.getY();
			
			if (nNumberPoints == 2) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
	
			if(mTouchMode == TOUCH_DRAG){
				int dx = 0;
				int dy = 0;

				if (mLastXTouchPos == 0) {
					dx = 0;
					dy = 0;
					
				} else {
					dx = touchX - mLastXTouchPos;
					dy = touchY - mLastYTouchPos;
				}
				
				mLastXTouchPos = touchX;
				mLastYTouchPos = touchY;
				
				// limit the drag view place, if DX and DY equal 0, don't need to do anything
				if(dx != 0 || dy != 0){
					RectF rect = new RectF(0, 0, mZoomLayoutWidth, mZoomLayoutHeight);
					Matrix displayMatrix = getImageViewMatrix();
					if (displayMatrix != null) {
						displayMatrix.mapRect(rect);
					}
	
					// Panning is allowed only when the mapped content is larger than the layout
					// size recorded at the last down.
					if (rect.width() > mZoomLayoutWidth || rect.height() > mZoomLayoutHeight) {
						mOffsetMatrix.postTranslate(dx, dy);
					}
				}
			}else if(mTouchMode == TOUCH_ZOOM){
				/*Handle zoom in and out(Two fingers touch)*/
				float newDist = getSpacing(event);
				float dis;
				if (newDist > Define.MIN_DISTANCE) {
					dis = Math.abs(newDist-mOldDist);
					
					if ((newDist > Define.MIN_DISTANCE) && (dis > Define.MIN_DISTANCE)) {
						mIsScale = true;
						// The scale grows by the ratio of finger spacings, and mOldDist is then
						// updated, so each step is incremental. For example, scale 1, old spacing
						// 200 and new spacing 300 give 1.5.
						mScale = mScale * (newDist / mOldDist);
						
						if (mScale > Define.MAX_SCALE) {
							mScale = Define.MAX_SCALE;
							mIsScale = true;
						} 
						if(mScale < Define.MIN_SCALE) {
							mScale = Define.MIN_SCALE;
							mIsScale = false;
						}
					    
						mZoomMatrix.reset();
						// The pivot is the midpoint from when the second finger touched down, not
						// the current midpoint.
						mZoomMatrix.postScale(mScale, mScale, mMidStart.x , mMidStart.y);
					    mOldDist = newDist;
					    mPrevTouch.x = 0;
					    mPrevTouch.y = 0;
					}
				}
			}
		}
	}
	
	/**
	 * With two or more pointers this is the distance between pointers 0 and 1, for example offsets
	 * (3,4) give 5. With one pointer it is the point's distance from the view origin.
	 */
	public static float getSpacing(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		if (event.getPointerCount() > 1) {
			x = event.getX(0) - event.getX(1);
			y = event.getY(0) - event.getY(1);
		}
		return (float) Math.sqrt(x * x + y * y);
	}
	
	private void zoomAndDragDown(MotionEvent event){
		mIsHitCorner = false;
		getRealPoint(event);
		
		boolean isDoubleTap = false;
		long currentTime = System.currentTimeMillis();
		// Any two downs less than 250 ms apart count as a double tap. The stamp is refreshed
		// either way, so a third quick tap also qualifies.
		if (mLastCornerFrameTouchTime != -1
				&& currentTime - mLastCornerFrameTouchTime < 250) {
			isDoubleTap = true;
			mLastCornerFrameTouchTime = currentTime;
		} else {
			mLastCornerFrameTouchTime = currentTime;
		}
		
		if(isDoubleTap){
			int x = (int)event.getX();
			int y = (int)event.getY();
			RectF imageLocation = mPtv.getImageLocation();
			// Only taps inside the photo's on-screen rectangle, in untransformed coordinates,
			// toggle zoom.
			if(x>imageLocation.right || x<imageLocation.left ||
				y>imageLocation.bottom || y<imageLocation.top){
				return;
			}
			
			mZoomLayoutWidth = this.getWidth();
			mZoomLayoutHeight = this.getHeight();
			// Toggles between the two limits: a scale of at least MAX_SCALE drops to MIN_SCALE,
			// and anything below rises to MAX_SCALE, pivoting on the tap.
			if (mScale >= Define.MAX_SCALE) { 
				mScale = Define.MIN_SCALE;
				mIsScale = false;
			} else {
				mScale = Define.MAX_SCALE;
				mIsScale = true;
			}
			
			mZoomMatrix.reset();
			mZoomMatrix.postScale(mScale, mScale, x , y);			
			invalidate();
		}else{
			// Hit-testing uses the inverse-mapped point, so corners can be grabbed while zoomed.
			// The early return keeps the drag state unchanged, and mIsHitCorner routes the coming
			// moves to the corner.
			if(mCornerView.getVisibility() == View.VISIBLE && mCornerView.isHitCorner(mXYPoint.x, mXYPoint.y)){
				mIsHitCorner = true;
				return;
			}
			
			mZoomLayoutWidth = this.getWidth();
			mZoomLayoutHeight = this.getHeight();
			
			int x = (int)event.getX();
			int y = (int)event.getY();

			/*Set up current contact coordinates*/
			mLastXTouchPos = x;
			mLastYTouchPos = y;
			
			mOldDist = getSpacing(event);
			mTouchStart.set(event.getX(), event.getY());
			mTouchMode = TOUCH_DRAG;
			// While zoomed, the parent must not steal horizontal drags meant for panning.
			if(mIsScale){
				getParent().requestDisallowInterceptTouchEvent(true);
			}else{
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			
			/* Handle Double tab */
			currentTime = System.currentTimeMillis();
			if (mLastTouchTime != -1
					&& currentTime - mLastTouchTime < 250) {

				RectF imageLocation = mPtv.getImageLocation();
				if(x>imageLocation.right || x<imageLocation.left ||
					y>imageLocation.bottom || y<imageLocation.top){
					return;
				}
				
				mZoomLayoutWidth = this.getWidth();
				mZoomLayoutHeight = this.getHeight();
				if (mScale >= Define.MAX_SCALE) {
					mScale = Define.MIN_SCALE;
					mIsScale = false;
				} else {
					mScale = Define.MAX_SCALE;
					mIsScale = true;
				}
				mZoomMatrix.reset();
				mZoomMatrix.postScale(mScale, mScale, x , y);
				invalidate();
				mLastTouchTime = currentTime;
			} else {
				mLastTouchTime = currentTime;
			}
		}
	}
	
	private void zoomAndDragUP(int upAction){
		switch (upAction) {
		case MotionEvent.ACTION_POINTER_UP:{
			// Lifting one of two fingers ends the gesture, so the remaining finger does nothing
			// until a new down.
			mTouchMode = TOUCH_NONE;
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		case MotionEvent.ACTION_UP:{
			mCornerView.upCorner();
			getParent().requestDisallowInterceptTouchEvent(false);
			nNumberPoints = 0;
			break;
		}
		}
		
		// After a corner drag, the screen corners are mapped back through the photo view's inverse
		// matrix and truncated into mCoreRect. Later layout changes then re-project from image
		// coordinates.
		if(mIsHitCorner){
			float [] pts = new float[8];
			mCornerView.getCornerRect(pts);
			mInverse.reset();
			mPtv.getImageViewMatrix().invert(mInverse);
			mInverse.mapPoints(pts);
			for(int i=0;i<8;i++){
				mCoreRect[i] = (int)pts[i];
			}
		}
	}
	
	/**
	 * Returns false, leaving outValue untouched, when no corner view exists or the array holds
	 * fewer than eight floats.
	 */
	public boolean getCornerRect(float[] outValue){
		if(mCornerView != null && outValue.length>=8){
			mCornerView.getCornerRect(outValue);
			return true;
		}
		return false;
	}
	
	/**
	 * Fills outValue with the corners in photo-image coordinates. If getCornerRect fails, outValue
	 * is left as passed.
	 */
	public void prepareForClip(float []outValue){
    	if(getCornerRect(outValue)){
    		mInverse.reset();
    		mPtv.getImageViewMatrix().invert(mInverse);
    		mInverse.mapPoints(outValue);
    	}
	}
	
	public void setContrast(float contrast){
		if(mPtv != null){
			mPtv.setContrast(contrast);
			mPtv.invalidate();
		}
	}
	
	/**
	 * Corners are moved into image coordinates before rotating, then mapped through the rotated
	 * photo's mapping, so they stay on the same image features.
	 */
	public void rotateLeft(){
		float[] pts = new float[8];
		mCornerView.getCornerRect(pts);
		mInverse.reset();
		mPtv.getImageViewMatrix().invert(mInverse);
		mInverse.mapPoints(pts);
		mPtv.leftRotate();
		RectF rect = mPtv.getImageLocation();
		if (rect != null){
			float [] ptsIn = new float[8];
			for(int i=0;i<8;i++){
				ptsIn[i] = pts[i];
			}
			mPtv.mapPoint(ptsIn);
			mCornerView.setCornerRect(ptsIn);
			mValidRegion.set(rect);
			mCornerView.setValidRegion(rect);
			mInverse.reset();
			mPtv.getImageViewMatrix().invert(mInverse);
			mCornerView.getCornerRect(pts);
			mInverse.mapPoints(pts);
		}
	}
	
	/**
	 * Mirrors rotateLeft, using the photo view's right rotation.
	 */
	public void rotateRight(){
		float[] pts = new float[8];
		mCornerView.getCornerRect(pts);
		mInverse.reset();
		mPtv.getImageViewMatrix().invert(mInverse);
		mInverse.mapPoints(pts);
		mPtv.rightRotate();
		RectF rect = mPtv.getImageLocation();
		if (rect != null){
			float [] ptsIn = new float[8];
			for(int i=0;i<8;i++){
				ptsIn[i] = pts[i];
			}
			mPtv.mapPoint(ptsIn);
			mCornerView.setCornerRect(ptsIn);
			mValidRegion.set(rect);
			mCornerView.setValidRegion(rect);
			mInverse.reset();
			mPtv.getImageViewMatrix().invert(mInverse);
			mCornerView.getCornerRect(pts);
			mInverse.mapPoints(pts);
		}
	}
	public void setCornerFill(){
		mCornerView.setCornerFill();
	}
}
