/*
 * Builds toasts from the toast_layout view, with a green background for the "✔" state and red for
 * anything else. showSuccess makes a new Toast on each call, while showFail reuses the one cached
 * Toast. Both methods only configure and return the toast, so callers must call show().
 */
package cn.braretra.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.braretra.client.waitab10anvs.R;

public class ToastUtil {
    private static Toast toast0;
    public  static boolean test;
    /**
     * The Toast is created on the first call, and later calls return the same instance whatever
     * context they pass.
     */
    public static Toast getToast(Context context){
        if (toast0==null){
            toast0 = new  Toast(context);
        }
        return toast0;
    }
    public static void setView(Toast toast, Context context , String state ,String result){
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.toast_layout, null);
        //定位到布局文件中定义的控件位置，界面改变直接修改布局xml文件来设置toast效果
        LinearLayout layout = view.findViewById(R.id.layout);
        // Only the exact "✔" string selects green, so any other state, including "✘", gets red.
        if(state.equals("✔")){
            layout.setBackgroundResource(R.drawable.fillet_green);
        }else{
            layout.setBackgroundResource(R.drawable.fillet_red);
        }
        TextView t = view.findViewById(R.id.title);
        TextView c = view.findViewById(R.id.content);
        //设置标题文本
        t.setText(state);
        //设置自定义消息文本
        c.setText(result);
        // The toast is pinned to the top centre, offset 220 pixels down.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 220);
        //把获取到的自定义视图设置到Toast当中
        toast.setView(view);
    }

    public static Toast showSuccess(Context context , String message) {
       Toast toast = new  Toast(context);
        setView(toast,context,"✔",message);
        toast.setDuration(Toast.LENGTH_LONG);
        return toast;
    }
    public static Toast showFail(Context context , String message) {
        Toast toast = ToastUtil.getToast(context);
        setView(toast,context,"✘",message);
        toast.setDuration(Toast.LENGTH_LONG);
        return toast;
    }

}
