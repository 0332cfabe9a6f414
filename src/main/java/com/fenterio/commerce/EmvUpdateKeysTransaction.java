/*
 * Asks for EMV public keys and parses the XML reply into a ConvergeEmvUpdateKeysResponse.
 * processResponse walks the children of the root txn element, while readInTag and readTagBody call
 * each other recursively for nested elements, using currentKey and currentTag as shared parser
 * state. An emv_key element starts a new ECLPublicKeyData, its child elements fill that object
 * field by field, and the closing emv_key tag adds it to the response. Elements outside any key
 * are set on the response by name, and an error code found after parsing marks the request failed.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.logging.CommerceLogger;

import java.io.IOException;
import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

class EmvUpdateKeysTransaction extends AbstractConvergeRequest {
    private static final Logger LOGGER = LoggerFactory.getLogger(EmvUpdateKeysTransaction.class);
    private static final CommerceLogger COMMERCE_LOGGER = CommerceLogger.getLogger(LOGGER);

    public EmvUpdateKeysTransaction(ECLTerminalConfiguration terminalConfig, MerchantCredentials credentials) {
        super(terminalConfig, credentials, TransactionType.EMV_UPDATE_KEYS);
    }

    @Override
    protected ConvergeResponse createResponse() {
        return new ConvergeEmvUpdateKeysResponse();
    }
    @Override
    public void processResponse(final InputStream is) throws IOException {
        // A response that is already set is reused; otherwise a keys response is created, which is
        // the type the cast in readInTag expects.
        if (response == null) {
            response = createResponse();
        }
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // Namespace handling is off in both the factory and the parser, so tag names are
            // compared as plain text.
            factory.setNamespaceAware(false);
            XmlPullParser parser = factory.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(is, null);
            parser.nextTag();
            // The document must begin with a txn element; otherwise the parser throws, and that
            // becomes an IOException below.
            parser.require(XmlPullParser.START_TAG, null, "txn");
            // The loop runs until the closing tag of txn and skips every event between children
            // that is not a start tag.
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                readInTag(parser, is);
            }
        } catch (XmlPullParserException e) {
            // Parser errors reach the caller as IOException, with the parser exception as the
            // cause.
            throw new IOException("xml parser exception", e);
        }
        // The error code is checked only after the whole document has been read, so keys parsed
        // before an error stay in the response.
        ECCError error = response.checkForErrorCode();
        if (error != null) {
            failed(error);
        }
    }

    @Override
    protected void readInTag(XmlPullParser parser, InputStream is) throws XmlPullParserException, IOException {
        String tag = parser.getName();
        // Inside a key, every element name, nested or not, becomes the current field name. Outside
        // a key, only emv_key starts a new key. For <emv_key><rid>R</rid></emv_key>, the outer
        // call creates the key, the nested call sets currentTag to rid and stores R, and the outer
        // end tag adds the key.
        if (currentKey != null) {
            currentTag = tag;
        } else if (tag.equalsIgnoreCase("emv_key")) {
            currentKey = new ECLPublicKeyData();
        }

        // The parser must be on this element's start tag before the body is read and on its
        // matching end tag afterwards; a mismatch throws XmlPullParserException.
        parser.require(XmlPullParser.START_TAG, null, tag);
        readTagBody(parser, is, tag);
        parser.require(XmlPullParser.END_TAG, null, tag);

        // currentTag is cleared after each element inside a key, so a field name never carries
        // over to the next element.
        if (currentKey != null) {
            currentTag = null;
            if (tag.equalsIgnoreCase("emv_key")) {
                ((ConvergeEmvUpdateKeysResponse) response).addPublicKey(currentKey);
                currentKey = null;
            }
        }

    }

    @Override
    protected void readTagBody(XmlPullParser parser, InputStream is, String tag) throws XmlPullParserException, IOException {
        String fieldValue = readText(parser);
        // When readText stops at a child start tag, the element has children, and each of them is
        // read recursively.
        if (parser.getEventType() == XmlPullParser.START_TAG) { // This was a start tag!
            while (parser.getEventType() == XmlPullParser.START_TAG) {
                readInTag(parser, is);
                // After the last child, nextTag lands on this element's end tag, which ends the
                // loop and meets the END_TAG check in readInTag.
                parser.nextTag(); // move past this start tag to either next start tag or end tag
            }
        } else {
            if (tag != null) {
                if (currentKey != null) {
                    // Inside a key, text is stored only for the eight field names listed below,
                    // compared without regard to case; any other name is ignored.
                    if (currentTag != null) {
                        if (currentTag.equalsIgnoreCase("rid")) {
                            currentKey.setRid(fieldValue);
                        } else if (currentTag.equalsIgnoreCase("public_key_index")) {
                            currentKey.setPublicKeyIndex(fieldValue);
                        } else if (currentTag.equalsIgnoreCase("hash_id")) {
                            currentKey.setHashId(fieldValue);
                        } else if (currentTag.equalsIgnoreCase("signature_id")) {
                            currentKey.setSignatureId(fieldValue);
                        } else if (currentTag.equalsIgnoreCase("public_key")) {
                            currentKey.setPublicKey(fieldValue);
                        } else if (currentTag.equalsIgnoreCase("public_key_length")) {
                            currentKey.setPublicKeyLength(fieldValue);
                        } else if (currentTag.equalsIgnoreCase("exponent")) {
                            currentKey.setExponent(fieldValue);
                        } else if (currentTag.equalsIgnoreCase("checksum")) {
                            currentKey.setChecksum(fieldValue);
                        }
                    }
                } else {
                    // Outside a key, the value is set on the response field that matches the tag,
                    // if there is one.
                    setFieldInResponseIfExists(response, tag, fieldValue);
                }
            }
        }
    }

    /**
     * Key being built between an emv_key start tag and its end tag; null outside a key.
     */
    ECLPublicKeyData currentKey;
    /**
     * Name of the element being read inside a key; null between elements.
     */
    String currentTag;
}
