/*
 * Stand-in for the WScratchView library, which no registry serves: a small working view written
 * from this project's callers. It shows the fog bitmap it is given, keeps each touch stroke as a
 * Path in getPathList(), and erases the strokes from what it shows with getOverlayPaint().
 */
package com.winsontan520;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WScratchView extends View {

    /** なぞった跡のPathリスト */
    private final List<Path> pathList = new ArrayList<>();

    /** 跡を消すブラシ */
    private final Paint overlayPaint = new Paint();

    /** 霧画像を描くブラシ */
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /** ブラシの太さ(px) */
    private final int revealSize;

    /** 霧画像 */
    private Bitmap scratchBitmap;

    public WScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        revealSize = (int) (30 * getResources().getDisplayMetrics().density);
        overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        overlayPaint.setStyle(Paint.Style.STROKE);
        overlayPaint.setStrokeCap(Paint.Cap.ROUND);
        overlayPaint.setStrokeJoin(Paint.Join.ROUND);
        overlayPaint.setStrokeWidth(revealSize);
    }

    /**
     * 霧画像をセットする(なぞった跡はクリア)
     */
    public void setScratchBitmap(Bitmap bitmap) {
        scratchBitmap = bitmap;
        pathList.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (scratchBitmap == null) {
            return;
        }
        int count = canvas.saveLayer(null, null);
        canvas.drawBitmap(scratchBitmap, 0, 0, bitmapPaint);
        for (Path path : pathList) {
            canvas.drawPath(path, overlayPaint);
        }
        canvas.restoreToCount(count);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pathList.add(new Path());
            pathList.get(pathList.size() - 1).moveTo(event.getX(), event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            pathList.get(pathList.size() - 1).lineTo(event.getX(), event.getY());
        }
        invalidate();
        return true;
    }

    public List<Path> getPathList() {
        return pathList;
    }

    public Paint getOverlayPaint() {
        return overlayPaint;
    }

    public Paint getBitmapPaint() {
        return bitmapPaint;
    }

    public int getRevealSize() {
        return revealSize;
    }
}
