/*
 * Holds typed references to the views of the transaction_card layout, so callers can reach each
 * input, label, row, spinner and button without repeated id lookups. A caller either inflates the
 * layout through one of the two inflate methods, both of which end in bind, or passes an already
 * inflated tree straight to bind. bind looks up every required id in a fixed order and stops at
 * the first one that is absent, throwing with that id's resource name. Otherwise it passes all the
 * views it found to the private constructor, which stores them in final fields. The root of the
 * tree must be a ScrollView, because bind casts it to one and getRoot returns it as that type.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * Binding object whose public final fields are filled exactly once, by the private constructor,
 * and only after bind has found a non-null view for each of them, so a constructed instance holds
 * no null field. Instances come only from the static inflate and bind methods, because the
 * constructor is private and bind is its only caller.
 */
public final class TransactionCardBinding implements ViewBinding {
  /**
   * Top of the bound tree, kept private and exposed through getRoot. bind fills it by casting the
   * view it was given, so a root of another class fails in bind with ClassCastException before any
   * instance exists.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below holds the view bind found under the id whose name matches it once
   * underscores are dropped and the following letter is upper-cased, so amount_editText becomes
   * amountEditText. The field's declared type is the class bind requires at that id.
   */
  @NonNull
  public final EditText amountEditText;

  @NonNull
  public final TextView amountLabelTextView;

  @NonNull
  public final EditText associatedTxnIdEditText;

  @NonNull
  public final TextView associatedTxnIdTextView;

  /**
   * Bound from associatedtxnmaskedpan_editText, which is all lowercase before the underscore, so
   * only the E of EditText is capitalised in the field name; compare associatedTxnIdEditText,
   * bound from associatedTxnId_editText.
   */
  @NonNull
  public final EditText associatedtxnmaskedpanEditText;

  /**
   * avsAddress and avsZip each pair an EditText with a label TextView whose id differs only by the
   * Label infix, as many of the inputs further down do; each member of a pair is a separate
   * lookup, so both ids must be present.
   */
  @NonNull
  public final EditText avsAddressEditText;

  @NonNull
  public final TextView avsAddressLabelTextView;

  @NonNull
  public final EditText avsZipEditText;

  @NonNull
  public final TextView avsZipLabelTextView;

  @NonNull
  public final CheckBox bypassDuplicateTransactionCheckOnCardReaderCheckBox;

  /**
   * Button bound from cancel_button. This class attaches no click listener to it or to
   * continueButton or octRefNumberButton, so their behaviour is set by whatever code holds the
   * binding.
   */
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final EditText cardCvvEditText;

  /**
   * Bound from cardCvv_TableRow, where the id keeps a capital T that carries straight into the
   * field name. The row is looked up separately from the cardCvv label and input, so all three ids
   * must exist in the layout.
   */
  @NonNull
  public final TableRow cardCvvTableRow;

  @NonNull
  public final TextView cardCvvTextView;

  /**
   * RadioGroup bound from cardEntry_radioGroup. The RadioButton fields defaultEntryRadioButton,
   * manualEntryRadioButton and tokenEntryRadioButton are each found by their own id rather than
   * reached through this group, so each must be present on its own.
   */
  @NonNull
  public final RadioGroup cardEntryRadioGroup;

  @NonNull
  public final EditText cardExpirationDateEditText;

  @NonNull
  public final TableRow cardExpirationDateTableRow;

  @NonNull
  public final TextView cardExpirationDateTextView;

  @NonNull
  public final EditText cardNumberEditText;

  @NonNull
  public final TableRow cardNumberTableRow;

  @NonNull
  public final TextView cardNumberTextView;

  /**
   * Bound from an id that has no underscore, cbTaxInclusive, so the field name and the id name are
   * identical; cbVerifyTipAdjust follows the same pattern.
   */
  @NonNull
  public final CheckBox cbTaxInclusive;

  @NonNull
  public final CheckBox cbVerifyTipAdjust;

  @NonNull
  public final Button continueButton;

  /**
   * Bound from currencyLabel_textview with a lowercase v, which the field name keeps.
   * tenderTypeLabelTextview and transactionTypeLabelTextview have the same spelling, while the
   * matching value views end in TextView.
   */
  @NonNull
  public final TextView currencyLabelTextview;

  @NonNull
  public final TextView currencyTextView;

  @NonNull
  public final RadioButton defaultEntryRadioButton;

  @NonNull
  public final TextView digitsTextView;

  @NonNull
  public final EditText firstNameEditText;

  @NonNull
  public final TextView firstNameLabelTextView;

  @NonNull
  public final CheckBox forceCheckBox;

  /**
   * Declared and looked up as a CheckBox, not a RadioButton, despite its name and its id
   * generate_radioButton. Callers get the CheckBox type, and the layout must place a CheckBox or a
   * subclass of it at that id, or bind fails with ClassCastException.
   */
  @NonNull
  public final CheckBox generateRadioButton;

  @NonNull
  public final CheckBox gratuityAllowCustomAmountEntryCheckBox;

  @NonNull
  public final TextView gratuityAllowCustomAmountEntryDummyTextView;

  /**
   * Bound from gratuityAllowCustomAmountOption_tableRow. The lowercase tableRow in the id still
   * yields TableRow in the field name under the underscore rule.
   */
  @NonNull
  public final TableRow gratuityAllowCustomAmountOptionTableRow;

  @NonNull
  public final EditText gratuityAmountEditText;

  @NonNull
  public final TextView gratuityAmountLabelTextView;

  @NonNull
  public final CheckBox gratuityOnCardReaderCheckBox;

  @NonNull
  public final TextView gratuityOptionsLabelTextView;

  @NonNull
  public final CheckBox gratuityOverrideQuickValuesCheckBox;

  @NonNull
  public final TextView gratuityOverrideQuickValuesDummyTextView;

  @NonNull
  public final TableRow gratuityOverrideQuickValuesOptionTableRow;

  /**
   * A different row from the one above: this one comes from gratuityOverrideQuickValues_tableRow
   * and the other from gratuityOverrideQuickValuesOption_tableRow. Exchanging the two ids binds
   * each field to the other row.
   */
  @NonNull
  public final TableRow gratuityOverrideQuickValuesTableRow;

