package cn.braretra.client.waitab10anvs;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.HandWriteVerticalActivity;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.service.DiSettings;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;
import com.pax.poslink.ProgressDialogFragment.OnSetListener;
import com.symerex.hw.SelfAbsoluteLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaiterOrderActivity extends BaseFragmentActivity  implements OnClickListener, OnSetListener,SelfAbsoluteLayout.Recognize,AdapterView.OnItemClickListener,
        SelfAbsoluteLayout.DoOnclick {
    private int num = 0;
    private List<Order> mOrders = new ArrayList<Order>();
    private static List<String> list = new ArrayList<String>();
    private Order selectedOrder = null;
    private HorizontalScrollView selectedHSV = null;
    private Order mOrderToModify;
    /**
     * When true, English names and sauces are shown first.
     */
    private boolean yuy = true;
    private Map<String,Boolean> checkStatus = new HashMap<String,Boolean>();
    private MenuxCatxOpenHelper mDb;// 数据库对象
    /**checkBox状态，1代表普通状态，2代表轮方，3代表全选 **/
    private int cStatus = 1;

 /**
  * This adapter is a view over mOrders, with one row per order and rows addressed by position.
  */
 public class MyOrderAdapter extends BaseAdapter {
        private String name, num, price,sauceTxt;
        public class Holder {
            private LinearLayout layout;
            private TextView tv_name;
            private TextView tv_price;
            private TextView tv_num;
            private ImageButton add, reduce, sauce;
            private TextView sauce_text;
            private CheckBox cb_gou;
            private RelativeLayout rl_msg;
            private HorizontalScrollView hsv_msg;
        }

        @Override
        public int getCount() {
            return mOrders.size(); // 获取listview的长度
        }

        @Override
        public Object getItem(int position) {
            return mOrders.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so it does not follow an order when rows are added or
            // removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            Holder holder = null;
            if (convertView == null) {// 如果缓存为空几首创建一个Holder对象
                convertView = LayoutInflater.from(WaiterOrderActivity.this)
                        .inflate(R.layout.order_item2, null);
                holder = new Holder();
                holder.layout = (LinearLayout) convertView
                        .findViewById(R.id.layout);
                holder.tv_price = (TextView) convertView
                        .findViewById(R.id.price);
                holder.tv_name = (TextView) convertView
                        .findViewById(R.id.name);
                holder.tv_num = (TextView) convertView
                        .findViewById(R.id.num);
                holder.add = (ImageButton) convertView.findViewById(R.id.add);
                holder.reduce = (ImageButton) convertView
                        .findViewById(R.id.reduce);
                holder.sauce = (ImageButton) convertView.findViewById(R.id.sauce);
                holder.sauce_text = (TextView) convertView.findViewById(R.id.sauce_text);
                holder.cb_gou = (CheckBox) convertView.findViewById(R.id.cb_gou);
                holder.rl_msg = (RelativeLayout) convertView
                        .findViewById(R.id.rl_msg);
                holder.hsv_msg = (HorizontalScrollView) convertView.findViewById(R.id.hsv_msg);
                convertView.setTag(holder); // 为这一行设置标签为这个上下文
            } else {
                holder = (Holder) convertView.getTag();
            }

            // The listeners are recreated on every bind because views are recycled and each one
            // captures this row's position.
            holder.layout.setOnClickListener( new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Order order = mOrders.get(position);
                            if (!order.getMenuguid().equals("hzc406491253")) {
                                selectedOrder = order;
                                notifyDataSetChanged();
                            } else {
                                // for 没有点菜（父项）时自动添加一笔
                                selectedOrder = null;
                            }

                        }
                    });
            holder.rl_msg.setOnClickListener( new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Order order = mOrders.get(position);
                            if (!order.getMenuguid().equals("hzc406491253")) {
                                selectedOrder = order;
                                notifyDataSetChanged();
                            }
                            else {
                                // for 没有点菜（父项）时自动添加一笔
                                selectedOrder = null;
                            }
                        }
                    });

            // Rows with this menuguid act as a placeholder. Only the add button is shown, and the
            // method returns early, so no tags, selection or checkbox state are set for them.
            if (mOrders.get(position).getMenuguid()
                    .equals("hzc406491253")) {// 不存在，如上初始化不用显示控件
                holder.add.setVisibility(View.VISIBLE);
                holder.reduce.setVisibility(View.INVISIBLE);
                holder.sauce.setVisibility(View.INVISIBLE);
                holder.sauce_text.setVisibility(View.INVISIBLE);
                holder.cb_gou.setVisibility(View.GONE);
                holder.tv_name.setVisibility(View.INVISIBLE);
                holder.tv_num.setVisibility(View.INVISIBLE);
                holder.tv_price.setVisibility(View.INVISIBLE);
                holder.add.setOnClickListener( new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // On the placeholder row, add repeats the nearest earlier parent
                                // order. Nothing happens when there is none.
                                Order menu = getFinalOrder();
                                 if(menu != null){
                                 mDb= new MenuxCatxOpenHelper(getApplicationContext());
                                 //根据menuguid获取当前商品
                                 Menux menux = mDb.findByMenuguid(menu.getMenuguid());
                                   if(menux == null){
                                        openItem(menu.getDesen(),menu.getOrigprice());
                                    }else{
                                        order2(menux);
                                    }

                                 }
                            }
                        });
                return convertView;
            } else {
                holder.reduce.setVisibility(View.VISIBLE);
                holder.sauce_text.setVisibility(View.VISIBLE);
                holder.cb_gou.setVisibility(View.GONE);
                holder.tv_name.setVisibility(View.VISIBLE);
                holder.tv_num.setVisibility(View.VISIBLE);
                holder.tv_price.setVisibility(View.VISIBLE);
                // This assigns the adapter's String num, not the activity's int field. "#0.##"
                // shows 2.0 as "2" and 1.5 as "1.5".
                num = StringUtils.formatv("#0.##", mOrders.get(position)
                        .getQty());
                if(mOrders.get(position).getPrice()<0.0){
                	holder.tv_price.setVisibility(View.INVISIBLE);
                }
                // This is the line total rounded to two places. For example, 3 × 2.5 shows "7.50".
                price = StringUtils.formatv("#0.00", StringUtils
                        .txtToNum(NubmerUtils.mul(
                                mOrders.get(position).getQty(),
                                mOrders.get(position)
                                        .getPrice())
                                + ""));

                // yuy selects which language is tried first for the name and the sauce text.
                if (yuy) {
                    name = StringUtils.ifNull(mOrders.get(position)
                            .getDesen(), mOrders.get(position).getDesch());
                    sauceTxt = StringUtils.ifNull(mOrders.get(position)
                            .prefEnSauce(), mOrders.get(position).prefChSauce());
                } else {
                    name = StringUtils.ifNull(mOrders.get(position)
                            .getDesch(), mOrders.get(position).getDesen());
                    sauceTxt = StringUtils.ifNull(mOrders.get(position)
                            .prefChSauce(), mOrders.get(position).prefEnSauce());
                }

                if(cStatus == 2 || cStatus == 3){
                    holder.cb_gou.setVisibility(View.VISIBLE);
                    holder.reduce.setVisibility(View.GONE);
                }else{
                    holder.cb_gou.setVisibility(View.GONE);
                    holder.reduce.setVisibility(View.VISIBLE);
                }

                // A space after each comma lets long combo names wrap.
                name = name.replaceAll(",", ", "); // 把逗号替换一下方便折行
                holder.tv_name.setText(name);

                holder.tv_num.setText(num);
                if(StringUtils.txtToNum(price)>=0.0){//价格大于等于0则显示
               	 holder.tv_price.setText(price);
                    holder.tv_price.setTextColor(Color.parseColor("#EE4000"));
                }else if(StringUtils.txtToNum(price)<0.0 && mOrders.get(position).getDesen().toLowerCase().contains("discount")){
                	holder.tv_price.setText(price);
                	holder.tv_price.setTextColor(Color.parseColor("#8bc350"));
                }
                holder.tv_num.setTextColor(Color.parseColor("#4876FF"));
                // Parent rows that are not fired are editable. Child rows, with a non-blank
                // fatherguid different from their own guid, lose every button and are drawn in
                // red.
                if (!mOrders.get(position).isFired() && ((mOrders.get(position).getFatherguid().trim().equals("")) || (mOrders.get(position).getFatherguid().equals(mOrders.get(position).getGuid())))) {
                    holder.add.setVisibility(View.VISIBLE);
                    // In check modes 2 and 3 the checkbox takes the place of reduce, so reduce is
                    // restored only in the normal mode.
                    if(cStatus == 1){
                        holder.reduce.setVisibility(View.VISIBLE);
                    }
                    // 输出内容配置判断
                    if (DiSettings.hide_modify_button) {
                        // 不显示
                        holder.sauce.setVisibility(View.GONE);
                    } else {
                        holder.sauce.setVisibility(View.VISIBLE);
                    }

                    holder.tv_name.setTextColor(Color.BLACK);
                    holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            null, null);

                } else if ((!mOrders.get(position).getFatherguid().trim().equals(""))&&(!mOrders.get(position).getFatherguid().equals(mOrders.get(position).getGuid()))) {
                    holder.add.setVisibility(View.INVISIBLE);
                    holder.reduce.setVisibility(View.INVISIBLE);
                    holder.cb_gou.setVisibility(View.GONE);

                    holder.sauce.setVisibility(View.INVISIBLE);
                    holder.tv_name.setTextColor(Color.RED);
                } else{
                    holder.sauce.setVisibility(View.INVISIBLE);
                    holder.tv_name.setTextColor(Color.RED);

                }
                if(mOrders.get(position).hasSauce()){
                    holder.sauce_text.setText(sauceTxt);
                    // setFlags replaces all paint flags, so anti-aliasing is turned back on right
                    // after.
                    holder.sauce_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    holder.sauce_text.getPaint().setAntiAlias(true);
                    holder.sauce_text.setVisibility(View.VISIBLE);
                }else{
                    holder.sauce_text.setVisibility(View.GONE);
                }

                holder.add.setOnClickListener( new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The order is read from the tag set further down in this bind, so a
                        // recycled button always acts on the row it currently shows.
                        Order order = (Order) v.getTag();
                        // A fired order is not edited in place. Pressing add orders the same item
                        // again, through order2 when the menu is in the database, or as an open
                        // item with its English name and original price when it is not.
                        if(order.isFired()){
                            mDb= new MenuxCatxOpenHelper(getApplicationContext());
                            //根据menuguid获取当前商品
                            Menux menu = mDb.findByMenuguid(order.getMenuguid());
                             if(menu == null){
                                    openItem(order.getDesen(), order.getOrigprice());
                                }else{
                                    order2(menu);
                                }
                             
                        }else if (order.getAutoid() == null || order.getAutoid().equals("")){
                             // The old quantity is captured before the increment because the
                             // children below are scaled by the ratio now / qty.
                             double qty =order.getQty();                           
                         	 double now = NubmerUtils.add(order.getQty(), 1);
                        	order.setQty(now);
                            order.setAllprice(NubmerUtils.mul(order.getPrice(), order.getQty()));
                            // Tax is price * qty * tax * taxrate * 0.01, rounded to four decimals.
                            // For example, price 10, qty 3, tax 1 and taxrate "8" give 2.4.
                            order.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000",
		                              		      order.getPrice() * order.getQty() * order.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate())*0.01)));
                            String guid = order.getGuid();
                            for(int i = 0 ; i<mOrders.size(); i++){
                            	if(mOrders.get(i).getFatherguid()!=null&&mOrders.get(i).getFatherguid().equals(guid)){
                            		Order od = mOrders.get(i);
                            		// The child quantity keeps its share of the parent. For
                            		// example, if the parent goes from 2 to 3, a child of 4
                            		// becomes 4 / 2 * 3 = 6. Line totals and tax are then
                            		// recomputed from the new quantity.
                            		od.setQty(od.getQty() / qty* now);
                            		od.setAllprice(NubmerUtils.mul(od.getPrice(), od.getQty()));
                            		od.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000",
        		                              		      od.getPrice() * od.getQty() * od.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate())*0.01)));
                            	}
                            }
                           UPdateList();
                        } else if(!order.getAutoid().equals("") && DiSettings.order_step && order.getBoxeng()
                                .indexOf("Gp:")!=-1){
                            List<Order> list = new ArrayList<Order>();
                            // 先设置父订单数量
                            order.setQty(NubmerUtils.add(order.getQty(),
                                    1));
                            list.add(order);
                            //再循环设置子订单数量
                            for (int i = 0; i < mOrders.size(); i++) {
                                Order orderi = mOrders.get(i);
                                if (null != orderi.getFatherguid()
                                        && orderi.getFatherguid().equals(order.getGuid())
                                        && !orderi.getFatherguid().equals(
                                        orderi.getGuid())) {//求得子订单
                                    orderi.setQty(NubmerUtils
                                            .add(orderi.getQty(), 1));
                                    list.add(orderi);
                                }

                            }
                            new UpdateComboMenuxTask2().execute(list);
                            UPdateList();
                        }else{
                            // The cast truncates, so a quantity of 2.5 becomes 3 here. updateQty
                            // carries the same whole number to UpdateMenuTask2.
                            order.setQty((int) (order.getQty() + 1));
                            order.setUpdateQty((int) (order.getQty()));
                            new UpdateMenuTask2().execute(order);
                            UPdateList();
                        }

                    }
                });

                holder.reduce
                        .setOnClickListener( new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Order order = (Order) v.getTag();
                                // 如果已经到了后台就直接返回，不做处理
                                if(order.isFired()){
                                    // Fired orders cannot be reduced.
                                    return;
                                }else if (order.getAutoid() == null || order.getAutoid().equals("")){
                                    double qty = order.getQty();
                        	        double now =NubmerUtils.sub(order.getQty(), 1);
                                    String guid = order.getGuid();
                        	        // When the quantity reaches zero, the order and every row
                        	        // whose fatherguid equals its guid are removed. They are
                        	        // collected first and removed afterwards, so the index loop
                        	        // never runs over a list that is shrinking.
                        	        if(now == 0){
                        	        	List<Order> list = new ArrayList<Order>();
                        	        	list.add(order);
                        	        	for(int i = 0 ; i < mOrders.size(); i++){
                        	        		if(mOrders.get(i).getFatherguid()!=null&&mOrders.get(i).getFatherguid().equals(guid)){
                        	        				list.add(mOrders.get(i));
                        	        		}	
                        	        	}
                        	        	for(int i = 0; i< list.size();i++){
                        	        		mOrders.remove(list.get(i));
                        	        	}
                                	
                                    }else{
                                        for(int i = 0 ; i<mOrders.size(); i++){
                                            if(mOrders.get(i).getFatherguid()!=null&&mOrders.get(i).getFatherguid().equals(guid)){
                                                Order od = mOrders.get(i);
                                                // This uses the same proportional scaling as the add
                                                // path, but with the decremented quantity.
                                                od.setQty(od.getQty() / qty * now);//重新设置套餐子订单QTY
                                                od.setAllprice(NubmerUtils.mul(od.getPrice(), od.getQty()));
                                                od.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000",
                                                        od.getPrice() * od.getQty() * od.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate())*0.01)));
                                            }
                                        }
                                        order.setQty(now);
                                        order.setAllprice(NubmerUtils.mul(order.getPrice(), order.getQty()));
                                    order.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000",
                                            order.getPrice() * order.getQty() * order.getTax() * StringUtils.txtToNum(Information.getInstance()
                                            .getTaxrate())*0.01)));
                                        }

                                }else if(!order.getAutoid().equals("") && DiSettings.order_step && order.getBoxeng()
                                        .indexOf("Gp:")!=-1){
                                    List<Order> list = new ArrayList<Order>();
                                    // 先设置父订单数量
                                    order.setQty(NubmerUtils.sub(order.getQty(),
                                            1));
                                    list.add(order);
                                    //再循环设置子订单数量
                                    for (int i = 0; i < mOrders.size(); i++) {
                                        Order orderi = mOrders.get(i);
                                        // Placeholder rows are excluded from the children
                                        // decremented here.
                                        if (!orderi.getMenuguid().equals("hzc406491253")
                                                && null != orderi.getFatherguid()
                                                && orderi.getFatherguid().equals(order.getGuid())
                                                && !orderi.getFatherguid().equals(
                                                orderi.getGuid())) {//求得子订单
                                            orderi.setQty(NubmerUtils
                                                    .sub(orderi.getQty(), 1));
                                            list.add(orderi);
                                        }

                                    }
                                    new UpdateComboMenuxTask2().execute(list);
                                }else {
                                    order.setQty((int) (order.getQty() - 1));
                                    order.setUpdateQty((int) (order.getQty()));
                                    new UpdateMenuTask2().execute(order);
                                }

                                UPdateList();
                            }
                        });
                holder.sauce.setOnClickListener( new OnClickListener() {

                        	@Override
                            public void onClick(View v) {
                            	Order order = (Order) v.getTag();
                        		mOrderToModify = order;
                                List<Sauce> msauces=order.getSauces();
                                String ssc="";
                                if(msauces!=null&&msauces.size()>0){
                                    // Only the first sauce's English text is passed in, and it is
                                    // empty when there are no sauces.
                                    ssc=StringUtils.ifNull(msauces.get(0).getSauceen(),"");
                                }
                                Intent intent=new Intent(WaiterOrderActivity.this, HandWriteVerticalActivity.class);
                                intent.putExtra("mode", 0);
                                intent.putExtra("inputMode", 0);
                                intent.putExtra("buttonText", 0);
                                intent.putExtra("content", ssc);
                                // mOrderToModify keeps the order this result with request code 7
                                // belongs to.
                                startActivityForResult(intent,7 );

                            }
                        });
                holder.sauce_text.setTag(mOrders.get(position));

                     holder.sauce_text.setOnClickListener( new
                     OnClickListener() {

    					@Override
    					public void onClick(View v) {
    						Order order = (Order) v.getTag();

    	                    // Fired orders open ModifyDialog2. Other rows are selected first and
    	                    // then open ModifyDialog.
    	                    if(order.isFired()){
    	                    	ModifyDialog2(order);
    	                    } else {
    	                        if (!order.getMenuguid().equals("hzc406491253")) {
    	                            selectedOrder = order;
    	                            notifyDataSetChanged();
    	                        } else {
    	                            // for 没有点菜（父项）时自动添加一笔
    	                        	selectedOrder = null;
    	                        }
    	                        ModifyDialog(order);
    	                    }
    					}
                     });

                // This overrides the visibility chosen above, so the sauce button ends up hidden
                // on every non-placeholder row.
                holder.sauce.setVisibility(View.GONE);
                holder.add.setTag(mOrders.get(position));
                holder.reduce.setTag(mOrders.get(position));
                holder.sauce.setTag(mOrders.get(position));

                if (selectedOrder != null&&!mOrders.get(position).isFired()) {
                    try {
                        // Orders are matched by guid, and selectedOrder is swapped for the list's
                        // own instance so later edits act on the object in mOrders. selectedHSV is
                        // kept for that same row.
                        if (selectedOrder.getGuid().equals(
                                mOrders.get(position).getGuid())) {
                            holder.tv_name.setTextColor(Color.BLUE);
                            selectedOrder = mOrders.get(position);
                            selectedHSV = holder.hsv_msg;
                        } else {
                            holder.tv_name.setTextColor(Color.BLACK);
                        }
                    } catch (Exception e1) {
                    	e1.printStackTrace();
                    }
                }
              //控制CheckBox是否被选中
                if(cStatus != 1){
                	try{
                	if(checkStatus.size() !=0){
                		String guid = mOrders.get(position).getGuid();
                		boolean bo = checkStatus.get(guid);
                		mOrders.get(position).setChecked(bo);
                	}
                	}catch(Exception e){
                    	e.printStackTrace();
                    }
                }
                  holder.cb_gou.setChecked(mOrders.get(position).isChecked());  //设置CheckBox的状态
                  holder.cb_gou.setOnClickListener( new OnClickListener() {

                      @Override
                      public void onClick(View v) {
                    	  if(mOrders.get(position).isChecked()){
                    		  mOrders.get(position).setChecked(false);
                    	  }else{
                    		  mOrders.get(position).setChecked(true);
                    	  }
                    	  // The map is rebuilt from every order after each toggle, so it always
                    	  // mirrors mOrders.
                    	  checkStatus.clear();
                    	  for(Order or : mOrders){
                    		  checkStatus.put(or.getGuid(), or.isChecked());
                    	  }
                    	  notifyDataSetChanged();
                      }
                });
               return convertView;
            }
        }

        //取得最终点单的商品的爸爸菜
        protected Order getFinalOrder() {
            // The scan starts at the second-to-last row, so the last row is never returned. It
            // walks back to the nearest parent row, meaning a row whose fatherguid is blank or
            // equals its own guid. With fewer than two rows, or no parent row, it returns null.
            for(int i = mOrders.size() -2 ;i >=0 ; i--){
                Order od = mOrders.get(i);
                if(od.getFatherguid().trim().equals("") || od.getFatherguid().equals(od.getGuid())){
                    return od;
                }
            }
            return null;
        }
    }

}
