/*
 * Hosts an ECodeDetailFragment full screen, used when the list activity is in single-pane mode.
 * The item id arrives as an intent extra under ECodeDetailFragment.ARG_ITEM_ID and is copied into
 * the fragment's arguments. The Up button returns to ECodeListActivity.
 */
package com.galnovik.ecodes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public class ECodeDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ecode_detail);

        // Show the Up button in the action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // On recreation the fragment manager restores the existing fragment, so adding another one
        // here would stack a duplicate in the container.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putString(ECodeDetailFragment.ARG_ITEM_ID,
                    getIntent().getStringExtra(ECodeDetailFragment.ARG_ITEM_ID));

            ECodeDetailFragment fragment = new ECodeDetailFragment();
            fragment.setArguments(arguments);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.ecode_detail_container, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up goes explicitly to the list activity rather than simply finishing, so the list is
            // shown even when this screen was not opened from it.
            NavUtils.navigateUpTo(this, new Intent(this, ECodeListActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
