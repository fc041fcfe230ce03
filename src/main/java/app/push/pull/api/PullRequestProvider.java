/*
 * An empty interface; PullRequestBuilder implements it only as a type.
 */
package app.push.pull.api;

public interface PullRequestProvider {
}
