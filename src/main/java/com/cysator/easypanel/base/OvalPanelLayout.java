/*
 * ViewGroup that places its children on two oval arcs bulging from the left or right edge and
 * paints a textured circle behind them. onLayout finds each child's centre with getCirclePoint,
 * putting the first rowOneNum children on the inner row and the rest on the outer row. It stores
 * the centres, shifted by the layout's left and top, with the oval centre as an extra last entry.
 * updateSelection compares a raw touch point against those entries, and tells the
 * PanelItemAnimator which items to hide and show.
 */
package com.cysator.easypanel.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cysator.easypanel.floating.base.PanelItemAnimator;

public class OvalPanelLayout extends ViewGroup {

    private Paint paint;
    private Point centerPoint;
    /**
     * Told which child to animate out and which to animate in when the selection changes.
     */
    private PanelItemAnimator childStateListener;
    /**
     * Child centres from the last layout plus the oval centre as the final entry; null until
     * onLayout runs, so updateSelection needs a prior layout.
     */
    private Point[] childPoints;
    /**
     * Number of buttons in the first (inner) row
     */
    private int rowOneNum;
    private int layoutWidth;
    private int layoutHeight;
    /**
     * horizontalRatio sizes the inner row's oval and verticalRatio the outer row's, each scaling
     * the layout width and half height.
     */
    private double horizontalRatio = 0.48;
    private double verticalRatio = 0.82;
    private boolean isLeft;
    /**
     * Index of the selected child, or -1 when nothing is selected.
     */
    private int selectedIndex = -1;
    /**
     * Compared squared against the nearest distance; 0 or less turns the outside check off.
     */
    private double outsideThreshold = -1;

    public OvalPanelLayout(Context context) {
        super(context);
        initPaint();
    }

