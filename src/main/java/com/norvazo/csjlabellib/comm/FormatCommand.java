/*
 * Builds a 9-byte command packet once, in the constructor: three header bytes, a type byte chosen
 * by isPrinter, a fixed byte, two ASCII digits taken from line, a flag byte chosen by check, and a
 * fixed end byte. Only the packet field is read afterwards.
 */
package com.norvazo.csjlabellib.comm;

@SuppressWarnings("all")
class FormatCommand {
	public byte[] packet;
	
	private byte[] headerBytes;
	private byte typeCode;
	private byte lineCode;
	private byte leftDigit;
	private byte rightDigit;
	private byte flagCode;
	private byte endCode;
	
	private final byte[] defaultHeader = new byte[] {29, (byte) 68, (byte) 48};
	private final byte defaultType = (byte) 67;
	private final byte defaultSide = (byte) 83;
	private final byte defaultLine = (byte) 48;
	private final byte defaultLeft = (byte) 48;
	private final byte defaultRight = (byte) 49;
	private final byte defaultFlag = (byte) 48;
	private final byte defaultEnd = (byte) 52;
	private final byte defaultCheck = (byte) 49;
	
	public FormatCommand(boolean isPrinter, int line, boolean check) {
		// last two decimal digits of line as ASCII characters
		byte left = (byte) ((line % 100 / 10) + 48);
		byte right = (byte) ((line % 10) + 48);
		buildPacket(isPrinter, left, right, check);
	}
	
	private void buildPacket(boolean isPrinter, byte left, byte right, boolean check) {
		headerBytes = defaultHeader;
		typeCode = defaultType;
		lineCode = defaultLine;
		leftDigit = defaultLeft;
		rightDigit = defaultRight;
		flagCode = defaultEnd;
		endCode = defaultCheck;
		packet = null;
		
		if (isPrinter) {
			typeCode = (byte) 67;
		} else {
			typeCode = (byte) 83;
		}
		
		// Any digit byte outside printable ASCII, 32 to 126, is replaced by 48.
		if (left < 32 || left > 126) {
			left = defaultLine;
		}
		leftDigit = left;
		
		if (right < 32 || right > 126) {
			right = defaultLine;
		}
		rightDigit = right;
		
		// The flag is 52 when check is set and 48 otherwise, while endCode stays 49.
		if (!check) {
			flagCode = defaultFlag;
		} else {
			flagCode = defaultEnd;
		}
		
		ByteWriter bw = new ByteWriter();
		bw.writeBytes(headerBytes, 0, headerBytes.length);
		bw.writeInt(typeCode, 1);
		bw.writeInt(lineCode, 1);
		bw.writeInt(leftDigit, 1);
		bw.writeInt(rightDigit, 1);
		bw.writeInt(flagCode, 1);
		bw.writeInt(endCode, 1);
		packet = new byte[bw.size()];
		System.arraycopy(bw.toByteArray(), 0, packet, 0, bw.size());
	}
}
