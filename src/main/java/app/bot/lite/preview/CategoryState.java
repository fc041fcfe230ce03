/*
 * Wraps a GroupGenerator chosen once at construction and exposes the source list held by its
 * source filter as observable LiveData.
 */
package app.bot.lite.preview;

import androidx.lifecycle.MutableLiveData;

import com.android.community.supreme.generated.SourceOuterClass;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CategoryState {
    @NotNull
    public final GroupGenerator model;
    public String label;

    public CategoryState(@Nullable GenerateGroupData generateGroupData) {
        GroupGenerator generator;
        // With no data, the shared instance from getInstance is reused; otherwise a fresh
        // generator is built from the given data.
        if (generateGroupData == null) {
            GroupGenerator instance = GroupGenerator.getInstance();
            generator = instance;
        } else {
            generator = new GroupGenerator(generateGroupData);
        }
        this.model = generator;
    }

    @NotNull
    public final MutableLiveData<ArrayList<SourceOuterClass.Source>> getSources() {
        return this.model.getSourceFilter().getSourceListData();
    }
}
