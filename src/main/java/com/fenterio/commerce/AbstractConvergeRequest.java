/*
 * Builds the form-encoded ssl_ fields for a payment request and parses the XML reply into a
 * ConvergeResponse. The constructors copy merchant credentials, platform details and fixed source
 * values into public fields. getContent and getSensitiveFields both go through a formatter that is
 * built on first use and then reused, and that captures the currency multiplier when it is
 * created. processResponse swaps in a fresh response and walks the txn element, storing every leaf
 * tag as a named property. It then reports failure if that response carries an error code.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLCurrencyCode;
import com.fenterio.commerce.datatype.ECLMoneyUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

abstract class AbstractConvergeRequest extends TransportRequest
{
    private static final int DEFAULT_TIMEOUT = 50;
    /**
     * These fixed values become ssl_app_id and ssl_client_api_source for every request built
     * through the credentials constructor.
     */
    private static final String APP_ID_VALUE = "VMM";
    private static final String SOURCE_NAME = "COMMERCE_SDK";
    
    public String ssl_transaction_type;
    /**
     * Left null unless a caller sets it, since the boxed type can hold no value at all.
     */
    public Boolean ssl_show_form = null;
    
    /**
     * Null until processResponse runs unless copied from another request, and replaced by a new
     * object on every processResponse call.
     */
    protected ConvergeResponse response;
    protected ECLCurrencyCode currencyCode;
    protected ECLTerminalConfiguration terminalConfiguration;
    
    /**
     * Built by getRequestFormatter on first use and then reused, so it keeps the currency
     * multiplier computed at that moment.
     */
    protected SslRequestFields formatter;

    protected TransactionType transactionType;
    
    public ECCSensitiveData ssl_merchant_id;
    public ECCSensitiveData ssl_user_id;
    public ECCSensitiveData ssl_pin;
    public ECCSensitiveData ssl_vendor_app_name;
    public ECCSensitiveData ssl_vendor_app_version;
    public ECCSensitiveData ssl_vendor_id;
    public String ssl_client_api_platform;
    public String ssl_client_api_platform_version;
    public String ssl_client_api_source;
    public String ssl_client_api_source_version;
    public String ssl_app_id;
    public String ssl_mobile_id;
    public String ssl_vm_mobile_source;
    
    /**
     * Optional merchant-defined transaction identifier.
     */
    public String ssl_merchant_txn_id;
    
    /**
     * @param configuration
     * @param credentials
     * @param transactionType
     */
    public AbstractConvergeRequest(ECLTerminalConfiguration configuration, MerchantCredentials credentials, TransactionType transactionType)
    {
        super(DEFAULT_TIMEOUT, "application/x-www-form-urlencoded");
        terminalConfiguration = configuration;
        this.transactionType = transactionType;
        // transactionType must be non-null, because its toString() becomes the
        // ssl_transaction_type value.
        this.ssl_transaction_type = transactionType.toString();
        
        // initialize the credentials
        this.ssl_merchant_id = credentials.getMerchantId();
        this.ssl_user_id = credentials.getUserId();
        this.ssl_pin = credentials.getPin();
        this.ssl_vendor_app_name = credentials.getVendorAppName();
        this.ssl_vendor_app_version = credentials.getVendorAppVersion();
        this.ssl_vendor_id = credentials.getVendorId();
        
        // The credentials must have a platform set before this runs, because name() is called on
        // it and MerchantCredentials leaves platform null until setPlatform.
        this.ssl_client_api_platform= credentials.getPlatform().name();
        this.ssl_client_api_platform_version= credentials.getPlatformVersion();
        this.ssl_client_api_source = SOURCE_NAME;
        this.ssl_client_api_source_version= ECLCoreInformation.getVersion();
        this.ssl_app_id = APP_ID_VALUE;
        this.ssl_mobile_id = credentials.getMobileId();
        // This is the mapped tag from getPlatformId, not the raw platform name; for example
        // ANDROID becomes "ANDROID2".
        this.ssl_vm_mobile_source = credentials.getPlatformId();
        
    }

    /**
     * Copying content from a different version of the request.
     * 
     * @param request
     */
    public AbstractConvergeRequest(AbstractConvergeRequest request)
    {
        // Shallow copy: response and sensitive-data objects are shared with the source request.
        // The formatter is not shared; the copy builds its own when first needed.
        super(request);
        this.ssl_transaction_type = request.ssl_transaction_type;
        this.ssl_show_form = request.ssl_show_form;

        this.response = request.response;
        // The currency code is carried over so the copy's formatter, rebuilt on first use, gets
        // the same currency factor.
        this.currencyCode = request.currencyCode;
        this.terminalConfiguration = request.terminalConfiguration;
        this.formatter = null;

        this.ssl_pin = request.ssl_pin;
        this.ssl_user_id = request.ssl_user_id;
        this.ssl_merchant_id = request.ssl_merchant_id;

        this.ssl_vm_mobile_source = request.ssl_vm_mobile_source;
        this.ssl_mobile_id = request.ssl_mobile_id;
        this.ssl_app_id = request.ssl_app_id;
        this.ssl_merchant_txn_id = request.ssl_merchant_txn_id;

        this.ssl_vendor_id = request.ssl_vendor_id;
        this.ssl_vendor_app_name = request.ssl_vendor_app_name;
        this.ssl_vendor_app_version = request.ssl_vendor_app_version;

        this.ssl_client_api_source = request.ssl_client_api_source;
        this.ssl_client_api_source_version = request.ssl_client_api_source_version;
        this.ssl_client_api_platform = request.ssl_client_api_platform;
        this.ssl_client_api_platform_version = request.ssl_client_api_platform_version;        
    }
    
    // ------------------------------------------------------------------------------------------
    // Takes care of serializating the request xml and access to on deserialized response
    // ------------------------------------------------------------------------------------------
    
    /**
     * Create a new instance of the request
     * 
     * @param terminalConfiguration - the terminal configuration
     * @param convergeAccount - the merchant credentials
     * @param type - the transaction type
     * @param currencyCode - the currency code used for the the money
     */
    public AbstractConvergeRequest(ECLTerminalConfiguration terminalConfiguration, MerchantCredentials convergeAccount, TransactionType type, ECLCurrencyCode currencyCode)
    {
        // Delegating first means the credential fields are filled before currencyCode is set; the
        // three-argument form leaves currencyCode null.
        this(terminalConfiguration, convergeAccount, type);
        
        this.currencyCode = currencyCode;
    }
    
    @Override
    public byte[] getContent()
    {
        // This builds the formatter on the first call, so changing currencyCode after the first
        // getContent or getSensitiveFields call does not change the multiplier used.
        SslRequestFields fields = this.getRequestFormatter();
        return fields.serialize();
    }
    
    public boolean isIVUEnabled(){
        
        // Returns false when there is no terminal configuration, so callers need no null check.
        return terminalConfiguration != null && terminalConfiguration.isIvuEnabled();
        
    }
    
    @Override
    public List<String> getSensitiveFields()
    {
        // This also forces the formatter to be built, and it returns the formatter's own list
        // field directly.
        return getRequestFormatter().sensitiveFieldNames;
    }
    
    
    // returns the serializer used to generate the ssl fields
    protected SslRequestFields getRequestFormatter()
    {
        if (formatter == null)
        {
            // The multiplier is read once here and passed to the serializer together with this
            // request, whose public fields it reads.
            final long currencyMultiplier = getCurrencyFactor();
            formatter = new XmlTransactionRequest(this, currencyMultiplier);
        }
        return formatter;
    }
    
    /**
     * A formatter set here replaces the cached one and skips the currency multiplier that
     * getRequestFormatter would compute; setting null makes the next call build the default again.
     */
    public void setRequestFormatter(SslRequestFields formatter)
    {
        this.formatter = formatter;
    }

    protected long getCurrencyFactor()
    {
        return ECLMoneyUtil.getCurrencyFactor(currencyCode);
    }
    
    ECLCurrencyCode getCurrencyCode()
    {
        return this.currencyCode;
    }
    
    ECLTerminalConfiguration getTerminalConfiguration()
    {
        return this.terminalConfiguration;
    }

    protected ConvergeResponse createResponse()
    {
        // Subclasses may override this to supply another response type; the default asks the
        // shared extension's factory.
        return ECLConvergeExtension.Instance.getConvergeFactory().createConvergeResponse();
    }
    
    public ConvergeResponse getResponse()
    {
        return response;
    }

    // ------------------------------------------------------------------------------------------
    // XML Deserialization 
    // ------------------------------------------------------------------------------------------    
    
    @Override
    public void processResponse(InputStream is) throws IOException
    {     
        // create a new temporary response
        response = createResponse();
        
        // The previous response has already been replaced, so if parsing fails part way,
        // getResponse returns the partly filled new object.
        try
        {
            // Get the pull parser factory class instance.
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // Namespaces are not processed
            factory.setNamespaceAware(false);
            // Get the parser
           XmlPullParser parser = factory.newPullParser();
           
           // Namespace processing is turned off on both the factory and the parser, so tag names
           // are matched as plain strings such as "txn".
           parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);

           // set the input source
          parser.setInput(is, null);
          
          parser.nextTag();
          // The root element must be txn; any other root throws XmlPullParserException, which is
          // rethrown below as an IOException.
          parser.require(XmlPullParser.START_TAG, null, "txn");
          
          // Each readInTag call ends on its child's END_TAG, so the next END_TAG reached here is
          // the one closing txn, which ends the loop; whitespace text between children is skipped
          // by the continue.
          while (parser.next() != XmlPullParser.END_TAG) 
          {
              if(parser.getEventType() != XmlPullParser.START_TAG) {
                  continue;
              }
              readInTag(parser, is);
          }
        }
        catch (XmlPullParserException e)
        {
            throw new IOException("xml parser exception", e);
        }
        
        // The error code is checked only after parsing succeeds; on an error, failed() is called
        // and the response stays available through getResponse.
        ECCError error = response.checkForErrorCode();
        if (error != null)
        {
            failed(error);
            return;
        }
    }
    
    protected String readText(XmlPullParser parser) throws IOException, XmlPullParserException 
    { 

        // For <a>5</a> this returns "5" with the parser on </a>; for <a></a> it returns "" with
        // the parser still on </a>, because next() produced END_TAG rather than TEXT.
        String result = "";

        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }
    
    protected void readInTag(XmlPullParser parser, InputStream is) throws XmlPullParserException, IOException 
    { 
        String tagName = parser.getName(); 

        // These two checks make sure the body reader consumed exactly this element, from its
        // START_TAG to its matching END_TAG, or XmlPullParserException is thrown.
        parser.require(XmlPullParser.START_TAG, null, tagName);
        
        readTagBody(parser, is, tagName);
        
        parser.require(XmlPullParser.END_TAG, null, tagName);
    }
    
    protected void readTagBody(XmlPullParser parser, InputStream is, String tagName) throws XmlPullParserException, IOException
    { 
        // For a parent with indented children, readText returns the whitespace and nextTag lands
        // on the first child's START_TAG, so the branch below is taken.
        String text = readText(parser);
        
        if(parser.getEventType() == XmlPullParser.START_TAG){
            
            // Each pass reads one child through its END_TAG, then nextTag moves to the next
            // sibling's START_TAG or to the parent's END_TAG, which ends the loop. Children are
            // stored under their own names, so nested tags all land flat in the same response and
            // the parent's own text is dropped.
            while(parser.getEventType() == XmlPullParser.START_TAG) {

                this.readInTag(parser, is);
                parser.nextTag();
            }
            
        } else if (tagName != null) {
            
            // This handles a leaf element; for example <ssl_amount>1.00</ssl_amount> sets property
            // ssl_amount to "1.00".
            this.setFieldInResponseIfExists(this.response, tagName, text);
        }
    }
    
    /**
     * Sets the value to the response field with the given name
     * 
     * @param response - the response to set the values to
     * @param fieldName - the field name
     * @param tokenValue - the string content of the field
     */
    protected void setFieldInResponseIfExists(ConvergeResponse response, String fieldName, String tokenValue)
    {
    	// Subclasses may override this to rename or filter fields; the default passes every leaf
    	// tag straight to the response.
    	response.setValueForProperty(fieldName, tokenValue);
    }
    
    
    protected String ensureMaxLength(String str, int maxLength)
    {
        // Keeps the first maxLength characters, so "ABCDEF" with 4 gives "ABCD"; null and shorter
        // strings come back unchanged.
        if (str != null && str.length() > maxLength)
            return str.substring(0, maxLength);
        
        return str;
    }
}
