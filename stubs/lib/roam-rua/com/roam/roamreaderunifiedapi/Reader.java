// Stand-in for the ROAM/Ingenico Reader Unified API: how every command is answered when no reader is attached (ResponseCode Error, ErrorCode CardReaderNotConnected), on the main thread as the SDK does.
package com.roam.roamreaderunifiedapi;

import android.os.Handler;
import android.os.Looper;

import com.roam.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.roam.roamreaderunifiedapi.constants.Command;
import com.roam.roamreaderunifiedapi.constants.ErrorCode;
import com.roam.roamreaderunifiedapi.constants.Parameter;
import com.roam.roamreaderunifiedapi.constants.ResponseCode;

import java.util.EnumMap;
import java.util.Map;

final class NoReader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static void post(Runnable r) {
        MAIN.post(r);
    }

    static void reply(Command command, DeviceResponseHandler handler) {
        if (handler == null) return;
        Map<Parameter, Object> data = new EnumMap<>(Parameter.class);
        if (command != null) data.put(Parameter.Command, command);
        data.put(Parameter.ResponseCode, ResponseCode.Error);
        data.put(Parameter.ErrorCode, ErrorCode.CardReaderNotConnected);
        post(() -> handler.onResponse(data));
    }
}
