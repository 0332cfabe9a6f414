// Stand-in for the ROAM/Ingenico Reader Unified API (ConfigurationManager): reader settings; the reader keeps the applications and certification authority keys it is sent, and its card read timeout.
package com.roam.roamreaderunifiedapi;

import com.roam.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.roam.roamreaderunifiedapi.constants.Command;
import com.roam.roamreaderunifiedapi.constants.LanguageCode;
import com.roam.roamreaderunifiedapi.constants.Parameter;
import com.roam.roamreaderunifiedapi.data.ApplicationIdentifier;
import com.roam.roamreaderunifiedapi.data.Device;
import com.roam.roamreaderunifiedapi.data.PublicKey;

import java.util.List;
import java.util.Set;

public class ConfigurationManager {
    private Device activeDevice;
    private int commandTimeout;
    /**
     * Stored but never read in this stub, unlike the SDK, which uses expected DOLs to interpret
     * reader replies.
     */
    private List<Parameter> amountDol, onlineDol, contactlessOnlineDol, responseDol, contactlessResponseDol;

    ConfigurationManager() {
    }

    /** Chooses the reader the DeviceManager opens next. */
    public boolean activateDevice(Device device) {
        activeDevice = device;
        return device != null;
    }

    Device getActiveDevice() {
        return activeDevice;
    }

    public void setCommandTimeout(int seconds) {
        commandTimeout = seconds;
    }

    public void setExpectedAmountDOL(List<Parameter> dol) {
        amountDol = dol;
    }

    public void setExpectedOnlineDOL(List<Parameter> dol) {
        onlineDol = dol;
    }

    public void setExpectedContactlessOnlineDOL(List<Parameter> dol) {
        contactlessOnlineDol = dol;
    }

    public void setExpectedResponseDOL(List<Parameter> dol) {
        responseDol = dol;
    }

    public void setExpectedContactlessResponseDOL(List<Parameter> dol) {
        contactlessResponseDol = dol;
    }

    public void readVersion(DeviceResponseHandler handler) {
        Reader.reply(Command.ReadVersion, handler);
    }

    public void clearAIDSList(DeviceResponseHandler handler) {
        Reader.contactAids.clear();
        Reader.contactlessAids.clear();
        Reader.reply(Command.ClearAIDsList, handler);
    }

    public void submitContactlessAIDList(Set<ApplicationIdentifier> aids, DeviceResponseHandler handler) {
        Reader.answer(Command.SubmitContactlessAIDsList, Reader.submitAids(Reader.contactlessAids, aids), handler);
    }

    public void clearPublicKeys(DeviceResponseHandler handler) {
        Reader.publicKeys.clear();
        Reader.reply(Command.ClearPublicKeys, handler);
    }

    public void submitPublicKey(PublicKey key, DeviceResponseHandler handler) {
        Reader.answer(Command.SubmitPublicKey, Reader.submitKey(key), handler);
    }

    /**
     * The list is ignored here, as in the other DOL calls taking a handler, while the SDK sends it
     * to the reader.
     */
    public void setAmountDOL(List<Parameter> dol, DeviceResponseHandler handler) {
        Reader.reply(Command.ConfigureAmountDOLData, handler);
    }

    public void setContactlessOnlineDOL(List<Parameter> dol, DeviceResponseHandler handler) {
        Reader.reply(Command.ConfigureContactlessOnlineDOLData, handler);
    }

    /**
     * Only a positive timeout is kept, as the card read wait; the other settings are ignored,
     * unlike the SDK, which sends them to the reader.
     */
    public void setUserInterfaceOptions(int timeout, LanguageCode language, byte options, byte backlight,
                                        DeviceResponseHandler handler) {
        Reader.timeoutSeconds = timeout > 0 ? timeout : Reader.timeoutSeconds;
        Reader.reply(Command.ConfigureUserInterfaceOptions, handler);
    }

    public void configureContactlessTransactionOptions(boolean cvmSupported, boolean amexSupported, boolean cryptogram17,
                                                       boolean onlineCryptogram, boolean online, boolean magStripe,
                                                       boolean magChip, boolean qvsdc, boolean msd, boolean dpasEmv,
                                                       boolean dpasMsr, int outcomeDisplayTime, DeviceResponseHandler handler) {
        Reader.reply(Command.ConfigureContactlessTransaction, handler);
    }

    public void enableContactless(DeviceResponseHandler handler) {
        Reader.reply(Command.EnableContactless, handler);
    }

    public void disableContactless(DeviceResponseHandler handler) {
        Reader.reply(Command.DisableContactless, handler);
    }

    public void submitAIDList(Set<ApplicationIdentifier> aids, DeviceResponseHandler handler) {
        Reader.answer(Command.SubmitAIDsList, Reader.submitAids(Reader.contactAids, aids), handler);
    }

    public void setContactlessResponseDOL(List<Parameter> dol, DeviceResponseHandler handler) {
        Reader.reply(Command.ConfigureContactlessResponseDOLData, handler);
    }
}
