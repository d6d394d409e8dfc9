package app.holder

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import app.statements.DaoStatement
import app.support.DaoAdapter

// The meaning of the three slots depends on kind.
class ToolbarHolder {
  @JvmField var kind = 0
  @JvmField var primary: Any? = null
  @JvmField var secondary: Any? = null
  @JvmField var tertiary: Any? = null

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

  constructor(database: RoomDatabase) {
    this.kind = 0
    this.primary = database
    this.secondary = DaoAdapter(this, database, 0)
    this.tertiary = DaoStatement(this, database, 0)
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

  // Runs the shared statement inside a transaction and hands it back afterwards.
  fun executeUpdate() {
    (this.primary as RoomDatabase).assertNotSuspendingTransaction()
    // Acquired before the transaction starts and released in the outer finally, so it goes back
    // even if beginTransaction throws.
    val statement = (this.tertiary as SharedSQLiteStatement).acquire()
    try {
      (this.primary as RoomDatabase).beginTransaction()
      try {
        statement.execute()
        (this.primary as RoomDatabase).setTransactionSuccessful()
      } finally {
        (this.primary as RoomDatabase).endTransaction()
      }
    } finally {
      (this.tertiary as SharedSQLiteStatement).release(statement)
    }
  }
}
