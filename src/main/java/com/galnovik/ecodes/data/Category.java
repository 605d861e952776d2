/*
 * Fixed list of additive categories, each with an id, a code, a label and an inclusive range of
 * E-code row ids. ECodesDbHelper inserts these categories and uses each range to set the category
 * key of the matching ecode rows.
 */
package com.galnovik.ecodes.data;

import java.util.ArrayList;
import java.util.List;

public class Category {

    public final int id, minCode, maxCode;
    public final String code, desc;

    /**
     * Bounds are scaled by 100 and cover every id in the range, for example 200 and 299 become
     * 20000 and 29999.
     */
    private Category(int id, String code, String desc, int minCode, int maxCode) {
        this.id = id;
        this.code = code;
        this.desc = desc;
        this.minCode = minCode * 100;
        this.maxCode = maxCode * 100 + 99;
    }


    /**
     * Returns a new list on each call, with the entries inserted in this order by
     * ECodesDbHelper.onCreate.
     */
    public static List<Category> listCategories() {
        List<Category> categories = new ArrayList<>(10);
        categories.add(new Category(100, "colours", "Colours", 100, 199));
        categories.add(new Category(200, "preservatives", "Preservatives", 200, 299));
        categories.add(new Category(300, "antioxidants", "Antioxidants, acidity regulators", 300, 399));
        categories.add(new Category(400, "thickeners", "Thickeners, stabilizers, emulsifiers", 400, 499));
        categories.add(new Category(500, "acidity", "Acidity regulators, anti-caking agents", 500, 599));
        categories.add(new Category(600, "flavour", "Flavour enhancers", 600, 699));
        categories.add(new Category(700, "antibiotics", "Antibiotics", 700, 799));
        categories.add(new Category(900, "sweeteners", "Glazing agents and sweeteners", 900, 999));
        // A wider range: 1000 to 1599 covers ids 100000 to 159999.
        categories.add(new Category(1000, "chemicals", "Additional chemicals", 1000, 1599));
        return categories;
    }

}
