package app.common.ui.view.picker;

import com.ss.android.common.view.DatePickerView;
import com.ss.android.common.view.WheelView;

/** The date picker's month wheel validator: a month is valid when the picker's isMonthValid allows it. */
public class CommentItemLayout implements WheelView.ItemValidator {
    private final DatePickerView picker;

    public CommentItemLayout(DatePickerView picker) {
        this.picker = picker;
    }

    @Override
    public boolean isItemValid(Object item) {
        return item instanceof Integer && picker.isMonthValid((Integer) item);
    }
}
