package cn.braretra.client.model;

import android.graphics.Bitmap;

/**
 * Plain holder with public, mutable fields. index is 0 and bitmap is null until assigned.
 */
public class ImagePiece {

    /** The picture's index */
    public int index = 0;

    /** The piece's bitmap */
    public Bitmap bitmap = null;

}
