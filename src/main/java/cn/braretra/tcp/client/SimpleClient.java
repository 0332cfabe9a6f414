/*
 * Sends one request over a TcpTransport and parses the reply. sendRequestEx copies the public
 * credential fields, service, function, state id and arguments into the RequestStream and writes
 * it. It then reads a verification size from the ResponseStream, and if either step fails with
 * IOException it reconnects and tries once more. The reply bytes of that size are then read and
 * handed to the response parser through GlobalParams.instream, and the status and token are copied
 * back into this client. The build and quote helpers turn names and parameter lists into quoted,
 * semicolon-separated strings, with * as the fallback.
 */
package cn.braretra.tcp.client;

import cn.braretra.tcp.GlobalParams;
import cn.braretra.tcp.Params;
import cn.braretra.tcp.RequestStream;
import cn.braretra.tcp.ResponseStream;
import cn.braretra.tcp.TcpException;
import cn.braretra.tcp.TcpTransport;
import cn.braretra.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.text.ParseException;

public class SimpleClient {

	public DataInputStream inputStream;

	private static final String TAG = "Tcp";
	private final RequestStream requestStream;

	private final ResponseStream responseStream;

	public String userName = "";

	public String password = "";

	/**
	 * Sent with each request and overwritten by the token from every parsed response header, even
	 * one whose status is a failure.
	 */
	public String token = "";

	public String location = "";

	public int requestTimeout = 2000;

	public String statusText = "";

	public int statusCode = 0;

	/**
	 * Appended by buildFunctionName to EXECUTE calls.
	 */
	public int overload = 0;

	public TcpTransport transport;

	public SimpleClient(TcpTransport transport) {
		super();
		this.transport = transport;

		this.requestStream = new RequestStream(transport);

		this.responseStream = new ResponseStream(transport);

	}

	public void SetCharSet(String charSet) {
		requestStream.SetCharSet(charSet);
		responseStream.SetCharSet(charSet);
	}

	public void disconnect() throws IOException {
		transport.disconnect();
	}

	public void setRequestStream(byte[] bytes) {
		requestStream.bytes = bytes;
	}

	public byte[] getRequestStream() {
		return requestStream.bytes;
	}

	public void setResponseStream(byte[] bytes) {
		responseStream.bytes = bytes;
	}

	public byte[] getResponseStream() {
		return responseStream.bytes;
	}

	public String buildKeyFieldsString(String keyFields) {
		keyFields = keyFields.trim();

		if ("".equals(keyFields)) {
			keyFields = "*";
		}

		return keyFields;
	}

	/**
	 * Wraps s in double quotes and puts a backslash before each inner double quote; the first pass
	 * counts the quotes so the array can be sized exactly. Example: the 3-char input a"b has one
	 * quote, so the result has 3+1+2 = 6 chars: "a\"b".
	 */
	public String quoteString(String s) {
		int len = s.length();
		char[] chars = s.toCharArray();

		int count = 0;
		for (int i = 0; i < len; i++) {
			char ch = chars[i];

			if (ch == '"') {
				count++;
			}
		}

		char[] newChars = new char[len + count + 2];

		newChars[0] = '"';
		count = 1;
		for (int i = 0; i < len; i++) {
			char ch = chars[i];

			if (ch == '"') {
				newChars[count++] = '\\';
			}

			newChars[count++] = ch;
		}

		newChars[count++] = '"';

		return new String(newChars);
	}

	public String buildOptionsString() {

		String options = "FRESH";

		return options;
	}

	/**
	 * Each element must itself be an Object[]. Only its first entry is quoted, and the quoted
	 * entries are joined with semicolons, so rows starting with x and y give "x";"y". An empty
	 * array gives *.
	 */
	public String buildFieldlistString(Object[] fieldlist) {
		String fieldlistString = null;

		if (fieldlist.length > 0) {
			fieldlistString = "";
			String delimiter = "";
			for (int i = 0; i < fieldlist.length; i++) {
				Object[] row = (Object[]) fieldlist[i];
				Object col = row[0];

				fieldlistString += delimiter + quoteString(col.toString());

				delimiter = ";";
			}
		} else {
			fieldlistString = "*";
		}

		return fieldlistString;
	}

