/*
 * Builds transaction-history search criteria from the form fields and runs them through the
 * account's historian. It lists each match as a text summary, and picking one starts a second
 * search by that transaction's identifier to fetch full details. The detail view offers follow-up
 * actions, which are handed to the hosting BasePayActivity: pre-auth increment, complete or
 * delete, refund, void, tip adjust, and sending a receipt. The criteria object fetched in the
 * constructor lives as long as the dialog. Its availability flags decide in onCreate which
 * controls are usable, and each search click overwrites its values from the form. A single
 * ProgressDialog per click is shared by every nested callback and dialog, and each of them shows
 * or dismisses it.
 */
package cn.braretra.client.moby;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.braretra.client.activity.BasePayActivity;
import cn.braretra.client.waitab10anvs.R;

import com.fenterio.commerce.ECCSensitiveData;
import com.fenterio.commerce.ECLAccountInterface;
import com.fenterio.commerce.ECLCommerceError;
import com.fenterio.commerce.ECLCriteriaAvailability;
import com.fenterio.commerce.ECLPropertyAvailability;
import com.fenterio.commerce.ECLReceiptOutputType;
import com.fenterio.commerce.ECLTenderType;
import com.fenterio.commerce.ECLTransactionSearchCriteriaInterface;
import com.fenterio.commerce.ECLTransactionSearchListener;
import com.fenterio.commerce.ECLTransactionSearchResult;
import com.fenterio.commerce.ECLTransactionType;
import com.fenterio.commerce.ECLValidationErrors;
import com.fenterio.commerce.common.ECCError;
import com.fenterio.commerce.datatype.ECLCurrencyCode;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLTax;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

public class TransactionSearchDialog extends Dialog {

    /**
     * Used only as the parent for the pre-auth amount prompt and its input field. Every other
     * dialog and view is built on the activity.
     */
    private final Context context;
    /**
     * Source of the historian (search and fresh criteria), the receipt processor, and the list of
     * supported transaction types.
     */
    private final ECLAccountInterface account;
    /**
     * Created once in the constructor and reused for every search from this dialog. Each click
     * therefore resets or overwrites every field it controls, so values from an earlier search do
     * not leak into the next one.
     */
    private final ECLTransactionSearchCriteriaInterface criteria;
    /**
     * Paired with whole-number amounts typed by the user to build ECLMoney for the amount
     * criterion and for pre-auth update amounts.
     */
    private final ECLCurrencyCode currencyCode;
    /**
     * Hosts the dialogs and carries out transactions and receipts. Its processXxx methods receive
     * the chosen search result.
     */
    private final BasePayActivity activity;

    /**
     * The criteria are taken from the account's historian here rather than in onCreate, because
     * onCreate reads their availability flags to set up the controls.
     */
    public TransactionSearchDialog(Context context, ECLAccountInterface account, ECLCurrencyCode currencyCode, BasePayActivity activity) {
        super(context);
        this.context = context;
        this.account = account;
        this.currencyCode = currencyCode;
        this.activity = activity;
        criteria = account.getHistorian().transactionSearchCriteria();
    }

    /**
     * Offers the receipt outputs supported for historical transactions as a single-choice list.
     * The list labels are each output's toString, in the same order as the receipts list, so the
     * tapped index selects the matching output directly. The chosen receipt is built from the
     * given result and passed to the activity, and then both the chooser and this search dialog
     * close.
     */
    private void sendReceipt(final ECLTransactionSearchResult result) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The capacity of 3 is only an initial hint. The list grows to hold every supported
        // output.
        final List<String> fruits_names = new ArrayList<String>(3);
        final List<ECLReceiptOutputType> receipts = account.getReceiptProcessor().supportedOutputsForHistoricalTransaction();

        for (ECLReceiptOutputType ro : receipts) {
            fruits_names.add(ro.toString());
        }

        // AlertDialog.Builder.setSingleChoiceItems takes a CharSequence array, so the labels are
        // copied into one of the exact size.
        CharSequence[] cs = fruits_names.toArray(new CharSequence[fruits_names.size()]);

