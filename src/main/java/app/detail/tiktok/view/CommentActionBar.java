/*
 * Comment action bar for a short video detail page, with an optional diversion entry (icon plus
 * label) that opens a micro game, a micro app or a schema URL. One constructor builds a compact
 * bar, whose action layout stays hidden unless the option Q setting is on; the other builds a full
 * bar that runs inflateViews again with the caller's bold-comment choice. bindParams stores the
 * DetailParams and rebuilds the diversion entry, inflating its ViewStub on first use. onResume and
 * pause later read that stored config to refresh the challenge count and to evict the entry's
 * icons from Fresco's memory cache, while comment taps go to the attached DetailAnchor.
 */
package app.detail.tiktok.view;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.depend.ISmallVideoBaseDepend;
import com.bytedance.tiktok.base.model.base.Deversion;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.article.base.utils.TouchDelegateHelper;
import com.ss.android.ugc.detail.R;
import com.ss.android.ugc.detail.detail.DetailManager;
import com.ss.android.ugc.detail.detail.model.Media;
import com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailFragment;
import com.ss.android.ugc.detail.detail.utils.TikTokUtils;
import com.ss.android.ugc.detail.util.DetailEventUtil;

import org.json.JSONObject;

import app.detail.control.DetailAnchor;
import app.detail.control.DetailParams;
import app.settings.SmallVideoSettings;

/**
 * 评论操作栏
 */
public class CommentActionBar extends BaseDiversionView {
    /**
     * Root of the bar; setPosition drives its visibility and checkVisible uses it as the hit area.
     */
    public ViewGroup actionLayout;
    /**
     * These four diversion views stay null until bindParams inflates the diversion ViewStub, and
     * remain null if that stub is not in the layout.
     */
    public SimpleDraweeView deversionIcon;
    public TextView deversionName;
    public View deversionWrapper;
    public ImageView littleGameIcon;
    public TextView commentView;

