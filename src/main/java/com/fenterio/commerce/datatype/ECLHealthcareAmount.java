package com.fenterio.commerce.datatype;

/**
 * HIPAA Healthcare amounts used in a transaction.
 */
public class ECLHealthcareAmount {

    /**
     * Every amount is optional. Any amount not given to the builder stays null, so callers must
     * check each getter for null.
     */
    private ECLMoney overTheCounterAmount;
    private ECLMoney prescriptionAmount;
    private ECLMoney clinicAmount;
    private ECLMoney dentalAmount;
    private ECLMoney visionAmount;
    private ECLMoney transitAmount;

    /**
     * Private constructor due to the need for {@link ECLHealthcareAmount.Builder} to be used
     */
    private ECLHealthcareAmount() {

    }

    /**
     * Retrieve the over the counter amount associated with the transaction.
     * @return Over the counter amount.
     */
    public ECLMoney getOverTheCounterAmount() {
        return overTheCounterAmount;
    }

    /**
     * Retrieve the prescription amount associated with the transaction.
     * @return Prescription amount.
     */
    public ECLMoney getPrescriptionAmount() {
        return prescriptionAmount;
    }

    /**
     * Retrieve the clinic amount associated with the transaction.
     * @return Clinic amount.
     */
    public ECLMoney getClinicAmount() {
        return clinicAmount;
    }

    /**
     * Retrieve the dental amount associated with the transaction.
     * @return Dental amount.
     */
    public ECLMoney getDentalAmount() {
        return dentalAmount;
    }

    /**
     * Retrieve the vision amount associated with the transaction.
     * @return Vision amount.
     */
    public ECLMoney getVisionAmount() {
        return visionAmount;
    }

    /**
     * Retrieve the transit amount associated with the transaction.
     * @return Transit amount.
     */
    public ECLMoney getTransitAmount() {
        return transitAmount;
    }

    /**
     * Builder used to create a fully instantiated {@link ECLHealthcareAmount}.
     */
    public static class Builder {

        /**
         * These mirror the outer fields and stay null until their setter is called. Calling a
         * setter again replaces the earlier value.
         */
        private ECLMoney overTheCounterAmount;
        private ECLMoney prescriptionAmount;
        private ECLMoney clinicAmount;
        private ECLMoney dentalAmount;
        private ECLMoney visionAmount;
        private ECLMoney transitAmount;

        /**
         * Provide the HIPAA over the counter amount.  Providing this value is optional.
         * @param overTheCounterAmount Over the counter amount.
         * @return Builder instance used to fluently set values.
         */
        @SuppressWarnings("unused")
        public Builder overTheCounterAmount(ECLMoney overTheCounterAmount) {
            this.overTheCounterAmount = overTheCounterAmount;
            return this;
        }

        /**
         * Provide the HIPAA prescription amount.  Providing this value is optional.
         * @param prescriptionAmount Prescription amount.
         * @return Builder instance used to fluently set values.
         */
        @SuppressWarnings("unused")
        public Builder prescriptionAmount(ECLMoney prescriptionAmount) {
            this.prescriptionAmount = prescriptionAmount;
            return this;
        }

        /**
         * Provide the HIPAA clinic amount.  Providing this value is optional.
         * @param clinicAmount Clinic amount.
         * @return Builder instance used to fluently set values.
         */
        @SuppressWarnings("unused")
        public Builder clinicAmount(ECLMoney clinicAmount) {
            this.clinicAmount = clinicAmount;
            return this;
        }

        /**
         * Provide the HIPAA dental amount.  Providing this value is optional.
         * @param dentalAmount Dental amount.
         * @return Builder instance used to fluently set values.
         */
        @SuppressWarnings("unused")
        public Builder dentalAmount(ECLMoney dentalAmount) {
            this.dentalAmount = dentalAmount;
            return this;
        }

        /**
         * Provide the HIPAA vision amount.  Providing this value is optional.
         * @param visionAmount Vision amount.
         * @return Builder instance used to fluently set values.
         */
        @SuppressWarnings("unused")
        public Builder visionAmount(ECLMoney visionAmount) {
            this.visionAmount = visionAmount;
            return this;
        }

        /**
         * Provide the HIPAA transit amount.  Providing this value is optional.
         * @param transitAmount Transit amount.
         * @return Builder instance used to fluently set values.
         */
        @SuppressWarnings("unused")
        public Builder transitAmount(ECLMoney transitAmount) {
            this.transitAmount = transitAmount;
            return this;
        }

        /**
         * Construct a new instance using data provided to the builder.
         * @return A new {@link ECLHealthcareAmount} instance containing amounts provided to the builder.
         */
        public ECLHealthcareAmount build() {
            // Each call creates a new instance from the builder's current values. A builder can be
            // reused, and later changes to it do not alter instances already built. The ECLMoney
            // objects themselves are shared, not copied.
            ECLHealthcareAmount healthcareAmount = new ECLHealthcareAmount();
            healthcareAmount.overTheCounterAmount = overTheCounterAmount;
            healthcareAmount.prescriptionAmount = prescriptionAmount;
            healthcareAmount.clinicAmount = clinicAmount;
            healthcareAmount.dentalAmount = dentalAmount;
            healthcareAmount.visionAmount = visionAmount;
            healthcareAmount.transitAmount = transitAmount;
            return healthcareAmount;
        }
    }
}
