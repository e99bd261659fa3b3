/*
 * Bottom sheet with a fixed header of cancel, title and confirm views above a frame that holds the
 * subclass's content. The constructor works in order: the base class sets the shared parent
 * layout, initView looks up the header views in it, both buttons get one shared listener, then
 * title() and contentView() are called and the chosen layout is inflated into the frame. Because
 * title() and contentView() run inside this constructor, subclasses must not rely on their own
 * fields there.
 */
package com.calrolix.lib_core.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrolix.lib_core.R;

public abstract class BaseParentBottomDialog extends BaseBottomDialog {
    TextView tvCancel, tvTitle, tvConfirm;
    FrameLayout frame;
    private int mContentViewId;
    private View mContentView;
    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public BaseParentBottomDialog(@NonNull Context context) {
        super(context);
        initView();
        // Both buttons dismiss the dialog first and then notify the callback if one is set; clicks
        // on other views do nothing.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == tvCancel) {
                    dismiss();
                    if (callBack != null) {
                        callBack.onCancel();
                    }
                } else if (v == tvConfirm) {
                    dismiss();
                    if (callBack != null) {
                        callBack.onConfirm();
                    }
                }

            }
        };
        tvCancel.setOnClickListener(clickListener);
        tvConfirm.setOnClickListener(clickListener);
        tvTitle.setText(title());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // With attachToRoot true, inflate returns the frame itself, so mContentView holds the
        // frame rather than the inflated child.
        mContentView = LayoutInflater.from(mContext).inflate(contentView(params), frame, true);
    }

    private void initView() {
        tvCancel = findViewById(R.id.tvCancel);
        tvTitle = findViewById(R.id.tvTitle);
        tvConfirm = findViewById(R.id.tvConfirm);
        frame = findViewById(R.id.frame);
    }


    public abstract int contentView(FrameLayout.LayoutParams params);


    public abstract String title();

    @Override
    public final int layout() {
        return R.layout.dialog_base_parent_bottom;
    }

    public interface CallBack {
        void onCancel();

        void onConfirm();
    }

}
