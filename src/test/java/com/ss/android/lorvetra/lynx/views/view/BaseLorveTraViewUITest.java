package com.ss.android.lorvetra.lynx.views.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.lynx.tasm.behavior.LynxContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseLorveTraViewUITest {

    /** A view node made in a page's context builds its native view, and "visible" 0 hides it. */
    @Test
    public void nodeBuildsItsView() {
        LorveTraViewComponent$BaseLorveTraViewUI ui =
                new LorveTraViewComponent$BaseLorveTraViewUI(new LynxContext(RuntimeEnvironment.getApplication()));
        ui.initialize();
        ui.setVisibility(0);
        assertEquals(View.GONE, ui.getView().getVisibility());
    }
}
