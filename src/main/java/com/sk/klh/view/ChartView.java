/*
 * Draws a line chart of one DataPoint series, optionally overlaid with a comparison series, in a
 * view that can be wider than the screen. setData must run before the first measure: it stores the
 * lists and computes yMax, the text bounds, stepX and viewWidth, and onMeasure reads unitBounds to
 * derive plotHeight. onDraw then paints the unit text, eleven Y labels, the axes, both lines and
 * both point sets, all mapping a value to pixels with the same formula. Values arrive as strings
 * and are parsed with Float.parseFloat, so a non-numeric value throws NumberFormatException.
 */
package com.sk.klh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.sk.reminder.R;
import com.sk.klh.util.AppUtils;
import com.sk.klh.model.DataPoint;

import java.util.ArrayList;

public class ChartView extends View {

	/**
	 * Never narrower than screenWidth; also the width onMeasure reports, whatever the parent
	 * allows.
	 */
	private int viewWidth;
	private int screenWidth;
	private int viewHeight;
	private int plotWidth; // 实际绘图区宽度
	/**
	 * Set in onMeasure as view height minus two unit-text heights and 20 px.
	 */
	private float plotHeight; // 实际绘图区高度

	/** 要显示在Y坐标旁边的有单位的文本 */
	private String unitText;
	/** 单位文本的大小(宽和高) */
	private Rect unitBounds;
	/** Y轴最大值 */
	private float yMax;
	/** Y轴最大值的大小(宽和高) */
	private Rect yMaxBounds;
	/** X轴两点的间距 */
	private float stepX;
	/** 网格线之间的距离 */
	private float gridStep;

	/** 数据保存至List */
	private ArrayList<DataPoint> dataList;
	// 对比曲线数据
	private ArrayList<DataPoint> compareList;

	public ChartView(Context context) {
		super(context);
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Starts from 0, so an empty list or all-negative values give 0, which setYMaxValue lifts to
	 * 1.
	 */
	private float maxValue(ArrayList<DataPoint> list) {
		float maxValue = 0;
		for (int i = 0; i < list.size(); i++) {
			maxValue = Math.max(Float.parseFloat(list.get(i).getValue()), maxValue);
		}
		return maxValue;
	}

	// 对比曲线
	private float maxValue(ArrayList<DataPoint> list, ArrayList<DataPoint> compareList) {
		// Both series share one scale, so the peak is taken over the two lists together.
		float maxValue = maxValue(list);
		for (int i = 0; i < compareList.size(); i++) {
			maxValue = Math.max(Float.parseFloat(compareList.get(i).getValue()), maxValue);
		}
		return maxValue;
	}

	/**
	 * measureText uses the same size and settings, so measured bounds match the text drawn with
	 * this paint.
	 */
	private Paint createPaint() {
		Paint paint = new Paint();
		paint.setTextSize(25);
		paint.setColor(Color.BLACK);
		paint.setAntiAlias(true);
		return paint;
	}

	private Rect measureText(String text) {
		Paint paint = new Paint();
		paint.setTextSize(25);
		paint.setColor(Color.BLACK);
		paint.setAntiAlias(true);
		Rect bounds = new Rect();
		// 测量文字大小
		paint.getTextBounds(text, 0, text.length(), bounds);
		return bounds;
	}

	private void drawUnit(Canvas canvas) {
		Paint paint = createPaint();
		// Baseline at the text height puts the top of the unit text at the view's top edge.
		canvas.drawText(unitText, 0, unitBounds.height(), paint);
	}

	private void drawYAxisLabels(Canvas canvas) {
		// Eleven labels in tenths of yMax; the *100 cast truncates to two decimals, e.g. yMax
		// 37.777 gives 3.77 for i=1 and 37.77 for i=10.
		float[] yAxisLabels = new float[11];
		for (int i = 0; i < yAxisLabels.length; i++) {
			float value = yMax * ((float) i / 10);
			// 精确到最了小数点后两位
			yAxisLabels[i] = (int) (value * 100) / 100f;
		}
		Paint paint = createPaint();
		// 绘制文本时从左下角开始
		for (int i = 0; i < yAxisLabels.length; i++) {
			// Baseline is one unit-text height below the height of that tenth on the plot, with
			// i=0 at the bottom and i=10 at the top.
			canvas.drawText(yAxisLabels[i] + "", 0,
					unitBounds.height() * 2 + 10 + plotHeight - plotHeight
							* ((float) i / 10), paint);
		}
	}

	/**
	 * Origin is (yMaxBounds.width()+10, unitBounds.height()+10+plotHeight); the y axis rises
	 * plotHeight from there and the x axis runs plotWidth to the right.
	 */
	private void drawAxes(Canvas canvas) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(3);
		// y轴
		canvas.drawLine(yMaxBounds.width() + 10, unitBounds.height() + 10,
				yMaxBounds.width() + 10,
				unitBounds.height() + 10 + plotHeight, paint);
		// x轴
		canvas.drawLine(yMaxBounds.width() + 10, unitBounds.height() + 10
				+ plotHeight, yMaxBounds.width() + 10 + plotWidth,
				unitBounds.height() + 10 + plotHeight, paint);
	}

