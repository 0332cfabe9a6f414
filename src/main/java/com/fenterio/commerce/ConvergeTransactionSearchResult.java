/*
 * Holds a Converge transaction search result and gives each property one ECLPropertyAvailability
 * value: NEVER, SEARCH or TRANSACTION_IDENTIFIER_SEARCH. The concrete Builder collects values
 * through the setters it inherits. Its build() resolves the refundable flag and refundable amount,
 * then hands the builder to the protected constructor, which passes it to the parent and
 * afterwards assigns the availability table. The copy constructor instead takes both the parent
 * state and the availability values from an existing result. GenericBuilder carries a self-typed
 * generic parameter so builder subclasses can keep their own type through the parent builder.
 */
package com.fenterio.commerce;

/**
 * <p>
 * Converge Transaction Search Result is an extension to an ECLTransactionSearchResult object which is
 * created when doing a transaction search.
 */
class ConvergeTransactionSearchResult extends ECLTransactionSearchResult {

    /**
     * Constructs a ConvergeTransactionSearchResult object from a {@link ConvergeTransactionSearchResult.Builder}
     * object.
     *
     * @param generic the ConvergeTransactionSearchResult Builder object
     */
    protected ConvergeTransactionSearchResult(ConvergeTransactionSearchResult.GenericBuilder generic) {
        // The parent constructor runs first with the builder, and the assignments after it then
        // set the availability fields, so any value the parent gave these fields is replaced by
        // the table below.
        super(generic);

        //ECLTransactionSearchResult properties
        localizedTenderTypeAvailability = ECLPropertyAvailability.NEVER;
        // In this group every localized field is NEVER, as are settled, card scheme, note, machine
        // reference, parent and child transactions and terminal ID; the card, amount, identity and
        // status fields are SEARCH.
        cardFirstSixAvailability = ECLPropertyAvailability.SEARCH;
        settledAvailability = ECLPropertyAvailability.NEVER;
        amountRefundedAvailability = ECLPropertyAvailability.SEARCH;
        identifierAvailability = ECLPropertyAvailability.SEARCH;
        // Signature is the only field in this first group marked TRANSACTION_IDENTIFIER_SEARCH
        // rather than SEARCH or NEVER.
        signatureAvailability = ECLPropertyAvailability.TRANSACTION_IDENTIFIER_SEARCH;
        invoiceNumberAvailability = ECLPropertyAvailability.SEARCH;
        localizedTypeAvailability = ECLPropertyAvailability.NEVER;
        amountAuthorizedAvailability = ECLPropertyAvailability.SEARCH;
        amountRequestedAvailability = ECLPropertyAvailability.SEARCH;
        balanceDueAvailability = ECLPropertyAvailability.SEARCH;
        cardHoldersLastNameAvailability = ECLPropertyAvailability.SEARCH;
        cardSchemeAvailability = ECLPropertyAvailability.NEVER;
        cardHoldersFirstNameAvailability = ECLPropertyAvailability.SEARCH;
        utcDateTimeAvailability = ECLPropertyAvailability.SEARCH;
        localizedSettledAvailability = ECLPropertyAvailability.NEVER;
        amountRefundableAvailability = ECLPropertyAvailability.SEARCH;
        localizedResultAvailability = ECLPropertyAvailability.NEVER;
        maskedCardNumberAvailability = ECLPropertyAvailability.SEARCH;
        noteAvailability = ECLPropertyAvailability.NEVER;
        cardLastFourAvailability = ECLPropertyAvailability.SEARCH;
        amountAvailability = ECLPropertyAvailability.SEARCH;
        voidableAvailability = ECLPropertyAvailability.SEARCH;
        stateAvailability = ECLPropertyAvailability.SEARCH;
        machineReferenceAvailability = ECLPropertyAvailability.NEVER;
        expirationDateAvailability = ECLPropertyAvailability.SEARCH;
        parentTransactionsAvailability = ECLPropertyAvailability.NEVER;
        userIDAvailability = ECLPropertyAvailability.SEARCH;
        localizedCardEntryTypeAvailability = ECLPropertyAvailability.NEVER;
        refundableAvailability = ECLPropertyAvailability.SEARCH;
        tenderTypeAvailability = ECLPropertyAvailability.SEARCH;
        cardEntryTypeAvailability = ECLPropertyAvailability.SEARCH;
        childTransactionsAvailability = ECLPropertyAvailability.NEVER;
        localizedStateAvailability = ECLPropertyAvailability.NEVER;
        localizedCardSchemeAvailability = ECLPropertyAvailability.NEVER;
        terminalIDAvailability = ECLPropertyAvailability.NEVER;
        typeAvailability = ECLPropertyAvailability.SEARCH;
        resultAvailability = ECLPropertyAvailability.SEARCH;
        authCodeAvailability = ECLPropertyAvailability.SEARCH;

        //ECLConvergeTransactionSearchResult properties
        shipToCompanyAvailability = ECLPropertyAvailability.TRANSACTION_IDENTIFIER_SEARCH;
        // Departure and completion dates are TRANSACTION_IDENTIFIER_SEARCH, like the ship-to and
        // cardholder address fields around them.
        departureDateAvailability = ECLPropertyAvailability.TRANSACTION_IDENTIFIER_SEARCH;
        completionDateAvailability = ECLPropertyAvailability.TRANSACTION_IDENTIFIER_SEARCH;
        shipToAddressLine1Availability = ECLPropertyAvailability.TRANSACTION_IDENTIFIER_SEARCH;
        shipToAddressLine2Availability = ECLPropertyAvailability.TRANSACTION_IDENTIFIER_SEARCH;
        shipToAddressLine3Availability = ECLPropertyAvailability.TRANSACTION_IDENTIFIER_SEARCH;
        shipToFirstNameAvailability = ECLPropertyAvailability.TRANSACTION_IDENTIFIER_SEARCH;
        shipToLastNameAvailability = ECLPropertyAvailability.TRANSACTION_IDENTIFIER_SEARCH;
        shipToCityAvailability = ECLPropertyAvailability.TRANSACTION_IDENTIFIER_SEARCH;
        shipToCountryAvailability = ECLPropertyAvailability.TRANSACTION_IDENTIFIER_SEARCH;
        shipToStateAvailability = ECLPropertyAvailability.TRANSACTION_IDENTIFIER_SEARCH;
        shipToZipAvailability = ECLPropertyAvailability.TRANSACTION_IDENTIFIER_SEARCH;
        cardholderAddressAvailability = ECLPropertyAvailability.TRANSACTION_IDENTIFIER_SEARCH;
        cardholderAddressLine2Availability = ECLPropertyAvailability.TRANSACTION_IDENTIFIER_SEARCH;
        cardholderAddressLine3Availability = ECLPropertyAvailability.TRANSACTION_IDENTIFIER_SEARCH;
        cardholderCompanyAvailability = ECLPropertyAvailability.TRANSACTION_IDENTIFIER_SEARCH;
        cardholderCityAvailability = ECLPropertyAvailability.TRANSACTION_IDENTIFIER_SEARCH;
        cardholderCountryAvailability = ECLPropertyAvailability.TRANSACTION_IDENTIFIER_SEARCH;
        cardholderStateAvailability = ECLPropertyAvailability.TRANSACTION_IDENTIFIER_SEARCH;
        cardholderZipAvailability = ECLPropertyAvailability.TRANSACTION_IDENTIFIER_SEARCH;
        // From here to the end of this group the fields are SEARCH: description, gratuity, tax,
        // short card description and AVS response.
        transactionDescriptionAvailability = ECLPropertyAvailability.SEARCH;
        gratuityAvailability = ECLPropertyAvailability.SEARCH;
        taxAvailability = ECLPropertyAvailability.SEARCH;
        cardShortDescriptionAvailability = ECLPropertyAvailability.SEARCH;
        avsResponseAvailability = ECLPropertyAvailability.SEARCH;

        //ECLEMVTransactionSearchResultInterface properties
        iccApplicationIdAvailability = ECLPropertyAvailability.SEARCH;
        // Each EMV field in this group, including the application id set just above, is SEARCH.
        iccAppNameAvailability = ECLPropertyAvailability.SEARCH;
        iccTerminalVerificationResultAvailability = ECLPropertyAvailability.SEARCH;
        iccTransactionStatusInfoAvailability = ECLPropertyAvailability.SEARCH;
        iccCardholderVerificationMethodResultAvailability = ECLPropertyAvailability.SEARCH;
    }

