package cn.braretra.client.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 厨房客显二
 */
public class KvdStandard2Activity extends BaseFragmentActivity implements View.OnClickListener {

    private List<Map<String,Object>> hereData;
    private String time = "";

    private Activity activity;

    private TextView kvd_qty;
    private TextView kvd_tab;
    private TextView kvd_name;
    private TextView kvd_time;
    
    private String autoid="";
    /**
     * Fixed width in pixels given to the name view of every row.
     */
    private int textViewWPX=0;
    /**
     * Text size applied to qty, name, time and tab in all three adapters. setTextSize with one
     * float uses scaled pixels, so 22 means 22sp.
     */
    int size = 22;

    /**
     * Renders one kitchen row per map from the list it was given, using kvd_list_item. It keeps
     * the caller's list itself rather than a copy, so changes made by the caller show after
     * notifyDataSetChanged. Rows are recycled, so any colour or background set for one row stays
     * on the view until a later row sets it again.
     */
    public class slowAdapter extends BaseAdapter {
        private List<Map<String,Object>> hereListData = new ArrayList<>();
        private LayoutInflater mInflater;

        public slowAdapter(Context context,List<Map<String,Object>> sendToKitchenOrderDataArray){
            this.mInflater = LayoutInflater.from(context);
            this.hereListData = sendToKitchenOrderDataArray;
        }

        @Override
        public int getCount() {
            return this.hereListData.size();
        }