	/**
	 * A value v maps to y = top + plotHeight - v/yMax*plotHeight with top =
	 * unitBounds.height()+10, so yMax lands on the top edge and 0 on the x axis; e.g. top 30,
	 * plotHeight 500, yMax 40, v 10 gives 405.
	 */
	private void drawDataLine(Canvas canvas) {
		float[] yPoints = new float[dataList.size()];
		for (int i = 0; i < yPoints.length; i++) {
			float value = Float.parseFloat(dataList.get(i).getValue());
			// 偏移量unitBounds.height() + 10 - value 映射到像素
			yPoints[i] = unitBounds.height() + 10 + plotHeight - value / yMax
					* plotHeight;
		}
		float[] xPoints = new float[dataList.size()];
		for (int i = 0; i < xPoints.length; i++) {
			// Index i sits i+1 steps right of the y axis, so the first point is off the axis
			// itself.
			xPoints[i] = yMaxBounds.width() + 10 + stepX * (i + 1);
		}
		Path path = new Path();
		// dataList must hold at least one point, since index 0 is read here.
		path.moveTo(xPoints[0], yPoints[0]);
		for (int i = 1; i < xPoints.length; i++) {
			path.lineTo(xPoints[i], yPoints[i]);
		}
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(1);
		paint.setStyle(Style.STROKE);
		canvas.drawPath(path, paint);
	}

	// 对比曲线
	private void drawCompareLine(Canvas canvas) {

		// With no comparison data only the main series is drawn.
		if (null == compareList || compareList.size() <= 0) {
			return;
		}

		// 如果不为null，就绘制对比曲线数据
		float[] yPoints = new float[compareList.size()];
		for (int i = 0; i < yPoints.length; i++) {
			float value = Float.parseFloat(compareList.get(i).getValue());
			// 偏移量unitBounds.height() + 10 - value 映射到像素
			yPoints[i] = unitBounds.height() + 10 + plotHeight - value / yMax
					* plotHeight;
		}
		float[] xPoints = new float[compareList.size()];
		for (int i = 0; i < xPoints.length; i++) {
			// Same stepX and offset as the main series, so points of both series line up by index.
			xPoints[i] = yMaxBounds.width() + 10 + stepX * (i + 1);
		}
		Path path = new Path();
		path.moveTo(xPoints[0], yPoints[0]);
		for (int i = 1; i < xPoints.length; i++) {
			path.lineTo(xPoints[i], yPoints[i]);
		}
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(1);
		paint.setStyle(Style.STROKE);
		canvas.drawPath(path, paint);
	}

	/**
	 * Points use the same mapping as drawDataLine so each circle sits on a vertex of the line.
	 */
	private void drawDataPoints(Canvas canvas) {
		AppUtils.logMessage("绘制第一组数据点·····");
		float[] yPoints = new float[dataList.size()];
		for (int i = 0; i < yPoints.length; i++) {
			float value = Float.parseFloat(dataList.get(i).getValue());
			// 偏移量unitBounds.height() + 10 - value 映射到像素
			yPoints[i] = unitBounds.height() + 10 + plotHeight - value / yMax
					* plotHeight;
		}
		float[] xPoints = new float[dataList.size()];
		for (int i = 0; i < xPoints.length; i++) {
			xPoints[i] = yMaxBounds.width() + 10 + stepX * (i + 1);
		}
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(getResources().getColor(R.color.ssy));
		paint.setStyle(Style.FILL);
		float radius = 8;
		for (int i = 0; i < xPoints.length; i++) {
			canvas.drawCircle(xPoints[i], yPoints[i], radius, paint);
		}
	}

