/*
 * Displays an image file in a view, fitted to the view, turned by multiples of 90 degrees and
 * tinted through a brightness and contrast color matrix. The bitmap is loaded lazily from the path
 * on the first draw or location query, and a failed load sends a no_file_path message to
 * ZoomLayout's handler when one exists. Every draw, location query and point mapping rebuilds the
 * zoom and offset matrices from the view size and current angle, recenters through centerImage,
 * and combines them in getImageViewMatrix. Drawing also publishes the fit scale and image offsets
 * in static fields and CornerView, and refreshes the magnifier bitmap according to
 * ZoomLayout.mTurnImage.
 */
package com.zenvetia.imageprocess;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Message;
import android.util.Log;
import android.view.View;

public class PhotoView extends View{
	/**
	 * Added to each RGB channel by the color matrix in onDraw; setBrightness accepts only -255 to
	 * 255.
	 */
	private float mBrightness = 0;//亮度
	/**
	 * Multiplies each RGB channel, so 1 leaves colors unchanged; setContrast accepts only 0 to 10.
	 */
	private float mContrast = 1;//对比度
	
	/**
	 * Not changed after construction, so it stays identity and only leads the chain built in
	 * getImageViewMatrix.
	 */
	private Matrix mBaseMatrix = new Matrix();
	/**
	 * Holds the rotation about the view center plus the centering shift from centerImage; it is
	 * reset before every rebuild so the shift does not accumulate.
	 */
	private Matrix mOffsetMatrix = new Matrix();
	/**
	 * Result of getImageViewMatrix; each call overwrites it, so a caller holding the returned
	 * object sees later rebuilds.
	 */
	private Matrix mDisplayMatrix = new Matrix();
	private Matrix mZoomMatrix = new Matrix();
	
	private Bitmap mBitmap = null;
	/**
	 * Degrees; leftRotate and rightRotate keep it at 0, 90, 180 or 270.
	 */
	private float mAngle = 0;
	private String mPath = "";
	/**
	 * Static, so it holds the fit scale from the last draw of any instance and is shared by all
	 * instances.
	 */
	public static float mScale;
	
	/**
	 * Refreshed only when onDraw loads the bitmap, not when getImageLocation loads it.
	 */
	public static int mPicWidth;
	public static int mPicHeight;
	public static Bitmap mMagnifierBitmap; // magnifier source bitmap
	
	private Matrix mMagnifierBaseMatrix = new Matrix();
	private Matrix mMagnifierOffsetMatrix = new Matrix();
	private Matrix mMagnifierDisplayMatrix = new Matrix();
	private Matrix mMagnifierZoomMatrix = new Matrix();
	/**
	 * Multiplier for both magnifier bitmap dimensions; at 1 they match the source.
	 */
	public static final int SCALE = 1;
	
	/**
	 * Starts with neutral color adjustment, contrast 1 and brightness 0; the file is not read
	 * until the first draw.
	 */
	public PhotoView(Context context, String path) {
		super(context);
		this.setBackgroundColor(getResources().getColor(R.color.image_cut_line_background));
		mPath = path;
		mContrast = 1;
		mBrightness = 0;
	}
	
