package com.base.commonlibrary;

public final class R {
    private R() {}
    public static final class attr {
        public static final int shadowBottomWidth = 0x7f04045e;
        public static final int shadowColor = 0x7f04045f;
        public static final int shadowColorAlpha = 0x7f040460;
        public static final int shadowCornersBottomLeftRadius = 0x7f040461;
        public static final int shadowCornersBottomRightRadius = 0x7f040462;
        public static final int shadowCornersRadius = 0x7f040463;
        public static final int shadowCornersTopLeftRadius = 0x7f040464;
        public static final int shadowCornersTopRightRadius = 0x7f040465;
        public static final int shadowLeftWidth = 0x7f040466;
        public static final int shadowRightWidth = 0x7f040467;
        public static final int shadowTopWidth = 0x7f040468;
        public static final int shapeCornersBottomLeftRadius = 0x7f04046e;
        public static final int shapeCornersBottomRightRadius = 0x7f04046f;
        public static final int shapeCornersRadius = 0x7f040470;
        public static final int shapeCornersTopLeftRadius = 0x7f040471;
        public static final int shapeCornersTopRightRadius = 0x7f040472;
        public static final int shapeGradientAngle = 0x7f040473;
        public static final int shapeGradientCenterColor = 0x7f040474;
        public static final int shapeGradientCenterX = 0x7f040475;
        public static final int shapeGradientCenterY = 0x7f040476;
        public static final int shapeGradientEndColor = 0x7f040477;
        public static final int shapeGradientGradientRadius = 0x7f040478;
        public static final int shapeGradientStartColor = 0x7f040479;
        public static final int shapeGradientType = 0x7f04047a;
        public static final int shapeGradientUseLevel = 0x7f04047b;
        public static final int shapeSelectorDisableColor = 0x7f04047c;
        public static final int shapeSelectorNormalColor = 0x7f04047d;
        public static final int shapeSelectorPressedColor = 0x7f04047e;
        public static final int shapeSizeHeight = 0x7f04047f;
        public static final int shapeSizeWidth = 0x7f040480;
        public static final int shapeSolidColor = 0x7f040481;
        public static final int shapeStrokeColor = 0x7f040482;
        public static final int shapeStrokeDashGap = 0x7f040483;
        public static final int shapeStrokeDashWidth = 0x7f040484;
        public static final int shapeStrokeWidth = 0x7f040485;
        public static final int shapeType = 0x7f040486;
        public static final int shapeUseSelector = 0x7f040487;
        public static final int showShadow = 0x7f040492;
        public static final int showShadowCloseLayerType = 0x7f040493;
        /** 是否显示下阴影 */
        public static final int yc_bottomShow = 0x7f04060c;
        /** 圆角大小 */
        public static final int yc_cornerRadius = 0x7f04060d;
        /** X轴偏移多少 */
        public static final int yc_dx = 0x7f04060e;
        /** Y轴偏移多少 */
        public static final int yc_dy = 0x7f04060f;
        /** 是否显示左边阴影 */
        public static final int yc_leftShow = 0x7f040610;
        /** 是否显示右阴影 */
        public static final int yc_rightShow = 0x7f040611;
        /** 阴影颜色 */
        public static final int yc_shadowColor = 0x7f040612;
        /** 阴影范围 */
        public static final int yc_shadowLimit = 0x7f040613;
        /** 是否显示上阴影 */
        public static final int yc_topShow = 0x7f040614;

        private attr() {}
    }
    public static final class id {
        public static final int bl_tr = 0x7f0a00b2;
        public static final int bottom_top = 0x7f0a00bf;
        public static final int br_tl = 0x7f0a00c5;
        public static final int left_right = 0x7f0a0318;
        public static final int line = 0x7f0a0323;
        public static final int linear = 0x7f0a0327;
        public static final int oval = 0x7f0a03ff;
        public static final int radial = 0x7f0a0465;
        public static final int rectangle = 0x7f0a0474;
        public static final int right_left = 0x7f0a0498;
        public static final int ring = 0x7f0a049b;
        public static final int sweep = 0x7f0a054d;
        public static final int tl_br = 0x7f0a05a4;
        public static final int top_bottom = 0x7f0a05ab;
        public static final int tr_bl = 0x7f0a05b6;

