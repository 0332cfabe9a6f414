package cn.braretra.client.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import cn.braretra.client.model.Menux;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.ReturnDownloadPath;
import com.pax.poslink.ProgressDialogFragment;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuestSelfHelpChangeActivity extends BaseFragmentActivity implements View.OnClickListener,
        ProgressDialogFragment.OnSetListener {

    //列表项中包含的组件
    public final class ViewHolder {
        public TextView name, price;
    }

    public class MenuxAdapter extends BaseAdapter {

        private Context context;
        private List<Menux> mData;
        private LayoutInflater mInflater;
        private Drawable drawable = null;

        private String imgPath;

        /**
         * Keeps the caller's list as is, so later changes to it show up in getCount and getItem.
         */
        public MenuxAdapter(Context context, List<Menux> d){
            this.context = context;
            this.mData = d;
            this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Needs the outer activity's downloadPath to be set before any adapter is built, or
            // this line throws; the path comes from the application context, not the one passed
            // in.
            imgPath =  downloadPath.returnPicDownloadPath(getApplicationContext());
        }

        public int getCount() {
            return mData.size();
        }

        public Object getItem(int position) {
            return mData.get(position);
        }

        /**
         * Keys "list" and "int" carry the adapter's own list (same reference, not a copy) and the
         * row index.
         */
        public Map<String, Object> getListDataByMap(int position) {
            Map<String, Object> map = new HashMap<>();
            map.put("list", mData);
            map.put("int", position);
            return map;
        }

        public List<Menux> getListData() {
            return mData;
        }

    }


    public class SearchMenuxAdapter extends BaseAdapter {

        private final LayoutInflater mInflater;
        private final List<Menux> menux;

        public SearchMenuxAdapter(Context context, List<Menux> menuxList) {
            this.menux = menuxList;
            this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return menux.size();
        }

        @Override
        public Object getItem(int position) {
            return menux.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so callers must go by position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            Menux m = menux.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                // A null parent means the root layout params of the item layout are not applied.
                convertView = mInflater.inflate(R.layout.search_menux_item_list, null);
                holder.name = (TextView) convertView.findViewById(R.id.search_menux_name_item);
                holder.price = (TextView) convertView.findViewById(R.id.search_menux_price_item);
                holder.name.setTag(m);
                holder.price.setTag(m);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(m.getDesen());
            // Concatenation turns the price into text, because an int passed to setText is read as
            // a resource id.
            holder.price.setText(m.getPrice() + "");

            return convertView;
        }
    }


    private LayoutInflater mInflater;

    private ReturnDownloadPath downloadPath;

}
