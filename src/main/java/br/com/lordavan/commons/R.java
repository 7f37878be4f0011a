package br.com.lordavan.commons;

public final class R {
    public static final class anim {
        public static final int no_change = 0x7f040000;
        public static final int popup_close = 0x7f040001;
        public static final int popup_open = 0x7f040002;
        public static final int push_down = 0x7f040003;
        public static final int push_up = 0x7f040004;
        public static final int slide_bottom_in = 0x7f040006;
        public static final int slide_bottom_out = 0x7f040007;
        public static final int slide_left_in = 0x7f040008;
        public static final int slide_left_out = 0x7f040009;
        public static final int slide_right_in = 0x7f04000a;
        public static final int slide_right_out = 0x7f04000b;
        public static final int slide_top_in = 0x7f04000c;
        public static final int slide_top_out = 0x7f04000d;
        public static final int spinner = 0x7f04000e;
    }
    public static final class attr {
        public static final int active=0x7f010079;
        public static final int background=0x7f010073;
        public static final int border_color=0x7f010060;
        public static final int border_width=0x7f01005f;
        public static final int border_width_bottom=0x7f010071;
        public static final int border_width_left=0x7f01006e;
        public static final int border_width_right=0x7f01006f;
        public static final int border_width_top=0x7f010070;
        public static final int checkbox=0x7f01006d;
        public static final int corner_radius=0x7f010061;
        public static final int debugDraw=0x7f010069;
        public static final int edgeeffect_color=0x7f01005c;
        public static final int horizontalSpacing=0x7f010066;
        public static final int hover_background=0x7f010074;
        public static final int hover_border_color=0x7f010072;
        public static final int hover_icon=0x7f01005e;
        public static final int hover_text=0x7f010075;
        public static final int hover_textColor=0x7f010076;
        public static final int hover_textSize=0x7f010077;
        public static final int textImageDistance=0x7f010078;
        public static final int icon=0x7f01005d;
        public static final int is_oval=0x7f010063;
        public static final int round_background=0x7f010062;
        public static final int second_border_color=0x7f010065;
        public static final int second_border_width=0x7f010064;
        public static final int layout_horizontalSpacing=0x7f01006b;
        public static final int layout_newLine=0x7f01006a;
        public static final int layout_verticalSpacing=0x7f01006c;
        public static final int orientation=0x7f010068;
        public static final int verticalSpacing=0x7f010067;
        public static final int read_only=0x7f01007a;
        public static final int swipeOpenOnLongPress=0x7f01007b;
        public static final int swipeAnimationTime=0x7f01007c;
        public static final int swipeOffsetLeft=0x7f01007d;
        public static final int swipeOffsetRight=0x7f01007e;
        public static final int swipeCloseAllItemsWhenMoveList=0x7f01007f;
        public static final int swipeFrontView=0x7f010080;
        public static final int swipeBackView=0x7f010081;
        public static final int swipeMode=0x7f010082;
        public static final int swipeActionLeft=0x7f010083;
        public static final int swipeActionRight=0x7f010084;
        public static final int swipeDrawableChecked=0x7f010085;
        public static final int swipeDrawableUnchecked=0x7f010086;
    }
    public static final class color {
        public static final int black=0x7f07002e;
        public static final int black_overlay=0x7f070032;
        public static final int black_overlay2=0x7f070033;
        public static final int default_edgeeffect_color=0x7f07002d;
        public static final int dialog_button=0x7f070039;
        public static final int dialog_mensagem=0x7f070038;
        public static final int dialog_titulo=0x7f070037;
        public static final int gray=0x7f070031;
        public static final int progress_hud_mensagem=0x7f07003a;
        public static final int red=0x7f070030;
        public static final int text_shadow=0x7f070034;
        public static final int text_shadow_white=0x7f070035;
        public static final int transparente=0x7f070036;
        public static final int white=0x7f07002f;
    }
    public static final class dimen {
        public static final int dialog_button=0x7f0a0011;
        public static final int dialog_button_height=0x7f0a0017;
        public static final int dialog_icon_height=0x7f0a001c;
        public static final int dialog_icon_margin_right=0x7f0a001e;
        public static final int dialog_icon_margin_top=0x7f0a001d;
        public static final int dialog_icon_width=0x7f0a001b;
        public static final int dialog_mensagem=0x7f0a0014;
        public static final int dialog_mensagem_margin_top=0x7f0a0015;
        public static final int dialog_mensagem_padding=0x7f0a0016;
        public static final int dialog_padding=0x7f0a0012;
        public static final int dialog_titulo=0x7f0a0013;
        public static final int progress_hud_mensagem=0x7f0a0019;
        public static final int progress_hud_mensagem_margin_top=0x7f0a001a;
        public static final int progress_hud_padding=0x7f0a0018;
    }
    public static final class drawable {
        public static final int button_dialog_center=0x7f02000c;
        public static final int button_dialog_hover_center=0x7f02000d;
        public static final int button_dialog_hover_left=0x7f02000e;
        public static final int button_dialog_hover_right=0x7f02000f;
        public static final int button_dialog_left=0x7f020010;
        public static final int button_dialog_right=0x7f020011;
        public static final int dialog_background=0x7f020030;
        public static final int dialog_center_button_selector=0x7f020031;
        public static final int dialog_left_button_selector=0x7f020032;
        public static final int dialog_right_button_selector=0x7f020033;
        public static final int ic_launcher=0x7f020058;
        public static final int overscroll_edge=0x7f020071;
        public static final int overscroll_glow=0x7f020072;
        public static final int progress_hud_bg=0x7f02007e;
        public static final int spinner_0=0x7f02008b;
        public static final int spinner_1=0x7f02008c;
        public static final int spinner_10=0x7f02008d;
        public static final int spinner_11=0x7f02008e;
        public static final int spinner_2=0x7f02008f;
        public static final int spinner_3=0x7f020090;
        public static final int spinner_4=0x7f020091;
        public static final int spinner_5=0x7f020092;
        public static final int spinner_6=0x7f020093;
        public static final int spinner_7=0x7f020094;
        public static final int spinner_8=0x7f020095;
        public static final int spinner_9=0x7f020096;
    }
    public static final class id {
        public static final int both=0x7f06001f;
        public static final int cancel=0x7f06002d;
        public static final int choice=0x7f060022;
        public static final int confirm=0x7f06004d;
        public static final int dismiss=0x7f060021;
        public static final int grid_button_image=0x7f060081;
        public static final int grid_button_text=0x7f060082;
        public static final int horizontal=0x7f06001d;
        public static final int icone=0x7f06004a;
        public static final int left=0x7f060018;
        public static final int mensagem=0x7f06004b;
        public static final int message=0x7f0600a9;
        public static final int none=0x7f060000;
        public static final int ok=0x7f06004c;
        public static final int reveal=0x7f060020;
        public static final int right=0x7f060019;
        public static final int spinnerImageView=0x7f0600a8;
        public static final int titulo=0x7f060049;
        public static final int vertical=0x7f06001e;
    }
    public static final class layout {
        public static final int dialog_alert=0x7f030009;
        public static final int dialog_confirm=0x7f03000a;
        public static final int grid_button=0x7f03001d;
        public static final int progress_hud=0x7f030030;
    }
    public static final class string {
        public static final int app_name=0x7f0c001a;
        public static final int cancelar=0x7f0c0020;
        public static final int confirmar=0x7f0c001f;
        public static final int dialog_icon=0x7f0c0023;
        public static final int empty_text=0x7f0c001d;
        public static final int icon=0x7f0c001e;
        public static final int loading=0x7f0c0022;
        public static final int ok=0x7f0c0021;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0b000a;
        public static final int AppTheme=0x7f0b000b;
        public static final int Background_Lordavan_Widget_Dialog=0x7f0b0011;
        public static final int ProgressHUD=0x7f0b0012;
    }
    public static final class styleable {
        public static final int[] EdgeEffectView = {
            0x7f01005c
        };
        public static final int EdgeEffectView_edgeeffect_color = 0;
        public static final int[] FlowLayout = {
            0x7f010066, 0x7f010067, 0x7f010068, 0x7f010069
        };
        public static final int FlowLayout_horizontalSpacing = 0;
        public static final int[] FlowLayout_LayoutParams = {
            0x7f01006a, 0x7f01006b, 0x7f01006c
        };
        public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;
        public static final int FlowLayout_LayoutParams_layout_newLine = 0;
        public static final int FlowLayout_LayoutParams_layout_verticalSpacing = 2;
        public static final int FlowLayout_debugDraw = 3;
        public static final int FlowLayout_orientation = 2;
        public static final int FlowLayout_verticalSpacing = 1;
        public static final int[] GridButton = {
            0x01010095, 0x01010097, 0x01010098, 0x010100c4,
            0x010100d5, 0x010100f4, 0x010100f5, 0x0101014f,
            0x0101038c, 0x7f01005d, 0x7f01005e, 0x7f01005f,
            0x7f010060, 0x7f01006e, 0x7f01006f, 0x7f010070,
            0x7f010071, 0x7f010072, 0x7f010073, 0x7f010074,
            0x7f010075, 0x7f010076, 0x7f010077, 0x7f010078,
            0x7f010079, 0x7f01007a
        };
        public static final int GridButton_active = 24;
        public static final int GridButton_android_layout_height = 6;
        public static final int GridButton_android_layout_width = 5;
        public static final int GridButton_android_orientation = 3;
        public static final int GridButton_android_padding = 4;
        public static final int GridButton_android_text = 7;
        public static final int GridButton_android_textAllCaps = 8;
        public static final int GridButton_android_textColor = 2;
        public static final int GridButton_android_textSize = 0;
        public static final int GridButton_android_textStyle = 1;
        public static final int GridButton_background = 18;
        public static final int GridButton_border_color = 12;
        public static final int GridButton_border_width = 11;
        public static final int GridButton_border_width_bottom = 16;
        public static final int GridButton_border_width_left = 13;
        public static final int GridButton_border_width_right = 14;
        public static final int GridButton_border_width_top = 15;
        public static final int GridButton_hover_background = 19;
        public static final int GridButton_hover_border_color = 17;
        public static final int GridButton_hover_icon = 10;
        public static final int GridButton_hover_text = 20;
        public static final int GridButton_hover_textColor = 21;
        public static final int GridButton_hover_textSize = 22;
        public static final int GridButton_icon = 9;
        public static final int GridButton_read_only = 25;
        public static final int GridButton_textImageDistance = 23;
        public static final int[] LabeledButton = {
            0x7f01005d, 0x7f01005e, 0x7f01006d
        };
        public static final int LabeledButton_checkbox = 2;
        public static final int LabeledButton_hover_icon = 1;
        public static final int LabeledButton_icon = 0;
        public static final int[] RoundedImageView = {
            0x0101011d, 0x7f01005f, 0x7f010060, 0x7f010061,
            0x7f010062, 0x7f010063, 0x7f010064, 0x7f010065
        };
        public static final int RoundedImageView_android_scaleType = 0;
        public static final int RoundedImageView_border_color = 2;
        public static final int RoundedImageView_border_width = 1;
        public static final int RoundedImageView_corner_radius = 3;
        public static final int RoundedImageView_is_oval = 5;
        public static final int RoundedImageView_round_background = 4;
        public static final int RoundedImageView_second_border_color = 7;
        public static final int RoundedImageView_second_border_width = 6;
        public static final int[] SwipeListView = {
            0x7f01007b, 0x7f01007c, 0x7f01007d, 0x7f01007e,
            0x7f01007f, 0x7f010080, 0x7f010081, 0x7f010082,
            0x7f010083, 0x7f010084, 0x7f010085, 0x7f010086
        };
        public static final int SwipeListView_swipeActionLeft = 8;
        public static final int SwipeListView_swipeActionRight = 9;
        public static final int SwipeListView_swipeAnimationTime = 1;
        public static final int SwipeListView_swipeBackView = 6;
        public static final int SwipeListView_swipeCloseAllItemsWhenMoveList = 4;
        public static final int SwipeListView_swipeDrawableChecked = 10;
        public static final int SwipeListView_swipeDrawableUnchecked = 11;
        public static final int SwipeListView_swipeFrontView = 5;
        public static final int SwipeListView_swipeMode = 7;
        public static final int SwipeListView_swipeOffsetLeft = 2;
        public static final int SwipeListView_swipeOffsetRight = 3;
        public static final int SwipeListView_swipeOpenOnLongPress = 0;
    }
}
