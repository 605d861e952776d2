/*
 * Status shown by colour, whose id is the integer stored in the status column.
 */
package com.galnovik.ecodes.data;

import com.galnovik.ecodes.R;

public enum Status {

    HALAL(0, R.drawable.rec_halal), HARAM(1, R.drawable.rec_haram),
    MASHBOUH(2, R.drawable.rec_mashbouh), UNKNOWN(3, R.drawable.rec_unknown);

    public final int id, drawable;

    Status(int id, int drawable) {
        this.id = id;
        this.drawable = drawable;
    }

    /**
     * Ids 0 to 3 map to their constants, and any other id maps to UNKNOWN, so the result is never
     * null.
     */
    public static Status of(int id) {
        Status status;
        switch (id) {
            case 0:
                status = HALAL;
                break;
            case 1:
                status = HARAM;
                break;
            case 2:
                status = MASHBOUH;
                break;
            case 3:
                status = UNKNOWN;
                break;
            default:
                status = UNKNOWN;
        }
        return status;
    }

}
