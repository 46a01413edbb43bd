/*
 * Holds int constants as public static final fields in four nested holder classes, Drawable,
 * Layout, Id and Dimen, with no methods, no mutable state and no required call order. Most fields
 * are set from literals, so they are constant variables, and code that reads them gets the value
 * copied in when that code is compiled. A few are blank finals set in static initializer blocks:
 * those are read at run time, and the first such read runs that nested class's initializer. Within
 * each nested class every value starts with the same hex prefix, and no two fields share a value.
 */
package com.b5m.message;

/**
 * Has no declared constructor, so it gets a public no-argument one, but an instance carries
 * nothing because every member is a static nested class.
 */
public final class MessageResources {

	/**
	 * Every value here begins with 0x7f02. The abc_ entries run without gaps from 0x7f020000 to
	 * 0x7f02003a, 59 values in name order. The five entries after them jump to higher values that
	 * are not in order, so a new value must be checked against the whole list to stay distinct.
	 */
	public static final class Drawable {
        public static final int abc_ab_share_pack_mtrl_alpha = 0x7f020000;
        public static final int abc_btn_borderless_material = 0x7f020001;
        public static final int abc_btn_check_material = 0x7f020002;
        public static final int abc_btn_check_to_on_mtrl_000 = 0x7f020003;
        public static final int abc_btn_check_to_on_mtrl_015 = 0x7f020004;
        public static final int abc_btn_default_mtrl_shape = 0x7f020005;
        public static final int abc_btn_radio_material = 0x7f020006;
        public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f020007;
        public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f020008;
        public static final int abc_btn_rating_star_off_mtrl_alpha = 0x7f020009;
        public static final int abc_btn_rating_star_on_mtrl_alpha = 0x7f02000a;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f02000b;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f02000c;
        public static final int abc_cab_background_internal_bg = 0x7f02000d;
        public static final int abc_cab_background_top_material = 0x7f02000e;
        public static final int abc_cab_background_top_mtrl_alpha = 0x7f02000f;
        public static final int abc_dialog_material_background_dark = 0x7f020010;
        public static final int abc_dialog_material_background_light = 0x7f020011;
        public static final int abc_edit_text_material = 0x7f020012;
        public static final int abc_ic_ab_back_mtrl_am_alpha = 0x7f020013;
        public static final int abc_ic_clear_mtrl_alpha = 0x7f020014;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f020015;
        public static final int abc_ic_go_search_api_mtrl_alpha = 0x7f020016;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f020017;
        public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f020018;
        public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 0x7f020019;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f02001a;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f02001b;
        public static final int abc_ic_menu_share_mtrl_alpha = 0x7f02001c;
        public static final int abc_ic_search_api_mtrl_alpha = 0x7f02001d;
        public static final int abc_ic_voice_search_api_mtrl_alpha = 0x7f02001e;
        public static final int abc_item_background_holo_dark = 0x7f02001f;
        public static final int abc_item_background_holo_light = 0x7f020020;
        public static final int abc_list_divider_mtrl_alpha = 0x7f020021;
        public static final int abc_list_focused_holo = 0x7f020022;
        public static final int abc_list_longpressed_holo = 0x7f020023;
        public static final int abc_list_pressed_holo_dark = 0x7f020024;
        public static final int abc_list_pressed_holo_light = 0x7f020025;
        public static final int abc_list_selector_background_transition_holo_dark = 0x7f020026;
        public static final int abc_list_selector_background_transition_holo_light = 0x7f020027;
        public static final int abc_list_selector_disabled_holo_dark = 0x7f020028;
        public static final int abc_list_selector_disabled_holo_light = 0x7f020029;
        public static final int abc_list_selector_holo_dark = 0x7f02002a;
        public static final int abc_list_selector_holo_light = 0x7f02002b;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f02002c;
        public static final int abc_popup_background_mtrl_mult = 0x7f02002d;
        public static final int abc_ratingbar_full_material = 0x7f02002e;
        public static final int abc_spinner_mtrl_am_alpha = 0x7f02002f;
        public static final int abc_spinner_textfield_background_material = 0x7f020030;
        public static final int abc_switch_thumb_material = 0x7f020031;
        public static final int abc_switch_track_mtrl_alpha = 0x7f020032;
        public static final int abc_tab_indicator_material = 0x7f020033;
        public static final int abc_tab_indicator_mtrl_alpha = 0x7f020034;
        public static final int abc_text_cursor_mtrl_alpha = 0x7f020035;
        public static final int abc_textfield_activated_mtrl_alpha = 0x7f020036;
        public static final int abc_textfield_default_mtrl_alpha = 0x7f020037;
        public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f020038;
        public static final int abc_textfield_search_default_mtrl_alpha = 0x7f020039;
        public static final int abc_textfield_search_material = 0x7f02003a;
        /**
         * Sits 0x13e past abc_textfield_search_material, and notification_template_icon_bg below
         * is higher again at 0x7f020279, so this tail follows the names alphabetically and not the
         * values.
         */
        public static final int list_item_color_bg = 0x7f020178;
        public static final int notification_template_icon_bg = 0x7f020279;
        /**
         * Blank final: it has no initializer and gets its value only in the static block at the
         * end of this class. Because it is not a constant variable, a class that reads it loads
         * the value from this field at the moment of the read. A change to the value below
         * therefore reaches readers without recompiling them, which does not hold for the
         * literal-initialized neighbours. Java rejects a second assignment or any path that leaves
         * it unset.
         */
        public static final int push_notification_default_large_icon;
        /**
         * Its value 0x7f0201bf is adjacent to the large icon's 0x7f0201be, and push_notify follows
         * at 0x7f0201c0, but only the large icon is deferred to the static block. This field is
         * copied into readers when they compile.
         */
        public static final int push_notification_default_small_icon = 0x7f0201bf;
        public static final int push_notify = 0x7f0201c0;

