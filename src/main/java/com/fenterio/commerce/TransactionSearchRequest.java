/*
 * Builds a transaction query from search criteria and parses the XML reply into a list of
 * responses. The constructor picks one search key by priority and adds a date range only when no
 * transaction identifier is given. processResponse accepts a single <txn> or a <txnlist> of them.
 * handleTransaction fills one new response per <txn> through handleTag, and the receiver later
 * reads the list through getResponses.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLCurrencyCode;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

class TransactionSearchRequest extends AbstractConvergeRequest {
    // Only one of these fields can be set, indicating whether we're searching by transaction ID, by PAN or by last-four digits.  They're in priority order.
	public String ssl_txn_id;
	public String ssl_card_number;
	public String ssl_card_suffix;
	
	/**
	 * Set only when no transaction identifier is given, as zero-padded month/day/four-digit-year
	 * text. Either bound may be missing, which leaves the range open on that side.
	 */
	public String ssl_search_start_date;
	public String ssl_search_end_date;

	// Always true, requesting the signature in the response
	public boolean ssl_include_signature;
	
	// Always true, indicating that we want the merchant transaction ID set
	public boolean ssl_include_merchant_txn_id;

	// Only set if caller sent a non-empty merchant transaction reference
	public String ssl_merchant_txn_id;
	
	/**
	 * Filled by handleTransaction in document order, one entry per <txn> element, and stays empty
	 * when the reply has none.
	 */
	protected List<ConvergeEmvResponse> responses = new ArrayList<ConvergeEmvResponse>();

	TransactionSearchRequest(ECLTerminalConfiguration config, MerchantCredentials credentials,
			ECLTransactionSearchCriteriaInterface criteria, ECLCurrencyCode currencyCode) {
		super(config, credentials, TransactionType.QUERY, currencyCode);
		// A transaction identifier takes priority, so the card number, last four digits and dates
		// are then ignored; the merchant reference below still applies.
		if (criteria.getTransactionIdentifier() != null) {
			ssl_txn_id = criteria.getTransactionIdentifier();
		} else {
			if (criteria.getCardNumber() != null) {
				ssl_card_number = criteria.getCardNumber().getData();
			} else if (criteria.getLastFourDigitsOfCardNumber() != null) {
				ssl_card_suffix = criteria.getLastFourDigitsOfCardNumber();
			}
			if (criteria.getFrom() != null || criteria.getTo() != null) {
				SimpleDateFormat displayFormat = new SimpleDateFormat("MM/dd/yyyy");
				if (criteria.getFrom() != null) {
					ssl_search_start_date = displayFormat.format(criteria.getFrom());
				}
				if (criteria.getTo() != null) {
					ssl_search_end_date = displayFormat.format(criteria.getTo());
				}
			}
		}
		ssl_include_signature = true;
		ssl_include_merchant_txn_id = true;
		// Only set ssl_merchant_txn_id if caller specified a non-empty MTR
		if (criteria.getMerchantTransactionReference() != null) {
			// Trimmed, so " ABC " is stored as "ABC", and a whitespace-only reference leaves the
			// field null.
			String trimmedMerchantId = criteria.getMerchantTransactionReference().trim();
			if (trimmedMerchantId.length() > 0) {
				this.ssl_merchant_txn_id = trimmedMerchantId;
			}
		}
	}

	@Override
	ECLCurrencyCode getCurrencyCode() {
		return currencyCode;
	}
	
	@Override
	public void processResponse( InputStream data ) throws IOException {
		try {
			// Namespace processing is turned off on both the factory and the parser, so tag names
			// compare as plain text; the null encoding lets the parser detect it from the input.
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(false);
			XmlPullParser parser = factory.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(data, null);

			// We will either see a single <txn> tag if there is only one match or a <txnlist>
			// tag containing multiple <txn> tags.

			parser.nextTag(); // either "txn" or "txnlist"

			String firstElement = parser.getName();
			
			// Any root element other than txn or txnlist becomes an XmlPullParserException, which
			// is rethrown below as an IOException.
			if (firstElement.equalsIgnoreCase("txn")) {
				handleTransaction(parser);
			} else if (firstElement.equalsIgnoreCase("txnlist")) {
				// Runs until the </txnlist> END_TAG. Non-start events are skipped,
				// handleTransaction returns on </txn>, and any other child is consumed by
				// readText, which must leave the parser on that child's END_TAG, as require
				// checks.
				while (parser.next() != XmlPullParser.END_TAG) {
					if (parser.getEventType() != XmlPullParser.START_TAG) {
						continue;
					}
					String name = parser.getName();
					parser.require(XmlPullParser.START_TAG, null, name);
					if (name.equalsIgnoreCase("txn")) {
						handleTransaction(parser);
					} else {
						readText(parser);
						parser.require(XmlPullParser.END_TAG, null, name);
					}
					
				}
				
			} else {
				throw new XmlPullParserException("invalid start tag for txn query");
			}

		} catch (XmlPullParserException ie) {
			throw new IOException("xml parser exception", ie);
		}
		
		// An error code is looked for only when exactly one record came back; with none or
		// several, failed() is not called here.
		if (responses.size() == 1) {
			ECCError err = responses.get(0).checkForErrorCode();
			if (err != null) {
				this.failed(err);
			}
		}
	}
	
	/**
	 * Reads the children of the current <txn> up to its END_TAG and passes each child's name and
	 * text to handleTag. The response joins responses only after the whole element has parsed.
	 */
	protected void handleTransaction(XmlPullParser parser) throws IOException {
		try {
			ConvergeEmvResponse response = ECLConvergeExtension.Instance.getConvergeFactory().createConvergeEmvResponse();
			while (parser.next() != XmlPullParser.END_TAG) {
				if (parser.getEventType() != XmlPullParser.START_TAG) {
					continue;
				}
				String name = parser.getName();
				parser.require(XmlPullParser.START_TAG, null, name);
				String text = readText(parser);
				parser.require(XmlPullParser.END_TAG, null, name);
				handleTag(response, name, text);
			}
			responses.add(response);
		} catch (XmlPullParserException ie) {
			throw new IOException("xml parser exception", ie);
		}
		
	}

	protected void handleTag(ConvergeResponse response, String tag, String value) {
		setFieldInResponseIfExists(response, tag, value);
	}
	
	List<ConvergeEmvResponse> getResponses() {
		return responses;
	}
}
