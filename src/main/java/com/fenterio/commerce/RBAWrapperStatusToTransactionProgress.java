/*
 * Converts a card-terminal wrapper status into the commerce layer's transaction progress value
 * through one static method with no state of its own. A single switch maps each status to a
 * progress constant: most keep the same name, a few are renamed, and any status not listed is
 * logged at debug level and returned as null. The case labels name constants of the wrapper status
 * enum, while the assigned values come from the static import of ECLTransactionProgress, so a
 * label and its target can share a name yet belong to different types. Callers must check for a
 * null result before using it.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.logging.CommerceLogger;
import com.fenterio.terminal.ingenico.IngenicoRbaWrapperStatus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.fenterio.commerce.ECLTransactionProgress.*;

/**
 * Has only static members and no instance fields, so callers use convert directly without building
 * an object.
 */
public class RBAWrapperStatusToTransactionProgress
{
    /**
     * Used only to build the commerce logger on the next line; convert never logs through it
     * directly.
     */
    private static final Logger slf4jLogger = LoggerFactory.getLogger (RBAWrapperStatusToTransactionProgress.class);
    /**
     * Wraps the slf4j logger, and the switch's default branch is the only place that uses it.
     */
    private static final CommerceLogger commerceLogger = CommerceLogger.getLogger (slf4jLogger);

