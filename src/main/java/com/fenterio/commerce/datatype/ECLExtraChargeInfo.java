package com.fenterio.commerce.datatype;

/**
 * Extra charge information
 */
public class ECLExtraChargeInfo {

    /**
     * Type and amount are fixed at construction. Only the AVS zip can change afterwards.
     */
    private final ECLExtraChargeType type;
    private final ECLMoney amount;
    private String avsZip;

    /**
     * Construct an instance
     * @param type The type associated with the extra charge.
     * @param amount The amount for the extra charge.
     * @param avsZip Data for the avs zip value.
     */
    public ECLExtraChargeInfo(final ECLExtraChargeType type, final ECLMoney amount, final String avsZip) {
        this.type = type;
        this.amount = amount;
        this.avsZip = avsZip;
    }

    /**
     * Construct an instance
     * @param type The type associated with the extra charge.
     * @param amount The amount for the extra charge.
     */
    public ECLExtraChargeInfo(final ECLExtraChargeType type, final ECLMoney amount) {
        // The AVS zip starts as null and can be filled in later through setAvsZip.
        this(type, amount, null);
    }

    /**
     * Retrieve the money instance for the extra charge.
     * @return Extra charge amount in {@link ECLMoney} format.
     */
    public ECLMoney getAmount() {
        return amount;
    }

    /**
     * Retrieve the value of the avs zip data for the extra charge.
     * @return AVS zip value
     */
    public String getAvsZip() {
        return avsZip;
    }

    /**
     * Set the value of the avs zip data for the extra charge.
     * @param avsZip AVS zip value
     * @return Fluent return of the object.
     */
    public ECLExtraChargeInfo setAvsZip(String avsZip) {
        // Returns this instance so calls can be chained. Passing null clears the stored zip.
        this.avsZip = avsZip;
        return this;
    }

    /**
     * Retrieve the type associated with the extra charge.
     * @return Extra charge type.
     */
    public ECLExtraChargeType getType() {
        return type;
    }
}
