package com.galnovik.ecodes.data;

/**
 * Value
 * <p/>
 * This is the definition for the values used in the ECode object.<br/>
 * It contains a generic YES, NO, MAYBE and UNKNOWN.  Each name can be used as a valid text for conversion to/from
 * CSV
 */
public enum Value {

    /**
     * Ids are fixed and differ from declaration order (NO is 0, YES is 1), so store id rather than
     * ordinal().
     */
    YES(1),
    NO(0),
    MAYBE(2),
    UNKNOWN(3);

    public final int id;

    Value(final int id) {
        this.id = id;
    }

    /**
     * Find a value from the id
     */
    public static Value of(final int id) {
        // Any id outside 0 to 3, including negatives, becomes UNKNOWN instead of failing.
        Value out;
        switch (id) {
            case 1:
                out = Value.YES;
                break;
            case 0:
                out = Value.NO;
                break;
            case 2:
                out = Value.MAYBE;
                break;
            case 3:
            default:
                out = Value.UNKNOWN;
                break;
        }
        return out;
    }

    /**
     * Parse value from a string.  Return unknown if the string cannot be recognized.
     */
    public static Value parse(final String value) {
        // Matching is exact and case-sensitive, so "yes" becomes UNKNOWN.
        Value out;
        try {
            out = Value.valueOf(value);
        } catch (IllegalArgumentException iae) {
            out = UNKNOWN;
        }
        return out;
    }
}