        builder.setTitle(R.string.choose__how_to_send_receipt);
        // A checked index of -1 means no row starts selected. A tap is needed before any receipt
        // is created.
        builder.setSingleChoiceItems(cs, -1, (dialog, item) -> {
            ECLReceiptOutputType op = receipts.get(item);
            activity.sendReceipt(account.getReceiptProcessor().createReceiptForHistoricalTransaction(result), op);
            dialog.dismiss();
            // Closing the outer search dialog as well returns the user to the activity once the
            // receipt has been handed off.
            TransactionSearchDialog.this.dismiss();
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Sets up the search form. It builds one checkbox per supported transaction type, wires the
     * search and cancel buttons, disables fields whose criteria are NEVER available, presets the
     * date range and card-digit choice, and shows the maximum allowed date-range length. All the
     * search work happens later, inside the search button's click handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView. Requesting one after content
        // has been added makes Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.transaction_search);

        LinearLayout layout = findViewById(R.id.transactiontypes_layout);

        // Transaction-type filtering is offered only when the criteria allow it. Otherwise the
        // whole row is hidden, and the click handler skips the type filter through the same
        // availability check.
        if (criteria.getAvailabilityOfSearchingForTransactionTypes() != ECLCriteriaAvailability.NEVER) {
            EnumSet<ECLTransactionType> enumSet = account.getTransactionProcessor().getSupportedTransactions();
            // Clears any children defined in the layout, so the container holds only the generated
            // checkboxes that the click handler later walks.
            layout.removeAllViews();
            for (ECLTransactionType type : enumSet) {
                CheckBox cb = new CheckBox(activity);
                // The enum itself is stored as the tag, so the click handler can read the type
                // back without parsing the label.
                cb.setTag(type);
                cb.setText(type.toString());
                cb.setTextAppearance(activity, android.R.style.TextAppearance_Small);
                layout.addView(cb);
            }
        } else {
            View view = findViewById(R.id.transactiontypes_tableRow);
            view.setVisibility(View.GONE);
        }

        // Search click. It shows progress, prepares the listeners, copies every form field into
        // the shared criteria, and validates them. It then either lists the validation errors or
        // starts the asynchronous search. The listeners are created before the criteria are
        // filled, but nothing runs until search is called at the end.
        findViewById(com.bumptech.glide.R.id.search_button).setOnClickListener(v -> {
            // This progress instance is captured by the listeners and by every nested dialog
            // below. Each of them dismisses or re-shows it, so there is one per click.
            ProgressDialog progress = new ProgressDialog(activity);
            progress.setTitle("Transaction Search");
            progress.setMessage("Searching…");
            progress.show();
            final ECLTransactionSearchListener listener = new ECLTransactionSearchListener() {

                // First-level success. Each result becomes one multi-line string, and a field is
                // appended only when its value is non-null and, where the result reports
                // availability, that availability is not NEVER. Because every label starts with a
                // newline, each entry begins with a blank first line. For example, a result whose
                // only present fields are type PRE_AUTH and amount 1500 becomes "\nTransaction
                // Type: PRE_AUTH\nAmount: 1500".
                @Override
                public void transactionSearchDidSucceed(ECLTransactionSearchCriteriaInterface criteria, final List<ECLTransactionSearchResult> arg1) {

                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Transactions returned");

                    // Sized to the result count. c advances once per result, so every slot is
                    // filled in the same order as arg1.
                    String[] transactions = new String[arg1.size()];

                    int c = 0;
                    for (ECLTransactionSearchResult result : arg1) {

                        StringBuilder desc = new StringBuilder();

                        if (result.getUtcDateTimeAvailability() != ECLPropertyAvailability.NEVER && result.getUtcDateTime() != null) {
                            desc.append("\nDate: ");
                            // android.text.format.DateFormat renders in the device's default time
                            // zone. The pattern's hh is a 12-hour hour.
                            desc.append(DateFormat.format("MM/dd/yyyy hh:mm:ss", result.getUtcDateTime()));
                        }
                        if (result.getTypeAvailability() != ECLPropertyAvailability.NEVER && result.getType() != null) {
                            desc.append("\nTransaction Type: ");
                            desc.append(result.getType().name());
                        }
                        if (result.getTenderTypeAvailability() != ECLPropertyAvailability.NEVER && result.getTenderType() != null) {
                            desc.append("\nTender Type: ");
                            desc.append(result.getTenderType().name());
                        }
                        if (result.getCardSchemeAvailability() != ECLPropertyAvailability.NEVER && result.getCardScheme() != null) {
                            desc.append("\nScheme: ");
                            desc.append(result.getCardScheme().name());
                        }
                        if (result.getAmountAvailability() != ECLPropertyAvailability.NEVER && result.getAmount() != null) {
                            desc.append("\nAmount: ");
                            // Only the numeric amount of the ECLMoney is shown. The currency code
                            // is not printed.
                            desc.append(result.getAmount().getAmount());
                        }
                        // Tip, surcharge, refundable and service-fee values have no availability
                        // getter used here, so only a null value hides them.
                        if (result.getGratuity() != null) {
                            desc.append("\nTip Amount: ");
                            desc.append(result.getGratuity().getAmount());
                        }
                        if (result.getTotalSurchargeAmount() != null) {
                            desc.append("\nTotal Surcharge Amount: ");
                            desc.append(result.getTotalSurchargeAmount().getAmount());
                        }
                        if (result.getAmountRefundable() != null) {
                            desc.append("\nAmount Available for Refund: ");
                            desc.append(result.getAmountRefundable().getAmount());
                        }
                        if (result.getAmountRefundedAvailability() != ECLPropertyAvailability.NEVER && result.getAmountRefunded() != null) {
                            desc.append("\nAmount Refunded: ");
                            desc.append(result.getAmountRefunded().getAmount());
                        }
                        if (result.getRefundedSurchargeAmount() != null) {
                            desc.append("\nRefunded Surcharge Amount: ");
                            desc.append(result.getRefundedSurchargeAmount().getAmount());
                        }
                        // Service fee
                        if (result.getServiceFeeTransactionId() != null) {
                            desc.append("\nService Fee Txn Id: ");
                            desc.append(result.getServiceFeeTransactionId());
                        }
                        if (result.getServiceFeeTransactionDate() != null) {
                            desc.append("\nService Fee Txn Date: ");
                            desc.append(DateFormat.format("MM/dd/yyyy hh:mm:ss", result.getServiceFeeTransactionDate()));
                        }
                        if (result.getServiceFeeTransactionApprovalCode() != null) {
                            desc.append("\nService Fee Txn Approval Code: ");
                            desc.append(result.getServiceFeeTransactionApprovalCode());
                        }
                        if (result.getTotalServiceFeeAmount() != null) {
                            desc.append("\nService Fee Txn Amount: ");
                            desc.append(result.getTotalServiceFeeAmount().getAmount());
                        }
                        if (result.getRefundedServiceFeeAmount() != null) {
                            desc.append("\nService Fee Txn Refunded Amount: ");
                            desc.append(result.getRefundedServiceFeeAmount().getAmount());
                        }
                        if (result.getInvoiceNumberAvailability() != ECLPropertyAvailability.NEVER && result.getInvoiceNumber() != null) {
                            desc.append("\nInvoice Number: ");
                            desc.append(result.getInvoiceNumber());
                        }
                        if (result.getMerchantTransactionReference() != null) {
                            desc.append("\nMerchant Txn Ref: ");
                            desc.append(result.getMerchantTransactionReference());
                        }

                        if (result.getNote() != null) {
                            desc.append("\nNote: ");
                            desc.append(result.getNote());
                        }

                        // The position of each string in this array equals the result's index in
                        // arg1. The item click handler relies on that to find the tapped result.
                        transactions[c++] = desc.toString();
                    }


                    // Tapping a summary starts a second search for that single transaction. A
                    // fresh criteria object is used so the dialog's shared criteria, which still
                    // hold the form values, are left unchanged for the next search.
                    builder.setItems(transactions, (dialogInterface, position) -> {
                        // The same progress instance was dismissed just before the list appeared
                        // and is shown again while the detail search runs.
                        progress.show();
                        final ECLTransactionSearchCriteriaInterface criteria1 = account.getHistorian().transactionSearchCriteria();
                        ECLTransactionSearchResult result = arg1.get(position);
                        // The identifier is passed together with the result's UTC date-time, both
                        // taken from the summary result.
                        criteria1.setTransactionIdentifier(result.getIdentifier(), result.getUtcDateTime());

                        final ECLTransactionSearchListener listener1 = new ECLTransactionSearchListener() {

                            // Detail success. Only the first returned result is read, and all
                            // follow-up actions below act on this detailed result rather than on
                            // the summary. The description adds card-entry, tax, authorization,
                            // cardholder, chip-card and category-amount fields to those in the
                            // summary. The action menu then depends on whether the transaction is
                            // a pre-auth.
                            @Override
                            public void transactionSearchDidSucceed(ECLTransactionSearchCriteriaInterface arg0, List<ECLTransactionSearchResult> arg1) {
                                // Progress is closed before the detail dialog is built, so it does
                                // not stay on screen behind the menu.
                                progress.dismiss();
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                                final StringBuilder desc = new StringBuilder();
                                ECLTransactionSearchResult result = arg1.get(0);

                                if (result.getIdentifierAvailability() != ECLPropertyAvailability.NEVER && result.getIdentifier() != null) {
                                    desc.append("ID: ");
                                    desc.append(result.getIdentifier());
                                }
                                if (result.getUtcDateTimeAvailability() != ECLPropertyAvailability.NEVER && result.getUtcDateTime() != null) {
                                    desc.append("\nDate: ");
                                    desc.append(DateFormat.format("MM/dd/yyyy hh:mm:ss", result.getUtcDateTime()));
                                }
                                if (result.getIdentifierAvailability() != ECLPropertyAvailability.NEVER && result.getType() != null) {
                                    desc.append("\nTransaction Type: ");
                                    desc.append(result.getType().name());
                                }
                                if (result.getTenderTypeAvailability() != ECLPropertyAvailability.NEVER && result.getTenderType() != null) {
                                    desc.append("\nTender Type: ");
                                    desc.append(result.getTenderType().name());
                                }
                                if (result.getCardEntryTypeAvailability() != ECLPropertyAvailability.NEVER && result.getCardEntryType() != null) {
                                    desc.append("\nCard Entry: ");
                                    desc.append(result.getCardEntryType().name());
                                }
                                if (result.getCardSchemeAvailability() != ECLPropertyAvailability.NEVER && result.getCardScheme() != null) {
                                    desc.append("\nCard Scheme: ");
                                    desc.append(result.getCardScheme().name());
                                }
                                if (result.getAmountAvailability() != ECLPropertyAvailability.NEVER && result.getAmount() != null) {
                                    desc.append("\nAmount: ");
                                    desc.append(result.getAmount().getAmount());
                                }
                                if (result.getGratuity() != null) {
                                    desc.append("\nTip Amount: ");
                                    desc.append(result.getGratuity().getAmount());
                                }
                                if (result.getTotalSurchargeAmount() != null) {
                                    desc.append("\nTotal Surcharge Amount: ");
                                    desc.append(result.getTotalSurchargeAmount().getAmount());
                                }
                                if (result.getAmountRefundable() != null) {
                                    desc.append("\nAmount Available for Refund: ");
                                    desc.append(result.getAmountRefundable().getAmount());
                                }
                                if (result.getAmountRefundedAvailability() != ECLPropertyAvailability.NEVER && result.getAmountRefunded() != null) {
                                    desc.append("\nAmount Refunded: ");
                                    desc.append(result.getAmountRefunded().getAmount());
                                }
                                if (result.getRefundedSurchargeAmount() != null) {
                                    desc.append("\nRefunded Surcharge Amount: ");
                                    desc.append(result.getRefundedSurchargeAmount().getAmount());
                                }
                                // Service fee
                                if (result.getServiceFeeTransactionId() != null) {
                                    desc.append("\nService Fee Txn Id: ");
                                    desc.append(result.getServiceFeeTransactionId());
                                }
                                if (result.getServiceFeeTransactionDate() != null) {
                                    desc.append("\nService Fee Txn Date: ");
                                    desc.append(DateFormat.format("MM/dd/yyyy hh:mm:ss", result.getServiceFeeTransactionDate()));
                                }
                                if (result.getServiceFeeTransactionApprovalCode() != null) {
                                    desc.append("\nService Fee Txn Approval Code: ");
                                    desc.append(result.getServiceFeeTransactionApprovalCode());
                                }
                                if (result.getTotalServiceFeeAmount() != null) {
                                    desc.append("\nService Fee Txn Amount: ");
                                    desc.append(result.getTotalServiceFeeAmount().getAmount());
                                }
                                if (result.getRefundedServiceFeeAmount() != null) {
                                    desc.append("\nService Fee Txn Refunded Amount: ");
                                    desc.append(result.getRefundedServiceFeeAmount().getAmount());
                                }

                                // Read through the generic attribute lookup by key. The line is
                                // added only when the result carries that attribute.
                                final String ivu_ctrl = result.getAttribute("IVU_CONTROL_NUMBER");
                                if (ivu_ctrl != null) {
                                    desc.append("\nIVU Control Number: ");
                                    desc.append(ivu_ctrl);
                                }

                                // Each tax adds one line, labelled by the case matching its type
                                // and followed by the tax money's numeric amount.
                                final Collection<ECLTax> taxes = result.getTaxes();
                                if (taxes != null) {
                                    for (ECLTax tax : taxes) {
                                        switch (tax.getType()) {
                                            case SALE_GENERAL:
                                                desc.append("\nSales Tax: ");
                                                break;
                                            case IVU_MUNICIPALITY:
                                                desc.append("\nIVU_MUNICIPALITY Tax: ");
                                                break;
                                            case IVU_STATE:
                                                desc.append("\nIVU_STATE Tax: ");
                                                break;
                                        }
                                        desc.append(tax.getMoney().getAmount());
                                    }
                                }

                                // The authorization result is appended through its string form.
                                if (result.getResultAvailability() != ECLPropertyAvailability.NEVER && result.getAuthorizationResult() != null) {
                                    desc.append("\nTransaction Result: ");
                                    desc.append(result.getAuthorizationResult());
                                }
                                if (result.getAuthCodeAvailability() != ECLPropertyAvailability.NEVER && result.getAuthCode() != null) {
                                    desc.append("\nAuth Code: ");
                                    desc.append(result.getAuthCode());
                                }
                                if (result.getCardholderZipAvailability() != ECLPropertyAvailability.NEVER && result.getCardholderZip() != null) {
                                    desc.append("\nZip Code: ");
                                    desc.append(result.getCardholderZip());
                                }
                                if (result.getCardholderCountryAvailability() != ECLPropertyAvailability.NEVER && result.getCardholderCountry() != null) {
                                    desc.append("\nCountry: ");
                                    desc.append(result.getCardholderCountry());
                                }
                                if (result.getCardHoldersFirstNameAvailability() != ECLPropertyAvailability.NEVER && result.getCardHoldersFirstName() != null) {
                                    desc.append("\nFirst Name: ");
                                    desc.append(result.getCardHoldersFirstName());
                                }
                                if (result.getCardHoldersLastNameAvailability() != ECLPropertyAvailability.NEVER && result.getCardHoldersLastName() != null) {
                                    desc.append("\nLast Name: ");
                                    desc.append(result.getCardHoldersLastName());
                                }
                                if (result.getIccApplicationIdAvailability() != ECLPropertyAvailability.NEVER && result.getIccApplicationId() != null) {
                                    desc.append("\nAID: ");
                                    desc.append(result.getIccApplicationId());
                                }
                                if (result.getIccTerminalVerificationResultAvailability() != ECLPropertyAvailability.NEVER && result.getIccTerminalVerificationResult() != null) {
                                    desc.append("\nTVR: ");
                                    desc.append(result.getIccTerminalVerificationResult());
                                }

                                if (result.getIccTransactionStatusInfoAvailability() != ECLPropertyAvailability.NEVER && result.getIccTransactionStatusInfo() != null) {
                                    desc.append("\nTSI: ");
                                    desc.append(result.getIccTransactionStatusInfo());
                                }
                                if (result.getIccAppNameAvailability() != ECLPropertyAvailability.NEVER && result.getIccAppName() != null) {
                                    desc.append("\nApplication: ");
                                    desc.append(result.getIccAppName());
                                }

                                if (result.getIccCardholderVerificationMethodResultAvailability() != ECLPropertyAvailability.NEVER && result.getIccCardholderVerificationMethodResult() != null) {
                                    desc.append("\nVerification Method: ");
                                    desc.append(result.getIccCardholderVerificationMethodResult());
                                }

                                // From here to the description's end, fields are hidden only by a
                                // null value. No availability getter is consulted for them.
                                if (result.getTransactionLaneNumber() != null) {
                                    desc.append("\nLane Number: ");
                                    desc.append(result.getTransactionLaneNumber());
                                }

                                if (result.getOctRefNumber() != null) {
                                    desc.append("\nOCT Reference Number: ");
                                    desc.append(result.getOctRefNumber());
                                }
                                if (result.getOriginalAuthorizationResponseData() != null) {
                                    desc.append("\nOAR Data: ");
                                    desc.append(result.getOriginalAuthorizationResponseData());
                                }
                                if (result.getPs2000Data() != null) {
                                    desc.append("\nPS2000 Data: ");
                                    desc.append(result.getPs2000Data());
                                }
                                if (result.getOverTheCounterAmount() != null) {
                                    desc.append("\nOverTheCounter Amt: ");
                                    desc.append(result.getOverTheCounterAmount().getAmount());
                                }
                                if (result.getPrescriptionAmount() != null) {
                                    desc.append("\nPrescription Amt: ");
                                    desc.append(result.getPrescriptionAmount().getAmount());
                                }
                                if (result.getClinicAmount() != null) {
                                    desc.append("\nClinic Amt: ");
                                    desc.append(result.getClinicAmount().getAmount());
                                }
                                if (result.getDentalAmount() != null) {
                                    desc.append("\nDental Amt: ");
                                    desc.append(result.getDentalAmount().getAmount());
                                }
                                if (result.getVisionAmount() != null) {
                                    desc.append("\nVision Amt: ");
                                    desc.append(result.getVisionAmount().getAmount());
                                }
                                if (result.getTransitAmount() != null) {
                                    desc.append("\nTransit Amt: ");
                                    desc.append(result.getTransitAmount().getAmount());
                                }

                                // Pre-auth menu. Row 0 is the whole description, so it appears
                                // inside the single-choice list, and rows 1 to 6 are actions. When
                                // tip adjust is not allowed, only its label changes and the row
                                // keeps its position. That keeps the switch indexes stable, which
                                // is why case 4 checks isTipAdjustable again.
                                if (result.getType() == ECLTransactionType.PRE_AUTH) {
                                    CharSequence[] csv = new CharSequence[]{desc.toString(), "Increment", "Complete", "Delete", "Tip Adjust", "Send Receipt", "Done"};

                                    if (!result.isTipAdjustable()) {
                                        csv[4] = "Not Tip Adjustable";
                                    }

                                    // Row 0 is the description text and does nothing when tapped.
                                    builder.setSingleChoiceItems(csv, -1, (dialog, item) -> {
                                        switch (item) {
                                            case 0:
                                                break;
                                            // Increment and complete share one amount prompt. The
                                            // tapped index picks both the prompt title and the
                                            // transaction type sent to the activity.
                                            case 1:
                                            case 2:
                                                final AlertDialog.Builder alert = new AlertDialog.Builder(context);
                                                alert.setTitle(item == 1 ? "Preauth Increment Amount" : "Preauth Complete Amount");

                                                final EditText input = new EditText(context);
                                                // TYPE_CLASS_NUMBER brings up a digits-only
                                                // keyboard, so the entered text is a whole number
                                                // passed straight into ECLMoney. For example, typing
                                                // 250 yields ECLMoney(currencyCode, 250).
                                                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                                                alert.setView(input);

                                                // The prompt, the menu and the search dialog all
                                                // close before the input is checked. An empty or
                                                // unparsable amount therefore ends with a message in
                                                // the activity's progress view, not with the prompt
                                                // reopening.
                                                alert.setPositiveButton(R.string.ok, (dialog2, whichButton) -> {
                                                    dialog2.dismiss();
                                                    dialog.dismiss();
                                                    TransactionSearchDialog.this.dismiss();

                                                    final String val = input.getText().toString().trim();
                                                    if (val.isEmpty()) {
                                                        activity.displayMessageInProgressView("No amount entered", false);
                                                    } else {
                                                        long amount;
                                                        try {
                                                            // Long.parseLong throws NumberFormatException for
                                                            // text beyond the long range, such as a 20-digit
                                                            // entry. The catch turns that into a message and
                                                            // returns before any transaction starts.
                                                            amount = Long.parseLong(val);
                                                        } catch (NumberFormatException e) {
                                                            activity.displayMessageInProgressView("can't parse amount", false);
                                                            return;
                                                        }

                                                        activity.processPreAuthUpdateTransaction(item == 1 ? ECLTransactionType.PRE_AUTH_INCREMENT : ECLTransactionType.PRE_AUTH_COMPLETE, new ECLMoney(currencyCode, amount), result);
                                                    }
                                                });

                                                // Cancel closes every layer, including the progress
                                                // dialog captured from the search click.
                                                alert.setNegativeButton(com.zenvevo.olapaysdk.R.string.cancel, (dialog2, whichButton) -> {
                                                    dialog2.dismiss();
                                                    dialog.dismiss();
                                                    TransactionSearchDialog.this.dismiss();
                                                    progress.dismiss();
                                                });

                                                alert.show();
                                                break;
                                            // Delete needs no amount prompt. A zero amount in the
                                            // dialog's currency is passed along with the result.
                                            case 3:
                                                dialog.dismiss();
                                                TransactionSearchDialog.this.dismiss();
                                                activity.processPreAuthUpdateTransaction(ECLTransactionType.PRE_AUTH_DELETE, new ECLMoney(currencyCode, 0L), result);
                                                break;
                                            case 4:
                                                if (result.isTipAdjustable()) {
                                                    dialog.dismiss();
                                                    TransactionSearchDialog.this.dismiss();
                                                    activity.processTipAdjustTransaction(result);
                                                }
                                                break;
                                            // The detail menu stays open here. sendReceipt closes
                                            // its own chooser and this search dialog once an
                                            // output is picked.
                                            case 5:
                                                sendReceipt(result);
                                                break;
                                            // Done closes the menu, the search dialog and the
                                            // progress dialog.
                                            case 6:
                                                dialog.dismiss();
                                                TransactionSearchDialog.this.dismiss();
                                                progress.dismiss();
                                                break;
                                        }
                                    });
                                } else if ((Flavor.supportVoidTransaction()) || (Flavor.supportRefundTransaction())) {
                                    // Non-pre-auth menu, built only when the build flavor supports
                                    // void or refund. Row 0 is again the description. Unavailable
                                    // actions get a "Not ..." label but keep their row, and each
                                    // case rechecks the matching flag before acting.
                                    CharSequence[] csv = new CharSequence[]{desc.toString(), "Refund", "Void", "Tip Adjust", "Send Receipt", "Done"};

                                    if (!result.isRefundable()) {
                                        csv[1] = "Not Refundable";
                                    }
                                    if (!result.isVoidable()) {
                                        csv[2] = "Not Voidable";
                                    }
                                    if (!result.isTipAdjustable()) {
                                        csv[3] = "Not Tip Adjustable";
                                    }

                                    builder.setSingleChoiceItems(csv, -1, (dialog, item) -> {
                                        switch (item) {
                                            case 1:
                                                // A refund sends the result's remaining refundable
                                                // amount rather than its original amount. The tender
                                                // type picks standalone or linked refund.
                                                if (result.isRefundable()) {
                                                    dialog.dismiss();
                                                    TransactionSearchDialog.this.dismiss();
                                                    final ECLTenderType tenderType = result.getTenderType();

                                                    // Cash transactions are refunded standalone, others as linked refunds
                                                    activity.processLinkedRefundOrVoidTransaction(tenderType == ECLTenderType.CASH ? ECLTransactionType.STANDALONE_REFUND : ECLTransactionType.LINKED_REFUND, result.getAmountRefundable(), result);
                                                }
                                                break;

                                            case 2:
                                                if (result.isVoidable()) {
                                                    dialog.dismiss();
                                                    TransactionSearchDialog.this.dismiss();

                                                    // A void passes the result's original amount
                                                    // together with the result.
                                                    activity.processLinkedRefundOrVoidTransaction(ECLTransactionType.VOID, result.getAmount(), result);
                                                }
                                                break;

                                            case 3:
                                                if (result.isTipAdjustable()) {
                                                    dialog.dismiss();
                                                    TransactionSearchDialog.this.dismiss();
                                                    activity.processTipAdjustTransaction(result);
                                                }
                                                break;

                                            case 4:
                                                sendReceipt(result);
                                                break;

                                            // Done here closes only the detail menu. The search
                                            // dialog and any result list behind it stay open.
                                            case 5:
                                                dialog.dismiss();
                                                break;

                                            case 0:
                                                break;
                                        }
                                    });
                                }

                                // Shows whichever builder state was prepared. If neither branch
                                // above ran, no item list was set on it.
                                AlertDialog alert = builder.create();
                                alert.show();
                            }

                            // Detail-search failure. Progress closes and the error is shown in its
                            // own alert, leaving the result list in place.
                            @Override
                            public void transactionSearchDidFail(ECLTransactionSearchCriteriaInterface arg0, ECCError arg1) {
                                progress.dismiss();
                                showError(arg1);
                            }
                        };

                        // Request the full details of the selected transaction so that
                        // the available void/refund/tip adjust options can be shown
                        account.getHistorian().search(criteria1, listener1);

                    });
                    // OK only closes the result list.
                    builder.setPositiveButton(R.string.ok, (dialogInterface, i) -> dialogInterface.dismiss());
                    AlertDialog alert = builder.create();
                    // Progress closes only once the list dialog is built, just before it is shown.
                    progress.dismiss();
                    alert.show();
                }

                // First-level failure, handled like the detail failure: progress closes and the
                // error is shown.
                @Override
                public void transactionSearchDidFail(ECLTransactionSearchCriteriaInterface arg0, ECCError arg1) {
                    progress.dismiss();
                    showError(arg1);
                }
            };

            // The date range is applied only when the checkbox is ticked. The from button's day is
            // widened to its start and the to button's day to its end, so a range covering a
            // single day matches that whole day.
            CheckBox fromCheckBox = findViewById(R.id.from_checkBox);
            if (fromCheckBox.isChecked()) {
                Button fromButton = findViewById(R.id.frombutton);
                criteria.setFrom(convertStringToDate(fromButton.getText().toString(), true));
                Button toButton = findViewById(R.id.to_button);
                criteria.setTo(convertStringToDate(toButton.getText().toString(), false));
            } else {
                // Both ends are cleared when the box is unticked, because the shared criteria
                // would otherwise keep the previous search's range.
                criteria.setTo(null);
                criteria.setFrom(null);
            }

            EditText cardEditText = findViewById(R.id.card_editText);
            // All three card criteria are cleared first, so at most one is set below. Switching
            // the radio choice between searches therefore leaves no stale card value.
            criteria.setCardNumber(null);
            criteria.setLastFourDigitsOfCardNumber(null);
            criteria.setFirstSixDigitsOfCardNumber(null);
            if (cardEditText.getText().length() > 0) {
                RadioGroup digitsRadioGroup = findViewById(R.id.digits_radioGroup);
                // getCheckedRadioButtonId returns -1 when no button is checked. In that case none
                // of the branches match and no card criterion is set, even though the field has
                // text.
                int selected = digitsRadioGroup.getCheckedRadioButtonId();

                final String value = cardEditText.getText().toString();
                if (selected == R.id.all_radioButton) {
                    // A full card number is wrapped in ECCSensitiveData. The partial-digit
                    // criteria take plain strings.
                    criteria.setCardNumber(new ECCSensitiveData(value));
                } else if (selected == R.id.firstsix_radioButton) {
                    criteria.setFirstSixDigitsOfCardNumber(value);
                } else if (selected == R.id.lastfour_radioButton) {
                    criteria.setLastFourDigitsOfCardNumber(value);
                }
            }

            EditText noteEditText = findViewById(R.id.note_editText);
            // Empty text maps to null so a note from an earlier search is dropped. The merchant
            // reference below follows the same rule.
            if (noteEditText.getText().length() > 0) {
                criteria.setNote(noteEditText.getText().toString());
            } else {
                criteria.setNote(null);
            }

            EditText mtrEditText = findViewById(R.id.mtr_editText);
            if (mtrEditText.getText().length() > 0) {
                criteria.setMerchantTransactionReference(mtrEditText.getText().toString());
            } else {
                criteria.setMerchantTransactionReference(null);
            }

            EditText amountEditText = findViewById(R.id.amount_editText);
            if (amountEditText.getText().length() > 0) {
                // The typed digits become the amount as a whole number in the dialog's currency.
                criteria.setAmount(new ECLMoney(currencyCode, Long.parseLong(amountEditText.getText().toString())));
            } else {
                criteria.setAmount(null);
            }

            if (criteria.getAvailabilityOfSearchingForTransactionTypes() != ECLCriteriaAvailability.NEVER) {
                int count = layout.getChildCount();
                // The type filter is reset before each ticked checkbox adds the enum stored in its
                // tag.
                criteria.setTransactionTypesToIncludeToAll();
                for (int i = 0; i < count; i++) {
                    View child = layout.getChildAt(i);
                    // The instanceof check skips any child that is not a checkbox.
                    if (child instanceof CheckBox) {
                        final CheckBox cb = (CheckBox) child;
                        if (cb.isChecked()) {
                            criteria.addTransactionTypeToInclude((ECLTransactionType) cb.getTag());
                        }
                    }
                }
            }

            final EditText pageSize = findViewById(R.id.pagesize_editText);
            // A blank page size falls back to the criteria's own default, and a blank page number
            // falls back to 0.
            if (pageSize.getText().length() > 0) {
                criteria.setPageSize(Integer.parseInt(pageSize.getText().toString()));
            } else {
                criteria.setPageSize(criteria.getDefaultPageSize());
            }

            final EditText pageNumber = findViewById(R.id.pagenumber_editText);
            if (pageNumber.getText().length() > 0) {
                criteria.setPageNumber(Integer.parseInt(pageNumber.getText().toString()));
            } else {
                criteria.setPageNumber(0);
            }

            // Validation runs before any search. Each error appears as its commerce error code
            // name, or as the plain word "error" for other error types. c fills the array sized to
            // the error count.
            final ECLValidationErrors errors = criteria.validate();
            if (errors.getCount() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                int c = 0;
                CharSequence[] csv = new CharSequence[errors.getCount()];
                for (ECCError error : errors.getErrors()) {
                    if (error instanceof ECLCommerceError) {
                        csv[c++] = ((ECLCommerceError) error).getCode().name();
                    } else {
                        csv[c++] = "error";
                    }
                }
                builder.setItems(csv, null);
                builder.setTitle("Validation Error");
                builder.setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss());
                // No search started, so no listener will close the progress shown at the start of
                // this click. It is closed here instead.
                progress.dismiss();
                builder.create().show();
            } else {
                // The search is asynchronous. The listener's callbacks close progress and open the
                // result dialogs.
                account.getHistorian().search(criteria, listener);
            }
        });

        // Cancel closes the search form without searching.
        findViewById(R.id.cancel_button).setOnClickListener(view -> dismiss());

        // Disable the controls for criteria that cannot be searched
        seeIfWeNeedToDisableEdit(criteria.getAvailabilityOfChangingSearchPageSizeOfResults() == ECLCriteriaAvailability.NEVER, R.id.pagesize_editText);
        seeIfWeNeedToDisableEdit(criteria.getAvailabilityOfSearchingForNote() == ECLCriteriaAvailability.NEVER, R.id.note_editText);
        seeIfWeNeedToDisableEdit(criteria.getAvailabilityOfReturningSpecificPageNumberOfSearchResults() == ECLCriteriaAvailability.NEVER, R.id.pagenumber_editText);
        seeIfWeNeedToDisableEdit(criteria.getAvailabilityOfSearchingForAmount() == ECLCriteriaAvailability.NEVER, R.id.amount_editText);
        // The card field is disabled only when all three card search modes are unavailable. The
        // individual radio buttons are disabled separately below.
        seeIfWeNeedToDisableEdit((criteria.getAvailabilityOfSearchingForCardNumber() == ECLCriteriaAvailability.NEVER) && (criteria.getAvailabilityOfSearchingForFirstSixOfCardNumber() == ECLCriteriaAvailability.NEVER) && (criteria.getAvailabilityOfSearchingForLastFourOfCardNumber() == ECLCriteriaAvailability.NEVER), R.id.card_editText);
        if (criteria.getAvailabilityOfSearchingForCardNumber() == ECLCriteriaAvailability.NEVER) {
            findViewById(R.id.all_radioButton).setEnabled(false);
        }
        if (criteria.getAvailabilityOfSearchingForFirstSixOfCardNumber() == ECLCriteriaAvailability.NEVER) {
            findViewById(R.id.firstsix_radioButton).setEnabled(false);
        }
        if (criteria.getAvailabilityOfSearchingForLastFourOfCardNumber() == ECLCriteriaAvailability.NEVER) {
            findViewById(R.id.lastfour_radioButton).setEnabled(false);
        }

        // One listener serves both date buttons. It seeds the picker from the button's current
        // text and writes the chosen day back in the same MM/dd/yyyy pattern that
        // convertStringToDate parses, so the text round-trips through later clicks. Calendar.MONTH
        // and DatePickerDialog's month are both zero-based, so no adjustment is needed between
        // them.
        final View.OnClickListener ocl = v -> {
            final Calendar c = Calendar.getInstance();
            c.setTime(convertStringToDate(((Button) v).getText().toString()));
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            new DatePickerDialog(activity, (view, year1, monthOfYear, dayOfMonth) -> {
                // newDate starts from the current instant, but only its date is kept once it is
                // formatted into the button text.
                Calendar newDate = Calendar.getInstance();
                newDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                newDate.set(Calendar.MONTH, monthOfYear);
                newDate.set(Calendar.YEAR, year1);
                ((Button) v).setText(DateFormat.format("MM/dd/yyyy", newDate.getTime()));
            }, year, month, day).show();
        };

        // Date range controls: disabled if unsupported, otherwise preset from the criteria
        if (criteria.getAvailabilityOfSearchingForDateRange() == ECLCriteriaAvailability.NEVER) {
            // When date ranges are unsupported, the box is unticked and locked. The click handler
            // then reads it as unchecked and clears both range ends.
            final CheckBox cb = findViewById(R.id.from_checkBox);
            cb.setChecked(false);
            cb.setEnabled(false);
            findViewById(R.id.to_button).setEnabled(false);
            findViewById(R.id.frombutton).setEnabled(false);
        } else {
            findViewById(R.id.to_button).setOnClickListener(ocl);
            findViewById(R.id.frombutton).setOnClickListener(ocl);

            // When a date range is required for a general search, the box starts ticked so a plain
            // search passes validation without extra steps.
            if (criteria.getAvailabilityOfSearchingForDateRange() == ECLCriteriaAvailability.REQUIRED_FOR_GENERAL_SEARCH) {
                CheckBox cb = findViewById(R.id.from_checkBox);
                cb.setChecked(true);
            }

            // Both buttons start from the criteria's current range, in the pattern the click
            // handler parses back.
            final Button to = findViewById(R.id.to_button);
            to.setText(DateFormat.format("MM/dd/yyyy", criteria.getTo()));

            final Button from = findViewById(R.id.frombutton);
            from.setText(DateFormat.format("MM/dd/yyyy", criteria.getFrom()));
        }

        // The default card-digit choice prefers last four, then first six, then the full number,
        // picking the first one that is available.
        if (criteria.getAvailabilityOfSearchingForLastFourOfCardNumber() != ECLCriteriaAvailability.NEVER) {
            final RadioButton rb = findViewById(R.id.lastfour_radioButton);
            rb.setChecked(true);
        } else if (criteria.getAvailabilityOfSearchingForFirstSixOfCardNumber() != ECLCriteriaAvailability.NEVER) {
            final RadioButton rb = findViewById(R.id.firstsix_radioButton);
            rb.setChecked(true);
        } else if (criteria.getAvailabilityOfSearchingForCardNumber() != ECLCriteriaAvailability.NEVER) {
            final RadioButton rb = findViewById(R.id.all_radioButton);
            rb.setChecked(true);
        }

        // Shows the criteria's maximum number of days allowed in a date range.
        final String maxText = Integer.valueOf(criteria.getMaximumNumberOfDaysInDateRange()).toString();
        final TextView tv = findViewById(R.id.maxdate_textView2);
        tv.setText(maxText);

    }

