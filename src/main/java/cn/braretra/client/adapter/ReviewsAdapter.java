/*
 * Supplies ListView rows for a list of customer reviews held as Rating objects. getView reuses row
 * views through a Holder kept in the view tag. It fills in time, text, score, table and an order
 * link, using English or Chinese labels according to yuy. It also loads a random avatar and an
 * optional review photo through Glide from the configured host. Taps on the order link report the
 * row position to SelectInterface, and selectIdx and selectMap are read and written only through
 * their accessors.
 */
package cn.braretra.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braretra.client.callback.SelectInterface;
import cn.braretra.client.model.Rating;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.IpValue;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.DateUtils;
import cn.braretra.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ReviewsAdapter extends BaseAdapter {

    private List<Rating> mData;
    private String selectIdx = "";
    private Map<Integer, Integer> selectMap = new HashMap<>();
    private Map<Integer, Boolean> favorite = new HashMap<>();
    private Context mContext;
    private boolean yuy;
    private SelectInterface selectInterface;
    private int curIdx;

    public ReviewsAdapter(Context mContext, List<Rating> mData, boolean yuy, SelectInterface selectInterface) {
        this.mContext = mContext;
        this.yuy = yuy;
        this.mData = mData;
        this.selectInterface = selectInterface;
    }

    public String getSelectIdx() {
        return selectIdx;
    }

    public void setSelectIdx(String selectIdx) {
        this.selectIdx = selectIdx;
    }

    public Map<Integer, Integer> getSelectMap() {
        return selectMap;
    }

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
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        Holder holder = null;
        // Rows are inflated once and their child views cached in a Holder stored as the tag.
        // Recycled rows reuse it and have their text, images and order listener rewritten below.
        if (converView == null) {
            converView = LayoutInflater.from(mContext).inflate(R.layout.reviews_item, null);
            holder = new Holder();
            holder.main = converView.findViewById(R.id.ll_main);
            holder.tvName = converView.findViewById(R.id.tvName);
            holder.tvTime = converView.findViewById(R.id.tvTime);
            holder.tvTxt = converView.findViewById(R.id.tvTxt);
            holder.ivAvatar = converView.findViewById(R.id.ivAvatar);
            holder.tvPoint = converView.findViewById(R.id.tvPoint);
            holder.ivPic = converView.findViewById(R.id.ivPic);
            holder.tvTable = converView.findViewById(R.id.tvTable);
            holder.tvOrder = converView.findViewById(R.id.tvOrder);
            converView.setTag(holder);
        } else {
            holder = (Holder) converView.getTag();
        }
        Rating d = mData.get(position);
        // If the creation time can't be parsed, tvTime is cleared so the recycled row shows no
        // earlier time.
        try {
            String dateTime = DateUtils.formatddmmyyhhmm(DateUtils.getTimeMillis(d.getCreateTime()));
            holder.tvTime.setText(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            holder.tvTime.setText("");
        }
        holder.tvTxt.setText(d.getReviewtxt());
        // Labels switch between English and Chinese on yuy: a score of 4 reads "4pt" or "4分".
        holder.tvPoint.setText(d.getReviewpt() + (yuy ? "pt" : "分"));
        holder.tvTable.setText((yuy ? "Tab: " : "台號: ") + d.getTableId());
        holder.tvOrder.setText(yuy ? "View order" : "查看訂單");
        // The listener is replaced on every bind, so a recycled row reports its current position
        // rather than the one it first showed.
        holder.tvOrder.setOnClickListener((v) -> {
            selectInterface.select(position);
        });
        // The avatar is picked at random on each bind, so it is not tied to the rating and can
        // change when the row is redrawn. Glide's memory cache is skipped for it.
        Glide.with(mContext).load(getAvatar()).skipMemoryCache(true).into(holder.ivAvatar);
        IpValue ipValue = DiSettings.getIpValue(mContext);
        // Rows without a review picture hide the image, so a recycled row does not keep an earlier
        // photo visible.
        if (StringUtils.isEmpty(d.getReviewPic())) {
            holder.ivPic.setVisibility(View.GONE);
        } else {
            holder.ivPic.setVisibility(View.VISIBLE);
            // The picture is fetched over HTTP from the configured host on port 44835 under
            // /menupic/. It is cropped to the centre with 6-pixel rounded corners.
            String url = "http://" + ipValue.host + ":44835/menupic/" + d.getReviewPic();
            Glide.with(mContext)
                    .load(url)
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(6)))
                    .skipMemoryCache(true)
                    .into(holder.ivPic);
        }
        return converView;
    }

    public void setYuy(boolean yuy) {
        this.yuy = yuy;
    }

    public void setSelectMap(Map<Integer, Integer> selectMap) {
        this.selectMap = selectMap;
    }

    /**
     * Draws a uniform number from 0 to 29: values 0-14 map to the f0-f14 drawables and 15-29 to
     * m0-m14, so 17 gives m2. Every value has a case.
     */
    private int getAvatar() {
        Random random = new Random();
        int res = R.drawable.m14;
        int nextInt = random.nextInt(30);
        switch (nextInt) {
            case 0:
                res = R.drawable.f0;
                break;
            case 1:
                res = R.drawable.f1;
                break;
            case 2:
                res = R.drawable.f2;
                break;
            case 3:
                res = R.drawable.f3;
                break;
            case 4:
                res = R.drawable.f4;
                break;
            case 5:
                res = R.drawable.f5;
                break;
            case 6:
                res = R.drawable.f6;
                break;
            case 7:
                res = R.drawable.f7;
                break;
            case 8:
                res = R.drawable.f8;
                break;
            case 9:
                res = R.drawable.f9;
                break;
            case 10:
                res = R.drawable.f10;
                break;
            case 11:
                res = R.drawable.f11;
                break;
            case 12:
                res = R.drawable.f12;
                break;
            case 13:
                res = R.drawable.f13;
                break;
            case 14:
                res = R.drawable.f14;
                break;
            case 15:
                res = R.drawable.m0;
                break;
            case 16:
                res = R.drawable.m1;
                break;
            case 17:
                res = R.drawable.m2;
                break;
            case 18:
                res = R.drawable.m3;
                break;
            case 19:
                res = R.drawable.m4;
                break;
            case 20:
                res = R.drawable.m5;
                break;
            case 21:
                res = R.drawable.m6;
                break;
            case 22:
                res = R.drawable.m7;
                break;
            case 23:
                res = R.drawable.m8;
                break;
            case 24:
                res = R.drawable.m9;
                break;
            case 25:
                res = R.drawable.m10;
                break;
            case 26:
                res = R.drawable.m11;
                break;
            case 27:
                res = R.drawable.m12;
                break;
            case 28:
                res = R.drawable.m13;
                break;
            case 29:
                res = R.drawable.m14;
                break;
        }
        return res;
    }

    /**
     * Caches a row's child views so getView avoids repeated findViewById calls when the row is
     * reused.
     */
    class Holder {
        LinearLayout main;
        TextView tvName;
        TextView tvTime;
        TextView tvOrder;
        TextView tvTxt;
        ImageView ivAvatar;
        TextView tvPoint;
        TextView tvTable;
        ImageView ivPic;
    }
}
