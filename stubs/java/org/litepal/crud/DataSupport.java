// Stand-in for LitePal's older base class org.litepal.crud.DataSupport (LitePal ORM is not served by
// a registry); its static updateAll works like LitePal.updateAll.
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

public class DataSupport extends LitePalSupport {

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return LitePal.updateAll(modelClass, values, conditions);
    }
}
