/*
 * Immutable pair of a title and its text; the constructor throws if either is null.
 */
package app.config2;

import kotlin.jvm.internal.Intrinsics;

public final class TitledContent {

    public final String title;
    public final String content;

    public TitledContent(String title, String content) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(content, "content");
        this.title = title;
        this.content = content;
    }
}