    public OvalPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        centerPoint = new Point();
        paint = new Paint();
        setWillNotDraw(false);
        paint.setAntiAlias(true);
        paint.setAlpha(220);
    }

    public final int updateSelection(MotionEvent ev) {

        // Clears every child first, so at most one child ends up selected.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }

        int nearest = 0;
        double nearestDist = Double.MAX_VALUE;
        // Squared distances are enough to rank points, and ties keep the lower index. The centre
        // entry is included, so a touch nearest the centre selects nothing.
        for (int i = 0; i < childPoints.length; i++) {
            double currDist = (childPoints[i].x - ev.getRawX()) * (childPoints[i].x - ev.getRawX())
                    + (childPoints[i].y - ev.getRawY()) * (childPoints[i].y - ev.getRawY());
            if (currDist < nearestDist) {
                nearest = i;
                nearestDist = currDist;
            }
        }

        // Example: with threshold 200, a nearest point 150 px away stays selected, but at 250 px
        // the result becomes the centre entry.
        if(outsideThreshold > 0 && nearestDist > outsideThreshold*outsideThreshold ) {
            nearest = childPoints.length -1;
        }
        // The last entry is the centre, which maps to -1 rather than to a child.
        if(nearest != childPoints.length -1){
            getChildAt(nearest).setSelected(true);
        }else{
            nearest = -1;
        }

        // The animator runs only when the selection changes, hiding the old child before showing
        // the new one.
        if(selectedIndex >=0  && selectedIndex != nearest && childStateListener !=null){
            childStateListener.hideItemAnimation(getChildAt(selectedIndex));
        }
        if(selectedIndex != nearest && nearest != -1 && childStateListener!=null){
            childStateListener.showItemAnimation(getChildAt(nearest));
        }
        selectedIndex = nearest;
        return nearest;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle's radius equals the layout width, centred at x 0 or at the width and at y
        // equal to the width, painted with the shader at alpha 220.
        int edge = getWidth();
        canvas.drawCircle(isLeft ? 0 : edge, edge, edge, paint);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutHeight = getHeight();
        layoutWidth = getWidth();

        // One slot per child plus one for the centre point.
        childPoints = new Point[getChildCount() + 1];

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int rowNum;
            int locInRow;
            double factor;
            // Example: with 7 children and rowOneNum 3, children 0 to 2 use horizontalRatio at
            // indices 0 to 2 of 3, and children 3 to 6 use verticalRatio at indices 0 to 3 of 4.
            if (i < rowOneNum) {
                factor = horizontalRatio;
                locInRow = i;
                rowNum = rowOneNum;
            } else {
                factor = verticalRatio;
                locInRow = i - rowOneNum;
                rowNum = (getChildCount() - rowOneNum);

            }
            // The oval's origin is the midpoint of the right edge; getCirclePoint mirrors it when
            // isLeft is set.
            Point point = getCirclePoint(layoutWidth, layoutHeight / 2, factor, locInRow, rowNum, isLeft, layoutWidth);

            // Sizes come from the layout params, not from measuring, so children need fixed pixel
            // width and height.
            int childWidth = child.getLayoutParams().width;
            int childHeight = child.getLayoutParams().height;
            child.layout(point.x - childWidth / 2,
                    point.y - childHeight / 2, point.x + childWidth / 2, point.y + childHeight / 2);
            child.invalidate();
            // Shifted by the layout's own left and top before storing; updateSelection compares
            // these with the event's raw x and y.
            point.x += getLeft();
            point.y += getTop();
            childPoints[i] = point;
        }

        // The centre entry has x 0 when isLeft, or the layout's right edge otherwise.
        centerPoint.x = isLeft ? 0 : getLeft() + getWidth();
        centerPoint.y = getTop() + getHeight() / 2;
        childPoints[getChildCount()] = centerPoint;
    }

    static public double OVAL_FRACTION = 0.2;
    /**
     * @param originX         the x coordinate of the circle center
     * @param originY         the y coordinate of the circle center
     * @param ratio           the scale of width and height, using original size as 1
     * @param index           the current index
     * @param itemNum         the total item number in this row
     * @param leftOrientation if oval is oriented to left
     * @param parentWidth     the width of the layout
     * @return the coordinate
     */
    static Point getCirclePoint(int originX, int originY, double ratio, int index, int itemNum, boolean leftOrientation, int parentWidth) {
        double paddingRatio = 0.5;
        // Spreads itemNum items evenly over the half turn from 90 to 270 degrees, each centred in
        // its slice. Example: itemNum 4 gives 112.5, 157.5, 202.5 and 247.5.
        double angle = ((double) index + paddingRatio) * (180.0 / itemNum) + 90;

        double xRadius = parentWidth * ratio;
        double yRadius = ratio * originY;

        Point result = new Point();
        // Holds the tangent of the angle, the slope of the ray from the origin.
        double angleRadian = Math.tan(Math.toRadians(angle));
        // x offset from the center where the ray at this angle meets the oval
        double x = -Math.sqrt(xRadius / 100 * xRadius / 100 * yRadius / 100 * yRadius / 100
                / (yRadius * (yRadius / 100) / 100 / 100 / 100
                + xRadius * (xRadius / 100) / 100 * angleRadian / 100 * angleRadian / 100));
        // With slope t, the oval meets the ray at |x| = ab/√(b²+a²t²), and the /100 steps cancel
        // out. Example: a = b = 100 at 135 degrees (t = -1) gives x ≈ -70.7, so the point sits
        // about 71 px left of and above the origin.
        result.x = (int) (originX + x);
        result.y = (int) (originY - x * angleRadian);

        // Mirrors across the layout width so the arc bulges from the left edge.
        if (leftOrientation) {
            result.x = parentWidth - result.x;
        }
        return result;
    }

    public void setIsOutPanelEnabled(boolean arg){
        // true sets -1, which turns the outside check off; false makes a touch over 200 px from
        // the nearest point select nothing.
        outsideThreshold = arg ? -1: 200;
    }
    public void setIsLeft(boolean b) {
        isLeft = b;
    }

    public void setOnChildStateChangedListener(PanelItemAnimator listener) {
        this.childStateListener = listener;
    }

    /**
     * Children past this count go on the outer row; with the default 0, every child is on the
     * outer row.
     */
    public void setRowOneNum(int num) {
        rowOneNum = num;
    }

    /**
     * Repeated in both directions to fill the circle that onDraw paints.
     */
    public void setShaderBitmap(Bitmap shader) {
        BitmapShader bitmapShader = new BitmapShader(
                shader,
                Shader.TileMode.REPEAT,
                Shader.TileMode.REPEAT
        );
        paint.setShader(bitmapShader);
    }
}
