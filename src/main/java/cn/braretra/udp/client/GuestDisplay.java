/*
 * Sends the current order lines and bill to a customer-facing display over UDP, one JSON datagram
 * per order line. preSend stores the latest data and uses flag to keep at most one sender thread
 * running. That thread waits four seconds, builds one carrier per order, turns it into JSON with
 * StructureJson and sends it with UdpClient. flag is 0 when idle, 1 while a thread waits and 2
 * once sending has begun. done() starts one more round if data arrived during a send.
 */
package cn.braretra.udp.client;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.braretra.client.model.Bill;
import cn.braretra.client.model.GuestDisplayCarrier;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiSettings;
import cn.braretra.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class GuestDisplay {
	private List<Order> orders, orders2;
	private Bill bill;
	private String UDPguid;
	private UdpClient udpClient;
	private int UDPCreateCode = 0;
	private StructureJson mJson;
	private int flag = 0;
	private boolean hasData = false;
	private Context context;
	private sendRunnable runable;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			}
		}
	};

	public GuestDisplay(Context context) {
		this.context = context;
		handler = new Handler();
		mJson = new StructureJson();
		udpClient = new UdpClient();
		udpClient.setIp(DiSettings.set_udp_guest_display_ip);

	}

	/**
	 * While a thread is still waiting (flag 1), the new lists replace the old ones and are read
	 * when it wakes. During a send (flag 2), hasData only queues one more round for done().
	 */
	public synchronized void preSend(List<Order> orders, Bill bill) {
		this.orders = orders;
		this.bill = bill;
		Log.e("flag", flag + "");
		switch (flag) {
		case 0:
			runThread();
			flag = 1;
			break;
		case 1:
			break;
		case 2:
			hasData = true;
			break;
		}
	}

	private void runThread() {
		runable = new sendRunnable();
		new Thread(runable).start();
	}

	public class sendRunnable implements Runnable {

		@Override
		public void run() {
			senddata();
		}

	}

	private synchronized void done() {
		if (hasData) {
			hasData = false;
			runThread();
			flag = 1;
		} else {
			flag = 0;
		}
	}

	@SuppressWarnings("deprecation")
	private void senddata() {
		try {
			Thread.sleep(4000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// After this point, newer preSend data waits for the next round instead of being read in
		// the middle of a send.
		synchronized (this) {
			flag = 2;
		}
		UDPCreateCode++;

		orders2 = new ArrayList<Order>();
		orders2.addAll(orders);

		// Every datagram of one round shares the last 8 characters of a fresh 36-character UUID
		// (substring 28 to 36). It also shares an incremented create code, which marks the
		// datagrams as one batch.
		String UDPguidUUID = UUID.randomUUID().toString();
		UDPguid = UDPguidUUID.substring(UDPguidUUID.length() - 8,
				UDPguidUUID.length());

		int maxNum = orders2.size();
		int i = 1;
		Iterator<Order> itOrder2 = orders2.iterator();
		while (itOrder2.hasNext()) {
			Order order2 = itOrder2.next();
			GuestDisplayCarrier carrier = new GuestDisplayCarrier();

			// ======OrderCarrier
			carrier.setContentByOrder(carrier, order2);
			// Positions are one-based, so a three-line order sends positions 1, 2 and 3, each with
			// ordercount 3.
			carrier.setPosition(i + "");
			i++;

			// =======BillCarrier
			carrier.setNeedpay(bill.getNeedpay());
			carrier.setSumpay(bill.getSumpay() + "");
			carrier.setBilltax(bill.getTaxable());
			carrier.setOrdnumid(bill.getOrdnumid());
			carrier.setOrdercount(maxNum + "");
			carrier.setBillguid(UDPguid);
			carrier.setCreatecode(UDPCreateCode + "");

			String json = "";
			json = mJson.toJson(carrier);

			Log.e("json", json);

			udpClient.setMsg(json);
			udpClient.send();

		}

		done();
		orders2.clear();
		orders2 = null;
	}
}
