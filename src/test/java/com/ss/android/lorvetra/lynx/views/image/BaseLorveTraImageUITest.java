package com.ss.android.lorvetra.lynx.views.image;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.ui.image.FrescoImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseLorveTraImageUITest {

    /** An image node made in a page's context builds its image view, and "visible" 0 hides it. */
    @Test
    public void nodeBuildsItsImageView() {
        LorveTraFrescoImageComponent$BaseLorveTraImageUI<FrescoImageView> ui =
                new LorveTraFrescoImageComponent$BaseLorveTraImageUI<FrescoImageView>(new LynxContext(RuntimeEnvironment.getApplication())) {};
        ui.initialize();
        ui.setVisibility(0);
        assertEquals(View.GONE, ui.getView().getVisibility());
    }
}
