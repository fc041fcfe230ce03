/*
 * Backs the search box's suggestion list: the filter fetches keywords from the server for the
 * typed prefix, colors the prefix in each, and hands them to the adapter, which renders rows and
 * reports taps. performFiltering builds a fresh list off the UI thread; publishResults then
 * refills the suggestions field and calls notifyDataSetChanged, after which getCount and getView
 * read that field. Each row container carries its keyword as a tag, so a tap passes the plain
 * string to the OnSuggestionClickListener.
 */
package app.search.suggest;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.bytedance.search.dependapi.model.settings.SearchSettingsManager;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.api.ITLogService;
import com.bytedance.smallvideo.depend.ISmallVideoBaseDepend;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.UrlBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Suggestion 点击后通过 OnSuggestionClickListener 返回 keyword
 */
public class SuggestionAdapter extends BaseAdapter implements Filterable {
    /**
     * Tag key under which each row container stores its keyword string for itemClickListener.
     */
    public static final int suggestionWordTagId = com.ss.android.ugc.detail.R.id.smallvideo_search_word_tag;

    /**
     * Receives the tapped row's view and its keyword without highlight spans.
     */
    public interface OnSuggestionClickListener{
        public void onSuggestionClick(View view,String data);
    }

    /**
     * Created lazily by getFilter, so one instance serves the adapter for its lifetime.
     */
    public class SuggestionFilter extends Filter{

