package cn.braretra.client.fragment;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtil;
import com.iflytek.speech.util.AudioUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TipCreditCardDialogFragment7 extends DialogFragment2
		implements View.OnClickListener {
	private String currOrderId="";
	/**
	 * Chooses English-first naming and messages when true.
	 */
	private Boolean yuy=true;
	private List<Order> mOrders=new ArrayList<Order>();
	String tableNo;
	private String model_string;
	private MenuxCatxOpenHelper mDb;
	String ttl3="";
	/**
	 * Recomputed from scratch on every run of UpdateMenuTask.
	 */
	List<Double> upDsc=new ArrayList<Double>();
	double usedUpgradeDsc=0;
	double upgradeDsc =0;
	int drinkCount =0;

	/**
	 * Pushes one line's new quantity and price, then recomputes the upgrade-drink discount, the
	 * spend-threshold discount and the discount code, reloading the order after each change. It
	 * returns the refreshed lines, or null if a TcpException escapes.
	 */
	private class  UpdateMenuTask extends AsyncTask<Order, Void, List<Order>>{
		Order order;
		@Override
		protected List<Order> doInBackground(Order... params) {
			order = params[0];
			try {
				List<Order> lists = OrderDao.updateMenu(order.getGuid(), order.getMenuguid(), currOrderId, order.getUpdateQty(),order.getPrice());
				upgradeDsc = 0;
				drinkCount=0;
				usedUpgradeDsc = 0;
				upDsc.clear();
				Order hasDsc = null;
				for (Order o : lists) { //过滤升级优惠和菜品优惠
					String desen = StringUtils.ifNull(o.getDesen(),"");
					if(o.getDesen().equals("Discount")&&o.getMenuguid().equals("discount")) {
						hasDsc = o;
					}
					//升级
					if(desen.toLowerCase().contains("upgrade drink") && !o.getMenuguid().equals("discount")
							) {
						// With no "$", or an unparsable amount, each upgrade counts as 1. "Upgrade
						// Drink $-1.50" counts as 1.50, since the sign is dropped.
						double up = 1;
						if(desen.contains("$")) {
							try {
								String num = desen.substring(desen.indexOf("$")+1,desen.length());
								up = Math.abs(Double.parseDouble(num));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						upgradeDsc+=up;
						upDsc.add(up);
					}else if(StringUtils.ifNull(o.getLocation(),"").contains("8")) { //记录饮料个数
						drinkCount+=o.getQty();
					}
				}
				// Upgrade discounts only count up to the number of drinks, taken in list order.
				// E.g. upgrades [1, 1.5, 2] with 2 drinks give 2.5. With no drinks or no upgrades
				// the used amount stays 0.
				if(upDsc.size()!=0 && drinkCount!=0) {
					if(upDsc.size()> drinkCount) {
						for(int i=0;i<upDsc.size();i++){
							usedUpgradeDsc+= upDsc.get(i);
							if(i==drinkCount-1) {
								break;
							}
						}
					}else {
						usedUpgradeDsc=upgradeDsc;
					}
				}
				// An existing "Discount"/"discount" line is only touched when its size differs
				// from the used upgrade amount. It is removed when nothing is used, otherwise
				// replaced by the negated amount.
				if(hasDsc!=null) {
					if(Math.abs(hasDsc.getAllprice()) != usedUpgradeDsc){
						if(usedUpgradeDsc == 0) {
							OrderDao.DelDiscount(currOrderId,"0", "Discount");
						} else {
							OrderDao.DelDiscount(currOrderId,"0", "Discount");
							OrderDao.orderDiscount(currOrderId,-usedUpgradeDsc+"", "Discount");
						}
						lists = OrderDao.findById(currOrderId);
					}
				}

				String disc_price_num = DiSettings.disc_price_num;
				String disc_num = DiSettings.disc_num;
				if (StringUtils.isNotEmpty(disc_price_num) && StringUtils.isNotEmpty(disc_num)) {
					double totalPrice = 0; // total price except discount menu
					double discoutPcrnt = 0;
					for (Order order : lists) {
						if(order.getMenuguid().equals("discount")){
							continue;
						}
						// Inside this loop "order" is the loop variable, so this.order is the line
						// being updated. If that line is itself "Full Discount", totalPrice stays
						// 0 here.
						if(! this.order.getBoxeng().equals("Full Discount"))
							totalPrice += order.getAllprice();
					}
					try {
						discoutPcrnt = Double.parseDouble(disc_num);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// At exactly the threshold neither branch below changes anything; the discount
					// is only rebuilt when the total is strictly greater.
					if (totalPrice >= StringUtils.txtToNum(disc_price_num)) {
						Order dscOrder=null;
						if (totalPrice > StringUtils.txtToNum(disc_price_num)) {
							if(lists.size() == 1 && lists.get(0).getBoxeng().equals("Full Discount")){
								lists.clear();
								dscOrder = null;
							}else {
								for (int i = 0; i < lists.size(); i++) {
									//若已做过全场优惠删除原来优惠
									if (lists.get(i).getBoxeng().equals("Full Discount")) {
										dscOrder = lists.get(i);
									}
								}
								if (lists.size() > 0) {
									totalPrice = 0;     //total price except discount menu
									int sortId = 0;
									for(Order order : lists) {
										//折扣菜不记入totalprice
										if(order.getMenuguid().equals("discount") || order.getBoxeng().equals("Full Discount")){
											continue;
										}
										order.setAllprice(NubmerUtils.mul(order.getQty(), order.getPrice()));
										String dscPrice = StringUtils.ifNull(order.getDiscprice()+"", "0");
										totalPrice += order.getAllprice();
										totalPrice -= StringUtils.txtToNum(dscPrice);
										sortId = order.getSortID();
									}
									// Percentage discount rounded to cents and negated, e.g. a
									// subtotal of 80.00 at disc_num 10 gives -8.00.
									double discountPrice = Math.round(totalPrice * discoutPcrnt * -0.01 * 100.00) / 100.00;
									dscOrder = new Order();
									dscOrder.setFired(true);
									dscOrder.setGuid(UUID.randomUUID().toString());
									dscOrder.setQty(1d);
									dscOrder.setPrice(discountPrice);
									dscOrder.setAllprice(discountPrice);
									dscOrder.setTax(1);
									dscOrder.setTaxmv(dscOrder.getAllprice() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01);
									// sortId is taken from the last counted line, so +100 places
									// the discount after it.
									sortId = sortId + 100;
									dscOrder.setSortID(sortId);
									dscOrder.setBoxeng("Full Discount");
									dscOrder.setDesen(disc_num + "% Discount");
									dscOrder.setDesch(disc_num + "% " + "折扣");
									dscOrder.setTab_no(tableNo);
									dscOrder.setOrdnumid(currOrderId);
									dscOrder.setMenuguid("");
									dscOrder.setFatherguid("");
								}
							}
							// The old discount with the same description is deleted first, so only
							// one remains; the amount is passed as an absolute value.
							OrderDao.DelDiscount(dscOrder.getOrdnumid(),"0", dscOrder.getDesen());
							OrderDao.orderDiscount(dscOrder.getOrdnumid(),Math.abs(dscOrder.getAllprice())+"", dscOrder.getDesen());
							lists = OrderDao.findById(currOrderId);
						}
					} else {
						// Below the threshold, a "discount" line other than the upgrade "Discount"
						// line is removed.
						Order dscOrder=null;
						for (int i = 0; i < lists.size(); i++) {
							if (lists.get(i).getMenuguid().equals("discount") && !lists.get(i).getDesen().equals("Discount")) {
								dscOrder = lists.get(i);
							}
						}
						if (dscOrder != null) {
							OrderDao.DelDiscount(dscOrder.getOrdnumid(),"0", dscOrder.getDesen());
							lists = OrderDao.findById(currOrderId);
						}
					}
				}
				//折扣码
				if(DiSettings.use_disc_code) { //有折扣码
					boolean hasCode = haveCodeDsc(lists);
					if(hasCode) {
						Order dscOrder = new Order();
						double discountPrice = 0;
						double dscPrice;
						try {
							dscPrice = Double.parseDouble(DiSettings.dsc_value);
						} catch (Exception e) {
							dscPrice = 0;
							e.printStackTrace();
						}
						double totpric = 0;
						int sortId=0;
						for(Order order : lists) {
							if(order.getMenuguid().equals("discount") || order.getBoxeng().equals("Full Discount") ||
									order.getBoxeng().equals("Discount code"))
								continue;
							order.setAllprice(NubmerUtils.mul(order.getQty(), order.getPrice()));
							String dscPri = StringUtils.ifNull(order.getDiscprice()+"", "0");
							totpric += order.getAllprice();
							totpric -= StringUtils.txtToNum(dscPri);
							sortId = order.getSortID();
						}
						// Percentage codes scale the subtotal, e.g. 10 on 45.50 gives -4.55. Fixed
						// codes subtract dsc_value. If that exceeds the subtotal, the code line is
						// removed and the reload is returned at once.
						if(DiSettings.dsc_type_percentage) {
							discountPrice = totpric*dscPrice*0.01*-1;
						}else {
							discountPrice = -Math.abs(dscPrice);
							if(totpric<-discountPrice) {
								OrderDao.DelDiscount(currOrderId,"0", "Discount code");
								List<Order> lss = OrderDao.findById(currOrderId);
								return lss;
							}
						}
						discountPrice = Math.round(discountPrice * 100.00) / 100.00;
						dscOrder.setFired(true);
						dscOrder.setGuid(UUID.randomUUID().toString());
						dscOrder.setQty(1d);
						dscOrder.setPrice(discountPrice);
						dscOrder.setAllprice(discountPrice);
						dscOrder.setTax(1);
						dscOrder.setTaxmv(dscOrder.getAllprice() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01);
						sortId = sortId + 100;
						dscOrder.setSortID(sortId);
						dscOrder.setBoxeng("Discount code");
						dscOrder.setDesen("Discount code");
						dscOrder.setDesch("折扣码");
						try {
							// With no lines left, tab_no stays unset and the code line is still
							// sent.
							dscOrder.setTab_no(lists.get(0).getTab_no());
						} catch (Exception e) {
							e.printStackTrace();
						}
						dscOrder.setOrdnumid(currOrderId);
						dscOrder.setMenuguid("");
						dscOrder.setFatherguid("");
						try {
							OrderDao.DelDiscount(dscOrder.getOrdnumid(),"0", dscOrder.getDesen());
							OrderDao.orderDiscount(dscOrder.getOrdnumid(),Math.abs(dscOrder.getAllprice())+"", dscOrder.getDesen());
							lists = OrderDao.findById(currOrderId);
						} catch (TcpException e) {
							e.printStackTrace();
						}
					}
				}
				return lists;
			} catch (TcpException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<Order> result) {
			// A null result keeps the previous lines, but the views and tip are still refreshed.
			if(result!=null) {
				mOrders.clear();
				mOrders.addAll(result);
			}
			initForListView();
			updatePrice();
			jisuanTip(ttl3);
		}
	}

	/**
	 * Sends the combo lines, then reloads the whole order for display.
	 */
	private class UpdateComboMenuxTask extends AsyncTask<List<Order>, Void, Boolean> {
		List<Order> orders=new ArrayList<>();
		@Override
		protected Boolean doInBackground(List<Order>... params) {
			try {
				OrderDao.UpdateComboMenux(params[0]);
				orders = OrderDao.findById(currOrderId);
            } catch (Exception e) {
                e.printStackTrace();
				return false;
            }
			return true;
		}
		@Override
        protected void onPostExecute(Boolean result) {
			mOrders.clear();
			mOrders.addAll(orders);
			initForListView();
        	updatePrice();
        	jisuanTip(ttl3);
        }
	}

    class ItemAdater extends BaseAdapter {
        List<Map<String, Object>> items;
        Menux menu;
        PopupWindow window;
        ListView listView;

        public ItemAdater(List<Map<String, Object>> items, Menux menu,ListView listView, PopupWindow window) {
        	this.listView = listView;
            this.items = items;
            this.menu = menu;
            this.window = window;
        }

        class Holder {
            TextView name;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.optn_item, null);
                holder = new Holder();
                holder.name = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // When yuy is true the English name is preferred, falling back to the Chinese one;
            // otherwise the reverse. Brackets, commas, "=" and ">" are stripped, as is one leading
            // "/".
            String name = yuy ? StringUtils.ifNull(items.get(position).get("ename").toString(), items.get(position).get("cname").toString())
                    : StringUtils.ifNull(items.get(position).get("cname").toString(), items.get(position).get("ename").toString());
            name = name.replace("(", "").replace(")", "").replace(",", "").replace("=", "").replace(">", "");
            String name0 = name.substring(0, 1).equals("/") ? name.substring(1,name.length()):name;
            holder.name.setText(name0);
            // The tag holds the current position, so a recycled row reports the item it now shows.
            holder.name.setTag(position);
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                    int index = (Integer) v.getTag();
                    menu.setCurrentOp(index);
                    String menuName = yuy ? StringUtils.ifNull(items.get((int) index).get("ename").toString(), items.get((int) index).get("cname").toString())
                            : StringUtils.ifNull(items.get((int) index).get("cname").toString(), items.get((int) index).get("ename").toString());
                    menuName = menuName.replace("(", "").replace(")", "").replace(",", "").replace("=", "").replace(">", "");
                    String menuName0 = menuName.substring(0, 1).equals("/") ? menuName.substring(1,menuName.length()):menuName;
                    // The "price" entry must hold a Double for this cast.
                    menu.setPrice((Double) items.get(index).get("price"));
                    menu.setCurrentOp(index);
                    try {
                    	// A failed adapter refresh is ignored; the popup still closes.
                    	SelectAdapter6 adapter = (SelectAdapter6) listView.getAdapter();
						adapter.notifyDataSetChanged();
					} catch (Exception e) {}
                    window.dismiss();
                }
            });
            return convertView;
        }
    }

	/**
	 * Looks a scanned code up and adds the first matching menu item as one new line on the current
	 * order.
	 */
	class addItemByBarcodeTask extends AsyncTask<String, Void, Boolean> {
		Menux menux;
		int sortid = 0;
		List<Order>orders = new ArrayList<>();
		@Override
		protected Boolean doInBackground(String... params) {
			String id = params[0];
			if(mDb==null)
				mDb = new MenuxCatxOpenHelper(getLifecycleActivity());
			List<Menux> menuxes = mDb.findByJianpin2(id);
			if(menuxes.size() ==0) {
				List<Menux> daas = null;
				// Codes longer than 12 characters are matched on their first 12; matches found
				// this way are stamped with the full scanned code.
				if(id.length() > 12) {  //code128
					String id2 = id.substring(0, 12);
					daas = mDb.findByJianpin3(id2);
				}else { //code39
					daas = mDb.findByJianpin(id,"");
				}
				if(daas.size() !=0) {
					for(Menux men :  daas) {
						men.setBarcode(id);
					}
					menuxes.addAll(daas);
				}
			}
			if(menuxes.size() !=0) {
				menux = menuxes.get(0);
				// sortid stays 0 when there are no lines or only discount lines; the new line goes
				// 100 after it.
				for(int i = mOrders.size()-1;i>=0;i--) {
					if(mOrders.get(i).getMenuguid() != null && mOrders.get(i).getMenuguid().equals("discount") ) {
						continue;
					}else {
						sortid = mOrders.get(mOrders.size()-1).getSortID();
						break;
					}
				}
				try {
					Order order;
					if(model_string.equals("TAKE_OUT")) {
						order=Order.fromMenux(menux,true);
					}else {
						order = Order.fromMenux(menux,false);
					}
					order.setQty(1d);
					order.setGuid(UUID.randomUUID().toString());
					order.setTab_no(tableNo);
					order.setOrdnumid(currOrderId);
					order.setGuestNum(1);
					order.setCrid("000000");
					order.setAllprice(order.getPrice()*order.getQty());
					sortid+=100;
					order.setSortID(sortid);
					OrderDao.uploadOrderSql(order,yuy);
					orders = OrderDao.findById(currOrderId);
				} catch (TcpException e) {
					e.printStackTrace();
				}
				// true means a menu item was found, even if the upload failed. In that case orders
				// stays empty and the shown list is left as it was.
				return true;
			} else {
				return false;
			}

		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if(result == true) {
				if(orders.size()>0) {
					mOrders.clear();
					mOrders.addAll(orders);
					// The order id is taken from the reloaded lines.
					currOrderId = mOrders.get(0).getOrdnumid();
				}
				initForListView();
				updatePrice();
				jisuanTip("0");
			} else {
				// On no match a failure toast is shown, English when yuy is true, and a spoken
				// prompt is played.
				if(yuy) {
					ToastUtil.showFail(getLifecycleActivity(), "Please see cashier.").show();
				}else {
					ToastUtil.showFail(getLifecycleActivity(), getString(R.string.no_search_dish2)).show();
				}
				AudioUtils.getInstance().init2(getLifecycleActivity(), 3, "15");
    			String speakStr = "please see cashier.";
    			AudioUtils.getInstance().speakText(speakStr);
			}
		}
	}
}
