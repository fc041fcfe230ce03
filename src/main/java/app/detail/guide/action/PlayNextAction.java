/*
 * Declares an empty subtype of PlayerAction that adds no methods.
 */
package app.detail.guide.action;

public interface PlayNextAction extends PlayerAction {
}
