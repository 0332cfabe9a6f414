/*
 * Builds a fixed-layout header packet for a bitmap of mw by mh pixels, once, in the constructor,
 * and exposes it through the public packet field. Fields go through ByteWriter in order: the
 * header bytes, the format bytes, a 4-byte data length, 2-byte line height and spacing, two single
 * bytes, then 4-byte width and height, 31 bytes in all.
 */
package com.norvazo.csjlabellib.comm;

@SuppressWarnings("all")
class BitmapHeader {
	public byte[] packet;
	private final byte[] defaultHeader = new byte[] {(byte) 0x1d, 0x28, 0x7a};
	private final byte[] defaultFormat = new byte[] {0x47, 0x72, 0x61, 0x79, 0x42,
		0x4D, 0x50, 0x20, 0x20, 0x20};
	private final int zeroOffset = 0;
	private final int defaultLineHeight = 40;
	private final int spacing = 4;
	private final byte printMode = 1;
	private final byte colorMode = 1;
	private final int xOffset = 0;
	private final int yOffset = 0;
	
	private byte[] headerBytes = defaultHeader;
	private byte[] formatBytes = defaultFormat;
	private int dataLength = 0;
	private int lineHeight = defaultLineHeight;
	private int lineSpacing = spacing;
	private byte scale = printMode;
	private byte orientation = colorMode;
	private int width = zeroOffset;
	private int height = zeroOffset;
	
	public BitmapHeader(int mw, int mh) {
		// two pixels per byte, plus the 14 header bytes that follow the length field
		dataLength = ((mw + 1) / 2 * mh) + 14;
		width = mw;
		height = mh;
		
		ByteWriter bw = new ByteWriter();
		bw.writeBytes(headerBytes, 0, headerBytes.length);
		bw.writeBytes(formatBytes, 0, formatBytes.length);
		bw.writeInt(dataLength, 4);
		bw.writeInt(lineHeight, 2);
		bw.writeInt(lineSpacing, 2);
		bw.writeInt(scale, 1);
		bw.writeInt(orientation, 1);
		bw.writeInt(width, 4);
		bw.writeInt(height, 4);
		packet = new byte[bw.size()];
		System.arraycopy(bw.toByteArray(), 0, packet, 0, bw.size());
	}
}
