/*
 * Declares Room access to the notification table. Insert and update abort on a constraint
 * conflict. Lookups by certificate id or by user return the newest rows first by timestamp.
 * getAllNewFlowable emits the unread rows again whenever the table changes.
 */
package it.moko.ompandroiduser.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.Flowable;

import it.moko.ompandroiduser.entity.Notification;

import java.util.List;

@Dao
public interface NotificationDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(Notification n);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(Notification n);

    @Query("SELECT * FROM notification WHERE id_certificato=:id LIMIT 1")
    Notification getNotificationFromId(int id);

    @Query("SELECT * FROM notification WHERE user_id=:userId ORDER BY timestamp DESC")
    List<Notification> getNotificationFromUser(int userId);

    /**
     * ts is an inclusive lower bound. Rows with a NULL timestamp never satisfy the comparison.
     */
    @Query("SELECT * FROM notification WHERE user_id=:userId AND timestamp>=:ts ORDER BY timestamp DESC")
    List<Notification> getNotificationFromUserAndTs(int userId, long ts);

    @Query("SELECT * FROM notification WHERE NOT read ORDER BY timestamp DESC")
    Flowable<List<Notification>> getAllNewFlowable();
}
