/*
 * Robolectric tests of ECodeListActivity against the 33 bundled rows: browsing, searching, and
 * tapping on a phone and on a sw600dp screen. setUp builds and resumes the activity and finds the
 * fragment's list. ECodesStart also uses the static helpers idleLoopers, position and tap, so any
 * change to them affects both.
 */
package com.galnovik.ecodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ECodeListActivityTest {

    private ECodeListActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ECodeListActivity.class).setup().get();
        // android.R.id.list is the ListView id a ListFragment looks for, so this is the list that
        // ECodeListFragment fills.
        list = (ListView) activity.findViewById(android.R.id.list);
    }

    /** Runs the adapter's filter thread, then hands its result to the list on the main thread. */
    static void idleLoopers() {
        // Background loopers go first so the filter's worker publishes its result; the main looper
        // then runs the posted delivery that swaps the list's cursor. In the other order the list
        // would still show the old rows.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int position(ListView list, String code) {
        for (int position = 0; position < list.getCount(); position++) {
            // Each item is the adapter's cursor moved to that position, so the code column is read
            // straight from the data; a missing code fails the test with AssertionError instead of
            // returning -1.
            Cursor row = (Cursor) list.getItemAtPosition(position);
            if (code.equals(row.getString(row.getColumnIndexOrThrow("code")))) {
                return position;
            }
        }
        throw new AssertionError(code + " is not listed");
    }

    private List<String> codes() {
        List<String> codes = new ArrayList<>();
        for (int position = 0; position < list.getCount(); position++) {
            // A null convertView makes the adapter inflate and bind a fresh row, so the code text
            // read back is what that row actually displays.
            View row = list.getAdapter().getView(position, null, list);
            codes.add(((TextView) row.findViewById(R.id.code)).getText().toString());
        }
        return codes;
    }

    /** Scrolls the code's row into view and taps it, as a person does. */
    static void tap(ListView list, String code) {
        int position = position(list, code);
        // setSelection scrolls the row into view, and the idle lays the list out so getChildAt has
        // a view for it.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Child views are indexed from the first visible row: position 20 with first visible
        // position 15 is child 5.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()),
                position, list.getItemIdAtPosition(position));
        // The second idle runs what the click posts, such as starting the detail activity or
        // committing the detail fragment.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void browseShowsEveryBundledRowWithItsTags() {
        // 33 matches the rows in the bundled CSV asset, as ECodesDbHelperTest also checks.
        assertEquals(33, list.getCount());
        View row = list.getAdapter().getView(position(list, "E120"), null, list);
        assertEquals("HARAM", ((TextView) row.findViewById(R.id.status)).getText().toString());
        assertEquals("Cochineal, carminic acid, carmines",
                ((TextView) row.findViewById(R.id.desc)).getText().toString());
        // E120 carries a main ingredient tag but no toxic or alcohol tag; E1510 below is the
        // reverse for main ingredient and alcohol.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ic_tag_main_ingredient).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ic_tag_toxic).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ic_tag_alcohol).getVisibility());

        row = list.getAdapter().getView(position(list, "E1510"), null, list);
        assertEquals(View.GONE, row.findViewById(R.id.ic_tag_main_ingredient).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ic_tag_alcohol).getVisibility());
    }

    @Test
    public void searchNarrowsTheRowsAndClearingShowsThemAll() {
        EditText search = (EditText) activity.findViewById(R.id.search);
        // Each setText fires the fragment's watcher, which queues a filter, so idleLoopers must
        // run before the list is read. "E12" keeps E120, E121, E123 and E128 in that order, "E99"
        // keeps none, and clearing restores all 33.
        search.setText("E12");
        idleLoopers();
        assertEquals(Arrays.asList("E120", "E121", "E123", "E128"), codes());

        search.setText("E99");
        idleLoopers();
        assertEquals(0, list.getCount());

        search.setText("");
        idleLoopers();
        assertEquals(33, list.getCount());
    }

    @Test
    public void tapOnPhoneStartsTheDetailWithTheRowId() {
        tap(list, "E120");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ECodeDetailActivity.class.getName(), started.getComponent().getClassName());
        // E120's row id reaches the intent as the string "12000".
        assertEquals("12000", started.getStringExtra(ECodeDetailFragment.ARG_ITEM_ID));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tapOnTabletShowsTheDetailBesideTheList() {
        tap(list, "E120");
        assertNull(shadowOf(activity).getNextStartedActivity());
        Fragment detail = activity.getSupportFragmentManager().findFragmentById(R.id.ecode_detail_container);
        assertTrue(detail instanceof ECodeDetailFragment);
        assertEquals("12000", detail.getArguments().getString(ECodeDetailFragment.ARG_ITEM_ID));
        assertEquals("E120", ((TextView) detail.getView().findViewById(R.id.code)).getText().toString());
        assertTrue(list.isItemChecked(position(list, "E120")));
    }
}
