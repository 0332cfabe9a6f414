/*
 * Holds the parameters of a device-management request as public mutable fields that callers fill
 * in before the request is passed on. The constructor gives each field a starting value: the three
 * integer codes start at -1 and Upload at 0, the strings mostly start empty, EncryptionType starts
 * at "1" and ContinuousScreen at "0". The nested wallet, push-service and merchant objects are
 * created empty, so callers can set their fields at once. The three Parse methods turn a name into
 * an integer code by its position in a POSLinkCommon array, and pack returns the object unchanged.
 */
package com.pax.poslink;

import com.pax.poslink.base.BaseRequest;
import com.pax.poslink.entity.MultiMerchant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A class to represent REQUEST for managing device
 */

public class ManageRequest extends BaseRequest<ManageRequest> {
	/**
	 * Integer code for the transaction type, -1 until set; ParseTransType yields values from 1
	 * upward, so that lookup never produces 0.
	 */
	public int TransType;
	/**
	 * Zero-based code from ParseEDCType, so 0 is a valid value and -1 means unset or unmatched.
	 */
	public int EDCType;
	/**
	 * Follows the same zero-based scheme as EDCType, filled by ParseTrans from POSLinkCommon.m.
	 */
	public int Trans;
	public String VarName;
	public String VarValue;
	public String VarName1;
	public String VarValue1;
	public String VarName2;
	public String VarValue2;
	public String VarName3;
	public String VarValue3;
	public String VarName4;
	public String VarValue4;
	public String Title;
	public String Button1;
	public String Button2;
	public String Button3;
	public String Button4;
	public String DisplayMessage;
	public String DisplayMessage2;
	public String X;
	public String Y;
	public String W;
	public String H;
	public String ImagePath;
	public String ImageName;
	/**
	 * Unlike most fields this is an int rather than a String, and it starts at 0.
	 */
	public int Upload;
	public String HRefNum;
	public String TimeOut;
	public String ThankYouTitle;
	public String ThankYouMessage1;
	public String ThankYouMessage2;
	public String ThankYouTimeOut;
	public String AccountNumber;
	public String EncryptionType;
	public String KeySlot;
	public String PinMinLength;
	public String PinMaxLength;
	/**
	 * Still initialised to empty by the constructor, next to NullPin, so code reading either field
	 * sees a non-null value on a fresh request.
	 */
	@Deprecated
	public String NullPinFlag;
	public String NullPin;
	public String PINBypass;
	public String PinAlgorithm;
	public String MagneticSwipeEntryFlag;
	public String ManualEntryFlag;
	public String ContactlessEntryFlag;
	public String ContactEMVEntryFlag;
	public String ScannerEntryFlag;
	public String FrontCameraFlag;
	public String RearCameraFlag;
	public String ExpiryDatePrompt;
	public String EncryptionFlag;
	public String MINAccountLength;
	public String MAXAccountLength;
	public String InputType;
	public String DefaultValue;
	public String MINLength;
	public String MAXLength;
	public String FileName;
	public String SigSavePath;
	public String Amount;
	public String CashBackAmt;
	public String SurchargeAmt;
	public String TipAmt;
	public String TaxAmt;
	public String CurrencyCode;
	public String CountryCode;
	public String MerchantDecision;
	public String ExtData;
	public String OnlineAuthorizationResult;
	public String ResponseCode;
	public String AuthorizationCode;
	public String IssuerAuthenticationData;
	public String IssuerScript1;
	public String IssuerScript2;
	public String Message1;
	public String Message2;
	public String TLVType;
	public String TagList;
	public String EMVData;
	public String SAFMode;
	public String StartDateTime;
	public String EndDateTime;
	public String DurationInDays;
	public String MaxNumber;
	public String TotalCeilingAmount;
	public String CeilingAmountPerCardType;
	public String HALOPerCardType;
	public String SAFUploadMode;
	public String AutoUploadIntervalTime;
	public String DeleteSAFConfirmation;
	public String ButtonColor1;
	public String ButtonColor2;
	public String ButtonColor3;
	public String Text;
	public String ButtonKey1;
	public String ButtonKey2;
	public String ButtonKey3;
	public String EnableHardKey;
	public String HardKeyList;
	public String LastReceipt;
	public String RefNum;
	public String ECRRefNum;
	public String PrintCopy;
	public String PrintData;
	public String TopDown;
	public String TaxLine;
	public String TotalLine;
	public String ImageDescription;
	public String ItemData;
	public String EmvKernelConfigurationSelection;
	public String TransactionDate;
	public String TransactionTime;
	public String CurrencyExponent;
	public String CVVPrompt;
	public String ZipCodePrompt;
	public String FallbackSwipeEntryFlag;
	public String MerchantCategoryCode;
	public String SignatureBox;
	public String Label1;
	public String Label2;
	public String Label3;
	public String Label4;
	public String Label1Property;
	public String Label2Property;
	public String Label3Property;
	public String Label4Property;
	public String ButtonType;
	public String PaddingChar;
	public String TrackDataSentinel;
	public String CameraScanReader;