        @Override
        public Object getItem(int position) {
            return this.hereListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SlowViewHolder holder = null;
            if (convertView == null) {
                holder = new SlowViewHolder();
                convertView = mInflater.inflate(R.layout.kvd_list_item, null);

                // The holder is tagged before its fields are filled. This works because the tag
                // refers to the same object that is filled below, and recycled views read it back
                // in the else branch.
                convertView.setTag(holder);

                holder.qty =(TextView) convertView.findViewById(R.id.kvd_qty);
                holder.name =(TextView) convertView.findViewById(R.id.kvd_name);
                holder.tab =(TextView) convertView.findViewById(R.id.kvd_tab);
                holder.time =(TextView) convertView.findViewById(R.id.kvd_time);
                holder.autoid =(TextView) convertView.findViewById(R.id.kvd_autoid);
                holder.rl =(RelativeLayout) convertView.findViewById(R.id.kvd_rl);

            }else {
                holder = (SlowViewHolder)convertView.getTag();
            }

            String timestr = "0";
            if(!this.hereListData.isEmpty() && hereData.size() > 0){
                String location = ""+this.hereListData.get(position).get("location");
               
                // Merged rows show what is still to make, allqty minus allcleanqty. For example, 5
                // ordered with 2 cleared shows 3.
                double _qty = StringUtils.txtToNum((String) this.hereListData.get(position).get("allqty")) - StringUtils
                        .txtToNum((String) this.hereListData.get(position).get("allcleanqty")); // 未划清数量
                String qtyStr;
                if(DiSettings.items_not_merged2){
                    qtyStr = ""+StringUtils.txtToNum((String) this.hereListData.get(position).get("qty"));
                    holder.qty.setText(qtyStr.replace(".00","").replace(".0",""));
                }else{
                    qtyStr = "" + _qty;
                    // A double always prints with a decimal part, and the replace chain trims it:
                    // 3.0 becomes "3.0" and then "3", while 2.5 stays "2.5".
                    holder.qty.setText(qtyStr.replace(".00","").replace(".0",""));
                }
                // cleanQty is an integer string such as "2". With items_not_merged2, the per-line
                // cleanqty replaces the merged allcleanqty.
                String cleanQty = "" + StringUtils.txtToInt((String) this.hereListData.get(position).get("allcleanqty")); // 已划清的数量
                if(DiSettings.items_not_merged2){
                	cleanQty = "" + StringUtils.txtToInt((String) this.hereListData.get(position).get("cleanqty")); // 已划清的数量
                }
                String status = ""+this.hereListData.get(position).get("status");
                String name = generateName(this.hereListData, position);
                // Appends the cleared count in yellow, for example "Fried rice (-2)". It is only
                // used when something is cleared and the row is not waiting (status "1").
                String nameRed=name+" <font color='#FFFF00'>(-"+cleanQty+")</font>";

                if(cleanQty.equals("0") || status.equals("1") || qtyStr.equals(cleanQty)) {
                    // Html.fromHtml parses the name as markup, so a '<' or '&' in an item name is
                    // not shown literally.
                    holder.name.setText(Html.fromHtml(name));
                }else{
                    holder.name.setText(Html.fromHtml(nameRed));
                }
                
                //			如果是等上那么明细项目则显示红色
                if (status.equals("1")) {
                    holder.name.setTextColor(Color.RED);
                    // Waiting rows drop the yellow cleared suffix and show the plain name.
                    holder.name.setText(Html.fromHtml(name));
                }else{
                    holder.name.setTextColor(Color.BLACK);
                }
                String checkNo = "" + this.hereListData.get(position).get("checkno");
                String checkNo4 = ""; // 账单号的后4位
                // checkno must have at least four characters, or substring throws. A missing
                // checkno becomes the text "null", which is then shown as is.
                checkNo4 = checkNo.substring(checkNo.length() - 4, checkNo.length());
                // ordtype must be present, because a missing key makes equals throw. Dine-in
                // ("HERE") rows show the table number; all other rows show the last four
                // characters of the check number.
                if(this.hereListData.get(position).get("ordtype").equals("HERE")) {
                    holder.tab.setText("" + this.hereListData.get(position).get("tab_no"));
                }else {
                        if(DiSettings.set_kvd_checkbox_coordination) {
                            holder.tab.setText("#" + checkNo4);
                        } else {
                            holder.tab.setText(checkNo4);
                    }
                }

                if (DiSettings.items_not_merged2) {
                    // Elapsed time counts from date for separate line items and from begintime for
                    // merged ones.
                    timestr = timeConversion(""+this.hereListData.get(position).get("date"),time);
                }else{
                    timestr = timeConversion(""+this.hereListData.get(position).get("begintime"),time);
                }
                holder.time.setText(timestr);
                
                holder.autoid.setText(""+this.hereListData.get(position).get("autoid"));
                // Both sides go through txtToInt, and only a value strictly above the timeout
                // counts. With a timeout of "15", 16 is highlighted and 15 is not.
                if (StringUtils.txtToInt(timestr) >
                        StringUtils.txtToInt(DiSettings.set_kvd_timeout)){
                    //设置背景颜色
                    holder.rl.setBackgroundResource(R.drawable.box_background_yellow);

                    holder.name.setTextColor(Color.parseColor("#000000"));
                    if (status.equals("1")) {
                        holder.name.setTextColor(Color.RED);
                    }else{
                        holder.name.setTextColor(Color.parseColor("#000000"));
                    }
                    holder.qty.setTextColor(Color.parseColor("#000000"));
                    holder.tab.setTextColor(Color.parseColor("#000000"));
                    // outListGuid is a list, so a timed-out row that is drawn again adds its guid
                    // again.
                    outListGuid.add("" + this.hereListData.get(position).get("guid"));
                }else{
                    // Clears any yellow box a recycled view carries from an earlier timed-out row.
                    holder.rl.setBackgroundDrawable(null);
                    if (status.equals("1")) {
                        holder.name.setTextColor(Color.RED);
                    }else{
                        holder.name.setTextColor(Color.parseColor("#ffffff"));
                    }
                    holder.qty.setTextColor(Color.parseColor("#ffffff"));
                    holder.tab.setTextColor(Color.parseColor("#ffffff"));
                }
                // The name view carries the row's status string as its tag.
                holder.name.setTag(""+this.hereListData.get(position).get("status"));
            }

            // The name colour is written several times and the last write wins. The order is:
            // timeout or status, then this setting (black), then status "1" (red), then iscutting
            // (magenta, separate items only), then history (yellow). Moving a block changes which
            // colour shows.
            if(DiSettings.kvd_change_item_color){
                int Change1 = R.drawable.item_kvdnackgroup;
                holder.rl.setBackgroundResource(Change1);
                holder.qty.setTextColor(0xFF000000);
                holder.name.setTextColor(0xFF000000);
                holder.tab.setTextColor(0xFF000000);
            }

            // status 为 1 时名称始终显示红色
            String finalstatus = ""+this.hereListData.get(position).get("status");
            if (finalstatus.equals("1")) {
                holder.name.setTextColor(Color.RED);
            }

            holder.qty.setTextSize(size);
            holder.name.setTextSize(size);
            holder.time.setTextSize(size);
            // Elapsed time is always red, whatever the row state.
            holder.time.setTextColor(Color.RED);
            holder.tab.setTextSize(size);
            
            if (DiSettings.items_not_merged2){
                // Any iscutting value other than absent or "0" counts as cutting.
                if(this.hereListData.get(position).get("iscutting")!=null && !this.hereListData.get(position).get("iscutting").equals("0")){
                    holder.name.setTextColor(Color.parseColor("#FF00FF"));
                }
            }
            if (history) {
                holder.name.setTextColor(Color.YELLOW);
            }
            holder.name.setWidth(textViewWPX);
            // 结果未使用
            StringUtils.txtToInt(timestr);
            // Set on every row, so a recycled view always ends up with table and time visible.
            holder.tab.setVisibility(View.VISIBLE);
            holder.time.setVisibility(View.VISIBLE);
            return convertView;
        }
    }
    
