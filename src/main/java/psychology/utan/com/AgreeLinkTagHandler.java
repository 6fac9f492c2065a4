package psychology.utan.com;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import org.xml.sax.XMLReader;

/**
 * 把Html中的&lt;psylink&gt;...&lt;/psylink&gt;标签变成可点击的文字
 */
public abstract class AgreeLinkTagHandler implements Html.TagHandler {
    private static final String linkTag = "psylink";
    private int linkStart;

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!linkTag.equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            linkStart = output.length();
        } else {
            output.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    onHtmlClick(widget);
                }
            }, linkStart, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 点击了标签中的文字
     */
    public abstract void onHtmlClick(View view);
}
