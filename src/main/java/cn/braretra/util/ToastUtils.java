/*
 * Shows styled toast messages by inflating R.layout.toast, treating its root as a TextView and
 * pushing it through one shared Toast object. The int-id overloads resolve the string and then
 * call the String versions. The success and failure helpers go through showIconToast, which adds a
 * left icon and a colour resource. The int-id failure helpers also build an insert into
 * table_errlog from the message converted to Traditional Chinese and escaped by escapeSql, and
 * send it on a background thread through DbService's TCP client. getException turns a stack trace
 * into text.
 */
package cn.braretra.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.UUID;

public class ToastUtils {
	
	/**
	 * Created lazily with the first Context passed in, then reused by every show method, so each
	 * call overwrites the view, gravity and duration on this one object, and the static field
	 * keeps that first Context referenced.
	 */
	private static Toast cachedToast;
	
	public static Toast getToast(Context ctx){
		if(cachedToast == null){
			cachedToast = new Toast(ctx);
		}
		return cachedToast;
	}
	
	
	/**
	 * Prints the stack trace through a PrintWriter into a StringWriter and returns the collected
	 * text; the return value is computed before the finally block closes both writers, and the
	 * IOException that close declares is ignored.
	 */
	public static String getException(Exception e){
		Writer w = null;
		PrintWriter pw = null;
		try{
			w = new StringWriter();
			pw = new PrintWriter(w);
			e.printStackTrace(pw);
			return w.toString();
		}finally{
			try
			{
				if(w != null) w.close();
				if(pw != null) pw.close();
			}
			catch (IOException e2)
			{
			}
		}
	}

	public static void showLong(Context context,String msg){
		show(context, msg, Toast.LENGTH_LONG);
	}

	public static void showShort(Context context, String msg) {
		show(context, msg, Toast.LENGTH_SHORT);
	}

	public static void showLong(Context context,int msgId){
		show(context, msgId, Toast.LENGTH_LONG);
	}

	public static void showShort(Context context, int msgId) {
		show(context, msgId, Toast.LENGTH_SHORT);
	}
	/**
	 * Shows opaque yellow text at 30sp near the top of the screen, 30 px below the top edge, for
	 * the given duration.
	 */
	public static void show(Context ctx,String msg,int len){
		LayoutInflater layoutInflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = layoutInflater.inflate(R.layout.toast, null);
		
		// The cast only works while the root element of R.layout.toast is a TextView; any other
		// root throws ClassCastException here and in every other show method.
		TextView txtMsg = (TextView) layout;//设置toast的显示内容

		txtMsg.setText(msg);
		txtMsg.setTextSize(30);
		txtMsg.setTextColor(Color.argb(255, 255, 255, 0));
        
		Toast toast = ToastUtils.getToast(ctx);
		toast.setGravity(Gravity.TOP, 0, 30);//设置toast的位置
		toast.setDuration(len);
		toast.setView(layout);
		toast.show();
	}

	/**
	 * 中间位置显示提示
	 * @param ctx
	 * @param msg
	 */
	public static void showInCenterRed(Context ctx,String msg,int len){
		// Same steps as show, but with red 45sp text, padding and a rounded drawable background,
		// centred and moved 32 px down from the middle.
		LayoutInflater layoutInflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = layoutInflater.inflate(R.layout.toast, null);

		TextView txtMsg = (TextView) layout;//设置toast的显示内容

		txtMsg.setText(msg);
		txtMsg.setTextSize(45);
		txtMsg.setTextColor(Color.argb(255, 255, 0, 0));
		txtMsg.setPadding(20,40,20,40);
   		txtMsg.setBackgroundResource(R.drawable.yuanjiao_gray_bai);

		Toast toast = ToastUtils.getToast(ctx);
		toast.setGravity(Gravity.CENTER, 0, 32);//设置toast的位置
		toast.setDuration(len);
		toast.setView(layout);
		toast.show();
	}


