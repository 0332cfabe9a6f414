/*
 * Shows an order split into table cards in a horizontal list. list holds boundary sort IDs, and
 * each card except the last lists the orders whose sort ID lies strictly between its boundary and
 * the next one. The last card shows only the confirm button, wired to shareOnClickListener. Each
 * other card's select button passes the boundaries, the full order list and its own position to
 * ShareTableInterface.share. Names in the nested lists come from OrderAdapter, an inner class that
 * reads the outer isEnglish flag.
 */
package cn.braretra.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.braretra.client.callback.ShareTableInterface;
import cn.braretra.client.model.Order;
import cn.braretra.client.waitab10anvs.R;

import java.util.ArrayList;
import java.util.List;

public class ShareTableAdapter extends RecyclerView.Adapter<ShareTableAdapter.MyViewHolder> {
    /**
     * 分桌方法
     */
    private final ShareTableInterface selectOnClickListener;
    /**
     * 确定分桌方法
     */
    private final View.OnClickListener shareOnClickListener;
    private final Context mContext;
    private final RecyclerView recyclerView;
    private final List<Order> mOrders;
    /**
     * Boundary sort IDs. n entries give n cards: n−1 cards of orders plus the final confirm card.
     * An empty list gives no cards.
     */
    private final List<Integer> list;
    private boolean isEnglish;

    public ShareTableAdapter(Context context,
                             List<Integer> list,
                             List<Order> orders,
                             RecyclerView recyclerView,
                             boolean isEnglish,
                             ShareTableInterface selectOnClickListener,
                             View.OnClickListener shareOnClickListener) {
        this.recyclerView = recyclerView;
        this.mOrders = orders;
        this.list = list;
        this.mContext = context;
        this.isEnglish = isEnglish;
        this.selectOnClickListener = selectOnClickListener;
        this.shareOnClickListener = shareOnClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View shareTable = LayoutInflater.from(mContext).inflate(R.layout.share_table_item, parent, false);
        // Cards are 55% of the list's width with no further rounding, and their height fills the
        // list.
        shareTable.getLayoutParams().width = (int) (recyclerView.getWidth() * 0.55);
        shareTable.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        return new MyViewHolder(shareTable);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        int layoutPosition = holder.getLayoutPosition();
        // The final position is the confirm card; with a single boundary it is the only card.
        if (layoutPosition == list.size() - 1) {
            holder.title.setVisibility(View.GONE);
            holder.tip.setVisibility(View.GONE);
            holder.listView.setVisibility(View.GONE);
            holder.select.setVisibility(View.GONE);
            holder.btn.setVisibility(View.VISIBLE);
            holder.btn.setBackgroundResource(R.drawable.done_round_bg);
            holder.btn.setText(R.string.share_table);
        } else {
            holder.title.setVisibility(View.VISIBLE);
            holder.tip.setVisibility(View.INVISIBLE);
            holder.listView.setVisibility(View.VISIBLE);
            holder.select.setVisibility(View.VISIBLE);
            holder.btn.setVisibility(View.GONE);
            // Card titles count from 1.
            holder.title.setText(mContext.getString(R.string.share_table) + " " + (layoutPosition + 1));
            // For boundaries [0, 5, 9], card 1 takes sort IDs above 0 and below 5, and card 2
            // takes those above 5 and below 9. An order at exactly 5 appears on neither card.
            int sSort = list.get(layoutPosition);
            int eSort = list.get(layoutPosition + 1);
            List<Order> orders = new ArrayList<>();
            for (int i = 0; i < mOrders.size(); i++) {
                Order o = mOrders.get(i);
                if (o.getSortID() > sSort && o.getSortID() < eSort) {
                    orders.add(o);
                }
            }
            // A new OrderAdapter is built on every bind from the filtered copy, so mOrders itself
            // is never changed here.
            holder.listView.setAdapter(new OrderAdapter(mContext, orders));
        }
        // Both listeners are set on every card, even where the button is hidden.
        holder.btn.setOnClickListener(shareOnClickListener);
        holder.select.setOnClickListener(v -> {
            // The callback gets the whole boundary list, all orders and this card's position, not
            // the filtered subset.
            selectOnClickListener.share(list, mOrders, layoutPosition);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tip;
        TextView title;
        ListView listView;
        Button btn;
        Button select;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tip = (TextView) itemView.findViewById(R.id.tip);
            title = (TextView) itemView.findViewById(R.id.title);
            listView = (ListView) itemView.findViewById(R.id.listView);
            btn = (Button) itemView.findViewById(R.id.btn);
            select = (Button) itemView.findViewById(R.id.select);
        }
    }

    /**
     * Non-static, so getView can read the outer adapter's current isEnglish value.
     */
    public class OrderAdapter extends BaseAdapter {

        private final Context context;
        private final List<Order> oList;

        public OrderAdapter(Context context, List<Order> oList) {
            this.context = context;
            this.oList = oList;
        }

        @Override
        public int getCount() {
            return oList.size();
        }

        @Override
        public Object getItem(int position) {
            return oList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Order order = oList.get(position);
            Holder holder = null;
            // A new row is inflated, with its views cached in a Holder tag, only when no recycled
            // row is supplied; a recycled row reuses its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.simple_item, null);
                holder = new Holder();

                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.count = (TextView) convertView.findViewById(R.id.count);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Uses the same blank fallback as the dish card: the current language's name, or else
            // the other language's name.
            if (isEnglish) {
                if (!order.getDesen().trim().equals("")) {
                    holder.name.setText(order.getDesen());
                } else {
                    holder.name.setText(order.getDesch());
                }
            } else {
                if (!order.getDesch().trim().equals("")) {
                    holder.name.setText(order.getDesch());
                } else {
                    holder.name.setText(order.getDesen());
                }
            }
            // The quantity is shown as, for example, "X 2" for quantity 2.
            holder.count.setText("X " + order.getIntQty());
            return convertView;
        }

        public class Holder {
            private TextView name;
            private TextView count;

        }
    }
}
