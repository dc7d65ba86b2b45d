/*
 * Collects, in one class with no methods and no state, the string constants that the network
 * package can use as data field keys, so each key text is written once and referred to by name.
 * Every constant's value is spelled exactly like its identifier, for example email holds "email",
 * and new entries should keep that pairing so the identifier always shows the key it stands for.
 * The region comments only group the constants for folding in the editor; the compiler ignores
 * them, so a constant's region does not limit where it may be used.
 */
package vn.lansaria.trustedpay.network;

/**
 * All fields are public static final Strings set from literals, which makes them compile-time
 * constants: they are allowed in annotation attributes and switch case labels, and the compiler
 * copies each value into every class that refers to it, so a changed value only takes effect in
 * those classes after they are recompiled.
 */
public class ConstantsSerializedName {
    //region token
    public static final String id = "id";
    public static final String metadata = "metadata";
    /**
     * config and configuration are separate keys, as are lang and language below; each constant
     * matches only its own exact text, so swapping one for the other changes which key is read or
     * written.
     */
    public static final String configuration = "configuration";
    public static final String config = "config";
    public static final String user = "user";
    public static final String api_major = "api_major";
    public static final String lang = "lang";
    public static final String language = "language";
    public static final String session_id = "session_id";
    public static final String content = "content";
    public static final String context = "context";
    public static final String context_type = "context_type";
    public static final String user_roles = "user_roles";
    /**
     * to_context_id sits in the token region while to_context_type and from_context_type sit in
     * the service_package region; the grouping is for readers only and has no effect on how a
     * constant can be used.
     */
    public static final String to_context_id = "to_context_id";
    public static final String role = "role";
    /**
     * enabled is the bare key; set_owner_enabled, default_enabled, voice_enabled and
     * device_auth_code_enabled are distinct keys that only share the suffix, so none of them can
     * stand in for another.
     */
    public static final String enabled = "enabled";
    //endregion

    //region Account Request
    public static final String set_owner_enabled = "set_owner_enabled";
    public static final String region = "region";
    public static final String referral_code = "referral_code";
    /**
     * Identifiers must be unique within a class and each value repeats its identifier, so no two
     * constants here share a value; code therefore differs from qr_code, device_code, order_code
     * and package_code.
     */
    public static final String code = "code";
    public static final String identity_number = "identity_number";
    public static final String operation_date = "operation_date";
    public static final String email = "email";
    public static final String first_name = "first_name";
    public static final String last_name = "last_name";
    public static final String phone = "phone";
    public static final String username = "username";
    public static final String firebase_token = "firebase_token";
    public static final String profile = "profile";
    public static final String profile_picture = "profile_picture";
    public static final String account_full_name = "account_full_name";
    //endregion

    //region auth
    public static final String platform = "platform";
    public static final String alias_name = "alias_name";
    /**
     * Each of the states keys (user_role_states, user_invitation_states, shop_states,
     * delivery_order_states, device_states, virtual_account_states, agency_states,
     * transaction_states, device_assignment_states) is a separate key, so a new one needs its own
     * constant.
     */
    public static final String user_role_states = "user_role_states";
    public static final String user_invitation_states = "user_invitation_states";
    public static final String shop_states = "shop_states";
    public static final String delivery_order_states = "delivery_order_states";
    /**
     * Singular and plural forms are separate keys: business_types differs from business_type in
     * the shop region, and the same holds for device_states and device_state, or account_number
     * and account_numbers.
     */
    public static final String business_types = "business_types";
    public static final String merchant_business_type = "merchant_business_type";
    public static final String qr_code = "qr_code";
    public static final String qr_code_image = "qr_code_image";
    public static final String can_set_qr_to_device = "can_set_qr_to_device";
    public static final String min_supported_version = "min_supported_version";
    public static final String latest_version = "latest_version";
    public static final String maintenance = "maintenance";
    public static final String versions = "versions";
    public static final String roles = "roles";
    public static final String methods = "methods";
    public static final String invitation_id = "invitation_id";
    public static final String merchant_id = "merchant_id";
    public static final String merchant_name = "merchant_name";
    /**
     * merchant_manage_by and merchant_managed_by_name spell the verb differently; since values
     * mirror identifiers, each must be used exactly as written, and changing either spelling
     * changes the key text.
     */
    public static final String merchant_manage_by = "merchant_manage_by";
    public static final String merchant_managed_by_name = "merchant_managed_by_name";
    public static final String shop_id = "shop_id";
    public static final String shop_name = "shop_name";
    public static final String tax_code = "tax_code";
    public static final String max_devices_per_account = "max_devices_per_account";
    public static final String default_enabled = "default_enabled";
    public static final String voice_enabled = "voice_enabled";
    public static final String device_auth_code_enabled = "device_auth_code_enabled";
    public static final String business_activities = "business_activities";
    public static final String device_types = "device_types";
    public static final String device_models = "device_models";
    public static final String device_states = "device_states";
    public static final String device_id = "device_id";
    public static final String uuid = "uuid";
    public static final String device_name = "device_name";
    public static final String device_code = "device_code";
    public static final String file_name = "file_name";
    public static final String device_model = "device_model";
    public static final String state = "state";
    public static final String code_transfer_date = "code_transfer_date";
    public static final String assign_by = "assign_by";
    public static final String full_name = "full_name";
    public static final String document_return = "document_return";
    public static final String cod_amount = "cod_amount";
    public static final String total_weight = "total_weight";
    public static final String volumetric_weight = "volumetric_weight";
    public static final String weight = "weight";
    public static final String total_amount = "total_amount";
    public static final String amount = "amount";
    public static final String order_code = "order_code";
    public static final String client_order_code = "client_order_code";
    public static final String shop_info = "shop_info";
    public static final String bin = "bin";
    public static final String prefix_va = "prefix_va";
    /**
     * virtual_account_id and va_id in the transaction region hold different text and so are two
     * different keys.
     */
    public static final String virtual_account_id = "virtual_account_id";
    public static final String virtual_account_states = "virtual_account_states";
    public static final String step = "step";
    public static final String message = "message";
    public static final String delivery_order_steps = "delivery_order_steps";
    public static final String to_contact_name = "to_contact_name";
    public static final String to_contact_phone = "to_contact_phone";
    public static final String length = "length";
    public static final String width = "width";
    public static final String height = "height";
    public static final String quantity = "quantity";
    public static final String package_information = "package_information";
    public static final String delivery_instructions = "delivery_instructions";
    public static final String account = "account";
    public static final String main_service_fee = "main_service_fee";
    public static final String other_fee = "other_fee";
    public static final String coupon_discount = "coupon_discount";
    public static final String total_fee = "total_fee";
    public static final String estimated_delivery_time = "estimated_delivery_time";
    public static final String pickup_time = "pickup_time";
    public static final String webhook_status = "webhook_status";
    public static final String webhook_retry = "webhook_retry";
    public static final String device_state = "device_state";
    public static final String title = "title";
    public static final String is_read = "is_read";
    public static final String read_at = "read_at";
    /**
     * created_at and create_at are both present with different text, so each matches only data
     * that uses that exact spelling; removing either one breaks whatever refers to it.
     */
    public static final String created_at = "created_at";
    public static final String create_at = "create_at";
    public static final String modified_at = "modified_at";
    public static final String execute_at = "execute_at";
    public static final String expiration_date = "expiration_date";
    public static final String activation_date = "activation_date";
    public static final String hidden = "hidden";
    public static final String icon = "icon";
    //endregion

