package cn.braretra.client.fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import cn.braretra.client.activity.HandWriteVerticalActivity;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;
import java.util.List;

public class ConfirmDishPreparePayDialogFragment2 extends DialogFragment2 implements View.OnClickListener{

	private PopupWindow comboPopup;
	private Order mOrderToModify;
	// true when the English texts are shown
	private Boolean yuy;

	class ChooseHotSauceAdapter extends BaseAdapter{


		public List<Menux> mList;
		public ChooseHotSauceAdapter(List<Menux> list) {
			mList = list;
		}
		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mList.get(arg0);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			final Menux menux = mList.get(position);
			final Holder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.select_menu_listview, null);
				holder = new Holder();
				holder.tv = (TextView) convertView.findViewById(R.id.tv);
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
				holder.num = (TextView) convertView.findViewById(R.id.num);
				holder.add = (ImageButton) convertView.findViewById(R.id.add);
				holder.subtract = (ImageButton) convertView.findViewById(R.id.subtract);
				holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			if (position%2==1) {
				holder.layout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#70CCCCCC")));
			}else {
				holder.layout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
			}

			// Prefers the description in the shown language and falls back to the other one when
			// it is blank; e.g. with yuy true and desen "  ", desch is shown.
			String destr = yuy ? (!menux.getDesen().trim().equals("")?
					menux.getDesen() : menux.getDesch()) :
					(!menux.getDesch().trim().equals("") ? menux.getDesch() : menux.getDesen());

			// Rebinding resets both tags to false, so the touch handler's early exit on a true
			// image tag does not fire for a freshly bound row.
			holder.layout.setTag(false);
			holder.image.setTag(false);

