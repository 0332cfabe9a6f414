/*
 * Pixel helpers: the straight-line distance between two points, and conversions between dp and px
 * using the default display's density.
 */
package cn.braretra.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ViewUtils {
	//两点间的距离
	public static float distanceOf(float x1, float y1, float x2, float y2){
		// Euclidean distance: (0,0) to (3,4) gives sqrt(9 + 16) = 5.
		float x = Math.abs(x1 - x2);
		float y = Math.abs(y1 - y2);
		float distance = (float) Math.pow(Math.pow(x, 2) + Math.pow(y, 2),0.5);
		return distance;
	}
        
       /**
         * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
         */
        public static int dip2px(Context context, float dpValue) {
    	    WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
    		DisplayMetrics dm = new DisplayMetrics();
    		wm.getDefaultDisplay().getMetrics(dm);
    		
    		// Adding 0.5 before the int cast rounds positive results: 10dp at density 1.5 gives 15
    		// + 0.5 = 15.5, truncated to 15.
    		return (int) (dpValue * dm.density + 0.5f);
        }
 
        /**
         * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
         */
        public static int px2dip(Context context, float pxValue) {
    		WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
    		DisplayMetrics dm = new DisplayMetrics();
    		wm.getDefaultDisplay().getMetrics(dm);
        	// Inverse of dip2px: 16 px at density 1.5 gives 10.67 + 0.5 = 11.17, truncated to 11.
        	return (int) ( pxValue / dm.density + 0.5f);
        }
    
}
