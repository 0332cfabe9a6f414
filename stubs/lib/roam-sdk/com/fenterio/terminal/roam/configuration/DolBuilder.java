// Stand-in for the ROAM reader wrapper's DolBuilder: a data object list (reader Parameters) loaded from the configuration JSON.
package com.fenterio.terminal.roam.configuration;

import com.roam.roamreaderunifiedapi.constants.Parameter;
import java.util.ArrayList;
import java.util.List;

public class DolBuilder {
    private final List<Parameter> dol = new ArrayList<>();

    public synchronized void add(Parameter param) {
        dol.add(param);
    }

    public synchronized void clear() {
        dol.clear();
    }

    public synchronized List<Parameter> getDol() {
        return new ArrayList<>(dol);
    }
}
