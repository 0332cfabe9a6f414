// Stand-in for the ROAM/Ingenico Reader Unified API (view.PairingLedView): the view that shows the reader's LED pairing pattern; the app only lays it out.
package com.roam.roamreaderunifiedapi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PairingLedView extends View {
    public PairingLedView(Context context) {
        super(context);
    }

    public PairingLedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
