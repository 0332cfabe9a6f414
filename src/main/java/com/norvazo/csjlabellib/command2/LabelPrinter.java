/*
 * Wraps one printer connection and a set of label parameters behind integer result codes, where 0
 * means success. The string forms of connectLib pass down to the four-argument one, and each
 * connectLib sets the connection field. The sending methods (print, sendData, clearOutput,
 * storeNVBitmap) read that field, return 1002 when it is null, and log the bytes through
 * dataLogger after any send that did not return 1002. The setters keep their values in settings,
 * print turns them into command bytes, and printerCheck writes status flags into the same object.
 * Connect failures leave a message in lastError, which getLastError returns once.
 */
package com.norvazo.csjlabellib.command2;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.util.Log;

import com.norvazo.csjlabellib.command.BarcodeRenderer;
import com.norvazo.csjlabellib.command.CommandBuffer;
import com.norvazo.csjlabellib.command.LabelCommands;
import com.norvazo.csjlabellib.comm.DeviceStatusException;
import com.norvazo.csjlabellib.discovery.DeviceInfo3;
import com.norvazo.csjlabellib.discovery.PrinterSearcher;
import com.norvazo.csjlabellib.logging.DataLogger;
import com.norvazo.sdk.labelprint.CitizenPrinterInfo;
import com.norvazo.sdk.labelprint.LabelDesign;

import java.nio.charset.Charset;
import java.util.SortedMap;

public class LabelPrinter {
	/**
	 * Supplied through setContext and passed to the USB connect and to PrinterSearcher; it stays
	 * null until setContext succeeds.
	 */
	private Context context = null;
	/**
	 * Filled by the connectLib overloads on failure and emptied both at the start of each connect
	 * attempt and by getLastError.
	 */
	private String lastError = "";
	private DataLogger dataLogger = null;

	/**
	 * Holds every value the setters store, and also the status flags written by printerCheck;
	 * print asks it for the setting, header, footer, count and trailer bytes.
	 */
	private LabelCommands settings = new LabelCommands();

	static SortedMap<String, Charset> availableCharsets = Charset.availableCharsets();

	/**
	 * Null means not connected: connectLib refuses with 1001 while it is set, and each sender
	 * returns 1002 while it is null.
	 */
	private LabelPrinter2 connection;

	public LabelPrinter() {
		dataLogger = new DataLogger("CSJLabelLib");
	}

	// Maps the error and sub code of a device exception to a library result code.
	private int mapErrorCode(int errorCode, int subCode) {
		int native_errorcode = 1101;
		switch (errorCode) {
		case 108: {
			native_errorcode = 1102;
			break;
		}
		case 109: {
			native_errorcode = 1103;
			break;
		}
		case 111: {
			native_errorcode = 1104;
			break;
		}
		case 112: {
			native_errorcode = 1105;
			break;
		}
		case 114: {
			// Only error code 114 looks at the sub code; the other cases ignore it.
			switch (subCode) {
			case 203: {
				native_errorcode = 1202;
				break;
			}
			case 201: {
				native_errorcode = 1201;
				break;
			}
			case 207: {
				native_errorcode = 1203;
				break;
			}
			case 206: {
				native_errorcode = 1204;
				break;
			}
			}
			break;
		}
		}
		return native_errorcode;

	}

	private byte[] buildEmptyCommand() {
		CommandBuffer buffer = new CommandBuffer();
		buffer.append("".getBytes());
		return buffer.toBytes();
	}

	/**
	 * Sends a buffer built from an empty string through the same send, log and error mapping path
	 * as sendData.
	 */
	public int clearOutput() {
		int result = 0;
		CommandBuffer buffer = new CommandBuffer();		
		buffer.append("".getBytes());

		try {
			LabelPrinter2 conn = this.connection;
			if (conn != null) {
				result = conn.sendData(buffer.toBytes());
				if (result != 1002) {
					dataLogger.log(buffer.toBytes());
				}
			} else {
				result = 1002;
			}

		} catch (DeviceStatusException e) {
			result = mapErrorCode(e.getErrorCode(), e.getSubCode());
		} catch (Exception e) {
			result = 1104;
		}

		return result;
	}

