package app.config2;

import rpc.Checks;

/**
 * Immutable pair of display strings; neither of them may be null.
 */
public final class TitledContent {

    public final String title;
    public final String content;

    public TitledContent(String title, String content) {
        Checks.checkNotNullParameter("title", title);
        Checks.checkNotNullParameter("content", content);
        this.title = title;
        this.content = content;
    }
}