			holder.image.setVisibility(View.VISIBLE);
			// Only the displayed text loses these characters; the Menux descriptions stay
			// unchanged.
			destr = destr.replace("/", "").replace("=", "").replace("-", "").replace(">", "").replace(",", "");
			if(menux.getQty() < 1 && DiSettings.guest_sold_out) {
				destr += " (" + getString(R.string.sold_out) + ")";
			}
			holder.tv.setText(destr);
			holder.tv.setTextColor(Color.BLACK);
			holder.tv.setGravity(Gravity.CENTER_VERTICAL);
			// Shows the line total, not the unit price: 2.50 × 3 selected gives the currency unit
			// plus "7.50". The text is empty when the price is 0.
			holder.tv_price.setText(menux.getPrice() == 0 ? "" : StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00", menux.getPrice() * menux.getSelect()));
			holder.tv_price.setVisibility(View.GONE);
			// Of the four views set here, only tv_price keeps this state; the block below sets
			// num, add and subtract from the selection count alone.
			if(menux.getSelect() != 0 && (menux.getDesen().contains("Add ") || menux.getDesen().contains("Change ") ||
					menux.getDesen().contains("Extra "))) {
				holder.add.setVisibility(View.VISIBLE);
				holder.subtract.setVisibility(View.VISIBLE);
				holder.num.setVisibility(View.VISIBLE);
				holder.tv_price.setVisibility(View.VISIBLE);
			}
			// The row with menuguid "406491253" opens handwriting input instead of toggling
			// selection, here, on touch and on click.
			if (menux.getMenuguid().equals("406491253")) {
				holder.image.setBackgroundResource(R.drawable.add_spc_icon);
			} else {
				if (menux.getSelect() == 0) {
					holder.image.setBackgroundResource(R.drawable.notselected);
				} else {
					holder.image.setBackgroundResource(R.drawable.selected);
				}
			}
			holder.num.setText(menux.getSelect() + "");
			if (menux.getSelect() == 0) {
				holder.num.setVisibility(View.GONE);
				holder.add.setVisibility(View.GONE);
				holder.subtract.setVisibility(View.GONE);
			} else {
				holder.num.setVisibility(View.VISIBLE);
				holder.add.setVisibility(View.VISIBLE);
				holder.subtract.setVisibility(View.VISIBLE);
			}


			if (menux.getMenuguid().equals("406491253")) {
				holder.tv.setTextColor(Color.parseColor("#8C04F6"));
			} else {
				holder.tv.setTextColor(Color.BLACK);
			}
			// A gesture counts as a click unless a move reaches 15 px or more on either axis from
			// the down point. Returning false lets the event also reach the row's click listener.
			holder.image.setOnTouchListener(new View.OnTouchListener() {

				float startX;
				float startY; 
				float stopX; 
				float stopY; 
				float distanceX; 
				float distanceY; 
				boolean isClick = true;
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					cn.braretra.util.Log.i("test", "getAction:" + event.getAction());
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						startX = event.getX();
						startY = event.getY();
						break;
					case MotionEvent.ACTION_UP:
						if (isClick) {
							if (Boolean.valueOf((boolean) v.getTag())) {
								return false;
							}
							cn.braretra.util.Log.i("test", "ACTION_UP");
							if (menux.getMenuguid().equals("406491253")) {
								useHandWrite();
								return false;
							}
							if (menux.getSelect() == 0) {
								menux.setSelect(1);
							} else {
								menux.setSelect(0);
							}
							notifyDataSetChanged();
						}
						break;
					case MotionEvent.ACTION_MOVE:
						stopX = event.getX();
						stopY = event.getY();
						distanceX = stopX - startX;        
						distanceY = stopY - startY; 
						cn.braretra.util.Log.i("test", "Y:" + Math.abs(distanceY) + "  x:" + Math.abs(distanceX));
						if (Math.abs(distanceY) < 15 && Math.abs(distanceX) < 15) {
							isClick = true;
							cn.braretra.util.Log.i("test", "按点击处理");
						} else {
							cn.braretra.util.Log.i("test", "滑动");
							isClick = false;
						}

						break;
					// A cancelled gesture that never moved far enough is handled the same as a
					// lift.
					case MotionEvent.ACTION_CANCEL:
						if (isClick) {
							if (Boolean.valueOf("" + v.getTag())) {
								return false;
							}
							if (menux.getMenuguid().equals("406491253")) {
								useHandWrite();
								return false;
							}
							if (menux.getSelect() == 0) {
								menux.setSelect(1);
							} else {
								menux.setSelect(0);
							}
							notifyDataSetChanged();
						}
						break;
					}
					return false;
				}
			});
			holder.layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (menux.getMenuguid() != null) {
						cn.braretra.util.Log.i("test", "menuguid:" + menux.getMenuguid());
					}
					if (menux.getMenuguid().equals("406491253")) {
						useHandWrite();
						return;
					}
					if (menux.getSelect() == 0) {
						menux.setSelect(1);
					} else {
						menux.setSelect(0);
					}
					notifyDataSetChanged();
				}
			});

			holder.add.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// There is no upper bound on the count.
					menux.setSelect(menux.getSelect() + 1);
					notifyDataSetChanged();
				}
			});

			holder.subtract.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The count never drops below zero.
					if(menux.getSelect() > 0)
						menux.setSelect(menux.getSelect() - 1);
					notifyDataSetChanged();
				}
			});

			return convertView;
		}

		/**
		 * comboPopup must be non-null here, because it is dismissed and cleared before the
		 * handwriting screen starts. Alpha is restored so the dialog is not left dimmed.
		 */
		protected void useHandWrite() {
			comboPopup.dismiss();
			comboPopup = null;
			ConfirmDishPreparePayDialogFragment2.this.backgroundAlpha(1f);
			String orderContent = "";
			List<Sauce> mSauces = mOrderToModify.getSauces();
			// Pre-fills the last sauce only when addSauceEn is longer than 2 characters and does
			// not end with ",;", and there is at least one sauce. That sauce is also marked
			// setOtherMdf(true).
			if (mOrderToModify.getAddSauceEn().length() > 2 &&
					!(mOrderToModify.getAddSauceEn().substring(mOrderToModify.getAddSauceEn().length() - 2, mOrderToModify.getAddSauceEn().length()).equals(",;")) &&
					(mSauces != null && mSauces.size() != 0)) {
				Sauce sauce = mSauces.get(mSauces.size() - 1);
				sauce.setOtherMdf(true);
				orderContent = yuy ? StringUtils.ifNull(sauce.getSauceen(), sauce.getSaucech()) :
						StringUtils.ifNull(sauce.getSaucech(), sauce.getSauceen());
			}
			Intent intent = new Intent(getLifecycleActivity(), HandWriteVerticalActivity.class);
			intent.putExtra("mode", 0);
			intent.putExtra("language", yuy);
			String title = yuy ? StringUtils.ifNull(mOrderToModify.getDesen(), mOrderToModify.getDesch()) :
					StringUtils.ifNull(mOrderToModify.getDesch(), mOrderToModify.getDesen());
			intent.putExtra("title", title);
			intent.putExtra("inputMode", 0);
			intent.putExtra("buttonText", 0);
			intent.putExtra("content", orderContent);
			// The result returns to this fragment's onActivityResult with request code 7.
			startActivityForResult(intent, 7);
		}

		public class Holder {
			private LinearLayout layout;
			private TextView tv_price;
			private ImageButton subtract;
			private ImageButton add;
			private TextView num;
			private ImageView image;
			private TextView tv;

		}
	}

	/**
	 * Sends each order's sauce texts in both languages to the server; each language is passed
	 * through ifNull with the other language's text as its second argument.
	 */
	private class UpdateSauceTask2 extends AsyncTask<List<Order>, Void, Boolean> {

		@Override
		protected Boolean doInBackground(List<Order>... params) {
			// Only params[0] is read. The first TcpException stops the loop, and orders already
			// sent are not rolled back.
			for(int i=0; i< params[0].size();i++){
				Order order = params[0].get(i);
				String addSauceEn = StringUtils.ifNull(order.getAddSauceEn(), order.getAddSauceZh());
				String addSauceZh = StringUtils.ifNull(order.getAddSauceZh(), order.getAddSauceEn());
				try {
					OrderDao.updateSause3(
							addSauceZh, 
							addSauceEn, 
							order.getGuid(), 
							order.getAllprice());
				} catch (TcpException e) {
					e.printStackTrace();
					return false;
				}
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The order list is reloaded only when every order was sent.
			if(result) {
				new FindOrderListDataTask().execute("");
			}
		}
	}
}
