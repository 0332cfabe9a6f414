// Stand-in for the Converge commerce SDK's ECLDimension (width and height, e.g. the smallest signature accepted).
package com.fenterio.commerce;

public class ECLDimension {
    private final int width;
    private final int height;

    public ECLDimension() {
        this(0, 0);
    }

    public ECLDimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
