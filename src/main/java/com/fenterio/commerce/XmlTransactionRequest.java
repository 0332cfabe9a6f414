/*
 * Writes the request's fields into a form body of the shape xmldata=<txn>...</txn>, with one
 * element per field in field order, as UTF-8 bytes. appendValue decides how each value is written:
 * booleans as true/false, Long values through ECLMoneyUtil, and ConvergeAttributedRequestField
 * objects or lists of them as elements with attributes. Everything else goes through escapeXml,
 * which entity-escapes the text and then URL-encodes it.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLMoneyUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Serializes request fields to Converge's XML format.
 */
class XmlTransactionRequest extends SslRequestFields {
	/**
	 * The "xmldata=" key and the markup are never URL-encoded; only element text that passes
	 * through escapeXml is.
	 */
	private static final String xmlDataPrefix = "xmldata=<txn>";
	private static final String txnCloseTag = "</txn>";
	private static final String openTagStart = "<";
	private static final String tagClose = ">";
	private static final String closeTagStart = "</";
	
	public XmlTransactionRequest(AbstractConvergeRequest request, long currencyExponent) {
		super(request, currencyExponent);
	}

	@Override
	public byte[] serialize() {
		StringBuilder builder = new StringBuilder();
		
		builder.append(xmlDataPrefix);
		
		// fieldNames and fieldValues are read as parallel lists, so the i-th name gets the i-th
		// value; they must share the same order, and fieldValues must be at least as long as
		// fieldNames.
		int index = 0;
		for( String name : fieldNames ) {
			appendElement(builder, name, fieldValues.get(index));
			index++;
		}

		builder.append(txnCloseTag);

		return builder.toString().getBytes( StandardCharsets.UTF_8 );
	}
	
	 protected void appendElement(StringBuilder builder, String name, Object value) {
		appendOpenTag(builder, name);
		appendValue(builder, value);
		appendCloseTag(builder, name);		
	}
	
	protected void appendOpenTag(StringBuilder builder, String name) {
		builder.append(openTagStart);
		builder.append(name);
		builder.append(tagClose);		
	}

	protected void appendCloseTag(StringBuilder builder, String name) {
		builder.append(closeTagStart);
		builder.append(name);
		builder.append(tagClose);		
	}

	protected void appendElementWithAttributes(StringBuilder builder, String name, Map<String, String> attributes, Object value) {
		appendOpenTagWithAttributes(builder, name, attributes);
		appendValue(builder, value);
		appendCloseTag(builder, name);		
	}

	protected void appendOpenTagWithAttributes(StringBuilder builder, String name, Map<String, String> attributes) {
		builder.append(openTagStart);
		builder.append(name);
		
		// Attributes follow the map's iteration order, each written as name="value" without
		// escaping; an empty map gives a plain <name> tag.
		for(Map.Entry<String, String> entry : attributes.entrySet())
		{
			String attributeName = entry.getKey();
			String attributeValue = entry.getValue();
			builder.append (" ");
			builder.append(attributeName);
			builder.append("=\"");
			builder.append(attributeValue);
			builder.append("\"");
		}
		builder.append (tagClose);
	}
	
	/**
	 * value must be non-null, because null fails every instanceof test and reaches
	 * value.toString(), which throws NullPointerException.
	 */
	protected void appendValue(StringBuilder builder, Object value) {
		if( value instanceof Boolean ) {
			if( (Boolean) value ) {
				builder.append("true");
			} else {
				builder.append("false");
			}
		} else if( value instanceof Long ) {
			// Long values are formatted together with this.sequenceNumber, while Integer and other
			// number types fall through to the toString branch.
			builder.append(ECLMoneyUtil.formatLongAmountAsStringAmount((Long)value, this.sequenceNumber));
		} else if( value instanceof ECCSensitiveData ) {
			builder.append( escapeXml( ((ECCSensitiveData) value).getData() ));
		} else if( value instanceof List<?> ) {
			final List<?> list = (List<?>)value;
			// A list is written only when its first element is a ConvergeAttributedRequestField;
			// an empty list, or one that starts with anything else, leaves an empty element such
			// as <name></name>.
			if( !list.isEmpty() && list.get(0) instanceof ConvergeAttributedRequestField ) { // only serialize list of ConvergeAttributedRequestField
				appendFieldList( builder, list );
			}
		} else if ( value instanceof ConvergeAttributedRequestField ) {
			appendField( builder, (ConvergeAttributedRequestField)value );
		} else {
			builder.append( escapeXml( value.toString() ));
		}
	}
	
	/**
	 * Serialize the contents of a list.
	 * 
	 * @param builder the string builder into which to serialize the list
	 * @param list the list to serialize
	 */
	private void appendFieldList( StringBuilder builder, final List<?> list ) {
		for(Object object : list) {
			if( object instanceof ConvergeAttributedRequestField ) {
				appendField( builder, (ConvergeAttributedRequestField) object );
			}
		}
	}
	
	/**
	 * Serializes a ConvergeAttributedRequestField to XML.
	 * 
	 * @param builder the string builder into which to serialize the field
	 * @param field the field to serialize
	 */
	private void appendField( StringBuilder builder, ConvergeAttributedRequestField field ) {
		appendElementWithAttributes( builder, field.getName(), field.getAttributes(), field.getValue() );
	}
	
	private String escapeXml(String fieldValue){
		// & is replaced first, so the & inside entities added by the later replacements is not
		// escaped a second time; for example, a<b&c becomes a&lt;b&amp;c.
		String escapedString = fieldValue.replaceAll("\\&","&amp;");
		escapedString =escapedString.replaceAll("\"","&quot;");
		escapedString =escapedString.replaceAll("\'","&apos;");
		escapedString =escapedString.replaceAll(">","&gt;");
		escapedString =escapedString.replaceAll("<","&lt;");
		try{
			// The escaped text is then URL-encoded for the form body, so a&lt;b&amp;c becomes
			// a%26lt%3Bb%26amp%3Bc, and a space becomes "+".
			escapedString = URLEncoder.encode(escapedString, "UTF-8");
		}catch(UnsupportedEncodingException e){}
		return escapedString;
	}

	protected boolean appendList(StringBuilder builder, List<String> params) {
		return false;
	}
}