        // Assigned at class initialization, so it is not a compile-time constant.
        static {
            // Runs once, when Drawable is initialized. The first read of this field causes that
            // initialization; reads of the other fields here never do, since they are constant
            // variables.
            push_notification_default_large_icon = 0x7f0201be;
        }
    }

    /**
     * Every value here begins with 0x7f04. The 25 abc_ entries run without gaps from 0x7f040000 to
     * 0x7f040018, and the rest follow the names alphabetically with gaps between values.
     */
    public static final class Layout {
        public static final int abc_action_bar_title_item = 0x7f040000;
        public static final int abc_action_bar_up_container = 0x7f040001;
        public static final int abc_action_bar_view_list_nav_layout = 0x7f040002;
        public static final int abc_action_menu_item_layout = 0x7f040003;
        public static final int abc_action_menu_layout = 0x7f040004;
        public static final int abc_action_mode_bar = 0x7f040005;
        public static final int abc_action_mode_close_item_material = 0x7f040006;
        public static final int abc_activity_chooser_view = 0x7f040007;
        public static final int abc_activity_chooser_view_list_item = 0x7f040008;
        public static final int abc_alert_dialog_material = 0x7f040009;
        public static final int abc_dialog_title_material = 0x7f04000a;
        public static final int abc_expanded_menu_layout = 0x7f04000b;
        public static final int abc_list_menu_item_checkbox = 0x7f04000c;
        public static final int abc_list_menu_item_icon = 0x7f04000d;
        public static final int abc_list_menu_item_layout = 0x7f04000e;
        public static final int abc_list_menu_item_radio = 0x7f04000f;
        public static final int abc_popup_menu_item_layout = 0x7f040010;
        public static final int abc_screen_content_include = 0x7f040011;
        public static final int abc_screen_simple = 0x7f040012;
        public static final int abc_screen_simple_overlay_action_mode = 0x7f040013;
        public static final int abc_screen_toolbar = 0x7f040014;
        public static final int abc_search_dropdown_item_icons_2line = 0x7f040015;
        public static final int abc_search_view = 0x7f040016;
        public static final int abc_select_dialog_material = 0x7f040017;
        public static final int abc_simple_dropdown_hint = 0x7f040018;
        /**
         * Sits 0x49 above the last abc_ value, 0x7f040018. Nothing in this class needs the values
         * to be consecutive, only distinct.
         */
        public static final int base_container = 0x7f040061;
        public static final int dialog_grid = 0x7f04007a;
        public static final int dialog_list = 0x7f040083;
        public static final int dialog_view = 0x7f040088;
        public static final int localnotification_item = 0x7f0400f0;
        /**
         * The eight entries from here through notification_template_part_time take the consecutive
         * values 0x7f0400fe to 0x7f040105. notification_view continues that run at 0x7f040106,
         * although it is set in the static block.
         */
        public static final int notification_media_action = 0x7f0400fe;
        public static final int notification_media_cancel_action = 0x7f0400ff;
        public static final int notification_template_big_media = 0x7f040100;
        public static final int notification_template_big_media_narrow = 0x7f040101;
        public static final int notification_template_lines = 0x7f040102;
        public static final int notification_template_media = 0x7f040103;
        public static final int notification_template_part_chronometer = 0x7f040104;
        public static final int notification_template_part_time = 0x7f040105;
        /**
         * Resumes at 0x7f040114, skipping 0x7f040107 to 0x7f040113. The three select_dialog_
         * entries are consecutive, and the next entry jumps again to 0x7f04011a.
         */
        public static final int select_dialog_item_material = 0x7f040114;
        public static final int select_dialog_multichoice_material = 0x7f040115;
        public static final int select_dialog_singlechoice_material = 0x7f040116;
        public static final int support_simple_spinner_dropdown_item = 0x7f04011a;

