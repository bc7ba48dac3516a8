/*
 * Groups integer constants under StringIds, sorted into sections by comment headings. Every field
 * except gdpr_link is a compile-time constant, so javac copies its value into each class that
 * reads it. Those classes must be recompiled when a value here changes.
 */
package com.velvabex.resources;

public final class ResourceIds {

    /**
     * Values appear in no numeric order, so code that maps a value back to a name must search the
     * whole set and cannot assume a sorted order.
     */
    public static final class StringIds {
        // Strings

        public static final int info = 2131820735;
        public static final int screen_setting_version = 2131820925;

        /**
         * Declared blank final and set in the static block below. Because it has no constant
         * initializer, readers load it from the field at run time, which triggers StringIds class
         * initialization. Unlike the fields around it, it cannot serve as a switch case label.
         */
        public static final int gdpr_link;

        public static final int status_angel_description = 2131820943;
        public static final int status_angel_title = 2131820944;

        public static final int become_human = 2131820590;

        public static final int status_bar_notification_info_overflow = 2131820945;

        public static final int status_human_description = 2131820946;
        public static final int status_human_title = 2131820947;

        public static final int status_user_description = 2131820948;
        public static final int status_user_title = 2131820949;

        public static final int user_status_become_human_action = 2131820958;
        public static final int user_status_become_human_desc = 2131820959;
        public static final int user_status_become_human_title = 2131820960;

        public static final int gender_female = 2131820725;
        public static final int gender_male = 2131820726;
        public static final int gender_other = 2131820727;
        public static final int gender_unset = 2131820728;


        public static final int screen_enter_info_title = 2131820843;
        public static final int screen_enter_info_subtitle = 2131820841;
        public static final int screen_enter_info_required = 2131820840;
        public static final int screen_enter_info_faceid_hint = 2131820838;

        public static final int screen_enter_info_edit_display_name_hint = 2131820832;
        public static final int screen_enter_info_edit_gender_hint = 2131820835;
        public static final int screen_enter_info_edit_first_name_hint = 2131820834;
        public static final int screen_enter_info_edit_last_name_hint = 2131820836;
        public static final int screen_enter_info_edit_nickname_hint = 2131820837;
        public static final int screen_enter_info_edit_birthdate_hint = 2131820830;
        public static final int screen_enter_info_edit_email_hint = 2131820833;
        public static final int screen_enter_info_edit_city_hint = 2131820831;

        public static final int screen_enter_info_title_private = 2131820844;
        public static final int screen_enter_info_subtitle_private = 2131820842;

        public static final int screen_enter_email_title = 2131820827;

        public static final int username_is_taken = 2131820961;

        public static final int error_code_user_name_invalid_202 = 2131820656;
        public static final int error_invalid_username = 2131820659;
        public static final int error_email_invalid = 2131820657;
        public static final int error_email_verified_already = 2131820658;
        public static final int error_message_email_send_limit_exceeded = 2131820660;
        public static final int error_register_email_occupied = 2131820667;

        public static final int row_no_data_title = 2131820776;

        public static final int search_menu_title = 2131820937;
        public static final int pick_image_intent_chooser_title = 2131820758;

        public static final int splash_update_dialog_title = 2131820942;
        public static final int splash_update_dialog_msg = 2131820941;

        public static final int crop_image_activity_title = 2131820616;
        public static final int crop_image_activity_no_permissions = 2131820615;

        public static final int crop_image_menu_rotate_left = 2131820621;
        public static final int crop_image_menu_rotate_right = 2131820622;
        public static final int crop_image_menu_flip_horizontally = 2131820619;
        public static final int crop_image_menu_crop = 2131820617;
        public static final int crop_image_menu_flip = 2131820618;
        public static final int crop_image_menu_flip_vertically = 2131820620;
        public static final int crop_image_only_image_file = 2131820623;

        public static final int app_name = 2131820587;
        public static final int base_support_link = 2131820589;

        public static final int internet_connection_error = 2131820738;
        public static final int photo_upload_error = 2131820757;

        public static final int noti_channel_default = 2131820751;

        public static final int error_not_enough_nims = 2131820666;
        public static final int error_balance_below_hold = 2131820655;
        public static final int error_wrong_sms_status = 2131820672;
        public static final int many_failed_tries_216 = 2131820741;
        public static final int deleted_user_error_dialog_message = 2131820636;
        public static final int error_nims_in_blocked = 2131820663;
        public static final int error_nims_out_blocked = 2131820664;
        public static final int error_try_again_later = 2131820671;
        public static final int error_transaction_failed = 2131820670;
        public static final int error_not_allow_character = 2131820665;
        public static final int error_nickname_too_long = 2131820662;
        public static final int error_status_5_bad_argument = 2131820669;
        public static final int error_status_4_error_server = 2131820668;
        public static final int error_nickname_too_hort = 2131820661;

        public static final int push_tax_title = 2131820762;
        public static final int push_tax_subtitle = 2131820761;

        public static final int dialog_confirmation_ok = 2131820648;
        public static final int dialog_confirmation_cancel = 2131820643;
        public static final int dialog_confirmation_title = 2131820649;
        public static final int dialog_confirmation_msg = 2131820647;

