/*
 * Binds a shared list of Menux options to selectable rows, each showing a description, an optional
 * price, a selection mark and a count with plus and minus buttons. getView fills every row from
 * the item's current fields and attaches listeners that change those fields in place on the shared
 * list, then call notifyDataSetChanged so each row is redrawn from the new state. A "normal"
 * option is exclusive: choosing it clears every other selection, and choosing any other option
 * clears the normal one through unCheckedNormal.
 */
package cn.braretra.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braretra.client.model.Menux;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;

import java.util.List;

public class ChooseHotSauceAdapter extends BaseAdapter {

	private final List<Menux> mList;
	private final Context mContext;
	/**
	 * Picks which description is preferred: true uses getDesen first, false uses getDesch first,
	 * each falling back to the other when blank.
	 */
	private final boolean isYuy;

	public ChooseHotSauceAdapter(List<Menux> mList, Context mContext, boolean isYuy) {
		this.mList = mList;
		this.mContext = mContext;
		this.isYuy = isYuy;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final Menux menux = mList.get(position);

		Holder holder;
		// Inflates and caches child lookups only for a new row; a recycled row reuses the Holder
		// stored in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.select_menu_listview, null);
			holder = new Holder();
			holder.tv = convertView.findViewById(R.id.tv);
			holder.image = convertView.findViewById(R.id.image);
			holder.layout = convertView.findViewById(R.id.layout);
			holder.num = convertView.findViewById(R.id.num);
			holder.add = convertView.findViewById(R.id.add);
			holder.subtract = convertView.findViewById(R.id.subtract);
			holder.tv_price = convertView.findViewById(R.id.tv_price);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Alternate row background
		if (position % 2 == 1) {
			holder.layout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#70CCCCCC")));
		} else {
			holder.layout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
		}

		String desen;

		if (isYuy) {
			if (!menux.getDesen().trim().equals("")) {
				desen = menux.getDesen();
			} else {
				desen = menux.getDesch();
			}
		}

		else {
			if (!menux.getDesch().trim().equals("")) {
				desen = menux.getDesch();
			} else {
				desen = menux.getDesen();

			}
		}

		holder.layout.setTag(false);
		holder.image.setTag(false);
		holder.image.setVisibility(View.VISIBLE);
		// Drops separator characters from most labels, e.g. "Coke/Sprite" becomes "CokeSprite";
		// labels containing "upgrade drink" keep them.
		if (!desen.toLowerCase().contains("upgrade drink")) {
			desen = desen.replace("/", "").replace("=", "").replace("-", "").replace(">", "").replace(",", "");
		}

		// The sold-out suffix needs all three: stock under one, the sold-out setting on, and an
		// item that is not hot sauce.
		if (menux.getQty() < 1 && DiSettings.guest_sold_out && !menux.isHotSauce()) {
			desen = desen + " (" + mContext.getString(R.string.sold_out) + ")";
		}

		holder.tv.setText(desen);
		holder.tv.setTextColor(Color.BLACK);

		holder.tv.setGravity(Gravity.CENTER_VERTICAL);

		// Shows the line total, not the unit price, e.g. price 1.50 with select 2 gives the
		// currency unit plus "3.00"; a zero price shows nothing.
		holder.tv_price.setText(menux.getPrice() == 0.0 ? "" : StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00", menux.getPrice() * menux.getSelect()));
		holder.tv_price.setVisibility(View.GONE);
		// The price stays hidden unless the item is selected and its getDesen text contains "Add
		// ", "Change " or "Extra ".
		if (menux.getSelect() != 0) {

			if (menux.getDesen().contains("Add ") || menux.getDesen().contains("Change ") || menux.getDesen().contains("Extra ")) {
				holder.add.setVisibility(View.VISIBLE);
				holder.subtract.setVisibility(View.VISIBLE);
				holder.num.setVisibility(View.VISIBLE);
				holder.tv_price.setVisibility(View.VISIBLE);
			}
		}

		// The item with menuguid 406491253 always gets its own icon, whatever its select count.
		if (menux.getMenuguid().equals("406491253")) {
			holder.image.setBackgroundResource(R.drawable.add_spc_icon);
		} else if (menux.getSelect() == 0) {
			holder.image.setBackgroundResource(R.drawable.notselected);
		} else {
			holder.image.setBackgroundResource(R.drawable.selected);
		}
		holder.num.setText("" + menux.getSelect());

		// This overrides the visibility set above for the count and buttons, so they depend only
		// on whether select is zero.
		if (menux.getSelect() == 0) {
			holder.num.setVisibility(View.GONE);
			holder.add.setVisibility(View.GONE);
			holder.subtract.setVisibility(View.GONE);
		} else {
			holder.num.setVisibility(View.VISIBLE);
			holder.add.setVisibility(View.VISIBLE);
			holder.subtract.setVisibility(View.VISIBLE);
		}

		// Change the color of the condiment
		if (menux.getMenuguid().equals("406491253")) {
			holder.tv.setTextColor(Color.parseColor("#8C04F6"));
		} else {
			holder.tv.setTextColor(Color.BLACK);
		}

		// Listeners are set again on every bind so a recycled row acts on the item now at this
		// position, not the one it showed before.
		holder.image.setOnTouchListener(new View.OnTouchListener() {
			boolean isClick = true;
			float startX;
			float stopX;
			float distanceX;

			float startY;
			float stopY;
			float distanceY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isClick = true;
					startX = event.getX();
					startY = event.getY();
					break;

				case MotionEvent.ACTION_MOVE:
					stopX = event.getX();
					stopY = event.getY();
					distanceX = stopX - startX;
					distanceY = stopY - startY;
					// A move under 15 pixels on both axes still counts as a tap, e.g. dx 10 and dy
					// 20 counts as a swipe.
					if (Math.abs(distanceY) < 15 && Math.abs(distanceX) < 15) {
						isClick = true;
						Log.i("test", "按点击处理");
					} else {
						isClick = false;
						Log.i("test", "滑动");
					}
					break;

				// A cancelled gesture that stayed within the tap threshold is handled exactly like
				// ACTION_UP.
				case MotionEvent.ACTION_CANCEL:

					if (isClick) {

						// getView sets this tag to false on each bind, so the check lets the tap
						// through on that state.
						if ((Boolean) v.getTag()) {
							return false;
						}
						// Selecting a "(normal" option clears every item, including its order
						// quantity, then marks only this one.
						if (menux.getDesen() != null && menux.getDesen().toLowerCase().contains("(normal")) {
							for (Menux menux1 : mList) {
								menux1.setSelect(0);
								menux1.setOrder_qty(0.0);
							}
							menux.setSelect(1);
							notifyDataSetChanged();
							return false;
						}

						if (menux.getMenuguid().equals("normal")) {
							for (Menux menux1 : mList) {
								menux1.setSelect(0);
								menux1.setOrder_qty(0.0);
							}
							menux.setSelect(1);
							notifyDataSetChanged();
							return false;
						}

						// Taps on the item with menuguid 406491253 leave its selection unchanged;
						// only the add button can raise its count.
						if (menux.getMenuguid().equals("406491253")) {

						} else {

							if (menux.getSelect() == 0) {
								unCheckedNormal(menux);

								menux.setSelect(1);
							} else {
								menux.setSelect(0);
							}

							notifyDataSetChanged();
						}

					}
					break;

				case MotionEvent.ACTION_UP:
					if (isClick) {

						if ((Boolean) v.getTag()) {
							return false;
						}

						if (menux.getDesen() != null && menux.getDesen().toLowerCase().contains("(normal")) {
							for (Menux menux1 : mList) {
								menux1.setSelect(0);
								menux1.setOrder_qty(0.0);
							}
							menux.setSelect(1);
							notifyDataSetChanged();
							return false;
						}

						if (menux.getMenuguid().equals("normal")) {
							for (Menux menux1 : mList) {
								menux1.setSelect(0);
								menux1.setOrder_qty(0.0);
							}
							menux.setSelect(1);
							notifyDataSetChanged();
							return false;
						}

						Log.i("test", "ACTION_UP");

						if (menux.getMenuguid().equals("406491253")) {
						} else {

							if (menux.getSelect() == 0) {
								unCheckedNormal(menux);
								menux.setSelect(1);
							} else {
								menux.setSelect(0);
							}

							notifyDataSetChanged();
						}
					}
					break;

				}
				// Returning false leaves the touch unconsumed, so the view's own handling still
				// runs after this listener.
				return false;
			}
		});

