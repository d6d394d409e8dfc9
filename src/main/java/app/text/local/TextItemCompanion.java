package app.text.local;

import app.config3.AppTextEntity;

import java.util.ArrayList;
import java.util.List;

public final class TextItemCompanion {
    /** Maps the asset entries to text entities, keeping their order. */
    public final List<AppTextEntity> toEntities(List<TextItem> items) {
        // Sized to the input up front; an empty input gives an empty list.
        List<AppTextEntity> entities = new ArrayList<>(items.size());
        for (TextItem item : items) {
            entities.add(new AppTextEntity(item.label, item.text));
        }
        return entities;
    }
}
