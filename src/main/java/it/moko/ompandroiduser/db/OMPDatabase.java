/*
 * Declares the Room database holding four entity tables and exposes three DAO accessors; the
 * generated subclass builds each DAO lazily, once per database instance, behind a lock.
 */
package it.moko.ompandroiduser.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import it.moko.ompandroiduser.dao.NotificationDao;
import it.moko.ompandroiduser.dao.SheetDao;
import it.moko.ompandroiduser.dao.UserDao;
import it.moko.ompandroiduser.entity.CertificateItem;
import it.moko.ompandroiduser.entity.Notification;
import it.moko.ompandroiduser.entity.User;
import it.moko.ompandroiduser.entity.UserImage;

/**
 * Changing any entity needs a version bump and a migration, since Room checks the stored schema
 * hash when the database opens.
 */
@Database(entities = {CertificateItem.class, Notification.class, User.class, UserImage.class}, version = 1, exportSchema = false)
public abstract class OMPDatabase extends RoomDatabase {
    public abstract SheetDao sheetDao();

    public abstract NotificationDao notificationDao();

    public abstract UserDao userDao();
}
