/*
 * Main screen holding an ECodeListFragment and reacting to item selection through its Callbacks.
 * If the layout has a detail container, which is the two-pane form, a selection replaces the
 * detail fragment in place. Otherwise a selection starts ECodeDetailActivity with the id as an
 * extra.
 */
package com.galnovik.ecodes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ECodeListActivity extends AppCompatActivity
        implements ECodeListFragment.Callbacks {

    /**
     * True only when the inflated layout holds the detail container.
     */
    private boolean mTwoPane;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecode_list);

        // The choice of pane mode rests entirely on which layout resource variant was inflated.
        if (findViewById(R.id.ecode_detail_container) != null) {
            // If the detail container view is present, then the
            // activity should be in two-pane mode.
            mTwoPane = true;

            ((ECodeListFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.ecode_list))
                    .setActivateOnItemClick(true);
        }

    }

    @Override
    public void onItemSelected(String id) {
        // In two-pane mode a replace swaps out the previous detail fragment, so only one is ever
        // shown in the container.
        if (mTwoPane) {
            Bundle arguments = new Bundle();
            arguments.putString(ECodeDetailFragment.ARG_ITEM_ID, id);
            ECodeDetailFragment fragment = new ECodeDetailFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.ecode_detail_container, fragment)
                    .commit();

        } else {
            Intent detailIntent = new Intent(this, ECodeDetailActivity.class);
            detailIntent.putExtra(ECodeDetailFragment.ARG_ITEM_ID, id);
            startActivity(detailIntent);
        }
    }
}
