package base.common.praise.dialog.config.market;

import java.util.ArrayList;
import java.util.List;

import praise.task.PraiseDialogManager;

/**
 * The app markets the rating dialog knows. A direct market opens its rating page at once; a guide
 * market needs the guide text, which depends on where its rating control sits (the dialog
 * manager's comment-page, bottom-button and rating-page lists).
 */
public final class MarketConfig {
    private static final List<String> DIRECT_MARKETS = new ArrayList<>();

    private MarketConfig() {
    }

    public static List<String> getDirectMarkets() {
        return DIRECT_MARKETS;
    }

    public static List<String> getGuideMarkets() {
        PraiseDialogManager manager = PraiseDialogManager.getInstance();
        List<String> markets = new ArrayList<>(manager.commentPageMarkets);
        markets.addAll(manager.bottomButtonMarkets);
        markets.addAll(manager.ratingPageMarkets);
        return markets;
    }
}