		// Tapping the row applies the same exclusive-normal and toggle rules as a tap on the
		// image.
		holder.layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (menux.getMenuguid() != null) {
					Log.i("test", "menuguid:" + menux.getMenuguid());
				}

				if (menux.getDesen() != null && menux.getDesen().toLowerCase().contains("(normal")) {
					for (Menux menux1 : mList) {
						menux1.setSelect(0);
						menux1.setOrder_qty(0.0);
					}
					menux.setSelect(1);
					notifyDataSetChanged();
					return;
				}

				if (menux.getMenuguid().equals("normal")) {
					for (Menux menux1 : mList) {
						menux1.setSelect(0);
						menux1.setOrder_qty(0.0);
					}
					menux.setSelect(1);
					notifyDataSetChanged();
					return;
				}

				if (menux.getMenuguid().equals("406491253")) {
				} else {
					if (menux.getSelect() == 0) {
						unCheckedNormal(menux);
						menux.setSelect(1);
					} else {
						menux.setSelect(0);
					}

					notifyDataSetChanged();
				}
			}
		});

		holder.add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Raising any count first clears the normal option, so it cannot stay selected
				// beside an added item.
				unCheckedNormal(menux);
				menux.setSelect(menux.getSelect() + 1);
				notifyDataSetChanged();
			}
		});

		holder.subtract.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The count stops at zero; a press at zero only redraws.
				if (menux.getSelect() > 0) {
					menux.setSelect(menux.getSelect() - 1);
				}

				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	/**
	 * Clears the normal option unless the given item is itself normal. The loop stops at the first
	 * item that matches either normal test, so at most one entry is cleared.
	 */
	private void unCheckedNormal(Menux menux) {
		if (menux.getDesen() != null && menux.getDesen().toLowerCase().contains("(normal")) {
			return;
		}

		if (menux.getMenuguid().equals("normal")) {
			return;
		}

		//if this is not normal,then uncheck the normal
		for (Menux menu2 : mList) {
			if (menu2.getDesen() != null && menu2.getDesen().toLowerCase().contains("(normal")) {
				menu2.setSelect(0);
				menu2.setOrder_qty(0.0);
				break;
			}

			if (menu2.getMenuguid().equals("normal")) {
				menu2.setSelect(0);
				menu2.setOrder_qty(0.0);
				break;
			}
		}

	}

	/**
	 * Caches the row's child views; one instance lives in each inflated row's tag.
	 */
	public class Holder {
		private TextView tv;
		private ImageButton add, subtract;
		private ImageView image;
		private LinearLayout layout;
		private TextView tv_price;
		private TextView num;
	}

}
