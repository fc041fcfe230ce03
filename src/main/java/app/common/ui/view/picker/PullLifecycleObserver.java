package app.common.ui.view.picker;

import com.ss.android.common.view.DatePickerView;
import com.ss.android.common.view.WheelView;

/**
 * Item validator of the year wheel in {@link DatePickerView}: a year is valid when the picker's
 * {@link DatePickerView#isYearValid} accepts it with the other selected fields.
 */
public class PullLifecycleObserver implements WheelView.ItemValidator {
    public final DatePickerView picker;

    public PullLifecycleObserver(DatePickerView picker) {
        this.picker = picker;
    }

    @Override
    public boolean isItemValid(Object item) {
        return picker.isYearValid((Integer) item);
    }
}
