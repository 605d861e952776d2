/*
 * Robolectric tests of ECodesDbHelper and the CSV import behind it. Opening a helper on a fresh
 * database fills it from the bundled ecodes_import.csv asset, so each test starts from the same 33
 * rows. The last two tests call the parser and the enum lookups directly, to pin down how odd or
 * unknown values fall back.
 */
package com.galnovik.ecodes.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galnovik.ecodes.utils.CsvToEcode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ECodesDbHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private int listed(ECodesDbHelper dbHelper) {
        // Counts the rows in the list cursor that the list screen's adapter starts from.
        return dbHelper.getECodesListCursor().getCount();
    }

    @Test
    public void firstOpenImportsEveryBundledRowWithItsCategory() throws Exception {
        ECodesDbHelper dbHelper = new ECodesDbHelper(context);
        List<ECode> bundled = CsvToEcode.importCsv(new InputStreamReader(
                context.getAssets().open("ecodes_import.csv")));
        assertEquals(33, bundled.size());
        // Matching the parsed asset's size shows that the first open imported every row.
        assertEquals(bundled.size(), listed(dbHelper));

        ECode eCode = dbHelper.getECode("16001");
        assertEquals("E160a", eCode.code);
        assertEquals("Colours", eCode.category);
        assertEquals("Carotenes", eCode.ingredients);
        assertEquals(Status.MASHBOUH, eCode.status);
        assertEquals(Approval.APPROVED, eCode.usApprouved);
        assertEquals(Ingredient.MAYBE_PORK, eCode.mainIngredient);
        assertEquals(Value.NO, eCode.isToxic);
        // A second row checks that a different category also resolves, and that a YES alcohol flag
        // survives the round trip.
        assertEquals("Additional chemicals", dbHelper.getECode("151000").category);
        assertEquals(Value.YES, dbHelper.getECode("151000").containsAlcohol);
        // An id with no row gives null rather than throwing.
        assertNull(dbHelper.getECode("99"));
    }

    @Test
    public void raisingTheVersionRebuildsBothTables() {
        ECodesDbHelper dbHelper = new ECodesDbHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Empties both tables and stamps version 101 before closing, so the 33 rows and the
        // category seen after reopening can only come from the helper rebuilding them on open.
        db.delete(ECodesContract.ECodeEntry.TABLE_NAME, null, null);
        db.delete(ECodesContract.CategoryEntry.TABLE_NAME, null, null);
        db.setVersion(101);
        dbHelper.close();

        dbHelper = new ECodesDbHelper(context);
        assertEquals(33, listed(dbHelper));
        assertEquals("Preservatives", dbHelper.getECode("21100").category);
    }

    @Test
    public void csvImportSkipsTheHeaderAndFallsBackOnOddValues() {
        // Columns are tab separated, and the first line is skipped as a header even though it
        // names only four columns.
        List<ECode> eCodes = CsvToEcode.importCsv(new StringReader(
                "_id\tcode\tingredients\tstatus\n"
                        + "12000\tE120\tCarmine\tharam\tInsects\tAPPROVED\tallowed\tINSECT\tYES\tMAYBE\n"
                        + "30000\tE300\t\t\t\t\t\t\t\t\n"));
        assertEquals(2, eCodes.size());
        ECode first = eCodes.get(0);
        assertEquals(12000, first.id);
        // Lower-case "haram" still gives HARAM, while "allowed" in the US approval column falls
        // back to NOT_APPROVED.
        assertEquals(Status.HARAM, first.status);
        assertEquals(Approval.APPROVED, first.euApprouved);
        assertEquals(Approval.NOT_APPROVED, first.usApprouved);
        assertEquals(Ingredient.INSECT, first.mainIngredient);
        assertEquals(Value.YES, first.isToxic);
        assertEquals(Value.MAYBE, first.containsAlcohol);
        ECode blank = eCodes.get(1);
        // A row with every field empty still parses: status and toxic fall back to UNKNOWN,
        // approval falls back to NOT_APPROVED, and the main ingredient stays null.
        assertEquals(Status.UNKNOWN, blank.status);
        assertNull(blank.mainIngredient);
        assertEquals(Value.UNKNOWN, blank.isToxic);
        assertEquals(Approval.NOT_APPROVED, blank.euApprouved);
    }

    @Test
    public void storedAndParsedValuesFallBack() {
        // of maps stored numbers and parse maps CSV text. Out-of-range numbers and wrong-case text
        // fall back instead of throwing, and Ingredient.of returns null for padded, lower-case or
        // null names.
        assertEquals(Status.UNKNOWN, Status.of(9));
        assertEquals(Approval.NOT_APPROVED, Approval.of(-1));
        assertEquals(Approval.NOT_APPROVED, Approval.parse("approved"));
        assertEquals(Value.UNKNOWN, Value.of(7));
        assertEquals(Value.UNKNOWN, Value.parse("yes"));
        assertNull(Ingredient.of(" PORK"));
        assertNull(Ingredient.of("pork"));
        assertNull(Ingredient.of(null));
    }
}