	/**
	 * Only connect type 3 is handled here, with a fixed 8000 ms timeout; any other type yields
	 * 1101 and the new connection is dropped again.
	 */
	protected int connectLib(int connectType, UsbDevice usbDevice) {
		int result = 0;

		this.lastError = "";
		try {
			// Returns before lastError or the existing connection change, so a second connect call
			// cannot replace a live connection.
			if (this.connection != null) {
				return 1001;
			}

			this.connection = new LabelPrinter2();
			LabelPrinter2 conn = this.connection;

			switch (connectType) {
			case 3: {
				try {
					int ms_timeout = 8000;
					result = conn.connectUsb(this.context, usbDevice, ms_timeout);
				} catch (DeviceStatusException e) {
					// The sub code sets the result: 60001 gives 1004, 60003 gives 1005 and any
					// other sub code gives 1003.
					if (e.getSubCode() == 60001) {
						result = 1004;
					} else if (e.getSubCode() == 60003) {
						result = 1005;
					} else {
						result = 1003;
					}
					String[] errorMessage = new String[1];
					int errorCode = this.connection.getErrorMessage(errorMessage);
					if (errorCode != 0) {
						// Appends a non-zero code in parentheses, so a message "busy" with code 5
						// becomes "busy(5)".
						errorMessage[0] = errorMessage[0] + "(" + errorCode + ")";
					}

					this.lastError = errorMessage[0];

				}
				break;
			}
			default: {
				result = 1101;
			}
			}

			// Clearing the field on any failure lets the next connectLib call proceed instead of
			// getting 1001.
			if (0 != result) {
				if (this.connection != null)
					this.connection.disconnect();
				this.connection = null;
			}
		} catch (Exception e) {
			Log.e("CSJLabelLib", e.toString());
			this.lastError = e.toString();
			result = 1104;
		}

		return result;
	}

	/**
	 * Uses port 9100 when none is given.
	 */
	protected int connectLib(int connectType, String address) {
		return connectLib(connectType, address, 9100);
	}

	protected int connectLib(int connectType, String address, int port) {
		// Type 0 defaults to 4000 ms and every other type to 8000 ms, so connectLib(0, address)
		// runs with port 9100 and 4000 ms.
		int ms_timeout = (connectType != 0) ? 8000 : 4000;
		return connectLib(connectType, address, port, ms_timeout);
	}

	protected int connectLib(int connectType, String address, int port, int ms_timeout) {
		int result = 0;

		this.lastError = "";
		try {
			if (this.connection != null) {
				return 1001;
			}

			this.connection = new LabelPrinter2();
			LabelPrinter2 conn = this.connection;

			// Timeouts below one second are raised to it, so a call with 500 ms connects with 1000
			// ms.
			if (ms_timeout < 1000)
				ms_timeout = 1000;

			switch (connectType) {
			case 0: {
				try {
					result = conn.connectTcp(address, port, ms_timeout);
				} catch (DeviceStatusException e) {
					if (e.getSubCode() == 60001) {
						result = 1004;
					} else if (e.getSubCode() == 60003) {
						result = 1005;
					} else {
						result = 1003;
					}
					String[] errorMessage = new String[1];
					int errorCode = this.connection.getErrorMessage(errorMessage);
					if (errorCode != 0) {
						errorMessage[0] = errorMessage[0] + "(" + errorCode + ")";
					}
					this.lastError = errorMessage[0];

				}
				break;
			}
			// Unlike the UsbDevice overload, this passes no device and ignores the address, port
			// and timeout, always using 8000 ms.
			case 3: {
				try {
					result = conn.connectUsb(this.context, null, 8000);
				} catch (DeviceStatusException e) {
					String[] errorMessage = new String[1];
					int errorCode = this.connection.getErrorMessage(errorMessage);
					if (errorCode != 0) {
						errorMessage[0] = errorMessage[0] + "(" + errorCode + ")";
					}					
					if (e.getSubCode() == 60001) {
						result = 1004;
					} else if (e.getSubCode() == 60003) {
						result = 1005;
					} else {
						result = 1003;
					}

					this.lastError = errorMessage[0];

				}
				break;
			}
			// Types 1 and 2 both use Bluetooth with the address; type 2 asks for an insecure link
			// and type 1 for a secure one.
			case 1:
			case 2: {
				boolean isInsecure = false;

				switch (connectType) {
				case 2:
					isInsecure = true;
					break;
				case 1:
					isInsecure = false;
					break;
				}

				try {
					result = conn.connectBluetooth(address, isInsecure, ms_timeout);
				} catch (DeviceStatusException e) {
					String[] errorMessage = new String[1];
					int errorCode = this.connection.getErrorMessage(errorMessage);
					if (errorCode != 0) {
						errorMessage[0] = errorMessage[0] + "(" + errorCode + ")";
					}				
					if (e.getSubCode() == 60001) {
						result = 1004;
					} else if (e.getSubCode() == 60003) {
						result = 1005;
					} else {
						result = 1003;
					}
					this.lastError = errorMessage[0];

				}
				break;
			}
			default: {
				result = 1101;
			}
			}

			// Any non-zero result, including 1101 for an unknown type, closes and drops the
			// half-made connection so a retry is not blocked.
			if (0 != result) {
				if (this.connection != null)
					this.connection.disconnect();
				this.connection = null;
			}
		} catch (Exception e) {
			Log.e("CSJLabelLib", e.toString());
			this.lastError = e.toString();
			result = 1104;
		}

		return result;
	}

