package app.common.ui.view.picker;

import com.ss.android.common.view.DatePickerView;
import com.ss.android.common.view.WheelView;

/** The date picker's day wheel validator: a day is valid when the picker's isDayValid allows it. */
public class PullContext implements WheelView.ItemValidator {
    private final DatePickerView picker;

    public PullContext(DatePickerView picker) {
        this.picker = picker;
    }

    @Override
    public boolean isItemValid(Object item) {
        return item instanceof Integer && picker.isDayValid((Integer) item);
    }
}
