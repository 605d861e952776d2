/*
 * Table and column names for the category and ecode SQLite tables. ECodesDbHelper uses them in its
 * DDL and queries, and the cursor adapter uses them to read columns, so renaming a constant
 * changes the schema and every reader together.
 */
package com.galnovik.ecodes.data;

import android.provider.BaseColumns;

public class ECodesContract {

    /**
     * BaseColumns supplies _ID, which is used here as the integer primary key.
     */
    public static final class CategoryEntry implements BaseColumns {
        public static final String TABLE_NAME = "category";

        public static final String COLUMN_CODE = "code";
        public static final String COLUMN_DESC = "desc";
    }

    /**
     * _ID is also the id that the category ranges are matched against.
     */
    public static final class ECodeEntry implements BaseColumns {
        public static final String TABLE_NAME = "ecode";

        /**
         * Holds a CategoryEntry._ID value and is joined on in getECode.
         */
        public static final String COLUMN_CATEGORY_KEY = "category_id";
        public static final String COLUMN_CODE = "code";
        public static final String COLUMN_INGREDIENTS = "ingredients";
        public static final String COLUMN_STATUS = "status";
        public static final String COLUMN_STATUS_DESC = "status_desc";
        public static final String COLUMN_EU_APPROUVED = "eu_approuved";
        public static final String COLUMN_US_APPROUVED = "us_approuved";
        public static final String COLUMN_MAIN_INGREDIENT = "main_ingredient";
        public static final String COLUMN_CONTAINS_ALCOHOL = "contains_alcohol";
        public static final String COLUMN_IS_TOXIC = "is_toxic";

    }

}
