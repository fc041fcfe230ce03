package app.common.ui.view.picker;

import com.ss.android.common.view.DatePickerView;
import com.ss.android.common.view.WheelView;

/** The date picker's year wheel validator: a year is valid when the picker's isYearValid allows it. */
public class PullLifecycleObserver implements WheelView.ItemValidator {
    private final DatePickerView picker;

    public PullLifecycleObserver(DatePickerView picker) {
        this.picker = picker;
    }

    @Override
    public boolean isItemValid(Object item) {
        return item instanceof Integer && picker.isYearValid((Integer) item);
    }
}
