// Stand-in for the PAX POSLink demo class com.pax.poslink.DataFragment: a retained, view-less fragment that keeps the running task across activity restarts.
package com.pax.poslink;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class DataFragment extends Fragment {
    private Object data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public void removeData() {
        data = null;
    }
}
