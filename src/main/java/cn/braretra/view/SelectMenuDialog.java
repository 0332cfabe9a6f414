/*
 * Shows a non-cancelable dialog listing gift menu items and lets the user pick at most one whose
 * price fits the given budget. The constructor inflates the layout, wires the done and cancel
 * buttons to the CallBack, and fills the list from getMenu(), which reads gift categories and
 * their items from the database. The inner adapter draws each row, greys out items priced above
 * the budget, and on tap keeps a single selection in the shared selectMenux field, which the done
 * button reads. Each item's price comes from getPriceByBox(), which parses the text after a marker
 * in the item's boxeng string.
 */
package cn.braretra.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.waitab10anvs.R;

import java.util.ArrayList;
import java.util.List;

public class SelectMenuDialog {

    private Context context;
    private AlertDialog dialog;
    private TextView title;
    private ListView listView;
    private Button done, cancel;
    /**
     * When true, rows show the English description and fall back to the Chinese one if it is
     * blank; when false, the reverse.
     */
    private boolean language;
    /**
     * Budget for gifts: items whose parsed price is above this value are greyed and cannot be
     * selected, while an equal price is allowed.
     */
    private double price;
    /**
     * May be null; when set, the menu item with the same menuguid is pre-marked as selected in
     * getMenu().
     */
    private Order order;
    /**
     * Current choice, written only by row taps in the adapter; null means nothing is selected.
     */
    private Menux selectMenux;

    public SelectMenuDialog(Context context, boolean language, double price, Order order, final CallBack listener) {
        this.context = context;
        this.language = language;
        this.price = price;
        this.order = order;
        dialog = new AlertDialog.Builder(context, R.style.Theme_Transparent).create();
        View view = LayoutInflater.from(context).inflate(R.layout.selectmenudialog_layout, null);
        dialog.setView(view);
        title = (TextView) view.findViewById(androidx.media.R.id.title);
        listView = (ListView) view.findViewById(R.id.listView);
        done = (Button) view.findViewById(R.id.done);
        cancel = (Button) view.findViewById(R.id.cancel);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Done does nothing until a row has been tapped into selection, because the
                // pre-marked item from the order does not set this field.
                if (selectMenux != null) {
                    dialog.dismiss();
                    listener.callBack(selectMenux, 1);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.callBack(selectMenux, 0);
            }
        });
        // getMenu() runs here in the constructor, so the rows exist before show() is called.
        listView.setAdapter(new SelectAdapter(context, getMenu()));
    }

    public void show() {
        // With setCancelable(false), the back key and outside taps do not close the dialog,
        // leaving the buttons or dismiss() as the way out; the window gravity centers it on
        // screen.
        dialog.show();
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public void dismiss() {
        // Guards against dismissing a dialog that was never shown or is already closed.
        if ((dialog != null) && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Walks each gift category and its items, keeping only items whose boxeng contains the ",,,$"
     * price marker that getPriceByBox() depends on. The helper is closed once all queries are
     * done.
     */
    public List<Menux> getMenu() {
        List<Menux> list = new ArrayList<>();
        MenuxCatxOpenHelper menuxCatxOpenHelper = new MenuxCatxOpenHelper(context);
        List<Catx> catxs = menuxCatxOpenHelper.findGiftCatx();
        for (int i = 0; i < catxs.size(); i++) {
            Catx catx = catxs.get(i);
            List<Menux> menuxes = menuxCatxOpenHelper.findByMenutypeGroupx2(catx.getMenutype(), catx.getGroupx());
            for (int j = 0; j < menuxes.size(); j++) {
                Menux menux = menuxes.get(j);
                if (menux.getBoxeng().contains(",,,$")) {
                    // Pre-marks the order's existing gift so its row shows the selected icon.
                    if (order != null && menux.getMenuguid().equals(order.getMenuguid())) {
                        menux.setSelect(1);
                    }
                    list.add(menux);
                }
            }
        }
        menuxCatxOpenHelper.close();
        return list;
    }

    /**
     * Reads the number after the first ",,,$" marker. For example, with "X,,,$8.5", indexOf gives
     * 1, adding 4 gives 5, and the substring "8.5" returns 8.5. Text that does not parse yields 0.
     */
    public double getPriceByBox(String boxeng) {
        String prices = boxeng.substring(boxeng.indexOf(",,,$") + 4);
        double result = 0;
        try {
            result = Double.parseDouble(prices);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public class SelectAdapter extends BaseAdapter {
        private Context context;
        private List<Menux> list;

        public SelectAdapter(Context context, List<Menux> list) {
            this.context = context;
            this.list = list;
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled: the Holder stored in the view's tag avoids repeated findViewById
            // calls on reused views.
            final Menux menux = list.get(position);
            Holder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.gift_menu_item, null);
                holder = new Holder();
                holder.tv = (TextView) convertView.findViewById(R.id.tv);
                holder.image = (ImageView) convertView.findViewById(com.bumptech.glide.R.id.image);
                holder.layout = (LinearLayout) convertView.findViewById(com.google.android.material.R.id.layout);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            String name = language ? (menux.getDesen().trim().equals("") ? menux.getDesch() : menux.getDesen()) :
                    (menux.getDesch().trim().equals("") ? menux.getDesen() : menux.getDesch());
            // These characters are removed only from the displayed text; the Menux descriptions
            // themselves stay unchanged.
            name = name.replace("/", "");
            name = name.replace("=", "");
            name = name.replace("-", "");
            name = name.replace(">", "");
            name = name.replace(",", "");
            holder.tv.setText(name);
            final double giftPrice = getPriceByBox(menux.getBoxeng());
            holder.price.setText(" \t($ > " + giftPrice + ")");
            // Example: with a budget of 10, a gift priced 10.0 is selectable, while 10.5 is greyed
            // and gets the ban icon. The icon for selectable rows follows each item's select flag,
            // so rows must be redrawn after a tap.
            if (giftPrice <= price) {
                holder.tv.setTextColor(Color.parseColor("#000000"));
                holder.price.setTextColor(Color.parseColor("#000000"));
                if (menux.getSelect() == 0) {
                    holder.image.setBackgroundResource(R.drawable.notselected2);
                } else {
                    holder.image.setBackgroundResource(R.drawable.selected);
                }
            } else {
                holder.tv.setTextColor(Color.parseColor("#aaaaaa"));
                holder.price.setTextColor(Color.parseColor("#aaaaaa"));
                holder.image.setBackgroundResource(R.drawable.ban);
            }
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows over budget ignore taps, matching their greyed look.
                    if (giftPrice > price) {
                        return;
                    }
                    // Selecting clears the flag on every item first, so at most one row is ticked;
                    // tapping the ticked row clears both its flag and selectMenux.
                    if (menux.getSelect() == 0) {
                        for (int j = 0; j < list.size(); j++) {
                            list.get(j).setSelect(0);
                        }
                        menux.setSelect(1);
                        selectMenux = menux;
                    } else {
                        menux.setSelect(0);
                        selectMenux = null;
                    }
                    // Redraws the visible rows so their icons reflect the new flags.
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        public class Holder {
            private TextView tv, price;
            private ImageView image;
            private LinearLayout layout;
        }
    }

    /**
     * Done reports the chosen item with type 1; cancel reports the current selection, which may be
     * null, with type 0.
     */
    public interface CallBack {
        public void callBack(Menux menux, int type);
    }
}
