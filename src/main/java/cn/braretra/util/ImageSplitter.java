/*
 * Cuts a bitmap into xPiece columns by yPiece rows of equal size, giving an empty list for a null
 * bitmap, non-positive counts or pieces narrower than one pixel.
 */
package cn.braretra.util;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** Cuts a picture into a grid of equal pieces. */
public class ImageSplitter {

    /** One piece of the grid; index runs row by row from 0. */
    public static class ImagePiece {
        public int index;
        public Bitmap bitmap;
    }

    public static List<ImagePiece> split(Bitmap bitmap, int xPiece, int yPiece) {
        List<ImagePiece> pieces = new ArrayList<>();
        if (bitmap == null || xPiece <= 0 || yPiece <= 0) return pieces;
        // Integer division drops leftover pixels: 100 px across 3 columns gives 33 px pieces and
        // leaves the rightmost pixel out.
        int pieceWidth = bitmap.getWidth() / xPiece;
        int pieceHeight = bitmap.getHeight() / yPiece;
        if (pieceWidth <= 0 || pieceHeight <= 0) return pieces;
        for (int i = 0; i < yPiece; i++) {
            for (int j = 0; j < xPiece; j++) {
                ImagePiece piece = new ImagePiece();
                // With 3 columns, row 1 column 2 gives 2 + 1 * 3 = 5.
                piece.index = j + i * xPiece;
                piece.bitmap = Bitmap.createBitmap(bitmap, j * pieceWidth, i * pieceHeight, pieceWidth, pieceHeight);
                pieces.add(piece);
            }
        }
        return pieces;
    }
}
