/*
 * Flattens sections into one list for a pinned-header list view. Each section takes one title row
 * followed by its item rows, and positions are mapped by walking the sections in order. rebuild
 * fills the sections from the comment detail adapter's top, hot and all cell lists and caches
 * totalCount, guarded by the built flag. The public list queries call rebuild first, and
 * notifyDataSetChanged clears the flag so the layout is recomputed. getView draws title rows
 * itself and hands item rows to the subclass's getRowView, using a position that leaves titles
 * out.
 */
package app.comment.list;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.comment.model.basemodel.ReplyCell;
import com.bytedance.components.comment.widget.PinnedHeaderListView;
import com.bytedance.ugc.comment.R;

import app.comment.detail.adapter.CommentDetailListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * ListAdapter with pinned sections.
 */
public abstract class SectionListAdapter<T> extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter {
  /**
   * sections acts as a reusable pool. Its size can exceed sectionCount, and only the first
   * sectionCount entries are live; later slots are kept for reuse rather than removed.
   */
  public final Context context;
  public int sectionCount = 0;
  public final ArrayList<Section<T>> sections = new ArrayList<>();
  public boolean built = false;
  /**
   * totalCount is one row per section title plus the size of the adapter's cells list. It is set
   * in rebuild.
   */
  public int totalCount = 0;

  public SectionListAdapter(final Context context) {
    this.context = context;
  }

  /**
   * Add a section, in head to tail order.
   *
   * @param count number of rows in the section, not counting the section title
   * @param title section title
   */
  public void addSection(int count, T title) {
    // Zero-row sections are rejected, so every section adds at least two rows. rebuild only calls
    // this for non-empty lists.
    if (count <= 0) {
      throw new IllegalArgumentException("section count must be positive: " + count);
    }
    Section<T> section;
    // Reuses a pooled Section at the next index when one exists, otherwise appends a new one.
    // sectionCount acts as the insertion cursor.
    if (sections.size() > sectionCount) {
      section = sections.get(sectionCount);
    } else {
      section = new Section<>();
      sections.add(section);
    }
    section.count = count;
    section.title = title;
    ++sectionCount;
  }

  public final void rebuild() {
    // Returns at once while built is true, so repeated calls from getCount, getView and the others
    // do no work until notifyDataSetChanged resets the flag.
    if (built) return;
    // Clears every pooled section, including those past the old sectionCount, then resets the
    // cursor so that addSection refills from index 0.
    for (Iterator<Section<T>> iterator = sections.iterator(); iterator.hasNext(); ) {
      Section<T> section = iterator.next();
      section.count = 0;
      section.title = null;
    }
    sectionCount = 0;
    // sections come from the comment detail adapter's lists: top, hot, all
    CommentDetailListAdapter adapter = (CommentDetailListAdapter) this;
    // With no context3 no sections are added. sectionCount then stays 0, and getView passes
    // positions straight to getRowView.
    if (adapter.context3 != null) {
      CopyOnWriteArrayList<ReplyCell> topCells = adapter.topCells;
      if (topCells != null && topCells.size() > 0) {
        // The top section gets an empty title. getView recognises it by that empty title and draws
        // a thin strip instead of a text header.
        adapter.addSection(adapter.topCells.size(), "");
      }
      CopyOnWriteArrayList<ReplyCell> hotCells = adapter.hotCells;
      if (hotCells != null && hotCells.size() > 0) {
        adapter.addSection(adapter.hotCells.size(),
          adapter.context3.getResources().getString(R.string.section_hot_comment));
      }
      CopyOnWriteArrayList<ReplyCell> allCells = adapter.allCells;
      if (allCells != null && allCells.size() > 0) {
        adapter.addSection(adapter.allCells.size(),
          adapter.context3.getResources().getString(R.string.section_all_comment));
      }
    }
    CopyOnWriteArrayList<ReplyCell> cells = adapter.cells;
    // Example: top, hot and all lists of sizes 2, 3 and 10 give three sections, so totalCount is 3
    // plus the size of cells.
    totalCount = sectionCount + (cells != null ? cells.size() : 0);
    built = true;
  }

  @Override
  public final boolean areAllItemsEnabled() {
    return false;
  }

  @Override
  public final boolean isEnabled(final int position) {
    rebuild();
    // Title rows and out-of-range positions map to -1 and are disabled, so only item rows are
    // enabled; this is why areAllItemsEnabled returns false.
    int index = getInversedIndex(position);
    if (index < 0) {
      return false;
    }
    return true;
  }

  @Override
  public final int getCount() {
    rebuild();
    return totalCount;
  }

  @Override
  public final Object getItem(final int position) {
    rebuild();
    int start = 0;
    for (int section = 0; section < sectionCount; ++section) {
      int end = start + sections.get(section).count + 1;
      if (position >= start && position < end) {
        return null;
      }
      start = end;
    }
    return null;
  }