    /**
     * Nested groups of related string fields; the constructor creates each one, so they are
     * non-null on a new request unless a caller replaces them.
     */
    public GoogleSmartTap GoogleSmartTapData;
    public ApplePayVAS ApplePayVASData;
	public GoogleSmartTapPushService GoogleSmartTapPushServiceData;


	public String TokenCommand;
	public String Token;
	public String TokenSN;
	public String ContinuousScreen;
	public String M1Command;
	public String BlockNo;
	public String Password;
	public String PasswordType;
	public String BlockValue;
	public String UpdateBlockNo;

	public String TransactionSequenceNumber;
	public String LineItemAction;
	public String ItemIndex;
	public String VASProgram;
	public String VASMode;

	public String PinpadType;
	public String SourceKeyType;
	public String SourceKeyIndex;
	public String DestinationKeyType;
	public String DestinationKeyValue;
	public String DestinationKeyIndex;
	public String CheckMode;
	public String CheckBuffer;
	public String InputData;
	public String EncryptionBitmap;
	public String MACKeySlot;
	public String MACWorkMode;
	public String EncryptionKeySlot;

	public String FallbackInsertEntryFlag;
	public String AcceptedCardType;
	public String AmountLine;
	/**
	 * The field has the same name as its type. In declarations and new expressions the name
	 * resolves to the imported class, but a bare MultiMerchant.member inside this class resolves
	 * to the field, because Java prefers a variable over a type.
	 */
	public MultiMerchant MultiMerchant;
	public String KeyType;

	public String BarcodeType;
	public String BarcodeData;
	public String FileType;
	public String FilePath;
	public String ReceiptPrint;
	public String TransactionCVMLimit;
	public String MACKeyType;
	public String KSNFlag;