	/**
	 * Stores contrast and brightness without the range checks of setContrast and setBrightness.
	 */
	public PhotoView(Context context, String path, float contrast, float brightness){
		super(context);
		this.setBackgroundColor(getResources().getColor(R.color.image_cut_line_background));
		this.mPath = path;
		this.mContrast = contrast;
		this.mBrightness = brightness; 
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// brightness & contrast color matrix
		ColorMatrix cMatrix = new ColorMatrix(new float[] { 
				mContrast, 0, 0, 0, mBrightness, 
				0, mContrast, 0, 0, mBrightness,
				0, 0, mContrast, 0, mBrightness, 
				0, 0, 0, 1, 0
				});
		
		Log.d("20151110devLog", "onDraw");
		
		// A released bitmap is read again from mPath here on the next draw.
		if(mBitmap == null){
			mBitmap = PPUtility.loadBitmap(mPath, 1);
			if (mBitmap != null) {
				mPicWidth = mBitmap.getWidth();
				mPicHeight = mBitmap.getHeight();
			} else if (ZoomLayout.mImageProcessHandler != null) {
				// After this the check below returns, so nothing is drawn until a later draw loads
				// the file.
				Message msg = new Message();
				msg.what = R.id.no_file_path;
				ZoomLayout.mImageProcessHandler.sendMessage(msg);
			}
		}
		
		// Before layout the view has no size and the fit scale would be zero; a recycled bitmap
		// can't be drawn.
		if(getWidth() <= 0 || getHeight() <= 0 || mBitmap == null || mBitmap.isRecycled()){
			return;
		}
	
		// Integer division before widening, so an odd width of 101 gives 50, matching the
		// -getWidth() / 2 shift used in the offset matrix.
		float baseX = getWidth() / 2;
		float baseY = getHeight() / 2;

		// At 90 or 270 degrees the bitmap's height lies along the view's width, so the fit ratios
		// swap the bitmap dimensions.
		if(mAngle!=0&&mAngle!=180){
			// Example: a 2000x3000 bitmap at 90 degrees in a 1080x1920 view gives 1080/3000 = 0.36
			// and 1920/2000 = 0.96, so 0.36 is used.
			float scaleX = (float)getWidth() / (float)mBitmap.getHeight();
			float scaleY = (float)getHeight() / (float)mBitmap.getWidth();
			if(scaleX > scaleY){
				scaleX = scaleY;
			}
			mScale = Math.min(scaleX, scaleY);
			int width = (int)(mBitmap.getWidth() * mScale );
			int height = (int)(mBitmap.getHeight() * mScale );
			// Integer halves plus one; the results go to CornerView as the image's left and top
			// inset.
			float offsetX = (getWidth() - width) / 2 + 1;
			float offsetY = (getHeight() - height) / 2 + 1;
			mZoomMatrix.reset();
			// Both axes use the smaller ratio, so the aspect ratio is kept.
			mZoomMatrix.postScale(scaleX, scaleX, getWidth() / 2, getHeight() / 2);
			mOffsetMatrix.reset();
			// Rotates about the view center: shift the center to the origin, rotate, then shift
			// back.
			mOffsetMatrix.postTranslate(-getWidth() / 2, -getHeight() / 2);
			mOffsetMatrix.postRotate(mAngle);
			mOffsetMatrix.postTranslate(baseX, baseY);
						
			// Must follow both matrix resets, since it maps through the rebuilt display matrix and
			// appends its shift to mOffsetMatrix.
			centerImage(true,true, mBitmap.getWidth(),mBitmap.getHeight());
			Paint p = new Paint();
			p.setColorFilter(new ColorMatrixColorFilter(cMatrix));
		    canvas.drawBitmap(mBitmap, getImageViewMatrix(),p);
		    CornerView.mOffsetX = (int)offsetX;
		    CornerView.mOffsetY = (int)offsetY;
		}else{
			// Example: a 2000x3000 bitmap at 0 degrees in a 1080x1920 view gives 0.54 and 0.64, so
			// mScale is 0.54, the size 1080x1620, offsetX 1 and offsetY 151.
			float scaleX = (float)getWidth() / (float)mBitmap.getWidth();
			float scaleY = (float)getHeight() / (float)mBitmap.getHeight();
			mScale = Math.min(scaleX, scaleY);
			int width = (int)(mBitmap.getWidth() * mScale );
			int height = (int)(mBitmap.getHeight() * mScale );
			float offsetX = (getWidth() - width) / 2 + 1;
			float offsetY = (getHeight() - height) / 2 + 1;
			if(scaleX > scaleY){
				scaleX = scaleY;
			}
			mZoomMatrix.reset();
			mZoomMatrix.postScale(scaleX, scaleX, getWidth() / 2, getHeight() / 2);
			mOffsetMatrix.reset();
			mOffsetMatrix.postTranslate(-getWidth() / 2, -getHeight() / 2);
			mOffsetMatrix.postRotate(mAngle);
			mOffsetMatrix.postTranslate(baseX, baseY);
			
			centerImage(true,true, mBitmap.getWidth(),mBitmap.getHeight());
			Paint p = new Paint();
			p.setColorFilter(new ColorMatrixColorFilter(cMatrix));
			canvas.drawBitmap(mBitmap, getImageViewMatrix(),p);
			CornerView.mOffsetX = (int)offsetX;
		    CornerView.mOffsetY = (int)offsetY; 
		}
		// 放大鏡角度旋轉
			if(ZoomLayout.mTurnImage == Define.TurnImage.LEFT)
			{
			//矩陣旋轉
			Bitmap trunleftBitmap =Bitmap.createBitmap(mBitmap,0,0,mBitmap.getWidth(), mBitmap.getHeight(),getImageViewMatrix(),true);
			Log.d("20151110devLog","PhotoView onDraw trunleftBitmap b: "+trunleftBitmap.getByteCount());
			// The turned copy bakes the full display matrix into pixels; the offsets are
			// recomputed from its size, replacing those set above, and it is recycled after the
			// magnifier copy is made.
			if(trunleftBitmap != null)
			{
				mMagnifierBitmap = Bitmap.createScaledBitmap(trunleftBitmap, PhotoView.SCALE*trunleftBitmap.getWidth(), 
						PhotoView.SCALE*trunleftBitmap.getHeight(), true);
				Log.d("20151110devLog","PhotoView onDraw mMagnifierBitmap b: "+mMagnifierBitmap.getByteCount());
				float scaleX = (float)getWidth() / (float)trunleftBitmap.getWidth();
				float scaleY = (float)getHeight() / (float)trunleftBitmap.getHeight();
				mScale = Math.min(scaleX, scaleY);
				int width = (int)(trunleftBitmap.getWidth() * mScale );
				int height = (int)(trunleftBitmap.getHeight() * mScale );
				float offsetX = (getWidth() - width) / 2 + 1;
				float offsetY = (getHeight() - height) / 2 + 1;
				CornerView.mOffsetX = (int)offsetX;
				CornerView.mOffsetY = (int)offsetY;
				trunleftBitmap.recycle();
			} else {
				if (ZoomLayout.mImageProcessHandler != null) {
					Message msg = new Message();
					msg.what = R.id.no_file_path;
					ZoomLayout.mImageProcessHandler.sendMessage(msg);
				}
			}	
			} else if (ZoomLayout.mTurnImage == Define.TurnImage.RIGHT){
				// Same steps as the LEFT case; both branches apply the current display matrix, so
				// the turn itself comes from mAngle, not from which branch runs.
				Bitmap trunrightBitmap =Bitmap.createBitmap(mBitmap,0,0,mBitmap.getWidth(), mBitmap.getHeight(),getImageViewMatrix(),true);
				Log.d("20151110devLog","PhotoView onDraw trunrightBitmap c: "+trunrightBitmap.getByteCount());
				if(trunrightBitmap != null)
				{
					mMagnifierBitmap = Bitmap.createScaledBitmap(trunrightBitmap, PhotoView.SCALE*trunrightBitmap.getWidth(), 
							PhotoView.SCALE*trunrightBitmap.getHeight(), true);
					Log.d("20151110devLog","PhotoView onDraw mMagnifierBitmap c: "+mMagnifierBitmap.getByteCount());
					float scaleX = (float)getWidth() / (float)trunrightBitmap.getWidth();
					float scaleY = (float)getHeight() / (float)trunrightBitmap.getHeight();
					mScale = Math.min(scaleX, scaleY);
					int width = (int)(trunrightBitmap.getWidth() * mScale );
					int height = (int)(trunrightBitmap.getHeight() * mScale );
					float offsetX = (getWidth() - width) / 2 + 1;
					float offsetY = (getHeight() - height) / 2 + 1;
					CornerView.mOffsetX = (int)offsetX;
					CornerView.mOffsetY = (int)offsetY;
					trunrightBitmap.recycle();
				} else {
					if (ZoomLayout.mImageProcessHandler != null) {
						Message msg = new Message();
						msg.what = R.id.no_file_path;
						ZoomLayout.mImageProcessHandler.sendMessage(msg);
					}
				}	
			} else if(ZoomLayout.mTurnImage == Define.TurnImage.NONE) {
				// With no turn the magnifier uses the untransformed source, and CornerView keeps
				// the offsets set above.
				mMagnifierBitmap = Bitmap.createScaledBitmap(mBitmap, PhotoView.SCALE*mBitmap.getWidth(), 
						PhotoView.SCALE*mBitmap.getHeight(), true);
				Log.d("20151110devLog","PhotoView onDraw mMagnifierBitmap d: "+mMagnifierBitmap.getByteCount());
			}
	}