	/**
	 * When parseParams is true, each entry becomes name,paramType,dataType, followed by =nameValue
	 * when nameValue is not empty; each entry is quoted and the entries are joined with
	 * semicolons. When parseParams is false the result is *.
	 */
	public String buildParamsString(boolean parseParams, Params[] params) {
		String paramsString = null;

		if (parseParams) {
			paramsString = "";
			String delimiter = "";
			for (int i = 0; i < params.length; i++) {
				String name = params[i].name;
				if (params.length > 0) {
					String fieldString = name + "," + params[i].paramType.getValue() + "," + params[i].dataType.getValue();
					if (!"".equals(params[i].nameValue)) {
						fieldString = fieldString + "=" + params[i].nameValue;
					}
					paramsString += delimiter + quoteString(fieldString);

					delimiter = ";";
				}
			}
		} else {
			paramsString = "*";
		}

		return paramsString;
	}

	public String processRequest(String request) {
		request = request.trim();

		if (request.length() == 0) {
			request = "*";
		}

		return request;
	}

	public String buildSchemaNameString(String schemaName) {
		schemaName = schemaName.trim();

		if (schemaName.length() == 0) {
			schemaName = "*";
		}

		return schemaName;
	}

	/**
	 * Example: with overload 2, EXECUTE becomes EXECUTE SP2; any other name passes through
	 * unchanged.
	 */
	public String buildFunctionName(String function) {
		if ("EXECUTE".equals(function)) {
			function = function + " SP" + overload;
		}

		return function;
	}

