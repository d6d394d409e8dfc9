package user;

import com.quatanix.data.db.user.UserDatabase;

/**
 * The local source of the user's credentials, over the user database ("dt_user.db"); its reads and
 * writes are the database's userDao().
 */
public class UserStore {
    public final UserDatabase database;

    /**
     * Only keeps the database as given; nothing is opened or closed here.
     */
    public UserStore(UserDatabase database) {
        this.database = database;
    }
}
