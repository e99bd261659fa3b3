/*
 * Bottom-sheet birthday picker that starts at a given yyyy-MM-dd date and, on confirm, reports the
 * chosen day as epoch milliseconds. The constructor finds the DatePicker in the inflated content,
 * narrows its spinners, seeds it from the old birthday and routes the parent's cancel and confirm
 * callbacks to back(). On confirm, back() turns the picker's fields into a yyyy-MM-dd string and
 * parses it. It rejects a date after now before calling the listener.
 */
package com.calrolix.lib_core.picker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;

import com.calrolix.lib_core.R;
import com.calrolix.lib_core.util.DisplayUtil;
import com.calrolix.lib_core.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChangeBirthdayDialog extends BaseParentBottomDialog {
    private OnChangeBirthdayListener onChangeBirthdayListener;
    private DatePicker datePicker;
    private String datestr;
    private String mOldDateStr;

    @Override
    public int contentView(FrameLayout.LayoutParams params) {
        return R.layout.view_change_birthday;
    }

    public ChangeBirthdayDialog(@NonNull Context context) {
        // An empty old birthday fails to parse, so the picker keeps its default date and gets no
        // max date.
        this(context, "");
    }

    public ChangeBirthdayDialog(@NonNull Context context, String oldBirthday) {
        super(context);
        initView();
        mOldDateStr = oldBirthday;
        datePicker.setCalendarViewShown(false);
        resizePikcer(datePicker);

        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            c.setTime(sdf.parse(oldBirthday));
            // Calendar.MONTH is zero-based, the same as DatePicker's month argument, so no
            // adjustment is needed; the change listener does nothing.
            datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                }
            });
            // Future dates are blocked in the picker only when the old birthday parsed; otherwise
            // compare() in back() is the only guard.
            datePicker.setMaxDate(System.currentTimeMillis());
        } catch (ParseException e) {
            // Unparseable old birthday: keep the picker's default date
        }
        setCallBack(new CallBack() {
            @Override
            public void onCancel() {
                back(true);
            }

            @Override
            public void onConfirm() {
                back(false);
            }
        });
    }

    /**
     * Returns true and shows a toast when the date lies after now. A date picked as today parses
     * to local midnight, which is not after now, so it is accepted.
     */
    private boolean compare(Date date) {
        long currentTimeMillis = System.currentTimeMillis();
        Date currentTime = new Date(currentTimeMillis);

        boolean after = date.after(currentTime);
        if (after) {
            ToastUtils.success("您选的时间大于当前时间");
        }
        return after;
    }

    private void resizePikcer(FrameLayout tp) {
        List<NumberPicker> npList = findNumberPicker(tp);
        for (NumberPicker np : npList) {
            resizeNumberPicker(np);
        }
    }

    private void resizeNumberPicker(NumberPicker np) {
        // Each spinner gets a fixed width of 103dp converted to pixels and no margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 103.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        np.setLayoutParams(params);
    }

    /**
     * Searches depth-first through LinearLayout children only, collecting direct NumberPicker
     * children. The first nested LinearLayout that yields any pickers ends the search, so pickers
     * in later siblings are not added.
     */
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
        List<NumberPicker> npList = new ArrayList<>();
        View child = null;
        if (null != viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                child = viewGroup.getChildAt(i);
                if (child instanceof NumberPicker) {
                    npList.add((NumberPicker) child);
                } else if (child instanceof LinearLayout) {
                    List<NumberPicker> result = findNumberPicker((ViewGroup) child);
                    if (result.size() > 0) {
                        return result;
                    }
                }
            }
        }
        return npList;
    }


    private void back(boolean goBack) {
        if (!goBack) {
            datestr = getData();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = sdf.parse(datestr);
                // The listener is called without a null check, so it must be set through
                // setOnchangeBirthdayListener before the user confirms.
                if (!compare(date)) {
                    onChangeBirthdayListener.onChangeBirthday(date.getTime());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        dismiss();
    }

    /**
     * The month is made one-based, and month and day are zero-padded: year 1990, month index 2 and
     * day 5 give 1990-03-05, matching the yyyy-MM-dd pattern that back() parses.
     */
    private String getData() {
        return new StringBuilder()
                .append(datePicker.getYear())
                .append("-")
                .append((datePicker.getMonth() + 1) < 10 ? "0" + (datePicker.getMonth() + 1) : (datePicker.getMonth() + 1))
                .append("-")
                .append((datePicker.getDayOfMonth()) < 10 ? "0" + (datePicker.getDayOfMonth()) : datePicker.getDayOfMonth())
                .toString();
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public ChangeBirthdayDialog setOnchangeBirthdayListener(OnChangeBirthdayListener onChangeBirthdayListener) {
        this.onChangeBirthdayListener = onChangeBirthdayListener;
        return this;
    }

    public interface OnChangeBirthdayListener {
        void onChangeBirthday(long timeMillis);
    }

    private void initView() {
        datePicker = findViewById(R.id.date_picker);
    }

    @Override
    public String title() {
        return "设置生日";
    }
}
