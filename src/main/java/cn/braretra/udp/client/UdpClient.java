/*
 * Sends one UTF-8 text message as a single UDP datagram to port 6000 on a configured host. Callers
 * set the host and the message, then call send(). send() opens a new socket for each call and
 * closes it afterwards. It returns 2 on success and -1 when the host cannot be resolved or the
 * send fails.
 */
package cn.braretra.udp.client;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class UdpClient {
	private DatagramSocket dSocket = null;

	private String msg, Ip;
	private static final int SERVER_PORT = 6000;

	public UdpClient() {
		this.Ip = "";
	}

	public UdpClient(String msg, String ip) {
		super();
		this.msg = msg;
		this.Ip = ip;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getIp() {
		return Ip;
	}

	public void setIp(String ip) {
		Ip = ip;
	}

	public int send() {
		InetAddress serverAddress = null;
		try {
			// getByName accepts a literal address or a host name, so a name here may cause a DNS
			// lookup on the calling thread.
			serverAddress = InetAddress.getByName(Ip);
		} catch (UnknownHostException e) {

			e.printStackTrace();
			return -1;
		}
		try {

			dSocket = new DatagramSocket();

			android.util.Log.d("client", "正在连接");

		} catch (SocketException e) {
			e.printStackTrace();
			android.util.Log.d("client", "服务器连接失败");
		}

		if (this.msg != null) {
			int length = this.msg.length();
		}

		byte[] sendData = null;
		try {
			sendData = this.msg.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		DatagramPacket dPacket = new DatagramPacket(sendData, sendData.length,
				serverAddress, SERVER_PORT);
		int result;
		try {
			dSocket.send(dPacket);

			android.util.Log.d("client", "发送成功");

			result = 2;
		} catch (IOException e) {
			e.printStackTrace();
			android.util.Log.d("client", "发送失败");

			result = -1;
		} finally {
			// 关闭资源
			dSocket.close();
		}
		return result;
	}
}