        /**
         * A blank final assigned only in the static block below, for the same reasons as the blank
         * final in Drawable. It is not a constant expression, so switch statements cannot use it
         * as a case label.
         */
        public static final int notification_view;

        // Assigned at class initialization, so it is not a compile-time constant.
        static {
            // Sets the only blank final in Layout, and it must be assigned exactly once. Moving
            // the literal onto the declaration would make it a constant variable again, and
            // readers would then keep a copied value until they are recompiled.
            notification_view = 0x7f040106;
        }
    }

    /**
     * Every value here begins with 0x7f0e. The values range from 0x7f0e0001 for
     * action_bar_activity_content to 0x7f0e0424 for action_settings. Entries are grouped by name,
     * not sorted by value, so a clash check must scan the whole class.
     */
    public static final class Id {
        /**
         * These three are not in value order: Title at 0x7f0e038a is the lowest, then this field
         * at 0x7f0e038b and Datetime at 0x7f0e038c. A value cannot be worked out from its position
         * in the list.
         */
        public static final int Content = 0x7f0e038b;
        public static final int Datetime = 0x7f0e038c;
        public static final int Title = 0x7f0e038a;
        /**
         * Belongs to the dense run 0x7f0e03a0 to 0x7f0e03ae. That run holds fifteen fields: this
         * one, cancel_action, status_bar_latest_event_content, media_actions, action_divider,
         * line1, time, chronometer, text2, line3, info, end_padder and the three notification_
         * icon and text fields. They are spread through the alphabetical list, so one value does
         * not reveal where its neighbours are declared.
         */
        public static final int action0 = 0x7f0e03a1;
        public static final int action_bar = 0x7f0e0084;
        public static final int action_bar_activity_content = 0x7f0e0001;
        public static final int action_bar_container = 0x7f0e0083;
        public static final int action_bar_root = 0x7f0e007f;
        public static final int action_bar_spinner = 0x7f0e0002;
        public static final int action_bar_subtitle = 0x7f0e0068;
        public static final int action_bar_title = 0x7f0e0067;
        public static final int action_context_bar = 0x7f0e0085;
        public static final int action_divider = 0x7f0e03a5;
        public static final int action_menu_divider = 0x7f0e0003;
        public static final int action_menu_presenter = 0x7f0e0004;
        public static final int action_mode_bar = 0x7f0e0081;
        public static final int action_mode_bar_stub = 0x7f0e0080;
        public static final int action_mode_close_button = 0x7f0e0069;
        public static final int activity_chooser_view_content = 0x7f0e006a;
        /**
         * Out of alphabetical place after activity_chooser_view_content, and 0x7f0e0424 is the
         * highest value in Id. Declaration order has no effect at run time.
         */
        public static final int action_settings = 0x7f0e0424;
        public static final int alertTitle = 0x7f0e0074;
        public static final int always = 0x7f0e0045;
        public static final int app_logo = 0x7f0e0005;
        public static final int beginning = 0x7f0e0042;
        public static final int buttonPanel = 0x7f0e007a;
        public static final int cancel_action = 0x7f0e03a2;
        /**
         * center through focusCrop take the consecutive values 0x7f0e003a to 0x7f0e0041.
         * beginning, end, middle, always, collapseActionView, ifRoom, never and withText continue
         * from 0x7f0e0042 to 0x7f0e0049, yet the alphabetical layout scatters them across the
         * class.
         */
        public static final int center = 0x7f0e003a;
        public static final int centerCrop = 0x7f0e003b;
        public static final int centerInside = 0x7f0e003c;
        public static final int checkbox = 0x7f0e007c;
        public static final int chronometer = 0x7f0e03a8;
        public static final int collapseActionView = 0x7f0e0046;
        public static final int custom = 0x7f0e0079;
        public static final int decor_content_parent = 0x7f0e0082;
        public static final int default_activity_button = 0x7f0e006d;
        public static final int dialog = 0x7f0e0057;
        public static final int disableHome = 0x7f0e0031;
        public static final int dropdown = 0x7f0e0058;
        public static final int edit_query = 0x7f0e0086;
        public static final int end = 0x7f0e0043;
        public static final int end_padder = 0x7f0e03ac;
        public static final int expand_activities_button = 0x7f0e006b;
        public static final int expanded_menu = 0x7f0e007b;
        public static final int fitCenter = 0x7f0e003d;
        public static final int fitEnd = 0x7f0e003e;
        public static final int fitStart = 0x7f0e003f;
        public static final int fitXY = 0x7f0e0040;
        public static final int focusCrop = 0x7f0e0041;
        public static final int home = 0x7f0e0012;
        public static final int homeAsUp = 0x7f0e0032;
        public static final int icon = 0x7f0e006f;
        public static final int ifRoom = 0x7f0e0047;
        public static final int image = 0x7f0e006c;
        public static final int info = 0x7f0e03ab;
        public static final int item_touch_helper_previous_elevation = 0x7f0e0015;
        public static final int line1 = 0x7f0e03a6;
        public static final int line3 = 0x7f0e03aa;
        public static final int listMode = 0x7f0e002e;
        public static final int list_item = 0x7f0e006e;
        public static final int media_actions = 0x7f0e03a4;
        public static final int middle = 0x7f0e0044;
        public static final int multiply = 0x7f0e005e;
        public static final int never = 0x7f0e0048;
        public static final int none = 0x7f0e0033;
        public static final int normal = 0x7f0e002f;
        public static final int progress_circular = 0x7f0e001a;
        public static final int progress_horizontal = 0x7f0e001b;
        public static final int radio = 0x7f0e007e;
        public static final int screen = 0x7f0e005f;
        public static final int scrollView = 0x7f0e0076;
        public static final int search_badge = 0x7f0e0088;
        public static final int search_bar = 0x7f0e0087;
        public static final int search_button = 0x7f0e0089;
        public static final int search_close_btn = 0x7f0e008e;
        public static final int search_edit_frame = 0x7f0e008a;
        public static final int search_go_btn = 0x7f0e0090;
        public static final int search_mag_icon = 0x7f0e008b;
        public static final int search_plate = 0x7f0e008c;
        public static final int search_src_text = 0x7f0e008d;
        public static final int search_voice_btn = 0x7f0e0091;
        public static final int select_dialog_listview = 0x7f0e0092;
        public static final int shortcut = 0x7f0e007d;
        public static final int showCustom = 0x7f0e0034;
        public static final int showHome = 0x7f0e0035;
        public static final int showTitle = 0x7f0e0036;
        public static final int split_action_bar = 0x7f0e0025;
        public static final int src_atop = 0x7f0e0060;
        public static final int src_in = 0x7f0e0061;
        public static final int src_over = 0x7f0e0062;
        public static final int status_bar_latest_event_content = 0x7f0e03a3;
        public static final int submit_area = 0x7f0e008f;
        public static final int tabMode = 0x7f0e0030;
        public static final int text = 0x7f0e0374;
        public static final int text2 = 0x7f0e03a9;
        public static final int textSpacerNoButtons = 0x7f0e0077;
        public static final int time = 0x7f0e03a7;
        public static final int title = 0x7f0e0070;

