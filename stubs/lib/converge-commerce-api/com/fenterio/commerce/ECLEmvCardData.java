// Stand-in for the Converge commerce SDK's ECLEmvCardData (chip card data: the TLV tags the reader sent and what follows from them).
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLAccountType;
import com.fenterio.commerce.datatype.ECLEmvApplicationProviderRid;
import com.fenterio.commerce.datatype.ECLEmvEntryType;
import com.fenterio.commerce.datatype.ECLPosEntryCapability;
import com.fenterio.commerce.datatype.ECLPosEntryMode;
import com.fenterio.commerce.datatype.ECLTriState;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ECLEmvCardData extends ECLCardData {
    /** EMV tags: issuer application data and transaction PIN data. */
    private static final String TAG_ISSUER_APPLICATION_DATA = "9F10";
    private static final String TAG_PIN_BLOCK = "99";

    private final ECLEmvApplicationProviderRid applicationProviderRid;
    private final String tlvDataAsString;
    private final Map<String, String> tlvData;
    private ECLEmvEntryType emvEntryType;

    public ECLEmvCardData(ECLEmvApplicationProviderRid applicationProviderRid, ECLCardEntryType source, ECLPosEntryCapability posEntryCapability,
                          ECLPosEntryMode posEntryMode, String tlvDataAsString, HashMap<?, ?> tlvData) {
        super(source, posEntryCapability, posEntryMode, ECLTriState.YES);
        this.applicationProviderRid = applicationProviderRid;
        this.tlvDataAsString = tlvDataAsString;
        Map<String, String> tags = new HashMap<>();
        if (tlvData != null) {
            for (Map.Entry<?, ?> e : tlvData.entrySet()) {
                tags.put(String.valueOf(e.getKey()).toUpperCase(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
        this.tlvData = Collections.unmodifiableMap(tags);
    }

    public ECLEmvApplicationProviderRid getApplicationProviderRid() {
        return applicationProviderRid;
    }

    public String getTlvDataAsString() {
        return tlvDataAsString;
    }

    public Map<String, String> getTlvData() {
        return tlvData;
    }

    public ECLEmvEntryType getEmvEntryType() {
        return emvEntryType;
    }

    public void setEmvEntryType(ECLEmvEntryType emvEntryType) {
        this.emvEntryType = emvEntryType;
    }

    public String getIssuerApplicationData() {
        return tlvData.get(TAG_ISSUER_APPLICATION_DATA);
    }

    public String getPinBlock() {
        return tlvData.get(TAG_PIN_BLOCK);
    }

    /** A MAC comes only with Canadian debit, which none of the readers of this copy sends. */
    public String getMacValue() {
        return null;
    }

    /** Chip cards are surcharged unless a debit account (checking or savings) was chosen on the reader. */
    @Override
    public boolean canApplySurcharge() {
        return getAccountType() != ECLAccountType.CHECKING && getAccountType() != ECLAccountType.SAVINGS;
    }
}
