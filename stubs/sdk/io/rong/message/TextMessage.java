// Stand-in for the RongCloud SDK (not served by any registry): only the members the app calls.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/** A plain text message body. */
public class TextMessage extends MessageContent {
    private final String content;

    public TextMessage(String content) {
        this.content = content;
    }

    public static TextMessage obtain(String content) {
        return new TextMessage(content);
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "TextMessage{" + content + "}";
    }
}
