package app.common.ui.view.picker;

import com.ss.android.common.view.DatePickerView;
import com.ss.android.common.view.WheelView;

/**
 * Item validator of the month wheel in {@link DatePickerView}: a month is valid when the picker's
 * {@link DatePickerView#isMonthValid} accepts it with the other selected fields.
 */
public class CommentItemLayout implements WheelView.ItemValidator {
    public final DatePickerView picker;

    public CommentItemLayout(DatePickerView picker) {
        this.picker = picker;
    }

    @Override
    public boolean isItemValid(Object item) {
        return picker.isMonthValid((Integer) item);
    }
}