	/**
	 * The field is cleared only when the connection's disconnect returns 0, so after a failed
	 * disconnect the object still counts as connected.
	 */
	protected int disconnect() {
		int result = 1002;
		try {
			result = (this.connection != null) ? this.connection.disconnect() : 1002;
			if (result == 0) {
				this.connection = null;
			}
		} catch (Exception e) {
			Log.e("CSJLabelLib", e.toString());
		}
		return result;
	}

	public int getBackupSpeed() {
		return settings.getRotation();
	}
	
	public int getBatchProcessing() {
		return settings.getFeed();
	}
	
	public int getCommandInterpreterInAction() {
		return settings.getCount();
	}
	
	public int getContinuousMediaLength() {
		return settings.getWidth();
	}
	
	public int getDoubleHeat() {
		return settings.getReverse();
	}
	
	public int getFeedSpeed() {
		return settings.getDarkness();
	}
	
	public int getFormatAttribute() {
		return settings.getMirror();
	}
	
	public int getHorizontalMagnification() {
		return settings.getPrintMode();
	}
	
	public int getHorizontalOffset() {
		return settings.getLabelGap();
	} 

	public int getLabelSensor() {
		return settings.getQuality();
	}
	
	/**
	 * Reading the message also clears it, so a second call returns an empty string until another
	 * connect attempt fails.
	 */
	protected String getLastError() {
		String errorMessage = this.lastError;
		this.lastError = "";
		return errorMessage;
	}
	
	public int getMeasurementUnit() {
		return settings.getDirection();
	}
	
	public int getMediaHandling() {
		return settings.getMode();
	}
	
	public int getPaperError() {
		return settings.getSerial();
	}
	
	public int getPause() {
		return settings.getHeader();
	}

	public int getPrintDarkness() {
		return settings.getXOffset();
	}
	
	public int getPrintMethod() {
		return settings.getCutter();
	}
	
	public int getPrintSpeed() {
		return settings.getSpeed();
	}
	
	public int getPrinting() {
		return settings.getTail();
	}
	
	public int getRibbonEnd() {
		return settings.getBufferSize();
	}
	
	public int getSensorLocation() {
		return settings.getAutoCut();
	}
	
	public int getSlewSpeed() {
		return settings.getOffset();
	}
	
	public int getStartOffset() {
		return settings.getFrequency();
	}
	
	public int getStopOffset() {
		return settings.getPauseTime();
	}
	
	public int getVersionCode() {		
		return 104;
	}
	
	public String getVersionName() {
		return "1.04";
	}
	
	public int getVerticalMagnification() {
		return settings.getCopies();
	}
	
	public int getVerticalOffset() {
		return settings.getLabelLength();
	}
	
	public int getWaitingForPeeling() {
		return settings.getTrailer();
	}

