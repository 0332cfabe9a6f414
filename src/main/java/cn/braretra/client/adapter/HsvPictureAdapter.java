/*
 * Shows a horizontal strip of MenuPic pictures. Each card loads its URL with Glide and shows the
 * picture name, which may be split into a non-Chinese line and a Chinese line. Card width comes
 * from menuRecyclerView's current width, so that list must be laid out before holders are created.
 * When ordering is enabled, a tap reads the scroll state of popwRecyclerView to work out which
 * combo page is showing. Its adapter must be a ComboAdapter and its layout manager a
 * LinearLayoutManager. The tap then asks that adapter to select the Menux whose menuguid matches
 * the tapped picture.
 */
package cn.braretra.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.braretra.client.model.MenuPic;
import cn.braretra.client.model.Menux;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;
import java.util.Map;

public class HsvPictureAdapter extends RecyclerView.Adapter<HsvPictureAdapter.MyViewHolder> {

    /**
     * When true, the name is never split into two lines and stays one line at size 18.
     */
    private final boolean isYuy;
    public List<MenuPic> urls;
    /**
     * Defaults to false and is set only by the six-argument constructor; while false, taps on a
     * card do nothing.
     */
    boolean canOrder = false;
    private final Context mContext;
    private final RecyclerView popwRecyclerView;
    private final RecyclerView menuRecyclerView;

    /**
     * Leaves canOrder false, so cards built this way only display and ignore taps.
     */
    public HsvPictureAdapter(Context context, List<MenuPic> urls, RecyclerView popwRecyclerView, RecyclerView menuRecyclerView, boolean isYuy) {
        this.urls = urls;
        this.mContext = context;
        this.isYuy = isYuy;
        this.popwRecyclerView = popwRecyclerView;
        this.menuRecyclerView = menuRecyclerView;
    }

    public HsvPictureAdapter(Context context, List<MenuPic> urls, RecyclerView popwRecyclerView, RecyclerView menuRecyclerView, boolean canOrder, boolean isYuy) {
        this.urls = urls;
        this.canOrder = canOrder;
        this.mContext = context;
        this.isYuy = isYuy;
        this.popwRecyclerView = popwRecyclerView;
        this.menuRecyclerView = menuRecyclerView;
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int index) {
        // The click listener below captures this layout position rather than the index argument,
        // so it reads urls at the position the card had when it was bound.
        final int position = holder.getLayoutPosition();
        Glide.with(mContext)
                .load(urls.get(position).getUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.2f)
                .into(holder.iv_pic);


        String picName = urls.get(position).getPicName();
        holder.tv_name.setText(urls.get(position).getPicName());
        // Reset to 18 on every bind because a recycled holder may still carry the size 12 set by
        // the two-line branch below.
        holder.tv_name.setTextSize(18);
        if (!isYuy) {
            if (DiSettings.chinese_and_other) {
                // Example: "Beef 牛肉" with a first Chinese index of 5 becomes "Beef " and "牛肉" on
                // two lines at size 12; a name that starts with a Chinese character, or whose
                // index is 0, stays on one line. Any exception in the split leaves the single-line
                // text.
                if (!picName.equals("") && !StringUtils.isChinese(picName.charAt(0))) {
                    try {
                        // split the non-Chinese part and the Chinese part onto two lines
                        int index1 = StringUtils.getFirstChIndex(picName);
                        if (index1 != 0) {
                            String str1 = picName.substring(0, index1);
                            String str2 = picName.substring(index1, picName.length());
                            holder.tv_name.setText(str1 + "\n" + str2);
                            holder.tv_name.setTextSize(12);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

        holder.rl_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!canOrder || popwRecyclerView == null) {
                    return;
                }

                try {
                    ComboAdapter comboAdapter = (ComboAdapter) popwRecyclerView.getAdapter();
                    // Page width used to turn the scroll offset into a page index: 55% of the menu
                    // list width, plus that value mod 6. Example: width 1000 gives 550, 550 % 6 =
                    // 4, so sub = 554. A width of 0 makes sub 0, and the division below throws
                    // into the catch, so the tap is ignored.
                    int sub = (int) (menuRecyclerView.getWidth() * 0.55);
                    int v1 = sub % 6;
                    sub = sub + v1;
                    LinearLayoutManager manager = (LinearLayoutManager) popwRecyclerView.getLayoutManager();
                    //获取列表中第一个item的位置
                    final int firstItemPosition = manager.findFirstVisibleItemPosition();
                    //获取列表中第一个item的对象
                    View firstItemView = manager.findViewByPosition(firstItemPosition);
                    // Pixels scrolled divided by page width, rounded down, assuming every popup
                    // item is sub wide. Example: first visible position 2, left -100, sub 554
                    // gives (1108 + 100) / 554 = 2.
                    int pst = (firstItemPosition * sub - firstItemView.getLeft()) / sub;
                    Log.i("test", "h pst:" + pst);

                    Map<Integer, List<Menux>> datas = comboAdapter.getData();
                    pst = pst + 1;
                    // getData() is looked up with pst + 1 as the key. A missing key gives null,
                    // and the loop then throws into the catch below, so nothing is selected.
                    List<Menux> selectedMenux = datas.get(pst);

                    String menuguid = urls.get(position).getMenuguid();
                    for (Menux menux : selectedMenux) {
                        String menuguid1 = menux.getMenuguid();
                        if (!menuguid1.equals(menuguid)) {
                            continue;
                        }

                        // Only the first Menux with a matching menuguid is handled. changePj runs
                        // only when selected reports true, but the whole popup list is redrawn
                        // either way.
                        if (comboAdapter.selected(pst, menux, selectedMenux)) {
                            comboAdapter.changePj();
                        }
                        comboAdapter.notifyDataSetChanged();
                        break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each card is 35% of the menu list width and fills the strip's height. Example: a width
        // of 1000 gives 350-pixel cards.
        int v = (int) (menuRecyclerView.getWidth() * 0.35);

        View view = LayoutInflater.from(mContext).inflate(R.layout.menux_pic_item,
                parent, false);
        view.getLayoutParams().width = v;
        view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

        MyViewHolder vh = new MyViewHolder(view);

        return vh;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pic;
        TextView tv_name;
        RelativeLayout rl_layout;

        public MyViewHolder(View view) {
            super(view);
            iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            rl_layout = (RelativeLayout) view.findViewById(R.id.rl_layout);
        }
    }

}