	/**
	 * Strings start as empty rather than null, so any field a caller leaves alone stays empty
	 * instead of null.
	 */
	public ManageRequest(){
		this.TransType = -1;
		this.EDCType = -1;
		this.Trans = -1;
		this.VarName = "";
		this.VarValue = "";
		this.VarName1 = "";
		this.VarValue1 = "";
		this.VarName2 = "";
		this.VarValue2 = "";
		this.VarName3 = "";
		this.VarValue3 = "";
		this.VarName4 = "";
		this.VarValue4 = "";
		this.Title = "";
		this.Button1 = "";
		this.Button2 = "";
		this.Button3 = "";
		this.Button4 = "";
		this.DisplayMessage =  "";
		this.DisplayMessage2 = "";
		this.X = "";
		this.Y = "";
		this.W = "";
		this.H = "";
		this.ImagePath = "";
		this.ImageName = "";
		this.Upload = 0;
		this.HRefNum = "";
		this.TimeOut = "";
		this.ThankYouTitle = "";
		this.ThankYouMessage1 = "";
		this.ThankYouMessage2 = "";
		this.ThankYouTimeOut = "";
		this.AccountNumber = "";
		// One of only two string fields with a non-empty default; EncryptionType starts as "1",
		// not "".
		this.EncryptionType = "1";
		this.KeySlot = "";
		this.PinMinLength = "";
		this.PinMaxLength = "";
		this.NullPinFlag = "";
		this.NullPin = "";
		this.PINBypass = "";
		this.PinAlgorithm = "";
		this.MagneticSwipeEntryFlag = "";
		this.ManualEntryFlag = "";
		this.ContactlessEntryFlag = "";
		this.ContactEMVEntryFlag = "";
		this.ScannerEntryFlag = "";
		this.FrontCameraFlag = "";
		this.RearCameraFlag = "";
		this.ExpiryDatePrompt = "";
		this.EncryptionFlag = "";
		this.MINAccountLength = "";
		this.MAXAccountLength = "";
		this.InputType = "";
		this.DefaultValue = "";
		this.MINLength = "";
		this.MAXLength = "";
		this.FileName = "";
		this.SigSavePath = "";
		this.Amount = "";
		this.CashBackAmt = "";
		this.SurchargeAmt = "";
		this.TipAmt = "";
		this.TaxAmt = "";
		this.CurrencyCode = "";
		this.CountryCode = "";
		this.MerchantDecision = "";
		this.ExtData = "";
		this.OnlineAuthorizationResult = "";
		this.ResponseCode = "";
		this.AuthorizationCode = "";
		this.IssuerAuthenticationData = "";
		this.IssuerScript1 = "";
		this.IssuerScript2 = "";
		this.Message1 = "";
		this.Message2 = "";
		this.TLVType = "";
		this.TagList = "";
		this.EMVData = "";
		this.SAFMode = "";
		this.StartDateTime = "";
		this.EndDateTime = "";
		this.DurationInDays = "";
		this.MaxNumber = "";
		this.TotalCeilingAmount = "";
		this.CeilingAmountPerCardType = "";
		this.HALOPerCardType = "";
		this.SAFUploadMode = "";
		this.AutoUploadIntervalTime = "";
		this.DeleteSAFConfirmation = "";
		this.ButtonColor1 = "";
		this.ButtonColor2 = "";
		this.ButtonColor3 = "";
		this.Text = "";
		this.ButtonKey1 = "";
		this.ButtonKey2 = "";
		this.ButtonKey3 = "";
		this.EnableHardKey = "";
		this.HardKeyList = "";
		this.LastReceipt = "";
		this.RefNum = "";
		this.ECRRefNum = "";
		this.PrintCopy = "";
		this.PrintData = "";
		this.TopDown = "";
		this.TaxLine = "";
		this.TotalLine = "";
		this.ImageDescription = "";
		this.ItemData = "";
		this.EmvKernelConfigurationSelection = "";
		this.TransactionDate = "";
		this.TransactionTime = "";
		this.CurrencyExponent = "";
		this.CVVPrompt = "";
		this.ZipCodePrompt = "";
		this.FallbackSwipeEntryFlag = "";
		this.MerchantCategoryCode = "";
		this.SignatureBox = "";
		this.Label1 = "";
		this.Label2 = "";
		this.Label3 = "";
		this.Label4 = "";
		this.Label1Property = "";
		this.Label2Property = "";
		this.Label3Property = "";
		this.Label4Property = "";
		this.ButtonType = "";
		this.PaddingChar ="";
		this.TrackDataSentinel = "";
		this.CameraScanReader = "";
		this.VASProgram = "";
		this.VASMode = "";
        // Each nested object is built with its own empty strings, and the push service also gets
        // empty lists, so callers can assign sub-fields or add list items without creating the
        // containers first.
        this.GoogleSmartTapData = new GoogleSmartTap();
        this.ApplePayVASData = new ApplePayVAS();
		this.GoogleSmartTapPushServiceData = new GoogleSmartTapPushService();

		this.TokenCommand = "";
		this.Token = "";
		this.TokenSN = "";
		// The second non-empty string default; ContinuousScreen starts as "0".
		this.ContinuousScreen = "0";
		this.M1Command = "";
		this.BlockNo = "";
		this.Password = "";
		this.PasswordType = "";
		this.BlockValue= "";
		this.UpdateBlockNo = "";

        this.TransactionSequenceNumber = "";
        this.LineItemAction = "";
        this.ItemIndex = "";

        this.PinpadType = "";
        this.SourceKeyType = "";
        this.SourceKeyIndex = "";
        this.DestinationKeyType = "";
        this.DestinationKeyValue = "";
        this.DestinationKeyIndex = "";
        this.CheckMode = "";
        this.CheckBuffer = "";
        this.InputData = "";
		this.EncryptionBitmap = "";
        this.MACKeySlot = "";
        this.MACWorkMode = "";
		this.EncryptionKeySlot = "";

        this.FallbackInsertEntryFlag = "";
        this.AcceptedCardType = "";
        this.AmountLine = "";
        // Created here like the other nested objects, so MultiMerchant is non-null on a new
        // request.
        this.MultiMerchant = new MultiMerchant();

		this.KeyType = "";
		this.BarcodeType = "";
		this.BarcodeData = "";
		this.FileType = "";
		this.FilePath = "";
		this.ReceiptPrint = "";
		this.TransactionCVMLimit = "";
		this.MACKeyType = "";
		this.KSNFlag = "";
	}