    /**
     * Constructs a ConvergeTransactionSearchResult object from a {@link ConvergeTransactionSearchResult} object.
     *
     * @param r the Converge ConvergeTransactionSearchResult object
     */
    protected ConvergeTransactionSearchResult(ConvergeTransactionSearchResult r) {
        // Parent state comes from r, and the lines below copy r's availabilities field for field,
        // so a copy keeps the table r holds rather than the builder constructor's fixed values. An
        // availability field added to the builder constructor needs a matching line here, or the
        // copy will not take r's value for it.
        super(r);

        //ECLTransactionSearchResult properties
        localizedTenderTypeAvailability = r.localizedTenderTypeAvailability;
        cardFirstSixAvailability = r.cardFirstSixAvailability;
        settledAvailability = r.settledAvailability;
        amountRefundedAvailability = r.amountRefundedAvailability;
        identifierAvailability = r.identifierAvailability;
        signatureAvailability = r.signatureAvailability;
        invoiceNumberAvailability = r.invoiceNumberAvailability;
        localizedTypeAvailability = r.localizedTypeAvailability;
        amountAuthorizedAvailability = r.amountAuthorizedAvailability;
        amountRequestedAvailability = r.amountRequestedAvailability;
        balanceDueAvailability = r.balanceDueAvailability;
        cardHoldersLastNameAvailability = r.cardHoldersLastNameAvailability;
        cardSchemeAvailability = r.cardSchemeAvailability;
        cardHoldersFirstNameAvailability = r.cardHoldersFirstNameAvailability;
        utcDateTimeAvailability = r.utcDateTimeAvailability;
        localizedSettledAvailability = r.localizedSettledAvailability;
        amountRefundableAvailability = r.amountRefundableAvailability;
        localizedResultAvailability = r.localizedResultAvailability;
        maskedCardNumberAvailability = r.maskedCardNumberAvailability;
        noteAvailability = r.noteAvailability;
        cardLastFourAvailability = r.cardLastFourAvailability;
        amountAvailability = r.amountAvailability;
        voidableAvailability = r.voidableAvailability;
        stateAvailability = r.stateAvailability;
        machineReferenceAvailability = r.machineReferenceAvailability;
        expirationDateAvailability = r.expirationDateAvailability;
        parentTransactionsAvailability = r.parentTransactionsAvailability;
        userIDAvailability = r.userIDAvailability;
        localizedCardEntryTypeAvailability = r.localizedCardEntryTypeAvailability;
        refundableAvailability = r.refundableAvailability;
        tenderTypeAvailability = r.tenderTypeAvailability;
        cardEntryTypeAvailability = r.cardEntryTypeAvailability;
        childTransactionsAvailability = r.childTransactionsAvailability;
        localizedStateAvailability = r.localizedStateAvailability;
        localizedCardSchemeAvailability = r.localizedCardSchemeAvailability;
        terminalIDAvailability = r.terminalIDAvailability;
        typeAvailability = r.typeAvailability;
        resultAvailability = r.resultAvailability;
        authCodeAvailability = r.authCodeAvailability;

        //ECLConvergeTransactionSearchResult properties
        shipToCompanyAvailability = r.shipToCompanyAvailability;
        departureDateAvailability = r.departureDateAvailability;
        completionDateAvailability = r.completionDateAvailability;
        shipToAddressLine1Availability = r.shipToAddressLine1Availability;
        shipToAddressLine2Availability = r.shipToAddressLine2Availability;
        shipToAddressLine3Availability = r.shipToAddressLine3Availability;
        shipToFirstNameAvailability = r.shipToFirstNameAvailability;
        shipToLastNameAvailability = r.shipToLastNameAvailability;
        shipToCityAvailability = r.shipToCityAvailability;
        shipToCountryAvailability = r.shipToCountryAvailability;
        shipToStateAvailability = r.shipToStateAvailability;
        shipToZipAvailability = r.shipToZipAvailability;
        cardholderAddressAvailability = r.cardholderAddressAvailability;
        cardholderAddressLine2Availability = r.cardholderAddressLine2Availability;
        cardholderAddressLine3Availability = r.cardholderAddressLine3Availability;
        cardholderCompanyAvailability = r.cardholderCompanyAvailability;
        cardholderCityAvailability = r.cardholderCityAvailability;
        cardholderCountryAvailability = r.cardholderCountryAvailability;
        cardholderStateAvailability = r.cardholderStateAvailability;
        cardholderZipAvailability = r.cardholderZipAvailability;
        transactionDescriptionAvailability = r.transactionDescriptionAvailability;
        gratuityAvailability = r.gratuityAvailability;
        taxAvailability = r.taxAvailability;
        cardShortDescriptionAvailability = r.cardShortDescriptionAvailability;
        avsResponseAvailability = r.avsResponseAvailability;

        //ECLEMVTransactionSearchResultInterface properties
        iccApplicationIdAvailability = r.iccApplicationIdAvailability;
        iccAppNameAvailability = r.iccAppNameAvailability;

        // The terminal verification, transaction status and cardholder verification values
        // complete the EMV group copied from r.
        iccTerminalVerificationResultAvailability = r.iccTerminalVerificationResultAvailability;
        iccTransactionStatusInfoAvailability = r.iccTransactionStatusInfoAvailability;
        iccCardholderVerificationMethodResultAvailability = r.iccCardholderVerificationMethodResultAvailability;
    }

