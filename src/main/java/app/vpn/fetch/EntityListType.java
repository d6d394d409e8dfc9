/*
 * Captures the generic type ArrayList<TextItem>, so Gson can deserialize a list of TextItem.
 */
package app.vpn.fetch;

import com.google.gson.reflect.TypeToken;
import app.text.local.TextItem;

import java.util.ArrayList;

public final class EntityListType extends TypeToken<ArrayList<TextItem>> {
}