    /**
     * 中间位置显示提示
     * @param ctx
     * @param msg
     */
    public static void showInCenter(Context ctx,String msg){
        // Centred variant with yellow 30sp text whose duration is always LENGTH_SHORT, since no
        // length parameter is taken.
        LayoutInflater layoutInflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = layoutInflater.inflate(R.layout.toast, null);

        TextView txtMsg = (TextView) layout;//设置toast的显示内容

        txtMsg.setText(msg);
        txtMsg.setTextSize(30);
        txtMsg.setTextColor(Color.argb(255, 255, 255, 0));

        Toast toast = ToastUtils.getToast(ctx);
        toast.setGravity(Gravity.CENTER, 0, 50);//设置toast的位置
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
	
	/**
	 * No text colour is set here, so the text keeps the colour from the layout; BOTTOM gravity
	 * with a y offset of 30 lifts it 30 px above the bottom edge.
	 */
	public static void show2(Context ctx,String msg,int len){
		
		LayoutInflater layoutInflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = layoutInflater.inflate(R.layout.toast, null);
		
		TextView txtMsg = (TextView) layout;//设置toast的显示内容

		txtMsg.setText(msg);
		txtMsg.setTextSize(30);

		Toast toast = ToastUtils.getToast(ctx);
		toast.setGravity(Gravity.BOTTOM, 0, 30);//设置toast的位置
		toast.setDuration(len);
		toast.setView(layout);
		toast.show();
	}
	
	/**
	 * Resolves the id with getString first, so an unknown id throws Resources.NotFoundException
	 * before anything is shown.
	 */
	public static void show(Context ctx,int stringId,int len){
		show(ctx, ctx.getString(stringId), len);
	}


    /**
     * 正确
     * @param activity
     * @param stringId
     */
	public static void showSuccess(Context activity,int stringId) {
		showSuccess(activity, activity.getString(stringId));
	}

    /**
     * 错误
     * @param activity
     * @param stringId
     */
	public static void showFailure(Context activity,int stringId) {
		// The toast is shown first; logging the error afterwards cannot delay or block the
		// message.
		showIconToast(activity, activity.getString(stringId),
				R.drawable.ic_failure, R.color.warn,Toast.LENGTH_SHORT);
        String msg=ChineseHelper.convertToTraditionalChinese(activity.getString(stringId));
        // GUID comes from a random UUID and CreateTime from the database's NOW(); ErrType and
        // UsrID are left empty and POSID is taken from DiSettings.set_pos. Example: a message It's
        // becomes It''s inside ErrInfo.
        final String sql = "insert into table_errlog set GUID='" + UUID.randomUUID().toString() + "',CreateTime=NOW(),ErrType='',POSID='" + DiSettings.set_pos + "',UsrID='',ErrInfo='" + escapeSql(msg) +"'; ";
        // The network call runs off the calling thread so the UI is not held up; any exception is
        // only printed, with no retry.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DbService.getTcpClient().requestSetSQL(sql, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();

	}
    /**
     * 错误
     * @param activity
     * @param stringId
     */
    public static void showFailureLong(Context activity,int stringId) {
        // Same as showFailure(Context, int) but with a long toast; the same kind of row is logged.
        showIconToast(activity, activity.getString(stringId),
                R.drawable.ic_failure, R.color.warn,Toast.LENGTH_LONG);
        String msg=ChineseHelper.convertToTraditionalChinese(activity.getString(stringId));
        final String sql = "insert into table_errlog set GUID='" + UUID.randomUUID().toString() + "',CreateTime=NOW(),ErrType='',POSID='" + DiSettings.set_pos + "',UsrID='',ErrInfo='" + escapeSql(msg) +"'; ";
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DbService.getTcpClient().requestSetSQL(sql, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }
    /**
     * 错误
     * @param activity
     * @param msg
     */
	public static void showFailure(Context activity,String msg) {
		// Shows the toast only; this String overload writes no error-log row.
		showIconToast(activity, msg,
				R.drawable.ic_failure, R.color.warn,Toast.LENGTH_SHORT);
	}
    /**
     * 错误
     * @param activity
     * @param msg
     */
    public static void showFailureLong(Context activity,String msg) {
        showIconToast(activity, msg,
                R.drawable.ic_failure, R.color.warn,Toast.LENGTH_LONG);
        msg=ChineseHelper.convertToTraditionalChinese(msg);
        final String sql = "insert into table_errlog set GUID='" + UUID.randomUUID().toString() + "',CreateTime=NOW(),ErrType='',POSID='" + DiSettings.set_pos + "',UsrID='',ErrInfo='" + msg + "'; ";
    }

	/**
	 * color is a colour resource id resolved through getResources, not an ARGB value; iconId is
	 * drawn to the left of the text, and the zeros leave the other three sides without a drawable.
	 */
	public static void showIconToast(Context ctx,String msg,int iconId,int color,int len){
		LayoutInflater layoutInflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
		final View layout = layoutInflater.inflate(R.layout.toast, null);

		final TextView txtMsg = (TextView) layout;//设置toast的显示内容

		txtMsg.setText(msg);
		txtMsg.setTextColor(ctx.getResources().getColor(color));
		txtMsg.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
		txtMsg.setTextSize(30);
		
		Toast toast = ToastUtils.getToast(ctx);
        toast.setGravity(Gravity.TOP, 0, 30);//设置toast的位置
        toast.setDuration(len);
        toast.setView(layout);
        toast.show();	
	}
	
	public static void showSuccess(Context ctx,String msg) {
		// Success toasts use the ic_success icon and the holo_blue colour resource at the top of
		// the screen.
		showIconToast(ctx, msg, R.drawable.ic_success, R.color.holo_blue,Toast.LENGTH_SHORT);
	}
	public static void showSuccessLong(Context ctx,String msg) {
		showIconToast(ctx, msg, R.drawable.ic_success, R.color.holo_blue,Toast.LENGTH_LONG);
	}

	// Escapes backslashes and quotes so the value stays inside its SQL string literal
	private static String escapeSql(String value) {
		// A null value is returned as null, and string concatenation then writes the text null
		// into the SQL.
		if (value == null) {
			return null;
		}
		// Each backslash is doubled and each single quote is doubled, so a\b'c becomes a\\b''c.
		return value.replace("\\", "\\\\").replace("'", "''");
	}
	
}