        /**
         * Returns an empty list for a null or empty prefix, a failed request or a non-success
         * reply; network and JSON errors are caught and printed, never thrown.
         */
        @Override
        public FilterResults performFiltering(CharSequence prefix) {//在一个子线程中操作
            FilterResults filterResults = new FilterResults();
            List<Suggestion> suggestionList = new ArrayList();
            if (ServiceManager.getService(ITLogService.class).debug()) {
                ServiceManager.getService(ITLogService.class).d("suggestion", "prefix = "+(prefix == null ? "null" : prefix.toString()));
            }
            if (prefix != null && prefix.length() > 0) {
                String prefixString = prefix.toString();
                List<String> wordlist = new ArrayList<>();
                //请求服务端联想词
                if (!StringUtils.isEmpty(prefixString)) {
                    try {
                        // Builds a GET on the service's hint URL with the prefix as keyword plus
                        // fixed from and source values.
                        String allSuggestUrl = ServiceManager.getService(ISmallVideoBaseDepend.class).getSearchHintUrl();
                        UrlBuilder builder = new UrlBuilder(allSuggestUrl);
                        builder.addParam("keyword",prefixString);
                        builder.addParam("from", "xiaoshipin");
                        builder.addParam("source", "xiaoshipin");

                        // Blocks until the reply arrives, which is why this runs in
                        // performFiltering and not on the UI thread.
                        String response = NetworkUtils.executeGet(-1, builder.build());

                        if (!StringUtils.isEmpty(response)) {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws if message is absent, and the catch turns that into
                            // an empty list.
                            String message = jsonObject.getString("message");//匹配返回值
                            if ("success".equals(message)) //获取联想后的关键词
                            {
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                // A missing data array counts as zero items; optString gives an
                                // empty string for an element without a keyword.
                                int length = null != jsonArray ? jsonArray.length() : 0;
                                for (int i = 0; i < length; i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    wordlist.add(obj.optString("keyword"));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (wordlist.size() > 0) {
                    //关键词高亮
                    for (String item : wordlist) {
                        CharSequence text = item;
                        int highlightColor = resources.getColor(com.ss.android.ugc.detail.R.color.ssxinzi4_day);
                        if (!StringUtils.isEmpty(item) && !StringUtils.isEmpty(prefixString)) {
                            SpannableString spanable = new SpannableString(text);
                            // Only the first, case-sensitive match is colored. Example: prefix
                            // "cat" in "funny cat" gives index 6, so the span covers 6 to 9; an
                            // item without the prefix stays plain but is still listed.
                            int index = item.indexOf(prefixString);
                            if (index > -1) {
                                ForegroundColorSpan span = new ForegroundColorSpan(highlightColor);
                                // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start
                                // takes the color, text appended at its end does not.
                                spanable.setSpan(span, index, index + prefixString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                            text = spanable;
                        }
                        // Empty items skip styling and are added as plain text.
                        suggestionList.add(new Suggestion(text));
                    }
                }
                if (ServiceManager.getService(ITLogService.class).debug()) {
                    ServiceManager.getService(ITLogService.class).d("suggestion", "suggestionList = "+Arrays.toString(wordlist.toArray()));
                }
            }
            // values is always a non-null list and count always equals its size, which
            // publishResults relies on when it copies the list.
            filterResults.values=suggestionList;
            filterResults.count=suggestionList.size();
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Refills in place, so the list object that getCount and getView read stays the same.
            suggestions.clear();
            suggestions.addAll((List<Suggestion>)results.values);
            // True for a null or empty constraint, the case for which performFiltering returns an
            // empty list.
            showingDefault = constraint == null || constraint.length() == 0;
            if (ServiceManager.getService(ITLogService.class).debug()) {
                ServiceManager.getService(ITLogService.class).d("suggestion", "publishResults");
            }
            if(suggestions != null) {
                if (ServiceManager.getService(ITLogService.class).debug()) {
                    ServiceManager.getService(ITLogService.class).d("suggestion", "notifyDataSetChanged");
                }
                notifyDataSetChanged();
            }
        }
    }

    public LayoutInflater inflater;
    public Resources resources;
    public Context context = null;
    public SuggestionFilter filter;
    /**
     * Written only by publishResults; read by getCount and getView.
     */
    public List<Suggestion> suggestions = new ArrayList<Suggestion>();
    public boolean showingDefault = true;
    public OnSuggestionClickListener clickListener;

    /**
     * Shared by every row container; taps on views with another id are ignored, and a missing
     * listener drops the tap.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if(view.getId()==com.ss.android.ugc.detail.R.id.suggestion_layout){
                String keyword = (String)view.getTag(suggestionWordTagId);
                if (clickListener != null) {
                    clickListener.onSuggestionClick(view,keyword);
                }

            }
        }
    };


    /**
     * Inflater and resources are taken from the context once, so context must be non-null.
     */
    public SuggestionAdapter(Context context, OnSuggestionClickListener clickListener) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        resources = this.context.getResources();
        this.clickListener = clickListener;
    }


    @Override
    public int getCount() {
        if (ServiceManager.getService(ITLogService.class).debug()) {
            ServiceManager.getService(ITLogService.class).d("suggestion", "getCount = "+String.valueOf(suggestions.size()));
        }
        return suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Ids are positions, so the same id can name a different suggestion after each refresh.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * One row layout, so every recycled view carries a SuggestionViewHolder tag.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public Filter getFilter() {//执行过滤
        if (filter == null) {
            filter = new SuggestionFilter();
        }
        return filter;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuggestionViewHolder viewHolder = null;

        View view = convertView;

        // New rows are inflated, their child views cached in a holder stored as the root's tag,
        // and the click listener attached once; recycled rows reuse that holder.
        if (view == null) {
            viewHolder = new SuggestionViewHolder();
            view = inflater.inflate(com.ss.android.ugc.detail.R.layout.smallvideo_suggestion_item, parent, false);
            viewHolder.container = view.findViewById(com.ss.android.ugc.detail.R.id.suggestion_layout);
            viewHolder.icon = (ImageView) view.findViewById(com.ss.android.ugc.detail.R.id.suggestion_search_icon);
            viewHolder.text = (TextView) view.findViewById(com.ss.android.ugc.detail.R.id.suggestion);
            viewHolder.divider = view.findViewById(com.ss.android.ugc.detail.R.id.divider);
            viewHolder.container.setOnClickListener(itemClickListener);
            view.setTag(viewHolder);
        } else {
            viewHolder = (SuggestionViewHolder) view.getTag();
        }
        CharSequence suggestion = suggestions.get(position).text;

        // String.valueOf drops the highlight spans, so the click listener receives the plain
        // keyword.
        viewHolder.container.setTag(suggestionWordTagId,String.valueOf(suggestions.get(position).text));

        viewHolder.text.setText(suggestion);
        UIUtils.setViewVisibility(viewHolder.divider, View.VISIBLE);

        SearchSettingsManager searchSettingsManager = SearchSettingsManager.INSTANCE;
        // Rows whose text isWebUrl accepts show the web icon, but only while directWebPage is on;
        // all others show the search icon.
        if (searchSettingsManager.directWebPage()
                && suggestion != null
                && searchSettingsManager.isWebUrl(suggestion.toString())) {
            viewHolder.icon.setImageDrawable(resources.getDrawable(com.ss.android.ugc.detail.R.drawable.smallvideo_search_web));
        } else {
            viewHolder.icon.setImageDrawable(resources.getDrawable(com.ss.android.ugc.detail.R.drawable.smallvideo_search_icon));
        }
        return view;
    }


    public static class SuggestionViewHolder {
        public View container;
        public ImageView icon;
        public TextView text;
        public View divider;
    }

    /**
     * Display text for one row, a SpannableString when the prefix was colored.
     */
    public static class Suggestion {
        public Suggestion(CharSequence text) {
            this.text = text;
        }

        public CharSequence text;
    }
}
