package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * A gateway reply: each leaf element of the reply's txn document is kept, unparsed, in the public
 * String field of the same name (the subclasses add the fields of their own replies). errorCode and
 * errorMessage are set when the gateway refused the request.
 */
public class ConvergeResponse
{
	public String errorCode;
	public String errorName;
	public String errorMessage;

	public String ssl_account_balance;
	public String ssl_add_token_response;
	public String ssl_address2;
	public String ssl_address3;
	public String ssl_amount;
	public String ssl_approval_code;
	public String ssl_avs_address;
	public String ssl_avs_response;
	public String ssl_avs_zip;
	public String ssl_balance_due;
	public String ssl_base_amount;
	public String ssl_card_number;
	public String ssl_card_scheme;
	public String ssl_card_short_description;
	public String ssl_card_type;
	public String ssl_cardholder_currency;
	public String ssl_city;
	public String ssl_clinic_other_amount;
	public String ssl_company;
	public String ssl_completion_Date;
	public String ssl_country;
	public String ssl_credit_surcharge_amount;
	public String ssl_credit_surcharge_refund;
	public String ssl_credit_surcharge_total_return;
	public String ssl_cvm_signature_override_result;
	public String ssl_dental_amount;
	public String ssl_departure_Date;
	public String ssl_description;
	public String ssl_entry_mode;
	public String ssl_exp_date;
	public String ssl_first_name;
	public String ssl_invoice_number;
	public String ssl_issuer_response;
	public String ssl_lane_number;
	public String ssl_last_name;
	public String ssl_merchant_txn_id;
	public String ssl_oar_data;
	public String ssl_oct_ref_number;
	public String ssl_otc_amount;
	public String ssl_prescription_amount;
	public String ssl_ps2000_data;
	public String ssl_reference_number;
	public String ssl_refunded_amount;
	public String ssl_requested_amount;
	public String ssl_response_code;
	public String ssl_result;
	public String ssl_result_message;
	public String ssl_salestax;
	public String ssl_service_fee_amount;
	public String ssl_service_fee_approval_code;
	public String ssl_service_fee_percent;
	public String ssl_service_fee_total_return;
	public String ssl_service_fee_txn_id;
	public String ssl_service_fee_txn_time;
	public String ssl_ship_to_address1;
	public String ssl_ship_to_address2;
	public String ssl_ship_to_address3;
	public String ssl_ship_to_city;
	public String ssl_ship_to_company;
	public String ssl_ship_to_country;
	public String ssl_ship_to_first_name;
	public String ssl_ship_to_last_name;
	public String ssl_ship_to_state;
	public String ssl_ship_to_zip;
	public String ssl_signature_image;
	public String ssl_signature_type;
	public String ssl_state;
	public String ssl_tip_amount;
	public String ssl_token;
	public String ssl_token_response;
	public String ssl_trans_status;
	public String ssl_transaction_language;
	public String ssl_transaction_type;
	public String ssl_transit_amount;
	public String ssl_txn_ecg_amount;
	public String ssl_txn_ecg_count;
	public String ssl_txn_id;
	public String ssl_txn_main_amount;
	public String ssl_txn_main_count;
	public String ssl_txn_time;
	public String ssl_update_emv_keys;
	public String ssl_user_id;
	public String ssl_vision_amount;

	/**
	 * Stores the value in the public String field of that name; names with no such field are ignored.
	 */
	public void setValueForProperty(String name, String value)
	{
		try {
			Field field = getClass().getField(name);
			if (field.getType() == String.class && !Modifier.isStatic(field.getModifiers())) {
				field.set(this, value);
			}
		} catch (NoSuchFieldException | IllegalAccessException e) {
			// not a field of this reply
		}
	}

	/**
	 * The gateway's error as a commerce error, or null when the reply carries no error code.
	 */
	public ECCError checkForErrorCode()
	{
		if (errorCode == null || errorCode.trim().isEmpty()) {
			return null;
		}
		int code;
		try {
			code = Integer.parseInt(errorCode.trim());
		} catch (NumberFormatException e) {
			code = -1;
		}
		return ResponseMapper.createError(code, errorMessage);
	}
}
