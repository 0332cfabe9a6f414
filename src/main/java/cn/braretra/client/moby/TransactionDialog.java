/*
 * Collects the inputs for one payment transaction in a dialog, builds the matching tender and
 * transaction objects through the commerce API, and hands them to the owning activity for
 * processing. The constructor fixes the transaction type, tender type and currency. onCreate
 * inflates the layout, runs enableControls to enable or hide controls for those choices, and wires
 * the listeners. Pressing continue validates the amount, builds a card tender for CARD tenders and
 * creates a transaction for the chosen type. fillTransactionAttributeAndStartProcess then copies
 * the remaining optional fields onto it, dismisses the dialog and calls processTransaction. Recent
 * outcomes, level-3 info and line items are read from the shared TransactionSavedState singleton.
 */
package cn.braretra.client.moby;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import cn.braretra.client.activity.BasePayActivity;
import cn.braretra.client.waitab10anvs.R;

import com.fenterio.commerce.ECCSensitiveData;
import com.fenterio.commerce.ECLAccountInterface;
import com.fenterio.commerce.ECLCardEntryType;
import com.fenterio.commerce.ECLCardTenderInterface;
import com.fenterio.commerce.ECLCardTransactionOutcome;
import com.fenterio.commerce.ECLCommerceException;
import com.fenterio.commerce.ECLCommerceExtension;
import com.fenterio.commerce.ECLCurrencyTransactionInterface;
import com.fenterio.commerce.ECLGratuityQuickValue;
import com.fenterio.commerce.ECLItemizableInterface;
import com.fenterio.commerce.ECLLinkedRefundTransactionInterface;
import com.fenterio.commerce.ECLStandaloneRefundTransactionInterface;
import com.fenterio.commerce.ECLTenderInterface;
import com.fenterio.commerce.ECLTenderType;
import com.fenterio.commerce.ECLTransactionInterface;
import com.fenterio.commerce.ECLTransactionOutcome;
import com.fenterio.commerce.ECLTransactionProcessorInterface;
import com.fenterio.commerce.ECLTransactionType;
import com.fenterio.commerce.datatype.ECLAVSField;
import com.fenterio.commerce.datatype.ECLCurrencyCode;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLSignatureOption;
import com.fenterio.commerce.datatype.ECLStringUtil;
import com.fenterio.commerce.datatype.ECLTaxType;
import com.fenterio.commerce.datatype.ECLTransactionLineItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * Implements OnCheckedChangeListener itself, so the two gratuity checkboxes registered in onCreate
 * share one onCheckedChanged callback that switches on the view id.
 */
public class TransactionDialog extends Dialog implements android.widget.CompoundButton.OnCheckedChangeListener {

    private final ECLCurrencyCode currencyCode;
    private final ECLTransactionType transactionType;
    private final ECLTenderType tenderType;
    private final ECLAccountInterface account;
    /**
     * Taken from the account once at construction. enableControls uses it to ask which card entry
     * types the transaction type supports, while the continue handler fetches the processor from
     * the account again when it creates tenders and transactions.
     */
    private final ECLTransactionProcessorInterface processor;
    /**
     * Owning screen: it supplies accountInfo for the Flavor checks, displays messages, provides
     * the input method service and receives the final processTransaction call.
     */
    private final BasePayActivity activity;

    /**
     * Only stores its arguments. No views exist until onCreate sets the layout, so the
     * findViewById calls in this class depend on onCreate having run first.
     */
    public TransactionDialog(Context context, ECLAccountInterface account, BasePayActivity activity, ECLTenderType tenderType, ECLTransactionType transactionType, ECLCurrencyCode currencyCode) {
        super(context);
        this.account = account;
        this.activity = activity;
        this.transactionType = transactionType;
        this.tenderType = tenderType;
        this.currencyCode = currencyCode;
        processor = account.getTransactionProcessor();
    }

