/*
 * Shows the ECode list, narrows it as the search text changes and reports taps to the host.
 * onCreate builds a cursor adapter over the full list. It also gives the adapter a query provider
 * that swaps in a search cursor. onCreateView wires the search field so that every edit re-runs
 * that filter. onAttach must have run before any tap, since onListItemClick calls the Callbacks
 * host stored there.
 */
package com.galnovik.ecodes;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ListView;

import com.galnovik.ecodes.data.ECodesDbHelper;

/**
 * Lists every ECode, narrowed by the search field's text. A tap hands the row's _id to the
 * hosting activity, which must implement Callbacks.
 */
public class ECodeListFragment extends ListFragment {

    public interface Callbacks {
        void onItemSelected(String id);
    }

    private Callbacks mCallbacks;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement Callbacks; any other context makes this cast throw
        // ClassCastException when the fragment attaches.
        mCallbacks = (Callbacks) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ECodesDbHelper dbHelper = new ECodesDbHelper(getActivity());
        // The helper is final so the anonymous provider below can query it for each new search
        // text; the adapter starts on the unfiltered list cursor.
        CursorAdapter adapter = new ECodeCursorAdapter(getActivity(), dbHelper.getECodesListCursor());
        // The filter runs this off the main thread, and an empty text matches every code.
        adapter.setFilterQueryProvider(new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence constraint) {
                return dbHelper.getSearchResultCursor(constraint);
            }
        });
        setListAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ecode_list, container, false);

        EditText search = (EditText) rootView.findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Filtering on every change means each keystroke queues a query; getListAdapter is the
            // CursorAdapter set in onCreate, which the fragment lifecycle runs before
            // onCreateView.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ((CursorAdapter) getListAdapter()).getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return rootView;
    }

    /**
     * With true, the tapped row stays activated, as the two-pane layout needs.
     */
    public void setActivateOnItemClick(boolean activateOnItemClick) {
        // getListView needs this fragment's view, so call this only after onCreateView has
        // returned.
        getListView().setChoiceMode(activateOnItemClick
                ? ListView.CHOICE_MODE_SINGLE
                : ListView.CHOICE_MODE_NONE);
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);
        // For a CursorAdapter the id is the row's _id column, so tapping E120 passes "12000", as
        // the tests expect.
        mCallbacks.onItemSelected(String.valueOf(id));
    }
}
