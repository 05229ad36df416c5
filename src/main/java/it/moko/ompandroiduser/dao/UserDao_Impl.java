package it.moko.ompandroiduser.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Flowable;
import it.moko.ompandroiduser.entity.User;
import it.moko.ompandroiduser.entity.UserImage;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  private final EntityInsertionAdapter<UserImage> __insertionAdapterOfUserImage;

  private final EntityDeletionOrUpdateAdapter<User> __deletionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter<UserImage> __updateAdapterOfUserImage;

  public UserDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `users` (`id`,`name`,`surname`,`user_type`,`ragione_sociale`,`birthday_date`,`state`,`competition_type`,`email`,`language`,`api_token`,`email_verified_at`,`active`,`created_at`,`updated_at`,`access_token`,`token_type`,`expires_in`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final User entity) {
        statement.bindLong(1, entity.id);
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.name);
        }
        if (entity.surname == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.surname);
        }
        if (entity.user_type == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.user_type);
        }
        if (entity.ragione_sociale == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.ragione_sociale);
        }
        if (entity.birthday_date == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.birthday_date);
        }
        if (entity.state == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.state);
        }
        if (entity.competition_type == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.competition_type);
        }
        if (entity.email == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.email);
        }
        if (entity.language == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.language);
        }
        if (entity.api_token == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.api_token);
        }
        if (entity.email_verified_at == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.email_verified_at);
        }
        if (entity.active == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.active);
        }
        if (entity.created_at == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.created_at);
        }
        if (entity.updated_at == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.updated_at);
        }
        if (entity.access_token == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.access_token);
        }
        if (entity.token_type == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.token_type);
        }
        if (entity.expires_in == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.expires_in);
        }
      }
    };
    this.__insertionAdapterOfUserImage = new EntityInsertionAdapter<UserImage>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `images` (`user_id`,`uri`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final UserImage entity) {
        statement.bindLong(1, entity.user_id);
        if (entity.uri == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.uri);
        }
      }
    };
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `users` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final User entity) {
        statement.bindLong(1, entity.id);
      }
    };
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `users` SET `id` = ?,`name` = ?,`surname` = ?,`user_type` = ?,`ragione_sociale` = ?,`birthday_date` = ?,`state` = ?,`competition_type` = ?,`email` = ?,`language` = ?,`api_token` = ?,`email_verified_at` = ?,`active` = ?,`created_at` = ?,`updated_at` = ?,`access_token` = ?,`token_type` = ?,`expires_in` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final User entity) {
        statement.bindLong(1, entity.id);
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.name);
        }
        if (entity.surname == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.surname);
        }
        if (entity.user_type == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.user_type);
        }
        if (entity.ragione_sociale == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.ragione_sociale);
        }
        if (entity.birthday_date == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.birthday_date);
        }
        if (entity.state == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.state);
        }
        if (entity.competition_type == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.competition_type);
        }
        if (entity.email == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.email);
        }
        if (entity.language == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.language);
        }
        if (entity.api_token == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.api_token);
        }
        if (entity.email_verified_at == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.email_verified_at);
        }
        if (entity.active == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.active);
        }
        if (entity.created_at == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.created_at);
        }
        if (entity.updated_at == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.updated_at);
        }
        if (entity.access_token == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.access_token);
        }
        if (entity.token_type == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.token_type);
        }
        if (entity.expires_in == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.expires_in);
        }
        statement.bindLong(19, entity.id);
      }
    };
    this.__updateAdapterOfUserImage = new EntityDeletionOrUpdateAdapter<UserImage>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `images` SET `user_id` = ?,`uri` = ? WHERE `user_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final UserImage entity) {
        statement.bindLong(1, entity.user_id);
        if (entity.uri == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.uri);
        }
        statement.bindLong(3, entity.user_id);
      }
    };
  }

  @Override
  public void insertAll(final User... users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final User u) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(u);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final UserImage i) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserImage.insert(i);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final User u) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUser.handle(u);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final User u) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUser.handle(u);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final UserImage i) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUserImage.handle(i);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<User> loadAllByIds(final int[] userIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM users WHERE id IN (");
    final int _inputSize = userIds == null ? 1 : userIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userIds == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (int _item : userIds) {
        _statement.bindLong(_argIndex, _item);
        _argIndex++;
      }
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
      final int _cursorIndexOfRagioneSociale = CursorUtil.getColumnIndexOrThrow(_cursor, "ragione_sociale");
      final int _cursorIndexOfBirthdayDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_date");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfCompetitionType = CursorUtil.getColumnIndexOrThrow(_cursor, "competition_type");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfApiToken = CursorUtil.getColumnIndexOrThrow(_cursor, "api_token");
      final int _cursorIndexOfEmailVerifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "email_verified_at");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token");
      final int _cursorIndexOfTokenType = CursorUtil.getColumnIndexOrThrow(_cursor, "token_type");
      final int _cursorIndexOfExpiresIn = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_in");
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final User _item_1;
        _item_1 = new User();
        _item_1.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item_1.name = null;
        } else {
          _item_1.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfSurname)) {
          _item_1.surname = null;
        } else {
          _item_1.surname = _cursor.getString(_cursorIndexOfSurname);
        }
        if (_cursor.isNull(_cursorIndexOfUserType)) {
          _item_1.user_type = null;
        } else {
          _item_1.user_type = _cursor.getString(_cursorIndexOfUserType);
        }
        if (_cursor.isNull(_cursorIndexOfRagioneSociale)) {
          _item_1.ragione_sociale = null;
        } else {
          _item_1.ragione_sociale = _cursor.getString(_cursorIndexOfRagioneSociale);
        }
        if (_cursor.isNull(_cursorIndexOfBirthdayDate)) {
          _item_1.birthday_date = null;
        } else {
          _item_1.birthday_date = _cursor.getString(_cursorIndexOfBirthdayDate);
        }
        if (_cursor.isNull(_cursorIndexOfState)) {
          _item_1.state = null;
        } else {
          _item_1.state = _cursor.getString(_cursorIndexOfState);
        }
        if (_cursor.isNull(_cursorIndexOfCompetitionType)) {
          _item_1.competition_type = null;
        } else {
          _item_1.competition_type = _cursor.getString(_cursorIndexOfCompetitionType);
        }
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _item_1.email = null;
        } else {
          _item_1.email = _cursor.getString(_cursorIndexOfEmail);
        }
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _item_1.language = null;
        } else {
          _item_1.language = _cursor.getString(_cursorIndexOfLanguage);
        }
        if (_cursor.isNull(_cursorIndexOfApiToken)) {
          _item_1.api_token = null;
        } else {
          _item_1.api_token = _cursor.getString(_cursorIndexOfApiToken);
        }
        if (_cursor.isNull(_cursorIndexOfEmailVerifiedAt)) {
          _item_1.email_verified_at = null;
        } else {
          _item_1.email_verified_at = _cursor.getString(_cursorIndexOfEmailVerifiedAt);
        }
        if (_cursor.isNull(_cursorIndexOfActive)) {
          _item_1.active = null;
        } else {
          _item_1.active = _cursor.getString(_cursorIndexOfActive);
        }
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _item_1.created_at = null;
        } else {
          _item_1.created_at = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _item_1.updated_at = null;
        } else {
          _item_1.updated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfAccessToken)) {
          _item_1.access_token = null;
        } else {
          _item_1.access_token = _cursor.getString(_cursorIndexOfAccessToken);
        }
        if (_cursor.isNull(_cursorIndexOfTokenType)) {
          _item_1.token_type = null;
        } else {
          _item_1.token_type = _cursor.getString(_cursorIndexOfTokenType);
        }
        if (_cursor.isNull(_cursorIndexOfExpiresIn)) {
          _item_1.expires_in = null;
        } else {
          _item_1.expires_in = _cursor.getLong(_cursorIndexOfExpiresIn);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<User> getAll() {
    final String _sql = "SELECT * FROM users";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
      final int _cursorIndexOfRagioneSociale = CursorUtil.getColumnIndexOrThrow(_cursor, "ragione_sociale");
      final int _cursorIndexOfBirthdayDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_date");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfCompetitionType = CursorUtil.getColumnIndexOrThrow(_cursor, "competition_type");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfApiToken = CursorUtil.getColumnIndexOrThrow(_cursor, "api_token");
      final int _cursorIndexOfEmailVerifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "email_verified_at");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token");
      final int _cursorIndexOfTokenType = CursorUtil.getColumnIndexOrThrow(_cursor, "token_type");
      final int _cursorIndexOfExpiresIn = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_in");
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final User _item;
        _item = new User();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfSurname)) {
          _item.surname = null;
        } else {
          _item.surname = _cursor.getString(_cursorIndexOfSurname);
        }
        if (_cursor.isNull(_cursorIndexOfUserType)) {
          _item.user_type = null;
        } else {
          _item.user_type = _cursor.getString(_cursorIndexOfUserType);
        }
        if (_cursor.isNull(_cursorIndexOfRagioneSociale)) {
          _item.ragione_sociale = null;
        } else {
          _item.ragione_sociale = _cursor.getString(_cursorIndexOfRagioneSociale);
        }
        if (_cursor.isNull(_cursorIndexOfBirthdayDate)) {
          _item.birthday_date = null;
        } else {
          _item.birthday_date = _cursor.getString(_cursorIndexOfBirthdayDate);
        }
        if (_cursor.isNull(_cursorIndexOfState)) {
          _item.state = null;
        } else {
          _item.state = _cursor.getString(_cursorIndexOfState);
        }
        if (_cursor.isNull(_cursorIndexOfCompetitionType)) {
          _item.competition_type = null;
        } else {
          _item.competition_type = _cursor.getString(_cursorIndexOfCompetitionType);
        }
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _item.email = null;
        } else {
          _item.email = _cursor.getString(_cursorIndexOfEmail);
        }
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _item.language = null;
        } else {
          _item.language = _cursor.getString(_cursorIndexOfLanguage);
        }
        if (_cursor.isNull(_cursorIndexOfApiToken)) {
          _item.api_token = null;
        } else {
          _item.api_token = _cursor.getString(_cursorIndexOfApiToken);
        }
        if (_cursor.isNull(_cursorIndexOfEmailVerifiedAt)) {
          _item.email_verified_at = null;
        } else {
          _item.email_verified_at = _cursor.getString(_cursorIndexOfEmailVerifiedAt);
        }
        if (_cursor.isNull(_cursorIndexOfActive)) {
          _item.active = null;
        } else {
          _item.active = _cursor.getString(_cursorIndexOfActive);
        }
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _item.created_at = null;
        } else {
          _item.created_at = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _item.updated_at = null;
        } else {
          _item.updated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfAccessToken)) {
          _item.access_token = null;
        } else {
          _item.access_token = _cursor.getString(_cursorIndexOfAccessToken);
        }
        if (_cursor.isNull(_cursorIndexOfTokenType)) {
          _item.token_type = null;
        } else {
          _item.token_type = _cursor.getString(_cursorIndexOfTokenType);
        }
        if (_cursor.isNull(_cursorIndexOfExpiresIn)) {
          _item.expires_in = null;
        } else {
          _item.expires_in = _cursor.getLong(_cursorIndexOfExpiresIn);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public User getUserFromId(final int id) {
    final String _sql = "SELECT * FROM users WHERE id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
      final int _cursorIndexOfRagioneSociale = CursorUtil.getColumnIndexOrThrow(_cursor, "ragione_sociale");
      final int _cursorIndexOfBirthdayDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_date");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfCompetitionType = CursorUtil.getColumnIndexOrThrow(_cursor, "competition_type");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfApiToken = CursorUtil.getColumnIndexOrThrow(_cursor, "api_token");
      final int _cursorIndexOfEmailVerifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "email_verified_at");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token");
      final int _cursorIndexOfTokenType = CursorUtil.getColumnIndexOrThrow(_cursor, "token_type");
      final int _cursorIndexOfExpiresIn = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_in");
      final User _result;
      if (_cursor.moveToFirst()) {
        _result = new User();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfSurname)) {
          _result.surname = null;
        } else {
          _result.surname = _cursor.getString(_cursorIndexOfSurname);
        }
        if (_cursor.isNull(_cursorIndexOfUserType)) {
          _result.user_type = null;
        } else {
          _result.user_type = _cursor.getString(_cursorIndexOfUserType);
        }
        if (_cursor.isNull(_cursorIndexOfRagioneSociale)) {
          _result.ragione_sociale = null;
        } else {
          _result.ragione_sociale = _cursor.getString(_cursorIndexOfRagioneSociale);
        }
        if (_cursor.isNull(_cursorIndexOfBirthdayDate)) {
          _result.birthday_date = null;
        } else {
          _result.birthday_date = _cursor.getString(_cursorIndexOfBirthdayDate);
        }
        if (_cursor.isNull(_cursorIndexOfState)) {
          _result.state = null;
        } else {
          _result.state = _cursor.getString(_cursorIndexOfState);
        }
        if (_cursor.isNull(_cursorIndexOfCompetitionType)) {
          _result.competition_type = null;
        } else {
          _result.competition_type = _cursor.getString(_cursorIndexOfCompetitionType);
        }
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _result.email = null;
        } else {
          _result.email = _cursor.getString(_cursorIndexOfEmail);
        }
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _result.language = null;
        } else {
          _result.language = _cursor.getString(_cursorIndexOfLanguage);
        }
        if (_cursor.isNull(_cursorIndexOfApiToken)) {
          _result.api_token = null;
        } else {
          _result.api_token = _cursor.getString(_cursorIndexOfApiToken);
        }
        if (_cursor.isNull(_cursorIndexOfEmailVerifiedAt)) {
          _result.email_verified_at = null;
        } else {
          _result.email_verified_at = _cursor.getString(_cursorIndexOfEmailVerifiedAt);
        }
        if (_cursor.isNull(_cursorIndexOfActive)) {
          _result.active = null;
        } else {
          _result.active = _cursor.getString(_cursorIndexOfActive);
        }
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _result.created_at = null;
        } else {
          _result.created_at = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _result.updated_at = null;
        } else {
          _result.updated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfAccessToken)) {
          _result.access_token = null;
        } else {
          _result.access_token = _cursor.getString(_cursorIndexOfAccessToken);
        }
        if (_cursor.isNull(_cursorIndexOfTokenType)) {
          _result.token_type = null;
        } else {
          _result.token_type = _cursor.getString(_cursorIndexOfTokenType);
        }
        if (_cursor.isNull(_cursorIndexOfExpiresIn)) {
          _result.expires_in = null;
        } else {
          _result.expires_in = _cursor.getLong(_cursorIndexOfExpiresIn);
        }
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
  public User getUserFromUsername(final String username) {
    final String _sql = "SELECT * FROM users WHERE email=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
      final int _cursorIndexOfRagioneSociale = CursorUtil.getColumnIndexOrThrow(_cursor, "ragione_sociale");
      final int _cursorIndexOfBirthdayDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_date");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfCompetitionType = CursorUtil.getColumnIndexOrThrow(_cursor, "competition_type");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfApiToken = CursorUtil.getColumnIndexOrThrow(_cursor, "api_token");
      final int _cursorIndexOfEmailVerifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "email_verified_at");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token");
      final int _cursorIndexOfTokenType = CursorUtil.getColumnIndexOrThrow(_cursor, "token_type");
      final int _cursorIndexOfExpiresIn = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_in");
      final User _result;
      if (_cursor.moveToFirst()) {
        _result = new User();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfSurname)) {
          _result.surname = null;
        } else {
          _result.surname = _cursor.getString(_cursorIndexOfSurname);
        }
        if (_cursor.isNull(_cursorIndexOfUserType)) {
          _result.user_type = null;
        } else {
          _result.user_type = _cursor.getString(_cursorIndexOfUserType);
        }
        if (_cursor.isNull(_cursorIndexOfRagioneSociale)) {
          _result.ragione_sociale = null;
        } else {
          _result.ragione_sociale = _cursor.getString(_cursorIndexOfRagioneSociale);
        }
        if (_cursor.isNull(_cursorIndexOfBirthdayDate)) {
          _result.birthday_date = null;
        } else {
          _result.birthday_date = _cursor.getString(_cursorIndexOfBirthdayDate);
        }
        if (_cursor.isNull(_cursorIndexOfState)) {
          _result.state = null;
        } else {
          _result.state = _cursor.getString(_cursorIndexOfState);
        }
        if (_cursor.isNull(_cursorIndexOfCompetitionType)) {
          _result.competition_type = null;
        } else {
          _result.competition_type = _cursor.getString(_cursorIndexOfCompetitionType);
        }
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _result.email = null;
        } else {
          _result.email = _cursor.getString(_cursorIndexOfEmail);
        }
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _result.language = null;
        } else {
          _result.language = _cursor.getString(_cursorIndexOfLanguage);
        }
        if (_cursor.isNull(_cursorIndexOfApiToken)) {
          _result.api_token = null;
        } else {
          _result.api_token = _cursor.getString(_cursorIndexOfApiToken);
        }
        if (_cursor.isNull(_cursorIndexOfEmailVerifiedAt)) {
          _result.email_verified_at = null;
        } else {
          _result.email_verified_at = _cursor.getString(_cursorIndexOfEmailVerifiedAt);
        }
        if (_cursor.isNull(_cursorIndexOfActive)) {
          _result.active = null;
        } else {
          _result.active = _cursor.getString(_cursorIndexOfActive);
        }
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _result.created_at = null;
        } else {
          _result.created_at = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _result.updated_at = null;
        } else {
          _result.updated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfAccessToken)) {
          _result.access_token = null;
        } else {
          _result.access_token = _cursor.getString(_cursorIndexOfAccessToken);
        }
        if (_cursor.isNull(_cursorIndexOfTokenType)) {
          _result.token_type = null;
        } else {
          _result.token_type = _cursor.getString(_cursorIndexOfTokenType);
        }
        if (_cursor.isNull(_cursorIndexOfExpiresIn)) {
          _result.expires_in = null;
        } else {
          _result.expires_in = _cursor.getLong(_cursorIndexOfExpiresIn);
        }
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
  public Flowable<UserImage> getUserImagesFlowableFromUserId(final int id) {
    final String _sql = "SELECT * FROM images WHERE user_id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createFlowable(__db, false, new String[] {"images"}, new Callable<UserImage>() {
      @Override
      public UserImage call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
          final UserImage _result;
          if (_cursor.moveToFirst()) {
            _result = new UserImage();
            _result.user_id = _cursor.getInt(_cursorIndexOfUserId);
            if (_cursor.isNull(_cursorIndexOfUri)) {
              _result.uri = null;
            } else {
              _result.uri = _cursor.getString(_cursorIndexOfUri);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public UserImage getUserImagesFromUserId(final int id) {
    final String _sql = "SELECT * FROM images WHERE user_id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final UserImage _result;
      if (_cursor.moveToFirst()) {
        _result = new UserImage();
        _result.user_id = _cursor.getInt(_cursorIndexOfUserId);
        if (_cursor.isNull(_cursorIndexOfUri)) {
          _result.uri = null;
        } else {
          _result.uri = _cursor.getString(_cursorIndexOfUri);
        }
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
  public Flowable<User> getUserFlowableFromId(final int id) {
    final String _sql = "SELECT * FROM users WHERE id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createFlowable(__db, false, new String[] {"users"}, new Callable<User>() {
      @Override
      public User call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
          final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
          final int _cursorIndexOfRagioneSociale = CursorUtil.getColumnIndexOrThrow(_cursor, "ragione_sociale");
          final int _cursorIndexOfBirthdayDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_date");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCompetitionType = CursorUtil.getColumnIndexOrThrow(_cursor, "competition_type");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfApiToken = CursorUtil.getColumnIndexOrThrow(_cursor, "api_token");
          final int _cursorIndexOfEmailVerifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "email_verified_at");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token");
          final int _cursorIndexOfTokenType = CursorUtil.getColumnIndexOrThrow(_cursor, "token_type");
          final int _cursorIndexOfExpiresIn = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_in");
          final User _result;
          if (_cursor.moveToFirst()) {
            _result = new User();
            _result.id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfName)) {
              _result.name = null;
            } else {
              _result.name = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfSurname)) {
              _result.surname = null;
            } else {
              _result.surname = _cursor.getString(_cursorIndexOfSurname);
            }
            if (_cursor.isNull(_cursorIndexOfUserType)) {
              _result.user_type = null;
            } else {
              _result.user_type = _cursor.getString(_cursorIndexOfUserType);
            }
            if (_cursor.isNull(_cursorIndexOfRagioneSociale)) {
              _result.ragione_sociale = null;
            } else {
              _result.ragione_sociale = _cursor.getString(_cursorIndexOfRagioneSociale);
            }
            if (_cursor.isNull(_cursorIndexOfBirthdayDate)) {
              _result.birthday_date = null;
            } else {
              _result.birthday_date = _cursor.getString(_cursorIndexOfBirthdayDate);
            }
            if (_cursor.isNull(_cursorIndexOfState)) {
              _result.state = null;
            } else {
              _result.state = _cursor.getString(_cursorIndexOfState);
            }
            if (_cursor.isNull(_cursorIndexOfCompetitionType)) {
              _result.competition_type = null;
            } else {
              _result.competition_type = _cursor.getString(_cursorIndexOfCompetitionType);
            }
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _result.email = null;
            } else {
              _result.email = _cursor.getString(_cursorIndexOfEmail);
            }
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _result.language = null;
            } else {
              _result.language = _cursor.getString(_cursorIndexOfLanguage);
            }
            if (_cursor.isNull(_cursorIndexOfApiToken)) {
              _result.api_token = null;
            } else {
              _result.api_token = _cursor.getString(_cursorIndexOfApiToken);
            }
            if (_cursor.isNull(_cursorIndexOfEmailVerifiedAt)) {
              _result.email_verified_at = null;
            } else {
              _result.email_verified_at = _cursor.getString(_cursorIndexOfEmailVerifiedAt);
            }
            if (_cursor.isNull(_cursorIndexOfActive)) {
              _result.active = null;
            } else {
              _result.active = _cursor.getString(_cursorIndexOfActive);
            }
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _result.created_at = null;
            } else {
              _result.created_at = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _result.updated_at = null;
            } else {
              _result.updated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            if (_cursor.isNull(_cursorIndexOfAccessToken)) {
              _result.access_token = null;
            } else {
              _result.access_token = _cursor.getString(_cursorIndexOfAccessToken);
            }
            if (_cursor.isNull(_cursorIndexOfTokenType)) {
              _result.token_type = null;
            } else {
              _result.token_type = _cursor.getString(_cursorIndexOfTokenType);
            }
            if (_cursor.isNull(_cursorIndexOfExpiresIn)) {
              _result.expires_in = null;
            } else {
              _result.expires_in = _cursor.getLong(_cursorIndexOfExpiresIn);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
