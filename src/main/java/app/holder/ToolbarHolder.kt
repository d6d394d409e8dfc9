package app.holder

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.i_2
import androidx.lifecycle.u0_2
import androidx.lifecycle.v0_2
import androidx.lifecycle.w0_2
import androidx.lifecycle.x0_2
import androidx.lifecycle.y0_2
import com.google.android.gms.internal.measurement.c_2
import com.google.android.gms.internal.measurement.o0_2
import database.LimiterNotice
import encoder.Encoder
import encoder.EncodingException
import encoder.ObjectEncoder
import extras.CreationExtras
import extras.EmptyExtras
import extras.ModelFactory
import extras.MutableExtras
import factory.SavedStateFactory
import handle.HandleController
import java.io.ByteArrayOutputStream
import java.io.IOException
import provider.HostFragmentRef
import runtime.Markers
import scroll.ScrollIndicators
import serialization.EncoderContext
import sql.SharedStatement
import statement.StatementAdapter
import stream.StreamReader
import stream.TimeoutFetchLambda
import widget.VpnHomeFragment

// The meaning of the three slots depends on kind.
class ToolbarHolder : VpnHomeFragment, TimeoutFetchLambda, HostFragmentRef, Cloneable {
  @JvmField var kind = 0
  @JvmField var primary: Any? = null
  @JvmField var secondary: Any? = null
  @JvmField var tertiary: Any? = null

  constructor(kind: Int) {
    this.kind = kind
    if (kind != 8) {
      this.primary = c_2("", 0L, null)
      this.secondary = c_2("", 0L, null)
      this.tertiary = ArrayList<Any?>()
    } else {
      // Kind 8 leaves primary null.
      this.secondary = Markers.DEFAULT
      this.tertiary = Array(0) { arrayOfNulls<Any>(2) }
    }
  }

  constructor(
    kind: Int,
    tertiary: Any?,
    primary: Any?,
    secondary: Any?,
  ) {
    this.kind = kind
    this.tertiary = tertiary
    this.primary = primary
    this.secondary = secondary
  }

  constructor(database: LimiterNotice) {
    this.kind = 0
    this.primary = database
    this.secondary = EntityAdapter(this, database, 0)
    this.tertiary = StatementAdapter(this, database, 0)
  }

  constructor(store: x0_2, factory: v0_2?) : this(store, factory, 0)

  constructor(store: x0_2, factory: v0_2?, flags: Int) : this(store, factory, EmptyExtras.INSTANCE)

  constructor(store: x0_2, factory: v0_2?, defaultCreationExtras: CreationExtras) {
    this.kind = 2
    this.primary = store
    this.secondary = factory
    this.tertiary = defaultCreationExtras
  }

  constructor(owner: y0_2, factory: ModelFactory?) : this(
    owner.e(),
    factory,
    if (owner is i_2) {
      owner.a()
    } else {
      EmptyExtras.INSTANCE
    }
  )

  constructor(state: c_2) {
    this.kind = 4
    this.primary = state
    this.secondary = state.clone() as c_2
    this.tertiary = ArrayList<Any?>()
  }

  constructor(
    primary: Any?,
    secondary: Any?,
    tertiary: Any?,
    kind: Int,
  ) {
    this.kind = kind
    this.primary = primary
    this.secondary = secondary
    this.tertiary = tertiary
  }

  override fun fail(): Any {
    androidx.activity.e_2.x(primary)
    throw NullPointerException()
  }

  @Throws(IOException::class)
  override fun fetch(length: Int, stream: StreamReader) {
    try {
      // Reads into primary at the offset held in secondary[0], then advances that offset by length
      // so the next call appends. The stream is closed even when the read throws.
      stream.read(this.primary as ByteArray, (this.secondary as IntArray)[0], length)
      (this.secondary as IntArray)[0] += length
    } finally {
      stream.close()
    }
  }

  // Runs the shared statement inside a transaction and hands it back afterwards.
  fun executeUpdate() {
    (this.primary as LimiterNotice).assertReady()
    // Acquired before the transaction starts and released in the outer finally, so it goes back
    // even if beginTransaction throws.
    val statement = (this.tertiary as SharedStatement).acquire()
    try {
      (this.primary as LimiterNotice).beginTransaction()
      try {
        statement.execute()
        (this.primary as LimiterNotice).setTransactionSuccessful()
      } finally {
        (this.primary as LimiterNotice).endTransaction()
      }
    } finally {
      (this.tertiary as SharedStatement).release(statement)
    }
  }

  @Throws(IOException::class)
  fun encode(value: Any?, stream: ByteArrayOutputStream?) {
    val objectEncoders = this.primary as Map<*, *>
    val context = EncoderContext(stream, objectEncoders, this.secondary as Map<*, *>, this.tertiary as ObjectEncoder)
    if (value != null) {
      // The lookup uses the exact runtime class, so a subclass needs its own entry. A null value
      // writes nothing.
      val encoder: Encoder? = objectEncoders[value.javaClass] as ObjectEncoder?
      if (encoder == null) {
        throw EncodingException("No encoder for " + value.javaClass.toString())
      }
      encoder.encode(value, context)
    }
  }

  @Throws(CloneNotSupportedException::class)
  public override fun clone(): Any {
    when (this.kind) {
      4 -> {
        // Deep-copies primary and every list item. The copy's secondary is cloned from the copied
        // primary, not from this.secondary. Other kinds share their slots with the copy.
        val copy = ToolbarHolder((this.primary as c_2).clone() as c_2)
        for (item in this.tertiary as List<c_2>) {
          (copy.tertiary as MutableList<Any?>).add(item.clone() as c_2)
        }
        return copy
      }
      else -> return super.clone()
    }
  }

  override fun attachScrollView(scrollView: NestedScrollView?) {
    ScrollIndicators.update(
      scrollView,
      this.primary as View?,
      this.secondary as View?
    )
  }

  fun getViewModel(modelClass: Class<*>): u0_2 {
    // Local and anonymous classes have no canonical name. Every other class gets one fixed key, so
    // repeated calls share a slot.
    val canonicalName = modelClass.getCanonicalName()
      ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")

    return getOrCreateViewModel(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName")
  }

  fun getOrCreateViewModel(modelClass: Class<*>, key: String): u0_2 {
    val existing = (this.primary as x0_2).a.get(key) as u0_2?
    if (modelClass.isInstance(existing)) {
      val factory = this.secondary as v0_2?
      val requeryFactory: w0_2? = if (factory is w0_2) factory else null
      if (requeryFactory != null) {
        // Re-attach the saved state handle of a view model that is reused.
        val savedStateFactory = requeryFactory as SavedStateFactory
        val registry = savedStateFactory.registry
        if (registry != null) {
          HandleController.attach(existing!!, registry, savedStateFactory.lifecycle!!)
        }
      }
      return existing as u0_2
    }
    val extras = MutableExtras(this.tertiary as CreationExtras)
    extras.set(o0_2.s, key)
    val viewModel: u0_2 = try {
      (this.secondary as v0_2).b(modelClass, extras)
    } catch (e: AbstractMethodError) {
      (this.secondary as v0_2).a(modelClass)
    }
    // Storing under an existing key replaces that entry. The replaced model's c() is called only
    // after the new one is in place.
    val previous = (this.primary as x0_2).a.put(key, viewModel) as u0_2?
    previous?.c()
    return viewModel
  }
}
