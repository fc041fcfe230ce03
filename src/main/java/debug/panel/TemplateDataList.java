/*
 * Holds a mutable list of TemplateData that starts as an empty ArrayList.
 */
package debug.panel;

import com.lynx.tasm.TemplateData;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class TemplateDataList {

    @NotNull
    public List<TemplateData> templates = new ArrayList<>();

}
