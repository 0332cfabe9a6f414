/*
 * Builds the set of payment applications the reader is set up for: two Visa, one MasterCard, two
 * Amex and one Discover entry. Each is an ApplicationIdentifier made from an AID prefix, a suffix
 * and four more string fields. A new HashSet is built on every call, so one caller's changes do
 * not reach another caller.
 */
package com.fenterio.terminal.roam.configuration;

import com.roam.roamreaderunifiedapi.data.ApplicationIdentifier;

import java.util.HashSet;
import java.util.Set;

public class SupportedApplications {

    public static Set<ApplicationIdentifier> getSupportedApplications() {

        final Set<ApplicationIdentifier> aids = new HashSet<>();

        // Visa
        ApplicationIdentifier id = new ApplicationIdentifier("A000000003", "1010", "008C", "008C",
                "00", "00");
        aids.add(id);

        id = new ApplicationIdentifier("A000000003", "2010", "008C", "008C",
                "00", "00");
        aids.add(id);

        // MasterCard
        id = new ApplicationIdentifier("A000000004", "1010", "0002", "0002",
                "00", "00");
        aids.add(id);

        // Amex
        id = new ApplicationIdentifier("A00000002501", "0801", "0002", "0001",
                "00", "00");
        aids.add(id);

        // Amex
        id = new ApplicationIdentifier("A00000002501", "0802", "0002", "0001",
                "00", "00");
        aids.add(id);

        // Discover
        id = new ApplicationIdentifier("A000000152", "3010", "0002", "0001",
                "00", "00");
        aids.add(id);

        return aids;
    }
}
