/*
 * Shows a horizontal strip of cards for one combo order, where the first card only offers a back
 * button and each later card shows one selected combo set with its main dish, its sub-dishes and a
 * delete button. getItemCount adds one to the map size for that leading back card, and
 * onBindViewHolder maps adapter position p to map key p - 1. A card heading reads "selected combo
 * N" from resources unless checkGpTitle finds a GpTitle message for this menu guid and page N. The
 * yuy flag decides whether getDesen or getDesch is shown first, with the other as fallback when
 * blank. Delete, back and a long press on the heading are handed to the callbacks given to the
 * constructor.
 */
package cn.braretra.client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.braretra.client.callback.ComboDeleteInterface;
import cn.braretra.client.callback.MyGalleryInterface;
import cn.braretra.client.model.GpTitle;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;

import java.util.List;
import java.util.Map;

public class OrderComboAdapter extends RecyclerView.Adapter<OrderComboAdapter.MyViewHolder> {

    /**
     * Supplies the menu guid for heading lookup and is passed back to the long-press callback.
     */
    private final Menux menux;
    /**
     * Keys are expected to run from 0 to size - 1, one list per selected combo; the first order in
     * each list is the main dish. A missing key yields null and binding that card throws.
     */
    private final Map<Integer, List<Order>> mData;
    private final Context mContext;
    private final ComboDeleteInterface deleteOnClickListener;
    private final View.OnClickListener backOnClickListener;
    /**
     * True shows getDesen first, false shows getDesch first; each falls back to the other when
     * blank.
     */
    private boolean yuy;
    private final RecyclerView recyclerView;
    /**
     * Heading overrides, matched by menu guid and page number in checkGpTitle.
     */
    List<GpTitle> allGt;
    private final MyGalleryInterface tipOnLongClickListener;

    public OrderComboAdapter(Context context, Menux menux, Map<Integer, List<Order>> data,
                             RecyclerView recyclerView, List<GpTitle> allGt, boolean yuy,
                             ComboDeleteInterface deleteOnClickListener, View.OnClickListener backOnClickListener,
                             MyGalleryInterface tipOnLongClickListener) {
        this.menux = menux;
        this.mData = data;
        this.yuy = yuy;
        this.mContext = context;
        this.recyclerView = recyclerView;
        this.allGt = allGt;
        this.deleteOnClickListener = deleteOnClickListener;
        this.backOnClickListener = backOnClickListener;
        this.tipOnLongClickListener = tipOnLongClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_combo_item, parent, false);

        // Each card is 55% of the list's current width, e.g. a 1000 px list gives 550 px cards, so
        // a little under two cards fit on screen.
        view.getLayoutParams().width = (int) (this.recyclerView.getWidth() * 0.55);
        view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {

        position = holder.getLayoutPosition();

        // Position 0 is the back card: every content view but the name is hidden, and only the
        // back button shows.
        if (position == 0) {

            holder.dishName.setVisibility(View.VISIBLE);
            holder.tip.setVisibility(View.GONE);
            holder.child_dish.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            holder.alter.setVisibility(View.GONE);
            holder.back.setVisibility(View.VISIBLE);

        } else {
            // Adapter position 3, for example, shows map key 2.
            List<Order> comboDishes = mData.get(position - 1);

            holder.dishName.setVisibility(View.VISIBLE);
            holder.tip.setVisibility(View.VISIBLE);
            holder.child_dish.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.VISIBLE);
            holder.back.setVisibility(View.GONE);

            if (yuy) {
                // Trims before the blank test, so a description of spaces counts as empty and the
                // other one is used.
                if (!comboDishes.get(0).getDesen().trim().equals("")) {
                    holder.dishName.setText(comboDishes.get(0).getDesen());
                } else {
                    holder.dishName.setText(comboDishes.get(0).getDesch());
                }
            } else {
                if (!comboDishes.get(0).getDesch().trim().equals("")) {
                    holder.dishName.setText(comboDishes.get(0).getDesch());
                } else {
                    holder.dishName.setText(comboDishes.get(0).getDesen());
                }
            }

            // Each order after index 0 is appended with a leading newline, so the sub-dish text
            // starts on a fresh line under the name.
            if (comboDishes.size() > 1) {

                // Cleared first because a recycled holder still carries the previous card's
                // sub-dishes.
                holder.child_dish.setText("");

                for (int i = 1; i < comboDishes.size(); ++i) {
                    if (yuy) {
                        if (!comboDishes.get(i).getDesen().trim().equals("")) {
                            holder.child_dish.append("\n" + comboDishes.get(i).getDesen());
                        } else {
                            holder.child_dish.append("\n" + comboDishes.get(i).getDesch());
                        }
                    } else {
                        if (!comboDishes.get(i).getDesch().trim().equals("")) {
                            holder.child_dish.append("\n" + comboDishes.get(i).getDesch());
                        } else {
                            holder.child_dish.append("\n" + comboDishes.get(i).getDesen());
                        }
                    }
                }

                holder.alter.setVisibility(View.GONE);

            } else {

                holder.child_dish.setText("");
                holder.alter.setVisibility(View.GONE);
            }

            // Numbering only appears with more than one combo; the number is the adapter position,
            // so map key 0 shows as combo 1.
            if (mData.size() > 1) {
                holder.tip.setText("- " + mContext.getResources().getString(R.string.selected_combo) + position + " -");
            } else {
                holder.tip.setText("");
            }

            String showTip = checkGpTitle(menux.getMenuguid(), position);

            if (!showTip.equals("")) {
                holder.tip.setText(showTip);
            }

            // The position tag is what the long-press callback receives as the page; returning
            // false leaves the long click unconsumed.
            holder.tip.setTag(position);
            holder.tip.setOnLongClickListener((v) -> {
                tipOnLongClickListener.imageTouch(menux, (int) v.getTag());
                return false;
            });

            // The delete callback gets the whole order list of this combo, not one dish.
            holder.delete.setOnClickListener((view -> {
                deleteOnClickListener.delete(comboDishes);
            }));
        }
        // Set on every card, though the button is only visible on card 0.
        holder.back.setOnClickListener(backOnClickListener);
    }

    @Override
    public int getItemCount() {
        return mData.size() + 1;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tip;
        TextView dishName;
        TextView child_dish;
        Button back;
        Button delete;
        Button alter;

        public MyViewHolder(View itemView) {
            super(itemView);
            tip = itemView.findViewById(R.id.tip);
            dishName = itemView.findViewById(R.id.dishName);
            child_dish = itemView.findViewById(R.id.child_dish);
            back = itemView.findViewById(com.otaliastudios.cameraview.R.id.back);
            delete = itemView.findViewById(R.id.delete);
            alter = itemView.findViewById(R.id.alter);
        }
    }

    /**
     * Returns the message of the first GpTitle whose menu guid and page both match, with a null
     * message turned into an empty string, and returns an empty string when the guid is empty or
     * nothing matches.
     */
    private String checkGpTitle(String menuguid, int page) {

        if (menuguid.equals("")) {
            return "";
        }
        for (GpTitle category : allGt) {

            if (category.getMenuguid() != null && category.getMenuguid().equals(menuguid)) {
                if (category.getPage() == page) {
                    return StringUtils.ifNull(category.getMsg(), "");
                }
            }
        }
        return "";
    }
}
