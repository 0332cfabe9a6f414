/*
 * Parses the session key retrieval reply as XML and collects MAC and PIN keys as ECLSessionKey
 * objects. processResponse checks the root element, then walks its children through readInTag and
 * readTagBody. Those two recurse into nested elements and keep the key type, key data and status
 * in fields between calls. After parsing, an error code in the response or a status other than
 * SUCCESS marks the request failed; otherwise the collected keys are set on the response.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLSessionKeyType;
import com.fenterio.commerce.datatype.logging.CommerceLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

class SessionKeysRequest extends AbstractConvergeRequest {
	private static final String STATUS_TAG       = "status";
	private static final String MAC_KEY_TAG      = "ssl_mac_key";
	private static final String PIN_KEY_TAG      = "ssl_pin_key";
	private static final String SUCCESS_VALUE    = "SUCCESS" ;
	
	private static final Logger log = LoggerFactory.getLogger(SessionKeysRequest.class);
	private static final CommerceLogger commerceLog = CommerceLogger.getLogger(log);
	
	/**
	 * This is parsing state. Key type and data are set while one element is read and reset after
	 * each element, and statusValue is later checked by checkResponseError.
	 */
	private ECLSessionKeyType currentKeyType   = null;
	private ECCSensitiveData  currentKeyData   = null;
	private String            statusValue      = null;
	private List<ECLSessionKey> sessionKeys = new ArrayList<ECLSessionKey>();
	
	SessionKeysRequest(ECLTerminalConfiguration configuration, MerchantCredentials configurationCredentials) {
		super(configuration, configurationCredentials, TransactionType.SESSION_KEYS_RETRIEVAL);
	}

	@Override
	protected ConvergeResponse createResponse() {
		return new ConvergeAccountRetrieveSessionKeysResponse();
	}
	
	@Override
	public void processResponse(InputStream in) throws IOException {
		// Instantiate the parser
		XmlPullParser parser;
		// The response is created lazily so that setFieldInResponseIfExists has an object to write
		// into.
		if (this.response == null) {
			this.response = createResponse();
		}
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(false);
			parser = factory.newPullParser();
			parser.setFeature((XmlPullParser.FEATURE_PROCESS_NAMESPACES), false);
			parser.setInput(in, null);

			// The first element must be named response or txn, in any letter case; anything else
			// aborts parsing.
			parser.nextTag();
			if (parser.getEventType() != XmlPullParser.START_TAG || 
					(!"response".equalsIgnoreCase(parser.getName()) 
							&& !"txn".equalsIgnoreCase(parser.getName()))) {
				String errorMessage = String.format("Expected event START_TAG with name 'response' OR 'txn',but got name '%s'", parser.getName());
				commerceLog.error("Error occurred while parsing session keys response :: {}",errorMessage);
				throw new XmlPullParserException(errorMessage);
			}

			// readInTag consumes each child up to its own end tag, so the first END_TAG seen here
			// closes the root and ends the loop.
			while (true) {
				int eventType = parser.next();
				if (eventType == XmlPullParser.END_TAG)
					break;
				if (eventType != XmlPullParser.START_TAG)
					continue;
				readInTag(parser, in);
			}
		} catch (XmlPullParserException e) {
			// Parser errors are rethrown as IOException, the only checked exception this method
			// declares.
			throw new IOException("xml parser exception", e);
		}
		// Error Check
		ECCError transactionError = checkResponseError();
		if (transactionError != null) {
			commerceLog.error("Error occurred while retrieving session keys :: {}",transactionError);
			this.failed(transactionError);
		}else {
			//Set the session keys on the response
			((ConvergeAccountRetrieveSessionKeysResponse) this.response).setSessionKeys(this.sessionKeys);
		}
		// The list is emptied after every parse, whether the request failed or succeeded.
		this.sessionKeys.clear();
	}
	
	@Override
	protected void readInTag(XmlPullParser parser, InputStream in) throws XmlPullParserException, IOException {
		String tagName = parser.getName();
		
		// Only ssl_mac_key and ssl_pin_key set a key type. Every other tag leaves it null, so no
		// key is added for it.
		if(MAC_KEY_TAG.equalsIgnoreCase(tagName)){
			currentKeyType = ECLSessionKeyType.CANADA_MAC;
		} else if(PIN_KEY_TAG.equalsIgnoreCase(tagName)) {
			currentKeyType = ECLSessionKeyType.CANADA_PIN;
		}
		
		parser.require(XmlPullParser.START_TAG, null, tagName);
		readTagBody(parser, in, tagName);
		parser.require(XmlPullParser.END_TAG, null, tagName);
		
		// A key is added only when both the type and the text were found; for example, a filled
		// ssl_pin_key element yields one CANADA_PIN key.
		if (currentKeyType != null) {
			if (currentKeyData != null) {
				if (MAC_KEY_TAG.equalsIgnoreCase(tagName)) {
					sessionKeys.add(new ECLSessionKey(ECLSessionKeyType.CANADA_MAC, currentKeyData));
				} else if (PIN_KEY_TAG.equalsIgnoreCase(tagName)) {
					sessionKeys.add(new ECLSessionKey(ECLSessionKeyType.CANADA_PIN, currentKeyData));
				}
			}
		} 
		// The state is reset so that a later tag cannot reuse this key's type or data.
		currentKeyData = null;
		currentKeyType = null;	
	}
	
	@Override
	protected void readTagBody(XmlPullParser parser, InputStream in, String tagName) throws XmlPullParserException, IOException {
		String childData = readText(parser);
		
		// If readText leaves the parser on a START_TAG, the element has children, and they are
		// read one by one through readInTag.
		if (parser.getEventType() == XmlPullParser.START_TAG) {
			while (parser.getEventType() == XmlPullParser.START_TAG) {
				readInTag(parser, in);
				parser.nextTag();
			}
		} 
		else if (tagName != null) {
			if (MAC_KEY_TAG.equalsIgnoreCase(tagName) || PIN_KEY_TAG.equalsIgnoreCase(tagName)) {
				currentKeyData = new ECCSensitiveData(childData);
			} else if(STATUS_TAG.equalsIgnoreCase(tagName)){
				statusValue  = childData;
			}else {
				setFieldInResponseIfExists(response, tagName, childData);
			}
		}
	}
	
	private ECCError checkResponseError() {
		ECCError error = this.response.checkForErrorCode();
		// A missing status counts as failure, as does any status other than SUCCESS in any letter
		// case; an error code already found in the response takes precedence.
		if (error == null && !SUCCESS_VALUE.equalsIgnoreCase(this.statusValue)){
			error = new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionSessionKeyRetrievalFailed);
		}
		return error;
	}
}