	/**
	 * Returns 1101 when the design is null, when the design's template bytes are empty, or when
	 * the count encodes to no bytes; nothing is sent in those cases.
	 */
	public int print(LabelDesign design, int count) {
		CommandBuffer buffer = new CommandBuffer();
		if (design == null) {
			return 1101;
		}

		byte[] clearCommand = buildEmptyCommand();

		// All parts are gathered before any length check, so settings are turned into bytes even
		// when the call later returns 1101.
		byte[] printerSetting = settings.buildBytes();
		byte[] designHeader = (byte[]) design.sysio(1001, null);
		byte[] labelHeader = settings.buildHeader();
		byte[] template = (byte[]) design.sysio(1002, null);
		
		if (template.length == 0) {
			return 1101;
		}

		byte[] labelTrailer = settings.buildFooter();
		byte[] labelPrint = settings.encodeNumber(count);
		
		int result = 0;
	
		if (labelPrint.length == 0) {
			return 1101;
		}
		
		// Send order: empty command, printer settings, design header, label header, template,
		// optional footer, encoded count, empty string, optional trailer. The footer and trailer
		// are skipped when empty.
		buffer.append(clearCommand);
		buffer.append(printerSetting);
		buffer.append(designHeader);
		buffer.append(labelHeader);
		buffer.append(template);
		if (labelTrailer.length >0) {
			buffer.append(labelTrailer);
		}
		buffer.append(labelPrint);
		buffer.append("".getBytes());
		byte[] printerReset = settings.buildTrailer();
		if (printerReset.length > 0) {
			buffer.append(printerReset);
		}
		
		try {
			LabelPrinter2 conn = this.connection;
			if (conn != null) {
				// The whole job goes out in one sendData call; a DeviceStatusException is mapped
				// through mapErrorCode and any other exception gives 1104.
				result = conn.sendData(buffer.toBytes());
				if (result != 1002) {
					dataLogger.log(buffer.toBytes());
				}
			} else {
				result = 1002;
			}

		} catch (DeviceStatusException e) {
			result = mapErrorCode(e.getErrorCode(), e.getSubCode());
		} catch (Exception e) {
			result = 1104;
		}

		return result;
	}

	/**
	 * Returns 1002 without a connection, and otherwise the result of updateStatus; the flags are
	 * copied only when that result is 0.
	 */
	public int printerCheck() {
		int statusCode = 0;

		LabelPrinter2 conn = this.connection;
		if (conn != null) {
			statusCode = conn.updateStatus();
			if (statusCode == 0) {
				// Each status bit is stored as a 0/1 flag in the settings.
				int status = conn.getStatusFlags();
				settings.setCount(((status & 0x80) != 0) ? 1 : 0);
				settings.setSerial(((status & 0x40) != 0) ? 1 : 0);
				settings.setBufferSize(((status & 0x20) != 0) ? 1 : 0);
				settings.setFeed(((status & 0x10) != 0) ? 1 : 0);
				settings.setTail(((status & 0x08) != 0) ? 1 : 0);
				settings.setHeader(((status & 0x04) != 0) ? 1 : 0);
				settings.setTrailer(((status & 0x02) != 0) ? 1 : 0);
			}
		} else {
			statusCode = 1002;
		}
		return statusCode;
	}
	
	/**
	 * Fills errorCode[0] with the search result when an array is given, and returns an empty array
	 * on a non-zero result or an exception, with 1104 in the exception case.
	 */
	public CitizenPrinterInfo[] searchCitizenPrinter(int interfaceType, int timeout, int[] errorCode){
		int[] result = new int[1];
		try {
			PrinterSearcher searcher = new PrinterSearcher();
			searcher.setContext(this.context);
			searcher.searchWithResult(interfaceType, timeout, result);
			if (errorCode != null) {
				errorCode[0] = result[0];
			}
			if (result[0] == 0) {				
				DeviceInfo3[] devices = searcher.getDevices();
				CitizenPrinterInfo[] ret = new CitizenPrinterInfo[devices.length];
				for (int i = 0; i < devices.length; i++) {
					ret[i] = new CitizenPrinterInfo();  
					// Interface 0 copies the IP and MAC fields and leaves the device name empty;
					// any other interface puts the device's mac into bdAddress and copies the
					// device name.
					if (interfaceType == 0) {
						ret[i].ipAddress = devices[i].ip;
						ret[i].macAddress = devices[i].mac;
						ret[i].bdAddress = "";						
					} else {						
						ret[i].ipAddress = "";
						ret[i].macAddress = "";
						ret[i].bdAddress = devices[i].mac;						
					}
					ret[i].deviceName = (interfaceType == 0) ? "" : devices[i].deviceName;
				}
				
				return ret;
			} 
		} catch (Exception e) {
			if (errorCode != null) {
				errorCode[0] = 1104;
			}
		}
		
		return new CitizenPrinterInfo[0];
	}
	
