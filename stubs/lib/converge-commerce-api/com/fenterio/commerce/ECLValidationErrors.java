// Stand-in for the Converge commerce SDK's ECLValidationErrors (errors found when checking a transaction, tender or search).
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ECLValidationErrors {
    private final List<ECCError> errors = new ArrayList<>();

    public void addError(ECCError error) {
        if (error != null) {
            errors.add(error);
        }
    }

    public void addError(ECLCommerceError.Codes code) {
        addErrorCode(code);
    }

    public void addErrorCode(ECLCommerceError.Codes code) {
        errors.add(new ECLCommerceError(code));
    }

    public int getCount() {
        return errors.size();
    }

    /** The first error, or null when there is none. */
    public ECCError getError() {
        return errors.isEmpty() ? null : errors.get(0);
    }

    public List<ECCError> getErrors() {
        return Collections.unmodifiableList(errors);
    }
}
