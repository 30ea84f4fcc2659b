package com.mpaas.ocr.biz.api;

public final class R {
    private R() {
    }

    public static final class attr {
        /**
         * 检测区域 高度宽度比值
         */
        public static final int detectAreaHeightWidthRatio = 2130969011;
        /**
         * 检测区域到顶部的距离
         */
        public static final int detectAreaMarginTop = 2130969012;
        public static final int detectAreaWidthPercent = 2130969013;
        public static final int detectCornerColor = 2130969014;
        /**
         * 检测区域 四个角的高度
         */
        public static final int detectCornerHeight = 2130969015;
        /**
         * 检测区域 四个角的宽度
         */
        public static final int detectCornerLength = 2130969016;
        /**
         * 检测区域 边界颜色
         */
        public static final int detectEdgeColor = 2130969017;
        /**
         * 检测区域 边界宽度
         */
        public static final int detectEdgeWidth = 2130969018;
        /**
         * 用于指定遮罩的颜色
         */
        public static final int maskBackgroundColor = 2130969398;
        /**
         * 指定左侧按钮的图标名称
         */
        public static final int mp_ocr_lefticon = 2130969494;
        /**
         * 指定左侧按钮的文字
         */
        public static final int mp_ocr_lefttext = 2130969495;
        /**
         * 指定左侧按钮的文字颜色
         */
        public static final int mp_ocr_lefttextcolor = 2130969496;
        /**
         * 指定左侧按钮的文字尺寸
         */
        public static final int mp_ocr_lefttextsize = 2130969497;
        /**
         * 指定右侧按钮的图标名称
         */
        public static final int mp_ocr_righticon = 2130969498;

        private attr() {
        }
    }

    public static final class dimen {
        public static final int mp_ocr_AU_MARGIN_UNIVERSAL = 2131165675;
        public static final int mp_ocr_AU_SPACE12 = 2131165676;
        public static final int mp_ocr_AU_TEXTSIZE5 = 2131165677;
        public static final int mp_ocr_common_dimen_118dp = 2131165678;
        public static final int mp_ocr_common_dimen_4px = 2131165679;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int mp_ocr_ic_back_normal = 2131231269;
        public static final int mp_ocr_ic_back_pressed = 2131231270;
        public static final int mp_ocr_ic_close = 2131231271;
        public static final int mp_ocr_ic_flash_off = 2131231272;
        public static final int mp_ocr_ic_flash_on = 2131231273;
        public static final int mp_ocr_selector_btn_back = 2131231274;

        private drawable() {
        }
    }

    public static final class id {
        public static final int cameraContainer = 2131362014;
        public static final int capture_mask = 2131362022;
        public static final int icon = 2131362450;
        public static final int img1 = 2131362476;
        public static final int img2 = 2131362477;
        public static final int left_icon = 2131362583;
        public static final int left_text = 2131362585;
        public static final int result = 2131362959;
        public static final int right_icon = 2131362967;
        public static final int root_view = 2131362981;
        public static final int title = 2131363226;
        public static final int title_ly = 2131363230;
        public static final int tv_rect_tip = 2131363319;
        public static final int txt = 2131363390;
        public static final int white_bottom = 2131363487;

        private id() {
        }
    }

    public static final class layout {
        public static final int mp_ocr_activity_detect = 2131558764;
        public static final int mp_ocr_activity_detect_maskarea = 2131558765;
        public static final int mp_ocr_common_iconview = 2131558766;
        public static final int mp_ocr_common_titlebar = 2131558767;

        private layout() {
        }
    }

    public static final class string {
        public static final int mp_ocr_capture_rect_tip = 2131886856;
        public static final int mp_ocr_scan_card = 2131886857;
        public static final int mp_ocr_scan_id_card_back = 2131886858;
        public static final int mp_ocr_scan_id_card_front = 2131886859;
        public static final int mp_ocr_tips_unable_to_flush = 2131886860;

        private string() {
        }
    }

    public static final class styleable {
        /**
         * Attributes that can be used with a CaptureMaskView.
         *
         * @see #CaptureMaskView_detectAreaHeightWidthRatio
         * @see #CaptureMaskView_detectAreaMarginTop
         * @see #CaptureMaskView_detectAreaWidthPercent
         * @see #CaptureMaskView_detectCornerColor
         * @see #CaptureMaskView_detectCornerHeight
         * @see #CaptureMaskView_detectCornerLength
         * @see #CaptureMaskView_detectEdgeColor
         * @see #CaptureMaskView_detectEdgeWidth
         * @see #CaptureMaskView_maskBackgroundColor
         */
        public static final int[] CaptureMaskView = new int[]{2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969398};
        public static final int CaptureMaskView_detectAreaHeightWidthRatio = 0;
        public static final int CaptureMaskView_detectAreaMarginTop = 1;
        public static final int CaptureMaskView_detectAreaWidthPercent = 2;
        public static final int CaptureMaskView_detectCornerColor = 3;
        public static final int CaptureMaskView_detectCornerHeight = 4;
        public static final int CaptureMaskView_detectCornerLength = 5;
        public static final int CaptureMaskView_detectEdgeColor = 6;
        public static final int CaptureMaskView_detectEdgeWidth = 7;
        public static final int CaptureMaskView_maskBackgroundColor = 8;
        /**
         * Attributes that can be used with a CommonTitleBar.
         *
         * @see #mp_ocr_CommonTitleBar_mp_ocr_lefticon
         * @see #mp_ocr_CommonTitleBar_mp_ocr_lefttext
         * @see #mp_ocr_CommonTitleBar_mp_ocr_lefttextcolor
         * @see #mp_ocr_CommonTitleBar_mp_ocr_lefttextsize
         * @see #mp_ocr_CommonTitleBar_mp_ocr_righticon
         */
        public static final int[] mp_ocr_CommonTitleBar = new int[]{2130969494, 2130969495, 2130969496, 2130969497, 2130969498};
        public static final int mp_ocr_CommonTitleBar_mp_ocr_lefticon = 0;
        public static final int mp_ocr_CommonTitleBar_mp_ocr_lefttext = 1;
        public static final int mp_ocr_CommonTitleBar_mp_ocr_lefttextcolor = 2;
        public static final int mp_ocr_CommonTitleBar_mp_ocr_lefttextsize = 3;
        public static final int mp_ocr_CommonTitleBar_mp_ocr_righticon = 4;

        private styleable() {
        }
    }
}
