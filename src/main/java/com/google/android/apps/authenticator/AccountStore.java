package com.google.android.apps.authenticator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;
import java.util.Locale;

/**
 * Stores the accounts (name, Base32 secret, OTP type and counter) in an SQLite database. All
 * values reach SQL as parameters.
 */
public class AccountStore {

    /**
     * Kind of one-time password of an account.
     */
    public enum OtpType {
        TOTP,
        HOTP
    }

    /** Counter of a new account. */
    public static final int DEFAULT_COUNTER = 0;

    private static final String DATABASE_NAME = "accounts.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "accounts";
    private static final String ID_COLUMN = "_id";
    private static final String NAME_COLUMN = "name";
    private static final String SECRET_COLUMN = "secret";
    private static final String TYPE_COLUMN = "type";
    private static final String COUNTER_COLUMN = "counter";
    private static final String NAME_SELECTION = NAME_COLUMN + " = ?";

    private final SQLiteOpenHelper openHelper;

    public AccountStore(Context context) {
        openHelper = new OpenHelper(context);
    }

    /**
     * Decodes a Base32 secret.
     *
     * @return the key bytes, or {@code null} if the text is not valid Base32.
     */
    public static byte[] decodeSecret(String secret) {
        if (secret == null) {
            return null;
        }
        try {
            return Base32Codec.decode(secret);
        } catch (Base32Codec.DecodingException e) {
            return null;
        }
    }

    /**
     * Adds the names of all stored accounts to {@code result}, in the order they were added.
     */
    public void getNames(List<String> result) {
        Cursor cursor = openHelper.getReadableDatabase().query(TABLE_NAME,
                new String[] {NAME_COLUMN}, null, null, null, null, ID_COLUMN + " ASC");
        try {
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * @return the OTP type of the account, or {@code null} if there is no such account.
     */
    public OtpType getType(String name) {
        String type = getColumn(name, TYPE_COLUMN);
        return (type == null) ? null : OtpType.valueOf(type);
    }

    /**
     * @return the stored Base32 secret, unchanged, or {@code null} if there is no such account.
     */
    public String getSecret(String name) {
        return getColumn(name, SECRET_COLUMN);
    }

    /**
     * @return the stored counter, or {@code null} if there is no such account.
     */
    public Integer getCounter(String name) {
        String counter = getColumn(name, COUNTER_COLUMN);
        return (counter == null) ? null : Integer.valueOf(counter);
    }

    /**
     * Stores an account. The entry stored under {@code originalName} is replaced (which renames
     * it when {@code name} differs); when there is none, a new entry is added.
     */
    public void update(String name, String secret, String originalName, OtpType type,
            Integer counter) {
        ContentValues values = new ContentValues();
        values.put(NAME_COLUMN, name);
        values.put(SECRET_COLUMN, secret);
        values.put(TYPE_COLUMN, (type == null) ? OtpType.TOTP.name() : type.name());
        values.put(COUNTER_COLUMN, (counter == null) ? DEFAULT_COUNTER : counter);
        SQLiteDatabase db = openHelper.getWritableDatabase();
        int updated = db.update(TABLE_NAME, values, NAME_SELECTION, new String[] {originalName});
        if (updated == 0) {
            db.insert(TABLE_NAME, null, values);
        }
    }

    /**
     * Removes the account with the given name.
     */
    public void delete(String name) {
        openHelper.getWritableDatabase().delete(TABLE_NAME, NAME_SELECTION, new String[] {name});
    }

    /**
     * @return whether an account with the given name is stored.
     */
    public boolean nameExists(String name) {
        return getColumn(name, NAME_COLUMN) != null;
    }

    /**
     * @return whether the name is a Google account (ends in "@gmail.com" or "@google.com").
     */
    public boolean isGoogleAccount(String name) {
        if (name == null) {
            return false;
        }
        String lowerCaseName = name.toLowerCase(Locale.US);
        return lowerCaseName.endsWith("@gmail.com") || lowerCaseName.endsWith("@google.com");
    }

    /**
     * Reads one column of the account with the given name, as text.
     */
    private String getColumn(String name, String column) {
        if (name == null) {
            return null;
        }
        Cursor cursor = openHelper.getReadableDatabase().query(TABLE_NAME,
                new String[] {column}, NAME_SELECTION, new String[] {name}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private static class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                    + ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + NAME_COLUMN + " TEXT NOT NULL UNIQUE, "
                    + SECRET_COLUMN + " TEXT NOT NULL, "
                    + TYPE_COLUMN + " TEXT NOT NULL, "
                    + COUNTER_COLUMN + " INTEGER NOT NULL DEFAULT " + DEFAULT_COUNTER + ")");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only version 1 exists.
        }
    }
}
