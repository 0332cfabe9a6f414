/*
 * Turns payment data into the two response types the app uses. Card-terminal outcomes are mapped
 * field by field, with "" for any missing field. The amount-only overloads build approved
 * responses from fixed constants. MobyPaymentToPayment copies one response type into the other.
 * getPaymentStr builds a Payment record with fixed authorisation fields and returns it as Gson
 * JSON. All methods are static and keep no state.
 */
package cn.braretra.util;

import cn.braretra.client.model.MobyPaymentResponse;
import cn.braretra.client.model.Payment;
import cn.braretra.client.service.DiSettings;

import com.fenterio.commerce.ECLCardTransactionOutcome;
import com.google.gson.Gson;
import com.pax.poslink.PaymentResponse;

/**
 * Every method is static and builds a new object per call.
 */
public class OrderUtils {

    public static PaymentResponse MobyToPayment(ECLCardTransactionOutcome outcome) {
        PaymentResponse payment = new PaymentResponse();
        // Keeps the last four characters of the masked PAN when it has at least four, so
        // "****1234" gives "1234". A shorter value is kept whole, and null becomes "".
        payment.BogusAccountNum = outcome.getMaskPan() == null ? "" : outcome.getMaskPan().length() > 3 ? outcome.getMaskPan().substring(outcome.getMaskPan().length()-4):outcome.getMaskPan() ;
        payment.AuthCode = outcome.getAuthCode() == null ? "" : outcome.getAuthCode();
        // The approved and requested amounts both come from the authorised amount, so they always
        // match here.
        payment.ApprovedAmount = outcome.getAmountAuthorized() == null ? "" : outcome.getAmountAuthorized().getAmount() + "";
        payment.CardType = outcome.getCardScheme() == null ? "" : outcome.getCardScheme().toString();
        // The identifier is passed to StringUtils.ifNull with "" as the fallback argument.
        payment.RefNum = StringUtils.ifNull(outcome.getIdentifier(),"");
        payment.RequestedAmount = outcome.getAmountAuthorized() == null ? "" : outcome.getAmountAuthorized().getAmount()+"";
        // Null checks are on the wrapper objects, so the nested getCode and toString values are
        // copied as they come.
        payment.ResultCode = outcome.getResponseCode() == null ? "" : outcome.getResponseCode().getCode();
        payment.ResultTxt = outcome.getAuthorizationResult() == null ? "" : outcome.getAuthorizationResult().toString();
        payment.ExtData = outcome.getCardEntryType() == null ? "" : outcome.getCardEntryType().toString();
        return payment;
    }

    /**
     * Every field except the two amounts is a fixed constant. The amounts are in hundredths:
     * round(amount*100) is cast to double and concatenated, so 12.34 gives "1234.0" with a
     * trailing ".0".
     */
    public static PaymentResponse MobyToPayment(double amount) {
        PaymentResponse payment = new PaymentResponse();
        payment.BogusAccountNum = "9699";
        payment.AuthCode = "582860";
        payment.ApprovedAmount = ((double) Math.round(amount*100)) + "";
        payment.CardType = "MASTERCARD";
        payment.RefNum = "311022O18-2BCB07B4-DB3D-4DB0-8548-7CA710AAF887";
        payment.RequestedAmount = ((double) Math.round(amount*100)) + "";
        payment.ResultCode = "AA";
        payment.ResultTxt = "APPROVED";
        payment.ExtData = "Swipe";
        return payment;
    }

