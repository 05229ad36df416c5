/*
 * Implements NotificationDao on a RoomDatabase. Writes run through prepared-statement adapters
 * inside a transaction. Reads bind their arguments into a pooled RoomSQLiteQuery, run it, and map
 * each cursor row to a Notification the same way: null columns become null fields and the integer
 * read column becomes a boolean. getAllNewFlowable instead wraps its query in a Callable that
 * RxRoom re-runs on each change to the notification table. For that reason its statement is
 * released only when the callable is finalized, not after each run.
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

import it.moko.ompandroiduser.entity.Notification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDao_Impl implements NotificationDao {
  // The one database that every method here queries and opens transactions on.
  private final RoomDatabase __db;

  // Holds the INSERT OR ABORT statement, so a row whose id_certificato already exists makes the
  // insert throw instead of replacing it.
  private final EntityInsertionAdapter<Notification> __insertionAdapterOfNotification;

  private final EntityDeletionOrUpdateAdapter<Notification> __updateAdapterOfNotification;

  public NotificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind indexes 1 to 4 follow the column order in createQuery, so reordering either one
    // requires reordering the other.
    this.__insertionAdapterOfNotification = new EntityInsertionAdapter<Notification>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `notification` (`id_certificato`,`user_id`,`timestamp`,`read`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notification value) {
        // A null id_certificato is bound as SQL NULL instead of calling bindString with null.
        if (value.id_certificato == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id_certificato);
        }
        // user_id is a primitive, so it has no null branch.
        stmt.bindLong(2, value.user_id);
        if (value.timestamp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.timestamp);
        }
        final int _tmp;
        // read is stored as 1 or 0, and readers map any non-zero value back to true.
        _tmp = value.read ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    // Uses the same bindings as insert for parameters 1 to 4, plus a fifth parameter for the WHERE
    // key.
    this.__updateAdapterOfNotification = new EntityDeletionOrUpdateAdapter<Notification>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `notification` SET `id_certificato` = ?,`user_id` = ?,`timestamp` = ?,`read` = ? WHERE `id_certificato` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notification value) {
        if (value.id_certificato == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id_certificato);
        }
        stmt.bindLong(2, value.user_id);
        if (value.timestamp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.timestamp);
        }
        final int _tmp;
        _tmp = value.read ? 1 : 0;
        stmt.bindLong(4, _tmp);
        // The key is the object's own id_certificato. When it is null, `id_certificato = NULL`
        // matches no row, so nothing changes.
        if (value.id_certificato == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.id_certificato);
        }
      }
    };
  }

  @Override
  public void insert(final Notification n) {
    // The try/finally ensures endTransaction always runs. The insert commits only if
    // setTransactionSuccessful is reached, and an abort conflict rolls it back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotification.insert(n);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Notification n) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE. Matching zero rows is not treated as an error here.
      __updateAdapterOfNotification.handle(n);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Notification getNotificationFromId(final int id) {
    final String _sql = "SELECT * FROM notification WHERE id_certificato=? LIMIT 1";
    // Takes a pooled statement with one argument slot. It is returned to the pool in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // false asks for no copied cursor, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if the table lacks a column, so a schema mismatch fails here
      // rather than during the read.
      final int _cursorIndexOfIdCertificato = CursorUtil.getColumnIndexOrThrow(_cursor, "id_certificato");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final Notification _result;
      // An empty result makes moveToFirst return false, and the method then returns null, so
      // callers must check for it.
      if(_cursor.moveToFirst()) {
        _result = new Notification();
        if (_cursor.isNull(_cursorIndexOfIdCertificato)) {
          _result.id_certificato = null;
        } else {
          _result.id_certificato = _cursor.getString(_cursorIndexOfIdCertificato);
        }
        _result.user_id = _cursor.getLong(_cursorIndexOfUserId);
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _result.timestamp = null;
        } else {
          _result.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRead);
        _result.read = _tmp != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Notification> getNotificationFromUser(final int userId) {
    final String _sql = "SELECT * FROM notification WHERE user_id=? ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdCertificato = CursorUtil.getColumnIndexOrThrow(_cursor, "id_certificato");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      // The list is presized with the row count. No matches give an empty list, not null.
      final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Notification _item;
        _item = new Notification();
        if (_cursor.isNull(_cursorIndexOfIdCertificato)) {
          _item.id_certificato = null;
        } else {
          _item.id_certificato = _cursor.getString(_cursorIndexOfIdCertificato);
        }
        _item.user_id = _cursor.getLong(_cursorIndexOfUserId);
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _item.timestamp = null;
        } else {
          _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRead);
        _item.read = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Notification> getNotificationFromUserAndTs(final int userId, final long ts) {
    // ts is bound to the second placeholder. For example, ts 1000 keeps rows with a timestamp of
    // 1000 or more.
    final String _sql = "SELECT * FROM notification WHERE user_id=? AND timestamp>=? ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, ts);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdCertificato = CursorUtil.getColumnIndexOrThrow(_cursor, "id_certificato");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Notification _item;
        _item = new Notification();
        if (_cursor.isNull(_cursorIndexOfIdCertificato)) {
          _item.id_certificato = null;
        } else {
          _item.id_certificato = _cursor.getString(_cursorIndexOfIdCertificato);
        }
        _item.user_id = _cursor.getLong(_cursorIndexOfUserId);
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _item.timestamp = null;
        } else {
          _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRead);
        _item.read = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<Notification>> getAllNewFlowable() {
    final String _sql = "SELECT * FROM notification WHERE NOT read ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query is not wrapped in a transaction. The table array makes each
    // invalidation of notification re-run call and emit a fresh list.
    return RxRoom.createFlowable(__db, false, new String[]{"notification"}, new Callable<List<Notification>>() {
      @Override
      public List<Notification> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIdCertificato = CursorUtil.getColumnIndexOrThrow(_cursor, "id_certificato");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
          final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Notification _item;
            _item = new Notification();
            if (_cursor.isNull(_cursorIndexOfIdCertificato)) {
              _item.id_certificato = null;
            } else {
              _item.id_certificato = _cursor.getString(_cursorIndexOfIdCertificato);
            }
            _item.user_id = _cursor.getLong(_cursorIndexOfUserId);
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _item.timestamp = null;
            } else {
              _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRead);
            _item.read = _tmp != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the statement is reused on every re-run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list, because Notification's fields map to columns with no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
