/*
 * Main-ingredient tags, each pairing an icon with a description string. The stored column value is
 * the constant's name, which of() maps back to a constant.
 */
package com.galnovik.ecodes.data;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.galnovik.ecodes.R;

public enum Ingredient {

    PORK(R.drawable.ic_pork, R.string.has_pork),
    MAYBE_PORK(R.drawable.ic_pork_maybe, R.string.has_pork_maybe),
    MEAT(R.drawable.ic_meat, R.string.has_meat),
    MAYBE_MEAT(R.drawable.ic_meat_maybe, R.string.has_meat_maybe),
    INSECT(R.drawable.ic_insect, R.string.has_insect),
    MAYBE_INSECT(R.drawable.ic_insect_maybe, R.string.has_insect_maybe),
    FISH(R.drawable.ic_fish, R.string.has_fish),
    MAYBE_FISH(R.drawable.ic_fish_maybe, R.string.has_fish_maybe),
    VEGETARIAN(R.drawable.ic_vegetarian, R.string.is_vegetarian),
    MAYBE_VEGETARIAN(R.drawable.ic_vegetarian_maybe, R.string.is_vegetarian_maybe);

    @DrawableRes public final int drawable;
    @StringRes public final int text;

    Ingredient(int drawable, int text) {
        this.drawable = drawable;
        this.text = text;
    }

    /**
     * Returns null for null or blank text and for any name that is not an exact, case-sensitive
     * match. A padded name such as " PORK" passes the blank check, but valueOf rejects it, so the
     * result is null.
     */
    public static Ingredient of(String text) {
        Ingredient ingredient = null;
        if (text != null && !TextUtils.isEmpty(text.trim())) {
            try {
                ingredient = Ingredient.valueOf(text);
            } catch (IllegalArgumentException ex) {
                // Nothing to do here
            }
        }
        return ingredient;
    }

}
