/*
 * Holds AppConfig entries in a mutable list and looks them up by name with a linear scan. Lookup
 * returns the first entry whose name matches. set replaces that first match in place, or appends
 * when there is none.
 */
package app.config3;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.EmptyList;

public final class AppConfigList {
    public static final AppConfigJsonParser Companion = new AppConfigJsonParser(null);
    private final List<AppConfig> configList;

    /**
     * Copies the given entries into a fresh list, so later changes to the caller's list are not
     * seen; a null argument gives an empty list.
     */
    public AppConfigList(List<? extends AppConfig> list) {
        ArrayList entries = new ArrayList();
        this.configList = entries;
        entries.clear();
        entries.addAll(list != null ? (Collection) list : EmptyList.INSTANCE);
    }

    /**
     * Returns the first entry whose name equals the argument, or null when none does. getBool,
     * getInt and getStr all delegate here and do no type check.
     */
    public final <T> AppConfig get(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        for (AppConfig appConfig : this.configList) {
            if (Intrinsics.areEqual(appConfig.getName(), name)) {
                return appConfig;
            }
        }
        return null;
    }

    public final AppConfig getBool(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        return get(name);
    }

    /**
     * Returns the internal list itself, so edits made through it change what get and set see.
     */
    public final List<AppConfig> getConfigList() {
        return this.configList;
    }

    public final AppConfig getInt(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        return get(name);
    }

    public final AppConfig getStr(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        return get(name);
    }

    /**
     * Replaces the entry of the same name, or appends when none has it, so get returns the new
     * entry.
     */
    public final void set(AppConfig appConfig) {
        Intrinsics.checkNotNullParameter(appConfig, "config");
        AppConfig existing = get(appConfig.getName());
        if (existing != null) {
            this.configList.set(this.configList.indexOf(existing), appConfig);
            return;
        }
        this.configList.add(appConfig);
    }
}
