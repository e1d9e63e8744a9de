package com.pelririx.taqeebat;

public final class R {
    public static final class array {
        public static final int dusNames=0x7f070000;
        public static final int ziyaraatNames=0x7f070001;
        public static final int taqeebatNamaz=0x7f070002;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int textColor=0x7f060000;
        public static final int textWhiteColor=0x7f060001;
        public static final int listViewSelector=0x7f060002;
    }
    public static final class drawable {
        public static final int arrowdown=0x7f020000;
        public static final int arrowright=0x7f020001;
        public static final int background=0x7f020002;
        public static final int bismillah=0x7f020003;
        public static final int display_text=0x7f020004;
        public static final int listviewselector=0x7f020005;
        public static final int listviewselector_exp=0x7f020006;
        public static final int media_pause=0x7f020007;
        public static final int media_pause_pressed=0x7f020008;
        public static final int media_play=0x7f020009;
        public static final int media_play_pressed=0x7f02000a;
        public static final int multy_expanded_list_style=0x7f02000b;
        public static final int myapp=0x7f02000c;
        public static final int mybutton_style=0x7f02000d;
        public static final int pause_button_style=0x7f02000e;
        public static final int play_button_style=0x7f02000f;
    }
    public static final class id {
        public static final int menuMonth=0x7f09001f;
        public static final int itemArabic=0x7f09001c;
        public static final int itemTranslation=0x7f09001d;
        public static final int itemTransliteration=0x7f09001e;
        public static final int listViewZiyaraat=0x7f09001b;
        public static final int DuaTitle=0x7f090019;
        public static final int DuaTextTitle=0x7f09001a;
        public static final int ScrollView01=0x7f090000;
        public static final int ImageView01=0x7f090001;
        public static final int TextView01=0x7f090002;
        public static final int grp_child=0x7f090003;
        public static final int listViewDuas=0x7f090004;
        public static final int tvFajrTitle=0x7f090005;
        public static final int row_name=0x7f090006;
        public static final int myLayout=0x7f090007;
        public static final int itemStyle=0x7f090008;
        public static final int myScrollView=0x7f090009;
        public static final int relativeLayoutMain=0x7f09000a;
        public static final int imageViewBismillah=0x7f09000b;
        public static final int linearLayoutButtons=0x7f09000c;
        public static final int buttonRamadan=0x7f09000d;
        public static final int buttonDuas=0x7f09000e;
        public static final int buttonTaqeebat=0x7f09000f;
        public static final int buttonZiyarat=0x7f090010;
        public static final int buttonAbout=0x7f090011;
        public static final int buttons=0x7f090012;
        public static final int textViewMessage=0x7f090013;
        public static final int listViewTaqeebat=0x7f090014;
        public static final int textViewTitle=0x7f090015;
        public static final int buttonNext=0x7f090017;
        public static final int buttonPrevious=0x7f090016;
        public static final int imageButtonPlay=0x7f090018;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int child_row=0x7f030001;
        public static final int displaytext=0x7f030002;
        public static final int duaslist=0x7f030003;
        public static final int fajr=0x7f030004;
        public static final int group_row=0x7f030005;
        public static final int items=0x7f030006;
        public static final int itemstyle=0x7f030007;
        public static final int main=0x7f030008;
        public static final int namaaztaqeebat=0x7f030009;
        public static final int ramadan=0x7f03000a;
        public static final int titlebar=0x7f03000b;
        public static final int titlebar_second=0x7f03000c;
        public static final int titlebar_third=0x7f03000d;
        public static final int ziyaraatlist=0x7f03000e;
    }
    public static final class menu {
        public static final int menu=0x7f080000;
        public static final int settingsmenu=0x7f080001;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int namaaz=0x7f050000;
        public static final int name_fajr=0x7f050002;
        public static final int name_zohar=0x7f050003;
        public static final int name_asr=0x7f050004;
        public static final int name_maghrib=0x7f050005;
        public static final int name_isha=0x7f050006;
        public static final int myClickHandler=0x7f050007;
        public static final int status_text_default=0x7f050008;
        public static final int progress_dialog_message_prefix_downloading=0x7f050009;
        public static final int progress_dialog_message_prefix_connecting=0x7f05000a;
        public static final int user_message_download_complete=0x7f05000b;
        public static final int user_message_download_canceled=0x7f05000c;
        public static final int error_message_bad_url=0x7f05000d;
        public static final int error_message_file_not_found=0x7f05000e;
        public static final int error_message_general=0x7f05000f;
        public static final int thanks_message=0x7f050010;
        public static final int button_Ramadan=0x7f050011;
        public static final int image_Bismillah=0x7f050012;
        public static final int button_Duas=0x7f050013;
        public static final int button_Taqeebat=0x7f050014;
        public static final int button_Ziyaraat=0x7f050015;
        public static final int button_About=0x7f050016;
    }
    public static final class style {
        public static final int CustomTheme=0x7f040000;
        public static final int CustomWindowTitleBackground=0x7f040001;
        public static final int myTextStyle=0x7f040002;
        public static final int myTheme=0x7f040003;
    }
}
