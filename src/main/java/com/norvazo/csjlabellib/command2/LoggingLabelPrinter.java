/*
 * Wraps the public LabelPrinter operations with optional tracing: each override calls the matching
 * superclass method and, when logger.enabled is true, records the call through one shared
 * LibLogger. Actions such as connect, print, search and sendData log an entry before the call and
 * a return after it. Property getters log only the value they obtained, and setters log the
 * requested value with the result code after the call. The enabled flag is read afresh at every
 * call, so a change to it takes effect at the next call. Results are passed back to the caller
 * unchanged.
 */
package com.norvazo.csjlabellib.command2;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import com.norvazo.csjlabellib.command.DrawCommand;
import com.norvazo.csjlabellib.log.LibLogger;
import com.norvazo.sdk.labelprint.CitizenPrinterInfo;
import com.norvazo.sdk.labelprint.LabelDesign;

/**
 *  Sub class of LabelPrinter class for log out.
 */
public class LoggingLabelPrinter extends LabelPrinter {
	/**
	 * Shared by every method in the class. It is assigned in the constructor and each method
	 * dereferences it without a null check, so it must be non-null before any method runs.
	 */
	LibLogger logger = null; //メンバーは無条件に生成

	/**
	 * Constructor
	 */
	public LoggingLabelPrinter() {
		// Each instance builds its own LibLogger, always with this same tag string.
		logger = new LibLogger("CSJLabelLib");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int clearOutput() {
		// Entry is logged before delegating, so the trace shows the call even if
		// super.clearOutput() does not return normally; the return line appears only after it
		// completes.
		if (logger.enabled)
			logger.logEntry("clearOutput");

		int ret = super.clearOutput();

		if (logger.enabled)
			logger.logReturn("clearOutput", ret);
		return ret;
	}

	/**
	 * Connect to a USB printer and log the call.
	 */
	public int connect(int printerType, UsbDevice device) {
		// The device object is not written to the log; only the fixed text "[UsbDevice]" is logged
		// in its argument slot.
		if (logger.enabled)
			logger.logEntry("connect", printerType, "[UsbDevice]");

		// The work is done by the superclass connectLib with identical arguments; the connect
		// overloads carry no @Override and add only the logging around that call.
		int ret = super.connectLib(printerType, device);

		// getLastError is read right after connectLib, so the logged error is the one left by this
		// connect attempt.
		if (logger.enabled)
			logger.logReturnWithError("connect", ret, super.getLastError());
		return ret;
	}

	/**
	 * Connect to a printer by address and log the call.
	 */
	public int connect(int printerType, String IPAddress) {
		// Unlike the USB overload, the address text itself is passed to the logger.
		if (logger.enabled)
			logger.logEntry("connect", printerType, IPAddress);

		int ret = super.connectLib(printerType, IPAddress);

		if (logger.enabled)
			logger.logReturnWithError("connect", ret, super.getLastError());

		return ret;
	}

	/**
	 * Connect to a printer by address and port and log the call.
	 */
	public int connect(int printerType, String IPAddress, int Port) {
		// Port is logged as a separate argument after the address, in the same order it is passed
		// to connectLib.
		if (logger.enabled)
			logger.logEntry("connect", printerType, IPAddress, Port);

		int ret = super.connectLib(printerType, IPAddress, Port);

		if (logger.enabled)
			logger.logReturnWithError("connect", ret, super.getLastError());

		return ret;
	}

	/**
	 * Connect to a printer by address, port and timeout and log the call.
	 */
	public int connect(int printerType, String IPAddress, int Port, int timeout) {
		// Follows the same entry, delegate and error-aware return sequence as the other overloads,
		// with the timeout as a fourth logged argument.
		if (logger.enabled)
			logger.logEntry("connect", printerType, IPAddress, Port, timeout);

		int ret = super.connectLib(printerType, IPAddress, Port, timeout);

		if (logger.enabled)
			logger.logReturnWithError("connect", ret, super.getLastError());

		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int disconnect() {
		// Uses logReturn without the last error, unlike connect, so only the result code is
		// traced.
		if (logger.enabled)
			logger.logEntry("disconnect");

		int ret = super.disconnect();

		if (logger.enabled)
			logger.logReturn("disconnect", ret);
		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getBackupSpeed() {
		// Getters call the superclass first and log afterwards, so the line carries the value
		// actually returned. Integer.toString gives the logger text, for example 3 becomes "3".
		// Nothing is logged if the superclass call throws.
		int ret = super.getBackupSpeed();
		if (logger.enabled)
			logger.logPropertyGet("BackupSpeed", Integer.toString(ret));
		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getBatchProcessing() {
		int ret = super.getBatchProcessing();
		if (logger.enabled)
			logger.logPropertyGet("BatchProcessing", Integer.toString(ret));
		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getCommandInterpreterInAction() {
		int ret = super.getCommandInterpreterInAction();
		if (logger.enabled)
			logger.logPropertyGet("CommandInterpreterInAction", Integer.toString(ret));
		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getContinuousMediaLength() {
		int ret = super.getContinuousMediaLength();
		if (logger.enabled)
			logger.logPropertyGet("ContinuousMediaLength", Integer.toString(ret));
		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getDoubleHeat() {
		int ret = super.getDoubleHeat();
		if (logger.enabled)
			logger.logPropertyGet("DoubleHeat", Integer.toString(ret));
		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getFeedSpeed() {
		int ret = super.getFeedSpeed();
		if (logger.enabled)
			logger.logPropertyGet("FeedSpeed", Integer.toString(ret));
		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getFormatAttribute() {
		int ret = super.getFormatAttribute();
		if (logger.enabled)
			logger.logPropertyGet("FormatAttribute", Integer.toString(ret));
		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getHorizontalMagnification() {
		int ret = super.getHorizontalMagnification();
		if (logger.enabled)
			logger.logPropertyGet("HorizontalMagnification", Integer.toString(ret));
		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getHorizontalOffset() {
		int ret = super.getHorizontalOffset();
		if (logger.enabled)
			logger.logPropertyGet("HorizontalOffset", Integer.toString(ret));
		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getLabelSensor() {
		int ret = super.getLabelSensor();
		if (logger.enabled)
			logger.logPropertyGet("LabelSensor", Integer.toString(ret));
		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getMeasurementUnit() {
		int ret = super.getMeasurementUnit();
		if (logger.enabled)
			logger.logPropertyGet("MeasurementUnit", Integer.toString(ret));
		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getMediaHandling() {
		int ret = super.getMediaHandling();
		if (logger.enabled)
			logger.logPropertyGet("MediaHandling", Integer.toString(ret));
		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getPaperError() {
		// Status getters such as this one are traced the same way as settings, by property name
		// and returned value.
		int ret = super.getPaperError();
		if (logger.enabled)
			logger.logPropertyGet("PaperError", Integer.toString(ret));
		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getPause() {
		int ret = super.getPause();
		if (logger.enabled)
			logger.logPropertyGet("Pause", Integer.toString(ret));
		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getPrintDarkness() {
		int ret = super.getPrintDarkness();
		if (logger.enabled)
			logger.logPropertyGet("PrintDarkness", Integer.toString(ret));
		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getPrintMethod() {
		int ret = super.getPrintMethod();
		if (logger.enabled)
			logger.logPropertyGet("PrintMethod", Integer.toString(ret));
		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getPrintSpeed() {
		int ret = super.getPrintSpeed();
		if (logger.enabled)
			logger.logPropertyGet("PrintSpeed", Integer.toString(ret));
		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getPrinting() {
		int ret = super.getPrinting();
		if (logger.enabled)
			logger.logPropertyGet("Printing", Integer.toString(ret));
		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getRibbonEnd() {
		int ret = super.getRibbonEnd();
		if (logger.enabled)
			logger.logPropertyGet("RibbonEnd", Integer.toString(ret));
		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getSensorLocation() {
		int ret = super.getSensorLocation();
		if (logger.enabled)
			logger.logPropertyGet("SensorLocation", Integer.toString(ret));
		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getSlewSpeed() {
		int ret = super.getSlewSpeed();
		if (logger.enabled)
			logger.logPropertyGet("SlewSpeed", Integer.toString(ret));
		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getStartOffset() {
		int ret = super.getStartOffset();
		if (logger.enabled)
			logger.logPropertyGet("StartOffset", Integer.toString(ret));
		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getStopOffset() {
		int ret = super.getStopOffset();
		if (logger.enabled)
			logger.logPropertyGet("StopOffset", Integer.toString(ret));
		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getVersionCode() {
		// Version queries use logValue keyed by the method name rather than logPropertyGet, so
		// they are not recorded as property reads.
		int ret = super.getVersionCode();
		if (logger.enabled)
			logger.logValue("getVersionCode", Integer.toString(ret));
		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getVersionName() {
		// The string result goes to logValue as is, with no conversion.
		String ret = super.getVersionName();
		if (logger.enabled)
			logger.logValue("getVersionName", ret);
		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getVerticalMagnification() {
		int ret = super.getVerticalMagnification();
		if (logger.enabled)
			logger.logPropertyGet("VerticalMagnification", Integer.toString(ret));
		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getVerticalOffset() {
		int ret = super.getVerticalOffset();
		if (logger.enabled)
			logger.logPropertyGet("VerticalOffset", Integer.toString(ret));
		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getWaitingForPeeling() {
		int ret = super.getWaitingForPeeling();
		if (logger.enabled)
			logger.logPropertyGet("WaitingForPeeling", Integer.toString(ret));
		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int print(LabelDesign design, int count) {
		// The design is formatted into command text only inside this branch, so
		// DrawCommand.formatCommands runs only when logging is on.
		if (logger.enabled) {
			String strLabel =
					DrawCommand.formatCommands(design);
			// The formatted commands go in as the detail text. The design argument itself is
			// logged as the literal "[See below]", followed by the count.
			logger.logEntryWithDetail("print", strLabel, "[See below]", count);
		}

		int ret = super.print(design, count);

		if (logger.enabled)
			logger.logReturn("print", ret);

		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int printerCheck() {
		if (logger.enabled)
			logger.logEntry("printerCheck");

		// Same entry and return pattern as clearOutput; the check's result code is logged
		// unchanged.
		int ret = super.printerCheck();

		if (logger.enabled)
			logger.logReturn("printerCheck", ret);

		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public CitizenPrinterInfo[] searchCitizenPrinter(int printerType, int timeout, int[] searchcount) {
		// Only printerType and timeout are logged on entry. When logging is on, searchcount[0] is
		// read after the call, so the array must have at least one element.
		if (logger.enabled)
			logger.logEntry("searchCitizenPrinter", printerType, timeout);

		CitizenPrinterInfo[] printers = super.searchCitizenPrinter(printerType, timeout, searchcount);

		if (logger.enabled) {
			String intfs = "";
			// The per-printer list is built only when searchcount[0] is 0, and then printers must
			// be non-null. For any other value only that value is logged with an empty list, and
			// printers is not read.
			if (searchcount[0] == 0) {
				// Each printer adds a line starting with CRLF and a space. %-15s left-aligns the
				// address in 15 columns, so a 9-character address gets 6 trailing spaces and the
				// second column lines up.
				for (int i=0; i<printers.length; i++) {
					// network printers show IP and MAC address, others device name and Bluetooth address
					if (!"".equals(printers[i].ipAddress))
						intfs += "\r\n " + String.format("%-15s", printers[i].ipAddress) + "  " + printers[i].macAddress;
					else
						intfs += "\r\n " + printers[i].deviceName + "  " + printers[i].bdAddress;
				}
			}
			// Receives the status and the joined list. An empty intfs means either no entries or a
			// nonzero status.
			logger.logSearchResult("searchCitizenPrinter", searchcount[0], intfs);
		}

		// Returned exactly as received from the superclass, whether or not logging ran.
		return printers;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String[] searchLabelPrinter(int portType, int timeout, int[] searchcount) {
		if (logger.enabled)
			logger.logEntry("searchLabelPrinter", portType, timeout);

		String[] intfNames = super.searchLabelPrinter(portType, timeout, searchcount);

		if (logger.enabled) {
			String intfs = "";
			if (searchcount[0] == 0) {
				// Each name goes on its own line, prefixed by CRLF and a space; for example, names
				// A and B give "\r\n A\r\n B".
				for (int i=0; i<intfNames.length; i++)
					intfs += "\r\n " + intfNames[i];
			}
			logger.logSearchResult("searchLabelPrinter", searchcount[0], intfs);
		}

		return intfNames;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int sendData(byte[] lpbyData) {
		// The whole byte array is handed to logEntry; how it is rendered is left to LibLogger.
		if (logger.enabled)
			logger.logEntry("sendData", lpbyData);

		int ret = super.sendData(lpbyData);

		if (logger.enabled)
			logger.logReturn("sendData", ret);

		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int setBackupSpeed(int Speed) {
		// Setters log after delegating so one line can pair the requested value with the result
		// code. The logged value is the argument, not a value read back from the printer.
		int ret = super.setBackupSpeed(Speed);

		if (logger.enabled)
			logger.logPropertySet("BackupSpeed", Integer.toString(Speed), ret);

		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int setContext(Context context) {
		if (logger.enabled) {
			// The Context object is not logged; the literal "[Context]" is written in its slot.
			logger.logEntry("setContext", "[Context]");
		}

		int ret = super.setContext(context);

		if (logger.enabled)
			logger.logReturn("setContext", ret);

		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int setContinuousMediaLength(int Length) {
		int ret = super.setContinuousMediaLength(Length);

		if (logger.enabled)
			logger.logPropertySet("ContinuousMediaLength", Integer.toString(Length), ret);

		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int setDoubleHeat(int Heat) {
		int ret = super.setDoubleHeat(Heat);

		if (logger.enabled)
			logger.logPropertySet("DoubleHeat", Integer.toString(Heat), ret);

		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int setFeedSpeed(int Speed) {
		int ret = super.setFeedSpeed(Speed);

		if (logger.enabled)
			logger.logPropertySet("FeedSpeed", Integer.toString(Speed), ret);

		return ret;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public int setFormatAttribute(int scale) {
		// The argument named scale is logged under FormatAttribute, the same name the matching
		// getter logs, so set and get lines for this setting carry one name.
		int ret = super.setFormatAttribute(scale);

		if (logger.enabled)
			logger.logPropertySet("FormatAttribute", Integer.toString(scale), ret);

		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int setHorizontalMagnification(int Magnification) {
		int ret = super.setHorizontalMagnification(Magnification);

		if (logger.enabled)
			logger.logPropertySet("HorizontalMagnification", Integer.toString(Magnification), ret);

		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int setHorizontalOffset(int offset) {
		int ret = super.setHorizontalOffset(offset);

		if (logger.enabled)
			logger.logPropertySet("HorizontalOffset", Integer.toString(offset), ret);

		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int setLabelSensor(int Sensor) {
		int ret = super.setLabelSensor(Sensor);

		if (logger.enabled)
			logger.logPropertySet("LabelSensor", Integer.toString(Sensor), ret);

		return ret;
	}

	 /**
	 * Set log parameter.
	 *
	 * @param logType   log type
	 * @param path      log file path
	 * @param fileSize  max log file size
	 */
	public void setLog(int logType, String path, int fileSize){
		 // This call is not gated by logger.enabled, so configure runs whether or not logging is
		 // on. It is the only method here that passes settings to the logger.
		 logger.configure(logType, path, fileSize);
	 }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int setMeasurementUnit(int Unit) {
		int ret = super.setMeasurementUnit(Unit);

		if (logger.enabled)
			logger.logPropertySet("MeasurementUnit", Integer.toString(Unit), ret);

		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int setMediaHandling(int Handling) {
		int ret = super.setMediaHandling(Handling);

		if (logger.enabled)
			logger.logPropertySet("MediaHandling", Integer.toString(Handling), ret);

		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int setPrintDarkness(int Darkness) {
		int ret = super.setPrintDarkness(Darkness);

		if (logger.enabled)
			logger.logPropertySet("PrintDarkness", Integer.toString(Darkness), ret);

		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int setPrintMethod(int Method) {
		int ret = super.setPrintMethod(Method);

		if (logger.enabled)
			logger.logPropertySet("PrintMethod", Integer.toString(Method), ret);

		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int setPrintSpeed(int Speed) {
		int ret = super.setPrintSpeed(Speed);

		if (logger.enabled)
			logger.logPropertySet("PrintSpeed", Integer.toString(Speed), ret);

		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int setSensorLocation(int Location) {
		// Like the other setters, it forwards the argument unchanged and logs it even when the
		// result code reports a failure.
		int ret = super.setSensorLocation(Location);

		if (logger.enabled)
			logger.logPropertySet("SensorLocation", Integer.toString(Location), ret);

		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int setSlewSpeed(int Speed) {
		int ret = super.setSlewSpeed(Speed);

		if (logger.enabled)
			logger.logPropertySet("SlewSpeed", Integer.toString(Speed), ret);

		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int setStartOffset(int offset) {
		int ret = super.setStartOffset(offset);

		if (logger.enabled)
			logger.logPropertySet("StartOffset", Integer.toString(offset), ret);

		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int setStopOffset(int offset) {
		int ret = super.setStopOffset(offset);

		if (logger.enabled)
			logger.logPropertySet("StopOffset", Integer.toString(offset), ret);

		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int setVerticalMagnification(int Magnification) {
		int ret = super.setVerticalMagnification(Magnification);

		if (logger.enabled)
			logger.logPropertySet("VerticalMagnification", Integer.toString(Magnification), ret);

		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int setVerticalOffset(int offset) {
		// The last of the setters, with the same order as the rest: delegate, log the argument
		// with the result code, then return that result.
		int ret = super.setVerticalOffset(offset);

		if (logger.enabled)
			logger.logPropertySet("VerticalOffset", Integer.toString(offset), ret);

		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int storeNVBitmap(String storeName, String DataType,
								int imgWidth, int imgHeight, int resource) {
		// All five arguments are logged on entry, in the order they are passed to the superclass.
		if (logger.enabled)
			logger.logEntry("storeNVBitmap", storeName, DataType, imgWidth, imgHeight, resource);

		int ret = super.storeNVBitmap(storeName, DataType, imgWidth, imgHeight, resource);

		if (logger.enabled)
			logger.logReturn("storeNVBitmap", ret);
		// The return is logged with logReturn only, without the last error, as in the other
		// actions apart from connect.
		return ret;
	}

}