    /**
     * Same layout and rules as slowAdapter, with these differences: time always counts from
     * begintime, the non-waiting name is white or black depending on kvd_change_item_color, and
     * iscutting is not highlighted.
     */
    public class fastAdapter extends BaseAdapter {
        private List<Map<String,Object>> togoListData = new ArrayList<>();
        private LayoutInflater mInflater;

        public fastAdapter(Context context,List<Map<String,Object>> sendToKitchenOrderDataArray){
            this.mInflater = LayoutInflater.from(context);
            this.togoListData = sendToKitchenOrderDataArray;
        }

        @Override
        public int getCount() {
            return this.togoListData.size();
        }

        @Override
        public Object getItem(int position) {
            return this.togoListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FastViewHolder holder = null;
            if (convertView == null) {
                holder = new FastViewHolder();
                convertView = mInflater.inflate(R.layout.kvd_list_item, null);

                convertView.setTag(holder);

                holder.qty =(TextView) convertView.findViewById(R.id.kvd_qty);
                holder.name =(TextView) convertView.findViewById(R.id.kvd_name);
                holder.tab =(TextView) convertView.findViewById(R.id.kvd_tab);
                holder.time =(TextView) convertView.findViewById(R.id.kvd_time);
                holder.autoid =(TextView) convertView.findViewById(R.id.kvd_autoid);
                holder.rl =(RelativeLayout) convertView.findViewById(R.id.kvd_rl);

            }else {
                holder = (FastViewHolder)convertView.getTag();
            }

            String timestr = "0";
            if(!this.togoListData.isEmpty() && this.togoListData.size() > 0){
                String location = ""+this.togoListData.get(position).get("location");
                
                double _qty = StringUtils.txtToNum((String) this.togoListData.get(position).get("allqty")) - StringUtils
                        .txtToNum((String) this.togoListData.get(position).get("allcleanqty")); // 未划清数量
                String qtyStr;
                if(DiSettings.items_not_merged2){
                    qtyStr = ""+StringUtils.txtToNum((String) this.togoListData.get(position).get("qty"));
                    holder.qty.setText(qtyStr.replace(".00","").replace(".0",""));
                }else {
                    qtyStr = "" + _qty;
                    holder.qty.setText(qtyStr.replace(".00","").replace(".0",""));
                }

                String cleanQty = "" + StringUtils.txtToInt((String) this.togoListData.get(position).get("allcleanqty")); // 已划清的数量
                if(DiSettings.items_not_merged2){
                    cleanQty = "" + StringUtils.txtToInt((String) this.togoListData.get(position).get("cleanqty")); // 已划清的数量
                }
                String status = ""+this.togoListData.get(position).get("status");
                String name = generateName(this.togoListData, position);
                String nameRed=name+" <font color='#FFFF00'>(-"+cleanQty+")</font>";
                if(cleanQty.equals("0")|| status.equals("1") || qtyStr.equals(cleanQty)) {
                    holder.name.setText(Html.fromHtml(name));
                }else{
                    holder.name.setText(Html.fromHtml(nameRed));
                }
                
//			如果是等上那么明细项目则显示红色
                if (status.equals("1")) {
                    holder.name.setTextColor(Color.RED);
                    holder.name.setText(Html.fromHtml(name));
                }else{
                    if (DiSettings.kvd_change_item_color) {
                        holder.name.setTextColor(Color.BLACK);
                    }else{
                        holder.name.setTextColor(Color.parseColor("#ffffff"));
                    }
                }
                String checkNo = "" + this.togoListData.get(position).get("checkno");
                String checkNo4 = ""; // 账单号的后4位
                checkNo4 = checkNo.substring(checkNo.length() - 4, checkNo.length());
                if (this.togoListData.get(position).get("ordtype").equals("HERE")) {
                    holder.tab.setText("" + this.togoListData.get(position).get("tab_no"));
                } else {
                    if (DiSettings.set_kvd_checkbox_coordination) {
                        holder.tab.setText("#" + checkNo4);
                    } else {
                        holder.tab.setText(checkNo4);
                        // Only this plain check-number branch sets visibility in this adapter.
                        holder.time.setVisibility(View.VISIBLE);
                        holder.tab.setVisibility(View.VISIBLE);
                    }
                }
                timestr = timeConversion("" + this.togoListData.get(position).get("begintime"), time);
                if (StringUtils.txtToInt(timestr)> StringUtils.txtToInt(DiSettings.set_kvd_timeout)){
                    //设置背景颜色
                    holder.rl.setBackgroundResource(R.drawable.box_background_yellow);

                    holder.name.setTextColor(Color.parseColor("#000000"));
                    if (status.equals("1")) {
                        holder.name.setTextColor(Color.RED);
                    }
                    else{
                        holder.name.setTextColor(Color.parseColor("#000000"));
                    }
                    holder.qty.setTextColor(Color.parseColor("#000000"));
                    holder.tab.setTextColor(Color.parseColor("#000000"));

                    // As in slowAdapter, drawing the row again adds the guid again.
                    outListGuid.add(""+this.togoListData.get(position).get("guid"));

                }
                holder.time.setText(timestr);
                holder.autoid.setText("" + this.togoListData.get(position).get("autoid"));
                holder.name.setTag(""+this.togoListData.get(position).get("status"));
            }

            if(DiSettings.kvd_change_item_color){
                int Change1 = R.drawable.item_kvdnackgroup;
                holder.rl.setBackgroundResource(Change1);
                holder.qty.setTextColor(0xFF000000);
                holder.name.setTextColor(0xFF000000);
                holder.tab.setTextColor(0xFF000000);
            }
            // status 为 1 时名称始终显示红色
            String finalstatus = ""+ this.togoListData.get(position).get("status");
            if (finalstatus.equals("1")) {
                holder.name.setTextColor(Color.RED);
            }
            holder.qty.setTextSize(size);
            holder.name.setTextSize(size);
            holder.time.setTextSize(size);
            holder.time.setTextColor(Color.RED);
            holder.tab.setTextSize(size);
            if (history) {
                holder.name.setTextColor(Color.YELLOW);
            }
            holder.name.setWidth(textViewWPX);
            // 结果未使用
            StringUtils.txtToInt(timestr);
            
            return convertView;
        }
    }
    
