/*
 * Gathers the account types allowed for a selection into a sorted, duplicate-free set, adding one
 * type or a whole set at a time.
 */
package com.fenterio.terminal.roam.dto;

import com.fenterio.terminal.roam.RuaAccountType;

import java.util.Set;
import java.util.TreeSet;

public class RuaAccountTypeSelectionRequest {
    private final Set<RuaAccountType> allowedAccountTypes;

    public RuaAccountTypeSelectionRequest() {
        // TreeSet orders entries by their natural ordering, and adding null throws
        // NullPointerException.
        this.allowedAccountTypes = new TreeSet<RuaAccountType>();
    }

    public void addAllowedAccountType(RuaAccountType accountType) {
        this.allowedAccountTypes.add(accountType);
    }

    public Set<RuaAccountType> getAllowedAccountTypes() {
        // Returns the live set, not a copy.
        return this.allowedAccountTypes;
    }

    public void addAllowedAccountType(Set<RuaAccountType> accountTypes) {
        this.allowedAccountTypes.addAll(accountTypes);
    }
}
