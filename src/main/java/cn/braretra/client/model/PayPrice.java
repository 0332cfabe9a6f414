/*
 * Computes a check total from a list of orders and keeps the pieces for later reads. calPrice must
 * run first. It drops zero-quantity orders from the caller's list, sums each line's amount after
 * discount plus its crv, and builds the taxable base in totaltaxPrice according to the tax
 * settings. It then stores the tax-inclusive, tax-free and rounded totals, which getTaxPrice and
 * getPayAmount read afterwards.
 */
package cn.braretra.client.model;

import cn.braretra.client.service.DiSettings;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;

import java.util.List;

public class PayPrice {
	private double totalPriceContainsTax;
    private double totalPriceNoTax;// 不考虑tax settings
	private String ttl;
	private String customTip;
    private double totaltaxPrice;// for calculate tax only
	
	/**
	 * Recomputes tax from the base left by the last calPrice, using the tax rate read as a percent
	 * string. For example, base 10 at rate "8" gives 10*8*0.01 = 0.8. Before any calPrice, the
	 * base is 0.
	 */
	public double getTaxPrice() {
        double tax = this.totaltaxPrice * Double.parseDouble(Information.getInstance().getTaxrate()) * 0.01;
		return tax;
	}
	
	public String calPrice(List<Order> orders){
		 double taxRate =  Double.parseDouble(Information.getInstance().getTaxrate());
         // Reset so that a repeated call does not add to the previous base.
         totaltaxPrice = 0;
         double total = 0;
		 double crv = 0;
		 //= order amt - voucher
		 for (int i = orders.size() -1 ; i >= 0;i --){
        	 // Walking from the last index down lets orders.remove(i) drop an entry without
        	 // shifting any entry still to be visited.
        	 Order o = orders.get(i);
        	 //- crv calculate!!!
        	 //-remove 0 qty!!
        	 if ( o.getQty()==0 ){
        		 orders.remove(i);
        	 } else {
	             crv += o.getCrvprice();
				 //三种情况, 完全没有付,折扣,超出折扣
				 double sub=0;
				 // With allprice 10 and discprice 3, sub is 7. A "discount" line whose price is
				 // not above discprice counts at its full allprice, and any other line adds 0.
				 if (o.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull(o.getDiscprice()+"","0"))){
					   sub =  o.getAllprice() - StringUtils.txtToNum(StringUtils.ifNull(o.getDiscprice()+"","0"));
				 }else if (o.getMenuguid().equals("discount")){
					 sub =  o.getAllprice() +0;
				 }else {
					 sub =0;
				 }

				 total += sub;
	             // A line joins the tax base if it has tax == 1 and a positive price, or if its
	             // menuguid is "discount".
	             if (  (
	            		 o.getTax() == 1 && o.getAllprice()>0 ) ||
	                      o.getMenuguid().equals("discount")
	                      ) {

					 if (! DiSettings.getInfo("settaxmvzerowhenpricelessthandiscprice").equals("1")) {
						 // With discaftertax "0", the base takes the full price and skips discount
						 // lines. The 10/3 line then adds 10, which gives 0.8 tax at 8%. Otherwise
						 // the line adds sub, 7, which gives 0.56.
						 if (DiSettings.getInfo("discaftertax").equals("0"))
						 {
							 if (!o.getMenuguid().equals("discount") && o.getAllprice()>StringUtils.txtToDouble(StringUtils.ifNull(o.getDiscprice()+"","0"))) //if no discount voucher
								 totaltaxPrice += o.getAllprice();

						 }else{
							 totaltaxPrice += sub;
						 }
					 }else{
						 // When settaxmvzerowhenpricelessthandiscprice is "1", the full allprice
						 // is taxed whatever the discount.
						 totaltaxPrice += o.getAllprice();
					 }

	             }
        	 }
        	 
        
         }
         double tax =totaltaxPrice * taxRate * 0.01;
         
         // crv is added after tax, so it is never taxed. Total 7, tax 0.8 and crv 0.5 give 8.3.
         totalPriceContainsTax = total + tax + crv;

         totalPriceNoTax = total + crv;// 不考虑settings
         
         // round to settings
         ttl = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(totalPriceContainsTax+"", DiSettings.AmountRoundType)));
         double taxRounding = NubmerUtils.sub(StringUtils.txtToNum(StringUtils.roundingOff(totaltaxPrice+tax+crv+"", DiSettings.AmountRoundType)), totaltaxPrice).doubleValue();

		// ttl is the tax-inclusive total, rounded per DiSettings.AmountRoundType and formatted
		// with two decimals. It is returned and also kept for getTtl and getPayAmount.
		return ttl;
	}
	
	public String getPayAmount(){
		// Adds customTip to the rounded ttl and formats to two decimals, so calPrice or setTtl
		// must have set ttl first. For example, ttl "8.30" with tip "2" gives "10.30".
		return StringUtils.formatv("#0.00",StringUtils.txtToNum(ttl)+StringUtils.txtToNum(customTip));
	}
	
	public double getTotalPriceContainsTax() {
		return totalPriceContainsTax;
	}

    public void setTotalPriceContainsTax(double totalPrice) {
        this.totalPriceContainsTax = totalPrice;
    }


    public double getTotalPriceNoTax() {
        return totalPriceNoTax;
    }

    public void setTotalPriceNoTax(double orderTotalPrice) {
        this.totalPriceNoTax = orderTotalPrice;
	}

	public String getTtl() {
		return ttl;
	}


	public void setTtl(String ttl) {
		this.ttl = ttl;
	}


	public String getCustomTip() {
		return customTip;
	}


	public void setCustomTip(String customTip) {
		this.customTip = customTip;
	}
	
	
	
	

}
