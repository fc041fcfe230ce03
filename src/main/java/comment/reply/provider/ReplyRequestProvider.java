/*
 * Supplies new ApiResponse objects to a request whose hasReply flag is the opposite of
 * privacyMode.
 */
package comment.reply.provider;

import app.comment.request.ApiResponse;
import app.comment.request.ResponseRequest;

public class ReplyRequestProvider extends ResponseRequest<ApiResponse> {

    public ReplyRequestProvider(boolean privacyMode) {
        hasReply = !privacyMode;
    }

    @Override
    public ApiResponse createResponse() {
        return new ApiResponse();
    }

}
