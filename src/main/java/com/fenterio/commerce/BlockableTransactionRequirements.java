/*
 * Wraps another requirements object so that tax, gratuity and discount can each be forced to read
 * as not required, while any item left unblocked is answered by the wrapped object. The public
 * setters switch the blocks on and off in a mutable set of flags, so answers can change between
 * calls on the same instance.
 */
package com.fenterio.commerce;

import java.util.EnumSet;

/**
 * Wraps transaction requirements; a blocked requirement is reported as not required.
 */
class BlockableTransactionRequirements implements ECLTransactionRequirementsInterface {
    private ECLTransactionRequirementsInterface wrappedRequirements;

    /**
     * Holds the items currently blocked. It starts empty, so a new wrapper answers exactly as the
     * wrapped object does.
     */
    private EnumSet<BlockFlag> blockFlags;

    private enum BlockFlag {
        BlockTaxRequired,
        BlockGratuityRequired,
        BlockDiscountRequired
    }

    BlockableTransactionRequirements(ECLTransactionRequirementsInterface wrappedRequirements) {
        this.wrappedRequirements = wrappedRequirements;
        this.blockFlags = EnumSet.noneOf(BlockFlag.class);
    }

    /**
     * Adds or removes one flag. The set holds each flag at most once, so blocking or unblocking
     * the same item again changes nothing.
     */
    private void setBlockFlag(boolean isSet, BlockFlag flag) {
        if (isSet) {
            blockFlags.add(flag);
        } else {
            blockFlags.remove(flag);
        }
    }

    private boolean isTaxBlocked() {
        return blockFlags.contains(BlockFlag.BlockTaxRequired);
    }

    public void setTaxBlocked(boolean taxBlocked) {
        setBlockFlag(taxBlocked, BlockFlag.BlockTaxRequired);
    }

    private boolean isGratuityBlocked() {
        return blockFlags.contains(BlockFlag.BlockGratuityRequired);
    }

    public void setGratuityBlocked(boolean gratuityBlocked) {
        setBlockFlag(gratuityBlocked, BlockFlag.BlockGratuityRequired);
    }

    private boolean isDiscountBlocked() {
        return blockFlags.contains(BlockFlag.BlockDiscountRequired);
    }

    public void setDiscountBlocked(boolean discountBlocked) {
        setBlockFlag(discountBlocked, BlockFlag.BlockDiscountRequired);
    }

    @Override
    public boolean isTaxRequired() {
        // A block wins without asking the wrapped object, so a blocked item reads false even when
        // the wrapped object says true.
        if (isTaxBlocked()) {
            return false;
        }
        return wrappedRequirements.isTaxRequired();
    }

    @Override
    public boolean isGratuityRequired() {
        if (isGratuityBlocked()) {
            return false;
        }
        return wrappedRequirements.isGratuityRequired();
    }

    @Override
    public boolean isDiscountRequired() {
        if (isDiscountBlocked()) {
            return false;
        }
        return wrappedRequirements.isDiscountRequired();
    }

}