	/**
	 * Afterwards mBitmap is null, so the next onDraw or getImageLocation loads the file again; the
	 * static magnifier bitmap is not touched.
	 */
	public void releaseBitmap(){
		if(mBitmap != null && !mBitmap.isRecycled()){
			mBitmap.recycle();
			mBitmap = null;
		}
	}
	
	/**
	 * Out-of-range values are ignored without notice; neither setter invalidates, so a change
	 * appears only at the next draw.
	 */
	public void setContrast(float contrast){
		if(contrast >= 0.0 && contrast <= 10.0){ // Contrast 范围
			this.mContrast = contrast;
		}
	}
	
	public void setBrightness(float brightness){
		if(brightness >= -255 && brightness <= 255){ 
			this.mBrightness = brightness;
		}
	}
	
	/**
	 * Maps the bitmap bounds through the current display matrix and appends a shift to
	 * mOffsetMatrix: an axis smaller than the view is centered, a larger one is pulled back so no
	 * gap shows at an edge. Example: mapped left 100 and width 880 in a 1080 view give deltaX =
	 * 100 - 100 = 0; left 40 with width 1200 gives deltaX = -40.
	 */
	protected void centerImage(boolean horizontalCenter, boolean verticalCenter,float bitmapWidth,float bitmapHeight) {
	    RectF rect = new RectF(0.0F, 0.0F, bitmapWidth, bitmapHeight);
	    Matrix matrix = getImageViewMatrix();
	    matrix.mapRect(rect);
	    // let the parent intercept touches once the image touches a horizontal edge
	    if(rect.right == getWidth() || rect.left == 0){
	    	// Lets the parent take the gesture once the image reaches the left or right view edge.
	    	getParent().requestDisallowInterceptTouchEvent(false);
	    }
	    float deltaX = 0.0F;
	    float deltaY = 0.0F;
	    float width = rect.width();
	    float height = rect.height();
	 
	    //處理圖片在center 方向上的位移
	    if (horizontalCenter) {
	        float viewWidth = getWidth();
	        if (width < viewWidth) {
	            deltaX = (viewWidth - width) / 2.0F - rect.left;
	        }
	        else if (rect.left > 0.0F) {
	            deltaX = -rect.left;
	        }
	        else if (rect.right < viewWidth) {
	            deltaX = viewWidth - rect.right;
	        }
	    }
	
	    //處理圖片在center 垂直方向上的位移
	    if (verticalCenter) {
	        float viewHeight = getHeight();
	        if (height < viewHeight) {
	            deltaY = (viewHeight - height) / 2.0F - rect.top;
	        }
	        else if (rect.top > 0.0F) {
	            deltaY = -rect.top;
	        }
	        else if (rect.bottom < viewHeight) {
	            deltaY = getHeight() - rect.bottom;
	        }
	    }
	    this.mOffsetMatrix.postTranslate(deltaX, deltaY);
	}
	
