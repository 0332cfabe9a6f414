package cn.braretra.client.activity;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.BitMapUtils2;
import cn.braretra.util.StringUtils;
import cn.braretra.view.LessTouchImageView;

import com.bumptech.glide.Glide;
import com.pax.poslink.ProgressDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GuestSelfOfflineActivity extends BaseFragmentActivity implements View.OnClickListener,
		ProgressDialogFragment.OnSetListener {
	public static Boolean showImg = true;
	private int currnposition = -1;
	private int num = 0;

	private List<Order> mOrders2 = new ArrayList<>();
	private CatxAdapter catxAdapter;
	private int mCatxselectPosition = 0;
	private boolean yuy = true;
	private RecyclerView menuRecyclerView;
	private List<Menux> ttmMenuxs = new ArrayList<>();
	private int mNoTouchTime = 0;


	private Bitmap bm;
	private EditText forSearch;
	private Order mOrderToModify;
	private boolean sauce_btn = true;


	public final class ViewHolder {

		public TextView name;

		public TextView price;

	}

	public class MenuChooseAdapter extends RecyclerView.Adapter<MenuChooseAdapter.MyViewHolder>{

		private final int BIG_TYPE = 0;
		private final int NORMAL_TYPE = 1;
		private List<Menux> mData;
		private GuestSelfOfflineActivity context;

		public MenuChooseAdapter(GuestSelfOfflineActivity context, List<Menux> mData) {
			this.mData = mData;
			this.context = context;
		}

		@Override
		public int getItemViewType(int position) {
			// Items flagged by getFirst get the full-width big layout. All other items use the
			// half-width layout.
			if (mData.get(position).getFirst()) {
				return BIG_TYPE;
			}else {
				return NORMAL_TYPE;
			}
		}


		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view;
			if (viewType == NORMAL_TYPE) {
				view = LayoutInflater.from(GuestSelfOfflineActivity.this).inflate(R.layout.menu_choose_item, parent, false);
				// Two normal cards share a row, with 4 px taken off the width first. For example,
				// a 1004 px list gives 500 px cards that are 500 * 0.618 + 30 = 339 px tall.
				view.getLayoutParams().width = (menuRecyclerView.getWidth() - 4)/2;
				view.getLayoutParams().height = (int) ( (view.getLayoutParams().width ) * 0.618 + 30);
				return new MyViewHolder(view);

			}else {
				view = LayoutInflater.from(GuestSelfOfflineActivity.this).inflate(R.layout.menu_choose_item_big, parent, false);
				view.getLayoutParams().width = menuRecyclerView.getWidth();
				// Big cards span the full list width. For example, a 1004 px list gives 1004 *
				// 0.618 + 60 = 680 px (truncated).
				view.getLayoutParams().height = (int) ( (view.getLayoutParams().width) * 0.618 + 60);
				return new MyViewHolder(view);

			}
		}

		@Override
		public void onBindViewHolder(final MyViewHolder holder, int position) {
			// The click listeners below capture this position, so a click refreshes the row as it
			// was bound.
			int i = holder.getLayoutPosition();
			final Menux menux = mData.get(i);

			if (yuy) {
				// When yuy is set, getDesen is preferred and getDesch is the fallback; otherwise
				// the other way round. A value of only whitespace counts as blank.
				if (menux.getDesen().trim().equals("")) {
					holder.name.setText(menux.getDesch());
					holder.name2.setText(menux.getDesch());
				} else {
					holder.name.setText(menux.getDesen());
					holder.name2.setText(menux.getDesen());
				}
			} else {
				if (menux.getDesch().trim().equals("")) {
					holder.name.setText(menux.getDesen());
					holder.name2.setText(menux.getDesen());
				} else {
					holder.name.setText(menux.getDesch());
					holder.name2.setText(menux.getDesch());
				}
			}

			// Holders are recycled, so the colour is set in both branches. Otherwise a starred
			// row's orange would leak into plain rows.
			if (menux.getBoxeng().contains("[Start]")) {
				holder.name.append("★");
				holder.name.setTextColor(0xffed4000);
				holder.name2.append("★");
				holder.name2.setTextColor(0xffed4000);
			} else {
				holder.name.append("");
				holder.name.setTextColor(0xff000000);

				holder.name2.append("");
				holder.name2.setTextColor(0xff000000);
			}

			// A price shows only when it is above zero and getOptn is zero or less. The same test
			// decides the price view's visibility further down.
			if (!(menux.getPrice() <= 0) && menux.getOptn() <= 0) {
				String p = String.valueOf(menux.getPrice());
				// Pads the decimal part to two digits. For example, 12.5 is shown as "12.50".
				if (p.contains(".")) {
					String pp[] = p.split("\\.");
					if (pp[1].length() == 0) {
						holder.price.setText(StringUtils.DefaultCurrencyUnit() + " " + menux.getPrice() + "00");
					} else if (pp[1].length() == 1) {
						holder.price.setText(StringUtils.DefaultCurrencyUnit() + " " + menux.getPrice() + "0");
					} else {
						holder.price.setText(StringUtils.DefaultCurrencyUnit() + " " + menux.getPrice());
					}
				} else {
					holder.price.setText(StringUtils.DefaultCurrencyUnit() + " " + menux.getPrice());
				}
			} else {
				holder.price.setText("");
			}


			String picPath = BitMapUtils2.getMenuPicUrl(menux);

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			bm = BitmapFactory.decodeFile(picPath, options);

			holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			if (new File(picPath).exists()) {
				holder.layout2.setVisibility(View.GONE);
				holder.name.setVisibility(View.VISIBLE);
				holder.image.setVisibility(View.VISIBLE);
				Glide.with(context).load(new File(picPath)).into(holder.image);
			} else {
				holder.layout2.setVisibility(View.VISIBLE);
				holder.name.setVisibility(View.GONE);
				holder.image.setVisibility(View.GONE);
			}

			holder.soldOut.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Sold out is shown only when the setting is on and the quantity is zero or less. The
			// item matching the first fixed getDesch string is exempt when hand_write is on.
			if (DiSettings.guest_sold_out) {
				if (menux.getQty() > 0) {
					holder.soldOut.setVisibility(View.GONE);
				} else if (DiSettings.hand_write && menux.getDesch().equals("\u624b\u5beb\u67e5\u627e")) {
					holder.soldOut.setVisibility(View.GONE);
				} else {
					holder.soldOut.setVisibility(View.VISIBLE);
				}
			} else {
				holder.soldOut.setVisibility(View.GONE);
			}

			if (DiSettings.hand_write) {
				// The two fixed getDesch strings mark action tiles. These tiles hide the add
				// button and the price and show the hand-write icon instead.
				if (menux.getDesch().equals("\u624b\u5beb\u67e5\u627e") || menux.getDesch().equals("\u6e05\u9664\u641c\u7d22\u7d50\u679c")) {
					holder.iv_handwrite.setVisibility(View.VISIBLE);
				} else {
					holder.iv_handwrite.setVisibility(View.GONE);
				}
				if (menux.getDesch().equals("\u624b\u5beb\u67e5\u627e") || menux.getDesch().equals("\u6e05\u9664\u641c\u7d22\u7d50\u679c")) {
					holder.add.setVisibility(View.GONE);
					holder.price.setVisibility(View.GONE);
				} else {
					holder.add.setVisibility(View.VISIBLE);
					if (!(menux.getPrice() <= 0) && menux.getOptn() <= 0) {
						holder.price.setVisibility(View.VISIBLE);
					} else {
						holder.price.setVisibility(View.GONE);
					}
				}
			} else {
				holder.iv_handwrite.setVisibility(View.GONE);
				holder.add.setVisibility(View.VISIBLE);
				if (!(menux.getPrice() <= 0) && menux.getOptn() <= 0) {
					holder.price.setVisibility(View.VISIBLE);
				} else {
					holder.price.setVisibility(View.GONE);
				}
			}

			holder.iv_handwrite.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (DiSettings.hand_write && menux.getDesch().equals("\u624b\u5beb\u67e5\u627e")) {
						// Set to -60 rather than 0 before leaving for the other activity. The add
						// and image clicks reset it to 0.
						mNoTouchTime = -60;
						Intent intent = new Intent(GuestSelfOfflineActivity.this, HandWriteVerticalActivity.class);
						intent.putExtra("mode", 1);
						intent.putExtra("inputMode", 1);
						intent.putExtra("buttonText", 1);
						// Request code 100 keeps this result apart from the modify request, which
						// uses code 7.
						startActivityForResult(intent, 100);
					} else if (DiSettings.hand_write && menux.getDesch().equals("\u6e05\u9664\u641c\u7d22\u7d50\u679c")) {
						// With slide_range_mode "off", the full ttmMenuxs list is restored.
						// Otherwise the current category is re-entered.
						if (DiSettings.slide_range_mode.equals("off")) {
							updateMenuRecyclerview(ttmMenuxs);
						} else {
							gotoCatx(mCatxselectPosition, catxAdapter.mCatx);
						}

					}
				}
			});
			holder.name2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (DiSettings.hand_write && menux.getDesch().equals("\u624b\u5beb\u67e5\u627e")) {
						mNoTouchTime = -60;
						Intent intent = new Intent(GuestSelfOfflineActivity.this, HandWriteVerticalActivity.class);
						intent.putExtra("mode", 1);
						intent.putExtra("inputMode", 1);
						intent.putExtra("buttonText", 1);
						startActivityForResult(intent, 100);
					} else if (DiSettings.hand_write && menux.getDesch().equals("\u6e05\u9664\u641c\u7d22\u7d50\u679c")) {
						if (DiSettings.slide_range_mode.equals("off")) {
							updateMenuRecyclerview(ttmMenuxs);
						} else {
							gotoCatx(mCatxselectPosition, catxAdapter.mCatx);
						}

					}
				}
			});
			holder.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With click_img on, tapping the picture orders the item just like the add
					// button. Otherwise it opens the big image, but only when a position is set.
					if (DiSettings.click_img) {
						mNoTouchTime = 0;
						showImg = true;
						order(menux);
						notifyItemChanged(i);
						int[] startLocation = new int[2];
						holder.add.getLocationInWindow(startLocation);
						context.playAnimation(startLocation);
					} else {
						if (menux.getBigImgPosition() != -1) {
							showScreen2(menux.getBigImgPosition());
						}

					}
				}
			});
			holder.add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mNoTouchTime = 0;
					showImg = true;
					order(menux);
					notifyItemChanged(i);
					int[] startLocation = new int[2];
					holder.add.getLocationInWindow(startLocation);
					context.playAnimation(startLocation);
				}
			});
			holder.reduce.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Items whose getBoxeng contains "Gp:" are removed through the combo dialog.
					// Items with a non-zero getOptn use the option path, and all others use the
					// plain path.
					if (menux.getBoxeng().indexOf("Gp:") != -1) {
						Map<Integer, List<Order>> maps = getDelCombo(menux);
						orderComboDialog(menux, maps);
					} else if (menux.getOptn() != 0) {
						subtractOptOrder(menux);
					} else {
						subtractCommonOrder(menux);
					}
					UPdateList();
					notifyItemChanged(i);
				}
			});
			holder.modify_imb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Order order = null;
					// If several orders share the menu guid, the last one wins and is the one that
					// gets modified.
					for (int y = 0; y < mOrders2.size(); y++) {
						if (mOrders2.get(y).getMenuguid().equals(menux.getMenuguid())) {
							order = mOrders2.get(y);
						}
					}
					if (order != null) {
						String sauce = "";
						List<Sauce> listSauce = order.getSauces();

						if (null != listSauce && listSauce.size() > 0) {
							sauce = StringUtils.ifNull(listSauce.get(0).getSauceen(), "");
						}
						mOrderToModify = order;
						Intent intent = new Intent(GuestSelfOfflineActivity.this, HandWriteVerticalActivity.class);
						intent.putExtra("mode", 0);
						intent.putExtra("inputMode", 0);
						intent.putExtra("buttonText", 0);
						intent.putExtra("content", sauce);
						startActivityForResult(intent, 7);
						mNoTouchTime = -60;
					}
				}
			});

			if (mOrders2.size() > 0) {
				double count = 0;
				int t = 0;
				// Quantities are summed over every order with this guid. The index t ends on the
				// last match, and that order's sauce is the one shown.
				for (int y = 0; y < mOrders2.size(); y++) {
					if (mOrders2.get(y).getMenuguid().equals(menux.getMenuguid())) {
						count = count + mOrders2.get(y).getQty();
						t = y;
					}
				}
				if (count > 0) {
					String s = String.valueOf(count);
					// Drops the fractional part of the double count. For example, 3.0 is shown as
					// "3".
					String ss = s.substring(0, s.indexOf("."));
					holder.count.setText(ss);
					holder.reduce.setVisibility(View.VISIBLE);
					holder.count.setVisibility(View.VISIBLE);

					if (sauce_btn) {
						if (DiSettings.hide_modify_button) {
							holder.modify_imb.setVisibility(View.GONE);
						} else {
							holder.modify_imb.setVisibility(View.VISIBLE);
						}
					} else {
						holder.modify_imb.setVisibility(View.GONE);
					}
					if (mOrders2.get(t).hasSauce()) {
						holder.modify_layout.setVisibility(View.VISIBLE);
						String name = DiApplication.prefSauceName(mOrders2.get(t));
						holder.modify_text.setText(name);
					} else {
						holder.modify_layout.setVisibility(View.GONE);
					}

				} else {
					// INVISIBLE rather than GONE, so the card layout keeps its space when nothing
					// is ordered.
					holder.reduce.setVisibility(View.INVISIBLE);
					holder.count.setVisibility(View.INVISIBLE);
					holder.modify_imb.setVisibility(View.INVISIBLE);
					holder.modify_layout.setVisibility(View.GONE);
				}
			} else {
				holder.reduce.setVisibility(View.INVISIBLE);
				holder.count.setVisibility(View.INVISIBLE);
				holder.modify_imb.setVisibility(View.INVISIBLE);
				holder.modify_layout.setVisibility(View.GONE);
			}
			// An item with both box fields blank is hidden but keeps its grid slot when null_dish
			// is on.
			if (menux.getBoxeng().trim().equals("") && menux.getBoxchn().trim().equals("")) {
				if (DiSettings.null_dish) {
					holder.layout.setVisibility(View.INVISIBLE);
				} else {
					holder.layout.setVisibility(View.VISIBLE);
				}
			} else {
				holder.layout.setVisibility(View.VISIBLE);
			}

			// Spins the marked row once on bind. Position 0 is allowed a second bind before the
			// mark is cleared, since num counts that first pass.
			if (currnposition != -1 && currnposition == i) {
				ObjectAnimator oa = ObjectAnimator.ofFloat(holder.menuItemLayout, "rotationX", 0.0F, 360.0F);
				oa.setDuration(1200);
				oa.start();

				if ((currnposition == 0) && num == 0) {
					num++;
				} else {
					currnposition = -1;
					num = 0;
				}
			}
		}

		@Override
		public int getItemCount() {

			return mData.size();
		}

		class MyViewHolder extends RecyclerView.ViewHolder {
			LinearLayout layout;
			RelativeLayout layout2;
			RelativeLayout menuItemLayout;
			LessTouchImageView image;
			TextView name;
			TextView name2;
			TextView price;
			TextView count;
			ImageButton add;
			ImageButton reduce;
			ImageButton modify_imb;
			LinearLayout modify_layout;
			TextView modify_text;
			ImageView iv_handwrite;
			ImageView soldOut;

			public MyViewHolder(View view) {
				super(view);

				layout = view.findViewById(R.id.layout);
				layout2 = view.findViewById(R.id.layout2);
				menuItemLayout = view.findViewById(R.id.menuItemLayout);
				image = view.findViewById(R.id.img);
				name = view.findViewById(R.id.name);
				name2 = view.findViewById(R.id.name2);
				price = view.findViewById(R.id.price);
				count = view.findViewById(R.id.count);

				add = view.findViewById(R.id.add);
				reduce = view.findViewById(R.id.reduce);
				modify_imb = view.findViewById(R.id.modify_imb);
				modify_layout = view.findViewById(R.id.modify_layout);
				modify_text = view.findViewById(R.id.modify_text);
				iv_handwrite = view.findViewById(R.id.iv_handwrite);
				soldOut = view.findViewById(R.id.soldOut);

			}
		}
	}

	public class CatxAdapter extends BaseAdapter {
		private Context context;
		List<Catx> mCatx;

		public CatxAdapter(Context context, List<Catx> mKuanxs) {
			this.context = context;
			this.mCatx = mKuanxs;
		}

		@Override
		public int getCount() {
			return this.mCatx.size();
		}

		@Override
		public Object getItem(int position) {
			return this.mCatx.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Catx catx = mCatx.get(position);
			Holder holder;
			String CurrnName;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.catx_item, null);

				holder = new Holder();
				holder.name = convertView.findViewById(R.id.name);
				holder.count = convertView.findViewById(R.id.count);
				// The listener is attached once per inflated view. The tag set on every bind is
				// what tells it which category to open.
				holder.name.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Clears the search box before switching category.
						forSearch.setText("");
						int t = (Integer) v.getTag();
						gotoCatx(t, mCatx);
					}
				});

				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			DiSettings.guest_self_help_button_lang = true;
			if (DiSettings.guest_self_help_button_lang) {
				if (yuy)
					CurrnName = catx.prefEn();
				else {
					CurrnName = catx.prefCh();
					if (StringUtils.isEmpty(CurrnName)) {
						CurrnName = catx.prefEn();
					}
				}
			} else if ("1".equalsIgnoreCase(DiApplication.getPrefMenuLang()))
				CurrnName = catx.prefEn();
			else
				CurrnName = catx.prefCh();


			holder.name.setText(CurrnName);
			holder.name.setTag(position);
			// Only the row at mCatxselectPosition gets the selected background. Rows are recycled,
			// so every row is reset here.
			if (mCatxselectPosition == position) {
				holder.name.setBackgroundResource(R.drawable.catx_item2);
			} else {
				holder.name.setBackgroundResource(R.drawable.catx_item1);
			}
			// The badge is hidden when the category's menu count is zero.
			if (catx.getMenuCount() > 0) {
				holder.count.setVisibility(View.VISIBLE);
				holder.count.setText(String.valueOf(catx.getMenuCount()));
			} else {
				holder.count.setVisibility(View.GONE);
			}
			return convertView;
		}

		public void changeItemBackground(int p) {
			notifyDataSetChanged();
		}

		public class Holder {
			private TextView name;
			private TextView count;
		}
	}


	public interface onRecyclerViewItemClickListener {
		void onItemClick(View v, int position);
	}

}
