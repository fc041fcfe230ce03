/*
 * Applies a quality-suggestion response to the comment dialog by setting its forward checkbox from
 * the server's answer.
 */
package app.comment.dialog;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;

import org.json.JSONObject;

public class QualitySuggestCallback implements Callback<String> {
    public final CommentWriteDialog dialog;

    public QualitySuggestCallback(CommentWriteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<String> call, SsResponse<String> response) {
        try {
            JSONObject json = new JSONObject(response.body());
            // Only a body with err_no present and equal to 0 counts; quality_suggest 1 checks
            // forwarding, any other value unchecks it, and nothing changes once the content view
            // is gone.
            if (json.has("err_no") && json.optInt("err_no") == 0) {
                if (dialog.contentView != null) {
                    dialog.dialogParams.forwardChecked = (json.optInt("quality_suggest") == 1);
                    dialog.contentView.setForwardChecked(dialog.dialogParams.forwardChecked);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
    }
}
