/*
 * Declares Room access to the users and images tables. Single inserts and updates abort on a
 * conflict. Lookups by id, email or user_id return at most one row. Flowable variants emit again
 * when the queried table changes.
 */
package it.moko.ompandroiduser.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.Flowable;

import it.moko.ompandroiduser.entity.User;
import it.moko.ompandroiduser.entity.UserImage;

import java.util.List;

@Dao
public interface UserDao {
    /**
     * Uses Room's default ABORT strategy, so a conflict on any of the users throws.
     */
    @Insert
    void insertAll(User... users);

    /**
     * The array expands into the IN list. An empty array matches no rows.
     */
    @Query("SELECT * FROM users WHERE id IN (:userIds)")
    List<User> loadAllByIds(int[] userIds);

    @Query("SELECT * FROM users")
    List<User> getAll();

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(User u);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(User u);

    @Delete
    void delete(User u);

    @Query("SELECT * FROM users WHERE id=:id LIMIT 1")
    User getUserFromId(int id);

    /**
     * The username argument is compared with the email column.
     */
    @Query("SELECT * FROM users WHERE email=:username LIMIT 1")
    User getUserFromUsername(String username);

    /**
     * Images are keyed by user_id, so this follows a user's image row and emits again whenever
     * images changes.
     */
    @Query("SELECT * FROM images WHERE user_id=:id LIMIT 1")
    Flowable<UserImage> getUserImagesFlowableFromUserId(int id);

    @Query("SELECT * FROM images WHERE user_id=:id LIMIT 1")
    UserImage getUserImagesFromUserId(int id);

    @Query("SELECT * FROM users WHERE id=:id LIMIT 1")
    Flowable<User> getUserFlowableFromId(int id);

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(UserImage i);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(UserImage i);
}
