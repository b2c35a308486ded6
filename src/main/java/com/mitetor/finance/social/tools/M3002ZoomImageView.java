/*
 * Keeps one matrix that fit resets and zoom multiplies. A new bitmap or a new view size refits the
 * image, and each pinch step from the detector scales about its focus point. Touches go only to
 * the scale detector, so dragging does not pan.
 */
package com.mitetor.finance.social.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view that shows its image fitted to the view and zooms it with a pinch around the
 * fingers' focus.
 */
public class M3002ZoomImageView extends ImageView {
	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector detector;

	public M3002ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The matrix scale type is needed for setImageMatrix to take effect.
		setScaleType(ScaleType.MATRIX);
		detector = new ScaleGestureDetector(context, new ZoomScaleListener(this));
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	private void fit() {
		Drawable drawable = getDrawable();
		// Before layout the width is 0; onSizeChanged calls fit again once the size is known.
		if (drawable == null || getWidth() == 0)
			return;
		// CENTER scales to fit inside while keeping the aspect ratio. For example, a 400x200 image
		// in a 1080x1920 view becomes 1080x540, centred vertically.
		matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		setImageMatrix(matrix);
	}

	void zoom(float factor, float x, float y) {
		// postScale composes with earlier zooms, so factors multiply: 1.1 then 1.1 gives 1.21.
		matrix.postScale(factor, factor, x, y);
		setImageMatrix(matrix);
	}
}
