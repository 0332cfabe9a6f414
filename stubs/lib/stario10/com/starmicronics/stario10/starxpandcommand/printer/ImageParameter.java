// Stand-in for the Star StarXpand SDK (printer.ImageParameter): an image and the width in dots to print it at.
package com.starmicronics.stario10.starxpandcommand.printer;

import android.graphics.Bitmap;

public class ImageParameter {
    public final Bitmap image;
    public final int width;

    public ImageParameter(Bitmap image, int width) {
        this.image = image;
        this.width = width;
    }
}
