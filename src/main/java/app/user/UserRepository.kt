package app.user

import app.config3.UserEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import user.UserStore

/**
 * The local repository of the user's credentials (username, password, V2Ray uuid), over the user
 * database; every call runs on [dispatcher].
 */
class UserRepository(
    @JvmField val dataSource: UserStore,
    @JvmField val dispatcher: CoroutineDispatcher
) {

    /**
     * The stored user; an empty one until a user is saved.
     */
    suspend fun getUser(): UserEntity = withContext(dispatcher) {
        dataSource.database.userDao().getUser() ?: UserEntity()
    }

    suspend fun saveUser(user: UserEntity) = withContext(dispatcher) {
        dataSource.database.userDao().saveUser(user)
    }

    suspend fun clear() = withContext(dispatcher) {
        dataSource.database.userDao().clear()
    }
}