  /**
   * Quick-value overrides come in three numbered sets, each with a currency RadioButton, an
   * EditText, a percentage RadioButton and a RadioGroup. The ids carry the digit between
   * underscores, as in gratuityQuickValueOverride_1_currency_radioButton, and the field keeps the
   * digit, giving gratuityQuickValueOverride1CurrencyRadioButton. bind requires all twelve views.
   */
  @NonNull
  public final RadioButton gratuityQuickValueOverride1CurrencyRadioButton;

  @NonNull
  public final EditText gratuityQuickValueOverride1EditText;

  @NonNull
  public final RadioButton gratuityQuickValueOverride1PercentageRadioButton;

  @NonNull
  public final RadioGroup gratuityQuickValueOverride1RadioGroup;

  @NonNull
  public final RadioButton gratuityQuickValueOverride2CurrencyRadioButton;

  @NonNull
  public final EditText gratuityQuickValueOverride2EditText;

  @NonNull
  public final RadioButton gratuityQuickValueOverride2PercentageRadioButton;

  @NonNull
  public final RadioGroup gratuityQuickValueOverride2RadioGroup;

  @NonNull
  public final RadioButton gratuityQuickValueOverride3CurrencyRadioButton;

  @NonNull
  public final EditText gratuityQuickValueOverride3EditText;

  @NonNull
  public final RadioButton gratuityQuickValueOverride3PercentageRadioButton;

  @NonNull
  public final RadioGroup gratuityQuickValueOverride3RadioGroup;

  @NonNull
  public final EditText invNumEditText;

  @NonNull
  public final TextView invNumLabelTextView;

  @NonNull
  public final EditText laneNumEditText;

  /**
   * Unlike the other ...Label fields, which are typed TextView, this one is typed CheckBox, so it
   * carries a checked state. The lowercase b of laneNumLabel_checkbox carries into the field name.
   */
  @NonNull
  public final CheckBox laneNumLabelCheckbox;

  @NonNull
  public final EditText lastNameEditText;

  @NonNull
  public final TextView lastNameLabelTextView;

  /**
   * Bound from linked_refund_masked_pan_textView; each underscore is dropped and the next letter
   * capitalised, which gives linkedRefundMaskedPanTextView.
   */
  @NonNull
  public final TextView linkedRefundMaskedPanTextView;

  @NonNull
  public final RadioButton manualEntryRadioButton;

  @NonNull
  public final EditText mtrEditText;

  @NonNull
  public final TextView mtrLabelTextView;

  @NonNull
  public final EditText noteEditText;

  @NonNull
  public final TextView noteLabelTextView;

  @NonNull
  public final EditText oarDataEditText;

  @NonNull
  public final TextView oarDataLabelTextView;

  /**
   * Four views share the octRefNumber prefix: this Button, an EditText, a TableRow and a TextView.
   * The TableRow comes from octRefNumber_row, which is why its field ends in Row rather than
   * TableRow.
   */
  @NonNull
  public final Button octRefNumberButton;

  @NonNull
  public final EditText octRefNumberEditText;

  @NonNull
  public final TableRow octRefNumberRow;

  @NonNull
  public final TextView octRefNumberTextView;

  @NonNull
  public final TextView otherOptions2LabelTextView;

  @NonNull
  public final TextView otherOptionsLabelTextView;

  @NonNull
  public final CheckBox paCheckBox;

  @NonNull
  public final TextView paDummyTextView;

  @NonNull
  public final EditText ps2000DataEditText;

  @NonNull
  public final TextView ps2000DataLabelTextView;

  /**
   * Spinner bound from recenttxns_spinner, whose all-lowercase prefix is kept as it stands.
   * Nothing in this class sets an adapter or selection on it or on signatureOptionSpinner; the
   * fields only reference the widgets.
   */
  @NonNull
  public final Spinner recenttxnsSpinner;

  @NonNull
  public final Spinner signatureOptionSpinner;

  @NonNull
  public final TextView signatureOptionTextView;

  @NonNull
  public final TextView storeDummyTextView;

  /**
   * Typed CheckBox although its name and its id store_radioButton say radio button, the same as
   * generateRadioButton. The layout must place a CheckBox or a subclass of it at that id.
   */
  @NonNull
  public final CheckBox storeRadioButton;

  @NonNull
  public final EditText taxAmountEditText;

  @NonNull
  public final TextView taxAmountLabelTextView;

  @NonNull
  public final TextView taxInclusiveLabelTextView;

  @NonNull
  public final TextView tenderTypeLabelTextview;

  @NonNull
  public final TextView tenderTypeTextView;

  @NonNull
  public final EditText tokenEditText;

  @NonNull
  public final RadioButton tokenEntryRadioButton;

  @NonNull
  public final TextView tokenExpirationDateLabelTextView;

  @NonNull
  public final EditText tokenExpirationEditText;

  @NonNull
  public final TextView tokenLabelTextView;

  @NonNull
  public final TextView tokenOptionsLabelTextView;

  /**
   * TableLayout bound from transaction_tableLayout. It is found by the same descendant search as
   * every other field, and the TableRow fields are found directly by their own ids, not through
   * this layout.
   */
  @NonNull
  public final TableLayout transactionTableLayout;

  @NonNull
  public final TextView transactionTypeLabelTextview;

  @NonNull
  public final TextView transactionTypeTextView;

  /**
   * Bound from verify_tipAdjust_textView. cbVerifyTipAdjust is a separate CheckBox lookup, and
   * both ids are required.
   */
  @NonNull
  public final TextView verifyTipAdjustTextView;

