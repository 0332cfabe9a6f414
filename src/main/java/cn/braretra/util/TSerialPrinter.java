/*
 * Wraps one serial port for a printer. OpenPort opens the device at the given baud rate and keeps
 * its output stream. The PrintOut methods encode a string, in GBK unless another charset is named,
 * and write the bytes. ClosePort closes the port.
 */
package cn.braretra.util;

import android_serialport_api.SerialPort;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;

public class TSerialPrinter {
	protected SerialPort mSerialPort;
	protected OutputStream mOutputStream;

	public void OpenPort(File device,int baudrate) throws SecurityException, IOException , InvalidParameterException {
		// PrintOut before OpenPort throws NullPointerException, because mOutputStream is only set
		// here.
		mSerialPort = new SerialPort(device, baudrate, 0);
		mOutputStream = mSerialPort.getOutputStream();
	}

	public void PrintOut(String strPrintOut) throws UnsupportedEncodingException, IOException {
		mOutputStream.write(strPrintOut.getBytes("GBK"));
	}
	public void PrintOut(String strPrintOut, String charsetName) throws UnsupportedEncodingException, IOException {
		mOutputStream.write(strPrintOut.getBytes(charsetName));
	}
	public void ClosePort(){
		// A second ClosePort does nothing, because the field is nulled after the first close.
		if (mSerialPort != null) {
			mSerialPort.close();
			mSerialPort = null;
		}

		mSerialPort = null;
	}
}
