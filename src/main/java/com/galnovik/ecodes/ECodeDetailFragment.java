/*
 * Shows every stored field of one E-code: code, status, category, ingredients, toxic, alcohol and
 * main-ingredient rows, the status description, and EU and US approval rows. onCreate loads the
 * record through ECodesDbHelper.getECode using the id in the arguments. onCreateView then fills
 * the inflated layout from that record. Each optional icon-and-text row is shown or collapsed by
 * initImageView, and the approval helpers map an Approval to a flag drawable and a label.
 */
package com.galnovik.ecodes;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovik.ecodes.data.Approval;
import com.galnovik.ecodes.data.ECode;
import com.galnovik.ecodes.data.ECodesDbHelper;
import com.galnovik.ecodes.utils.ResHelper;

public class ECodeDetailFragment extends Fragment {

    /**
     * Argument and intent-extra key shared by both activities that create this fragment.
     */
    public static final String ARG_ITEM_ID = "item_id";

    /**
     * Stays null when no id argument is given or no row matches, and then the layout is shown
     * unfilled.
     */
    private ECode mECode;

    /**
     * NOT_APPROVED keeps the gray default; the Approval values come from Approval.of, which never
     * returns null.
     */
    @DrawableRes
    private int getEuApprovalIcon(Approval approval) {
        int result = R.drawable.eu_flag_gray;
        switch (approval) {
            case APPROVED:
                result = R.drawable.eu_flag;
                break;
            case BANNED:
                result = R.drawable.eu_flag_banned;
                break;
        }
        return result;
    }

    @StringRes
    private int getEuApprovalText(Approval approval) {
        int result = R.string.eu_not_approved;
        switch (approval) {
            case APPROVED:
                result = R.string.eu_approved;
                break;
            case BANNED:
                result = R.string.eu_banned;
                break;
        }
        return result;
    }

    @DrawableRes
    private int getUsApprovalIcon(Approval approval) {
        int result = R.drawable.us_flag_gray;
        switch (approval) {
            case APPROVED:
                result = R.drawable.us_flag;
                break;
            case BANNED:
                result = R.drawable.us_flag_banned;
                break;
        }
        return result;
    }

    @StringRes
    private int getUsApprovalText(Approval approval) {
        int result = R.string.us_not_approved;
        switch (approval) {
            case APPROVED:
                result = R.string.us_approved;
                break;
            case BANNED:
                result = R.string.us_banned;
                break;
        }
        return result;
    }

    /**
     * Rows are collapsed by zeroing heights and the top margin instead of changing visibility, so
     * RelativeLayout siblings anchored to them keep valid anchors. When drawableRes is non-null,
     * stringRes must be non-null as well, because setText takes an unboxed int.
     */
    private void initImageView(View rootView, @IdRes int imageViewId, @IdRes int textViewId,
                               @DrawableRes Integer drawableRes, @StringRes Integer stringRes) {
        ImageView imageView = (ImageView) rootView.findViewById(imageViewId);
        RelativeLayout.LayoutParams imageParams =
                (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        TextView textView = (TextView) rootView.findViewById(textViewId);
        RelativeLayout.LayoutParams textParams =
                (RelativeLayout.LayoutParams) textView.getLayoutParams();

        if (drawableRes != null) {
            imageView.setImageResource(drawableRes);
            textView.setText(stringRes);
            // Restores the full icon size, wrap-content text and separator margin, since the same
            // layout params may have been zeroed earlier.
            imageParams.height = getResources().getDimensionPixelSize(R.dimen.ic_detail_size);
            textParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            imageParams.topMargin = getResources().getDimensionPixelSize(R.dimen.content_separator);
        } else {
            imageParams.height = 0;
            textParams.height = 0;
            imageParams.topMargin = 0;
        }
    }

    /**
     * Public no-argument constructor that the framework uses when it recreates the fragment.
     */
    public ECodeDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes arguments were set; both ECodeListActivity and ECodeDetailActivity always set
        // them before adding the fragment.
        if (getArguments().containsKey(ARG_ITEM_ID)) {
            ECodesDbHelper dbHelper = new ECodesDbHelper(getActivity());
            mECode = dbHelper.getECode(getArguments().getString(ARG_ITEM_ID));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ecode_detail, container, false);

        if (mECode != null) {
            TextView textView = (TextView) rootView.findViewById(R.id.code);
            textView.setText(mECode.code);
            textView.setBackgroundResource(mECode.status.drawable);

            textView = (TextView) rootView.findViewById(R.id.status);
            textView.setText(mECode.status.name());

            textView = (TextView) rootView.findViewById(R.id.category);
            textView.setText(mECode.category);

            textView = (TextView) rootView.findViewById(R.id.ingredients);
            textView.setText(mECode.ingredients);

            initImageView(rootView, R.id.ic_detail_toxic, R.id.toxic_text,
                    ResHelper.getToxicDrawable(mECode.isToxic),
                    ResHelper.getToxicText(mECode.isToxic));

            initImageView(rootView, R.id.ic_detail_alcohol, R.id.alcohol_text,
                    ResHelper.getAlcoholDrawable(mECode.containsAlcohol),
                    ResHelper.getAlcoholText(mECode.containsAlcohol));

            initImageView(rootView, R.id.ic_detail_main_ingredient, R.id.main_ingredient_text,
                    mECode.mainIngredient != null ? mECode.mainIngredient.drawable : null,
                    mECode.mainIngredient != null ? mECode.mainIngredient.text : null);

            textView = (TextView) rootView.findViewById(R.id.desc);
            textView.setText(mECode.statusDesc);

            // The approval helpers always return a drawable, so the EU and US rows are never
            // collapsed.
            initImageView(rootView, R.id.ic_eu_approved, R.id.eu_approved,
                    getEuApprovalIcon(mECode.euApprouved), getEuApprovalText(mECode.euApprouved));

            initImageView(rootView, R.id.ic_us_approved, R.id.us_approved,
                    getUsApprovalIcon(mECode.usApprouved), getUsApprovalText(mECode.usApprouved));

        }
        return rootView;
    }
}
