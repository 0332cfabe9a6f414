/*
 * Returns the point at fraction value on a quadratic Bézier curve, pulled toward the stored
 * control point.
 */
package cn.braretra.client.model;

import android.animation.TypeEvaluator;
import android.graphics.Point;

public class BizierEvaluator2 implements TypeEvaluator<Point> {
    private Point controllPoint;//控制点

    public BizierEvaluator2(Point controllPoint) {
        this.controllPoint = controllPoint;
    }

    @Override
    public Point evaluate(float value, Point startValue, Point endValue) {
        // With value 0.5, start (0,0), control (100,0) and end (100,100), this gives x=75 and
        // y=25; the int cast truncates any fractions.
        int x = (int) ((1 - value) * (1 - value) * startValue.x + 2 * value * (1 - value) * controllPoint.x +
                value * value * endValue.x);
        int y = (int) ((1 - value) * (1 - value) * startValue.y + 2 * value * (1 - value) * controllPoint.y +
                value * value * endValue.y);
        return new Point(x, y);
    }
}
