/*
 * Keeps one untyped entry list and reads it as transcoder entries, converter entries or string
 * key/value pairs, depending on the method. Lookups scan in list order, so an earlier entry wins
 * over a later one. getTranscoder returns an identity transformer when no conversion is needed and
 * throws when nothing matches, while findConverter returns null instead.
 */
package app.registry

import app.cache.option.Converter
import app.collection.KeyValueList
import app.convert.ConverterEntry
import app.crashlytics.compat.CompatDelegate
import app.text.StringUtils
import app.transform.TranscoderEntry
import app.transform.Transformer

class TranscoderRegistry {
  private val entries: ArrayList<Any>

  constructor() {
    // 20 is only the initial capacity; the list starts empty.
    entries = ArrayList(20)
  }

  // Every kind starts with an empty list of default capacity.
  constructor(kind: Int) {
    entries = ArrayList()
  }

  fun snapshot(): KeyValueList {
    val array = Array(entries.size) { entries[it] as String }
    return KeyValueList(array)
  }

  @Synchronized
  fun getTranscoder(fromType: Class<*>, toType: Class<*>): Transformer {
    if (toType.isAssignableFrom(fromType)) return CompatDelegate.IDENTITY_TRANSFORMER
    // An entry matches if it accepts fromType and produces something assignable to toType.
    for (entry in entries as List<TranscoderEntry>) {
      if (entry.fromClass.isAssignableFrom(fromType) && toType.isAssignableFrom(entry.toClass)) {
        return entry.transformer
      }
    }
    throw IllegalArgumentException("No transcoder registered to transcode from $fromType to $toType")
  }

  @Synchronized
  fun findConverter(fromType: Class<*>): Converter? {
    for (i in 0 until entries.size) {
      val c = entries[i] as ConverterEntry
      if (c.sourceClass.isAssignableFrom(fromType)) return c.converter
    }
    return null
  }

  @Synchronized
  fun getIntermediateTypes(fromType: Class<*>, toType: Class<*>): ArrayList<Class<*>> {
    val list = ArrayList<Class<*>>()
    if (toType.isAssignableFrom(fromType)) {
      list.add(toType)
      return list
    }
    // Collects each distinct output class in list order; two entries producing the same class add
    // it once.
    for (entry in entries as List<TranscoderEntry>) {
      if (entry.fromClass.isAssignableFrom(fromType)
        && toType.isAssignableFrom(entry.toClass)
        && !list.contains(entry.toClass)) {
        list.add(entry.toClass)
      }
    }
    return list
  }

  // Entries are stored as key/value pairs, so a match removes two slots.
  fun removeByKey(key: String) {
    var i = 0
    while (i < entries.size) {
      if (StringUtils.matchesKey(key, entries[i] as String)) {
        entries.removeAt(i)
        entries.removeAt(i)
        // Together with the += 2 below, this leaves i unchanged, so the pair that shifted into
        // slot i is checked next.
        i -= 2
      }
      i += 2
    }
  }
}
