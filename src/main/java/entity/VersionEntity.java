package entity;

/**
 * A row of a version table; the data's version is held at vid 1000.
 */
public final class VersionEntity {
    /**
     * Primary key, so one row per vid; value is the number stored there.
     */
    public final int vid;
    public final int value;

    public VersionEntity(int vid, int value) {
        this.vid = vid;
        this.value = value;
    }
}
