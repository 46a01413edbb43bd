/*
 * Declares plain int constants in six nested classes named after Android resource kinds, so other
 * code can refer to a raw resource, drawables, colours, dimensions, view ids and layouts by these
 * names. Nothing here computes or checks a value; every constant is fixed in the source.
 */
package com.b5m.res;

/**
 * Every member is a compile-time constant, so javac copies each value into the classes that read
 * it, and a changed value reaches them only when they are recompiled too.
 */
public final class Res {

    /**
     * Holds one constant. Across all six groups, no two constants in Res share a value.
     */
    public static final class Raw {
        public static final int beep = 0x7f060000;
    }


    /**
     * Listed alphabetically by name, and here the values also rise in that same order.
     */
    public static final class Drawable2 {

        public static final int back_white = 0x7f020057;
        public static final int blackbg = 0x7f020083;
        public static final int ic_launcher = 0x7f020123;
        public static final int light = 0x7f02016e;
        public static final int light_pressed = 0x7f02016f;
        public static final int light_unpressed = 0x7f020170;
        public static final int line = 0x7f020171;
        public static final int line_code = 0x7f020172;
        public static final int messageback = 0x7f020196;
        public static final int photo = 0x7f0201ae;
        public static final int photo_pressed = 0x7f0201af;
        public static final int photo_unpressed = 0x7f0201b0;
        public static final int qr_code = 0x7f0201c1;

    }


    /**
     * Also alphabetical with rising values; the blank lines only separate groups of names and do
     * not affect any value.
     */
    public static final class Color2 {
        public static final int black = 0x7f0d003e;


        public static final int contents_text = 0x7f0d0065;


        public static final int encode_view = 0x7f0d0095;

        public static final int green = 0x7f0d009d;

        public static final int help_button_view = 0x7f0d009e;
        public static final int help_view = 0x7f0d009f;


        public static final int orgreag = 0x7f0d00b1;
        public static final int possible_result_points = 0x7f0d00b2;


        public static final int result_image_border = 0x7f0d00c2;
        public static final int result_minor_text = 0x7f0d00c3;
        public static final int result_points = 0x7f0d00c4;
        public static final int result_text = 0x7f0d00c5;
        public static final int result_view = 0x7f0d00c6;

        public static final int sbc_header_text = 0x7f0d00cb;
        public static final int sbc_header_view = 0x7f0d00cc;
        public static final int sbc_layout_view = 0x7f0d00cd;
        public static final int sbc_list_item = 0x7f0d00ce;
        public static final int sbc_page_number_text = 0x7f0d00cf;
        public static final int sbc_snippet_text = 0x7f0d00d0;

        public static final int share_text = 0x7f0d00d6;
        public static final int share_view = 0x7f0d00d7;

        public static final int spring_green = 0x7f0d00da;

        public static final int status_text = 0x7f0d00db;
        public static final int status_view = 0x7f0d00dc;

        public static final int transparent = 0x7f0d00e6;

        public static final int viewfinder_border = 0x7f0d00e8;
        public static final int viewfinder_frame = 0x7f0d00e9;
        public static final int viewfinder_laser = 0x7f0d00ea;
        public static final int viewfinder_mask = 0x7f0d00eb;

        public static final int white = 0x7f0d00f9;
    }


    /**
     * Holds two constants whose values are one apart.
     */
    public static final class Dimen {

        public static final int viewfinder_border_length = 0x7f090000;
        public static final int viewfinder_border_width = 0x7f090001;

    }


    /**
     * Listed alphabetically by name, but the values do not follow that order, so position in the
     * list says nothing about value here.
     */
    public static final class Id {

        public static final int auto_focus = 0x7f0e0006;
        public static final int backButton = 0x7f0e00ad;
        public static final int camera_preview = 0x7f0e038e;
        public static final int decode = 0x7f0e0009;
        public static final int decode_failed = 0x7f0e000a;
        public static final int decode_succeeded = 0x7f0e000b;
        public static final int encode_failed = 0x7f0e000f;
        public static final int encode_succeeded = 0x7f0e0010;
        public static final int flashLightButton = 0x7f0e00ae;
        public static final int goPhotoButton = 0x7f0e00af;
        public static final int launch_product_query = 0x7f0e0018;
        public static final int preview_view = 0x7f0e00ab;
        public static final int quit = 0x7f0e001c;
        public static final int restart_preview = 0x7f0e001e;
        public static final int return_scan_result = 0x7f0e001f;
        public static final int scanButton = 0x7f0e0121;
        public static final int scanResultTexView = 0x7f0e0120;
        public static final int search_book_contents_failed = 0x7f0e0022;
        public static final int search_book_contents_succeeded = 0x7f0e0023;
        public static final int view_finder_view = 0x7f0e038f;
        public static final int viewfinder_view = 0x7f0e00ac;
    }


    /**
     * Four constants, again alphabetical with rising values.
     */
    public static final class Layout {

        public static final int activity_capture = 0x7f04001e;
        public static final int activity_qrcode = 0x7f040030;


        public static final int main = 0x7f0400f2;

        public static final int merge_camera_preview_view_finder = 0x7f0400f3;
    }


}
