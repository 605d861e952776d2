/*
 * Adapts rows from ECodesDbHelper's list and search cursors into list items, each showing the code
 * coloured by its status, the status name, the ingredients text and up to three tag icons.
 * CursorAdapter calls newView once per new item view, which inflates the layout and caches its
 * child views in a ViewHolder stored as the view's tag. bindView reuses that holder on every bind,
 * including recycled views, and converts raw column values through Status, Ingredient and Value.
 */
package com.galnovik.ecodes;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.ecodes.data.ECodesContract;
import com.galnovik.ecodes.data.Ingredient;
import com.galnovik.ecodes.data.Status;
import com.galnovik.ecodes.data.Value;
import com.galnovik.ecodes.utils.ResHelper;

public class ECodeCursorAdapter extends CursorAdapter {

    /**
     * Child views looked up once in newView, so bindView never has to search the view tree.
     */
    static class ViewHolder {
        TextView code, status, desc;
        ImageView tagMainIngredient, tagToxic, tagAlcohol;
    }

    public ECodeCursorAdapter(Context context, Cursor c) {
        super(context, c);
    }

    /**
     * A null drawable hides the icon with GONE so it takes no space; otherwise the icon is set and
     * made visible again, which matters because a recycled view may have been hidden by an earlier
     * row.
     */
    private void updateImageView(ImageView imageView, @DrawableRes Integer drawable) {
        if (drawable != null) {
            imageView.setImageResource(drawable);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The tag is only present on views built by newView.
        ViewHolder viewHolder = (ViewHolder) view.getTag();

        // Status.of maps any id outside 0 to 3 to UNKNOWN, so the background always gets a
        // drawable.
        Status status = Status.of(cursor.getInt(cursor.getColumnIndexOrThrow(ECodesContract.ECodeEntry.COLUMN_STATUS)));
        viewHolder.code.setText(cursor.getString(cursor.getColumnIndexOrThrow(ECodesContract.ECodeEntry.COLUMN_CODE)));
        viewHolder.code.setBackgroundResource(status.drawable);

        viewHolder.status.setText(status.name());

        viewHolder.desc.setText(cursor.getString(
                cursor.getColumnIndexOrThrow(ECodesContract.ECodeEntry.COLUMN_INGREDIENTS)));

        // Ingredient.of yields null for a null, blank or unrecognised name, and that hides the
        // main-ingredient tag.
        Ingredient mainIngredient = Ingredient.of(
                cursor.getString(cursor.getColumnIndexOrThrow(ECodesContract.ECodeEntry.COLUMN_MAIN_INGREDIENT)));
        updateImageView(viewHolder.tagMainIngredient,
                mainIngredient != null ? mainIngredient.drawable : null);

        Value value = Value.of(cursor.getInt(cursor.getColumnIndexOrThrow(ECodesContract.ECodeEntry.COLUMN_IS_TOXIC)));
        // Whatever ResHelper returns for the value decides the icon; a null result hides it.
        updateImageView(viewHolder.tagToxic, ResHelper.getToxicDrawable(value));

        value = Value.of(cursor.getInt(cursor.getColumnIndexOrThrow(ECodesContract.ECodeEntry.COLUMN_CONTAINS_ALCOHOL)));
        updateImageView(viewHolder.tagAlcohol, ResHelper.getAlcoholDrawable(value));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the list view attaches the returned view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_ecode_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.code = (TextView) view.findViewById(R.id.code);
        viewHolder.status = (TextView) view.findViewById(R.id.status);
        viewHolder.desc = (TextView) view.findViewById(R.id.desc);
        viewHolder.tagToxic = (ImageView) view.findViewById(R.id.ic_tag_toxic);
        viewHolder.tagMainIngredient = (ImageView) view.findViewById(R.id.ic_tag_main_ingredient);
        viewHolder.tagAlcohol = (ImageView) view.findViewById(R.id.ic_tag_alcohol);
        view.setTag(viewHolder);

        return view;
    }

}
