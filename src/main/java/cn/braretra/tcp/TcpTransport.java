/*
 * Wraps one blocking TCP socket to a fixed host and port, connecting as soon as it is constructed
 * and exposing data streams for reads and writes. Connection state lives in the socket and stream
 * fields: disconnect clears all three and connect replaces them. Every read or write checks its
 * stream first and throws IOException when that stream is null. Callers use checkIsConnected
 * before a request to probe the link, and it reconnects when the probe fails or the session has
 * been idle longer than sessionTimeout.
 */
package cn.braretra.tcp;

import cn.braretra.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;

public class TcpTransport {
	/**
	 * 最后一次连接成功的时间
	 */
	private long lastBeginUseTime = System.currentTimeMillis();
	private static final String TAG = "Tcp";
	/**
	 * Static, so a timeout on any one transport sets it for all of them, and a connect call on any
	 * transport clears it for all.
	 */
	public static boolean isTimeout;
	public static final int connectTimeout = 5000;
	/**
	 * 请求超时时间
	 */
	public static final int requestTimeout = 5000;

	/**
	 * 自动连接有效时间:180秒
	 */
	public static final int sessionTimeout = 3*60*1000;
	
	private Socket socket;
	private DataInputStream inputStream;
	private DataOutputStream outputStream;
	private final String host;
	private final int port;
	private boolean idle = true;

	/**
	 * Sends one urgent byte as a probe. If the byte goes out but more than sessionTimeout ms have
	 * passed since the last use, the socket is rebuilt anyway; otherwise the use time is
	 * refreshed. A timeout only sets isTimeout, any other IOException triggers a reconnect, and a
	 * failed reconnect propagates to the caller. The result only reports whether an output stream
	 * exists afterwards.
	 */
	public boolean checkIsConnected() throws java.io.IOException {
		if (socket != null) {
			try {
				Log.i(TAG, "socket send urgentdata");
				socket.sendUrgentData(0xFF);
				Log.i(TAG, "socket send urgentdata finish");
				if (System.currentTimeMillis() - lastBeginUseTime>sessionTimeout) {
					Log.e(TAG, "socket session timeout, need reconnect");
					reConnect();
				}else{
					lastBeginUseTime=System.currentTimeMillis();
				}
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				isTimeout = true;
			} catch (IOException e) {
				Log.e(TAG, "socket reconnect");
				reConnect();
			}
		}
		return outputStream != null;
	}

	public TcpTransport(String host, int port) throws IOException {
		this.host = host;
		this.port = port;
		connect();
	}

	/**
	 * Any old socket is closed first. The connect is limited to 5000 ms, and setSoTimeout makes
	 * each later blocking read throw SocketTimeoutException after 5000 ms without data. If the
	 * connect throws, the streams stay null, so the transport reports itself as not connected.
	 */
	public void connect() throws IOException {
		isTimeout = false;
		if (socket != null) {
			disconnect();
		}
		socket = new Socket();
		SocketAddress remoteAddr = new InetSocketAddress(host, port);
		socket.connect(remoteAddr, connectTimeout);
		socket.setSoTimeout(requestTimeout);
		lastBeginUseTime=System.currentTimeMillis();
		if (socket != null) {
			inputStream = new DataInputStream(socket.getInputStream());
			outputStream = new DataOutputStream(socket.getOutputStream());
			Log.e(TAG, "new connect " + host + ":" + port + "! socket is:" + socket);
		} else {
			Log.e(TAG, "can not connect to " + host + ":" + port + "! socket is:" + socket);
		}
	}

	public void reConnect() throws IOException {
		disconnect();
		connect();
	}

	/**
	 * Close failures are only logged. The socket and both streams are set to null regardless, and
	 * these are the fields that isConnected, read and write test.
	 */
	public void disconnect() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				Log.e(TAG, "socket close fail ");
				e.printStackTrace();
			}
			socket = null;
		}
		this.inputStream = null;
		this.outputStream = null;
	}

	public boolean isConnected() {
		return inputStream != null;
	}

	public boolean isDataAvailable() throws IOException {
		if (inputStream == null) {
			return false;
		}

		return inputStream.available() > 0;
	}

	/**
	 * Keeps calling read until length bytes have arrived or the stream ends, writing each chunk at
	 * the next free offset. Example: a request for 10 bytes answered by reads of 4 and then 6
	 * returns 10; if the peer closes after the first 4, it returns 4. Any failure, including the
	 * socket timeout, is rethrown as IOException with the message read timeout.
	 */
	public int read(byte[] buffer, int offset, int length) throws IOException {
		if(inputStream==null){
			Log.e("inputStream"," inputStream is null" );
			throw new IOException("inputStream is null");
		}

		try {
			int len = 0;

			int totalLen = 0;
			do {
				len = inputStream.read(buffer, offset + totalLen, length);

				if (len < 0) {
					break;
				} else {
					totalLen += len;
					length -= len;
				}

			} while (length > 0);

			return totalLen;
		} catch (Exception e) {
			e.printStackTrace();
			throw new IOException("read timeout");
		}

	}

	public void endRead() {
		if(inputStream==null){
			Log.e("inputStream"," inputStream is null" );
			return;
		}
		try {
			inputStream.reset();
		} catch (Exception e) {

		}
	}

	public void write(byte[] buffer, int offset, int length) throws IOException {
		if(outputStream==null){
			throw new IOException("outputStream is null");
		}

		outputStream.write(buffer, offset, length);
	}

	public void write(byte[] buffer) throws IOException {
		if(outputStream==null){
			Log.e("outputStream"," outputStream is null" );
			throw new IOException("outputStream is null");
		}
		outputStream.write(buffer,0,buffer.length);
	}

	public void endWrite() {
		if(outputStream==null){
			Log.e("outputStream"," outputStream is null" );
			return;
		}
		try {
			outputStream.flush();
		} catch (Exception e) {

		}
	}

	public void setIdle(boolean idle) {
		this.idle = idle;
	}

	public boolean isIdle() {
		return idle;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	/**
	 * Hash and equality depend only on the current socket, so they change on reconnect, and two
	 * transports with no socket compare equal.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((socket == null) ? 0 : socket.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		TcpTransport other = (TcpTransport) obj;
		if (socket == null) {
			if (other.socket != null) {
				return false;
			}
		} else if (!socket.equals(other.socket)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "TcpTransport [socket=" + socket + ", inputStream=" + inputStream + ", outputStream=" + outputStream + ", host=" + host + ", port=" + port + ", idle=" + idle + "]";
	}

}
