/*
 * Holds one process-wide Room database, built from the application context the first time db is
 * read.
 */
package action.stats.db

import androidx.room.Room
import app.cynelix.runtime.AppContextHolder
import com.bytedance.cynelix.statistics.db.CynelixDatabase

object CynelixDatabaseProvider {
    val db: CynelixDatabase by lazy {
        // On a schema version change without a migration, the destructive fallback drops and
        // recreates the tables, losing stored counts.
        Room.databaseBuilder(
            AppContextHolder.appContext,
            CynelixDatabase::class.java, "cynelix.db"
        ).fallbackToDestructiveMigration().build()
    }
}