	// SDK inner data structure to Actual parameter index in PosLink data structure
	public int ParseTransType(String name) {
		// Scans POSLinkCommon.n from the start and returns the index plus one of the first entry
		// equal to name, with both sides trimmed. If the match is at index 2 the result is 3, and
		// no match gives -1. compareTo equal to 0 is an exact, case-sensitive test, and a null
		// name throws NullPointerException from trim().
		int i = 0;
		for (i = 0; i < POSLinkCommon.n.length; i++) {
			if (name.trim().compareTo(POSLinkCommon.n[i].trim()) == 0)
				return i + 1;
		}
		return -1;
	}
	/**
	 * Same trimmed, case-sensitive scan over POSLinkCommon.g, but it returns the raw index: a
	 * match at index 2 gives 2, the first entry gives 0, and no match gives -1.
	 */
	public int ParseEDCType(String name) {
		int i = 0;
		for (i = 0; i < POSLinkCommon.g.length; i++) {
			if (name.trim().compareTo(POSLinkCommon.g[i].trim()) == 0)
				return i;
		}
		return -1;
	}
	/**
	 * Identical to ParseEDCType except it scans POSLinkCommon.m; the result is zero-based, -1 on
	 * no match, and when entries are duplicated the first one wins.
	 */
	public int ParseTrans(String name) {
		int i = 0;
		for (i = 0; i < POSLinkCommon.m.length; i++) {
			if (name.trim().compareTo(POSLinkCommon.m[i].trim()) == 0)
				return i;
		}
		return -1;
	}
	/**
	 * Passes the three arguments unchanged to o.a and returns its int result; any IOException from
	 * that call reaches the caller.
	 */
	public int ConvertSigToPic(String sourceFile, String destinationFile, String Direction) throws IOException {
		return o.a(sourceFile, destinationFile, Direction);
	}

	/**
	 * The request object itself is its packed form, and nothing is copied or converted.
	 */
	@Override
	protected ManageRequest pack() {
		return this;
	}

    /**
     * Plain holder of string settings, all starting empty; ManageRequest creates one for
     * GoogleSmartTapData.
     */
    public static class GoogleSmartTap{
        public String GoogleSmartTapCap;
        public String CollectID;
		public String StoreLocalID;
        public String TerminalID;
        public String MerchantName;
        public String MerchantCategory;
        public String ServiceType;
        public String Security;
        public String EndTap;
        public String OseToPpse;

        public GoogleSmartTap(){
            this.GoogleSmartTapCap = "";
            this.CollectID = "";
			this.StoreLocalID = "";
            this.TerminalID = "";
            this.MerchantName = "";
            this.MerchantCategory = "";
            this.ServiceType = "";
            this.Security = "";
            this.EndTap = "";
            this.OseToPpse = "";
        }
    }

    /**
     * Three string settings, all starting empty; ManageRequest creates one for ApplePayVASData.
     */
    public static class ApplePayVAS{
        public String MerchantID;
        public String UrlMode;
        public String Url;

        public ApplePayVAS(){
            this.MerchantID = "";
            this.UrlMode = "";
            this.Url = "";
        }
    }

	/**
	 * Unlike the other holders, this one carries three lists of entries alongside its string
	 * settings; each list starts empty and mutable, so callers add entries rather than assign new
	 * lists.
	 */
	public static class GoogleSmartTapPushService{
    	public String Security;
    	public String GoogleSmartTapCap;
    	public String CollectID;
    	public List<ServiceUsage> ServiceUsages;
    	public List<ServiceUpdate>ServiceUpdates;
    	public List<NewService> NewServices;
    	public String EndTap;
 
    	public GoogleSmartTapPushService() {
        	this.Security = "";
        	this.GoogleSmartTapCap = "";
        	this.CollectID = "";
        	this.ServiceUsages = new ArrayList<ServiceUsage>();
        	this.ServiceUpdates = new ArrayList<ServiceUpdate>();
        	this.NewServices = new ArrayList<NewService>();
        	this.EndTap = "";
    	}
 
    	/**
    	 * One element of ServiceUsages, with four string fields that start empty.
    	 */
    	public static class ServiceUsage {
       		public String UsageID;
        	public String State ;
        	public String Title;
        	public String Describe;
 
        	public ServiceUsage() {
            	this.UsageID = "";
            	this.State = "";
            	this.Title = "";
            	this.Describe = "";
        	}
    	}
 
    	/**
    	 * One element of ServiceUpdates; its ID, operation and payload strings start empty.
    	 */
    	public static class ServiceUpdate {
        	public String UpdateID;
        	public String UpdateOperation;
        	public String UpdatePayload;
 
        	public ServiceUpdate() {
            	this.UpdateID = "";
            	this.UpdateOperation = "";
            	this.UpdatePayload = "";
        	}
    	}
 
    	/**
    	 * One element of NewServices; its type, title and URI strings start empty.
    	 */
    	public static class NewService {
        	public String Type;
        	public String Title;
        	public String Uri;
 
        	public NewService() {
            	this.Type = "";
            	this.Title = "";
            	this.Uri = "";
        	}
       }

	}

}
