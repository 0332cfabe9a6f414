package cn.braretra.client.fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.business.SitemlistOptnBusiness;
import cn.braretra.client.model.Menux;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TipCreditCardDialogFragment6 extends DialogFragment2  implements View.OnClickListener {
    
    /**
     * Chooses which text is preferred: Desen and ename when true, Desch and cname when false.
     */
    private Boolean yuy = true;
    /**
     * Rows shown by SelectAdapter6, one per item, in list order.
     */
    List<Menux> aMenus = new ArrayList<>();
    /**
     * Selected items. The same Menux instances as in aMenus are added here, so quantity and option
     * changes made through either list are seen by both. Membership is always tested by menuguid.
     */
    List<Menux> om = new ArrayList<>();

    /**
     * Lets the option popup open by itself only once per fragment: for the first selected row with
     * options that gets bound.
     */
    private boolean firstClick =true;
    
    public  class SelectAdapter6 extends BaseAdapter {
        private Context context;
        ListView listView;

        public SelectAdapter6(Context context, ListView listView) {
            this.context = context;
            this.listView = listView;
        }

        @Override
        public int getCount() {
            return aMenus.size();
        }

        @Override
        public Object getItem(final int position) {
            return aMenus.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final Menux menux = aMenus.get(position);
            Holder holder;

            if (convertView == null) {
                //inflate the layout
                convertView = LayoutInflater.from(context).inflate(R.layout.select_menu_listview3,null);

                // well set up the ViewHolder
                holder = new Holder();
                holder.tv = (TextView) convertView.findViewById(R.id.tv);
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
                holder.num = (TextView)convertView.findViewById(R.id.num);
                holder.add = (ImageButton) convertView.findViewById(R.id.add);
                holder.subtract = (ImageButton)convertView.findViewById(R.id.subtract);
                holder.tv_price = (TextView)convertView.findViewById(R.id.tv_price);
                holder.btn_lr = convertView.findViewById(R.id.btn_lr);
                holder.btn_lr2 = convertView.findViewById(R.id.btn_lr2);
                holder.hsv_msg = (HorizontalScrollView) convertView.findViewById(R.id.hsv_msg);


                // store the holder with the view.
                convertView.setTag(holder);
            } else {

                // we've just avoided calling findViewById() on resource every time
                // just use the viewHolder
                holder = (Holder) convertView.getTag();
            }

            // Views are recycled, so this tag is reset on every bind. It becomes true only further
            // down, when the row is selected and has options.
            holder.hsv_msg.setTag(false);

            // Odd rows get a translucent grey background and even rows a transparent one, giving
            // alternating stripes.
            if (position % 2 == 1) {
                holder.layout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#70CCCCCC")));
            } else{
                holder.layout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
            }

            String mainTitle;
            // The preferred description falls back to the other one when it is blank after
            // trimming.
            if(yuy) {
                if(!menux.getDesen().trim().equals("")) {
                    mainTitle = menux.getDesen();
                }else {
                    mainTitle = menux.getDesch();
                }
            }else {
                if(!menux.getDesch().trim().equals("")) {
                    mainTitle = menux.getDesch();
                }else {
                    mainTitle = menux.getDesen();
                }
            }

            // Special-title rows lose all selection controls. The true tags on layout and image
            // make their click listeners return early, so these rows can never be selected.
            if (isSpecialTitle(mainTitle)) {
                holder.image.setVisibility(View.GONE);
                holder.add.setVisibility(View.GONE);
                holder.subtract.setVisibility(View.GONE);
                holder.num.setVisibility(View.GONE);
                holder.tv_price.setVisibility(View.GONE);

                mainTitle = mainTitle.replace("/","").replace("=","").replace(">","").replace(",","");
                holder.tv.setText(mainTitle);
                holder.tv.setTextColor(Color.GRAY);
                holder.tv.setGravity(Gravity.CENTER);
                holder.layout.setTag(true);
                holder.image.setTag(true);
            } else {
                holder.layout.setTag(false);
                holder.image.setTag(false);
                holder.image.setVisibility(View.VISIBLE);
                // Unlike the special-title branch above, this one also strips "-" from the title.
                mainTitle = mainTitle.replace("/","").replace("=","").replace("-","").replace(">","").replace(",","");
                try {
                    // The sold-out suffix appears only when stock is below 1 and
                    // DiSettings.guest_sold_out is on.
                    if (menux.getS_qty() < 1 && DiSettings.guest_sold_out){
                        mainTitle += " ("+getString(R.string.sold_out)+")";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                 holder.tv.setText(mainTitle);
                holder.tv.setTextColor(Color.BLACK);
                holder.tv.setGravity(Gravity.CENTER_VERTICAL);
                holder.tv_price.setVisibility(View.VISIBLE);
                // A zero price shows no text rather than "0.00".
                holder.tv_price.setText(menux.getPrice() == 0 ? "" : StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00",menux.getPrice()));

                // Items with options show P1 as the price. A ">" is appended unless every option
                // price up to the option count is equal and positive. With optn 4 and an empty C4,
                // only P1 to P3 are compared.
                if (menux.getOptn() > 0 && menux.getP1() > 0 && (menux.getCurrentOp() == 0)) {
                    holder.tv_price.setText(StringUtils.DefaultCurrencyUnit() + " " + menux.getP1());

                    if (menux.getOptn() == 2) {
                        if (menux.getP1() > 0 && menux.getP1()==(menux.getP2()) ) {
                            // nothing
                        } else {
                            holder.tv_price.setText(StringUtils.DefaultCurrencyUnit() + " " + menux.getP1() + ">");
                        }
                    } else if (menux.getOptn() == 4) {
                        if (menux.getC4().equals("")) {
                            if (menux.getP1() > 0 && menux.getP1()==(menux.getP2()) && menux.getP2()==(menux.getP3()) ) {
                                // nothing
                            }else{
                                holder.tv_price.setText(StringUtils.DefaultCurrencyUnit() + " " + menux.getP1() + ">");
                            }
                        } else {
                            if (menux.getP1() > 0 && menux.getP1()==(menux.getP2()) && menux.getP2()==(menux.getP3()) && menux.getP3()==(menux.getP4())) {
                                // nothing
                            }else{
                                holder.tv_price.setText(StringUtils.DefaultCurrencyUnit() + " " + menux.getP1() + ">");
                            }
                        }
                    }
                }
                // A positive quantity overrides the price text with the line total, e.g. qty 3 at
                // 2.5 shows the unit followed by "7.50".
                if (menux.getQty() > 0 ) {
                    try {
                        holder.tv_price.setText(StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00",menux.getQty() * menux.getPrice()));
                    }catch (Exception e){}
                }

                // check this record have it is selected ?
                holder.image.setBackgroundResource(R.drawable.notselected);
                holder.add.setVisibility(View.GONE);
                holder.subtract.setVisibility(View.GONE);
                holder.num.setVisibility(View.GONE);

                holder.btn_lr.setVisibility(View.GONE);

                // Selection is matched by menuguid, not by object identity. An item or entry with
                // a null guid never shows as selected.
                for (Menux m:om) {
                    if (m != null && menux != null) {
                        if(m.getMenuguid()!=null && menux.getMenuguid()!=null) {
                            if (m.getMenuguid().equals(menux.getMenuguid())) {
                                holder.image.setBackgroundResource(R.drawable.selected);
                                holder.add.setVisibility(View.VISIBLE);
                                holder.subtract.setVisibility(View.VISIBLE);
                                holder.num.setVisibility(View.VISIBLE);

                                List<Map<String, Object>> op;
                                // Options are loaded once and cached on the Menux with setOpValue.
                                // Later binds and the option-button listener reuse the cached
                                // list.
                                if(menux.getOpValue()!=null){
                                    op = menux.getOpValue();
                                }else{
                                    SitemlistOptnBusiness sitemlistOptnBusiness = new SitemlistOptnBusiness(getLifecycleActivity());
                                    op = sitemlistOptnBusiness.getData(menux);
                                    menux.setOpValue(op);
                                }
                                if(op.size() != 0) {
                                    holder.hsv_msg.setTag(true);
                                    // The option name taken from the currentOp entry follows the
                                    // same language preference as the title. The other name is
                                    // passed to StringUtils.ifNull as the alternative.
                                    String txt = yuy?StringUtils.ifNull( op.get(menux.getCurrentOp()).get("ename").toString(), op.get(menux.getCurrentOp()).get("cname").toString()):StringUtils.ifNull( op.get(menux.getCurrentOp()).get("cname").toString(), op.get(menux.getCurrentOp()).get("ename").toString());
                                    txt = txt.replace("(","").replace(")","").replace(",","").replace("=","").replace(">","");
                                    // A leading "/" is left over after the other separators are
                                    // removed, so it is cut here.
                                    if(txt.substring(0,1).equals("/")){
                                        txt = txt.substring(1,txt.length());
                                    }
                                    // A zero option price likewise yields an empty string.
                                    String price = ((Double) op.get(menux.getCurrentOp()).get("price")) == 0 ? "" : StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00",(Double) op.get(menux.getCurrentOp()).get("price"));
                                    holder.btn_lr.setText(txt+">");
                                    holder.btn_lr.setVisibility(View.VISIBLE);

                                    if(firstClick) {
                                        firstClick =false;
                                        showPopWind(menux, op, holder.btn_lr,  listView);
                                    }

                                    // A nonzero option price replaces the item's own price, so the
                                    // option price persists in the Menux. Only a "$" unit is
                                    // stripped before parsing. With any other unit the parse
                                    // throws and the row keeps the single option price instead of
                                    // quantity times price.
                                    if (((Double) op.get(menux.getCurrentOp()).get("price")) != 0) {
                                        menux.setPrice((Double) op.get(menux.getCurrentOp()).get("price"));
                                        holder.tv_price.setText(price);
                                        try {
                                            Double p = Double.parseDouble(price.replace("$", ""));
                                            price = StringUtils.formatv("0.00",menux.getQty() * p);
                                            holder.tv_price.setText(price);
                                        }catch (Exception e){}
                                    } else {
                                        // INVISIBLE rather than GONE keeps the price column's
                                        // space, so rows stay aligned.
                                        holder.tv_price.setVisibility(View.INVISIBLE);
                                    }
                                }else{
                                    holder.btn_lr.setVisibility(View.GONE);
                                    holder.hsv_msg.setTag(false);
                                }
                            }
                        }
                    }
                }

                // The quantity is shown truncated to a whole number.
                holder.num.setText("" + (int) menux.getQty());
            }

            // Listeners are reattached on every bind because a recycled view must act on the Menux
            // of its current position, not the one it was first built for.
            holder.btn_lr.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Every interaction in the list resets
                    // GuestSelfHelpChangeActivityForVertical.mNoTouchTime to 0.
                    GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                    List<Map<String, Object>> op;
                    if(menux.getOpValue()!=null){
                        op = menux.getOpValue();
                    }else{
                        SitemlistOptnBusiness sitemlistOptnBusiness = new SitemlistOptnBusiness(getLifecycleActivity());
                        op = sitemlistOptnBusiness.getData(menux);
                        menux.setOpValue(op);
                    }
                    if(op.size()!=0) {
                        showPopWind(menux, op, v, listView);
                    }
                }
            });

            holder.image.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                    if((Boolean)v.getTag()) return;

                    // Toggle. Deselecting resets the chosen option to 0 and removes the first
                    // entry with the same guid. Selecting starts the quantity at 1.
                    if (checkMenuxList(menux)) {
                        menux.setCurrentOp(0);
                        for (int i = 0; i < om.size(); i++) {
                            if (om.get(i).getMenuguid().equals(menux.getMenuguid())) {
                                om.remove(i);
                                break;
                            }
                        }
                    } else {
                        menux.setQty(1);
                        om.add(menux);
                    }
                    SelectAdapter6.this.notifyDataSetChanged();
                }

            });

            holder.layout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                    if((Boolean)v.getTag()) return;
                    if (checkMenuxList(menux)) {
                    	menux.setCurrentOp(0);
                        for (int i = 0; i < om.size(); i++) {
                            if (om.get(i).getMenuguid().equals(menux.getMenuguid())) {
                                om.remove(i);
                                break;
                            }
                        }
                    } else {
                        menux.setQty(1);
                        om.add(menux);
                    }
                    SelectAdapter6.this.notifyDataSetChanged();
                }

            });
            
            // Every entry with a matching guid is incremented. Normally there is one, since the
            // toggles never add a duplicate.
            holder.add.setOnClickListener(new View.OnClickListener() {
            	public void onClick(View v) {
                    GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                    for (Menux menux2 : om) {
                        if (menux2.getMenuguid().equals(menux.getMenuguid())){
                            menux2.setQty(menux2.getQty() + 1);
                            notifyDataSetChanged();
                        }
                    }
                }
            });

            // At quantity 1, subtracting removes the item and resets its option instead of going
            // to 0.
            holder.subtract.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                    for (int i=0;i<om.size();i++) {
                        Menux menux2 = om.get(i);
                        if (menux2.getMenuguid().equals(menux.getMenuguid())){
                            if (om.get(i).getQty() == 1){
                                menux.setCurrentOp(0);
                                om.remove(i);
                            }else{
                                om.get(i).setQty(om.get(i).getQty() - 1);;
                            }
                            SelectAdapter6.this.notifyDataSetChanged();
                        }
                    }

                }
            });


            // A tap on the scroll view toggles selection like a row click, but a horizontal drag
            // does not. Only the X distance between down and up is compared with mSlop, in raw
            // pixels.
            holder.hsv_msg.setOnTouchListener(new View.OnTouchListener() {
                private int mSlop = 16;
                private float mDownX;
                private float mDownY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mDownX = event.getX();
                            mDownY = event.getY(); break;
                        case MotionEvent.ACTION_MOVE:     break;
                        case MotionEvent.ACTION_UP:
                            //两次点击的物理距离很近， 可以认为是个click。
                            float xx = Math.abs(Math.abs(event.getX() - mDownX));
                            Log.i("test", "xx: "+ xx);

                            if ( xx < mSlop) {
                                Log.i("test","hsv_msg click");

                                String mainTitle;
                                if(yuy) {
                                    if(!menux.getDesen().trim().equals("")) {
                                        mainTitle = menux.getDesen();
                                    }else {
                                        mainTitle = menux.getDesch();
                                    }
                                }else {
                                    if(!menux.getDesch().trim().equals("")) {
                                        mainTitle = menux.getDesch();
                                    }else {
                                        mainTitle = menux.getDesen();
                                    }
                                }

                                // The tag is not consulted here, so the title is computed again to
                                // skip special rows.
                                if (!isSpecialTitle(mainTitle)) {
                                    if (checkMenuxList(menux)) {
                                        menux.setCurrentOp(0);
                                        for (int i = 0; i < om.size(); i++) {
                                            if (om.get(i).getMenuguid().equals(menux.getMenuguid())) {
                                                om.remove(i);
                                                break;
                                            }
                                        }
                                    } else {
                                        menux.setQty(1);
                                        om.add(menux);
                                    }
                                    SelectAdapter6.this.notifyDataSetChanged();
                                }
                            }
                            break;
                    }
                    // Returning false leaves the event to the HorizontalScrollView, so scrolling
                    // still works after a tap is handled here.
                    return false;
                }
            });



            return convertView;

        }

        public class Holder {
            private TextView tv;
            private ImageView image;
            private ImageButton add;
            private LinearLayout layout;
            private TextView num;
            private ImageButton subtract;
            private TextView tv_price;
            private Button btn_lr;
            private Button btn_lr2;
            private HorizontalScrollView hsv_msg;
        }

        /**
         * Shows the options of one item in a dropdown popup. ItemAdater receives the popup and the
         * outer list.
         */
        protected void showPopWind(final Menux menux, List<Map<String, Object>> op , View v, ListView listView) {
            View menu = LayoutInflater.from(context).inflate(R.layout.popuwindow_op_list, null,false);
            // Focusable, wrap-content popup anchored under the option button.
            final PopupWindow popWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A non-null background is set so that touches outside the popup dismiss it.
            popWindow.setBackgroundDrawable(new ColorDrawable(0));
            popWindow.setOutsideTouchable(true);
            popWindow.setTouchable(true);
            popWindow.showAsDropDown(v);

            ListView listView1 = (ListView) menu.findViewById(R.id.lv_item);
            ItemAdater adapter = new ItemAdater(op,menux,listView,popWindow);
            listView1.setAdapter(adapter);

        }


    }

    class Ques {
        String question,code;

        public String getQq() {
            return question;
        }

        public void setQq(String question) {
            this.question = question;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
