/*
 * Builds the page view, listens for taps on the selected palette slot and answers them with the
 * colour picker, whose choice is written back into that slot. The first-run tip shows once, gated
 * by a flag in private preferences. The flag is set just before the tip appears, so leaving early
 * still counts the tip as shown.
 */
package com.fennolor.learn_to_draw.frgment;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.fennolor.Learn.to.draw.flowers.R;
import com.fennolor.learn_to_draw.dialog.ColorPickerDialog;
import com.fennolor.learn_to_draw.dialog.ColorPickerTipDialog;
import com.fennolor.learn_to_draw.view.ColorSelectorView;

/**
 * The app's page: toolbar and colour palette. Tapping the selected slot opens the colour picker;
 * the first time the page shows, the colour tip points at the selected slot.
 */
public class MainFragment extends BaseFragment implements ColorSelectorView.OnSelectedColorClickListener,
        ColorPickerDialog.ColorSelectedListener {
    private static final String PREFS = "main";
    private static final String KEY_TIP_SHOWN = "color_tip_shown";

    private ColorSelectorView mColorSelector;

    @Override
    public View initView() {
        View view = mInflater.inflate(R.layout.fragment_main, null);
        mColorSelector = view.findViewById(R.id.color_selector);
        mColorSelector.setOnSelectedColorClickListener(this);
        return view;
    }

    @Override
    public void setToolbarInfo() {
        mToolbar.setTitle(R.string.app_name);
    }

    @Override
    public void initData() {
        final SharedPreferences prefs = requireContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.getBoolean(KEY_TIP_SHOWN, false)) {
            // After layout, so that the palette's scroll offset is known.
            mColorSelector.post(new Runnable() {
                @Override
                public void run() {
                    // The post can run after the fragment is detached, when requireContext would
                    // throw, so it stops here.
                    if (!isAdded()) {
                        return;
                    }
                    prefs.edit().putBoolean(KEY_TIP_SHOWN, true).apply();
                    showColorTip();
                }
            });
        }
    }

    private void showColorTip() {
        ColorPickerTipDialog tip = new ColorPickerTipDialog(requireContext());
        tip.setColor(mColorSelector.getSelectedColor());
        tip.setColorSelectorOffset(mColorSelector.getScrollX());
        tip.setListener(new ColorPickerTipDialog.TipClickListener() {
            @Override
            public void onClick() {
                // Tapping the tip acts like tapping the selected slot: the picker opens on the
                // selected colour.
                onSelectedColorClick(mColorSelector.getSelectedColor());
            }
        });
        tip.show();
    }

    @Override
    public void onSelectedColorClick(int color) {
        ColorPickerDialog dialog = new ColorPickerDialog(requireContext());
        // The picker starts from the slot's colour, and onColorSelected below receives the user's
        // choice.
        dialog.setPreColor(color);
        dialog.setListener(this);
        dialog.show();
    }

    @Override
    public void onColorSelected(int color) {
        // Replaces only the selected slot's colour; the other slots keep theirs until resetColor.
        mColorSelector.setSelectedColor(color);
    }

    public void resetColor() {
        mColorSelector.resetColors();
    }
}
