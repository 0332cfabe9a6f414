/*
 * Serializes one request into the output buffer and sends it. writeRequest writes the transport
 * header, then writeRequestHeader's fields, then the argument count with each argument as a
 * variant, then the length of bytes followed by the raw bytes. When verifyTransfer is on, a
 * verification header built from the buffered size is placed in front of the buffered data, and
 * the combined array goes to the transport in one write.
 */
package cn.braretra.tcp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class RequestStream extends TransportStream {
	
	private static final String TAG = "Tcp";

	@Override
	public String toString() {
		return "RequestStream [serviceName=" + serviceName
				+ ", serviceVersion=" + serviceVersion + ", function="
				+ function + ", userName=" + userName + ", password="
				+ password + ", token=" + token + ", location=" + location
				+ ", stateId=" + stateId + ", data=" + data + ", args="
				+ Arrays.toString(args) + ", attributes="
				+ Arrays.toString(attributes) + ", requestId=" + requestId
				+ ", sync=" + sync + ", priority=" + priority
				+ ", verifyTransfer=" + verifyTransfer + "]";
	}

	/**
	 * Defaults for a new request: no state (-1), request id 0, synchronous, priority 128 and
	 * verification on.
	 */
	public RequestStream(TcpTransport akTransport) {
		super(akTransport);
        
		stateId=-1;
		requestId=0;
		sync=true;
		priority=128;
		verifyTransfer=true;
	}

	public String serviceName;
	public String serviceVersion;
	public String function;
	public String userName;
	public String password;
	public String token;
	public String location;
	public int stateId;
	public Object data;
	public Object[] args;
	public String[] attributes;
	public int requestId;
	public Boolean sync;
	public int priority;
	public Boolean verifyTransfer;

	/**
	 * The call order here is the byte layout of the header; moving any write changes what is sent.
	 */
	public void writeRequestHeader() throws IOException {
		writeString(serviceName);
		writeString(serviceVersion);
		writeString(function);
		writeString(userName);
		writeString(password);
		writeString(token);
		writeString(location);
		writeInteger(stateId);
		writeVariant(data);
		writeInteger(requestId);
		writeBoolean(sync);
		writeInteger(priority);
		// A null attributes array is sent as a count of 0 with no strings after it.
		final int attrCnt = attributes == null ? 0 : attributes.length;
		writeCount(attrCnt);

		if (attributes == null) {
			return;
		}
		
		for (String attr : attributes) {
			writeString(attr);
		}
	}

	public void writeRequest() throws IOException {
		writeTransportStreamHeader();
		writeRequestHeader();

		// An argument count of 0 is sent when args is null, so the loop writes nothing.
		final long argCnt = args == null ? 0 : args.length;
		writeInteger(argCnt);

		for (int i = 0; i < argCnt; i++) {
			writeVariant(args[i]);
		}

		final long streamLen = bytes == null ? 0 : bytes.length;
		writeInteger(streamLen);

		if (streamLen > 0) {
			writeStream(bytes);
		}

		// verifyTransfer is a Boolean, so unboxing it here throws NullPointerException if it is
		// null.
		if (!verifyTransfer) {
			return;
		}

		// outBuffer.size() counts every byte written above, so the header must be built only after
		// the payload is complete.
		final String verifyHeader = generateVerificationHeader(outBuffer
				.size());

		byte[] sendBuffer = verifyHeader.getBytes(CharSet);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bos.write(sendBuffer, 0, sendBuffer.length);
		outBuffer.writeTo(bos);
		// The buffer is emptied after its contents are copied behind the header, so the next
		// request starts from empty.
		outBuffer.reset();
		transport.endWrite();
		try {
			sendBuffer = bos.toByteArray();
			transport.write(sendBuffer, 0, sendBuffer.length);
		} finally {
			transport.endWrite();
		}
		
	}

}