  /**
   * Private, so every instance comes from bind, which passes only views it has already checked for
   * null. The parameters are positional and many share a type, TextView and EditText above all, so
   * the argument list at the end of bind must follow this exact order. Swapping two arguments of
   * the same type still compiles and binds the wrong view to both fields.
   */
  private TransactionCardBinding(@NonNull ScrollView rootView, @NonNull EditText amountEditText,
      @NonNull TextView amountLabelTextView, @NonNull EditText associatedTxnIdEditText,
      @NonNull TextView associatedTxnIdTextView, @NonNull EditText associatedtxnmaskedpanEditText,
      @NonNull EditText avsAddressEditText, @NonNull TextView avsAddressLabelTextView,
      @NonNull EditText avsZipEditText, @NonNull TextView avsZipLabelTextView,
      @NonNull CheckBox bypassDuplicateTransactionCheckOnCardReaderCheckBox,
      @NonNull Button cancelButton, @NonNull EditText cardCvvEditText,
      @NonNull TableRow cardCvvTableRow, @NonNull TextView cardCvvTextView,
      @NonNull RadioGroup cardEntryRadioGroup, @NonNull EditText cardExpirationDateEditText,
      @NonNull TableRow cardExpirationDateTableRow, @NonNull TextView cardExpirationDateTextView,
      @NonNull EditText cardNumberEditText, @NonNull TableRow cardNumberTableRow,
      @NonNull TextView cardNumberTextView, @NonNull CheckBox cbTaxInclusive,
      @NonNull CheckBox cbVerifyTipAdjust, @NonNull Button continueButton,
      @NonNull TextView currencyLabelTextview, @NonNull TextView currencyTextView,
      @NonNull RadioButton defaultEntryRadioButton, @NonNull TextView digitsTextView,
      @NonNull EditText firstNameEditText, @NonNull TextView firstNameLabelTextView,
      @NonNull CheckBox forceCheckBox, @NonNull CheckBox generateRadioButton,
      @NonNull CheckBox gratuityAllowCustomAmountEntryCheckBox,
      @NonNull TextView gratuityAllowCustomAmountEntryDummyTextView,
      @NonNull TableRow gratuityAllowCustomAmountOptionTableRow,
      @NonNull EditText gratuityAmountEditText, @NonNull TextView gratuityAmountLabelTextView,
      @NonNull CheckBox gratuityOnCardReaderCheckBox,
      @NonNull TextView gratuityOptionsLabelTextView,
      @NonNull CheckBox gratuityOverrideQuickValuesCheckBox,
      @NonNull TextView gratuityOverrideQuickValuesDummyTextView,
      @NonNull TableRow gratuityOverrideQuickValuesOptionTableRow,
      @NonNull TableRow gratuityOverrideQuickValuesTableRow,
      @NonNull RadioButton gratuityQuickValueOverride1CurrencyRadioButton,
      @NonNull EditText gratuityQuickValueOverride1EditText,
      @NonNull RadioButton gratuityQuickValueOverride1PercentageRadioButton,
      @NonNull RadioGroup gratuityQuickValueOverride1RadioGroup,
      @NonNull RadioButton gratuityQuickValueOverride2CurrencyRadioButton,
      @NonNull EditText gratuityQuickValueOverride2EditText,
      @NonNull RadioButton gratuityQuickValueOverride2PercentageRadioButton,
      @NonNull RadioGroup gratuityQuickValueOverride2RadioGroup,
      @NonNull RadioButton gratuityQuickValueOverride3CurrencyRadioButton,
      @NonNull EditText gratuityQuickValueOverride3EditText,
      @NonNull RadioButton gratuityQuickValueOverride3PercentageRadioButton,
      @NonNull RadioGroup gratuityQuickValueOverride3RadioGroup, @NonNull EditText invNumEditText,
      @NonNull TextView invNumLabelTextView, @NonNull EditText laneNumEditText,
      @NonNull CheckBox laneNumLabelCheckbox, @NonNull EditText lastNameEditText,
      @NonNull TextView lastNameLabelTextView, @NonNull TextView linkedRefundMaskedPanTextView,
      @NonNull RadioButton manualEntryRadioButton, @NonNull EditText mtrEditText,
      @NonNull TextView mtrLabelTextView, @NonNull EditText noteEditText,
      @NonNull TextView noteLabelTextView, @NonNull EditText oarDataEditText,
      @NonNull TextView oarDataLabelTextView, @NonNull Button octRefNumberButton,
      @NonNull EditText octRefNumberEditText, @NonNull TableRow octRefNumberRow,
      @NonNull TextView octRefNumberTextView, @NonNull TextView otherOptions2LabelTextView,
      @NonNull TextView otherOptionsLabelTextView, @NonNull CheckBox paCheckBox,
      @NonNull TextView paDummyTextView, @NonNull EditText ps2000DataEditText,
      @NonNull TextView ps2000DataLabelTextView, @NonNull Spinner recenttxnsSpinner,
      @NonNull Spinner signatureOptionSpinner, @NonNull TextView signatureOptionTextView,
      @NonNull TextView storeDummyTextView, @NonNull CheckBox storeRadioButton,
      @NonNull EditText taxAmountEditText, @NonNull TextView taxAmountLabelTextView,
      @NonNull TextView taxInclusiveLabelTextView, @NonNull TextView tenderTypeLabelTextview,
      @NonNull TextView tenderTypeTextView, @NonNull EditText tokenEditText,
      @NonNull RadioButton tokenEntryRadioButton,
      @NonNull TextView tokenExpirationDateLabelTextView,
      @NonNull EditText tokenExpirationEditText, @NonNull TextView tokenLabelTextView,
      @NonNull TextView tokenOptionsLabelTextView, @NonNull TableLayout transactionTableLayout,
      @NonNull TextView transactionTypeLabelTextview, @NonNull TextView transactionTypeTextView,
      @NonNull TextView verifyTipAdjustTextView) {
    // Each parameter is copied into the field of the same name without checks, relying on bind for
    // non-null values. The fields are final, so a binding keeps pointing at the same views for its
    // whole life, even if the tree is later changed or re-inflated elsewhere.
    this.rootView = rootView;
    this.amountEditText = amountEditText;
    this.amountLabelTextView = amountLabelTextView;
    this.associatedTxnIdEditText = associatedTxnIdEditText;
    this.associatedTxnIdTextView = associatedTxnIdTextView;
    this.associatedtxnmaskedpanEditText = associatedtxnmaskedpanEditText;
    this.avsAddressEditText = avsAddressEditText;
    this.avsAddressLabelTextView = avsAddressLabelTextView;
    this.avsZipEditText = avsZipEditText;
    this.avsZipLabelTextView = avsZipLabelTextView;
    this.bypassDuplicateTransactionCheckOnCardReaderCheckBox = bypassDuplicateTransactionCheckOnCardReaderCheckBox;
    this.cancelButton = cancelButton;
    this.cardCvvEditText = cardCvvEditText;
    this.cardCvvTableRow = cardCvvTableRow;
    this.cardCvvTextView = cardCvvTextView;
    this.cardEntryRadioGroup = cardEntryRadioGroup;
    this.cardExpirationDateEditText = cardExpirationDateEditText;
    this.cardExpirationDateTableRow = cardExpirationDateTableRow;
    this.cardExpirationDateTextView = cardExpirationDateTextView;
    this.cardNumberEditText = cardNumberEditText;
    this.cardNumberTableRow = cardNumberTableRow;
    this.cardNumberTextView = cardNumberTextView;
    this.cbTaxInclusive = cbTaxInclusive;
    this.cbVerifyTipAdjust = cbVerifyTipAdjust;
    this.continueButton = continueButton;
    this.currencyLabelTextview = currencyLabelTextview;
    this.currencyTextView = currencyTextView;
    this.defaultEntryRadioButton = defaultEntryRadioButton;
    this.digitsTextView = digitsTextView;
    this.firstNameEditText = firstNameEditText;
    this.firstNameLabelTextView = firstNameLabelTextView;
    this.forceCheckBox = forceCheckBox;
    this.generateRadioButton = generateRadioButton;
    this.gratuityAllowCustomAmountEntryCheckBox = gratuityAllowCustomAmountEntryCheckBox;
    this.gratuityAllowCustomAmountEntryDummyTextView = gratuityAllowCustomAmountEntryDummyTextView;
    this.gratuityAllowCustomAmountOptionTableRow = gratuityAllowCustomAmountOptionTableRow;
    this.gratuityAmountEditText = gratuityAmountEditText;
    this.gratuityAmountLabelTextView = gratuityAmountLabelTextView;
    this.gratuityOnCardReaderCheckBox = gratuityOnCardReaderCheckBox;
    this.gratuityOptionsLabelTextView = gratuityOptionsLabelTextView;
    this.gratuityOverrideQuickValuesCheckBox = gratuityOverrideQuickValuesCheckBox;
    this.gratuityOverrideQuickValuesDummyTextView = gratuityOverrideQuickValuesDummyTextView;
    this.gratuityOverrideQuickValuesOptionTableRow = gratuityOverrideQuickValuesOptionTableRow;
    this.gratuityOverrideQuickValuesTableRow = gratuityOverrideQuickValuesTableRow;
    this.gratuityQuickValueOverride1CurrencyRadioButton = gratuityQuickValueOverride1CurrencyRadioButton;
    this.gratuityQuickValueOverride1EditText = gratuityQuickValueOverride1EditText;
    this.gratuityQuickValueOverride1PercentageRadioButton = gratuityQuickValueOverride1PercentageRadioButton;
    this.gratuityQuickValueOverride1RadioGroup = gratuityQuickValueOverride1RadioGroup;
    this.gratuityQuickValueOverride2CurrencyRadioButton = gratuityQuickValueOverride2CurrencyRadioButton;
    this.gratuityQuickValueOverride2EditText = gratuityQuickValueOverride2EditText;
    this.gratuityQuickValueOverride2PercentageRadioButton = gratuityQuickValueOverride2PercentageRadioButton;
    this.gratuityQuickValueOverride2RadioGroup = gratuityQuickValueOverride2RadioGroup;
    this.gratuityQuickValueOverride3CurrencyRadioButton = gratuityQuickValueOverride3CurrencyRadioButton;
    this.gratuityQuickValueOverride3EditText = gratuityQuickValueOverride3EditText;
    this.gratuityQuickValueOverride3PercentageRadioButton = gratuityQuickValueOverride3PercentageRadioButton;
    this.gratuityQuickValueOverride3RadioGroup = gratuityQuickValueOverride3RadioGroup;
    this.invNumEditText = invNumEditText;
    this.invNumLabelTextView = invNumLabelTextView;
    this.laneNumEditText = laneNumEditText;
    this.laneNumLabelCheckbox = laneNumLabelCheckbox;
    this.lastNameEditText = lastNameEditText;
    this.lastNameLabelTextView = lastNameLabelTextView;
    this.linkedRefundMaskedPanTextView = linkedRefundMaskedPanTextView;
    this.manualEntryRadioButton = manualEntryRadioButton;
    this.mtrEditText = mtrEditText;
    this.mtrLabelTextView = mtrLabelTextView;
    this.noteEditText = noteEditText;
    this.noteLabelTextView = noteLabelTextView;
    this.oarDataEditText = oarDataEditText;
    this.oarDataLabelTextView = oarDataLabelTextView;
    this.octRefNumberButton = octRefNumberButton;
    this.octRefNumberEditText = octRefNumberEditText;
    this.octRefNumberRow = octRefNumberRow;
    this.octRefNumberTextView = octRefNumberTextView;
    this.otherOptions2LabelTextView = otherOptions2LabelTextView;
    this.otherOptionsLabelTextView = otherOptionsLabelTextView;
    this.paCheckBox = paCheckBox;
    this.paDummyTextView = paDummyTextView;
    this.ps2000DataEditText = ps2000DataEditText;
    this.ps2000DataLabelTextView = ps2000DataLabelTextView;
    this.recenttxnsSpinner = recenttxnsSpinner;
    this.signatureOptionSpinner = signatureOptionSpinner;
    this.signatureOptionTextView = signatureOptionTextView;
    this.storeDummyTextView = storeDummyTextView;
    this.storeRadioButton = storeRadioButton;
    this.taxAmountEditText = taxAmountEditText;
    this.taxAmountLabelTextView = taxAmountLabelTextView;
    this.taxInclusiveLabelTextView = taxInclusiveLabelTextView;
    this.tenderTypeLabelTextview = tenderTypeLabelTextview;
    this.tenderTypeTextView = tenderTypeTextView;
    this.tokenEditText = tokenEditText;
    this.tokenEntryRadioButton = tokenEntryRadioButton;
    this.tokenExpirationDateLabelTextView = tokenExpirationDateLabelTextView;
    this.tokenExpirationEditText = tokenExpirationEditText;
    this.tokenLabelTextView = tokenLabelTextView;
    this.tokenOptionsLabelTextView = tokenOptionsLabelTextView;
    this.transactionTableLayout = transactionTableLayout;
    this.transactionTypeLabelTextview = transactionTypeLabelTextview;
    this.transactionTypeTextView = transactionTypeTextView;
    this.verifyTipAdjustTextView = verifyTipAdjustTextView;
  }