        /**
         * The dialogplus_ entries form their own block outside the alphabetical order of the lines
         * above. Their values are not in name order either: dialogplus_outmost_container at
         * 0x7f0e01d0 is the lowest and dialogplus_view_container at 0x7f0e022e the highest.
         */
        public static final int dialogplus_content_container = 0x7f0e01d1;
        public static final int dialogplus_footer_container = 0x7f0e021e;
        public static final int dialogplus_header_container = 0x7f0e021c;
        public static final int dialogplus_list = 0x7f0e021d;
        public static final int dialogplus_outmost_container = 0x7f0e01d0;
        public static final int dialogplus_view_container = 0x7f0e022e;

        /**
         * The alphabetical order restarts here and mixes three blank finals with
         * literal-initialized fields. contentPanel at 0x7f0e0075 and customPanel at 0x7f0e0078
         * share a run with parentPanel, topPanel and title_template at 0x7f0e0071 to 0x7f0e0073.
         */
        public static final int contentPanel = 0x7f0e0075;
        public static final int customPanel = 0x7f0e0078;
        /**
         * Blank final, like notification_text and notification_title below, and all three are
         * assigned in the static block at the end of Id. The first run-time read of any of them
         * initializes Id, while notification_small_icon, set from a literal, is read without that.
         */
        public static final int notification_large_icon;
        /**
         * 0x7f0e03ae is one above notification_large_icon's 0x7f0e03ad, so the two icon fields are
         * adjacent in value even though only the large one is deferred.
         */
        public static final int notification_small_icon = 0x7f0e03ae;
        public static final int notification_text;
        public static final int notification_title;
        public static final int parentPanel = 0x7f0e0071;
        public static final int title_template = 0x7f0e0073;
        public static final int topPanel = 0x7f0e0072;
        public static final int up = 0x7f0e002a;
        public static final int useLogo = 0x7f0e0037;
        public static final int withText = 0x7f0e0049;
        public static final int wrap_content = 0x7f0e0059;