    /**
     * Recomputes enabled and visible states from the transaction type, the tender type, the Flavor
     * switches and the currently checked card entry radio button. It runs once from onCreate and
     * again each time the card entry choice changes for CARD tenders, so it only sets states and
     * can be repeated safely.
     */
    private void enableControls()
    {
        // Tax fields are made INVISIBLE, which keeps their layout space. The tip adjust
        // verification controls are handled only inside this branch, so when the flavor supports
        // tax they keep whatever visibility the layout gives them.
        if(!Flavor.supportTaxInTransactionDialog()) {

            View taxLabel = findViewById(R.id.taxAmountLabel_textView);
            if (taxLabel != null) taxLabel.setVisibility(View.INVISIBLE);

            View taxAmount = findViewById(R.id.taxAmount_editText);
            if (taxAmount != null) taxAmount.setVisibility(View.INVISIBLE);

            View taxInclusiveLabel = findViewById(R.id.taxInclusiveLabel_textView);
            if (taxInclusiveLabel != null) taxInclusiveLabel.setVisibility(View.INVISIBLE);

            View taxInclusive = findViewById(R.id.cbTaxInclusive);
            if (taxInclusive != null) taxInclusive.setVisibility(View.INVISIBLE);

            View verifyTipAdjust = findViewById(R.id.verify_tipAdjust_textView);
            if (verifyTipAdjust != null)
                verifyTipAdjust.setVisibility(transactionType==ECLTransactionType.TIP_ADJUST?View.VISIBLE:View.INVISIBLE);

            View cbVerifyTipAdjust = findViewById(R.id.cbVerifyTipAdjust);
            if (cbVerifyTipAdjust != null)
                cbVerifyTipAdjust.setVisibility(transactionType==ECLTransactionType.TIP_ADJUST?View.VISIBLE:View.INVISIBLE);
        }
        // Card entry, token, gratuity, force, AVS, signature and OCT controls apply only to
        // non-cash tenders. For CASH, only the recent transaction spinner below is set up.
        if(tenderType != ECLTenderType.CASH) {
            // The supported entry set depends on the transaction type. For example, a type whose
            // set lacks TOKEN disables the token radio button and turns the token-specific fields
            // off.
            EnumSet<ECLCardEntryType> cetSet = processor.getSupportedCardEntryTypesForCardTransaction(transactionType);
            boolean isTokenSupported = cetSet.contains(ECLCardEntryType.TOKEN);
            final RadioGroup rgCardEntry = (RadioGroup) findViewById(R.id.cardEntry_radioGroup);
            int cardEntryChecked = rgCardEntry.getCheckedRadioButtonId();
            // If the checked entry type is unsupported, the check moves back to default entry and
            // the local copy follows, so the enable decisions below use the corrected choice.
            if (!isTokenSupported && cardEntryChecked == R.id.tokenEntry_radioButton) {
                cardEntryChecked = R.id.defaultEntry_radioButton;
                rgCardEntry.check(cardEntryChecked);
            }

            boolean isManualEntrySupported = cetSet.contains(ECLCardEntryType.MANUALLY_ENTERED);
            if (!isManualEntrySupported && cardEntryChecked == R.id.manualEntry_radioButton) {
                cardEntryChecked = R.id.defaultEntry_radioButton;
                rgCardEntry.check(cardEntryChecked);
            }
            findViewById(R.id.defaultEntry_radioButton).setEnabled(true);
            findViewById(R.id.tokenEntry_radioButton).setEnabled(isTokenSupported);
            findViewById(R.id.manualEntry_radioButton).setEnabled(isManualEntrySupported);

            // The cardholder name fields apply only to manual entry; the continue handler copies
            // them into the AVS first and last name fields.
            findViewById(R.id.firstName_editText).setEnabled(cardEntryChecked == R.id.manualEntry_radioButton);
            findViewById(R.id.lastName_editText).setEnabled(cardEntryChecked == R.id.manualEntry_radioButton);

            // These Flavor switches hide the options after their enabled state has been set;
            // hiding does not change which option is checked.
            if (!Flavor.supportTokenEntry()) findViewById(R.id.tokenEntry_radioButton).setVisibility(View.INVISIBLE);

            if (!Flavor.supportManualEntry(activity.accountInfo)) findViewById(R.id.manualEntry_radioButton).setVisibility(View.INVISIBLE);

            // Generate and store token need a presented card rather than a token, and only SALE or
            // PRE_AUTH qualify, which are the only types for which the continue handler reads
            // these boxes. Without TOKEN support they are turned off regardless.
            boolean isGenerateAndStoreTokenEnabled = (cardEntryChecked != R.id.tokenEntry_radioButton) && (transactionType == ECLTransactionType.SALE || transactionType == ECLTransactionType.PRE_AUTH);
            if (!isTokenSupported) isGenerateAndStoreTokenEnabled = false;
            findViewById(R.id.generate_radioButton).setEnabled(isGenerateAndStoreTokenEnabled);
            findViewById(R.id.store_radioButton).setEnabled(isGenerateAndStoreTokenEnabled);

            // Token number and expiration are editable only while token entry is selected.
            findViewById(R.id.token_editText).setEnabled(cardEntryChecked == R.id.tokenEntry_radioButton);
            findViewById(R.id.tokenExpiration_editText).setEnabled(cardEntryChecked == R.id.tokenEntry_radioButton);

            if (!Flavor.supportTokenOptions()) {
                findViewById(R.id.tokenOptionsLabel_textView).setVisibility(View.INVISIBLE);
                findViewById(R.id.generate_radioButton).setVisibility(View.INVISIBLE);
                findViewById(R.id.store_radioButton).setVisibility(View.INVISIBLE);
                findViewById(R.id.tokenLabel_textView).setVisibility(View.INVISIBLE);
                findViewById(R.id.token_editText).setVisibility(View.INVISIBLE);
                findViewById(R.id.oarDataLabel_textView).setVisibility(View.INVISIBLE);
                findViewById(R.id.oarData_editText).setVisibility(View.INVISIBLE);
                findViewById(R.id.ps2000DataLabel_textView).setVisibility(View.INVISIBLE);
                findViewById(R.id.ps2000Data_editText).setVisibility(View.INVISIBLE);
            }

            // Gratuity on the card reader needs a card presented in a SALE, so token entry or any
            // other transaction type disables the checkbox.
            if (Flavor.supportGratuityOptionInTransactionDialog(activity.accountInfo)) {
                boolean bEnableGratuityOnCardReader = (transactionType == ECLTransactionType.SALE && cardEntryChecked != R.id.tokenEntry_radioButton);
                findViewById(R.id.gratuityOnCardReader_checkBox).setEnabled(bEnableGratuityOnCardReader);
            } else {
                findViewById(R.id.gratuityOptionsLabel_textView).setVisibility(View.INVISIBLE);
                findViewById(R.id.gratuityOnCardReader_checkBox).setVisibility(View.INVISIBLE);
            }

            // Force is enabled for the same SALE-without-token case. Partial approval is enabled
            // for SALE or PRE_AUTH, the same types for which the continue handler reads that box.
            findViewById(R.id.force_checkBox).setEnabled((transactionType == ECLTransactionType.SALE && cardEntryChecked != R.id.tokenEntry_radioButton));
            findViewById(R.id.pa_checkBox).setEnabled((transactionType == ECLTransactionType.SALE || transactionType == ECLTransactionType.PRE_AUTH));

            if (!Flavor.supportAVSInTransactionDialog(activity.accountInfo)) {
                findViewById(R.id.avsAddressLabel_textView).setVisibility(View.INVISIBLE);
                findViewById(R.id.avsAddress_editText).setVisibility(View.INVISIBLE);
                findViewById(R.id.avsZipLabel_textView).setVisibility(View.INVISIBLE);
                findViewById(R.id.avsZip_editText).setVisibility(View.INVISIBLE);
            }
            // Rebuilds the signature option list on every pass, so a change of card entry also
            // resets the spinner to the terminal's configured option.
            setupSignatureOptionSpinner();

            // Only OCT money transfers show the reference row, and its button fills the field with
            // a generated value.
            if (transactionType == ECLTransactionType.MONEY_TRANSFER_OCT) {
                findViewById(R.id.octRefNumber_row).setVisibility(View.VISIBLE);
                findViewById(R.id.octRefNumber_button).setOnClickListener(v -> onClickGenerateOctRefNumber());
            } else {
                findViewById(R.id.octRefNumber_row).setVisibility(View.GONE);
            }
        }
        // Runs for every tender, including CASH, because the associated transaction fields read by
        // the continue handler can be filled from this spinner for any tender.
        initRecentTxnSpinner();
    }

