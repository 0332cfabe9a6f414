/*
 * Decodes a compact byte-encoded signature into a list of points, where (-1,-1) marks a pen-up,
 * and prepares it for drawing. convertToPointData walks the bytes, tracks the bounding box, flips
 * Y and can crop to the top-left; getSigPtDataWidth and getSigPtDataHeight round the bounds up to
 * multiples of 16; convertToImage turns the points into line segments. Subclasses call these
 * protected statics in that order.
 */
package nornelin.graphics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class BitmapUtil {

  public static final int RECEIPT_WIDTH = 340;
  private static final int RENDER_LOOP = 16;

  public static final int SIGNATURE_IMAGE_HEIGHT = 104;
  public static final int SIGNATURE_IMAGE_WIDTH = 480;

  public static final double SIGNATURE_PERCENTAGE = 0.8;

  public static void main(String [] args){

  }

  /**
   * Reads at most min(sigLength, sigData.length) bytes, and none when sigLength is negative; the
   * returned point list always starts with a pen-up marker.
   */
  protected static SigPtData convertToPointData(byte[] sigData, int sigLength,
      boolean whitespaceCrop) {
    SigPtData pointData = new SigPtData();
    int end = Math.max(0, Math.min(sigLength, sigData.length));
    // One slot per input byte plus the leading marker is enough, since every record of one, three
    // or four bytes yields at most one point.
    Point points[] = new Point[end + 1];
    int pt1X, pt1Y;
    int i, j, k;
    int minX = Integer.MAX_VALUE;
    int minY = Integer.MAX_VALUE;
    int maxX = Integer.MIN_VALUE;
    int maxY = Integer.MIN_VALUE;

    for (i = 0; i < points.length; i++) {
      points[i] = new Point();
    }
    points[0].x = -1;
    points[0].y = -1;
    k = 0;
    int x = 0;
    int y = 0;
    i = 1;

    while (k < end) {
      // pen up: the following point starts a new stroke
      if (sigData[k] == 0x70) {
        points[i].x = -1;
        points[i].y = -1;
        i++;
        // Resetting to 0 makes a relative point right after a pen-up count from the origin.
        x = y = 0;
        k++;
        continue;
      }

      if (sigData[k] >= 0x60 && sigData[k] <= 0x6f) {
        // absolute point, four bytes
        if (k + 3 >= end) {
          break;
        }
        // Builds 11-bit coordinates: x from bits 2-3 of the first byte, six bits of the second and
        // bits 3-5 of the fourth; y from bits 0-1 of the first, the third byte and bits 0-2 of the
        // fourth. Example: bytes 0x64,0x21,0x20,0x29 give x = 512|8|1 = 521 and y = 1.
        x = (((sigData[k] - 0x60) & 0x0C) << 7) | ((sigData[k + 1] - 0x20) << 3)
            | (sigData[k + 3] - 0x20 & 0x38) >>> 3;
        y = ((sigData[k + 2] - 0x20) << 3) | (((sigData[k] - 0x60) & 3) << 9)
            | (sigData[k + 3] - 0x20 & 7);
        k = k + 4;
      } else {
        // point relative to the previous one, three bytes holding signed 9-bit deltas
        if (k + 2 >= end) {
          break;
        }
        // The casts and shifts sign-extend a 9-bit value to the range -256..255. Example: first
        // byte 0x20 with third byte 0x38 gives dx = 3; first byte 0x5F with third byte 0x58 gives
        // 511, which becomes -1.
        pt1X = (short) ((short) ((short) ((sigData[k] - 0x20) << 3
            | ((sigData[k + 2] - 0x20) & 0x38) >>> 3) << 7) >>> 7);
        pt1Y = (short) ((short) ((short) (((sigData[k + 1] - 0x20) << 3)
            | (sigData[k + 2] - 0x20) & 7) << 7) >>> 7);
        x = x + pt1X;
        y = y + pt1Y;
        k += 3;
      }
      points[i].x = x;
      points[i].y = y;
      i++;
      minX = Math.min(x, minX);
      maxX = Math.max(x, maxX);
      minY = Math.min(y, minY);
      maxY = Math.max(y, maxY);
    }
    // When no point was decoded the bounds collapse to zero instead of keeping the MAX/MIN
    // sentinels.
    if (minX > maxX || minY > maxY) {
      minX = maxX = minY = maxY = 0;
    }
    // setPoints fills the new array with fresh Points, which the loop then overwrites.
    pointData.setPoints(new Point[i]);
    for (j = 0; j < i; j++) {
      pointData.getPoints()[j].x = points[j].x;
      // Flips Y within its own range, y' = maxY - y + minY, so with minY 10 and maxY 50 a y of 10
      // becomes 50; pen-up markers keep -1.
      if (-1 == points[j].y) {
        pointData.getPoints()[j].y = points[j].y;
      } else {
        pointData.getPoints()[j].y = maxY - points[j].y + minY;
      }
    }

    pointData.setBounds(new Rect());
    pointData.setNumPoints(i);

    pointData.getBounds().setLeft(minX);
    pointData.getBounds().setTop(minY);
    // Right and bottom include the minimum, so getWidth returns |minX - (maxX + minX)| = maxX:
    // with minX 20 and maxX 100 the width is 100, covering x from 0 to maxX.
    pointData.getBounds().setRight(maxX + minX);
    pointData.getBounds().setBottom(maxY + minY);

    if (whitespaceCrop) {
      cropWhiteSpace(pointData);
    }

    return pointData;
  }

  protected static int getSigPtDataWidth(SigPtData d) throws IOException {
    int bW = d.getBounds().getWidth();
    // Rounds up to a multiple of 16: 100 becomes 112, 96 stays 96 and 0 stays 0.
    bW = bW / 16 * 16 + ((bW % 16 > 0 ? 16 : 0));
    return bW;
  }

  protected static int getSigPtDataHeight(SigPtData d) throws IOException {
    int bH = d.getBounds().getHeight();
    bH = bH / 16 * 16 + ((bH % 16 > 0 ? 16 : 0));
    return bH;
  }

  /**
   * Returns {x1, y1, x2, y2} segments joining consecutive points within a stroke; the leading
   * marker means the (0,0) start point never gets a line, and a stroke of a single point gives no
   * segment.
   */
  protected static List<int[]> convertToImage(SigPtData pointData)
      throws IOException {
    Point prevPt = new Point(0, 0);
    Point currPt;
    boolean isPreviousLinePoint = false;
    List<int[]> coordinateList = new ArrayList<int[]>();

    for (int i = 0; i < pointData.getNumPoints(); i++) {
      currPt = pointData.getPoints()[i];

      // A pen-up marker starts a new stroke, so no line is drawn to the point after it
      if (currPt.x == -1 && currPt.y == -1) {
        isPreviousLinePoint = true;
      } else {
        if (!isPreviousLinePoint) {
          coordinateList.add(new int[]{prevPt.x, prevPt.y, currPt.x, currPt.y});
        }
        isPreviousLinePoint = false;
        prevPt = currPt;
      }
    }

    return coordinateList;
  }

  /**
   * Moves every point so the box starts at (0,0) and shrinks right and bottom to match: with left
   * 20 and right 120 the new right is 120 - (20 + 20) = 80. A point whose x or y is -1 counts as a
   * marker and is left as it is.
   */
  private static void cropWhiteSpace(SigPtData sigData) {
    int xmin = Math.min(sigData.getBounds().getLeft(), sigData.getBounds().getRight());
    int ymin = Math.min(sigData.getBounds().getTop(), sigData.getBounds().getBottom());

    for (int i = 0; i < sigData.getNumPoints(); i++) {
      if (sigData.getPoints()[i].x != -1 && sigData.getPoints()[i].y != -1) {
        sigData.getPoints()[i].x = sigData.getPoints()[i].x - xmin;
        sigData.getPoints()[i].y = sigData.getPoints()[i].y - ymin;
      }
    }

    sigData.getBounds()
        .setRight(sigData.getBounds().getRight() - (sigData.getBounds().getLeft() + xmin));
    sigData.getBounds()
        .setBottom(sigData.getBounds().getBottom() - (sigData.getBounds().getTop() + ymin));

    sigData.getBounds().setLeft(0);
    sigData.getBounds().setTop(0);
  }

  public static class SigPtData {

    /**
     * convertToPointData sets this to the length of the points array.
     */
    private int numPoints;
    private Point[] points;
    private Rect bounds;

    public final int getNumPoints() {
      return this.numPoints;
    }

    public final void setNumPoints(int value) {
      this.numPoints = value;
    }

    public final Point[] getPoints() {
      return this.points;
    }

    /**
     * Replaces every slot with a new Point, overwriting whatever the array passed in held.
     */
    public final void setPoints(Point[] value) {
      this.points = value;
      for (int i = 0; i < value.length; i++) {
        this.points[i] = new Point();
      }
    }

    public final Rect getBounds() {
      return bounds;
    }

    public final void setBounds(Rect value) {
      this.bounds = value;
    }
  }

  private static class Rect {

    private int left;
    private int top;
    private int right;
    private int bottom;

    public final int getLeft() {
      return this.left;
    }

    public final void setLeft(int value) {
      this.left = value;
    }

    public final int getTop() {
      return this.top;
    }

    public final void setTop(int value) {
      this.top = value;
    }

    public final int getRight() {
      return this.right;
    }

    public final void setRight(int value) {
      this.right = value;
    }

    public final int getBottom() {
      return this.bottom;
    }

    public final void setBottom(int value) {
      this.bottom = value;
    }

    /**
     * Absolute difference, so the result is the same whichever edge is larger.
     */
    public final int getWidth() {
      return Math.abs(getLeft() - getRight());
    }

    public final int getHeight() {
      return Math.abs(getTop() - getBottom());
    }
  }

  private static class Point {

    private int x = 0;
    private int y = 0;

    public Point() {
    }

    public Point(int x, int y) {
      this.x = x;
      this.y = y;
    }
  }
}
