/*
 * Supplies the group drawer list to androidx Paging as one page. A refresh maps each group from
 * the user's group manager into a GroupInfoBean with its selected flag, then appends the divider,
 * discover and establish beans in that order. Any other load type yields an empty page. Both page
 * keys are null, so no further pages are requested, and any exception becomes an error result
 * rather than escaping.
 */
package app.group.logging;

import androidx.paging.PagingSource;

import com.android.community.supreme.business.ui.main.groupcontent.drawer.bean.GroupDiscoverBean;
import com.android.community.supreme.business.ui.main.groupcontent.drawer.bean.GroupDividerBean;
import com.android.community.supreme.business.ui.main.groupcontent.drawer.bean.GroupEstablishBean;
import com.android.community.supreme.business.ui.main.groupcontent.drawer.bean.GroupInfoBean;

import app.group.list.GroupInfo2;
import app.group.list.UserRelatedGroupManager;
import account.login.UserManagerImpl;
import app.paging.ui.MediaBlock;
import app.paging.ui.RefreshKeyPagingSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.toolkit.Logger2;

public final class GroupPagingSource extends RefreshKeyPagingSource {
    /**
     * These three beans are created once per source, so every refresh appends the same instances.
     */
    public final GroupDividerBean dividerBean;
    public final GroupDiscoverBean discoverBean;
    public final GroupEstablishBean establishBean;
    public final UserRelatedGroupManager groupRepository;

    public GroupPagingSource() {
        UserManagerImpl instance = UserManagerImpl.INSTANCE;
        // The manager is captured here, but its groups are read again on each refresh.
        this.groupRepository = instance.getGroupManager();
        this.discoverBean = new GroupDiscoverBean();
        this.establishBean = new GroupEstablishBean();
        this.dividerBean = new GroupDividerBean();
    }

    @Override // androidx.paging.PagingSource, app.paging.ui.RefreshKeyPagingSource
    @Nullable
    public Object load(@NotNull PagingSource.LoadParams<MediaBlock> loadParams, @NotNull Continuation<? super PagingSource.LoadResult<MediaBlock, MediaBlock>> continuation) {
        List arrayList;
        try {
            if (loadParams instanceof PagingSource.LoadParams.Refresh) {
                Logger2.e("GroupPagingListSource", "to Refresh");
                Iterable<GroupInfo2> groups = this.groupRepository.getGroups();
                // Presizes to the group count when groups is a Collection, otherwise to 10.
                Collection groupBeans = new ArrayList(CollectionsKt.collectionSizeOrDefault(groups, 10));
                for (GroupInfo2 gi : groups) {
                    groupBeans.add(new GroupInfoBean(gi, gi.isSelected()));
                }
                arrayList = CollectionsKt.toMutableList(groupBeans);
                // The divider is added only when there is at least one group: two groups give [g1,
                // g2, divider, discover, establish], while no groups give just [discover,
                // establish].
                if (!arrayList.isEmpty() && !arrayList.contains(this.dividerBean)) {
                    arrayList.add(this.dividerBean);
                }
                if (!arrayList.contains(this.discoverBean)) {
                    arrayList.add(this.discoverBean);
                }
                if (!arrayList.contains(this.establishBean)) {
                    arrayList.add(this.establishBean);
                }
            } else {
                Logger2.e("GroupPagingListSource", "to Prepend");
                // Prepend and append loads both land here and contribute no items.
                arrayList = CollectionsKt.emptyList();
            }
            Logger2.e("GroupPagingListSource", "load finish# size:" + arrayList.size());
            // Null previous and next keys make this the only page.
            return new PagingSource.LoadResult.Page(arrayList, null, null);
        } catch (Exception e) {
            // Failures from the repository or bean building are reported to Paging instead of
            // thrown.
            return new PagingSource.LoadResult.Error(e);
        }
    }
}
