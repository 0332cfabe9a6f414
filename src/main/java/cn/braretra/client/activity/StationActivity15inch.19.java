package cn.braretra.client.activity;
import android.content.Context;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.braretra.client.business.StationBusiness;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.ProgressValue;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;
import com.pax.poslink.PopupDialogFragment;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;
import java.util.ArrayList;
import java.util.List;

public class StationActivity15inch extends BaseFragmentActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, SensorEventListener, SelfAbsoluteLayout.Recognize,
        ProgressDialogFragment.OnSetListener, PopupDialogFragment.OnPopupDialogListener {
    private float density;
    private EditText editQty;
    private ViewFlipper mCatxFlipper;
    protected View mLastEditOrderView;
    private AbsListView mMenuBox;
    private boolean mNeedHighlight;
    private ListView mOrderListView;
    private Order mOrderToModify;
    private String previousCatxId;
    private boolean mFlag = false;
    private boolean mIsGuessSelfhelpMode = false;
    private List<Order> mOrders = new ArrayList<>();
    private boolean isReplace = false;
    /**
     * -1 means no order row is currently being edited.
     */
    public int mLastEditOrderPosition = -1;
    private StationBusiness mStationBusiness = new StationBusiness(this);
    private String time = "";
    private final String action;

    private class MenuboxFlingListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX,
                float velocityY) {
            // Menu box flings act only in guess self-help mode. Outside it the gesture is not
            // consumed.
            if (event1 == null || event2 == null
                    || StationActivity15inch.this.mIsGuessSelfhelpMode == false) {
                return false;
            }
            // Fling velocity is in pixels per second and is scaled by density here. At density 1.5
            // a fling must reach 1500 px/s and travel 540 px (360 * 1.5).
            if (Math.abs(velocityX) < StationActivity15inch.this.density * 1000.0F) {
                return false;
            }
            if (event1.getX() - event2.getX() > StationActivity15inch.this.density * 360.0F) {
                StationActivity15inch.this.mMenuBox.setAnimation(AnimationUtils.loadAnimation(
                        StationActivity15inch.this.getApplicationContext(), R.anim.push_left_out));
                DiApplication.getInstance(StationActivity15inch.this.getApplicationContext())
                        .playClickSound();
                StationActivity15inch.this.mMenuBox.setVisibility(View.GONE);
                return true;
            }
            if (event1.getX() - event2.getX() < -(StationActivity15inch.this.density * 360.0F)) {
                StationActivity15inch.this.mMenuBox
                        .setAnimation(AnimationUtils.loadAnimation(
                                StationActivity15inch.this.getApplicationContext(),
                                R.anim.push_right_out));
                DiApplication.getInstance(StationActivity15inch.this.getApplicationContext())
                        .playClickSound();
                StationActivity15inch.this.mMenuBox.setVisibility(View.GONE);
                return true;
            }
            return false;
        }
    }

    private class CatxFlingListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX,
                float velocityY) {
            if (event1 == null || event2 == null) {
                return false;
            }
            // Unlike the menu box and guest listeners, this velocity floor is a raw 1000 px/s and
            // is not scaled by density. The travel distance below is still scaled.
            if (Math.abs(velocityX) < 1000.0F) {
                return false;
            }
            // With fewer than two pages there is nothing to flip to, so the fling is left
            // unconsumed.
            if (StationActivity15inch.this.mCatxFlipper.getChildCount() < 2) {
                return false;
            }
            if (event1.getX() - event2.getX() > StationActivity15inch.this.density * 360.0F) {
                StationActivity15inch.this.mCatxFlipper.setInAnimation(AnimationUtils.loadAnimation(
                        StationActivity15inch.this.getApplicationContext(), R.anim.push_left_in));
                StationActivity15inch.this
                        .mCatxFlipper
                        .setOutAnimation(AnimationUtils.loadAnimation(
                                StationActivity15inch.this.getApplicationContext(),
                                R.anim.push_left_out));
                DiApplication.getInstance(StationActivity15inch.this.getApplicationContext())
                        .playClickSound();
                StationActivity15inch.this.mCatxFlipper.showNext();
                int currentViewIndex = StationActivity15inch.this.mCatxFlipper
                        .getDisplayedChild();
                // The displayed page must contain a view with id 0 whose tag is a Catx, or the
                // lookup and cast below fail.
                View curCatxView = StationActivity15inch.this.mCatxFlipper.getChildAt(
                        currentViewIndex).findViewById(0);
                Catx selectedCatx = (Catx) curCatxView.getTag();
                // The "#0" suffix pairs with the "0" passed to updateMenubox below.
                StationActivity15inch.this.previousCatxId = selectedCatx.getMenutype() + "#0";
                StationActivity15inch.this.updateSelectedCatx2(curCatxView);
                StationActivity15inch.this.updateMenubox(selectedCatx.getMenutype(), "0");
                StationActivity15inch.this.selectLunch();
                return true;
            }
            if (event1.getX() - event2.getX() < -(StationActivity15inch.this.density * 360.0F)) {
                StationActivity15inch.this
                        .mCatxFlipper
                        .setInAnimation(AnimationUtils.loadAnimation(
                                StationActivity15inch.this.getApplicationContext(),
                                R.anim.push_right_in));
                StationActivity15inch.this.mCatxFlipper.setOutAnimation(AnimationUtils
                        .loadAnimation(StationActivity15inch.this.getApplicationContext(),
                                R.anim.push_right_out));
                DiApplication.getInstance(StationActivity15inch.this.getApplicationContext())
                        .playClickSound();
                StationActivity15inch.this.mCatxFlipper.showPrevious();
                int currentViewIndex = StationActivity15inch.this.mCatxFlipper
                        .getDisplayedChild();
                View curCatxView = StationActivity15inch.this.mCatxFlipper.getChildAt(
                        currentViewIndex).findViewById(0);
                Catx selectedCatx = (Catx) curCatxView.getTag();
                StationActivity15inch.this.previousCatxId = selectedCatx.getMenutype() + "#0";
                StationActivity15inch.this.updateSelectedCatx2(curCatxView);
                StationActivity15inch.this.updateMenubox(selectedCatx.getMenutype(), "0");
                StationActivity15inch.this.selectLunch();
                return true;
            }
            return false;
        }
    }

    private class GuestFlingListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX,
                float velocityY) {
            if (event1 == null || event2 == null) {
                return false;
            }
            if (Math.abs(velocityX) < StationActivity15inch.this.density * 1000.0F) {
                return false;
            }
            // Flings that move more vertically than horizontally are ignored, so vertical
            // scrolling still works.
            if (Math.abs(event2.getY() - event1.getY()) > Math.abs(event2.getX()
                    - event1.getX())) {
                return false;
            }
            // Both horizontal directions open guest self-help.
            if (event1.getX() - event2.getX() > StationActivity15inch.this.density * 360.0F) {
                StationActivity15inch.this.openGuestSelgHelp();
                return true;
            }
            if (event1.getX() - event2.getX() < -(StationActivity15inch.this.density * 360.0F)) {
                StationActivity15inch.this.openGuestSelgHelp();
                return true;
            }
            return false;
        }
    }

    private class PayinfoBoxFlingListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX,
                float velocityY) {
            if (event1 == null || event2 == null) {
                return false;
            }
            if (Math.abs(velocityX) < 1000.0F) {
                return false;
            }
            // Only a right-to-left fling is consumed here. It plays the click sound and does
            // nothing else.
            if (event1.getX() - event2.getX() > StationActivity15inch.this.density * 360.0F) {
                DiApplication.getInstance(StationActivity15inch.this.getApplicationContext())
                        .playClickSound();
                return true;
            }
            return false;
        }
    }

    private class CatxTouchListener implements View.OnTouchListener {
        private int mMoveCount = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getPointerCount() < 1) {
                return false;
            }
            int action = event.getActionMasked();
            switch (action) {
            // Values 0, 2 and 1 are MotionEvent.ACTION_DOWN, ACTION_MOVE and ACTION_UP. DOWN has
            // no break, so it resets the count and then falls into the MOVE branch, which means
            // the press itself counts as one move.
            case 0:
                this.mMoveCount = 0;
            case 2:
                this.mMoveCount += 1;
                if (this.mMoveCount > 20)
                    return checkComume();
                return checkComume();

            case 1:
                return checkComume();

            // Every other action, such as cancel or a second pointer, is consumed without changing
            // the count.
            default:
                return true;
            }
        }

        /**
         * Below 20 counted moves this clears the count and leaves the event unconsumed. At 20 or
         * more it advances the category flipper and consumes the event.
         */
        private boolean checkComume() {
            if (this.mMoveCount < 20) {
                this.mMoveCount = 0;
                return false;
            }
            StationActivity15inch.this.mCatxFlipper.showNext();
            return true;
        }
    }

    private class OrderListAdapter extends BaseAdapter {
        private List<CheckBox> mCheckBoxList;
        private List<View> mConvertViewList;
        private List<Order> mData;
        private LayoutInflater mInflater;

        public OrderListAdapter(Context context, List<Order> modelData) {
            this.mData = modelData;
            this.mCheckBoxList = new ArrayList<CheckBox>();
            this.mConvertViewList = new ArrayList<View>();
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return this.mData.size();
        }

        @Override
        public Object getItem(int position) {
            return this.mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The view's tag must be an Order. The whole list is refreshed so that getView moves the
         * highlight to the new position.
         */
        public void highlightOrderListItemAt(View view) {
            Order o = (Order) view.getTag();
            StationActivity15inch.this.mLastEditOrderPosition = o.position;
            ((StationActivity15inch.OrderListAdapter) StationActivity15inch.this.mOrderListView
                    .getAdapter()).notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OrderViewHolder holder;
            View view;

            if (convertView == null) {
                view = this.mInflater.inflate(R.layout.orderlist_item, null);

                holder = new OrderViewHolder();
                holder.name = ((TextView) view.findViewById(R.id.order_list_item_text));

                "1".equals(DiApplication.getPrefMenuLang());
                // The font size is applied only when a row is inflated. Recycled rows keep the
                // size they got at inflation.
                if (!"".equals("" + DiSettings.set_order_list_font_size)) {
                    holder.name.setTextSize(StringUtils.txtToInt(""
                            + DiSettings.set_order_list_font_size));
                }
                holder.qty = ((TextView) view.findViewById(R.id.order_list_item_qty));
                holder.price = ((TextView) view.findViewById(R.id.order_list_item_price));
                holder.time = ((TextView) view.findViewById(R.id.order_list_item_time));
                holder.disc = ((TextView) view.findViewById(R.id.order_list_item_disc));
                holder.sauce = ((TextView) view.findViewById(R.id.order_list_item_sauce));
                holder.action = ((Button) view.findViewById(R.id.order_action_button));
                holder.check = ((CheckBox) view.findViewById(R.id.order_operation_check));

                holder.hs = ((HorizontalScrollView) view.findViewById(R.id.order_list_item_hs));

                holder.mid = ((LinearLayout) view.findViewById(R.id.order_list_item_mid));
                holder.qty.setClickable(true);

                holder.mid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A plain tap leaves replace mode, so getView goes back to the blue
                        // highlight.
                        StationActivity15inch.this.isReplace = false;
                        StationActivity15inch.this.clickOrderListItem(view);
                    }
                });
                holder.mid.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (DiSettings.set_replace_order_action == false)
                            return false;
                        Order o = (Order) view.getTag();
                        // Only temporary orders whose boxeng contains "-->" can be picked for
                        // replacement, and only while set_replace_order_action is on.
                        if (o.getBoxeng().contains("-->") && o.isTmp) {
                            StationActivity15inch.this.isReplace = true;
                            if (StationActivity15inch.this.mLastEditOrderView != null) {
                                StationActivity15inch.this.mLastEditOrderView
                                        .setBackgroundResource(0);
                            }
                            // This takes the row two levels above the tapped mid layout and paints
                            // it red (0xFFFF0000). It relies on the mid layout sitting exactly two
                            // levels below the row root.
                            StationActivity15inch.this.mLastEditOrderView = ((View) view
                                    .getParent().getParent());
                            StationActivity15inch.this.mLastEditOrderView
                                    .setBackgroundColor(-65536);
                            StationActivity15inch.this.mLastEditOrderPosition = o.position;
                            StationActivity15inch.this.mOrderToModify = o;
                            return true;
                        }
                        return false;
                    }
                });
                // Tapping either the quantity or the price opens the quantity editor for that
                // order.
                holder.qty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DiApplication.getInstance(StationActivity15inch.this.getApplicationContext())
                                .playClickSound();
                        StationActivity15inch.OrderListAdapter.this.highlightOrderListItemAt(view);
                        StationActivity15inch.this.editQty(view);
                    }
                });
                holder.price.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DiApplication.getInstance(StationActivity15inch.this.getApplicationContext())
                                .playClickSound();
                        StationActivity15inch.OrderListAdapter.this.highlightOrderListItemAt(view);
                        StationActivity15inch.this.editQty(view);
                    }
                });
                holder.action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DiApplication.getInstance(StationActivity15inch.this.getApplicationContext())
                                .playClickSound();
                        StationActivity15inch.OrderListAdapter.this.highlightOrderListItemAt(view);
                        Order o = (Order) view.getTag();
                        StationActivity15inch.this.mOrderToModify = o;
                        boolean switchActionView = DiSettings.set_switch_orderlist_item_action_view;
                    }
                });
                holder.check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DiApplication.getInstance(StationActivity15inch.this.getApplicationContext())
                                .playClickSound();
                        StationActivity15inch.OrderListAdapter.this.highlightOrderListItemAt(view);
                        // The fire check runs first, and the orders box is checked afterwards.
                        StationActivity15inch.this.checkForFire(view);
                        StationActivity15inch.this.checkOrdersBox();
                    }
                });
                view.setTag(holder);
                // Both lists grow only when a new row is inflated, never on rebind.
                this.mCheckBoxList.add(this.mCheckBoxList.size(), holder.check);
                this.mConvertViewList.add(this.mConvertViewList.size(), view);
            } else {
                view = convertView;
                holder = (OrderViewHolder) view.getTag();
            }

            int pos = position;

            // Positions past the end are clamped to the last item. With empty data the row is
            // returned without being bound.
            if (position >= this.mData.size()) {
                pos = this.mData.size() - 1;
            }
            if ((pos < 0) || (this.mData.size() <= 0)) {
                return view;
            }
            Order order = (Order) this.mData.get(pos);

            // The discount is computed before getDiscprice is read below. Moving this call later
            // would show the previous discount.
            StationActivity15inch.this.mStationBusiness.jisuanOrderDis(order);

            // The bound index is stored on the order so that tap handlers can read it back through
            // the view tags.
            order.position = pos;

            holder.name.setText(DiApplication.prefOrderName(order));
            if (order.getDiscprice() > 0.0D) {
                holder.disc.setVisibility(View.VISIBLE);
                holder.disc.setText("-" + StringUtils.formatv("#0.00", order.getDiscprice()));
            } else {
                holder.disc.setVisibility(View.GONE);
            }
            holder.qty.setText(StringUtils.formatv("#0.##", order.getQty()));
            holder.price.setText(StringUtils.formatv("#0.00", order.getAllprice()));
            // A nonzero beiFen price replaces the shown total with beiFen_price * qty. For
            // example, 2.50 * 3 is shown as 7.50.
            if (order.getBeiFen_price() != 0.0D) {
                holder.price.setText(StringUtils.formatv("#0.00",
                        NubmerUtils.mul(Double.valueOf(order.getBeiFen_price()),
                                Double.valueOf(order.getQty())).doubleValue()));
            }

            if (order.isFired()) {
                if (DiSettings.fire_time) {
                    // The fire time is built from the kitchen time and the time field, followed by
                    // two single quotes.
                    holder.time.setText(StationActivity15inch.this.timeConversion(
                            order.getKitfromtime(), StationActivity15inch.this.time)
                            + "''");
                }
                holder.name.setTextColor(-65536);

                if (order.hasSauce()) {
                    holder.name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fired_sauce, 0,
                            0, 0);
                } else {
                    holder.name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fired, 0, 0, 0);
                }

                String iskitprint = order.getIskitprint();
                // A null iskitprint is treated as empty, so it never counts as containing "V".
                if (iskitprint == null) {
                    iskitprint = "";
                }
                if (iskitprint.toUpperCase().contains("V")) {
                    holder.name.setText("   " + DiApplication.prefOrderName(order) + "   ");
                    // Flag 17 is STRIKE_THRU_TEXT_FLAG (16) plus ANTI_ALIAS_FLAG (1). Items marked
                    // "V" are drawn struck through.
                    holder.name.getPaint().setFlags(17);

                    holder.hs.setBackgroundResource(R.drawable.ellipse_hui);
                } else {
                    holder.name.setText(DiApplication.prefOrderName(order));
                    // Flag 1 keeps anti-aliasing but clears any strike-through left on a recycled
                    // row. The setTypeface style 1 makes the name bold.
                    holder.name.getPaint().setFlags(1);
                    holder.name.setTypeface(null, 1);

                    holder.hs.setBackgroundResource(R.drawable.ellipse_bai);
                }
            } else {
                // Unfired rows are reset in the same way, because a recycled view may still carry
                // a fired item's strike-through and background.
                holder.name.getPaint().setFlags(1);

                holder.hs.setBackgroundResource(R.drawable.ellipse_bai);

                holder.name.setTextColor(-16777216);
                if (order.hasSauce())
                    holder.name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.has_sauce, 0, 0,
                            0);
                else
                    holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            if (order.hasSauce()) {
                holder.sauce.setVisibility(View.VISIBLE);
                holder.sauce.setText(DiApplication.prefSauceName(order));
            } else {
                holder.sauce.setVisibility(View.GONE);
            }
            holder.check.setChecked(order.isChecked());
            holder.check.setTag(order);
            holder.action.setTag(order);
            holder.price.setTag(order);
            holder.qty.setTag(order);
            holder.mid.setTag(order);

            // When disctype is null the price colour is not set, so a recycled row keeps whatever
            // colour it had before. "no" gives green and any other value gives white.
            if (order.getDisctype() != null) {
                if (order.getDisctype().toLowerCase().equals("no")) {
                    holder.price.setTextColor(-16711936);
                } else {
                    holder.price.setTextColor(-1);
                }
            }
            // mNeedHighlight is one-shot. Whichever row is bound next gets the highlight, the edit
            // position is set to the last order index, and the flag is cleared.
            if (StationActivity15inch.this.mNeedHighlight) {
                if (StationActivity15inch.this.mLastEditOrderView != null) {
                    StationActivity15inch.this.mLastEditOrderView.setBackgroundResource(0);
                }
                StationActivity15inch.this.mLastEditOrderView = view;

                StationActivity15inch.this.mLastEditOrderPosition = (StationActivity15inch.this.mOrders
                        .size() - 1);

                StationActivity15inch.this.mLastEditOrderView.setBackgroundColor(Color
                        .parseColor("#36648B"));

                StationActivity15inch.this.mNeedHighlight = false;
            } else if (StationActivity15inch.this.mLastEditOrderPosition == position) {
                StationActivity15inch.this.mLastEditOrderView = view;

                if (StationActivity15inch.this.isReplace)
                    StationActivity15inch.this.mLastEditOrderView.setBackgroundColor(-65536);
                else
                    StationActivity15inch.this.mLastEditOrderView.setBackgroundColor(Color
                            .parseColor("#36648B"));
            } else {
                // Every other row has its background cleared so that recycled views do not keep an
                // old highlight.
                view.setBackgroundResource(0);
            }
            return view;
        }

        class OrderViewHolder {
            Button action;
            CheckBox check;
            TextView disc;
            HorizontalScrollView hs;
            LinearLayout mid;
            TextView name;
            TextView price;
            TextView qty;
            TextView sauce;
            TextView time;
        }
    }

    private class SendTmpOrderTask2 extends
            AsyncTask<List<Order>, ProgressValue, List<Order>> {
        String tmp_newOrderId = "";
    }
}
