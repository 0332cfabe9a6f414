/*
 * Client for one fixed service. Each request borrows a TcpTransport from a TcpTransportPool, sends
 * through a new SimpleClient set to the configured charset, and turns the reply into a string. A
 * successful call returns the transport to the pool; a failed call disconnects it and returns an
 * empty string instead of throwing. The SQL helpers wrap statements in GET or SET DATAWITHSQL
 * calls, passing the client type and an optional device MAC as arguments.
 */
package cn.braretra.tcp.client;

import cn.braretra.client.dao.InformationDao;
import cn.braretra.client.service.DiSettings;
import cn.braretra.tcp.TcpException;
import cn.braretra.tcp.TcpTransport;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ZLibUtils;

import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;

public class TcpClient {

	private static final String TAG = "Tcp";
	private static final String SERVER_NAME = "DINATOUCH_ORDERDISHESSERVICE";
	private static final String SERVER_VERSION = "";
	private final TcpTransportPool pool;
	private String CharSet = "GBK";

	private IConnectionManager manager;

	public TcpClient(String ip, int port) {
		super();
		pool = new TcpTransportPool(ip, port);
		Log.i(TAG, "finishe int tcpClinet");
	}
	
	/**
	 * The third argument becomes the pool's initial connection count.
	 */
	public TcpClient(String ip, int port, int maxConns) {
		super();
		
		pool = new TcpTransportPool(ip, port, maxConns);
		Log.i(TAG, "finishe int tcpClinet");
	}
	public void SetCharSet(String CS) {
		CharSet = CS;
	}

	/**
	 * Opens a throwaway socket with the 5000 ms connect limit and closes it again. A negative
	 * port, an unknown host or any connect failure returns false, and the host and I/O failures
	 * are logged through InformationDao.
	 */
	public static boolean canConnected(String ip, int port) {
		Socket socket;
		try {
			if (port >= 0) {
				socket = new Socket();
				if (socket.isConnected()) {
					return true;
				} else {
					SocketAddress remoteAddr = new InetSocketAddress(ip, port);
					try {
						socket.connect(remoteAddr, TcpTransport.connectTimeout);
					} catch (IOException e) {
						socket.close();
						throw e;
					}
					boolean isconnected = socket.isConnected();
					socket.close();
					return isconnected;
				}
			} else {
				return false;
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
			InformationDao.addcardselflog("", "TcpClient.canConnected4 " + e.toString());
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			InformationDao.addcardselflog("", "TcpClient.canConnected5 " + e.toString());
			return false;
		}
	}

	public String request(String serviceName, String serviceVersion, String function, Object[] args) throws TcpException {
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		StringBuilder sb = new StringBuilder();
		if (args != null) {
			for (Object s : args) {
				sb.append(s + ",");
			}
		}
		Log.i(TAG, "serviceName:" + serviceName + ",serviceVersion:" + serviceVersion + ",function:" + function + ",args:" + sb.toString());

		// If the pool cannot connect it returns null; SimpleClient then throws, and the catch
		// below handles it.
		TcpTransport transport = pool.getTransport();

		Log.i(TAG, "transport:" + transport);
		SimpleClient client = new SimpleClient(transport);
		client.SetCharSet(CharSet);
		Log.i(TAG, "CharSet:" + CharSet);
		Object resultFromServer = null;
		
		try {
			resultFromServer = client.sendRequest(serviceName, serviceVersion, function, args);

		} catch (Exception e) {
			if (transport != null) {
				transport.disconnect();
			}
			e.printStackTrace();

			// Any failure ends here, including a nonzero server status. The transport is
			// disconnected and not recycled, and the caller gets an empty string.
			return "";
		}

		pool.recyleTransport(transport);

		if (resultFromServer == null) {
			return "";
		} else {
			// The result is cast to Object[]. A null first element is returned as 0, and the
			// values 0 and -1 pass through unchanged. Anything else is converted to bytes,
			// inflated by ZLibUtils and decoded with the platform default charset.
			Object[] resultitem = (Object[]) resultFromServer;
			Object responseDate = resultitem[0];

			if (responseDate == null) {
				return new String("0");
			}
			String zipedString = responseDate.toString();
			if ("0".equals(zipedString) || "-1".equals(zipedString)) {
				return new String(zipedString);
			}
			final byte[] unzip = ZLibUtils.decompress(ZLibUtils.StringToByteArray(zipedString));
			return new String(unzip);
		}
	}


	public String requestGetData(String function, Object... args) throws TcpException {
		if(DiSettings.open_wifi_connection)DiSettings.chekWifiStatus();
		return request(SERVER_NAME, SERVER_VERSION, function, args);
	}

	public String requestGetSQL(String sql, String clienttype) throws TcpException {
		return requestGetData("GET DATAWITHSQL", new Object[] { sql, clienttype });
	}

	public String requestSetSQL(String sql, String clienttype) throws TcpException {
		return requestGetData("SET DATAWITHSQL", new Object[] { sql, clienttype });
	}
	public String requestGetSQL(String sql, String clienttype,String devicemac) throws TcpException {
		return requestGetData("GET DATAWITHSQL", new Object[] { sql, clienttype,devicemac });
	}

	/** GET DATAWITHSQL of sql with ? placeholders: the values go in, in order, quoted by StringUtils.quoteStr. */
	public String requestGetSQLBind(String sql, String... values) throws TcpException {
		// Each ? is replaced in order, including any ? inside SQL string literals. Once the values
		// run out, the remaining ? stay as they are, and extra values are ignored. Example: a=?
		// and b=? with the single value x replaces only the first ?.
		StringBuilder sb = new StringBuilder();
		int v = 0;
		for (char c : sql.toCharArray()) {
			if (c == '?' && v < values.length) sb.append(StringUtils.quoteStr(values[v++]));
			else sb.append(c);
		}
		return requestGetSQL(sb.toString(), "");
	}

	public String requestSetSQL(String sql, String clienttype,String devicemac) throws TcpException {
		return requestGetData("SET DATAWITHSQL", new Object[] { sql, clienttype,devicemac });
	}

	/**
	 * Disconnects only the transports currently in the pool; transports held by requests in
	 * progress are not touched.
	 */
	public void destroyPool() {

		pool.destroy();
	}
}