	// 对比曲线
	private void drawComparePoints(Canvas canvas) {
		if (null == compareList || compareList.size() <= 0) {
			return;
		}

		float[] yPoints = new float[compareList.size()];
		for (int i = 0; i < yPoints.length; i++) {
			float value = Float.parseFloat(compareList.get(i).getValue());
			// 偏移量unitBounds.height() + 10 - value 映射到像素
			yPoints[i] = unitBounds.height() + 10 + plotHeight - value / yMax
					* plotHeight;
		}
		float[] xPoints = new float[compareList.size()];
		for (int i = 0; i < xPoints.length; i++) {
			xPoints[i] = yMaxBounds.width() + 10 + stepX * (i + 1);
		}
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// A second color tells comparison points apart from main points in R.color.ssy.
		paint.setColor(getResources().getColor(R.color.szy));
		paint.setStyle(Style.FILL);
		float radius = 8; // 小圆半径
		for (int i = 0; i < xPoints.length; i++) {
			canvas.drawCircle(xPoints[i], yPoints[i], radius, paint);
		}
	}

	/**
	 * The prefixed text is measured at once, because its height sets the top margin of every y
	 * coordinate and of plotHeight.
	 */
	private void setUnitText(String text) {
		this.unitText = "单位：" + text;
		this.unitBounds = measureText(unitText);
	}

	/**
	 * stepX is screenWidth/9 in integer division; the width fits dataNumber+1 steps plus the left
	 * margin, at least screenWidth. E.g. 1080 px gives stepX 120, and 12 points with a 50 px
	 * margin give 1610, while 5 points give 1080.
	 */
	private void setViewWidth(int dataNumber) {
		// X轴分割为9等份
		stepX = screenWidth / 9;
		viewWidth = (int) Math.max(stepX * (dataNumber + 1)
				+ yMaxBounds.width() + 10, screenWidth);
		plotWidth = viewWidth - yMaxBounds.width() - 10; // 实际绘图宽度
		Log.e("message", "screentWidth : " + screenWidth + " --" + plotWidth);
	}

	private void setYMaxValue(float maxValue) {
		// With no value above 0 the axis runs to 1, so the points are not divided by 0.
		this.yMax = maxValue > 0 ? maxValue : 1;
		// The margin text is the raw maxValue plus a suffix, not yMax, and its width sets the left
		// margin for axes and points.
		this.yMaxBounds = measureText(maxValue + "---"); // 控制Y轴的长度开始的
	}

	/**
	 * list must be non-null. compareList may be null, and when it is given, the scale and width cover
	 * the larger of the two series.
	 */
	public void setData(ArrayList<DataPoint> list, String unit,
			ArrayList<DataPoint> compareList) {
		// Order matters: setYMaxValue must precede setViewWidth, which reads yMaxBounds;
		// postInvalidate only schedules a redraw and can be called off the UI thread.
		this.dataList = list;
		// 对比曲线
		if (null != compareList) {
			this.compareList = compareList;
			setYMaxValue(maxValue(list, compareList));
			setViewWidth(Math.max(list.size(), compareList.size()));
			setUnitText(unit);
			this.postInvalidate();
		} else { // 如果对比曲线为空，就按正常的
			setYMaxValue(maxValue(list));
			setViewWidth(list.size());
			setUnitText(unit);
			this.postInvalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Lines are drawn before points so the circles cover the line joints.
		drawUnit(canvas);
		drawYAxisLabels(canvas);
		drawAxes(canvas);
		drawDataLine(canvas);
		drawCompareLine(canvas);
		drawDataPoints(canvas);
		drawComparePoints(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		// Needs unitBounds from setData; e.g. height 600 with unit text 20 px high gives
		// plotHeight 540.
		plotHeight = viewHeight - unitBounds.height() * 2 - 20;
		// 将plotHeight分割为9等份
		gridStep = plotHeight / 9;
		// Width comes from viewWidth, not from widthMeasureSpec.
		setMeasuredDimension(viewWidth, MeasureSpec.getSize(heightMeasureSpec));
		Log.e("message", "onMeasure----");
	}
}
