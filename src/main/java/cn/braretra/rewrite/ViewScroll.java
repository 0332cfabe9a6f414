/*
 * Shows one image inside an absolute layout of the given screen size. The image view is capped at
 * the screen's width and height and is centred on any axis where it is smaller. If either axis
 * reaches the screen size, the image is stretched to fill the capped box.
 */
package cn.braretra.rewrite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

public class ViewScroll extends AbsoluteLayout{

	private TouchView tv;
	private int screenW,screenH;
	private int imgW,imgH;
	
	public ViewScroll(Context context, Drawable src, int w, int h) {
		super(context);
		screenW = w;
		screenH = h;
		
		tv = new TouchView(context, screenW, screenH);
		tv.setImageDrawable(src);
		
		// The cast requires src to be a BitmapDrawable; any other Drawable throws
		// ClassCastException.
		Bitmap bit = ((BitmapDrawable)(src)).getBitmap();
		imgW = bit.getWidth();
		imgH = bit.getHeight();
		
		int src_w = imgW > screenW ? screenW : imgW;
		int src_h = imgH > screenH ? screenH : imgH;
		
		if (src_w == screenW || src_h == screenH) 
		{
			tv.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		
		// For a 200x100 image on a 480x800 screen, the view is placed at x=140 and y=350. For a
		// 600x300 image, the view is 480x300 at x=0 and y=250, stretched by FIT_XY.
		AbsoluteLayout.LayoutParams layparams = new AbsoluteLayout.LayoutParams(src_w, src_h, src_w == screenW ? 0 : (screenW-src_w)/2, src_h == screenH ? 0 : (screenH-src_h)/2);
 		tv.setLayoutParams(layparams);
        
        this.addView(tv);
        
	}

}