    /**
     * {@link ConvergeTransactionSearchResult.Builder} is used by the {@link ConvergeTransactionSearchResult} class
     * to provide a builder that can be used to construct instances of the {@link ConvergeTransactionSearchResult}
     * object.
     */
    public static final class Builder extends GenericBuilder<ConvergeTransactionSearchResult.Builder> {

        /**
         * Build the ConvergeTransactionSearchResult object.
         *
         * @return the Converge ConvergeTransactionSearchResult object which has been constructed
         */
        @Override
        public ConvergeTransactionSearchResult build() {
            // Resolving first means the builder handed to the constructor already carries the
            // final refundable flag and refundable amount.
            resolveAmounts();
            // Each call creates a new result. resolveAmounts changes the builder's own refundable
            // and amountRefundable fields, so a later build from the same builder starts from
            // those changed values.
            return new ConvergeTransactionSearchResult(this);
        }

        /**
         * Resolve the refundable flag and the refundable amount from the amounts provided.
         */
        @Override
        protected void resolveAmounts() {
            // The parent resolution runs first. The checks below can only turn refundable from
            // true to false and clear the refundable amount; they never set either one.
            super.resolveAmounts();

            // Both amounts must be present and refundable must still be true. Otherwise the flag
            // stays as the parent resolved it.
            if (amount != null && amountRefunded != null && refundable) {
                // The transaction stays refundable only while its amount exceeds what was
                // refunded. With getAmount() values 1000 and 400 the flag stays true; with 1000
                // and 1000 it becomes false, and the refundable amount is then cleared below.
                refundable = amount.getAmount() > amountRefunded.getAmount();
            }

            // clear the refundable amount if the transaction is not refundable
            if (!refundable) {
                // This also runs when the parent already left refundable false, so a result that
                // is not refundable carries a null refundable amount, however amountRefundable was
                // set.
                amountRefundable = null;
            }
        }

        /**
         * Builder self-referential, used internally.
         *
         * @return the Builder object
         */
        @Override
        public ConvergeTransactionSearchResult.Builder self() {
            // Supplies the concrete Builder wherever the parent builder, which is parameterized on
            // T, needs its own type.
            return this;
        }
    }

    /**
     * {@link ConvergeTransactionSearchResult.GenericBuilder} provides a base level builder of
     * {@link ConvergeTransactionSearchResult} objects.
     *
     * @param <T> the concrete builder type
     */
    public static abstract class GenericBuilder<T extends ECLTransactionSearchResult.GenericBuilder<T>> extends ECLTransactionSearchResult.GenericBuilder<T> {

        /**
         * Build the ConvergeTransactionSearchResult object.
         *
         * @return the Converge ConvergeTransactionSearchResult object which has been constructed
         */
        @Override
        public abstract ConvergeTransactionSearchResult build();

        /**
         * Builder self-referential, used internally.
         *
         * @return the Builder object
         */
        @Override
        public abstract T self();
    }
}
