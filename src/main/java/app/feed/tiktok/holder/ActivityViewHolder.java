/*
 * Feed cell holder whose layout offers three alternative styled blocks, each with a count text and
 * a title text, plus a tips text and an alpha cover view. The constructor inflates the layout. The
 * base constructor then calls bindView, which looks up each view once and hooks the root to the
 * shared item click listener, and then initEventParams, which sets the event source and refer.
 * Binding a cell only casts it, and binding a media entity or handling a click does nothing here.
 */
package app.feed.tiktok.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.smallvideo.feed.R;
import com.ss.android.article.base.feature.feedcontainer.FeedListContext;
import com.ss.android.image.AsyncImageView;
import com.ss.android.videoupload.entity.IMediaEntity;

import video.smallvideo.tab.FeedCellRef;

public class ActivityViewHolder extends BaseVideoViewHolder {

    /**
     * These fields must have no initializer: bindView fills them from inside the base constructor,
     * and a field initializer would run afterwards and overwrite what it found.
     */
    public TextView tipsText;
    public View styleOneLayout;
    public View styleTwoLayout;
    public View styleThreeLayout;

    public TextView styleOneCountText;
    public TextView styleTwoCountText;
    public TextView styleThreeCountText;

    public TextView styleOneTitleText;
    public TextView styleTwoTitleText;
    public TextView styleThreeTitleText;

    public View styleOneLine;
    public View styleTwoTopLine;
    public View styleTwoBottomLine;
    public View alphaCoverView;

    public ActivityViewHolder(ViewGroup parent, Context context, FeedListContext feedListContext) {
        // The view is inflated with attachToRoot false so the RecyclerView can attach it itself.
        super(LayoutInflater.from(context).inflate(R.layout.tiktok_activity_vh, parent, false), context, feedListContext);
    }

    @Override
    public void bindCellRef(CellRef cellRef, int adapterPosition) {
        // Requires a FeedCellRef; any other CellRef subtype throws ClassCastException here, and
        // nothing from the cell is stored or shown.
        FeedCellRef feedCellRef = (FeedCellRef) cellRef;
    }

    @Override
    public void initEventParams() {
        // Passed as the source and refer parameters when the base class builds a profile URL.
        source = "hotsoon_video";
        refer = "refer";
    }

    @Override
    public void bindView(View view) {
        this.rootView = view;
        // This override replaces the base bindView rather than calling it, so it must repeat the
        // root click hookup.
        rootView.setOnClickListener(itemClickListener);
        coverImageView = (AsyncImageView) view.findViewById(R.id.cover_image_view);

        tipsText = (TextView) view.findViewById(R.id.txt_tiktok_activity_tips);
        alphaCoverView = view.findViewById(R.id.alpha_cover_view);

        // Each style block is looked up with its own parts: style one has one line, style two has
        // a top and a bottom line, and style three has none.
        styleOneLayout = view.findViewById(R.id.layout_tiktok_style_one);
        ImageView hashTagOne = (ImageView) view.findViewById(R.id.img_tiktok_activity_hash_tag_one);
        styleOneLine = view.findViewById(R.id.view_tiktok_activity_style_one_line);
        styleOneCountText = (TextView) view.findViewById(R.id.txt_tiktok_activity_count_one);
        styleOneTitleText = (TextView) view.findViewById(R.id.txt_tiktok_activity_title_one);

        styleTwoLayout = view.findViewById(R.id.layout_tiktok_style_two);
        styleTwoTopLine = view.findViewById(R.id.view_tiktok_activity_style_two_line_top);
        styleTwoBottomLine = view.findViewById(R.id.view_tiktok_activity_style_two_line_bottom);
        styleTwoCountText = (TextView) view.findViewById(R.id.txt_tiktok_activity_count_two);
        styleTwoTitleText = (TextView) view.findViewById(R.id.txt_tiktok_activity_title_two);

        styleThreeLayout = view.findViewById(R.id.layout_tiktok_style_three);
        styleThreeCountText = (TextView) view.findViewById(R.id.txt_tiktok_activity_count_three);
        styleThreeTitleText = (TextView) view.findViewById(R.id.txt_tiktok_activity_title_three);
    }

    @Override
    public void bindMediaEntity(IMediaEntity mediaEntity, int adapterPosition) {

    }

    @Override
    public void handleClick(View v) {

    }
}
