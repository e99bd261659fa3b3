/*
 * Shows a fixed 180 by 190 dip loading dialog that a touch outside cannot dismiss, with an
 * optional message. setMsg only stores the text, and initView copies it into the message view and
 * then clears it, so setMsg must run before the view is built to have any effect.
 */
package com.calrolix.lib_core.common.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calrolix.lib_core.R;
import com.calrolix.lib_core.base.dialog.BaseDialogFragment;
import com.calrolix.lib_core.util.DipUtil;

public class LoadingDialog extends BaseDialogFragment {
    private TextView tvMsg;
    private String toastMsg = "";

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // getDialog can return null when the fragment is not shown as a dialog, so the flag is
            // set only when a dialog exists.
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    protected int getWidth() {
        return DipUtil.getIntDip(180);
    }

    @Override
    protected int getHeight() {
        return DipUtil.getIntDip(190);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        tvMsg = (TextView) view.findViewById(R.id.loading_dialog_msg_tv);
        if (!TextUtils.isEmpty(toastMsg)) {
            tvMsg.setText(toastMsg);
            // Clearing it means a later rebuild of the view keeps the layout's own text unless
            // setMsg is called again.
            toastMsg = "";
        }
    }

    @Override
    protected void initAction() {

    }

    public void setMsg(String toastMsg) {
        this.toastMsg = toastMsg;
    }
}
