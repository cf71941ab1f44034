package com.cytalin.coldChainLogistics.base;

public final class R {
    public static final class styleable {
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 9;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 10;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 7;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 8;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int RecyclerView_fastScrollEnabled = 6;
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;

        public static final int[] RecyclerView = {
                0x010100c4, 0x010100f1, 0x7f0100bb, 0x7f0100bc,
                0x7f0100bd, 0x7f0100be, 0x7f0100bf, 0x7f0100c0,
                0x7f0100c1, 0x7f0100c2, 0x7f0100c3
        };
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation = 0x7f0c0007;
    }

    public static final class dimen {
        public static final int fastscroll_default_thickness = 0x7f060052;
        public static final int fastscroll_margin = 0x7f060053;
        public static final int fastscroll_minimum_range = 0x7f060054;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f060066;

        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f060067;

        public static final int item_touch_helper_swipe_escape_velocity = 0x7f060068;
    }

    public static final class attr {
        public static final int fastScrollEnabled = 0x7f0100bf;
        public static final int fastScrollHorizontalThumbDrawable = 0x7f0100c2;
        public static final int fastScrollHorizontalTrackDrawable = 0x7f0100c3;
        public static final int fastScrollVerticalThumbDrawable = 0x7f0100c0;
        public static final int fastScrollVerticalTrackDrawable = 0x7f0100c1;
        public static final int layoutManager = 0x7f0100bb;
        public static final int reverseLayout = 0x7f0100bd;
        public static final int spanCount = 0x7f0100bc;
        public static final int stackFromEnd = 0x7f0100be;
    }
}
