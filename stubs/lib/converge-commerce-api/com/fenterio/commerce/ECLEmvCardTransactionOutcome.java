// Stand-in for the Converge commerce SDK's ECLEmvCardTransactionOutcome (outcome of a chip transaction: ICC data, reversal and update state).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLSurchargeStatus;
import com.fenterio.commerce.datatype.ECLTransactionAuthorizationResult;
import com.fenterio.commerce.datatype.ECLTransactionProcessingResponseFlag;

import java.util.Date;
import java.util.EnumSet;

public class ECLEmvCardTransactionOutcome extends ECLCardTransactionOutcome {
    private String iccCardType;
    private ECLCardholderVerificationMethod iccCvmr;
    private String iccAid;
    private String iccTvr;
    private String iccTsi;
    private String iccFinalTsi;
    private String iccAppName;
    private String iccIssuerAuthorization;
    private String iccArc;
    private String iccAtc;
    private String iccCsn;
    private ECLIssuerScript iccIssuerScript;
    private String iccIssuerScriptResults;
    private ECCSensitiveData macValue;
    private String macAmount;
    private String systemTraceAuditNumber;
    private String retrievalReferenceNumber;
    private String debitProcessingCode;
    private String debitResponseCode;
    private String issuerApplicationData;
    private ECLSurchargeStatus surchargeStatus;
    private final EnumSet<ECLTransactionProcessingResponseFlag> responseFlags = EnumSet.noneOf(ECLTransactionProcessingResponseFlag.class);
    private boolean updateRequired;
    private boolean reversed;
    private ECCError reversalError;
    private ECCError updateTransactionError;

    /** An outcome the card reader decided itself (offline approval or decline). */
    public ECLEmvCardTransactionOutcome(ECLTransactionAuthorizationResult result, Date date, String iccFinalTsi) {
        super(new ECLCardTransactionOutcome.Builder().authorizationResult(result).date(date));
        this.iccFinalTsi = iccFinalTsi;
    }

    private ECLEmvCardTransactionOutcome(ECLCardTransactionOutcome base, Builder b) {
        super(base);
        this.iccCardType = b.iccCardType;
        this.iccCvmr = b.iccCvmr;
        this.iccAid = b.iccAid;
        this.iccTvr = b.iccTvr;
        this.iccTsi = b.iccTsi;
        this.iccAppName = b.iccAppName;
        this.iccIssuerAuthorization = b.iccIssuerAuthorization;
        this.iccArc = b.iccArc;
        this.iccAtc = b.iccAtc;
        this.iccCsn = b.iccCsn;
        this.iccIssuerScript = b.iccIssuerScript;
        this.macValue = b.macValue;
        this.macAmount = b.macAmount;
        this.systemTraceAuditNumber = b.systemTraceAuditNumber;
        this.retrievalReferenceNumber = b.retrievalReferenceNumber;
        this.debitProcessingCode = b.debitProcessingCode;
        this.debitResponseCode = b.debitResponseCode;
        this.issuerApplicationData = b.issuerApplicationData;
        // an approved chip transaction is sent back to the chip, which may still turn it down
        this.updateRequired = isApproved();
    }

    @Override
    public void receivedOutcomeForTransaction(ECLCardReaderTransactionInterface transaction, ECLCardReaderInterface cardReader) {
        cardReader.receivedEmvOutcomeForTransaction(transaction, this);
    }

    public String getIccCardType() {
        return iccCardType;
    }

    public ECLCardholderVerificationMethod getIccCvmr() {
        return iccCvmr;
    }

    public String getIccAid() {
        return iccAid;
    }

    public String getIccTvr() {
        return iccTvr;
    }

    public String getIccTsi() {
        return iccTsi;
    }

    public String getIccFinalTsi() {
        return iccFinalTsi;
    }

    public void setIccFinalTsi(String iccFinalTsi) {
        this.iccFinalTsi = iccFinalTsi;
    }

    public String getIccAppName() {
        return iccAppName;
    }

    public String getIccIssuerAuthorization() {
        return iccIssuerAuthorization;
    }

    public String getIccArc() {
        return iccArc;
    }

    public String getIccAtc() {
        return iccAtc;
    }

    public String getIccCsn() {
        return iccCsn;
    }

    public ECLIssuerScript getIccIssuerScript() {
        return iccIssuerScript;
    }

    public String getIccIssuerScriptResults() {
        return iccIssuerScriptResults;
    }

    public void setIccIssuerScriptResults(String results) {
        this.iccIssuerScriptResults = results;
    }

    public ECCSensitiveData getMacValue() {
        return macValue;
    }

    public String getMacAmount() {
        return macAmount;
    }

    public String getSystemTraceAuditNumber() {
        return systemTraceAuditNumber;
    }

