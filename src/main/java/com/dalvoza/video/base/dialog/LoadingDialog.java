/*
 * Fixed-size loading dialog inflated from dialog_loading, with empty set-up hooks and no view
 * logic of its own.
 */
package com.dalvoza.video.base.dialog;

import android.app.Dialog;
import android.view.View;

import com.dalvoza.video.R;
import com.dalvoza.video.utils.DipUtil;

public class LoadingDialog extends BaseDialogFragment {
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // An outside touch never dismisses it; back-press cancelling still follows the flag
            // given to setCancelable.
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    protected void initAction() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loading;
    }


    @Override
    protected int getWidth() {
        // The fixed size is 180 by 190 dip, each value converted by DipUtil.getIntDip for the
        // window layout params.
        return DipUtil.getIntDip(180);
    }

    @Override
    protected int getHeight() {
        return DipUtil.getIntDip(190);
    }
}