  /**
   * Get inversed index.
   *
   * @param position position in the combo list.
   * @return index of the row with section titles left out, or -1 for a section title or an out of range position.
   */
  private int getInversedIndex(final int position) {
    rebuild();
    if (position >= totalCount || position < 0) {
      return -1;
    }
    int start = 0;
    for (int section = 0; section < sectionCount; ++section) {
      int end = start + sections.get(section).count + 1;
      if (position >= start && position < end) {
        if (position == start) {
          return -1;
        } else {
          // Example with sections of 2 and 3 rows: positions 0 and 3 are titles. Position 4 is in
          // section 1 and gives 4 - 1 - 1 = 2, the third item overall.
          return position - section - 1;
        }
      }
      start = end;
    }
    return -1;
  }

  @Override
  public final int getItemViewType(final int position) {
    rebuild();
    // View type 0 is a section title and type 1 an item row. With an empty pool every position
    // counts as an item row.
    if (sections.size() <= 0) {
      return 1;
    }
    int start = 0;
    for (int section = 0; section < sections.size(); ++section) {
      int end = start + sections.get(section).count + 1;
      if (position >= start && position < end) {
        if (position == start) {
          return 0;
        } else {
          return 1;
        }
      }
      start = end;
    }
    return -1;
  }

  @Override
  public final int getViewTypeCount() {
    return 3;
  }

  @Override
  public View getView(final int position, final View convertView, final ViewGroup parent) {
    rebuild();
    // Without sections each position is a plain row, and first and last are taken from the whole
    // list.
    if (sectionCount <= 0) {
      return getRowView(position, convertView, parent,
        position == 0, position == totalCount - 1);
    }
    int start = 0;
    for (int section = 0; section < sectionCount; ++section) {
      int end = start + sections.get(section).count + 1;
      if (position >= start && position < end) {
        View root = convertView;
        // itemPosition drops one title row for each earlier section plus this section's own title,
        // the same mapping as getInversedIndex.
        int itemPosition = position - section - 1;
        if (position == start) {
          if (root == null) {
            root = LayoutInflater.from(context).inflate(R.layout.comment_detail_list_section_item, parent, false);
          }
          T title = sections.get(section).title;
          String title2 = (String) title;
          // An empty title while top cells exist marks the top section. Its header becomes an
          // 18.5dp-high strip with 15dp side padding, and its title text is not set.
          if (StringUtils.isEmpty(title2) &&
            ((CommentDetailListAdapter) this).topCells != null
            && ((CommentDetailListAdapter) this).topCells.size() > 0) {

            // Views inflated here with parent and false get layout params generated from the
            // parent, so getLayoutParams returns a value to adjust.
            ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = (int) UIUtils.dip2Px(root.getContext(), 18.5F);
            root.setLayoutParams(layoutParams);

            int xdp = (int) UIUtils.dip2Px(((CommentDetailListAdapter) this).context3, 15);
            root.setPadding(xdp, 0, xdp, 0);
          } else {
            ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            root.setLayoutParams(layoutParams);

            View title3 = root.findViewById(R.id.update_section_title);

            ((TextView) title3).setTextColor(((CommentDetailListAdapter) this).context3.getResources()
              .getColor(((CommentDetailListAdapter) this).nightMode ? R.color.night_white : R.color.ssxinzi1));

            ((TextView) title3).setText(title2);


            ((TextView) title3).setGravity(Gravity.CENTER_VERTICAL);

            int xdp = (int) UIUtils.dip2Px(((CommentDetailListAdapter) this).context3, 15);
            int ydp = (int) UIUtils.dip2Px(((CommentDetailListAdapter) this).context3, 4);

            // Other titles get 15dp padding on the left, top and right and 4dp at the bottom.
            // Their text colour is chosen by nightMode.
            root.setPadding(xdp, xdp, xdp, ydp);

          }
          // Background and divider colours are set on every title row, including the top strip, so
          // a nightMode change takes effect when rows are rebound.
          root.setBackgroundColor(((CommentDetailListAdapter) this).context3.getResources()
            .getColor(((CommentDetailListAdapter) this).nightMode ? R.color.night_black : R.color.ssxinmian4));
          View divider = root.findViewById(R.id.update_section_line);
          divider.setBackgroundColor(((CommentDetailListAdapter) this).context3.getResources()
            .getColor(((CommentDetailListAdapter) this).nightMode ? R.color.night_black_three : R.color.ssxinxian1));
        } else {
          // For item rows, ++start is the section's first item position and --end its last.
          // Example: a section spanning 3..6 has its title at 3, first at 4 and last at 6.
          root = getRowView(itemPosition, root, parent,
            position == ++start, position == --end);
        }
        // A null from getRowView is reported with the section and both positions instead of being
        // returned.
        if (root == null) {
          throw new NullPointerException("View should not be null, section: " + section + " position: " + position + " itemPos: " + itemPosition);
        }
        return root;
      }
      start = end;
    }
    // Reached only when position lies beyond every section.
    throw new ArrayIndexOutOfBoundsException(position);
  }

  public abstract View getRowView(final int position, final View convertView, final ViewGroup parent,
                                  final boolean first, final boolean last);

  @Override
  public void notifyDataSetChanged() {
    // Clearing built before rebuild forces the sections and totalCount to be recomputed before
    // observers are told to redraw.
    built = false;
    rebuild();
    super.notifyDataSetChanged();
  }

  /**
   * Mutable holder reused across rebuilds. count excludes the title row.
   */
  public static class Section<T> {
    public int count = 0;
    public T title = null;
  }
}