        public static final int dialog_key_limit_error_title = 2131820652;
        public static final int dialog_key_limit_error_description = 2131820651;

        public static final int dialog_camera_permissions_title = 2131820642;
        public static final int dialog_camera_permissions_description = 2131820641;
        public static final int dialog_camera_permissions_btn = 2131820640;

        public static final int nms_download_title = 2131820750;
        public static final int nms_download_subtitle = 2131820749;
        public static final int nms_download_action = 2131820748;

        public static final int dialog_datepicker = 2131820650;

        // Google Play services
        public static final int common_google_play_services_unsupported_text = 2131820604;
        public static final int common_google_play_services_update_button = 2131820605;
        public static final int common_google_play_services_enable_button = 2131820595;
        public static final int common_google_play_services_install_button = 2131820598;
        public static final int common_google_play_services_notification_ticker = 2131820602;
        public static final int common_google_play_services_unknown_issue = 2131820603;
        public static final int common_google_play_services_enable_title = 2131820597;
        public static final int common_google_play_services_install_title = 2131820600;
        public static final int common_google_play_services_notification_channel_name = 2131820601;
        public static final int common_google_play_services_update_title = 2131820607;
        public static final int common_google_play_services_updating_text = 2131820608;
        public static final int common_google_play_services_enable_text = 2131820596;
        public static final int common_open_on_phone = 2131820610;
        public static final int common_google_play_services_wear_update_text = 2131820609;
        public static final int common_google_play_services_update_text = 2131820606;
        public static final int common_google_play_services_install_text = 2131820599;

        // Design support
        public static final int appbar_scrolling_view_behavior = 2131820588;
        public static final int character_counter_content_description = 2131820592;
        public static final int character_counter_pattern = 2131820593;
        public static final int bottom_sheet_behavior = 2131820591;
        public static final int hide_bottom_view_on_scroll_behavior = 2131820733;
        public static final int fab_transformation_sheet_behavior = 2131820719;
        public static final int fab_transformation_scrim_behavior = 2131820718;
        public static final int password_toggle_content_description = 2131820752;
        public static final int path_password_eye = 2131820753;
        public static final int path_password_strike_through = 2131820756;
        public static final int path_password_eye_mask_strike_through = 2131820754;
        public static final int path_password_eye_mask_visible = 2131820755;
        public static final int mtrl_chip_close_icon_content_description = 2131820742;

        // Sign-in button
        public static final int common_signin_button_text = 2131820611;
        public static final int common_signin_button_text_long = 2131820612;

        // Fonts
        public static final int abc_font_family_body_2_material = 2131820553;
        public static final int abc_font_family_body_1_material = 2131820552;
        public static final int abc_font_family_title_material = 2131820563;
        public static final int abc_font_family_display_3_material = 2131820558;
        public static final int abc_font_family_display_4_material = 2131820559;
        public static final int abc_font_family_button_material = 2131820554;
        public static final int abc_font_family_caption_material = 2131820555;
        public static final int abc_font_family_headline_material = 2131820560;
        public static final int abc_font_family_subhead_material = 2131820562;
        public static final int abc_font_family_display_1_material = 2131820556;
        public static final int abc_font_family_display_2_material = 2131820557;
        public static final int abc_font_family_menu_material = 2131820561;

        // AppCompat
        public static final int abc_activity_chooser_view_see_all = 2131820548;
        public static final int abc_shareactionprovider_share_with_application = 2131820581;
        public static final int abc_action_bar_home_description = 2131820544;
        public static final int abc_activitychooserview_choose_application = 2131820549;
        public static final int abc_toolbar_collapse_description = 2131820582;
        public static final int abc_searchview_description_submit = 2131820578;
        public static final int abc_searchview_description_query = 2131820576;
        public static final int abc_action_mode_done = 2131820547;
        public static final int abc_searchview_description_voice = 2131820579;
        public static final int abc_searchview_description_search = 2131820577;
        public static final int abc_shareactionprovider_share_with = 2131820580;
        public static final int abc_capital_on = 2131820551;
        public static final int abc_searchview_description_clear = 2131820575;
        public static final int abc_action_bar_up_description = 2131820545;
        public static final int abc_menu_ctrl_shortcut_label = 2131820565;
        public static final int abc_capital_off = 2131820550;
        public static final int abc_menu_enter_shortcut_label = 2131820567;
        public static final int abc_menu_alt_shortcut_label = 2131820564;
        public static final int abc_action_menu_overflow_description = 2131820546;
        public static final int abc_prepend_shortcut_label = 2131820573;
        public static final int abc_menu_function_shortcut_label = 2131820568;
        public static final int abc_menu_meta_shortcut_label = 2131820569;
        public static final int abc_menu_shift_shortcut_label = 2131820570;
        public static final int abc_search_hint = 2131820574;
        public static final int abc_menu_sym_shortcut_label = 2131820572;
        public static final int abc_menu_delete_shortcut_label = 2131820566;
        public static final int abc_menu_space_shortcut_label = 2131820571;

        static {
            // Runs once when StringIds is first initialized. This is the only assignment gdpr_link
            // receives; Java requires a blank static final to be assigned exactly once here, or
            // compilation fails.
            gdpr_link = 2131820724;
        }
    }
}
