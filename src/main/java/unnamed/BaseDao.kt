/*
 * Room DAO base whose insert overwrites the existing row with the same primary key instead of
 * failing.
 */
package unnamed

import androidx.room.Insert
import androidx.room.OnConflictStrategy

abstract class BaseDao<T> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(item: T)
}
