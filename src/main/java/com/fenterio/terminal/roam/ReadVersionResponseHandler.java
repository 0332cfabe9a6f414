/*
 * Handles the reply to the version read that DeviceInformationResponseHandler starts, writing into
 * that handler's device information object. On success it copies the reader version details and
 * fills in the serial number if the earlier step left it empty. It also works out pairing
 * capability from the MAC address and builds the app and payment app version strings, then calls
 * RuaDeviceInformationFactory.getDeviceStatistics to continue. On failure it reports a mapped
 * error to the listener and stops there.
 */
package com.fenterio.terminal.roam;

import com.fenterio.terminal.roam.dto.RuaDeviceInformation;
import com.fenterio.terminal.roam.error.RuaErrorMapper;
import com.fenterio.terminal.roam.error.RuaWrapperError;
import com.roam.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.roam.roamreaderunifiedapi.constants.ErrorCode;
import com.roam.roamreaderunifiedapi.constants.Parameter;
import com.roam.roamreaderunifiedapi.constants.ProgressMessage;
import com.roam.roamreaderunifiedapi.constants.ResponseCode;
import com.roam.roamreaderunifiedapi.data.FileVersionInfo;
import com.roam.roamreaderunifiedapi.data.ReaderVersionInfo;

import java.util.List;
import java.util.Map;

class ReadVersionResponseHandler implements DeviceResponseHandler {
    /**
     * The previous handler, used as shared state: the device information, listener, managers and
     * pairing setting are all read from it.
     */
    final DeviceInformationResponseHandler context;

    ReadVersionResponseHandler(DeviceInformationResponseHandler responseHandler) {
        this.context = responseHandler;
    }

    @Override
    public void onProgress(ProgressMessage message, String information) {
    }

    @Override
    public void onResponse(Map<Parameter, Object> map) {
        if (map.get(Parameter.ResponseCode) == ResponseCode.Success) {
            ReaderVersionInfo readerVersionInfo = (ReaderVersionInfo) map.get(Parameter.ReaderVersionInfo);
            // If a successful reply carries no version info, all the fields below are skipped, but
            // the statistics request still goes out.
            if (readerVersionInfo != null) {

                this.context.deviceInformation.setReaderVersionInfo(readerVersionInfo);

                final String productSerialNumber = RuaDeviceInformationFactory
                        .cleanString(readerVersionInfo.getProductSerialNumber());

                this.context.deviceInformation.setProductSerialNumber(productSerialNumber);

                // The product serial is only a fallback: a non-empty serial from the device
                // information reply is kept.
                if (this.context.deviceInformation.getSerialNumber() == null
                        || this.context.deviceInformation.getSerialNumber().isEmpty()) {
                    this.context.deviceInformation.setSerialNumber(productSerialNumber);
                }

                this.context.deviceInformation
                        .setOsVersion(RuaDeviceInformationFactory.cleanString(readerVersionInfo.getEmvKernelVersion()));

                this.context.deviceInformation.setMacAddress(
                        RuaDeviceInformationFactory.cleanString(readerVersionInfo.getBluetoothMacAddress()));

                // Must come after setMacAddress, because pairing capability is computed from the
                // MAC address just stored.
                this.context.deviceInformation.setCapableOfPairing(this.context.connectivityHelper
                        .capableOfPairing(this.context.pairingCheckEnabled, this.context.deviceInformation.getMacAddress()));

                List<FileVersionInfo> userFileVersionInfoList = readerVersionInfo.getUserFileVersions();

                FileVersionInfo controlFileVersionInfo = readerVersionInfo.getControlFileVersion();

                StringBuilder paymentAppVersionStringBuilder = new StringBuilder();

                if (userFileVersionInfoList != null) {

                    StringBuilder versionAndFlagStringBuilder = new StringBuilder();
                    // Entries are joined with no separator between them. For example, versions 1
                    // and 2 with flags A and B give 1.A2.B, assuming cleanString leaves those
                    // values unchanged.
                    for (FileVersionInfo fileVersionInfo : userFileVersionInfoList) {
                        versionAndFlagStringBuilder.append(RuaDeviceInformationFactory.cleanString(fileVersionInfo.version));
                        versionAndFlagStringBuilder.append(".");
                        versionAndFlagStringBuilder.append(RuaDeviceInformationFactory.cleanString(fileVersionInfo.verFlag));
                    }

                    // A null or empty list leaves the app version unset.
                    if (versionAndFlagStringBuilder.length() > 0) {
                        String versionAndFlagString = versionAndFlagStringBuilder.toString();
                        this.context.deviceInformation.setAppVersion(versionAndFlagString);
                        RuaDeviceInformationFactory.LOGGER.info("firmware version: {}", versionAndFlagString);
                        paymentAppVersionStringBuilder.append(versionAndFlagString);
                    }

                }

                // The control file part is appended after the user file part. Continuing the
                // example above with control version 3 and flag C, the payment app version becomes
                // 1.A2.BCTRL3.C.
                if (controlFileVersionInfo != null) {
                    StringBuilder ctrlAndFlagStringBuilder = new StringBuilder();
                    ctrlAndFlagStringBuilder.append("CTRL");
                    ctrlAndFlagStringBuilder
                            .append(RuaDeviceInformationFactory.cleanString(controlFileVersionInfo.version));
                    ctrlAndFlagStringBuilder.append(".");
                    ctrlAndFlagStringBuilder
                            .append(RuaDeviceInformationFactory.cleanString(controlFileVersionInfo.verFlag));

                    if (ctrlAndFlagStringBuilder.length() > 0) {
                        RuaDeviceInformationFactory.LOGGER.info("Firmware CTRL: {}", ctrlAndFlagStringBuilder.toString());
                        paymentAppVersionStringBuilder.append(ctrlAndFlagStringBuilder.toString());
                    }

                }

                // Set only when at least one part was found, so with neither user nor control file
                // versions the previous value stays.
                if (paymentAppVersionStringBuilder.length() > 0) {
                    this.context.deviceInformation.setPaymentAppVersion(paymentAppVersionStringBuilder.toString());
                }
            }

            // Runs on every successful reply, whether or not version info was present, and passes
            // the same device information object on.
            RuaDeviceInformationFactory.getDeviceStatistics(
                    this.context.listener,
                    this.context.deviceManager,
                    this.context.connectivityHelper,
                    this.context.deviceInformation);

        } else {

            // On this failure path statistics are not requested, and a missing error code falls
            // back to an I/O communication error.
            ErrorCode errorcode = (ErrorCode) map.get(Parameter.ErrorCode);

            RuaWrapperError wrapperError = RuaWrapperError.CommunicationError.IoError;

            if (errorcode != null) {
                RuaDeviceInformationFactory.LOGGER.error("readVersion failed with {}", errorcode.toString());
                wrapperError = RuaErrorMapper.convertRuaErrorToWrapperError(errorcode);
            } else {
                RuaDeviceInformationFactory.LOGGER.error("readVersion failed with null errorCode");
            }

            this.context.listener.ruaDeviceInformationRetrievalFailed(wrapperError);

        }
    }
}
