package app.detail.guide;

/**
 * Placeholder type taken by the {@link SwipeGuideConfig.StyleConfig} constructor.
 */
public class GuideStub {

}
