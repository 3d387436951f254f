/*
 * Serves a recipe SQLite database that ships as an asset, opened through SQLiteOpenHelper under
 * the name guj_recpy_v4 at version 5. onCreate creates nothing; when the stored version is lower,
 * onUpgrade replaces the database file with the asset copy. The query methods list categories,
 * list the recipes of one category or all favourites, load one full recipe, and write back a
 * favourite flag, all on table guj_recpy. Each query opens the database, copies rows into new
 * Recipe objects or strings, and closes the database before returning.
 */
package ween.recipes.gujaratirecipes.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class RecipeDatabase extends SQLiteOpenHelper {

    private final Context context;
    /**
     * This field is static, so each constructor call overwrites it for every instance. Its value
     * is the databases folder under the app's data directory, where SQLiteOpenHelper keeps its
     * files.
     */
    private static String DB_PATH;

    public RecipeDatabase(Context context) {
        // Raising the version number makes onUpgrade run on the next open for any install holding
        // a lower version.
        super(context, "guj_recpy_v4", null, 5);
        this.context = context;
        DB_PATH = context.getFilesDir().getParent() + "/databases/";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (oldVersion < newVersion) {
            // Copy guj_recpy_v4 from assets over the existing database file. A failed copy leaves
            // that file as it is and is thrown, so the version is not raised and the next open
            // tries again.
            try {
                copyDatabaseFromAssets();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Copies the asset byte for byte to a temporary file, which then takes the name
     * DB_PATH + "guj_recpy_v4" in place of any existing file. DB_PATH must already be set by the
     * constructor.
     */
    public void copyDatabaseFromAssets() throws IOException {
        // The finally block closes both streams even when a read or write throws. The exception
        // then propagates, which skips the rename, so the existing file stays as it was.
        String outputFileName = DB_PATH + "guj_recpy_v4";
        InputStream myInput = context.getAssets().open("guj_recpy_v4");
        OutputStream myOutput = new FileOutputStream(outputFileName + ".tmp");
        byte[] buffer = new byte[1048];
        int length;
        try {
            // read returns -1 at end of stream, which ends the loop; each pass writes only the
            // bytes actually read.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        } finally {
            myOutput.close();
            myInput.close();
        }
        new File(outputFileName + ".tmp").renameTo(new File(outputFileName));
    }

    public List<String> getCategories(int pref) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery;
        // pref 1 sorts by id ascending, 2 by category name A to Z, 3 by category name Z to A, and
        // any other value by id descending.
        if (pref == 1) {
            selectQuery = "SELECT category FROM guj_recpy GROUP BY category ORDER BY id";
        } else if (pref == 2) {
            selectQuery = "SELECT category FROM guj_recpy GROUP BY category ORDER BY category";
        } else if (pref == 3) {
            selectQuery = "SELECT category FROM guj_recpy GROUP BY category ORDER BY category DESC";
        } else {
            selectQuery = "SELECT category FROM guj_recpy GROUP BY category ORDER BY id DESC";
        }
        Cursor cursor = db.rawQuery(selectQuery, null);
        List<String> list = new ArrayList<>();
        // An empty table leaves moveToFirst false, so an empty list is returned.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                list.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    public List<Recipe> getRecipesByCategory(String category, int pref) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery;
        if (pref == 1) {
            // This uses the same pref mapping as getCategories, with 2 and 3 sorting by recipe
            // name.
            selectQuery = "SELECT id, name FROM guj_recpy WHERE category=? ORDER BY id";
        } else if (pref == 2) {
            selectQuery = "SELECT id, name FROM guj_recpy WHERE category=? ORDER BY name";
        } else if (pref == 3) {
            selectQuery = "SELECT id, name FROM guj_recpy WHERE category=? ORDER BY name DESC";
        } else {
            selectQuery = "SELECT id, name FROM guj_recpy WHERE category=? ORDER BY id DESC";
        }
        // Category is bound as an argument, never spliced into the SQL text
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(category)});
        List<Recipe> list = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Recipe recipe = new Recipe();
                    // The id column is read as text and parsed; a value that is not numeric throws
                    // NumberFormatException.
                    recipe.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                    recipe.setName(cursor.getString(cursor.getColumnIndex("name")));
                    list.add(recipe);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        db.close();
        return list;
    }

    public List<Recipe> getFavourites(int pref) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery;
        if (pref == 1) {
            // Only rows whose favourite column equals 1 are listed, which is the same test
            // Recipe.isFavourite uses.
            selectQuery = "SELECT id, name FROM guj_recpy WHERE favourite=1 ORDER BY id";
        } else if (pref == 2) {
            selectQuery = "SELECT id, name FROM guj_recpy WHERE favourite=1 ORDER BY name";
        } else if (pref == 3) {
            selectQuery = "SELECT id, name FROM guj_recpy WHERE favourite=1 ORDER BY name DESC";
        } else {
            selectQuery = "SELECT id, name FROM guj_recpy WHERE favourite=1 ORDER BY id DESC";
        }
        Cursor cursor = db.rawQuery(selectQuery, null);
        List<Recipe> list = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Recipe recipe = new Recipe();
                    recipe.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                    recipe.setName(cursor.getString(cursor.getColumnIndex("name")));
                    list.add(recipe);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        db.close();
        return list;
    }

    /**
     * Always returns a Recipe, never null. When no row matches, the result has id 0, null strings
     * and favourite 0. If several rows share the id, the last row read fills the object.
     */
    public Recipe getRecipe(int recipeId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("guj_recpy", new String[]{
                        "id",
                        "category",
                        "name",
                        "items",
                        "method",
                        "favourite",
                },
                "id = ?",
                new String[]{String.valueOf(recipeId)}, null, null, null, null);

        Recipe recipe = new Recipe();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    recipe.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    recipe.setCategory(cursor.getString(cursor.getColumnIndex("category")));
                    recipe.setName(cursor.getString(cursor.getColumnIndex("name")));
                    recipe.setItems(cursor.getString(cursor.getColumnIndex("items")));
                    recipe.setMethod(cursor.getString(cursor.getColumnIndex("method")));
                    recipe.setFavourite(cursor.getInt(cursor.getColumnIndex("favourite")));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        db.close();
        return recipe;
    }

    /**
     * Writes only the favourite column (and id, to its own value) for the row with the recipe's
     * id. Any exception is printed and swallowed, so the caller is not told whether the update
     * happened.
     */
    public void updateRecipe(Recipe recipe) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", recipe.getId());
            values.put("favourite", recipe.getFavouriteState());
            db.update("guj_recpy", values, "id LIKE '" + recipe.getId() + "'", null);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