    public String getRetrievalReferenceNumber() {
        return retrievalReferenceNumber;
    }

    public String getDebitProcessingCode() {
        return debitProcessingCode;
    }

    public String getDebitResponseCode() {
        return debitResponseCode;
    }

    public String getIssuerApplicationData() {
        return issuerApplicationData;
    }

    public ECLSurchargeStatus getSurchargeStatus() {
        return surchargeStatus;
    }

    public EnumSet<ECLTransactionProcessingResponseFlag> getAuthorizationResponseFlags() {
        return EnumSet.copyOf(responseFlags);
    }

    public void addProcessingResponseFlag(ECLTransactionProcessingResponseFlag flag) {
        responseFlags.add(flag);
    }

    /** The chip still has to be told the host's answer. */
    public boolean isUpdateRequired() {
        return updateRequired;
    }

    public void updateFinished() {
        updateRequired = false;
    }

    public void setUpdateTransactionError(ECCError error) {
        this.updateTransactionError = error;
    }

    public ECCError getUpdateTransactionError() {
        return updateTransactionError;
    }

    public boolean isReversed() {
        return reversed;
    }

    /** The chip turned down what the host approved: the transaction is to be reversed. */
    public void reverse() {
        reverse(ECLTransactionAuthorizationResult.DECLINED);
    }

    public void reverse(ECLTransactionAuthorizationResult result) {
        reversed = true;
        updateRequired = false;
        updateResult(result);
    }

    public void reverseFinished() {
        reversalError = null;
    }

    public void setReversalError(ECCError error) {
        this.reversalError = error;
    }

    public ECCError getReversalError() {
        return reversalError;
    }

    /** One line for the log. */
    public String simpleDescription() {
        return "EMV outcome " + getIdentifier() + " " + getAuthorizationResult() + (reversed ? " reversed" : "") + (updateRequired ? " update pending" : "");
    }

    public static final class Builder {
        private String iccCardType;
        private ECLCardholderVerificationMethod iccCvmr;
        private String iccAid;
        private String iccTvr;
        private String iccTsi;
        private String iccAppName;
        private String iccIssuerAuthorization;
        private String iccArc;
        private String iccAtc;
        private String iccCsn;
        private ECLIssuerScript iccIssuerScript;
        private ECCSensitiveData macValue;
        private String macAmount;
        private String systemTraceAuditNumber;
        private String retrievalReferenceNumber;
        private String debitProcessingCode;
        private String debitResponseCode;
        private String issuerApplicationData;

        public Builder iccCardType(String v) { this.iccCardType = v; return this; }
        public Builder iccCvmr(ECLCardholderVerificationMethod v) { this.iccCvmr = v; return this; }
        public Builder iccAid(String v) { this.iccAid = v; return this; }
        public Builder iccTvr(String v) { this.iccTvr = v; return this; }
        public Builder iccTsi(String v) { this.iccTsi = v; return this; }
        public Builder iccAppName(String v) { this.iccAppName = v; return this; }
        public Builder iccIssuerAuthorization(String v) { this.iccIssuerAuthorization = v; return this; }
        public Builder iccArc(String v) { this.iccArc = v; return this; }
        public Builder iccAtc(String v) { this.iccAtc = v; return this; }
        public Builder iccCsn(String v) { this.iccCsn = v; return this; }
        public Builder iccIssuerScript(ECLIssuerScript v) { this.iccIssuerScript = v; return this; }
        public Builder macValue(ECCSensitiveData v) { this.macValue = v; return this; }
        public Builder macAmount(String v) { this.macAmount = v; return this; }
        public Builder systemTraceAuditNumber(String v) { this.systemTraceAuditNumber = v; return this; }
        public Builder retrievalReferenceNumber(String v) { this.retrievalReferenceNumber = v; return this; }
        public Builder debitProcessingCode(String v) { this.debitProcessingCode = v; return this; }
        public Builder debitResponseCode(String v) { this.debitResponseCode = v; return this; }
        public Builder issuerApplicationData(String v) { this.issuerApplicationData = v; return this; }

        public ECLEmvCardTransactionOutcome buildBasedOn(ECLCardTransactionOutcome base) {
            return new ECLEmvCardTransactionOutcome(base, this);
        }

        private ECCError error;

        public Builder error(ECCError v) { this.error = v; return this; }

        /** An outcome with no host answer, only its error (e.g. the host was not reached). */
        public ECLEmvCardTransactionOutcome build() {
            ECLEmvCardTransactionOutcome outcome = new ECLEmvCardTransactionOutcome(new ECLCardTransactionOutcome(new ECLCardTransactionOutcome.Builder()), this);
            outcome.setError(error);
            return outcome;
        }
    }
}
