/*
 * Binds a list of orders to rows where the user picks a score, toggles a favourite mark, edits a
 * comment and takes a review photo for each item. Each row shows the order's name and price, plus
 * a picture taken from the order's review photo or from the menu record that MenuxCatxOpenHelper
 * finds by menu guid. Per-row state lives in maps keyed by list position: selectMap holds the
 * chosen score, comment holds the text shown in the row, and favorite holds the toggle. Because
 * rows are recycled, getView rebuilds every view from these maps on each bind. Score taps notify
 * SelectInterface, comment taps pass the current text to EditInterface, and tapping the
 * placeholder stores a photo URL on the order and opens CameraActivity.
 */
package cn.braretra.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braretra.client.activity.CameraActivity;
import cn.braretra.client.callback.EditInterface;
import cn.braretra.client.callback.SelectInterface;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.IpValue;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.BitMapUtils2;
import cn.braretra.util.DateUtils;
import cn.braretra.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EvaluateAdapter extends BaseAdapter {
    private int curIdx;
    private Context mContext;
    private boolean yuy;
    /**
     * Filled once in the constructor; positions used as keys in the maps below index into this
     * list.
     */
    private ArrayList<Order> mData =new ArrayList<>();
    private String selectIdx = "";
    /**
     * Score chosen per row, from 1 to 11, keyed by position. It is exposed by reference through
     * getSelectMap, so a caller can read the user's picks directly.
     */
    private Map<Integer, Integer> selectMap = new HashMap<>();
    /**
     * Comment text per row position. It may be replaced with null through setComment, and getView
     * and the edit listener both check for null.
     */
    private Map<Integer, String> comment = new HashMap<>();
    /**
     * Favourite toggle per row position. A missing entry counts as not favourited.
     */
    private Map<Integer, Boolean> favorite = new HashMap<>();
    private final SelectInterface selectInterface;
    private final EditInterface editInterface;

    public String getSelectIdx() {
        return selectIdx;
    }

    public void setSelectIdx(String selectIdx) {
        this.selectIdx = selectIdx;
    }

    public Map<Integer, Integer> getSelectMap() {
        return selectMap;
    }

    /**
     * Returns the live map, not a snapshot, so changes made by a caller show up on the next bind.
     */
    public Map<Integer, String> getComment() {
        return comment;
    }

    /**
     * Replaces the whole comment map; rows only show the new text after the list is redrawn.
     */
    public void setComment(Map<Integer, String> comment) {
        this.comment = comment;
    }

    public EvaluateAdapter(Context context, ArrayList<Order> mDatas, boolean yuy, SelectInterface selectInterface, EditInterface editInterface){
        mContext = context;
        this.yuy = yuy;
        this.selectInterface = selectInterface;
        this.editInterface = editInterface;
        // The elements are copied into this adapter's own list, so a caller later adding or
        // removing items in mDatas does not change getCount.
        mData.addAll(mDatas);
        mDb = new MenuxCatxOpenHelper(mContext);
    }

    /**
     * Opened in the constructor and queried once per bind to look up the menu record behind the
     * picture.
     */
    private MenuxCatxOpenHelper mDb;

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, because rows are identified only by their index.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder ;
        Object pic = null;
        // Only a newly inflated view looks up its children; a recycled view reuses the Holder
        // stored in its tag.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.evaluate_item,null);
            holder = new Holder();
            holder.main =  convertView.findViewById(R.id.ll_main);
            holder.tvName = convertView.findViewById(R.id.tvName);
            holder.tvPrice = convertView.findViewById(R.id.tvPrice);
            holder.ivAdd = convertView.findViewById(R.id.iv_add);
            holder.ivSub = convertView.findViewById(R.id.iv_sub);
            holder.tvNum1 =  convertView.findViewById(R.id.tvNum1);
            holder.tvNum2 =  convertView.findViewById(R.id.tvNum2);
            holder.tvNum3 =  convertView.findViewById(R.id.tvNum3);
            holder.tvNum4 =  convertView.findViewById(R.id.tvNum4);
            holder.tvNum5 =  convertView.findViewById(R.id.tvNum5);
            holder.tvNum6 =  convertView.findViewById(R.id.tvNum6);
            holder.tvNum7 =  convertView.findViewById(R.id.tvNum7);
            holder.tvNum8 =  convertView.findViewById(R.id.tvNum8);
            holder.tvNum9 =  convertView.findViewById(R.id.tvNum9);
            holder.tvNum10 =  convertView.findViewById(R.id.tvNum10);
            holder.tvNum11 =  convertView.findViewById(R.id.tvNum11);
            holder.ivChoose =  convertView.findViewById(R.id.ivChoose);
            holder.tvCount =  convertView.findViewById(R.id.tvCount);
            holder.menuPic =  convertView.findViewById(R.id.menupic);
            holder.edit =  convertView.findViewById(R.id.edit);
            holder.rl_holder =  convertView.findViewById(R.id.rl_holder);
            holder.tvScore =  convertView.findViewById(R.id.tvScore);
            holder.tvEvaluate =  convertView.findViewById(R.id.tvEvaluate);
            convertView.setTag(holder);
        }else {
            holder = (Holder) convertView.getTag();
        }
        // Resets both picture states first, so a row that showed the placeholder before recycling
        // starts out showing the image view again.
        holder.menuPic.setVisibility(View.VISIBLE);
        holder.rl_holder.setVisibility(View.GONE);
        final Order order = mData.get(position);
        Menux menux = mDb.findByMenuguid(order.getMenuguid());
        // Without a menu record pic stays null. Otherwise the record's picUrl is used, or, if that
        // is null, a URL that BitMapUtils2 builds from the record.
        if(menux!=null){
            if(menux.getPicUrl()!=null){
                pic = menux.getPicUrl();
            }else {
                pic = BitMapUtils2.getMenuPicUrl2(menux);
            }
        }
        // A review photo takes precedence over the menu picture. Glide's memory cache is skipped,
        // so each bind loads again instead of showing an in-memory copy. A photo that is not there
        // (none was taken) brings the tappable placeholder back.
        if(order.getReviewPic() != null){
            Glide.with(mContext).load(order.getReviewPic()).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(6)))
                    .skipMemoryCache(true).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            holder.menuPic.setVisibility(View.GONE);
                            holder.rl_holder.setVisibility(View.VISIBLE);
                            // Returning false lets Glide go on with its normal failure handling
                            // after the row has switched to the placeholder.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false leaves it to Glide to put the drawable into menuPic.
                            return false;
                        }
                    }).into(holder.menuPic);
        }else{
            // The empty check is made on pic, but on Android Q and above the image loaded is
            // whatever BitMapUtils2.getMenuPicUrl3 returns for the menu record.
            if(StringUtils.isNotEmpty((String) pic)){
                Glide.with(mContext).load(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q?BitMapUtils2.getMenuPicUrl3(menux):pic)
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(6)))
                        .skipMemoryCache(true).into(holder.menuPic);
            }else{
                holder.menuPic.setVisibility(View.GONE);
                holder.rl_holder.setVisibility(View.VISIBLE);
            }
        }
        // When yuy is true, getDesen is passed to StringUtils.ifNull first and getDesch second;
        // when false, the order is swapped.
        final String name = yuy? StringUtils.ifNull(order.getDesen(),order.getDesch()):StringUtils.ifNull(order.getDesch(),order.getDesen());
        // Clears the text when there is no comment for this position, so a recycled row does not
        // keep the text of another row.
        holder.tvEvaluate.setText(comment != null && comment.get(position) != null ? comment.get(position) : "");
        holder.tvScore.setText(yuy? "Score: ":"评分: ");
        holder.tvName.setText(name);
        holder.tvPrice.setText("$" + StringUtils.formatv("#0.00",order.getAllprice()));
        // A missing entry is treated as false, so new rows start unselected.
        holder.ivChoose.setSelected(favorite.get(position) !=null && favorite.get(position)?true:false);
        //============点赞====================
        holder.ivChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag and the view together. The map keeps the state across
                // scrolling, and the view change shows it at once without a redraw.
                if(favorite.get(position) != null && favorite.get(position)){
                    favorite.put(position, false);
                    holder.ivChoose.setSelected(false);
                }else {
                    favorite.put(position, true);
                    holder.ivChoose.setSelected(true);
                }
            }
        });
        //============选评分====================
        holder.tvNum1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each score view in this block follows the same steps: clear all eleven, select
                // the tapped one, store its number for this position, then tell the caller which
                // position changed.
                resetChoose(holder);
                holder.tvNum1.setSelected(true);
                selectMap.put(position,1);
                selectInterface.select(position);
            }
        });
        holder.tvNum2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetChoose(holder);
                holder.tvNum2.setSelected(true);
                selectMap.put(position,2);
                selectInterface.select(position);
            }
        });
        holder.tvNum3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetChoose(holder);
                holder.tvNum3.setSelected(true);
                selectMap.put(position,3);
                selectInterface.select(position);
            }
        });
        holder.tvNum4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetChoose(holder);
                holder.tvNum4.setSelected(true);
                selectMap.put(position,4);
                selectInterface.select(position);
            }
        });
        holder.tvNum5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetChoose(holder);
                holder.tvNum5.setSelected(true);
                selectMap.put(position,5);
                selectInterface.select(position);
            }
        });
        holder.tvNum6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetChoose(holder);
                holder.tvNum6.setSelected(true);
                selectMap.put(position,6);
                selectInterface.select(position);
            }
        });
        holder.tvNum7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetChoose(holder);
                holder.tvNum7.setSelected(true);
                selectMap.put(position,7);
                selectInterface.select(position);
            }
        });
        holder.tvNum8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetChoose(holder);
                holder.tvNum8.setSelected(true);
                selectMap.put(position,8);
                selectInterface.select(position);
            }
        });
        holder.tvNum9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetChoose(holder);
                holder.tvNum9.setSelected(true);
                selectMap.put(position,9);
                selectInterface.select(position);
            }
        });
        holder.tvNum10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetChoose(holder);
                holder.tvNum10.setSelected(true);
                selectMap.put(position,10);
                selectInterface.select(position);
            }
        });
        holder.tvNum11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetChoose(holder);
                holder.tvNum11.setSelected(true);
                selectMap.put(position,11);
                selectInterface.select(position);
            }
        });
        //============选评分  end====================
        //============评论====================
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or missing comment is passed as an empty string. The title passed is
                // the raw getDesen or getDesch value chosen by yuy, without the fallback used for
                // the name shown in the row.
                editInterface.select(position, comment == null || StringUtils.isEmpty(comment.get(position)) ? "" : comment.get(position),
                        yuy? mData.get(position).getDesen(): mData.get(position).getDesch());
            }
        });

        holder.rl_holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file name joins the fixed prefix, the letters StringUtils.getLetter takes
                // from the order's desen value, the current time from DateUtils.getNow3, and a
                // .jpg suffix. The camera screen gets the same name, so the URL built next points
                // to the file it saves.
                String fileName = "gt" + StringUtils.getLetter(order.getDesen()) + DateUtils.getNow3() + ".jpg";
                IpValue ipValue = DiSettings.getIpValue(mContext);
                // The host comes from the saved settings on each tap, so a changed host setting
                // applies to the next photo.
                String url = "http://" + ipValue.host + ":44835/menupic/"+fileName;
                // The URL is stored on the order before the camera opens. On the next bind this
                // row loads the review photo instead of the placeholder; if no picture was taken,
                // that load fails and the placeholder shows again.
                order.setReviewPic(url);
                Intent intent = new Intent(mContext, CameraActivity.class);
                intent.putExtra("fileName", fileName);
                intent.putExtra("isReview",true);
                // autoId and the isReview flag let the camera screen tie the saved photo to this
                // order.
                intent.putExtra("autoId",order.getAutoid());
                mContext.startActivity(intent);
            }
        });
        //============评论  end====================
        Integer selectIndex = selectMap.get(position);
        resetChoose(holder);
        if(selectIndex != null){
            // A stored value outside 1 to 11 matches no case and leaves all score views cleared.
            switch (selectIndex){
                case 1:
                    holder.tvNum1.setSelected(true);
                    break;
                case 2:
                    holder.tvNum2.setSelected(true);
                    break;
                case 3:
                    holder.tvNum3.setSelected(true);
                    break;
                case 4:
                    holder.tvNum4.setSelected(true);
                    break;
                case 5:
                    holder.tvNum5.setSelected(true);
                    break;
                case 6:
                    holder.tvNum6.setSelected(true);
                    break;
                case 7:
                    holder.tvNum7.setSelected(true);
                    break;
                case 8:
                    holder.tvNum8.setSelected(true);
                    break;
                case 9:
                    holder.tvNum9.setSelected(true);
                    break;
                case 10:
                    holder.tvNum10.setSelected(true);
                    break;
                case 11:
                    holder.tvNum11.setSelected(true);
                    break;
            }
        }
        return convertView;
    }


    /**
     * Keeps the child views of one inflated row, so a recycled row skips the findViewById lookups.
     * It lives in the row's tag.
     */
    class Holder{
        LinearLayout main;
        TextView tvName;
        TextView tvPrice;
        ImageView ivAdd;
        ImageView ivSub;
        TextView tvNum1;
        TextView tvNum2;
        TextView tvNum3;
        TextView tvNum4;
        TextView tvNum5;
        TextView tvNum6;
        TextView tvNum7;
        TextView tvNum8;
        TextView tvNum9;
        TextView tvNum10;
        TextView tvNum11;
        ImageView ivChoose;
        TextView tvCount;
        ImageView menuPic;
        ImageView edit;
        TextView tvScore;
        TextView tvEvaluate;
        RelativeLayout rl_holder;
    }

    /**
     * Clears all eleven score views. Both the tap handlers and the restore step in getView rely on
     * this so that at most one score shows as selected.
     */
    private void resetChoose(Holder holder) {
        holder.tvNum1.setSelected(false);
        holder.tvNum2.setSelected(false);
        holder.tvNum3.setSelected(false);
        holder.tvNum4.setSelected(false);
        holder.tvNum5.setSelected(false);
        holder.tvNum6.setSelected(false);
        holder.tvNum7.setSelected(false);
        holder.tvNum8.setSelected(false);
        holder.tvNum9.setSelected(false);
        holder.tvNum10.setSelected(false);
        holder.tvNum11.setSelected(false);
    }

    /**
     * Changes the name order and score label only for rows bound after this call.
     */
    public void setYuy(boolean yuy) {
        this.yuy = yuy;
    }

    /**
     * Replaces the map by reference; the adapter then reads and writes the caller's map directly.
     */
    public void setSelectMap(Map<Integer, Integer> selectMap) {
        this.selectMap = selectMap;
    }
}
