/*
 * Reads tab-separated lines from a Reader and turns each data row into an ECode, mapping text
 * columns to the Status, Approval, Ingredient and Value enums. Columns are fixed by position: id,
 * code, ingredients, status, status description, EU and US approval, main ingredient, toxicity and
 * alcohol. The method wraps the given Reader and closes it when done.
 */
package com.galnovik.ecodes.utils;

import android.util.Log;

import com.galnovik.ecodes.data.Approval;
import com.galnovik.ecodes.data.ECode;
import com.galnovik.ecodes.data.Ingredient;
import com.galnovik.ecodes.data.Status;
import com.galnovik.ecodes.data.Value;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * CsvToEcodes
 * <p/>
 * This will convert a CSV structure to a list of ECode objects.
 */
public class CsvToEcode {

    private static final String TAG = "CsvToEcode";

    //tab delimited
    private static String DELIMETER = "\t";

    /**
     * Import the data from a CSV reader to a list of ECodes
     *
     * @param data The reader which supplies the CSV ECodes
     * @return a list of ECodes
     */
    public static List<ECode> importCsv(final Reader data) {
        // The list is returned even when reading fails, so callers get the rows parsed before an
        // IOException.
        List<ECode> ecodes = new ArrayList<>();
        BufferedReader reader = null;
        String nextLine;
        try {
            reader = new BufferedReader(data);
            while ((nextLine = reader.readLine()) != null) {
                // The -1 limit keeps trailing empty fields, so "1\tE100\t\t" splits into four
                // elements rather than two and later columns stay at their indexes.
                String[] values = nextLine.split(DELIMETER, -1);
                //Skip the header row
                if (!"_id".equals(values[0])) {
                    ECode code = new ECode();
                    code.id = Integer.parseInt(values[0]);
                    code.code = values[1];
                    code.ingredients = values[2];
                    if (values[3] != null) {
                        // Any text other than the three names, including an empty field, gives
                        // Status.UNKNOWN.
                        switch (values[3].toUpperCase()) { // Do not trust the data to be uppercase
                            case "HALAL":
                                code.status = Status.HALAL;
                                break;
                            case "MASHBOUH":
                                code.status = Status.MASHBOUH;
                                break;
                            case "HARAM":
                                code.status = Status.HARAM;
                                break;
                            default:
                                code.status = Status.UNKNOWN;
                                break;
                        }
                    } else {
                        code.status = Status.UNKNOWN;
                    }
                    code.statusDesc = values[4];
                    code.euApprouved = Approval.parse(values[5]);
                    code.usApprouved = Approval.parse(values[6]);
                    code.mainIngredient = Ingredient.of(values[7]);
                    // Value.parse uses Enum.valueOf, which is case-sensitive, so only exact names
                    // such as "YES" match; "yes" or an empty field becomes UNKNOWN.
                    code.isToxic = Value.parse(values[8]);
                    code.containsAlcohol = Value.parse(values[9]);
                    ecodes.add(code);
                }
            }
        } catch (IOException ioe) {
            // The error is logged, not rethrown, so the partial list is still returned.
            Log.e(TAG, ioe.getMessage(), ioe);
        } finally {
            if (reader != null) {
                try {
                    // Closing the BufferedReader also closes the Reader passed in, on both the
                    // normal and the failing path.
                    reader.close();
                } catch (IOException ioe) {
                    Log.e(TAG, ioe.getMessage(), ioe);
                }
            }
        }
        return ecodes;
    }
}
