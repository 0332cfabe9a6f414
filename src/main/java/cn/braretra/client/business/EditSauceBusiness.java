/*
 * Holds the sauce-editing state for one order, or for the checked orders of a table in batch mode,
 * and turns the edits into order prices and a result Intent. initData must run first: it reads the
 * Intent extras, loads the table's orders from DiApplication, backs up each affected order's
 * sauces and seeds mSauces with the sauces to edit. The caller then changes mSauces through
 * addSauce, removeSauce, replaceDiscount or setmSauces. It finishes with doModifySauce, which
 * applies the list and the price change, or with CancelModifySauce, which restores the backups.
 * The price fields carry running totals between these calls.
 */
package cn.braretra.client.business;

import android.content.Context;
import android.content.Intent;

import cn.braretra.client.model.Order;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.util.Log;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class EditSauceBusiness {
	
	private String floorNum = "";
	private String tableNo = "";
	private String currOrderId = "";
	
	/**
	 * Public switch read by initData: only the value "1" makes it rewrite the semicolons in the
	 * orders' add-sauce texts, so it must be set before initData runs.
	 */
	public String mKitModifyListEachWrapPrin ="";
	
	private Order currentOrder;
	private Context context;
	/**
	 * Net price change of the sauces against those the session started with; initialisation sets
	 * it to minus the starting total, so it stays negative until sauces are added.
	 */
	private double addSaucePrice=0;
	/**
	 * Total price of the sauces loaded into mSauces at initialisation.
	 */
	private double subSaucePrice=0;
	/**
	 * Sauce total seen by the last doModifySauce, so the next call adds only the difference.
	 */
	private double joinedSaucePrice=0;
	/**
	 * Batch-mode offset taken off addSaucePrice when doModifySauce works out how much countPrice
	 * adds to each checked order.
	 */
	private double appliedSaucePrice=0;
	
	private List<Order> mOrders =new ArrayList<Order>();
	/**
	 * Working sauce list; in single mode it is the current order's own list, so edits change that
	 * order directly.
	 */
	private List<Sauce> mSauces =new ArrayList<Sauce>();
	
	private boolean isBatch=false;
	private boolean needRefreshMenux=false;
	
	private boolean clearSauce = false;
	
	/**
	 * Null until doModifySauce first sees an empty sauce list; a later empty-list call then sets
	 * clearSauce.
	 */
	private String oldSauce = null;
	
	public EditSauceBusiness(Context context) {
		if (context != null) {
			this.context = context;
		}
	}
	
	public String getTableNo() {
		return tableNo;
	}

	public void setTableNo(String tableNo) {
		this.tableNo = tableNo;
	}
	
	public String getCurrOrderId() {
		return currOrderId;
	}

	public void setCurrOrderId(String currOrderId) {
		this.currOrderId = currOrderId;
	}
	
	public Order getCurrentOrder() {
		return currentOrder;
	}

	public void setCurrentOrder(Order currentOrder) {
		this.currentOrder = currentOrder;
	}

	public void initData(Intent i) {
		
		initVriable(i);
		if(mKitModifyListEachWrapPrin.equals("1")){
			TurnFenhaoToDouhao();
		}
		addOldSauceToContainer();
	}
	
	private void initVriable(Intent i) {
		
		floorNum = i.getStringExtra("floorNum");
		tableNo = i.getStringExtra("tableNo");
		// Batch mode is the default when the extra is absent.
		isBatch = i.getBooleanExtra("isBatch", true);
		
		mOrders = DiApplication.getOrders(floorNum, tableNo);
		
		currOrderId = i.getStringExtra("currOrderId");
		// The single order comes from DiApplication's cache, not from mOrders or currOrderId.
		currentOrder = DiApplication.getCachedCurrentOrder();
	}
	
	// Replaces the semicolons in the add-sauce texts with double spaces
    private void TurnFenhaoToDouhao(){
		if(!isBatch){
		TurnFenhaoToDouhao(currentOrder);
		}
		else{
		TurnFenhaoToDouhao(mOrders);
		} 
    }
    /**
     * Both add-sauce texts must be non-null here.
     */
    private void TurnFenhaoToDouhao(Order o)
    {
    	o.setAddSauceEn(o.getAddSauceEn().replace(";","  "));
    	o.setAddSauceZh(o.getAddSauceZh().replace(";","  "));
    }
    private void TurnFenhaoToDouhao(List<Order> os)
    {
    	// A null list is skipped; every order in the list is rewritten, checked or not.
    	if(os==null)
    	return;
    	
    	for(Order o : os)
    	{
    		o.setAddSauceEn(o.getAddSauceEn().replace(";","  "));
        	o.setAddSauceZh(o.getAddSauceZh().replace(";","  "));
    	}
    }
	
	private void addOldSauceToContainer(){
		
		// List<Sauce> 原有的口味清單
		
		mSauces.clear();
		
		// Single mode: the backup copies the sauces before mSauces is pointed at the same list the
		// order holds.
		if(!isBatch){
			currentOrder.getBackupSauces().clear();
			currentOrder.getBackupSauces().addAll(currentOrder.getSauces()); //備份原有的口味
			mSauces = currentOrder.getSauces();
		}else{ // 多選多點
			
			for (Order order : mOrders) {
				
				if (order.isChecked()) {
					
					order.getBackupSauces().clear();
					order.getBackupSauces().addAll(order.getSauces());
				}
			}
			
			// 多選多點把口味的交集放到mSauces
			mSauces.addAll(getTotalSauces());
		}
		
		
		// Worked example: starting sauces of $1 and $2 give subSaucePrice 3 and, from zero,
		// addSaucePrice -3.
		subSaucePrice = joinSaucePrice();
		addSaucePrice = NubmerUtils.sub(addSaucePrice, subSaucePrice);
	}
	
	/**
	 * Re-seeds the session from one order as in single mode; addSaucePrice is reduced again on
	 * each call, so repeated calls accumulate.
	 */
	public void addOldSauceToContainer2(Order order){
		
		// List<Sauce> 原有的口味清單
		
		mSauces.clear();
		
		order.getBackupSauces().clear();
		order.getBackupSauces().addAll(order.getSauces()); //備份原有的口味
		
		mSauces = order.getSauces();
		subSaucePrice = joinSaucePrice();
		addSaucePrice = NubmerUtils.sub(addSaucePrice, subSaucePrice);
	}
	
	/**
	 * 多選多點原有口味交集
	 */
	private List<Sauce> getTotalSauces(){
		
		// Starts from the first checked order's sauces and keeps only those every checked order
		// has, matched by Sauce equality; with no checked order the result is empty.
		List<Sauce> totalesauces = new ArrayList<Sauce>();
		
		if (getFirstOrderFromList() == null) {
			return totalesauces;
		}
		totalesauces.addAll(getFirstOrderFromList().getSauces());
		
		for (Order order : mOrders) {
			if (order.isChecked()) {
				totalesauces.retainAll(order.getSauces()); //取交集
			}
		}
		
		Log.w("totalesauces.size=", "" + (totalesauces.size()));
		
		List<Sauce> other;
		other = new ArrayList<Sauce>();
		
		//不同的口味
		for (Order order : mOrders) {
			if (order.isChecked()) {
				
				// Each checked order loses the shared sauces from its own list and keeps only its
				// extras; the full set stays in the backup made before, and doModifySauce adds the
				// edited shared list back.
				List<Sauce> mys = order.getSauces();
				Log.w("" + order.getDesen(), "" + order.getSauces().size());
				mys.removeAll(totalesauces);
				order.setSauces(mys);			
				
				Log.w("" + order.getDesen(), order.getSauces().size() + "'/"
						+ order.getSauces().removeAll(totalesauces));

			}
		}
		
		return totalesauces;
	}
	
	private Order getFirstOrderFromList() {
		
		for (Order order : mOrders) {
			if (order.isChecked()) {
				return order;
			}
		}
		
		return null;
	}
	
	/**
	 * Quantity tokens such as "x2" are not added; the Chinese name is set to the same English
	 * text.
	 */
	private void addtoSauces(String sauceen,String p) {
		if (isNumber(sauceen)) {
			return;
		}
		Sauce sauce = new Sauce();
		sauce.setSauceen(sauceen);
		sauce.setSaucech(sauceen);
		sauce.setSauceprice(StringUtils.txtToNum(p));
		mSauces.add(sauce);
	}
	
	/**
	 * Strips "$", "." and "=" before the numeric test, so "$1.50" becomes "150" and counts as a
	 * price.
	 */
	public  boolean isPrice(String sauceen)
	{
		boolean isp=false;
		isp=StringUtils.isNumberic(sauceen.replace("$", "").replace(".", "").replace("=", ""));
		Log.d("editsauce","口味价格"+isp);
		return isp;
		
	}
	/**
	 * A sauce counts as a discount when its English name contains "% disc" or "% off", ignoring
	 * case.
	 */
	public boolean hasDisCount(){
		boolean dis = false;
		for (int i=0;i<mSauces.size();i++)
		{
 		 Sauce sa=mSauces.get(i);
 		 if(sa.getSauceen().toLowerCase().contains("% disc") || sa.getSauceen().toLowerCase().contains("% off"))
 		 {
			 dis=true;
			 break;
 		 }
		}
 		return dis;
	}
	
	public boolean isDisCount(String disCount)
	{
		return disCount.toLowerCase().contains("% disc") || disCount.toLowerCase().contains("% off");
	}
	
	/**
	 * Needs an "x" and a remainder that passes StringUtils.isNumberic once every "x" is removed,
	 * as "x2" gives "2".
	 */
	private boolean isNumber(String sauceen) {
		sauceen = sauceen.trim();
		return sauceen.contains("x") && StringUtils.isNumberic(sauceen.replace("x", ""));
	}
	
	/**
	 * Sums prices through NubmerUtils.add; an empty list gives zero.
	 */
	private double joinSaucePrice(){
		double allprice=0;
		for(int si=0;si<mSauces.size();si++){
			double p=mSauces.get(si).getSauceprice();
			allprice=NubmerUtils.add(allprice, p);
		}
		return allprice;
	}
	
	public String getTitle(){
		if(isBatch){
			return null;
		}
		
		return DiApplication.prefOrderName(currentOrder);
	}
	
	public void removeSauce(Sauce sauce){
		mSauces.remove(sauce);
	}
	
	public void addSauce(Sauce sauce){
		mSauces.add(sauce);
	}
	
	/**
     替换掉原有的折扣折扣
     */
    public void replaceDiscount(Sauce sa){
    	// Replaces only the first discount found; with none, the list is unchanged.
    	for(int i=0;i<mSauces.size();i++){
    		if(isDisCount(mSauces.get(i).getSauceen()))
    		{
    			mSauces.set(i, sa);
           		 break;
           	 }
    	}
    }
	
	public List<Sauce> getmSauces() {
		return mSauces;
	}

	public void setmSauces(List<Sauce> mSauces) {
		this.mSauces = mSauces;
	}
	
	public boolean checkmSaucesHas(String value){
		
		boolean has = false;
		// Exact, case-sensitive match on the English name.
		for(Sauce s : mSauces){
			if(s.getSauceen().equals(value)){
				has = true;
			}
		}
		return has;
	}
	
	/**
	 * English names joined by two spaces, the same separator the semicolon rewrite uses; an empty
	 * list gives an empty string.
	 */
	public String joinSauce() {
		StringBuilder sb = new StringBuilder();
		int needcountnum = mSauces.size();
		for (int i = 0; i < needcountnum; i++) {
			if (i != needcountnum - 1) {
				sb.append(mSauces.get(i).getSauceen() + "  ");
			} else {
				sb.append("" + (mSauces.get(i).getSauceen()));
			}
		}
		return sb.toString();
	}
	
	/**
	 * Zero prices are left out: Salt at 0 and Egg at 1.5 give "Salt,Egg $1.5".
	 */
	public String joinSauceWithprice() {
		StringBuilder sb = new StringBuilder();
		int needcountnum = mSauces.size();
		for (int i = 0; i < needcountnum; i++) {
			if (i != needcountnum - 1) {
				sb.append(mSauces.get(i).getSauceen()
						+ (mSauces.get(i).getSauceprice() == 0 ? "" : (" $" + mSauces.get(i).getSauceprice()))+",");
			} else {
				sb.append(mSauces.get(i).getSauceen()
						+ (mSauces.get(i).getSauceprice() == 0 ? "" : (" $" + mSauces.get(i).getSauceprice())));
			}
		}
		return sb.toString();
	}
	
	/**
	 * Same format as joinSauceWithprice, but with the Chinese names.
	 */
	public String joinSauceCh() {
		StringBuilder sb = new StringBuilder();
		int needcountnum = mSauces.size();
		for (int i = 0; i < needcountnum; i++) {
			if (i != needcountnum - 1) {
				sb.append(mSauces.get(i).getSaucech()+ (mSauces.get(i).getSauceprice() == 0 ? "" : (" $" + mSauces.get(i).getSauceprice()))+",");
			} else {
				sb.append(mSauces.get(i).getSaucech()+ (mSauces.get(i).getSauceprice() == 0 ? "" : (" $" + mSauces.get(i).getSauceprice())));
			}
		}
		return sb.toString();
	}
	
	/**
	 * Adds skip to each checked order's unit price and recomputes its line total; price 10,
	 * quantity 2 and skip 0.5 give price 10.5 and total 21.
	 */
	private void countPrice(String abc,double skip) {
	
		for(Order currentOrder :  mOrders){
			
			if(currentOrder.isChecked()){
				
				abc = abc.replace(" ", ",");
				abc.split(",");
				double price=currentOrder.getPrice();
				
				double mypize=currentOrder.getPrice();
				// For a temporary order with auto-connect on, the change goes to the BeiFen price,
				// based on its current value when nonzero; with auto-connect off it goes to the
				// price itself.
				if(currentOrder.isTmp){
					if(DiSettings.Auto_Connect_Server && currentOrder.getBeiFen_price() != 0){
						price = currentOrder.getBeiFen_price();
					}
					  double beifen = NubmerUtils.add(price, skip);
					if(DiSettings.Auto_Connect_Server){
						 Log.e("order.setBeiFen_price=",beifen+"'");	
						currentOrder.setBeiFen_price(beifen);
					}else{
						currentOrder.setPrice(NubmerUtils.add(mypize, skip));
					}				
				}else{
					currentOrder.setPrice(NubmerUtils.add(price, skip));
				}
				
				currentOrder.setAllprice(NubmerUtils.mul(currentOrder.getPrice(),
						currentOrder.getQty()));
			}
		}
	}
	
	public Intent doModifySauce() {

		
		// The first empty-list call only sets oldSauce; a later call with the list still empty
		// sets clearSauce.
		if (mSauces.size() < 1) {
			if (oldSauce == null) {
				oldSauce = "";
			} else {
				clearSauce = true;
			}
		}

		// List<Sauce> => abc
		String abc = joinSauce();
		double saucePrice = joinSaucePrice();
		// Adds only the change since the last call; continuing the example of -3, a list that now
		// totals 3.5 gives 0.5.
		addSaucePrice = NubmerUtils.add(NubmerUtils.sub(addSaucePrice, joinedSaucePrice), saucePrice);
		joinedSaucePrice = saucePrice;

		if (isBatch) { // 多選多點
			joinSaucePrice();
			for (Order order : mOrders) {
				if (!order.isChecked()) {
					continue;
				}
				
				// 保存原有的口味
				List<Sauce> oldsa = new ArrayList<Sauce>();
				oldsa.addAll(order.getSauces());

				// 獲取原有口味的交集口味
				oldsa.retainAll(mSauces);
				
				// The price of sauces the order already carries from mSauces is taken off before
				// they are removed and added back, so they are not counted twice.
				double pricesha = 0;
				for(Sauce mysa : oldsa){
					pricesha = NubmerUtils.add(pricesha, mysa.getSauceprice());
				}				
				
				// Temporary orders keep this in the BeiFen price, matching countPrice.
				if(order.isTmp){
					order.setBeiFen_price(NubmerUtils.sub(order.getBeiFen_price(), pricesha));
				} else {
					order.setPrice(NubmerUtils.sub(order.getPrice(), pricesha));
				}
				
				// 刪除原有的交集口味
				order.getSauces().removeAll(oldsa);
				// 再增加新的口味
				order.getSauces().addAll(mSauces);
			}
			countPrice(abc, NubmerUtils.sub(addSaucePrice, appliedSaucePrice));
			// The new sauces now sit on the orders, so a later call takes their price off again
			// above and must add it back.
			appliedSaucePrice = NubmerUtils.sub(addSaucePrice, saucePrice);
			
			//保存
			DiApplication.saveOrders(floorNum, tableNo, mOrders);
		} else {
			// Single mode: mSauces is normally this order's own list already, so this mainly
			// matters after setmSauces.
			currentOrder.setSauces(mSauces);
		}

		
		String res = abc;
		String resCh = joinSauceCh();
		String resEn = joinSauceWithprice();

		// The English text is sent twice, as "sauce" and "result", next to the Chinese and priced
		// texts and both price totals.
		Intent intent = new Intent();
		
		intent.putExtra("sauce", res);
		intent.putExtra("isBatch", isBatch);
		intent.putExtra("cancel", false);
		intent.putExtra("addSaucePrice", addSaucePrice);
		intent.putExtra("subSaucePrice", subSaucePrice);
		intent.putExtra("clearSauce", clearSauce);
		intent.putExtra("result", res);
		intent.putExtra("resultCh", resCh);
		intent.putExtra("resultEn", resEn);
		intent.putExtra("needRefresh", needRefreshMenux);
		return intent;
	}

	public double getAddSaucePrice() {
		return addSaucePrice;
	}

	public void setAddSaucePrice(double addskipprice) {
		this.addSaucePrice = addskipprice;
	}
	
	/**
	 * Restores every affected order's sauces from its backup; in batch mode this also brings back
	 * the shared sauces removed at initialisation, and only batch mode saves the orders.
	 */
	public Intent CancelModifySauce(String action) {

		// 還原原有的口味
		if (isBatch) { // 多選多點
			for (Order order : mOrders) {
				if (!order.isChecked()) {
					continue;
				}
				order.getSauces().clear();
				order.getSauces().addAll(order.getBackupSauces());
			}
			
			DiApplication.saveOrders(floorNum, tableNo, mOrders);
			
		} else {
			currentOrder.getSauces().clear();
			currentOrder.getSauces().addAll(currentOrder.getBackupSauces());
		}
		
		Intent intent = new Intent();
		intent.putExtra("sauce", "");
		intent.putExtra("action", action);
		intent.putExtra("isBatch", isBatch);
		intent.putExtra("clearSauce", clearSauce); // 是否已清空
		intent.putExtra("needRefresh", needRefreshMenux);
		return intent;
	}
	
	public boolean isBatch() {
		return isBatch;
	}

	public void setBatch(boolean isBatch) {
		this.isBatch = isBatch;
	}
	
	public boolean isNeedRefreshMenux() {
		return needRefreshMenux;
	}

	public void setNeedRefreshMenux(boolean needRefreshMenux) {
		this.needRefreshMenux = needRefreshMenux;
	}


}
