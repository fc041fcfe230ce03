/*
 * Declares an empty base interface that PlayNextAction extends without adding methods.
 */
package app.detail.guide.action;

public interface PlayerAction {

}
