/*
 * Maps a toxicity or alcohol Value to the drawable or string resource id used to show it. Each
 * method returns an id only for YES and MAYBE. NO and UNKNOWN match no case and leave the result
 * null, so callers must check for null before using it as a resource.
 */
package com.galnovik.ecodes.utils;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.galnovik.ecodes.R;
import com.galnovik.ecodes.data.Value;

public class ResHelper {

    private static final String TAG = "ResHelper";

    @DrawableRes
    public static Integer getToxicDrawable(Value value) {
        // Integer rather than int, so null can mean there is nothing to show.
        Integer out = null;
        // Switching on a null Value throws NullPointerException, so the argument must be non-null.
        switch (value) {
            case YES:
                out = R.drawable.ic_toxic;
                break;
            case MAYBE:
                out = R.drawable.ic_toxic_maybe;
                break;
        }
        return out;
    }

    @StringRes
    public static Integer getToxicText(Value value) {
        Integer out = null;
        switch (value) {
            case YES:
                out = R.string.is_toxic;
                break;
            case MAYBE:
                out = R.string.is_toxic_maybe;
                break;
        }
        return out;
    }

    @DrawableRes
    public static Integer getAlcoholDrawable(Value value) {
        Integer out = null;
        switch (value) {
            case YES:
                out = R.drawable.ic_alcohol;
                break;
            case MAYBE:
                out = R.drawable.ic_alcohol_maybe;
                break;
        }
        return out;
    }

    @StringRes
    public static Integer getAlcoholText(Value value) {
        Integer out = null;
        switch (value) {
            case YES:
                out = R.string.has_alcohol;
                break;
            case MAYBE:
                out = R.string.has_alcohol_maybe;
                break;
        }
        return out;
    }
}