	/**
	 * Fails fast with code 4 when there is no transport or checkIsConnected reports no stream.
	 * Later failures use code 1 for I/O errors, code 2 for ParseException, and the negated server
	 * status when that status is nonzero.
	 */
	public Object sendRequestEx(String serviceName, String serviceVersion, int stateId, String function, Object[] args) throws TcpException {
		boolean isConnected;
		try {
			if (transport == null) {
				throw new TcpException("Wifi unstable");
			}
			isConnected = transport.checkIsConnected();
		} catch (IOException e) {

			throw new TcpException(4, e.getLocalizedMessage());
		}
		if (!isConnected) {
			throw new TcpException(4, "Unstable connection");
		}
		boolean writeRequestSuccess = false;
		String errorstr = "";
		int innerCounter = 0;
		long verificationSize = 0;
		// At most two attempts. After a failed write or a failed verification read, the transport
		// is reconnected and the request fields are copied again before the next write.
		while (innerCounter < 2 && !writeRequestSuccess) {
			innerCounter++;
			Log.i(TAG, "begin write request " + innerCounter);
			requestStream.serviceName = serviceName;
			requestStream.serviceVersion = serviceVersion;

			requestStream.function = function;

			requestStream.userName = userName;
			requestStream.password = password;

			requestStream.token = token;

			requestStream.location = location;

			requestStream.args = args;
			requestStream.stateId = stateId;
			responseStream.stateId = stateId;
			Log.i(TAG, requestStream.toString());
			try {
				requestStream.writeRequest();
				writeRequestSuccess = true;
			} catch (IOException e) {
				// 网络断开了，重新连接
				Log.e(TAG, "request writeRequest error, transport disconnect " + innerCounter);
				try {
					transport.reConnect();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				errorstr = e.getLocalizedMessage();
				e.printStackTrace();
				writeRequestSuccess = false;
			}
			Log.i(TAG, "finish write request " + innerCounter);
			if (writeRequestSuccess) {
				try {
					// A size of zero or less is treated as an error with code 1.
					verificationSize = responseStream.getVerificationHeader();
					if (verificationSize > 0) {
						Log.i(TAG, "finish getVerificationHeader");
					} else {
						Log.e(TAG, "request " + innerCounter + " time  error, size=" + verificationSize + " , transport disconnect ");

						throw new TcpException(1, "size=" + verificationSize);
					}
				} catch (IOException e) {
					// 网络断开了，重新连接
					Log.e(TAG, "request getVerificationHeader error, transport disconnect " + innerCounter);
					try {
						transport.reConnect();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					errorstr = e.getLocalizedMessage();
					e.printStackTrace();
					writeRequestSuccess = false;
					continue;
				}
			}

		}

		// Reached after both attempts fail; errorstr holds the message of the last IOException.
		if (!writeRequestSuccess || verificationSize <= 0) {
			Log.e(TAG, "request 2 time  error, transport disconnect");
			throw new TcpException(1, errorstr);
		}

		// The size arrives as a long, but the header buffer needs an int length.
		if (verificationSize > Integer.MAX_VALUE) {
			throw new TcpException(1, "size=" + verificationSize);
		}
		int header1 = (int) verificationSize;
		// 读取的头文件
		byte[] headerbytes;

		try {
			headerbytes = readHeader(header1);
		} catch (IOException e) {
			// 网络断开了
			throw new TcpException(1, e.getLocalizedMessage());
		}

		Log.i(TAG, "finish read Header");
		// 存起来
		// The response is parsed from the shared GlobalParams.instream: one response at a time.
		synchronized (GlobalParams.class) {
			// The parser is given the header bytes through this shared static stream, so the lock
			// is held from here until the whole response has been read.
			GlobalParams.instream = new DataInputStream(new ByteArrayInputStream(headerbytes));

			try {
				responseStream.readTransportStreamHeader();
			} catch (IOException e) {
				throw new TcpException(1, e.getLocalizedMessage());
			}
			Log.i(TAG, "finish read transport stream header");

			// 读取响应的Header
			try {
				responseStream.readResponseHeader();

			} catch (IOException e) {
				throw new TcpException(1, e.getLocalizedMessage());
			} catch (java.text.ParseException e) {
				throw new TcpException(2, e.getLocalizedMessage());
			}
			Log.i(TAG, "finish read response header");
		
			statusText = responseStream.statusText;

			statusCode = responseStream.statusCode;

			token = responseStream.token;

			// Example: a server status of 3 throws TcpException with code -3 and the server's
			// status text.
			if (statusCode != 0) {
				throw new TcpException(-statusCode, statusText);
			}

			Object response;

			try {
				response = responseStream.readResponse();
			} catch (IOException e) {

				throw new TcpException(1, e.getLocalizedMessage());
			} catch (java.text.ParseException e) {
				throw new TcpException(2, e.getLocalizedMessage());
			}
			Log.i(TAG, responseStream.toString());
			return response;
		}
	}

	/**
	 * Reads up to size bytes in chunks of at most 8192 and stops early if the transport returns
	 * nothing, so the result can be shorter than size. Example: a size of 20000 is read as 8192,
	 * 8192, then 3616 bytes.
	 */
	private byte[] readHeader(int size) throws IOException {
		int chunkSize = Math.min(size, 8192);
		ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
		byte[] chunk = new byte[chunkSize];
		int remaining = size;
		while (remaining > 0) {
			int n = this.transport.read(chunk, 0, Math.min(chunk.length, remaining));
			if (n <= 0) {
				break;
			}
			out.write(chunk, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}

	/**
	 * Uses the state id the request stream already holds.
	 */
	public Object sendRequest(String serviceName, String serviceVersion, String function, Object[] args) throws TcpException {
		return sendRequestEx(serviceName, serviceVersion, requestStream.stateId, function, args);
	}

	/**
	 * If the given id equals the request stream's current state id, -1 is sent instead; any other
	 * id is sent as it is. The result is true only when the server replies with Boolean true.
	 */
	public boolean releaseStateEx(String serviceName, String serviceVersion, int stateId) throws IOException, java.text.ParseException, TcpException {
		stateId = (stateId == requestStream.stateId) ? -1 : stateId;
		Object object = sendRequestEx(serviceName, serviceVersion, stateId, "__RELEASESTATE", null);

		boolean result = false;

		if (object instanceof Boolean) {
			result = (Boolean) object;
		}

		return result;
	}

	public boolean releaseState(String serviceName, String serviceVersion) throws IOException, java.text.ParseException, TcpException {
		return releaseStateEx(serviceName, serviceVersion, requestStream.stateId);
	}
}
