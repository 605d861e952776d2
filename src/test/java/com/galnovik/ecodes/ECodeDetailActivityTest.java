/*
 * Robolectric tests of ECodeDetailActivity, each starting it with a row _id the way the phone list
 * does and reading back the views the detail fragment fills. start replaces the activity field, so
 * the helpers text, height and icon always read the screen started last. A custom shadow stands in
 * for navigateUpTo, so the up button's effect can be checked as a finish plus a started list
 * activity. Hidden rows are checked by a layout height of 0 rather than by visibility.
 */
package com.galnovik.ecodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Registering the shadow here applies it to every Activity in this class, including
 * ECodeDetailActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ECodeDetailActivityTest.ShadowUpActivity.class)
public class ECodeDetailActivityTest {

    /**
     * Does the system's part of Activity.navigateUpTo, which Robolectric leaves out: the parent
     * comes to the front and this activity finishes.
     */
    @Implements(Activity.class)
    public static class ShadowUpActivity extends ShadowActivity {
        /**
         * Robolectric injects the real Activity this shadow belongs to, so the calls below run on
         * the activity under test.
         */
        @RealObject
        private Activity upActivity;

        @Implementation
        protected boolean navigateUpTo(Intent upIntent) {
            // getNextStartedActivity later returns this intent, and finish makes isFinishing true;
            // the first test checks both.
            upActivity.startActivity(upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            upActivity.finish();
            return true;
        }
    }

    private ECodeDetailActivity activity;

    /** Starts the detail screen as ECodeListActivity does on a phone. */
    private void start(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ECodeDetailActivity.class)
                .putExtra(ECodeDetailFragment.ARG_ITEM_ID, id);
        // setup drives create, start, resume and visible, so the fragment has filled its views
        // before any assertion reads them.
        activity = Robolectric.buildActivity(ECodeDetailActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int height(int id) {
        // Reads the height from the layout params, not the measured size: a row the activity hides
        // is expected to carry 0, and a shown row a positive value, as the alcohol row for 26000
        // does.
        return activity.findViewById(id).getLayoutParams().height;
    }

    private int icon(int id) {
        // getCreatedFromResId gives the drawable resource the ImageView was set from, so tests can
        // compare it with R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheCodeAndUpGoesBackToTheList() {
        start("12000");
        assertEquals("E120", text(R.id.code));
        assertEquals("HARAM", text(R.id.status));
        assertEquals("Colours", text(R.id.category));
        assertEquals("Cochineal, carminic acid, carmines", text(R.id.ingredients));
        assertEquals("Made from crushed cochineal insects", text(R.id.desc));
        // Tag texts come from string resources, so they are compared through getString instead of
        // literals.
        assertEquals(activity.getString(R.string.has_insect), text(R.id.main_ingredient_text));
        assertEquals(R.drawable.ic_insect, icon(R.id.ic_detail_main_ingredient));
        assertEquals(activity.getString(R.string.eu_approved), text(R.id.eu_approved));
        assertEquals(activity.getString(R.string.us_approved), text(R.id.us_approved));
        assertEquals(R.drawable.eu_flag, icon(R.id.ic_eu_approved));
        // E120 has no toxic or alcohol tag, so both rows are collapsed to height 0.
        assertEquals(0, height(R.id.ic_detail_toxic));
        assertEquals(0, height(R.id.alcohol_text));

        // android.R.id.home is the action bar up button; with the shadow above, it finishes this
        // activity and starts the list.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        Intent up = shadowOf(activity).getNextStartedActivity();
        assertEquals(ECodeListActivity.class.getName(), up.getComponent().getClassName());
    }

    @Test
    public void showsEachApprovalAndTagKind() {
        // Each start below picks a row carrying another kind of approval or tag: 12100 shows EU
        // not approved, maybe toxic and no main ingredient; 12300 shows a US ban; 92400 shows an
        // EU ban and toxic.
        start("12100");
        assertEquals(activity.getString(R.string.eu_not_approved), text(R.id.eu_approved));
        assertEquals(R.drawable.eu_flag_gray, icon(R.id.ic_eu_approved));
        assertEquals(activity.getString(R.string.is_toxic_maybe), text(R.id.toxic_text));
        assertEquals(R.drawable.ic_toxic_maybe, icon(R.id.ic_detail_toxic));
        assertEquals(0, height(R.id.ic_detail_main_ingredient));

        start("12300");
        assertEquals(activity.getString(R.string.us_banned), text(R.id.us_approved));
        assertEquals(R.drawable.us_flag_banned, icon(R.id.ic_us_approved));

        start("92400");
        assertEquals(activity.getString(R.string.eu_banned), text(R.id.eu_approved));
        assertEquals(activity.getString(R.string.is_toxic), text(R.id.toxic_text));

        // 71000 has status UNKNOWN, no US approval and no toxic tag; 26000 shows maybe alcohol;
        // 44100 shows maybe pork.
        start("71000");
        assertEquals("UNKNOWN", text(R.id.status));
        assertEquals(activity.getString(R.string.us_not_approved), text(R.id.us_approved));
        assertEquals(0, height(R.id.ic_detail_toxic));

        start("26000");
        assertEquals(activity.getString(R.string.has_alcohol_maybe), text(R.id.alcohol_text));
        assertTrue(height(R.id.ic_detail_alcohol) > 0);

        start("44100");
        assertEquals(activity.getString(R.string.has_pork_maybe), text(R.id.main_ingredient_text));
        assertEquals(R.drawable.ic_pork_maybe, icon(R.id.ic_detail_main_ingredient));
    }
}
