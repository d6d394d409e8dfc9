/*
 * Describes a type by name, an optional description and a numeric id, and renders them as
 * name<id>: (description).
 */
package app.rpc.core;

import java.util.concurrent.atomic.AtomicLong;

public final class TypeDescriptor {
    /**
     * Shared by all callers; ids handed out by create start at 1 and go up by one per call.
     */
    public static final AtomicLong ID_COUNTER = new AtomicLong();

    public final String typeName;
    public final String description;
    public final long id;

    public TypeDescriptor(long id, String typeName, String description) {
        com.google.common.base.Preconditions.checkNotNull(typeName, "typeName");
        com.google.common.base.Preconditions.checkArgument(!typeName.isEmpty(), "empty type");
        this.typeName = typeName;
        this.description = description;
        this.id = id;
    }

    public static TypeDescriptor create(Class clazz, String description) {
        String name = clazz.getSimpleName();
        // Anonymous classes have an empty simple name, so the binary name without its package
        // prefix is used; for example a.b.Outer$1 becomes Outer$1.
        if (name.isEmpty()) {
            name = clazz.getName().substring(clazz
                .getPackage().getName().length() + 1);
        }
        return new TypeDescriptor(ID_COUNTER.incrementAndGet(), name,
            description);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(typeName + "<" + id + ">");
        if (description != null) {
            builder.append(": (").append(description).append(')');
        }
        return builder.toString();
    }
}
