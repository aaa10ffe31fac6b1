/*
 * Draws a horizontal line from (10, 10) that grows 30 pixels on every draw. After each draw it
 * asks for another one 10 ms later, until the line's end reaches the view's right edge as measured
 * in the parent. setProgress only zeroes the length, and the restart appears on the next draw.
 */
package com.example.administrator.myonetext.costomui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.example.administrator.myonetext.R;

public class LineView extends View {
    /**
     * 进度条当前绘制到的x值
     */
    private int progress = 0;
    public LineView(Context context) {
        super(context);
    }

    public LineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Does not invalidate the view; the next onDraw adds 30 first, so the line restarts at x 30.
     */
    public  void setProgress(){
        progress = 0;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The length grows before drawing, so the first frame ends at x 30.
        progress +=30;
        Paint mProgressPaint = new Paint();
        //设置画笔颜色
        mProgressPaint.setColor(getResources().getColor(R.color.colorAutoDismissToast));
        //设置画笔绘制图形的模式,FILL,填充,全部
        mProgressPaint.setStyle(Paint.Style.FILL);
        //设置画笔宽度
        mProgressPaint.setStrokeWidth(5.0f);
        //抗锯齿
        mProgressPaint.setAntiAlias(true);
        //左边界的x值
        int leftX = getLeft() ;
        //右边界的x值，进度画到此处为止
        int rightX = getRight();
        //上边界的y值
        int leftY = getTop();
        int rightY = getBottom();
        canvas.drawLine(10,10,progress,10,mProgressPaint);
        // With getRight() at 300, progress runs 30, 60 … 300, and the redraw chain stops after ten
        // frames.
        if(progress<rightX){
            postInvalidateDelayed(10);
        }
    }
}