        // Assigned at class initialization, so these are not compile-time constants.
        static {
            // None of these three assignments reads another, so reordering them has no effect.
            // Each must appear exactly once. notification_title at 0x7f0e0230 lies far from the
            // other two, which fall inside the 0x7f0e03a0 to 0x7f0e03ae run.
            notification_large_icon = 0x7f0e03ad;
            notification_text = 0x7f0e03a0;
            notification_title = 0x7f0e0230;
        }
    }

    /**
     * Every value here begins with 0x7f07, from 0x7f070059 for abc_alert_dialog_button_bar_height
     * up to 0x7f0700ef for push_notification_default_large_width. The abc_ entries are sorted by
     * name but not by value; for example, 0x7f07006e here is followed by 0x7f070063.
     */
    public static final class Dimen {
        public static final int abc_action_bar_content_inset_material = 0x7f07006e;
        public static final int abc_action_bar_default_height_material = 0x7f070063;
        public static final int abc_action_bar_default_padding_material = 0x7f070064;
        public static final int abc_action_bar_icon_vertical_padding_material = 0x7f070073;
        public static final int abc_action_bar_navigation_padding_start_material = 0x7f07006f;
        public static final int abc_action_bar_overflow_padding_end_material = 0x7f070070;
        public static final int abc_action_bar_overflow_padding_start_material = 0x7f070074;
        public static final int abc_action_bar_progress_bar_size = 0x7f070065;
        public static final int abc_action_bar_stacked_max_height = 0x7f070075;
        public static final int abc_action_bar_stacked_tab_max_width = 0x7f070076;
        public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f070077;
        public static final int abc_action_bar_subtitle_top_margin_material = 0x7f070078;
        public static final int abc_action_button_min_height_material = 0x7f070079;
        public static final int abc_action_button_min_width_material = 0x7f07007a;
        public static final int abc_action_button_min_width_overflow_material = 0x7f07007b;
        public static final int abc_alert_dialog_button_bar_height = 0x7f070059;
        public static final int abc_button_inset_horizontal_material = 0x7f07007c;
        public static final int abc_button_inset_vertical_material = 0x7f07007d;
        public static final int abc_button_padding_horizontal_material = 0x7f07007e;
        public static final int abc_button_padding_vertical_material = 0x7f07007f;
        public static final int abc_config_prefDialogWidth = 0x7f070068;
        public static final int abc_control_corner_material = 0x7f070080;
        public static final int abc_control_inset_material = 0x7f070081;
        public static final int abc_control_padding_material = 0x7f070082;
        public static final int abc_dialog_list_padding_vertical_material = 0x7f070083;
        public static final int abc_dialog_min_width_major = 0x7f070084;
        public static final int abc_dialog_min_width_minor = 0x7f070085;
        public static final int abc_dialog_padding_material = 0x7f070086;
        public static final int abc_dialog_padding_top_material = 0x7f070087;
        public static final int abc_disabled_alpha_material_dark = 0x7f070088;
        public static final int abc_disabled_alpha_material_light = 0x7f070089;
        public static final int abc_dropdownitem_icon_width = 0x7f07008a;
        public static final int abc_dropdownitem_text_padding_left = 0x7f07008b;
        public static final int abc_dropdownitem_text_padding_right = 0x7f07008c;
        public static final int abc_edit_text_inset_bottom_material = 0x7f07008d;
        public static final int abc_edit_text_inset_horizontal_material = 0x7f07008e;
        public static final int abc_edit_text_inset_top_material = 0x7f07008f;
        public static final int abc_floating_window_z = 0x7f070090;
        public static final int abc_list_item_padding_horizontal_material = 0x7f070091;
        public static final int abc_panel_menu_list_width = 0x7f070092;
        public static final int abc_search_view_preferred_width = 0x7f070093;
        public static final int abc_search_view_text_min_width = 0x7f070069;
        public static final int abc_switch_padding = 0x7f070071;
        public static final int abc_text_size_body_1_material = 0x7f070094;
        public static final int abc_text_size_body_2_material = 0x7f070095;
        public static final int abc_text_size_button_material = 0x7f070096;
        public static final int abc_text_size_caption_material = 0x7f070097;
        public static final int abc_text_size_display_1_material = 0x7f070098;
        public static final int abc_text_size_display_2_material = 0x7f070099;
        public static final int abc_text_size_display_3_material = 0x7f07009a;
        public static final int abc_text_size_display_4_material = 0x7f07009b;
        public static final int abc_text_size_headline_material = 0x7f07009c;
        public static final int abc_text_size_large_material = 0x7f07009d;
        public static final int abc_text_size_medium_material = 0x7f07009e;
        public static final int abc_text_size_menu_material = 0x7f07009f;
        public static final int abc_text_size_small_material = 0x7f0700a0;
        public static final int abc_text_size_subhead_material = 0x7f0700a1;
        public static final int abc_text_size_subtitle_material_toolbar = 0x7f070066;
        public static final int abc_text_size_title_material = 0x7f0700a2;
        public static final int abc_text_size_title_material_toolbar = 0x7f070067;
        /**
         * The first entry without the abc_ prefix. Its value, 0x7f070072, falls inside the abc_
         * range, between abc_switch_padding at 0x7f070071 and
         * abc_action_bar_icon_vertical_padding_material at 0x7f070073.
         */
        public static final int activity_horizontal_margin = 0x7f070072;
        public static final int cardview_compat_inset_shadow = 0x7f0700b8;
        public static final int cardview_default_elevation = 0x7f0700b9;
        public static final int cardview_default_radius = 0x7f0700ba;
        public static final int dialog_fixed_height_major = 0x7f07006a;
        public static final int dialog_fixed_height_minor = 0x7f07006b;
        public static final int dialog_fixed_width_major = 0x7f07006c;
        public static final int dialog_fixed_width_minor = 0x7f07006d;
        public static final int dialogplus_default_center_margin = 0x7f0700c0;
        public static final int disabled_alpha_material_dark = 0x7f0700c9;
        public static final int disabled_alpha_material_light = 0x7f0700ca;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0700e3;
        public static final int notification_large_icon_height = 0x7f0700ea;
        public static final int notification_large_icon_width = 0x7f0700eb;
        public static final int notification_subtext_size = 0x7f0700ec;
        /**
         * Adjacent in value to push_notification_default_large_width at 0x7f0700ef, yet only the
         * width is a blank final. Code that reads both gets this height as a value copied when
         * that code was compiled, and the width from the field at run time.
         */
        public static final int push_notification_default_large_height = 0x7f0700ee;

        public static final int push_notification_default_large_width;

        // Assigned at class initialization, so it is not a compile-time constant.
        static {
            // The only run-time assignment in Dimen. The first read of
            // push_notification_default_large_width triggers it, and reads of the
            // literal-initialized fields here never do.
            push_notification_default_large_width = 0x7f0700ef;
        }
    }

}