    /**
     * Same rules as fastAdapter, except that the check number is shown without "#" whether or not
     * set_kvd_checkbox_coordination is on.
     */
    public class fastSlowAdapter extends BaseAdapter {
        private List<Map<String,Object>> deliveryListData = new ArrayList<>();
        private LayoutInflater mInflater;

        public fastSlowAdapter(Context context,List<Map<String,Object>> sendToKitchenOrderDataArray){
            this.mInflater = LayoutInflater.from(context);
            this.deliveryListData = sendToKitchenOrderDataArray;
        }

        @Override
        public int getCount() {
            return this.deliveryListData.size();
        }

        @Override
        public Object getItem(int position) {
            return this.deliveryListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FastSlowViewHolder holder = null;
            if (convertView == null) {
                holder = new FastSlowViewHolder();
                convertView = mInflater.inflate(R.layout.kvd_list_item, null);

                convertView.setTag(holder);

                holder.qty =(TextView) convertView.findViewById(R.id.kvd_qty);
                holder.name =(TextView) convertView.findViewById(R.id.kvd_name);
                holder.time =(TextView) convertView.findViewById(R.id.kvd_time);
                holder.tab =(TextView) convertView.findViewById(R.id.kvd_tab);
                holder.autoid =(TextView) convertView.findViewById(R.id.kvd_autoid);
                holder.rl =(RelativeLayout) convertView.findViewById(R.id.kvd_rl);

            }else {
                holder = (FastSlowViewHolder)convertView.getTag();
            }

            String timestr = "0";
            if(!this.deliveryListData.isEmpty() && deliveryListData.size() > 0){
                double _qty = StringUtils.txtToNum((String) this.deliveryListData.get(position).get("allqty")) - StringUtils
                        .txtToNum((String) this.deliveryListData.get(position).get("allcleanqty")); // 未划清数量
                String qtyStr;
                if (DiSettings.items_not_merged2) {
                    qtyStr = "" + StringUtils.txtToNum((String) this.deliveryListData.get(position).get("qty"));
                    holder.qty.setText(qtyStr.replace(".00", "").replace(".0", ""));
                } else {
                    qtyStr = "" + _qty;
                    holder.qty.setText(qtyStr.replace(".00", "").replace(".0", ""));
                }
                String cleanQty = "" + StringUtils.txtToInt((String) this.deliveryListData.get(position).get("allcleanqty")); // 已划清的数量
                if (DiSettings.items_not_merged2) {
                    cleanQty = "" + StringUtils.txtToInt((String) this.deliveryListData.get(position).get("cleanqty")); // 已划清的数量
                }
                String status = "" + this.deliveryListData.get(position).get("status");
                String name = generateName(this.deliveryListData, position);
                String nameRed = name + " <font color='#FFFF00'>(-" + cleanQty + ")</font>";
                if (cleanQty.equals("0") || status.equals("1") || qtyStr.equals(cleanQty)) {
                    holder.name.setText(Html.fromHtml(name));
                } else {
                    holder.name.setText(Html.fromHtml(nameRed));
                }
                //			如果是等上那么明细项目则显示红色
                if (status.equals("1")) {
                    holder.name.setTextColor(Color.RED);
                    holder.name.setText(Html.fromHtml(name));
                } else {
                    if (DiSettings.kvd_change_item_color) {
                        holder.name.setTextColor(Color.BLACK);
                    } else {
                        holder.name.setTextColor(Color.parseColor("#ffffff"));
                    }
                }
                String checkNo = "" + this.deliveryListData.get(position).get("checkno");
                String checkNo4 = ""; // 账单号的后4位
                checkNo4 = checkNo.substring(checkNo.length() - 4, checkNo.length());
                if (this.deliveryListData.get(position).get("ordtype").equals("HERE")) {
                    holder.tab.setText("" + this.deliveryListData.get(position).get("tab_no"));
                    holder.time.setVisibility(View.VISIBLE);
                    holder.tab.setVisibility(View.VISIBLE);
                } else {
                    if (DiSettings.set_kvd_checkbox_coordination) {
                        holder.tab.setText(checkNo4 );
                    } else {
                        holder.tab.setText(checkNo4);
                        holder.time.setVisibility(View.VISIBLE);
                        holder.tab.setVisibility(View.VISIBLE);
                    }
                }
                timestr = timeConversion("" + this.deliveryListData.get(position).get("begintime"), time);
                holder.time.setText(timestr);
                holder.autoid.setText("" + this.deliveryListData.get(position).get("autoid"));
                if (StringUtils.txtToInt(timestr) > StringUtils.txtToInt(DiSettings.set_kvd_timeout)) {
                    //设置背景颜色
                    holder.rl.setBackgroundResource(R.drawable.box_background_yellow);

                    holder.name.setTextColor(Color.parseColor("#000000"));
                    if (status.equals("1")) {
                        holder.name.setTextColor(Color.RED);
                    } else {
                        holder.name.setTextColor(Color.parseColor("#000000"));
                    }
                    holder.qty.setTextColor(Color.parseColor("#000000"));
                    holder.tab.setTextColor(Color.parseColor("#000000"));

                    outListGuid.add("" + this.deliveryListData.get(position).get("guid"));
                }
                holder.name.setTag("" + this.deliveryListData.get(position).get("status"));
            }

            if(DiSettings.kvd_change_item_color){
                int Change1 = R.drawable.item_kvdnackgroup;
                holder.rl.setBackgroundResource(Change1);
                holder.qty.setTextColor(0xFF000000);
                holder.name.setTextColor(0xFF000000);
                holder.tab.setTextColor(0xFF000000);
            }
            // status 为 1 时名称始终显示红色
            String finalstatus = "" + this.deliveryListData.get(position).get("status");
            if (finalstatus.equals("1")) {
                holder.name.setTextColor(Color.RED);
            }

            holder.qty.setTextSize(size);
            holder.name.setTextSize(size);
            holder.time.setTextSize(size);
            holder.time.setTextColor(Color.RED);
            holder.tab.setTextSize(size);
            if (history) {
                holder.name.setTextColor(Color.YELLOW);
            }
            holder.name.setWidth(textViewWPX);
            // 结果未使用
            StringUtils.txtToInt(timestr);
            
            return convertView;
        }
    }
    
	/**
	 * Caches a row's child views on its tag, so recycled rows skip findViewById.
	 */
	class SlowViewHolder{
		TextView qty;
		TextView name;
		TextView time;
		TextView tab;
		TextView autoid;
		ImageView img;
		RelativeLayout rl;
    }
    
    //快执行适配器的 ViewHolder
    class FastViewHolder{
		TextView qty;
		TextView name;
		TextView tab;
		TextView time;
		TextView autoid;
		ImageView img;
		RelativeLayout rl;
    }
    
    //共用适配器的 ViewHolder
    class FastSlowViewHolder{
		TextView qty;
		TextView name;
		TextView time;
		TextView tab;
		TextView autoid;
		ImageView img;
		RelativeLayout rl;
    }

    /**
     * When true, item names in all three adapters are drawn yellow. This is the last colour
     * written, so it overrides every other name colour.
     */
    public boolean history = false;
    /**
     * Guids of rows found past the timeout while drawing. All three adapters add to it.
     */
    private List<String> outListGuid = new ArrayList<>();
}
