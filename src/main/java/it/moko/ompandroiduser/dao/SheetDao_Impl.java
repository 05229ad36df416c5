/*
 * Stores CertificateItem objects as rows of the `certificates` table in a Room database and reads
 * them back, copying each of the 19 columns to or from one item field. Writes use three adapters
 * built once in the constructor; insert, delete and update each run theirs inside a transaction of
 * their own, so a statement that throws leaves no partial change behind. The single-row lookups
 * bind a user id plus one text key (or a bare id), read at most one row, and return a new item or
 * null. getSheetFromUser returns a Flowable that runs its query again whenever `certificates`
 * changes, while getNotificatedSheetFromUser joins with `notification` once and returns a plain
 * list. Every query and transaction goes through the one RoomDatabase passed to the constructor.
 */
package it.moko.ompandroiduser.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import it.moko.ompandroiduser.entity.CertificateItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * All four fields are final and set once in the constructor, and each method works only through
 * them and its own locals. No per-call data survives between calls, so the order in which callers
 * use the methods does not matter to this class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SheetDao_Impl implements SheetDao {
  // The database that every transaction, query and Flowable in this class runs against. The
  // adapters are created with this same instance, so their statements take part in the
  // transactions that insert, delete and update open on it.
  private final RoomDatabase __db;

  // Writes one new row per call. Its SQL comes from createQuery and its values from bind, and the
  // column list in one must match the bind indexes in the other.
  private final EntityInsertionAdapter<CertificateItem> __insertionAdapterOfCertificateItem;

  // Removes a row by primary key alone. Of the item passed in, only getId() is read.
  private final EntityDeletionOrUpdateAdapter<CertificateItem> __deletionAdapterOfCertificateItem;

  // Rewrites every column of the row whose id equals the item's id, using 20 parameters: the 19
  // column values, then the id again for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<CertificateItem> __updateAdapterOfCertificateItem;

  // Only builds the three write adapters around the given database and executes no SQL. The
  // instance is then ready for any of the methods below, in any order.
  public SheetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous subclass supplies the two pieces Room's insertion adapter needs: the INSERT
    // text and the way one CertificateItem fills its 19 parameters.
    this.__insertionAdapterOfCertificateItem = new EntityInsertionAdapter<CertificateItem>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL instead of 0 in `id`. An unsaved item with id 0 therefore
        // inserts NULL, which SQLite replaces with a fresh row id when `id` is an INTEGER PRIMARY
        // KEY, while an item with id 7 is written with 7. OR ABORT makes a constraint clash, such
        // as a duplicate id, throw instead of replacing the existing row.
        return "INSERT OR ABORT INTO `certificates` (`id`,`tipo_id`,`id_on_server`,`id_certificato`,`matricola`,`uid_nfc`,`ologramma_1`,`ologramma_2`,`user_id`,`tipo_desc`,`modello`,`nickname`,`path_pdf`,`anno_produzione`,`created_at`,`updated_at`,`pdf_name`,`ts`,`hash`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CertificateItem value) {
        // Bind indexes are 1-based and follow the column list in createQuery: 1 is id, 2 is
        // tipo_id, 3 is id_on_server, and so on up to 19 for hash. Reordering the columns on one
        // side without the other silently writes values into the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTipo_id());
        stmt.bindLong(3, value.getId_on_server());
        // Every String column gets this null branch because a null text value has to be bound with
        // bindNull instead of bindString. An absent id_certificato is therefore stored as SQL
        // NULL, not as an empty string.
        if (value.getId_certificato() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId_certificato());
        }
        if (value.getMatricola() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMatricola());
        }
        if (value.getUid_nfc() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUid_nfc());
        }
        if (value.getOlogramma_1() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOlogramma_1());
        }
        if (value.getOlogramma_2() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOlogramma_2());
        }
        // user_id is bound with bindLong and has no null branch, like the other numeric columns.
        // Whatever the getter returns, including 0, is stored as a number.
        stmt.bindLong(9, value.getUser_id());
        if (value.getTipo_desc() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTipo_desc());
        }
        if (value.getModello() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getModello());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNickname());
        }
        if (value.getPath_pdf() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPath_pdf());
        }
        if (value.getAnno_produzione() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAnno_produzione());
        }
        if (value.getCreated_at() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCreated_at());
        }
        if (value.getUpdated_at() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUpdated_at());
        }
        if (value.getPdf_name() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPdf_name());
        }
        // ts goes through bindLong as a full long. The read methods bring it back with getLong, so
        // a value above the int range keeps its exact value.
        stmt.bindLong(18, value.getTs());
        // Unlike the other columns, hash is read from the public field directly rather than
        // through a getter. The read methods fill it the same way.
        if (value.hash == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.hash);
        }
      }
    };
    // The delete adapter shares the database with the others, so its statement runs inside the
    // transaction that delete opens.
    this.__deletionAdapterOfCertificateItem = new EntityDeletionOrUpdateAdapter<CertificateItem>(__db) {
      @Override
      public String createQuery() {
        // The row is matched on the primary key only. Two items with the same id but different
        // other fields delete the same row.
        return "DELETE FROM `certificates` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CertificateItem value) {
        // This is the only bound value. If no row has this id, the statement removes nothing and
        // raises no error.
        stmt.bindLong(1, value.getId());
      }
    };
    // The update adapter is built separately from the delete adapter, although both use Room's
    // delete-or-update base type, because its SQL and binding are different.
    this.__updateAdapterOfCertificateItem = new EntityDeletionOrUpdateAdapter<CertificateItem>(__db) {
      @Override
      public String createQuery() {
        // The SET list includes `id` itself, and the WHERE clause picks the row by the same id. OR
        // ABORT makes a constraint clash throw instead of resolving it, and an id that matches no
        // row changes nothing.
        return "UPDATE OR ABORT `certificates` SET `id` = ?,`tipo_id` = ?,`id_on_server` = ?,`id_certificato` = ?,`matricola` = ?,`uid_nfc` = ?,`ologramma_1` = ?,`ologramma_2` = ?,`user_id` = ?,`tipo_desc` = ?,`modello` = ?,`nickname` = ?,`path_pdf` = ?,`anno_produzione` = ?,`created_at` = ?,`updated_at` = ?,`pdf_name` = ?,`ts` = ?,`hash` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CertificateItem value) {
        // Parameters 1 to 19 are bound exactly as in the insert adapter, without the nullif step.
        // An id of 0 is therefore bound as 0 here, and it matches only a row whose id really is 0.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTipo_id());
        stmt.bindLong(3, value.getId_on_server());
        if (value.getId_certificato() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId_certificato());
        }
        if (value.getMatricola() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMatricola());
        }
        if (value.getUid_nfc() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUid_nfc());
        }
        if (value.getOlogramma_1() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOlogramma_1());
        }
        if (value.getOlogramma_2() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOlogramma_2());
        }
        stmt.bindLong(9, value.getUser_id());
        if (value.getTipo_desc() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTipo_desc());
        }
        if (value.getModello() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getModello());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNickname());
        }
        if (value.getPath_pdf() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPath_pdf());
        }
        if (value.getAnno_produzione() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAnno_produzione());
        }
        if (value.getCreated_at() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCreated_at());
        }
        if (value.getUpdated_at() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUpdated_at());
        }
        if (value.getPdf_name() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPdf_name());
        }
        stmt.bindLong(18, value.getTs());
        if (value.hash == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.hash);
        }
        // Parameter 20 feeds `WHERE id = ?`. Because it is bound from the same getId() as
        // parameter 1, the row's key is set to the value it already has and never moves.
        stmt.bindLong(20, value.getId());
      }
    };
  }

  // Stores one new certificate row, committed as a unit.
  @Override
  public void insert(final CertificateItem sheet) {
    // This fails fast if the calling thread is inside one of Room's suspending transactions, where
    // a blocking call like this one is not allowed.
    __db.assertNotSuspendingTransaction();
    // The order begin, write, mark successful, end is what makes the write atomic. If the adapter
    // throws, setTransactionSuccessful is skipped and endTransaction rolls the change back.
    __db.beginTransaction();
    try {
      // The new row id is not handed back, and the item passed in keeps the id it had, which is
      // still 0 for a fresh item. A caller that needs the assigned id has to read the row again,
      // for example with getSheetFromIdCert.
      __insertionAdapterOfCertificateItem.insert(sheet);
      __db.setTransactionSuccessful();
    } finally {
      // The finally block ends the transaction even when the insert throws, so the database is
      // never left with an open transaction. The exception still reaches the caller.
      __db.endTransaction();
    }
  }

  // Deletes the row whose id equals sheet's id, inside its own transaction.
  @Override
  public void delete(final CertificateItem sheet) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id and runs the DELETE. The count of removed rows is discarded, so the
      // caller cannot tell whether a row existed.
      __deletionAdapterOfCertificateItem.handle(sheet);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites every column of the stored row with sheet's values, keyed by sheet's id.
  @Override
  public void update(final CertificateItem sheet) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As in delete, the affected-row count is dropped. An update for an id that is not stored
      // completes quietly and inserts nothing.
      __updateAdapterOfCertificateItem.handle(sheet);
      __db.setTransactionSuccessful();
    } finally {
      // The transaction commits only if setTransactionSuccessful was reached. Otherwise the update
      // is rolled back and the exception reaches the caller.
      __db.endTransaction();
    }
  }

  // Returns the item whose primary key is sheetId, with all 19 fields filled from the row, or null
  // when no row has that id.
  @Override
  public CertificateItem getSheetFromId(final int sheetId) {
    final String _sql = "SELECT * FROM certificates WHERE id=? LIMIT 1";
    // acquire hands out a pooled query object sized for one argument. It has to be returned with
    // release in the finally block so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sheetId);
    __db.assertNotSuspendingTransaction();
    // false asks for no copy of the cursor, and null means no cancellation signal. The cursor
    // holds database resources until it is closed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws if the result lacks any of the 19 names, so a renamed column fails here instead of
      // reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTipoId = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo_id");
      final int _cursorIndexOfIdOnServer = CursorUtil.getColumnIndexOrThrow(_cursor, "id_on_server");
      final int _cursorIndexOfIdCertificato = CursorUtil.getColumnIndexOrThrow(_cursor, "id_certificato");
      final int _cursorIndexOfMatricola = CursorUtil.getColumnIndexOrThrow(_cursor, "matricola");
      final int _cursorIndexOfUidNfc = CursorUtil.getColumnIndexOrThrow(_cursor, "uid_nfc");
      final int _cursorIndexOfOlograma1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ologramma_1");
      final int _cursorIndexOfOlograma2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ologramma_2");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfTipoDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo_desc");
      final int _cursorIndexOfModello = CursorUtil.getColumnIndexOrThrow(_cursor, "modello");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfPathPdf = CursorUtil.getColumnIndexOrThrow(_cursor, "path_pdf");
      final int _cursorIndexOfAnnoProduzione = CursorUtil.getColumnIndexOrThrow(_cursor, "anno_produzione");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPdfName = CursorUtil.getColumnIndexOrThrow(_cursor, "pdf_name");
      final int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final CertificateItem _result;
      // moveToFirst returns false on an empty result, which leads to the null return. With LIMIT
      // 1, no more than one row can arrive.
      if(_cursor.moveToFirst()) {
        _result = new CertificateItem();
        final int _tmpId;
        // The int columns are read with getInt and no isNull check, unlike the String columns
        // below. A NULL stored in id, tipo_id, id_on_server or user_id is therefore not passed on
        // as null.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpTipo_id;
        _tmpTipo_id = _cursor.getInt(_cursorIndexOfTipoId);
        _result.setTipo_id(_tmpTipo_id);
        final int _tmpId_on_server;
        _tmpId_on_server = _cursor.getInt(_cursorIndexOfIdOnServer);
        _result.setId_on_server(_tmpId_on_server);
        final String _tmpId_certificato;
        // The isNull check keeps the difference between a missing value and an empty one. A NULL
        // column sets the field to null, while an empty string stays empty.
        if (_cursor.isNull(_cursorIndexOfIdCertificato)) {
          _tmpId_certificato = null;
        } else {
          _tmpId_certificato = _cursor.getString(_cursorIndexOfIdCertificato);
        }
        _result.setId_certificato(_tmpId_certificato);
        final String _tmpMatricola;
        if (_cursor.isNull(_cursorIndexOfMatricola)) {
          _tmpMatricola = null;
        } else {
          _tmpMatricola = _cursor.getString(_cursorIndexOfMatricola);
        }
        _result.setMatricola(_tmpMatricola);
        final String _tmpUid_nfc;
        if (_cursor.isNull(_cursorIndexOfUidNfc)) {
          _tmpUid_nfc = null;
        } else {
          _tmpUid_nfc = _cursor.getString(_cursorIndexOfUidNfc);
        }
        _result.setUid_nfc(_tmpUid_nfc);
        final String _tmpOlograma_1;
        if (_cursor.isNull(_cursorIndexOfOlograma1)) {
          _tmpOlograma_1 = null;
        } else {
          _tmpOlograma_1 = _cursor.getString(_cursorIndexOfOlograma1);
        }
        _result.setOlogramma_1(_tmpOlograma_1);
        final String _tmpOlograma_2;
        if (_cursor.isNull(_cursorIndexOfOlograma2)) {
          _tmpOlograma_2 = null;
        } else {
          _tmpOlograma_2 = _cursor.getString(_cursorIndexOfOlograma2);
        }
        _result.setOlogramma_2(_tmpOlograma_2);
        final int _tmpUser_id;
        _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
        _result.setUser_id(_tmpUser_id);
        final String _tmpTipo_desc;
        if (_cursor.isNull(_cursorIndexOfTipoDesc)) {
          _tmpTipo_desc = null;
        } else {
          _tmpTipo_desc = _cursor.getString(_cursorIndexOfTipoDesc);
        }
        _result.setTipo_desc(_tmpTipo_desc);
        final String _tmpModello;
        if (_cursor.isNull(_cursorIndexOfModello)) {
          _tmpModello = null;
        } else {
          _tmpModello = _cursor.getString(_cursorIndexOfModello);
        }
        _result.setModello(_tmpModello);
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        _result.setNickname(_tmpNickname);
        final String _tmpPath_pdf;
        if (_cursor.isNull(_cursorIndexOfPathPdf)) {
          _tmpPath_pdf = null;
        } else {
          _tmpPath_pdf = _cursor.getString(_cursorIndexOfPathPdf);
        }
        _result.setPath_pdf(_tmpPath_pdf);
        final String _tmpAnno_produzione;
        if (_cursor.isNull(_cursorIndexOfAnnoProduzione)) {
          _tmpAnno_produzione = null;
        } else {
          _tmpAnno_produzione = _cursor.getString(_cursorIndexOfAnnoProduzione);
        }
        _result.setAnno_produzione(_tmpAnno_produzione);
        final String _tmpCreated_at;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreated_at = null;
        } else {
          _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _result.setCreated_at(_tmpCreated_at);
        final String _tmpUpdated_at;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdated_at = null;
        } else {
          _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        _result.setUpdated_at(_tmpUpdated_at);
        final String _tmpPdf_name;
        if (_cursor.isNull(_cursorIndexOfPdfName)) {
          _tmpPdf_name = null;
        } else {
          _tmpPdf_name = _cursor.getString(_cursorIndexOfPdfName);
        }
        _result.setPdf_name(_tmpPdf_name);
        final long _tmpTs;
        // getLong keeps the full 64-bit ts written by bindLong. For example, a value such as 1
        // followed by twelve zeros does not fit in an int and would be cut short by getInt.
        _tmpTs = _cursor.getLong(_cursorIndexOfTs);
        _result.setTs(_tmpTs);
        // hash is assigned to the field directly, matching how the write adapters read it.
        if (_cursor.isNull(_cursorIndexOfHash)) {
          _result.hash = null;
        } else {
          _result.hash = _cursor.getString(_cursorIndexOfHash);
        }
      } else {
        // A missing row is reported as null rather than as an exception, so callers must check the
        // result before using it.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement goes back to the pool, and both steps run
      // even if reading a column throws part-way through.
      _cursor.close();
      _statement.release();
    }
  }

  // Finds a user's item by its uid_nfc value, or returns null when that user has none with this
  // value.
  @Override
  public CertificateItem getSheetFromNfc(final int userId, final String nfc) {
    // Both conditions must hold, so a matching uid_nfc that belongs to another user_id is not
    // returned. With no ORDER BY, if two rows of the same user share a uid_nfc, which one LIMIT 1
    // keeps is not specified.
    final String _sql = "SELECT * FROM certificates WHERE user_id=? AND uid_nfc=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    // A null nfc is bound as NULL, but in SQL `uid_nfc = NULL` is never true. A null argument
    // therefore always gives a null result, even for rows whose uid_nfc is NULL.
    if (nfc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nfc);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is opened only after both parameters are bound, because binding after the query
    // has started would not affect this run.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTipoId = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo_id");
      final int _cursorIndexOfIdOnServer = CursorUtil.getColumnIndexOrThrow(_cursor, "id_on_server");
      final int _cursorIndexOfIdCertificato = CursorUtil.getColumnIndexOrThrow(_cursor, "id_certificato");
      final int _cursorIndexOfMatricola = CursorUtil.getColumnIndexOrThrow(_cursor, "matricola");
      final int _cursorIndexOfUidNfc = CursorUtil.getColumnIndexOrThrow(_cursor, "uid_nfc");
      final int _cursorIndexOfOlograma1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ologramma_1");
      final int _cursorIndexOfOlograma2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ologramma_2");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfTipoDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo_desc");
      final int _cursorIndexOfModello = CursorUtil.getColumnIndexOrThrow(_cursor, "modello");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfPathPdf = CursorUtil.getColumnIndexOrThrow(_cursor, "path_pdf");
      final int _cursorIndexOfAnnoProduzione = CursorUtil.getColumnIndexOrThrow(_cursor, "anno_produzione");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPdfName = CursorUtil.getColumnIndexOrThrow(_cursor, "pdf_name");
      final int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final CertificateItem _result;
      // From here on the mapping is field for field the same as in getSheetFromId. A column added
      // to the table has to be added in every read method of this class.
      if(_cursor.moveToFirst()) {
        _result = new CertificateItem();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpTipo_id;
        _tmpTipo_id = _cursor.getInt(_cursorIndexOfTipoId);
        _result.setTipo_id(_tmpTipo_id);
        final int _tmpId_on_server;
        _tmpId_on_server = _cursor.getInt(_cursorIndexOfIdOnServer);
        _result.setId_on_server(_tmpId_on_server);
        final String _tmpId_certificato;
        if (_cursor.isNull(_cursorIndexOfIdCertificato)) {
          _tmpId_certificato = null;
        } else {
          _tmpId_certificato = _cursor.getString(_cursorIndexOfIdCertificato);
        }
        _result.setId_certificato(_tmpId_certificato);
        final String _tmpMatricola;
        if (_cursor.isNull(_cursorIndexOfMatricola)) {
          _tmpMatricola = null;
        } else {
          _tmpMatricola = _cursor.getString(_cursorIndexOfMatricola);
        }
        _result.setMatricola(_tmpMatricola);
        final String _tmpUid_nfc;
        if (_cursor.isNull(_cursorIndexOfUidNfc)) {
          _tmpUid_nfc = null;
        } else {
          // Whatever text the query matched on comes back unchanged in uid_nfc, so the returned
          // item's value equals the nfc argument exactly.
          _tmpUid_nfc = _cursor.getString(_cursorIndexOfUidNfc);
        }
        _result.setUid_nfc(_tmpUid_nfc);
        final String _tmpOlograma_1;
        if (_cursor.isNull(_cursorIndexOfOlograma1)) {
          _tmpOlograma_1 = null;
        } else {
          _tmpOlograma_1 = _cursor.getString(_cursorIndexOfOlograma1);
        }
        _result.setOlogramma_1(_tmpOlograma_1);
        final String _tmpOlograma_2;
        if (_cursor.isNull(_cursorIndexOfOlograma2)) {
          _tmpOlograma_2 = null;
        } else {
          _tmpOlograma_2 = _cursor.getString(_cursorIndexOfOlograma2);
        }
        _result.setOlogramma_2(_tmpOlograma_2);
        final int _tmpUser_id;
        _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
        _result.setUser_id(_tmpUser_id);
        final String _tmpTipo_desc;
        if (_cursor.isNull(_cursorIndexOfTipoDesc)) {
          _tmpTipo_desc = null;
        } else {
          _tmpTipo_desc = _cursor.getString(_cursorIndexOfTipoDesc);
        }
        _result.setTipo_desc(_tmpTipo_desc);
        final String _tmpModello;
        if (_cursor.isNull(_cursorIndexOfModello)) {
          _tmpModello = null;
        } else {
          _tmpModello = _cursor.getString(_cursorIndexOfModello);
        }
        _result.setModello(_tmpModello);
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        _result.setNickname(_tmpNickname);
        final String _tmpPath_pdf;
        if (_cursor.isNull(_cursorIndexOfPathPdf)) {
          _tmpPath_pdf = null;
        } else {
          _tmpPath_pdf = _cursor.getString(_cursorIndexOfPathPdf);
        }
        _result.setPath_pdf(_tmpPath_pdf);
        final String _tmpAnno_produzione;
        if (_cursor.isNull(_cursorIndexOfAnnoProduzione)) {
          _tmpAnno_produzione = null;
        } else {
          _tmpAnno_produzione = _cursor.getString(_cursorIndexOfAnnoProduzione);
        }
        _result.setAnno_produzione(_tmpAnno_produzione);
        final String _tmpCreated_at;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreated_at = null;
        } else {
          _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _result.setCreated_at(_tmpCreated_at);
        final String _tmpUpdated_at;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdated_at = null;
        } else {
          _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        _result.setUpdated_at(_tmpUpdated_at);
        final String _tmpPdf_name;
        if (_cursor.isNull(_cursorIndexOfPdfName)) {
          _tmpPdf_name = null;
        } else {
          _tmpPdf_name = _cursor.getString(_cursorIndexOfPdfName);
        }
        _result.setPdf_name(_tmpPdf_name);
        final long _tmpTs;
        _tmpTs = _cursor.getLong(_cursorIndexOfTs);
        _result.setTs(_tmpTs);
        if (_cursor.isNull(_cursorIndexOfHash)) {
          _result.hash = null;
        } else {
          _result.hash = _cursor.getString(_cursorIndexOfHash);
        }
      } else {
        // No match for this user and value gives null, the same as for an unknown id.
        _result = null;
      }
      return _result;
    } finally {
      // The cleanup order is the same as in the other lookups: the cursor is closed before the
      // statement is released.
      _cursor.close();
      _statement.release();
    }
  }

  // Finds a user's item by id_certificato, or returns null when that user has none with this
  // value.
  @Override
  public CertificateItem getSheetFromIdCert(final int userId, final String idCert) {
    // The comparison is exact text equality under the column's collation. A value that differs
    // only in case or by a trailing space does not match unless the table declares a different
    // collation for the column.
    final String _sql = "SELECT * FROM certificates WHERE user_id=? AND id_certificato=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    // As with nfc, a null idCert never matches, because an equality test against NULL is never
    // true in SQL.
    if (idCert == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idCert);
    }
    __db.assertNotSuspendingTransaction();
    // Apart from the key column named in the WHERE clause, this method reads and maps rows exactly
    // like getSheetFromNfc.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTipoId = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo_id");
      final int _cursorIndexOfIdOnServer = CursorUtil.getColumnIndexOrThrow(_cursor, "id_on_server");
      final int _cursorIndexOfIdCertificato = CursorUtil.getColumnIndexOrThrow(_cursor, "id_certificato");
      final int _cursorIndexOfMatricola = CursorUtil.getColumnIndexOrThrow(_cursor, "matricola");
      final int _cursorIndexOfUidNfc = CursorUtil.getColumnIndexOrThrow(_cursor, "uid_nfc");
      final int _cursorIndexOfOlograma1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ologramma_1");
      final int _cursorIndexOfOlograma2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ologramma_2");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfTipoDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo_desc");
      final int _cursorIndexOfModello = CursorUtil.getColumnIndexOrThrow(_cursor, "modello");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfPathPdf = CursorUtil.getColumnIndexOrThrow(_cursor, "path_pdf");
      final int _cursorIndexOfAnnoProduzione = CursorUtil.getColumnIndexOrThrow(_cursor, "anno_produzione");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPdfName = CursorUtil.getColumnIndexOrThrow(_cursor, "pdf_name");
      final int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final CertificateItem _result;
      // When both user_id and id_certificato match more than one row, LIMIT 1 without ORDER BY
      // gives no guarantee about which row is read.
      if(_cursor.moveToFirst()) {
        _result = new CertificateItem();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpTipo_id;
        _tmpTipo_id = _cursor.getInt(_cursorIndexOfTipoId);
        _result.setTipo_id(_tmpTipo_id);
        final int _tmpId_on_server;
        _tmpId_on_server = _cursor.getInt(_cursorIndexOfIdOnServer);
        _result.setId_on_server(_tmpId_on_server);
        final String _tmpId_certificato;
        if (_cursor.isNull(_cursorIndexOfIdCertificato)) {
          _tmpId_certificato = null;
        } else {
          _tmpId_certificato = _cursor.getString(_cursorIndexOfIdCertificato);
        }
        _result.setId_certificato(_tmpId_certificato);
        final String _tmpMatricola;
        if (_cursor.isNull(_cursorIndexOfMatricola)) {
          _tmpMatricola = null;
        } else {
          _tmpMatricola = _cursor.getString(_cursorIndexOfMatricola);
        }
        _result.setMatricola(_tmpMatricola);
        final String _tmpUid_nfc;
        if (_cursor.isNull(_cursorIndexOfUidNfc)) {
          _tmpUid_nfc = null;
        } else {
          _tmpUid_nfc = _cursor.getString(_cursorIndexOfUidNfc);
        }
        _result.setUid_nfc(_tmpUid_nfc);
        final String _tmpOlograma_1;
        if (_cursor.isNull(_cursorIndexOfOlograma1)) {
          _tmpOlograma_1 = null;
        } else {
          _tmpOlograma_1 = _cursor.getString(_cursorIndexOfOlograma1);
        }
        _result.setOlogramma_1(_tmpOlograma_1);
        final String _tmpOlograma_2;
        if (_cursor.isNull(_cursorIndexOfOlograma2)) {
          _tmpOlograma_2 = null;
        } else {
          _tmpOlograma_2 = _cursor.getString(_cursorIndexOfOlograma2);
        }
        _result.setOlogramma_2(_tmpOlograma_2);
        final int _tmpUser_id;
        _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
        _result.setUser_id(_tmpUser_id);
        final String _tmpTipo_desc;
        if (_cursor.isNull(_cursorIndexOfTipoDesc)) {
          _tmpTipo_desc = null;
        } else {
          _tmpTipo_desc = _cursor.getString(_cursorIndexOfTipoDesc);
        }
        _result.setTipo_desc(_tmpTipo_desc);
        final String _tmpModello;
        if (_cursor.isNull(_cursorIndexOfModello)) {
          _tmpModello = null;
        } else {
          _tmpModello = _cursor.getString(_cursorIndexOfModello);
        }
        _result.setModello(_tmpModello);
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        _result.setNickname(_tmpNickname);
        final String _tmpPath_pdf;
        if (_cursor.isNull(_cursorIndexOfPathPdf)) {
          _tmpPath_pdf = null;
        } else {
          _tmpPath_pdf = _cursor.getString(_cursorIndexOfPathPdf);
        }
        _result.setPath_pdf(_tmpPath_pdf);
        final String _tmpAnno_produzione;
        if (_cursor.isNull(_cursorIndexOfAnnoProduzione)) {
          _tmpAnno_produzione = null;
        } else {
          _tmpAnno_produzione = _cursor.getString(_cursorIndexOfAnnoProduzione);
        }
        _result.setAnno_produzione(_tmpAnno_produzione);
        final String _tmpCreated_at;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreated_at = null;
        } else {
          _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _result.setCreated_at(_tmpCreated_at);
        final String _tmpUpdated_at;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdated_at = null;
        } else {
          _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        _result.setUpdated_at(_tmpUpdated_at);
        final String _tmpPdf_name;
        if (_cursor.isNull(_cursorIndexOfPdfName)) {
          _tmpPdf_name = null;
        } else {
          _tmpPdf_name = _cursor.getString(_cursorIndexOfPdfName);
        }
        _result.setPdf_name(_tmpPdf_name);
        final long _tmpTs;
        _tmpTs = _cursor.getLong(_cursorIndexOfTs);
        _result.setTs(_tmpTs);
        if (_cursor.isNull(_cursorIndexOfHash)) {
          _result.hash = null;
        } else {
          _result.hash = _cursor.getString(_cursorIndexOfHash);
        }
      } else {
        // Null here means this user has no row with that id_certificato. Rows of other users with
        // the same value are never considered.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds a user's item by its matricola value, or returns null when that user has none with this
  // value.
  @Override
  public CertificateItem getSheetFromMatricola(final int userId, final String matricola) {
    // matricola is compared as text, so the argument must be given exactly as it was stored, with
    // no trimming or case folding.
    final String _sql = "SELECT * FROM certificates WHERE user_id=? AND matricola=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    // A null matricola is bound as NULL and, by SQL equality rules, matches no row, which makes
    // the method return null.
    if (matricola == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, matricola);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTipoId = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo_id");
      final int _cursorIndexOfIdOnServer = CursorUtil.getColumnIndexOrThrow(_cursor, "id_on_server");
      final int _cursorIndexOfIdCertificato = CursorUtil.getColumnIndexOrThrow(_cursor, "id_certificato");
      final int _cursorIndexOfMatricola = CursorUtil.getColumnIndexOrThrow(_cursor, "matricola");
      final int _cursorIndexOfUidNfc = CursorUtil.getColumnIndexOrThrow(_cursor, "uid_nfc");
      final int _cursorIndexOfOlograma1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ologramma_1");
      final int _cursorIndexOfOlograma2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ologramma_2");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfTipoDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo_desc");
      final int _cursorIndexOfModello = CursorUtil.getColumnIndexOrThrow(_cursor, "modello");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfPathPdf = CursorUtil.getColumnIndexOrThrow(_cursor, "path_pdf");
      final int _cursorIndexOfAnnoProduzione = CursorUtil.getColumnIndexOrThrow(_cursor, "anno_produzione");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPdfName = CursorUtil.getColumnIndexOrThrow(_cursor, "pdf_name");
      final int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final CertificateItem _result;
      // If the table holds the same matricola twice for one user, only one of those rows reaches
      // this point, and which one is not specified.
      if(_cursor.moveToFirst()) {
        _result = new CertificateItem();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpTipo_id;
        _tmpTipo_id = _cursor.getInt(_cursorIndexOfTipoId);
        _result.setTipo_id(_tmpTipo_id);
        final int _tmpId_on_server;
        _tmpId_on_server = _cursor.getInt(_cursorIndexOfIdOnServer);
        _result.setId_on_server(_tmpId_on_server);
        final String _tmpId_certificato;
        if (_cursor.isNull(_cursorIndexOfIdCertificato)) {
          _tmpId_certificato = null;
        } else {
          _tmpId_certificato = _cursor.getString(_cursorIndexOfIdCertificato);
        }
        _result.setId_certificato(_tmpId_certificato);
        final String _tmpMatricola;
        if (_cursor.isNull(_cursorIndexOfMatricola)) {
          _tmpMatricola = null;
        } else {
          _tmpMatricola = _cursor.getString(_cursorIndexOfMatricola);
        }
        _result.setMatricola(_tmpMatricola);
        final String _tmpUid_nfc;
        if (_cursor.isNull(_cursorIndexOfUidNfc)) {
          _tmpUid_nfc = null;
        } else {
          _tmpUid_nfc = _cursor.getString(_cursorIndexOfUidNfc);
        }
        _result.setUid_nfc(_tmpUid_nfc);
        final String _tmpOlograma_1;
        if (_cursor.isNull(_cursorIndexOfOlograma1)) {
          _tmpOlograma_1 = null;
        } else {
          _tmpOlograma_1 = _cursor.getString(_cursorIndexOfOlograma1);
        }
        _result.setOlogramma_1(_tmpOlograma_1);
        final String _tmpOlograma_2;
        if (_cursor.isNull(_cursorIndexOfOlograma2)) {
          _tmpOlograma_2 = null;
        } else {
          _tmpOlograma_2 = _cursor.getString(_cursorIndexOfOlograma2);
        }
        _result.setOlogramma_2(_tmpOlograma_2);
        final int _tmpUser_id;
        // user_id is read back from the row even though it equals the bound userId, so the
        // returned item matches the stored row in every field.
        _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
        _result.setUser_id(_tmpUser_id);
        final String _tmpTipo_desc;
        if (_cursor.isNull(_cursorIndexOfTipoDesc)) {
          _tmpTipo_desc = null;
        } else {
          _tmpTipo_desc = _cursor.getString(_cursorIndexOfTipoDesc);
        }
        _result.setTipo_desc(_tmpTipo_desc);
        final String _tmpModello;
        if (_cursor.isNull(_cursorIndexOfModello)) {
          _tmpModello = null;
        } else {
          _tmpModello = _cursor.getString(_cursorIndexOfModello);
        }
        _result.setModello(_tmpModello);
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        _result.setNickname(_tmpNickname);
        final String _tmpPath_pdf;
        if (_cursor.isNull(_cursorIndexOfPathPdf)) {
          _tmpPath_pdf = null;
        } else {
          _tmpPath_pdf = _cursor.getString(_cursorIndexOfPathPdf);
        }
        _result.setPath_pdf(_tmpPath_pdf);
        final String _tmpAnno_produzione;
        if (_cursor.isNull(_cursorIndexOfAnnoProduzione)) {
          _tmpAnno_produzione = null;
        } else {
          _tmpAnno_produzione = _cursor.getString(_cursorIndexOfAnnoProduzione);
        }
        _result.setAnno_produzione(_tmpAnno_produzione);
        final String _tmpCreated_at;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreated_at = null;
        } else {
          _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _result.setCreated_at(_tmpCreated_at);
        final String _tmpUpdated_at;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdated_at = null;
        } else {
          _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        _result.setUpdated_at(_tmpUpdated_at);
        final String _tmpPdf_name;
        if (_cursor.isNull(_cursorIndexOfPdfName)) {
          _tmpPdf_name = null;
        } else {
          _tmpPdf_name = _cursor.getString(_cursorIndexOfPdfName);
        }
        _result.setPdf_name(_tmpPdf_name);
        final long _tmpTs;
        _tmpTs = _cursor.getLong(_cursorIndexOfTs);
        _result.setTs(_tmpTs);
        if (_cursor.isNull(_cursorIndexOfHash)) {
          _result.hash = null;
        } else {
          _result.hash = _cursor.getString(_cursorIndexOfHash);
        }
      } else {
        // No match gives null, which the caller has to treat as a missing item.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds a user's item by ologramma_1, or returns null when that user has none with this value.
  @Override
  public CertificateItem getSheetFromOlo1(final int userId, final String olo1) {
    // Only ologramma_1 is searched. The same value stored in ologramma_2 of some row does not
    // match here; getSheetFromOlo2 covers that column.
    final String _sql = "SELECT * FROM certificates WHERE user_id=? AND ologramma_1=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    // A null olo1 yields no row, for the same SQL NULL-equality reason as in the other lookups.
    if (olo1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, olo1);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTipoId = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo_id");
      final int _cursorIndexOfIdOnServer = CursorUtil.getColumnIndexOrThrow(_cursor, "id_on_server");
      final int _cursorIndexOfIdCertificato = CursorUtil.getColumnIndexOrThrow(_cursor, "id_certificato");
      final int _cursorIndexOfMatricola = CursorUtil.getColumnIndexOrThrow(_cursor, "matricola");
      final int _cursorIndexOfUidNfc = CursorUtil.getColumnIndexOrThrow(_cursor, "uid_nfc");
      final int _cursorIndexOfOlograma1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ologramma_1");
      final int _cursorIndexOfOlograma2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ologramma_2");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfTipoDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo_desc");
      final int _cursorIndexOfModello = CursorUtil.getColumnIndexOrThrow(_cursor, "modello");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfPathPdf = CursorUtil.getColumnIndexOrThrow(_cursor, "path_pdf");
      final int _cursorIndexOfAnnoProduzione = CursorUtil.getColumnIndexOrThrow(_cursor, "anno_produzione");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPdfName = CursorUtil.getColumnIndexOrThrow(_cursor, "pdf_name");
      final int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final CertificateItem _result;
      // The mapping block below fills a new item per call, so two calls never share an instance
      // and changing a returned item does not touch the database until update is called.
      if(_cursor.moveToFirst()) {
        _result = new CertificateItem();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpTipo_id;
        _tmpTipo_id = _cursor.getInt(_cursorIndexOfTipoId);
        _result.setTipo_id(_tmpTipo_id);
        final int _tmpId_on_server;
        _tmpId_on_server = _cursor.getInt(_cursorIndexOfIdOnServer);
        _result.setId_on_server(_tmpId_on_server);
        final String _tmpId_certificato;
        if (_cursor.isNull(_cursorIndexOfIdCertificato)) {
          _tmpId_certificato = null;
        } else {
          _tmpId_certificato = _cursor.getString(_cursorIndexOfIdCertificato);
        }
        _result.setId_certificato(_tmpId_certificato);
        final String _tmpMatricola;
        if (_cursor.isNull(_cursorIndexOfMatricola)) {
          _tmpMatricola = null;
        } else {
          _tmpMatricola = _cursor.getString(_cursorIndexOfMatricola);
        }
        _result.setMatricola(_tmpMatricola);
        final String _tmpUid_nfc;
        if (_cursor.isNull(_cursorIndexOfUidNfc)) {
          _tmpUid_nfc = null;
        } else {
          _tmpUid_nfc = _cursor.getString(_cursorIndexOfUidNfc);
        }
        _result.setUid_nfc(_tmpUid_nfc);
        final String _tmpOlograma_1;
        if (_cursor.isNull(_cursorIndexOfOlograma1)) {
          _tmpOlograma_1 = null;
        } else {
          _tmpOlograma_1 = _cursor.getString(_cursorIndexOfOlograma1);
        }
        _result.setOlogramma_1(_tmpOlograma_1);
        final String _tmpOlograma_2;
        if (_cursor.isNull(_cursorIndexOfOlograma2)) {
          _tmpOlograma_2 = null;
        } else {
          _tmpOlograma_2 = _cursor.getString(_cursorIndexOfOlograma2);
        }
        _result.setOlogramma_2(_tmpOlograma_2);
        final int _tmpUser_id;
        _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
        _result.setUser_id(_tmpUser_id);
        final String _tmpTipo_desc;
        if (_cursor.isNull(_cursorIndexOfTipoDesc)) {
          _tmpTipo_desc = null;
        } else {
          _tmpTipo_desc = _cursor.getString(_cursorIndexOfTipoDesc);
        }
        _result.setTipo_desc(_tmpTipo_desc);
        final String _tmpModello;
        if (_cursor.isNull(_cursorIndexOfModello)) {
          _tmpModello = null;
        } else {
          _tmpModello = _cursor.getString(_cursorIndexOfModello);
        }
        _result.setModello(_tmpModello);
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        _result.setNickname(_tmpNickname);
        final String _tmpPath_pdf;
        if (_cursor.isNull(_cursorIndexOfPathPdf)) {
          _tmpPath_pdf = null;
        } else {
          _tmpPath_pdf = _cursor.getString(_cursorIndexOfPathPdf);
        }
        _result.setPath_pdf(_tmpPath_pdf);
        final String _tmpAnno_produzione;
        if (_cursor.isNull(_cursorIndexOfAnnoProduzione)) {
          _tmpAnno_produzione = null;
        } else {
          _tmpAnno_produzione = _cursor.getString(_cursorIndexOfAnnoProduzione);
        }
        _result.setAnno_produzione(_tmpAnno_produzione);
        final String _tmpCreated_at;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreated_at = null;
        } else {
          _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _result.setCreated_at(_tmpCreated_at);
        final String _tmpUpdated_at;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdated_at = null;
        } else {
          _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        _result.setUpdated_at(_tmpUpdated_at);
        final String _tmpPdf_name;
        if (_cursor.isNull(_cursorIndexOfPdfName)) {
          _tmpPdf_name = null;
        } else {
          _tmpPdf_name = _cursor.getString(_cursorIndexOfPdfName);
        }
        _result.setPdf_name(_tmpPdf_name);
        final long _tmpTs;
        _tmpTs = _cursor.getLong(_cursorIndexOfTs);
        _result.setTs(_tmpTs);
        if (_cursor.isNull(_cursorIndexOfHash)) {
          _result.hash = null;
        } else {
          _result.hash = _cursor.getString(_cursorIndexOfHash);
        }
      } else {
        // Null when no row of this user has this ologramma_1 value.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds a user's item by ologramma_2, or returns null when that user has none with this value.
  @Override
  public CertificateItem getSheetFromOlo2(final int userId, final String olo2) {
    // This mirrors getSheetFromOlo1 on the other column. Looking a value up in either column means
    // calling both methods.
    final String _sql = "SELECT * FROM certificates WHERE user_id=? AND ologramma_2=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    // Binding NULL here still leads to an empty result, because `ologramma_2 = NULL` is never true
    // in SQL.
    if (olo2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, olo2);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTipoId = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo_id");
      final int _cursorIndexOfIdOnServer = CursorUtil.getColumnIndexOrThrow(_cursor, "id_on_server");
      final int _cursorIndexOfIdCertificato = CursorUtil.getColumnIndexOrThrow(_cursor, "id_certificato");
      final int _cursorIndexOfMatricola = CursorUtil.getColumnIndexOrThrow(_cursor, "matricola");
      final int _cursorIndexOfUidNfc = CursorUtil.getColumnIndexOrThrow(_cursor, "uid_nfc");
      final int _cursorIndexOfOlograma1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ologramma_1");
      final int _cursorIndexOfOlograma2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ologramma_2");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfTipoDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo_desc");
      final int _cursorIndexOfModello = CursorUtil.getColumnIndexOrThrow(_cursor, "modello");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfPathPdf = CursorUtil.getColumnIndexOrThrow(_cursor, "path_pdf");
      final int _cursorIndexOfAnnoProduzione = CursorUtil.getColumnIndexOrThrow(_cursor, "anno_produzione");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPdfName = CursorUtil.getColumnIndexOrThrow(_cursor, "pdf_name");
      final int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final CertificateItem _result;
      // Only the first row is read, and any further rows are ignored by the LIMIT.
      if(_cursor.moveToFirst()) {
        _result = new CertificateItem();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpTipo_id;
        _tmpTipo_id = _cursor.getInt(_cursorIndexOfTipoId);
        _result.setTipo_id(_tmpTipo_id);
        final int _tmpId_on_server;
        _tmpId_on_server = _cursor.getInt(_cursorIndexOfIdOnServer);
        _result.setId_on_server(_tmpId_on_server);
        final String _tmpId_certificato;
        if (_cursor.isNull(_cursorIndexOfIdCertificato)) {
          _tmpId_certificato = null;
        } else {
          _tmpId_certificato = _cursor.getString(_cursorIndexOfIdCertificato);
        }
        _result.setId_certificato(_tmpId_certificato);
        final String _tmpMatricola;
        if (_cursor.isNull(_cursorIndexOfMatricola)) {
          _tmpMatricola = null;
        } else {
          _tmpMatricola = _cursor.getString(_cursorIndexOfMatricola);
        }
        _result.setMatricola(_tmpMatricola);
        final String _tmpUid_nfc;
        if (_cursor.isNull(_cursorIndexOfUidNfc)) {
          _tmpUid_nfc = null;
        } else {
          _tmpUid_nfc = _cursor.getString(_cursorIndexOfUidNfc);
        }
        _result.setUid_nfc(_tmpUid_nfc);
        final String _tmpOlograma_1;
        if (_cursor.isNull(_cursorIndexOfOlograma1)) {
          _tmpOlograma_1 = null;
        } else {
          _tmpOlograma_1 = _cursor.getString(_cursorIndexOfOlograma1);
        }
        _result.setOlogramma_1(_tmpOlograma_1);
        final String _tmpOlograma_2;
        if (_cursor.isNull(_cursorIndexOfOlograma2)) {
          _tmpOlograma_2 = null;
        } else {
          _tmpOlograma_2 = _cursor.getString(_cursorIndexOfOlograma2);
        }
        _result.setOlogramma_2(_tmpOlograma_2);
        final int _tmpUser_id;
        _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
        _result.setUser_id(_tmpUser_id);
        final String _tmpTipo_desc;
        if (_cursor.isNull(_cursorIndexOfTipoDesc)) {
          _tmpTipo_desc = null;
        } else {
          _tmpTipo_desc = _cursor.getString(_cursorIndexOfTipoDesc);
        }
        _result.setTipo_desc(_tmpTipo_desc);
        final String _tmpModello;
        if (_cursor.isNull(_cursorIndexOfModello)) {
          _tmpModello = null;
        } else {
          _tmpModello = _cursor.getString(_cursorIndexOfModello);
        }
        _result.setModello(_tmpModello);
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        _result.setNickname(_tmpNickname);
        final String _tmpPath_pdf;
        if (_cursor.isNull(_cursorIndexOfPathPdf)) {
          _tmpPath_pdf = null;
        } else {
          _tmpPath_pdf = _cursor.getString(_cursorIndexOfPathPdf);
        }
        _result.setPath_pdf(_tmpPath_pdf);
        final String _tmpAnno_produzione;
        if (_cursor.isNull(_cursorIndexOfAnnoProduzione)) {
          _tmpAnno_produzione = null;
        } else {
          _tmpAnno_produzione = _cursor.getString(_cursorIndexOfAnnoProduzione);
        }
        _result.setAnno_produzione(_tmpAnno_produzione);
        final String _tmpCreated_at;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreated_at = null;
        } else {
          _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _result.setCreated_at(_tmpCreated_at);
        final String _tmpUpdated_at;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdated_at = null;
        } else {
          _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        _result.setUpdated_at(_tmpUpdated_at);
        final String _tmpPdf_name;
        if (_cursor.isNull(_cursorIndexOfPdfName)) {
          _tmpPdf_name = null;
        } else {
          _tmpPdf_name = _cursor.getString(_cursorIndexOfPdfName);
        }
        _result.setPdf_name(_tmpPdf_name);
        final long _tmpTs;
        _tmpTs = _cursor.getLong(_cursorIndexOfTs);
        _result.setTs(_tmpTs);
        if (_cursor.isNull(_cursorIndexOfHash)) {
          _result.hash = null;
        } else {
          _result.hash = _cursor.getString(_cursorIndexOfHash);
        }
      } else {
        // Null when no row of this user has this ologramma_2 value.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an RxJava Flowable that emits this user's items, highest ts first and at most limit of
  // them, and emits a fresh list each time the certificates table changes.
  @Override
  public Flowable<List<CertificateItem>> getSheetFromUser(final int userId, final int limit) {
    // For example, rows with ts 5, 9 and 7 and a limit of 2 give a list holding ts 9 then ts 7. In
    // SQLite a negative LIMIT means no cap, and a limit of 0 gives an empty list.
    final String _sql = "SELECT * FROM certificates WHERE user_id=? ORDER BY ts DESC LIMIT ?";
    // The statement is bound once, outside the callable. Every later run of the query reuses the
    // same userId and limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    // createFlowable watches the `certificates` table through Room's invalidation tracking and
    // calls the callable again after each write to that table. false means the query does not run
    // inside a transaction, and writes to other tables, such as notification, do not cause a new
    // list.
    return RxRoom.createFlowable(__db, false, new String[]{"certificates"}, new Callable<List<CertificateItem>>() {
      @Override
      public List<CertificateItem> call() throws Exception {
        // The query runs when the callable is invoked for a subscriber, not when getSheetFromUser
        // returns. A Flowable that is never subscribed therefore never touches the database.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved again on every run, because each run opens a new cursor.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTipoId = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo_id");
          final int _cursorIndexOfIdOnServer = CursorUtil.getColumnIndexOrThrow(_cursor, "id_on_server");
          final int _cursorIndexOfIdCertificato = CursorUtil.getColumnIndexOrThrow(_cursor, "id_certificato");
          final int _cursorIndexOfMatricola = CursorUtil.getColumnIndexOrThrow(_cursor, "matricola");
          final int _cursorIndexOfUidNfc = CursorUtil.getColumnIndexOrThrow(_cursor, "uid_nfc");
          final int _cursorIndexOfOlograma1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ologramma_1");
          final int _cursorIndexOfOlograma2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ologramma_2");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfTipoDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo_desc");
          final int _cursorIndexOfModello = CursorUtil.getColumnIndexOrThrow(_cursor, "modello");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfPathPdf = CursorUtil.getColumnIndexOrThrow(_cursor, "path_pdf");
          final int _cursorIndexOfAnnoProduzione = CursorUtil.getColumnIndexOrThrow(_cursor, "anno_produzione");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfPdfName = CursorUtil.getColumnIndexOrThrow(_cursor, "pdf_name");
          final int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
          final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
          // getCount sizes the list to the number of rows, so it does not grow while being filled.
          // Since getCount is at most limit, the list never exceeds the requested cap.
          final List<CertificateItem> _result = new ArrayList<CertificateItem>(_cursor.getCount());
          // A new cursor starts before the first row, so moveToNext visits each row exactly once
          // in ts-descending order. An empty result gives an empty list, never null.
          while(_cursor.moveToNext()) {
            final CertificateItem _item;
            // Each row gets its own new item, so consumers of one emission are not affected by the
            // next one.
            _item = new CertificateItem();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpTipo_id;
            _tmpTipo_id = _cursor.getInt(_cursorIndexOfTipoId);
            _item.setTipo_id(_tmpTipo_id);
            final int _tmpId_on_server;
            _tmpId_on_server = _cursor.getInt(_cursorIndexOfIdOnServer);
            _item.setId_on_server(_tmpId_on_server);
            final String _tmpId_certificato;
            if (_cursor.isNull(_cursorIndexOfIdCertificato)) {
              _tmpId_certificato = null;
            } else {
              _tmpId_certificato = _cursor.getString(_cursorIndexOfIdCertificato);
            }
            _item.setId_certificato(_tmpId_certificato);
            final String _tmpMatricola;
            if (_cursor.isNull(_cursorIndexOfMatricola)) {
              _tmpMatricola = null;
            } else {
              _tmpMatricola = _cursor.getString(_cursorIndexOfMatricola);
            }
            _item.setMatricola(_tmpMatricola);
            final String _tmpUid_nfc;
            if (_cursor.isNull(_cursorIndexOfUidNfc)) {
              _tmpUid_nfc = null;
            } else {
              _tmpUid_nfc = _cursor.getString(_cursorIndexOfUidNfc);
            }
            _item.setUid_nfc(_tmpUid_nfc);
            final String _tmpOlograma_1;
            if (_cursor.isNull(_cursorIndexOfOlograma1)) {
              _tmpOlograma_1 = null;
            } else {
              _tmpOlograma_1 = _cursor.getString(_cursorIndexOfOlograma1);
            }
            _item.setOlogramma_1(_tmpOlograma_1);
            final String _tmpOlograma_2;
            if (_cursor.isNull(_cursorIndexOfOlograma2)) {
              _tmpOlograma_2 = null;
            } else {
              _tmpOlograma_2 = _cursor.getString(_cursorIndexOfOlograma2);
            }
            _item.setOlogramma_2(_tmpOlograma_2);
            final int _tmpUser_id;
            _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
            _item.setUser_id(_tmpUser_id);
            final String _tmpTipo_desc;
            if (_cursor.isNull(_cursorIndexOfTipoDesc)) {
              _tmpTipo_desc = null;
            } else {
              _tmpTipo_desc = _cursor.getString(_cursorIndexOfTipoDesc);
            }
            _item.setTipo_desc(_tmpTipo_desc);
            final String _tmpModello;
            if (_cursor.isNull(_cursorIndexOfModello)) {
              _tmpModello = null;
            } else {
              _tmpModello = _cursor.getString(_cursorIndexOfModello);
            }
            _item.setModello(_tmpModello);
            final String _tmpNickname;
            if (_cursor.isNull(_cursorIndexOfNickname)) {
              _tmpNickname = null;
            } else {
              _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            }
            _item.setNickname(_tmpNickname);
            final String _tmpPath_pdf;
            if (_cursor.isNull(_cursorIndexOfPathPdf)) {
              _tmpPath_pdf = null;
            } else {
              _tmpPath_pdf = _cursor.getString(_cursorIndexOfPathPdf);
            }
            _item.setPath_pdf(_tmpPath_pdf);
            final String _tmpAnno_produzione;
            if (_cursor.isNull(_cursorIndexOfAnnoProduzione)) {
              _tmpAnno_produzione = null;
            } else {
              _tmpAnno_produzione = _cursor.getString(_cursorIndexOfAnnoProduzione);
            }
            _item.setAnno_produzione(_tmpAnno_produzione);
            final String _tmpCreated_at;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreated_at = null;
            } else {
              _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            _item.setCreated_at(_tmpCreated_at);
            final String _tmpUpdated_at;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdated_at = null;
            } else {
              _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            _item.setUpdated_at(_tmpUpdated_at);
            final String _tmpPdf_name;
            if (_cursor.isNull(_cursorIndexOfPdfName)) {
              _tmpPdf_name = null;
            } else {
              _tmpPdf_name = _cursor.getString(_cursorIndexOfPdfName);
            }
            _item.setPdf_name(_tmpPdf_name);
            final long _tmpTs;
            _tmpTs = _cursor.getLong(_cursorIndexOfTs);
            _item.setTs(_tmpTs);
            if (_cursor.isNull(_cursorIndexOfHash)) {
              _item.hash = null;
            } else {
              _item.hash = _cursor.getString(_cursorIndexOfHash);
            }
            // Items are added in cursor order, so the list keeps the ORDER BY ts DESC order of the
            // query.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run. The statement has to outlive every run, because
          // later refreshes execute it again.
          _cursor.close();
        }
      }

      // The pooled statement is released only when this callable is garbage-collected, which is
      // the point at which no further refresh can use it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns this user's certificates that have at least one matching row in `notification`,
  // ordered by notification timestamp, newest first, in a single blocking read.
  @Override
  public List<CertificateItem> getNotificatedSheetFromUser(final int userId) {
    // The inner JOIN drops certificates with no matching notification, and a NULL id_certificato
    // never matches. A certificate with two notifications appears twice. For example, notification
    // timestamps 30 and 10 for certificate X and 20 for certificate Y give the order X, Y, X.
    final String _sql = "SELECT a.* FROM certificates AS a JOIN notification AS b ON (a.id_certificato=b.id_certificato) WHERE a.user_id=? ORDER BY b.timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // Like the lookups, this blocking read refuses to run inside one of Room's suspending
    // transactions.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // a.* returns only the columns of certificates, so each name resolves to one position even
      // though notification also has an id_certificato column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTipoId = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo_id");
      final int _cursorIndexOfIdOnServer = CursorUtil.getColumnIndexOrThrow(_cursor, "id_on_server");
      final int _cursorIndexOfIdCertificato = CursorUtil.getColumnIndexOrThrow(_cursor, "id_certificato");
      final int _cursorIndexOfMatricola = CursorUtil.getColumnIndexOrThrow(_cursor, "matricola");
      final int _cursorIndexOfUidNfc = CursorUtil.getColumnIndexOrThrow(_cursor, "uid_nfc");
      final int _cursorIndexOfOlograma1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ologramma_1");
      final int _cursorIndexOfOlograma2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ologramma_2");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfTipoDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo_desc");
      final int _cursorIndexOfModello = CursorUtil.getColumnIndexOrThrow(_cursor, "modello");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfPathPdf = CursorUtil.getColumnIndexOrThrow(_cursor, "path_pdf");
      final int _cursorIndexOfAnnoProduzione = CursorUtil.getColumnIndexOrThrow(_cursor, "anno_produzione");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPdfName = CursorUtil.getColumnIndexOrThrow(_cursor, "pdf_name");
      final int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      // The list capacity is the number of joined rows, which can be larger than the number of
      // distinct certificates when a certificate has several notifications.
      final List<CertificateItem> _result = new ArrayList<CertificateItem>(_cursor.getCount());
      // Each joined row becomes its own item. Duplicates of one certificate are separate objects
      // with equal field values.
      while(_cursor.moveToNext()) {
        final CertificateItem _item;
        _item = new CertificateItem();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpTipo_id;
        _tmpTipo_id = _cursor.getInt(_cursorIndexOfTipoId);
        _item.setTipo_id(_tmpTipo_id);
        final int _tmpId_on_server;
        _tmpId_on_server = _cursor.getInt(_cursorIndexOfIdOnServer);
        _item.setId_on_server(_tmpId_on_server);
        final String _tmpId_certificato;
        if (_cursor.isNull(_cursorIndexOfIdCertificato)) {
          _tmpId_certificato = null;
        } else {
          _tmpId_certificato = _cursor.getString(_cursorIndexOfIdCertificato);
        }
        _item.setId_certificato(_tmpId_certificato);
        final String _tmpMatricola;
        if (_cursor.isNull(_cursorIndexOfMatricola)) {
          _tmpMatricola = null;
        } else {
          _tmpMatricola = _cursor.getString(_cursorIndexOfMatricola);
        }
        _item.setMatricola(_tmpMatricola);
        final String _tmpUid_nfc;
        if (_cursor.isNull(_cursorIndexOfUidNfc)) {
          _tmpUid_nfc = null;
        } else {
          _tmpUid_nfc = _cursor.getString(_cursorIndexOfUidNfc);
        }
        _item.setUid_nfc(_tmpUid_nfc);
        final String _tmpOlograma_1;
        if (_cursor.isNull(_cursorIndexOfOlograma1)) {
          _tmpOlograma_1 = null;
        } else {
          _tmpOlograma_1 = _cursor.getString(_cursorIndexOfOlograma1);
        }
        _item.setOlogramma_1(_tmpOlograma_1);
        final String _tmpOlograma_2;
        if (_cursor.isNull(_cursorIndexOfOlograma2)) {
          _tmpOlograma_2 = null;
        } else {
          _tmpOlograma_2 = _cursor.getString(_cursorIndexOfOlograma2);
        }
        _item.setOlogramma_2(_tmpOlograma_2);
        final int _tmpUser_id;
        _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
        _item.setUser_id(_tmpUser_id);
        final String _tmpTipo_desc;
        if (_cursor.isNull(_cursorIndexOfTipoDesc)) {
          _tmpTipo_desc = null;
        } else {
          _tmpTipo_desc = _cursor.getString(_cursorIndexOfTipoDesc);
        }
        _item.setTipo_desc(_tmpTipo_desc);
        final String _tmpModello;
        if (_cursor.isNull(_cursorIndexOfModello)) {
          _tmpModello = null;
        } else {
          _tmpModello = _cursor.getString(_cursorIndexOfModello);
        }
        _item.setModello(_tmpModello);
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        _item.setNickname(_tmpNickname);
        final String _tmpPath_pdf;
        if (_cursor.isNull(_cursorIndexOfPathPdf)) {
          _tmpPath_pdf = null;
        } else {
          _tmpPath_pdf = _cursor.getString(_cursorIndexOfPathPdf);
        }
        _item.setPath_pdf(_tmpPath_pdf);
        final String _tmpAnno_produzione;
        if (_cursor.isNull(_cursorIndexOfAnnoProduzione)) {
          _tmpAnno_produzione = null;
        } else {
          _tmpAnno_produzione = _cursor.getString(_cursorIndexOfAnnoProduzione);
        }
        _item.setAnno_produzione(_tmpAnno_produzione);
        final String _tmpCreated_at;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreated_at = null;
        } else {
          _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _item.setCreated_at(_tmpCreated_at);
        final String _tmpUpdated_at;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdated_at = null;
        } else {
          _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        _item.setUpdated_at(_tmpUpdated_at);
        final String _tmpPdf_name;
        if (_cursor.isNull(_cursorIndexOfPdfName)) {
          _tmpPdf_name = null;
        } else {
          _tmpPdf_name = _cursor.getString(_cursorIndexOfPdfName);
        }
        _item.setPdf_name(_tmpPdf_name);
        final long _tmpTs;
        _tmpTs = _cursor.getLong(_cursorIndexOfTs);
        _item.setTs(_tmpTs);
        if (_cursor.isNull(_cursorIndexOfHash)) {
          _item.hash = null;
        } else {
          _item.hash = _cursor.getString(_cursorIndexOfHash);
        }
        // Items are added in timestamp order. No duplicates are removed, so callers that want each
        // certificate once have to de-duplicate by id themselves.
        _result.add(_item);
      }
      // The list reflects the tables at the moment of the query. Unlike getSheetFromUser, later
      // writes to either table do not produce a new list.
      return _result;
    } finally {
      _cursor.close();
      // The cursor and statement are closed and released on every exit path, including when
      // mapping a row throws.
      _statement.release();
    }
  }

  // Returns an empty list because every column maps straight to an int, long or String field, so
  // no type converters are needed for this table.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
