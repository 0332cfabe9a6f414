package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import cn.braretra.client.model.Menux;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.rewrite.TouchView;
import cn.braretra.util.BitMapUtils2;
import cn.braretra.util.StringUtils;
import cn.braretra.view.MarqueeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pax.poslink.ProgressDialogFragment;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public class GuestSelfHelpChangeActivity extends BaseFragmentActivity implements View.OnClickListener,
		ProgressDialogFragment.OnSetListener {

	public String ifself;
	private ImageLoader imgLoader;
	private DisplayImageOptions options;
	private MenuxAdapter menuxAdapter;
	private LayoutInflater mInflater;
	private EditText forSearch;
	private SpannableString[] spannableStringLa;
	private SpannableString[] spannableStringMa;
	private SpannableString[] spannableStringLaHui;
	private SpannableString[] spannableStringMaHui;
	/***********上传图片start************/
	private String menuguid, menuxtype;
	private int groupx, posit;
	private String imgname;
	private RadioButton Local_Gallery;
	private RadioButton Upload_pictures;
	private String filePath;
	private String imageFilePath;

	/***********上传图片end************/

	public class GalleryAdapter2 extends BaseAdapter {
        public Holder holder;
		private List<Map<String, Object>> mData;

		public class Holder {
			private TextView info;
			private TouchView image;
			MarqueeView allPriceTextView;
			private ImageButton btn_sub, btn_add, btn_lang;
			private Button btn_order,btn_sauce,cancel,guest_self_help_select;
			private TextView qty_txt;
			private TextView allQytTextView;
			private ImageButton erweima_image;
            private TextView guest_self_help_image_item_title;
			private ImageButton pageup;
			private ImageButton pagedown;
			private LinearLayout lin;
			private TextView price;
			private TextView desen;
			private TextView desch;
			private TextView order_txt;
			private TextView sauce_txt;
			private LinearLayout optn_layout;
		}


	}

	/**
	 * Binds each Menux to a row: code, price or option lines, names, image, taste details and a
	 * button that either orders the dish or, when ifself is "false", starts choosing a picture for
	 * it.
	 */
	public class MenuxAdapter extends BaseAdapter {
		private Context context;
		private Drawable drawable = null;
		private List<Menux> mData;
		private LayoutInflater mInflater;

		@Override
		public long getItemId(int position) {
			// The id is the position, so ids do not stay with an item when the data changes.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			Holder holder;
			View view;
			if (convertView == null) {

                float size;
                // Layout and name font size are chosen only when a row is inflated, so a recycled
                // row keeps the size it was built with.
                if (DiSettings.dish_display_small) {
                    view = mInflater.inflate(R.layout.guest_self_help_layout_change_menux_item_small, null);
                    size = StringUtils.txtToInt(DiSettings.guest_item_desen_font_small);
                } else {
                    view = mInflater.inflate(R.layout.guest_self_help_layout_change_menux_item, null);
                    size = StringUtils.txtToInt(DiSettings.guest_item_desen_font);
                }
                holder = new Holder();
                holder.price2 = (TextView) view.findViewById(R.id.guest_self_help_layout_menux_item_price2);
                holder.code = (TextView) view.findViewById(R.id.guest_self_help_layout_menux_item_code);
                holder.txtName = (TextView) view.findViewById(R.id.guest_self_help_layout_menux_item_text);
                holder.txtName2 = (TextView) view.findViewById(R.id.guest_self_help_layout_menux_item_ch);
                holder.txtName.setTextSize(size);
                holder.txtName2.setTextSize(size);
                holder.txtZhu = (TextView) view.findViewById(R.id.guest_self_help_layout_menux_item_ingredient);
                holder.txtKou = (TextView) view.findViewById(R.id.guest_self_help_layout_menux_item_kou);
                holder.txtGong = (TextView) view.findViewById(R.id.guest_self_help_layout_menux_item_gongxiao);
                holder.txtPeng = (TextView) view.findViewById(R.id.guest_self_help_layout_menux_item_pengren);
                holder.txtLa = (TextView) view.findViewById(R.id.guest_self_help_layout_menux_item_la);
                holder.txtMa = (TextView) view.findViewById(R.id.guest_self_help_layout_menux_item_ma);
                holder.btn = (Button) view.findViewById(R.id.guest_self_help_order_action);
                holder.btn.setTag(mData.get(position));
                holder.image = (ImageView) view.findViewById(R.id.guest_self_help_layout_menux_item_image);
                holder.txtName.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {

                        // A long press on a name edits the font size setting used for names. It is
                        // stored both in the preferences and in the static setting, and then the
                        // list is redrawn. Returning false leaves the long press unconsumed.
                        final EditText et = new EditText(GuestSelfHelpChangeActivity.this);
                        et.setInputType(InputType.TYPE_CLASS_NUMBER);
                        et.setText(DiSettings.guest_item_desen_font + "");
                        new AlertDialog.Builder(GuestSelfHelpChangeActivity.this)
                                .setTitle(getString(R.string.title_pref_menu_font_size))
                                .setIcon(android.R.drawable.ic_dialog_info).setView(et)
                                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        String tt = et.getText() + "";
                                        DiSettings.putString("guest_item_desen_font", tt);
                                        DiSettings.guest_item_desen_font = tt;
                                        menuxAdapter.notifyDataSetChanged();
                                    }
                                }).setNegativeButton(getString(com.zenvevo.olapaysdk.R.string.cancel), null).show();

                        return false;
                    }
                });

                holder.image.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The tag holds the row's current position, which is set again on every
                        // bind below.
                        int pos = (Integer) v.getTag();
                        showBigPicture(mData, pos);

                    }
                });
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (Holder) view.getTag();
            }
            // The listener is set on every bind, before the stock check below. Setting a click
            // listener makes a view clickable again, so setClickable(false) must come after it to
            // keep out-of-stock dishes from being ordered.
            holder.btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Menux ppx = (Menux) v.getTag();
                    // Any value other than "false" orders the dish; "false" opens the picture
                    // chooser for this dish instead.
                    if (!ifself.equals("false")) {
                        onMenuClick(ppx);
                        updateTotalPrice();
                        forSearch.setText("");
                    } else {
                        // These go into activity fields rather than locals so they are still there
                        // when the picked or captured image comes back.
                        menuguid = ppx.getMenuguid();
                        menuxtype = ppx.getMenutype();
                        groupx = ppx.getGroupx();
                        imgname = ppx.getKitdes();
                        posit = mData.indexOf(ppx);
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                        View view = View.inflate(context,
                                R.layout.select_menu_picture, null);
                        builder1.setView(view);
                        Local_Gallery = (RadioButton) view
                                .findViewById(R.id.Local_Gallery);
                        Upload_pictures = (RadioButton) view
                                .findViewById(R.id.Upload_pictures);
                        builder1.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0,
                                                        int arg1) {
                                        if (Local_Gallery.isChecked()) {
                                            Intent pickImage = new Intent(
                                                    Intent.ACTION_PICK,
                                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                            // Request code 72 is used for a gallery pick and 71
                                            // for a camera capture.
                                            startActivityForResult(pickImage,
                                                    72);
                                        } else if (Upload_pictures.isChecked()) {
                                            // The camera writes straight to a .jpg named from
                                            // getKitdes(), passed through
                                            // replaceBadCharOfPicFileName, in the photos folder of
                                            // external storage. The folder is created first so the
                                            // capture has somewhere to go.
                                            filePath = Environment.getExternalStorageDirectory() + File.separator + "photos/";
                                            imgname = StringUtils.replaceBadCharOfPicFileName(imgname);
                                            imageFilePath = filePath + "/" + imgname + ".jpg";
                                            File file = new File(imageFilePath);
                                            if (!file.getParentFile().exists()) {
                                                file.getParentFile().mkdirs();
                                            }
                                            Uri imageFileUri = Uri.fromFile(file);
                                            Intent pickImage = new Intent(
                                                    "android.media.action.IMAGE_CAPTURE");
                                            pickImage.putExtra(
                                                    MediaStore.EXTRA_OUTPUT,
                                                    imageFileUri);
                                            startActivityForResult(pickImage, 71);

                                        }

                                    }
                                });
                        builder1.setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0,
                                                        int arg1) {


                                    }
                                });
                        builder1.create().show();
                    }


                }
            });
            // A quantity below 1 marks the dish as out: a red, unclickable button.
            if (mData.get(position).getQty() < 1) {
                holder.btn.setText(getString(R.string.out));
                holder.btn.setBackgroundColor(Color.RED);
                holder.btn.setTextColor(Color.parseColor("#ffffff"));
                holder.btn.setClickable(false);
            } else {
                holder.btn.setText(getString(R.string.order2));
                holder.btn.setBackgroundResource(R.drawable.guest_select);
                holder.btn.setTextColor(Color.parseColor("#ffffff"));
                holder.btn.setClickable(true);
            }
            // The tag is refreshed on every bind because the button may belong to a recycled row,
            // and the click handler reads the dish from it.
            holder.btn.setTag(mData.get(position));
            // The image click reads this position, so a recycled row opens the picture of the dish
            // it currently shows.
            holder.image.setTag(position);

            String code = mData.get(position).getJianpin();

            if (StringUtils.isEmpty(code)) {
                // Without a short code the row number is shown, counting from 1: position 0 shows
                // "1".
                code = "" + (position + 1);
            }
            holder.code.setText(code);
            int optn = mData.get(position).getOptn();
            // Dishes with options show their first two option names with prices, each price only
            // when above 0. An option count of 3 or more adds "..." to mark further options. Menu
            // language "1" uses the E names; any other value uses the C names.
            if (optn > 0) {

                if ("1".equals(DiApplication.getPrefMenuLang())) {
                    if (optn < 3) {
                        holder.price2.setText(mData.get(position).getE1()
                                + " "
                                + StringUtils.iif(mData.get(position).getP1() > 0,
                                StringUtils.DefaultCurrencyUnit() + " "
                                        + mData.get(position).getP1(), "")
                                + "\n"
                                + mData.get(position).getE2()
                                + " "
                                + StringUtils.iif(mData.get(position).getP2() > 0,
                                StringUtils.DefaultCurrencyUnit() + " "
                                        + mData.get(position).getP2(), ""));
                    } else {
                        holder.price2.setText(mData.get(position).getE1()
                                + " "
                                + StringUtils.iif(mData.get(position).getP1() > 0,
                                StringUtils.DefaultCurrencyUnit() + " "
                                        + mData.get(position).getP1(), "")
                                + "\n"
                                + mData.get(position).getE2()
                                + " "
                                + StringUtils.iif(mData.get(position).getP2() > 0,
                                StringUtils.DefaultCurrencyUnit() + " "
                                        + mData.get(position).getP2(), "")
                                + "...");
                    }
                } else {
                    if (optn < 3) {
                        holder.price2.setText(mData.get(position).getC1()
                                + " "
                                + StringUtils.iif(mData.get(position).getP1() > 0,
                                StringUtils.DefaultCurrencyUnit() + " "
                                        + mData.get(position).getP1(), "")
                                + "\n"
                                + mData.get(position).getC2()
                                + " "
                                + StringUtils.iif(mData.get(position).getP2() > 0,
                                StringUtils.DefaultCurrencyUnit() + " "
                                        + mData.get(position).getP2(), ""));
                    } else {
                        holder.price2.setText(mData.get(position).getC1()
                                + " "
                                + StringUtils.iif(mData.get(position).getP1() > 0,
                                StringUtils.DefaultCurrencyUnit() + " "
                                        + mData.get(position).getP1(), "")
                                + "\n"
                                + mData.get(position).getC2()
                                + " "
                                + StringUtils.iif(mData.get(position).getP2() > 0,
                                StringUtils.DefaultCurrencyUnit() + " "
                                        + mData.get(position).getP2(), "") + "...");
                    }
                }

            } else {
                //when value 0, don't visible
                if(mData.get(position).getPrice() > 0){
                    holder.price2.setVisibility(View.VISIBLE);
                } else {
                    holder.price2.setVisibility(View.GONE);
                }
                // Two decimals after the currency unit, e.g. a price of 8.5 shows as "8.50".
                holder.price2.setText(StringUtils.iif(mData.get(position).getPrice() > 0,
                        StringUtils.DefaultCurrencyUnit()+" " + StringUtils.formatv("#0.00", mData.get(position).getPrice()), ""));
            }

            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            // The placeholder is set before loading so a recycled row does not show the previous
            // dish's picture while the file loads.
            holder.image.setImageResource(R.drawable.no_img_4_such_groupx);
            String imgUrl = null;
            try {
                imgUrl = BitMapUtils2.buildBitmapString(mData.get(position));
            } catch (IOException e) {
                e.printStackTrace();
            }
            imgLoader.displayImage("file://" + imgUrl, holder.image, options);
            // The second name line is filled only when it differs from the first and is not empty.
            // Otherwise it is cleared, so a recycled row shows no leftover name.
            if (!DiApplication.prefMenuName2(mData.get(position)).equals(DiApplication.prefMenuName3(mData.get(position))) && StringUtils.isNotEmpty(DiApplication.prefMenuName3(mData.get(position)))) {
                holder.txtName.setText(DiApplication.prefMenuName2(mData.get(position)));
                holder.txtName2.setText(DiApplication.prefMenuName3(mData.get(position)));
            } else {
                holder.txtName.setText(DiApplication.prefMenuName2(mData.get(position)));
                holder.txtName2.setText("");
            }

            //添加口味信息显示
            String makeway = mData.get(position).getBoxeng();
            // Rows are recycled and each value is appended to its label, so every detail row is
            // hidden and its label reset first. Without this a reused row would keep the previous
            // dish's text and visibility.
            holder.txtLa.setVisibility(View.GONE);
            holder.txtMa.setVisibility(View.GONE);
            holder.txtZhu.setVisibility(View.GONE);
            holder.txtKou.setVisibility(View.GONE);
            holder.txtGong.setVisibility(View.GONE);
            holder.txtPeng.setVisibility(View.GONE);
            holder.txtZhu.setText(getResources().getString(R.string.label_zhuliao));
            holder.txtKou.setText(getResources().getString(R.string.label_weixing));
            holder.txtPeng.setText(getResources().getString(R.string.label_pengren));
            holder.txtGong.setText(getResources().getString(R.string.label_gongxiao));
            holder.txtLa.setText(getResources().getString(R.string.label_la));
            holder.txtMa.setText(getResources().getString(R.string.label_ma));
            // Only the text from the last ",,," on is parsed as the taste block; without ",,,"
            // every detail row stays hidden. Markers are found with lastIndexOf on a lower-cased
            // copy, so the last occurrence of a letter pair is taken, including one that sits
            // inside a value.
            if (-1 != makeway.lastIndexOf(",,,")) {
                makeway = makeway.substring(makeway.lastIndexOf(",,,")).trim();
                ForegroundColorSpan blue = new ForegroundColorSpan(Color.parseColor("#009ad6"));
                int la = makeway.toLowerCase().lastIndexOf("la");
                int ma = makeway.toLowerCase().lastIndexOf("ma");
                int zhu = makeway.toLowerCase().lastIndexOf("zhu");
                int kou = makeway.toLowerCase().lastIndexOf("kou");
                int gongxiao = makeway.toLowerCase().lastIndexOf("gx");
                int pengren = makeway.toLowerCase().lastIndexOf("pr");
                // Sorting the six marker positions ascending puts absent markers (-1) first. The
                // entry after a present marker is therefore always the next present marker, which
                // ends its value. Example: ",,,zhu beef kou salty" sorts to [-1,-1,-1,-1,3,12].
                // "zhu" sits in slot 4, so its value is substring(6, 12) = " beef ". "kou" sits in
                // slot 5, the last, so it runs to the end as " salty".
                int[] pro = new int[6];
                pro[0] = la;
                pro[1] = ma;
                pro[2] = zhu;
                pro[3] = kou;
                pro[4] = gongxiao;
                pro[5] = pengren;
                int data = 0;
                for (int i = 0; i < 6; i++) {
                    for (int j = i + 1; j < 6; j++) {
                        if (pro[i] > pro[j]) {
                            data = pro[i];
                            pro[i] = pro[j];
                            pro[j] = data;
                        }
                    }
                }
                if (-1 != zhu) {
                    // Slot 5 means this marker comes last in the text, so its value runs to the
                    // end of the string.
                    int at = 5;
                    for (int i = 0; i < 6; i++) {
                        if (pro[i] == zhu) {
                            at = i;
                        }
                    }
                    String zhulioa;
                    if (at != 5) {
                        // The 3 skips the three letters of "zhu"; "kou" skips 3 as well, while
                        // "gx" and "pr" skip 2.
                        zhulioa = makeway.substring(zhu + 3, pro[at + 1]);
                        holder.txtZhu.setVisibility(View.VISIBLE);
                        holder.txtZhu.append(zhulioa);
                    } else {
                        zhulioa = makeway.substring(zhu + 3);
                        holder.txtZhu.setVisibility(View.VISIBLE);
                        holder.txtZhu.append(zhulioa);
                    }
                    SpannableStringBuilder style = new SpannableStringBuilder(holder.txtZhu.getText().toString());
                    // Only the label prefix turns blue, because the span covers the label's length
                    // and not the appended value.
                    style.setSpan(blue, 0, getResources().getString(R.string.label_zhuliao).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.txtZhu.setText(style);
                }
                if (-1 != kou) {
                    int at = 5;
                    for (int i = 0; i < 6; i++) {
                        if (pro[i] == kou) {
                            at = i;
                        }
                    }
                    String zhulioa;
                    if (at != 5) {
                        zhulioa = makeway.substring(kou + 3, pro[at + 1]);
                        holder.txtKou.setVisibility(View.VISIBLE);
                        holder.txtKou.append(zhulioa);
                    } else {
                        zhulioa = makeway.substring(kou + 3);
                        holder.txtKou.setVisibility(View.VISIBLE);
                        holder.txtKou.append(zhulioa);
                    }
                    SpannableStringBuilder style = new SpannableStringBuilder(holder.txtKou.getText().toString());
                    style.setSpan(blue, 0, getResources().getString(R.string.label_weixing).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.txtKou.setText(style);
                }
                if (-1 != gongxiao) {
                    int at = 5;
                    for (int i = 0; i < 6; i++) {
                        if (pro[i] == gongxiao) {
                            at = i;
                        }
                    }
                    String zhulioa;
                    if (at != 5) {
                        zhulioa = makeway.substring(gongxiao + 2, pro[at + 1]);
                        holder.txtGong.setVisibility(View.VISIBLE);
                        holder.txtGong.append(zhulioa);
                    } else {
                        zhulioa = makeway.substring(gongxiao + 2);
                        holder.txtGong.setVisibility(View.VISIBLE);
                        holder.txtGong.append(zhulioa);
                    }
                    SpannableStringBuilder style = new SpannableStringBuilder(holder.txtGong.getText().toString());
                    style.setSpan(blue, 0, getResources().getString(R.string.label_gongxiao).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.txtGong.setText(style);
                }
                if (-1 != pengren) {
                    int at = 5;
                    for (int i = 0; i < 6; i++) {
                        if (pro[i] == pengren) {
                            at = i;
                        }
                    }
                    String zhulioa;
                    if (at != 5) {
                        zhulioa = makeway.substring(pengren + 2, pro[at + 1]);
                        holder.txtPeng.setVisibility(View.VISIBLE);
                        holder.txtPeng.append(zhulioa);
                    } else {
                        zhulioa = makeway.substring(pengren + 2);
                        holder.txtPeng.setVisibility(View.VISIBLE);
                        holder.txtPeng.append(zhulioa);
                    }
                    SpannableStringBuilder style = new SpannableStringBuilder(holder.txtPeng.getText().toString());
                    style.setSpan(blue, 0, getResources().getString(R.string.label_pengren).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.txtPeng.setText(style);
                }
                if (-1 != la) {
                    // The single character after "la" is the level, e.g. "la3" gives three
                    // coloured icons and two grey ones. A digit above 5 is capped at 5. A
                    // non-digit, or nothing after the marker, leaves 0, which still shows the row
                    // with five grey icons.
                    int num = 0;
                    try {
                        num = Integer.parseInt(makeway.substring(la + 2, la + 3));
                    } catch (Exception e) {
                    }
                    if (num >= 0) {
                        if (num > 5) {
                            num = 5;
                        }
                        holder.txtLa.setVisibility(View.VISIBLE);
                    }
                    // There are always five icons: the first num from the coloured set and the
                    // rest from the grey set, so both arrays need at least five entries. The "ma"
                    // row below follows the same rule.
                    for (int i = 0; i < 5; i++) {
                        if (i < num) {
                            holder.txtLa.append(spannableStringLa[i]);
                        } else {
                            holder.txtLa.append(spannableStringLaHui[i]);
                        }
                    }
                }
                if (-1 != ma) {
                    int num = 0;
                    try {

                        num = Integer.parseInt(makeway.substring(ma + 2, ma + 3));
                    } catch (Exception e) {
                    }
                    if (num >= 0) {
                        if (num > 5) {
                            num = 5;
                        }
                        holder.txtMa.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < 5; i++) {
                        if (i < num) {
                            holder.txtMa.append(spannableStringMa[i]);
                        } else {
                            holder.txtMa.append(spannableStringMaHui[i]);
                        }
                    }
                }
            }

            // Rows whose getDesen() is exactly "XNEXTX" are bound but hidden. Visibility is set
            // both ways because rows are recycled.
            if (mData.get(position).getDesen().equals("XNEXTX")) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }

            return view;

		}

		class Holder {
			private TextView code;
			private TextView price2;
			private TextView txtName;
            private TextView txtName2;
            private TextView txtZhu;
            private TextView txtKou;
            private TextView txtPeng;
            private TextView txtGong;
            private TextView txtLa;
            private TextView txtMa;

			private Button btn;
			private ImageView image;

		}
	}

}
