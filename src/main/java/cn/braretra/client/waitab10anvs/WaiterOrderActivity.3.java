package cn.braretra.client.waitab10anvs;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Sauce;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;
import java.util.ArrayList;
import java.util.List;

public class WaiterOrderActivity extends BaseFragmentActivity implements View.OnClickListener, ProgressDialogFragment.OnSetListener,
        SelfAbsoluteLayout.Recognize, AdapterView.OnItemClickListener, SelfAbsoluteLayout.DoOnclick {

    private static List<String> list = new ArrayList<>();

    private RecyclerView menuRecyclerView;

    private AlertDialog mdialog;
 
    public void ModifyDialog2(Order order) {

        List<Sauce> sauceList = getSauceList2(order);

        // An empty list, including a parse failure on the first entry, opens no dialog.
        if (sauceList.size() == 0) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(WaiterOrderActivity.this);

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.combo_item, null);
        TextView tip = (TextView) view.findViewById(R.id.tip);
        TextView dishName = (TextView) view.findViewById(R.id.dishName);
        LinearLayout baseLayout= (LinearLayout) view.findViewById(R.id.baseLayout);
        ListView listView= (ListView) view.findViewById(R.id.listView);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // The combo layout is shared, so only its list section stays visible.
        baseLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        dishName.setText(R.string.modify);
        tip.setText("");

        ModifyAdapter modifyAdapter=new ModifyAdapter(sauceList,order);
        listView.setAdapter(modifyAdapter);

        builder.setView(view);

        mdialog = builder.create();
        mdialog.setCanceledOnTouchOutside(true);//点对话框以外，对话框消失
        mdialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));//透明背景
        mdialog.show();

        // 根据菜单列表大小设置dialog大小
        WindowManager.LayoutParams params = mdialog.getWindow().getAttributes();
        // The dialog is 65% of the menu list's current size, e.g. 1000x800 gives 650x520. If the
        // list is not laid out yet, both sizes are 0.
        int width = menuRecyclerView.getWidth();
        int height = menuRecyclerView.getHeight();
        int maxHeight = (int) (height * 0.65);
        int maxWidth = (int) (width * 0.65);
        params.height = maxHeight;
        params.width = maxWidth;
        mdialog.getWindow().setAttributes(params);
    }


    /**
     * Splits the parallel English and Chinese sauce strings on ';' and pairs entries by index. A
     * failure (null string, fewer Chinese entries, or an unparsable price) shows a toast and
     * returns the entries added before it.
     */
    private List<Sauce> getSauceList2(Order order) {
        List<Sauce> sauceList = new ArrayList<>();
        try {
            String addSaueceEn = order.getAddSauceEn();
            String addSauceZh = order.getAddSauceZh();
            String[] strEns = addSaueceEn.split(";");
            String[] strZhs = addSauceZh.split(";");
            for (int i = 0; i < strEns.length; i++) {
                Sauce sauce = new Sauce();
                String strEn = strEns[i];
                String strZh = strZhs[i];
                String flag = StringUtils.DefaultCurrencyUnit();
                if (strEn.contains(flag)) {
                    // The name keeps the text before the last currency unit, minus the one
                    // character just before it. The price is whatever follows the unit.
                    String sezhu = strEn.substring(0, strEn.lastIndexOf(flag) - 1);
                    String shzhu = strZh.substring(0, strZh.lastIndexOf(flag) - 1);
                    String price = strEn.substring(strEn.lastIndexOf(flag) + 1, strEn.length());
                    sauce.setSauceen(sezhu);
                    sauce.setSaucech(shzhu);
                    sauce.setSauceprice(Double.parseDouble(price));
                } else {
                    sauce.setSaucech(strZh);
                    sauce.setSauceen(strEn);
                    sauce.setSauceprice(0.0);
                }
                // Every sauce read from the order starts checked.
                sauce.setChecked(true);
                sauceList.add(sauce);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showLong(WaiterOrderActivity.this, "Error");
        }
        return sauceList;
    }

   
}
