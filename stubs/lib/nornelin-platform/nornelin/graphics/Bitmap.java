// Stand-in for the nornelin platform layer's Bitmap (an image the SDK prints or checks, e.g. a signature).
package nornelin.graphics;

import java.io.OutputStream;

public abstract class Bitmap {
    public enum Config {
        ARGB_8888,
        BLACK_AND_WHITE
    }

    public enum CompressFormat {
        JPEG,
        PNG
    }

    public abstract void initialize(int width, int height, Config config);

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract int getRGB(int x, int y);

    public abstract void convertToBlackAndWhite();

    public abstract void trimWhiteSpaceAroundEdges();

    public abstract void scaleImage(int width, int height, boolean maintainRatio);

    public abstract void fillWithColor(int startX, int startY, int endX, int endY, Color color);

    public abstract void overlayWithText(String text, Color color);

    public abstract boolean compress(CompressFormat format, int quality, OutputStream output);
}
