package com.norsazo.fontaggfeast;

public final class R {
    public static final class array {
        public static final int category=0x7f090003;
        public static final int count=0x7f090001;
        public static final int country=0x7f090000;
        public static final int radius=0x7f090004;
        public static final int state=0x7f090002;
    }
    public static final class attr {
        public static final int confirm_logout=0x7f01000c;
        public static final int fetch_user_info=0x7f01000d;
        public static final int login_text=0x7f01000e;
        public static final int logout_text=0x7f01000f;
        public static final int extra_fields=0x7f010001;
        public static final int show_pictures=0x7f010000;
        public static final int show_title_bar=0x7f010002;
        public static final int title_text=0x7f010003;
        public static final int done_button_text=0x7f010004;
        public static final int title_bar_background=0x7f010005;
        public static final int done_button_background=0x7f010006;
        public static final int multi_select=0x7f010007;
        public static final int radius_in_meters=0x7f010008;
        public static final int results_limit=0x7f010009;
        public static final int search_text=0x7f01000a;
        public static final int show_search_box=0x7f01000b;
        public static final int preset_size=0x7f010010;
        public static final int is_cropped=0x7f010011;
    }
    public static final class color {
        public static final int com_facebook_blue=0x7f060000;
        public static final int com_facebook_usersettingsfragment_connected_text_color=0x7f060001;
        public static final int com_facebook_usersettingsfragment_connected_shadow_color=0x7f060002;
        public static final int com_facebook_usersettingsfragment_not_connected_text_color=0x7f060003;
        public static final int com_facebook_loginview_text_color=0x7f060004;
        public static final int com_norsazo_fontaggfeast_background_color=0x7f060005;
        public static final int com_norsazo_fontaggfeast_title_background_color=0x7f060006;
        public static final int com_norsazo_fontaggfeast_lenta_background_color=0x7f060007;
        public static final int com_norsazo_fontaggfeast_lenta_text_color=0x7f060008;
        public static final int com_norsazo_fontaggfeast_white_color=0x7f060009;
    }
    public static final class dimen {
        public static final int com_facebook_usersettingsfragment_profile_picture_height=0x7f070001;
        public static final int com_facebook_usersettingsfragment_profile_picture_width=0x7f070000;
        public static final int com_facebook_loginview_padding_left=0x7f070002;
        public static final int com_facebook_loginview_padding_right=0x7f070003;
        public static final int com_facebook_loginview_padding_top=0x7f070004;
        public static final int com_facebook_loginview_padding_bottom=0x7f070005;
        public static final int com_facebook_loginview_width=0x7f070006;
        public static final int com_facebook_loginview_height=0x7f070007;
        public static final int com_facebook_loginview_text_size=0x7f070008;
        public static final int com_facebook_profilepictureview_preset_size_small=0x7f070009;
        public static final int com_facebook_profilepictureview_preset_size_normal=0x7f07000a;
        public static final int com_facebook_profilepictureview_preset_size_large=0x7f07000b;
    }
    public static final class drawable {
        public static final int back_tran0=0x7f020000;
        public static final int back_white0=0x7f020001;
        public static final int btn_dropdown=0x7f020002;
        public static final int btn_dropdown_normal=0x7f020003;
        public static final int btn_dropdown_pressed=0x7f020004;
        public static final int btn_dropdown_selected=0x7f020005;
        public static final int button=0x7f020006;
        public static final int button_green=0x7f020007;
        public static final int button_green_p=0x7f020008;
        public static final int button_i=0x7f020009;
        public static final int button_p=0x7f02000a;
        public static final int cell_image_na=0x7f02000b;
        public static final int cell_shape=0x7f02000c;
        public static final int cell_shape1=0x7f02000d;
        public static final int com_facebook_button_check=0x7f02000e;
        public static final int com_facebook_button_check_off=0x7f02000f;
        public static final int com_facebook_button_check_on=0x7f020010;
        public static final int com_facebook_button_grey_focused=0x7f020011;
        public static final int com_facebook_button_grey_normal=0x7f020012;
        public static final int com_facebook_button_grey_pressed=0x7f020013;
        public static final int com_facebook_close=0x7f020014;
        public static final int com_facebook_icon=0x7f020015;
        public static final int com_facebook_list_divider=0x7f020016;
        public static final int com_facebook_list_section_header_background=0x7f020017;
        public static final int com_facebook_loginbutton_blue=0x7f020018;
        public static final int com_facebook_loginbutton_blue_focused=0x7f020019;
        public static final int com_facebook_loginbutton_blue_normal=0x7f02001a;
        public static final int com_facebook_loginbutton_blue_pressed=0x7f02001b;
        public static final int com_facebook_loginbutton_silver=0x7f02001c;
        public static final int com_facebook_logo=0x7f02001d;
        public static final int com_facebook_picker_item_background=0x7f02001e;
        public static final int com_facebook_picker_list_focused=0x7f02001f;
        public static final int com_facebook_picker_list_longpressed=0x7f020020;
        public static final int com_facebook_picker_list_pressed=0x7f020021;
        public static final int com_facebook_picker_list_selector=0x7f020022;
        public static final int com_facebook_picker_list_selector_background_transition=0x7f020023;
        public static final int com_facebook_picker_list_selector_disabled=0x7f020024;
        public static final int com_facebook_picker_top_button=0x7f020025;
        public static final int com_facebook_place_default_icon=0x7f020026;
        public static final int com_facebook_profile_default_icon=0x7f020027;
        public static final int com_facebook_profile_picture_blank_portrait=0x7f020028;
        public static final int com_facebook_profile_picture_blank_square=0x7f020029;
        public static final int com_facebook_top_background=0x7f02002a;
        public static final int com_facebook_top_button=0x7f02002b;
        public static final int com_facebook_usersettingsfragment_background_gradient=0x7f02002c;
        public static final int del=0x7f02002d;
        public static final int fav=0x7f02002e;
        public static final int ic_menu_delete=0x7f02002f;
        public static final int icon=0x7f020030;
        public static final int layout_bg=0x7f020031;
        public static final int main_bar_favorite_button=0x7f020032;
        public static final int main_bar_help_button=0x7f020033;
        public static final int main_bar_nearme_button=0x7f020034;
        public static final int main_bar_search_button=0x7f020035;
        public static final int main_bar_share_button=0x7f020036;
        public static final int main_favorite_phone=0x7f020037;
        public static final int main_logo=0x7f020038;
        public static final int main_red_line=0x7f020039;
        public static final int map=0x7f02003a;
        public static final int map_p=0x7f02003b;
        public static final int menu_arrow=0x7f02003c;
        public static final int menu_image=0x7f02003d;
        public static final int menu_not_registered=0x7f02003e;
        public static final int menu_search_icon=0x7f02003f;
        public static final int notify=0x7f020040;
        public static final int option_mandatory_header_green=0x7f020041;
        public static final int option_mandatory_header_red=0x7f020042;
        public static final int search_header=0x7f020043;
        public static final int wheel_bg=0x7f020044;
        public static final int wheel_val=0x7f020045;
        public static final int white=0x7f020046;
    }
    public static final class id {
        public static final int Address=0x7f040094;
        public static final int Edit=0x7f0400c3;
        public static final int GridView=0x7f040066;
        public static final int ImageView01=0x7f040004;
        public static final int ImageView02=0x7f040009;
        public static final int ImageView03=0x7f040082;
        public static final int ItemCost=0x7f040064;
        public static final int ItemDescription=0x7f04008b;
        public static final int ItemName=0x7f040062;
        public static final int NoOrder=0x7f040098;
        public static final int Notify=0x7f04003e;
        public static final int Phone=0x7f040095;
        public static final int RelativeLayoutTop=0x7f040072;
        public static final int RelativeLayoutTop1=0x7f04006d;
        public static final int TextView01=0x7f040089;
        public static final int TextView02=0x7f04008a;
        public static final int TextView03=0x7f04008c;
        public static final int TextViewAny=0x7f040024;
        public static final int Title=0x7f040093;
        public static final int ampm=0x7f0400f9;
        public static final int bCheckin=0x7f040012;
        public static final int btnLeft=0x7f04003d;
        public static final int btnRight=0x7f04003c;
        public static final int btn_cancel=0x7f0400c1;
        public static final int btn_feedback=0x7f0400be;
        public static final int btn_fontaggsocialvideo=0x7f0400c0;
        public static final int btn_fontaggvideo=0x7f0400bf;
        public static final int btn_tellafriend=0x7f0400bd;
        public static final int button1=0x7f040083;
        public static final int buttonAboutUs=0x7f040045;
        public static final int buttonAdd=0x7f040063;
        public static final int buttonBack=0x7f040041;
        public static final int buttonMap=0x7f040048;
        public static final int buttonRecentOrder=0x7f04004d;
        public static final int button_badges=0x7f040043;
        public static final int button_call=0x7f040047;
        public static final int button_check_distance=0x7f0400dd;
        public static final int button_checkin=0x7f04001e;
        public static final int button_chok=0x7f0400fb;
        public static final int button_date=0x7f0400c7;
        public static final int button_date_delivery=0x7f0400d8;
        public static final int button_delivery_enter_coupon=0x7f0400d9;
        public static final int button_dining_enter_coupon=0x7f0400eb;
        public static final int button_favorite=0x7f04006e;
        public static final int button_make_favorite=0x7f040080;
        public static final int button_make_main=0x7f04007c;
        public static final int button_nearme=0x7f040077;
        public static final int button_ok=0x7f0400fa;
        public static final int button_ordering=0x7f040070;
        public static final int button_pickup_enter_coupon=0x7f0400cc;
        public static final int button_place_delivery_order=0x7f0400dc;
        public static final int button_place_dining_room_order=0x7f0400e4;
        public static final int button_place_pickup_order=0x7f0400c9;
        public static final int button_quit=0x7f040008;
        public static final int button_remove_favorite=0x7f04007b;
        public static final int button_search=0x7f040075;
        public static final int com_facebook_login_activity_progress_bar=0x7f040028;
        public static final int com_facebook_picker_activity_circle=0x7f040027;
        public static final int com_facebook_picker_checkbox=0x7f04002a;
        public static final int com_facebook_picker_checkbox_stub=0x7f04002e;
        public static final int com_facebook_picker_divider=0x7f040032;
        public static final int com_facebook_picker_done_button=0x7f040031;
        public static final int com_facebook_picker_image=0x7f04002b;
        public static final int com_facebook_picker_list_section_header=0x7f04002f;
        public static final int com_facebook_picker_list_view=0x7f040026;
        public static final int com_facebook_picker_profile_pic_stub=0x7f04002c;
        public static final int com_facebook_picker_row_activity_circle=0x7f040029;
        public static final int com_facebook_picker_title=0x7f04002d;
        public static final int com_facebook_picker_title_bar=0x7f040034;
        public static final int com_facebook_picker_title_bar_stub=0x7f040033;
        public static final int com_facebook_picker_top_bar=0x7f040030;
        public static final int com_facebook_placepickerfragment_search_box_stub=0x7f040035;
        public static final int com_facebook_usersettingsfragment_login_button=0x7f04003a;
        public static final int com_facebook_usersettingsfragment_logo_image=0x7f040038;
        public static final int com_facebook_usersettingsfragment_profile_name=0x7f040039;
        public static final int day=0x7f0400f6;
        public static final int distance=0x7f040097;
        public static final int editPhoneNumber=0x7f040073;
        public static final int editText1=0x7f040074;
        public static final int etEmail=0x7f040011;
        public static final int et_address=0x7f0400a4;
        public static final int et_address_delivery=0x7f0400d3;
        public static final int et_city=0x7f0400a6;
        public static final int et_city_delivery=0x7f0400d4;
        public static final int et_email=0x7f0400c5;
        public static final int et_email_delivery=0x7f0400d2;
        public static final int et_location_dining_room=0x7f0400e3;
        public static final int et_name=0x7f04009f;
        public static final int et_name_address=0x7f0400a2;
        public static final int et_name_delivery=0x7f0400cf;
        public static final int et_name_dining_room=0x7f0400e6;
        public static final int et_name_zip=0x7f0400b1;
        public static final int et_phone=0x7f04009e;
        public static final int et_phone_delivery=0x7f0400d1;
        public static final int et_phone_dining_room=0x7f0400e7;
        public static final int et_special=0x7f04008e;
        public static final int et_state=0x7f0400a9;
        public static final int et_state_delivery=0x7f0400d6;
        public static final int et_zip=0x7f0400b4;
        public static final int frame=0x7f0400c4;
        public static final int hour=0x7f0400f7;
        public static final int imageView01=0x7f04000e;
        public static final int imageView02=0x7f04000a;
        public static final int imageView1=0x7f040006;
        public static final int imageView2=0x7f040013;
        public static final int imageView3=0x7f040044;
        public static final int imageView4=0x7f040049;
        public static final int imageView5=0x7f040015;
        public static final int imageViewBadgeIcon=0x7f040021;
        public static final int imageViewClose=0x7f040090;
        public static final int image_advertising=0x7f040016;
        public static final int include1=0x7f040065;
        public static final int iv_check=0x7f04006b;
        public static final int iv_large=0x7f04008f;
        public static final int iv_title_bar=0x7f040007;
        public static final int large=0x7f040002;
        public static final int linearLayout1=0x7f04007a;
        public static final int linearLayout10=0x7f0400b2;
        public static final int linearLayout11=0x7f0400b6;
        public static final int linearLayout12=0x7f0400b7;
        public static final int linearLayout13=0x7f0400ba;
        public static final int linearLayout2=0x7f04001c;
        public static final int linearLayout3=0x7f0400a0;
        public static final int linearLayout4=0x7f0400a1;
        public static final int linearLayout5=0x7f0400a3;
        public static final int linearLayout6=0x7f0400a5;
        public static final int linearLayout7=0x7f0400a7;
        public static final int linearLayout77=0x7f0400aa;
        public static final int linearLayout8=0x7f0400ae;
        public static final int linearLayout9=0x7f0400af;
        public static final int list=0x7f040081;
        public static final int listView1=0x7f04001d;
        public static final int list_complex_caption=0x7f04006a;
        public static final int list_complex_checked=0x7f040067;
        public static final int list_complex_id=0x7f040068;
        public static final int list_complex_title=0x7f040069;
        public static final int list_item=0x7f04006c;
        public static final int loginButton1=0x7f04000d;
        public static final int lupa=0x7f040087;
        public static final int lyt1=0x7f040040;
        public static final int main_help_button1=0x7f040076;
        public static final int main_share_button1=0x7f040078;
        public static final int mins=0x7f0400f8;
        public static final int normal=0x7f040001;
        public static final int options_view=0x7f040091;
        public static final int picker_subtitle=0x7f040037;
        public static final int progressBar1=0x7f040019;
        public static final int progressBar2=0x7f04004c;
        public static final int progressbar_deivery=0x7f0400e0;
        public static final int progressbar_dining_room=0x7f0400e2;
        public static final int progressbar_pickup=0x7f0400cd;
        public static final int radioDelivery=0x7f0400ed;
        public static final int radioDiningIn=0x7f0400ee;
        public static final int radioGroup1=0x7f0400c2;
        public static final int radioPickup=0x7f0400ec;
        public static final int relativeLayout1=0x7f040086;
        public static final int relativeLayout3=0x7f04001f;
        public static final int restaurant_info=0x7f04006f;
        public static final int rlyt3=0x7f040018;
        public static final int scrollView1=0x7f040003;
        public static final int scrollView2=0x7f04009d;
        public static final int search_box=0x7f040036;
        public static final int shipping_cost=0x7f0400f2;
        public static final int shipping_count=0x7f0400f1;
        public static final int shipping_name=0x7f0400ef;
        public static final int shipping_options=0x7f0400f0;
        public static final int small=0x7f040000;
        public static final int sp_country_delivery=0x7f0400d0;
        public static final int sp_state_delivery=0x7f0400d5;
        public static final int spinner=0x7f040088;
        public static final int spinner_category=0x7f0400b9;
        public static final int spinner_country=0x7f0400ac;
        public static final int spinner_radius=0x7f0400bc;
        public static final int spinner_state=0x7f0400a8;
        public static final int tab_delivery=0x7f0400ce;
        public static final int tab_dining_room=0x7f0400e1;
        public static final int tab_pickup=0x7f04004b;
        public static final int tableLayout1=0x7f04004e;
        public static final int tableLayout3=0x7f04001b;
        public static final int tableRow1=0x7f040051;
        public static final int tableRow2=0x7f040052;
        public static final int tableRow3=0x7f04005a;
        public static final int tableRow4=0x7f04004f;
        public static final int text=0x7f0400fc;
        public static final int textBadgeLoading=0x7f04001a;
        public static final int textView1=0x7f040017;
        public static final int textView10=0x7f0400ad;
        public static final int textView11=0x7f0400b0;
        public static final int textView12=0x7f0400b3;
        public static final int textView13=0x7f0400b5;
        public static final int textView14=0x7f0400b8;
        public static final int textView15=0x7f0400bb;
        public static final int textView2=0x7f04000b;
        public static final int textView3=0x7f04000c;
        public static final int textView4=0x7f04000f;
        public static final int textView5=0x7f040010;
        public static final int textView6=0x7f04007f;
        public static final int textView7=0x7f04007d;
        public static final int textView8=0x7f04007e;
        public static final int textView9=0x7f040050;
        public static final int textView99=0x7f0400ab;
        public static final int textViewCusines=0x7f040023;
        public static final int textViewDescription=0x7f040022;
        public static final int textViewProgress=0x7f040025;
        public static final int textViewTitle=0x7f040020;
        public static final int text_view=0x7f0400f3;
        public static final int time2_monthday=0x7f0400f5;
        public static final int time2_weekday=0x7f0400f4;
        public static final int toolbar=0x7f04003b;
        public static final int tvBusinessName=0x7f040071;
        public static final int tv_1_ewh=0x7f04005b;
        public static final int tv_1_swh=0x7f040053;
        public static final int tv_2_ewh=0x7f04005c;
        public static final int tv_2_swh=0x7f040054;
        public static final int tv_3_ewh=0x7f04005d;
        public static final int tv_3_swh=0x7f040055;
        public static final int tv_4_ewh=0x7f04005e;
        public static final int tv_4_swh=0x7f040056;
        public static final int tv_5_ewh=0x7f04005f;
        public static final int tv_5_swh=0x7f040057;
        public static final int tv_6_ewh=0x7f040060;
        public static final int tv_6_swh=0x7f040058;
        public static final int tv_7_ewh=0x7f040061;
        public static final int tv_7_swh=0x7f040059;
        public static final int tv_address=0x7f040046;
        public static final int tv_cost=0x7f04009c;
        public static final int tv_date=0x7f04009a;
        public static final int tv_delivery_charge=0x7f0400da;
        public static final int tv_delivery_discount=0x7f0400de;
        public static final int tv_delivery_subtotal=0x7f0400d7;
        public static final int tv_delivery_tax=0x7f0400db;
        public static final int tv_delivery_total=0x7f0400df;
        public static final int tv_dining_discount=0x7f0400ea;
        public static final int tv_dining_subtotal=0x7f0400e5;
        public static final int tv_dining_tax=0x7f0400e9;
        public static final int tv_dining_total=0x7f0400e8;
        public static final int tv_header=0x7f040092;
        public static final int tv_help=0x7f040079;
        public static final int tv_objName=0x7f040084;
        public static final int tv_objPhone=0x7f040085;
        public static final int tv_object_name=0x7f040042;
        public static final int tv_objname=0x7f040099;
        public static final int tv_options=0x7f04008d;
        public static final int tv_order_title=0x7f04009b;
        public static final int tv_phone=0x7f04004a;
        public static final int tv_pickup_discount=0x7f0400cb;
        public static final int tv_pickup_subtotal=0x7f0400c6;
        public static final int tv_pickup_tax=0x7f0400ca;
        public static final int tv_pickup_total=0x7f0400c8;
        public static final int tv_title_bar=0x7f040014;
        public static final int webview=0x7f040005;
        public static final int wh=0x7f040096;
        public static final int widget44=0x7f04003f;
    }
    public static final class layout {
        public static final int about_us=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int badge_date=0x7f030002;
        public static final int badges_list=0x7f030003;
        public static final int badges_views_list=0x7f030004;
        public static final int com_facebook_friendpickerfragment=0x7f030005;
        public static final int com_facebook_login_activity_layout=0x7f030006;
        public static final int com_facebook_picker_activity_circle_row=0x7f030007;
        public static final int com_facebook_picker_checkbox=0x7f030008;
        public static final int com_facebook_picker_image=0x7f030009;
        public static final int com_facebook_picker_list_row=0x7f03000a;
        public static final int com_facebook_picker_list_section_header=0x7f03000b;
        public static final int com_facebook_picker_search_box=0x7f03000c;
        public static final int com_facebook_picker_title_bar=0x7f03000d;
        public static final int com_facebook_picker_title_bar_stub=0x7f03000e;
        public static final int com_facebook_placepickerfragment=0x7f03000f;
        public static final int com_facebook_placepickerfragment_list_row=0x7f030010;
        public static final int com_facebook_usersettingsfragment=0x7f030011;
        public static final int header=0x7f030012;
        public static final int icon=0x7f030013;
        public static final int info=0x7f030014;
        public static final int item_row=0x7f030015;
        public static final int list=0x7f030016;
        public static final int list_complex=0x7f030017;
        public static final int list_item=0x7f030018;
        public static final int main=0x7f030019;
        public static final int main_help=0x7f03001a;
        public static final int map=0x7f03001b;
        public static final int menu=0x7f03001c;
        public static final int my_spinner_count_drop_down_textview=0x7f03001d;
        public static final int my_spinner_count_textview=0x7f03001e;
        public static final int nearme=0x7f03001f;
        public static final int not_member=0x7f030020;
        public static final int options=0x7f030021;
        public static final int options_header=0x7f030022;
        public static final int owners_row=0x7f030023;
        public static final int owners_row_near_me=0x7f030024;
        public static final int recent_list=0x7f030025;
        public static final int recent_order_browser=0x7f030026;
        public static final int search=0x7f030027;
        public static final int share=0x7f030028;
        public static final int shopping_cart=0x7f030029;
        public static final int shopping_cart_row=0x7f03002a;
        public static final int text_view=0x7f03002b;
        public static final int time2_day=0x7f03002c;
        public static final int time2_layout=0x7f03002d;
        public static final int wheel_text_item=0x7f03002e;
    }
    public static final class string {
        public static final int AboutMe=0x7f05005e;
        public static final int Above70=0x7f05004b;
        public static final int Address=0x7f050067;
        public static final int Age=0x7f050050;
        public static final int Any=0x7f05004c;
        public static final int Artists=0x7f05005a;
        public static final int Available=0x7f0500b6;
        public static final int Bellow18=0x7f05004a;
        public static final int Birthday=0x7f05004f;
        public static final int Books=0x7f05005d;
        public static final int Cancel=0x7f050064;
        public static final int Cannotsendorder=0x7f0500ca;
        public static final int Cellulardatanetworkisavailable=0x7f0500ad;
        public static final int Chats=0x7f050042;
        public static final int CheckoutthisiPhoneApp=0x7f0500c0;
        public static final int ChooseExistingPhoto=0x7f05008a;
        public static final int City=0x7f050068;
        public static final int CouponCheck=0x7f0500a0;
        public static final int Delivery=0x7f050072;
        public static final int DeliveryCharge=0x7f05007d;
        public static final int DeliveryOrder=0x7f0500b9;
        public static final int DeliveryOrderfields=0x7f0500a5;
        public static final int Desired=0x7f050044;
        public static final int DiningRoom=0x7f050073;
        public static final int DiningRoomOrder=0x7f0500ba;
        public static final int DiningRoomfields=0x7f0500a7;
        public static final int Discount=0x7f05007f;
        public static final int Done=0x7f050046;
        public static final int DontCare=0x7f05005f;
        public static final int Edit=0x7f050045;
        public static final int EditOtherValue=0x7f050091;
        public static final int Education=0x7f050055;
        public static final int Email=0x7f05006d;
        public static final int EnterMessageHere=0x7f05008f;
        public static final int EnterPhoneNumber=0x7f050079;
        public static final int EnterRestaurantPhone=0x7f05007a;
        public static final int Enteryourlocationormoodmessagehere=0x7f050095;
        public static final int FacebookAccount=0x7f050076;
        public static final int FavoriteRestaurants=0x7f05009b;
        public static final int Feedback=0x7f0500bc;
        public static final int Feedbackfrom=0x7f0500c1;
        public static final int FoodTab=0x7f050074;
        public static final int Hellothere_=0x7f0500c2;
        public static final int HideMe=0x7f050048;
        public static final int History=0x7f050041;
        public static final int Home=0x7f050043;
        public static final int Interests=0x7f050057;
        public static final int InternetAccessIsNotAvailable=0x7f0500af;
        public static final int InternetAccessStatus=0x7f0500ab;
        public static final int InternetisaccessiblethroughCellularDataNetwork=0x7f0500ae;
        public static final int InvalidCouponName=0x7f0500a1;
        public static final int Itsatie=0x7f050085;
        public static final int Loadinglatestmenus=0x7f05009c;
        public static final int Location=0x7f05006e;
        public static final int MakeFavorite=0x7f050086;
        public static final int MakeMain=0x7f0500c3;
        public static final int Me=0x7f050075;
        public static final int MenuHelpScreen=0x7f05009f;
        public static final int Movies=0x7f050059;
        public static final int Music=0x7f050058;
        public static final int Name=0x7f05004d;
        public static final int Nationality=0x7f050054;
        public static final int No=0x7f050062;
        public static final int NotAvailable=0x7f0500b7;
        public static final int OK=0x7f050063;
        public static final int OnLine=0x7f05003e;
        public static final int OpenChats=0x7f050088;
        public static final int OpponentsMove=0x7f050082;
        public static final int Other=0x7f050060;
        public static final int Phone=0x7f05006c;
        public static final int Pickup=0x7f050071;
        public static final int PickupDate=0x7f05006f;
        public static final int PickupOrder=0x7f0500b8;
        public static final int PickupOrderfields=0x7f0500a3;
        public static final int PickupTime=0x7f050070;
        public static final int PleasechecktheRestaurantphone=0x7f0500c6;
        public static final int Pleasecompleteaddress=0x7f0500cc;
        public static final int PleaseenterRestaurantphonenumber_=0x7f0500c5;
        public static final int Pleaseenterdeliveryorderdetails=0x7f050093;
        public static final int Pleaseenterdiningroomorderdetails=0x7f050094;
        public static final int Pleaseenterpickuporderdetails=0x7f050092;
        public static final int Pleaseselectmandatoryoptions=0x7f05008d;
        public static final int Pleasespecifyoptions=0x7f05008e;
        public static final int Profession=0x7f050056;
        public static final int Profile=0x7f050040;
        public static final int PromotionCoupon=0x7f05007e;
        public static final int Quit=0x7f050065;
        public static final int Race=0x7f050052;
        public static final int Radius=0x7f0500cb;
        public static final int Religion=0x7f050053;
        public static final int RemoveFromFavorites=0x7f050087;
        public static final int RemoveMain=0x7f0500c4;
        public static final int RemovePhoto=0x7f05008c;
        public static final int RestaurantsNearMe=0x7f050097;
        public static final int SPECIALINSTRUCTIONS=0x7f0500cd;
        public static final int Search=0x7f050066;
        public static final int SearchByRestaurantNameAndZipCode=0x7f05009a;
        public static final int SearchForRestaurantbyAddress=0x7f050099;
        public static final int SearchRestaurants=0x7f050096;
        public static final int SearchbyName=0x7f0500cf;
        public static final int SearchbyPhone=0x7f0500ce;
        public static final int Searchdidnotfindrestaurants=0x7f0500aa;
        public static final int SearchingforRestaurants=0x7f050098;
        public static final int SelectFromList=0x7f050090;
        public static final int SetProfilePhoto_=0x7f050089;
        public static final int Sex=0x7f050051;
        public static final int ShowMe=0x7f050047;
        public static final int Singers=0x7f05005b;
        public static final int SorryyouLose=0x7f050084;
        public static final int Sports=0x7f05005c;
        public static final int State=0x7f050069;
        public static final int Street=0x7f05006a;
        public static final int SubTotal=0x7f05007b;
        public static final int TakePhoto=0x7f05008b;
        public static final int Tax=0x7f05007c;
        public static final int TellaFriend=0x7f0500bb;
        public static final int TheRestaurantisnotopenatthistime=0x7f0500c7;
        public static final int Total=0x7f050080;
        public static final int TypeMeter=0x7f050049;
        public static final int UserName=0x7f05004e;
        public static final int WhereamI=0x7f05003f;
        public static final int WiFiInternetaccessisavailable=0x7f0500ac;
        public static final int Wouldyouliketocall=0x7f05009e;
        public static final int Yes=0x7f050061;
        public static final int YouWin=0x7f050083;
        public static final int Youhavenofavoriterestaurants=0x7f05009d;
        public static final int YourMove=0x7f050081;
        public static final int Youraddressisoutside=0x7f0500c8;
        public static final int ZipCode=0x7f05006b;
        public static final int _0_0=0x7f050117;
        public static final int _0_00=0x7f0500ed;
        public static final int _1=0x7f050103;
        public static final int _10_am=0x7f0500f4;
        public static final int _11_pm=0x7f0500f5;
        public static final int _818_241_0070=0x7f05010f;
        public static final int _8_pcs_hot_wings=0x7f050119;
        public static final int about=0x7f05002d;
        public static final int about_thanks=0x7f050025;
        public static final int about_us=0x7f0500f0;
        public static final int activation_text=0x7f050037;
        public static final int add=0x7f0500db;
        public static final int addedFoodTab=0x7f0500a2;
        public static final int address=0x7f0500f1;
        public static final int adword_id=0x7f05001b;
        public static final int any=0x7f0500e8;
        public static final int app_id=0x7f05001a;
        public static final int app_name=0x7f050019;
        public static final int apprentice=0x7f0500e5;
        public static final int author=0x7f050022;
        public static final int back=0x7f05002b;
        public static final int btn_about_us=0x7f0500d0;
        public static final int btn_check_in=0x7f0500d6;
        public static final int btn_delivery_order=0x7f0500d4;
        public static final int btn_dining_room_order=0x7f0500d5;
        public static final int btn_how_to_place_order=0x7f0500d2;
        public static final int btn_my_badges=0x7f0500d7;
        public static final int btn_no=0x7f0500d9;
        public static final int btn_pickup_order=0x7f0500d3;
        public static final int btn_recent_order=0x7f0500d1;
        public static final int btn_yes=0x7f0500d8;
        public static final int buy=0x7f05002a;
        public static final int cache_cleared=0x7f050032;
        public static final int cache_clearing=0x7f050033;
        public static final int cache_clearing_message=0x7f050034;
        public static final int call=0x7f0500fc;
        public static final int cancel=0x7f05012d;
        public static final int cannotacceptdeliveryorder=0x7f0500b3;
        public static final int cannotacceptdiningroomorder=0x7f0500b5;
        public static final int cannotacceptpickuporder=0x7f0500b1;
        public static final int category=0x7f050126;
        public static final int check_distance=0x7f0500c9;
        public static final int check_in_to_1_or_more_locations_=0x7f0500e6;
        public static final int checked=0x7f0500ea;
        public static final int checkin=0x7f050020;
        public static final int city=0x7f050120;
        public static final int close=0x7f05002c;
        public static final int com_facebook_choose_friends=0x7f05000f;
        public static final int com_facebook_dialogloginactivity_ok_button=0x7f050000;
        public static final int com_facebook_internet_permission_error_message=0x7f050013;
        public static final int com_facebook_internet_permission_error_title=0x7f050012;
        public static final int com_facebook_loading=0x7f050011;
        public static final int com_facebook_loginview_cancel_action=0x7f050006;
        public static final int com_facebook_loginview_log_in_button=0x7f050002;
        public static final int com_facebook_loginview_log_out_action=0x7f050005;
        public static final int com_facebook_loginview_log_out_button=0x7f050001;
        public static final int com_facebook_loginview_logged_in_as=0x7f050003;
        public static final int com_facebook_loginview_logged_in_using_facebook=0x7f050004;
        public static final int com_facebook_logo_content_description=0x7f050007;
        public static final int com_facebook_nearby=0x7f050010;
        public static final int com_facebook_picker_done_button_text=0x7f05000e;
        public static final int com_facebook_placepicker_subtitle_catetory_only_format=0x7f05000c;
        public static final int com_facebook_placepicker_subtitle_format=0x7f05000b;
        public static final int com_facebook_placepicker_subtitle_were_here_only_format=0x7f05000d;
        public static final int com_facebook_requesterror_password_changed=0x7f050016;
        public static final int com_facebook_requesterror_permissions=0x7f050018;
        public static final int com_facebook_requesterror_reconnect=0x7f050017;
        public static final int com_facebook_requesterror_relogin=0x7f050015;
        public static final int com_facebook_requesterror_web_login=0x7f050014;
        public static final int com_facebook_usersettingsfragment_log_in_button=0x7f050008;
        public static final int com_facebook_usersettingsfragment_logged_in=0x7f050009;
        public static final int com_facebook_usersettingsfragment_not_logged_in=0x7f05000a;
        public static final int contact=0x7f050023;
        public static final int country=0x7f050122;
        public static final int cuisines_=0x7f0500e7;
        public static final int culinary_conquests=0x7f0500e2;
        public static final int delivery_order_sent=0x7f0500a6;
        public static final int description=0x7f0500e1;
        public static final int description_=0x7f050113;
        public static final int desired=0x7f050027;
        public static final int dining_room_order_sent=0x7f0500a8;
        public static final int doesntsupportdeliveryorder=0x7f0500b2;
        public static final int doesntsupportdiningroomorder=0x7f0500b4;
        public static final int doesntsupportpickuporder=0x7f0500b0;
        public static final int email_is_empty=0x7f050021;
        public static final int error_loading_message=0x7f050036;
        public static final int error_loading_title=0x7f050035;
        public static final int f_ntagg_social_video=0x7f05012c;
        public static final int f_ntagg_video=0x7f05012a;
        public static final int favoriterestaurantsmenu=0x7f050078;
        public static final int feedback=0x7f05012b;
        public static final int fontaggVideo=0x7f0500bd;
        public static final int fontaggsocialVideo=0x7f0500be;
        public static final int fri=0x7f050108;
        public static final int general_options=0x7f050125;
        public static final int header=0x7f050110;
        public static final int help=0x7f0500f9;
        public static final int hot_wings_cafe=0x7f05010e;
        public static final int iPhoneapplicationfontagg=0x7f0500bf;
        public static final int id=0x7f0500eb;
        public static final int item_cost=0x7f0500dd;
        public static final int item_description=0x7f0500df;
        public static final int item_name=0x7f0500de;
        public static final int listotherusers=0x7f050077;
        public static final int loading_badges_please_wait_=0x7f0500e3;
        public static final int loading_menu_=0x7f0500fa;
        public static final int loading_restaurants_=0x7f05010d;
        public static final int loginbutton=0x7f0500f6;
        public static final int main_badges=0x7f05003c;
        public static final int main_checkin=0x7f050038;
        public static final int main_favorite=0x7f05003a;
        public static final int main_nearme=0x7f05003b;
        public static final int main_search=0x7f050039;
        public static final int main_whoishere=0x7f05003d;
        public static final int make_favorite=0x7f0500ff;
        public static final int make_main_=0x7f0500fe;
        public static final int menu=0x7f0500da;
        public static final int menu_clear_cache=0x7f05002f;
        public static final int menu_settings=0x7f05002e;
        public static final int mon=0x7f050104;
        public static final int my_badges=0x7f050101;
        public static final int name=0x7f0500ee;
        public static final int no_items=0x7f0500a9;
        public static final int nov_7_2011=0x7f050118;
        public static final int optional=0x7f05011f;
        public static final int options_=0x7f050114;
        public static final int order=0x7f050028;
        public static final int order_history=0x7f0500ef;
        public static final int phone=0x7f050115;
        public static final int phone_number=0x7f0500f2;
        public static final int pickup_order_sent=0x7f0500a4;
        public static final int please_wait_it_will_take_a_few_seconds_=0x7f0500fb;
        public static final int price_=0x7f050111;
        public static final int progress_1_of_1=0x7f0500e9;
        public static final int qty_=0x7f050112;
        public static final int quit=0x7f050102;
        public static final int radius=0x7f050127;
        public static final int recent_activity=0x7f0500e4;
        public static final int remove_from_favorites=0x7f0500fd;
        public static final int restaurant_hours=0x7f0500f3;
        public static final int restaurant_info=0x7f0500f7;
        public static final int sat=0x7f050109;
        public static final int search=0x7f050128;
        public static final int search_by_address=0x7f05011e;
        public static final int search_by_name_member_restaurants=0x7f05011d;
        public static final int search_by_phone_member_restaurants=0x7f05011c;
        public static final int search_by_zip=0x7f050123;
        public static final int search_restaurants=0x7f05011b;
        public static final int select_country=0x7f05010b;
        public static final int set=0x7f05012e;
        public static final int share=0x7f0500f8;
        public static final int shopping_cart=0x7f050026;
        public static final int special_instructions=0x7f0500e0;
        public static final int startup_text_1=0x7f05001c;
        public static final int startup_text_3=0x7f05001d;
        public static final int startup_text_4=0x7f05001e;
        public static final int startup_text_5=0x7f05001f;
        public static final int state=0x7f050121;
        public static final int sun=0x7f05010a;
        public static final int tell_a_friend=0x7f050129;
        public static final int there_are_no_orders=0x7f050100;
        public static final int thu=0x7f050107;
        public static final int title=0x7f0500ec;
        public static final int todo=0x7f0500dc;
        public static final int total=0x7f050029;
        public static final int total_236_55=0x7f05011a;
        public static final int tue=0x7f050105;
        public static final int website=0x7f050024;
        public static final int wed=0x7f050106;
        public static final int what_apos_s_near_me=0x7f05010c;
        public static final int wifi_settings=0x7f050030;
        public static final int wifi_settings_summary=0x7f050031;
        public static final int working_hours=0x7f050116;
        public static final int zip=0x7f050124;
    }
    public static final class style {
        public static final int Widget_Spinner=0x7f080003;
        public static final int com_facebook_loginview_default_style=0x7f080000;
        public static final int com_facebook_loginview_silver_style=0x7f080001;
        public static final int spinner=0x7f080002;
    }
    public static final class styleable {
        public static final int[] com_facebook_login_view={
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f
        };
        /**  Use com_facebook_login_view_confirm_logout
                  {@attr com.norsazo.fontaggfeast:confirm_logout}
         */
        public static final int com_facebook_login_view_confirm_logout=0;
        /**  Use com_facebook_login_view_fetch_user_info
                  {@attr com.norsazo.fontaggfeast:fetch_user_info}
         */
        public static final int com_facebook_login_view_fetch_user_info=1;
        /**  Use com_facebook_login_view_login_text
                  {@attr com.norsazo.fontaggfeast:login_text}
         */
        public static final int com_facebook_login_view_login_text=2;
        /**  Use com_facebook_login_view_logout_text
                  {@attr com.norsazo.fontaggfeast:logout_text}
         */
        public static final int com_facebook_login_view_logout_text=3;
        public static final int[] com_facebook_profile_picture_view={
            0x7f010010, 0x7f010011
        };
        /**  Use com_facebook_profile_picture_view_preset_size
                  {@attr com.norsazo.fontaggfeast:preset_size}
         */
        public static final int com_facebook_profile_picture_view_preset_size=0;
        /**  Use com_facebook_profile_picture_view_is_cropped
                  {@attr com.norsazo.fontaggfeast:is_cropped}
         */
        public static final int com_facebook_profile_picture_view_is_cropped=1;
        public static final int[] com_facebook_picker_fragment={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006
        };
        /**  Use com_facebook_picker_fragment_show_pictures
                  {@attr com.norsazo.fontaggfeast:show_pictures}
         */
        public static final int com_facebook_picker_fragment_show_pictures=0;
        /**  Use com_facebook_picker_fragment_extra_fields
                  {@attr com.norsazo.fontaggfeast:extra_fields}
         */
        public static final int com_facebook_picker_fragment_extra_fields=1;
        /**  Use com_facebook_picker_fragment_show_title_bar
                  {@attr com.norsazo.fontaggfeast:show_title_bar}
         */
        public static final int com_facebook_picker_fragment_show_title_bar=2;
        /**  Use com_facebook_picker_fragment_title_text
                  {@attr com.norsazo.fontaggfeast:title_text}
         */
        public static final int com_facebook_picker_fragment_title_text=3;
        /**  Use com_facebook_picker_fragment_done_button_text
                  {@attr com.norsazo.fontaggfeast:done_button_text}
         */
        public static final int com_facebook_picker_fragment_done_button_text=4;
        /**  Use com_facebook_picker_fragment_title_bar_background
                  {@attr com.norsazo.fontaggfeast:title_bar_background}
         */
        public static final int com_facebook_picker_fragment_title_bar_background=5;
        /**  Use com_facebook_picker_fragment_done_button_background
                  {@attr com.norsazo.fontaggfeast:done_button_background}
         */
        public static final int com_facebook_picker_fragment_done_button_background=6;
        public static final int[] com_facebook_friend_picker_fragment={
            0x7f010007
        };
        /**  Use com_facebook_friend_picker_fragment_multi_select
                  {@attr com.norsazo.fontaggfeast:multi_select}
         */
        public static final int com_facebook_friend_picker_fragment_multi_select=0;
        public static final int[] com_facebook_place_picker_fragment={
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b
        };
        /**  Use com_facebook_place_picker_fragment_radius_in_meters
                  {@attr com.norsazo.fontaggfeast:radius_in_meters}
         */
        public static final int com_facebook_place_picker_fragment_radius_in_meters=0;
        /**  Use com_facebook_place_picker_fragment_results_limit
                  {@attr com.norsazo.fontaggfeast:results_limit}
         */
        public static final int com_facebook_place_picker_fragment_results_limit=1;
        /**  Use com_facebook_place_picker_fragment_search_text
                  {@attr com.norsazo.fontaggfeast:search_text}
         */
        public static final int com_facebook_place_picker_fragment_search_text=2;
        /**  Use com_facebook_place_picker_fragment_show_search_box
                  {@attr com.norsazo.fontaggfeast:show_search_box}
         */
        public static final int com_facebook_place_picker_fragment_show_search_box=3;
    }
}
