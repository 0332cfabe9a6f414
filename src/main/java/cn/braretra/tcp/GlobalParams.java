/*
 * Static state shared by the tcp classes; readStream reads fieldlist[0].
 */
package cn.braretra.tcp;

import java.io.DataInputStream;

public class GlobalParams {
	
	public static Object[] fieldlist;
	
	public static DataInputStream instream;
}
