package app.ui2;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

/**
 * A Comparator made of a comparing function (for the categories, DiDefinitions.categoryComparator: by
 * sorter, smallest first).
 */
public final class CategoryComparator implements Comparator<Object> {
    public final Function2 comparison;
    public final int kind;

    public CategoryComparator(Function2 comparison, int kind) {
        this.comparison = comparison;
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return ((Number) comparison.invoke(a, b)).intValue();
    }
}
