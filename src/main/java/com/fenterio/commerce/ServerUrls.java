/*
 * Builds server endpoint URLs by taking the base URL for an ECLServerType from the factory held by
 * ECLConvergeExtension.Instance and appending a fixed path. The same factory also decides whether
 * a server type is external and maps a URL back to its type.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECLServerType;

import java.net.MalformedURLException;
import java.net.URL;

class ServerUrls {
	/**
	 * The paths are joined by plain concatenation, so the factory's base URL must end with "/" for
	 * the result to be a valid path.
	 */
	private static final String PROCESS_PATH = "processxml.do";
	private static final String ACCOUNT_PATH = "accountxml.do";

	public static boolean isExternalServer(ECLServerType serverType) {
		return ECLConvergeExtension.Instance.getConvergeFactory().isServerExternal(serverType);
	}

	private static String getServerBaseUrl(ECLServerType serverType) {
		return ECLConvergeExtension.Instance.getConvergeFactory().getServerUrl(serverType);
	}

	public static URL getProcessUrl(ECLServerType serverType) throws MalformedURLException {
		return new URL( getProcessUrlString(serverType));
	}

	public static String getProcessUrlString(ECLServerType serverType) {
		return getServerBaseUrl(serverType) + PROCESS_PATH;
	}
	
	public static URL getAccountUrl(ECLServerType serverType) throws MalformedURLException {
		return new URL( getServerBaseUrl(serverType) + ACCOUNT_PATH );
	}

	public static ECLServerType getServerTypeForUrl(String url) {
		return ECLConvergeExtension.Instance.getConvergeFactory().getServerTypeBasedOnUrl(url);
	}

}
