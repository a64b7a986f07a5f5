package com.pelbelia.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/** Pickers texts, a row each; a tapped row is reported through onSelect. */
public class PickerScrollView extends ListView {

    private List<Pickers> mList = new ArrayList<>();
    private onSelectListener mListener;

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener((parent, view, position, id) -> {
            if (mListener != null) {
                // position indexes mList, which setData keeps in the same order as the shown
                // texts.
                mListener.onSelect(mList.get(position));
            }
        });
    }

    public void setData(List<Pickers> list) {
        // Keeps the caller's list itself.
        mList = list;
        List<String> texts = new ArrayList<>();
        for (Pickers p : list) {
            texts.add(p.getShowConetnt());
        }
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, texts));
    }

    /** Scrolls to row i, or to the last row when i is past it. */
    public void setSelected(int i) {
        // For example, 7 with five rows scrolls to row 4.
        setSelection(Math.min(i, mList.size() - 1));
    }

    public void setOnSelectListener(onSelectListener listener) {
        mListener = listener;
    }

    public interface onSelectListener {
        void onSelect(Pickers pickers);
    }
}
