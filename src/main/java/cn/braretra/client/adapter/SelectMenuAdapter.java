/*
 * Lists Menux dishes, each row with a quantity stepper and a line total. Each row's quantity is
 * stored in that Menux's selectQty. The add and reduce buttons change it on the shared objects,
 * and notifyDataSetChanged then redraws the rows from that state. Each tap is also reported
 * through MenuAddInterface or MenuSubInterface. Rows with no quantity are drawn in grey, and yuy
 * decides which name field is tried first.
 */
package cn.braretra.client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.braretra.client.callback.MenuAddInterface;
import cn.braretra.client.callback.MenuSubInterface;
import cn.braretra.client.model.Menux;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;

import java.util.List;

/**
 * 客户端：选择菜品适配器
 *
 */
public class SelectMenuAdapter extends BaseAdapter {
    private final Context context;
    private final List<Menux> list;
    private final MenuAddInterface addInterface;
    private final MenuSubInterface subInterface;
    /**
     * Decides the argument order for StringUtils.ifNull when building the row name. Only the
     * constructor sets it.
     */
    private boolean yuy;
    public SelectMenuAdapter(Context context, List<Menux> list, boolean yuy, MenuAddInterface addInterface, MenuSubInterface subInterface) {
        this.context = context;
        this.list = list;
        this.yuy = yuy;
        this.addInterface = addInterface;
        this.subInterface = subInterface;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Menux menux = list.get(position);
        Holder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.select_menu_item, null);
            holder = new Holder();
            holder.name = convertView.findViewById(R.id.name);
            holder.num = convertView.findViewById(R.id.num);
            holder.price = convertView.findViewById(R.id.price);
            holder.add = convertView.findViewById(R.id.add);
            holder.reduce = convertView.findViewById(R.id.reduce);
            convertView.setTag(holder);
        }else {
            holder = (Holder) convertView.getTag();
        }
        double selectQty = menux.getSelectQty();
        // A quantity above 0 gives black text and the active reduce icon. A quantity of 0 or less
        // gives grey 0xFFA9A9A9 and the grey icon. Every view is set in both branches, so recycled
        // rows take on the new state.
        if (selectQty > 0){
            holder.name.setTextColor(Color.BLACK);
            holder.num.setTextColor(Color.BLACK);
            holder.price.setTextColor(Color.BLACK);
            holder.reduce.setBackgroundResource(R.drawable.guest_subtract);
        }else {
            holder.name.setTextColor(0xFFA9A9A9);
            holder.num.setTextColor(0xFFA9A9A9);
            holder.price.setTextColor(0xFFA9A9A9);
            holder.reduce.setBackgroundResource(R.drawable.guest_subtract_gray);
        }
        // With yuy true, getDesen is passed first and getDesch second. Otherwise the order is
        // swapped.
        String name = yuy? StringUtils.ifNull(menux.getDesen(), menux.getDesch()): StringUtils.ifNull(menux.getDesch(), menux.getDesen());
        holder.name.setText(name);
        // Math.round shows the quantity as a whole number, so 2.0 shows as "2" and 2.5 as "3".
        holder.num.setText(""+Math.round(selectQty));
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity is read again at tap time rather than taken from selectQty above,
                // because earlier taps may have changed it since this row was bound.
                double qty = menux.getSelectQty();
                menux.setSelectQty(qty + 1);
                notifyDataSetChanged();
                // The row is redrawn before the callback runs. The callback always gets 0, null
                // and "" as its extra arguments.
                addInterface.add(menux, 0, null, "");
            }
        });
        holder.reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double qty = menux.getSelectQty();
                // The quantity is lowered only when it is at least 1, so this button cannot take
                // it below 0. For example, 0.5 stays 0.5. The sub callback still fires when
                // nothing was subtracted, and here it runs before the redraw.
                if (qty >= 1){
                    menux.setSelectQty(qty - 1);
                }
                subInterface.sub(menux, 0, null);
                notifyDataSetChanged();
            }
        });
        // The line total is quantity times price via NubmerUtils.mul. It is turned into text,
        // parsed back with txtToNum, and formatted with the pattern "#0.00", which asks for two
        // decimal places.
        String format = StringUtils.formatv("#0.00", StringUtils.txtToNum(""+ NubmerUtils.mul(menux.getSelectQty(), menux.getPrice())));
        holder.price.setText(format);
        return convertView;
    }

    public static class Holder{
        private TextView name;
        private TextView num;
        private TextView price;
        private ImageButton reduce;
        private ImageButton add;
    }
}