    /**
     * Marks an input as unusable by disabling it and setting a "Not available" hint. It does
     * nothing when the flag is false or when the id is not found in the current layout.
     */
    private void seeIfWeNeedToDisableEdit(boolean shouldDisableEdit, int rid) {
        if (!shouldDisableEdit)
            return;
        EditText et = findViewById(rid);
        if (et == null)
            return;

        et.setHint("Not available");
        et.setEnabled(false);
    }

    /**
     * Parses the MM/dd/yyyy text that the date buttons display. The fixed US locale keeps parsing
     * independent of the device language, and unparsable text gives null instead of throwing.
     */
    private Date convertStringToDate(String dueDate) {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        try {
            return format.parse(dueDate);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Widens a parsed day to one of its boundaries. For a start date the time becomes
     * 00:00:00.001, and for an end date it becomes 23:59:59.000, so a from/to pair of the same day
     * covers nearly all of that day.
     */
    private Date convertStringToDate(String dueDate, boolean start) {
        final Date date = convertStringToDate(dueDate);
        // Calendar.getInstance and SimpleDateFormat both use the default time zone, so the day
        // boundaries are in device-local time.
        final Calendar c = Calendar.getInstance();

        c.setTime(date);

        // start of day if start, otherwise end of day
        if (start) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 1);
        } else {
            c.set(Calendar.HOUR_OF_DAY, 23);
            c.set(Calendar.MINUTE, 59);
            c.set(Calendar.SECOND, 59);
            c.set(Calendar.MILLISECOND, 0);
        }

        return c.getTime();
    }

    /**
     * Shows a search failure. A commerce error displays its code name, and any other error
     * displays the generic error string resource.
     */
    private void showError(ECCError arg1) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        if (arg1 instanceof ECLCommerceError) {
            builder.setMessage(((ECLCommerceError) arg1).getCode().name());
        } else {
            builder.setMessage(R.string.error);
        }

        builder.setTitle("Search Error");
        builder.setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss());
        AlertDialog alert = builder.create();
        alert.show();
    }

}
