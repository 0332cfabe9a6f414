/*
 * Supplies rows to an Android list for a menu category column, followed by a tail of
 * payment-method icon rows. The category rows come from mCatx, copied from the caller. The icon
 * rows are placeholder Catx objects built once in the constructor from DiSettings flags. getCount,
 * getItem and getView share one split point: positions below the category count map to mCatx, and
 * the rest map into payIcons. getView styles each category row from optional image files on
 * external storage, cached in cIcon, and from the selected position, and it sends clicks to the
 * two listeners given at construction.
 */
package cn.braretra.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braretra.client.callback.CatxDoneInterface;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.CatxIcon;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.DensityUtil;
import cn.braretra.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CatxAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Own copy of the caller's list, so later changes to that list do not show until setData is
     * called.
     */
    private final List<Catx> mCatx = new ArrayList<Catx>();
    private String model = "";
    /**
     * Built once in the constructor, so later changes to the DiSettings flags do not change which
     * icons are listed.
     */
    private final List<Catx> payIcons;
    /**
     * Read only for pay-icon rows: outside cash mode, their icon is shown only while this is
     * non-zero.
     */
    private int orderNum2 = 0;
    /**
     * When true, names prefer the English title and fall back to Chinese; otherwise the reverse.
     */
    private boolean yuy=false;
    /**
     * When false, the last three entries of mCatx are left out of the list.
     */
    private boolean showService = false;
    /**
     * Toggled by clicks on the addtogo row, and decides how that row is coloured.
     */
    private boolean isAddTogo = false;
    /**
     * Position of the highlighted category row; starts at the first row.
     */
    private int catxselectPosition = 0;

    private final CatxDoneInterface catxOnClickListener;
    private final View.OnClickListener payIconOnClickListener;

    /**
     * Image files found for each menutype and group pair, filled lazily by getView and searched by
     * getFileByCatx, so the file system is probed only once per pair for the adapter's life.
     */
    private final List<CatxIcon> cIcon = new ArrayList<>();

    public CatxAdapter(Context context, List<Catx> catx, boolean yuy, String model, int orderNum2, boolean showService, boolean isAddTogo, CatxDoneInterface catxOnClickListener, View.OnClickListener payIconOnClickListener) {
        super();
        this.context = context;
        this.mCatx.addAll(catx);
        this.model = model;
        // Needs DiSettings already loaded, because payIcons is fixed from here on.
        this.payIcons = getPayIcon();
        this.yuy = yuy;
        this.orderNum2 = orderNum2;
        this.showService = showService;
        this.isAddTogo = isAddTogo;
        this.payIconOnClickListener = payIconOnClickListener;
        this.catxOnClickListener = catxOnClickListener;
    }

    /**
     * Does not call notifyDataSetChanged and does not clear cIcon. The caller must refresh the
     * list, and icons already found for a menutype and group are reused for the new data.
     */
    public void setData(List<Catx> catx) {
        mCatx.clear();
        mCatx.addAll(catx);
    }

    @Override
    public int getCount() {
        // Example: 10 categories and 2 pay icons give 12 rows with the service entries shown, or
        // 10 - 3 + 2 = 9 rows without them.
        if (isShowService()) {
            return mCatx.size() + payIcons.size();
        } else {
            return mCatx.size() - 3 + payIcons.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Same split as getView: with 10 categories and the service entries hidden, catxCount is
        // 7, so position 6 returns mCatx.get(6) and position 7 returns payIcons.get(0).
        int catxCount = isShowService() ? mCatx.size() : mCatx.size() - 3;
        if (position + 1 > catxCount) {
            return payIcons.get(position - catxCount);
        } else {
            return mCatx.get(position);
        }
    }


    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids change whenever setData or setShowService
        // shifts the rows.
        return position;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup viewGroup) {
        Holder holder;
        // Rows are recycled, so every branch below must set each view state it relies on; a
        // recycled view keeps whatever the previous row left.
        if (converView == null) {
            converView = LayoutInflater.from(context).inflate(R.layout.catx_item_with_icon, null);
            holder = new Holder();
            holder.name = (TextView) converView.findViewById(R.id.name);
            holder.count = (TextView) converView.findViewById(R.id.count);
            holder.iv_icon = (ImageView) converView.findViewById(R.id.iv_icon);
            holder.ll_bg = (ImageView) converView.findViewById(R.id.ll_bg);
            holder.iv_right = (TextView) converView.findViewById(R.id.iv_right);
            holder.rl_name = (RelativeLayout) converView.findViewById(R.id.rl_name);
            holder.iv_image = (ImageView) converView.findViewById(R.id.iv_image);
            converView.setTag(holder);
        } else {
            holder = (Holder) converView.getTag();
        }
        // Pay-icon rows: the name area is hidden and only iv_icon carries content.
        if (position + 1 > (isShowService() ? mCatx.size() : mCatx.size() - 3)) {
            holder.rl_name.setVisibility(View.GONE);
            // The title is "PayIcon" plus a digit from 1 to 5, as built by getCatx, and that digit
            // picks the drawable below.
            String icon = payIcons.get(position - (isShowService() ? mCatx.size() : mCatx.size() - 3)).getTitleng();
            // In cash mode the icon stays hidden, though Glide still loads into it.
            if (DiSettings.pay_way_cash) {
                holder.iv_icon.setVisibility(View.GONE);
            } else {
                if (orderNum2 != 0) {
                    holder.iv_icon.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_icon.setVisibility(View.GONE);
                }
            }
            if(icon.contains("1")){
                Glide.with(context).load(R.drawable.icon_visa).into(holder.iv_icon);
            }else if(icon.contains("2")){
                Glide.with(context).load(R.drawable.icon_master_card).into(holder.iv_icon);
            }else if(icon.contains("3")){
                Glide.with(context).load(R.drawable.icon_apple_pay).into(holder.iv_icon);
            }else if(icon.contains("4")){
                Glide.with(context).load(R.drawable.icon_pay_card).into(holder.iv_icon);
            }else if(icon.contains("5")){
                if(DiSettings.all_pay_pay){
                    Glide.with(context).load(R.drawable.icon_pay_pay1218).into(holder.iv_icon);
                }else{
                    Glide.with(context).load(R.drawable.icon_pay_cash1218).into(holder.iv_icon);
                }
            }
            holder.name.setText("");
            holder.ll_bg.setBackgroundColor(Color.TRANSPARENT);
            // A new listener is attached on each bind, so the captured position always matches the
            // row now shown.
            holder.ll_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The view id is overwritten with the adapter position so that
                    // payIconOnClickListener can tell which row was tapped by reading getId. It is
                    // the full list position, not an index into payIcons.
                    view.setId(position);
                    payIconOnClickListener.onClick(view);
                }
            });
        } else {
            holder.rl_name.setVisibility(View.VISIBLE);
            final Catx catx = mCatx.get(position);
            String name;
            // Example: with yuy false and a Chinese title "A,B", the row shows A and B on two
            // lines. English names keep their commas.
            if (yuy) {
                name = catx.prefEn();
                if (StringUtils.isEmpty(name))
                    name = catx.prefCh();
            } else {
                name = catx.prefCh();
                if (StringUtils.isEmpty(name))
                    name = catx.prefEn();
                if(name.contains(",")){
                    name = name.replace(",","\n");
                }
            }
            // First colouring only. The background branches below may overwrite it, so deals is
            // applied again after them.
            if(catx.getcommandstr().equalsIgnoreCase("deals")){
                holder.name.setTextColor(Color.RED);
            } else {
                holder.name.setTextColor(Color.WHITE);
            }
            holder.name.setText(name);
            holder.name.setTag(position);
            holder.ll_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   // These three types act as actions, not selections: they never move
                   // catxselectPosition. Only addtogo flips its own toggle and redraws at once.
                   if( catx.getMenutype().equals("addtogo") || catx.getMenutype().equals("addwater") || catx.getMenutype().equals("help")){
                       if( catx.getMenutype().equals("addtogo") ){
                           isAddTogo = !isAddTogo;
                           notifyDataSetChanged();
                       }
                       catxOnClickListener.click(position, mCatx);
                       return;
                   }
                    // A second tap on the selected row is ignored. For other rows the new position
                    // is stored but the list is not redrawn here, so the highlight moves only on a
                    // later notifyDataSetChanged, for example through changeItemBackground.
                    if (position == catxselectPosition) {
                        return;
                    }
                    catxselectPosition = position;
                    catxOnClickListener.click(position, mCatx);
                }
            });

            // A null result means this menutype and group pair has not been looked up yet, so the
            // files are probed and recorded.
            CatxIcon iconFile = getFileByCatx(catx);
            if (iconFile == null) {
                CatxIcon ci = new CatxIcon();
                ci.setGroup(catx.getGroupx());
                ci.setMenutype(catx.getMenutype());

                // Example: menutype "food" and group "2" give num 3. The icon is then looked for
                // as FOOD3.jpg, then FOOD3.png, then FOOD03.jpg and FOOD03.png. The background is
                // looked for as FOOD3_BG.jpg, FOOD3_BG.png, FOOD03_BG.jpg, then FOOD03_BG.png.
                int num = StringUtils.txtToInt(catx.getGroupx()) + 1;
                String name1 = Environment.getExternalStorageDirectory().getPath() + "/Download/waitab/menupic/" + catx.getMenutype().toUpperCase() + num;
                File icon = new File(name1 + ".jpg");
                File bg = new File(name1 + "_BG.jpg");
                if (!icon.exists()) {
                    icon = new File(name1 + ".png");
                }
                if (!bg.exists()) {
                    bg = new File(name1 + "_BG.png");
                }

                if (!icon.exists()) {  //如果没有按组加图标，就检查按类别加图标
                    name1 = Environment.getExternalStorageDirectory().getPath() + "/Download/waitab/menupic/" + catx.getMenutype().toUpperCase() + "0" + num;
                    icon = new File(name1 + ".jpg");

                    if (!icon.exists()) {
                        icon = new File(name1 + ".png");
                    }
                }
                // name1 is rebuilt here because the icon search above changes it only when the
                // grouped icon is missing.
                name1 = Environment.getExternalStorageDirectory().getPath() + "/Download/waitab/menupic/" + catx.getMenutype().toUpperCase() + "0" + num;
                if (!bg.exists()) {
                    bg = new File(name1 + "_BG.jpg");
                    if (!bg.exists()) {
                        bg = new File(name1 + "_BG.png");
                    }
                }

                // Only files that exist are stored in ci, so a null file in the cached branch
                // means nothing was found.
                if (icon.exists()) {
                    ci.setFf(icon);
                    holder.iv_icon.setVisibility(View.VISIBLE);
                    Glide.with(context).load(icon).diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.2f).into(holder.iv_icon);
                } else {
                    holder.iv_icon.setVisibility(View.GONE);
                }
                if (bg.exists()) {
                    ci.setFf_bg(bg);

                    Drawable to = Drawable.createFromPath(bg.getPath());
                    holder.ll_bg.setBackgroundDrawable(to);
                } else {
                    // With no background image, the selected row gets the highlight colour, the
                    // count in iv_right and a 20dp left margin on the name. Other rows get grey
                    // text on opaque black.
                    if(catxselectPosition == position){
                        holder.name.setTextColor(Color.WHITE);
                        holder.ll_bg.setBackgroundColor(Color.parseColor("#ff089163"));
                        holder.iv_right.setVisibility(View.VISIBLE);
                        if(catx.getMenuCount() > 0){
                            holder.iv_right.setText(String.valueOf(catx.getMenuCount()));
                        }else {
                            holder.iv_right.setText(" ");
                        }
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        layoutParams.setMargins(DensityUtil.dip2px(viewGroup.getContext(), 20), 0, 0, 0);
                        holder.name.setLayoutParams(layoutParams);
                    } else {
                        holder.name.setTextColor(Color.parseColor("#ff9a9a9a"));
                        holder.ll_bg.setBackgroundColor(Color.BLACK);
                        holder.iv_right.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        layoutParams.setMargins(0, 0, 0, 0);
                        holder.name.setLayoutParams(layoutParams);
                    }
                }
                // Added even when no file was found, so missing images are not looked up again for
                // this pair.
                cIcon.add(ci);
            } else {
                // Reuses the earlier lookup. Files are still checked with exists, in case they
                // were removed since.
                File icon = iconFile.getFf();
                File bg = iconFile.getFf_bg();

                if (icon != null) {
                    if (icon.exists()) {
                        holder.iv_icon.setVisibility(View.VISIBLE);
                        Glide.with(context).load(icon).diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.2f).into(holder.iv_icon);
                    } else {
                        holder.iv_icon.setVisibility(View.GONE);
                    }
                } else {
                    holder.iv_icon.setVisibility(View.GONE);
                }
                if (bg != null) {
                    if (bg.exists()) {
                        Drawable to = Drawable.createFromPath(bg.getPath());
                        holder.ll_bg.setBackgroundDrawable(to);
                    } else {
                        if (catxselectPosition == position) {
                            holder.name.setTextColor(Color.WHITE);
                            holder.ll_bg.setBackgroundColor(Color.parseColor("#ff089163"));
                            holder.iv_right.setVisibility(View.VISIBLE);
                            if(catx.getMenuCount() > 0){
                                holder.iv_right.setText(String.valueOf(catx.getMenuCount()));
                            }else {
                                holder.iv_right.setText(" ");
                            }
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            layoutParams.setMargins(DensityUtil.dip2px(viewGroup.getContext(), 20), 0, 0, 0);
                            holder.name.setLayoutParams(layoutParams);
                        } else {
                            holder.name.setTextColor(Color.parseColor("#ff9a9a9a"));
                            holder.ll_bg.setBackgroundColor(Color.BLACK);
                            holder.iv_right.setVisibility(View.GONE);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            layoutParams.setMargins(0, 0, 0, 0);
                            holder.name.setLayoutParams(layoutParams);
                        }
                    }
                } else {
                    // With no background file the selected row is highlighted, but in this branch
                    // only, HotMenu and RecommendMenu show no count and get no margin.
                    if (catxselectPosition == position) {
                        holder.name.setTextColor(Color.WHITE);
                        holder.ll_bg.setBackgroundColor(Color.parseColor("#ff089163"));
                        if (catx.getMenutype().equals("HotMenu") || catx.getMenutype().equals("RecommendMenu")) {
                            holder.iv_right.setVisibility(View.GONE);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            layoutParams.setMargins(0, 0, 0, 0);
                            holder.name.setLayoutParams(layoutParams);
                        } else {
                            holder.iv_right.setVisibility(View.VISIBLE);
                            if(catx.getMenuCount() > 0){
                                holder.iv_right.setText(String.valueOf(catx.getMenuCount()));
                            }else {
                                holder.iv_right.setText(" ");
                            }
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            layoutParams.setMargins(DensityUtil.dip2px(viewGroup.getContext(), 20), 0, 0, 0);
                            holder.name.setLayoutParams(layoutParams);
                        }
                    } else {
                        holder.name.setTextColor(Color.parseColor("#ff9a9a9a"));
                        holder.ll_bg.setBackgroundColor(Color.BLACK);
                        holder.iv_right.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        layoutParams.setMargins(0, 0, 0, 0);
                        holder.name.setLayoutParams(layoutParams);
                    }
                }
            }
            // Runs after the background styling and overrides its name margin. Unselected rows
            // with a count show it in count with a 20dp margin. The selected row hides count
            // because iv_right already shows the number.
            if(catx.getMenuCount() > 0){
                if(catxselectPosition != position){
                    holder.count.setVisibility(View.VISIBLE);
                    holder.count.setText(String.valueOf(catx.getMenuCount()));
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.setMargins(DensityUtil.dip2px(viewGroup.getContext(), 20), 0, 0, 0);
                    holder.name.setLayoutParams(layoutParams);
                }else {
                    holder.count.setVisibility(View.GONE);
                }
            }else {
                holder.count.setVisibility(View.GONE);
                if(catxselectPosition != position){
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.setMargins(0, 0, 0, 0);
                    holder.name.setLayoutParams(layoutParams);
                }
            }

            // Text and tag are set again, and deals is recoloured red, because the background
            // branches above reset the text colour to white or grey.
            holder.name.setText(name);
            holder.name.setTag(position);
            // Padding and iv_image are reset for every row, since a recycled view may carry the
            // 20dp padding and the image of one of the special types below.
            holder.name.setPadding(0,0,0,0);
            if(catx.getcommandstr().equalsIgnoreCase("deals")){
                holder.name.setTextColor(Color.RED);
            }
            holder.iv_image.setVisibility(View.GONE);
            // Types not listed keep iv_image hidden and get no padding.
            switch (catx.getMenutype()){
                case "addtogo":
                    // addtogo is coloured by its toggle rather than by catxselectPosition,
                    // overriding the colours set above.
                    if(isAddTogo){
                        holder.name.setTextColor(Color.WHITE);
                        holder.ll_bg.setBackgroundColor(Color.parseColor("#ff089163"));
                    } else {
                        holder.ll_bg.setBackgroundColor(Color.BLACK);
                        holder.name.setTextColor(Color.parseColor("#ff9a9a9a"));
                    }
                    holder.iv_image.setVisibility(View.VISIBLE);
                    holder.iv_image.setBackgroundResource(R.drawable.menu_addtogo);
                    holder.name.setPadding(DensityUtil.dip2px(context, 20),0,0,0);
                    break;
                case "addwater":
                    holder.iv_image.setVisibility(View.VISIBLE);
                    holder.iv_image.setBackgroundResource(R.drawable.menu_addwater);
                    holder.name.setPadding(DensityUtil.dip2px(context, 20),0,0,0);
                    break;
                case "HotMenu":
                    holder.iv_image.setVisibility(View.VISIBLE);
                    holder.iv_image.setBackgroundResource(R.drawable.hot_menu);
                    holder.name.setPadding(DensityUtil.dip2px(context, 20),0,0,0);
                    break;
                case "RecommendMenu":
                    holder.iv_image.setVisibility(View.VISIBLE);
                    holder.iv_image.setBackgroundResource(R.drawable.recommend_menu);
                    holder.name.setPadding(DensityUtil.dip2px(context, 20),0,0,0);
                    break;
                case "help":
                    holder.iv_image.setVisibility(View.VISIBLE);
                    holder.iv_image.setBackgroundResource(R.drawable.menu_service);
                    holder.name.setPadding(DensityUtil.dip2px(context, 20),0,0,0);
                    break;
            }
        }
        return converView;
    }

    /**
     * The position argument is not used. Every visible row is rebound, which redraws the highlight
     * for the current catxselectPosition.
     */
    public void changeItemBackground(int position){
        notifyDataSetChanged();
    }

    private List<Catx> getPayIcon() {
        List<Catx> catxList = new ArrayList<Catx>();

        // When set, no icon rows are added at all.
        if(DiSettings.here_no_show_pay_ioc)
            return catxList;

        // Supermarket mode lists all five icons. Otherwise each digit present in show_icon adds
        // its icon, always in the order 1 to 5 whatever order the digits appear in, and an empty
        // show_icon adds none.
        if(DiSettings.super_market_mode){
            catxList.add(getCatx("1"));
            catxList.add(getCatx("2"));
            catxList.add(getCatx("3"));
            catxList.add(getCatx("4"));
            catxList.add(getCatx("5"));
        }else {
            if (!StringUtils.isEmpty(DiSettings.show_icon)) {
                if(DiSettings.show_icon.contains("1")){
                    catxList.add(getCatx("1"));
                }
                if(DiSettings.show_icon.contains("2")){
                    catxList.add(getCatx("2"));
                }
                if(DiSettings.show_icon.contains("3")){
                    catxList.add(getCatx("3"));
                }
                if(DiSettings.show_icon.contains("4")){
                    catxList.add(getCatx("4"));
                }
                if(DiSettings.show_icon.contains("5")){
                    catxList.add(getCatx("5"));
                }
            }
        }
        return catxList;
    }

    /**
     * Builds a placeholder category with menutype "PayIcon" and an empty group. Its title carries
     * the digit that getView reads back to pick the drawable.
     */
    private Catx getCatx(String num){
        Catx catx = new Catx();
        catx.setTitleng("PayIcon" + num);
        catx.setTitlech("PayIcon"+num);
        catx.setGroupx("");
        catx.setMenutype("PayIcon");
        return catx;
    }

    /**
     * Holds the row's child views, stored with setTag so that recycled rows skip findViewById.
     */
    public class Holder {
        private TextView name;
        private TextView count;
        private ImageView iv_icon;
        private TextView iv_right;
        private ImageView ll_bg;
        private ImageView iv_image;
        private RelativeLayout rl_name;
    }


    /**
     * 获取Catx icon图标
     */
    private CatxIcon getFileByCatx(Catx catx) {
        // Linear search where the first match wins. There is at most one entry per menutype and
        // group, because getView adds one only when this returns null.
        if (cIcon.size() == 0)
            return null;

        for (CatxIcon ii : cIcon) {
            if (ii.getMenutype().equals(catx.getMenutype()) && ii.getGroup().equals(catx.getGroupx())) {
                return ii;
            }
        }

        return null;
    }

    public int getOrderNum2() {
        return orderNum2;
    }

    /**
     * Not followed by a redraw; pay-icon rows pick up the new value at the next
     * notifyDataSetChanged.
     */
    public void setOrderNum2(int orderNum2) {
        this.orderNum2 = orderNum2;
    }

    public int getCatxselectPosition() {
        return catxselectPosition;
    }

    /**
     * Also no redraw. Call changeItemBackground or notifyDataSetChanged afterward to move the
     * highlight.
     */
    public void setCatxselectPosition(int catxselectPosition) {
        this.catxselectPosition = catxselectPosition;
    }

    /**
     * Returns the live internal list, so changes made through it affect the adapter directly.
     */
    public List<Catx> getmCatx() {
        return mCatx;
    }

    public List<Catx> getPayIcons() {
        return payIcons;
    }

    public boolean isYuy() {
        return yuy;
    }

    public void setYuy(boolean yuy) {
        this.yuy = yuy;
    }

    public boolean isShowService() {
        return showService;
    }

    /**
     * Does not redraw the addtogo row.
     */
    public void setAddTogo(boolean addTogo) {
        isAddTogo = addTogo;
    }

    /**
     * Redraws at once, since this changes getCount and the split between categories and pay icons.
     */
    public void setShowService(boolean showService) {
        this.showService = showService;
        notifyDataSetChanged();
    }
}
