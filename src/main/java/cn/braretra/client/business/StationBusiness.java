/*
 * Order pricing and order-list helpers. One method fills an order's total and discounted price
 * from its price, quantity and discount type. One scans a list of orders backwards for the last
 * order flagged isdinner 1 and returns its guid or fatherguid. One tests whether a jianpin string
 * starts or ends a longer title. The methods share no state with each other.
 */
package cn.braretra.client.business;

import android.content.Context;

import cn.braretra.client.model.Order;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;

import java.util.List;

public class StationBusiness {

    private Context mContext;
    /**
     * Public static flags, so one value is shared by every instance and is visible to any class.
     */
    public static boolean backToTableActivityFlag = false;
    public static boolean backToTableActivityStart = false;
    public StationBusiness(Context context) {

        if (mContext == null){
            mContext = context;
        }
    }

    /**
     * Sets allprice to price × qty, then sets discprice by disctype. A value containing % takes
     * that percentage off the total, a plain number is a per-unit price multiplied by qty, and
     * PARTY gives the undiscounted total. An empty type, "no" in any case, or any other text
     * leaves discprice untouched. Example: price 10, qty 3 and "20%" give allprice 30, discount 6
     * and discprice 24; "8" gives discprice 24.
     */
    public void jisuanOrderDis(Order order) {
        // 使用NubmerUtils计算折后价格
        // 计算总价
        double allPrice = NubmerUtils.mul(order.getPrice(), order.getQty());
        order.setAllprice(allPrice);
        if (!StringUtils.isEmpty(order.getDisctype())){
            String disType = order.getDisctype();
            if (!disType.toLowerCase().equals("no")){
                // Tested before the numeric branch, so "15%" is treated as a percentage, not as a
                // number.
                if(disType.contains("%")){//百分比
                    String strdiscount = disType.replace("%", "");
                    double disNum = NubmerUtils.mul(order.getAllprice(), NubmerUtils.mul(StringUtils.txtToNum(strdiscount),0.01));
                    double allPrice2 = NubmerUtils.sub(order.getAllprice(), disNum);
                    order.setDiscprice(allPrice2);
                }else if (StringUtils.isNumberic(disType)){
                    double allPrice2 = NubmerUtils.mul(StringUtils.txtToNum(disType), order.getQty());
                    order.setDiscprice(allPrice2);
                } else if(disType.equals("PARTY")){
                    double disNum = NubmerUtils.mul(order.getQty(), order.getPrice());
                    order.setDiscprice(disNum);
                }
            }
        }
    }

    /**
     * Returns the guid of the last order whose isdinner is 1, or its fatherguid when that guid is
     * empty. Returns pickUp unchanged when the list is empty or no order matches.
     */
    public String ziSetFatherGuid(List<Order>ordxx,String pickUp){
        if (ordxx.size()>0){
            int count = ordxx.size();
            int couhcountx = 0;
            boolean boolxx = true;
            int idxGuid = -1;
            // 从末尾向前查找最后一个套餐主项
            while (boolxx){
                for (int jj = count-1;jj>-1;jj--){
                    couhcountx++;
                    if (ordxx.get(jj).getIsdinner()==1){
                        idxGuid = jj;
                        boolxx = false;
                        break;
                    }
                    if(couhcountx>count){
                        boolxx = false;
                        break;
                    }
                }
            }
            if (idxGuid!=-1){
                if (StringUtils.isEmpty(ordxx.get(idxGuid).getGuid())){
                    pickUp = ordxx.get(idxGuid).getFatherguid();
                }else{
                    pickUp = ordxx.get(idxGuid).getGuid();
                }
            }
        }
        return pickUp;
    }

    /**
     * Returns false only when the trimmed title is longer than jianpin and starts or ends with it;
     * both substrings have jianpin's length, so indexOf succeeds only on an exact match. Example:
     * title "ABC Soup" with jianpin "ABC" gives false, while title "ABC" gives true. A null or
     * empty jianpin becomes "", which matches any non-empty title and gives false. titlech must
     * not be null, since trim() would throw.
     */
    public boolean canShowJianpin(String titlech, String jianpin) {
        if (jianpin == null)
            jianpin = "";
        boolean result = true;
        int xx = jianpin.length();
        String smallChineseText = titlech.trim();
        int len = smallChineseText.length();
        if (len > xx){
            if (smallChineseText.substring(0, xx).indexOf(jianpin) > -1
                    || smallChineseText.substring(len-xx, len).indexOf(jianpin) > -1){
               return  false;
            }
        }
        return result;
    }
}
