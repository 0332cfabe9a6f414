package cn.braretra.client.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Screen that handles clicks itself. Its two inner adapters render order rows into
 * R.layout.kvd_list_item3.
 */
public class KvdStandard3Activity extends BaseFragmentActivity implements
        View.OnClickListener {
    private TextView kvd_name;
    private TextView kvd_qty;
    private TextView kvd_tab;
    private TextView kvd_time;
    private String time = "";
    private String autoid = "";
    /**
     * Width in pixels given to every row's name view through setWidth.
     */
    private int textViewWPX = 0;
    /**
     * Text size used for qty, name, time and tab. A plain float setTextSize is in scaled pixels.
     */
    int size = 22;
    /**
     * When true, every row's name is drawn in yellow, overriding all other name colors.
     */
    public boolean history = false;
    /**
     * Collects guids of rows bound while past set_kvd_timeout.
     */
    private List<String> outListGuid = new ArrayList<String>();

    /**
     * Caches the views of one kvd_list_item3 row for fastAdapter.
     */
    class FastViewHolder {
        Button btn_clear3;
        TextView qty;
        TextView name;
        TextView kvd_dtime;
        TextView time;
        TextView tab;
        RelativeLayout rl;
        ImageView img;
        TextView autoid;
        TextView jianpin;
        TextView kvd_name_2;
        LinearLayout ll_main;
    }

    /**
     * Caches the views of one kvd_list_item3 row for fastSlowAdapter.
     */
    class FastSlowViewHolder {
        Button btn_clear3;
        TextView qty;
        TextView name;
        TextView kvd_dtime;
        TextView time;
        TextView tab;
        RelativeLayout rl;
        ImageView img;
        TextView autoid;
        TextView jianpin;
        TextView kvd_name_2;
        LinearLayout ll_main;
    }

    /**
     * Adapter for one list of order rows. For ordtype "HERE" it shows tab_no and makes time and
     * tab visible.
     */
    public class fastSlowAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private List<Map<String, Object>> deliveryListData = new ArrayList<Map<String, Object>>();

        public fastSlowAdapter(Context context,
                               List<Map<String, Object>> deliveryList) {

            mInflater = LayoutInflater.from(context);
            // Keeps the caller's list itself, so later changes to that list show after the adapter
            // is refreshed.
            this.deliveryListData = deliveryList;
        }

        @Override
        public int getCount() {
            return deliveryListData.size();
        }

        @Override
        public Object getItem(int position) {
            return deliveryListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup parent) {

            FastSlowViewHolder holder = null;
            // 当前的索引
            int index = i;

            if (convertView == null) {
                holder = new FastSlowViewHolder();
                convertView = mInflater.inflate(R.layout.kvd_list_item3, null);

                // The tag is set before the fields are filled. This works because the tag holds
                // the same holder object.
                convertView.setTag(holder);

                holder.qty = (TextView) convertView.findViewById(R.id.kvd_qty);
                holder.name = (TextView) convertView.findViewById(R.id.kvd_name);
                holder.kvd_dtime = (TextView) convertView.findViewById(R.id.kvd_dtime);
                holder.time = (TextView) convertView.findViewById(R.id.kvd_time);
                holder.tab = (TextView) convertView.findViewById(R.id.kvd_tab);
                holder.autoid = (TextView) convertView
                        .findViewById(R.id.kvd_autoid);
                holder.rl = (RelativeLayout) convertView.findViewById(R.id.kvd_rl);
                holder.jianpin = (TextView) convertView.findViewById(R.id.kvd_jianpin);
                holder.kvd_name_2 = (TextView) convertView.findViewById(R.id.kvd_name_2);
                holder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
                holder.btn_clear3 = (Button) convertView.findViewById(R.id.btn_clear3);
            } else {
                holder = (FastSlowViewHolder) convertView.getTag();
            }


            // Shows the jianpin value with a "#" prefix.
            if (StringUtils.isNotEmpty("" + deliveryListData.get(index).get("jianpin"))) {
                holder.jianpin.setText("#" + deliveryListData.get(index).get("jianpin"));
            }

            // Hidden first so a recycled view never shows another row's cook time. It becomes
            // visible again only for status "1" with a parseable cookstarttime.
            holder.kvd_dtime.setVisibility(View.GONE);
            if (DiSettings.kvd_show_clear_btn) {
                holder.btn_clear3.setVisibility(View.VISIBLE);
            } else {
                holder.btn_clear3.setVisibility(View.GONE);
            }
            // The button carries its own row map, so the shared click code reads the autoid of the
            // row shown when clicked.
            holder.btn_clear3.setTag(deliveryListData.get(index));

            holder.btn_clear3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The row map is read back from the tag. Its "autoid" value is passed to
                    // ClearTask.
                    Map<String, String> map = (Map<String, String>) v.getTag();
                    String aid = map.get("autoid");
                    new ClearTask().execute(aid);
                }
            });


            // 有没有数据
            if (!deliveryListData.isEmpty() && deliveryListData.size() > 0) {
                // The open quantity is allqty minus allcleanqty. Double text loses a trailing
                // ".0", so 5 - 2 gives "3.0", which is shown as "3", while 2.5 stays "2.5".
                double qty = StringUtils.txtToNum((String) deliveryListData.get(index).get("allqty")) - StringUtils.txtToNum((String) deliveryListData.get(index).get("allcleanqty"));
                if (DiSettings.items_not_merged2) {
                    qty = StringUtils.txtToNum((String) deliveryListData.get(index).get("qty"));
                    holder.qty.setText(("" + qty).replace(".00", "").replace(".0", ""));
                } else {
                    holder.qty.setText(("" + qty).replace(".00", "").replace(".0", ""));
                }

                int cleanqty = StringUtils.txtToInt((String) deliveryListData.get(index).get("allcleanqty"));
                if (DiSettings.items_not_merged2) {
                    cleanqty = StringUtils.txtToInt((String) deliveryListData.get(index).get("cleanqty"));
                }

                String status = "" + deliveryListData.get(index).get("status");

                String prodName = generateName(deliveryListData, index);
                String prodName2 = prodName + " <font color='#FFFF00'>(-" + cleanqty + ")</font>";
                // The yellow "(-n)" cleaned suffix is added only when something was cleaned and
                // the status is not "1". A status "1" row is rewritten to the plain name further
                // down anyway.
                if ((cleanqty != 0 && !status.equals("1") && !("" + qty).equals(cleanqty + ""))) {
                    holder.name.setText(Html.fromHtml(prodName2));
                } else {
                    holder.name.setText(Html.fromHtml(prodName));
                }

                if (deliveryListData.get(index).get("gcList") != null) {
                    List<Map<String, Object>> gcList = (List<Map<String, Object>>) deliveryListData.get(index).get("gcList");


                    String gcMsg = getGcMsg(gcList);

                    if (StringUtils.isEmpty(gcMsg)) {
                        holder.kvd_name_2.setText("");
                        holder.kvd_name_2.setVisibility(View.GONE);
                    } else {
                        holder.kvd_name_2.setText(gcMsg);
                        holder.kvd_name_2.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.kvd_name_2.setText("");
                    holder.kvd_name_2.setVisibility(View.GONE);
                }


                if (status.equals("1")) {
                    holder.name.setTextColor(Color.RED);
                    holder.name.setText(Html.fromHtml(prodName));
                } else {

                    if (DiSettings.kvd_change_item_color) {
                        holder.name.setTextColor(Color.BLACK);
                    } else {
                        holder.name.setTextColor(Color.WHITE);
                    }
                }
                String checkno = "" + deliveryListData.get(index).get("checkno");
                // checkno must have at least four characters, or substring throws
                // StringIndexOutOfBoundsException. For example, "A00123" gives "0123".
                String checkno2 = checkno.substring(checkno.length() - 4, checkno.length());

                // The row must contain "ordtype", because equals is called on the value and a
                // missing key throws NullPointerException.
                if (deliveryListData.get(index).get("ordtype").equals("HERE")) {
                    holder.tab.setText("" + deliveryListData.get(index).get("tab_no"));
                    holder.time.setVisibility(View.VISIBLE);
                    holder.tab.setVisibility(View.VISIBLE);
                } else {

                    // Unlike fastAdapter, this branch shows the last four check digits without a
                    // "#" prefix.
                    if (DiSettings.set_kvd_checkbox_coordination) {
                        holder.tab.setText(checkno2);
                    } else {
                        holder.tab.setText(checkno2);
                        holder.time.setVisibility(View.VISIBLE);
                        holder.tab.setVisibility(View.VISIBLE);
                    }
                }

                String mytime = timeConversion(
                        "" + deliveryListData.get(index).get("begintime"),
                        KvdStandard3Activity.this.time);

                holder.time.setText(mytime);
                holder.autoid.setText(""
                        + deliveryListData.get(index).get("autoid"));
                // Rows whose converted time exceeds the configured timeout get the yellow box and
                // black text, and their guid is recorded. This happens on every bind, so
                // outListGuid can hold the same guid more than once.
                if (StringUtils.txtToInt(mytime) > StringUtils.txtToInt(DiSettings.set_kvd_timeout)) {

                    holder.ll_main.setBackgroundResource(R.drawable.box_background_yellow);


                    holder.name.setTextColor(Color.parseColor("#000000"));

                    if (status.equals("1")) {
                        holder.name.setTextColor(Color.RED);
                    } else {
                        holder.name.setTextColor(Color.parseColor("#000000"));
                    }
                    holder.qty.setTextColor(Color.parseColor("#000000"));
                    holder.tab.setTextColor(Color.parseColor("#000000"));

                    outListGuid.add("" + deliveryListData.get(index).get("guid"));
                } else {

                    // A recycled view may still carry the yellow box from a timed-out row, so the
                    // background is cleared here.
                    holder.ll_main.setBackgroundDrawable(null);

                    if (status.equals("1")) {
                        holder.name.setTextColor(Color.RED);
                    } else {
                        holder.name.setTextColor(Color.parseColor("#000000"));
                    }
                    holder.qty.setTextColor(Color.parseColor("#000000"));
                    holder.tab.setTextColor(Color.parseColor("#000000"));
                }

                holder.name.setTag("" + deliveryListData.get(index).get("status"));
                if (status.equals("1")) {


                    if (deliveryListData.get(index).get("cookstarttime") != null) {
                        String cookstarttime = "" + deliveryListData.get(index).get("cookstarttime");
                        if (!StringUtils.isEmpty(cookstarttime)) {
                            try {
                                SimpleDateFormat format = new SimpleDateFormat(
                                        "yyyy-MM-dd HH:mm:ss");
                                Date d1 = format
                                        .parse(cookstarttime);
                                Date d2 = new Date();

                                // Days are split off and dropped, so only hours and minutes within
                                // the day are shown. For example, 1 h 5 min gives "01:05", and 26
                                // h 5 min also gives "02:05".
                                long diff = d2.getTime() - d1.getTime();// 差值单位为毫秒
                                long days = diff / (1000 * 60 * 60 * 24);
                                long hours = (diff - days * (1000 * 60 * 60 * 24))
                                        / (1000 * 60 * 60);
                                long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
                                        * (1000 * 60 * 60))
                                        / (1000 * 60);

                                String dhour = "" + hours;
                                String dmin = "" + minutes;
                                // Pads to two digits, so 7 becomes "07". Values of 100 or more are
                                // left as they are.
                                if (dhour.length() == 1) {
                                    dhour = "0" + dhour;
                                }
                                if (dmin.length() == 1) {
                                    dmin = "0" + dmin;
                                }
                                String newtime = dhour + ":" + dmin;
                                Log.i("test", "time:" + time);
                                holder.kvd_dtime.setVisibility(View.VISIBLE);
                                holder.kvd_dtime.setText(newtime);
                            } catch (Exception e) {
                                e.printStackTrace();
                                holder.kvd_dtime.setVisibility(View.GONE);
                            }
                        } else {
                            holder.kvd_dtime.setVisibility(View.GONE);
                        }
                    }
                } else {
                    holder.kvd_dtime.setVisibility(View.GONE);
                }

            }
            // This block runs after every per-row color choice, so with kvd_change_item_color on
            // it replaces the background, including the timeout yellow, and forces black text. The
            // two checks below then override the name color again. Final name color: yellow when
            // history is set, otherwise red for status "1", otherwise whatever was chosen above.
            if (DiSettings.kvd_change_item_color) {
                holder.ll_main.setBackgroundResource(R.drawable.item_kvdnackgroup);
                holder.qty.setTextColor(Color.BLACK);
                holder.name.setTextColor(Color.BLACK);
                holder.tab.setTextColor(Color.BLACK);
            }


            if (("" + deliveryListData.get(index).get("status")).equals("1")) {
                holder.name.setTextColor(Color.RED);
            }

            holder.qty.setTextSize(size);
            holder.name.setTextSize(size);
            holder.time.setTextSize(size);
            // Time is always red. The kvd_change_item_color block does not touch it.
            holder.time.setTextColor(Color.RED);
            holder.tab.setTextSize(size);

            // This runs last, so set_kvd_no_time overrides the visibility set in the ordtype
            // branches.
            if (DiSettings.set_kvd_no_time) {
                holder.time.setVisibility(View.GONE);
            } else {
                holder.time.setVisibility(View.VISIBLE);
            }

            if (history) {
                holder.name.setTextColor(Color.YELLOW);
            }
            holder.name.setWidth(textViewWPX);

            return convertView;
        }
    }

    /**
     * Adapter for a second list of order rows using the same layout. "HERE" rows show tab_no
     * without changing visibility.
     */
    public class fastAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private List<Map<String, Object>> togoListData = new ArrayList<Map<String, Object>>();

        public fastAdapter(Context context,
                           List<Map<String, Object>> deliveryList) {

            mInflater = LayoutInflater.from(context);
            // The caller's list is used directly, not a copy.
            this.togoListData = deliveryList;
        }

        @Override
        public int getCount() {


            return togoListData.size();

        }

        @Override
        public Object getItem(int position) {
            return togoListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // All rows share id 0.
            return 0;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup parent) {

            FastViewHolder holder = null;
            int index = i;


            if (convertView == null) {
                holder = new FastViewHolder();
                convertView = mInflater.inflate(R.layout.kvd_list_item3, null);

                // The tag holds the holder object itself, so filling its fields afterwards is
                // still seen by getTag.
                convertView.setTag(holder);

                holder.qty = (TextView) convertView.findViewById(R.id.kvd_qty);
                holder.name = (TextView) convertView.findViewById(R.id.kvd_name);
                holder.tab = (TextView) convertView.findViewById(R.id.kvd_tab);
                holder.time = (TextView) convertView.findViewById(R.id.kvd_time);
                holder.autoid = (TextView) convertView
                        .findViewById(R.id.kvd_autoid);
                holder.rl = (RelativeLayout) convertView.findViewById(R.id.kvd_rl);
                holder.kvd_dtime = (TextView) convertView.findViewById(R.id.kvd_dtime);
                holder.jianpin = (TextView) convertView
                        .findViewById(R.id.kvd_jianpin);
                holder.kvd_name_2 = (TextView) convertView.findViewById(R.id.kvd_name_2);

                holder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
                holder.btn_clear3 = (Button) convertView.findViewById(R.id.btn_clear3);

            } else {
                holder = (FastViewHolder) convertView.getTag();
            }


            // Shows the jianpin value with a "#" prefix.
            if (StringUtils.isNotEmpty("" + togoListData.get(index).get("jianpin"))) {

                holder.jianpin.setText("#" + togoListData.get(index).get("jianpin"));
            }

            if (DiSettings.kvd_show_clear_btn) {
                holder.btn_clear3.setVisibility(View.VISIBLE);
            } else {
                holder.btn_clear3.setVisibility(View.GONE);
            }
            // The row map rides on the button so the click clears the row currently bound to this
            // view.
            holder.btn_clear3.setTag(togoListData.get(index));

            holder.btn_clear3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Map<String, String> map = (Map<String, String>) v.getTag();
                    String aid = map.get("autoid");
                    new ClearTask().execute(aid);
                }
            });

            // Hidden first so a recycled view never keeps another row's cook time.
            holder.kvd_dtime.setVisibility(View.GONE);

            // 有没有数据
            if (!togoListData.isEmpty() && togoListData.size() > 0) {

                String location = "" + togoListData.get(index).get("location");


                // The open quantity is allqty minus allcleanqty, shown without a trailing ".0".
                // For example, 4.0 is shown as "4".
                double qty = StringUtils.txtToNum((String) togoListData.get(index).get("allqty")) - StringUtils.txtToNum((String) togoListData.get(index).get("allcleanqty"));

                if (DiSettings.items_not_merged2) {
                    qty = StringUtils.txtToNum((String) togoListData.get(index).get("qty"));
                    holder.qty.setText(("" + qty).replace(".00", "").replace(".0", ""));
                } else {
                    holder.qty.setText(("" + qty).replace(".00", "").replace(".0", ""));
                }

                int cleanqty = StringUtils.txtToInt((String) togoListData.get(index).get("allcleanqty"));

                if (DiSettings.items_not_merged2) {
                    cleanqty = StringUtils.txtToInt((String) togoListData.get(index).get("cleanqty"));
                }

                String status = "" + togoListData.get(index).get("status");

                String prodName = generateName(togoListData, index);
                String prodName2 = prodName + " <font color='#FFFF00'>(-" + cleanqty + ")</font>";
                if ((cleanqty != 0 && !status.equals("1") && !("" + qty).equals(cleanqty + ""))) {
                    holder.name.setText(Html.fromHtml(prodName2));
                } else {
                    holder.name.setText(Html.fromHtml(prodName));
                }

                if (togoListData.get(index).get("gcList") != null) {
                    List<Map<String, Object>> gcList = (List<Map<String, Object>>) togoListData.get(index).get("gcList");

                    String gcMsg = getGcMsg(gcList);

                    if (StringUtils.isEmpty(gcMsg)) {
                        holder.kvd_name_2.setText("");
                        holder.kvd_name_2.setVisibility(View.GONE);
                    } else {
                        holder.kvd_name_2.setText(gcMsg);
                        holder.kvd_name_2.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.kvd_name_2.setText("");
                    holder.kvd_name_2.setVisibility(View.GONE);
                }

                if (status.equals("1")) {
                    holder.name.setTextColor(Color.RED);
                    holder.name.setText(Html.fromHtml(prodName));
                } else {

                    if (DiSettings.kvd_change_item_color) {
                        holder.name.setTextColor(Color.BLACK);
                    } else {
                        holder.name.setTextColor(Color.WHITE);
                    }
                }

                String checkno = "" + togoListData.get(index).get("checkno");
                // checkno must have at least four characters, or substring throws
                // StringIndexOutOfBoundsException.
                String checkno2 = checkno.substring(checkno.length() - 4, checkno.length());
                // The row must contain "ordtype", or this throws NullPointerException.
                if (togoListData.get(index).get("ordtype").equals("HERE")) {
                    holder.tab.setText("" + togoListData.get(index).get("tab_no"));
                } else {

                    // With checkbox coordination on, the check number gets a "#" prefix, and time
                    // and tab visibility are left as they were.
                    if (DiSettings.set_kvd_checkbox_coordination) {
                        holder.tab.setText("#" + checkno2);
                    } else {
                        holder.tab.setText(checkno2);
                        holder.time.setVisibility(View.VISIBLE);
                        holder.tab.setVisibility(View.VISIBLE);
                    }
                }

                String mytime = timeConversion(
                        "" + togoListData.get(index).get("begintime"),
                        KvdStandard3Activity.this.time);

                // Over the timeout the row gets the yellow box and its guid is appended to
                // outListGuid on each bind, so duplicates are possible.
                if (StringUtils.txtToInt(mytime) > StringUtils.txtToInt(DiSettings.set_kvd_timeout)) {

                    holder.ll_main.setBackgroundResource(R.drawable.box_background_yellow);
                    holder.name.setTextColor(Color.parseColor("#000000"));

                    if (status.equals("1")) {
                        holder.name.setTextColor(Color.RED);
                    } else {
                        holder.name.setTextColor(Color.parseColor("#000000"));
                    }
                    holder.qty.setTextColor(Color.parseColor("#000000"));
                    holder.tab.setTextColor(Color.parseColor("#000000"));
                    outListGuid.add("" + togoListData.get(index).get("guid"));
                } else {
                    // Clears any yellow box left on a recycled view by an earlier timed-out row.
                    holder.ll_main.setBackgroundDrawable(null);

                    if (status.equals("1")) {
                        holder.name.setTextColor(Color.RED);
                    } else {
                        holder.name.setTextColor(Color.parseColor("#000000"));
                    }
                    holder.qty.setTextColor(Color.parseColor("#000000"));
                    holder.tab.setTextColor(Color.parseColor("#000000"));
                }
                holder.time.setText(mytime);
                holder.autoid.setText("" + togoListData.get(index).get("autoid"));
                holder.name.setTag("" + togoListData.get(index).get("status"));


                if (status.equals("1")) {

                    if (togoListData.get(index).get("cookstarttime") != null) {
                        String cookstarttime = "" + togoListData.get(index).get("cookstarttime");
                        if (!StringUtils.isEmpty(cookstarttime)) {
                            try {
                                SimpleDateFormat format = new SimpleDateFormat(
                                        "yyyy-MM-dd HH:mm:ss");
                                Date d1 = format
                                        .parse(cookstarttime);
                                Date d2 = new Date();

                                // Days are dropped from the display. For example, 90 minutes gives
                                // "01:30", and 25 h 30 min gives "01:30" too.
                                long diff = d2.getTime() - d1.getTime();// 差值单位为毫秒
                                long days = diff / (1000 * 60 * 60 * 24);
                                long hours = (diff - days * (1000 * 60 * 60 * 24))
                                        / (1000 * 60 * 60);
                                long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
                                        * (1000 * 60 * 60))
                                        / (1000 * 60);

                                String dhour = "" + hours;
                                String dmin = "" + minutes;
                                if (dhour.length() == 1) {
                                    dhour = "0" + dhour;
                                }
                                if (dmin.length() == 1) {
                                    dmin = "0" + dmin;
                                }
                                String newtime = dhour + ":" + dmin;
                                Log.i("test", "time:" + time);
                                holder.kvd_dtime.setVisibility(View.VISIBLE);
                                holder.kvd_dtime.setText(newtime);
                            } catch (Exception e) {
                                // An unparseable cookstarttime hides the elapsed time instead of
                                // showing a wrong value.
                                e.printStackTrace();
                                holder.kvd_dtime.setVisibility(View.GONE);
                            }
                        } else {
                            holder.kvd_dtime.setVisibility(View.GONE);
                        }
                    }
                } else {
                    holder.kvd_dtime.setVisibility(View.GONE);
                }


            }
            // Same override order as the other adapter. This replaces the timeout background and
            // forces black text, then status "1" turns the name red and history turns it yellow.
            if (DiSettings.kvd_change_item_color) {
                holder.ll_main.setBackgroundResource(R.drawable.item_kvdnackgroup);
                holder.qty.setTextColor(Color.BLACK);
                holder.name.setTextColor(Color.BLACK);
                holder.tab.setTextColor(Color.BLACK);
            }


            if (("" + togoListData.get(index).get("status")).equals("1")) {
                holder.name.setTextColor(Color.RED);
            }


            holder.qty.setTextSize(size);
            holder.name.setTextSize(size);
            holder.time.setTextSize(size);
            holder.time.setTextColor(Color.RED);
            holder.tab.setTextSize(size);

            // This decides time visibility after the ordtype branches.
            if (DiSettings.set_kvd_no_time) {

                holder.time.setVisibility(View.GONE);
            } else {

                holder.time.setVisibility(View.VISIBLE);
            }
            if (history) {
                holder.name.setTextColor(Color.YELLOW);
            }
            holder.name.setWidth(textViewWPX);

            return convertView;
        }
    }


}
