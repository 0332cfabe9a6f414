/*
 * Prints a text receipt over Bluetooth through the RT.BluetoothPrint helper. RongtaPrint first
 * calls ListBluetoothDevice, which stores a bonded device's address in SelectedBDAddress. It then
 * opens that address, sends two printer setup commands and the text encoded in
 * DiSettings.db_charset, and closes the connection. DisplayToast shows short messages near the top
 * of the screen.
 */
package cn.braretra.rongtaprinter;

import RT.BluetoothPrint.Bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import cn.braretra.client.service.DiSettings;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Rongtaprinter {

	public static BluetoothAdapter myBluetoothAdapter;
	public String SelectedBDAddress;
	/** 提示框 */
	MessageBox megBox;

	
	public void RongtaPrint(String deviceAddress,String invoicetext,Context act) throws UnsupportedEncodingException
	{
		// Returns without printing when there is no adapter or no bonded device.
		if(!ListBluetoothDevice(act))
		  return; 
		
		// If the open fails, the helper's ErrorMessage goes to showMessage and the connection is
		// closed before returning.
		if (!Bluetooth.OpenPrinter(SelectedBDAddress)) {
			showMessage(Bluetooth.ErrorMessage,act);
			Bluetooth.close();
			return;
		}
		// getBytes throws UnsupportedEncodingException when db_charset names an unsupported
		// charset.
		byte[] bytes_PrintData=invoicetext.getBytes(DiSettings.db_charset);
		Bluetooth.printParameterSet(new byte[]{0x1b, '@'});// 初始化打印机

		Bluetooth.printParameterSet(new byte[]{0x1b, '!', 0x00});// 设定打印模式
	
		Bluetooth.printByteData(bytes_PrintData);
        
        Bluetooth.close();
		
        return;
	}
	
	public void showMessage(String message,Context act) {
	}

	/**
	 * @param strInfo 提示信息
	 * @param act 上下文
	 */
	public void DisplayToast(String strInfo, Context act) {
		Toast toast = Toast.makeText(act, strInfo, Toast.LENGTH_SHORT);
		// Places the toast 220 pixels below the top edge.
		toast.setGravity(Gravity.TOP, 0, 220);
		toast.show();
	}

	/**
	 * 选择蓝牙设备BDAddress
	 */
	public boolean ListBluetoothDevice(Context act) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		myBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();


		// getDefaultAdapter returns null on a device without Bluetooth hardware.
		if (myBluetoothAdapter == null) {
			Toast.makeText(act, "Did not find the Bluetooth adapter", Toast.LENGTH_LONG).show();
			return false;
		}

		myBluetoothAdapter.isEnabled();

		Set<BluetoothDevice> pairedDevices = myBluetoothAdapter
				.getBondedDevices();

		if (pairedDevices.size() > 0) {
			for (BluetoothDevice device : pairedDevices) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("DeviceName", device.getName());
				map.put("BDAddress", device.getAddress());
				list.add(map);
			}

            // Bonded devices come from a Set, so the chosen device follows that set's iteration
            // order. The list holds a name and an address for every device, but only entry 0 is
            // read.
            Map<String, Object> map = list.get(0);
			SelectedBDAddress=(String) map.get("BDAddress");
			
			return true;
			
		} else {
			return false;
		}
	}

}