	/**
	 * With an errorCode array the search reports its result there; without one, the plain search
	 * is used, and an exception yields an empty array.
	 */
	public String[] searchLabelPrinter(int interfaceType, int timeout, int[] errorCode){
		try {
			PrinterSearcher searcher = new PrinterSearcher();	
			searcher.setContext(this.context);
			if (errorCode != null) {
				return searcher.searchWithResult(interfaceType, timeout, errorCode);
			} else {
				return searcher.search(interfaceType, timeout);
			}
		} catch (Exception e) {
			if (errorCode != null) {
				errorCode[0] = 1104;
			}
		}
		return new String[0];
	}

	/**
	 * The bytes are logged only when the send result is not 1002.
	 */
	public int sendData(byte[] message) {		
		int result = 0;		
		try {
			LabelPrinter2 conn = this.connection;
			if (conn != null) {
				result = conn.sendData(message);
				if (result != 1002) {
					dataLogger.log(message);
				}
			} else {
				result = 1002;
			}

		} catch (DeviceStatusException e) {
			result = mapErrorCode(e.getErrorCode(), e.getSubCode());
		} catch (Exception e) {
			result = 1104;
		}
		return result;
	}

	public int setBackupSpeed(int mode) {
		return settings.setRotation(mode);
	}

	/**
	 * A null context is refused with 1101 and the previous context is kept.
	 */
	public int setContext(Context context) {
		if (context == null)
			return 1101;
		this.context = context;
		return 0;
	}
	
	public int setContinuousMediaLength(int length) {
		return settings.setWidth(length);
	}
	
	public int setDoubleHeat(int speed) {
		return settings.setReverse(speed);
	}
	
	public int setFeedSpeed(int speed) {
		return settings.setDarkness(speed);
	}

	public int setFormatAttribute(int attribute) {
		return settings.setMirror(attribute);
	}
	
	public int setHorizontalMagnification(int factor) {
		return settings.setPrintMode(factor);
	}
	
	public int setHorizontalOffset(int offset) {
		return settings.setLabelGap(offset);
	}
	
	public int setLabelSensor(int speed) {
		return settings.setQuality(speed);
	}

	public int setMeasurementUnit(int unit) {
		return settings.setDirection(unit);
	}
	
	public int setMediaHandling(int unit) {
		return settings.setMode(unit);
	}
	
	public int setPrintDarkness(int darkness) {
		return settings.setXOffset(darkness);
	}
	
	public int setPrintMethod(int method) {
		return settings.setCutter(method);
	}
	
	public int setPrintSpeed(int speed) {
		return settings.setSpeed(speed);
	}
	
	public int setSensorLocation(int source) {
		return settings.setAutoCut(source);
	}
	
	public int setSlewSpeed(int speed) {
		return settings.setOffset(speed);
	}
	
	public int setStartOffset(int offset) {
		return settings.setFrequency(offset);
	}
	
	public int setStopOffset(int offset) {
		return settings.setPauseTime(offset);
	}
	
	public int setVerticalMagnification(int factor) {
		return settings.setCopies(factor);
	}

	public int setVerticalOffset(int offset) {
		return settings.setLabelLength(offset);
	}

	/**
	 * A non-zero render result is returned before any connection check, so nothing is sent when
	 * rendering fails.
	 */
	public int storeNVBitmap(String imageName, String encoding, int lightness, int contrast, int rotate) {
		int result = 0;
		
		BarcodeRenderer renderer = new BarcodeRenderer();
		result = renderer.render(imageName, encoding,lightness,contrast, rotate);
		if (result != 0) {
			return result;
		}
		CommandBuffer buffer = new CommandBuffer();
		// The empty command goes ahead of the rendered command bytes, in the same order print uses
		// for its job.
		byte[] clearCommand = buildEmptyCommand();
		buffer.append(clearCommand);		
		buffer.append(renderer.getCommand());
		
		try {
			LabelPrinter2 conn = this.connection;
			if (conn != null) {
				result = conn.sendData(buffer.toBytes());
				if (result != 1002) {
					dataLogger.log(buffer.toBytes());
				}
			} else {
				result = 1002;
			}

		} catch (DeviceStatusException e) {
			result = mapErrorCode(e.getErrorCode(), e.getSubCode());
		} catch (Exception e) {
			result = 1104;
		}	
		return result;
	}
	
}
