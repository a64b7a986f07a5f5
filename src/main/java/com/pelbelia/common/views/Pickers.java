package com.pelbelia.common.views;

/** A PickerScrollView row: the text shown and its id. */
public class Pickers {

    /**
     * Fixed at construction; only the text is shown in the picker.
     */
    private final String mShowConetnt;
    private final String mShowId;

    public Pickers(String showConetnt, String showId) {
        mShowConetnt = showConetnt;
        mShowId = showId;
    }

    public String getShowConetnt() {
        return mShowConetnt;
    }

    public String getShowId() {
        return mShowId;
    }
}