  /**
   * Implements ViewBinding by returning the view bind received. The return type is narrowed from
   * View to ScrollView, so callers get the ScrollView API without a cast, and every call returns
   * the same object.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment: the returned root is detached, and
   * the inflater has no parent from which to derive layout parameters.
   */
  @NonNull
  public static TransactionCardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent combined with false keeps the addView branch from running, because that branch
    // calls a method on parent.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates transaction_card, optionally adds the result to parent, then binds it. When
   * attachToParent is true, parent must not be null, because addView is called on it directly.
   * When it is false, parent may be null and is only handed to the inflater.
   */
  @NonNull
  public static TransactionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflater returns the layout's own root rather
    // than parent. With true the inflater would return parent, and bind would then search parent
    // and try to cast it to ScrollView. Passing parent still lets the inflater build layout
    // parameters suited to that parent.
    View root = inflater.inflate(R.layout.transaction_card, parent, false);
    // Attaching by hand after inflation keeps root as the value passed on to bind, while still
    // adding it as the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so when a required view is missing, the exception is thrown
    // after root has already been added to parent.
    return bind(root);
  }

  /**
   * Binds an existing tree whose root must be a ScrollView, such as one inflated from
   * transaction_card elsewhere. It looks up the required ids one after another and returns a new
   * binding, or throws NullPointerException naming the first id not found. Each call repeats the
   * full set of lookups and creates a new instance, so keeping one result avoids redoing them.
   */
  @NonNull
  public static TransactionCardBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Labeled block: a break leaves it with id still holding the id that failed, skipping the
    // constructor call at its end and falling through to the error path. The block's only normal
    // exit is its final return, so reaching the code after it means a lookup returned null.
    missingId: {
      // id is assigned before each lookup, so at any break it names the view just searched for.
      // Only the first absent id in the order written is reported, even if later ids are missing
      // as well.
      id = R.id.amount_editText;
      // findChildViewById returns null when no view below rootView carries the id. Its generic
      // result is cast to EditText at this assignment, so a view of another class at that id
      // throws ClassCastException here instead of breaking out with the id.
      EditText amountEditText = ViewBindings.findChildViewById(rootView, id);
      if (amountEditText == null) {
        break missingId;
      }

      id = R.id.amountLabel_textView;
      TextView amountLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountLabelTextView == null) {
        break missingId;
      }

      id = R.id.associatedTxnId_editText;
      EditText associatedTxnIdEditText = ViewBindings.findChildViewById(rootView, id);
      if (associatedTxnIdEditText == null) {
        break missingId;
      }

      id = R.id.associatedTxnId_textView;
      TextView associatedTxnIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (associatedTxnIdTextView == null) {
        break missingId;
      }

      id = R.id.associatedtxnmaskedpan_editText;
      EditText associatedtxnmaskedpanEditText = ViewBindings.findChildViewById(rootView, id);
      if (associatedtxnmaskedpanEditText == null) {
        break missingId;
      }

      id = R.id.avsAddress_editText;
      EditText avsAddressEditText = ViewBindings.findChildViewById(rootView, id);
      if (avsAddressEditText == null) {
        break missingId;
      }

      id = R.id.avsAddressLabel_textView;
      TextView avsAddressLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (avsAddressLabelTextView == null) {
        break missingId;
      }

      id = R.id.avsZip_editText;
      EditText avsZipEditText = ViewBindings.findChildViewById(rootView, id);
      if (avsZipEditText == null) {
        break missingId;
      }

      id = R.id.avsZipLabel_textView;
      TextView avsZipLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (avsZipLabelTextView == null) {
        break missingId;
      }

      id = R.id.bypassDuplicateTransactionCheckOnCardReader_checkBox;
      CheckBox bypassDuplicateTransactionCheckOnCardReaderCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (bypassDuplicateTransactionCheckOnCardReaderCheckBox == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cardCvv_editText;
      EditText cardCvvEditText = ViewBindings.findChildViewById(rootView, id);
      if (cardCvvEditText == null) {
        break missingId;
      }

      id = R.id.cardCvv_TableRow;
      TableRow cardCvvTableRow = ViewBindings.findChildViewById(rootView, id);
      if (cardCvvTableRow == null) {
        break missingId;
      }

      id = R.id.cardCvv_textView;
      TextView cardCvvTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardCvvTextView == null) {
        break missingId;
      }

      // Found as a RadioGroup by its own id. The entry RadioButtons further down are separate
      // lookups, so this line only proves the group exists, not that the buttons do.
      id = R.id.cardEntry_radioGroup;
      RadioGroup cardEntryRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (cardEntryRadioGroup == null) {
        break missingId;
      }

      id = R.id.cardExpirationDate_editText;
      EditText cardExpirationDateEditText = ViewBindings.findChildViewById(rootView, id);
      if (cardExpirationDateEditText == null) {
        break missingId;
      }

      id = R.id.cardExpirationDate_TableRow;
      TableRow cardExpirationDateTableRow = ViewBindings.findChildViewById(rootView, id);
      if (cardExpirationDateTableRow == null) {
        break missingId;
      }

      id = R.id.cardExpirationDate_textView;
      TextView cardExpirationDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardExpirationDateTextView == null) {
        break missingId;
      }

      id = R.id.cardNumber_editText;
      EditText cardNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberEditText == null) {
        break missingId;
      }

      id = R.id.cardNumber_TableRow;
      TableRow cardNumberTableRow = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberTableRow == null) {
        break missingId;
      }

      id = R.id.cardNumber_textView;
      TextView cardNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberTextView == null) {
        break missingId;
      }

      id = R.id.cbTaxInclusive;
      CheckBox cbTaxInclusive = ViewBindings.findChildViewById(rootView, id);
      if (cbTaxInclusive == null) {
        break missingId;
      }

      id = R.id.cbVerifyTipAdjust;
      CheckBox cbVerifyTipAdjust = ViewBindings.findChildViewById(rootView, id);
      if (cbVerifyTipAdjust == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.currencyLabel_textview;
      TextView currencyLabelTextview = ViewBindings.findChildViewById(rootView, id);
      if (currencyLabelTextview == null) {
        break missingId;
      }

      id = R.id.currency_textView;
      TextView currencyTextView = ViewBindings.findChildViewById(rootView, id);
      if (currencyTextView == null) {
        break missingId;
      }

      id = R.id.defaultEntry_radioButton;
      RadioButton defaultEntryRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (defaultEntryRadioButton == null) {
        break missingId;
      }

      id = R.id.digits_textView;
      TextView digitsTextView = ViewBindings.findChildViewById(rootView, id);
      if (digitsTextView == null) {
        break missingId;
      }

      id = R.id.firstName_editText;
      EditText firstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = R.id.firstNameLabel_textView;
      TextView firstNameLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLabelTextView == null) {
        break missingId;
      }

      id = R.id.force_checkBox;
      CheckBox forceCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (forceCheckBox == null) {
        break missingId;
      }

      // Looked up as a CheckBox even though the id ends in _radioButton. The type on this line,
      // not the id's wording, decides which view class the layout must contain.
      id = R.id.generate_radioButton;
      CheckBox generateRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (generateRadioButton == null) {
        break missingId;
      }

      id = R.id.gratuityAllowCustomAmountEntry_checkBox;
      CheckBox gratuityAllowCustomAmountEntryCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (gratuityAllowCustomAmountEntryCheckBox == null) {
        break missingId;
      }

      id = R.id.gratuityAllowCustomAmountEntryDummy_textView;
      TextView gratuityAllowCustomAmountEntryDummyTextView = ViewBindings.findChildViewById(rootView, id);
      if (gratuityAllowCustomAmountEntryDummyTextView == null) {
        break missingId;
      }

      id = R.id.gratuityAllowCustomAmountOption_tableRow;
      TableRow gratuityAllowCustomAmountOptionTableRow = ViewBindings.findChildViewById(rootView, id);
      if (gratuityAllowCustomAmountOptionTableRow == null) {
        break missingId;
      }

      id = R.id.gratuityAmount_editText;
      EditText gratuityAmountEditText = ViewBindings.findChildViewById(rootView, id);
      if (gratuityAmountEditText == null) {
        break missingId;
      }

      id = R.id.gratuityAmountLabel_textView;
      TextView gratuityAmountLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (gratuityAmountLabelTextView == null) {
        break missingId;
      }

      id = R.id.gratuityOnCardReader_checkBox;
      CheckBox gratuityOnCardReaderCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (gratuityOnCardReaderCheckBox == null) {
        break missingId;
      }

      id = R.id.gratuityOptionsLabel_textView;
      TextView gratuityOptionsLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (gratuityOptionsLabelTextView == null) {
        break missingId;
      }

      id = R.id.gratuityOverrideQuickValues_checkBox;
      CheckBox gratuityOverrideQuickValuesCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (gratuityOverrideQuickValuesCheckBox == null) {
        break missingId;
      }

      id = R.id.gratuityOverrideQuickValuesDummy_textView;
      TextView gratuityOverrideQuickValuesDummyTextView = ViewBindings.findChildViewById(rootView, id);
      if (gratuityOverrideQuickValuesDummyTextView == null) {
        break missingId;
      }

      id = R.id.gratuityOverrideQuickValuesOption_tableRow;
      TableRow gratuityOverrideQuickValuesOptionTableRow = ViewBindings.findChildViewById(rootView, id);
      if (gratuityOverrideQuickValuesOptionTableRow == null) {
        break missingId;
      }

      id = R.id.gratuityOverrideQuickValues_tableRow;
      TableRow gratuityOverrideQuickValuesTableRow = ViewBindings.findChildViewById(rootView, id);
      if (gratuityOverrideQuickValuesTableRow == null) {
        break missingId;
      }

      // First of the three numbered quick-value sets. Sets 2 and 3 repeat the same four lookups
      // with the digit changed, so a layout that lacks any of the twelve views fails at the first
      // one that is absent.
      id = R.id.gratuityQuickValueOverride_1_currency_radioButton;
      RadioButton gratuityQuickValueOverride1CurrencyRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (gratuityQuickValueOverride1CurrencyRadioButton == null) {
        break missingId;
      }

      id = R.id.gratuityQuickValueOverride_1_editText;
      EditText gratuityQuickValueOverride1EditText = ViewBindings.findChildViewById(rootView, id);
      if (gratuityQuickValueOverride1EditText == null) {
        break missingId;
      }

      id = R.id.gratuityQuickValueOverride_1_percentage_radioButton;
      RadioButton gratuityQuickValueOverride1PercentageRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (gratuityQuickValueOverride1PercentageRadioButton == null) {
        break missingId;
      }

      id = R.id.gratuityQuickValueOverride_1_radioGroup;
      RadioGroup gratuityQuickValueOverride1RadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (gratuityQuickValueOverride1RadioGroup == null) {
        break missingId;
      }

      id = R.id.gratuityQuickValueOverride_2_currency_radioButton;
      RadioButton gratuityQuickValueOverride2CurrencyRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (gratuityQuickValueOverride2CurrencyRadioButton == null) {
        break missingId;
      }

      id = R.id.gratuityQuickValueOverride_2_editText;
      EditText gratuityQuickValueOverride2EditText = ViewBindings.findChildViewById(rootView, id);
      if (gratuityQuickValueOverride2EditText == null) {
        break missingId;
      }

      id = R.id.gratuityQuickValueOverride_2_percentage_radioButton;
      RadioButton gratuityQuickValueOverride2PercentageRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (gratuityQuickValueOverride2PercentageRadioButton == null) {
        break missingId;
      }

      id = R.id.gratuityQuickValueOverride_2_radioGroup;
      RadioGroup gratuityQuickValueOverride2RadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (gratuityQuickValueOverride2RadioGroup == null) {
        break missingId;
      }

      id = R.id.gratuityQuickValueOverride_3_currency_radioButton;
      RadioButton gratuityQuickValueOverride3CurrencyRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (gratuityQuickValueOverride3CurrencyRadioButton == null) {
        break missingId;
      }

      id = R.id.gratuityQuickValueOverride_3_editText;
      EditText gratuityQuickValueOverride3EditText = ViewBindings.findChildViewById(rootView, id);
      if (gratuityQuickValueOverride3EditText == null) {
        break missingId;
      }

      id = R.id.gratuityQuickValueOverride_3_percentage_radioButton;
      RadioButton gratuityQuickValueOverride3PercentageRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (gratuityQuickValueOverride3PercentageRadioButton == null) {
        break missingId;
      }

      id = R.id.gratuityQuickValueOverride_3_radioGroup;
      RadioGroup gratuityQuickValueOverride3RadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (gratuityQuickValueOverride3RadioGroup == null) {
        break missingId;
      }

      id = R.id.invNum_editText;
      EditText invNumEditText = ViewBindings.findChildViewById(rootView, id);
      if (invNumEditText == null) {
        break missingId;
      }

      id = R.id.invNumLabel_textView;
      TextView invNumLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (invNumLabelTextView == null) {
        break missingId;
      }

      id = R.id.laneNum_editText;
      EditText laneNumEditText = ViewBindings.findChildViewById(rootView, id);
      if (laneNumEditText == null) {
        break missingId;
      }

      // The only ...Label id looked up as a CheckBox; a plain TextView at laneNumLabel_checkbox
      // would fail the cast on this line.
      id = R.id.laneNumLabel_checkbox;
      CheckBox laneNumLabelCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (laneNumLabelCheckbox == null) {
        break missingId;
      }

      id = R.id.lastName_editText;
      EditText lastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.lastNameLabel_textView;
      TextView lastNameLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLabelTextView == null) {
        break missingId;
      }

      id = R.id.linked_refund_masked_pan_textView;
      TextView linkedRefundMaskedPanTextView = ViewBindings.findChildViewById(rootView, id);
      if (linkedRefundMaskedPanTextView == null) {
        break missingId;
      }

      id = R.id.manualEntry_radioButton;
      RadioButton manualEntryRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (manualEntryRadioButton == null) {
        break missingId;
      }

      id = R.id.mtr_editText;
      EditText mtrEditText = ViewBindings.findChildViewById(rootView, id);
      if (mtrEditText == null) {
        break missingId;
      }

      id = R.id.mtrLabel_textView;
      TextView mtrLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (mtrLabelTextView == null) {
        break missingId;
      }

      id = R.id.note_editText;
      EditText noteEditText = ViewBindings.findChildViewById(rootView, id);
      if (noteEditText == null) {
        break missingId;
      }

      id = R.id.noteLabel_textView;
      TextView noteLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (noteLabelTextView == null) {
        break missingId;
      }

      id = R.id.oarData_editText;
      EditText oarDataEditText = ViewBindings.findChildViewById(rootView, id);
      if (oarDataEditText == null) {
        break missingId;
      }

      id = R.id.oarDataLabel_textView;
      TextView oarDataLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (oarDataLabelTextView == null) {
        break missingId;
      }

      id = R.id.octRefNumber_button;
      Button octRefNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (octRefNumberButton == null) {
        break missingId;
      }

      id = R.id.octRefNumber_editText;
      EditText octRefNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (octRefNumberEditText == null) {
        break missingId;
      }

      // The id ends in _row, not _tableRow like the other rows, and the TableRow type on this line
      // is what the layout must supply there.
      id = R.id.octRefNumber_row;
      TableRow octRefNumberRow = ViewBindings.findChildViewById(rootView, id);
      if (octRefNumberRow == null) {
        break missingId;
      }

      id = R.id.octRefNumber_textView;
      TextView octRefNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (octRefNumberTextView == null) {
        break missingId;
      }

      id = R.id.otherOptions2Label_textView;
      TextView otherOptions2LabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (otherOptions2LabelTextView == null) {
        break missingId;
      }

      id = R.id.otherOptionsLabel_textView;
      TextView otherOptionsLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (otherOptionsLabelTextView == null) {
        break missingId;
      }

      id = R.id.pa_checkBox;
      CheckBox paCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (paCheckBox == null) {
        break missingId;
      }

      id = R.id.paDummy_textView;
      TextView paDummyTextView = ViewBindings.findChildViewById(rootView, id);
      if (paDummyTextView == null) {
        break missingId;
      }

      id = R.id.ps2000Data_editText;
      EditText ps2000DataEditText = ViewBindings.findChildViewById(rootView, id);
      if (ps2000DataEditText == null) {
        break missingId;
      }

      id = R.id.ps2000DataLabel_textView;
      TextView ps2000DataLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (ps2000DataLabelTextView == null) {
        break missingId;
      }

      // Spinner lookups fail the cast if the layout places another AdapterView at these ids, since
      // the assignment requires Spinner or a subclass of it.
      id = R.id.recenttxns_spinner;
      Spinner recenttxnsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (recenttxnsSpinner == null) {
        break missingId;
      }

      id = R.id.signatureOption_spinner;
      Spinner signatureOptionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (signatureOptionSpinner == null) {
        break missingId;
      }

      id = R.id.signatureOption_textView;
      TextView signatureOptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (signatureOptionTextView == null) {
        break missingId;
      }

      id = R.id.storeDummy_textView;
      TextView storeDummyTextView = ViewBindings.findChildViewById(rootView, id);
      if (storeDummyTextView == null) {
        break missingId;
      }

      // Same pattern as generate_radioButton: a CheckBox is required at an id named as a radio
      // button.
      id = R.id.store_radioButton;
      CheckBox storeRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (storeRadioButton == null) {
        break missingId;
      }

      id = R.id.taxAmount_editText;
      EditText taxAmountEditText = ViewBindings.findChildViewById(rootView, id);
      if (taxAmountEditText == null) {
        break missingId;
      }

      id = R.id.taxAmountLabel_textView;
      TextView taxAmountLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (taxAmountLabelTextView == null) {
        break missingId;
      }

      id = R.id.taxInclusiveLabel_textView;
      TextView taxInclusiveLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (taxInclusiveLabelTextView == null) {
        break missingId;
      }

      id = R.id.tenderTypeLabel_textview;
      TextView tenderTypeLabelTextview = ViewBindings.findChildViewById(rootView, id);
      if (tenderTypeLabelTextview == null) {
        break missingId;
      }

      id = R.id.tenderType_textView;
      TextView tenderTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenderTypeTextView == null) {
        break missingId;
      }

      id = R.id.token_editText;
      EditText tokenEditText = ViewBindings.findChildViewById(rootView, id);
      if (tokenEditText == null) {
        break missingId;
      }

      id = R.id.tokenEntry_radioButton;
      RadioButton tokenEntryRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (tokenEntryRadioButton == null) {
        break missingId;
      }

      id = R.id.tokenExpirationDateLabel_textView;
      TextView tokenExpirationDateLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (tokenExpirationDateLabelTextView == null) {
        break missingId;
      }

      id = R.id.tokenExpiration_editText;
      EditText tokenExpirationEditText = ViewBindings.findChildViewById(rootView, id);
      if (tokenExpirationEditText == null) {
        break missingId;
      }

      id = R.id.tokenLabel_textView;
      TextView tokenLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (tokenLabelTextView == null) {
        break missingId;
      }

      id = R.id.tokenOptionsLabel_textView;
      TextView tokenOptionsLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (tokenOptionsLabelTextView == null) {
        break missingId;
      }

      // Looked up like any other descendant. The rows above are not found through this layout but
      // by their own ids anywhere below rootView.
      id = R.id.transaction_tableLayout;
      TableLayout transactionTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (transactionTableLayout == null) {
        break missingId;
      }

      id = R.id.transactionTypeLabel_textview;
      TextView transactionTypeLabelTextview = ViewBindings.findChildViewById(rootView, id);
      if (transactionTypeLabelTextview == null) {
        break missingId;
      }

      id = R.id.transactionType_textView;
      TextView transactionTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (transactionTypeTextView == null) {
        break missingId;
      }

      // Last lookup; once it succeeds, no break can follow and every required id has resolved.
      id = R.id.verify_tipAdjust_textView;
      TextView verifyTipAdjustTextView = ViewBindings.findChildViewById(rootView, id);
      if (verifyTipAdjustTextView == null) {
        break missingId;
      }

      // rootView is cast to ScrollView only here, after all lookups have succeeded. A root that is
      // not a ViewGroup fails at the first lookup with the NullPointerException below. A ViewGroup
      // of another class fails here with ClassCastException, and only when every id was found. The
      // arguments must follow the constructor's parameter order exactly.
      return new TransactionCardBinding((ScrollView) rootView, amountEditText, amountLabelTextView,
          associatedTxnIdEditText, associatedTxnIdTextView, associatedtxnmaskedpanEditText,
          avsAddressEditText, avsAddressLabelTextView, avsZipEditText, avsZipLabelTextView,
          bypassDuplicateTransactionCheckOnCardReaderCheckBox, cancelButton, cardCvvEditText,
          cardCvvTableRow, cardCvvTextView, cardEntryRadioGroup, cardExpirationDateEditText,
          cardExpirationDateTableRow, cardExpirationDateTextView, cardNumberEditText,
          cardNumberTableRow, cardNumberTextView, cbTaxInclusive, cbVerifyTipAdjust, continueButton,
          currencyLabelTextview, currencyTextView, defaultEntryRadioButton, digitsTextView,
          firstNameEditText, firstNameLabelTextView, forceCheckBox, generateRadioButton,
          gratuityAllowCustomAmountEntryCheckBox, gratuityAllowCustomAmountEntryDummyTextView,
          gratuityAllowCustomAmountOptionTableRow, gratuityAmountEditText,
          gratuityAmountLabelTextView, gratuityOnCardReaderCheckBox, gratuityOptionsLabelTextView,
          gratuityOverrideQuickValuesCheckBox, gratuityOverrideQuickValuesDummyTextView,
          gratuityOverrideQuickValuesOptionTableRow, gratuityOverrideQuickValuesTableRow,
          gratuityQuickValueOverride1CurrencyRadioButton, gratuityQuickValueOverride1EditText,
          gratuityQuickValueOverride1PercentageRadioButton, gratuityQuickValueOverride1RadioGroup,
          gratuityQuickValueOverride2CurrencyRadioButton, gratuityQuickValueOverride2EditText,
          gratuityQuickValueOverride2PercentageRadioButton, gratuityQuickValueOverride2RadioGroup,
          gratuityQuickValueOverride3CurrencyRadioButton, gratuityQuickValueOverride3EditText,
          gratuityQuickValueOverride3PercentageRadioButton, gratuityQuickValueOverride3RadioGroup,
          invNumEditText, invNumLabelTextView, laneNumEditText, laneNumLabelCheckbox,
          lastNameEditText, lastNameLabelTextView, linkedRefundMaskedPanTextView,
          manualEntryRadioButton, mtrEditText, mtrLabelTextView, noteEditText, noteLabelTextView,
          oarDataEditText, oarDataLabelTextView, octRefNumberButton, octRefNumberEditText,
          octRefNumberRow, octRefNumberTextView, otherOptions2LabelTextView,
          otherOptionsLabelTextView, paCheckBox, paDummyTextView, ps2000DataEditText,
          ps2000DataLabelTextView, recenttxnsSpinner, signatureOptionSpinner,
          signatureOptionTextView, storeDummyTextView, storeRadioButton, taxAmountEditText,
          taxAmountLabelTextView, taxInclusiveLabelTextView, tenderTypeLabelTextview,
          tenderTypeTextView, tokenEditText, tokenEntryRadioButton, tokenExpirationDateLabelTextView,
          tokenExpirationEditText, tokenLabelTextView, tokenOptionsLabelTextView,
          transactionTableLayout, transactionTypeLabelTextview, transactionTypeTextView,
          verifyTipAdjustTextView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name in
    // package:type/entry form, so a missing cancel button gives a name ending in
    // :id/cancel_button. It throws Resources.NotFoundException itself if the id has no name in
    // rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time with the message Missing required view with ID: followed by that name, so
    // the layout mismatch is reported at once rather than appearing later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
