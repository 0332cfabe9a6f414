/*
 * Groups a cardholder validation method with its rule and the action to take when validation
 * fails. All three fields are final, set once in the constructor and read through getters.
 */
package com.fenterio.terminal.roam;

public class CardholderValidationSetting {

    private final CardholderValidationMethod method;
    private final CardholderValidationRule rule;
    private final CardholderValidationFailureAction failureAction;

    public CardholderValidationSetting(CardholderValidationMethod method, CardholderValidationRule rule, CardholderValidationFailureAction failureAction) {
        this.method = method;
        this.rule = rule;
        this.failureAction = failureAction;
    }

    public CardholderValidationFailureAction getFailureAction() {
        return failureAction;
    }

    public CardholderValidationMethod getMethod() {
        return method;
    }

    public CardholderValidationRule getRule() {
        return rule;
    }
}
