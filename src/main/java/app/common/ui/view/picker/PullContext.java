package app.common.ui.view.picker;

import com.ss.android.common.view.DatePickerView;
import com.ss.android.common.view.WheelView;

/**
 * Item validator of the day wheel in {@link DatePickerView}: a day is valid when the picker's
 * {@link DatePickerView#isDayValid} accepts it with the other selected fields.
 */
public class PullContext implements WheelView.ItemValidator {
    public final DatePickerView picker;

    public PullContext(DatePickerView picker) {
        this.picker = picker;
    }

    @Override
    public boolean isItemValid(Object item) {
        return picker.isDayValid((Integer) item);
    }
}