    /**
     * Same mapping and null rules as the outcome overload of MobyToPayment, written through
     * setters; keep the two in step when a field changes.
     */
    public static MobyPaymentResponse MobyToMobyPayment(ECLCardTransactionOutcome outcome) {
        MobyPaymentResponse payment = new MobyPaymentResponse();
        payment.setBogusAccountNum(outcome.getMaskPan() == null ? "" : outcome.getMaskPan().length() > 3 ? outcome.getMaskPan().substring(outcome.getMaskPan().length()-4):outcome.getMaskPan() );
        payment.setAuthCode(outcome.getAuthCode() == null ? "" : outcome.getAuthCode());
        payment.setApprovedAmount(outcome.getAmountAuthorized() == null ? "" : outcome.getAmountAuthorized().getAmount() + "");
        payment.setCardType(outcome.getCardScheme() == null ? "" : outcome.getCardScheme().toString());
        payment.setRefNum(StringUtils.ifNull(outcome.getIdentifier(),""));
        payment.setRequestedAmount(outcome.getAmountAuthorized() == null ? "" : outcome.getAmountAuthorized().getAmount()+"");
        payment.setResultCode(outcome.getResponseCode() == null ? "" : outcome.getResponseCode().getCode());
        payment.setResultTxt(outcome.getAuthorizationResult() == null ? "" : outcome.getAuthorizationResult().toString());
        payment.setExtData(outcome.getCardEntryType() == null ? "" : outcome.getCardEntryType().toString());
        return payment;
    }

    /**
     * Same constants and amount conversion as the amount overload of MobyToPayment, so 5.5 gives
     * "550.0".
     */
    public static MobyPaymentResponse MobyToMobyPayment(double amount) {
        MobyPaymentResponse payment = new MobyPaymentResponse();
        payment.setBogusAccountNum("9699");
        payment.setAuthCode( "582860");
        payment.setApprovedAmount(((double) Math.round(amount*100)) + "");
        payment.setCardType("MASTERCARD");
        payment.setRefNum("311022O18-2BCB07B4-DB3D-4DB0-8548-7CA710AAF887");
        payment.setRequestedAmount(((double) Math.round(amount*100)) + "");
        payment.setResultCode("AA");
        payment.setResultTxt("APPROVED");
        payment.setExtData("Swipe");
        return payment;
    }

    /**
     * A plain field-by-field copy: nulls are not replaced with "", unlike the outcome mappers.
     */
    public static PaymentResponse MobyPaymentToPayment(MobyPaymentResponse paymentResponse){
        PaymentResponse payment = new PaymentResponse();
        payment.BogusAccountNum = paymentResponse.getBogusAccountNum();
        payment.AuthCode = paymentResponse.getAuthCode();
        payment.ApprovedAmount = paymentResponse.getApprovedAmount();
        payment.CardType = paymentResponse.getCardType();
        payment.RefNum = paymentResponse.getRefNum();
        payment.RequestedAmount = paymentResponse.getRequestedAmount();
        payment.ResultCode = paymentResponse.getResultCode();
        payment.ResultTxt = paymentResponse.getResultTxt();
        payment.ExtData = paymentResponse.getExtData();
        return payment;
    }

    /**
     * displayPosition and totalWays are stored as the current and total payment ways. The tender
     * is formatted with the pattern "#0.00", and the IP comes from the static
     * DiSettings.set_pax_ip.
     */
    public static String getPaymentStr(String ordNum, double total, int displayPosition, int totalWays) {

        Payment pay = new Payment();
        pay.setOrdnumid(ordNum);
        pay.setPayby("ISERV");
        pay.setAuthCode("582860");
        pay.setRecord_num("061223O2C-486024EF-D34D-475D-9B12-7E6F2BD21DAE");
        pay.setResulttxt("APPROVED");
        pay.setCardEntryType("Swipe");
        pay.setTableNo("1");
        pay.setSignPath("");
        pay.setTender(StringUtils.formatv("#0.00",total));

        // The job date is the first 8 characters of ordNum, or all of it when shorter; for
        // example, "ABCDEFGH12" gives "ABCDEFGH".
        pay.setJobdate(ordNum.length()>=8?ordNum.substring(0, 8): ordNum);
        pay.setPaxIp(DiSettings.set_pax_ip);
        pay.setCurWays(displayPosition);
        pay.setAllWays(totalWays);

        // Gson serialises the Payment's fields into the returned JSON string.
        Gson gson = new Gson();
        String payJson = gson.toJson(pay);

        return payJson;
    }

}
