/*
 * Regulatory approval state, whose id is the integer stored in the approval columns.
 */
package com.galnovik.ecodes.data;

public enum Approval {

    NOT_APPROVED(0), APPROVED(1), BANNED(2);

    public final int id;

    Approval(int id) {
        this.id = id;
    }

    /**
     * Any id other than 1 or 2 falls back to NOT_APPROVED, so stored values outside the range
     * still map to a value.
     */
    public static Approval of(int id) {
        Approval approval;
        switch (id) {
            case 0:
                approval = NOT_APPROVED;
                break;
            case 1:
                approval = APPROVED;
                break;
            case 2:
                approval = BANNED;
                break;
            default:
                approval = NOT_APPROVED;
        }
        return approval;
    }

    /**
     * Only an unknown name falls back to NOT_APPROVED; a null text is not caught, and valueOf
     * throws NullPointerException for it.
     */
    public static Approval parse(String text) {
        Approval answer;
        try {
            answer = valueOf(text);
        } catch (IllegalArgumentException ex) {
            answer = Approval.NOT_APPROVED;
        }
        return answer;
    }
}
