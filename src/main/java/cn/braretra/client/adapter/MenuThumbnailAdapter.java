/*
 * Binds Menux items into thumbnail cards with English and Chinese names, an optional rating badge
 * and a locally stored picture. Glide loads the picture over a placeholder. Taps on the picture
 * are forwarded, with the bound position, to the listener given through setOnItemClickListener.
 * Because the handler is attached during binding, a listener set after cards are bound reaches
 * them only once they are bound again.
 */
package cn.braretra.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.braretra.client.callback.ShowMenuInterface;
import cn.braretra.client.model.Menux;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.BitMapUtils2;
import cn.braretra.util.StringUtils;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public class MenuThumbnailAdapter extends RecyclerView.Adapter<MenuThumbnailAdapter.MyViewHolder> {


    private final Context mContext;
    private final ShowMenuInterface showMenuInterface;
    private int choose;
    private final List<Menux> mData;

    private final RecyclerView recyclerView;


    /**
     * Null until setOnItemClickListener is called; while null, binding attaches no click handler
     * to the picture.
     */
    private onRecyclerViewItemClickListener itemClickListener = null;


    public interface onRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public MenuThumbnailAdapter(Context mContext, RecyclerView recyclerView, List<Menux> mData, ShowMenuInterface showMenuInterface) {
        this.mContext = mContext;
        this.mData = mData;
        this.recyclerView = recyclerView;
        this.showMenuInterface = showMenuInterface;
    }

    public void setOnItemClickListener(onRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public MenuThumbnailAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's own recyclerView as the layout-params parent rather than the
        // parent argument, without attaching.
        return new MenuThumbnailAdapter.MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.menu_thumbnail_item, recyclerView, false));
    }


    @Override
    public void onBindViewHolder(@NonNull final MenuThumbnailAdapter.MyViewHolder holder, int position) {

        // The position is replaced with the holder's layout position, and this value is what the
        // click lambda later reports.
        position = holder.getLayoutPosition();

        Menux menuItem = mData.get(position);

        //设置中英文名称
        holder.nameEn.setText(menuItem.getDesen());
        holder.nameCh.setText(menuItem.getDesch());

        // 设置图片的scaleType
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The placeholder goes in first so a recycled card does not show the previous item's
        // picture while Glide is loading.
        holder.image.setImageResource(R.drawable.no_img_4_such_groupx);

        // The average point text is parsed to a number. A positive value is shown in the badge
        // with a one-decimal pattern; zero or less hides the badge with GONE, which also frees its
        // space.
        if (StringUtils.txtToNum(menuItem.getAvgpoint()) > 0) {
            holder.stariv.setVisibility(View.VISIBLE);
            holder.stariv.setText(StringUtils.formatv("0.0", StringUtils.txtToNum(menuItem.getAvgpoint())));
        } else {
            holder.stariv.setVisibility(View.GONE);
        }


        // getMenuPicUrl2 yields a file path, so Glide reads from local storage, showing a 20% size
        // thumbnail first.
        String menuPicUrl = BitMapUtils2.getMenuPicUrl2(menuItem);
        Glide.with(mContext)
                .load(new File(menuPicUrl))
                .thumbnail(0.2f)
                .into(holder.image);

        if (itemClickListener != null) {
            int position1 = position;
            // A copy of position is captured because the lambda needs an effectively final
            // variable.
            holder.image.setOnClickListener(v -> {
                itemClickListener.onItemClick(holder.image, position1);
            });
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView nameEn;
        TextView nameCh;
        Button stariv;


        public MyViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.img);
            nameEn = (TextView) view.findViewById(R.id.nameEn);
            nameCh = (TextView) view.findViewById(R.id.nameCh);
            stariv = (Button) view.findViewById(R.id.stariv);
        }
    }


    /**
     * Stores an index that is only handed back by getChoose.
     */
    public void setChoose(int choose) {
        this.choose = choose;
    }

    public int getChoose() {
        return choose;
    }
}
