// Stand-in for the Converge commerce SDK's ECLEmvApplicationSelectionRequirement (chip applications to choose from).
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLEmvApplication;

import java.util.List;

public class ECLEmvApplicationSelectionRequirement {
    private final List<ECLEmvApplication> applications;

    public ECLEmvApplicationSelectionRequirement(List<ECLEmvApplication> applications) {
        this.applications = applications;
    }

    public List<ECLEmvApplication> getApplications() {
        return applications;
    }
}
