package cn.braretra.client.activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import com.pax.poslink.ProgressDialogFragment;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuestSelfHelpChangeActivity extends BaseFragmentActivity implements View.OnClickListener, ProgressDialogFragment.OnSetListener {
    private PopupWindow comboPopup;
    private boolean combDoneOff = true;

    private String tableNo;
    private String currOrderId;

    private List<Order> comboOrderList = null;

    private MenuxCatxOpenHelper mDb;

    private List<Order> mOrders;

    private ListView list;
    private SearchMenuxAdapter adapter;

    private boolean yuy;
    private int mNoTouchTime;

    class CatxAdapter2 extends BaseAdapter {
        private List<Catx> list;

        private int selectSize = 0;

        public CatxAdapter2(List<Catx> list,int selectSize) {
            super();
            this.list = list;
            this.selectSize = selectSize;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int index) {
            return list.get(index);
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        class ViewHolder {
            TextView catxNameTextView;
            CheckBox checkBox;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;

            if (convertView == null) {


                //解析出我们自定义的列表样式
                convertView = getLayoutInflater().inflate(R.layout.item_catx_layout, parent, false);


                //new一个holder 存放我们的子项单元
                holder = new ViewHolder();
                holder.catxNameTextView = (TextView) convertView.findViewById(R.id.kvd_print_catxname);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.kvd_print_catxcheckbox);
                convertView.setTag(holder);

            }else{
                //convertView不为空我们将复用它
                holder = (ViewHolder) convertView.getTag();
            }

            final Catx catx = (Catx) list.get(position);

            holder.catxNameTextView.setText(catx.getTitlech());

            // Values 1 and 3 show the English title. 2 and any other value keep the Chinese title
            // set above.
            switch((int) DiSettings.kvdPrintShowLang){
                case 1:
                    holder.catxNameTextView.setText(catx.getTitleng());
                    break;
                case 2:
                    holder.catxNameTextView.setText(catx.getTitlech());
                    break;
                case 3:
                    holder.catxNameTextView.setText(catx.getTitleng());
                    break;
            }


            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // setChecked at the end of getView also fires this listener. Because each
                    // branch needs isChecked to differ from catx.isSelect(), restoring the stored
                    // state changes nothing.
                    if (!catx.isSelect() & isChecked) {
                        // At most 15 categories may be selected. The 16th check is refused with a
                        // toast and the stored state stays unselected.
                        if ((selectSize+1) > 15) {
                            ToastUtils.showSuccess(getApplicationContext(),"最多只能选择15个小类");
                        } else {
                            selectSize += 1;
                            catx.setSelect(isChecked);
                        }
                    } else if (catx.isSelect() & !isChecked) {
                        // The comparison uses the count from before the decrement.
                        if (selectSize-- < 0) {
                            selectSize = 0;
                        }
                        catx.setSelect(isChecked);
                    }
                    notifyDataSetChanged();
                }
            });
            holder.checkBox.setChecked(catx.isSelect());

            return convertView;
        }
    }
    public class ComboAdapter extends RecyclerView.Adapter<ComboAdapter.MyViewHolder> {

        private int itemWith;
        private Menux parentMenu;

        private Map<Integer, List<Menux>> mData;
        private Map<Integer, List<Menux>> selectMap = new HashMap<>();
        private String[] selectNum;

        private RecyclerView recyclerView;

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tip;
            TextView dishName;
            LinearLayout baseLayout;
            ListView listView;

            public MyViewHolder(View itemView) {
                super(itemView);
                tip = (TextView) itemView.findViewById(R.id.tip);
                dishName = (TextView) itemView.findViewById(R.id.dishName);
                baseLayout = (LinearLayout) itemView.findViewById(R.id.baseLayout);
                listView = (ListView) itemView.findViewById(R.id.listView);
            }
        }

        public ComboAdapter(Menux parentMenu, Map<Integer, List<Menux>> mData,String[] selectNum,RecyclerView recyclerView) {
            this.mData = mData;
            this.parentMenu = parentMenu;

            this.recyclerView = recyclerView;
            this.selectNum = selectNum;

            // 每组一个已选列表，最后一项存放主菜
            for(int i = 0;i < this.mData.size()+1;i ++){
                List<Menux> list = new ArrayList<>();
                if(i==this.mData.size()){
                    list.add(this.parentMenu);
                }
                selectMap.put(i,list);
            }

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            WindowManager wm = getWindowManager();
            DisplayMetrics outMetrics = new DisplayMetrics();
            Display display = wm.getDefaultDisplay();
            display.getMetrics(outMetrics);
            // Example: a 1280 px wide screen gives 320, and 320 % 6 = 2 makes it 322. The cancel
            // and done buttons are half of this, 161 px square.
            itemWith = (int)(outMetrics.widthPixels * 0.25);//item宽度占屏幕四分之一
            itemWith += itemWith % 6;

            View itemView = LayoutInflater.from(GuestSelfHelpChangeActivity.this).inflate(
                    R.layout.combo_item2, parent, false);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = itemWith;
            layoutParams.height = RecyclerView.LayoutParams.MATCH_PARENT;
            MyViewHolder holder = new MyViewHolder(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            int i = holder.getLayoutPosition(); //注意一下这里


            if(i==0){
                holder.tip.setText("");
                holder.listView.setVisibility(View.GONE);
                holder.baseLayout.setVisibility(View.VISIBLE);
                holder.baseLayout.removeAllViews();

                Button delbtn = new Button(getApplicationContext());
                delbtn.setText(R.string.cancel);
                delbtn.setTextSize(25);
                delbtn.setBackgroundResource(R.drawable.cancel_round_bg);

                LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams((int) (itemWith*0.5),(int) (itemWith*0.5));
                btnParams.setMargins(0,90,0,0);
                delbtn.setLayoutParams(btnParams);
                holder.baseLayout.addView(delbtn);

                delbtn.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning true consumes the touch. Cancelling drops the popup and the
                        // preloaded combo orders without sending anything.
                        mNoTouchTime = 0;
                        comboPopup.dismiss();
                        comboPopup = null;
                        backgroundAlpha(1f);
                        comboOrderList = null;
                        return true;
                    }
                });

            }else{
                if(i==mData.size()+1){
                    holder.tip.setText("");
                    holder.listView.setVisibility(View.GONE);
                    holder.baseLayout.setVisibility(View.VISIBLE);
                    holder.baseLayout.removeAllViews();

                    Button delbtn = new Button(getApplicationContext());
                    delbtn.setText(R.string.done);
                    delbtn.setTextSize(25);
                    delbtn.setBackgroundResource(R.drawable.done_round_bg);

                    LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams((int) (itemWith*0.5),(int) (itemWith*0.5));
                    btnParams.setMargins(0,90,0,0);
                    delbtn.setLayoutParams(btnParams);
                    holder.baseLayout.addView(delbtn);

                    delbtn.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            mNoTouchTime = 0;
                            List<Menux> list = selectMap.get(0);

                            // Reads the first selection of group 0. combDoneOff ends up false only
                            // when that dish's first category has the command string "ANY". It is
                            // left unchanged when no category is found.
                            List<Catx> catxList = mDb.findCatxByMenutypeAndGroupx(list.get(0).getMenutype(),list.get(0).getGroupx()+"");
                            if (catxList!=null && catxList.size()>0) {
                                if (!catxList.get(0).getcommandstr().contentEquals("ANY")) {
                                    combDoneOff = true;
                                } else {
                                    combDoneOff = false;
                                }
                            }

                            // 有组未选满时滚动到该组
                            for (int index = 0;index < selectMap.size()-1;index++){
                                List<Menux> list1 = selectMap.get(index);
                                String numStr = selectNum[index];
                                // Integer.valueOf throws NumberFormatException if the selectNum
                                // entry is not a plain integer.
                                if(list1.size() != Integer.valueOf(numStr)){


                                    if(index==selectMap.size()-2){
                                        recyclerView.smoothScrollToPosition(index);
                                    }else{
                                        recyclerView.smoothScrollToPosition(index + 1);
                                    }
                                    return true;
                                }
                            }
                            // The task receives this same selectMap instance and reads it later on
                            // a background thread.
                            new ComboAppendmenuTask2().execute(selectMap);

                            comboPopup.dismiss();
                            comboPopup = null;
                            backgroundAlpha(1f);
                            comboOrderList = null;
                            return true;
                        }
                    });
                }else{

                    holder.tip.setVisibility(View.VISIBLE);
                    // The tip shows how many dishes this group must have.
                    holder.tip.setText(String.format(getString(R.string.can_select),selectNum[i-1]));
                    holder.baseLayout.setVisibility(View.GONE);
                    holder.baseLayout.removeAllViews();


                    List<Menux> list = new ArrayList<>();
                    list = mData.get(i);
                    holder.listView.setVisibility(View.VISIBLE);
                    final SelectAdapter adapter = new SelectAdapter(GuestSelfHelpChangeActivity.this, list);
                    holder.listView.setAdapter(adapter);
                    holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                            Menux menux = (Menux) adapter.getItem(position2);

                            // A select flag of 0 means not selected. Tapping toggles the dish
                            // between the two states.
                            if(menux.getSelect() == 0){
                                boolean isSelected = selected(i,menux,holder);
                                doAfterSelect(isSelected,holder,position2);
                            }else{
                                deselected(i,menux);
                                doAfterSelect(false,holder,position2);
                            }

                        }
                    });

                    //在每次加载的时候添加，已经选中的menux
                    List<Menux> selectedList = selectMap.get(i-1);
                    if (comboOrderList!=null && comboOrderList.size()>0) {
                        for (int k = 0; k < comboOrderList.size(); k++) {
                            Order order = comboOrderList.get(k);
                            for (int f = 0; f < list.size(); f++) {
                                Menux m = list.get(f);
                                if (m.getMenuguid().equals(order.getMenuguid())) {
                                    boolean isExsit = false;
                                    //再比较已选的菜名是否包括
                                    for (int j = 0; j < selectedList.size(); j++) {
                                        Menux tmpm = selectedList.get(j);
                                        if (tmpm.getMenuguid().equals(m.getMenuguid())) {
                                            isExsit = true;
                                            break;
                                        }
                                    }
                                    //如果selectedList，没有包括m
                                    if(!isExsit){
                                        selectedList.add(m);
                                    }
                                }
                            }
                        }
                    }
                }

            }
            // Every column shows the parent dish name, chosen with the same language rule as the
            // list items.
            if(yuy){
                if (!parentMenu.getDesen().trim().equals(""))
                    holder.dishName.setText(parentMenu.getDesen());
                else
                    holder.dishName.setText(parentMenu.getDesch());

            }else{
                if (!parentMenu.getDesch().trim().equals(""))
                    holder.dishName.setText(parentMenu.getDesch());
                else
                    holder.dishName.setText(parentMenu.getDesen());
            }

        }

        @Override
        public int getItemCount() {
            // 取消按钮 + 各组 + 完成按钮
            return mData.size()+2;
        }

        /**
         * Returns false only when the group is already full, after showing a toast. A dish already
         * present by menuguid returns true without being added twice.
         */
        private boolean selected(int i,Menux menux,MyViewHolder holder){
            mNoTouchTime = 0;
            List<Menux> tmpList = selectMap.get(i-1);
            String numStr = selectNum[i-1];
            if(tmpList.size() == Integer.valueOf(numStr)){
                ToastUtils.showFailure(getApplicationContext(),String.format(getString(R.string.cannot_select),numStr));
                return false;
            }else{
                for(int j = 0;j < tmpList.size();j++){
                    if(tmpList.get(j).getMenuguid().equals(menux.getMenuguid()))
                        return true;
                }
                tmpList.add(menux);
                menux.setSelect(1);
                return true;
            }

        }
        /**
         * Also drops every preloaded combo order with the same menuguid, so it will not be put
         * back on the next bind.
         */
        private void deselected(int i,Menux menux){
            mNoTouchTime = 0;
            List<Menux> tmpList = selectMap.get(i-1);
            tmpList.remove(menux);
            menux.setSelect(0);
            //删除ComboMenux
            if (comboOrderList != null && comboOrderList.size() > 0) {
                for(int j = 0;j < comboOrderList.size();j++){
                    Order order = comboOrderList.get(j);
                    if(menux.getMenuguid().equals(order.getMenuguid()))
                        comboOrderList.remove(order);
                }
            }
        }
        /**
         * Redraws the list so the selected or unselected icon follows the dish's select flag.
         */
        public void doAfterSelect(Boolean isSelected, MyViewHolder holder, int position){
            if(holder!=null){
                View v = holder.listView.getChildAt(position);
                SelectAdapter adapter = (SelectAdapter)holder.listView.getAdapter();

                adapter.notifyDataSetChanged();
            }
        }
        public class SelectAdapter extends BaseAdapter {

            private Context context;
            private List<Menux> list;

            public SelectAdapter(Context context, List<Menux> list) {
                super();
                this.context = context;
                this.list = list;

            }

            public int getCount() {
                return this.list.size();
            }

            public Object getItem(int position) {
                return list.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                Menux model = list.get(position);
                SelectAdapter.Holder holder = null;
                // 判断是否有缓存
                if (convertView == null) {
                    // 取得布局实例
                    convertView = LayoutInflater.from(context).inflate(R.layout.select_menu_listview, null);
                    holder = new SelectAdapter.Holder();
                    // 为了防止每次都要重新findViewById
                    holder.tv = (TextView) convertView.findViewById(R.id.tv);

                    holder.image = (ImageView) convertView.findViewById(R.id.image);

                    // 将holder储存在缓存中
                    convertView.setTag(holder);
                } else {
                    // 否则，取出holder
                    holder = (SelectAdapter.Holder) convertView.getTag();
                }
                // 设置holder
                String name = "";
                // When yuy is set, the English name is preferred and the Chinese one is the
                // fallback if it is blank. Otherwise the order is reversed.
                if(yuy){
                    if (!model.getDesen().trim().equals(""))
                        name = model.getDesen();
                    else
                        name = model.getDesch();

                }else{
                    if (!model.getDesch().trim().equals(""))
                        name = model.getDesch();
                    else
                        name = model.getDesen();
                }

                name = name.replace("/", "");
                name = name.replace("=", "");
                name = name.replace(">", "");
                name = name.replace(",", "");
                holder.tv.setText(name);
                if(model.getSelect()==0)
                    holder.image.setBackgroundResource(R.drawable.notselected);
                else
                    holder.image.setBackgroundResource(R.drawable.selected);

                return convertView;
            }

            public class Holder {
                private TextView tv;
                private ImageView image;

            }
        }
    }
    public final class ViewHolder{

        public TextView name;
        public TextView price;
    }

    private class AppendComboMenuxTask extends AsyncTask<List<Order>, Void, Boolean> {

        @Override
        protected Boolean doInBackground(List<Order>... params) {
            try {
                // A TcpException is reported as false instead of being propagated.
                OrderDao.addComboMenuxSql(params[0], tableNo, currOrderId);
                return true;
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The order list is reloaded whether or not the append succeeded.
            new FindOrderListDataTask().execute("");
        }
    }

    private class ComboAppendmenuTask2 extends AsyncTask<Map<Integer, List<Menux>>, String, List<Order>>{
        Menux menux;

        Map<Integer, List<Menux>> selectMap;
        List<Order> orders = new ArrayList<Order>();

        @Override
        protected List<Order> doInBackground(Map<Integer, List<Menux>>... params) {
            try {
                selectMap = params[0];


                // 最后一项是主菜
                int i = selectMap.size();
                // The last map entry holds only the parent dish, so its first element is the dish
                // being ordered.
                menux = selectMap.get(i-1).get(0);
                orders = OrderDao.s_tableappendmenu_2222(
                        DiApplication.getLogin().userid,
                        DiSettings.newIpValue.host,
                        tableNo,
                        menux.getMenuguid(),
                        "",
                        currOrderId,
                        StringUtils.iif(tableNo.equals("XX"), "0", "1"),
                        menux.getLocation(),
                        menux.getBlockId(),
                        "1",
                        ""
                );
                //只有一条订单且为自助点餐模式时，更新桌台状态
                if ((orders.size() == 1) && (DiSettings.set_togo_guest_self_help_model)) {
                    TableDao.updateTableStatus(tableNo, "ORDER");
                }
            } catch (TcpException e) {
                e.printStackTrace();
            }
            // On TcpException this returns whatever orders held before the failure, often the
            // initial empty list. onPostExecute then does nothing.
            return orders;
        }

        @Override
        protected void onPostExecute(List<Order> result) {
            // An empty result leaves mOrders, currOrderId and the list untouched, and no combo
            // items are sent.
            if (result.size() > 0) {

                mOrders.clear();
                mOrders = result;
                currOrderId = mOrders.get(0).getOrdnumid();
                UPdateList();

                List<Order> parent = new ArrayList<Order>();
                int SortID = 0;
                String guid = "";

                // If several orders match the parent dish, guid and SortID come from the last
                // match.
                for (int i=0; i<mOrders.size(); i++) {
                    if (mOrders.get(i).getMenuguid().equals(menux.getMenuguid())) { //与主菜相同的订单项
                        parent.add(mOrders.get(i));
                        guid = mOrders.get(i).getGuid();
                        SortID = mOrders.get(i).getSortID();
                    }
                }

                List<Order> child = new ArrayList<Order>();

                //循环不同的组
                for (int i=0; i<selectMap.size()-1; i++) {
                    //循环不同组中内的菜品
                    List<Menux> selectedList = selectMap.get(i);

                    for (int j = 0; j < selectedList.size(); j++) {
                        Menux tmpMenux = selectedList.get(j);
                        tmpMenux.setFatherguid(guid);

                        Order tmpOrder = Order.fromMenux(tmpMenux,true);
                        child.add(tmpOrder);
                    }
                }

                // Children get SortIDs 10 apart after the parent. A parent SortID of 100 gives
                // 110, 120, 130.
                for (int k=0; k<child.size(); k++) {
                    child.get(k).setSortID((SortID + (10*(k+1))));
                }

                new AppendComboMenuxTask().execute(child);
            }

        }
    }
}
