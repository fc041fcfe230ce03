/*
 * Shows an HTML string as styled text, turning each "&#160;" entity into a plain space before
 * Html.fromHtml parses it.
 */
package text.html;

import android.content.Context;
import android.text.Html;

import androidx.appcompat.widget.AppCompatTextView;

public class HtmlTextView extends AppCompatTextView {
    public HtmlTextView(Context context) {
        super(context);
    }

    public void setHtmlContent(String htmlStr) {
        setText(Html.fromHtml(htmlStr.replaceAll("&#160;", " ")));
    }
}
