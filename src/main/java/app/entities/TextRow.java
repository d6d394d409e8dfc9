package app.entities;

/**
 * A row of the text table: an encoded label and its encoded text.
 */
public final class TextRow {
    /**
     * Row id. TextLocalSource.saveAll writes 0 for every new row.
     */
    public final int id;
    public final String label;
    public final String value;

    public TextRow(int id, String label, String value) {
        this.id = id;
        this.label = label;
        this.value = value;
    }
}
