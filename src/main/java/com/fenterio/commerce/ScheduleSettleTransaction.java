/*
 * Transaction of type SCHEDULE_SETTLE that carries no fields of its own. Its checks for required
 * gratuity, discount and tax all return false unconditionally.
 */
package com.fenterio.commerce;

class ScheduleSettleTransaction extends Transaction implements ECLSettleTransactionInterface {

    //*******************************************************************************************************************
    //******************************CONSTRUCTORS*****************************************************************************
    //*******************************************************************************************************************

    ScheduleSettleTransaction() {
        super(ECLTransactionType.SCHEDULE_SETTLE);
    }

    //*******************************************************************************************************************
    //*******************************PUBLIC METHODS**************************************************************************
    //*******************************************************************************************************************

    @Override
    public boolean isGratuityRequired() {
        // These fixed answers do not depend on any transaction state, so they hold from
        // construction onward.
        return false;
    }

    @Override
    public boolean isDiscountRequired() {
        return false;
    }

    @Override
    public boolean isTaxRequired() {
        return false;
    }
}
