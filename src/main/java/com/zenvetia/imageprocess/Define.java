package com.zenvetia.imageprocess;

/**
 * Classname : Define.java
 * Description : common vars for page images showing, zooming
 *               hope to use in different activities/classes
 *
 */

public class Define {
    // zoom range
    static public final float MIN_SCALE = 1.0f;
    /**
     * STANDARD_SCALE equals MIN_SCALE, so zoom runs from 1x up to 4x.
     */
    static public final float STANDARD_SCALE = 1.0f;
    static public final float MAX_SCALE = 4.0f;

    // min distance to decide dragging or scaling
    static public final float MIN_DISTANCE = 10f;

    // for left/right rotate
    static public final class TurnImage {
        /**
         * ImageEditTask sets ZoomLayout.mTurnImage back to NONE when it finishes.
         */
        public final static int NONE = 0, LEFT = 1, RIGHT = 2;
    }

    // zoom value to check Pan function
    static public final float SENSOR_DISTANCE = 10.0f;

    //  check if it is multi-touch or not
    static public final class MULTI_TOUCH  {
        // We can be in one of these 3 states
        public static final int NONE = 0;
        public static final int DRAG = 1;
        public static final int ZOOM = 2;
    }

    // surface zoom modes
    static public final class SURFACE  {
        /**
         * These values start at 1, unlike the other state groups, which start at 0 for NONE.
         */
        public static final int NONE = 1;
        public static final int AGGRESSIVE = 2;
        public static final int AUTO = 3;
    }
}
