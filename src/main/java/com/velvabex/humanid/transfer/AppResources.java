package com.velvabex.humanid.transfer;

/**
 * Resource ids of the transfer screens, grouped by kind.
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class LayoutIds {
        public static final int activity_transfer = R.layout.activity_transfer;
        public static final int row_profile = R.layout.row_profile;
        public static final int screen_transfer = R.layout.screen_transfer;
        public static final int screen_profiles_list = R.layout.screen_profiles_list;
        public static final int screen_transfer_complete = R.layout.screen_transfer_complete;
        public static final int screen_transfer_board = R.layout.screen_transfer_board;
    }

    public static final class ViewIds {
        public static final int activity_transfer_controller_container = R.id.activity_transfer_controller_container;
        public static final int row_profile_avatar = R.id.row_profile_avatar;
        public static final int row_profile_nickname = R.id.row_profile_nickname;
        public static final int row_profile_displayname = R.id.row_profile_displayname;
        public static final int row_profile_balance = R.id.row_profile_balance;
        public static final int screen_transfer_edit_amount = R.id.screen_transfer_edit_amount;
        public static final int screen_transfer_button = R.id.screen_transfer_button;
        public static final int screen_transfer_toolbar = R.id.screen_transfer_toolbar;
        public static final int screen_transfer_keyboard = R.id.screen_transfer_keyboard;
        public static final int screen_profiles_list_search = R.id.screen_profiles_list_search;
        public static final int screen_profiles_list_recyclerview = R.id.screen_profiles_list_recyclerview;
        public static final int screen_profiles_list_toolbar = R.id.screen_profiles_list_toolbar;
        public static final int screen_transfer_complete_amount = R.id.screen_transfer_complete_amount;
        public static final int screen_transfer_complete_desc = R.id.screen_transfer_complete_desc;
        public static final int screen_transfer_complete_send_more = R.id.screen_transfer_complete_send_more;
        public static final int screen_transfer_complete_back = R.id.screen_transfer_complete_back;
        public static final int screen_transfer_recyclerview = R.id.screen_transfer_recyclerview;
    }

    public static final class StringIds {
        public static final int screen_transfer_daily_limit_error = R.string.screen_transfer_daily_limit_error;
        public static final int row_header_section_nearby = R.string.row_header_section_nearby;
        public static final int row_header_section_contacts = R.string.row_header_section_contacts;
        public static final int row_header_section_recent = R.string.row_header_section_recent;
        public static final int row_header_section_search = R.string.row_header_section_search;
        public static final int screen_transfer_complete_description = R.string.screen_transfer_complete_description;
    }

    public static final class string {
        public static final int row_header_section_recent = R.string.row_header_section_recent;
        public static final int row_header_section_nearby = R.string.row_header_section_nearby;
        public static final int row_header_section_contacts = R.string.row_header_section_contacts;
    }

    public static final class DrawableIds {
        public static final int ic_user_stub_square = R.drawable.ic_user_stub_square;
        public static final int ic_toolbar_search = R.drawable.ic_toolbar_search;
    }
}