	//取得圖片顯示的區域
	public RectF getImageLocation(){
		
		// Returns null when the file can't be loaded or the bitmap was recycled; a load here
		// leaves mPicWidth and mPicHeight unchanged.
		if(mBitmap == null){
			mBitmap = PPUtility.loadBitmap(mPath, 1);
			if(mBitmap == null){
				return null;
			}
		}
		if(mBitmap.isRecycled()){
			return null;
		}
		float baseX = getWidth() / 2;
		float baseY = getHeight() / 2;

		if(mAngle!=0&&mAngle!=180){
			float scaleX = (float)getWidth() / (float)mBitmap.getHeight();
			float scaleY = (float)getHeight() / (float)mBitmap.getWidth();
			if(scaleX > scaleY)
				scaleX = scaleY;
			mZoomMatrix.reset();
			mZoomMatrix.postScale(scaleX, scaleX, getWidth() / 2, getHeight() / 2);
			
			mOffsetMatrix.reset();
			mOffsetMatrix.postTranslate(-getWidth() / 2, -getHeight() / 2);
			mOffsetMatrix.postRotate(mAngle);
			mOffsetMatrix.postTranslate(baseX, baseY);
						
			centerImage(true,true, mBitmap.getWidth(),mBitmap.getHeight());

		}else{
			float scaleX = (float)getWidth() / (float)mBitmap.getWidth();
			float scaleY = (float)getHeight() / (float)mBitmap.getHeight();
			if(scaleX > scaleY)
				scaleX = scaleY;
			mZoomMatrix.reset();
			mZoomMatrix.postScale(scaleX, scaleX, getWidth() / 2, getHeight() / 2);
			
			mOffsetMatrix.reset();
			mOffsetMatrix.postTranslate(-getWidth() / 2, -getHeight() / 2);
			mOffsetMatrix.postRotate(mAngle);
			mOffsetMatrix.postTranslate(baseX, baseY);
			
			centerImage(true,true, mBitmap.getWidth(),mBitmap.getHeight());
			
		}
		RectF r = new RectF();
		// Called for its side effect of refreshing mDisplayMatrix before the corners are mapped.
		getImageViewMatrix();
		float[] topLeft = new float[2];
		topLeft[0] = 0.0F;
		topLeft[1] = 0.0F;
		mDisplayMatrix.mapPoints(topLeft);
		
		float[] bottomRight = new float[2];
		bottomRight[0] = 0.0F;
		bottomRight[1] = 0.0F;		
		bottomRight[0] = mBitmap.getWidth();
		bottomRight[1] = mBitmap.getHeight();
		mDisplayMatrix.mapPoints(bottomRight);
		
		float x1 = topLeft[0];
		float x2 = bottomRight[0];
		float y1 = topLeft[1];
		float y2 = bottomRight[1];
		
		// Rotation can move the bitmap's (0,0) to the right or bottom, as at 90 or 180 degrees, so
		// the corners are swapped to keep left below right and top below bottom.
		if(x1 > x2){
			float temp = x2;
			x2 = x1;
			x1 = temp;
		}
		
		if(y1 > y2){
			float temp = y2;
			y2 = y1;
			y1 = temp;
		}
		
		r.set(x1, y1, x2, y2);
		return r;
	}
	