    /**
     * Returns the progress constant matching the given status, or null when no case lists it. Each
     * call depends only on its argument and keeps nothing between calls, so repeated or concurrent
     * calls with the same status give the same result. For example, a status of PIN_ENTRY_STARTED
     * yields the PIN_ENTRY_STARTED progress constant, while CARD_REMOVED yields SMARTCARD_REMOVED.
     */
    public static ECLTransactionProgress convert (IngenicoRbaWrapperStatus ingenicoStatus)
    {
        // Needs no initial value because every case, including the default, assigns it before the
        // break, which satisfies Java's definite-assignment check at the return.
        ECLTransactionProgress progress;
        // A switch on a null enum reference throws NullPointerException before any case is tested,
        // so a null argument never reaches the default branch and never produces a null result
        // through it.
        switch (ingenicoStatus)
        {
            // Every case ends in break, so the cases are independent and their order does not
            // change the result; adding a new status means adding one case and break pair anywhere
            // before the default.
            case UNDEFINED:
                progress = UNDEFINED;
                break;
            case ONLINE_AUTHORISATION:
                progress = ONLINE_AUTHORISATION;
                break;
            case CARD_ENTRY_PROMPTED:
                progress = CARD_ENTRY_PROMPTED;
                break;
            case BAD_CARD_ENTRY_PROMPTED:
                progress = BAD_CARD_ENTRY_PROMPTED;
                break;
            case CARD_READ_ERROR:
                progress = CARD_READ_ERROR;
                break;
            case CARD_READ_DECLINED:
                progress = CARD_READ_DECLINED;
                break;
            case CARD_INSERT_ERROR:
                progress = CARD_INSERT_ERROR;
                break;
            case CARD_REMOVE_PROMPTED:
                progress = CARD_REMOVE_PROMPTED;
                break;
            // Renamed mapping: removing any card reports smartcard removal, because the progress
            // enum is given SMARTCARD_REMOVED rather than a CARD_REMOVED constant.
            case CARD_REMOVED:
                progress = SMARTCARD_REMOVED;
                break;
            case CARD_FLOOR_LIMIT_EXCEEDED:
                progress = CARD_FLOOR_LIMIT_EXCEEDED;
                break;
            case CARD_PROXIMITY_FLOOR_LIMIT_EXCEEDED:
                progress = CARD_PROXIMITY_FLOOR_LIMIT_EXCEEDED;
                break;
            case SMARTCARD_INSERTED:
                progress = SMARTCARD_INSERTED;
                break;
            case SMARTCARD_PROCESSING:
                progress = SMARTCARD_PROCESSING;
                break;
            case SMARTCARD_PROCESSING_ONLINE:
                progress = SMARTCARD_PROCESSING_ONLINE;
                break;
            case SMARTCARD_REVERSING:
                progress = SMARTCARD_REVERSING;
                break;
            case CARD_ENTRY_BYPASSED:
                progress = CARD_ENTRY_BYPASSED;
                break;
            case CARD_ENTRY_TIMED_OUT:
                progress = CARD_ENTRY_TIMED_OUT;
                break;
            case CARD_ENTRY_ABORTED:
                progress = CARD_ENTRY_ABORTED;
                break;
            case CARD_SWIPED:
                progress = CARD_SWIPED;
                break;
            case CARD_TAPPED:
                progress = CARD_TAPPED;
                break;
            case SMARTCARD_TAPPED:
                progress = SMARTCARD_TAPPED;
                break;
            case CARD_SWIPE_SMARTCARD_REJECTED:
                progress = CARD_SWIPE_SMARTCARD_REJECTED;
                break;
            case CARD_SWIPE_ERROR:
                progress = CARD_SWIPE_ERROR;
                break;
            // Renamed mapping: the wrapper's fallback prompt becomes the swipe-specific fallback
            // progress value, CARD_SWIPE_FALLBACK_PROMPTED.
            case CARD_FALLBACK_PROMPT:
                progress = CARD_SWIPE_FALLBACK_PROMPTED;
                break;
            case LANGUAGE_SELECTED_MANUALLY:
                progress = LANGUAGE_SELECTED_MANUALLY;
                break;
            case LANGUAGE_SELECTED_AUTOMATICALLY:
                progress = LANGUAGE_SELECTED_AUTOMATICALLY;
                break;
            case APPLICATION_SELECTION_STARTED:
                progress = APPLICATION_SELECTION_STARTED;
                break;
            case APPLICATION_SELECTED_MANUALLY:
                progress = APPLICATION_SELECTED_MANUALLY;
                break;
            case APPLICATION_SELECTED_AUTOMATICALLY:
                progress = APPLICATION_SELECTED_AUTOMATICALLY;
                break;
            case APPLICATION_SELECTION_ACCEPTED:
                progress = APPLICATION_SELECTION_ACCEPTED;
                break;
            case APPLICATION_SELECTION_REJECTED:
                progress = APPLICATION_SELECTION_REJECTED;
                break;
            case APPLICATION_SELECTION_COMPLETED:
                progress = APPLICATION_SELECTION_COMPLETED;
                break;
            case EXTERNAL_APPLICATION_SELECTION_STARTED:
                progress = EXTERNAL_APPLICATION_SELECTION_STARTED;
                break;
            case EXTERNAL_PAYMENT_TYPE_SELECTION_STARTED:
                progress = EXTERNAL_PAYMENT_TYPE_SELECTION_STARTED;
                break;
            case EXTERNAL_PAYMENT_TYPE_SELECTION_COMPLETED:
                progress = EXTERNAL_PAYMENT_TYPE_SELECTION_COMPLETED;
                break;
            case EXTERNAL_ACCOUNT_TYPE_SELECTION_STARTED:
                progress = EXTERNAL_ACCOUNT_TYPE_SELECTION_STARTED;
                break;
            case EXTERNAL_ACCOUNT_TYPE_SELECTION_COMPLETED:
                progress = EXTERNAL_ACCOUNT_TYPE_SELECTION_COMPLETED;
                break;
            case PIN_ENTRY_STARTED:
                progress = PIN_ENTRY_STARTED;
                break;
            case PIN_ENTRY_OFFLINE_ACCEPTED:
                progress = PIN_ENTRY_OFFLINE_ACCEPTED;
                break;
            case PIN_ENTRY_ONLINE_ACCEPTED:
                progress = PIN_ENTRY_ONLINE_ACCEPTED;
                break;
            case PIN_ENTRY_COMPLETED:
                progress = PIN_ENTRY_COMPLETED;
                break;
            case PIN_ENTRY_ABORTED:
                progress = PIN_ENTRY_ABORTED;
                break;
            case PIN_ENTRY_BYPASSED:
                progress = PIN_ENTRY_BYPASSED;
                break;
            case PIN_ENTRY_TIMED_OUT:
                progress = PIN_ENTRY_TIMED_OUT;
                break;
            case PIN_ENTRY_INCORRECT:
                progress = PIN_ENTRY_INCORRECT;
                break;
            case LAST_PIN_ENTRY:
                progress = LAST_PIN_ENTRY;
                break;
            case AMOUNT_CONFIRMATION_STARTED:
                progress = AMOUNT_CONFIRMATION_STARTED;
                break;
            case AMOUNT_CONFIRMATION_COMPLETED:
                progress = AMOUNT_CONFIRMATION_COMPLETED;
                break;
            case AMOUNT_CONFIRMATION_ABORTED:
                progress = AMOUNT_CONFIRMATION_ABORTED;
                break;
            case AMOUNT_CONFIRMATION_BYPASSED:
                progress = AMOUNT_CONFIRMATION_BYPASSED;
                break;
            case AMOUNT_CONFIRMATION_TIMED_OUT:
                progress = AMOUNT_CONFIRMATION_TIMED_OUT;
                break;
            case SIGNATURE_VERIFICATION_STARTED:
                progress = SIGNATURE_VERIFICATION_STARTED;
                break;
            case SIGNATURE_VERIFICATION_COMPLETED:
                progress = SIGNATURE_VERIFICATION_COMPLETED;
                break;
            case VOICE_REFERRAL_STARTED:
                progress = VOICE_REFERRAL_STARTED;
                break;
            case VOICE_REFERRAL_COMPLETED:
                progress = VOICE_REFERRAL_COMPLETED;
                break;
            case SIGNATURE_PROCESSING_STARTED:
                progress = SIGNATURE_PROCESSING_STARTED;
                break;
            case VOICE_REFERRAL_PROCESSING_STARTED:
                progress = VOICE_REFERRAL_PROCESSING_STARTED;
                break;
            // Each of the three key-update statuses (started, completed, aborted) gains a DEVICE_
            // prefix on the progress side. Code matching on progress values must therefore look
            // for DEVICE_KEYS_UPDATE_*, not KEYS_UPDATE_*.
            case KEYS_UPDATE_STARTED:
                progress = DEVICE_KEYS_UPDATE_STARTED;
                break;
            case KEYS_UPDATE_COMPLETED:
                progress = DEVICE_KEYS_UPDATE_COMPLETED;
                break;
            case KEYS_UPDATE_ABORTED:
                progress = DEVICE_KEYS_UPDATE_ABORTED;
                break;
            case PIN_PAD_WAITING_STARTED:
                progress = PIN_PAD_WAITING_STARTED;
                break;
            case PIN_PAD_WAITING:
                progress = PIN_PAD_WAITING;
                break;
            case PIN_PAD_WAITING_COMPLETED:
                progress = PIN_PAD_WAITING_COMPLETED;
                break;
            case PIN_PAD_INITIALIZING:
                progress = PIN_PAD_INITIALIZING;
                break;
            case ATM_CARD_REJECTED:
                progress = ATM_CARD_REJECTED;
                break;
            case PIN_PAD_SIGNATURE_DRAWING_STARTED:
                progress = PIN_PAD_SIGNATURE_DRAWING_STARTED;
                break;
            case PIN_PAD_SIGNATURE_DRAWING_COMPLETED:
                progress = PIN_PAD_SIGNATURE_DRAWING_COMPLETED;
                break;
            case PIN_PAD_RESETTING:
                progress = PIN_PAD_RESETTING;
                break;
            case PIN_PAD_REBOOTING:
                progress = PIN_PAD_REBOOTING;
                break;
            // The started and reboot update statuses keep their names, but the completed and
            // failed statuses below switch to DEVICE_UPDATE_* progress values. A maintainer
            // searching for one update family will not find the whole lifecycle under a single
            // prefix.
            case FENTERIO_UPDATE_STARTED:
                progress = FENTERIO_UPDATE_STARTED;
                break;
            case FENTERIO_UPDATE_REBOOT:
                progress = FENTERIO_UPDATE_REBOOT;
                break;
            // Completion of the named update maps to the generic DEVICE_UPDATE_COMPLETED progress
            // value.
            case FENTERIO_UPDATE_COMPLETED:
                progress = DEVICE_UPDATE_COMPLETED;
                break;
            // Failure maps to DEVICE_UPDATE_ABORTED, so listeners see an abort rather than a
            // failure. Failed and cancelled updates cannot be told apart from the progress value
            // alone.
            case FENTERIO_UPDATE_FAILED:
                progress = DEVICE_UPDATE_ABORTED;
                break;
            case CARD_READER_TRANSACTION_STARTED:
                progress = CARD_READER_TRANSACTION_STARTED;
                break;
            case CARD_READER_TRANSACTION_COMPLETED:
                progress = CARD_READER_TRANSACTION_COMPLETED;
                break;
            case PAYMENT_TYPE_SELECTION_STARTED:
                progress = PAYMENT_TYPE_SELECTION_STARTED;
                break;
            case PAYMENT_TYPE_SELECTION_COMPLETED:
                progress = PAYMENT_TYPE_SELECTION_COMPLETED;
                break;
            case ACCOUNT_TYPE_SELECTION_STARTED:
                progress = ACCOUNT_TYPE_SELECTION_STARTED;
                break;
            case ACCOUNT_TYPE_SELECTION_COMPLETED:
                progress = ACCOUNT_TYPE_SELECTION_COMPLETED;
                break;
            case GRATUITY_ENTRY_STARTED:
                progress = GRATUITY_ENTRY_STARTED;
                break;
            case GRATUITY_ENTRY_COMPLETED:
                progress = GRATUITY_ENTRY_COMPLETED;
                break;
            case CHANGE_LANGUAGE_STARTED:
                progress = CHANGE_LANGUAGE_STARTED;
                break;
            case CHANGE_LANGUAGE_COMPLETED:
                progress = CHANGE_LANGUAGE_COMPLETED;
                break;
            case GRATUITY_QUICK_VALUE_ENTRY_STARTED:
                progress = GRATUITY_QUICK_VALUE_ENTRY_STARTED;
                break;
            case GRATUITY_QUICK_VALUE_ENTRY_COMPLETED:
                progress = GRATUITY_QUICK_VALUE_ENTRY_COMPLETED;
                break;
            case GRATUITY_CUSTOM_VALUE_ENTRY_STARTED:
                progress = GRATUITY_CUSTOM_VALUE_ENTRY_STARTED;
                break;
            case GRATUITY_CUSTOM_VALUE_ENTRY_COMPLETED:
                progress = GRATUITY_CUSTOM_VALUE_ENTRY_COMPLETED;
                break;
            case GRATUITY_VALUE_VERIFICATION_STARTED:
                progress = GRATUITY_VALUE_VERIFICATION_STARTED;
                break;
            case GRATUITY_VALUE_VERIFICATION_COMPLETED:
                progress = GRATUITY_VALUE_VERIFICATION_COMPLETED;
                break;
            case GRATUITY_CANCELLATION_CONFIRMATION_STARTED:
                progress = GRATUITY_CANCELLATION_CONFIRMATION_STARTED;
                break;
            case GRATUITY_CANCELLATION_CONFIRMATION_COMPLETED:
                progress = GRATUITY_CANCELLATION_CONFIRMATION_COMPLETED;
                break;
            case BIN_LOOKUP_NEEDED:
                progress = BIN_LOOKUP_NEEDED;
                break;
            case BIN_LOOKUP_COMPLETED:
                progress = BIN_LOOKUP_COMPLETED;
                break;
            case SURCHARGE_CONFIRMATION_STARTED:
                progress = SURCHARGE_CONFIRMATION_STARTED;
                break;
            case SURCHARGE_CONFIRMATION_CHANGE_CARD:
                progress = SURCHARGE_CONFIRMATION_CHANGE_CARD;
                break;
            case SURCHARGE_CONFIRMATION_ACCEPTED:
                progress = SURCHARGE_CONFIRMATION_ACCEPTED;
                break;
            case SERVICE_FEE_LOOKUP_NEEDED:
                progress = SERVICE_FEE_LOOKUP_NEEDED;
                break;
            case SERVICE_FEE_LOOKUP_COMPLETED:
                progress = SERVICE_FEE_LOOKUP_COMPLETED;
                break;
            case SERVICE_FEE_CONFIRMATION_STARTED:
                progress = SERVICE_FEE_CONFIRMATION_STARTED;
                break;
            case SERVICE_FEE_CONFIRMATION_ACCEPTED:
                progress = SERVICE_FEE_CONFIRMATION_ACCEPTED;
                break;
            case ZIP_CODE_ENTRY_PROMPTED:
                progress = ZIP_CODE_ENTRY_PROMPTED;
                break;
            case ZIP_CODE_ENTERED:
                progress = ZIP_CODE_ENTERED;
                break;
            // Reached by any wrapper status without its own case above, including constants added
            // to the wrapper enum later. Because Java does not force an enum switch to cover every
            // constant, such additions compile silently and land here.
            default:
                // Records which status was dropped so a missing mapping can be traced from debug
                // logs. The message is built from the status's toString before the logger decides
                // whether debug output is enabled.
                commerceLogger.debug ("unhandled progress: " + ingenicoStatus.toString ());
                // Null stands for no mapping, not an error. Callers must treat it as a status with
                // no progress equivalent and skip or ignore it rather than dereference it.
                progress = null;
                break;
        }
        // Holds either a mapped constant or null from the default branch. Since every case breaks
        // to this single return, it is the only exit point of the method apart from the
        // NullPointerException thrown for a null argument.
        return progress;
    }
}