        private id() {}
    }
    public static final class styleable {
        private styleable() {}
        public static final int[] ShadowLayout = {
                0x7f04060c, 0x7f04060d, 0x7f04060e, 0x7f04060f,
                0x7f040610, 0x7f040611, 0x7f040612, 0x7f040613,
                0x7f040614
        };
        public static final int ShadowLayout_yc_bottomShow = 0;
        public static final int ShadowLayout_yc_cornerRadius = 1;
        public static final int ShadowLayout_yc_dx = 2;
        public static final int ShadowLayout_yc_dy = 3;
        public static final int ShadowLayout_yc_leftShow = 4;
        public static final int ShadowLayout_yc_rightShow = 5;
        public static final int ShadowLayout_yc_shadowColor = 6;
        public static final int ShadowLayout_yc_shadowLimit = 7;
        public static final int ShadowLayout_yc_topShow = 8;
        public static final int[] ShapeView = {
                0x7f04045e, 0x7f04045f, 0x7f040460, 0x7f040461,
                0x7f040462, 0x7f040463, 0x7f040464, 0x7f040465,
                0x7f040466, 0x7f040467, 0x7f040468, 0x7f04046e,
                0x7f04046f, 0x7f040470, 0x7f040471, 0x7f040472,
                0x7f040473, 0x7f040474, 0x7f040475, 0x7f040476,
                0x7f040477, 0x7f040478, 0x7f040479, 0x7f04047a,
                0x7f04047b, 0x7f04047c, 0x7f04047d, 0x7f04047e,
                0x7f04047f, 0x7f040480, 0x7f040481, 0x7f040482,
                0x7f040483, 0x7f040484, 0x7f040485, 0x7f040486,
                0x7f040487, 0x7f040492, 0x7f040493
        };
        public static final int ShapeView_shadowBottomWidth = 0;
        public static final int ShapeView_shadowColor = 1;
        public static final int ShapeView_shadowColorAlpha = 2;
        public static final int ShapeView_shadowCornersBottomLeftRadius = 3;
        public static final int ShapeView_shadowCornersBottomRightRadius = 4;
        public static final int ShapeView_shadowCornersRadius = 5;
        public static final int ShapeView_shadowCornersTopLeftRadius = 6;
        public static final int ShapeView_shadowCornersTopRightRadius = 7;
        public static final int ShapeView_shadowLeftWidth = 8;
        public static final int ShapeView_shadowRightWidth = 9;
        public static final int ShapeView_shadowTopWidth = 10;
        public static final int ShapeView_shapeCornersBottomLeftRadius = 11;
        public static final int ShapeView_shapeCornersBottomRightRadius = 12;
        public static final int ShapeView_shapeCornersRadius = 13;
        public static final int ShapeView_shapeCornersTopLeftRadius = 14;
        public static final int ShapeView_shapeCornersTopRightRadius = 15;
        public static final int ShapeView_shapeGradientAngle = 16;
        public static final int ShapeView_shapeGradientCenterColor = 17;
        public static final int ShapeView_shapeGradientCenterX = 18;
        public static final int ShapeView_shapeGradientCenterY = 19;
        public static final int ShapeView_shapeGradientEndColor = 20;
        public static final int ShapeView_shapeGradientGradientRadius = 21;
        public static final int ShapeView_shapeGradientStartColor = 22;
        public static final int ShapeView_shapeGradientType = 23;
        public static final int ShapeView_shapeGradientUseLevel = 24;
        public static final int ShapeView_shapeSelectorDisableColor = 25;
        public static final int ShapeView_shapeSelectorNormalColor = 26;
        public static final int ShapeView_shapeSelectorPressedColor = 27;
        public static final int ShapeView_shapeSizeHeight = 28;
        public static final int ShapeView_shapeSizeWidth = 29;
        public static final int ShapeView_shapeSolidColor = 30;
        public static final int ShapeView_shapeStrokeColor = 31;
        public static final int ShapeView_shapeStrokeDashGap = 32;
        public static final int ShapeView_shapeStrokeDashWidth = 33;
        public static final int ShapeView_shapeStrokeWidth = 34;
        public static final int ShapeView_shapeType = 35;
        public static final int ShapeView_shapeUseSelector = 36;
        public static final int ShapeView_showShadow = 37;
        public static final int ShapeView_showShadowCloseLayerType = 38;
    }
}