    /**
     * Lists recent successful outcomes from the shared saved state, one label per outcome in list
     * order, so a spinner position maps straight back to the same list index in the selection
     * listener. A label is the type name, a space and the identifier. For example, type SALE with
     * identifier 123 gives "SALE 123", while an UNKNOWN type shows only the identifier.
     */
    private void initRecentTxnSpinner() {
        final Spinner spinner = (Spinner) findViewById(R.id.recenttxns_spinner);
        List<String> labelSet = new ArrayList<String>();
        for (ECLTransactionOutcome txn : TransactionSavedState.INSTANCE.recentSuccessfulTransactionOutcomes) {
            StringBuilder label = new StringBuilder();
            if (txn.getTransactionType() != ECLTransactionType.UNKNOWN) {
                label.append(txn.getTransactionType()).append(" ");
            }
            label.append(txn.getIdentifier());
            labelSet.add(label.toString());
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, labelSet);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setSelection(0);
        spinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Copies the chosen outcome's masked PAN, identifier, original
                        // authorization response data and PS2000 data into the form, so a
                        // follow-up transaction reuses them without typing. The continue handler
                        // later reads the identifier and masked PAN fields, and the OAR and PS2000
                        // fields for card tenders.
                        ECLCardTransactionOutcome transactionOutcome = TransactionSavedState.INSTANCE.recentSuccessfulTransactionOutcomes.get(position);
                        TextView am = (TextView) findViewById(R.id.associatedtxnmaskedpan_editText);
                        am.setText(transactionOutcome.getMaskPan());
                        TextView at = (TextView) findViewById(R.id.associatedTxnId_editText);
                        at.setText(transactionOutcome.getIdentifier());
                        TextView oar = (TextView) findViewById(R.id.oarData_editText);
                        oar.setText(transactionOutcome.getOriginalAuthorizationResponseData());
                        TextView ps2000 = (TextView) findViewById(R.id.ps2000Data_editText);
                        ps2000.setText(transactionOutcome.getPs2000Data());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                }
        );
    }

    /**
     * Builds the view. requestWindowFeature must come before setContentView, because Android
     * rejects window features requested after content has been added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Captured here for the token expiration alert built later inside the continue handler.
        Context context = getContext();
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.transaction_card);
        // Handles touches on the form background: ACTION_DOWN hides the soft keyboard for the
        // focused field and ACTION_UP reports a click. Returning true consumes every event type,
        // so the table layout owns the gesture.
        findViewById(R.id.transaction_tableLayout)
                .setOnTouchListener((View v, MotionEvent event) -> {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            v.performClick();
                            break;
                        case MotionEvent.ACTION_DOWN:
                            // After hiding the keyboard this case falls through to default, which
                            // does nothing more.
                            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(
                                    Objects.requireNonNull(getCurrentFocus()).getWindowToken(),
                                    0);
                        default:
                            break;
                    }
                    return true;
                });
        ((TextView) findViewById(R.id.transactionType_textView)).setText(transactionType.name());
        ((TextView) findViewById(R.id.tenderType_textView)).setText(tenderType.name());
        ((TextView) findViewById(R.id.currency_textView)).setText(currencyCode.name());

        // Runs before the radio group listener is attached, so a fallback check made during this
        // first pass does not cause a second pass.
        enableControls();
        // Entry changes rerun enableControls only for CARD tenders, although enableControls
        // configures card controls for every non-cash tender.
        if (tenderType == ECLTenderType.CARD) {
            final RadioGroup rgCardEntry = (RadioGroup) findViewById(R.id.cardEntry_radioGroup);
            rgCardEntry.setOnCheckedChangeListener(
                    (group, checkedId) -> enableControls()
            );

            ((CheckBox) findViewById(R.id.gratuityOnCardReader_checkBox)).setOnCheckedChangeListener(this);
            ((CheckBox) findViewById(R.id.gratuityOverrideQuickValues_checkBox)).setOnCheckedChangeListener(this);
        }

        // Validates the form, builds the tender and the transaction, and either returns early with
        // an error left on screen or ends in fillTransactionAttributeAndStartProcess. Paths that
        // set a field error or show the alert keep the dialog open; the OCT and tip adjust failure
        // paths dismiss it.
        findViewById(R.id.continue_button).setOnClickListener(
                v -> {
                    Long amount;
                    EditText amt = (EditText) findViewById(R.id.amount_editText);

                    // Completion, delete and void refer to an existing transaction and take no
                    // amount here. Every other type needs a whole number accepted by
                    // Long.parseLong.
                    if (!(transactionType == ECLTransactionType.PRE_AUTH_COMPLETE || transactionType == ECLTransactionType.PRE_AUTH_DELETE || transactionType == ECLTransactionType.VOID)) {
                        if (!StringUtil.isValueSet(amt.getText())) {
                            amt.setError("set Amount");
                            return;
                        }
                        try {
                            amount = Long.parseLong(amt.getText().toString());
                            // Negative values are rejected, and zero is allowed only for
                            // TIP_ADJUST. For example, "0" passes for a tip adjust but fails for a
                            // sale, "-5" fails for every type, and "12.50" throws
                            // NumberFormatException, which is caught and reported as Amount
                            // Invalid.
                            if (amount < 0L || ((amount == 0L) && (transactionType != ECLTransactionType.TIP_ADJUST))) {
                                amt.setError("Amount Invalid");
                                return;
                            }
                        } catch (Exception ex) {
                            amt.setError("Amount Invalid");
                            return;
                        }
                    } else {
                        // A null amount means no total from this form. The switch below passes
                        // null for delete and void, and for completion when the flavor does not
                        // require an amount.
                        amount = null;
                    }

                    // When the flavor requires it, pre-auth complete reads an amount after all.
                    // Here zero is rejected as well, unlike under the tip adjust rule above.
                    if (transactionType == ECLTransactionType.PRE_AUTH_COMPLETE) {
                        boolean isRequireAmountForPreAuthComplete = Flavor.requireAmountForPreAuthComplete();
                        if (isRequireAmountForPreAuthComplete == true) {
                            // require amount for pre-auth complete
                            if (!StringUtil.isValueSet(amt.getText())) {
                                amt.setError("set Amount");
                                return;
                            }
                            try {
                                amount = Long.parseLong(amt.getText().toString());
                                if (amount <= 0L) {
                                    amt.setError("Amount Invalid");
                                    return;
                                }
                            } catch (Exception ex) {
                                amt.setError("Amount Invalid");
                                return;
                            }
                        }
                    }
                    // Stays null unless the tender is CARD, so processTransaction then receives a
                    // null tender.
                    ECLCardTenderInterface cardTender = null;
                    if (tenderType == ECLTenderType.CARD) {
                        cardTender = account.getTransactionProcessor().createCardTender();

                        final RadioGroup rgCardEntry = (RadioGroup) findViewById(R.id.cardEntry_radioGroup);
                        int cardEntryChecked = rgCardEntry.getCheckedRadioButtonId();

                        // Restricts the tender to the chosen entry type; default entry leaves the
                        // tender's allowed types untouched.
                        if (cardEntryChecked == R.id.tokenEntry_radioButton) {
                            cardTender.setAllowedCardEntryTypes(EnumSet.of(ECLCardEntryType.TOKEN));
                        } else if (cardEntryChecked == R.id.manualEntry_radioButton) {
                            cardTender.setAllowedCardEntryTypes(EnumSet.of(ECLCardEntryType.MANUALLY_ENTERED));
                            final EditText firstName = findViewById(R.id.firstName_editText);
                            if (firstName != null) {
                                if (firstName.getText() != null && firstName.getText().length() > 0)
                                    cardTender.setAVSField(ECLAVSField.CARDHOLDER_FIRST_NAME, firstName.getText().toString());
                            }
                            final EditText lastName = findViewById(R.id.lastName_editText);
                            if (lastName != null) {
                                if (lastName.getText() != null && lastName.getText().length() > 0)
                                    cardTender.setAVSField(ECLAVSField.CARDHOLDER_LAST_NAME, lastName.getText().toString());
                            }
                        }

                        // Token generation, token storage and partial approval are requested only
                        // for SALE and PRE_AUTH, which matches the enabling done in
                        // enableControls.
                        if (transactionType == ECLTransactionType.SALE || transactionType == ECLTransactionType.PRE_AUTH) {
                            CheckBox gr = findViewById(R.id.generate_radioButton);
                            if (gr.isChecked()) cardTender.setGenerateToken(true);
                            CheckBox str = findViewById(R.id.store_radioButton);
                            if (str.isChecked()) cardTender.setAddToken(true);

                            CheckBox cbPA = findViewById(R.id.pa_checkBox);
                            if (cbPA.isChecked()) cardTender.setPartialApprovalAllowed(true);
                        }

                        CheckBox cbForce = findViewById(R.id.force_checkBox);
                        if (cbForce.isChecked()) cardTender.requiresVoiceReferral();

                        CheckBox cbBypassDuplicateTransactionCheckOnCardReader = findViewById(R.id.bypassDuplicateTransactionCheckOnCardReader_checkBox);
                        if (cbBypassDuplicateTransactionCheckOnCardReader.isChecked()) {
                            cardTender.setBypassDuplicationTransactionCheckOnCardReader(true);
                        }

                        // Token entry always sets the token number, even when it is empty, while
                        // the expiration is set only when typed. An expiration the API rejects
                        // with ECLCommerceException shows an alert and returns, leaving the dialog
                        // open for correction.
                        if (cardEntryChecked == R.id.tokenEntry_radioButton) {
                            String token = ((EditText) findViewById(R.id.token_editText)).getText().toString();
                            cardTender.setTokenizedCardNumber(token);

                            try {
                                String tokenExpiration = ((EditText) findViewById(R.id.tokenExpiration_editText)).getText().toString();
                                if (!tokenExpiration.isEmpty()) {
                                    cardTender.setTokenExpirationDate(tokenExpiration);
                                }
                            } catch (ECLCommerceException ex) {
                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                                dialogBuilder.setTitle("Invalid token expiration date")
                                             .setMessage(ex.getMessage())
                                             .setCancelable(false)
                                             .setPositiveButton(R.string.ok, (dialog, id) -> {
                                                             }
                                             );
                                AlertDialog dialog = dialogBuilder.create();
                                dialog.show();
                                return;
                            }
                        }
                        // OAR and PS2000 data are set on every card tender, as empty strings when
                        // the fields are blank or hidden.
                        String oarData = ((EditText) findViewById(R.id.oarData_editText)).getText().toString();
                        cardTender.setOriginalAuthorizationResponseData(oarData);

                        String ps2000Data = ((EditText) findViewById(R.id.ps2000Data_editText)).getText().toString();
                        cardTender.setPs2000Data(ps2000Data);

                        // AVS address and zip are added only when non-empty, whatever the entry
                        // type.
                        final EditText avsAddress = findViewById(R.id.avsAddress_editText);
                        if (avsAddress != null) {
                            if (avsAddress.getText() != null && avsAddress.getText().length() > 0)
                                cardTender.setAVSField(ECLAVSField.CARDHOLDER_ADDRESS, avsAddress.getText().toString());
                        }
                        final EditText avsZip = findViewById(R.id.avsZip_editText);
                        if (avsZip != null) {
                            if (avsZip.getText() != null && avsZip.getText().length() > 0)
                                cardTender.setAVSField(ECLAVSField.CARDHOLDER_ZIP, avsZip.getText().toString());
                        }

                        // The spinner holds a leading blank entry plus the ECLSignatureOption
                        // names. A selection that the lookup maps to null leaves the tender's
                        // signature option unset.
                        Spinner spinner = findViewById(R.id.signatureOption_spinner);
                        String signatureOption = (String) spinner.getSelectedItem();
                        Log.d("aabb", signatureOption);
                        ECLSignatureOption signOption = ECLSignatureOption.getSignatureOptionFromString(signatureOption);
                        if (signOption != null) cardTender.setSignatureOption(signOption);
                    }
                    // Manual entry is read again here for the switch below. It can be true only
                    // for CARD tenders and stays false for all others.
                    boolean isManualEntry = false;
                    if (tenderType == ECLTenderType.CARD) {
                        final RadioGroup rgCardEntry = (RadioGroup) findViewById(R.id.cardEntry_radioGroup);
                        int cardEntryChecked = rgCardEntry.getCheckedRadioButtonId();
                        isManualEntry = (cardEntryChecked == R.id.manualEntry_radioButton);
                    }

                    // The associated transaction id, typed or filled from the recent spinner,
                    // identifies the original transaction for completion, increment, delete, void,
                    // linked refund and tip adjust.
                    EditText txnIdET = findViewById(R.id.associatedTxnId_editText);
                    String txnIdStr = txnIdET.getText().toString();

                    EditText txnMaskPanEt = findViewById(R.id.associatedtxnmaskedpan_editText);

                    ECLTransactionInterface transaction = null;
                    switch (transactionType) {
                        // A manual sale with a typed card number goes through the commerce
                        // factory, so the number, expiration and CVV can be attached as sensitive
                        // attributes. If the factory returns null or no number was typed, it falls
                        // back to the processor's ordinary sale.
                        case SALE: {
                            transaction = null;
                            ECLMoney subtotal = new ECLMoney(currencyCode, amount);
                            String cardNumber;
                            if (tenderType == ECLTenderType.CARD) {
                                EditText cardNumberET = findViewById(R.id.cardNumber_editText);
                                cardNumber = cardNumberET.getText().toString();
                            } else {
                                cardNumber = "";
                            }
                            if (isManualEntry && !ECLStringUtil.isNullOrEmpty(cardNumber, true)) {
                                ECLCurrencyTransactionInterface manualSaleTransaction = ECLCommerceExtension.Instance.getCommerceFactory().createCurrencyTransaction(subtotal, ECLTransactionType.SALE, null);
                                if (manualSaleTransaction != null) {
                                    manualSaleTransaction.setAttribute("CardNumber", new ECCSensitiveData(cardNumber));
                                    EditText cardExpirationDateEditText = findViewById(R.id.cardExpirationDate_editText);
                                    String cardExpirationDate = cardExpirationDateEditText.getText().toString();
                                    manualSaleTransaction.setAttribute("CardExpirationDate", new ECCSensitiveData(cardExpirationDate));
                                    EditText cardCvv2EditText = findViewById(R.id.cardCvv_editText);
                                    String cardCvv2 = cardCvv2EditText.getText().toString();
                                    manualSaleTransaction.setAttribute("CardCvv", new ECCSensitiveData(cardCvv2));
                                    transaction = manualSaleTransaction;
                                }
                            }
                            if (transaction == null) {
                                transaction = account.getTransactionProcessor().createSaleTransactionWithSubtotal(subtotal);
                            }
                            break;
                        }
                        case PRE_AUTH: {
                            ECLMoney subTotal = new ECLMoney(currencyCode, amount);
                            transaction = account.getTransactionProcessor().createPreAuthTransactionWithSubtotal(subTotal);
                            break;
                        }
                        // Passes a total only when the flavor required an amount above; otherwise
                        // it passes null.
                        case PRE_AUTH_COMPLETE:
                            if (Flavor.requireAmountForPreAuthComplete()) {
                                ECLMoney total = new ECLMoney(currencyCode, amount);
                                transaction = account.getTransactionProcessor().createPreAuthCompleteTransactionWithTotal(total, txnIdStr);
                            } else {
                                transaction = account.getTransactionProcessor().createPreAuthCompleteTransactionWithTotal(null, txnIdStr);
                            }
                            break;
                        case PRE_AUTH_INCREMENT: {
                            ECLMoney total = new ECLMoney(currencyCode, amount);
                            transaction = account.getTransactionProcessor().createPreAuthIncrementTransactionWithSubtotal(total, txnIdStr);
                            break;
                        }
                        case PRE_AUTH_DELETE:
                            transaction = account.getTransactionProcessor().createPreAuthDeleteTransactionWithTotal(null, txnIdStr);
                            break;
                        case VOID:
                            transaction = account.getTransactionProcessor().createVoidTransactionWithTotal(null, txnIdStr);
                            break;
                        // Follows the same manual path as SALE, but reads the card number field
                        // for any tender. isManualEntry is false for non-card tenders, so only
                        // card tenders can take the factory route.
                        case STANDALONE_REFUND: {
                            transaction = null;
                            ECLMoney total = new ECLMoney(currencyCode, amount);
                            EditText cardNumberET = findViewById(R.id.cardNumber_editText);
                            String cardNumber = cardNumberET.getText().toString();
                            if (isManualEntry && !ECLStringUtil.isNullOrEmpty(cardNumber, true)) {
                                ECLStandaloneRefundTransactionInterface manualRefundTxn = ECLCommerceExtension.Instance.getCommerceFactory().createStandaloneRefundTransaction(total);
                                if (manualRefundTxn != null) {
                                    manualRefundTxn.setAttribute("CardNumber", new ECCSensitiveData(cardNumber));
                                    EditText cardExpirationDateEditText = findViewById(R.id.cardExpirationDate_editText);
                                    String cardExpirationDate = cardExpirationDateEditText.getText().toString();
                                    manualRefundTxn.setAttribute("CardExpirationDate", new ECCSensitiveData(cardExpirationDate));
                                    EditText cardCvv2EditText = findViewById(R.id.cardCvv_editText);
                                    String cardCvv2 = cardCvv2EditText.getText().toString();
                                    manualRefundTxn.setAttribute("CardCvv", new ECCSensitiveData(cardCvv2));
                                    transaction = manualRefundTxn;
                                }
                            }
                            if (transaction == null) {
                                transaction = account.getTransactionProcessor().createStandaloneRefundTransactionWithTotal(total);
                            }
                            break;
                        }
                        // The original masked PAN is attached only when its field holds non-blank
                        // text, for example one filled from the recent transaction spinner.
                        case LINKED_REFUND: {
                            ECLMoney total = new ECLMoney(currencyCode, amount);
                            ECLLinkedRefundTransactionInterface linkedRefundTxn
                                    = account.getTransactionProcessor().createLinkedRefundTransactionWithTotal(total, txnIdStr);
                            if (!ECLStringUtil.isNullOrEmpty(txnMaskPanEt.getText().toString(), true))
                                linkedRefundTxn.setOriginalTransactionMaskPan(txnMaskPanEt.getText().toString());
                            transaction = linkedRefundTxn;
                            break;
                        }
                        // The reference comes from the field and may be empty, and the processor
                        // validates it. Each known failure code maps to a readable message, other
                        // codes are shown by name, and the dialog then closes.
                        case MONEY_TRANSFER_OCT: {
                            ECLMoney total = new ECLMoney(currencyCode, amount);
                            String txnIdRef = null;
                            EditText octRefNumberEditText = (EditText) findViewById(R.id.octRefNumber_editText);
                            if (octRefNumberEditText != null && octRefNumberEditText.getText() != null) {
                                txnIdRef = octRefNumberEditText.getText().toString();
                            }
                            try {
                                transaction = account.getTransactionProcessor().createOctMoneyTransferTransactionWithTotal(total, txnIdRef);
                            } catch (ECLCommerceException exp) {
                                String txMsg;
                                switch (exp.getCode()) {
                                    case ECLTransactionOctRefNumberNotSet:
                                        txMsg = "OCT Reference Number is required.";
                                        break;
                                    case ECLTransactionOctRefNumberTooLong:
                                        txMsg = "OCT Reference Number max length is 16 characters.";
                                        break;
                                    case ECLTransactionMoneyTransferOctNotSupported:
                                        txMsg = "OCT is not enabled on the current terminal.";
                                        break;
                                    default:
                                        txMsg = String.format("OCT failed: %s", exp.getCode());
                                        break;
                                }
                                activity.displayMessageInProgressView(txMsg, false, true);
                                dismiss();
                                return;
                            }
                            break;
                        }
                        // Verification defaults to true when the checkbox is missing from the
                        // layout. Zero is a valid amount here, as the validation above allows.
                        case TIP_ADJUST: {
                            ECLMoney total = new ECLMoney(currencyCode, amount);

                            try {
                                CheckBox cbTipAdjustVerification = (CheckBox) findViewById(R.id.cbVerifyTipAdjust);
                                boolean isTipAdjustVerificationEnable = true;
                                if (cbTipAdjustVerification != null) {
                                    isTipAdjustVerificationEnable = cbTipAdjustVerification.isChecked();
                                }
                                transaction = account.getTransactionProcessor().createTipAdjustTransaction(txnIdStr, total, isTipAdjustVerificationEnable);
                            } catch (ECLCommerceException exp) {
                                String txMsg = String.format("TIP_Adjust failed: %s", exp.getCode());
                                activity.displayMessageInProgressView(txMsg, false, true);
                                dismiss();
                                return;
                            }
                            break;
                        }
                        // Any other transaction type does nothing and leaves the dialog open.
                        default:
                            return;
                    }
                    // cardTender is passed as the tender and is null for non-card tenders.
                    fillTransactionAttributeAndStartProcess(transaction, cardTender);
                }
        );
        // Cancel closes the dialog without creating a tender or a transaction.
        findViewById(R.id.cancel_button).setOnClickListener(
                v ->
                        {
                            dismiss();
                        }
        );
    }

    /**
     * Builds a level-3 sale from the saved level-3 info, then adds each saved line item in list
     * order before the shared attribute filling. Unsupported-operation and illegal-argument errors
     * from the processor become fixed messages and close the dialog.
     */
    private void createAndRunLevel3SaleTransaction(final ECLMoney subTotal, final ECLTenderInterface tender) {
        try {
            final ECLCurrencyTransactionInterface transaction = account.getTransactionProcessor().createLevel3SaleTransactionWithSubtotal(subTotal, TransactionSavedState.INSTANCE.level3Info);
            for (ECLTransactionLineItem t : TransactionSavedState.INSTANCE.lineItems) {
                ((ECLItemizableInterface) transaction).addItem(t);
            }
            fillTransactionAttributeAndStartProcess(transaction, tender);
        } catch (final UnsupportedOperationException exp) {
            activity.displayMessage("Does not support Level3 Sale transaction");
            dismiss();
        } catch (final IllegalArgumentException exp) {
            activity.displayMessage("Level3 transaction info is NULL");
            dismiss();
        }
    }

    /**
     * Same flow as the level-3 sale, but it shows each exception's own message instead of a fixed
     * text.
     */
    private void createAndRunLevel3PreAuthTransaction(final ECLMoney subTotal, final ECLTenderInterface tender) {
        try {
            final ECLCurrencyTransactionInterface transaction = account.getTransactionProcessor().createLevel3PreAuthTransactionWithSubtotal(subTotal, TransactionSavedState.INSTANCE.level3Info);
            for (ECLTransactionLineItem t : TransactionSavedState.INSTANCE.lineItems) {
                ((ECLItemizableInterface) transaction).addItem(t);
            }
            fillTransactionAttributeAndStartProcess(transaction, tender);
        } catch (final UnsupportedOperationException exp) {
            activity.displayMessage(exp.getMessage());
            dismiss();
        } catch (final IllegalArgumentException exp) {
            activity.displayMessage(exp.getMessage());
            dismiss();
        }
    }

    /**
     * Copies optional form fields onto the transaction, then closes the dialog and hands the
     * transaction and tender to the activity. Invoice and lane number apply to every transaction;
     * gratuity, tax, quick values, merchant reference and note apply only to currency
     * transactions. Any early return here leaves the dialog open, and nothing is processed.
     */
    private void fillTransactionAttributeAndStartProcess(ECLTransactionInterface transaction, final ECLTenderInterface tender) {
        EditText invNumET = findViewById(R.id.invNum_editText);
        if (invNumET != null && invNumET.getText() != null && invNumET.getText().length() > 0) {
            transaction.setInvoiceNumber(invNumET.getText().toString());
        }

        CheckBox laneNumCheckbox = findViewById(R.id.laneNumLabel_checkbox);
        if (laneNumCheckbox != null) {
            boolean isLaneNumLabelEnabled = laneNumCheckbox.isChecked();
            // The lane number is sent only when its checkbox is ticked, and an empty field still
            // sends an empty string.
            if (isLaneNumLabelEnabled) {
                EditText laneNumET = findViewById(R.id.laneNum_editText);
                if (laneNumET != null && laneNumET.getText() != null) {
                    String appname = laneNumET.getText().toString();
                    transaction.setTransactionLaneNumber(appname);
                }
            }
        }

        if (transaction instanceof ECLCurrencyTransactionInterface) {
            ECLCurrencyTransactionInterface currencyTransaction = (ECLCurrencyTransactionInterface) transaction;
            // Gratuity is set before tax, so a rejected gratuity stops before tax is read. Both
            // helpers rethrow the API's IllegalArgumentException after writing its message into
            // the field. A non-numeric entry throws NumberFormatException from the parse; that is
            // also an IllegalArgumentException, so processing stops here too, and the field keeps
            // the text as typed.
            try {
                setGratuity(currencyTransaction, R.id.gratuityAmount_editText);
                setTax(currencyTransaction, R.id.taxAmount_editText, ECLTaxType.SALE_GENERAL);
            } catch (IllegalArgumentException exp) {
                return;
            }

            CheckBox cb = findViewById(R.id.cbTaxInclusive);
            // Tax inclusive is taken from the checkbox even when no tax amount was entered.
            currencyTransaction.setIsTaxInclusive(cb.isChecked());

            // Quick values are built only when both gratuity on the card reader and the override
            // box are ticked. Positions 1 to 3 are scanned in order, and only overridden ones are
            // added, so the list holds zero to three entries. For example, position 1 as currency
            // "200" and position 3 as percentage "15" give a 200 money value and a 15 percentage.
            if (tenderType == ECLTenderType.CARD) {
                CheckBox gratuityOnCardReaderCheckBox = (CheckBox) findViewById(R.id.gratuityOnCardReader_checkBox);
                if (gratuityOnCardReaderCheckBox.isChecked()) {
                    currencyTransaction.setGratuityRequested(true);

                    CheckBox gratuityAllowCustomAmountEntryCheckBox = (CheckBox) findViewById(R.id.gratuityAllowCustomAmountEntry_checkBox);
                    currencyTransaction.setGratuityCustomAmountEntryAllowed(gratuityAllowCustomAmountEntryCheckBox.isChecked());


                    CheckBox gratuityOverrideQuickValuesCheckBox = (CheckBox) findViewById(R.id.gratuityOverrideQuickValues_checkBox);
                    if (gratuityOverrideQuickValuesCheckBox.isChecked()) {
                        List<ECLGratuityQuickValue> gratuityPostions = new ArrayList<ECLGratuityQuickValue>();
                        for (int position = 1; position < 4; position++) {
                            if (isGratuityQuickValuePositionOverridden(position)) {
                                if (getGratuityQuickValueOverrideValueTypeForPosition(position) == ValueType.CURRENCY) {
                                    ECLMoney quickValue;
                                    try {
                                        // A non-numeric currency quick value shows a message
                                        // naming its position and returns, leaving the dialog
                                        // open.
                                        quickValue = new ECLMoney(currencyCode, Long.valueOf(getGratuityQuickValueOverrideValueForPosition(position)));
                                    } catch (NumberFormatException exp) {
                                        activity.displayMessage("Invalid gratuity quick value " + position);
                                        return;
                                    }
                                    gratuityPostions.add(new ECLGratuityQuickValue(quickValue));
                                } else if (getGratuityQuickValueOverrideValueTypeForPosition(position) == ValueType.PERCENTAGE) {
                                    BigDecimal percentage = (new BigDecimal(getGratuityQuickValueOverrideValueForPosition(position)));
                                    gratuityPostions.add(new ECLGratuityQuickValue(percentage));
                                }
                            }
                        }
                        // The list is passed even when it is empty because no position was
                        // overridden.
                        currencyTransaction.setGratuityQuickValues(gratuityPostions);
                    }
                }
            }

            EditText mtrET = findViewById(R.id.mtr_editText);
            if (mtrET != null && mtrET.getText() != null && mtrET.getText().length() > 0) {
                currencyTransaction.setMerchantTransactionReference(mtrET.getText().toString());
            }

            EditText noteET = findViewById(R.id.note_editText);
            if (noteET != null && noteET.getText() != null && noteET.getText().length() > 0) {
                currencyTransaction.setNote(noteET.getText().toString());
            }
        }

        // Dismissing before processTransaction means the dialog is already gone once processing
        // starts, whatever its outcome.
        dismiss();
        activity.processTransaction(transaction, tender);
    }

    /**
     * Fills the OCT reference field with a fresh value and does nothing if the field is missing
     * from the layout.
     */
    private void onClickGenerateOctRefNumber() {
        EditText editText = (EditText) findViewById(R.id.octRefNumber_editText);
        if (editText != null) {
            String octRef = generateOctRefNumber();
            editText.setText(octRef);
        }
    }

    // Generate OCT ref. number using the hash-code of an UUID.
    private String generateOctRefNumber() {
        // Writes the 32-bit hash of a random UUID in base 16 and drops the minus sign, which
        // leaves at most 8 hex digits, then left-pads with zeros to 16 characters. For example, a
        // hash of -255 gives "-ff", then "ff", then 14 zeros followed by "ff". Because the sign is
        // dropped, a hash and its negation give the same text.
        UUID uuid = UUID.randomUUID();
        String hexStr = Integer.toString(uuid.hashCode(), 16).replace("-", "");
        int numOfPaddingZeros = 16 - hexStr.length();
        if (numOfPaddingZeros > 0) {
            hexStr = String.format("%0" + numOfPaddingZeros + "d", 0) + hexStr;
        }
        // The generated value is also shown in the activity's progress view.
        activity.displayMessageInProgressView("generateOctRefNumber: " + hexStr, false, true);
        return hexStr;
    }

    /*
     * Reads a tax value from the UI and sets the tax on the tranaction.
     *
     * If the UI field contains a value that is out of range, this method will set the UI field to show
     * an error message returned by the ECLCommerce API.
     *
     * @param currencyTransaction  The currency transaction.
     * @param viewID               ID of the tax view.
     * @param taxType              The tax type.
     */
    private void setTax(ECLCurrencyTransactionInterface currencyTransaction, int viewID, ECLTaxType taxType) {

        // An empty field leaves the transaction's tax unset. Only the API call sits inside the
        // try, so only its rejection replaces the field text with the error message before the
        // exception goes back to the caller.
        EditText amt = (EditText) findViewById(viewID);
        if (StringUtil.isValueSet(amt.getText())) {
            long amount = Long.parseLong(amt.getText().toString());
            try {
                currencyTransaction.setTax(new ECLMoney(currencyCode, amount), taxType);
            } catch (IllegalArgumentException exp) {
                amt.setText(exp.getMessage());
                throw exp;
            }
        }
    }

    /*
     * Reads a gratuity value from the UI and sets the gratuity on the tranaction.
     *
     * If the UI field contains a value that is out of range, this method will set the UI field to show
     * an error message returned by the ECLCommerce API.
     *
     * @param currencyTransaction  The currency transaction.
     * @param gratuityViewID       ID of the gratuity view.
     */
    private void setGratuity(ECLCurrencyTransactionInterface currencyTransaction, int gratuityViewID) {

        // Same pattern as setTax: an empty field sets no gratuity, and only the API's rejection
        // writes its message into the field before rethrowing.
        EditText amt = (EditText) findViewById(gratuityViewID);
        if (StringUtil.isValueSet(amt.getText())) {
            long amount = Long.parseLong(amt.getText().toString());
            try {
                currencyTransaction.setGratuity(new ECLMoney(currencyCode, amount));
            } catch (IllegalArgumentException exp) {
                amt.setText(exp.getMessage());
                throw exp;
            }
        }
    }

    /**
     * Is a gratuity quick value position overridden?
     * Depends on if there is a value typed into the field or not.
     *
     * @param gratuityQuickValuePosition 1, 2, or 3
     * @return true if position values are not empty, otherwise false
     */
    private boolean isGratuityQuickValuePositionOverridden(int gratuityQuickValuePosition) {
        String value = getGratuityQuickValueOverrideValueForPosition(gratuityQuickValuePosition);
        ValueType type = getGratuityQuickValueOverrideValueTypeForPosition(gratuityQuickValuePosition);
        // Needs both a non-blank value and a checked type. Positions outside 1 to 3 get null from
        // both helpers and so count as not overridden.
        return (value != null) && !value.trim().isEmpty() && (type != null);
    }

    /**
     * Maps positions 1 to 3 to their text fields; any other position returns null.
     */
    private String getGratuityQuickValueOverrideValueForPosition(int gratuityQuickValuePosition) {
        switch (gratuityQuickValuePosition) {
            case 1:
                return ((EditText) findViewById(R.id.gratuityQuickValueOverride_1_editText))
                        .getText().toString();
            case 2:
                return ((EditText) findViewById(R.id.gratuityQuickValueOverride_2_editText))
                        .getText().toString();
            case 3:
                return ((EditText) findViewById(R.id.gratuityQuickValueOverride_3_editText))
                        .getText().toString();
            default:
                return null;
        }
    }

    /**
     * Currency is checked before percentage, so a position with both radio buttons checked counts
     * as currency. With neither checked it returns null, and the position is skipped.
     */
    private ValueType getGratuityQuickValueOverrideValueTypeForPosition(int gratuityQuickValuePosition) {
        switch (gratuityQuickValuePosition) {
            case 1:
                if (((RadioButton) findViewById(R.id.gratuityQuickValueOverride_1_currency_radioButton)).isChecked()) {
                    return ValueType.CURRENCY;
                } else if (((RadioButton) findViewById(R.id.gratuityQuickValueOverride_1_percentage_radioButton)).isChecked()) {
                    return ValueType.PERCENTAGE;
                } else {
                    return null;
                }
            case 2:
                if (((RadioButton) findViewById(R.id.gratuityQuickValueOverride_2_currency_radioButton)).isChecked()) {
                    return ValueType.CURRENCY;
                } else if (((RadioButton) findViewById(R.id.gratuityQuickValueOverride_2_percentage_radioButton)).isChecked()) {
                    return ValueType.PERCENTAGE;
                } else {
                    return null;
                }
            case 3:
                if (((RadioButton) findViewById(R.id.gratuityQuickValueOverride_3_currency_radioButton)).isChecked()) {
                    return ValueType.CURRENCY;
                } else if (((RadioButton) findViewById(R.id.gratuityQuickValueOverride_3_percentage_radioButton)).isChecked()) {
                    return ValueType.PERCENTAGE;
                } else {
                    return null;
                }
            default:
                return null;
        }
    }

    /**
     * Only the two gratuity checkboxes registered in onCreate reach this method; any other id is
     * ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        switch (id) {
            case R.id.gratuityOnCardReader_checkBox:
                onGratuityOnCardReaderOptionChecked(isChecked);
                break;
            case R.id.gratuityOverrideQuickValues_checkBox:
                setGratuityOverrideQuickValuesVisibility(isChecked);
                break;
        }
    }

    /**
     * Resets every gratuity sub-option to its default each time the card reader option changes,
     * then shows or hides the sub-option rows. If the override box was checked, unchecking it here
     * fires onCheckedChanged again, which hides the quick value row. When the flavor lacks these
     * options, nothing is reset and the rows keep their layout visibility.
     */
    private void onGratuityOnCardReaderOptionChecked(boolean isChecked) {
        if (!Flavor.supportGratuityOnCardReaderOptions()) {
            return;
        }

        // Set default states
        ((CheckBox) findViewById(R.id.gratuityAllowCustomAmountEntry_checkBox)).setChecked(false);

        ((CheckBox) findViewById(R.id.gratuityOverrideQuickValues_checkBox)).setChecked(false);

        ((EditText) findViewById(R.id.gratuityQuickValueOverride_1_editText)).setText(null);
        ((RadioButton) findViewById(R.id.gratuityQuickValueOverride_1_currency_radioButton)).setChecked(true);
        ((RadioButton) findViewById(R.id.gratuityQuickValueOverride_1_percentage_radioButton)).setChecked(false);

        ((EditText) findViewById(R.id.gratuityQuickValueOverride_2_editText)).setText(null);
        ((RadioButton) findViewById(R.id.gratuityQuickValueOverride_2_currency_radioButton)).setChecked(true);
        ((RadioButton) findViewById(R.id.gratuityQuickValueOverride_2_percentage_radioButton)).setChecked(false);

        ((EditText) findViewById(R.id.gratuityQuickValueOverride_3_editText)).setText(null);
        ((RadioButton) findViewById(R.id.gratuityQuickValueOverride_3_currency_radioButton)).setChecked(true);
        ((RadioButton) findViewById(R.id.gratuityQuickValueOverride_3_percentage_radioButton)).setChecked(false);

        // Set view states
        if (isChecked) {
            findViewById(R.id.gratuityAllowCustomAmountOption_tableRow).setVisibility(View.VISIBLE);
            findViewById(R.id.gratuityOverrideQuickValuesOption_tableRow).setVisibility(View.VISIBLE);
        } else {
            // Turning the card reader option off also hides the quick value row, which the
            // override checkbox otherwise controls.
            findViewById(R.id.gratuityAllowCustomAmountOption_tableRow).setVisibility(View.GONE);
            findViewById(R.id.gratuityOverrideQuickValuesOption_tableRow).setVisibility(View.GONE);
            findViewById(R.id.gratuityOverrideQuickValues_tableRow).setVisibility(View.GONE);
        }
    }

    private void setGratuityOverrideQuickValuesVisibility(boolean isChecked) {
        // Uses GONE rather than INVISIBLE, so the hidden row takes no space.
        findViewById(R.id.gratuityOverrideQuickValues_tableRow).setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the list as a blank entry followed by every ECLSignatureOption name in enum order,
     * and selects the terminal's configured option. selectedIndex starts at defaultIndex minus 1,
     * which is 0, the blank entry, and keeps that value if no name matches. For example, when the
     * configured option is the second constant, index 2 is selected. Without an account or
     * terminal configuration, the spinner keeps whatever adapter it already had.
     */
    private void setupSignatureOptionSpinner() {
        final int defaultIndex = 1;
        final Spinner spinner = (Spinner) findViewById(R.id.signatureOption_spinner);
        final String defaultSignatureOption;
        final List<CharSequence> spinnerValues = new ArrayList<CharSequence>();
        int selectedIndex = defaultIndex - 1;

        if (account != null && account.getTerminalConfiguration() != null) {
            defaultSignatureOption = account.getTerminalConfiguration().getSignatureOption().name();

            spinnerValues.add("");
            for (ECLSignatureOption signatureOption : EnumSet.allOf(ECLSignatureOption.class)) {
                spinnerValues.add(signatureOption.name());
                if (signatureOption.name().equals(defaultSignatureOption)) {
                    selectedIndex = spinnerValues.size() - 1;
                }
            }

            ArrayAdapter<CharSequence> dataAdapter = new ArrayAdapter<CharSequence>(
                    getContext(),
                    android.R.layout.simple_spinner_item,
                    spinnerValues.toArray(new CharSequence[]{})
            );
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(dataAdapter);
            spinner.setSelection(selectedIndex);
        }
    }
}
