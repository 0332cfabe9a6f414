/*
 * Keeps a list of connected TcpTransport objects to one host and port, opened eagerly when the
 * pool is constructed. getTransport takes from the front and recyleTransport appends to the back,
 * so connections are reused in rotation. getTransport, recyleTransport and destroy are
 * synchronized on the pool.
 */
package cn.braretra.tcp.client;

import cn.braretra.tcp.TcpTransport;
import cn.braretra.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TcpTransportPool {
	private static final String TAG = "Tcp";
	private static final int MIN_SIZE = 6;
	private static final int MAX_SIZE = 20;
	private final String host;
	private final int port;

	private final List<TcpTransport> pool = new ArrayList<TcpTransport>(8);

	public TcpTransportPool(String host, int port) {
		super();
		this.host = host;
		this.port = port;

		initPool(MIN_SIZE);
	}

	public TcpTransportPool(String host, int port, int minSize) {
		super();
		this.host = host;
		this.port = port;
		initPool(minSize);
	}

	/**
	 * Opens at least one connection. The first failure stops the filling and keeps the connections
	 * already made, so the pool may start smaller than asked, or empty.
	 */
	private void initPool(int minSize) {
		if (minSize < 1) {
			minSize = 1;
		}
		Log.i(TAG, "init pool host:port	"+host+":"+port);
		try {
			TcpTransport transport  = new TcpTransport(host, port);
			Log.i(TAG, "a connnection:"+transport);
			pool.add(transport);
			while (pool.size() < minSize) {
				transport = new TcpTransport(host, port);
				Log.i(TAG, " while pool a connnection:"+transport);
				pool.add(transport);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		Log.i(TAG, "finish init pool");
	}

	/**
	 * When the list is empty, a new connection is opened outside the pool; it joins the list only
	 * when it is recycled. Returns null if that connect fails.
	 */
	public synchronized TcpTransport getTransport() {
		if (pool.size() > 0) {
			return pool.remove(0);
		} else {
			Log.d(TAG, "pool size:" + pool.size() + " need more");

			try {
				return new TcpTransport(host, port);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public synchronized void recyleTransport(TcpTransport transport) {
		// The size is checked before adding, so the list can reach 21: at 20 the transport is
		// still added, and at 21 the next one is disconnected.
		if (pool.size() > MAX_SIZE) {
			if (transport != null) {
				transport.disconnect();
			}
			return;
		}
		transport.setIdle(true);
		pool.add(pool.size(), transport);
	}

	public synchronized void destroy() {
		for (TcpTransport t : pool) {
			if (t != null) {
				t.disconnect();
			}
		}
		pool.clear();
	}

}
