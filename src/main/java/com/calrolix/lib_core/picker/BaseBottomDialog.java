/*
 * Base for bottom-sheet dialogs whose content layout is chosen by the subclass. On show, the sheet
 * container is made transparent so the content's own background is visible.
 */
package com.calrolix.lib_core.picker;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public abstract class BaseBottomDialog extends BottomSheetDialog {
    protected Context mContext;
    public BaseBottomDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        // This runs during construction, before subclass fields are set, so layout() must not read
        // subclass state.
        setContentView(layout());
    }

    public abstract int layout();

    @Override
    public void show() {
        super.show();
        getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
    }
}
