/*
 * Turns an order line and its bill into the JSON text sent to the guest display. Both methods
 * build an outer array: element 0 is a one-object array of bill fields and element 1 is a
 * one-object array of order fields. orderToJson joins strings from an Order and a Bill. toJson,
 * which GuestDisplay calls, builds the same layout with org.json from a GuestDisplayCarrier.
 */
package cn.braretra.udp.client;

import cn.braretra.client.model.Bill;
import cn.braretra.client.model.GuestDisplayCarrier;
import cn.braretra.client.model.Order;
import cn.braretra.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StructureJson {

	/**
	 * Values are inserted as raw text without escaping. Quantity uses the pattern #0.## and money
	 * fields use #0.00, both passed to StringUtils.formatv.
	 */
	public String orderToJson(Order order, Bill bill) {
		String json = "";

		// 订单内容
		StringBuffer buffer = new StringBuffer();
		buffer.append("{\"desen\":\"" + order.getDesen() + "\",");

		buffer.append("\"desch\":\"" + order.getDesch() + "\",");

		buffer.append("\"qty\":\""
				+ StringUtils.formatv("#0.##", order.getQty()) + "\",");

		buffer.append("\"price\":\""
				+ StringUtils.formatv("#0.00", order.getPrice()) + "\",");

		buffer.append("\"tax\":\""
				+ StringUtils.formatv("#0.00", order.getTaxmv()) + "\",");

		buffer.append("\"discprice\":\""
				+ StringUtils.formatv("#0.00", order.getDiscprice()) + "\",");

		buffer.append("\"allprice\":\""
				+ StringUtils.formatv("#0.00", order.getAllprice()) + "\",");

		buffer.append("\"sauceen\":\"" + order.getAddSauceEn() + "\",");

		buffer.append("\"saucech\":\"" + order.getAddSauceZh() + "\",");

		buffer.append("\"unit\":\"" + order.getUnit() + "\",");

		buffer.append("\"position\":\"" + order.position + "\",");

		buffer.append("\"ordnumid\":\"" + order.getOrdnumid() + "\"}");
		String orderContent = buffer.toString();

		// The order object is wrapped in its own array so that the final text has the shape
		// [[{bill}],[{order}]].
		orderContent = "[" + orderContent + "] ";

		// 账单内容
		StringBuffer bbuffer = new StringBuffer();
		bbuffer.append("[{\"billid\":\"" + bill.getOrdnumid() + "\",");

		bbuffer.append("\"total\":\"" + bill.getNeedpay() + "\",");

		bbuffer.append("\"conunt\":\"" + bill.getSumpay() + "\",");

		bbuffer.append("\"billtax\":\"" + bill.getTaxable() + "\",");

		bbuffer.append("\"billguid\":\"" + bill.getUDPbillGuid() + "\",");

		bbuffer.append("\"ordercount\":\"" + bill.getUDPorderCount() + "\",");

		bbuffer.append("\"createcode\":\"" + bill.getCreatetime() + "\"}]");

		String billContent = bbuffer.toString();

		// json数据
		json = "[" + billContent + "," + orderContent + "]";
		// Removing every space also strips spaces inside values such as dish names, so "Fried
		// Rice" is sent as "FriedRice".
		json = json.replace(" ", "").replace("  ", "");
		return json;
	}

	/**
	 * 将要传输的数据构建成json字符串
	 * 
	 * @param guestDisplayCarrier
	 *            要传输的实体类,包括订单详情和账单信息
	 * @return 返回json格式的数据字符串
	 */
	public String toJson(GuestDisplayCarrier guestDisplayCarrier) {
		JSONObject jsonGoodsObject = new JSONObject();
		JSONObject jsonBillObject = new JSONObject();

		JSONArray jsonGoodsArray = new JSONArray();
		JSONArray jsonBillArray = new JSONArray();

		JSONArray jsonArray = new JSONArray();
		// Keys match those of orderToJson, including conunt. jsonArray is filled only after every
		// put succeeds, so if any put throws, the exception is only printed and "[]" is returned.
		try {
			// 存放订单记录
			jsonGoodsObject.put("desen", guestDisplayCarrier.getDesen());
			jsonGoodsObject.put("desch", guestDisplayCarrier.getDesch());
			jsonGoodsObject.put("qty", guestDisplayCarrier.getQty());
			jsonGoodsObject.put("tax", guestDisplayCarrier.getTax());
			jsonGoodsObject.put("price", guestDisplayCarrier.getPrice());
			jsonGoodsObject
					.put("discprice", guestDisplayCarrier.getDisparice());
			jsonGoodsObject.put("allprice", guestDisplayCarrier.getAllprice());
			jsonGoodsObject.put("sauceen", guestDisplayCarrier.getSauceen());
			jsonGoodsObject.put("saucech", guestDisplayCarrier.getSaucech());
			jsonGoodsObject.put("unit", guestDisplayCarrier.getUnit());
			jsonGoodsObject.put("position", guestDisplayCarrier.getPosition());
			jsonGoodsObject.put("ordnumid", guestDisplayCarrier.getOrdnumid());

			// 存放账单信息
			jsonBillObject.put("conunt", guestDisplayCarrier.getSumpay());
			jsonBillObject.put("total", guestDisplayCarrier.getNeedpay());
			jsonBillObject.put("billid", guestDisplayCarrier.getBillid());
			jsonBillObject.put("billtax", guestDisplayCarrier.getBilltax());
			jsonBillObject.put("billguid", guestDisplayCarrier.getBillguid());
			jsonBillObject.put("ordercount",
					guestDisplayCarrier.getOrdercount());
			jsonBillObject.put("createcode",
					guestDisplayCarrier.getCreatecode());

			// 将所有的订单放在一个序列之中
			jsonGoodsArray.put(jsonGoodsObject);
			jsonBillArray.put(jsonBillObject);

			// 存放所有数据,0存放账单信息,1存放订单列表
			jsonArray.put(jsonBillArray);
			jsonArray.put(jsonGoodsArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonArray.toString();
	}

}