	/**
	 * Applies base, then zoom, then offset, so points are scaled about the view center before
	 * being rotated and shifted; returns the shared field rather than a copy.
	 */
	public Matrix getImageViewMatrix() {
        mDisplayMatrix.set(mBaseMatrix);
        mDisplayMatrix.postConcat(mZoomMatrix);
        mDisplayMatrix.postConcat(mOffsetMatrix);
        return mDisplayMatrix;
    }
	
	/**
	 * Cycles 0, 90, 180, 270 and back to 0; invalidate triggers onDraw, which rebuilds the
	 * matrices and the magnifier bitmap.
	 */
	public void rightRotate(){
		mAngle += 90;
		if(mAngle >= 360){
			mAngle = 0;
		}
		invalidate();
	}

	/**
	 * Going below zero wraps to 270.
	 */
	public void leftRotate(){
		mAngle -= 90;
		if(mAngle < 0){
			mAngle = 270;
		}
		invalidate();
	}	
	
	/**
	 * Converts x,y pairs in bitmap pixels to view coordinates in place, using the same matrix
	 * rebuild as onDraw; a recycled bitmap leaves the array untouched.
	 */
	public void mapPoint(float[] points){
		if(mBitmap.isRecycled()){
			return;
		}
		float baseX = getWidth() / 2;
		float baseY = getHeight() / 2;
	
		if(mAngle!=0&&mAngle!=180){
			float scaleX = (float)getWidth() / (float)mBitmap.getHeight();
			float scaleY = (float)getHeight() / (float)mBitmap.getWidth();
			if(scaleX > scaleY)
				scaleX = scaleY;
			mZoomMatrix.reset();
			mZoomMatrix.postScale(scaleX, scaleX, getWidth() / 2, getHeight() / 2);
			
			mOffsetMatrix.reset();
			mOffsetMatrix.postTranslate(-getWidth() / 2, -getHeight() / 2);
			mOffsetMatrix.postRotate(mAngle);
			mOffsetMatrix.postTranslate(baseX, baseY);
						
			centerImage(true,true, mBitmap.getWidth(),mBitmap.getHeight());

		}else{
			float scaleX = (float)getWidth() / (float)mBitmap.getWidth();
			float scaleY = (float)getHeight() / (float)mBitmap.getHeight();
			if(scaleX > scaleY)
				scaleX = scaleY;
			mZoomMatrix.reset();
			mZoomMatrix.postScale(scaleX, scaleX, getWidth() / 2, getHeight() / 2);
			
			mOffsetMatrix.reset();
			mOffsetMatrix.postTranslate(-getWidth() / 2, -getHeight() / 2);
			mOffsetMatrix.postRotate(mAngle);
			mOffsetMatrix.postTranslate(baseX, baseY);
			
			centerImage(true,true, mBitmap.getWidth(),mBitmap.getHeight());
			
		}
		getImageViewMatrix();
		mDisplayMatrix.mapPoints(points);
		
	}	
}
