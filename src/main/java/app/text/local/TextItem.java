package app.text.local;

/**
 * One entry of the bundled app_text.json: {"label": ..., "text": ...}, read by Gson.
 */
public final class TextItem {
    public static final TextItemCompanion Companion = new TextItemCompanion();

    /**
     * Gson fills these by name; a missing key leaves the field null.
     */
    public String label;
    public String text;
}
