package app.database;

import app.config3.AppTextEntity;
import app.entities.TextRow;

import codec.TextCodec;

import com.quatanix.data.db.appText.AppTextDatabase;

import entity.VersionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The local source of the app texts, over the text database; TextQuery is its reads. The
 * methods block: callers run them off the main thread.
 */
public class TextLocalSource {
    public final AppTextDatabase database;

    public TextLocalSource(AppTextDatabase database) {
        this.database = database;
    }

    /**
     * Every stored text, decoded; empty when none is stored.
     */
    @SuppressWarnings("unchecked")
    public final List<AppTextEntity> getAll() {
        // TextQuery kind 0, run in a transaction so the rows and their decoding come from one
        // read.
        return (List<AppTextEntity>) this.database.runInTransaction(new TextQuery(this, 0));
    }

    /**
     * The stored text version (vid 1000); NullPointerException when none is stored.
     */
    public final int getVersion() {
        return (Integer) this.database.runInTransaction(new TextQuery(this, 1));
    }

    public final void setVersion(int version) {
        // Opens no transaction of its own. clear() wraps it so the version reset commits with the
        // text call.
        this.database.versionDao().insert(new VersionEntity(1000, version));
    }

    /**
     * Replaces the stored texts with the non-null entries of the list.
     */
    public final void saveAll(List<AppTextEntity> texts) {
        // Every entry is encoded before the transaction opens, so an encoding failure writes
        // nothing.
        ArrayList<TextRow> rows = new ArrayList<>();
        if (texts != null) {
            for (AppTextEntity text : texts) {
                if (text != null) {
                    rows.add(new TextRow(0, TextCodec.encode(text.getLabel()), TextCodec.encode(text.getText())));
                }
            }
        }
        // Both DAO calls share one transaction: if the insert fails, neither is committed.
        this.database.runInTransaction(() -> {
            this.database.textDao().runInTransaction();
            this.database.textDao().insertAll(rows);
        });
    }

    /**
     * Deletes the texts and sets the version back to 0, so the next check fetches them again.
     */
    public final void clear() {
        // The text call and the version reset commit together or not at all.
        this.database.runInTransaction(() -> {
            this.database.textDao().runInTransaction();
            setVersion(0);
        });
    }
}
