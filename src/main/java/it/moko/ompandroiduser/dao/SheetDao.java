/*
 * Declares Room access to the certificates table. Single-row lookups match by id, or by user plus
 * one identifying column (matricola, either ologramma, uid_nfc or id_certificato), and LIMIT 1
 * returns only the first match or null. A Flowable lists a user's newest certificates up to a cap,
 * and a join lists certificates that have notifications.
 */
package it.moko.ompandroiduser.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.Flowable;

import it.moko.ompandroiduser.entity.CertificateItem;

import java.util.List;

@Dao
public interface SheetDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(CertificateItem item);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(CertificateItem item);

    @Delete
    void delete(CertificateItem item);

    /**
     * For example, a limit of 10 emits at most the ten rows with the highest ts, and a new list is
     * emitted when the table changes.
     */
    @Query("SELECT * FROM certificates WHERE user_id=:userId ORDER BY ts DESC LIMIT :limit")
    Flowable<List<CertificateItem>> getSheetFromUser(int userId, int limit);

    @Query("SELECT * FROM certificates WHERE id=:id LIMIT 1")
    CertificateItem getSheetFromId(int id);

    @Query("SELECT * FROM certificates WHERE user_id=:userId AND matricola=:serial LIMIT 1")
    CertificateItem getSheetFromMatricola(int userId, String serial);

    @Query("SELECT * FROM certificates WHERE user_id=:userId AND ologramma_1=:serial LIMIT 1")
    CertificateItem getSheetFromOlo1(int userId, String serial);

    @Query("SELECT * FROM certificates WHERE user_id=:userId AND ologramma_2=:serial LIMIT 1")
    CertificateItem getSheetFromOlo2(int userId, String serial);

    @Query("SELECT * FROM certificates WHERE user_id=:userId AND uid_nfc=:serial LIMIT 1")
    CertificateItem getSheetFromNfc(int userId, String serial);

    @Query("SELECT * FROM certificates WHERE user_id=:userId AND id_certificato=:serial LIMIT 1")
    CertificateItem getSheetFromIdCert(int userId, String serial);

    /**
     * The inner join drops certificates without a notification. It repeats a certificate once for
     * each matching notification row, ordered by that notification's timestamp.
     */
    @Query("SELECT a.* FROM certificates AS a JOIN notification AS b ON (a.id_certificato=b.id_certificato) WHERE a.user_id=:userId ORDER BY b.timestamp DESC")
    List<CertificateItem> getNotificatedSheetFromUser(int userId);
}
