/*
 * Maps an animation fraction to a point on a circle of fixed radius around the start point, making
 * one full turn as the fraction runs from 0 to 1.
 */
package cn.braretra.client.model;

import android.animation.TypeEvaluator;
import android.graphics.Point;

public class RoundEvaluator implements TypeEvaluator<Point> {
    private int radius;

    public RoundEvaluator(int r) {
        radius = r;
    }

    @Override
    public Point evaluate(float v, Point point, Point t1) {
        // At v=0 the point sits radius above the centre and at v=0.25 radius to its right, so on
        // screen it turns clockwise.
        double ang = 2*Math.PI*v;
        int x = (int)(point.x + Math.sin(ang)*radius);
        int y = (int)(point.y - Math.cos(ang)*radius);
        return new Point(x,y);
    }

}