    //region merchant
    public static final String shops = "shops";
    public static final String merchants = "merchants";
    public static final String merchant_info = "merchant_info";
    public static final String company_name = "company_name";
    public static final String owner_name = "owner_name";
    public static final String website = "website";
    public static final String logo_url = "logo_url";
    //endregion
    //region shop
    public static final String country_code = "country_code";
    /**
     * country_code and country, like province_code and province_name, are separate keys, so code
     * that needs both a code and a name refers to two constants.
     */
    public static final String country = "country";
    public static final String city = "city";
    public static final String province_code = "province_code";
    public static final String province_name = "province_name";
    public static final String district = "district";
    public static final String ward = "ward";
    public static final String address = "address";
    public static final String full_address = "full_address";
    public static final String representative_name = "representative_name";
    public static final String business_type = "business_type";
    public static final String short_name = "short_name";

    //endregion

    //region devices
    public static final String devices = "devices";
    public static final String device_assignment_states = "device_assignment_states";
    public static final String registration_date = "registration_date";
    public static final String uploaded_by = "uploaded_by";
    public static final String uploaded_at = "uploaded_at";
    //endregion

    //region service_package
    public static final String service_package = "service_package";
    public static final String from_context_type = "from_context_type";
    public static final String from_context_name = "from_context_name";
    public static final String from_address = "from_address";
    public static final String from_contact_name = "from_contact_name";
    public static final String from_contact_phone = "from_contact_phone";
    public static final String to_context_type = "to_context_type";
    public static final String to_context_name = "to_context_name";
    public static final String to_address = "to_address";
    public static final String order_value = "order_value";
    public static final String order_items = "order_items";
    public static final String name = "name";
    //endregion

    //region temporal_bank_account
    public static final String bank_name = "bank_name";
    public static final String logo = "logo";
    /**
     * type, like name and state, carries no entity prefix, so the same constant serves any key
     * with that exact text whatever its region.
     */
    public static final String type = "type";
    public static final String agencies = "agencies";
    public static final String agency_id = "agency_id";
    public static final String agency_name = "agency_name";
    public static final String bank_account = "bank_account";
    public static final String bank_account_type = "bank_account_type";
    public static final String account_number = "account_number";
    public static final String account_numbers = "account_numbers";
    public static final String agency_states = "agency_states";
    public static final String bank_account_types = "bank_account_types";
    public static final String bank_account_number = "bank_account_number";
    public static final String bank_account_name = "bank_account_name";
    //endregion

    //region transaction
    public static final String va_id = "va_id";
    public static final String va_name = "va_name";
    public static final String description = "description";
    public static final String package_code = "package_code";
    public static final String va_number = "va_number";
    public static final String cod_collect_date = "cod_collect_date";
    public static final String va_state = "va_state";
    public static final String avg_amount_per_transaction = "avg_amount_per_transaction";
    public static final String total_transaction = "total_transaction";
    public static final String transaction_states = "transaction_states";
    public static final String file_size = "file_size";
    //endregion

    //region metrics
    public static final String actions = "actions";
    /**
     * add, edit, delete and view follow actions in the metrics region; they are plain string
     * values like the rest, with no link between them beyond their position.
     */
    public static final String add = "add";
    public static final String edit = "edit";
    public static final String delete = "delete";
    public static final String view = "view";
    public static final String activity_description = "activity_description";
    public static final String device_serial_number = "device_serial_number";
    public static final String entity_id = "entity_id";
    public static final String entity_type = "entity_type";
    public static final String platform_name = "platform_name";
    public static final String mime_type = "mime_type";
    public static final String app_version = "app_version";
    //endregion

    //region notification
    public static final String sent_at = "sent_at";
    public static final String notification_type = "notification_type";
    //endregion

    //region bank account
    public static final String authorization_type = "authorization_type";
}
