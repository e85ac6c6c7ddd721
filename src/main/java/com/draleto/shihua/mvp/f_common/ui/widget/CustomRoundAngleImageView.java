/*
 * Image view that clips its drawing to a rounded rectangle whose four corners can each have their
 * own radius. Radii are read from layout attributes at construction, onLayout caches the view
 * size, and onDraw builds the clip path from both before the image view draws inside it.
 */
package com.draleto.shihua.mvp.f_common.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.draleto.shihua.R;

/**
 * 自定义四个角不同的图片控件
 */
public class CustomRoundAngleImageView extends AppCompatImageView {
	/**
	 * 圆角大小的默认值
	 */
	private int defaultValue = 0;
	// 圆角的半径，依次为统一半径，左上角，右上角，右下角，左下角
	private int radius;
	private int topLeftRadius;
	private int topRightRadius;
	private int bottomRightRadius;
	private int bottomLeftRadius;
	float viewWidth;
	float viewHeight;

	public CustomRoundAngleImageView(Context context) {
		this(context, null);
		initAttributes(context, null);
	}

	public CustomRoundAngleImageView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
		initAttributes(context, attrs);
	}

	public CustomRoundAngleImageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	private void initAttributes(Context context, AttributeSet attributeSet) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			//API 18 以下硬件加速不支持 clipPath，改用软件绘制
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		//导入布局中的配置
		TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.Custom_Round_Image_View);
		// Any corner left at 0 falls back to the shared radius, so radius 20 with only the
		// top-left set to 8 gives corners 8, 20, 20, 20; a corner explicitly set to 0 also takes
		// the shared radius.
		radius = typedArray.getDimensionPixelOffset(2, defaultValue);
		topLeftRadius = typedArray.getDimensionPixelOffset(1, defaultValue);
		topRightRadius = typedArray.getDimensionPixelOffset(4, defaultValue);
		bottomRightRadius = typedArray.getDimensionPixelOffset(3, defaultValue);
		bottomLeftRadius = typedArray.getDimensionPixelOffset(0, defaultValue);
		if (defaultValue == topLeftRadius) {
			topLeftRadius = radius;
		}
		if (defaultValue == topRightRadius) {
			topRightRadius = radius;
		}
		if (defaultValue == bottomRightRadius) {
			bottomRightRadius = radius;
		}
		if (defaultValue == bottomLeftRadius) {
			bottomLeftRadius = radius;
		}
		typedArray.recycle();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Cached here because onDraw reads these sizes; until the first layout they stay 0 and no
		// clip is applied.
		viewWidth = getWidth();
		viewHeight = getHeight();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 左侧的圆角宽度
		int leftRadius = Math.max(topLeftRadius, bottomLeftRadius);
		// 右边的圆角宽度
		int rightRadius = Math.max(topRightRadius, bottomRightRadius);
		// 上边的圆角高度
		int topRadius = Math.max(topLeftRadius, topRightRadius);
		// 下边的圆角高度
		int bottomRadius = Math.max(bottomLeftRadius, bottomRightRadius);

		int rWidth = leftRadius + rightRadius;
		int rHeight = topRadius + bottomRadius;

		// Clipping is skipped when the corners don't fit: corners of 20 on a 100 by 30 view give
		// rHeight 40, more than 30, so the image draws with square corners.
		if (viewWidth >= rWidth && viewHeight > rHeight) {
			Path path = new Path();
			// Each side runs straight between corners, and each corner is a quadratic curve with
			// its control point at the rectangle's corner, which approximates a quarter arc.
			path.moveTo(topLeftRadius, 0);
			path.lineTo(viewWidth - topRightRadius, 0);
			path.quadTo(viewWidth, 0, viewWidth, topRightRadius);
			path.lineTo(viewWidth, viewHeight - bottomRightRadius);
			path.quadTo(viewWidth, viewHeight, viewWidth - bottomRightRadius, viewHeight);
			path.lineTo(bottomLeftRadius, viewHeight);
			path.quadTo(0, viewHeight, 0, viewHeight - bottomLeftRadius);
			path.lineTo(0, topLeftRadius);
			path.quadTo(0, 0, topLeftRadius, 0);
			// The clip must be set before super.onDraw so the image itself is drawn inside the
			// path.
			canvas.clipPath(path);
		}

		super.onDraw(canvas);
	}
}
