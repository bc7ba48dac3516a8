// Stand-in for MaterialChipsInput (com.github.pchmn:MaterialChipsInput, not served): an input line with removable chips.
package com.pchmn.materialchips;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pchmn.materialchips.model.Chip;
import com.pchmn.materialchips.model.ChipInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * The chips stand in a row before the text field; tapping a chip removes it. Listeners hear every typed text,
 * every chip added and every chip removed, with the number of chips left.
 */
public class ChipsInput extends LinearLayout {

    private final List<ChipInterface> chips = new ArrayList<>();
    private final List<View> chipViews = new ArrayList<>();
    private final List<ChipsListener> listeners = new ArrayList<>();
    private final EditText editText;

    public ChipsInput(Context context) {
        this(context, null);
    }

    public ChipsInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                for (ChipsListener listener : new ArrayList<>(listeners)) {
                    listener.onTextChanged(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void addChipsListener(ChipsListener listener) {
        listeners.add(listener);
    }

    public void addChip(Object id, Uri avatarUri, String label, String info) {
        addChip(new Chip(id, avatarUri, label, info));
    }

    public void addChip(final ChipInterface chip) {
        TextView chipView = new TextView(getContext());
        chipView.setText(chip.getLabel());
        chipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeChip(chip);
            }
        });
        chips.add(chip);
        chipViews.add(chipView);
        addView(chipView, getChildCount() - 1);
        editText.setText("");
        for (ChipsListener listener : new ArrayList<>(listeners)) {
            listener.onChipAdded(chip, chips.size());
        }
    }

    public void removeChipById(Object id) {
        for (ChipInterface chip : new ArrayList<>(chips)) {
            if (chip.getId() != null && chip.getId().equals(id)) {
                removeChip(chip);
            }
        }
    }

    public void removeChip(ChipInterface chip) {
        int index = chips.indexOf(chip);
        if (index < 0) {
            return;
        }
        chips.remove(index);
        removeView(chipViews.remove(index));
        for (ChipsListener listener : new ArrayList<>(listeners)) {
            listener.onChipRemoved(chip, chips.size());
        }
    }

    public List<? extends ChipInterface> getSelectedChipList() {
        return new ArrayList<>(chips);
    }

    public interface ChipsListener {
        void onChipAdded(ChipInterface chip, int newSize);

        void onChipRemoved(ChipInterface chip, int newSize);

        void onTextChanged(CharSequence text);
    }
}