    /**
     * Last config passed to bindParams; pause and onResume read it, and it is null before the
     * first bind.
     */
    public DetailParams detailData;
    public View itemView;
    public final Context context2;
    /**
     * Must be a TikTokDetailFragment by the time comment taps arrive, since the click handler
     * casts it to that type.
     */
    public DetailAnchor listener;
    /**
     * True for the single-argument constructor; in that mode setPosition ignores visibility
     * changes unless option Q is on.
     */
    public boolean isCompact;
    /**
     * Both constructors overwrite this initial value.
     */
    public boolean boldComment = true;
    /**
     * Debounced comment tap, forwarded only when an anchor is attached and the tapped view is the
     * current commentView.
     */
    public DebouncingOnClickListener commentClickListener = new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            if (listener != null && v == commentView) {
                ((TikTokDetailFragment) listener).onCommentBarClick(commentView);
            }
        }
    };

    @Override
    public boolean checkVisible(int x, int y, Rect tempRect) {
        if (UIUtils.isViewVisible(this.actionLayout)) {
            this.actionLayout.getGlobalVisibleRect(tempRect);
            if (tempRect.contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void attach(DetailAnchor listener) {
        this.listener = listener;
    }


    @Override
    public void setPosition(int stub) {
        // In compact mode without option Q the call is dropped, so the layout keeps the GONE state
        // set in the constructor.
        if (this.isCompact && !SmallVideoSettings.instance.isDemandOptionQ()) {
            return;
        }

        UIUtils.setViewVisibility(this.actionLayout, stub);
    }

    @Override
    public void pause() {
        DetailParams config = this.detailData;
        if (config != null) {
            Media media = config.media;
            if (media != null) {
                if (media.getDeversion() != null && !TextUtils.isEmpty(media.getDeversion().iconUrl)) {
                    Fresco.getImagePipeline().evictFromMemoryCache(Uri.parse(media.getDeversion().iconUrl));
                }
                if (!TextUtils.isEmpty(media.getFollowCaptureIcon()))
                    Fresco.getImagePipeline().evictFromMemoryCache(Uri.parse(media.getFollowCaptureIcon()));
            }
        }
    }

    @Override
    public void release() {
    }

    @Override
    public float getProgress() {
        // 48dp converted to pixels, for example 144px at density 3.
        return UIUtils.dip2Px(context2, 48f);
    }

    /**
     * Compact constructor: boldComment is forced to false and isCompact to true, and only the base
     * class inflateViews runs. The action layout is then looked up and hidden unless option Q is
     * on, commentView gets the debounced listener, and the touch delegate is rebuilt.
     */
    public CommentActionBar(View itemView) {
        super(itemView, false);
        this.itemView = itemView;
        this.boldComment = false;
        this.context2 = itemView.getContext();
        this.isCompact = true;
        super.inflateViews(this.itemView);
        isCompact = true;
        this.actionLayout = (ViewGroup) itemView.findViewById(R.id.action_layout);

        if (boldComment) {
            TextView it = commentView;
            if (it != null) {
                it.getPaint().setFakeBoldText(true);
            }
        }
        if (!SmallVideoSettings.instance.isDemandOptionQ()) {
            UIUtils.setViewVisibility(actionLayout, View.GONE);
        }
        this.commentView = (TextView) itemView.findViewById(R.id.comment_video);

        if (commentView != null) {
            commentView.setOnClickListener(commentClickListener);
        }
        // This runs after commentView is found, because resetTouchDelegate attaches a delegate
        // only when commentView is non-null.
        resetTouchDelegate();
    }

    @Override
    public void inflateViews(View rootView) {
        this.actionLayout = (ViewGroup) rootView.findViewById(R.id.action_layout);
        this.commentView = (TextView) rootView.findViewById(R.id.comment_video);
        if (this.commentView != null) {
            this.commentView.setOnClickListener(this.commentClickListener);
        }

        if (this.boldComment) {
            if (this.commentView != null) {
                this.commentView.getPaint().setFakeBoldText(true);
            }
        }

        resetTouchDelegate();
    }

    @Override
    public int getLayoutRes() {
        // Option N selects the new action layout stub, otherwise the older one is used; getStubId
        // and getInflatedViewId name the stub and the view it turns into.
        return SmallVideoSettings.instance.isDemandOptionN() ?  R.layout.smallvideo_new_fragment_strong_comment_action_layout_view_stub : R.layout.smallvideo_fragment_strong_comment_action_layout_view_stub;
    }

    @Override
    public int getInflatedViewId() {
        return R.id.action_layout;
    }

    @Override
    public int getStubId() {
        return R.id.action_layout_view_stub;
    }

    @Override
    public void resetTouchDelegate() {
        // Clears any delegate on the root view first, then installs one on commentView's parent
        // that sends touches in the padded area to commentView; nothing is installed when
        // commentView is null or its parent is not a View.
        getRootView().setTouchDelegate(null);
        View commentView = this.commentView;
        if (commentView != null) {
            ViewParent parent = commentView.getParent();
            if (parent instanceof View) {
                TouchDelegateHelper helper = TouchDelegateHelper.getInstance(commentView, (View) parent);
                helper.delegate(0.0F, 20.0F, 0.0F, 20.0F);
            }
        }
    }

    @Override
    public void onResume() {
        // Refreshes the challenge count label on resume. The label is skipped while deversionName
        // is null, which is the case until bindParams has inflated the stub.
        DetailParams config = detailData;
        if (config != null) {
            Media media = config.media;
            if (media != null) {
                Deversion deversion = media.getDeversion();
                if (deversion != null
                        && deversion.isChallengeGame()
                        && deversion.isShowChallengeCount()) {
                    String text = deversion.deversionName;
                    DetailManager.inst().updateGameVideoChallengedState(media);

                    int challengeCount = deversion.getChallengeCount();
                    // A negative count keeps the diversion name as the label.
                    if (challengeCount >= 0) {
                        text = UIUtils.getDisplayCount(challengeCount);
                    }

                    if (deversionName != null) {
                        deversionName.setText(text);
                    }
                }
            }
        }
    }

    /**
     * Full constructor: isCompact is false and boldComment comes from the caller; the base class
     * inflateViews runs first, then this class's inflateViews runs with boldComment already set,
     * so the comment text turns fake bold when requested.
     */
    public CommentActionBar(View itemView, boolean boldComment) {
        super(itemView, true);
        this.itemView = itemView;
        this.boldComment = boldComment;
        this.context2 = itemView.getContext();
        this.isCompact = false;
        super.inflateViews(this.itemView);
        this.inflateViews(this.itemView);
    }


    @Override
    public void bindParams(@NonNull DetailParams config) {
        // Stored before any early return, so pause and onResume see this config even when it has
        // no media or no diversion.
        this.detailData = config;
        Media media = config.media;
        if (media == null) {
            return;
        }
        // 初始化隐藏
        UIUtils.setViewVisibility(this.littleGameIcon, View.GONE);
        UIUtils.setViewVisibility(this.deversionIcon, View.GONE);
        UIUtils.setViewVisibility(this.deversionName, View.GONE);
        UIUtils.setViewVisibility(this.deversionWrapper, View.GONE);
        UIUtils.setViewVisibility(this.littleGameIcon, View.GONE);

        // Without raw data, or without a diversion that has a non-empty schema URL, the entry
        // stays hidden by the reset above.
        if (media.getUgcVideoEntity() == null
                || media.getUgcVideoEntity().raw_data == null) {
            return;
        }

        Deversion deversion = media.getDeversion();
        if (deversion == null ||
                TextUtils.isEmpty(deversion.schemaUrl)
        ) {
            return;
        }

        // A ViewStub can be inflated only once, so the stub is looked up only while the wrapper is
        // still null; if the stub is absent the four views stay null, and the later steps that
        // touch them directly check for null.
        if (deversionWrapper == null) {
            ViewStub vs = itemView.findViewById(R.id.smallvideo_vs_tiktok_deversion_icon);
            if (vs != null) {
                View rootView = vs.inflate();
                deversionWrapper = rootView.findViewById(R.id.fl_tiktok_deversion_icon_wrapper);
                deversionIcon = rootView.findViewById(R.id.iv_tiktok_deversion_icon);
                deversionName = rootView.findViewById(R.id.tv_tiktok_deversion_name);
                littleGameIcon = rootView.findViewById(R.id.iv_tiktok_littlegame_icon);
            }
        }


        // This listener is shared by the label and the wrapper. Micro games and micro apps open
        // through jumpToMicroApp, with the MPGid as text (empty when it is 0 or less) and the
        // sub-source short_video_challenge for challenge games; anything else opens schemaUrl as
        // an activity. After that, link_click is always logged, click_play_game only for micro
        // games, and the MP click event for micro games or apps. Example: a challenge micro game
        // with MPGid 42 passes gid "42" and logs all three events.
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deversion.isMicroGame() || deversion.isMicroApp()) {
                    String gid = "";
                    if (deversion.getMPGid() > 0) {
                        gid = String.valueOf(deversion.getMPGid());
                    }

                    String game_sub_source = "short_video";
                    if (deversion.isChallengeGame()) {
                        game_sub_source = "short_video_challenge";
                    }

                    TikTokUtils.jumpToMicroApp(v.getContext(), media,
                            deversion.schemaUrl, gid, "013002", "0001",
                            "short_video", game_sub_source);
                } else {
                    ServiceManager.getService(ISmallVideoBaseDepend.class).startActivity(v.getContext(), deversion.schemaUrl, null);
                }

                DetailEventUtil.mocTinyAppEvent(media, config, "link_click");
                if (deversion.isMicroGame()) {
                    DetailEventUtil.mocQuickPlayEvent(media, config, "click_play_game");
                }
                if (deversion.isMicroGame() || deversion.isMicroApp()) {
                    DetailEventUtil.mocMPClickEvent(media);
                }
            }
        };


        // The label is filled only when the stub views exist and the diversion has a name;
        // otherwise it stays GONE from the reset.
        if (deversionName != null && !TextUtils.isEmpty(deversion.deversionName)) {
            UIUtils.setViewVisibility(deversionName, View.VISIBLE);
            String text = deversion.deversionName;
            // Label choice: the display count for a challenge game that shows its count, if the
            // count is 0 or more; for an instant game, the entrance_button_name setting, or the
            // default quick-play string when that setting is missing, malformed or empty;
            // otherwise the diversion name.
            if (deversion.isChallengeGame() && deversion.isShowChallengeCount()) {
                DetailManager.inst().updateGameVideoChallengedState(media);
                int challengeCount = deversion.getChallengeCount();
                if (challengeCount >= 0) {
                    text = UIUtils.getDisplayCount(challengeCount);
                }
            } else if (deversion.isInstantGame()) {
                JSONObject littleGameConfig = new JSONObject();
                String littleGameConfigText = SmallVideoSettings.tiktokAppSettings.getTiktokLittleGameConfig();
                if (littleGameConfigText != null) {
                    try {
                        littleGameConfig = new JSONObject(littleGameConfigText);
                    } catch (Exception ignored) {
                        // malformed config falls back to the empty object
                    }
                }
                // optString returns an empty string for an absent key, which triggers the fallback
                // below.
                text = littleGameConfig.optString("entrance_button_name");
                if (TextUtils.isEmpty(text)) {
                    text = deversionName.getResources().getString(R.string.smallvideo_quickplay_default_name);
                }

            }

            deversionName.setText(text);
            deversionName.setOnClickListener(clickListener);
            // The label's layout params must be margin params; micro games pull the label up by
            // 5dp, and other diversions push it down by 4dp.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) deversionName.getLayoutParams();
            if (deversion.isMicroGame()) {
                layoutParams.topMargin = (int) UIUtils.dip2Px(context2, -5);
            } else {
                layoutParams.topMargin = (int) UIUtils.dip2Px(context2, 4);
            }
            // Labels longer than four characters drop to 10dp text; for example, a five-character
            // name shrinks but a four-character one does not.
            if (text != null && text.length() > 4) {
                deversionName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
            }
        }

        // Micro games show a local drawable (quick play for instant games, challenge otherwise) in
        // place of the network icon; other diversions load iconUrl, with a placeholder background
        // except when deversionType is 3.
        UIUtils.setViewVisibility(deversionWrapper, View.VISIBLE);
        if (deversion.isMicroGame()) {
            UIUtils.setViewVisibility(littleGameIcon, View.VISIBLE);
            UIUtils.setViewVisibility(deversionIcon, View.GONE);
            if (littleGameIcon != null) {
                if (deversion.isInstantGame()) {
                    littleGameIcon.setImageResource(R.drawable.smallvideo_ic_quick_play);
                } else {
                    littleGameIcon.setImageResource(R.drawable.smallvideo_ic_shortvideo_challenge);
                }
            }
        } else {
            UIUtils.setViewVisibility(littleGameIcon, View.GONE);
            UIUtils.setViewVisibility(deversionIcon, View.VISIBLE);
            if (deversionIcon != null) {
                deversionIcon.setImageURI(deversion.iconUrl);
                if (deversion.deversionType == 3) {
                    deversionIcon.setBackgroundResource(0);
                } else {
                    deversionIcon.setBackgroundResource(R.drawable.smallvideo_detail_tiny_app_icon_placeholder);
                }
            }
        }

        // The wrapper gets the same listener as the label, so tapping either opens the same target
        // and logs the same events.
        if (deversionWrapper != null) {
            deversionWrapper.setOnClickListener(clickListener);
        }
    }
}
